/*
 * Shows a set of fragments as pages of a JazzyViewPager inside a dialog, and getInstance hands out
 * one shared instance. Callers fill the page map with setRegisteredFragments before the view is
 * built. onViewCreated then puts an adapter over that map and subscribes to MultiFragmentEvent on
 * RxBus. A CHANGE event moves the pager and is reposted as INIT, a CLOSE event dismisses the
 * dialog, and onDestroyView drops the subscription.
 */
package com.belrario.cus.widget;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.common.ui.library.widget.JazzyViewPager.JazzyViewPager;
import com.belrario.base.activity.AppBaseDialogFragment;
import com.belrario.cus.R;
import com.belrario.cus.bean.MultiFragmentEvent;
import com.belrario.rx.RxBus;

import rx.functions.Action1;

public class MultiFragmentPopupWindow extends AppBaseDialogFragment {
    /**
     * Shared instance. onDestroy sets it back to null only when the destroyed dialog is this same
     * object, so destroying a different instance leaves the field alone.
     */
    private static MultiFragmentPopupWindow mApplyFragment;
    private View view_parent;
    /**
     * Pages keyed by position. The adapter calls get(position) for 0 to size()-1, so keys are
     * expected to run 0..n-1 with no gaps; a missing key makes getItem return null.
     */
    private SparseArray<Fragment> registeredFragments = new SparseArray<>();
    private JazzyViewPager pager;
    private int currentPage = 0;


    /**
     * Returns one shared instance for the process. It is created on first call and cleared when
     * the dialog is destroyed, so fragments set on it stay in place until then.
     */
    public static MultiFragmentPopupWindow getInstance() {
        if (mApplyFragment == null) {
            mApplyFragment = new MultiFragmentPopupWindow();
        }
        return mApplyFragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mApplyFragment == this) {
            mApplyFragment = null;
        }
    }

    public void setRegisteredFragments(SparseArray<Fragment> registeredFragments) {
        this.registeredFragments = registeredFragments;
    }



    @Override
    public View createContentView() {
        view_parent = inflater.inflate(R.layout.multi_fragment_pop_win, null);
        setLayoutParamsType(2);
        setCancelableOnTouchOutside(false);
        // ADJUST_PAN is set on the host activity's window, so the content pans rather than resizes
        // when the keyboard opens.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        pager = (JazzyViewPager) view_parent.findViewById(R.id.fragment_container);
        return view_parent;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        MyFragmentPagerAdapter mPagerAdapter = new MyFragmentPagerAdapter(getChildFragmentManager());
        pager.setAdapter(mPagerAdapter);
        pager.setCurrentItem(0);

        // The subscription is registered under this fragment as its key, which lets onDestroyView
        // remove it with unSubscribe(this).
        RxBus.getDefault().addSubscription(this, RxBus.getDefault().doSubscribe(MultiFragmentEvent.class, new Action1<MultiFragmentEvent>() {
            @Override
            public void call(MultiFragmentEvent event) {
                if (event.eventType == MultiFragmentEvent.CHANGE) {//切换
                    // Only pages at or above size() are rejected. With 3 pages, changePage 3 does
                    // nothing, while 2 moves to the last page.
                    if (event.changePage < registeredFragments.size()) {
                        pager.setCurrentItem(event.changePage);
                        currentPage = event.changePage;
                        // The same event object is changed to INIT and reposted so other
                        // subscribers learn of the switch. This handler ignores INIT, so the
                        // repost does not loop back into another CHANGE.
                        event.eventType = MultiFragmentEvent.INIT;
                        RxBus.getDefault().post(event);
                    }
                } else if (event.eventType == MultiFragmentEvent.CLOSE) {//关闭
                    dismiss();
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                Log.e("MultiFragmentPopupWindow", "MultiFragmentEvent handling failed", throwable);
            }
        }));
    }

    class MyFragmentPagerAdapter extends FragmentPagerAdapter {
        public MyFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return registeredFragments.get(position);
        }

        @Override
        public int getCount() {
            return registeredFragments.size();
        }
    }


    @Override
    public void onDestroyView() {
        // Unsubscribes before the view goes away, so a later event cannot reach the pager or call
        // dismiss after the view is gone.
        RxBus.getDefault().unSubscribe(this);
        super.onDestroyView();
    }

    @Override
    public void dismiss() {
        // Hides the soft keyboard first when a view in the host activity has focus. Without an
        // activity or a focused view it goes straight to the dismissal.
        if (getActivity() != null && getActivity().getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        super.dismiss();
    }
}
