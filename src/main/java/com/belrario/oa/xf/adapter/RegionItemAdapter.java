/*
 * Shows a list of cities with one extra fixed "不限" row in front, and highlights at most one row.
 * Positions are shifted by one against dataList: position 0 is the fixed row and position n shows
 * dataList.get(n - 1), which is why getCount adds one. The selection is a position in that same
 * shifted range, so 0 selects the fixed row and -1 selects none. setSelectItem triggers a redraw
 * so colours and the marker line follow the new choice.
 */
package com.belrario.oa.xf.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrario.entity.City;
import com.belrario.oa.R;
import com.belrario.oa.adapter.BaseListAdapter;
import com.belrario.oa.adapter.ViewHolder;

import java.util.List;

public class RegionItemAdapter extends BaseListAdapter<City> {
    private int selectItem = -1;

    public RegionItemAdapter(Context context, List<City> dataList) {
        super(context, dataList);
    }

    @Override
    public int getCount() {
        if (dataList != null) {
            return 1 + dataList.size();
        } else {
            return 1;
        }
    }

    @Override
    public View getConvertView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_house_select_xf, null);
        }

        TextView tv_title = ViewHolder.get(convertView, R.id.title);
        RelativeLayout layout = ViewHolder.get(convertView, R.id.line);

        // Both branches set the colour and the marker visibility, so a reused row never keeps the
        // highlight of the row it showed before.
        if (position == selectItem) {
            tv_title.setTextColor(mContext.getResources().getColor(R.color.C1_blue));
            layout.setVisibility(View.VISIBLE);
        } else {
            tv_title.setTextColor(mContext.getResources().getColor(R.color.C4_7E7E7E));
            layout.setVisibility(View.INVISIBLE);
        }

        if (position == 0) {
            tv_title.setText("不限");
        } else {
            tv_title.setText(dataList.get(position - 1).getName());
        }
        return convertView;
    }

    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
        notifyDataSetChanged();
    }

    public int getSelectItem() {
        return selectItem;
    }

    @Override
    public List<City> getDataList() {
        return dataList;
    }


}
