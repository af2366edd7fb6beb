/*
 * Lists the worker's monthly credit score records page by page, ten per request, under a header
 * showing the latest score taken from the "score" string extra. getCreditScoreList sends the
 * current page number and date filter and hands each returned page to ScoreListAdapter. The scroll
 * listener requests the next page once the last item comes into view. pageNo, totalPage and
 * isLoading are shared by the request callbacks and the scroll listener, and isLoading stops a
 * second request from starting while one is in flight. A date range returned under request code 1
 * resets paging to page 1 and reloads.
 */
package com.belrario.oa.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.belrario.base.activity.BaseActivity;
import com.belrario.config.HostManage;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.oa.user.adapter.ScoreListAdapter;
import com.belrario.oa.user.entity.ScoreList;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.SwipeRefreshLayoutToggleScrollListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CreditScoreListActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout mTitleLayout;
    private ImageView mTitleBack;
    private TextView mTitle;
    private ImageView mTitleMore;
    private ImageView mTitleSearch;
    private TextView mTitleRight;

    private TextView mTvCurrentScore;
    private RecyclerView mRecyclerView;
    private ImageView mImgTime;//筛选时间

    private ScoreListAdapter adapter; //适配器
    private LinearLayoutManager mLayoutManager = null;

    private RecyclerView.OnScrollListener mListScrollListener;//滚动监听
    /**
     * One-based page number of the request last sent; the scroll listener advances it and a failed
     * request rolls it back.
     */
    private int pageNo = 1; //请求页
    /**
     * Stays zero until the first successful response, so no further page can be requested before
     * then.
     */
    private int totalPage; //总页
    private boolean isLoading = false; //加载中
    /**
     * Empty strings are sent as the date filter until a range comes back in onActivityResult.
     */
    private String starttime = "";//筛选开始日期
    private String endtime = "";//筛选结束日期
    /**
     * The adapter is constructed with this list; each successful response then replaces the field
     * with the newly parsed page.
     */
    private List<ScoreList> mScoreList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_credit_score_list);
        initView();
        loadData();
    }

    private void initView() {
        mTitleLayout = findViewById(R.id.title_layout);
        mTitleBack = findViewById(R.id.title_back);
        mTitle = findViewById(R.id.title);
        mTitleMore = findViewById(R.id.title_more);
        mTitleSearch = findViewById(R.id.title_search);
        mTitleRight = findViewById(R.id.titleRight);
        mTvCurrentScore = findViewById(R.id.tv_current_score);
        mRecyclerView = findViewById(R.id.recyclerView);
        mTitleBack.setVisibility(View.VISIBLE);
        mTitleBack.setOnClickListener(this);
        mTitle.setText("示例网信用分记录");
        // Lays out 300 extra pixels beyond the visible area, so rows just off screen are prepared
        // ahead of a scroll.
        mLayoutManager = new LinearLayoutManager(this) {
            @Override
            protected int getExtraLayoutSpace(RecyclerView.State state) {
                return 300;
            }
        };
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new ScoreListAdapter(this, mScoreList);
        mRecyclerView.setAdapter(adapter);
        mListScrollListener = new ListScrollListener(null);
        mRecyclerView.addOnScrollListener(mListScrollListener);
        // Shows the score string that CreditScoreActivity passes when it opens this screen.
        mTvCurrentScore.setText("最新分值:"+getIntent().getStringExtra("score")+"分");
    }

    @Override
    public void onClick(View view) {
        DSAgent.onClickView(view);
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
        }
    }

    private void loadData() {
        getCreditScoreList();
    }

    private void getCreditScoreList() {
        // Set before sending so that scroll events during the request do not trigger another page.
        isLoading = true;
        Map<String, String> params = new HashMap<>();
        params.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
        params.put("currPage", pageNo + "");
        params.put("pageSize", "10");
        params.put("beginDate", starttime);
        params.put("endDate", endtime);
        final String url = HostManage.getBaseUrl(this) + "/jjrplus/xfremote/selectScoreMonthCountList";
        NetworkTask.getInstance().OkHttpNoteApi(url,
                params,
                new FastJsonCallback(this, url, params) {
                    @Override
                    public void _onError(String msg) {
                        ToastUtil.showSingletonToast(msg);
                        // On failure the page counter steps back, so the next scroll retries the
                        // same page; it is never decremented below 1.
                        if (pageNo > 1) {
                            pageNo--;
                        }
                        isLoading = false;
                    }

                    @Override
                    public void onResponse(HttpRes response) {
                        if (response.isSuccess()) {
                            // totalPage is refreshed on each success. The adapter receives the
                            // parsed page, whether this is page 1, and whether the server's
                            // current page equals its total page count; page 3 of 3, for example,
                            // passes true.
                            totalPage = response.getTotalPage();
                            mScoreList = JSONObject.parseArray(response.getData(), ScoreList.class);
                            if (response.getCurrentPage() == response.getTotalPage()) {
                                adapter.updateData(mScoreList, pageNo == 1, true);
                            } else {
                                adapter.updateData(mScoreList, pageNo == 1, false);
                            }
                        } else {
                            ToastUtil.showSingletonToast(response.getErrorMsg());
                        }
                        isLoading = false;
                    }
                }
        );
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            //时间选择
            if (requestCode == 1) {
                starttime = data.getStringExtra("startTime");
                endtime = data.getStringExtra("endTime");
                // A new range starts over from the first page, which reaches the adapter with the
                // page-1 flag set.
                pageNo = 1;
                loadData();
            }
        }
    }

    class ListScrollListener extends SwipeRefreshLayoutToggleScrollListener {

        public ListScrollListener(SwipeRefreshLayout mSwipeRefreshLayout) {
            super(mSwipeRefreshLayout);
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            final int visibleItemCount = mLayoutManager.getChildCount();
            final int totalItemCount = mLayoutManager.getItemCount();
            final int pastVisiblesItems = mLayoutManager.findFirstVisibleItemPosition();
            // Loads more when the last adapter position is visible. With 4 child views and first
            // visible position 6, 4 + 6 = 10 reaches a total of 10, so page 2 is requested if
            // totalPage is above 1.
            if (!isLoading && (visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                if (pageNo < totalPage) {
                    pageNo++;
                    loadData();
                }
            }
        }

    }
}
