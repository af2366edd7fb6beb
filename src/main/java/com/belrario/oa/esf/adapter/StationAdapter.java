/*
 * Lists Station items under a fixed 不限 first row, so row p shows dataList entry p − 1, and colours
 * the row at selectItem as selected. Colours are looked up on every bind, and setSelectItem
 * doesn't redraw, so the caller does.
 */
package com.belrario.oa.esf.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrario.entity.Station;
import com.belrario.oa.R;
import com.belrario.oa.adapter.BaseListAdapter;
import com.belrario.oa.adapter.ViewHolder;

import java.util.List;

public class StationAdapter extends BaseListAdapter<Station> {

    private int selectItem = 0;

    public StationAdapter(Context context, List<Station> list) {
        super(context, list);
    }

    @Override
    public int getCount() {
        // Always one more than the data, e.g. 5 stations give 6 rows; with no list only the header
        // shows.
        return dataList != null ? dataList.size() + 1 : 1;
    }

    @Override
    public View getConvertView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_house_select, null);
        }

        TextView titleV = ViewHolder.get(convertView, R.id.title);
        if (position == selectItem) {
            titleV.setTextColor(mContext.getResources().getColor(R.color.text_select_bg));
        } else {
            titleV.setTextColor(mContext.getResources().getColor(R.color.text_select));
        }
        titleV.setText(position == 0 ? "不限" : dataList.get(position - 1).getName());

        return convertView;
    }

    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
    }
}
