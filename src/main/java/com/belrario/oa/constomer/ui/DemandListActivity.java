/*
 * Shows a paged, pull-to-refresh list of requirements for the customer id passed as "cid".
 * loadDataList(true) resets pageNo to 1. It runs on first load and on pull refresh.
 * loadDataList(false) advances pageNo for load-more, and a failed load-more rolls it back. The
 * callbacks update the adapter, the empty view and the list's load-more state. Tapping a row opens
 * either GuestRoomMatchActivity or DemandDetailActivity with that row's ids. A scroll listener
 * fades in rows that newly appear while scrolling down, tracking the last visible position between
 * calls.
 */
package com.belrario.oa.constomer.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BaseActivity;
import com.belrario.basicui.widget.listrefresh.CustomRefreshLayout;
import com.belrario.basicui.widget.loadmore.loadmore.OnLoadMoreListener;
import com.belrario.basicui.widget.loadmore.loadmore.RecyclerViewFinal;
import com.belrario.constant.Config;
import com.belrario.entity.HttpRes;
import com.belrario.interfaces.OnItemClickListener;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.constomer.R;
import com.belrario.oa.constomer.adapter.DemandListAdapter;
import com.belrario.oa.constomer.api.RequestURL;
import com.belrario.oa.constomer.entity.RequireEntity;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.RequestHeaderUtils;
import com.belrario.utils.RequestUtil;
import com.belrario.utils.ToastUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 需求列表页
 */

public class DemandListActivity extends BaseActivity {

    private DemandListAdapter adapter;
    private String cid;  //客户ID
    /**
     * Page number of the last request: set to 1 for a refresh and incremented before a load-more
     * request is sent.
     */
    private int pageNo;



    private RecyclerViewFinal mListview;
    private TextView mNoDataFLayout;
    private CustomRefreshLayout mSrfList;

    private TextView mTopTitle;
    private ImageView mLeftBtn;
    private RecyclerView mRecyclerView;
    private View mTopline;
    private LinearLayoutManager mLayoutManager = null;
    private int firstPosition;
    /**
     * Last visible row after the previous downward scroll; 0 means not yet recorded.
     */
    private int lastPosition;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_demand_list);
        ImmersionBar.with(DemandListActivity.this).statusBarDarkFont(true, Config.IMMERSIONBAR).fitsSystemWindows(true).statusBarColor(R.color.white).init();
        // Sent unchanged as the "cid" request parameter on every page load.
        cid = getIntent().getStringExtra("cid");
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mLeftBtn = (ImageView) findViewById(R.id.leftBtn);
        mTopTitle = (TextView) findViewById(R.id.topTitle);
        mTopline = findViewById(R.id.topline);
        mTopTitle.setText("需求列表");
        mLeftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                finish();
            }
        });
        mTopline.setVisibility(View.GONE);

        mSrfList = (CustomRefreshLayout) findViewById(R.id.srf_list);
        mListview = (RecyclerViewFinal) findViewById(R.id.listview);
        mNoDataFLayout = (TextView) findViewById(R.id.no_data_fLayout);

        mLayoutManager = new LinearLayoutManager(this){
            @Override
            protected int getExtraLayoutSpace(RecyclerView.State state) {
                // Tells the layout manager to lay out 300 extra pixels beyond the visible area.
                return 300;
            }
        };

        mListview.setLayoutManager(mLayoutManager);
        mListview.setHasFixedSize(true);
        mListview.setItemAnimator(new DefaultItemAnimator());

        adapter = new DemandListAdapter(mContext);
        adapter.setItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                DSAgent.onClickEvent("A04043008","点击“点击需求记录”");

                // The click position indexes straight into the adapter's current item list.
                RequireEntity entity = adapter.getItems().get(position);
                Intent intent = new Intent();
                intent.putExtra("requireId", entity.getId());
                intent.putExtra("customerId", entity.getCid());
                // An isFkp value of exactly 1 opens GuestRoomMatchActivity; any other value opens
                // DemandDetailActivity.
                if(entity.getIsFkp() == 1){//为1是房客拍需求页面,其他显示需求详情
                    intent.setClass(DemandListActivity.this, GuestRoomMatchActivity.class);
                }else{
                    intent.setClass(DemandListActivity.this, DemandDetailActivity.class);
                }
                startActivity(intent);
            }
        });


        mListview.setAdapter(adapter);
        mListview.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only downward scrolls (dy > 0) trigger the fade-in; scrolling up leaves the
                // stored positions unchanged.
                if (dy > 0) {
                    int firstPos = mLayoutManager.findFirstVisibleItemPosition();
                    final int lastPos = mLayoutManager.findLastVisibleItemPosition();
                    // On the first downward scroll the current range is stored and the method
                    // returns, so rows already on screen are not animated. Example: rows 0 to 5
                    // visible, so lastPosition becomes 5 and nothing fades.
                    if (lastPosition == 0) {
                        firstPosition = firstPos;
                        lastPosition = lastPos;
                    }
                    // Nothing is animated unless a row beyond the stored last position has become
                    // visible.
                    if (lastPosition >= lastPos) {
                        return;
                    }
                    final int gap = adapter.getItemCount() - lastPosition;
                    // 新出现的条目淡入，滚动越快动画越短
                    for (int i = lastPosition + 1; i <= lastPos; i++) {
                        View view = mLayoutManager.findViewByPosition(i);
                        if (view != null) {
                            view.setAlpha(0);
                            view.clearAnimation();
                            float ratio;
                            // Faster scrolls (larger dy) get a smaller ratio: below 50 gives 1.5,
                            // 50 to 99 gives 1, 100 to 149 gives 0.7, 150 to 199 gives 0.5, and
                            // 200 or more gives 0.3.
                            if (dy < 50) {
                                ratio = 1.5f;
                            } else if (50 <= dy && dy < 100) {
                                ratio = 1f;
                            } else if (100 <= dy && dy < 150) {
                                ratio = 0.7f;
                            } else if (150 <= dy && dy < 200) {
                                ratio = 0.5f;
                            } else {
                                ratio = 0.3f;
                            }
                            // Each later new row waits 150 × ratio ms longer than the first.
                            // Example: lastPosition 5, rows 6 and 7 appear with dy 120 (ratio
                            // 0.7), giving 200 ms for row 6 and 305 ms for row 7.
                            view.animate().setDuration(200 + (int) ((i - lastPosition - 1) * 150 * ratio)).alpha(1.0f).setInterpolator(new LinearInterpolator());
                        }
                    }
                    // The new range is stored so the next scroll only animates rows beyond it.
                    firstPosition = firstPos;
                    lastPosition = lastPos;
                }
            }
        });
        mSrfList.setEnabled(true);
        mSrfList.setOnPullRefreshListener(new CustomRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads from page 1.
                loadDataList(true);
            }

            @Override
            public void onPullDistance(int distance) {

            }

            @Override
            public void onPullEnable(boolean enable) {

            }
        });

        mListview.setOnLoadMoreListener(new OnLoadMoreListener() {

            @Override
            public void loadMore() {

                // Load-more requests the next page.
                loadDataList(false);

            }
        });
        loadDataList(true);

    }



    //加载需求列表数据
    private void loadDataList(boolean isClearMAp) {
        showLoadDialog(mContext, "正在加载，请稍等...");
        if (isClearMAp) {
            pageNo = 1;
        } else {
            pageNo++;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("workerId", RequestHeaderUtils.getWorkerId(mContext));
        map.put("lbOrXq", "1");
        map.put("cid", cid);
        map.put("pageNo", pageNo + "");
        // pageNo is sent as a string, with a fixed page size of 20.
        map.put("pageSize", "20");
        String url = RequestURL.getUrl(mContext,"/jjrplus/csremote/queryAPPRequire");
        NetworkTask.getInstance().OkHttpNoteApi(url,map, new FastJsonCallback(mContext,url, map) {
            @Override
            public void _onError(String response) {
                // A failed load-more undoes the increment, so the next load-more asks for the same
                // page again; this rollback only happens while mSrfList is non-null.
                if (mSrfList != null) {
                    mSrfList.setRefreshing(false);
                    if (!isClearMAp) {
                        pageNo = pageNo - 1;
                    }
                }
                // A failed refresh shows the empty view and turns load-more off.
                if (isClearMAp) {
                    mListview.setNoLoadMoreHideView(true);
                    mListview.setHasLoadMore(false);
                    mNoDataFLayout.setVisibility(View.VISIBLE);
                }
                closeLoadDialog();
                ToastUtil.showSingletonToast("请求失败，请稍后再试");
            }

            @Override
            public void onResponse(final HttpRes res) {
                closeLoadDialog();
                // A response first hides the empty view, ends the refresh and re-enables
                // load-more; the checks below may then turn load-more off again.
                mNoDataFLayout.setVisibility(View.GONE);
                mSrfList.setEnabled(true);
                mSrfList.setRefreshing(false);
                mListview.setHasLoadMore(true);
                if (res.isSuccess()) {
                    final List<RequireEntity> mstList = RequestUtil.secondlevelDateArrayJson(res.getData(), RequireEntity.class);
                    adapter.addItems(mstList, isClearMAp);

                    if (mstList != null && mstList.size() > 0) {
                        // A page with fewer than 10 rows is treated as the last one. Example: 8
                        // rows shows the end text and stops load-more, while 15 rows keeps it on.
                        if (mstList != null &&
                                mstList.size() < 10) {
                            mListview.setNoMoreText("已经到底啦");
                            mListview.setHasLoadMore(false);
                        } else {
                            mListview.setHasLoadMore(true);
                        }
                    } else {
                        // An empty result only shows the empty view for page 1; on a later page it
                        // just stops load-more.
                        if (pageNo == 1) {
                            mListview.setNoLoadMoreHideView(true);
                            mNoDataFLayout.setVisibility(View.VISIBLE);
                        }
                        mListview.setNoMoreText("已经到底啦");
                        mListview.setHasLoadMore(false);
                    }
                } else {
                    // A server-side failure on page 1 shows the empty view; the error message is
                    // shown in preference to the error code.
                    if (pageNo == 1) {
                        mListview.setNoLoadMoreHideView(true);
                        mNoDataFLayout.setVisibility(View.VISIBLE);
                    }
                    if (res.getErrorMsg() != null) {
                        ToastUtil.showSingletonToast(res.getErrorMsg());
                    } else
                    if (res.getErrorCode() != null) {
                        ToastUtil.showSingletonToast(res.getErrorCode());
                    }
                }
            }


        });
    }




}
