/*
 * Lists the approval requests of one trade and opens the detail page of each one in a web
 * activity. The trade number comes in through the fragment arguments and is read in onAttach.
 * Every load, whether from resume, pull-to-refresh or load-more, cancels any pending request and
 * asks for the whole list again. The response either fills the adapter or shows a no-data view,
 * and load-more ends up switched off in each successful case.
 */
package com.belrario.finance.deal.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belrario.basicui.fragment.BasicListNoTitleFragment;
import com.belrario.basicui.widget.listrefresh.CustomRefreshLayout;
import com.belrario.basicui.widget.loadmore.loadmore.OnLoadMoreListener;
import com.belrario.entity.HttpRes;
import com.belrario.finance.R;
import com.belrario.finance.deal.activity.NoDealWebActivity;
import com.belrario.finance.deal.adapter.ApprovalAdapter;
import com.belrario.finance.deal.bean.ApprovalEntity;
import com.belrario.finance.receipt.api.ReceiptUrl;
import com.belrario.finance.receipt.utils.RequestUtil;
import com.belrario.okhttp.OkHttpUtils;
import com.belrario.okhttp.callback.JJSOAFastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.ToastUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NoDealCautionMoneyApprovalFragment extends BasicListNoTitleFragment implements ApprovalAdapter.ItemClickListener {
    private String tradeNumber;
    private ApprovalAdapter adapter;

    /**
     * Puts the code into the arguments Bundle; Android keeps arguments when it recreates a
     * fragment, so onAttach can read the trade number back under the same key.
     */
    public static NoDealCautionMoneyApprovalFragment newInstance(String code) {
        NoDealCautionMoneyApprovalFragment fragment = new NoDealCautionMoneyApprovalFragment();
        Bundle bundle = new Bundle();
        bundle.putString("tradeNumber", code);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected RecyclerView.Adapter<RecyclerView.ViewHolder> setAdapter() {
        // The adapter is made only once and starts with a null list. The click listener is set
        // again on every call, so this fragment always receives onItemClick.
        if (adapter == null) adapter = new ApprovalAdapter(getActivity(), null);
        adapter.setmItemClickListener(this);
        return adapter;
    }

    @Override
    protected void initData() {
        // Load-more starts off. Both refresh and load-more call loadData, which fetches the full
        // list again and does not add a page.
        recyclerView.setHasLoadMore(false);
        customRefreshLayout.setEnabled(true);
        customRefreshLayout.setOnPullRefreshListener(new CustomRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }

            @Override
            public void onPullDistance(int distance) {

            }

            @Override
            public void onPullEnable(boolean enable) {

            }
        });
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                loadData();
            }
        });
    }

    @Override
    protected void loadData() {
        getData();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // This requires the fragment to have been built through newInstance, since the arguments
        // must hold tradeNumber before the first request is sent.
        tradeNumber = getArguments().getString("tradeNumber");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so the list is current again after returning from the detail
        // web page.
        loadData();
    }

    private void getData() {
        // Turns the spinner on only if it is not already running, as happens when a pull gesture
        // triggered this load.
        if (!customRefreshLayout.isRefreshing()) {
            customRefreshLayout.setRefreshing(true);
        }
        // Drops any unfinished request with this tag, the same code used in the call below, so a
        // slower old response cannot overwrite a newer one.
        OkHttpUtils.getInstance().cancelTag("70108");
        Map<String, String> map = new HashMap<>();
        // The worker ID and trade number are put into a JSON object, which is sent as the single
        // msgBody form field.
        JSONObject object = new JSONObject();
        object.put("workerId", UserPreferenceUtils.getInstance(getActivity()).getWorkerId());
        object.put("tradeNumber", tradeNumber);
        map.put("msgBody", JSON.toJSONString(object));
        final String url = ReceiptUrl.getApiUrl(getActivity());
        NetworkTask.getInstance().OkHttpJJSOAApi(url,
                "40012", "70108", "3", map, new
                        JJSOAFastJsonCallback(getActivity(), url, map) {
                            @Override
                            public void onResponse(HttpRes response) {
                                // Hides the no-data overlay on every response before deciding; the
                                // error branch below shows it again.
                                mNoDataFLayout.setVisibility(View.GONE);
                                customRefreshLayout.setEnabled(true);
                                customRefreshLayout.setRefreshing(false);
                                recyclerView.setHasLoadMore(true);
                                if (response.isSuccess()) {
                                    // Parses the response data into a list of ApprovalEntity; a
                                    // null or empty result is treated the same way as no data.
                                    List<ApprovalEntity> data = RequestUtil.strArrayJson(response.getData(), ApprovalEntity.class);
                                    if (data == null || data.size() == 0) {
                                        recyclerView.setNoLoadMoreHideView(true);
                                        recyclerView.setHasLoadMore(false);
                                        showNoData();
                                    } else {
                                        // The whole list comes back in one response, so load-more
                                        // is switched off and the no-more text stays visible below
                                        // the rows.
                                        adapter.addItems(data, true);
                                        recyclerView.setNoMoreText("已经到底啦");
                                        recyclerView.setNoLoadMoreHideView(false);
                                        recyclerView.setHasLoadMore(false);
                                    }
                                } else {
                                    // The error text is preferred over the error code. If both are
                                    // null no toast appears, but the no-data view is still shown.
                                    if (response.getErrorMsg() != null) {
                                        ToastUtil.showSingletonToast(response.getErrorMsg());
                                    } else if (response.getErrorCode() != null) {
                                        ToastUtil.showSingletonToast(response.getErrorCode());
                                    }
                                    showNoData();
                                }
                            }

                            @Override
                            public void _onError(Throwable throwable) {
                                // On a network error only the spinner stops and a toast appears;
                                // the list and the overlay are left as they were.
                                if (customRefreshLayout != null) {
                                    customRefreshLayout.setRefreshing(false);
                                }
                                ToastUtil.showSingletonToast("请求失败，请稍后再试");
                            }
                        });

    }

    private void showNoData() {
        FragmentActivity activity = getActivity();
        // Returns early if the fragment is detached, since inflating needs an activity context.
        if (activity == null) return;
        View view = LayoutInflater.from(activity).inflate(R.layout.view_no_data, null);
        TextView tv = (TextView) view.findViewById(R.id.nodatatips);
        tv.setText("暂无数据");
        // Removes the old content first, so repeated calls show one message and do not stack
        // views.
        mNoDataFLayout.removeAllViews();
        mNoDataFLayout.addView(view);
        mNoDataFLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onItemClick(ApprovalEntity entity) {
        Intent intent = new Intent(getActivity(), NoDealWebActivity.class);
        // The URL is built as receipt host + path + ?id=flowApplyId&workerId=workerId; for
        // example, id 12 and worker w1 give host/funds/pay/mobileApproDetail?id=12&workerId=w1.
        intent.putExtra("url", ReceiptUrl.getReceiptHost(getActivity()) + "/funds/pay/mobileApproDetail?id=" + entity.getFlowApplyId() + "&workerId=" + UserPreferenceUtils.getInstance(getActivity()).getWorkerId());
        startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Finishes the host activity only when a request with code 20001 returns RESULT_OK; any
        // other result is ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == 20001) {
            getActivity().finish();
        }
    }
}
