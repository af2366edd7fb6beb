// Stand-in for ImmersionBar 2.x (com.gyf.barlibrary, not served on Maven Central): forwards a fragment's
// life cycle to its ImmersionOwner callbacks (lazy load, visibility, bar set-up).
package com.gyf.barlibrary;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;

public class ImmersionProxy {
    private final Fragment mFragment;
    private final ImmersionOwner mOwner;
    private boolean mIsActivityCreated;
    private boolean mIsLazyAfterView;
    private boolean mIsLazyBeforeView;

    public ImmersionProxy(Fragment fragment) {
        mFragment = fragment;
        mOwner = (ImmersionOwner) fragment;
    }

    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (!mIsActivityCreated) {
            return;
        }
        if (isVisibleToUser) {
            if (!mIsLazyAfterView) {
                mIsLazyAfterView = true;
                mOwner.onLazyAfterView();
            }
            if (mOwner.immersionBarEnabled()) {
                mOwner.initImmersionBar();
            }
            mOwner.onVisible();
        } else {
            mOwner.onInvisible();
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        if (mFragment.getUserVisibleHint() && !mIsLazyBeforeView) {
            mIsLazyBeforeView = true;
            mOwner.onLazyBeforeView();
        }
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        mIsActivityCreated = true;
        if (mFragment.getUserVisibleHint()) {
            if (mOwner.immersionBarEnabled()) {
                mOwner.initImmersionBar();
            }
            if (!mIsLazyAfterView) {
                mIsLazyAfterView = true;
                mOwner.onLazyAfterView();
            }
        }
    }

    public void onResume() {
        if (mFragment.getUserVisibleHint()) {
            mOwner.onVisible();
        }
    }

    public void onPause() {
        mOwner.onInvisible();
    }

    public void onDestroy() {
        if (mOwner.immersionBarEnabled() && mFragment.getActivity() != null) {
            ImmersionBar.with(mFragment).destroy();
        }
    }

    public void onHiddenChanged(boolean hidden) {
        mFragment.setUserVisibleHint(!hidden);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        if (mFragment.getUserVisibleHint() && mOwner.immersionBarEnabled()) {
            mOwner.initImmersionBar();
        }
    }
}
