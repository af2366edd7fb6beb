/*
 * Shows a logout dialog as a system alert window. When the user clicks it or presses any key, the
 * dialog is dismissed and the action com.belrario.oa.loginOut is broadcast. Each start replaces a
 * dialog that is still showing, and onDestroy dismisses any that remains, so no window outlives
 * the service.
 */
package com.belrario.oa.service;

import android.app.Dialog;
import android.app.Service;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.IBinder;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.oa.widget.MyDialog;

/**
 * 退出登录事件
 */
public class LoginOutService extends Service {
    private Dialog dialog;

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        // Each start dismisses the previous dialog and builds a new one.
        showDialog();
        return super.onStartCommand(intent, flags, startId);
    }


    /**
     * 退出登录
     */
    private void showDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        //初始化dialog
        dialog = new MyDialog(this, onClickListener, R.style.MyDialogStyle, 3);
        // A system alert window can be shown from a service with no activity, but it needs the app
        // to hold the overlay permission.
        dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        //显示dialog
        dialog.show();
        // The key listener returns false, so the key event is not consumed after the dismiss and
        // the broadcast.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                dialog.dismiss();
                sendBroadcast(new Intent("com.belrario.oa.loginOut"));
                return false;
            }
        });
    }

    /**
     * 公共的点击事件
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The clicked view is reported to DSAgent before the dialog is dismissed.
            DSAgent.onClickView(v);
            dialog.dismiss();
            sendBroadcast(new Intent("com.belrario.oa.loginOut"));
        }
    };


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
