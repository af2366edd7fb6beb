/*
 * Shows one row per layout entry, with the area plus "m²" and a grid of that layout's album
 * images. Each bind builds a new HxImageGridAdapter from the row's album list and the row index,
 * and hands it the listener passed to this constructor. A tap on a grid image therefore reports
 * both the outer row index and the image's index within the grid to one shared listener.
 */
package com.belrario.oa.xf.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.belrario.oa.R;
import com.belrario.oa.xf.entity.LayoutListBean;

import java.util.List;

public class HouseImageListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    private Context mContext;
    private List<LayoutListBean> imagesList;
    /**
     * Passed to every inner grid adapter; never called by this class itself.
     */
    private HxImageGridAdapter.OnItemClickListener mOnItemClickListener;

    public HouseImageListAdapter(Context context,List<LayoutListBean> imagesList, HxImageGridAdapter.OnItemClickListener onItemClickListener) {
        this.mContext = context;
        this.imagesList = imagesList;
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_house_hx,parent,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // onCreateViewHolder only ever returns MyViewHolder, so this check passes for every bound
        // row.
        if(holder instanceof MyViewHolder) {
            MyViewHolder viewHolder = (MyViewHolder) holder;
            viewHolder.tv_desc.setText(imagesList.get(position).getArea() + "m²");
            // A new grid adapter is made on every bind, so a recycled row never keeps the previous
            // row's images. The row index stays fixed at the value from this bind.
            HxImageGridAdapter mAdapter = new HxImageGridAdapter(mContext, imagesList.get(position).getAlbumList(),position);
            mAdapter.setItemClickListener(mOnItemClickListener);
            viewHolder.mGridView.setAdapter(mAdapter);
        }
    }

    @Override
    public int getItemCount() {
        return imagesList.size();
    }


    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_desc;
        GridView mGridView;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_desc=(TextView) itemView.findViewById(R.id.tv_desc);
            // The grid that receives the per-row HxImageGridAdapter.
            mGridView=(GridView)itemView.findViewById(R.id.gv_hx_tu);
        }
    }

}
