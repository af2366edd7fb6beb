/*
 * Pager adapter for tabs that passes a FragmentManager, a SparseArray of fragments and an array of
 * tab titles unchanged to BaseTabPagerAdapter's constructor, and adds nothing else.
 */
package com.belrario.oa.base.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.SparseArray;

import com.belrario.adapter.BaseTabPagerAdapter;

public class SmartTabPagerAdapter extends BaseTabPagerAdapter {

    /**
     * 创建smartTab对应的适配器
     * @param fragmentManager fm，不解释
     * @param fragmentmap fragment集合
     * @param titles tab的title字符串数组
     */
    public SmartTabPagerAdapter(FragmentManager fragmentManager, SparseArray<Fragment> fragmentmap, String[] titles){
        super(fragmentManager,fragmentmap,titles);
    }
}
