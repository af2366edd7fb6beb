/*
 * Lists contacts in a ListView in one of two display modes chosen at construction. Type 3 shows
 * the name, or the worker number if there is no name, plus the department, grouped under
 * first-letter headers. Type 4 shows a nickname from MsgManage.getFcwNickName, or a prefixed
 * worker number when that lookup is empty. The adapter keeps its own copy of the contacts, which
 * updateListView or addItems replace wholesale before a redraw. A row shows its letter header only
 * when it is the first row with that uppercased first letter, so the list must be sorted by first
 * letter for one header per group.
 */
package com.belrario.mobileoa.ui.contacts.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.belrario.entity.ContactsInfoEntity;
import com.belrario.inspection.util.CommonUtil;
import com.belrario.mobileoa.R;
import com.belrario.okhttp.utils.ImageUtils;
import com.belrario.utils.ImageOptions;
import com.netease.nim.uikit.MsgManage;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AreadySelectAdapter extends BaseAdapter implements SectionIndexer{
	private List<ContactsInfoEntity> list;
	private Activity mActivity;
	private LayoutInflater inflater;
	/**
	 * With any value other than 3 or 4, only the avatar is set, and the title, department and
	 * letter views keep whatever a recycled row last showed.
	 */
	private int type;//群成员字母排序：3 自定义成员：4

	private Map<Integer, Boolean> map;

	/**
	 * Copies the elements into the adapter's own list, so later changes to the caller's list don't
	 * reach the adapter until it is updated again.
	 */
	public void updateListView(List<ContactsInfoEntity> list) {
		this.list.clear();
		this.list.addAll(list);
		this.notifyDataSetChanged();
	}

	private int selectCount = 0;

	public void setSelectCount(int selectCount) {
		this.selectCount = selectCount;
	}

	/**
	 * A null list becomes an empty one, and the list is always copied, so the adapter never shares
	 * its backing list with the caller.
	 */
	public AreadySelectAdapter(Activity mActivity, List<ContactsInfoEntity> list, int type) {
		if(list==null){
			list = new ArrayList<ContactsInfoEntity>();
		}
		this.mActivity = mActivity;
		this.list = new ArrayList<ContactsInfoEntity>(list);
		this.type = type;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup arg2) {
		ViewHolder holder;
		if (convertView == null) {
			// The inflater is fetched only when a new row must be built; recycled rows get their
			// holder back from the view tag instead.
			inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.item_team_user_select, null);
			holder = new ViewHolder();
			holder.ivHead = (ImageView) convertView.findViewById(R.id.head);
			holder.tvTitle = (TextView) convertView.findViewById(R.id.workerName);
			holder.tvDeptName = (TextView) convertView.findViewById(R.id.deptName);
			holder.tvLetter = (TextView) convertView.findViewById(R.id.catalog);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final ContactsInfoEntity contacts = list.get(position);
		if (contacts != null) {
			if (type == 3) {
				// Example with first letters A, A, B: row 1 has section 'A' (65), but
				// getPositionForSection(65) returns 0, so its header is hidden; row 2's 'B' first
				// appears at 2, so it shows.
				int section = getSectionForPosition(position);
				if (position == getPositionForSection(section)) {
					holder.tvLetter.setVisibility(View.VISIBLE);
					holder.tvLetter.setText(contacts.getFirstLetter());
				} else {
					holder.tvLetter.setVisibility(View.GONE);
				}
				String workerName = contacts.getWorkerName();
				// Falls back to the worker number when the name is null or empty, so the title is
				// never blank for a contact that has a number.
				if(TextUtils.isEmpty(workerName)){
					workerName = contacts.getWorkerNo();
				}
				holder.tvTitle.setText(workerName);
				holder.tvDeptName.setText(contacts.getDeptName());
			} else if(type == 4){
				holder.tvLetter.setVisibility(View.GONE);
				// An empty nickname lookup gives a title of a fixed customer label, a bar and the
				// worker number.
				String fcwName = MsgManage.getFcwNickName(mActivity, contacts.getWorkerNo());
				if (TextUtils.isEmpty(fcwName)) {
					holder.tvTitle.setText("示例网客户|" + contacts.getWorkerNo());
				} else {
					holder.tvTitle.setText(fcwName);
				}
			}
			// The avatar is loaded in both modes, with the default avatar drawable as the
			// placeholder.
			ImageLoader.getInstance().displayImage(ImageUtils.getImageUrl(contacts.getHeadPic()),
					holder.ivHead, ImageOptions.getInstance().options(R.drawable.avatar_def, 0));
		}
		return convertView;
	}

	public int getSelect() {
		return selectCount;
	}

	static class ViewHolder {
		TextView tvLetter, tvDeptName;
		TextView tvTitle;
		ImageView ivHead;
	}

	//根据位置获取首字母的char值
	public int getSectionForPosition(int position) {
		// Returns the char code of the uppercased first letter, e.g. "b" gives 66; a null row or
		// null first letter gives 0, which no letter matches.
		if (list != null && list.get(position) != null && list.get(position).getFirstLetter() != null) {
			return list.get(position).getFirstLetter().toUpperCase().charAt(0);
		}
		return 0;
	}

	//根据索引获取第一次出现该索引项的位置
	public int getPositionForSection(int section) {
		// Scans linearly from the top and returns the first row whose uppercased first letter
		// equals the section, or -1 if none does; getView calls this for every type-3 row.
		for (int i = 0; i < getCount(); i++) {
			if (list.get(i) != null && list.get(i).getFirstLetter() != null
					&& list.get(i).getFirstLetter().toUpperCase().charAt(0) == section) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public Object[] getSections() {
		return null;
	}

	public interface ItemClickListener {
		void onItemClicks(ContactsInfoEntity contactsInfoEntity, boolean isSelect);
	}

	ItemClickListener mItemClickListener;

	public void setItemClickListener(ItemClickListener mItemClickListener) {
		this.mItemClickListener = mItemClickListener;
	}

	/**
	 * 替换条目并刷新
	 */
	public void addItems(List<ContactsInfoEntity> items) {
		// Clears first, so null or empty input leaves the adapter empty and still triggers a
		// redraw.
		list.clear();
		if (CommonUtil.isEmpty(items)) {
			notifyDataSetChanged();
			return;
		}
		list.addAll(items);
		notifyDataSetChanged();
	}

}
