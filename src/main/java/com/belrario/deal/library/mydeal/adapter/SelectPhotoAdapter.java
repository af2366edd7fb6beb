/*
 * Feeds a photo grid where each cell shows either a local image with a delete icon, or an
 * add-image tile for an entry whose path is "default". Deleting a photo removes it from the shared
 * list; while fewer than 5 entries remain, a "default" entry is appended if the last entry is not
 * already one, so the add tile reappears. updata swaps the contents, and getList returns the live
 * list so the caller can read the final selection.
 */
package com.belrario.deal.library.mydeal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.common.ui.library.widget.galleryfinal.model.PhotoInfo;
import com.belrario.deal.library.R;
import com.belrario.mobile.datastatistics.DSAgent;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加图片的九宫格适配器
 *
 */

public class SelectPhotoAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Context context;
    /**
     * Replaced by the constructor argument, so updata and deletions change the caller's list
     * object.
     */
    private List<PhotoInfo> photoList = new ArrayList<PhotoInfo>();
    private int select = -1;
    private View lastSelect;
    private SelectPhotoAdapter.ItemClickListener mItemClickListener;

    public SelectPhotoAdapter(Context context, List<PhotoInfo> photoList) {
        super();
        this.context = context;
        this.photoList = photoList;
    }

    public void updata(List<PhotoInfo> list) {
        // Copies into the existing list rather than replacing the reference, so getList and the
        // caller's list stay the same object.
        photoList.clear();
        photoList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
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
        SelectPhotoAdapter.ViewHolder holder;
        if (convertView == null) {
            // The inflater is fetched only when a new cell is created; reused cells keep their
            // holder in the tag.
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.item_select_img, null);
            holder = new SelectPhotoAdapter.ViewHolder();
            holder.img = (ImageView) convertView.findViewById(R.id.iv_photo);
            holder.del = (ImageView) convertView.findViewById(R.id.iv_del);
            convertView.setTag(holder);
        } else {

            holder = (SelectPhotoAdapter.ViewHolder) convertView.getTag();
        }

        if (photoList != null) {
            PhotoInfo mPhotoInfo = photoList.get(position);
            if (mPhotoInfo.getPhotoPath().equals("default")) {
                ImageLoader.getInstance().displayImage(
                        "drawable://" + R.mipmap.add_image, holder.img);
                // INVISIBLE rather than GONE keeps the icon's space in the cell layout.
                holder.del.setVisibility(View.INVISIBLE);
            } else {
                ImageLoader.getInstance().displayImage(
                        String.format("file://%s", mPhotoInfo.getPhotoPath()),
                        holder.img);
                holder.del.setVisibility(View.VISIBLE);

            }

            holder.del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DSAgent.onClickView(v);

                    // position is the value captured at bind time. notifyDataSetChanged below
                    // rebinds every cell, so each listener gets its new index.
                    photoList.remove(position);
                    // 不足5张且末尾不是添加按钮时，补回添加按钮
                    if (photoList.size() < 5) {
                        if (!photoList.get(photoList.size() - 1).getPhotoPath()
                                .equalsIgnoreCase("default")) {
                            PhotoInfo mPhotoInfo = new PhotoInfo();
                            mPhotoInfo.setPhotoPath("default");
                            photoList.add(mPhotoInfo);
                        }
                    }
                    notifyDataSetChanged();
                }
            });
        }

        return convertView;
    }

    public List<PhotoInfo> getList() {
        // Returns the live list, including any trailing "default" entry.
        return photoList;
    }

    class ViewHolder {
        ImageView del;
        ImageView img;
    }

    public interface ItemClickListener{
        void onItemClick(List<PhotoInfo> list, View view);
    }

    public void setItemClickListener(ItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }
}
