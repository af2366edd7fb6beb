package com.belrario.basicui.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * BottomSheetBehavior 的变体：可设置至少露出的高度，回调里带上一个状态，
 * 滑动回调给出底部视图顶边的位置（px）。
 */
public class MyBottomSheetBehavior<V extends View> extends BottomSheetBehavior<V> {

    private int mState = STATE_COLLAPSED;

    public MyBottomSheetBehavior() {
        super();
    }

    public MyBottomSheetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 取得视图的 MyBottomSheetBehavior；布局里没有声明时为它装上一个
     */
    @SuppressWarnings("unchecked")
    public static <V extends View> MyBottomSheetBehavior<V> from(V view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (!(params instanceof CoordinatorLayout.LayoutParams)) {
            throw new IllegalArgumentException("The view is not a child of CoordinatorLayout");
        }
        CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) params;
        CoordinatorLayout.Behavior behavior = lp.getBehavior();
        if (behavior instanceof MyBottomSheetBehavior) {
            return (MyBottomSheetBehavior<V>) behavior;
        }
        MyBottomSheetBehavior<V> myBehavior = new MyBottomSheetBehavior<>();
        lp.setBehavior(myBehavior);
        view.requestLayout();
        return myBehavior;
    }

    /**
     * 底部视图至少露出的高度（px）：不能再往下拖走隐藏
     */
    public void setPeekHeightMin(int peekHeightMin) {
        setHideable(false);
        if (getPeekHeight() < peekHeightMin) {
            setPeekHeight(peekHeightMin);
        }
    }

    public void setBottomSheetCallback(final BottomSheetCallback callback) {
        if (callback == null) {
            super.setBottomSheetCallback(null);
            return;
        }
        super.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                int oldState = mState;
                mState = newState;
                callback.onStateChanged(bottomSheet, newState, oldState);
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                callback.onSlide(bottomSheet, bottomSheet.getTop());
            }
        });
    }

    public abstract static class BottomSheetCallback {

        public abstract void onStateChanged(@NonNull View bottomSheet, int newState, int oldState);

        /**
         * @param slideOffset 底部视图顶边到父布局顶边的距离（px）
         */
        public abstract void onSlide(@NonNull View bottomSheet, float slideOffset);
    }
}
