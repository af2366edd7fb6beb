/*
 * Shows the head pictures of the people reminded on a recommendation as grid cells, inflating a
 * new cell for every position. A full http(s) URL loads as given; any other value gets the image
 * host prefix. Unlike RemindGridViewAdapter, no display options are passed.
 */
package com.belrario.jjsshop.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.ImageView;

import com.belrario.adapter.BaseAdapter;
import com.belrario.jjsshop.R;
import com.belrario.jjsshop.entity.RecommendDetailsEntity;
import com.nostra13.universalimageloader.core.ImageLoader;

public class RemindDetailsGridViewAdapter extends BaseAdapter<RecommendDetailsEntity.ReminderListBean> {
    public RemindDetailsGridViewAdapter(Context context) {
        mContext = context;
    }

    private Context mContext;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        convertView = View.inflate(mContext, R.layout.view_remind_item_portrait, null);
        ImageView imageView = (ImageView) convertView.findViewById(R.id.item_remind_img_portrait);
        RecommendDetailsEntity.ReminderListBean entity = mList.get(position);
        // A relative path such as a/b.jpg becomes the host prefix followed by a/b.jpg. A null head
        // picture fails both URL checks and becomes the prefix followed by "null".
        if (URLUtil.isHttpUrl(entity.getHeadPic()) || URLUtil.isHttpsUrl(entity.getHeadPic())) {
            ImageLoader.getInstance().displayImage(entity.getHeadPic(), imageView);
        } else {
            ImageLoader.getInstance().displayImage("https://img.shop.example/" + entity.getHeadPic(), imageView);
        }
        return convertView;
    }
}
