/*
 * A dropdown adapter for City entries that highlights rows by comparing each city's code with
 * cityCode. When cityCode is empty the first row is highlighted, and showing it sets selectPostion
 * to 0 if it was unset. setSelectPostion only stores an index and does not change what is drawn.
 */
package com.belrario.oa.imhouse.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrario.adapter.BaseAdapter;
import com.belrario.entity.City;
import com.belrario.oa.R;

public class XfCitySelectAdapter extends BaseAdapter<City> {

    private Context context;
    private LayoutInflater inflater;

    /**
     * -1 means unset. getView sets it to 0 when the first row is shown while cityCode is empty.
     */
    private int selectPostion = -1;

    /**
     * Starts empty, so the first row is highlighted until setSelectCityCode supplies a code.
     */
    private String cityCode = "";

    public XfCitySelectAdapter(Context context) {
        super();
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override public Object getItem(int position) {
        return mList.get(position);
    }

    @Override public long getItemId(int position) {
        return position;
    }

    public void setSelectCityCode(String cityCode) {
        this.cityCode = cityCode;
        notifyDataSetChanged();
    }

    public void setSelectPostion(int selectPostion) {
        // Does not call notifyDataSetChanged and does not change which row is highlighted.
        this.selectPostion = selectPostion;
    }

    public int getSelectPostion() {
        return selectPostion;
    }

    @Override public View getView(int position, View convertView, ViewGroup parent) {
        // A new view is inflated on every call, and convertView is not used.
        View view = inflater.inflate(R.layout.view_drop_down_item, null);
        TextView title = (TextView) view.findViewById(R.id.title);
        title.setText(mList.get(position).getName());

        //cityCode为空时默认选中第一项
        if (TextUtils.isEmpty(cityCode) && position == 0) {
            title.setTextColor(Color.parseColor("#E03236"));
            title.setBackgroundColor(Color.parseColor("#ffffff"));
            // Only fills an unset index, so a position set through setSelectPostion is kept.
            if (selectPostion == -1) {
                selectPostion = position;
            }
        } else if (cityCode.equals(mList.get(position).getCode())) {
            title.setTextColor(Color.parseColor("#E03236"));
            title.setBackgroundColor(Color.parseColor("#ffffff"));
        } else {
            title.setTextColor(Color.parseColor("#666666"));
            title.setBackgroundColor(Color.parseColor("#F3F3F5"));
        }

        return view;
    }

}
