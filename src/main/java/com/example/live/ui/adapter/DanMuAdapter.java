/*
 * Feeds a RecyclerView of live chat messages (bullet comments), each drawn as one bubble. New
 * messages are only ever added to the end through addData, which also records which user is the
 * host. On binding, each message is labelled by who sent it (host, administrator or ordinary
 * user). After the text has been laid out, a one-line or multi-line bubble background is chosen.
 * Taps on a bubble are passed to a single optional OnItemClicked listener with the position and
 * the message.
 */
package com.example.live.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.live.R;
import com.example.live.bean.DanMuBean;
import com.belrario.mobile.datastatistics.DSAgent;

import java.util.ArrayList;
import java.util.List;

public class DanMuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    /**
     * The constructor replaces this with the caller's list reference, so the adapter and the
     * caller share one list.
     */
    private List<DanMuBean> mList = new ArrayList<>();
    /**
     * The host's user id, compared against each message's sender when binding; the most recent
     * addData call sets it for all rows.
     */
    private String workerId;

    public DanMuAdapter(Context mContext, List<DanMuBean> list) {
        this.mContext = mContext;
        this.mList = list;
    }

    public void addData(List<DanMuBean> mList, String workerId) {
        if (this.mList == null) {
            this.mList = new ArrayList<>();
        }
        this.workerId = workerId;
        this.mList.addAll(mList);
        // The inserted range starts at the old size: with 5 rows already present and 3 added, the
        // size becomes 8 and rows 5 to 7 are announced as inserted.
        notifyItemRangeInserted(this.mList.size() - mList.size(), mList.size());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_live_dan_mu, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            if (mList != null) {
                final DanMuBean bean = mList.get(position);
                // The host check runs before the administrator check, so a host who is also
                // flagged as a manager gets the host label.
                if (bean.getUserId().equals(workerId)) {
                    String content = "主播：" + bean.getContent();
                    ((ViewHolder) holder).mTvContent.setTextColor(Color.parseColor("#FFFFFF"));
                    ((ViewHolder) holder).mTvContent.setText(content);
                } else if (bean.isManager()) {
                    String content = "管理员：" + bean.getContent();
                    ((ViewHolder) holder).mTvContent.setTextColor(Color.parseColor("#FFFFFF"));
                    ((ViewHolder) holder).mTvContent.setText(content);
                } else {
                    ((ViewHolder) holder).mTvContent.setTextColor(Color.parseColor("#8CE9FA"));
                    String content = "<font color='#FFFFFF'>" + bean.getUser() + "：</font>" + bean.getContent();
                    ((ViewHolder) holder).mTvContent.setText(Html.fromHtml(content));
                }
                ((ViewHolder) holder).mTvContent.post(new Runnable() {//通过走监听看文字所占行数来分配弹幕气泡样式
                    @Override
                    public void run() {
                        if (((ViewHolder) holder).mTvContent.getLineCount() > 1) {
                            // Hosts and administrators share one pair of bubble styles and
                            // everyone else gets the other pair; line count picks between the
                            // two-line and single-line variant.
                            if (bean.isManager() || bean.getUserId().equals(workerId)) {
                                ((ViewHolder) holder).mTvContent.setBackgroundResource(R.drawable.live_dan_mu_two_manager_bg);
                            } else {
                                ((ViewHolder) holder).mTvContent.setBackgroundResource(R.drawable.live_dan_mu_two_bg);
                            }
                        } else {
                            if (bean.isManager() || bean.getUserId().equals(workerId)) {
                                ((ViewHolder) holder).mTvContent.setBackgroundResource(R.drawable.live_dan_mu_single_manager_bg);
                            } else {
                                ((ViewHolder) holder).mTvContent.setBackgroundResource(R.drawable.live_dan_mu_single_bg);
                            }
                        }
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        // Counts zero when no list is present, matching the null check in onBindViewHolder.
        return mList == null ? 0 : mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView mTvContent;

        public ViewHolder(View itemView) {
            super(itemView);
            mTvContent = itemView.findViewById(R.id.tv_content);
            mTvContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Every tap is reported to the statistics agent before any other handling.
                    DSAgent.onClickView(view);
                    // NO_POSITION is returned when the holder has no current adapter position, for
                    // example while it is being removed, so the listener only hears about rows
                    // that exist.
                    if (mOnItemClicked != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                        mOnItemClicked.onItemClicked(getAdapterPosition(), mList.get(getAdapterPosition()));
                    }
                }
            });
        }
    }

    private OnItemClicked mOnItemClicked;

    public void setOnItemClicked(OnItemClicked mOnItemClicked) {
        this.mOnItemClicked = mOnItemClicked;
    }

    public interface OnItemClicked {
        void onItemClicked(int position, DanMuBean bean);
    }
}
