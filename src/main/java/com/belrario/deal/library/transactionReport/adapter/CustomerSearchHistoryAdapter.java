/*
 * Lists past search keywords as plain strings in a RecyclerView, built like the customer search
 * adapter: the keywords come first, then a single footer at position size saying there is no more
 * data. Tapping a keyword passes the string to the registered OnRecyclerViewItemClickListener.
 * updateData swaps the contents of the held list and redraws.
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
 * desc: 成交上报，客户搜索历史关键词列表 适配器
 *
 */
public class CustomerSearchHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected static final int TYPE_ITEM = 1;
    protected static final int TYPE_FOOTER = 2;

    private Context context;
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;
    private List<String> list = new ArrayList<>();

    public CustomerSearchHistoryAdapter(Context context, List<String> list) {
        this.context = context;
        // Keeps the caller's list by reference, so the clear and addAll in updateData change that
        // list too.
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_include_load_more_deallib, parent, false);
            return new FooterViewHolder(view);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_customer_history_list_deallib, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof ViewHolder && list != null) {
            // Reached only for item holders, so position is always below list.size() here.
            final String bean = list.get(position);
            if (bean != null) {

                ViewHolder itemHolder = (ViewHolder) holder;

                itemHolder.key.setText(bean);

                //点击
                itemHolder.layoutMain.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                        // The tap hands back the keyword string itself; with no listener
                        // registered, only the DSAgent report happens.
                        if (mOnItemClickListener != null) {
                            mOnItemClickListener.onItemClick(bean);
                        }
                    }
                });

            }
        }

        //初始化加载更多
        if (holder instanceof FooterViewHolder) {
            FooterViewHolder footerHolder = (FooterViewHolder) holder;
            // Footer text is fixed: progress hidden, no-more-data message shown.
            footerHolder.progressBar.setVisibility(View.GONE);
            footerHolder.tvLoadMore.setText("没有更多数据了！");
        }
    }

    @Override
    public int getItemCount() {
        // Size plus one footer row, or zero when the list is null.
        return list == null ? 0 : list.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // 最后一个item设置为FooterView
        if (position == list.size()) {
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }

    /**
     * 更新列表
     *
     * @param dataList
     */
    public void updateData(List<String> dataList) {
        this.list.clear();
        if (dataList != null) {
            this.list.addAll(dataList);
        }
        notifyDataSetChanged();
        // Re-notifies the footer position, which equals the new keyword count.
        notifyItemChanged(list.size());

    }

    /**
     * 实现item点击回调接口OnRecyclerViewItemClickListener的方法
     */
    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    /**
     * 暴露给外部的使用的item点击回调接口
     */
    public interface OnRecyclerViewItemClickListener {
        /**
         * Receives the tapped keyword text.
         */
        void onItemClick(String bean);
    }

    /**
     * 列表item布局初始化
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        LinearLayout layoutMain;
        TextView key;

        public ViewHolder(View view) {
            super(view);
            // Looks up the keyword text view and the clickable row container once per holder, so
            // binding only sets text and the listener.
            key = (TextView) view.findViewById(R.id.tv_customer_key);
            layoutMain = (LinearLayout) view.findViewById(R.id.layout_main);
        }

        @Override
        public void onClick(View v) {
            DSAgent.onClickView(v);
        }
    }

}
