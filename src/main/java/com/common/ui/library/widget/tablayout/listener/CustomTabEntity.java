package com.common.ui.library.widget.tablayout.listener;

/**
 * One tab with a title and drawable resources for its selected and unselected state.
 */
public interface CustomTabEntity {
    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
