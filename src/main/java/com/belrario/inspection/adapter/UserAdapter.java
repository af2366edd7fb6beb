/*
 * Shows employees in a sectioned contact list, each row with a letter header, name, duty, head
 * image and checkbox. Rows are inflated once and reused through the inner holder. A row shows its
 * letter header only when it is the first row whose first word starts with the same uppercased
 * character; getPositionForSection finds that row by scanning the list from the top. Checkbox
 * state lives in a static SparseBooleanArray keyed by position and is shared by every instance.
 * Clicks on a row's content area only forward that array, the position and the list to an optional
 * listener.
 */
package com.belrario.inspection.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.belrario.inspection.entity.EmpInfo;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.R;
import com.belrario.mobileoa.util.ImageOptions;
import com.belrario.mobileoa.util.JJSUtils;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class UserAdapter extends BaseAdapter implements SectionIndexer {
	/**
	 * Owned copy of the caller's rows. Later changes to the caller's list show only after
	 * updateListView or updateData.
	 */
	private List<EmpInfo> list = new ArrayList<>();
	private LayoutInflater inflater;
	private Activity mActivity;
	/**
	 * Static, so every UserAdapter reads and writes the same map. Each constructor replaces it
	 * with an empty one.
	 */
	private static SparseBooleanArray isSelected;

	public UserAdapter(final Activity mActivity, List<EmpInfo> list) {
		this.mActivity = mActivity;
		this.list.clear();
		this.list.addAll(list);
		isSelected = new SparseBooleanArray();
		if (list != null) {
			initData();
		}
	}

	/**
	 * Writes false for positions 0 to size-1 but keeps any keys beyond. updateData below skips
	 * even that, so checkbox state follows positions, not employees. For example, replacing 3 rows
	 * with 5 through updateData leaves keys 3 and 4 absent, and they read as false.
	 */
	public void updateListView(List<EmpInfo> list) {
		this.list.clear();
		this.list.addAll(list);
		if (list != null) {
			initData();
		}
		notifyDataSetChanged();
	}

	public void updateData(List<EmpInfo> list) {
		this.list.clear();
		this.list.addAll(list);
		notifyDataSetChanged();
	}

	/**
	 * Reads from and writes to the same static array, because getIsSelected returns isSelected. It
	 * then marks position 0 as selected.
	 */
	private void changeData() {
		SparseBooleanArray mList = getIsSelected();
		for (int i = 0; i < mList.size(); i++) {
			isSelected.put(i + 1, mList.get(i));
		}
		isSelected.put(0, true);
	}

	private void initData() {
		for (int i = 0; i < list.size(); i++) {
			getIsSelected().put(i, false);
		}
	}

	public static SparseBooleanArray getIsSelected() {
		return isSelected;
	}

	public static void setIsSelected(SparseBooleanArray isSelected) {
		UserAdapter.isSelected = isSelected;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		// Only a new row pays for inflation and the findViewById lookups. A reused row gets its
		// holder back from the tag.
		if (convertView == null) {
			inflater = (LayoutInflater) mActivity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.items_group_contacts_list, null);
			holder = new ViewHolder();
			holder.ivHead = (HeadImageView) convertView.findViewById(R.id.head);
			holder.tvTitle = (TextView) convertView.findViewById(R.id.workerName);
			holder.tvDeptName = (TextView) convertView.findViewById(R.id.deptName);
			holder.tvLetter = (TextView) convertView.findViewById(R.id.catalog);
			holder.tvContent = (LinearLayout)convertView.findViewById(R.id.content);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.item_cb);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		EmpInfo mContent = null;
		if (list != null && list.size() != 0) {
			mContent = list.get(position);
		}

		if (mContent != null) {
			int selection = position;
			// Show the letter header only on the first item of each section
			if (selection == getPositionForSection(getSectionForPosition(selection))) {
				holder.tvLetter.setVisibility(View.VISIBLE);
				holder.tvLetter.setText(mContent.getFirstWord());
			} else {
				holder.tvLetter.setVisibility(View.GONE);
			}
			holder.tvTitle.setText(mContent.getEmpName());
			holder.tvDeptName.setText(mContent.getDutyName());
			// Set again on every bind so the listener captures this row's current position rather
			// than the one a reused view was first bound to.
			holder.tvContent.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					DSAgent.onClickView(view);
					if (mItemClickListener!=null){
						mItemClickListener.onItemClick(isSelected,position,list);
					}
				}
			});
			ImageLoader.getInstance().displayImage(JJSUtils.imageUrl2(mContent.getHeadPic()), holder.ivHead,
					ImageOptions.getInstance().options(R.mipmap.users_head_nor, 0));
		}
		// Outside the null check so that a reused row always gets this position's state. A
		// position with no key reads as false.
		holder.checkBox.setChecked(getIsSelected().get(position));
		return convertView;
	}

	@Override
	public Object[] getSections() {
		return null;
	}

	@Override
	public int getSectionForPosition(int position) {
		// The section is the char code of the uppercased first character, e.g. "Bob" gives 66.
		return list.get(position).getFirstWord().toUpperCase().charAt(0);
	}

	/**
	 * Returns the first index whose uppercased first character equals section, or -1 if there is
	 * none. For example, with "Ann", "bob", "Ben", section 66 returns 1, so row 1 shows the header
	 * and row 2 hides it.
	 */
	@Override
	public int getPositionForSection(int section) {
		for (int i = 0; i < getCount(); i++) {
			String sortStr = (list.get(i)).getFirstWord();
			// Uppercased before comparing, as getSectionForPosition does.
			char firstChar = sortStr.toUpperCase().charAt(0);
			if (firstChar == section) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Receives the shared static selection map itself, so any change the listener makes is seen by
	 * the next getView.
	 */
	public interface ItemClickListener{
		void onItemClick(SparseBooleanArray isSelected, int position, List<EmpInfo> list);
	}

	ItemClickListener mItemClickListener;
	public void setItemClickListener(ItemClickListener listener){
		this.mItemClickListener = listener;
	}

	class ViewHolder {
		HeadImageView ivHead;
		TextView tvTitle;
		TextView tvDeptName;
		TextView tvLetter;
		View tvLine;    //分割
		CheckBox checkBox;
		LinearLayout tvContent;
	}
}
