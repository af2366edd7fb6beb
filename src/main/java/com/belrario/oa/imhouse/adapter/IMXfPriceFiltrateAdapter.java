/*
 * A price-filter list adapter that adds an extra "不限" row at position 0 ahead of the DictItems.
 * Adapter position p shows dataList item p-1. The row at selectItem gets the selected text color
 * and a visible line view.
 */
package com.belrario.oa.imhouse.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrario.entity.DictItems;
import com.belrario.oa.R;
import com.belrario.oa.adapter.BaseListAdapter;
import com.belrario.oa.adapter.ViewHolder;

import java.util.List;

public class IMXfPriceFiltrateAdapter extends BaseListAdapter<DictItems> {
	/**
	 * This is an adapter position that counts the extra row. -1 matches no row, so nothing is
	 * highlighted at first.
	 */
	private int selectItem=-1;// 当前选择项
	int text_select_bg;
	int text_select;
	public IMXfPriceFiltrateAdapter(Context context, List<DictItems> dataList) {
		super(context, dataList);
		text_select_bg = context.getResources().getColor(R.color.C1_red);
		text_select = context.getResources().getColor(R.color.C4_7E7E7E);
	}
	
	/**
	 * For example, 3 items give a count of 4, and a null list gives 1 for the "不限" row alone.
	 */
	@Override  
    public int getCount() {  
        // 多返回一个，第一个用于显示不限选项
        return dataList != null ? dataList.size() + 1 : 1;  
    }  

	@Override
	public View getConvertView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.im_item_house_select_xf, null);
		}
		TextView name = ViewHolder.get(convertView, R.id.title);
		RelativeLayout line = ViewHolder.get(convertView, R.id.line);
		// For example, position 2 shows the name of dataList item 1.
		name.setText(position==0?"不限":dataList.get(position-1).getName());
		name.setTextColor(position==selectItem ? text_select_bg : text_select);
		if (position==selectItem){
			line.setVisibility(View.VISIBLE);
		}else {
			// INVISIBLE rather than GONE, so the line keeps its space.
			line.setVisibility(View.INVISIBLE);
		}
		
		return convertView;
	}
	
	public void setSelectItem(int selectItem) {
		this.selectItem = selectItem;
		notifyDataSetChanged();
	}
	
}
