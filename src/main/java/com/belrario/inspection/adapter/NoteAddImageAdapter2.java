/*
 * Displays the photos held in the application-wide BaseApplication.tempSelectBitmap2 list as
 * thumbnails, each with a close button that removes that photo. The adapter keeps no list of its
 * own: count and paths are read from the shared list on every call. BaseApplication.max is
 * decremented on each removal, and loading() raises it on a background thread until it equals the
 * list size. Each step posts a message with what 8 to the supplied Handler, so the Handler's owner
 * does the UI work. An optional PicDeleteListener is told the removed position after
 * notifyDataSetChanged.
 */
package com.belrario.inspection.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.belrario.base.activity.BaseApplication;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.R;
import com.nostra13.universalimageloader.core.ImageLoader;

public class NoteAddImageAdapter2 extends BaseAdapter {

    private ImageLoader imageLoader;
    private Context context;
    private LayoutInflater inflater;
    PicDeleteListener picDeleteListener;

    public boolean isShape() {
        return shape;
    }

    public void setShape(boolean shape) {
        this.shape = shape;
    }

    /**
     * Only stored and returned through isShape and setShape; getView never reads it.
     */
    private boolean shape;
    private Handler handler;

    public NoteAddImageAdapter2(Context c, Handler handler) {
        inflater = LayoutInflater.from(c);
        context = c;
        this.handler = handler;
        imageLoader = ImageLoader.getInstance();
    }

    @Override
    public int getCount() {
        return BaseApplication.getInstance().tempSelectBitmap2.size();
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
        ViewHolder holder = null;
        // Rows are recycled through the ViewHolder kept in the tag, so findViewById runs only for
        // newly inflated rows.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_note_add_image, parent,
                    false);
            holder = new ViewHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.imageview);
            holder.close = (ImageView) convertView.findViewById(R.id.close);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        try {
            if (BaseApplication.getInstance().tempSelectBitmap2.get(position)
                    .getPhotoPath().equals("default")) {
                // "default" entry is the add-picture placeholder
                ImageLoader.getInstance().displayImage(
                        "drawable://" + R.mipmap.addpic_xhdpi2, holder.image);
                holder.close.setVisibility(View.INVISIBLE);
            } else {
                if (BaseApplication.getInstance().tempSelectBitmap2 != null
                        && BaseApplication.getInstance().tempSelectBitmap2
                        .size() > 0) {
                    imageLoader.displayImage(
                            String.format("file://%s", BaseApplication
                                    .getInstance().tempSelectBitmap2
                                    .get(position).getPhotoPath()),
                            holder.image);
                    holder.close.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            // If the placeholder check throws, the image is still loaded from the path, and the
            // close button keeps the visibility the row last had.
            imageLoader.displayImage(
                    String.format("file://%s", BaseApplication.getInstance().tempSelectBitmap2
                            .get(position).getPhotoPath()), holder.image);
        }
        // The listener captures the position bound now; notifyDataSetChanged rebinds the rows,
        // installing new listeners with the shifted positions.
        holder.close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // Later photos move down one index, and max drops by one to stay in step with the
                // list size.
                BaseApplication.getInstance().tempSelectBitmap2.remove(position);
                BaseApplication.getInstance().max--;
                notifyDataSetChanged();
                if (picDeleteListener != null) {
                    picDeleteListener.delete(position);
                }
            }
        });

        return convertView;
    }

    @SuppressWarnings("static-access")
    public void loading() {
        new Thread(new Runnable() {
            public void run() {
                // Each pass either finds max equal to the list size and stops after one last
                // message, or raises max by one and sends a message; for example, max 2 with 5
                // photos sends three increment messages plus the final one.
                while (true) {
                    if (BaseApplication.getInstance().max == BaseApplication
                            .getInstance().tempSelectBitmap2.size()) {
                        Message message = new Message();
                        message.what = 8;
                        handler.sendMessage(message);
                        break;
                    } else {
                        BaseApplication.getInstance().max += 1;
                        Message message = new Message();
                        message.what = 8;
                        handler.sendMessage(message);
                    }
                }
            }
        }).start();
    }

    public void setPicDeleteListener(PicDeleteListener l) {
        this.picDeleteListener = l;
    }

    /**
     * Told the removed position so the caller can update its own state to match.
     */
    public interface PicDeleteListener {
        public void delete(int pos);
    }

    public class ViewHolder {
        public ImageView image;
        public ImageView close;
    }
}
