/*
 * Shows dictionary items as a list in which each row toggles on and off independently of the
 * others. The map, keyed by dataList index, records each row's checked state. The constructors
 * fill it with false for every item, and setMap can replace it entirely. A tap flips the entry and
 * repaints only the tapped row's text color and check icon. getDicMultiSelect then joins the
 * values of every checked item, in index order, into one comma-separated id string, and returns
 * null when nothing is checked.
 */
package com.belrario.oa.esf.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrario.entity.DictItems;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.oa.adapter.BaseListAdapter;
import com.belrario.oa.adapter.ViewHolder;
import com.belrario.oa.esf.entity.DicMultiSelect;
import com.belrario.oa.utils.StringUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DictItemsRadioAdapter extends BaseListAdapter<DictItems> {
    /**
     * getConvertView and getTypeId read entries as boolean for positions 0 up to the list size, so
     * the map needs one entry per data item.
     */
    public Map<Integer, Boolean> map;

    private int type;

    /**
     * The given map becomes the checked-state store; rows already on screen show it only when they
     * are bound again.
     */
    public void setMap(Map<Integer, Boolean> map) {
        this.map = map;
    }

    private int selectItem = 0;

    public DictItemsRadioAdapter(Context context, List<DictItems> list) {
        super(context, list);
        // A null list leaves the map empty and makes getCount return zero, so no row looks it up.
        int count = list == null ? 0 : list.size();
        map = new HashMap<>();
        for (int i = 0; i < count; i++) {
            map.put(i, false);
        }
    }

    public DictItemsRadioAdapter(Context context, List<DictItems> list,int type) {
        super(context, list);
        int count = list == null ? 0 : list.size();
        map = new HashMap<>();
        for (int i = 0; i < count; i++) {
            map.put(i, false);
        }
        this.type = type;
    }


    @Override
    public int getCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public View getConvertView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_dict_radio, null);
        }
        final TextView title = ViewHolder.get(convertView, R.id.title);
        final ImageView checkBox = ViewHolder.get(convertView, R.id.checkBox);
        // Both branches set the color and the icon, because a recycled convertView may still show
        // another row's state.
        if (map.get(position)) {
            title.setTextColor(mContext.getResources().getColor(R.color.text_select_bg));
            checkBox.setImageResource(R.mipmap.gou_selected);
        } else {
            title.setTextColor(mContext.getResources().getColor(R.color.text_select));
            checkBox.setImageResource(R.mipmap.gou_normal);
        }
        // Type 1 hides the check icon, leaving the text color as the only sign that a row is
        // checked.
        if (type == 1 ){
            checkBox.setVisibility(View.GONE);
        }else{
            checkBox.setVisibility(View.VISIBLE);

        }
        title.setText(dataList.get(position).getName());

        // The listener is set again on every bind so it captures this position and this row's
        // views. A toggle updates those views in place instead of calling notifyDataSetChanged.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                if (map.get(position)) {
                    map.put(position, false);
                    title.setTextColor(mContext.getResources().getColor(R.color.text_select));
                    checkBox.setImageResource(R.mipmap.gou_normal);
                } else {
                    map.put(position, true);
                    title.setTextColor(mContext.getResources().getColor(R.color.text_select_bg));
                    checkBox.setImageResource(R.mipmap.gou_selected);

                }
            }
        });
        return convertView;
    }

    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
    }


    public DicMultiSelect getDicMultiSelect() {
        DicMultiSelect dict = null;
        // An empty id string means no row is checked, which gives null.
        if (!StringUtil.isEmpty(getTypeId())) {
            dict = new DicMultiSelect();
            dict.setType(0);
            dict.setTypeId(getTypeId());
        }
        return dict;
    }


    private String getTypeId() {
        // Walks keys 0 to size-1 in order; checked rows 0 and 2 with values 5 and 9 give "5,9".
        int size = map == null ? 0 : map.size();
        String typeId = "";
        for (int i = 0; i < size; i++) {
            if (map.get(i)) {
                // The first checked value starts the string with no leading comma, and each later
                // value is added after a comma.
                if (StringUtil.isEmpty(typeId)) {
                    typeId = dataList.get(i).getValue() + "";
                } else {
                    typeId = typeId + "," + dataList.get(i).getValue();
                }
            }
        }

        return typeId;
    }
}
