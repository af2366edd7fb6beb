/*
 * Lists teams in a plain list, each row showing a name and an icon; a type-dependent default image
 * is used when a team has no icon, and only the first row shows a divider.
 */
package com.belrario.mobileoa.ui.contacts.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrario.mobileoa.R;
import com.belrario.adapter.ViewHolder;
import com.netease.nimlib.sdk.team.model.Team;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class AdapterGroupsList extends BaseAdapter {

	private Context mContext;
	private List<Team> mList;
	private int type;// 0-群 1-讨论组
	private LayoutInflater inflater;

	public AdapterGroupsList(Context mContext, List<Team> mList, int type) {
		this.mContext = mContext;
        this.mList = mList;
		this.type = type;
	}
	/**
	 * 更新ListView
	 */
	public void updateListView(List<Team> list) {
		// Empties the current list object and then holds the passed list itself, so any other
		// holder of the old list sees it cleared.
		mList.clear();
		mList = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list is shown as empty.
		if (mList == null) {
			return 0;
		}
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call, ignoring convertView, so each bind builds fresh
		// views and ViewHolder.get looks them up on that new view.
		inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		convertView = inflater.inflate(R.layout.items_groups_list, null);
		TextView tv_names = (TextView) ViewHolder.get(convertView, R.id.groupName);
		ImageView im_icon = (ImageView) ViewHolder.get(convertView, R.id.icon_group);
		View my_groups_line = ViewHolder.get(convertView, R.id.my_groups_line);

		Team team = mList.get(position);

		tv_names.setText((team.getName() == null) ? "" : team.getName());
		// Without an icon, type 0 shows the group image and other values show the discussion
		// image.
		if (TextUtils.isEmpty(mList.get(position).getIcon())) {
			if (type == 0) {
				im_icon.setImageResource(R.mipmap.new_group_icon);
			} else {
				im_icon.setImageResource(R.mipmap.new_discuss_icon);
			}
		} else {
			ImageLoader.getInstance().displayImage(mList.get(position).getIcon(), im_icon);
		}

		// Only the row at position 0 shows my_groups_line.
		if (position == 0) {
			my_groups_line.setVisibility(View.VISIBLE);
		} else {
			my_groups_line.setVisibility(View.GONE);
		}
		return convertView;
	}

}
