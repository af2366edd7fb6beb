package com.belrario.oa.refactoring.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.SparseArray;

import com.belrario.adapter.BaseFragmentPagerAdapter;

/**
 * Adds nothing to BaseFragmentPagerAdapter; the pages are passed straight through as a SparseArray
 * of fragments.
 */
public class BaseTopTabViewPageAdapter extends BaseFragmentPagerAdapter {
    public BaseTopTabViewPageAdapter(FragmentManager fm, SparseArray<Fragment> mArrays) {
        super(fm, mArrays);
    }
}
