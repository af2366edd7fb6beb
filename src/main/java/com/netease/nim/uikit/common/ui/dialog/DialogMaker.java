package com.netease.nim.uikit.common.ui.dialog;

import android.content.Context;

import com.common.ui.library.widget.LoadingDialog;

/**
 * 全局只有一个的加载对话框
 */
public class DialogMaker {

    private static LoadingDialog progressDialog;

    public static LoadingDialog showProgressDialog(Context context, String message) {
        return showProgressDialog(context, message, true);
    }

    public static LoadingDialog showProgressDialog(Context context, String message, boolean cancelable) {
        dismissProgressDialog();
        progressDialog = new LoadingDialog(context, message);
        progressDialog.setCancelable(cancelable);
        progressDialog.show();
        return progressDialog;
    }

    public static void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }
}
