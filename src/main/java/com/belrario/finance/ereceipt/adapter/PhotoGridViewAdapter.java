/*
 * Backs a photo grid where each stored PhotoBean is shown as an image with a delete icon, followed
 * by one extra add tile. getCount is the photo count plus one, so with 2 photos positions 0 and 1
 * load their path URLs through Glide and position 2 shows the add icon and tips. Delete taps
 * report the cell position through GdInterface, and updateData swaps in a new list and redraws the
 * grid.
 */
package com.belrario.finance.ereceipt.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.belrario.finance.R;
import com.belrario.entity.PhotoBean;
import com.belrario.mobile.datastatistics.DSAgent;

import java.util.List;

public class PhotoGridViewAdapter extends BaseAdapter {
    private List<PhotoBean> mData;
    private LayoutInflater mInflater;
    private Context mContext;
    private GdInterface gdInterface;

    public PhotoGridViewAdapter(List<PhotoBean> mData, Context mContext) {
        // The caller's list is stored as is, so changes to it show after notifyDataSetChanged or
        // updateData.
        this.mData = mData;
        this.mContext = mContext;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        // The extra count is the add tile that getView draws after the last photo.
        return mData.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_finance_gridview_photo, parent, false);
            holder.iv_item = (ImageView) convertView.findViewById(R.id.iv_item);
            holder.iv_delete = (ImageView) convertView.findViewById(R.id.iv_delete);
            holder.tv_add_tips = (TextView) convertView.findViewById(R.id.tv_add_tips);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // 已有图片显示图片和删除按钮,最后一格显示添加图标
        if (position < mData.size()) {
            holder.iv_delete.setVisibility(View.VISIBLE);
            holder.tv_add_tips.setVisibility(View.GONE);
            // Loading into iv_item on every bind replaces whatever image a recycled cell was
            // showing.
            Glide.with(mContext).load(mData.get(position).getPathUrl()).into(holder.iv_item);

        } else {
            if (mData.size() == 3) {
                holder.iv_delete.setVisibility(View.GONE);
                holder.tv_add_tips.setVisibility(View.VISIBLE);
                Log.i("tttt", "添加图标是否隐藏");
                Glide.with(mContext).load(R.mipmap.ic_add_default).into(holder.iv_item);
            } else {
                holder.iv_delete.setVisibility(View.GONE);
                holder.tv_add_tips.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(R.mipmap.ic_add_default).into(holder.iv_item);
            }

        }

        // A new listener is set on every bind so the captured position matches this cell;
        // setGdInterface must be called before a delete tap, since itemClick is called without a
        // null check.
        holder.iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                gdInterface.itemClick(position);
            }
        });

        return convertView;
    }

    public void updateData(List<PhotoBean> mData) {
        this.mData = mData;
        notifyDataSetChanged();
    }

    public void setGdInterface(GdInterface gdInterface) {
        this.gdInterface = gdInterface;
    }

    /**
     * Receives the position of the photo whose delete icon was tapped.
     */
    public interface GdInterface {
        void itemClick(int pos);
    }

    static class ViewHolder {
        ImageView iv_item, iv_delete;
        TextView tv_add_tips;

    }


}
