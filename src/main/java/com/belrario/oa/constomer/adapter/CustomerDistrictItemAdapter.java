/*
 * Lists areas under an extra "所有区域" row at position 0 and shifts every other position by one into
 * mList. The list is generic but items are cast to City when drawn. setSelectItem stores the
 * highlighted adapter position and redraws.
 */
package com.belrario.oa.constomer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrario.adapter.BaseAdapter;
import com.belrario.adapter.ViewHolder;
import com.belrario.entity.City;
import com.belrario.oa.constomer.R;

import java.util.List;

/**
 * 区域选择列表，首项为"所有区域"
 */
public class CustomerDistrictItemAdapter<T> extends BaseAdapter<T> {
    int type;
    int text_select_bg;
    int text_select;

    public CustomerDistrictItemAdapter(Context context, List<T> list,int type) {
        this.mList = list;
        this.mContext = context;
        this.type=type;
        mInflater = LayoutInflater.from(context);
        text_select_bg=context.getResources().getColor(R.color.C1_red);
        text_select=context.getResources().getColor(R.color.C2_000000);
    }

    @Override
    public int getCount() {
        // A null list still counts one row for the "所有区域" header.
        return mList != null ?mList.size()+1: 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_county_select_customer, null);
        }
        TextView title=ViewHolder.get(convertView, R.id.title);
        // With a null or empty list, getCount still gives one row, the "所有区域" header, which
        // is rendered here as well.
        if (0==position||(null!=mList&&mList.size()>0)) {
			// Types 1 and 2 set the same text and colour in a different order; any other type
			// leaves the recycled view's text and colour as they were.
			if (type==1) {
				if (0==position) {
					 title.setText("所有区域");
				}else {
					// The cast requires each element to be a City, or a ClassCastException is
					// thrown while the row is drawn.
					title.setText(((City)mList.get(position-1)).getName()); 
				}
				title.setTextColor(position==selectItem?text_select_bg:text_select);
				
			} else if(type==2){
				title.setTextColor(position==selectItem?text_select_bg:text_select);
				if (0==position) {
					 title.setText("所有区域");
				}else {
					title.setText(((City)mList.get(position-1)).getName()); 
				}
			}
		}
        return convertView;
    }

    /**
     * -1 matches no position, so no row is coloured as selected until setSelectItem is called.
     */
    private int selectItem = -1;

    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
        this.notifyDataSetChanged();
    }
    public int getSelectItem(){
    	return selectItem;
    }

    /**
     * Returns the list reference that the adapter itself reads from.
     */
    public List<T> getDataList(){
        return mList;
    }
}
