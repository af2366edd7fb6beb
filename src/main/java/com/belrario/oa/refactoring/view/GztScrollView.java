/*
 * ScrollView that forwards each scroll change to one optional Callbacks listener after the default
 * handling. setCallbacks replaces any earlier listener, and null stops the forwarding.
 */
package com.belrario.oa.refactoring.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class GztScrollView extends ScrollView {
    public Callbacks mCallbacks;

    public interface Callbacks {
        void onScrollChanged(int l, int t, int oldl, int oldt);
    }

    public GztScrollView(Context context) {
        super(context);
    }

    public GztScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GztScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setCallbacks(Callbacks l) {
        mCallbacks = l;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The base class runs first, then the listener gets the same new and old coordinates.
        super.onScrollChanged(l, t, oldl, oldt);
        if (mCallbacks != null) {
            mCallbacks.onScrollChanged(l, t, oldl, oldt);
        }
    }
}
