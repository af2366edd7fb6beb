package com.belrario.mobile.share.handler;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.belrario.mobile.share.model.ShareInfo;

/**
 * One share or login on one platform. The assist activity calls init, then share, and release
 * when it closes; the handler reports to its OnResultListener.
 */
public abstract class BaseHandler {

    /**
     * The longest summary sent as a description.
     */
    private static final int SUMMARY_MAX_LENGTH = 500;

    public interface OnResultListener {
        void onComplete(String msg);

        void onCancel(String msg);

        void onError(String msg);
    }

    protected Context mContext;
    protected ShareInfo mShareInfo;
    protected Activity mActivity;
    protected OnResultListener mOnResultListener;

    public BaseHandler(Context context, ShareInfo shareInfo) {
        this.mContext = context;
        this.mShareInfo = shareInfo;
    }

    public void setActivity(Activity activity) {
        this.mActivity = activity;
    }

    public void setOnResultListener(OnResultListener listener) {
        this.mOnResultListener = listener;
    }

    public abstract void init();

    public abstract void share();

    public abstract void release();

    /**
     * Results of activities the handler started; handlers that start none ignore them.
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data, OnResultListener listener) {
    }

    /**
     * The summary, shortened to 500 characters; "" when there is none.
     */
    protected String getSummaryInfo() {
        String summary = mShareInfo == null ? null : mShareInfo.getSummary();
        if (TextUtils.isEmpty(summary)) {
            return "";
        }
        return summary.length() > SUMMARY_MAX_LENGTH ? summary.substring(0, SUMMARY_MAX_LENGTH) : summary;
    }
}
