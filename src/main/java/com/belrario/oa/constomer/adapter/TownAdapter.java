/*
 * Lists city entries as selectable rows in one of two layouts, chosen by type. With type 1 the
 * first entry is hidden and each row shows a check image for the selected index. Otherwise the
 * first row is a fixed label and the selected row's title is drawn in a highlight colour. The
 * caller sets the selected index through setSelectItem.
 */
package com.belrario.oa.constomer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrario.adapter.BaseAdapter;
import com.belrario.adapter.ViewHolder;
import com.belrario.oa.constomer.R;
import com.belrario.oa.constomer.entity.Data;

import java.util.List;

/**
 * 意向地址
 */
public class TownAdapter extends BaseAdapter<Data> {

    /**
     * Index of the selected row in displayed positions; 0 selects the first row until it is
     * changed.
     */
    private int selectItem = 0;
    int text_select_bg;
    int text_select;
    int type;

    /**
     * Leaves type at 0, so rows use the single-select layout with coloured titles.
     */
    public TownAdapter(Context context, List<Data> datas) {
        this.mList = datas;
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
        text_select_bg = context.getResources().getColor(R.color.text_select_bg);
        text_select = context.getResources().getColor(R.color.text_select);
    }
    /**
     * The stored type picks the layout, the row count and how rows map to entries.
     */
    public TownAdapter(Context context, List<Data> datas, int type) {
        this.mList = datas;
        this.mContext = context;
        this.type = type;
        mInflater = LayoutInflater.from(context);
    }
    @Override
    public int getCount() {
        // Type 1 shows one row fewer, dropping mList's first entry; 6 entries give 5 rows.
        if(type==1){
            return mList.size()-1;
        }else{
            return mList.size();
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // The layout is chosen only when a view is inflated, so a recycled view keeps the layout
        // it was built with.
        if (convertView == null) {
            if(type==1){
                convertView = mInflater.inflate(R.layout.customer_item_muti_select, null);
            }else {
                convertView = mInflater.inflate(R.layout.customer_price_select_view, null);
            }
        }
        TextView tvTitle = ViewHolder.get(convertView, R.id.title);
        if(type==1){
            ImageView checkBox = ViewHolder.get(convertView, R.id.checkBox);
            if(selectItem==position){
                checkBox.setImageResource(R.mipmap.gou_selected);
            }else {
                checkBox.setImageResource(R.mipmap.gou_normal);
            }
            // Row positions are shifted by one, so row 0 shows entry 1 of mList.
            tvTitle.setText(mList.get(position+1).getSn_city_cityName());
        }else {
            // Position 0 shows the fixed label rather than entry 0's city name, while the other
            // rows map directly to their entries.
            tvTitle.setText(position==0?"不限":mList.get(position).getSn_city_cityName());
            tvTitle.setTextColor(position==selectItem?text_select_bg:text_select);
        }

        return convertView;
    }


    /**
     * Only stores the index; nothing here asks the list to redraw.
     */
    public void setSelectItem(int Item) {
        this.selectItem = Item;
    }

}
