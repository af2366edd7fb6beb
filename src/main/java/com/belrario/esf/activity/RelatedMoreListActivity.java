/*
 * Shows a paged list of either videos or documents linked to one listing, chosen by the "fromType"
 * extra: "1" builds a two-column staggered grid with the video adapter, and "2" builds a
 * single-column list with the document adapter. onCreate reads the extras, builds the views and
 * starts the first load behind a loading dialog. Pull-to-refresh reloads page one, and the list's
 * load-more callback fetches the next page. The pageNo field is shared by every request and
 * callback, so it is moved before each request and stepped back when a later page fails.
 */
package com.belrario.esf.activity;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.baidu.ocr.ui.util.DimensionUtil;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BasicFragmentActivity;
import com.belrario.basicui.widget.ScrollInterceptScrollView;
import com.belrario.basicui.widget.listrefresh.CustomRefreshLayout;
import com.belrario.basicui.widget.loadmore.loadmore.EmptyLoadMoreView;
import com.belrario.basicui.widget.loadmore.loadmore.OnLoadMoreListener;
import com.belrario.basicui.widget.loadmore.loadmore.RecyclerViewFinal;
import com.belrario.config.HostManage;
import com.belrario.constant.Config;
import com.belrario.entity.HttpRes;
import com.belrario.esf.R;
import com.belrario.esf.adapter.HouseRelatedDocAdapter;
import com.belrario.esf.adapter.HouseRelatedVideoAdapter;
import com.belrario.esf.entity.HouseRelatedVideoAndDocEntity;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.util.TextUtil;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 房源 相关视频/文档 详情
 */

public class RelatedMoreListActivity extends BasicFragmentActivity {

    private ImageView leftBtn;
    private TextView topTitle;
    private CustomRefreshLayout customRefreshLayout;
    private RecyclerViewFinal recyclerView;
    private ScrollInterceptScrollView scrollView;
    private String titleStr;
    /**
     * getIntentData overwrites this default with the extra even when the extra is missing; any
     * value other than "1" or "2" leaves the list with no adapter, and loadData then sends no
     * request.
     */
    private String fromType="1"; //列表是视频还是文档：1 视频 2 文档；

    private HouseRelatedVideoAdapter relatedVideoAdapter;
    private HouseRelatedDocAdapter relatedDocAdapter;
    /**
     * One-based index of the page last requested: refresh resets it to 1, and load-more increments
     * it before the request is sent.
     */
    private int pageNo = 1;
    /**
     * Also the threshold for further pages: a response with fewer than 10 items ends paging.
     */
    private int pageSize = 10;
    private String fangId;
    private String fangType;
    private ProgressBar mPbLoading;
    private TextView mTvMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_related_more_list);
        ImmersionBar.with(this).statusBarDarkFont(true, Config.IMMERSIONBAR)
                .fitsSystemWindows(true)
                .statusBarColor(com.belrario.common.R.color.white).init();
        getIntentData();
        initView();
        // Only this first load shows the dialog; pull refreshes rely on the pull indicator
        // instead.
        loadData(true, true);
    }

    private void getIntentData() {
        titleStr = getIntent().getStringExtra("titleStr");
        fromType = getIntent().getStringExtra("fromType");
        fangId = getIntent().getStringExtra("fangId");
        fangType=getIntent().getStringExtra("fangType");
    }

    private void initView() {
        leftBtn = (ImageView) findViewById(R.id.leftBtn);
        topTitle = (TextView) findViewById(R.id.topTitle);
        // Without a title extra the bar keeps the title from the layout.
        if(!TextUtil.isEmptyContent(titleStr)){
            topTitle.setText(titleStr);
        }
        findViewById(R.id.topline).setVisibility(View.VISIBLE);

        customRefreshLayout = (CustomRefreshLayout) findViewById(R.id.srf_list);
        scrollView = (ScrollInterceptScrollView) findViewById(R.id.scrollView);

        recyclerView = (RecyclerViewFinal) findViewById(R.id.rv);
        recyclerView.setLoadMoreView(new EmptyLoadMoreView(this));
        mPbLoading = (ProgressBar) findViewById(R.id.pb_loading);
        mTvMessage = (TextView) findViewById(R.id.tv_loading_msg);
        initRecycleView();
        initListener();
    }

    private void initRecycleView() {
        if("1".equals(fromType)){
            // Vertical scrolling is switched off in the layout manager, so the grid itself never
            // scrolls; the ScrollInterceptScrollView, which is given this list below, scrolls the
            // content.
            StaggeredGridLayoutManager manager1 = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            recyclerView.setLayoutManager(manager1);
            relatedVideoAdapter = new HouseRelatedVideoAdapter(this, new ArrayList(), "2");
            recyclerView.setAdapter(relatedVideoAdapter);
            recyclerView.setPadding(DimensionUtil.dipToPx(11), 0, DimensionUtil.dipToPx(11), DimensionUtil.dipToPx(6));
        }else if("2".equals(fromType)){
            LinearLayoutManager manager2 = new LinearLayoutManager(this);
            recyclerView.setLayoutManager(manager2);
            relatedDocAdapter = new HouseRelatedDocAdapter(this, new ArrayList(), "2");
            recyclerView.setAdapter(relatedDocAdapter);
            recyclerView.setPadding(0,0,0,DimensionUtil.dipToPx(5));
        }
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setNoLoadMoreHideView(true);
        recyclerView.setNoMoreText("");
        scrollView.setRecyclerView(recyclerView);
    }

    private void initListener() {
        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                RelatedMoreListActivity.this.finish();
            }
        });

        customRefreshLayout.setEnabled(true);
        customRefreshLayout.setOnPullRefreshListener(new CustomRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(true, false);
            }

            @Override
            public void onPullEnable(boolean enable) {

            }

            @Override
            public void onPullDistance(int distance) {

            }
        });

        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                loadData(false, false);
            }
        });
    }

    /**
     * Both refresh and load-more come through here. For example, two load-mores after the first
     * load send pageNo 2 and then 3, and a pull refresh sends 1 again.
     */
    private void loadData(boolean isRefresh, boolean isShowDialog) {
        if (isShowDialog) {
            showLoadDialog(this, "");
        }
        if (isRefresh) {
            pageNo = 1;
        } else {
            pageNo++;
        }
        // The request code is the inverse of fromType: fromType "1" (video) sends type "2", and
        // fromType "2" (document) sends type "1", matching the method's own note that 1 is
        // documents and 2 is videos.
        if("1".equals(fromType)){
            getVideoDocument(isRefresh, "2");
        }else if("2".equals(fromType)){
            getVideoDocument(isRefresh, "1");
        }
    }

    /**
     * 获取房源关联的 视频/文档
     *
     * @param isRefresh
     * @param type      1 文档  2视频；
     */
    private void getVideoDocument(final boolean isRefresh, final String type) {
        final Map<String, Object> map1 = new HashMap<>();
        map1.put("fangType", fangType);
        map1.put("pageNo", pageNo);
        map1.put("pageSize", pageSize);
        map1.put("type", type);
        map1.put("fangId", fangId);
        String houseRelatedUrl = HostManage.getBaseUrl(this) + "/videoDocument/getVideoDocument";
        NetworkTask.getInstance().OkHttpNoteApi(houseRelatedUrl, map1, new FastJsonCallback(this, houseRelatedUrl, map1) {
            @Override
            public void _onError(String s) {
                customRefreshLayout.setRefreshing(false);
                // After a failure, load-more stays enabled so the same page can be tried again.
                setHasLoadMore(true);
                recyclerView.onLoadMoreComplete();
                // A failed later page rolls pageNo back, say from 3 to 2, so the next load-more
                // asks for page 3 again; a failed first page hides the list.
                if (pageNo != 1) {
                    pageNo--;
                } else {
                    showNoData();
                }
                ToastUtil.showSingletonToast(s);
                closeLoadDialog();
            }

            @Override
            public void onResponse(HttpRes httpRes) {
                try {
                    customRefreshLayout.setRefreshing(false);
                    // The pull indicator and the load-more footer are both reset before the result
                    // is examined, so neither keeps spinning whatever the outcome.
                    recyclerView.onLoadMoreComplete();
                    if (httpRes.isSuccess()) {
                        List<HouseRelatedVideoAndDocEntity> data = null;
                        data = JSON.parseArray(httpRes.getData(), HouseRelatedVideoAndDocEntity.class);
                        int size = data == null ? 0 : data.size();
                        // A full page means more may follow: with pageSize 10, a page of 10 items
                        // keeps load-more on and a page of 7 turns it off; a null parse counts as
                        // 0 items.
                        setHasLoadMore(size >= pageSize);
                        if (size > 0) {
                            // Visibility is restored because an earlier empty first page or error
                            // may have hidden the list.
                            recyclerView.setVisibility(View.VISIBLE);
                            // The adapter is picked by request type, and each type is only
                            // requested when initRecycleView created the matching adapter.
                            if("2".equals(type)){
                                relatedVideoAdapter.addItems(data, isRefresh);
                            }else if("1".equals(type)){
                                relatedDocAdapter.addItems(data, isRefresh);
                            }
                        } else if (pageNo == 1) {
                            showNoData();
                        }
                    } else {
                        if (pageNo == 1) {
                            showNoData();
                        } else {
                            pageNo--;
                        }
                        setHasLoadMore(true);
                        // Shows the server's message when it has one, otherwise a generic retry
                        // message.
                        ToastUtil.showSingletonToast(httpRes != null && !TextUtil.isEmptyContent(httpRes.getErrorMsg()) ? httpRes.getErrorMsg() : "系统错误，请重试！");
                    }
                } catch (Exception e) {
                }
                // Sits after the try block, so the dialog also closes when parsing throws.
                closeLoadDialog();
            }
        });
    }

    /**
     * Hides the whole list; it comes back only when a later response brings items.
     */
    private void showNoData() {
        recyclerView.setVisibility(View.GONE);
    }

    /**
     * Besides the list's own load-more flag, drives a separate progress bar and message: a spinner
     * with a loading text while more pages may come, and no spinner with a no-more text otherwise.
     */
    private void setHasLoadMore(boolean hasMore) {
        recyclerView.setHasLoadMore(hasMore);
        if (hasMore) {
            mPbLoading.setVisibility(View.VISIBLE);
            mTvMessage.setText("加载中…");
        } else {
            mPbLoading.setVisibility(View.GONE);
            mTvMessage.setText("没有更多了~");
        }
    }

}
