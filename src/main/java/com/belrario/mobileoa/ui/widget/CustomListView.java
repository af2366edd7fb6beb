package com.belrario.mobileoa.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * The shared pull-to-refresh list, plus the hide-view callback and the load-more switches that the
 * customer, house and note screens call by their own names.
 */
public class CustomListView extends com.belrario.oa.widget.CustomListView {

    public interface HideViewListener {
        void hideView();
    }

    private HideViewListener mHideViewListener;
    private boolean mHideSent;

    public CustomListView(Context context) {
        super(context);
    }

    public CustomListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnHideViewListener(HideViewListener hideViewListener) {
        this.mHideViewListener = hideViewListener;
    }

    public void setCusCanLoadMore(boolean canLoadMore) {
        setCanLoadMore(canLoadMore);
    }

    public void setYcfyCanLoadMore(boolean canLoadMore) {
        setCanLoadMore(canLoadMore);
    }

    public void setHxCanLoadMore(boolean canLoadMore) {
        setCanLoadMore(canLoadMore);
    }

    /**
     * The listener hears once per gesture, when the finger starts to move the list.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mHideSent = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mHideSent && mHideViewListener != null) {
                    mHideSent = true;
                    mHideViewListener.hideView();
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
