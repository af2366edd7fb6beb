/*
 * Displays a mini-app share card in one of two layouts and launches the mini-app on tap.
 * bindContentView parses the attachment's JSON with fastjson into MinAppDao. An empty minAppPage
 * selects minappInfo, with the name, a round icon and a large image. Otherwise contentLayout is
 * used, with the name, title, a round icon and an image that falls back to the icon; each time the
 * other layout is hidden. Image identifiers pass through ImageUtils.getImageUrl before loading,
 * and the tap builds an intent for an activity found by class name, carrying the app id, name,
 * URL, version, icon and page.
 */
package com.belrario.chat.session.viewholder;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.utils.ImageUtils;
import com.netease.nim.demo.R;
import com.netease.nim.uikit.session.extension.MinAppAttachment;
import com.netease.nim.uikit.session.extensiondao.MinAppDao;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderBase;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

public class MsgViewHolderMinApp extends MsgViewHolderBase {
    /**
     * minImage receives the picture in both layout branches, while minicon is filled only when
     * minAppPage is present.
     */
    private ImageView minicon,minImage;
    private ImageView maxIcon;
    private TextView minName;
    private TextView minTitle;
    private TextView maxName;
    private RelativeLayout contentLayout;
    private RelativeLayout minappInfo;
    private LinearLayout layoutMinapp;

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_minapp;
    }

    @Override
    protected void inflateContentView() {
        minicon = (ImageView) view.findViewById(R.id.minicon);
        minImage = view.findViewById(R.id.minImage);
        maxIcon = (ImageView) view.findViewById(R.id.maxIcon);
        minName = (TextView) view.findViewById(R.id.minName);
        minTitle = (TextView) view.findViewById(R.id.minTitle);
        maxName = (TextView) view.findViewById(R.id.maxName);
        contentLayout = (RelativeLayout) view.findViewById(R.id.contentLayout);
        minappInfo = (RelativeLayout) view.findViewById(R.id.minappInfo);
        layoutMinapp = (LinearLayout) view.findViewById(R.id.layout_minapp);
    }

    @Override
    protected void bindContentView() {
        MinAppAttachment minAppAttachment = (MinAppAttachment) message.getAttachment();
        final MinAppDao minAppDao = JSON.parseObject(minAppAttachment.getData(), MinAppDao.class);

        // Both containers get an explicit visibility on every bind, so a reused holder does not
        // keep the other branch's layout visible.
        if (TextUtils.isEmpty(minAppDao.getMinAppPage())){
            minappInfo.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);
            maxName.setText(minAppDao.getMinAppName());
            // R.drawable.trans is the placeholder while loading, for an empty URL and on failure.
            setRoundedImage(ImageUtils.getImageUrl(minAppDao.getMinAppIcon()),R.drawable.trans,maxIcon);
            // In this branch the large image is loaded with the loader's default options, without
            // a placeholder or rounding, and with no icon fallback when getMinAppImage is empty.
            ImageLoader.getInstance().displayImage(ImageUtils.getImageUrl(minAppDao.getMinAppImage()),minImage);
        }else {
            contentLayout.setVisibility(View.VISIBLE);
            minappInfo.setVisibility(View.GONE);
            minName.setText(minAppDao.getMinAppName());
            minTitle.setText(minAppDao.getMinAppTitle());
            setRoundedImage(ImageUtils.getImageUrl(minAppDao.getMinAppIcon()),R.drawable.trans,minicon);
            // 没有图片时用图标代替
            if (TextUtils.isEmpty(minAppDao.getMinAppImage())) {
                ImageLoader.getInstance().displayImage(ImageUtils.getImageUrl(minAppDao.getMinAppIcon()), minImage);
            } else {
                ImageLoader.getInstance().displayImage(ImageUtils.getImageUrl(minAppDao.getMinAppImage()), minImage);
            }
        }
        // Only a click listener is attached; this card sets no long-click listener on
        // layoutMinapp.
        layoutMinapp.setOnClickListener(new View.OnClickListener() {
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
                    // The same id fills minAppKey, the intent action and a category, so all three
                    // agree for a given card.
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
    /**
     * Same loading setup as the viewing-feedback card, but rounded by RoundedBitmapDisplayer with
     * a corner radius of 360; both mini-app icons go through it.
     */
    private void setRoundedImage(String url, int defaultImg, ImageView ivHouseImg) {

        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(defaultImg)
                .showStubImage(defaultImg)
                .showImageForEmptyUri(defaultImg)
                .showImageOnFail(defaultImg)
                .cacheInMemory()
                .cacheOnDisc()
                .displayer(new RoundedBitmapDisplayer(360))
                .build();
        ImageLoader.getInstance().displayImage(url, ivHouseImg, options);
    }
}
