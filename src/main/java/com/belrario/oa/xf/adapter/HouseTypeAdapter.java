/*
 * Shows layout entries as tabs labelled with the area, "m²" and the album count, so area A with
 * three photos reads "Am²(3)". Highlighting comes from selectMap, which is shared with the caller
 * by reference and keyed by layout id. An entry with a value there gets the larger white text, and
 * any other entry the smaller grey text. Taps go from the holder to OnItemClickListener with the
 * item and its current adapter position. The adapter never writes to selectMap, so the caller must
 * update it and then notify for the highlight to change.
 */
package com.belrario.oa.xf.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.oa.xf.entity.LayoutListBean;
import com.belrario.utils.DensityUtil;

import java.util.List;
import java.util.Map;

public class HouseTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    private Context mContext;
    /**
     * Keyed by layout id, not by list position. Only whether a value exists matters; the stored
     * bean is never read.
     */
    private Map<Integer,LayoutListBean> selectMap;
    private List<LayoutListBean> imagesList;
    private OnItemClickListener mItemClickListener;
    public interface OnItemClickListener {
        void onItemClick(View view, LayoutListBean item, int position);
    }
    public void setItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
    }


    public HouseTypeAdapter(Context context,List<LayoutListBean> imagesList,Map<Integer,LayoutListBean> selectMap) {
        this.mContext = context;
        this.imagesList = imagesList;
        this.selectMap = selectMap;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_house_type_zoom,parent,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if(holder instanceof MyViewHolder) {
            LayoutListBean layoutListBean=imagesList.get(position);
            // A null entry only clears the text. Its size and colour stay as the recycled view
            // last had them.
            if(layoutListBean==null){
                ((MyViewHolder) holder).tv_desc.setText("");
            }else {
                MyViewHolder viewHolder = (MyViewHolder) holder;
                // Calls getAlbumList().size() directly, so each non-null entry needs a non-null
                // album list.
                viewHolder.tv_desc.setText(layoutListBean.getArea() + "m²" + "(" + (layoutListBean.getAlbumList().size()) + ")");
                if (selectMap.get(layoutListBean.getId())!= null) {
                    // Selected tabs use the converted size for 6 instead of 5, so the chosen tab
                    // renders larger as well as white.
                    viewHolder.tv_desc.setTextSize(DensityUtil.dip2sp(mContext,6));
                    viewHolder.tv_desc.setTextColor(Color.parseColor("#FFFFFF"));
                } else {
                    viewHolder.tv_desc.setTextSize(DensityUtil.dip2sp(mContext,5));
                    viewHolder.tv_desc.setTextColor(Color.parseColor("#BBBBBB"));
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return imagesList.size();
    }


    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        TextView tv_desc;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_desc=(TextView) itemView.findViewById(R.id.tv_desc);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            DSAgent.onClickView(view);
            // getAdapterPosition is NO_POSITION while the holder is detached or its data is
            // pending an update; such taps are dropped instead of reading imagesList at an invalid
            // index.
            if(mItemClickListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                mItemClickListener.onItemClick(view, imagesList.get(getAdapterPosition()), getAdapterPosition());
            }
        }
    }

}
