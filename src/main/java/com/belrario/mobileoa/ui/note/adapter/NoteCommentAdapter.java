/*
 * Binds CommentItem entries to layout_comment_item rows, showing the commenter's avatar, name,
 * date, department and text. addComment puts a new comment at the top of the list and refreshes
 * the view.
 */
package com.belrario.mobileoa.ui.note.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrario.mobileoa.R;
import com.belrario.mobileoa.entity.CommentItem;
import com.belrario.oa.adapter.BaseListAdapter;
import com.belrario.adapter.ViewHolder;
import com.belrario.mobileoa.ui.widget.RoundImageView;
import com.belrario.mobileoa.util.ImageOptions;
import com.belrario.mobileoa.util.JJSUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class NoteCommentAdapter extends BaseListAdapter<CommentItem> {

	/**
	 * Avatars use the users_head_nor placeholder options, built once per adapter.
	 */
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions optionsUser = ImageOptions.getInstance()
			.options(R.mipmap.users_head_nor,8);

	public NoteCommentAdapter(Context context, List<CommentItem> list) {
		super(context, list);
	}

	/**
	 * Inserting at index 0 keeps the newest comment first. If the list is null, the call does
	 * nothing.
	 */
	public void addComment(CommentItem item) {
		if (dataList != null) {
			dataList.add(0,item);
			notifyDataSetChanged();
		}
	}

	@Override
	public View getConvertView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			view = mInflater.inflate(R.layout.layout_comment_item, null);
		}
		RoundImageView userHead = ViewHolder.get(view, R.id.userHead);
		TextView name = ViewHolder.get(view, R.id.name);
		TextView time = ViewHolder.get(view, R.id.tvTime);
		TextView department = ViewHolder.get(view, R.id.department);
		TextView tvContent = ViewHolder.get(view, R.id.tvContent);
		CommentItem item = null;

		// If the list is null, the inflated or recycled row is returned without binding anything.
		if (dataList != null) {
			item = dataList.get(position);
			imageLoader.displayImage(JJSUtils.imageUrl(item.getHeadPic()),
					userHead, optionsUser);
			name.setText(item.getWorkerName());
			time.setText(item.getDate());
			department.setText(item.getDeptName());

			String contxt = item.getContxt();

			// An empty or null text still clears the view, so a recycled row shows no earlier
			// comment.
			if (!TextUtils.isEmpty(contxt)) {
				tvContent.setText(contxt);

			} else {
				try {
					tvContent.setText("");

				} catch (Exception e) {
				}
			}
		}
		return view;
	}
}
