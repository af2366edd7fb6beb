/*
 * Lists cities and highlights every row whose code equals cityCode, not the stored selectItem.
 * Changing the highlighted city means calling setCityCode and then refreshing the list.
 */
package com.belrario.oa.esf.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrario.entity.City;
import com.belrario.oa.R;
import com.belrario.oa.adapter.BaseListAdapter;
import com.belrario.oa.adapter.ViewHolder;

import java.util.List;

public class CityListAdapter extends BaseListAdapter<City> {
    private int selectItem = 0;
    private String cityCode;

    public CityListAdapter(Context context, List<City> dataList, String cityCode) {
        super(context, dataList);
        // cityCode must be non-null, because getConvertView calls equals on it for each row.
        this.cityCode = cityCode;
    }

    @Override
    public int getCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public View getConvertView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_house_select, null);
        }
        TextView title = ViewHolder.get(convertView, R.id.title);
        City temp = dataList.get(position);
        // Matching by code can highlight more than one row if several cities share a code.
        if (cityCode.equals(temp.getCode())) {
            title.setTextColor(mContext.getResources().getColor(R.color.text_select_bg));
        } else {
            title.setTextColor(mContext.getResources().getColor(R.color.text_select));
        }
        title.setText(dataList.get(position).getName());
        return convertView;
    }


    /**
     * selectItem is only stored and returned here; drawing never reads it.
     */
    public int getSelectItem() {
        return selectItem;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
    }

}
