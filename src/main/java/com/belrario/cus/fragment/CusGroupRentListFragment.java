/*
 * Fills a RecyclerView list of SaleCrowdList items on top of BasicCusGroupFragment, which supplies
 * customRefreshLayout and the showNoData and closeNoData helpers used here. setAdapter creates the
 * adapter lazily, and outside code hands in results through the two initListData overloads.
 * setUserVisibleHint and onResume replay the cached list or message whenever the page becomes
 * visible. A reload goes either through an EventBus event or through the hosting
 * CusGroupManageActivity, depending on from.
 */
package com.belrario.cus.fragment;

import android.support.v7.widget.RecyclerView;

import com.belrario.basicui.widget.listrefresh.CustomRefreshLayout;
import com.belrario.cus.R;
import com.belrario.cus.activity.CusGroupManageActivity;
import com.belrario.cus.adpater.CusGroupRentAdapter;
import com.belrario.cus.bean.SaleCrowdList;
import com.belrario.cus.data.CrowdHomeCountEvent;
import com.belrario.mobileoa.util.TextUtil;

import de.greenrobot.event.EventBus;

import java.util.List;

public class CusGroupRentListFragment extends BasicCusGroupFragment {

    private List<SaleCrowdList> rentCrowdListList;
    private CusGroupRentAdapter adapter;
    /**
     * 1 means post a CrowdHomeCountEvent; any other value means call loadData on the host, which
     * must be a CusGroupManageActivity.
     */
    private int from = 1;
    private String errorMsg = "";

    /**
     * Reaches only an adapter created after this call, because from goes into the adapter
     * constructor once.
     */
    public void setFrom(int from) {
        this.from = from;
    }

    @Override
    protected RecyclerView.Adapter<RecyclerView.ViewHolder> setAdapter() {
        // Built once and reused, so every later call returns the same instance with the same
        // items.
        if (adapter == null) {
            adapter = new CusGroupRentAdapter(getActivity(), null, from);
        }
        return adapter;
    }

    @Override
    protected void initData() {
        // Installs the pull-down listener, which takes the same two reload routes as refreshData.
        refsh();
    }

    @Override
    protected void refreshData() {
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
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (getActivity() != null) {
                if (rentCrowdListList != null && rentCrowdListList.size() != 0) {
                    // Hides the placeholder before refilling, so the rows show even if an earlier
                    // error had put the placeholder up.
                    closeNoData();
                    // Skips refilling when the adapter already holds items, which avoids duplicate
                    // rows.
                    if (adapter != null && (adapter.getmList() == null || adapter.getmList().size() == 0)) {
                        adapter.addItems(rentCrowdListList, true);
                    }
                } else {
                    showNoData(errorMsg);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint()) {
            if (getActivity() != null) {
                if (rentCrowdListList != null && rentCrowdListList.size() != 0) {
                    closeNoData();
                    if (adapter != null && (adapter.getmList() == null || adapter.getmList().size() == 0)) {
                        adapter.addItems(rentCrowdListList, true);
                    }
                } else {
                    showNoData(errorMsg);
                }
            }
        }
    }

    public void initListData(List<SaleCrowdList> rentCrowdListList, String msg, int status, boolean hide) {
        // Stored first, so the list can still be replayed on a later visibility change even when
        // there is no activity now.
        this.rentCrowdListList = rentCrowdListList;
        if (getActivity() != null) {
            customRefreshLayout.setRefreshing(false);
            if (rentCrowdListList != null && rentCrowdListList.size() > 0) {
                closeNoData();
                if (adapter != null) {
                    // The single | evaluates both sides. A header is set only when msg is
                    // non-empty and either getHeaderViewId() is already non-zero or hide is true.
                    // For example, msg "x" with header id 0 and hide false sets no header, while
                    // the same call with hide true sets one.
                    if (!TextUtil.isEmptyContent(msg) && (adapter.getHeaderViewId() != 0 | hide)) {//这儿是控制是否显示
                        adapter.setHeaderView(R.layout.cus_group_tip, msg, status);
                    }
                    adapter.addItems(rentCrowdListList, true);
                }
            } else {
                // A null or empty list falls back to the fixed no-data text, which is cached so
                // later visibility changes show it again.
                errorMsg = "暂无数据";
                showNoData(errorMsg);
            }
        }
    }

    public void initListData(String msg) {
        // Caching the message lets setUserVisibleHint and onResume show it again while no list has
        // arrived.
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
