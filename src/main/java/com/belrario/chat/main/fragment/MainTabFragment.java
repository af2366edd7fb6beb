package com.belrario.chat.main.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belrario.chat.common.ui.viewpager.SlidingTabPagerAdapter;
import com.belrario.chat.main.model.MainTab;

/**
 * One page of the chat home pager: shows its tab's layout and knows whether it is the current page.
 */
public class MainTabFragment extends Fragment {

    private SlidingTabPagerAdapter state;

    private MainTab tabData;

    public void setState(SlidingTabPagerAdapter state) {
        this.state = state;
    }

    public void attachTabData(MainTab tabData) {
        this.tabData = tabData;
    }

    public boolean isCurrent() {
        return state != null && tabData != null && state.isCurrent(tabData.tabIndex);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (tabData == null) {
            return null;
        }
        return inflater.inflate(tabData.layoutId, container, false);
    }
}
