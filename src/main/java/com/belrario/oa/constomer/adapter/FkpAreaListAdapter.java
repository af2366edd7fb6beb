/*
 * Lists City entries so the user can choose intended districts; a row's text turns blue when its
 * code is a key in countySelectMap, and black otherwise. The map is the caller's own instance,
 * stored by reference, so changes the caller makes to it show up the next time the rows are drawn.
 */
package com.belrario.oa.constomer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrario.adapter.ViewHolder;
import com.belrario.entity.City;
import com.belrario.oa.constomer.R;

import java.util.List;
import java.util.Map;

/*
 * 浮客盘--意向区域多选
 */

public class FkpAreaListAdapter extends BaseAdapter {


    private Context mContext;
    private List<City> mList;
    /**
     * Keyed by City code; only whether the value is non-null matters here.
     */
    private Map<String,City> countySelectMap;//选中城区列表


    public FkpAreaListAdapter(Context mContext, List<City> mList, Map<String,City> countySelectMap) {
        this.mContext = mContext;
        this.mList = mList;
        this.countySelectMap = countySelectMap;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the row id, so ids are not stable if the list changes.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            // Reuses convertView when possible; all rows share one layout, so any recycled view
            // fits.
            view = LayoutInflater.from(mContext).inflate(R.layout.item_city_select_customer, null);
        }
        City c = mList.get(i);
        TextView textView = ViewHolder.get(view, R.id.title);
        textView.setText(c.getName());
        if (countySelectMap.get(c.getCode()) != null) {
            textView.setTextColor(mContext.getResources().getColor(R.color.C1_blue));
        } else {
            textView.setTextColor(mContext.getResources().getColor(R.color.C2_000000));
        }

        return view;
    }
}
