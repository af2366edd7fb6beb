/*
 * Adds tab titles to the fragment pager adapter, reading each page's title from an array by
 * position.
 */
package com.belrario.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.SparseArray;

/**
 * FragmentPagerAdapter 适配器
 */

public class BaseTabPagerAdapter extends BaseFragmentPagerAdapter {

    String[] tabTitles;

    public BaseTabPagerAdapter(FragmentManager manager, SparseArray<Fragment> registeredFragments, final String[] tabTitles) {
        super(manager, registeredFragments);
        this.tabTitles = tabTitles;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The array needs at least getCount entries, or this throws.
        return tabTitles[position];
    }

}
