/*
 * Builds a ShareInfo from a title, description, link and optional image URL, adds a fixed site
 * address, the app name and the launcher icon, and shows it in a ShareViewFragment on the given
 * FragmentManager. One lazily created instance is kept in a static field and returned by
 * getInstance.
 */
package com.belrario.utils;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;

import com.belrario.common.R;
import com.belrario.mobile.share.model.ShareInfo;
import com.ralravik.share.ui.ShareViewFragment;

public class ShareUtils {

    private Context mContext;
    private static ShareUtils mShareUtils;
    /**
     * The first call creates the instance with its context. Later calls return that same object,
     * and the context they pass is not used.
     */
    public static ShareUtils getInstance(Context context){
        if (mShareUtils==null){
            mShareUtils=new ShareUtils(context);
        }
        return mShareUtils;
    }
    private ShareUtils(Context context){
        mContext = context;
    }

    /**
     * @param mActivity  撑大弹框activity
     * @param title      分享标题
     * @param des        分享描述
     * @param linkUrl    分享链接
     * @param imageResid 分享图标
     * @param fragmentManager 用于显示分享弹框
     */
    public void houseShare(Activity mActivity, String title, String des, String linkUrl, String imageResid, FragmentManager fragmentManager){
        ShareInfo shareInfo = new ShareInfo();
        shareInfo.setTitle(title);//分享的标题
        //分享的内容
        if (!TextUtils.isEmpty(des)) {
            // The summary is set only for non-null, non-empty text, so an empty description leaves
            // it unset rather than set to "". The image URL below follows the same rule.
            shareInfo.setSummary(des);
        }
        shareInfo.setTargetUrl(linkUrl);//连接
        shareInfo.setSite("www.share-site.example");//网站地址
        shareInfo.setAppName(mActivity.getResources().getString(R.string.app_name));//app名字
        shareInfo.setResource(R.mipmap.ic_launcher);//本地预览图
        if (!TextUtils.isEmpty(imageResid)) {
            shareInfo.setImageUrl(imageResid);//网络预览图
        }

        ShareViewFragment shareViewFragment = new ShareViewFragment.Builder(mActivity)
                .setmAttachActivity(mActivity)
                .setIsAddShareSource(true) //是否需要加分享源后缀
                .setmShareInfo(shareInfo)
                .build();
        shareViewFragment.show(fragmentManager);
    }
}
