/*
 * Starts a share through a helper activity and waits for the outcome to arrive as a broadcast with
 * action ACTION_WX_RESP. The receiver is registered in onCreate and unregistered in onDestroy. On
 * receipt it maps the integer in EXTRA_WX_RESULT to the Share listener and to the base class's
 * onComplete, onCancel or onError. onResume ignores the first resume. On any later resume it
 * finishes the activity unless the base class's hasResult flag is set, so returning without a
 * result closes the screen.
 */
package com.belrario.mobile.share.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;

import com.belrario.mobile.share.Share;
import com.belrario.mobile.share.model.ShareInfo;

public class WxAssistActivity extends BaseAssistActivity {
    public static final String EXTRA_WX_RESULT = "wxResult";
    public static final String EXTRA_WX_CODE = "wxCode";
    public static final String ACTION_WX_RESP = "com.belrario.mobile.share.action.wx";

    public static void start(Activity context, ShareInfo info, int shareType) {
        Intent intent = new Intent(context, WxAssistActivity.class);
        intent.putExtra("shareInfo", info);
        intent.putExtra("shareType", shareType);
        context.startActivity(intent);
        context.overridePendingTransition(0, 0);
    }

    /**
     * True until the first onResume, which follows creation rather than a return from another app.
     */
    private boolean isFirst = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            IntentFilter filter = new IntentFilter(ACTION_WX_RESP);
            // From Android 13 a runtime-registered receiver must state whether it is exported;
            // RECEIVER_NOT_EXPORTED limits it to broadcasts from this app.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(mResultReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                registerReceiver(mResultReceiver, filter);
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isFirst) {
            isFirst = false;
            return;
        }
        if (!hasResult) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering throws IllegalArgumentException if the receiver was never registered, such
        // as when registration in onCreate failed.
        try {
            unregisterReceiver(mResultReceiver);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    private BroadcastReceiver mResultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (null == intent) {
                return;
            }
            // A missing extra gives -1, which matches no case and falls to the default error
            // branch; 0 is success, -2 is cancel, and -4, -5 and any other value are errors.
            int result = intent.getIntExtra(EXTRA_WX_RESULT, -1);
            switch (result) {
                case 0:
                    // 发送成功
                    Share.getInstance().getOnShareListener().onComplete(mShareType, "");
                    onComplete("");
                    break;
                case -2:
                    // 发送取消
                    Share.getInstance().getOnShareListener().onCancel(mShareType, "");
                    onCancel("");
                    break;
                case -4:
                    // 发送被拒绝
                    Share.getInstance().getOnShareListener().onError(mShareType, "");
                    onError("发送被拒绝");
                    break;
                case -5:
                    // 不支持错误
                    Share.getInstance().getOnShareListener().onError(mShareType, "");
                    onError("不支持错误");
                    break;
                default:
                    // 发送返回
                    Share.getInstance().getOnShareListener().onError(mShareType, "");
                    onError("发送返回");
                    break;
            }
        }
    };
}
