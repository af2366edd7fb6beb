/*
 * Backs a grid of picked photos followed by one extra cell for adding more. Photos are kept in an
 * internal list that the constructor fills and updateData replaces. Photo cells load the local
 * file with Glide and show a delete icon whose tap is passed by position to the registered
 * GdInterface. The extra cell shows the basic_add_pic image, or is hidden once the photo limit is
 * reached.
 */
package com.belrario.inspection.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.common.ui.library.widget.galleryfinal.model.PhotoInfo;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：上传多张图片
 *
 */
public class InspectAddImageAdapter extends BaseAdapter{

    private List<PhotoInfo> mData = new ArrayList<PhotoInfo>();

    private LayoutInflater mInflater;
    private int maxNum = 3;
    private Context mContext;

    public InspectAddImageAdapter(
            List<PhotoInfo> mPhotoList, int maxNum, Context context) {
        // Copies the caller's photos into a new list, so later edits to that list show only after
        // updateData; a null mPhotoList throws NullPointerException at addAll.
        mData = new ArrayList<PhotoInfo>();
        if (mData != null) {
            mData.clear();
        } else {
            mData = new ArrayList<PhotoInfo>();
        }
        mData.addAll(mPhotoList);
        this.maxNum = maxNum;
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }


    @Override
    public int getCount() {
        // One more than the photo count, for the trailing add cell: with 2 photos, positions 0 and
        // 1 are photos and 2 is the add cell.
        return mData.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // Valid for photo positions only; the add cell's position equals mData.size(), and get
        // throws IndexOutOfBoundsException there.
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 已选图片显示图片和删除按钮；
     * 最后一项为加号，图片数量达到上限（maxNum，不大于0时为3）时隐藏加号。
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_inspect_gridview_photo, parent, false);
            holder.iv_item = (ImageView) convertView.findViewById(R.id.iv_item);
            holder.iv_delete = (ImageView) convertView.findViewById(R.id.iv_delete);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (position < mData.size()) {
            holder.iv_delete.setVisibility(View.VISIBLE);
            holder.iv_item.setVisibility(View.VISIBLE);
            String path = mData.get(position).getPhotoPath();
            Glide.with(mContext).load(new File(path)) // 加载本地file文件
                    .into(holder.iv_item); // 显示出来
        } else {
            // Worked case: maxNum 0 gives a limit of 3; with 3 photos the add cell at position 3
            // hides both images, and with 2 it shows basic_add_pic.
            int v = maxNum <= 0 ? 3 : maxNum;
            if (mData.size() == v) {
                holder.iv_delete.setVisibility(View.GONE);
                holder.iv_item.setVisibility(View.GONE);
            } else {
                holder.iv_delete.setVisibility(View.GONE);
                holder.iv_item.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(R.mipmap.basic_add_pic).into(holder.iv_item);
            }
        }
        // Set on every cell, but the add cell's delete icon is GONE and cannot be tapped;
        // gdInterface must be set before any photo's delete icon is tapped, or the tap throws
        // NullPointerException.
        holder.iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                gdInterface.itemClick(position);
            }
        });
        return convertView;
    }

    public void updateData(List<PhotoInfo> mPhotoList) {
        if (mData != null) {
            mData.clear();
        } else {
            mData = new ArrayList<PhotoInfo>();
        }
        mData.addAll(mPhotoList);
        // Notifying makes the grid ask getCount again, so the add cell moves to the new end of the
        // list.
        notifyDataSetChanged();
    }

    static class ViewHolder {
        ImageView iv_item;
        ImageView iv_delete;
    }

    private GdInterface gdInterface;
    public void setGdInterface(GdInterface gdInterface) {
        this.gdInterface = gdInterface;
    }
    public interface GdInterface {
        void itemClick(int position);
    }
}
