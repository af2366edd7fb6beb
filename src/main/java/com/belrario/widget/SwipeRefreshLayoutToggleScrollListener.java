/*
 * Passes the given SwipeRefreshLayout straight to SwipeRefreshToggleScrollListener and adds no
 * behaviour of its own.
 */
package com.belrario.widget;

import android.support.v4.widget.SwipeRefreshLayout;

import com.belrario.interfaces.SwipeRefreshToggleScrollListener;

public class SwipeRefreshLayoutToggleScrollListener extends SwipeRefreshToggleScrollListener {

    public SwipeRefreshLayoutToggleScrollListener(SwipeRefreshLayout refreshLayout) {
        super(refreshLayout);
    }
}
