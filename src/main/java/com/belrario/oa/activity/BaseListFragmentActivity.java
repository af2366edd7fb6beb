/*
 * Helpers for list activities: they style a SwipeRefreshLayout and set up a vertical RecyclerView,
 * using a listener and an adapter that subclasses provide. Each helper catches and prints any
 * exception, so a failure leaves the view partly configured instead of ending the activity.
 */
package com.belrario.oa.activity;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.belrario.base.activity.BaseFragmentActivity;
import com.belrario.oa.R;
import com.belrario.oa.adapter.BaseRecycleViewAdapter;

public abstract class BaseListFragmentActivity extends BaseFragmentActivity {

    protected Context mContext;
    protected RecyclerView.Adapter<RecyclerView.ViewHolder> mAdapter = null;
    protected SwipeRefreshLayout.OnRefreshListener myOnRefreshListener = null;//下拉刷新


    /**
     * Colours are always applied, but the refresh listener is attached only when the subclass
     * returns a non-null one.
     */
    protected void initSwipeRefreshLayout(SwipeRefreshLayout mSwipeRefreshLayout){
        try {
            mSwipeRefreshLayout.setColorSchemeResources(R.color.swipe_color_1, R.color.swipe_color_2, R.color.swipe_color_3, R.color.swipe_color_4);
            mSwipeRefreshLayout.setProgressBackgroundColorSchemeResource(R.color.swipe_background_color);
            myOnRefreshListener = setOnRefreshListeners();
            if (myOnRefreshListener != null) {
                mSwipeRefreshLayout.setOnRefreshListener(myOnRefreshListener);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * mAdapter is set to whatever setAdapter returns. A null result keeps the layout manager and
     * animator but sets no adapter.
     */
    protected void initRecycleViews(RecyclerView mRecyclerView) {
        try {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            mRecyclerView.setLayoutManager(linearLayoutManager);
            mRecyclerView.setHasFixedSize(true);
            mRecyclerView.setItemAnimator(new DefaultItemAnimator());
            mAdapter = setAdapter();
            if (mAdapter != null) {
                mRecyclerView.setAdapter(mAdapter);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected abstract BaseRecycleViewAdapter setAdapter();

    protected abstract SwipeRefreshLayout.OnRefreshListener setOnRefreshListeners();
}
