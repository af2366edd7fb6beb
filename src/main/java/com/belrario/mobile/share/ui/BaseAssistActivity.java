package com.belrario.mobile.share.ui;

import android.app.Activity;
import android.os.Bundle;

import com.belrario.mobile.share.Share;
import com.belrario.mobile.share.handler.BaseHandler;
import com.belrario.mobile.share.model.ShareInfo;

/**
 * Invisible screen that runs one share or login: it makes the handler for the "shareType" extra
 * with the "shareInfo" extra, starts it, and closes once a result has come.
 */
public abstract class BaseAssistActivity extends Activity implements BaseHandler.OnResultListener {

    protected int mShareType;
    protected BaseHandler mBaseHandler;
    protected boolean hasResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mShareType = getIntent().getIntExtra("shareType", 0);
        ShareInfo shareInfo = (ShareInfo) getIntent().getSerializableExtra("shareInfo");
        mBaseHandler = Share.getInstance().newHandler(this, mShareType, shareInfo);
        if (mBaseHandler == null) {
            onError("不支持的分享类型");
            return;
        }
        mBaseHandler.setActivity(this);
        mBaseHandler.setOnResultListener(this);
        mBaseHandler.init();
        mBaseHandler.share();
    }

    @Override
    public void onComplete(String msg) {
        hasResult = true;
        finish();
    }

    @Override
    public void onCancel(String msg) {
        hasResult = true;
        finish();
    }

    @Override
    public void onError(String msg) {
        hasResult = true;
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    protected void release() {
        if (mBaseHandler != null) {
            mBaseHandler.release();
            mBaseHandler = null;
        }
    }
}
