package com.belrario.oa.hzdk.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.common.ui.library.widget.LoadingDialog;

/**
 * A page that loads its data the first time it is both created and shown to the user (for a
 * ViewPager page, when it becomes the current page). Subclasses build the view in initView,
 * attach listeners in initEvent and load in onLazyLoad.
 */
public abstract class LazyLoadBaseFragment extends Fragment {

    private boolean isViewCreated;
    private boolean isLoaded;
    private LoadingDialog loadingDialog;

    public abstract View initView(LayoutInflater inflater, @Nullable ViewGroup container);

    public abstract void initEvent();

    public abstract void onLazyLoad();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = initView(inflater, container);
        initEvent();
        isViewCreated = true;
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        tryLazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isResumed()) {
            tryLazyLoad();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isViewCreated = false;
        isLoaded = false;
    }

    private void tryLazyLoad() {
        if (isViewCreated && !isLoaded && getUserVisibleHint()) {
            isLoaded = true;
            onLazyLoad();
        }
    }

    public void showLoadDialog(Context context, String msg) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        closeLoadDialog();
        loadingDialog = new LoadingDialog(context, msg);
        loadingDialog.show();
    }

    public void closeLoadDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog = null;
    }
}
