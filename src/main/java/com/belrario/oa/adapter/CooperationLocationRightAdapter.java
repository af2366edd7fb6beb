/*
 * Shows a list of City entries as one-line text rows and marks chosen ones by text colour alone.
 * Taps send the City, its position and the fixed value 2 to an OnItemClickListener set from
 * outside. The list comes from the constructor or from setDataRresh, which redraws every row. A
 * null list shows zero rows.
 */
package com.belrario.oa.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrario.entity.City;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;

import java.util.List;

public class CooperationLocationRightAdapter extends RecyclerView.Adapter<CooperationLocationRightAdapter.MyViewHolder> {

    private Context mContext;
    private List<City> mData;
    private OnItemClickListener itemClickListener;

    public CooperationLocationRightAdapter(Context mContext, List<City> mData) {
        this.mContext = mContext;
        this.mData = mData;
    }

    /**
     * Stores the given list itself rather than a copy and redraws all rows. Passing null empties
     * the view, because getItemCount treats null as zero.
     */
    public void setDataRresh(List<City> mData) {
        this.mData = mData;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cooperation_location_right_adapter, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        holder.tv_location_right.setText(mData.get(position).getName());
        // Chosen rows get #E03236 text and the rest #666666. Setting a colour in both branches
        // stops a recycled holder from keeping its previous colour.
        if (mData.get(position).isChoice()) {
            holder.tv_location_right.setTextColor(Color.parseColor("#E03236"));
        } else {
            holder.tv_location_right.setTextColor(Color.parseColor("#666666"));
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                // setOnItemClickListener must be called before any tap, since the call has no null
                // check. The position passed is the one this holder was bound with.
                itemClickListener.onItemClick(mData.get(position), position, 2);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_location_right;

        public MyViewHolder(View view) {
            super(view);
            tv_location_right = view.findViewById(R.id.tv_location_right);
        }
    }
}
