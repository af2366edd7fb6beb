/*
 * Shows a list of city or type entries, each row with a name and a check mark. Selection is held
 * in a map that the caller supplies, keyed by entry id. getView only reads that map, so the caller
 * changes the map and then refreshes the adapter to move the checks. Rows are recycled through a
 * ViewHolder kept in the view's tag.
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

public class CityScreenAdapter extends BaseAdapter {

    private Context mContext;
    private List<CityAndTypeBean> list = null;
    /**
     * An entry counts as selected when this map holds a non-null value under its id; only that
     * presence is checked and the value itself is never read.
     */
    private Map<String, CityAndTypeBean> cityMap=null;

    public CityScreenAdapter(Context context, List<CityAndTypeBean> list, Map<String, CityAndTypeBean> cityMap){
        mContext = context;
        this.list = list;
        this.cityMap =cityMap ;
    }

    @Override
    public int getCount() {
        return list.size();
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
        ViewHolder viewHolder  = null;
        CityAndTypeBean bean = list.get(position);
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_screen, null);
            viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.img_check = (ImageView) convertView.findViewById(R.id.img_check);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tv_name.setText(bean.getName());
        // Both branches set visibility because a recycled row keeps the check state of the entry
        // it last showed. INVISIBLE rather than GONE keeps the check mark's space, so the names
        // line up whether or not a row is checked.
        if(cityMap.get(bean.getId())!=null){
            viewHolder.img_check.setVisibility(View.VISIBLE);
        }else {
            viewHolder.img_check.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }


    class ViewHolder {
        TextView tv_name;
        ImageView img_check;
    }

}
