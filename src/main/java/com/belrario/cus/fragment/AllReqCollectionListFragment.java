/*
 * Shows the collection list from REQCOLLECTIONLIST, ten rows per page. Pull-to-refresh resets to
 * page 1 and replaces the adapter rows; load-more raises the page and appends. A failed request or
 * an unsuccessful response steps the page back and hands off to setErrorView. Reloads start when
 * the fragment becomes visible, when it resumes while visible, from the retry button and from
 * refreshData.
 */
package com.belrario.cus.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.belrario.cus.activity.NewCustomerDetailActivity;
import com.belrario.cus.adpater.ReCollectionListAdapter;
import com.belrario.cus.bean.ReqCollectionListBean;
import com.belrario.cus.contans.CusApiUrl;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.ui.widget.CustomListView;
import com.belrario.mobileoa.util.CommonUtils;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.ToastUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AllReqCollectionListFragment extends BasicReqCollectionListFragment implements CustomListView.OnRefreshListener, CustomListView.OnLoadMoreListener, ReCollectionListAdapter.OnReqCollectionListLisenter {

    /**
     * Static singleton: every caller gets the same fragment until it is destroyed, so currentPage
     * and adapter rows carry over between uses.
     */
    static AllReqCollectionListFragment instance;
    /**
     * One-based page number. Load-more raises it before the request, and each failure path lowers
     * it again: at page 2 a failed load-more returns to 2, and the next attempt asks for 3 again.
     * It never drops below 1.
     */
    private int currentPage = 1;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the shared reference only if it still points here, so a newer instance made by
        // getInstance is not lost.
        if (instance == this) {
            instance = null;
        }
    }

    public static AllReqCollectionListFragment getInstance() {
        if (instance == null) {
            instance = new AllReqCollectionListFragment();
        }
        return instance;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        listView.setOnRefreshListener(this);
        listView.setOnLoadListener(this);
        listView.setCanLoadMore(true);

        // The adapter goes into the base class field because setErrorView checks its row count.
        adapter = new ReCollectionListAdapter(getActivity());
        ((ReCollectionListAdapter) adapter).setOnReqCollectionListLisenter(this);
        listView.setAdapter(adapter);

        //重新加载
        btnRefresh.setOnClickListener(new BtnRefrshListener());
    }

    @Override
    public void OnRootClick(ReqCollectionListBean resultBean, int position) {
        // Status 0 only shows a toast; any other status opens the detail screen with the cid as a
        // string and the row position.
        if (resultBean.getStatus() == 0) {
            ToastUtil.showSingletonToast("客户未填写");
        } else {
            Intent intent = new Intent(getActivity(), NewCustomerDetailActivity.class);
            intent.putExtra("cid", "" + resultBean.getCid());
            intent.putExtra("position", position);
            startActivity(intent);
        }
    }

    @Override
    public void refreshData(boolean isRefresh) {
        if (listView != null) {
            listView.toRefresh();
        }
    }

    class BtnRefrshListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            DSAgent.onClickView(v);
            listView.toRefresh();
        }
    }

    @Override
    public void onRefresh() {
        // Hidden before each reload; setErrorView shows it again if the list is still empty.
        noDataView.setVisibility(View.GONE);
        currentPage = 1;
        loadingData();
    }

    @Override
    public void onLoadMore() {
        currentPage++;
        loadingData();
    }

    private void loadingData() {
        Map<String, Object> map = new HashMap<>();
        map.put("pageNum", currentPage + "");
        map.put("pageSize", "10");

        String url = CusApiUrl.getHost(getActivity()) + CusApiUrl.REQCOLLECTIONLIST;

        NetworkTask.getInstance().OkHttpNoteApi(url, map, new FastJsonCallback(getActivity(), url, map) {
            @Override
            public void onResponse(HttpRes response) {
                listView.onRefreshComplete();
                listView.onLoadMoreComplete();

                // A null response is reported as an error, the same way _onError reports a network
                // failure.
                if (response == null) {
                    if (currentPage > 1) {
                        currentPage--;
                    }
                    setErrorView(true);
                    return;
                }
                if (response.isSuccess()) {
                    List<ReqCollectionListBean> listBeans = JSON.parseArray(response.getData(), ReqCollectionListBean.class);
                    // An empty page is reported with isError false: with rows already shown it
                    // becomes a toast, otherwise the no-data text.
                    if (CommonUtils.isEmpty(listBeans)) {
                        setErrorView(false);
                    } else {
                        // Page 1 replaces the rows; later pages append.
                        if (currentPage == 1) {
                            ((ReCollectionListAdapter) adapter).setListBeans(listBeans);
                        } else {
                            ((ReCollectionListAdapter) adapter).addItems(listBeans);
                        }
                    }
                } else {
                    // An unsuccessful response is rolled back and reported with isError false, the
                    // same message path as an empty page.
                    if (currentPage > 1) {
                        currentPage--;
                    }
                    setErrorView(false);
                }
            }

            @Override
            public void _onError(String errorMsg) {
                if (currentPage > 1) {
                    currentPage--;
                }
                setErrorView(true);
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can change before the view exists, hence the null check.
        if (isVisibleToUser && listView != null) {
            listView.toRefresh();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads only when the page is marked visible, so a hidden page does not fetch on resume.
        if (getUserVisibleHint() && listView != null) {
            listView.toRefresh();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
