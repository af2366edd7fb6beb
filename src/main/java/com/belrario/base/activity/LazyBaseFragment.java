package com.belrario.base.activity;

import android.os.Bundle;
import android.view.View;

/**
 * Fragment that builds its views once its activity exists (initViews) and loads its data
 * (initData) only the first time it is visible, e.g. when its page in a ViewPager is selected.
 */
public abstract class LazyBaseFragment extends BaseFragment {

    private boolean viewsReady;
    private boolean dataLoaded;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getView() != null) {
            initViews(getView());
        }
        viewsReady = true;
        loadIfVisible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        loadIfVisible();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewsReady = false;
        dataLoaded = false;
    }

    private void loadIfVisible() {
        if (viewsReady && !dataLoaded && getUserVisibleHint()) {
            dataLoaded = true;
            initData();
        }
    }

    public abstract void initViews(View view);

    public abstract void initData();
}
