/*
 * Feeds a multi-select drop-down of DictItems, where each row has a checkbox image and a title.
 * map holds the live checked state per position and submap holds the last saved copy. setData
 * resets both maps to unchecked and must run before rows are drawn, because getView reads map.
 * Tapping a row flips its entry in map. getMap saves a copy of map into submap and returns that
 * copy, and refsh discards unsaved taps by restoring map from submap.
 */
package com.belrario.esf.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrario.adapter.BaseAdapter;
import com.belrario.entity.DictItems;
import com.belrario.esf.R;
import com.belrario.mobile.datastatistics.DSAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MenuHuxingAdapter extends BaseAdapter<DictItems> {
    private LayoutInflater inflater;
    private Context context;
    /**
     * Both maps are keyed by row position; map changes on each tap and submap changes only in
     * setData and getMap.
     */
    private Map<Integer, Boolean> map, submap;

    public MenuHuxingAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
    }


    @Override
    public void setData(List<DictItems> list) {
        // A null list is ignored, leaving the previous data and check states in place.
        if (list == null) {
            return;
        }
        mList = list;
        map = new HashMap<>();
        submap = new HashMap<>();
        int num = mList == null ? 0 : mList.size();
        // Every position starts unchecked in both maps; for example, three items give {0:false,
        // 1:false, 2:false} twice.
        for (int i = 0; i < num; i++) {
            map.put(i, false);
            submap.put(i, false);
        }
        notifyDataSetChanged();
    }

    public void refsh() {
        map = new HashMap<>();
        // Replaces the live state with the last saved snapshot. If a row was tapped after getMap,
        // that tap is undone when the list redraws.
        map.putAll(submap);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (mList == null) {
            return 0;
        }
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public Map<Integer, Boolean> getMap() {
        // The returned map is the new submap itself, so changes the caller makes to it also change
        // what refsh later restores.
        submap = new HashMap<>();
        submap.putAll(map);
        return submap;
    }


    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        // 目录项的View
        View groupItem;
        // This layout carries the checkbox image as well as the title.
        groupItem = inflater.inflate(
                R.layout.view_drop_down_chex_item, null);
        final TextView title = groupItem.findViewById(R.id.title);
        final ImageView checkBox = groupItem.findViewById(R.id.checkBox);
        // Checked rows show the selected image and highlight colour, and unchecked rows show the
        // unselected image and normal colour.
        if (map.get(position)) {
            checkBox.setImageResource(R.mipmap.chex_box_select);
            title.setTextColor(Color.parseColor("#E03236"));
        } else {
            checkBox.setImageResource(R.mipmap.chex_box_unselect);
            title.setTextColor(Color.parseColor("#666666"));
        }
        title.setText(mList.get(position).getName());
        // The tap repaints this row's views directly, without notifyDataSetChanged, and then flips
        // the stored flag. Tapping row 2 twice takes map.get(2) from false to true and back to
        // false.
        groupItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                if (map.get(position)) {
                    checkBox.setImageResource(R.mipmap.chex_box_unselect);
                    title.setTextColor(Color.parseColor("#666666"));
                } else {
                    checkBox.setImageResource(R.mipmap.chex_box_select);
                    title.setTextColor(Color.parseColor("#E03236"));
                }
                map.put(position, !map.get(position));
            }
        });

        return groupItem;
    }
}
