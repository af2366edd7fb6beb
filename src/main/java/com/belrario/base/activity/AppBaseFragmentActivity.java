package com.belrario.base.activity;

import android.content.Context;
import android.os.Bundle;

/**
 * FragmentActivity form of AppBaseActivity: the layout from getContentViewId, then findViews,
 * initGetData, init and widgetListener.
 */
public abstract class AppBaseFragmentActivity extends BaseFragmentActivity {

    protected Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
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
