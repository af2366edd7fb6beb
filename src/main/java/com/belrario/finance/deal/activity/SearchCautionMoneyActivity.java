/*
 * A search screen that sends the typed keyword to a paged remote query and lists the results, with
 * pull-to-refresh, load-more at the bottom and a fade-in for rows revealed by scrolling down.
 * Every keyword edit and every pull refresh reloads from page 1, while load-more advances the
 * shared page counter. The counter is rolled back when a load-more request fails. A scroll
 * listener keeps the last seen visible range in two fields so that only rows newly scrolled into
 * view are animated. The cancel button closes the screen with a custom exit transition.
 */
package com.belrario.finance.deal.activity;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BaseActivity;
import com.belrario.basicui.widget.listrefresh.CustomRefreshLayout;
import com.belrario.basicui.widget.loadmore.loadmore.OnLoadMoreListener;
import com.belrario.basicui.widget.loadmore.loadmore.RecyclerViewFinal;
import com.belrario.constant.Config;
import com.belrario.entity.HttpRes;
import com.belrario.finance.R;
import com.belrario.finance.deal.adapter.NoDeal70101Adapter;
import com.belrario.finance.deal.bean.NoDeal70101;
import com.belrario.finance.receipt.api.ReceiptUrl;
import com.belrario.finance.receipt.utils.RequestUtil;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.OkHttpUtils;
import com.belrario.okhttp.callback.JJSOAFastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.ToastUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchCautionMoneyActivity extends BaseActivity implements View.OnClickListener{

    private TextView mCancel;
    private RelativeLayout mLlSearch;
    private EditText mKeywordView;
    private CustomRefreshLayout mCustomRefreshLayout;
    protected LinearLayoutManager layoutManager;
    private RecyclerViewFinal mRecyclerView;
    protected FrameLayout mNoDataFLayout;
    private NoDeal70101Adapter adapter;
    /**
     * Page requested most recently: reset to 1 on refresh, incremented on load-more, and stepped
     * back by the error handler when a load-more fails.
     */
    private int pageNo;
    /**
     * Visible range seen on the last downward scroll. A lastPosition of 0 means no range is
     * recorded yet.
     */
    private int firstPosition;
    private int lastPosition;

    /**
     * Sets the layout, styles the status bar (dark icons, white background, content fitted below
     * it) and wires up the views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finance_activity_search_caution_money);
        ImmersionBar.with(this)
                .statusBarDarkFont(true, Config.IMMERSIONBAR)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.finance_white)
                .init();
        initView();

    }

    /**
     * Binds the views, then attaches listeners for scrolling, refresh, load-more and keyword
     * edits. It ends by showing the empty state until the first response arrives.
     */
    private void initView() {

        mCancel = (TextView) findViewById(R.id.cancel);
        mLlSearch = (RelativeLayout) findViewById(R.id.ll_search);
        mKeywordView = (EditText) findViewById(R.id.keywordView);
        mCustomRefreshLayout = (CustomRefreshLayout) findViewById(R.id.srf_list);
        mRecyclerView = (RecyclerViewFinal) findViewById(R.id.recyclerView);
        mNoDataFLayout = (FrameLayout) findViewById(R.id.no_data_fLayout);

        mCancel.setOnClickListener(this);

        mKeywordView.setHint("跟踪单号、客户姓名、收据编号、项目名称");

        layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only downward scrolls animate; scrolling up leaves the stored range unchanged.
                if (dy > 0) {
                    int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                    int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                    // On the first downward scroll the window is seeded with the rows already on
                    // screen, so they are not faded in.
                    if (lastPosition == 0) {
                        firstPosition = firstVisibleItem;
                        lastPosition = lastVisibleItem;
                    }
                    // Nothing new is visible below the stored window, so there is nothing to
                    // animate.
                    if (lastPosition >= lastVisibleItem) {
                        return;
                    }
                    // Fade in newly visible items; faster scrolling shortens the stagger
                    for (int i = lastPosition + 1; i <= lastVisibleItem; i++) {
                        View view = layoutManager.findViewByPosition(i);
                        if (view != null) {
                            // The row starts fully transparent and any running animation is
                            // dropped before the new fade is set up.
                            view.setAlpha(0.0f);
                            view.clearAnimation();
                            float speed;
                            if (dy < 50) {
                                speed = 1.5f;
                            } else if (50 <= dy && dy < 100) {
                                speed = 1f;
                            } else if (100 <= dy && dy < 150) {
                                speed = 0.7f;
                            } else if (150 <= dy && dy < 200) {
                                speed = 0.5f;
                            } else {
                                speed = 0.3f;
                            }
                            // Each later row waits longer, scaled by scroll speed; e.g. dy=120
                            // gives speed 0.7, so the first new row fades in over 200 ms and the
                            // third over 150*2*0.7+200 = 410 ms.
                            view.animate().setDuration((int) (150 * (i - lastPosition - 1) * speed) + 200).
                                    alpha(1.0f).setInterpolator(new LinearInterpolator());
                        }
                    }
                    // Store the current range so the next scroll animates only rows beyond it.
                    firstPosition = firstVisibleItem;
                    lastPosition = lastVisibleItem;
                }
            }
        });

        // The adapter starts without a list; rows are supplied by the response handler through
        // addItems.
        adapter = new NoDeal70101Adapter(this,null);
        mRecyclerView.setAdapter(adapter);

        mCustomRefreshLayout.setEnabled(true);
        mCustomRefreshLayout.setOnPullRefreshListener(new CustomRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh restarts the search from page 1.
                loadData(true);
            }

            @Override
            public void onPullDistance(int distance) {

            }

            @Override
            public void onPullEnable(boolean enable) {

            }
        });
        mRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // Reaching the bottom of the list requests the next page.
                loadData(false);
            }
        });

        mKeywordView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Every edit, including clearing the field, starts a fresh page-1 search with the
                // current text.
                loadData(true);
            }
        });

        // The empty-state view is visible before any search has run.
        showNoData();
    }

    /**
     * Builds the request body from the worker id, page number, page size and keyword, then sends
     * it. Results are merged into the adapter, and the load-more and empty-state views are updated
     * from the response.
     */
    private void loadData(final boolean isRefresh) {
        // Any earlier request tagged "70101" is cancelled, so a new keyword or refresh is not
        // overwritten by an older reply.
        OkHttpUtils.getInstance().cancelTag("70101");
        mNoDataFLayout.setVisibility(View.GONE);
        if(isRefresh){
            pageNo = 1;
        }else {
            pageNo++;
        }
        // Captures the page this call asked for so the error handler can tell whether a newer call
        // has moved pageNo since.
        final int requestPage = pageNo;
        final Map<String, String> params = new HashMap<>();
        JSONObject msgbodyJson = new JSONObject();
        //workerid
        msgbodyJson.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
        msgbodyJson.put("pageNum", pageNo + "");
        // Page size 10 matches the size check below: a page with fewer than 10 rows counts as the
        // last one.
        msgbodyJson.put("pageSize", "10");
        msgbodyJson.put("key", mKeywordView.getText().toString());
        msgbodyJson.put("xslx", 3);
        params.put("msgBody", JSON.toJSONString(msgbodyJson));
        final String url = ReceiptUrl.getApiUrl(this);
        NetworkTask.getInstance().OkHttpJJSOAApi(url, "40012", "70101", "3",params, new JJSOAFastJsonCallback(this,url,params) {
            @Override
            public void onResponse(HttpRes httpRes) {
                // Whatever the outcome, the refresh spinner stops and pulling stays enabled.
                mCustomRefreshLayout.setEnabled(true);
                mCustomRefreshLayout.setRefreshing(false);
                mRecyclerView.setHasLoadMore(true);
                if (httpRes.isSuccess()) {
                    List<NoDeal70101> list = RequestUtil.strArrayJson(httpRes.getData(), NoDeal70101.class);
                    adapter.addItems(list,isRefresh);
                    if (list != null&&list.size()>0) {
                        // A short page, e.g. 7 rows, shows the end-of-list text and turns
                        // load-more off; a full page of 10 keeps it on.
                        if (list != null&&list.size()<10){
                            mRecyclerView.setNoMoreText("已经到底啦");
                            mRecyclerView.setNoLoadMoreHideView(false);
                            mRecyclerView.setHasLoadMore(false);
                        }else {
                            mRecyclerView.setHasLoadMore(true);
                        }
                    }else {
                        // An empty first page means the search matched nothing, so the empty-state
                        // view is shown. An empty later page only ends load-more.
                        if(pageNo == 1){
                            mRecyclerView.setNoLoadMoreHideView(true);
                            showNoData();
                        }
                        mRecyclerView.setNoMoreText("已经到底啦");
                        mRecyclerView.setHasLoadMore(false);
                    }
                } else {
                    if(pageNo == 1){
                        mRecyclerView.setNoLoadMoreHideView(true);
                        showNoData();
                    }
                    mRecyclerView.setHasLoadMore(false);
                    // The error message is preferred over the error code, and no toast is shown if
                    // both are null.
                    if (httpRes.getErrorMsg() != null) {
                        ToastUtil.showSingletonToast(httpRes.getErrorMsg());
                    } else if (httpRes.getErrorCode() != null) {
                        ToastUtil.showSingletonToast(httpRes.getErrorCode());
                    }
                }
            }

            @Override
            public void _onError(Throwable error) {
                if(mCustomRefreshLayout!=null){
                    mCustomRefreshLayout.setRefreshing(false);
                }
                // A failed load-more steps pageNo back so the next attempt asks for the same page
                // again, but only if no newer request has changed pageNo.
                if(!isRefresh && pageNo == requestPage){
                    pageNo = requestPage - 1;
                }
                ToastUtil.showSingletonToast("请求失败，请稍后再试");
            }
        });
    }

    /**
     * Inflates a fresh empty-state view and makes the container visible.
     */
    private void showNoData() {
        View view = LayoutInflater.from(this).inflate(R.layout.view_no_data, null);
        ((TextView)view.findViewById(R.id.nodatatips)).setText("暂无符合条件的数据");
        // Views from earlier calls are removed first, so repeated searches do not stack
        // empty-state views.
        mNoDataFLayout.removeAllViews();
        mNoDataFLayout.addView(view);
        mNoDataFLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void finish() {
        super.finish();
        // The custom exit animation is applied on every finish, including the one triggered by the
        // cancel button.
        overridePendingTransition(R.anim.activity_finish_enter, R.anim.activity_finish_exit);
    }

    @Override
    public void onClick(View view) {
        // The click is reported to the statistics agent before it is handled, for any view that
        // uses this listener.
        DSAgent.onClickView(view);
        if (view.getId() == R.id.cancel) {
            finish();
        }
    }
}
