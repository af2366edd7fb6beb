package com.common.ui.library.widget.recyclerviewSwipe.swipe;

/**
 * A swipe menu button was tapped.
 */
public interface OnSwipeMenuItemClickListener {
    /**
     * @param direction SwipeMenu.LEFT_DIRECTION or SwipeMenu.RIGHT_DIRECTION
     */
    void onItemClick(Closeable closeable, int adapterPosition, int menuPosition, int direction);
}
