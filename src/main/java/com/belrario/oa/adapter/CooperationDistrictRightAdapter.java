/*
 * Shows a list of City entries as one-line text rows and colours each name by its isChoice() flag.
 * Taps go to an OnItemClickListener that is set from outside. The list comes from the constructor
 * or from setDataRresh, which redraws every row. A null list shows zero rows.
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

public class CooperationDistrictRightAdapter extends RecyclerView.Adapter<CooperationDistrictRightAdapter.MyViewHolder> {

    private Context mContext;
    private List<City> mData;
    private OnItemClickListener itemClickListener;

    public CooperationDistrictRightAdapter(Context mContext, List<City> mData) {
        this.mContext = mContext;
        this.mData = mData;
    }

    /**
     * Keeps the caller's list reference rather than a copy, then redraws all rows. Later edits to
     * that same list appear only after another notify.
     */
    public void setDataRresh(List<City> mData) {
        this.mData = mData;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cooperation_district_right_adapter, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        holder.tv_district_right.setText(mData.get(position).getName());
        // Chosen rows get #E03236 text and the rest #666666. Both branches set a colour, so a
        // recycled holder never keeps the colour of the row it showed before.
        if (mData.get(position).isChoice()) {
            holder.tv_district_right.setTextColor(Color.parseColor("#E03236"));
        } else {
            holder.tv_district_right.setTextColor(Color.parseColor("#666666"));
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                // The listener is called without a null check, so setOnItemClickListener must run
                // before the first tap. This adapter always passes 7 as the third argument, while
                // the left and right location adapters pass 1 and 2.
                itemClickListener.onItemClick(mData.get(position), position, 7);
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
        TextView tv_district_right;

        public MyViewHolder(View view) {
            super(view);
            tv_district_right = view.findViewById(R.id.tv_district_right);
        }
    }
}
