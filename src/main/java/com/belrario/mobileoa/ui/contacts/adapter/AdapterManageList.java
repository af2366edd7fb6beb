/*
 * Lists labels with a member count and a radio button for single choice among them. select marks
 * one label and clears all others, and getView copies each label's selected flag into its radio.
 * Whether the radio appears depends on the hosting context's class name. Under GroupMoveActivity
 * every row shows its radio; elsewhere a lone label hides the radio area, and the first row never
 * shows its button.
 */
package com.belrario.mobileoa.ui.contacts.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.belrario.mobileoa.R;
import com.belrario.mobileoa.ui.widget.ExpandableTextView;
import com.belrario.utils.StringUtils;
import com.netease.nim.uikit.model.LabelEntity;

import java.util.List;

public class AdapterManageList extends BaseAdapter {
	private Context mContext;
	public List<LabelEntity> labelEntityList;
	private LayoutInflater inflater;

	public AdapterManageList(Context mContext, List<LabelEntity> labelEntityList) {
		this.mContext = mContext;
		this.labelEntityList = labelEntityList;
	}

	/**
	 * If the label is already selected nothing changes, but a redraw is still requested; otherwise
	 * it becomes the only selected label.
	 */
	public void select(int position) {
		if (!labelEntityList.get(position).isSelected()) {
			labelEntityList.get(position).setSelected(true);
			for (int i = 0; i < labelEntityList.size(); i++) {
				if (i != position) {
					labelEntityList.get(i).setSelected(false);
				}
			}
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list is shown as empty.
		if (labelEntityList == null) {
			return 0;
		}
		return labelEntityList.size();
	}

	@Override
	public Object getItem(int position) {
		return labelEntityList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Views are looked up once per inflated row and kept in the tag, so recycled rows reuse
		// the holder.
		if (convertView == null) {
			inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.item_manage_group, null);
			holder = new ViewHolder();
			holder.linearRadio = (LinearLayout) convertView.findViewById(R.id.linear_radio);
			holder.itemCb = (RadioButton) convertView.findViewById(R.id.radioButton);
			// The radio does not take clicks itself; its checked state is set only from the
			// label's selected flag.
			holder.itemCb.setClickable(false);
			holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
			holder.view_temp = convertView.findViewById(R.id.view_temp);
			holder.view_temps = convertView.findViewById(R.id.view_temps);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		LabelEntity labelEntity = labelEntityList.get(position);
		// The count is the size of the list that onStringToList returns for value split on ","; a
		// null or empty result counts as 0.
		List<String> idList = StringUtils.onStringToList(labelEntity.getValue(),",");
		int num = 0;
		if(idList != null && idList.size() > 0) {
			num = idList.size();
		}
		String labelName = labelEntity.getName()+" ("+num+") ";
		holder.tvTitle.setText(labelName);
		// Takes the text between the last "." and the first "@" of the context's toString; for
		// example, "com.x.GroupMoveActivity@1a2b" gives "GroupMoveActivity".
		String moveActivity = mContext.toString().substring(mContext.toString().lastIndexOf(".") + 1, mContext.toString().indexOf("@"));
		if (moveActivity.equals("GroupMoveActivity")) {
			holder.itemCb.setChecked(labelEntity.isSelected());
		} else {
			// Outside GroupMoveActivity, a single label gets no radio area, and the first of
			// several labels keeps the area but hides its button.
			if (labelEntityList!= null && labelEntityList.size()==1) {
				holder.linearRadio.setVisibility(View.GONE);
			} else {
				holder.linearRadio.setVisibility(View.VISIBLE);
				if (position == 0) {
					holder.itemCb.setVisibility(View.GONE);
				} else {
					holder.itemCb.setVisibility(View.VISIBLE);
					holder.itemCb.setChecked(labelEntity.isSelected());
				}
			}
		}
		// The last row shows view_temps and hides view_temp, and every other row does the reverse.
		if (position == labelEntityList.size() - 1) {
			holder.view_temps.setVisibility(View.VISIBLE);
			holder.view_temp.setVisibility(View.GONE);
		} else {
			holder.view_temps.setVisibility(View.GONE);
			holder.view_temp.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	/**
	 * Holds a row's looked-up views so that recycled rows skip findViewById.
	 */
	class ViewHolder{
		LinearLayout linearItem;
		LinearLayout linearRadio;
		ExpandableTextView tvDetail;
		RadioButton itemCb;
		TextView tvTitle;
		View view_temp;
		View view_temps;
	}
}
