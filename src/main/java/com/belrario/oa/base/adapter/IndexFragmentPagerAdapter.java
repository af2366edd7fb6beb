/*
 * Hands a FragmentManager and a SparseArray of fragments straight to BaseFragmentPagerAdapter's
 * constructor and adds no behaviour of its own.
 */
package com.belrario.oa.base.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.SparseArray;

import com.belrario.adapter.BaseFragmentPagerAdapter;

public class IndexFragmentPagerAdapter extends BaseFragmentPagerAdapter {
    public IndexFragmentPagerAdapter(FragmentManager fm, SparseArray<Fragment> list) {
        super(fm, list);
    }
}
