/*
 * Feeds a ViewPager with fragments taken from a SparseArray keyed by page position; setData swaps
 * in a new array and asks the pager to refresh.
 */
package com.belrario.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

/**
 * FragmentPagerAdapter 适配器
 */

public class BaseFragmentPagerAdapter extends FragmentPagerAdapter {

    private SparseArray<Fragment> registeredFragments = new SparseArray<>();

    public BaseFragmentPagerAdapter(FragmentManager manager, SparseArray<Fragment> registeredFragments) {
        super(manager);
        this.registeredFragments = registeredFragments;
    }
    /**
     * 更新数据
     * @param registeredFragments
     */
    public void setData(SparseArray<Fragment> registeredFragments){
        this.registeredFragments =registeredFragments;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        // Looks up by key, not by index, so keys must run 0 to size-1; a missing key returns null.
        return registeredFragments.get(position);
    }


    @Override
    public int getCount() {
        return registeredFragments.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }


}
