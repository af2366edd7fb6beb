package com.common.ui.library.widget.recyclerviewSwipe.swipe;

/**
 * An item whose swipe menu can be closed.
 */
public interface Closeable {
    void smoothCloseMenu();
}
