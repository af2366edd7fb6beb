/*
 * Shows a drop-down list of strings and marks one chosen row with red text and a visible check
 * image. setSelectItem stores the chosen index, and getConvertView compares each position with it.
 * The starting value -1 matches no row, so nothing is marked until an index is set. setSelectItem
 * does not redraw the list itself.
 */
package com.belrario.oa.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrario.oa.R;

import java.util.List;

/**
 * 下拉列表的adapter
 */

public class DateTypeSelectAdapter extends BaseListAdapter<String> {
    private int selectItem=-1;



    public DateTypeSelectAdapter(Context context, List<String> dataList) {
        super(context, dataList);
    }

    @Override
    public int getCount() {
        // A null list gives zero rows instead of failing.
        return dataList==null?0:dataList.size();
    }


    @Override
    public View getConvertView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.datetype_item, null);
        }
        TextView title=convertView.findViewById(R.id.title);
        ImageView select_image=convertView.findViewById(R.id.image_select);
        title.setText(dataList.get(position));
        // Both branches set the color and the image visibility, because a reused row may still
        // show the marked style.
        if(position==selectItem){
            title.setTextColor(Color.parseColor("#E03026"));
            select_image.setVisibility(View.VISIBLE);
        }else{
            title.setTextColor(Color.parseColor("#000000"));
            select_image.setVisibility(View.GONE);
        }
        return convertView;
    }


    public void setSelectItem(int position) {
        selectItem = position;
    }

}
