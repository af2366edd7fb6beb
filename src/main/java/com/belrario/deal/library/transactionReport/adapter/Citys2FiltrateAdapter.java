/*
 * Adapts a list of City objects to single-line rows of names, always leaving the last city out of
 * the visible count.
 */
package com.belrario.deal.library.transactionReport.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrario.deal.library.R;
import com.belrario.deal.library.base.adapter.ViewHolder;
import com.belrario.entity.City;

import java.util.List;

public class Citys2FiltrateAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<City> cityAreas;
    private int selectPostion = -1;
    private int type;

    public Citys2FiltrateAdapter(Context context,
            List<City> cityAreas) {
        inflater = LayoutInflater.from(context);

        this.context = context;

        this.cityAreas = cityAreas;
    }

    public Citys2FiltrateAdapter(Context context,
            List<City> cityAreas, int type) {

        this.type = type;
        inflater = LayoutInflater.from(context);

        this.context = context;

        this.cityAreas = cityAreas;
    }

    public void setSelectPostion(int selectPostion) {
        this.selectPostion = selectPostion;
    }

    @Override
    public int getCount() {
        // Reports one row fewer than there are cities, floored at zero: five cities show the first
        // four, and a list of one or none shows nothing. getView therefore never reaches the last
        // element.
        return cityAreas == null ? 0 : Math.max(0, cityAreas.size() - 1);
    }

    @Override
    public Object getItem(int position) {
        return cityAreas.get(position);
    }

    @Override
    public long getItemId(int id) {
        return id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;


        if (v == null) {

            // Reuses a recycled view when one is given. Otherwise it inflates against the parent
            // without attaching, so the row layout's parameters apply.
            v = inflater.inflate(R.layout.item_area_select_deallib, parent, false);
        }

        TextView tv = (TextView) ViewHolder.get(v, android.R.id.text1);

        City city = cityAreas.get(position);


        tv.setText(city.getName());


        return v;
    }

}
