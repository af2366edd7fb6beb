/*
 * Launches a transition-free helper activity that carries a share type and, in one variant, a
 * ShareInfo. A platform result arrives in onActivityResult, which forwards it to the base class's
 * mBaseHandler. onDestroy calls the base release() after the standard teardown.
 */
package com.belrario.mobile.share.ui;

import android.app.Activity;
import android.content.Intent;

import com.belrario.mobile.share.model.ShareInfo;

public class WeiboAssistActivity extends BaseAssistActivity {
    public static void start(Activity context, ShareInfo info, int shareType) {
        Intent intent = new Intent(context, WeiboAssistActivity.class);
        intent.putExtra("shareInfo", info);
        intent.putExtra("shareType", shareType);
        context.startActivity(intent);
        context.overridePendingTransition(0, 0);
    }

    /**
     * Variant without a ShareInfo extra, so the started activity gets only the share type.
     */
    public static void start(Activity context, int shareType) {
        Intent intent = new Intent(context, WeiboAssistActivity.class);
        intent.putExtra("shareType", shareType);
        context.startActivity(intent);
        context.overridePendingTransition(0, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mBaseHandler.onActivityResult(this, requestCode, resultCode, data, this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        release();
    }
}
