package com.belrario.oa.widget.draggridview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.List;

/**
 * Shows the image under "item_image" of each map. The list is the caller's own, so reordering it
 * and calling notifyDataSetChanged redraws the grid in the new order.
 */
public class DragAdapter extends BaseAdapter {
    private final Context context;
    private final List<HashMap<String, Object>> list;

    public DragAdapter(Context context, List<HashMap<String, Object>> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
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
            int height = (int) (80 * context.getResources().getDisplayMetrics().density);
            imageView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        imageView.setVisibility(View.VISIBLE);
        Object url = list.get(position).get("item_image");
        ImageLoader.getInstance().displayImage(url == null ? null : url.toString(), imageView);
        return imageView;
    }
}
