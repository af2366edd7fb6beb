/*
 * Binds a list of feedback photos to thumbnail cells, where an entry whose path is "default" is
 * drawn as an add-picture tile with its delete icon hidden. Each real photo is loaded from its
 * file path and gets a visible delete icon. A tap on the image is passed on, with its position, to
 * the registered ItemClickListener. A tap on delete removes that entry from the list and appends
 * one placeholder if fewer than five entries remain and the last entry is not already a
 * placeholder. The adapter keeps and changes the caller's list itself, so getList returns that
 * same live list.
 */
package com.belrario.feedback.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.common.ui.library.widget.galleryfinal.model.PhotoInfo;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobile.shaky.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class FeedBackSelectPhotoAdapter extends BaseAdapter {
    private ItemClickListener mItemClickListener;
    private Context context;
    private LayoutInflater inflater;
    private View lastSelect;
    private int select = -1;

    private List<PhotoInfo> photoList;


    public FeedBackSelectPhotoAdapter(Context context, List<PhotoInfo> mList) {
        this.photoList = new ArrayList<PhotoInfo>();
        this.context = context;
        // The caller's list replaces the empty one just made, so delete taps and updata change the
        // caller's list in place.
        this.photoList = mList;
    }

    /**
     * Clears the stored list and copies mList into it, keeping the same list object, then redraws.
     */
    public void updata(List<PhotoInfo> mList) {
        photoList.clear();
        photoList.addAll(mList);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list shows no cells.
        return photoList == null ? 0 : photoList.size();
    }

    @Override
    public Object getItem(int position) {
        return photoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.item_select_img_feedback, null);
            holder = new ViewHolder();
            holder.img = (ImageView) convertView.findViewById(R.id.iv_photo);
            holder.del = (ImageView) convertView.findViewById(R.id.iv_del);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (photoList != null) {
            PhotoInfo pi = photoList.get(position);

            // Only the exact lowercase "default" shows the add tile here, while the delete handler
            // compares case-insensitively.
            if (pi.getPhotoPath().equals("default")) {

                ImageLoader.getInstance().displayImage("drawable://" + R.mipmap.view_content_addpic, holder.img);

                holder.del.setVisibility(View.INVISIBLE);
            } else {
                ImageLoader.getInstance().displayImage(
                        String.format("file://%s", pi.getPhotoPath()), holder.img);
                holder.del.setVisibility(View.VISIBLE);
            }
            // Listeners are set again on every bind, so a recycled cell reports the position it is
            // showing now, not the one it was first made for.
            holder.img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DSAgent.onClickView(v);
                    if (null != mItemClickListener) mItemClickListener.onItemClick(position);
                }
            });
            holder.del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DSAgent.onClickView(v);
                    // Example: [a, b, c, default] with b deleted becomes [a, c, default]; size 3
                    // is under 5 but the last entry is already the placeholder, so nothing is
                    // added. With [a, b, c, d, e], deleting a leaves four real photos, and a
                    // placeholder is appended to give [b, c, d, e, default].
                    photoList.remove(position);
                    // Re-append the "add photo" placeholder when below the limit
                    if (photoList.size() < 5) {
                        if (!photoList.get(photoList.size() - 1).getPhotoPath().equalsIgnoreCase("default")) {
                            PhotoInfo photoInfo = new PhotoInfo();
                            photoInfo.setPhotoPath("default");
                            photoList.add(photoInfo);
                        }
                    }
                    notifyDataSetChanged();

                }
            });
        }

        return convertView;
    }

    public List<PhotoInfo> getList() {
        return photoList;
    }

    public void setItemClickListener(ItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    /**
     * Caches the two image views of a cell in the cell's tag, so findViewById runs only when a
     * cell is first inflated.
     */
    class ViewHolder {
        ImageView img;
        ImageView del;
    }

    public interface ItemClickListener {
        void onItemClick(int position);
    }
}
