package com.belrario.base.activity;

import android.os.Bundle;

/**
 * Screen base in fixed steps: the layout from getContentViewId, then findViews, initGetData
 * (intent extras and first requests), init and widgetListener.
 */
public abstract class AppBaseActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentViewId());
        findViews();
        initGetData();
        init();
        widgetListener();
    }

    protected abstract int getContentViewId();

    protected abstract void findViews();

    protected abstract void initGetData();

    protected abstract void init();

    protected abstract void widgetListener();
}
