/*
 * Shows follow-up records in a RecyclerView, followed by one footer row that reflects the
 * load-more state. addItems either resets or appends a page, then sets isEndPage by comparing the
 * list size with the total count. The footer hides itself when the list is empty or the last page
 * is reached. Each record row shows the content, department and creator, time, a pinned marker and
 * a pin/unpin button. The button's label, style and visibility depend on the record's type, pinned
 * status and right type. Button taps go to the registered OnItemViewClickListener together with
 * the adapter position and the record.
 */
package com.belrario.oa.esf.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.oa.adapter.FooterViewHolder;
import com.belrario.oa.esf.entity.FolowBean;
import com.belrario.oa.utils.CommonUtil;
import com.belrario.utils.OnItemViewClickListener;

import java.util.ArrayList;
import java.util.List;

public class FollowUpListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Starts empty and is never reassigned, so getItemViewType can always compare against its
     * size.
     */
    List<FolowBean> list = new ArrayList<>();
    protected final static int TYPE_ITEM = 1;
    protected final static int TYPE_FOOTER = 2;
    boolean isEndPage;
    Context context;
    LayoutInflater inflater;
    /**
     * Resource ids for the button backgrounds; the matching colors are resolved once in the
     * constructor rather than on every bind.
     */
    int cancleDrawable, toTopDrawable;
    int cancleColor, toTopColor;
    /**
     * Receives pin-button taps; the holder calls it directly, so it has to be set before rows are
     * tapped.
     */
    OnItemViewClickListener onItemViewClickListener;

    public FollowUpListAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        cancleDrawable = R.drawable.common_bg6;
        toTopDrawable = R.drawable.common_bg7;
        toTopColor = context.getResources().getColor(R.color.color_FF1BA4FF);
        cancleColor = context.getResources().getColor(R.color.color_FFC1C1C1);
    }

    public void setOnItemViewClickListener(OnItemViewClickListener onItemViewClickListener) {
        this.onItemViewClickListener = onItemViewClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Footer and record rows use different layouts and holder classes, and onBindViewHolder
        // tells them apart with instanceof.
        if (viewType == TYPE_FOOTER) {
            View view = inflater.inflate(R.layout.view_include_load_more, parent, false);
            return new FooterViewHolder(view);
        } else {
            View view = inflater.inflate(R.layout.item_follow_up, parent, false);
            return new FollowUpHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FollowUpHolder) {
            FollowUpHolder followUpHolder = (FollowUpHolder) holder;
            FolowBean bean = list.get(position);
            if (bean != null) {
                followUpHolder.tvContent.setText("" + bean.getContent());
                followUpHolder.tvWorkPlace.setText(bean.getCreateDeptName() + "-" + bean.getCreateName());
                followUpHolder.tvFollowTime.setText("" + bean.getCreateDateLongStr());
                // Type 2 records get neither the pinned marker nor the button, whatever their
                // pinned status.
                if (bean.getType() == 2) {
                    followUpHolder.tvToTop.setVisibility(View.GONE);
                    followUpHolder.btnToTop.setVisibility(View.GONE);
                } else {
                    followUpHolder.tvToTop.setVisibility(bean.isTopStatus() ? View.VISIBLE : View.GONE);
                    // A pinned record offers unpinning in the cancel style and an unpinned one
                    // offers pinning in the highlight style. In both cases the button shows only
                    // for right type 1 or 2.
                    if (bean.isTopStatus()) {
                        followUpHolder.btnToTop.setText("取消置顶");
                        followUpHolder.btnToTop.setBackgroundResource(cancleDrawable);
                        followUpHolder.btnToTop.setTextColor(cancleColor);
                        switch (bean.getRightType()) {
                            case 1:
                            case 2:
                                followUpHolder.btnToTop.setVisibility(View.VISIBLE);
                                break;
                            default:
                                followUpHolder.btnToTop.setVisibility(View.GONE);
                                break;
                        }
                    } else {
                        followUpHolder.btnToTop.setText("置顶");
                        followUpHolder.btnToTop.setBackgroundResource(toTopDrawable);
                        followUpHolder.btnToTop.setTextColor(toTopColor);
                        switch (bean.getRightType()) {
                            case 1:
                            case 2:
                                followUpHolder.btnToTop.setVisibility(View.VISIBLE);
                                break;
                            default:
                                followUpHolder.btnToTop.setVisibility(View.GONE);
                                break;
                        }
                    }
                }
            }
        } else if (holder instanceof FooterViewHolder) {
            // With no records, or once the last page is loaded, the footer is hidden, so the
            // load-more indicator shows only while more pages remain.
            if (CommonUtil.isEmpty(list) || isEndPage) {
                ((FooterViewHolder) holder).rLLoadMore.setVisibility(View.GONE);
            } else {
                ((FooterViewHolder) holder).rLLoadMore.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // An empty list gives zero rows and no footer; otherwise one footer follows the records,
        // so 10 records give 11 rows.
        return CommonUtil.isEmpty(list) ? 0 : list.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // A position equal to list.size() is the slot after the last record, which getItemCount
        // adds only when the list is non-empty.
        if (position == list.size()) {
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }

    /**
     * isFirstRefresh clears the existing rows before newList is appended. count is the total
     * number of records available, so 20 loaded with a count of 20 marks the last page.
     */
    public void addItems(boolean isFirstRefresh, List<FolowBean> newList, int count) {
        if (isFirstRefresh) {
            list.clear();
            notifyDataSetChanged();
        }
        if (!CommonUtil.isEmpty(newList)) {
            list.addAll(newList);
            notifyDataSetChanged();
        }
        // Recomputed on every call, so a refresh that leaves more records to load clears the flag
        // again.
        isEndPage = list.size() >= count;
        if (isEndPage) {
            notifyDataSetChanged();
        }
    }

    class FollowUpHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.tvToTop)
        TextView tvToTop;
        @BindView(R.id.tvContent)
        TextView tvContent;
        @BindView(R.id.tvWorkPlace)
        TextView tvWorkPlace;
        @BindView(R.id.tvFollowTime)
        TextView tvFollowTime;
        @BindView(R.id.btnToTop)
        TextView btnToTop;

        public FollowUpHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            btnToTop.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            DSAgent.onClickView(v);
            // getAdapterPosition returns -1 while the holder has no position in the adapter, so
            // such taps are ignored.
            if (getAdapterPosition() > -1) {
                if (v.getId() == R.id.btnToTop) {
                    // Passes the button view, the position, a fixed 0 and the tapped record to the
                    // listener.
                    onItemViewClickListener.onClick(btnToTop, getAdapterPosition(), 0, list.get(getAdapterPosition()));
                }
            }
        }
    }
}
