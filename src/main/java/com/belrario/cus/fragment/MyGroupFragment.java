/*
 * Lists the current worker's client groups of one crowd type, fetched in a single request with no
 * paging. The list reloads on every onResume and on pull-to-refresh, so setParams must set
 * crowdType before the fragment resumes. The base-class loadData hook is empty and the private
 * boolean overload does the request. The list field holds the last parsed response, and the
 * item-click handler indexes into it to log an event and open the group detail screen.
 */
package com.belrario.cus.fragment;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.belrario.basicui.fragment.BasicListFragment;
import com.belrario.basicui.widget.listrefresh.CustomRefreshLayout;
import com.belrario.cus.activity.GroupDetailActivity;
import com.belrario.cus.adpater.GroupListAdapter;
import com.belrario.cus.bean.MyGroupListBean;
import com.belrario.cus.contans.CusApiUrl;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.RequestHeaderUtils;
import com.belrario.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyGroupFragment extends BasicListFragment {



    private GroupListAdapter adapter;
    /**
     * Replaced by each successful response and read by position when an item is clicked.
     */
    private List<MyGroupListBean> list = new ArrayList<>();



    /**
     * Crowd type sent with every request; stays 0 unless setParams is called.
     */
    private int crowdType;

    public void setParams(int crowdType) {
        this.crowdType = crowdType;
    }


    @Override
    protected RecyclerView.Adapter<RecyclerView.ViewHolder> setAdapter() {
        // The adapter and its click listener are created once and reused on later calls.
        if (adapter == null) {
            adapter = new GroupListAdapter(getContext(), null);
            adapter.setOnViewClickListener(new GroupListAdapter.OnViewClickListener() {
                @Override
                public void onViewClick(int position) {
                    // The click logs an event with the worker and group ids, then opens
                    // GroupDetailActivity with that group's crowdId as an extra.
                    HashMap<String, String> map2 = new HashMap<>();
                    map2.put("workerId", UserPreferenceUtils.getInstance(getActivity()).getWorkerId());
                    map2.put("groupId",list.get(position).getCrowdId());
                    DSAgent.onEvent("A84718336", map2);
                    Intent intent = new Intent(getActivity(), GroupDetailActivity.class);
                    intent.putExtra("crowdId",list.get(position).getCrowdId());
                    startActivity(intent);
                }
            });
        }
        return adapter;
    }

    @Override
    protected void initData() {
        // Title and tips are hidden, and load-more is off because the endpoint returns the whole
        // list at once.
        title_layout.setVisibility(View.GONE);
        tipsView.setVisibility(View.GONE);
        recyclerView.setHasLoadMore(false);
        customRefreshLayout.setEnabled(true);

        customRefreshLayout.setOnPullRefreshListener(new CustomRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onPullDistance(int distance) {

            }

            @Override
            public void onPullEnable(boolean enable) {

            }

            @Override
            public void onRefresh() {
                // Pulling down refetches the whole list.
                loadData(true);
            }
        });
    }

    /**
     * Left empty because onResume and pull-to-refresh drive loading through the boolean overload.
     */
    @Override
    protected void loadData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Every return to the foreground refetches, so changes made on the detail screen show up
        // on return.
        loadData(true);
    }

    private void loadData(final boolean isRefresh) {
        // The loading dialog is shown for each request and closed in both callbacks.
        showLoadDialog(getActivity(), "");
        Map params = new HashMap();
        params.put("crowdType", "" + crowdType);
        params.put("workerId", RequestHeaderUtils.getWorkerId(getActivity()));
        String url = CusApiUrl.getHost(getActivity()) + "/kyapi/clientCrowd/getClientCrowdSumList";
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(getActivity(), url, params) {

            @Override
            public void onResponse(HttpRes res) {
                closeLoadDialog();
                // The refresh spinner is stopped on success and failure alike so the layout can be
                // pulled again.
                customRefreshLayout.setEnabled(true);
                customRefreshLayout.setRefreshing(false);
                if (res.isSuccess()) {
                    // The field now holds the parsed response, which may be null, and the same
                    // list goes to the adapter.
                    list = JSON.parseArray(res.getData(), MyGroupListBean.class);
                    adapter.addItems(list, isRefresh);
                    if (list == null||list.size()==0) {
                        showNoData("暂无记录");
                    }else {
                        closeNoData();
                    }
                } else {
                    // A generic failure message stands in when the server sends no error info.
                    ToastUtil.showSingletonToasts(TextUtils.isEmpty(res.getErrorInfo()) ? "请求失败" : res.getErrorInfo());
                }
            }

            @Override
            public void _onError(String error) {
                customRefreshLayout.setEnabled(true);
                customRefreshLayout.setRefreshing(false);
                closeLoadDialog();
                ToastUtil.showSingletonToasts(getActivity(), error);
            }
        });
    }
}
