/*
 * Shows each LoginUserInfo as a row with a round avatar, name, department and work number. The
 * avatar URL goes through JJSUtils.imageUrl and is loaded by the ImageLoader singleton. The
 * display options are built once in the constructor from R.mipmap.empty_photo and the value 8.
 */
package com.belrario.mobileoa.ui.note.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrario.entity.LoginUserInfo;
import com.belrario.mobileoa.R;
import com.belrario.oa.adapter.BaseListAdapter;
import com.belrario.adapter.ViewHolder;
import com.belrario.mobileoa.ui.widget.RoundImageView;
import com.belrario.mobileoa.util.ImageOptions;
import com.belrario.mobileoa.util.JJSUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class UserListAdapter extends BaseListAdapter<LoginUserInfo>{
	private ImageLoader imageLoader;
	private DisplayImageOptions optionsUser;
	public UserListAdapter(Context context,List<LoginUserInfo> userList) {
		super(context,userList);
	    // The loader and options are fetched once per adapter and reused for every row.
	    imageLoader = ImageLoader.getInstance();
	    optionsUser = ImageOptions.getInstance().options(R.mipmap.empty_photo, 8);
	}

	@Override
	public View getConvertView(final int position, View convertView,
			final ViewGroup parent) {
		// Only new rows are inflated; ViewHolder.get finds the child views on the reused row.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_user, null);
		}
		RoundImageView userHead = ViewHolder.get(convertView, R.id.userHead);
		TextView name = ViewHolder.get(convertView, R.id.name);
		TextView tvDepartment = ViewHolder.get(convertView, R.id.department);
		TextView tvWorkNo = ViewHolder.get(convertView,R.id.tvWorkNo);

		LoginUserInfo user=dataList.get(position);
		// Every field is set on each bind, so a recycled row never shows the previous user's data.
		imageLoader.displayImage(JJSUtils.imageUrl(user.getHeadPic()), userHead, optionsUser);
		name.setText(user.getName());
		tvDepartment.setText(user.getDeptName());
		tvWorkNo.setText(user.getWorkerNo());
		return convertView;

	}
}
