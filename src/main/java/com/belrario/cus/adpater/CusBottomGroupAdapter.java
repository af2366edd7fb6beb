/*
 * A fragment pager adapter that passes the FragmentManager and the SparseArray of fragments
 * straight to BaseFragmentPagerAdapter and adds nothing of its own.
 */
package com.belrario.cus.adpater;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.SparseArray;

import com.belrario.adapter.BaseFragmentPagerAdapter;

public class CusBottomGroupAdapter extends BaseFragmentPagerAdapter {

    public CusBottomGroupAdapter(FragmentManager fm, SparseArray<Fragment> list) {
        super(fm, list);
    }
}
