/*
 * Inflates the fragment_gongzuotai layout and shows it as inflated; initView receives the view but
 * sets nothing, and no data loading, listeners or event registration take place.
 */
package com.belrario.oa.refactoring.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belrario.base.activity.BaseFragment;
import com.belrario.oa.R;

/**
 * 工作台
 */
public class GongZuoTaiFragment extends BaseFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_gongzuotai, null);
        initView(view);
        return view;
    }

    private void initView(View view) {

    }
}
