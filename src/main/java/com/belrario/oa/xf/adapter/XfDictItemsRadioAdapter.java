/*
 * Shows dictionary items as a multi-select list where each tap flips that row's checked state,
 * kept in a position-to-boolean map that both constructors fill with false. Rows read the map when
 * bound, and the tap handler updates both the map and the row's views. Callers can save and
 * restore the state through copies of the map, and read the chosen items' values joined by commas,
 * wrapped in a DicMultiSelect of type 0.
 */
package com.belrario.oa.xf.adapter;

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

/**
 * 多项选择筛选
 */
public class XfDictItemsRadioAdapter extends BaseListAdapter<DictItems> {

    private int selectItem = 0;

    /**
     * Keyed by list position, not by item; getConvertView and getTypeId look up positions 0 to
     * size-1.
     */
    private Map<Integer, Boolean> map;
    /**
     * When 1, the checkbox icon is hidden and selection shows only through the title color.
     */
    private int type;
    List<DictItems> list;

    public XfDictItemsRadioAdapter(Context context, List<DictItems> dataList) {
        super(context, dataList);
        this.list = dataList;
        int size = dataList == null ? 0 : dataList.size();
        map = new HashMap<>();
        for (int i = 0; i < size; i++) {
            map.put(i, false);
        }
    }

    public XfDictItemsRadioAdapter(Context context, List<DictItems> dataList,int type) {
        super(context, dataList);
        this.list = dataList;
        int size = dataList == null ? 0 : dataList.size();
        map = new HashMap<>();
        for (int i = 0; i < size; i++) {
            map.put(i, false);
        }

        this.type=type;
    }

    /**
     * 传入一组选中状态值，为空时全部置为未选中
     */
    public void setMap(Map<Integer, Boolean> map) {
        if (map == null){
            this.map = new HashMap<>();
            for (int i = 0; i < list.size(); i++) {
                this.map.put(i,false);
            }
        }else {
            // Entries are copied into the adapter's own map rather than keeping the caller's map,
            // so later changes on either side stay separate.
            this.map.clear();
            this.map.putAll(map);
        }
    }

    /**
     * 获取当前选中状态值的副本
     */
    public Map<Integer, Boolean> getMap() {
        // A new map is returned so a caller cannot change the adapter's state through it.
        Map<Integer, Boolean> tmp = new HashMap<Integer, Boolean>();
        tmp.clear();
        tmp.putAll(map);
        return tmp;
    }

    @Override
    public int getCount() {
        return null == dataList ? 0 : dataList.size();
    }

    @Override
    public View getConvertView(final int position, View convertView, ViewGroup parent) {
        if (null == convertView) {
            convertView = mInflater.inflate(R.layout.item_dict_radio_xf, null);
        }
        final TextView title = ViewHolder.get(convertView, R.id.title);
        final ImageView checkBox = ViewHolder.get(convertView, R.id.checkBox);
        if (map.get(position)) {
            title.setTextColor(mContext.getResources().getColor(R.color.C1_blue));
            checkBox.setImageResource(R.mipmap.selected_icon_blue);
        } else {
            title.setTextColor(mContext.getResources().getColor(R.color.C4_7E7E7E));
            checkBox.setImageResource(R.mipmap.unselected_icon);
        }
        if (type==1){
            checkBox.setVisibility(View.GONE);
        }else {
            checkBox.setVisibility(View.VISIBLE);
        }
        title.setText(dataList.get(position).getName());
        // A new listener is set on every bind, so a recycled row always toggles the position it
        // currently shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // The map and this row's views are changed in place, so only the tapped row is
                // repainted.
                if (map.get(position)) {
                    map.put(position, false);
                    title.setTextColor(mContext.getResources().getColor(R.color.C4_7E7E7E));
                    checkBox.setImageResource(R.mipmap.unselected_icon);
                } else {
                    map.put(position, true);
                    title.setTextColor(mContext.getResources().getColor(R.color.C1_blue));
                    checkBox.setImageResource(R.mipmap.selected_icon_blue);
                }

            }
        });
        return convertView;
    }

    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
    }

    public DicMultiSelect getDicMultiSelect()
    {
        // Returns null when the joined value string is empty, as it is when no item is checked.
        if (!StringUtil.isEmpty(getTypeId()))
        {
            DicMultiSelect disc = new DicMultiSelect();
            disc.setType(0);
            disc.setTypeId(getTypeId());
            return disc;
        }
        return null;
    }

    /**
     * 选中项的值，以逗号分隔
     */
    private String getTypeId()
    {
        // Example: values a, b, c with positions 0 and 2 checked give "a,c"; a comma is added only
        // once operId already holds a value.
        String operId = "";
        int size = null == map ? 0 : map.size();
        for (int i = 0; i < size; i++)
        {
            if (map.get(i))
            {
                if (StringUtil.isEmpty(operId))
                {
                    operId += dataList.get(i).getValue();
                } else
                {
                    operId += "," + dataList.get(i).getValue();
                }
            }
        }
        return operId;
    }

}
