/*
 * Grid adapter that shows ready-made video thumbnail bitmaps, one per position. images and
 * bitmapArrayList are read at the same index, so both need an entry for every shown position. A
 * cell is inflated only when no recycled view is passed in. Otherwise the GridHolder stored in its
 * tag is reused.
 */
package com.belrario.esf.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.belrario.adapter.BaseAdapter;
import com.belrario.esf.R;

import java.util.List;

/**
 * Describe：视频缩略图
 */
public class VideoThumbAdapter extends BaseAdapter {
    private Context context;
    private List<String> images;
    private List<Bitmap> bitmapArrayList;

    public VideoThumbAdapter(List<String> images, List<Bitmap> bitmapArrayList, Context context) {
        this.images = images;
        this.bitmapArrayList = bitmapArrayList;
        this.context = context;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        GridHolder holder;
        if (view == null) {
            view = View.inflate(context, R.layout.item_esf_gridview_photo, null);
            holder = new GridHolder();
            holder.iv = (ImageView) view.findViewById(R.id.iv);
            view.setTag(holder);
        } else {
            holder = (GridHolder) view.getTag();
        }
        String url = images.get(i);
        Bitmap bitmap = bitmapArrayList.get(i);

        // The bitmap is set on every bind, so a reused cell never keeps the previous position's
        // image.
        holder.iv.setImageBitmap(bitmap);
        return view;
    }

    class GridHolder {
        ImageView iv;
    }
}
