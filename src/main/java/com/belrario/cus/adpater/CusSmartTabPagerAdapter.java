/*
 * Hands the fragment manager, the sparse array of registered fragments and the tab titles straight
 * to BaseTabPagerAdapter, adding no behaviour.
 */
package com.belrario.cus.adpater;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.SparseArray;

import com.belrario.adapter.BaseTabPagerAdapter;

public class CusSmartTabPagerAdapter extends BaseTabPagerAdapter {

    public CusSmartTabPagerAdapter(FragmentManager fm, SparseArray<Fragment> registeredFragments, String[] array) {
        super(fm, registeredFragments, array);
    }
}
