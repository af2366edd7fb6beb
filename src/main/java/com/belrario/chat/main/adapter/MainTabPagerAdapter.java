/*
 * Builds one fragment per MainTab value and serves them to the sliding tab pager, with titles
 * taken from each tab's string resource. The constructor reuses any fragment of the matching class
 * that the fragment manager already holds, so restored fragments are not created twice. Otherwise
 * it creates one through the class's no-arg constructor.
 */
package com.belrario.chat.main.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;

import com.belrario.chat.common.ui.viewpager.SlidingTabPagerAdapter;
import com.belrario.chat.main.fragment.MainTabFragment;
import com.belrario.chat.main.model.MainTab;

import java.util.List;

/**
 * Main tab adapter，负责每个tab页面对Fragment的管理，tab页按下切换，双击等功能。
 */
public class MainTabPagerAdapter extends SlidingTabPagerAdapter {
    public MainTabPagerAdapter(FragmentManager fragmentManager, Context context, ViewPager viewPager) {
        super(fragmentManager, MainTab.values().length, context.getApplicationContext(), viewPager);
        for (MainTab tab : MainTab.values()) {
            MainTabFragment fragment = null;
            try {
                List<Fragment> fragments = fragmentManager.getFragments();
                if(fragments != null) {
                    for (Fragment tmp : fragments) {
                        // Matching is by exact class, so an instance of a subclass is not picked
                        // up.
                        if (tmp.getClass() == tab.clazz) {
                            fragment = (MainTabFragment) tmp;
                            break;
                        }
                    }
                }

                if(fragment == null) {
                    fragment = tab.clazz.newInstance();
                }
                // Each fragment gets this adapter as its state and its tab data before being
                // stored at the tab's index in the inherited fragments array; if instantiation
                // throws, that slot is not filled here.
                fragment.setState(this);
                fragment.attachTabData(tab);
                this.fragments[tab.tabIndex] = fragment;
            } catch (InstantiationException e1) {
                e1.printStackTrace();
            } catch (IllegalAccessException e1) {
                e1.printStackTrace();
            }
        }
    }

    @Override
    public int getCount() {
        return MainTab.values().length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        CharSequence title = "";
        int resId = 0;
        MainTab tab = MainTab.fromTabIndex(position);
        if (tab != null) {
            resId = tab.resId;
        }

        // A tab that fromTabIndex does not find, or whose resource id is 0, gets an empty title.
        if (resId != 0) {
            return context.getText(resId);
        } else {
            return title;
        }
    }

    @Override
    public int getCacheCount() {
        // Equal to the tab count; HomeFragment uses it as the pager's offscreen limit, so every
        // tab page stays alive.
        return MainTab.values().length;
    }
}
