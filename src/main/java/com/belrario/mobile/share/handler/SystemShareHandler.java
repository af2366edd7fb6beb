package com.belrario.mobile.share.handler;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.belrario.mobile.share.model.ShareInfo;

import java.io.File;

/**
 * Share through another app's own share screen (QQ, QZone, Weibo), without its SDK: the text (title,
 * summary and link) or the local image is sent with ACTION_SEND to that app's package.
 */
public class SystemShareHandler extends BaseHandler {

    private static final int REQUEST_SHARE = 0x5a1;
    private final String packageName;

    public SystemShareHandler(Context context, ShareInfo shareInfo, String packageName) {
        super(context, shareInfo);
        this.packageName = packageName;
    }

    @Override
    public void init() {
    }

    /**
     * With an activity set, the result is reported when the user comes back; without one, as
     * soon as the share screen is open.
     */
    @Override
    public void share() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setPackage(packageName);
        if (mShareInfo.getContentType() == 1 && !TextUtils.isEmpty(mShareInfo.getLocalImageUrl())) {
            File file = new File(mShareInfo.getLocalImageUrl());
            Uri uri = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider", file);
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            StringBuilder text = new StringBuilder();
            append(text, mShareInfo.getTitle());
            append(text, getSummaryInfo());
            append(text, mShareInfo.getTargetUrl());
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, mShareInfo.getTitle());
            intent.putExtra(Intent.EXTRA_TEXT, text.toString());
        }
        try {
            if (mActivity != null) {
                mActivity.startActivityForResult(intent, REQUEST_SHARE);
            } else {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
                if (mOnResultListener != null) {
                    mOnResultListener.onComplete("");
                }
            }
        } catch (ActivityNotFoundException e) {
            if (mOnResultListener != null) {
                mOnResultListener.onError("尚未安装该应用");
            }
        }
    }

    /**
     * The other app gives no reliable result, so coming back counts as done.
     */
    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data, OnResultListener listener) {
        if (requestCode != REQUEST_SHARE || listener == null) {
            return;
        }
        listener.onComplete("");
    }

    @Override
    public void release() {
        mActivity = null;
        mOnResultListener = null;
    }

    private static void append(StringBuilder sb, String part) {
        if (!TextUtils.isEmpty(part)) {
            if (sb.length() > 0) {
                sb.append(' ');
            }
            sb.append(part);
        }
    }
}
