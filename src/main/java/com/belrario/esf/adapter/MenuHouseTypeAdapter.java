/*
 * Feeds a drop-down list of plain strings, one text row per string. One row is highlighted by
 * index, starting with the first. setSelectPostion moves the highlight by storing the index and
 * redrawing the list.
 */
package com.belrario.esf.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrario.adapter.BaseAdapter;
import com.belrario.basicui.R;

public class MenuHouseTypeAdapter extends BaseAdapter<String> {
    private LayoutInflater inflater;
    private Context context;
    /**
     * 0 means the first string is highlighted before any choice is made.
     */
    private int selectPostion = 0;

    public MenuHouseTypeAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
    }


    @Override
    public int getCount() {
        // With no list set, the drop-down shows zero rows.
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
        // Returns the position as the id, so ids are not stable across list changes.
        return position;
    }

    public void setSelectPostion(int selectPostion) {
        this.selectPostion = selectPostion;
        // getView decides each row's colour, so the list must redraw for the new index to show.
        notifyDataSetChanged();
    }


    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // 目录项的View
        View groupItem;
        groupItem = inflater.inflate(
                R.layout.view_drop_down_item, null);
        // 目录名
        TextView textView = groupItem.findViewById(R.id.title);
        // Each string is shown exactly as stored, with no conversion.
        textView.setText(mList.get(position));
        // Only the matching index receives the highlight colour.
        if (selectPostion == position) {
            textView.setTextColor(Color.parseColor("#E03236"));
        } else {
            textView.setTextColor(Color.parseColor("#666666"));
        }
        return groupItem;
    }
}
