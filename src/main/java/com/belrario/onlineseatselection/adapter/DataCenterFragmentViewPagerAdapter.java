package com.belrario.onlineseatselection.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.Map;

/**
 * Pages of the registration screen: the fragment for page i is the map's entry under key i.
 */
public class DataCenterFragmentViewPagerAdapter extends FragmentPagerAdapter {

    private Map<Integer, Fragment> fragments;

    public DataCenterFragmentViewPagerAdapter(FragmentManager fm, Map<Integer, Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
