/*
 * Feeds a grid with a fixed set of operations, each drawn as an icon and a label. The labels and
 * icons are parallel arrays: getCount uses the label count, and getView reads both arrays at the
 * same index. getItem and getItemId return placeholder values.
 */
package com.belrario.oa.client.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrario.oa.R;
import com.belrario.oa.adapter.ViewHolder;

/**
 * 客户操作模块adapter
 */
public class ClientOperationAdapter extends BaseAdapter {
    String[] operations = {"发起合作", "录带看"};
    /**
     * Must have at least as many entries as operations, because getView indexes both arrays with
     * the same position.
     */
    int[] drawables = {R.mipmap.house_details_house_owner1, R.mipmap.house_details_house_owner1};
    LayoutInflater mLayoutInflater;

    public ClientOperationAdapter(Context context) {
        mLayoutInflater = LayoutInflater.from(context);
    }
    @Override
    public int getCount() {
        return operations.length;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Reuses the recycled view when one is passed in, and inflates the grid cell layout only
        // when none is.
        if (view==null){
            view=mLayoutInflater.inflate(R.layout.item_girdview_house_details, viewGroup, false);
        }
        ImageView imageView = ViewHolder.get(view, R.id.imgIcon);
        TextView textView=ViewHolder.get(view,R.id.tvText);
        imageView.setImageResource(drawables[i]);
        textView.setText(operations[i]);
        return view;

    }
}
