/*
 * Drives the photo grid on the recommendation edit screen, where each entity is either the
 * add-photo cell (type 0) or a chosen photo (type 1). Photo cells load their image at 75 dp square
 * through the shared ImageLoader and show a delete button. Tapping the button calls remove for
 * that position and returns the URL to RecommendEditActivity through setGridViewAdd.
 */
package com.belrario.jjsshop.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.ImageView;

import com.belrario.adapter.BaseAdapter;
import com.belrario.jjsshop.R;
import com.belrario.jjsshop.activity.RecommendEditActivity;
import com.belrario.jjsshop.entity.RecommendEditPhotoGridViewEntity;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.utils.DensityUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;

public class RecommendEditPhotoGridViewAdapter extends BaseAdapter<RecommendEditPhotoGridViewEntity> {
    private ImageLoader mImageLoader;

    public RecommendEditPhotoGridViewAdapter(Context context) {
        mContext = context;
        mImageLoader = ImageLoader.getInstance();
    }

    private Context mContext;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final RecommendEditPhotoGridViewEntity entity = mList.get(position);
        // A new cell is inflated on every call, so visibility and image never carry over from
        // another item, and the listener captures this call's position and entity.
        convertView = View.inflate(mContext, R.layout.item_recommend_edit_gridview_list, null);
        ImageView imageView = (ImageView) convertView.findViewById(R.id.item_recommend_gridview_img_photo);
        ImageView img_delete = (ImageView) convertView.findViewById(R.id.item_recommend_gridview_img_delete);
        img_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // The host context is cast to RecommendEditActivity, so a click throws
                // ClassCastException if the adapter was built with any other context.
                remove(position);
                ((RecommendEditActivity) mContext).setGridViewAdd(entity.getUrl());
            }
        });
        // Type 0 shows the static add icon without a delete button. Any type other than 0 or 1
        // leaves the freshly inflated layout's defaults.
        if (entity.getType() == 0) {
            img_delete.setVisibility(View.GONE);
            imageView.setImageResource(R.mipmap.ic_select_add_photo);
        } else if (entity.getType() == 1) {
            img_delete.setVisibility(View.VISIBLE);
            ImageSize imageSize = new ImageSize(DensityUtil.dip2px(mContext, 75), DensityUtil.dip2px(mContext, 75));
            if (URLUtil.isHttpUrl(entity.getUrl()) || URLUtil.isHttpsUrl(entity.getUrl())) {
                mImageLoader.displayImage(entity.getUrl(), imageView, imageSize);
            } else {
                mImageLoader.displayImage(String.format("file://%s", entity.getUrl()), imageView, imageSize);
            }
        }

        return convertView;
    }
}
