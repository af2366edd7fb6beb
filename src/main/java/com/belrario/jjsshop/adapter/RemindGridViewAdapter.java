/*
 * Renders RemindContactEntity items as head-picture cells in a grid, inflating one new cell per
 * position. optionsUser is built once in the constructor with the users_head_nor placeholder and
 * is applied only to heads given as relative paths under the image host.
 */
package com.belrario.jjsshop.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.ImageView;

import com.belrario.adapter.BaseAdapter;
import com.belrario.jjsshop.R;
import com.belrario.jjsshop.entity.RemindContactEntity;
import com.belrario.utils.ImageOptions;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class RemindGridViewAdapter extends BaseAdapter<RemindContactEntity> {
    private DisplayImageOptions optionsUser;
    public RemindGridViewAdapter(Context context) {
        mContext = context;
        optionsUser = ImageOptions.getInstance().options(R.mipmap.users_head_nor,8);
    }

    private Context mContext;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Because convertView is never reused, every cell is rebuilt, so no image or state carries
        // over from another contact.
        convertView = View.inflate(mContext, R.layout.view_remind_item_portrait, null);
        ImageView imageView = (ImageView) convertView.findViewById(R.id.item_remind_img_portrait);
        RemindContactEntity entity = mList.get(position);
        // Full http(s) URLs load without options. Relative paths get the image host prefix and
        // optionsUser with its default head.
        if (URLUtil.isHttpUrl(entity.getHeadPic()) || URLUtil.isHttpsUrl(entity.getHeadPic())) {
            ImageLoader.getInstance().displayImage(entity.getHeadPic(), imageView);
        } else {
            // A null head picture fails both URL checks and is requested as the host prefix
            // followed by "null".
            ImageLoader.getInstance().displayImage("https://img.shop.example/" + entity.getHeadPic(), imageView,optionsUser);
        }
        return convertView;
    }
}
