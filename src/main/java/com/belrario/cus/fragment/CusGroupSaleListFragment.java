/*
 * Fills a RecyclerView list of SaleCrowdList items on top of BasicCusGroupFragment, which provides
 * customRefreshLayout and the placeholder helpers called here. The adapter is built lazily in
 * setAdapter, and results arrive through the two initListData overloads, which cache them.
 * setUserVisibleHint and onResume then replay that cache when the page is shown. A reload either
 * posts a CrowdHomeCountEvent or asks the hosting CusGroupManageActivity to load, depending on
 * from.
 */
package com.belrario.cus.fragment;

import android.support.v7.widget.RecyclerView;

import com.belrario.basicui.widget.listrefresh.CustomRefreshLayout;
import com.belrario.cus.R;
import com.belrario.cus.activity.CusGroupManageActivity;
import com.belrario.cus.adpater.CusGroupSaleAdapter;
import com.belrario.cus.bean.SaleCrowdList;
import com.belrario.cus.data.CrowdHomeCountEvent;
import com.belrario.mobileoa.util.TextUtil;

import de.greenrobot.event.EventBus;

import java.util.List;

public class CusGroupSaleListFragment extends BasicCusGroupFragment {


    private List<SaleCrowdList> saleCrowdListList;
    private CusGroupSaleAdapter adapter;
    /**
     * 1 selects the EventBus route; any other value selects loadData on the host, which must be a
     * CusGroupManageActivity for the cast to succeed.
     */
    private int from = 1;
    private String errorMsg = "";

    /**
     * The adapter reads from only in its constructor, so this must run before setAdapter first
     * creates it.
     */
    public void setFrom(int from) {
        this.from = from;
    }

    @Override
    protected RecyclerView.Adapter<RecyclerView.ViewHolder> setAdapter() {
        // Lazily created and then kept, so repeated calls hand back one adapter and its current
        // items.
        if (adapter == null) {
            adapter = new CusGroupSaleAdapter(getActivity(), null, from);
        }
        return adapter;
    }

    @Override
    protected void initData() {
        // Only wires the pull-down listener; the rows themselves arrive later through
        // initListData.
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
                if (saleCrowdListList != null && saleCrowdListList.size() != 0) {
                    // Clears any earlier placeholder so the cached rows become visible.
                    closeNoData();
                    // Refills only an empty adapter; a page that already shows rows keeps them
                    // without adding duplicates.
                    if (adapter != null && (adapter.getmList() == null || adapter.getmList().size() == 0)) {
                        adapter.addItems(saleCrowdListList, true);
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
                if (saleCrowdListList != null && saleCrowdListList.size() != 0) {
                    closeNoData();
                    if (adapter != null && (adapter.getmList() == null || adapter.getmList().size() == 0)) {
                        adapter.addItems(saleCrowdListList, true);
                    }
                } else {
                    showNoData(errorMsg);
                }
            }
        }
    }

    public void initListData(List<SaleCrowdList> saleCrowdListList, String msg, int status, boolean hide) {
        // Kept even when the fragment is detached, so the visibility callbacks can show it once
        // the page is visible.
        this.saleCrowdListList = saleCrowdListList;
        if (getActivity() != null) {
            customRefreshLayout.setRefreshing(false);
            if (saleCrowdListList != null && saleCrowdListList.size() > 0) {
                closeNoData();
                if (adapter != null) {
                    // Both operands of | are evaluated. The header is applied only for a non-empty
                    // msg when getHeaderViewId() is non-zero or hide is true. For example, msg "x"
                    // with id 0 and hide true sets the header, while id 0 and hide false leaves it
                    // unset.
                    if (!TextUtil.isEmptyContent(msg) && (adapter.getHeaderViewId() != 0 | hide)) {//这儿是控制是否显示
                        adapter.setHeaderView(R.layout.cus_group_tip, msg, status);
                    }
                    adapter.addItems(saleCrowdListList, true);
                }
            } else {
                // A null or empty list shows the fixed no-data text, which is cached for the
                // visibility callbacks.
                errorMsg = "暂无数据";
                showNoData(errorMsg);
            }
        }
    }

    public void initListData(String msg) {
        // Cached so a later visibility change still shows this message while no list is present.
        this.errorMsg = msg;
        if (getActivity() != null) {
            showNoData(errorMsg);
            customRefreshLayout.setRefreshing(false);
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
