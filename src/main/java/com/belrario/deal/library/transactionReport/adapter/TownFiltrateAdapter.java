/*
 * Lists the sub-cities of one City, picked from cityAreas by the index selectId, as one text row
 * each; an empty name is shown as "不限". getCount, getItem and getView all read
 * cityAreas.get(selectId).getSubCities(), so selectId must be a valid index whenever cityAreas is
 * non-empty.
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

public class TownFiltrateAdapter extends BaseAdapter {

    private Context context;

    private LayoutInflater inflater;
    private int selectPostion = -1;
    /**
     * Index into cityAreas of the city whose sub-cities are listed; it is set only by the
     * constructors.
     */
    private int selectId;
    private List<City> cityAreas;

    private int type;
    public TownFiltrateAdapter(Context context,List<City> cityAreas,int selectId){
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.cityAreas = cityAreas;
        this.selectId = selectId;
    }
    public TownFiltrateAdapter(Context context,List<City> cityAreas,int selectId , int type){
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.cityAreas = cityAreas;
        this.selectId = selectId;
        this.type = type;
    }

    public void setSelectPostion(int selectPostion){
        this.selectPostion = selectPostion;
    }


    @Override
    public int getCount() {
        // A null or empty cityAreas yields no rows. Otherwise the count is the selected city's
        // sub-city count, so 5 sub-cities give 5 rows.
        if (cityAreas != null && cityAreas.size() != 0){
        return cityAreas.get(selectId).getSubCities().size();
    }else{
        return 0;
    }
    }

    @Override
    public Object getItem(int position) {
        return cityAreas.get(selectId).getSubCities().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // The row is inflated against parent without attaching it; recycled views keep their
        // layout and are only refilled below.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_area_select_deallib, parent , false);
        }
        // Looks up the android.R.id.text1 view through the shared ViewHolder.get helper.
        TextView textView = (TextView) ViewHolder.get(convertView, android.R.id.text1);
        String townName = cityAreas.get(selectId).getSubCities().get(position).getName();
        // A name that StringUtils.isEmpty treats as empty is shown as "不限" instead of a blank row.
        textView.setText(StringUtils.isEmpty(townName) ? "不限" : townName);
        return convertView;
    }
}
