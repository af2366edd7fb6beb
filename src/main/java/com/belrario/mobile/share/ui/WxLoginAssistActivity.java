/*
 * Waits for a login result delivered as a broadcast with action ACTION_WX_RESP. It reports the
 * result both to the Share listener and to the base class's result callbacks. The receiver lives
 * from onCreate to onDestroy. The EXTRA_WX_CODE string is passed on only on success, as the
 * listener's onComplete payload.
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

public class WxLoginAssistActivity extends BaseAssistActivity {
    public static final String EXTRA_WX_RESULT = "wxResult";
    public static final String EXTRA_WX_CODE = "wxCode";
    public static final String ACTION_WX_RESP = "com.belrario.mobile.login.action.wx";

    /**
     * Only a share type is passed; login needs no ShareInfo.
     */
    public static void start(Activity context, int shareType) {
        Intent intent = new Intent(context, WxLoginAssistActivity.class);
        intent.putExtra("shareType", shareType);
        context.startActivity(intent);
        context.overridePendingTransition(0, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            IntentFilter filter = new IntentFilter(ACTION_WX_RESP);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // RECEIVER_NOT_EXPORTED, required for runtime receivers from Android 13, keeps
                // broadcasts from other apps out.
                registerReceiver(mResultReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                registerReceiver(mResultReceiver, filter);
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Base-class cleanup runs before unregistering; the catch covers a receiver that was never
        // registered.
        release();
        try {
            unregisterReceiver(mResultReceiver);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    private BroadcastReceiver mResultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Without a listener set on Share the broadcast is dropped entirely, so the base
            // callbacks are not called either.
            if (null == intent || null == Share.getInstance().getOnShareListener()) {
                return;
            }
            int result = intent.getIntExtra(EXTRA_WX_RESULT, -1);
            // May be null when the extra is absent; only the success branch forwards it.
            String code = intent.getStringExtra(EXTRA_WX_CODE);

            switch (result) {
                case 0:
                    // 登录成功
                    Share.getInstance().getOnShareListener().onComplete(mShareType, code);
                    onComplete("");
                    break;
                case -2:
                    // 登录取消
                    Share.getInstance().getOnShareListener().onCancel(mShareType, "");
                    onCancel("");
                    break;
                case -4:
                    // 登录被拒绝
                    Share.getInstance().getOnShareListener().onError(mShareType, "");
                    onError("登录被拒绝");
                    break;
                case -5:
                    // 不支持错误
                    Share.getInstance().getOnShareListener().onError(mShareType, "");
                    onError("不支持错误");
                    break;
                // Also reached by a missing result extra, which defaults to -1.
                default:
                    Share.getInstance().getOnShareListener().onError(mShareType, "");
                    onError("取消登录");
                    break;
            }
        }
    };
}
