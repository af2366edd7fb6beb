/*
 * Lists city names from a CityArea list, with row count and styling set by a type code given at
 * construction. Type 1 shows every entry left-aligned with a right arrow, type 2 hides the first
 * entry by shifting every index by one, and type 303 colours the row at selectPostion blue. A
 * blank name displays as "不限".
 */
package com.belrario.oa.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrario.oa.R;
import com.belrario.oa.entity.CityArea;
import com.belrario.oa.utils.StringUtil;

import java.util.List;

public class CitysFiltrateAdapter extends BaseAdapter {

	private LayoutInflater inflater;

	private Context context;

	private List<CityArea> cityAreas;

	private int type;

	/**
	 * -1 means no row is highlighted. setSelectPostion does not refresh the list, so the new
	 * colour appears only on the next redraw.
	 */
	private int selectPostion=-1;

	public void setSelectPostion(int selectPostion) {
		this.selectPostion = selectPostion;
	}

	public CitysFiltrateAdapter(Context context, List<CityArea> cityAreas) {
		inflater = LayoutInflater.from(context);
		this.context = context;
		this.cityAreas = cityAreas;
	}

	public CitysFiltrateAdapter(Context context, List<CityArea> cityAreas, int type) {
		this.type = type;
		inflater = LayoutInflater.from(context);
		this.context = context;
		this.cityAreas = cityAreas;
	}
	@Override
	public int getCount() {
		if (cityAreas == null)
			return 0;
		// Only type 1 counts every entry, and all other types report one fewer. For example, 4
		// entries with type 2 give 3 rows, and getItem(0) returns entry 1.
		if(type==1){
			return cityAreas.size();
		}
		return cityAreas.size()-1;
	}

	@Override
	public Object getItem(int position) {
		if(type==2){
			return cityAreas.get(position + 1);
		}
		return cityAreas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.view_text_view, null);
		}
		TextView title = ViewHolder.get(convertView, R.id.title);
		ImageView moreRight = ViewHolder.get(convertView, R.id.more_right);

		String title_s = cityAreas.get(position).getCity_cityname();
		if(type==2){
			title_s = cityAreas.get(position + 1).getCity_cityname();
		}
		if (StringUtil.nullOrBlank(title_s)) {
			title_s = "不限";
		}
		title.setText(title_s);
		if(type==1){
			title.setGravity(Gravity.LEFT);
			moreRight.setVisibility(View.VISIBLE);
		}	else if(type==303){
			if(selectPostion==position){
				title.setTextColor(context.getResources().getColor(R.color.blue));
			}	else {
				title.setTextColor(context.getResources().getColor(R.color.tv_black));

			}
		}
		return convertView;
	}
}
