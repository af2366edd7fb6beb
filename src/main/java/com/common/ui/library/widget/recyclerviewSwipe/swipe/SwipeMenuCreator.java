package com.common.ui.library.widget.recyclerviewSwipe.swipe;

/**
 * Fills the left and right swipe menus of each new item view of the given view type.
 */
public interface SwipeMenuCreator {
    void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType);
}
