/*
 * Supplies City entries to an Android list view as one text row per city. Each row shows the
 * city's name, or a fixed placeholder label when the name is null or blank. Rows are inflated once
 * and then reused, with the text view found through ViewHolder lookups.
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
import com.belrario.oa.utils.StringUtil;

import java.util.List;

public class CitysFiltrateAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<City> cityAreas;
    private int selectPostion = -1;
    private Context context;

    private int type;

    public CitysFiltrateAdapter(Context context, List<City> city) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.cityAreas = city;
    }

    public void setSelectPostion(int selectPostion) {
        this.selectPostion = selectPostion;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so the adapter can be built before its data arrives.
        return cityAreas == null ? 0 : cityAreas.size();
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflating against the parent with attachToRoot false keeps the parent's layout
            // params and leaves attaching the row to the list.
            convertView = inflater.inflate(R.layout.item_area_select, parent, false);
        }
        TextView textView = ViewHolder.get(convertView, android.R.id.text1);
        String areaName = cityAreas.get(position).getName();
        // A null or blank name falls back to the placeholder, so an unnamed entry still shows a
        // readable row.
        areaName = StringUtil.nullOrBlank(areaName) ? "不限" :
                areaName;
        textView.setText(areaName);
        return convertView;
    }

}
