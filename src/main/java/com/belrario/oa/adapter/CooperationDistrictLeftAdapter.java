/*
 * Lists city entries by name, with red text on white for chosen entries and grey text on a light
 * grey background for the others. Taps go to an OnItemClickListener with the entry, its position
 * and the constant 6. The tapped row's background turns white at once.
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

public class CooperationDistrictLeftAdapter extends RecyclerView.Adapter<CooperationDistrictLeftAdapter.MyViewHolder> {

    private Context mContext;
    /**
     * Kept by reference, and null gives no rows.
     */
    private List<City> mData;
    private OnItemClickListener itemClickListener;

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_district_left;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_district_left = (TextView) itemView.findViewById(R.id.tv_district_left);
        }
    }

    public CooperationDistrictLeftAdapter(Context context, List<City> data) {
        mContext = context;
        mData = data;
    }

    /**
     * Replaces the list and rebinds every row, so each row's colors follow its entry's isChoice
     * flag.
     */
    public void setDataRresh(List<City> data) {
        mData = data;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cooperation_district_left_adapter, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final City city = mData.get(position);
        holder.tv_district_left.setText(city.getName());

        // Text and background are both set on every bind, so recycled rows drop the other state's
        // colors.
        if (mData.get(position).isChoice()) {
            holder.tv_district_left.setTextColor(Color.parseColor("#E03236"));
            holder.tv_district_left.setBackgroundColor(Color.parseColor("#FFFFFF"));
        } else {
            holder.tv_district_left.setTextColor(Color.parseColor("#666666"));
            holder.tv_district_left.setBackgroundColor(Color.parseColor("#F3F3F5"));
        }

        /**
         * item的点击事件
         */
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                // Receives the entry read at click time, the position captured at bind time, and 6
                // as the third argument.
                itemClickListener.onItemClick(mData.get(position), position, 6);
                // The tapped row's background turns white right after the listener returns. Its
                // text color changes only when the row is bound again.
                holder.tv_district_left.setBackgroundColor(Color.WHITE);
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
