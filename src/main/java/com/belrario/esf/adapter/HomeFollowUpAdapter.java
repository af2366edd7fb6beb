/*
 * Feeds a grid of picked upload files followed by one add tile. Each UploadFile cell shows a
 * thumbnail or icon with a delete button, and the trailing cell shows the add-picture image.
 * Delete taps report the cell position to the DelListener given in the constructor, and the caller
 * changes the list.
 */
package com.belrario.esf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.belrario.adapter.BaseAdapter;
import com.belrario.esf.R;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.widget.commonUpload.entity.UploadFile;

import java.util.List;

public class HomeFollowUpAdapter extends BaseAdapter {

	private Context mContext;
	private List<UploadFile> mLists;
	private int maxNum = 9;
	private DelListener onClickListener;

	private RequestOptions requestOptions;

	public HomeFollowUpAdapter(Context context, List<UploadFile> mList, DelListener onClickListener) {
		this.mContext = context;
		this.mLists = mList;
		this.onClickListener = onClickListener;
		// One options object shared by every Glide load, with the default house image shown both
		// while loading and on failure.
		requestOptions = new RequestOptions()
				.placeholder(R.drawable.default_house_img)
				.error(R.drawable.default_house_img)
				.centerCrop()
				.fitCenter();
	}

	@Override
	public int getCount() {
		// The add tile is dropped once nine files exist: three files give four cells with the add
		// tile at position 3, nine give nine cells and no add tile.
		if (mLists.size() == 9) {
			return mLists.size();
		} else {
			return mLists.size() + 1;
		}
	}

	@Override
	public Object getItem(int position) {
		return mLists.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = new ViewHolder();
		convertView = LayoutInflater.from(mContext).inflate(R.layout.cus_item_follow_up, null);
		holder.img = (ImageView) convertView.findViewById(R.id.iv_photo);
		holder.del =  (ImageView) convertView.findViewById(R.id.iv_del);
		holder.iv_video_icon= (ImageView) convertView.findViewById(R.id.iv_video_icon);
		convertView.setTag(holder);
		// Positions below the list size are files; the one position equal to the size is the add
		// tile.
		if (position < mLists.size()) {
			UploadFile entity = mLists.get(position);
			holder.del.setVisibility(View.VISIBLE);
			// fileType 2 loads the file path as a thumbnail with the video icon on top, 3 shows a
			// fixed audio icon, and any other type loads the path as a plain image.
			if (entity.getFileType() == 2) {
				holder.iv_video_icon.setVisibility(View.VISIBLE);
				String localPath = entity.getFilePath();
				Glide.with(mContext).load(localPath).apply(requestOptions).into(holder.img);
			} else if(entity.getFileType() == 3){
				holder.iv_video_icon.setVisibility(View.GONE);
				Glide.with(mContext).load(R.mipmap.audio_file_icon).apply(requestOptions).into(holder.img);
			} else {
				holder.iv_video_icon.setVisibility(View.GONE);
				String localPath = entity.getFilePath();
				Glide.with(mContext).load(localPath).apply(requestOptions).into(holder.img);
			}
		} else {
			// A non-positive maxNum falls back to 9; when the list already holds that many files
			// the cell is blanked, otherwise it shows the add-picture image without a delete
			// button.
			int num = maxNum;
			if (num <= 0) {
				num = 9;
			}
			if (mLists.size() == num) {
				holder.del.setVisibility(View.GONE);
				holder.img.setVisibility(View.GONE);
				holder.iv_video_icon.setVisibility(View.GONE);
			} else {
				holder.del.setVisibility(View.GONE);
				Glide.with(mContext).load(R.mipmap.basic_add_pic).apply(requestOptions).into(holder.img);
			}


		}

		// Attached in every cell, but del is GONE on the add tile, so only file cells can report a
		// delete.
		holder.del.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				DSAgent.onClickView(v);
				if (onClickListener != null) {
					onClickListener.deleteListener(position);
				}

			}
		});

		return convertView;
	}

	class ViewHolder {
		private ImageView del, iv_video_icon;
		private ImageView img;
	}


	public interface DelListener {
		void deleteListener(int position);
	}
}
