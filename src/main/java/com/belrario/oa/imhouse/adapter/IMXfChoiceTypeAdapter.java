/*
 * A string list adapter that shows one highlighted row at a time. getConvertView inflates a row
 * only when none is recycled, and gives the title the highlight color when the position equals
 * selectItem. setSelectItem moves that mark and redraws the list.
 */
package com.belrario.oa.imhouse.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrario.oa.R;
import com.belrario.oa.adapter.BaseListAdapter;
import com.belrario.oa.adapter.ViewHolder;

import java.util.List;

public class IMXfChoiceTypeAdapter extends BaseListAdapter<String> {
	/**
	 * The default of 0 highlights the first row before any call to setSelectItem.
	 */
	private int selectItem=0;// 当前选择项
	public IMXfChoiceTypeAdapter(Context context, List<String> dataList) {
		super(context, dataList);
	}

	@Override
	public View getConvertView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_house_first_select_xf, null);
		}
		TextView title = ViewHolder.get(convertView, R.id.title);

		if (position == selectItem) {
			title.setTextColor(Color.parseColor("#E03236"));				
			
		} else {
			title.setTextColor(mContext.getResources().getColor(R.color.C4_7E7E7E));
		}
		title.setText(dataList.get(position));

		return convertView;
	}

	public void setSelectItem(int selectItem) {
		this.selectItem = selectItem;
		// Rebinding the visible rows clears the old highlight and draws the new one.
		notifyDataSetChanged();
	}

	public int getSelectItem() {
		return selectItem;
	}

}
