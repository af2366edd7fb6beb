/*
 * Shows a paged list of records from the getMyInvitations endpoint under a search header, built on
 * BaicListActivity. The base class obtains the adapter from setAdapter and the header from
 * addTopView. initData wires pull-to-refresh to reload page one and load-more to fetch the next
 * page, and onResume reloads page one as well. loadData(boolean) keeps pageNum in step with the
 * pages the adapter holds and decides from each page's size whether more pages remain.
 */
package com.belrario.oa.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.basicui.activity.BaicListActivity;
import com.belrario.basicui.widget.listrefresh.CustomRefreshLayout;
import com.belrario.basicui.widget.loadmore.loadmore.OnLoadMoreListener;
import com.belrario.constant.Config;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.oa.adapter.InterviewSignAdapter;
import com.belrario.oa.constomer.api.RequestURL;
import com.belrario.oa.entity.RecordsEntity;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.TextViewUtils;
import com.belrario.utils.ToastUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InterviewSignActivity extends BaicListActivity implements View.OnClickListener {
    private int pageNum = 1;
    RelativeLayout llSearch;
    private InterviewSignAdapter adapter;

    /**
     * The adapter is created once and the same instance is returned afterwards, so loadData always
     * adds items to the list the screen shows.
     */
    @Override
    protected RecyclerView.Adapter<RecyclerView.ViewHolder> setAdapter() {
        if (adapter == null) {
            adapter = new InterviewSignAdapter(this, null);
        }
        return adapter;
    }

    /**
     * The inflated header carries the search bar, whose click is routed to onClick.
     */
    @Override
    public View addTopView() {
        View headerView = LayoutInflater.from(this).inflate(R.layout.activity_interview_sign, null);
        llSearch = headerView.findViewById(R.id.ll_search);
        llSearch.setOnClickListener(this);
        return headerView;
    }

    @Override
    protected void initData() {
        ImmersionBar.with(this).statusBarDarkFont(true, Config.IMMERSIONBAR).fitsSystemWindows(true).statusBarColor(R.color.white).init();
        topTitle.setText("应约求职者");
        TextViewUtils.setBoldText(topTitle);
        rightTextView.setVisibility(View.GONE);
        leftBtn.setOnClickListener(this);
        // Pull-to-refresh reloads from page one; the distance and enable callbacks do nothing
        // here.
        customRefreshLayout.setEnabled(true);
        customRefreshLayout.setOnPullRefreshListener(new CustomRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(true);
            }

            @Override
            public void onPullDistance(int distance) {

            }

            @Override
            public void onPullEnable(boolean enable) {

            }
        });
        //加载更多
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                loadData(false);
            }
        });

        loadData(true);

    }

    @Override
    protected void loadData() {

    }

    /**
     * Loads one page of ten records. A refresh resets pageNum to 1 and has the adapter replace its
     * items, while load-more advances pageNum and appends. keyword is always sent empty.
     */
    private void loadData(final boolean isRefresh) {
        if (isRefresh) {
            pageNum = 1;
        } else {
            pageNum++;
        }
        String url = RequestURL.getUrl(this, "/talent-pool-api/invitation/getMyInvitations");

        Map<String, String> params = new HashMap<>();
        params.put("pageNum", pageNum + "");
        params.put("pageSize", "10");
        params.put("keyword", "");
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {
            @Override
            public void _onError(String errorMsg) {
                // On a transport error, a load-more steps pageNum back so the next attempt asks
                // for the same page, and a failed refresh shows the empty view with load-more off.
                ToastUtil.showSingletonToast(errorMsg);
                if (customRefreshLayout != null) {
                    customRefreshLayout.setRefreshing(false);
                    if (!isRefresh) {
                        pageNum--;
                    }
                }
                if (isRefresh) {
                    recyclerView.setNoLoadMoreHideView(true);
                    recyclerView.setHasLoadMore(false);
                    showNoData("暂无数据");
                }
            }

            @Override
            public void onResponse(HttpRes res) {
                try {
                    // Every response first clears the empty view and the refresh spinner and turns
                    // load-more on; the branches below then set the final state.
                    noDataFLayout.setVisibility(View.GONE);
                    customRefreshLayout.setEnabled(true);
                    customRefreshLayout.setRefreshing(false);
                    recyclerView.setHasLoadMore(true);
                    closeNoData();
                    if (res.isSuccess()) {
                        // The payload is nested: the response data holds another HttpRes, whose
                        // data holds an object with a records array.
                        HttpRes res1 = JSON.parseObject(res.getData(), HttpRes.class);
                        JSONObject resultObj = JSON.parseObject(res1.getData());
                        List<RecordsEntity> recordsEntities = JSON.parseArray(resultObj.getString("records"), RecordsEntity.class);

                        if (recordsEntities != null) {
                            adapter.addItems(recordsEntities, isRefresh);
                        }

                        // A page shorter than 10 is the last one, so 4 records on page 3 turns
                        // load-more off. A full page of 10 leaves load-more on, so a total that is
                        // an exact multiple of 10 needs one more empty fetch to stop.
                        if (recordsEntities != null && recordsEntities.size() > 0) {
                            if (recordsEntities != null && recordsEntities.size() < 10) {
                                recyclerView.setNoMoreText(" ");
                                recyclerView.setNoLoadMoreHideView(false);
                                recyclerView.setHasLoadMore(false);
                            } else {
                                recyclerView.setHasLoadMore(true);
                            }
                        } else {
                            //无数据时显示空页面
                            if (pageNum == 1) {
                                recyclerView.setNoLoadMoreHideView(true);
                                showNoData("暂无数据");
                            }
                            recyclerView.setNoMoreText(" ");
                            recyclerView.setHasLoadMore(false);
                        }

                    } else {
                        // A server-side failure gets the same empty handling as an empty result,
                        // plus a toast of the server's message.
                        if (pageNum == 1) {
                            recyclerView.setNoLoadMoreHideView(true);
                            showNoData("暂无数据");
                        }
                        recyclerView.setHasLoadMore(false);
                        ToastUtil.showSingletonToast(res.getErrorMsg());
                    }
                } catch (Exception e) {
                    // A parse failure on a refresh, such as a missing "records" field, ends in the
                    // empty view with load-more off. On a later page pageNum steps back instead.
                    if (!isRefresh) {
                        pageNum--;
                    } else {
                        recyclerView.setHasLoadMore(false);
                        showNoData("暂无数据");
                    }
                }

            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();

        // The list is rebuilt from page one each time the activity comes to the front.
        loadData(true);
    }

    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        if (v.getId() == R.id.leftBtn) {
            finish();
        } else if (v.getId() == R.id.ll_search) {
            // The search screen is opened with isFirst set to true.
            Intent intent = new Intent(this, InterviewSignSearchActivity.class);
            intent.putExtra("isFirst", true);
            startActivity(intent);
        }
    }
}
