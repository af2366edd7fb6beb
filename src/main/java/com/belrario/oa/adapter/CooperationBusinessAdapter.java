/*
 * Lists business entries by name in a RecyclerView, coloring chosen entries red and others grey.
 * Taps are reported to an OnItemClickListener with the entry, its position and the constant 3. The
 * list is swapped through setDataRresh, and the listener is set through setOnItemClickListener.
 */
package com.belrario.oa.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.oa.entity.BusinessDataEntity;

import java.util.List;

/**
 * BusinessDataEntity 列表相关adapter
 */
public class CooperationBusinessAdapter extends RecyclerView.Adapter<CooperationBusinessAdapter.MyViewHolder> {

    private Context mContext;
    /**
     * Null gives an empty list, and the reference is kept rather than copied.
     */
    private List<BusinessDataEntity> mData;
    private OnItemClickListener itemClickListener;

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_business;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_business = (TextView) itemView.findViewById(R.id.tv_business);
        }
    }

    public CooperationBusinessAdapter(Context context, List<BusinessDataEntity> data) {
        mContext = context;
        mData = data;
    }

    /**
     * Replaces the list and rebinds all rows, so each row's color follows its entry's isChoice
     * flag again.
     */
    public void setDataRresh(List<BusinessDataEntity> data) {
        mData = data;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
         View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cooperation_business_adapter, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final BusinessDataEntity businessDataEntity = mData.get(position);
        holder.tv_business.setText(businessDataEntity.getBusinessName());

        // Both colors are set on each bind, so a recycled row never keeps the other state's color.
        if (mData.get(position).isChoice()) {
            holder.tv_business.setTextColor(Color.parseColor("#E03236"));
        } else {
            holder.tv_business.setTextColor(Color.parseColor("#666666"));
        }

        /**
         * item的点击事件
         */
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                // The entry is read at click time using the position captured when the row was
                // bound. The listener receives that entry, that position and 3.
                itemClickListener.onItemClick(mData.get(position), position, 3);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }
}
