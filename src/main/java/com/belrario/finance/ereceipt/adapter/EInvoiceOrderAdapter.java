/*
 * Shows a list of entities as single-line rows, each displaying its getGzdh value, and reports row
 * taps through a listener set with setOnItemClickListener. The list is held by reference, and
 * setDataRresh replaces it and redraws every row.
 */
package com.belrario.finance.ereceipt.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrario.finance.R;
import com.belrario.finance.ereceipt.entity.EinvoiceGzdhEntity;
import com.belrario.mobile.datastatistics.DSAgent;

import java.util.List;

/**
 * 单号列表adapter
 */

public class EInvoiceOrderAdapter extends RecyclerView.Adapter<EInvoiceOrderAdapter.MyViewHolder> {
    private List<EinvoiceGzdhEntity> mData;
    private Context mContext;

    public EInvoiceOrderAdapter(Context mContext, List<EinvoiceGzdhEntity> mData) {
        this.mContext = mContext;
        this.mData = mData;
    }

    /**
     * Replaces the list reference and redraws every row.
     */
    public void setDataRresh(List<EinvoiceGzdhEntity> mData) {
        this.mData = mData;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent's context, not the stored mContext.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_evinvoice_order, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // Rebinding sets a new listener that captures this bind's position and passes it with the
        // row view.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                onItemClickListener.onItemClick(holder.itemView, position);
            }
        });

        // The position is always below mData.size() because getItemCount bounds it.
        holder.tv_order_number.setText(mData.get(position).getGzdh());
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows. There is no footer, so the count equals the list size.
        return mData == null ? 0 : mData.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_order_number;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_order_number = (TextView) itemView.findViewById(R.id.tv_order_number);
        }
    }

    private OnItemClickListener onItemClickListener;

    //这是个监听接口，用来设置点击listener
    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    //设置item点击监听
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }
}
