/*
 * Shows the photos of a recommendation detail as grid cells, each loaded at 75 dp square through
 * the shared ImageLoader. It uses the edit screen's cell layout but sets the delete button to
 * GONE. Remote http(s) URLs load directly, and any other value is treated as a local file path.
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
import com.belrario.jjsshop.entity.RecommendDetailsEntity;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.utils.DensityUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;

public class RecommendDetailsPhotoGridViewAdapter extends BaseAdapter<RecommendDetailsEntity.PicListBean> {
    private ImageLoader mImageLoader;

    public RecommendDetailsPhotoGridViewAdapter(Context context) {
        mContext = context;
        mImageLoader = ImageLoader.getInstance();
    }

    private Context mContext;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final RecommendDetailsEntity.PicListBean entity = mList.get(position);
        // Each call inflates a new cell instead of reusing convertView, so the listener below
        // always captures this call's position and entity.
        convertView = View.inflate(mContext, R.layout.item_recommend_edit_gridview_list, null);
        ImageView imageView = (ImageView) convertView.findViewById(R.id.item_recommend_gridview_img_photo);
        ImageView img_delete = (ImageView) convertView.findViewById(R.id.item_recommend_gridview_img_delete);
        // The handler passes the view to DSAgent, calls remove with this position and hands the
        // URL back to the host, which must be a RecommendEditActivity or the cast throws.
        img_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                remove(position);
                ((RecommendEditActivity) mContext).setGridViewAdd(entity.getUrl());
            }
        });
        img_delete.setVisibility(View.GONE);
        ImageSize imageSize = new ImageSize(DensityUtil.dip2px(mContext, 75), DensityUtil.dip2px(mContext, 75));
        if (URLUtil.isHttpUrl(entity.getUrl()) || URLUtil.isHttpsUrl(entity.getUrl())) {
            mImageLoader.displayImage(entity.getUrl(), imageView, imageSize);
        } else {
            mImageLoader.displayImage(String.format("file://%s", entity.getUrl()), imageView, imageSize);
        }
        return convertView;
    }
}
