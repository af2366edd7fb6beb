/*
 * Shows the thumbnails held in the application-wide BaseApplication.tempSelectBitmap list, with a
 * close button per picture that removes it from that list. An entry whose path is "default" acts
 * as the add-picture slot and gets no close button. The counter BaseApplication.max is kept
 * alongside the list: a removal lowers it by one, and loading raises it one step at a time on a
 * background thread until it equals the list size, sending message 8 to the handler after each
 * step. MAX_LOCK makes removals and those steps take turns.
 */
package com.belrario.mobileoa.ui.note.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.belrario.base.activity.BaseApplication;
import com.belrario.entity.ImageItem;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.R;
import com.nostra13.universalimageloader.core.ImageLoader;

public class NoteAddImageAdapter extends BaseAdapter {
	private boolean shape;
	
	public boolean isShape() {
		return shape;
	}
	public void setShape(boolean shape) {
		this.shape = shape;
	}
	PicDeleteListener picDeleteListener;
	private LayoutInflater inflater;
	private Context context;
	private Handler handler;
	private ImageLoader imageLoader;
	/**
	 * Static, so every adapter instance shares the one lock that guards max and the list.
	 */
	private static final Object MAX_LOCK = new Object();

	public NoteAddImageAdapter(Context context, Handler handler) {
		inflater = LayoutInflater.from(context);
		this.context = context;
		this.handler = handler;
		imageLoader=ImageLoader.getInstance();
	}

	@Override
	public int getCount() {
		// The row count is read straight from the shared list, so notifyDataSetChanged is enough
		// after the list changes.
		return BaseApplication.getInstance().tempSelectBitmap.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_note_add_image,
					parent, false);
			holder = new ViewHolder();
			holder.image = (ImageView) convertView
					.findViewById(R.id.imageview);
			holder.close = (ImageView) convertView.findViewById(R.id.close);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The checks run in this order: the add slot first, then an in-memory bitmap, then loading
		// from the path.
		try {
				ImageItem item = BaseApplication
						.getInstance().tempSelectBitmap.get(position);
				if (item.getImagePath().equals("default")) {
					ImageLoader.getInstance().displayImage("drawable://" + R.mipmap.addpic_xhdpi, holder.image);
					holder.close.setVisibility(View.INVISIBLE);
				} else if (item.getBitmap() != null) {
					holder.image
							.setImageBitmap(item.getBitmap());
					holder.close.setVisibility(View.VISIBLE);

				} else if (!TextUtils.isEmpty(item
						.getImagePath())) {
					ImageLoader.getInstance().displayImage(item
							.getImagePath(), holder.image);
					holder.close.setVisibility(View.VISIBLE);
				}
		} catch (Exception e) {
			if(BaseApplication
					.getInstance().tempSelectBitmap.get(position)!=null){
				imageLoader.displayImage(String.format("file://%s",BaseApplication
						.getInstance().tempSelectBitmap.get(position).getImagePath()), holder.image);
			} 
		}
		// position is fixed when the row is bound. The size check stops a removal at an index that
		// no longer exists after an earlier deletion.
		holder.close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DSAgent.onClickView(v);
				synchronized (MAX_LOCK) {
				if (BaseApplication
						.getInstance().tempSelectBitmap.size() > position) {
					BaseApplication
							.getInstance().tempSelectBitmap.remove(position);
					BaseApplication
							.getInstance().max--;
					// 重新显示所拍照图片的缩略图
					notifyDataSetChanged();
					if (picDeleteListener != null) {
						// The listener receives the removed index only after the list and max have
						// both changed.
						picDeleteListener.delete(position);
					}
				}
				}

			}
		});
		return convertView;
	}
	/**
	 * 在后台线程中让 max 追上已选图片数，每一步都通知 handler 刷新
	 */
	public void loading() {
		new Thread(new Runnable() {
			public void run() {
				// For example, max 2 with 4 selected images takes three passes: max rises to 3,
				// then to 4, and then the final message is sent. The handler therefore receives
				// three messages.
				while (true) {
					synchronized (MAX_LOCK) {
					if (BaseApplication
							.getInstance().max == BaseApplication
							.getInstance().tempSelectBitmap.size()) {
						Message message = new Message();
						message.what = 8;
						handler.sendMessage(message);
						break;
					} else {
						BaseApplication
								.getInstance().max += 1;
						Message message = new Message();
						message.what = 8;
						handler.sendMessage(message);

					}
					}
				}
			}
		}).start();

	}
	  public void setPicDeleteListener(PicDeleteListener listener){
		  this.picDeleteListener=listener;
	  }
	public interface PicDeleteListener{
		 void delete(int position);
	 }
	public class ViewHolder {
		public ImageView image,close;
	}
}
