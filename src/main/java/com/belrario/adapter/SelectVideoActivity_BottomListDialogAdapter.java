/*
 * Lists groups of videos from a map, one row per key, showing the key, the group's video count and
 * the first video's frame as a cover loaded with Glide. Rows are addressed by the key's position
 * in the map's key-set order. getItem and getView both compute it the same way, so the map's
 * iteration order decides the row order.
 */
package com.belrario.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.belrario.common.R;
import com.belrario.entity.VideoEntity;

import java.io.File;
import java.util.List;
import java.util.Map;

public class SelectVideoActivity_BottomListDialogAdapter extends android.widget.BaseAdapter {
    Map<String, List<VideoEntity>> AllList;
    private Context context;
    private int selected = 0;

    public Map<String, List<VideoEntity>> getAllList() {
        return AllList;
    }

    /**
     * Replaces the map without notifyDataSetChanged, so the caller must refresh the list.
     */
    public void setAllList(Map<String, List<VideoEntity>> allList) {
        AllList = allList;
    }

    public void setSelected(int selected) {
        this.selected = selected;
        notifyDataSetChanged();
    }

    public SelectVideoActivity_BottomListDialogAdapter(Context context, Map<String, List<VideoEntity>> allList) {
        this.context = context;
        this.AllList = allList;
    }

    @Override
    public int getCount() {
        return AllList.size();
    }

    @Override
    public Object getItem(int position) {
        // Builds the key array on each call; for a map with keys A and B in that order, position 1
        // returns B's list.
        return AllList.get(AllList.keySet().toArray()[position]);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(this.context).inflate(R.layout.adapter_select_photo_dialog_item, parent, false);
        }
        ImageView img1 = (ImageView) view.findViewById(R.id.img1);
        TextView text1 = (TextView) view.findViewById(R.id.text1);
        TextView text2 = (TextView) view.findViewById(R.id.text2);
        String key = (String) AllList.keySet().toArray()[position];
        // 以该分组的第一个视频作为封面
        if (AllList.get(key) != null && AllList.get(key).size() > 0) {

            Glide.with(context).asBitmap().load(Uri.fromFile(new File(AllList.get(key).get(0).getPath()))).into(img1);
        } else {
            // Clearing matters for recycled rows, which would otherwise keep the previous group's
            // cover.
            Glide.with(context).clear(img1);
        }
        text1.setText(key);
        text2.setText(AllList.get(key).size() + "");
        return view;
    }


}
