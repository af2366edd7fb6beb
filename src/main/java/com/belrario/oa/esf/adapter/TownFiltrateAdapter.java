/*
 * Lists the towns under one area, picked by selectId as an index into cityAreas, with a blank City
 * inserted first that shows as 不限. The town list is fetched from NewCityUtils the first time
 * getCount, getItem or getView needs it and is kept afterwards, so each method repeats the same
 * lazy load. type and selectPostion only appear in the log line.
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
import com.belrario.oa.utils.LogUtil;
import com.belrario.oa.utils.StringUtil;
import com.belrario.oautils.citys.NewCityUtils;

import java.util.List;

public class TownFiltrateAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private Context context;
    private List<City> cityAreas;
    /**
     * An index into cityAreas, not a code. It is fixed for the adapter's life, so the town list
     * never changes once loaded.
     */
    private int selectId;
    private int type;
    private List<City> townList;
    private int selectPostion = -1;

    public void setSelectPostion(int selectPostion) {
        this.selectPostion = selectPostion;
    }

    public TownFiltrateAdapter(Context context, List<City> cityAreas, int selectId) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.cityAreas = cityAreas;
        this.selectId = selectId;
    }

    public TownFiltrateAdapter(Context context, List<City> cityAreas, int selectId, int type) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.cityAreas = cityAreas;
        this.selectId = selectId;
        this.type = type;
    }

    @Override
    public int getCount() {
        // An empty or null area list gives no rows and skips the lookup.
        if (cityAreas == null || cityAreas.size() == 0) {
            return 0;
        }
        if (townList == null) {
            townList = NewCityUtils.getInstance().getTownList(context, cityAreas.get(selectId).getCode());
            if (townList != null) {
                City city = new City();
                // The blank first entry has no name, so getView shows it as 不限; with four towns
                // the count becomes 5.
                townList.add(0, city);
            }

        }

        return townList != null ? townList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        if (townList == null) {
            townList = NewCityUtils.getInstance().getTownList(context, cityAreas.get(selectId).getCode());
            if (townList != null) {
                City city = new City();
                townList.add(0, city);
            }

        }
        return townList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflating with the parent and attachToRoot false keeps the row's layout params from
            // the list.
            convertView = inflater.inflate(R.layout.item_area_select, parent, false);
        }

        TextView textView = ViewHolder.get(convertView, android.R.id.text1);
        if (townList == null) {
            townList = NewCityUtils.getInstance().getTownList(context, cityAreas.get(selectId).getCode());
            if (townList != null) {
                City city = new City();
                townList.add(0, city);
            }

        }

        String code = townList.get(position).getName();
        textView.setText(StringUtil.nullOrBlank(code) ? "不限" : code);
        LogUtil.i("type = " + type + "; selectPostion = " + selectPostion);

        return convertView;
    }
}
