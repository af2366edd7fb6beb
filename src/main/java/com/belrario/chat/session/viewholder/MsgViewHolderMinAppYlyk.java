/*
 * Shows a shared card for another mini-app payload and launches it through the same activity as
 * the plain mini-app card. bindContentView parses the attachment's JSON into MinAppDaoYlyk, then
 * sets the title, the description and the picture, falling back to empty text or a bundled icon
 * when a field is empty. The tap listener sends the same extras, action and category as the plain
 * mini-app card.
 */
package com.belrario.chat.session.viewholder;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.belrario.mobile.datastatistics.DSAgent;
import com.netease.nim.demo.R;
import com.netease.nim.uikit.session.extension.MinAppYlykAttachment;
import com.netease.nim.uikit.session.extensiondao.MinAppDaoYlyk;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderBase;
import com.nostra13.universalimageloader.core.ImageLoader;

public class MsgViewHolderMinAppYlyk extends MsgViewHolderBase {
    private ImageView ivPic;       // 图片
    private TextView tvTitle;      // 标题
    private TextView tvContent;    // 内容——备注
    private TextView tv_dept;      // 部门
    private LinearLayout layoutShare;


    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_ylyk_share;
    }

    @Override
    protected void inflateContentView() {
        tvTitle = (TextView) view.findViewById(R.id.tv_title);
        tvContent = (TextView) view.findViewById(R.id.tv_content);
        ivPic = (ImageView) view.findViewById(R.id.iv_pic);
        tv_dept = view.findViewById(R.id.tv_dept);
        layoutShare = view.findViewById(R.id.layout_share);
    }

    @Override
    protected void bindContentView() {
        MinAppYlykAttachment ylykAttachment = (MinAppYlykAttachment) message.getAttachment();
        final MinAppDaoYlyk minAppDao = JSON.parseObject(ylykAttachment.getData(), MinAppDaoYlyk.class);

        // Setting an empty string on the else branch clears text a reused holder may still show
        // from an earlier message.
        if (!TextUtils.isEmpty(minAppDao.getMinAppTitle())){
            tvTitle.setText(minAppDao.getMinAppTitle());
        }else {
            tvTitle.setText("");
        }

        if (!TextUtils.isEmpty(minAppDao.getDes())){
            // The description is indented with a fixed run of leading spaces; nothing is added
            // when it is empty.
            tvContent.setText("          "+minAppDao.getDes());
        }else {
            tvContent.setText("");
        }

        // Unlike the plain mini-app card, the URL is used as given, without
        // ImageUtils.getImageUrl, and is loaded with default options.
        if (!TextUtils.isEmpty(minAppDao.getMinAppImage())){
            ImageLoader.getInstance().displayImage(minAppDao.getMinAppImage(),ivPic);
        }else {
            ivPic.setImageResource(R.drawable.default_ylyk_icon);
        }

        // Only a click listener is set; no long-press handler is attached to layoutShare.
        layoutShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                if (onViewHolderClick()) {
                    return;
                }
                Class clzz = null;
                try {
                    clzz = Class.forName("com.belrario.oa.minapp.activity.MinAppMainActivity");

                    Intent intent = new Intent(context, clzz);
                    intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                    //使用minAppkey去各取一个Activity对应一个dWebView,防止两个相同的minAppKey取到同一个Actiivty...
                    intent.setAction(minAppDao.getMinAppId());
                    intent.addCategory(minAppDao.getMinAppId());
                    intent.putExtra("minAppKey", minAppDao.getMinAppId());
                    intent.putExtra("minAppName", minAppDao.getMinAppName());
                    intent.putExtra("minAppUrl", minAppDao.getMinAppUrl());
                    intent.putExtra("minAppVer", minAppDao.getMinAppVer());
                    intent.putExtra("minAppIcon", minAppDao.getMinAppIcon());
                    intent.putExtra("minAppPage", minAppDao.getMinAppPage());
                    context.startActivity(intent);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected int leftBackground() {
        return R.drawable.nim_message_item_left_selector;
    }

    @Override
    protected int rightBackground() {
        return R.drawable.nim_message_item_write_selector;
    }
}
