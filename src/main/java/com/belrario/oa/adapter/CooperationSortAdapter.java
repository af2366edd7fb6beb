/*
 * Shows sort options in which each SortDataEntity's isChoice flag drives the row's selected state,
 * a check icon and bold text. The list comes from the constructor or from setDataRresh. A tap on
 * any row is forwarded to the OnItemClickListener with the entity, its position and the fixed
 * value 4.
 */
package com.belrario.oa.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.oa.entity.SortDataEntity;
import com.belrario.utils.TextViewUtils;

import java.util.List;

public class CooperationSortAdapter extends RecyclerView.Adapter<CooperationSortAdapter.MyViewHolder> {

    private Context mContext;
    private List<SortDataEntity> mData;
    private OnItemClickListener itemClickListener;

    public CooperationSortAdapter(Context mContext, List<SortDataEntity> mData) {
        this.mContext = mContext;
        this.mData = mData;
    }

    /**
     * Replaces the list reference and rebinds all rows. A null list is allowed: getItemCount then
     * reports 0 rows instead of failing.
     */
    public void setDataRresh(List<SortDataEntity> dataList) {
        this.mData = dataList;
        this.notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_cooperation_sort_adapter, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        holder.tvSort.setText(mData.get(position).getSortName());
        // The selected and unselected paths both set the icon and the bold state explicitly, since
        // a recycled holder keeps the previous row's styling.
        holder.tvSort.setSelected(mData.get(position).isChoice());
        if (mData.get(position).isChoice()) {
            holder.imgChoice.setVisibility(View.VISIBLE);
            TextViewUtils.setBoldText(holder.tvSort);
        } else {
            holder.imgChoice.setVisibility(View.GONE);
            TextViewUtils.setBoldText(holder.tvSort, false);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // Passes the tapped entity and position with the fixed value 4. The listener is
                // called without a null check, so set it through setOnItemClickListener before
                // rows can be tapped.
                itemClickListener.onItemClick(mData.get(position), position, 4);
            }
        });
    }

    /**
     * 控制显示几条数据
     */
    @Override
    public int getItemCount() {

        return mData == null ? 0 : mData.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView tvSort;
        private ImageView imgChoice;

        public MyViewHolder(View itemView) {
            super(itemView);
            tvSort = itemView.findViewById(R.id.tv_sort);
            imgChoice = itemView.findViewById(R.id.img_choice);
        }
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
