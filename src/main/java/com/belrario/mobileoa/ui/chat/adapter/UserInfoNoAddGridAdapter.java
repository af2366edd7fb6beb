/*
 * Shows only the chat members in a grid, without the trailing add cell of its parent class.
 * getCount returns the plain list size, 0 for a null list, so every position maps directly to a
 * dataList entry.
 */
package com.belrario.mobileoa.ui.chat.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrario.entity.ContactsInfoEntity;
import com.belrario.mobileoa.R;
import com.belrario.mobileoa.util.ImageOptions;
import com.belrario.mobileoa.util.JJSUtils;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 功能描述：显示聊天室用户信息
 */

public class UserInfoNoAddGridAdapter extends UserInfoGridAdapter {

    public UserInfoNoAddGridAdapter(Context context, List<ContactsInfoEntity> dataList) {
        super(context, dataList);
    }

    @Override
    public int getCount() {
        // With 3 members there are 3 cells, positions 0 to 2, and none is reserved for adding.
        return dataList != null ? dataList.size() : 0;
    }

    @Override
    public View getConvertView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_chat_user_info, null);
        }
        HeadImageView ivHead = (HeadImageView) convertView.findViewById(R.id.iv_chat_user_head);
        TextView tvWorkerName = (TextView) convertView.findViewById(R.id.tv_chat_user_name);
        // The position is always below dataList.size() because getCount returns exactly that size.
        ContactsInfoEntity entity = dataList.get(position);
        if (entity != null) {
            // The member background is set in both branches so that every cell looks the same
            // whatever the recycled view held before.
            ivHead.setBackgroundResource(R.drawable.head_solid_member_bg);
            ImageLoader.getInstance().displayImage(JJSUtils.imageUrl(entity.getHeadPic()), ivHead,
                    ImageOptions.getInstance().options(R.mipmap.default_avatar, 0));
        } else {
            ivHead.setBackgroundResource(R.drawable.head_solid_member_bg);
            ivHead.setImageResource(R.mipmap.default_avatar);
        }
        tvWorkerName.setVisibility(View.VISIBLE);
        // A null entry yields an empty name rather than leftover text from a recycled cell.
        tvWorkerName.setText(entity != null ? entity.getWorkerName() : "");
        return convertView;
    }
}
