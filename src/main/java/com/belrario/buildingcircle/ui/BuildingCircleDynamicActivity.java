/*
 * Shows a paged, pull-to-refresh list of building-circle updates for the current worker and opens
 * the details screen for a tapped item. onCreate binds the views, sets up the list and swipe
 * styles, clears the two cached unread counters and then loads page 1. getCircleDynamicList is the
 * only loader. Mode 1 restarts at page 1 and mode 2 fetches the next page; both share pageIndex
 * and totalPage with the base class, and pageIndex is rolled back when a load-more fails. An
 * incoming BuildingCircleDynamicEvent removes one row by position.
 */
package com.belrario.buildingcircle.ui;

import android.content.Context;
import android.content.Intent;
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
import com.belrario.buildingcircle.bean.BuildingCircleDynamicBean;
import com.belrario.buildingcircle.bean.LqNewCountBean;
import com.belrario.buildingcircle.constant.BuildingCircleConstant;
import com.belrario.buildingcircle.event.BuildingCircleDynamicEvent;
import com.belrario.buildingcircle.event.LqNewCountEvent;
import com.belrario.buildingcircle.ui.adapter.BuildingCircleDynamicAdapter;
import com.belrario.buildingcircle.ui.adapter.interfaces.OnItemClickListener;
import com.belrario.buildingcircle.ui.base.BaseListFragmentActivity;
import com.belrario.buildingcircle.utils.AppUrlPrefsBuildingCircle;
import com.belrario.buildingcircle.utils.SwipeToLoadLayoutUtil;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.NetworkUtil;
import com.belrario.utils.RequestUtil;
import com.belrario.utils.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 楼圈动态页面
 */
public class BuildingCircleDynamicActivity extends BaseListFragmentActivity implements View.OnClickListener {
    private TextView tvTitle;                          //标题栏标题内容
    private ImageView ivReturn;
    private SwipeToLoadLayout swipeToLoadLayout;
    private Context mContext;
    private RecyclerView mRecyclerView;
    /**
     * Stays false until the first non-empty page arrives, and until then every load shows the
     * blocking dialog.
     */
    private boolean isCircleDynamicList = false;//true刷新listview，false刷新状态
    /**
     * This is the backing list given to the adapter once, when the adapter is created.
     */
    private List<BuildingCircleDynamicBean> dataList = new ArrayList<>();
    private BuildingCircleDynamicAdapter mAdapter;
    private Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buildingcircle_dynamic);
        // The order matters here. Views must be found before initView styles them. initListener
        // dereferences mAdapter, so it runs after initView has called initRecycleViews.
        findViewsById();
        initView();
        initListener();
        initData();
    }


    /**
     * 查找控件ID，并绑定到变量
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
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                try {
                    // Any exception, such as one from a stale position, is only logged, so the tap
                    // then does nothing.
                    BuildingCircleDynamicBean bcdb = mAdapter.getItem(position);
                    intent = new Intent(mContext, BuildingCircleDetailsActivity.class);
                    intent.putExtra("buildingCircleDynamicBean", bcdb);
                    intent.putExtra("dynamicPosition", position);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onClick(View view, int position) {

            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });

    }

    private void initView() {
        mContext = this;
        tvTitle.setText(getString(R.string.str_buildingcircle_dynamic));
        initRecycleViews(mRecyclerView);
        SwipeToLoadLayoutUtil.getInstance().changeStyle(swipeToLoadLayout);
        SwipeToLoadLayoutUtil.getInstance().changeHeader(mContext, swipeToLoadLayout);
        SwipeToLoadLayoutUtil.getInstance().changeFooter(mContext, swipeToLoadLayout);
        // Opening this screen zeroes both counters that BuildingCircleConstant reads. It then
        // posts an LqNewCountEvent with a fresh LqNewCountBean to subscribers.
        AppUrlPrefsBuildingCircle.get(mContext).putInt("jjr+&buildingCircleNewCount_unreadNewsCount", 0);
        AppUrlPrefsBuildingCircle.get(mContext).putInt("jjr+&buildingCircle_newLqCount", 0);
        EventBus.getDefault().post(new LqNewCountEvent(new LqNewCountBean()));
    }

    private void initData() {
        // The first load uses mode 1, which resets pageIndex to 1.
        getCircleDynamicList(1);
    }

    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        if (v.getId() == ivReturn.getId()) { //回退按钮
            finish();
        }
    }


    /**
     * 获取楼圈动态列表
     */
    private void getCircleDynamicList(final int num) {
        // When offline, the loader shows a toast and stops both indicators before pageIndex is
        // touched, so a retry starts from the same page.
        if (!NetworkUtil.isNetAvailable(mContext)) {
            ToastUtil.showSingletonToast(mContext, getString(R.string.the_current_network));
            swipeToLoadLayout.setRefreshing(false);
            swipeToLoadLayout.setLoadingMore(false);
            return;
        }
        if(!isCircleDynamicList){
            // Once a page has loaded, the swipe indicators take the place of this dialog.
            showLoadDialog(mContext,getString(R.string.str_load_prompt));
        }
        if (num == 1) {
            pageIndex = 1;
        }
        if (num == 2) {
            // Load-more stops at the last page without sending a request. For example, with
            // totalPage 3 and pageIndex 3 it only toasts, closes the dialog and hides the footer. Otherwise pageIndex
            // advances before the request goes out.
            if (pageIndex >= totalPage) {
                ToastUtil.showSingletonToast(mContext, getString(R.string.str_no_more_data));
                closeLoadDialog();
                swipeToLoadLayout.setLoadingMore(false);
                return;
            } else {
                pageIndex++;
            }
        }
        Map<String, String> params = new HashMap<>();
        // pageIndex already holds the page being requested, after the reset or increment above.
        params.put("pageNo", String.valueOf(pageIndex));
        params.put("pageSize", String.valueOf(pageSize));
        params.put("workerId", UserPreferenceUtils.getInstance(mContext).getWorkerId());
        String METHOD_CODE_CIRCLEDYNAMIC = BuildingCircleConstant.getCommonURL(mContext, BuildingCircleConstant.METHOD_CODE_CIRCLEDYNAMIC);
        NetworkTask.getInstance().OkHttpNoteApi(METHOD_CODE_CIRCLEDYNAMIC, params, new FastJsonCallback(mContext, METHOD_CODE_CIRCLEDYNAMIC, params) {

            @Override
            public void _onError(String errorMsg) {
                ToastUtil.showSingletonToast(mContext, errorMsg);
                // Undoes the increment so the next load-more asks for the same page again; for
                // example, pageIndex goes from 3 back to 2 after a failed request for page 3.
                if (num == 2) pageIndex--;
                closeLoadDialog();
                swipeToLoadLayout.setRefreshing(false);
                swipeToLoadLayout.setLoadingMore(false);
            }

            @Override
            public void onResponse(HttpRes httpRes) {
                try {
                    if (httpRes.isSuccess()) {
                        // totalPage is refreshed on every successful response, so the load-more
                        // limit follows the count from the latest reply.
                        totalPage = httpRes.getTotalPage();
                        List<BuildingCircleDynamicBean> beans = RequestUtil.dateArrayJson(httpRes.getDatas(), BuildingCircleDynamicBean.class);
                        if (beans != null && beans.size() > 0) {
                            isCircleDynamicList = true;
                            // An empty page adds nothing and leaves the current rows in place,
                            // even on refresh. true is passed only for a page-1 load.
                            mAdapter.addItems(beans, num == 1);
                        }
                    } else {
                        ToastUtil.showSingletonToast(mContext, TextUtils.isEmpty(httpRes.getErrorMsg()) ? getString(R.string.str_loadDataFail) : httpRes.getErrorMsg());
                        // Both the server-error path and the exception path roll back pageIndex
                        // the same way _onError does.
                        if (num == 2) pageIndex--;
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    ToastUtil.showSingletonToast(mContext, getString(R.string.str_loadDataFail));
                    if (num == 2) pageIndex--;
                } finally {
                    // Runs after either branch, so the dialog and both indicators are cleared
                    // after every reply.
                    closeLoadDialog();
                    swipeToLoadLayout.setRefreshing(false);
                    swipeToLoadLayout.setLoadingMore(false);
                }
            }
        });
    }

    /**删除动态*/
    public void onEvent(BuildingCircleDynamicEvent event) {
        if(event!=null){
            // The position is taken from the event as it is and is not checked against the adapter
            // size here.
            mAdapter.remove(event.getDynamicPosition());
        }

    }

    @Override
    protected RecyclerView.Adapter<RecyclerView.ViewHolder> setAdapter() {
        // The adapter is created only once, so later calls return the same instance that
        // initListener and the loader use.
        if(mAdapter==null){
            mAdapter = new BuildingCircleDynamicAdapter(mContext, dataList);
        }
        return mAdapter;
    }

    /**
     * One class serves both refresh (mode 1) and load-more (mode 2), and a separate instance is
     * registered for each.
     */
    private class MySwipeToLoadLayoutListener implements OnRefreshListener, OnLoadMoreListener {
        @Override
        public void onLoadMore() {
            // A zero delay still posts to the view's message queue, so the load starts after the
            // swipe callback returns.
            swipeToLoadLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    getCircleDynamicList(2);
                }
            }, 0);
        }

        @Override
        public void onRefresh() {
            swipeToLoadLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    getCircleDynamicList(1);
                }
            }, 0);
        }
    }
}
