package com.belrario.oa.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrario.entity.City;

import java.util.ArrayList;
import java.util.List;

/**
 * Cities found by the city search, one name a row.
 */
public class SelectCitySearchAdapter extends BaseAdapter {
    private final Context context;
    private List<City> list;

    public SelectCitySearchAdapter(Context context, List<City> list) {
        this.context = context;
        this.list = list == null ? new ArrayList<City>() : list;
    }

    public void updateListView(List<City> list) {
        this.list = list == null ? new ArrayList<City>() : list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public City getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        TextView name = (TextView) convertView.findViewById(android.R.id.text1);
        name.setText(list.get(position).getName());
        return convertView;
    }
}
