/*
 * Lists cities under an extra "所有城市" row at position 0, so each adapter position is one more than
 * its index in mList. setSelectItem records the chosen adapter position and redraws, and getView
 * colours the text and background of that row differently from the rest.
 */
package com.belrario.oa.constomer.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrario.adapter.BaseAdapter;
import com.belrario.adapter.ViewHolder;
import com.belrario.entity.City;
import com.belrario.oa.constomer.R;

import java.util.List;

/**
 * 城市选择列表，首项为"所有城市"
 */
public class CustomerCityListAdapter extends BaseAdapter<City> {
    int text_select_bg;
    int text_select;
    int layout_select_bg;
    int layout_unselect_bg;
    public CustomerCityListAdapter(Context context, List<City> list) {
        this.mList = list;
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
        text_select_bg=context.getResources().getColor(R.color.C1_red);
        text_select=Color.parseColor("#666666");
        layout_select_bg=context.getResources().getColor(R.color.white);
        layout_unselect_bg=Color.parseColor("#F5F5F7");
    }

    @Override
    public int getCount() {
        // A null list still yields one row, the "所有城市" header.
        return mList != null ? mList.size()+1: 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_city_select_customer, null);
        }
        TextView title=ViewHolder.get(convertView, R.id.title);
        // selectItem counts the header, so setSelectItem(0) marks "所有城市" and setSelectItem(3)
        // marks mList.get(2).
        title.setTextColor(position==selectItem?text_select_bg:text_select);
        if (position==0) {
        	title.setText("所有城市");
        }else {
        	title.setText(mList.get(position-1).getName());
        }
        RelativeLayout layout=ViewHolder.get(convertView, R.id.layout);
        layout.setBackgroundColor(position==selectItem?layout_select_bg:layout_unselect_bg);
        return convertView;
    }


    /**
     * -1 matches no position, so no row is highlighted until a selection is set.
     */
    private int selectItem = -1;

    public int getSelectItem() {
        return selectItem;
    }

    /**
     * Redraws every row so the old selection loses its colours and the new one gains them.
     */
    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
        this.notifyDataSetChanged();
    }

}
