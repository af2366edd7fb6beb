package com.common.ui.library.widget.recyclerviewSwipe.swipe;

import java.util.ArrayList;
import java.util.List;

/**
 * The buttons on one side of an item.
 */
public class SwipeMenu {

    public static final int LEFT_DIRECTION = 1;
    public static final int RIGHT_DIRECTION = -1;

    private final int direction;
    private final List<SwipeMenuItem> mSwipeMenuItems = new ArrayList<>();

    SwipeMenu(int direction) {
        this.direction = direction;
    }

    public void addMenuItem(SwipeMenuItem item) {
        mSwipeMenuItems.add(item);
    }

    List<SwipeMenuItem> getMenuItems() {
        return mSwipeMenuItems;
    }

    int getDirection() {
        return direction;
    }
}
