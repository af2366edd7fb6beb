package com.belrario.cus.listener;

import android.support.design.widget.AppBarLayout;

/**
 * AppBarLayout 展开、折叠状态变化的监听（状态变化时回调 onStateChanged），
 * 另在每次滚动偏移变化时回调 onOffsetChanged(AppBarLayout)。
 */
public abstract class AppBarStateChangeListener extends com.belrario.basicui.listener.AppBarStateChangeListener {

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        super.onOffsetChanged(appBarLayout, verticalOffset);
        onOffsetChanged(appBarLayout);
    }

    public abstract void onOffsetChanged(AppBarLayout appBarLayout);
}
