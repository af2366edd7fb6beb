package com.belrario.oa.refactoring.fragment;

import android.os.Bundle;

import com.belrario.oa.tab.fragment.NewUserCenterFragment;

/**
 * 首页"我的"标签：个人中心
 */
public class IndexUserFragment extends NewUserCenterFragment {

    public static IndexUserFragment getInstance() {
        IndexUserFragment fragment = new IndexUserFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }
}
