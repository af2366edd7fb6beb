/*
 * Feeds a grid or list of uploaded images with one cell per UploadFile, plus a trailing
 * add-picture cell while fewer files than the cap are present. getCount and getView both derive
 * the same cap from maxNum and fall back to 5 when it is zero or negative, so the two must stay in
 * agreement. Image cells load through Glide with shared placeholder options, using the local path
 * when it is present and the file URL otherwise. A tap on a cell's delete icon reports that cell's
 * position to the DelListener; the adapter itself never changes mList.
 */
package com.belrario.finance.shop.rent.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.belrario.adapter.BaseAdapter;
import com.belrario.finance.R;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.widget.commonUpload.entity.UploadFile;

import java.util.List;

public class ShopHtPicAdapter extends BaseAdapter<UploadFile> {
    private Context mContext;
    private DelListener onClickListener;
    /**
     * Built once in the constructor and used for every load, including the add icon, so all cells
     * share the same placeholder and error drawable.
     */
    private RequestOptions requestOptions;
    /**
     * Default only; the constructor always overwrites it, and values of zero or below act as 5
     * wherever the cap is read.
     */
    private int maxNum = 5;

    public ShopHtPicAdapter(Context mContext, List<UploadFile> mList, DelListener onClickListener, int maxNum) {
        this.mContext = mContext;
        this.mList = mList;
        this.onClickListener = onClickListener;
        this.maxNum = maxNum;
        requestOptions = new RequestOptions()
                .placeholder(R.drawable.default_house_img)
                .error(R.drawable.default_house_img)
                .centerCrop()
                .fitCenter();
    }

    @Override
    public int getCount() {


        int max = maxNum;
        if (max <= 0) {
            max = 5;
        }
        // Example: maxNum 3 with 2 files gives 3 cells, the last being the add cell; with 3 files
        // it gives 3 cells and no add cell.
        if (mList.size() >= max) {
            return mList.size();
        } else {
            return mList.size() + 1;
        }
    }



    @Override
    public Object getItem(int position) {
        // Only valid below mList.size(); the add cell's position equals the list size and must not
        // be passed here.
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = new ViewHolder();
        // convertView is ignored and a fresh view is inflated on each call, so no visibility or
        // image state carries over from another cell.
        convertView = LayoutInflater.from(mContext).inflate(R.layout.basic_item_upload_image, null);

        holder.img = convertView.findViewById(R.id.iv_photo);
        holder.del = convertView.findViewById(R.id.iv_del);

        convertView.setTag(holder);

        if (position < mList.size()) {
            //判断当前position是否小于已有图片数目
            UploadFile uploadFile = mList.get(position);
            holder.del.setVisibility(View.VISIBLE);

            // A non-empty local path takes precedence; only files without one load from their URL.
            String imgUrl = TextUtils.isEmpty(uploadFile.getFilePath()) ? uploadFile.getFileUrl() : uploadFile.getFilePath();
            Glide.with(mContext)
                    .load(imgUrl)
                    .apply(requestOptions)
                    .into(holder.img);
        } else {
            // Same cap rule as getCount, so both agree on whether an add cell exists.
            int max = maxNum;
            if (max <= 0) {
                max = 5;
            }
            if (mList.size() == max) {
                //已达到最大数目时不显示加号
                holder.del.setVisibility(View.GONE);
                holder.img.setVisibility(View.GONE);
            } else {
                holder.del.setVisibility(View.GONE);
                Glide.with(mContext)
                        .load(R.mipmap.basic_add_pic)
                        .apply(requestOptions)
                        .into(holder.img);
            }
        }

        // Set on every cell, but the add cell hides this icon with GONE, so it only fires for
        // image cells, where position is an index into mList.
        holder.del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                if (onClickListener != null) {
                    onClickListener.deleteListener(position);
                }
            }
        });
        return convertView;
    }

    //接口回调，实现点击删除按钮监听
    public interface DelListener {
        void deleteListener(int position);
    }

    class ViewHolder {
        private ImageView img;
        private ImageView del;
    }

    /**
     * Does not refresh the view; getCount and getView use the new cap the next time they are
     * called.
     */
    public void setMaxNum(int maxNum) {
        this.maxNum = maxNum;
    }
}
