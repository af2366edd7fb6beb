package com.belrario.chat.main.model;

import com.belrario.chat.main.fragment.MainTabFragment;
import com.netease.nim.demo.R;

/**
 * The tabs of the chat home pager: position, fragment class, title and page layout.
 */
public enum MainTab {
    RECENT_CONTACTS(0, MainTabFragment.class, R.string.main_tab_session, R.layout.main_tab_recent_contacts);

    public final int tabIndex;

    public final Class<? extends MainTabFragment> clazz;

    public final int resId;

    public final int layoutId;

    MainTab(int index, Class<? extends MainTabFragment> clazz, int resId, int layoutId) {
        this.tabIndex = index;
        this.clazz = clazz;
        this.resId = resId;
        this.layoutId = layoutId;
    }

    public static final MainTab fromTabIndex(int tabIndex) {
        for (MainTab value : MainTab.values()) {
            if (value.tabIndex == tabIndex) {
                return value;
            }
        }
        return null;
    }
}
