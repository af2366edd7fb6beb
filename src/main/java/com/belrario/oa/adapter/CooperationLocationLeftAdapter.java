/*
 * Lists City entries as tappable rows. Chosen entries show #E03236 text on a white background, and
 * the others show #666666 text on #F3F3F5. Rows come from the list given to the constructor or to
 * setDataRresh. Each tap sends the City, its position and the fixed value 1 to the
 * OnItemClickListener.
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

public class CooperationLocationLeftAdapter extends RecyclerView.Adapter<CooperationLocationLeftAdapter.MyViewHolder> {

    private Context mContext;
    private List<City> mData;
    private OnItemClickListener itemClickListener;

    public CooperationLocationLeftAdapter(Context mContext, List<City> mData) {
        this.mContext = mContext;
        this.mData = mData;
    }

    public void setDataRresh(List<City> mData) {
        this.mData = mData;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cooperation_location_left_adapter, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.tv_location_left.setText(mData.get(position).getName());
        // Both text and background are set in each branch, so a recycled row never keeps the look
        // of an entry that was chosen earlier.
        if (mData.get(position).isChoice()) {
            holder.tv_location_left.setTextColor(Color.parseColor("#E03236"));
            holder.tv_location_left.setBackgroundColor(Color.parseColor("#FFFFFF"));
        } else {
            holder.tv_location_left.setTextColor(Color.parseColor("#666666"));
            holder.tv_location_left.setBackgroundColor(Color.parseColor("#F3F3F5"));
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                // The listener must be set before rows can be tapped, since it is called without a
                // null check. It runs first, and only then is the tapped row painted white. If the
                // listener refreshes the data, the next bind sets the background again from
                // isChoice().
                itemClickListener.onItemClick(mData.get(position), position, 1);
                // Gives the tapped row its chosen background at once, without waiting for a
                // rebind.
                holder.tv_location_left.setBackgroundColor(Color.WHITE);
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
        TextView tv_location_left;

        public MyViewHolder(View view) {
            super(view);
            tv_location_left = view.findViewById(R.id.tv_location_left);
        }
    }
}
