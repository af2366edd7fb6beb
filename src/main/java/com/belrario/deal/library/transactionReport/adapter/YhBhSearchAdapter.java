/*
 * Displays plain string search results in a RecyclerView, one tappable row per string, plus a
 * trailing footer row that always shows the no-more-data text. It keeps the list reference passed
 * to its constructor, and updateData refills that list in place. A tap on a row is reported to
 * DSAgent and then passed to the OnRecyclerViewItemClickListener with the tapped string.
 */
package com.belrario.deal.library.transactionReport.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrario.deal.library.R;
import com.belrario.oa.adapter.FooterViewHolder;
import com.belrario.mobile.datastatistics.DSAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 注释：搜索结果列表适配器
 */

public class YhBhSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Row strings. The constructor's argument is stored by reference and refilled in place by
     * updateData.
     */
    private List<String> list = new ArrayList<>();
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    protected static final int TYPE_ITEM = 1;
    protected static final int TYPE_FOOTER = 2;


    public YhBhSearchAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_include_load_more_deallib, parent, false);
            return new FooterViewHolder(view);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_yhbh_list_deallib, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            if (list != null) {
                // Null strings are skipped, so such a row gets no text and no click handler.
                final String bean = list.get(position);
                if (bean != null) {
                    ((ViewHolder) holder).mTvWorkerName.setText(bean);
                    ((ViewHolder) holder).mLayoutMain.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DSAgent.onClickView(v);
                            if (mOnItemClickListener != null) {
                                mOnItemClickListener.onItemClick(bean);
                            }
                        }
                    });
                }
            }
        }
        // The footer always hides its progress bar and shows the fixed "no more data" text.
        if(holder instanceof FooterViewHolder){
            FooterViewHolder footerHolder = (FooterViewHolder) holder;
            footerHolder.progressBar.setVisibility(View.GONE);
            footerHolder.tvLoadMore.setText("没有更多数据了！");
        }
    }

    @Override
    public int getItemCount() {
        // Adds one slot for the footer: 2 strings give 3 items, with the footer at position 2. A
        // null list gives 0.
        return list == null ? 0 :list.size() + 1;
    }


    @Override
    public int getItemViewType(int position) {
        // The footer is the position just past the last string, matching the +1 in getItemCount.
        if (position == list.size()) {
            return TYPE_FOOTER;
        }
        return TYPE_ITEM;
    }

    public void updateData(List<String> list) {
        // When the caller passes the adapter's own list back, clearing it would wipe the data
        // about to be copied, so the refill is skipped and only the notifications run. A different
        // list is copied in, and null leaves the adapter with no rows.
        if (list != this.list) {
            this.list.clear();
            if(list !=null) {
                this.list.addAll(list);
            }
        }
        // Rebinds every row, then refreshes the footer at position list.size().
        notifyDataSetChanged();
        notifyItemChanged(this.list.size());
    }



    /**
     * Receives the string bound to the tapped row.
     */
    public interface OnRecyclerViewItemClickListener {
        void onItemClick(String item);
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener extra) {
        mOnItemClickListener = extra;
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        /**
         * Receives the row's string.
         */
        TextView mTvWorkerName;
        LinearLayout mLayoutMain;

        public ViewHolder(View view) {
            super(view);
            mLayoutMain = (LinearLayout) view.findViewById(R.id.layout_main);
            mTvWorkerName = (TextView) view.findViewById(R.id.tv_worker_name);
        }

        @Override
        public void onClick(View v) {
            DSAgent.onClickView(v);
        }
    }
}
