/*
 * Pages through a customer's base-info records from the server, 10 per request, into a
 * pull-to-refresh list. The caller sets the customer id and an optional OnDataLoad listener with
 * setCusDetailBean before the view is created. initView then builds the list and starts the first
 * load. Pulling down reloads page 1, and reaching the end of the list requests the next page. Each
 * response feeds the adapter and turns load-more on or off from the page size. It also swaps the
 * list for an empty-state layout according to the adapter's item count, and the server's total is
 * reported to the listener only after the first load.
 */
package com.belrario.cus.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belrario.base.activity.BaseFragment;
import com.belrario.basicui.widget.listrefresh.CustomRefreshLayout;
import com.belrario.basicui.widget.loadmore.loadmore.OnLoadMoreListener;
import com.belrario.basicui.widget.loadmore.loadmore.RecyclerViewFinal;
import com.belrario.config.HostManage;
import com.belrario.cus.R;
import com.belrario.cus.adpater.CustomerBaseInfoOtherAdapter;
import com.belrario.entity.HttpRes;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.ToastUtil;
import com.ralravik.basicentity.cusbean.CustomerBaseInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CusBaseInfoOtherFragment extends BaseFragment {
    private CustomRefreshLayout mSrf;
    private RecyclerViewFinal mListview;
    private ConstraintLayout mLayoutNoData;
    /**
     * Customer id sent as the "cid" request parameter on every page request.
     */
    private String cId;
    CustomerBaseInfoOtherAdapter adapter;
    private int total;
    /**
     * One-based page number of the latest request; load resets or advances it before building the
     * request.
     */
    private int pageNum = 1;
    OnDataLoad mOnDataLoad;

    /**
     * Must run before onCreateView, because initView starts the first request with cId right away.
     */
    public void setCusDetailBean(String cId, OnDataLoad dataLoad) {
        this.cId = cId;
        mOnDataLoad = dataLoad;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cus_base_info_other, null);
        initView(view);
        return view;
    }

    private void initView(View view) {
        mSrf = (CustomRefreshLayout) view.findViewById(R.id.srf);
        mListview = (RecyclerViewFinal) view.findViewById(R.id.listview);
        mLayoutNoData = (ConstraintLayout) view.findViewById(R.id.layout_no_data);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        mListview.setLayoutManager(manager);
        mListview.setHasFixedSize(true);
        mListview.setItemAnimator(new DefaultItemAnimator());
        mListview.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                load(false, false);
            }
        });
        // Starts empty; each page is handed to addItems together with the isRefresh flag.
        adapter = new CustomerBaseInfoOtherAdapter(getActivity(), new ArrayList());
        mListview.setAdapter(adapter);
        mSrf.setEnabled(true);
        mSrf.setOnPullRefreshListener(new CustomRefreshLayout.OnPullRefreshListener() {

            @Override
            public void onRefresh() {
                load(true, false);
            }

            @Override
            public void onPullDistance(int distance) {

            }

            @Override
            public void onPullEnable(boolean enableRefresh) {

            }
        });
        mListview.setHasLoadMore(true);
        // The first request is both a refresh (page 1) and the only one flagged isFirst, which
        // makes it the one that reports the total.
        load(true, true);
    }

    /**
     * A refresh sets page 1; each load-more adds one. For example, after a refresh, two scrolls to
     * the end request pages 2 then 3.
     */
    private void load(Boolean isRefresh, boolean isFirst) {
        if (isRefresh) {
            pageNum = 1;
        } else {
            pageNum++;
        }
        Map<String, String> map = new HashMap<>();
        map.put("cid", cId);
        map.put("pageNum", "" + pageNum);
        // Page size 10 must match the "< 10" check in onResponse that decides whether more pages
        // exist.
        map.put("pageSize", "" + 10);
        String baseUrl = HostManage.getBaseUrl(getActivity()) + "/kyapi/base-info/selectBaseInfos";
        NetworkTask.getInstance().OkHttpNoteApi(baseUrl, map, new FastJsonCallback(getActivity(), baseUrl, map) {
            @Override
            public void onResponse(HttpRes mCodeEntity) {
                mSrf.setEnabled(true);
                mSrf.setRefreshing(false);
                if (mCodeEntity.isSuccess()) {
                    JSONObject result = JSON.parseObject(mCodeEntity.getData());
                    // With no data object, the empty layout is shown and the method returns before
                    // the list visibility step below runs.
                    if (result == null) {
                        mLayoutNoData.setVisibility(View.VISIBLE);
                        return;
                    }
                    total = result.getInteger("total");
                    String busBaseInfos = result.getString("records");
                    List<CustomerBaseInfo> list = JSON.parseArray(busBaseInfos, CustomerBaseInfo.class);
                    // A short page means the last one. For example, 7 records turn load-more off,
                    // while exactly 10 keep it on, so the next request may come back empty.
                    if (list == null || list.size() < 10) {
                        mListview.setHasLoadMore(false);
                    } else {
                        mListview.setHasLoadMore(true);
                    }
                    adapter.addItems(list, isRefresh);
                    // Later refreshes and load-more calls never report the total again.
                    if (isFirst && mOnDataLoad != null) {
                        mOnDataLoad.dataCount(total);
                    }
                } else {
                    // On a server-side failure the message is shown and paging stops, but rows
                    // already loaded stay.
                    ToastUtil.showSingletonToasts(mCodeEntity.getErrorMsg());
                    mListview.setHasLoadMore(false);
                }
                // Visibility depends on all rows held by the adapter, not on this page, so an
                // empty later page keeps the list visible.
                if (adapter.getItemCount() == 0) {
                    mLayoutNoData.setVisibility(View.VISIBLE);
                    mListview.setVisibility(View.GONE);
                } else {
                    mLayoutNoData.setVisibility(View.GONE);
                    mListview.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void _onError(String errorMsg) {
                ToastUtil.showSingletonToasts(errorMsg);
                if (mSrf != null) {
                    mSrf.setRefreshing(false);
                    mListview.setHasLoadMore(false);
                }
                if (adapter.getItemCount() == 0) {
                    mLayoutNoData.setVisibility(View.VISIBLE);
                    mListview.setVisibility(View.GONE);
                } else {
                    mLayoutNoData.setVisibility(View.GONE);
                    mListview.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Lets the host receive the server's total record count once, after the first successful load.
     */
    public interface OnDataLoad {
        void dataCount(int count);
    }

}
