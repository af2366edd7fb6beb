/*
 * Lists CityAndTypeBean entries as rows of a name plus a check icon, showing the icon for entries
 * whose id maps to a non-null value in the selection map. The list and the map are both held by
 * reference and read on every getView call, so changing the map changes which checks appear on the
 * next redraw.
 */
package com.belrario.onlineseatselection.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrario.onlineseatselection.R;
import com.belrario.onlineseatselection.bean.CityAndTypeBean;

import java.util.List;
import java.util.Map;

/**
 * 类型筛选adapter
 */
public class TypeScreenAdapter extends BaseAdapter {
    private Context mContext;
    private List<CityAndTypeBean> list = null;
    /**
     * Keyed by bean id; only whether the value is non-null matters here.
     */
    private Map<String, CityAndTypeBean> typeMap = null;

    public TypeScreenAdapter(Context context, List<CityAndTypeBean> list, Map<String, CityAndTypeBean> typeMap){
        mContext = context;
        this.list = list;
        this.typeMap = typeMap;
    }

    @Override
    public int getCount() {
        return this.list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        CityAndTypeBean item = list.get(position);
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Rows are inflated once and their views cached in the tag for reuse.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_screen, null);
            viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.img_check = (ImageView) convertView.findViewById(R.id.img_check);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.tv_name.setText(item.getName());
        // Entries sharing an id share one check state; a null map throws NullPointerException
        // here.
        if (typeMap.get(item.getId()) != null) {
            viewHolder.img_check.setVisibility(View.VISIBLE);
        } else {
            // Set in both branches because recycled rows keep the last visibility; INVISIBLE still
            // keeps the icon's space in the layout.
            viewHolder.img_check.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }

    class ViewHolder {
        TextView tv_name;
        ImageView img_check;
    }
}
