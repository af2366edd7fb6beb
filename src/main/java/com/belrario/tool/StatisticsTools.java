/*
 * Static forwarders that let this package hook tab layouts, dialogs and popup windows into the
 * data-statistics module.
 */
package com.belrario.tool;

import android.app.Dialog;
import android.support.design.widget.TabLayout;
import android.widget.PopupWindow;

import com.belrario.mobile.datastatistics.marquee.Navigator;
import com.belrario.mobile.datastatistics.utils.TabLayoutOnClickerUtils;

public class StatisticsTools {
    /**
     * Each method passes its argument straight through and adds no checks of its own.
     */
    public static void initTabListener(TabLayout tabLayout) {
        TabLayoutOnClickerUtils.initTabListener(tabLayout);
    }

    public static void initDialog(Dialog dialog) {
        Navigator.initDialog(dialog);
    }

    public static void initPopupWindow(PopupWindow popupWindow) {
        Navigator.initPopupWindow(popupWindow);
    }
}
