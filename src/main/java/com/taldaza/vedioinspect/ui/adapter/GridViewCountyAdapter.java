/*
 * Shows counties in a grid and marks one entry with a red text color and a selected background.
 * The marked entry is the one whose code matches selectedCounty, ignoring case, or the first entry
 * when no county is set. setList clears that choice, so a fresh list starts with its first entry
 * marked.
 */
package com.taldaza.vedioinspect.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrario.adapter.ViewHolder;
import com.belrario.entity.City;
import com.taldaza.videoinspect.R;

import java.util.ArrayList;
import java.util.List;

public class GridViewCountyAdapter extends BaseAdapter {
    private List<City> mList = new ArrayList<>();
    private Context mContext;
    private City selectedCounty;

    public GridViewCountyAdapter(Context mContext, List<City> cityResult) {
        this.mContext = mContext;
        this.mList.addAll(cityResult);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public City getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.video_inspect_item_county_select, null);
        }
        TextView tvName = (TextView) ViewHolder.get(convertView, R.id.tv_name);
        City city = mList.get(position);
        tvName.setText(city.getName());
        // Both branches set the background and the color every time because recycled views may
        // still carry the previous highlight.
        if (selectedCounty != null) {
            if (city.getCode().equalsIgnoreCase(selectedCounty.getCode())) {
                tvName.setBackgroundResource(R.drawable.video_inspect_county_bg_selected);
                tvName.setTextColor(Color.parseColor("#E03236"));
            } else {
                tvName.setBackgroundResource(R.drawable.video_inspect_county_bg_nor);
                tvName.setTextColor(Color.parseColor("#333333"));
            }
        } else {
            // With no county chosen, position 0 is shown as selected.
            if (position == 0) {
                tvName.setBackgroundResource(R.drawable.video_inspect_county_bg_selected);
                tvName.setTextColor(Color.parseColor("#E03236"));
            } else {
                tvName.setBackgroundResource(R.drawable.video_inspect_county_bg_nor);
                tvName.setTextColor(Color.parseColor("#333333"));
            }
        }

        return convertView;
    }

    public List<City> getList() {
        return mList;
    }

    public void setList(List<City> list) {
        this.mList.clear();
        this.mList.addAll(list);
        this.selectedCounty = null;
        this.notifyDataSetChanged();
    }

	/**
	 * Does not redraw by itself; the new highlight appears on the next notifyDataSetChanged or
	 * rebind.
	 */
	public void setselectedCounty(City selectedCounty) {
		this.selectedCounty = selectedCounty;
	}
}
