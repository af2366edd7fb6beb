/*
 * Fills a grid of chat user cells from the inherited dataList, followed by one extra trailing cell
 * with an add icon and a fixed label. getCount reserves that extra slot, and getConvertView uses
 * the position to choose between a member cell and the trailing cell. Inflation goes through the
 * inherited mInflater.
 */
package com.belrario.mobileoa.ui.chat.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrario.entity.ContactsInfoEntity;
import com.belrario.mobileoa.R;
import com.belrario.oa.adapter.BaseListAdapter;
import com.belrario.mobileoa.util.ImageOptions;
import com.belrario.mobileoa.util.JJSUtils;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 功能描述：显示聊天室用户信息
 */

public class UserInfoGridAdapter extends BaseListAdapter<ContactsInfoEntity> {

    public UserInfoGridAdapter(Context context, List<ContactsInfoEntity> dataList) {
        super(context, dataList);
    }

    @Override
    public int getCount() {
        // One extra slot for the trailing cell. With 3 members there are 4 cells, positions 0 to 2
        // are members and 3 is the add cell. A null list still yields 1 cell, the add cell alone.
        return dataList != null ? dataList.size() + 1 : 1;
    }

    @Override
    public View getConvertView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_chat_user_info, null);
        }
        HeadImageView ivHead = (HeadImageView) convertView.findViewById(R.id.iv_chat_user_head);
        TextView tvWorkerName = (TextView) convertView.findViewById(R.id.tv_chat_user_name);
        // True for every position except the last. Each branch sets both image and text because
        // cells are recycled.
        if (position < getCount() - 1) {
            ContactsInfoEntity entity = dataList.get(position);
            if (entity != null) {
                ImageLoader.getInstance().displayImage(JJSUtils.imageUrl(entity.getHeadPic()), ivHead,
                        ImageOptions.getInstance().options(R.mipmap.new_default_avatar, 0));
            } else {
                ivHead.setImageResource(R.drawable.avatar_def);
            }
            tvWorkerName.setVisibility(View.VISIBLE);
            if (entity == null) {
                tvWorkerName.setText("");
            } else if(entity.getWorkerName().startsWith("fcwhx")){
                tvWorkerName.setText("蓝桥网客户"+entity.getWorkerName());
            }else {
                tvWorkerName.setText(entity.getWorkerName());
            }
        } else {
            // The trailing cell replaces any member avatar left over from a recycled view.
            ivHead.setImageResource(R.mipmap.new_chat_user_add);
            tvWorkerName.setVisibility(View.VISIBLE);
            tvWorkerName.setText("邀请");
        }
        return convertView;
    }
}
