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

/**
 * Lists requirement-collection entries with status 0. Pull-to-refresh reloads from page 1 and
 * load-more appends the next page of 10.
 */
public class NoFillInReqCollectionListFragment extends BasicReqCollectionListFragment implements
        CustomListView.OnRefreshListener, CustomListView.OnLoadMoreListener, ReCollectionListAdapter.OnReqCollectionListLisenter {

    static NoFillInReqCollectionListFragment instance;
    private int currentPage = 1;

    /**
     * Every call after the first returns the same instance until that instance is destroyed.
     */
    public static NoFillInReqCollectionListFragment getInstance() {
        if (instance == null) {
            instance = new NoFillInReqCollectionListFragment();
        }
        return instance;
    }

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

    @Override
    public void OnRootClick(ReqCollectionListBean bean, int position) {
        // Status 0 is the same value requested in loadingData. Those rows only show a toast and
        // open nothing.
        if (bean.getStatus() == 0) {//未填写
            ToastUtil.showSingletonToast("客户未填写");
        } else {
            Intent intent = new Intent(getActivity(), NewCustomerDetailActivity.class);
            intent.putExtra("cid", bean.getCid() + "");
            intent.putExtra("position", position);
            startActivity(intent);
        }
    }

    @Override
    public void refreshData(boolean forward) {
        if (listView != null)
        listView.toRefresh();
    }

    @Override
    public void onRefresh() {
        noDataView.setVisibility(View.GONE);
        // Page 1 makes the response replace the adapter contents instead of appending to them.
        currentPage = 1;
        loadingData();
    }

    @Override
    public void onLoadMore() {
        // The page advances before the request, so the response sees currentPage > 1 and appends.
        currentPage += 1;
        loadingData();
    }

    private void loadingData() {
        Map<String, String> map = new HashMap<>();
        map.put("pageNum", currentPage + "");
        map.put("pageSize", "10");
        map.put("status", "0");
        String url = CusApiUrl.getHost(getActivity()) + "/kyapi/requireCollectApp/list";
        NetworkTask.getInstance().OkHttpNoteApi(url, map, new FastJsonCallback(getActivity(), url, map) {
            @Override
            public void onResponse(HttpRes res) {
                // Both indicators are stopped on every response, whichever gesture started the
                // request.
                listView.onRefreshComplete();
                listView.onLoadMoreComplete();
                // A null response and transport errors pass true. Server failures and empty pages
                // pass false.
                if (res == null) {
                    if (currentPage > 1) currentPage -= 1;
                    setErrorView(true);
                    return;
                }
                if (res.isSuccess()) {
                    List<ReqCollectionListBean> listBeans = JSON.parseArray(res.getData(), ReqCollectionListBean.class);
                    // An empty page leaves the adapter untouched, so items from earlier pages stay
                    // listed.
                    if (CommonUtils.isEmpty(listBeans)) {
                        setErrorView(false);
                    } else {
                        if (currentPage == 1) {
                            ((ReCollectionListAdapter) adapter).setListBeans(listBeans);
                        } else {
                            ((ReCollectionListAdapter) adapter).addItems(listBeans);
                        }
                    }
                } else {
                    if (currentPage > 1) currentPage -= 1;
                    setErrorView(false);
                }
            }

            @Override
            public void _onError(String message) {
                if (currentPage > 1) currentPage -= 1;
                setErrorView(true);

            }
        });
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The null check covers calls that arrive before the views exist.
        if (isVisibleToUser) {
            if (listView != null) {
                listView.toRefresh();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Only the visible page reloads on resume, so hidden tabs do not refresh too.
        if (getUserVisibleHint() && listView != null) {
            listView.toRefresh();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
    }

    class BtnRefrshListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            {
                DSAgent.onClickView(v);
            }
            listView.toRefresh();
        }
    }
}
