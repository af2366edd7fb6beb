package com.belrario.widget.headerpager;

import android.view.View;

/**
 * Scroll helper of the header pager; its pages name the view that scrolls inside them.
 */
public class HeaderScrollHelper {

    public interface ScrollableContainer {
        View getScrollableView();
    }
}
