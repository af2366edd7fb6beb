/*
 * Supplies fragments to a ViewPager by position, with page titles taken from a string array. The
 * page count comes from the title array, so fragmentList needs at least that many entries.
 */
package com.belrario.finance.ereceipt.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class EReceiptDetailPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragmentList;
    private String[] listTitle;

    public EReceiptDetailPagerAdapter(FragmentManager fm, List<Fragment> fragmentList, String[] listTitle) {
        super(fm);
        this.fragmentList = fragmentList;
        this.listTitle = listTitle;
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        // The count comes from the titles, not from the fragment list.
        return listTitle.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // For positions within the count, the modulo leaves the index unchanged, so page 2 uses
        // title 2.
        return listTitle[position % listTitle.length];
    }

    public void setPageTitle(int position, String title) {
        if (position >= 0 && position < listTitle.length) {
            // Writes into the caller's array in place, then notifies so the pager reads the new
            // title.
            listTitle[position % listTitle.length] = title;
            notifyDataSetChanged();
        }
    }
}
