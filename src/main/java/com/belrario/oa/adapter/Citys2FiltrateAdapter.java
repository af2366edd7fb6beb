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

import java.util.List;

/**
 * Lists city names from the second entry of cityAreas onward.
 */
public class Citys2FiltrateAdapter extends BaseAdapter {

	private LayoutInflater inflater;

	private Context context;

	private List<CityArea> cityAreas;

	private int type;

	private int selectPostion=-1;

	public void setSelectPostion(int selectPostion) {
		this.selectPostion = selectPostion;
	}

	public Citys2FiltrateAdapter(Context context, List<CityArea> cityAreas) {
		inflater = LayoutInflater.from(context);
		this.context = context;
		this.cityAreas = cityAreas;
	}

	public Citys2FiltrateAdapter(Context context, List<CityArea> cityAreas, int type) {
		this.type = type;
		inflater = LayoutInflater.from(context);
		this.context = context;
		this.cityAreas = cityAreas;
	}
	@Override
	public int getCount() {
		// A null list shows nothing. A non-null list needs at least one entry, since the count
		// subtracts one.
		if (cityAreas == null)
			return 0;
		// the first entry is skipped
		return cityAreas.size()-1;
	}

	@Override
	public Object getItem(int position) {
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

		// The row index is shifted by one. For example, 4 areas give 3 rows showing entries 1, 2
		// and 3.
		String title_s = cityAreas.get(position + 1).getCity_cityname();
		title.setText(title_s);
		title.setGravity(Gravity.LEFT);
		moreRight.setVisibility(View.VISIBLE);
		return convertView;
	}
}
