/*
 * A RecyclerView that attaches layout animation parameters to each child before layout animation
 * runs.
 */
package com.belrario.oa.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LayoutAnimationController;

public class AnimationRecyclerView extends RecyclerView {

    public AnimationRecyclerView(Context context) {
        super(context);
    }

    public AnimationRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimationRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        super.setLayoutManager(layout);
    }

    /**
     * With an adapter and a LinearLayoutManager, a missing AnimationParameters object is created
     * before the superclass fills it with the child's index and count. Other layout managers go
     * straight to the superclass.
     */
    @Override
    protected void attachLayoutAnimationParameters(View child, ViewGroup.LayoutParams params, int index, int count) {
        final Adapter adapter = getAdapter();
        final LayoutManager layoutManager = getLayoutManager();
        if (adapter != null && layoutManager instanceof LinearLayoutManager) {
            if (params.layoutAnimationParameters == null) {
                params.layoutAnimationParameters = new LayoutAnimationController.AnimationParameters();
            }
        }
        super.attachLayoutAnimationParameters(child, params, index, count);
    }
}
