/*
 * Shows ScoreList entries in a RecyclerView, each with its description and update time, followed
 * by one footer row for the paging state. The list passed to the constructor becomes the backing
 * list, and both updateData overloads clear or extend that same object before notifying.
 * isEndPage, set directly or through the paged updateData, decides whether the footer shows the
 * loading spinner or the end text.
 */
package com.belrario.oa.user.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.oa.adapter.FooterViewHolder;
import com.belrario.oa.user.entity.ScoreList;
import com.belrario.utils.DateUtil;

import java.util.ArrayList;
import java.util.List;

public class ScoreListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<ScoreList> list;
    private Context context;
    protected boolean isEndPage = false;
    protected static final int TYPE_ITEM = 1;
    protected static final int TYPE_FOOTER = 2;

    /**
     * The new ArrayList is immediately replaced by the caller's list. The adapter therefore works
     * on the caller's object, and a null argument leaves list null.
     */
    public ScoreListAdapter(Context context, List<ScoreList> list) {
        this.list = new ArrayList<ScoreList>();
        this.context = context;
        this.list = list;
    }

    public void setIsEndPage(boolean isEndPage) {
        this.isEndPage = isEndPage;
    }

    /**
     * Always replaces the contents and redraws all rows. It leaves isEndPage unchanged.
     */
    public void updateData(List<ScoreList> mList) {
        list.clear();
        if (mList != null) {
            list.addAll(mList);
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_include_load_more, parent, false);
            return new FooterViewHolder(v);
        }
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_score_list, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            if (list != null) {
                ScoreList item = list.get(position);
                // A missing description or update time is shown as a single space. Otherwise the
                // time is formatted as yyyy-MM-dd HH:mm:ss.
                if (item != null) {
                    ((ViewHolder) holder).mTvTitle.setText(TextUtils.isEmpty(item.getDescribes()) ? " " : item.getDescribes());
                    ((ViewHolder) holder).mTvTime.setText(item.getUpdateTime() == null ? " " : DateUtil.transferLongToDate("yyyy-MM-dd HH:mm:ss", item.getUpdateTime()));
                }
                // Hides the divider under the last data row only; with 5 entries that is position
                // 4. It is set on every bind because holders are recycled.
                if (position == list.size() - 1) {
                    ((ViewHolder) holder).mLine.setVisibility(View.INVISIBLE);
                } else {
                    ((ViewHolder) holder).mLine.setVisibility(View.VISIBLE);
                }
            }

        }
        // The two holder types never overlap, so only one of these branches runs for a given
        // holder.
        if (holder instanceof FooterViewHolder) {
            if (list.size() > 0 && !isEndPage) {
                FooterViewHolder viewHolder = (FooterViewHolder) holder;
                viewHolder.progressBar.setVisibility(View.VISIBLE);
                viewHolder.tvLoadMore.setText("正在加载...");
            } else {
                FooterViewHolder viewHolder = (FooterViewHolder) holder;
                viewHolder.progressBar.setVisibility(View.GONE);
                viewHolder.tvLoadMore.setText("没有更多数据了！");
            }
        }
    }


    @Override
    public int getItemCount() {
        // A null list yields zero rows and so no footer. Otherwise the one extra row is the footer
        // at index size().
        return list == null ? 0 : list.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == list.size()) {
            return TYPE_FOOTER;
        }
        return TYPE_ITEM;
    }

    /**
     * isLast true replaces everything. false appends and notifies the inserted range from the old
     * size: 20 held plus 10 new inserts positions 20 to 29. isTotal marks the end and rebinds the
     * footer at index size().
     */
    public void updateData(List<ScoreList> mList, boolean isLast, boolean isTotal) {
        isEndPage = isTotal;

        if (isLast) {
            list.clear();
            if (mList != null) {
                list.addAll(mList);
            }
            notifyDataSetChanged();
        } else {
            if (mList != null) {
                int start = list.size();
                list.addAll(mList);
                notifyItemRangeInserted(start, mList.size());
            }
        }

        if (isTotal) {
            notifyItemChanged(list.size());
        }
    }


    /**
     * Looks up its views once in the constructor, so each bind only sets text and visibility.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private LinearLayout mLayoutMain;
        private TextView mTvScoreOp,mTvTitle,mTvScoreCur,mTvTime;
        private View mLine;

        public ViewHolder(View itemView) {
            super(itemView);
            mLayoutMain = (LinearLayout) itemView.findViewById(R.id.layout_main);
            mTvScoreOp = (TextView) itemView.findViewById(R.id.tv_score_op);
            mTvTitle= (TextView) itemView.findViewById(R.id.tv_title);
            mTvScoreCur= (TextView) itemView.findViewById(R.id.tv_score_cur);
            mTvTime= (TextView) itemView.findViewById(R.id.tv_time);
            mLine= itemView.findViewById(R.id.line);
        }

        @Override
        public void onClick(View v) {
            DSAgent.onClickView(v);
        }
    }



}
