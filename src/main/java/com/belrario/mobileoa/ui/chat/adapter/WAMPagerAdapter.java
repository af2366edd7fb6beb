/*
 * Pager adapter that passes a fragment manager and a SparseArray of fragments to
 * BaseFragmentPagerAdapter and adds no behaviour of its own.
 */
package com.belrario.mobileoa.ui.chat.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.SparseArray;

import com.belrario.adapter.BaseFragmentPagerAdapter;

public class WAMPagerAdapter extends BaseFragmentPagerAdapter {

    public WAMPagerAdapter(FragmentManager supportFragmentManager, SparseArray<Fragment> fragments) {
        super(supportFragmentManager, fragments);
    }

}
