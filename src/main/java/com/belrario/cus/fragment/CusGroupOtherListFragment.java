/*
 * Shows a refreshable list of CrowdList items, with a placeholder panel when there is nothing to
 * show. It reloads by one of two routes, chosen by from. onCreateView builds the views, attaches
 * the adapter and installs the pull-to-refresh listener. Outside code then pushes results in
 * through one of the two initListData overloads, which cache the list or the error text.
 * setUserVisibleHint and onResume replay that cache into an empty adapter, so data delivered while
 * the page was hidden appears once it is visible. Pulling down and tapping the placeholder both
 * trigger the same reload.
 */
package com.belrario.cus.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.belrario.base.activity.BaseFragment;
import com.belrario.basicui.widget.listrefresh.CustomRefreshLayout;
import com.belrario.cus.R;
import com.belrario.cus.activity.CusGroupManageActivity;
import com.belrario.cus.adpater.CusGroupOtherAdapter;
import com.belrario.cus.bean.CrowdList;
import com.belrario.cus.data.CrowdHomeCountEvent;
import com.belrario.mobile.datastatistics.DSAgent;

import de.greenrobot.event.EventBus;

import java.util.List;

public class CusGroupOtherListFragment extends BaseFragment {

    private List<CrowdList> crowdLists;
    protected ListView recyclerView;
    private CusGroupOtherAdapter adapter;
    /**
     * Selects the reload route: 1 posts a CrowdHomeCountEvent on the default EventBus, and any
     * other value calls loadData on the host activity, which must then be a CusGroupManageActivity
     * or the cast throws.
     */
    private int from = 1;
    protected FrameLayout mNoDataFLayout;
    private String errorMsg;
    private ScrollView scrollView;
    private CustomRefreshLayout customRefreshLayout; //上下拉刷新控件

    protected LinearLayoutManager layoutManager;

    /**
     * The adapter receives from only when setupView constructs it, so call this before the view is
     * created; a later call changes the reload route but not the adapter.
     */
    public void setFrom(int from) {
        this.from = from;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_group_other_list, null);

        initView(view);
        return view;
    }

    private void initView(View view) {
        customRefreshLayout = (CustomRefreshLayout) view.findViewById(R.id.srf);
        scrollView = (ScrollView) view.findViewById(R.id.scrollView);
        recyclerView = (ListView) view.findViewById(R.id.listview);
        mNoDataFLayout = (FrameLayout) view.findViewById(R.id.no_data_fLayout);
        // Tapping the placeholder retries the load the same way a pull-down does, so a user
        // looking at an empty or error message can reload without pulling.
        mNoDataFLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // Skips clicks that arrive while the fragment has no activity, since there would
                // be nothing to cast or to post for.
                if (getActivity() != null) {
                    if (from == 1) {
                        CrowdHomeCountEvent event = new CrowdHomeCountEvent();
                        event.setShowTip(false);
                        //重新刷新数据
                        EventBus.getDefault().post(event);
                    } else {
                        //重新刷新数据
                        CusGroupManageActivity activity = (CusGroupManageActivity) getActivity();
                        activity.loadData();
                    }

                }
            }
        });
        // The adapter is attached before the refresh listener is installed, so the list already
        // exists before any reload can deliver data.
        setupView();
        refsh();
    }

    //初始化布局
    private void setupView() {
        adapter = new CusGroupOtherAdapter(getActivity(), from);
        recyclerView.setAdapter(adapter);
    }

    // 没有数据的时候
    protected void showNoData(String tips) {
        // A fresh placeholder is inflated on each call, and removeAllViews below keeps only one in
        // the container, so repeated calls replace the text instead of stacking views.
        View noDataView = LayoutInflater.from(getActivity()).inflate(R.layout.view_no_data, null);
        TextView nodatatips = (TextView) noDataView.findViewById(R.id.nodatatips);
        nodatatips.setText(tips);
        mNoDataFLayout.removeAllViews();
        mNoDataFLayout.addView(noDataView);
        mNoDataFLayout.setVisibility(View.VISIBLE);
        // The placeholder and the scroll view are shown one at a time; closeNoData restores the
        // opposite state.
        scrollView.setVisibility(View.GONE);
    }

    protected void closeNoData() {
        mNoDataFLayout.setVisibility(View.GONE);
        scrollView.setVisibility(View.VISIBLE);
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (getActivity() != null) {
                if (crowdLists != null && crowdLists.size() != 0) {
                    // Refills only when the adapter is empty, so returning to a page that already
                    // shows rows does not add them twice.
                    if (adapter != null && (adapter.getmLists() == null || adapter.getmLists().size() == 0)) {
                        adapter.addItems(crowdLists, true);
                    }
                } else {
                    // With no cached list, errorMsg holds whatever initListData last stored, and
                    // that is null until one of the overloads has run.
                    showNoData(errorMsg);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Does the same replay as setUserVisibleHint, for the case where the page is already the
        // visible one when it resumes.
        if (getUserVisibleHint()) {
            if (getActivity() != null) {
                if (crowdLists != null && crowdLists.size() != 0) {
                    if (adapter != null && (adapter.getmLists() == null || adapter.getmLists().size() == 0)) {
                        adapter.addItems(crowdLists, true);
                    }
                } else {
                    showNoData(errorMsg);
                }
            }
        }
    }

    public void initListData(List<CrowdList> crowdLists) {
        // Cached before the activity check, so a list that arrives while detached can still be
        // replayed later by setUserVisibleHint or onResume.
        this.crowdLists = crowdLists;
        if (getActivity() != null) {
            // Stops the refresh spinner whether the result turns out to be rows or an empty list.
            customRefreshLayout.setRefreshing(false);
            if (crowdLists != null && crowdLists.size() > 0) {
                closeNoData();
                if (adapter != null) {
                    adapter.addItems(this.crowdLists, true);
                }
            } else {
                // A null or empty list is shown with the fixed no-custom-group text, which is
                // cached so later visibility changes show the same message.
                errorMsg = "暂无自定义群组";
                showNoData(errorMsg);
            }
        }
    }

    /**
     * Error path: the message is cached and shown in the placeholder in place of the list.
     */
    public void initListData(String msg) {
        this.errorMsg = msg;
        if (getActivity() != null) {
            customRefreshLayout.setRefreshing(false);
            showNoData(errorMsg);
        }
    }

    //下拉刷新
    private void refsh() {
        customRefreshLayout.setOnPullRefreshListener(new CustomRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                if (getActivity() != null) {
                    if (from == 1) {
                        CrowdHomeCountEvent event = new CrowdHomeCountEvent();
                        event.setShowTip(false);
                        //重新刷新数据
                        EventBus.getDefault().post(event);
                    } else {
                        //重新刷新数据
                        CusGroupManageActivity activity = (CusGroupManageActivity) getActivity();
                        activity.loadData();
                    }
                }
            }

            @Override
            public void onPullDistance(int distance) {

            }

            @Override
            public void onPullEnable(boolean enable) {

            }
        });
    }
}
