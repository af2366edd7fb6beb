/*
 * Backs a photo picker grid. Chosen local photos show with a delete button, and a placeholder
 * entry whose path is "default" shows an add-picture image. getView recycles rows through a
 * ViewHolder kept in the tag, loads either the add icon or the file through ImageLoader, and wires
 * a tap callback and a delete handler for the position. Deleting removes the entry, appends the
 * placeholder when fewer than five entries remain and the last is not already one, and redraws.
 * updata copies new items into the held list, and getList returns that list, placeholder included.
 */
package com.belrario.finance.deal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.common.ui.library.widget.galleryfinal.model.PhotoInfo;
import com.belrario.finance.R;
import com.belrario.mobile.datastatistics.DSAgent;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class SelectPhotoAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private View lastSelect;
    private int select = -1;
    private List<PhotoInfo> photoList = new ArrayList<PhotoInfo>();
    private ItemClickListener mItemClickListener;


    public SelectPhotoAdapter(Context context, List<PhotoInfo> photoList) {
        this.context = context;
        // The caller's list is held directly, so updata and deletions change that same list
        // object.
        this.photoList = photoList;

    }

    /**
     * The held list is cleared and refilled rather than swapped, so anyone holding the list from
     * getList sees the new items.
     */
    public void updata(List<PhotoInfo> photoList) {
        this.photoList.clear();
        this.photoList.addAll(photoList);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return photoList == null ? 0 : photoList.size();
    }

    @Override
    public Object getItem(int i) {
        return photoList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }


    class ViewHolder {
        ImageView img;
        ImageView del;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder holder;
        if (view == null) {
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.finance_item_select_img, null);
            holder = new ViewHolder();
            holder.img = (ImageView) view.findViewById(R.id.iv_photo);
            holder.del = (ImageView) view.findViewById(R.id.iv_del);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        if (photoList != null) {
            PhotoInfo photoInfo = photoList.get(position);
            // The placeholder is recognised only by its path text. Its delete button is INVISIBLE
            // rather than GONE, so the cell keeps its layout.
            if (photoInfo.getPhotoPath().equals("default")) {
                ImageLoader.getInstance().displayImage("drawable://" + R.mipmap.basic_add_pic, holder.img);
                holder.del.setVisibility(View.INVISIBLE);
            } else {
                ImageLoader.getInstance().displayImage(String.format("file://%s", photoInfo.getPhotoPath()), holder.img);
                holder.del.setVisibility(View.VISIBLE);

            }
            holder.img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DSAgent.onClickView(v);
                    if (mItemClickListener != null) mItemClickListener.onItemClick(position);
                }
            });
            holder.del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DSAgent.onClickView(v);
                    photoList.remove(position);
                    // Below five entries, a placeholder is appended unless the last entry already
                    // is one. For example, deleting one of five real photos leaves four photos
                    // plus the add cell.
                    if (photoList.size() < 5) {
                        if (!photoList.get(photoList.size() - 1).getPhotoPath().equalsIgnoreCase("default")) {
                            PhotoInfo photoInfo = new PhotoInfo();
                            photoInfo.setPhotoPath("default");
                            photoList.add(photoInfo);
                        }
                    }
                    // Positions shift after a removal and every handler captured its old position,
                    // so all rows are redrawn to rebind them.
                    notifyDataSetChanged();
                }
            });
        }
        return view;
    }

    public List<PhotoInfo> getList() {
        return photoList;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    public interface ItemClickListener {
        void onItemClick(int position);
    }
}
