/*
 * Lists customers in a RecyclerView, followed by one footer after the last customer. The footer
 * always shows the end-of-list text. getItemCount adds one for the footer, and getItemViewType
 * marks the position equal to the list size as the footer. onCreateViewHolder and onBindViewHolder
 * then choose the layout and binding by that type. Tapping a customer row passes its
 * CustomerEntity to the registered listener.
 */
package com.belrario.oa.deal.guide.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.oa.adapter.FooterViewHolder;
import com.belrario.deal.library.transactionReport.entity.CustomerEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 客源选择适配器
 */

public class CustomerSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type ids returned by getItemViewType and checked in onCreateViewHolder.
     */
    protected static final int TYPE_ITEM = 1;
    protected static final int TYPE_FOOTER = 2;
    private Context context;

    private List<CustomerEntity> list=new ArrayList<>();

    /**
     * Keeps the caller's list object rather than a copy, so the clear and addAll in updateData
     * also change that list.
     */
    public CustomerSearchAdapter(Context context,List<CustomerEntity> list){

        this.context=context;
        this.list=list;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if(viewType == TYPE_FOOTER) {
            final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_include_load_more,parent ,false);
            return new FooterViewHolder(view);
        }
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_new_customer_list,parent ,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            if(list!=null){
                // Positions below list.size are customer rows, because the footer sits at
                // list.size, so this get stays in range.
                final CustomerEntity bean = list.get(position);
                // The name is the surname followed by the given name. A sex of 1 shows 先生 and any
                // other value shows 女士.
                if (bean != null) {
                    ((ViewHolder) holder).name.setText(bean.getSurName() + bean.getName());
                    ((ViewHolder) holder).sex.setText(bean.getSex() == 1 ? "先生" : "女士");
                    ((ViewHolder) holder).tel.setText(bean.getPhoneNumber());
                    ((ViewHolder) holder).layoutMain.setOnClickListener(new View.OnClickListener() {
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

        // The footer never shows its progress bar, only the end-of-list text.
        if (holder instanceof FooterViewHolder) {
            ((FooterViewHolder) holder).progressBar.setVisibility(View.GONE);
            ((FooterViewHolder) holder).tvLoadMore.setText("没有更多数据了！");
        }
    }

    @Override
    public int getItemCount() {
        // One extra item for the footer, so an empty list still shows it; a null list shows
        // nothing.
        return list == null ? 0 : list.size()+1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == list.size()) {
            return TYPE_FOOTER;
        }

        return TYPE_ITEM;
    }
    class ViewHolder extends  RecyclerView.ViewHolder implements View.OnClickListener{
        TextView name;
        TextView sex;
        TextView tel;
        LinearLayout layoutMain;
        public ViewHolder(View itemView) {
            super(itemView);
            name=itemView.findViewById(R.id.tv_customer_name);
            sex=itemView.findViewById(R.id.tv_customer_sex);
            tel=itemView.findViewById(R.id.tv_customer_tel);
            layoutMain=itemView.findViewById(R.id.layout_main);
        }

        @Override
        public void onClick(View v) {
            DSAgent.onClickView(v);

        }
    }

    /**
     * Replaces every customer with entities, or empties the list when entities is null.
     * notifyItemChanged then targets list.size, which is the footer's new position.
     */
    public void updateData(List<CustomerEntity> entities) {

        list.clear();
        if (entities != null) {
            list.addAll(entities);
        }
        notifyDataSetChanged();
        notifyItemChanged(list.size());
    }

    /**
     * Null until setOnItemClickListener is called; row taps do nothing while it is unset.
     */
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(CustomerEntity bean);
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }
}
