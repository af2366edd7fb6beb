/*
 * Grid adapter for a post's picture URLs, which Glide loads into each cell with a default house
 * image as placeholder and on error. A URL containing "type=video" gets a play-icon overlay, and a
 * frame image is loaded in place of the video itself. Row count and items come straight from the
 * list passed in, so it must be non-null.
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

import java.util.List;

public class TgDtListPicVideoAdapter extends BaseAdapter {
    private Context mContext;
    private List<String> mLists;
    private RequestOptions requestOptions;
    public TgDtListPicVideoAdapter(Context context, List<String> lists) {
        mContext = context;
        mLists = lists;
        requestOptions = new RequestOptions().placeholder(R.drawable.default_house_img).error(R.drawable.default_house_img).centerCrop().fitCenter();
    }

    @Override
    public int getCount() {
        return mLists.size();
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
        // Each call inflates a new cell and holder whatever convertView holds; the tag is set but
        // not read in this adapter.
        convertView = LayoutInflater.from(mContext).inflate(R.layout.item_tgdt_list_image_video, null);
        holder.img = (ImageView) convertView.findViewById(R.id.iv_photo);
        holder.iv_video_icon = (ImageView) convertView.findViewById(R.id.iv_video_icon);
        convertView.setTag(holder);
        String  f = mLists.get(position);
        if(f.contains("type=video")){
            holder.iv_video_icon.setVisibility(View.VISIBLE);
            // The marker is swapped for the frame path. For example "…/a.mp4?type=video" is
            // requested as "…/a.mp4?vframe/jpg/offset/1", which the ImageView can show as a still.
            Glide.with(mContext)
                    .load(f.replace("type=video","vframe/jpg/offset/1"))
                    .apply(requestOptions)
                    .into(holder.img);
        } else {
            holder.iv_video_icon.setVisibility(View.GONE);
            Glide.with(mContext)
                    .load(f)
                    .apply(requestOptions)
                    .into(holder.img);
        }
        return convertView;
    }

    class ViewHolder {
        private ImageView img,iv_video_icon;
    }
}
