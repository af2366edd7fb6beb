package com.belrario.inspection.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.belrario.mobileoa.R;
import com.belrario.mobileoa.util.ImageOptions;
import com.belrario.mobileoa.util.JJSUtils;
import com.belrario.utils.DensityUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Square thumbnails of picture paths (server-relative or full urls) for a grid.
 */
public class GridPicAdapter extends BaseAdapter {

    private Context context;
    private String[] pics;

    public GridPicAdapter(Context context, String[] pics) {
        this.context = context;
        this.pics = pics;
    }

    @Override
    public int getCount() {
        return pics.length;
    }

    @Override
    public Object getItem(int position) {
        return pics[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView;
        if (convertView instanceof ImageView) {
            imageView = (ImageView) convertView;
        } else {
            imageView = new ImageView(context);
            int size = DensityUtil.dip2px(context, 70);
            imageView.setLayoutParams(new AbsListView.LayoutParams(size, size));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        ImageLoader.getInstance().displayImage(JJSUtils.imageUrl2(pics[position]), imageView,
                ImageOptions.getInstance().options(R.mipmap.note_no_photo, 0));
        return imageView;
    }
}
