/*
 * Lists cities for picking, with an extra "不限" row at position 0 followed by one row per city, so
 * list position p shows city p-1. The first row is highlighted by a stored index, while city rows
 * are highlighted by matching their code against a stored city code. The setter for either value
 * redraws the list.
 */
package com.belrario.oa.xf.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrario.entity.City;
import com.belrario.oa.R;
import com.belrario.oa.adapter.BaseListAdapter;
import com.belrario.oa.adapter.ViewHolder;

import java.util.List;

public class XfCityListAdapter extends BaseListAdapter<City> {
    /**
     * -1 leaves the "不限" row unhighlighted until an index is set; only position 0 is ever compared
     * against this value.
     */
    private int selectItem = -1;
    private String cityCode;

    public XfCityListAdapter(Context context, List<City> dataList,String code) {
        super(context, dataList);
        cityCode =code;
    }

    /**
     * 首项为“不限”，其后为城市列表
     */
    @Override
    public int getCount() {
        // Example: three cities give a count of 4; a null list still yields 1 for the "不限" row.
        return null != dataList ? dataList.size() + 1 : 1;
    }

    @Override
    public View getConvertView(int position, View convertView, ViewGroup parent) {
        if (null == convertView) {
            convertView = mInflater.inflate(R.layout.item_city_select_xf, null);
        }
        TextView title = ViewHolder.get(convertView, R.id.title);
        if (position == 0) {
            if (position == selectItem) {
                title.setTextColor(mContext.getResources().getColor(R.color.C1_blue));
            } else {
                title.setTextColor(mContext.getResources().getColor(R.color.C4_7E7E7E));
            }
            title.setText("不限");
        } else {
            // Shift by one to skip the "不限" row, e.g. position 2 reads city index 1.
            City city = dataList.get(position - 1);
            if (cityCode.equals(city.getCode())) {
                title.setTextColor(mContext.getResources().getColor(R.color.C1_blue));
            } else {
                title.setTextColor(mContext.getResources().getColor(R.color.C4_7E7E7E));
            }
            title.setText(dataList.get(position - 1).getName());
        }
        return convertView;
    }

    public int getSelectItem() {
        return selectItem;
    }


    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
        notifyDataSetChanged();
    }

    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
        notifyDataSetChanged();
    }
}
