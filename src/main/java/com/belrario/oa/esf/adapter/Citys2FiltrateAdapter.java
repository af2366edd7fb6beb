/*
 * Gives a list adapter over a list of City objects that shows only each city's name. The last
 * entry in the list is never shown, because getCount returns size minus one.
 */
package com.belrario.oa.esf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrario.entity.City;
import com.belrario.oa.R;
import com.belrario.oa.adapter.ViewHolder;

import java.util.List;

/**
 * 房源筛选区域市
 */
public class Citys2FiltrateAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<City> cityAreas;
    /**
     * Starts at -1 and can be changed by setSelectPostion, but getView never reads it.
     */
    private int selectPostion = -1;
    private int type;

    public Citys2FiltrateAdapter(Context context, List<City> cityAreas) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.cityAreas = cityAreas;
    }

    public Citys2FiltrateAdapter(Context context, List<City> cityAreas, int type) {
        this.type = type;
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.cityAreas = cityAreas;
    }

    public void setSelectPostion(int selectPostion) {
        this.selectPostion = selectPostion;
    }

    @Override
    public int getCount() {
        // Null or empty gives 0 rows; otherwise one fewer than the list size. For example, 5
        // cities give rows 0 to 3, and the fifth city is never drawn.
        return cityAreas == null || cityAreas.isEmpty() ? 0 : cityAreas.size() - 1;
    }

    @Override
    public Object getItem(int position) {
        return cityAreas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflating with the parent and false keeps the parent's layout params without
            // attaching the view twice.
            convertView = inflater.inflate(R.layout.item_area_select, parent, false);
        }
        // The item_area_select layout must contain a TextView with the id android.R.id.text1.
        TextView tvName = (TextView) ViewHolder.get(convertView, android.R.id.text1);
        tvName.setText(cityAreas.get(position).getName());
        return convertView;
    }
}
