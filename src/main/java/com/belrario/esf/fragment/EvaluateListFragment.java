/*
 * Paged list of viewing feedback for one house, filtered by rsType and loaded from the
 * queryCsFollowCommentList endpoint. The initial load and pull-to-refresh request page 1, and
 * load-more requests the next page. One response handler updates the adapter, the load-more footer
 * and the empty view for both cases. On the first successful load with rsType "-1", it also sends
 * three tab labels with per-category counts to the hosting EvaluateListActivity.
 */
package com.belrario.esf.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.belrario.basicui.fragment.BasicListFragment;
import com.belrario.basicui.widget.listrefresh.CustomRefreshLayout;
import com.belrario.basicui.widget.loadmore.loadmore.OnLoadMoreListener;
import com.belrario.entity.HttpRes;
import com.belrario.esf.R;
import com.belrario.esf.activity.EvaluateListActivity;
import com.belrario.esf.adapter.EvaluateListAdapter;
import com.belrario.esf.config.EsfURL;
import com.belrario.esf.entity.EvaluateEntity;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 带看评论列表
 */
public class EvaluateListFragment extends BasicListFragment {

    private String fhId;

    private EvaluateListAdapter adapter;
    /**
     * True until the tab labels have been sent to the activity, so the counts are taken from the
     * first qualifying response only.
     */
    private boolean isFirst = true;
    /**
     * "-1" is the value for which tab counts are published; initData replaces this default with
     * the value from the arguments.
     */
    private String rsType = "-1";
    /**
     * 1-based page of the latest request. It is advanced before a load-more request is sent and
     * stepped back if that request errors.
     */
    private int pageNo;
    private EvaluateEntity entity;

    /**
     * The values are stored in the arguments Bundle, and initData reads them back from there.
     */
    public static EvaluateListFragment getInstance(String fhId, String rsType) {
        EvaluateListFragment fragment = new EvaluateListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("rsType", rsType);
        bundle.putString("fhId", fhId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected RecyclerView.Adapter<RecyclerView.ViewHolder> setAdapter() {
        // Created once and reused, because every response appends to or replaces the items of this
        // same instance.
        if (adapter == null) {
            adapter = new EvaluateListAdapter(getActivity(), null);
        }
        return adapter;
    }

    @Override
    protected void initData() {
        mTopline.setVisibility(View.GONE);
        rsType = getArguments().getString("rsType");
        fhId = getArguments().getString("fhId");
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
                // Load-more passes isRefresh as false, so the page counter goes up and the results
                // are appended.
                queryCsFollowCommentList(rsType, false);
            }
        });
        loadData();
    }

    @Override
    protected void loadData() {
        queryCsFollowCommentList(rsType, true);
    }

    private void queryCsFollowCommentList(final String rsType, final boolean isRefresh) {
        // Example: a refresh sets pageNo to 1, and two load-mores send pages 2 and 3. If page 3
        // errors while the refresh layout exists, _onError returns the counter to 2, so the next
        // attempt asks for page 3 again.
        if (isRefresh) {
            pageNo = 1;
            showLoadDialog(getActivity(), "加载中");
        } else {
            pageNo++;
        }
        String url = EsfURL.getHost(getActivity()) + "/jjrplus/followLog/queryCsFollowCommentList";
        Map<String, String> params = new HashMap<>();
        params.put("fhId", fhId);
        params.put("pageNo", String.valueOf(pageNo));
        params.put("rsType", rsType);

        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(getActivity(), url, params) {

            @Override
            public void onResponse(HttpRes res) {
                // Every response first clears the loading state and hides the empty view; the
                // branches below decide whether to show it again.
                closeLoadDialog();
                noDataFLayout.setVisibility(View.GONE);
                customRefreshLayout.setEnabled(true);
                customRefreshLayout.setRefreshing(false);
                recyclerView.setHasLoadMore(true);
                if (res.isSuccess()) {
                    entity = JSON.parseObject(res.getData(), EvaluateEntity.class);
                    // Counts go to the activity only for rsType "-1" and only once. If the
                    // fragment is already detached, the whole response is dropped before any items
                    // are added.
                    if (isFirst && entity != null && "-1".equals(rsType)) {
                        String[] type = {"全部反馈(" + entity.getAllFollowCommentCount() + ")", "售带看反馈(" + entity.getSaleFollowCommentCount() + ")", "租带看反馈(" + entity.getRentFollowCommentCount() + ")"};
                        if(getActivity() == null){
                            return;
                        }
                        ((EvaluateListActivity) getActivity()).setTags(type);
                        isFirst = false;
                    }
                    if (entity != null) {
                        // isRefresh tells the adapter whether to replace the items or append to
                        // them; a null comment list still reaches the adapter whenever the entity
                        // exists.
                        adapter.addItems(entity.getCsFollowComment(), isRefresh);
                    }
                    if (entity != null && entity.getCsFollowComment() != null && entity.getCsFollowComment().size() > 0) {
                        // A page with fewer than 10 items is treated as the last, so load-more is
                        // turned off and the end-of-list text is shown. Exactly 10 items keep
                        // load-more on, even if the next page turns out empty.
                        if (entity.getCsFollowComment() != null && entity.getCsFollowComment().size() < 10) {
                            recyclerView.setNoMoreText("已经到底啦");
                            recyclerView.setNoLoadMoreHideView(false);
                            recyclerView.setHasLoadMore(false);
                        } else {
                            recyclerView.setHasLoadMore(true);
                        }
                    } else {
                        // An empty result on page 1 shows the no-data view; on later pages it only
                        // stops further loading.
                        if (pageNo == 1) {
                            recyclerView.setNoLoadMoreHideView(true);
                            showNoData();
                        }
                        recyclerView.setNoMoreText("已经到底啦");
                        recyclerView.setHasLoadMore(false);
                    }
                } else {
                    // A failed result shows the server's error text, and the empty view appears
                    // only when page 1 failed.
                    if (pageNo == 1) {
                        recyclerView.setNoLoadMoreHideView(true);
                        showNoData();
                    }
                    recyclerView.setHasLoadMore(false);
                    ToastUtil.showSingletonToast(res.getErrorMsg());
                }

            }

            @Override
            public void _onError(String errorMsg) {
                closeLoadDialog();
                ToastUtil.showSingletonToast(errorMsg);
                if (customRefreshLayout != null) {
                    customRefreshLayout.setRefreshing(false);
                    if (!isRefresh) {
                        pageNo--;
                    }
                }
                // A failed refresh turns off load-more and shows the empty view.
                if (isRefresh) {
                    recyclerView.setNoLoadMoreHideView(true);
                    recyclerView.setHasLoadMore(false);
                    showNoData();
                }
            }

        });

    }

    private void showNoData() {
        // Skipped when the fragment is detached, because inflating needs the activity as a
        // context.
        if(getActivity() == null){
            return;
        }
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.view_no_data, null);
        ((TextView) view.findViewById(R.id.nodatatips)).setText("暂无数据");
        noDataFLayout.addView(view);
        noDataFLayout.setVisibility(View.VISIBLE);
    }
}
