package com.belrario.base.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fragment base in fixed steps: the view from getViews (kept in view_Parent), then findViews,
 * initGetData, init and widgetListener.
 */
public abstract class AppBaseFragment extends BaseFragment {

    protected View view_Parent;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view_Parent = getViews();
        findViews();
        initGetData();
        init();
        widgetListener();
        return view_Parent;
    }

    protected abstract View getViews();

    protected abstract void findViews();

    protected abstract void initGetData();

    protected abstract void init();

    protected abstract void widgetListener();
}
