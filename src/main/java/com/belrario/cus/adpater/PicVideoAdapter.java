/*
 * Feeds a grid with image and video thumbnails loaded by Glide. Each row shows the entry's URL,
 * plus a play icon when the entry type is "3". Views are reused through a holder stored in the
 * row's tag.
 */
package com.belrario.cus.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.belrario.adapter.BaseAdapter;
import com.belrario.basicui.R;
import com.belrario.cus.bean.FileJsonBean;

import java.util.ArrayList;
import java.util.List;

public class PicVideoAdapter extends BaseAdapter {
    private List<FileJsonBean> mLists;
    private Context mContext;
    /**
     * Shared Glide options; the same default drawable is used while loading and when loading
     * fails.
     */
    private RequestOptions requestOptions;

    public PicVideoAdapter(Context context,ArrayList<FileJsonBean> allList){
        this.mContext = context;
        this.mLists = allList;
        requestOptions = new RequestOptions()
                .placeholder(R.drawable.default_house_img)
                .error(R.drawable.default_house_img);
    }

    @Override
    public int getCount() {
        return mLists.size();
    }

    @Override
    public Object getItem(int i) {
        return mLists.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Row position doubles as the item id.
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A fresh row is inflated only when there is no view to recycle; its child views are
        // cached in a holder in the tag, so recycled rows skip findViewById.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(com.belrario.cus.R.layout.item_dy_image_videos, null);
            viewHolder.img = (ImageView) convertView.findViewById(com.belrario.cus.R.id.iv_photo);
            viewHolder.iv_video_icon = (ImageView) convertView.findViewById(com.belrario.cus.R.id.iv_video_icon);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Type "3" gets the video overlay icon; every other type hides it, so a recycled row never
        // keeps a stale icon.
        if(mLists.get(position).getType().equals("3")){
            viewHolder.iv_video_icon.setVisibility(View.VISIBLE);
        }else{
            viewHolder.iv_video_icon.setVisibility(View.GONE);
        }

        Glide.with(mContext)
                .load(mLists.get(position).getUrl())
                .apply(requestOptions)
                .into(viewHolder.img);
        return convertView;
    }

    class ViewHolder {
        private ImageView img;
        private ImageView iv_video_icon;
    }
}
