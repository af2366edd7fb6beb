/*
 * DialogFragment base that lets subclasses show and hide one LoadingDialog at a time through the
 * loadingDialog field.
 */
package com.belrario.base.activity;

import android.content.Context;
import android.support.v4.app.DialogFragment;

import com.common.ui.library.widget.LoadingDialog;

public class BasicDialogFragment extends DialogFragment  {

    protected LoadingDialog loadingDialog;


    public void showLoadDialog(Context mContext, String message) {
        try {
            // Dismisses any earlier dialog first so only one is referenced; any exception while
            // creating or showing it is printed and swallowed.
            closeLoadDialog();
            loadingDialog = new LoadingDialog(mContext, message);
            loadingDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    public void closeLoadDialog() {
        try {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            loadingDialog = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
