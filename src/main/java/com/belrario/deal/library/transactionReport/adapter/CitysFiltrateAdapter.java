/*
 * Adapts a list of City objects to rows of names, showing every city and labelling one with no
 * name as 不限.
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
import com.belrario.utils.StringUtils;

import java.util.List;

public class CitysFiltrateAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<City> cityAreas;
    private int selectPostion = -1;
    private int type;

    public CitysFiltrateAdapter(Context context,
                                List<City> cityAreas) {
        inflater = LayoutInflater.from(context);

        this.context = context;

        this.cityAreas = cityAreas;
    }

    public void setSelectPostion(int selectPostion) {
        this.selectPostion = selectPostion;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows rather than failing. getItem and getView still expect a
        // non-null list once the count is positive.
        return cityAreas == null ? 0 : cityAreas.size();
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

            // Reuses a recycled row when given one. Otherwise it inflates with the parent for
            // layout parameters but without attaching.
            v = inflater.inflate(R.layout.item_area_select_deallib, parent, false);

        }

        TextView tv = (TextView) ViewHolder.get(v, android.R.id.text1);

        City city = cityAreas.get(position);

        String name = city.getName();
        // An empty or null name is shown as 不限, so that entry reads as the unrestricted choice
        // rather than as a blank row.
        if (StringUtils.isEmpty(name)) {
            name = "不限";
        }

        tv.setText(name);

        return v;
    }

}
