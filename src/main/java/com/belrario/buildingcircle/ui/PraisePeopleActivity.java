/*
 * Shows a paged list of the people who liked a building-circle post, with pull-to-refresh and
 * load-more. The post arrives as a parcelable extra; initData asks for page 1 and each swipe
 * gesture asks for the first or the next page. Paging uses pageIndex, totalPage and pageSize,
 * which this class reads and writes but does not declare. Every path through a request clears the
 * loading dialog and both swipe indicators, including no network, a missing post, no more pages,
 * errors and exceptions.
 */
package com.belrario.buildingcircle.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.ui.library.widget.SwipeToLoadLayout.OnLoadMoreListener;
import com.common.ui.library.widget.SwipeToLoadLayout.OnRefreshListener;
import com.common.ui.library.widget.SwipeToLoadLayout.SwipeToLoadLayout;
import com.belrario.buildingcircle.R;
import com.belrario.buildingcircle.bean.BuildingCircleBean;
import com.belrario.buildingcircle.bean.LqInteractionBean;
import com.belrario.buildingcircle.constant.BuildingCircleConstant;
import com.belrario.buildingcircle.ui.adapter.PraisePeopleAdapter;
import com.belrario.buildingcircle.ui.base.BaseListFragmentActivity;
import com.belrario.buildingcircle.utils.SwipeToLoadLayoutUtil;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.NetworkUtil;
import com.belrario.utils.RequestUtil;
import com.belrario.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 赞楼人员列表
 */

public class PraisePeopleActivity extends BaseListFragmentActivity implements View.OnClickListener {
    private Context mContext;
    private TextView tvTitle;
    private ImageView ivReturn;
    private RecyclerView mRecyclerView;//列表
    private SwipeToLoadLayout swipeToLoadLayout;
    private BuildingCircleBean buildingCircleBean;

    private PraisePeopleAdapter mAdapter;
    private List<LqInteractionBean> dataList = new ArrayList<>();

    /**
     * Set after the first non-empty page arrives; from then on the modal loading dialog is skipped
     * and the swipe indicators alone show progress.
     */
    private boolean isLqThumbUpList = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_praise_people);
        findViewsById();//初始化元素
        initView();//初始化页面
        initListener();
        // Runs last because the fetch needs mContext and swipeToLoadLayout from the earlier steps.
        getIntentData();//获取传入的值
    }

    /**
     * 初始化元素
     */
    private void findViewsById() {
        tvTitle = (TextView) findViewById(R.id.tv_title);
        ivReturn = (ImageView) findViewById(R.id.iv_return);
        swipeToLoadLayout = (SwipeToLoadLayout) findViewById(R.id.swipeToLoadLayout);
        mRecyclerView = (RecyclerView) findViewById(R.id.swipe_target);
    }

    private void initListener() {
        ivReturn.setOnClickListener(this);
        swipeToLoadLayout.setOnRefreshListener(new MySwipeToLoadLayoutListener());
        swipeToLoadLayout.setOnLoadMoreListener(new MySwipeToLoadLayoutListener());
    }

    private void initView() {
        mContext = this;
        tvTitle.setText(getString(R.string.str_praise_people));
        initRecycleViews(mRecyclerView);
        SwipeToLoadLayoutUtil.getInstance().changeStyle(swipeToLoadLayout);
        SwipeToLoadLayoutUtil.getInstance().changeHeader(mContext, swipeToLoadLayout);
        SwipeToLoadLayoutUtil.getInstance().changeFooter(mContext, swipeToLoadLayout);
    }

    /**
     * 获取传入的值
     */
    private void getIntentData() {
        if (null != getIntent()) {
            buildingCircleBean = getIntent().getParcelableExtra("buildingCircleBean");
        }
        initData();
    }

    private void initData() {
        // Without the post no request is made and the list stays empty.
        if (buildingCircleBean == null) {
            ToastUtil.showSingletonToast(mContext, getString(R.string.str_data_exception));
            return;
        }

        getLqThumbUpList(1);
    }

    /**
     * 加载点赞人员列表
     * operation 1表示刷新  2表示加载更多
     */
    private void getLqThumbUpList(final int operation) {
        // Without a network, the request is skipped, a toast is shown and the swipe indicators stop.
        if (!NetworkUtil.isNetAvailable(mContext)) {
            ToastUtil.showSingletonToast(mContext, getString(R.string.the_current_network));
            swipeToLoadLayout.setRefreshing(false);
            swipeToLoadLayout.setLoadingMore(false);
            return;
        }

        // Checked again because swipe gestures can call this method directly.
        if (buildingCircleBean == null) {
            swipeToLoadLayout.setRefreshing(false);
            swipeToLoadLayout.setLoadingMore(false);
            return;
        }

        if (!isLqThumbUpList) {
            showLoadDialog(mContext, getString(R.string.str_load_prompt));
        }


        // A refresh always restarts at page 1, whatever was loaded before.
        if (operation == 1) {
            pageIndex = 1;
        }

        // Load-more stops once the last known page is reached; otherwise it moves ahead one page.
        // Example: with pageIndex 2 and totalPage 3 page 3 is requested, and the next load-more
        // sees 3 >= 3 and stops.
        if (operation == 2) {
            if (pageIndex >= totalPage) {
                ToastUtil.showSingletonToast(mContext, getString(R.string.str_no_more_data));
                closeLoadDialog();
                swipeToLoadLayout.setLoadingMore(false);
                return;
            } else {
                pageIndex = pageIndex + 1;
            }
        }

        final Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(buildingCircleBean.getId()));
        params.put("workerId", UserPreferenceUtils.getInstance(mContext).getWorkerId());
        params.put("pageNo", String.valueOf(pageIndex));
        params.put("pageSize", String.valueOf(pageSize));

        String url = BuildingCircleConstant.getCommonURL(mContext, "/jjrplus/xfremote/getLqThumbUpList");

        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(mContext, url, params) {
            @Override
            public void _onError(String errorMsg) {
                // Undoes the increment made for load-more, so the next try asks for the same page
                // again. Example: a failed request for page 3 puts pageIndex back to 2.
                if (operation == 2) {
                    pageIndex = pageIndex - 1;
                }
                ToastUtil.showSingletonToast(mContext, errorMsg);
                closeLoadDialog();
                swipeToLoadLayout.setRefreshing(false);
                swipeToLoadLayout.setLoadingMore(false);
            }

            @Override
            public void onResponse(HttpRes httpRes) {
                try {
                    if (httpRes.isSuccess()) {
                        // totalPage is refreshed from each successful reply and is what the
                        // load-more limit above compares against.
                        totalPage = httpRes.getTotalPage();
                        List<LqInteractionBean> lqInteractionBeans = RequestUtil.dateArrayJson(httpRes.getDatas(), LqInteractionBean.class);
                        // A null or empty page leaves the adapter unchanged.
                        if (lqInteractionBeans != null && lqInteractionBeans.size() > 0) {
                            isLqThumbUpList = true;
                            // The flag is true only for a refresh, telling the adapter whether
                            // this page starts a new list or follows the current one.
                            mAdapter.addItems(lqInteractionBeans, operation == 1);
                        }
                    } else {
                        // Same rollback as the error path when the server reports failure.
                        if (operation == 2) {
                            pageIndex = pageIndex - 1;
                        }
                        // Uses the server's message when it has one, else the generic load-failure
                        // text.
                        ToastUtil.showSingletonToast(mContext, TextUtils.isEmpty(httpRes.getErrorMsg()) ? getString(R.string.str_loadDataFail) : httpRes.getErrorMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showSingletonToast(mContext, getString(R.string.str_loadDataFail));
                } finally {
                    closeLoadDialog();
                    swipeToLoadLayout.setRefreshing(false);
                    swipeToLoadLayout.setLoadingMore(false);
                }
            }
        });
    }


    /**
     * 下拉刷新 加载更多 监听器
     */
    private class MySwipeToLoadLayoutListener implements OnRefreshListener, OnLoadMoreListener {

        @Override
        public void onRefresh() {
            // The zero delay queues the fetch on the view's message queue, so it runs after the
            // current callback returns.
            swipeToLoadLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    getLqThumbUpList(1);
                }
            }, 0L);
        }

        @Override
        public void onLoadMore() {
            swipeToLoadLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    getLqThumbUpList(2);
                }
            }, 0L);
        }
    }

    @Override
    public void onClick(View view) {
        // The click is handed to DSAgent before it is handled.
        DSAgent.onClickView(view);
        if (view.getId() == ivReturn.getId()) {
            finish();
        }
    }

    @Override
    protected RecyclerView.Adapter<RecyclerView.ViewHolder> setAdapter() {
        // Built only once, so the instance returned here is the same mAdapter that
        // getLqThumbUpList adds rows to, backed by dataList.
        if (mAdapter == null) {
            mAdapter = new PraisePeopleAdapter(mContext, dataList);
        }
        return mAdapter;
    }
}
