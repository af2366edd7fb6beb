package com.ralravik.share.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.belrario.mobile.share.model.ShareInfo;

/**
 * Share targets that need no SDK: SMS and the clipboard, and checks for installed apps.
 */
public class ShareUtil {

    /**
     * Opens the SMS app addressed to phone (may be empty) with body as the text.
     */
    public static void gotoSendMsmActivity(Context context, String phone, String body) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + (phone == null ? "" : phone)));
        intent.putExtra("sms_body", body);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * SMS with the title, summary and link of the share.
     */
    public static void sendSMS(Context context, ShareInfo shareInfo) {
        gotoSendMsmActivity(context, "", text(shareInfo));
    }

    /**
     * Copies the title, summary and link of the share, and tells the user.
     */
    public static void copy(Context context, ShareInfo shareInfo) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm == null) {
            return;
        }
        cm.setPrimaryClip(ClipData.newPlainText("share", text(shareInfo)));
        Toast.makeText(context, "已复制到剪切板", Toast.LENGTH_SHORT).show();
    }

    public static boolean isWeixinAvilible(Context context) {
        return isInstalled(context, "com.tencent.mm");
    }

    public static boolean isQQClientAvailable(Context context) {
        return isInstalled(context, "com.tencent.mobileqq") || isInstalled(context, "com.tencent.tim");
    }

    private static boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private static String text(ShareInfo shareInfo) {
        StringBuilder sb = new StringBuilder();
        String[] parts = {shareInfo.getTitle(), shareInfo.getSummary(), shareInfo.getTargetUrl()};
        for (String part : parts) {
            if (!TextUtils.isEmpty(part)) {
                if (sb.length() > 0) {
                    sb.append(' ');
                }
                sb.append(part);
            }
        }
        return sb.toString();
    }
}
