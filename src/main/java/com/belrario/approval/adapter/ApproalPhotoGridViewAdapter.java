/*
 * Builds grid cells for a photo list, picking per entry type among an add-photo tile, a photo with
 * a delete icon, and a view-only photo. Both photo types load through the shared ImageLoader at a
 * 75dp square target size. http and https URLs are passed through as they are, while any other
 * value is treated as a local file path.
 */
package com.belrario.approval.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.ImageView;

import com.belrario.adapter.BaseAdapter;
import com.belrario.approval.R;
import com.belrario.approval.entity.BaseInfoPhotoGridViewEntity;
import com.belrario.utils.DensityUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;

/**
 * 图片网格适配器
 */
public class ApproalPhotoGridViewAdapter extends BaseAdapter<BaseInfoPhotoGridViewEntity> {
    private Context mContext;
    private ImageLoader mImageLoader;

    public ApproalPhotoGridViewAdapter(Context context) {
        mContext = context;
        mImageLoader = ImageLoader.getInstance();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseInfoPhotoGridViewEntity data = mList.get(position);

        // A new cell is inflated on every call and convertView is ignored, so no delete-icon
        // visibility or image carries over between positions. Types other than 0, 1 and 2 keep the
        // layout's defaults.
        convertView = View.inflate(mContext, R.layout.item_base_info_gridview_list, null);

        ImageView ivPhoto = (ImageView) convertView.findViewById(R.id.iv_photo);
        ImageView ivDelte = (ImageView) convertView.findViewById(R.id.iv_del);

        // 0：添加按钮，1：可删除的图片，2：仅展示的图片
        if (data.getType() == 0) {
            ivDelte.setVisibility(View.GONE);
            ivPhoto.setImageResource(R.mipmap.ic_select_add_photo);
        } else if (data.getType() == 1) {
            ivDelte.setVisibility(View.VISIBLE);
            // 75dp is converted to pixels for the current screen density and passed as the decode
            // target size.
            ImageSize size = new ImageSize(DensityUtil.dip2px(mContext, 75), DensityUtil.dip2px(mContext, 75));
            if (URLUtil.isHttpUrl(data.getUrl()) || URLUtil.isHttpsUrl(data.getUrl())) {
                mImageLoader.displayImage(data.getUrl(), ivPhoto, size);
            } else {
                mImageLoader.displayImage(String.format("file://%s", data.getUrl()), ivPhoto, size);
            }
        }else if (data.getType() == 2) {
            ivDelte.setVisibility(View.GONE);
            ImageSize size = new ImageSize(DensityUtil.dip2px(mContext, 75), DensityUtil.dip2px(mContext, 75));
            if (URLUtil.isHttpUrl(data.getUrl()) || URLUtil.isHttpsUrl(data.getUrl())) {
                mImageLoader.displayImage(data.getUrl(), ivPhoto, size);
            } else {
                mImageLoader.displayImage(String.format("file://%s", data.getUrl()), ivPhoto, size);
            }
        }

        return convertView;
    }
}
