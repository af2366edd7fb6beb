/*
 * Shows a paged list of requirement collection records with status 1, refreshed by pull-down, the
 * refresh button, becoming visible or resuming, and extended by load-more. listView, adapter,
 * btnRefresh, noDataView and setErrorView are inherited from BasicReqCollectionListFragment and
 * wired up in onActivityCreated. currentPage tracks the page last requested: a refresh resets it
 * to 1 and replaces the adapter's contents, while load-more moves it forward and appends. Tapping
 * a record opens the customer detail page unless its status is 0.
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

public class FillInReqCollectionListFragment extends BasicReqCollectionListFragment implements CustomListView.OnRefreshListener, CustomListView.OnLoadMoreListener, ReCollectionListAdapter.OnReqCollectionListLisenter{

    /**
     * Shared instance returned by getInstance; onDestroy clears it only when it still refers to
     * the fragment being destroyed, so a newer instance is kept.
     */
    static FillInReqCollectionListFragment instance;

    private int currentPage = 1;

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
    }

    /**
     * The same object is returned on every call until it is destroyed and cleared.
     */
    public static FillInReqCollectionListFragment getInstance() {
        if (instance == null) {
            instance = new FillInReqCollectionListFragment();
        }
        return instance;
    }

    /**
     * Runs after the view has been created, so the inherited views can be wired up here.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        listView.setOnRefreshListener(this);
        listView.setOnLoadListener(this);
        listView.setCanLoadMore(true);

        adapter = new ReCollectionListAdapter(getActivity());

        ((ReCollectionListAdapter) adapter).setOnReqCollectionListLisenter(this);

        listView.setAdapter(adapter);

        btnRefresh.setOnClickListener(new BtnRefrshListener());

    }

    class BtnRefrshListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            DSAgent.onClickView(v);
            // Goes through the list's own refresh rather than calling loadingData directly.
            listView.toRefresh();
        }
    }

    @Override
    public void OnRootClick(ReqCollectionListBean reqCollectionListBean, int position) {
        // Status 0 only shows a toast; any other status opens the detail page with cid as a string
        // and the row position.
        if (reqCollectionListBean.getStatus()==0) {
            ToastUtil.showSingletonToast("客户未填写");
        }else {
            Intent intent = new Intent(getActivity(), NewCustomerDetailActivity.class);
            intent.putExtra("cid", "" + reqCollectionListBean.getCid());
            intent.putExtra("position", position);
            startActivity(intent);
        }
    }

    /**
     * clearFilter is not used; before the view exists this does nothing.
     */
    @Override
    public void refreshData(boolean clearFilter) {
        if (listView != null)
            listView.toRefresh();
    }

    @Override
    public void onRefresh() {
        noDataView.setVisibility(View.GONE);
        // Page 1 tells the response handler to replace the adapter's contents instead of
        // appending.
        currentPage = 1;
        loadingData();
    }

    @Override
    public void onLoadMore() {
        // Incremented before the request; on a network error the counter steps back.
        currentPage++;
        loadingData();
    }


    private void loadingData() {

        // Captures the page this request is for, so the callbacks act on that page even if
        // currentPage has moved on.
        final int requestPage = currentPage;
        Map<String, String> map = new HashMap<>();
        map.put("pageNum", "" + currentPage);
        // Pages hold 10 rows, and only records with status 1 are requested.
        map.put("pageSize", "" + 10);
        map.put("status", "" + 1);
        String url = CusApiUrl.getHost(getActivity()) + "/kyapi/requireCollectApp/list";
        NetworkTask.getInstance().OkHttpNoteApi(url, map, new FastJsonCallback(getActivity(), url, map) {
            @Override
            public void _onError(String e) {
                // Only a failed load-more page steps back, and only when no later request changed
                // the counter; e.g. page 3 failing with currentPage still 3 sets it to 2, but
                // after a refresh set it to 1 nothing changes.
                if (requestPage > 1 && currentPage == requestPage) {
                    currentPage--;
                }
                setErrorView(true);
            }

            @Override
            public void onResponse(HttpRes response) {
                // Both the refresh and load-more indicators are ended, whichever one started the
                // request.
                listView.onRefreshComplete();
                listView.onLoadMoreComplete();
                if (response == null) {
                    setErrorView(true);
                    return;
                }
                if (response.isSuccess()) {
                    List<ReqCollectionListBean> list = JSON.parseArray(response.getData(), ReqCollectionListBean.class);
                    // An empty page shows the no-data state and leaves the rows already in the
                    // adapter in place.
                    if (CommonUtils.isEmpty(list)) {
                        setErrorView(false);
                        return;
                    }

                    // Page 1 replaces the adapter's rows; later pages are appended.
                    if (requestPage == 1) {
                        ((ReCollectionListAdapter) adapter).setListBeans(list);
                    } else {
                        ((ReCollectionListAdapter) adapter).addItems(list);
                    }


                } else {
                    setErrorView(false);
                }
            }
        });
    }

    /**
     * Refreshes each time the fragment becomes visible; the null check covers calls made before
     * the view exists.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && listView != null) {
            listView.toRefresh();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes on resume only when the fragment is the visible one.
        if (getUserVisibleHint() && listView != null){
            listView.toRefresh();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

}
