/*
 * Base for RecyclerView list screens. onCreateView inflates the layout, finds the refresh layout,
 * the list and the no-data frame, then runs the subclass hook initData before setupView installs a
 * vertical linear layout manager and the adapter from setAdapter. Tapping the no-data frame calls
 * refreshData. showNoData and closeNoData switch which of the frame and the list is visible.
 */
package com.belrario.cus.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.belrario.base.activity.BaseFragment;
import com.belrario.basicui.widget.listrefresh.CustomRefreshLayout;
import com.belrario.cus.R;
import com.belrario.mobile.datastatistics.DSAgent;

public abstract class BasicCusGroupFragment extends BaseFragment {
    protected RecyclerView recyclerView;
    protected FrameLayout mNoDataFLayout;
    protected LinearLayoutManager layoutManager;
    protected CustomRefreshLayout customRefreshLayout;
    private View mNoDataView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflated with a null parent, so layout_ attributes on the root element are not applied.
        View rootView = inflater.inflate(R.layout.fragment_group_sale_list, null);
        initView(rootView);

        return rootView;
    }

    private void initView(View rootView) {
        customRefreshLayout = (CustomRefreshLayout) rootView.findViewById(R.id.srf);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        mNoDataFLayout = (FrameLayout) rootView.findViewById(R.id.no_data_fLayout);
        mNoDataFLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                refreshData();
            }
        });

        // initData runs first, so the adapter from setAdapter can use anything it prepares; while
        // it runs, the list has no layout manager or adapter yet.
        initData();
        setupView();
    }

    private void setupView() {
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        // Fixed size tells the list that adapter changes do not alter its own size.
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(setAdapter());

    }

    protected abstract void refreshData();

    protected abstract void initData();

    protected abstract RecyclerView.Adapter<RecyclerView.ViewHolder> setAdapter();

    //无数据提示
    protected void showNoData(String msg) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.view_no_data, null);
        TextView tv = (TextView) view.findViewById(R.id.nodatatips);
        tv.setText(msg);
        // Only one message view is kept: each call inflates a fresh one and removes the previous
        // one.
        if (mNoDataView != null) {
            mNoDataFLayout.removeView(mNoDataView);
        }
        mNoDataView = view;
        mNoDataFLayout.addView(view);
        mNoDataFLayout.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }

    protected void closeNoData() {
        // The old message view stays in the frame until the next showNoData replaces it.
        mNoDataFLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }


}
