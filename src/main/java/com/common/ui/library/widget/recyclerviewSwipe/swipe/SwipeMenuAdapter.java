package com.common.ui.library.widget.recyclerviewSwipe.swipe;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * Adapter for SwipeMenuRecyclerView. The item view from onCreateContentView is wrapped in a
 * SwipeMenuLayout with the menus the recycler view's SwipeMenuCreator makes for its view type (when
 * there are any); onCompatCreateViewHolder then receives the wrapped view. onBindViewHolder should
 * pass the holder to the layout's SwipeMenuView children (bindAdapterViewHolder).
 */
public abstract class SwipeMenuAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    private SwipeMenuCreator mSwipeMenuCreator;
    private OnSwipeMenuItemClickListener mSwipeMenuItemClickListener;

    void setSwipeMenuCreator(SwipeMenuCreator swipeMenuCreator) {
        this.mSwipeMenuCreator = swipeMenuCreator;
    }

    void setSwipeMenuItemClickListener(OnSwipeMenuItemClickListener swipeMenuItemClickListener) {
        this.mSwipeMenuItemClickListener = swipeMenuItemClickListener;
    }

    @Override
    public final VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View contentView = onCreateContentView(parent, viewType);
        if (mSwipeMenuCreator != null) {
            SwipeMenu leftMenu = new SwipeMenu(SwipeMenu.LEFT_DIRECTION);
            SwipeMenu rightMenu = new SwipeMenu(SwipeMenu.RIGHT_DIRECTION);
            mSwipeMenuCreator.onCreateMenu(leftMenu, rightMenu, viewType);
            if (!leftMenu.getMenuItems().isEmpty() || !rightMenu.getMenuItems().isEmpty()) {
                SwipeMenuLayout layout = new SwipeMenuLayout(parent.getContext());
                SwipeMenuView leftView = null;
                SwipeMenuView rightView = null;
                if (!leftMenu.getMenuItems().isEmpty()) {
                    leftView = new SwipeMenuView(parent.getContext());
                    leftView.createMenu(leftMenu, layout, mSwipeMenuItemClickListener);
                }
                if (!rightMenu.getMenuItems().isEmpty()) {
                    rightView = new SwipeMenuView(parent.getContext());
                    rightView.createMenu(rightMenu, layout, mSwipeMenuItemClickListener);
                }
                layout.setViews(contentView, leftView, rightView);
                contentView = layout;
            }
        }
        return onCompatCreateViewHolder(contentView, viewType);
    }

    public abstract View onCreateContentView(ViewGroup parent, int viewType);

    public abstract VH onCompatCreateViewHolder(View realContentView, int viewType);
}
