package com.belrario.oa.utils;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;

import com.belrario.chat.ChatUtils;
import com.belrario.mobile.share.OnShareListener;
import com.belrario.mobile.share.Share;
import com.belrario.mobile.share.model.ShareInfo;
import com.belrario.utils.ToastUtil;
import com.ralravik.share.ui.ShareViewFragment;

/**
 * Shares what a web page hands over. Types 1 to 5 share straight to that channel (1 WeChat
 * friend, 2 WeChat moments, 3 QQ, 4 QQ zone, 5 Weibo); any other type opens the share panel.
 */
public class CommonWebUtils {

    /**
     * Panel entries: WeChat friend, moments, QQ zone, Weibo, Douban, own channel, SMS, own app,
     * in-app chat.
     */
    private static final boolean[] PANEL = {true, true, false, false, false, false, true, false, false};
    private static final boolean[] PANEL_WITH_CHAT = {true, true, false, false, false, false, true, false, true};

    public static void webAppShare(Activity activity, int shareType, ShareInfo shareInfo, FragmentManager fragmentManager) {
        if (shareType >= 1 && shareType <= 5) {
            Share.getInstance().share(activity, shareType, shareInfo, new ToastShareListener());
            return;
        }
        new ShareViewFragment.Builder(activity)
                .setContext(activity)
                .setmAttachActivity(activity)
                .setmShareInfo(shareInfo)
                .setIsShow(PANEL)
                .setmOnShareListener(new ToastShareListener())
                .build()
                .show(fragmentManager);
    }

    /**
     * Like webAppShare, and type 8 (and the panel's chat entry) forwards the content to an in-app
     * chat.
     */
    public static void webAppShare2(final Activity activity, int shareType, final ShareInfo shareInfo, FragmentManager fragmentManager) {
        if (shareType >= 1 && shareType <= 5) {
            Share.getInstance().share(activity, shareType, shareInfo, new ToastShareListener());
            return;
        }
        if (shareType == 8) {
            ChatUtils.shareIMMessage(activity, shareInfo);
            return;
        }
        new ShareViewFragment.Builder(activity)
                .setContext(activity)
                .setmAttachActivity(activity)
                .setmShareInfo(shareInfo)
                .setIsShow(PANEL_WITH_CHAT)
                .setmOnShareListener(new ToastShareListener())
                .build()
                .show(fragmentManager);
    }

    private static class ToastShareListener implements OnShareListener {
        @Override
        public void onComplete(int type, @Nullable String msg) {
            ToastUtil.showSingletonToast("分享成功");
        }

        @Override
        public void onError(int type, @Nullable String msg) {
            ToastUtil.showSingletonToast(msg == null ? "分享失败" : msg);
        }

        @Override
        public void onCancel(int type, @Nullable String msg) {
            ToastUtil.showSingletonToast("分享已取消");
        }
    }
}
