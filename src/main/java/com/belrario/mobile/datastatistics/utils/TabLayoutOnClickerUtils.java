package com.belrario.mobile.datastatistics.utils;

import android.support.design.widget.TabLayout;

import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobile.datastatistics.DSManager;

/**
 * Records tab choices of a TabLayout as clicks: the element is the TabLayout's id name with the
 * tab position, the label the tab's text.
 */
public class TabLayoutOnClickerUtils {

    public static void initTabListener(final TabLayout tabLayout) {
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                record(tabLayout, tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                record(tabLayout, tab);
            }
        });
    }

    private static void record(TabLayout tabLayout, TabLayout.Tab tab) {
        DSAgent.onClickEvent(DSManager.elementId(tabLayout) + "[" + tab.getPosition() + "]",
                tab.getText() == null ? null : tab.getText().toString());
    }
}
