/*
 * Lists contact search results in a ListView. In forward mode (selectType 2), each row also shows
 * an icon for whether that contact is already in ForwardHelper's forward list. The adapter holds
 * the caller's list reference rather than a copy, so both sides see the same list object. Tapping
 * a row's content area hands the position and the whole list to the ItemClickListener. The adapter
 * itself never changes the selection; the icon only reflects ForwardHelper's state at bind time.
 */
package com.belrario.mobileoa.ui.contacts.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrario.chat.main.fragment.TeamMemberEntity;
import com.belrario.chat.main.helper.ForwardHelper;
import com.belrario.dbdao.ContactsDao;
import com.belrario.entity.ContactsInfoEntity;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.R;
import com.belrario.mobileoa.util.ImageOptions;
import com.belrario.mobileoa.util.JJSUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ForwardAdapterContactsSearch extends BaseAdapter {
	private List<ContactsInfoEntity> list;
	private Activity mActivity;
	private LayoutInflater inflater;
	private int selectType;//删除：1 转发：2

	/**
	 * Clearing happens on the list object held until now, which the caller also holds, so that
	 * list is emptied before the new reference is adopted.
	 */
	public void updateListView(List<ContactsInfoEntity> list) {
		this.list.clear();
		this.list = list;
		this.notifyDataSetChanged();
	}

	public void setSelectType(int selectType) {
		this.selectType = selectType;
	}

	/**
	 * The list is kept by reference, and null is allowed because getCount treats it as empty.
	 */
	public ForwardAdapterContactsSearch(Activity mActivity, List<ContactsInfoEntity> list) {
		this.mActivity = mActivity;
		this.list = list;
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
	public View getView(final int position, View convertView, ViewGroup arg2) {
		ViewHolder holder;
		if (convertView == null) {
			inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.forward_items_contacts_list, null);
			holder = new ViewHolder();
			holder.item_cb = (ImageView) convertView.findViewById(R.id.item_cb);
			holder.ivHead = (ImageView) convertView.findViewById(R.id.head);
			holder.tvTitle = (TextView) convertView.findViewById(R.id.workerName);
			holder.tvDeptName = (TextView) convertView.findViewById(R.id.deptName);
			holder.tvContent = (LinearLayout) convertView.findViewById(R.id.content);
			holder.tvLetter = (TextView) convertView.findViewById(R.id.catalog);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final ContactsInfoEntity contacts = list.get(position);
		if (contacts != null) {
			// Any selectType other than 2 hides the selection icon.
			if (selectType == 2) {//转发
				holder.item_cb.setVisibility(View.VISIBLE);
				// Builds a throwaway TeamMemberEntity to query ForwardHelper, preferring the local
				// database record. Without one, a placeholder is used that has the worker number
				// as both number and name and an empty head picture.
				TeamMemberEntity teamMemberEntity = new TeamMemberEntity();
				String account = contacts.getWorkerNo();
				ContactsInfoEntity infoEntity = ContactsDao.getInstance().getContactsByNo(account);
				if (infoEntity == null) {//本地数据库没有缓存
					infoEntity = new ContactsInfoEntity();
					infoEntity.setWorkerNo(account);
					infoEntity.setWorkerName(account);
					infoEntity.setHeadPic("");
				}
				teamMemberEntity.setContactsInfoEntity(infoEntity);
				if (ForwardHelper.isContainsContact(teamMemberEntity)) {
					// Red selected icon when ForwardHelper already holds this contact, otherwise
					// the unselected icon.
					holder.item_cb.setImageResource(com.netease.nim.demo.R.mipmap.person_selected_icon_red);
				} else {
					holder.item_cb.setImageResource(com.netease.nim.demo.R.mipmap.person_unselected_icon);
				}
			} else {
				holder.item_cb.setVisibility(View.GONE);
			}
			// Letter headers are always hidden in search results, regardless of sort order.
			holder.tvLetter.setVisibility(View.GONE);
			holder.tvTitle.setText(contacts.getWorkerName());
			holder.tvDeptName.setText(contacts.getDeptName());

			// A new listener is set on each bind, so it captures this row's position even when the
			// view is recycled.
			holder.tvContent.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					DSAgent.onClickView(v);
					if (mItemClickListener != null) {
						mItemClickListener.onItemClick(position, list);
					}
				}
			});
			// The avatar URL comes from JJSUtils.imageUrl, with the default avatar drawable as the
			// placeholder.
			ImageLoader.getInstance().displayImage(JJSUtils.imageUrl(contacts.getHeadPic()),
					holder.ivHead, ImageOptions.getInstance().options(R.drawable.avatar_def, 0));
		}
		return convertView;
	}

	static class ViewHolder {
		TextView tvLetter, tvDeptName;
		TextView tvTitle;
		ImageView ivHead, item_cb;
		LinearLayout tvContent;
		View tvLine;
	}


	public interface ItemClickListener {
		void onItemClick(int position, List<ContactsInfoEntity> list);
	}

	/**
	 * Optional; when unset, taps on the content area are only recorded by DSAgent.
	 */
	ItemClickListener mItemClickListener;

	public void setItemClickListener(ItemClickListener mItemClickListener) {
		this.mItemClickListener = mItemClickListener;
	}

}
