/*
 * Lists the documents of one deal, either the originals (type "2") or the electronic copies (type
 * "1"), fetched from the server by deal id and document type. onCreate reads both from the Intent,
 * builds the RecyclerView with an adapter that starts on mList, then loads once; pull-to-refresh
 * repeats the same request. Each response replaces the adapter's data and toggles the empty-state
 * view, and both the success and error paths close the loading dialog and stop the refresh
 * spinner. For electronic copies a title-bar button opens DealDataWaitUploadActivity for the same
 * deal.
 */
package com.belrario.deal.library.mydeal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.belrario.base.activity.BaseFragmentActivity;
import com.belrario.deal.library.R;
import com.belrario.deal.library.base.api.DealUrl;
import com.belrario.widget.SwipeRefreshLayoutToggleScrollListener;
import com.belrario.deal.library.mydeal.adapter.DealDataAdapter;
import com.belrario.deal.library.mydeal.entity.DealDataEntity;
import com.belrario.deal.library.mydeal.entity.DealInfo;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 成交详情-成交资料
 */
public class DealDataActivity extends BaseFragmentActivity implements View.OnClickListener,
        SwipeRefreshLayout.OnRefreshListener,DealDataAdapter.OnRecyclerViewItemClickListener{

    /**
     * 返回按钮
     */
    private ImageView mTitleBack;
    /**
     * 顶部标题控件
     */
    private TextView mTitle;
    /**
     * 更多按钮
     */
    private ImageView mTitleMore;
    /**
     * 搜索按钮
     */
    private ImageView mTitleSearch;
    /**
     * 右侧上传资料按钮
     */
    private TextView mTitleRight;
    /**
     * RecyclerView 添加滑动刷新界面
     */
    private SwipeRefreshLayout mSwipeRefreshWidget;
    /**
     * 可滑动列表
     */
    private RecyclerView mListView;
    /**
     * 没有数据时的界面
     */
    private LinearLayout mNoData;

    /**
     * 列表的布局器，用于设置横向或纵向列表
     */
    private LinearLayoutManager mLayoutManager;
    /**
     * 成交资料item适配器
     */
    private DealDataAdapter mAdapter;

    /**
     * Starts empty so the adapter has a list before the first response; each successful response
     * reassigns it to a newly parsed list.
     */
    private List<DealDataEntity> mList = new ArrayList<>();  //成交资料数据集合

    private String cjId;  //成交id

    private String fileType;  //资料类型

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deal_data);
        // Both extras are read before initView, because initView chooses the title from fileType
        // and loadData sends both as request parameters; a missing extra leaves the value null.
        cjId = getIntent().getStringExtra("cjId");
        fileType = getIntent().getStringExtra("type");
        initView();
        loadData();

    }

    private void initView() {
        mTitleBack = (ImageView) findViewById(R.id.title_back);
        mTitle = (TextView) findViewById(R.id.title);
        mTitleMore = (ImageView) findViewById(R.id.title_more);
        mTitleSearch = (ImageView) findViewById(R.id.title_search);
        mTitleRight = (TextView) findViewById(R.id.titleRight);
        mSwipeRefreshWidget = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_widget);
        mListView = (RecyclerView) findViewById(R.id.listView);
        mNoData = (LinearLayout) findViewById(R.id.no_data);

        // Asks the layout manager to lay out 300 extra pixels beyond the visible area, so rows
        // just off screen are prepared ahead of scrolling.
        mLayoutManager = new LinearLayoutManager(this) {
            @Override
            protected int getExtraLayoutSpace(RecyclerView.State state) {
                return 300;
            }
        };
        mListView.setLayoutManager(mLayoutManager);//添加纵向布局
        mListView.setHasFixedSize(true);
        mListView.setItemAnimator(new DefaultItemAnimator());
        mAdapter = new DealDataAdapter(this,mList);
        mListView.setAdapter(mAdapter);

        mTitleBack.setVisibility(View.VISIBLE);
        // Only "1" and "2" are handled; any other value, including null, leaves the title text and
        // the upload button as the layout defines them.
        if ("2".equalsIgnoreCase(fileType)){
            mTitleRight.setVisibility(View.GONE);
            mTitle.setText("原件资料");
        }else if ("1".equalsIgnoreCase(fileType)){
            mTitleRight.setVisibility(View.VISIBLE);
            mTitle.setText("电子档资料");
            mTitleRight.setText("上传资料");
        }
        mTitleBack.setOnClickListener(this);
        mTitleRight.setOnClickListener(this);
        mSwipeRefreshWidget.setOnRefreshListener(this);//刷新监听
        mAdapter.setOnItemClickListener(this);//条目点击监听
        // The listener is given the refresh widget so its base class can act on it while the list
        // scrolls.
        mListView.addOnScrollListener(new ListScrollListener(mSwipeRefreshWidget));

    }

    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        int i = v.getId();
        if (i == R.id.title_back) {
            finish();

        } else if (i == R.id.titleRight) {
            // Only the deal id is forwarded; the upload screen gets no document type.
            Intent intent1 = new Intent(this, DealDataWaitUploadActivity.class);
            intent1.putExtra("cjId", cjId);
            startActivity(intent1);

        }
    }

    /**
     * 下拉刷新回调
     */
    @Override
    public void onRefresh() {
        loadData();
    }

    /**
     * 数据加载
     */
    private void loadData() {
        // The dialog is shown on every load, including pull-to-refresh, and each callback branch
        // closes it again.
        showLoadDialog(this, "加载数据");
        Map<String, String> params = new HashMap<>();
        params.put("cjId",cjId);
        params.put("fileType",fileType);
        // The endpoint is the deal host plus a fixed path; the same params map goes with the
        // request and is also given to the callback.
        String url = DealUrl.getDealHost(this)+"/jjscj/appcjzl/getListBytype";
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {

            @Override
            public void _onError(String error) {
                closeLoadDialog();
                mSwipeRefreshWidget.setRefreshing(false);
                // On error the current list and empty-state view are left as they were; only the
                // spinner and dialog are cleared and the error text is toasted.
                ToastUtil.showToast(DealDataActivity.this, error);
            }

            @Override
            public void onResponse(HttpRes res) {
                if (res.isSuccess()) {
                    // The parsed list replaces the field. On a null or empty result the adapter
                    // is emptied and the no-data view is shown.
                    mList = JSON.parseArray(res.getData(), DealDataEntity.class);
                    if (mList != null && mList.size() > 0) {
                        mAdapter.updateData(mList);
                        mNoData.setVisibility(View.GONE);
                    } else {
                        mAdapter.updateData(new ArrayList<DealDataEntity>());
                        mNoData.setVisibility(View.VISIBLE);
                    }
                } else {
                    // A response flagged as unsuccessful clears the list and shows the empty view,
                    // then toasts the server's message.
                    mAdapter.updateData(new ArrayList<DealDataEntity>());
                    mNoData.setVisibility(View.VISIBLE);
                    ToastUtil.showToast(DealDataActivity.this, res.getErrorMsg());
                }
                // Any exception from stopping the spinner is caught and ignored, so
                // closeLoadDialog below still runs.
                try {
                    mSwipeRefreshWidget.setRefreshing(false);
                } catch (Exception e) {
                }
                closeLoadDialog();

            }
        });
    }

    /**
     * 滑动监听内部类，此处对RecyclerView添加滑动监听
     */
    class ListScrollListener extends SwipeRefreshLayoutToggleScrollListener {

        public ListScrollListener(SwipeRefreshLayout mSwipeRefreshWidget) {
            super(mSwipeRefreshWidget);
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);

        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            int visibleItemCount = mLayoutManager.getChildCount();
            int totalItemCount = mLayoutManager.getItemCount();
            int firstVisiblePosition = mLayoutManager.findFirstVisibleItemPosition();

        }
    }

    /**
     * 条目点击监听
     *
     * @param data     当前条目数据
     * @param position 条目位置
     */
    @Override
    public void onItemClick(DealInfo data, int position) {
    }
}
