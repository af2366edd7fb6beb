/*
 * Supplies the page titles for a fragment pager, taking each title from the describe text of the
 * tab bean at the same position; the base class receives the fragments. Titles and fragments are
 * matched by index, so the list needs an entry for every page.
 */
package com.belrario.finance.e_contract.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.SparseArray;

import com.belrario.adapter.BaseFragmentPagerAdapter;
import com.belrario.finance.e_contract.entity.MyContractTabBean;

import java.util.List;

public class MyContractListTabPagerAdapter extends BaseFragmentPagerAdapter {
    private List<MyContractTabBean> mLiat;

    public MyContractListTabPagerAdapter(FragmentManager fm, SparseArray<Fragment> fragmentList, List<MyContractTabBean> list) {
        super(fm, fragmentList);
        mLiat = list;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mLiat.get(position).getDescribe();
    }

}
