/*
 * Shows a paged list of customer-record share requests with two tabs: "received" (type 2) and
 * "sent" (type 1). The list is loaded from selectShareApplyList in pages of pageSize rows. Page 1
 * loads on the first onResume, on pull-to-refresh, on a tab switch, after an approval, and when
 * the detail screen returns RESULT_OK. Scrolling to the bottom appends the next page. The request
 * method and both callbacks share pageNo, isLoading and isHasLoadMore to keep the paging position
 * in step with what the adapter has received.
 */
package com.belrario.oa.constomer.ui.washCustomer;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BaseActivity;
import com.belrario.constant.Config;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.constomer.R;
import com.belrario.oa.constomer.adapter.RecordCustomerRequestListAdapter;
import com.belrario.oa.constomer.api.RequestURL;
import com.belrario.oa.constomer.entity.RecordCustomerEntity;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.NetworkUtil;
import com.belrario.utils.RequestHeaderUtils;
import com.belrario.utils.RequestUtil;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.SwipeRefreshLayoutToggleScrollListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The activity handles clicks on the back button and both tabs, and it receives the adapter's
 * row-tap and approve/reject button callbacks.
 */
public class RecordCustomerRequestActivity extends BaseActivity implements View.OnClickListener, RecordCustomerRequestListAdapter.OnItemClickListener {

    private ImageView mLeftBtn;
    private TextView mTopTitle, mTvRogetRequest, mTvSentRequest, mTvNoMsg;
    private RecyclerView mRlvRecycle;
    private RecordCustomerRequestListAdapter requestListAdapter;
    /**
     * The adapter is given this list once at construction; new rows come only through the
     * adapter's addItems.
     */
    private List<RecordCustomerEntity.DataBean> mList = new ArrayList<>();
    private LinearLayoutManager layoutManager;
    private SwipeRefreshLayout mSrlLayout;
    /**
     * pageNo is 1-based and reset to 1 by every refresh. A load-more increments it before the
     * request and decrements it if the page cannot be kept.
     */
    private int pageNo = 1, pageSize = 10;
    private int type = 2; // 1：我发起的  2：我收到的
    /**
     * Starts true, so scroll-driven load-more stays blocked until the first response or error
     * clears it.
     */
    private boolean isLoading = true;
    /**
     * Holds the most recent parsed list response. It stays null until a successful response
     * parses, and row taps do nothing while it is null.
     */
    private RecordCustomerEntity customerEntity = null;
    /**
     * Request code for the detail screen; onActivityResult reloads only for this code.
     */
    private static final int TYPE_REFRESH = 0x100;
    /**
     * True only when the last non-empty page returned exactly pageSize rows, meaning another page
     * may exist.
     */
    private boolean isHasLoadMore = false;
    private LinearLayout mLlNoDataLayout;
    private boolean isOneFirstLoading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this)
                .statusBarDarkFont(true, Config.IMMERSIONBAR)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white).init();
        setContentView(R.layout.activity_record_customer_request);
        // Set here so the first onResume triggers the initial load and later resumes do not.
        isOneFirstLoading = true;
        initView();
        initListener();
    }


    private void initView() {
        mLeftBtn = (ImageView) findViewById(R.id.leftBtn);
        mTopTitle = (TextView) findViewById(R.id.topTitle);
        mTvRogetRequest = (TextView) findViewById(R.id.record_customer_tv_roget_request);
        mTvSentRequest = (TextView) findViewById(R.id.record_customer_tv_sent_request);
        mRlvRecycle = (RecyclerView) findViewById(R.id.record_customer_rlv_recycle);
        mSrlLayout = (SwipeRefreshLayout) findViewById(R.id.record_customer_srl_layout);
        mTvNoMsg = (TextView) findViewById(R.id.record_customer_tv_no_msg);
        mLlNoDataLayout = (LinearLayout)findViewById(R.id.record_customer_ll_no_data_layout);

        requestListAdapter = new RecordCustomerRequestListAdapter(this, mList);
        layoutManager = new LinearLayoutManager(this);
        mRlvRecycle.setLayoutManager(layoutManager);
        mRlvRecycle.setHasFixedSize(true);
        mRlvRecycle.setNestedScrollingEnabled(false);
        mRlvRecycle.setAdapter(requestListAdapter);

        // Every scroll event is forwarded to onMyScrolled, which decides whether to fetch the next
        // page.
        mRlvRecycle.addOnScrollListener(new ListScrollListener(mSrlLayout));
        mTopTitle.setText("录客请求");
    }

    private void initListener() {
        mLeftBtn.setOnClickListener(this);
        mTvRogetRequest.setOnClickListener(this);
        mTvSentRequest.setOnClickListener(this);
        requestListAdapter.setOnItemClickListener(this);

        mSrlLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is turned off by a request callback, or at once when offline.
                mSrlLayout.setRefreshing(true);
                if (NetworkUtil.isNetAvailable(RecordCustomerRequestActivity.this)) {
                    getRecordCustomerList(true);
                } else {
                    mSrlLayout.setRefreshing(false);
                }
            }
        });
    }

    private void onMyScrolled(RecyclerView recyclerView, int dx, int dy) {
        int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
        int totalItemCount = layoutManager.getItemCount();
        // Fires when the last adapter position is visible, no request is in flight, and the last
        // page was full. For example, with 10 rows loaded, position 9 being visible satisfies 9 >=
        // 10 - 1.
        if (!isLoading && (lastVisibleItem >= totalItemCount - 1 &&
                isHasLoadMore)) {
            // Set before the call so further scroll events skip this block. It is cleared again when
            // no request is made or when the request finishes.
            isLoading = true;
            if (NetworkUtil.isNetAvailable(this)) {
                getRecordCustomerList(false);
            } else {
                isLoading = false;
            }
        }
    }


    @Override
    public void onClick(View v) {
        // Records the click for statistics before acting on it.
        DSAgent.onClickView(v);
        int id = v.getId();
        if (id == R.id.leftBtn) {
            finish();
        } else if (id == R.id.record_customer_tv_roget_request) { // 我收到的
            // Both tabs are restyled on every tap, but data reloads only when the tab actually
            // changes, so tapping the active tab does not trigger a request.
            mTvRogetRequest.setBackgroundResource(R.drawable.bg_tab_record_customer_selector);
            mTvSentRequest.setBackgroundResource(R.drawable.bg_tab_record_customer_default);
            mTvRogetRequest.setTextColor(getResources().getColor(R.color.color_E03236));
            mTvSentRequest.setTextColor(getResources().getColor(R.color.color_252525));
            if (type != 2) {
                type = 2;
                // The empty view is hidden before reloading; an empty first page shows it again.
                mLlNoDataLayout.setVisibility(View.GONE);
                showLoadDialog(this, "正在加载...");
                if (NetworkUtil.isNetAvailable(this)) {
                    getRecordCustomerList(true);
                } else {
                    // When offline, the tab and type still switch, but the list keeps the previous
                    // tab's rows.
                    closeLoadDialog();
                }
            }
        } else if (id == R.id.record_customer_tv_sent_request) { // 我发起的
            mTvRogetRequest.setBackgroundResource(R.drawable.bg_tab_record_customer_default);
            mTvSentRequest.setBackgroundResource(R.drawable.bg_tab_record_customer_selector);
            mTvSentRequest.setTextColor(getResources().getColor(R.color.color_E03236));
            mTvRogetRequest.setTextColor(getResources().getColor(R.color.color_252525));
            if (type != 1) {
                type = 1;
                mLlNoDataLayout.setVisibility(View.GONE);
                showLoadDialog(this, "正在加载...");
                if (NetworkUtil.isNetAvailable(this)) {
                    getRecordCustomerList(true);
                } else {
                    closeLoadDialog();
                }
            }
        }
    }

    /**
     * A row tap logs an event for the current tab, then opens the detail screen. It passes the row
     * id and the type reported by the last list response rather than the local type field.
     */
    @Override
    public void onItemClick(int mType, int id) {
        if (1 == type) {
            DSAgent.onClickEvent("A00175360", "我发起的录客请-点击录客请求记录");
        } else if (2 == type) {
            DSAgent.onClickEvent("A82071552", "我收到的录客请求-点击录客请求记录");
        }

        if (customerEntity != null) {
            Intent intent = new Intent(this, RequestDetailsActivity.class);
            intent.putExtra("id", id);
            intent.putExtra("type", customerEntity.getType());
            // The result is checked in onActivityResult, so a detail screen that finishes with
            // RESULT_OK refreshes this list.
            startActivityForResult(intent, TYPE_REFRESH);
        }

    }

    @Override
    public void onItemBtn(int status, int id) {
        // Only status 2 (agree) and 3 (reject) log an event, but any status is sent to the server.
        if (2 == status) {
            DSAgent.onClickEvent("A31076608", "我收到的录客请求-同意");
        } else if (3 == status) {
            DSAgent.onClickEvent("A06574080", "我收到的录客请求-拒绝");
        }

        // When offline, the button press is silently ignored.
        if (NetworkUtil.isNetAvailable(this)) {
            approvalRecodeCustomer(id, status);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isOneFirstLoading) {
            isOneFirstLoading = false;
            onLoadingData();
        }

    }

    private void onLoadingData() {
        onLoadingData(true);
    }
    /**
     * Passing false skips the progress dialog, as after an approval. When offline, nothing is
     * requested and no dialog appears.
     */
    private void onLoadingData(boolean isProgress) {
        if (NetworkUtil.isNetAvailable(this)) {
            if (isProgress) {
                showLoadDialog(this, "正在加载...");
            }
            getRecordCustomerList(true);
        }
    }

    /**
     * A refresh sets pageNo to 1 and a load-more advances it, for example from 2 to 3. The page,
     * page size, current tab type and worker id are sent as string parameters.
     */
    private void getRecordCustomerList(final boolean isRefresh) {
        if (isRefresh) {
            pageNo = 1;
        } else {
            pageNo++;
        }
        Map<String, String> map = new HashMap<>();
        map.put("workerId", RequestHeaderUtils.getWorkerId(this));
        map.put("pageNo", "" + pageNo);
        map.put("pageSize", "" + pageSize);
        map.put("type", "" + type);

        String url = "/jjrplus/csremote/selectShareApplyList";
        // The relative path is resolved into a full request URL.
        url = RequestURL.getUrl(mContext, url);

        NetworkTask.getInstance().OkHttpNoteApi(url, map, new FastJsonCallback(this, url, map) {
            @Override
            public void _onError(String msg) {
                // Callbacks arriving after the activity is finishing are dropped so no views are
                // touched.
                if (isFinishing()) return;
                closeLoadDialog();
                ToastUtil.showSingletonToast(msg);
                if (!isRefresh) {
                    // Undoes the earlier increment, so after a failed load of page 3 the next
                    // scroll asks for page 3 again.
                    pageNo--;
                }
                isLoading = false;
                try {
                    // Stops the swipe spinner started in onRefresh.
                    mSrlLayout.setRefreshing(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onResponse(HttpRes response) {
                if (isFinishing()) return;
                closeLoadDialog();
                // isLast stays true unless a full page arrives. It tells the adapter whether more
                // rows can follow.
                boolean isLast = true;
                if (response.isSuccess()) {
                    customerEntity = RequestUtil.dataJson(response.getData(), RecordCustomerEntity.class);
                    if (customerEntity != null && customerEntity.getData() != null && customerEntity.getData().size() > 0) {
                        mSrlLayout.setVisibility(View.VISIBLE);
                        mLlNoDataLayout.setVisibility(View.GONE);
                        // A short page, such as 7 rows with a pageSize of 10, ends paging. On a
                        // load-more, pageNo is stepped back to the last full page.
                        if (customerEntity.getData().size() < pageSize) {
                            isHasLoadMore = false;
                            if (!isRefresh) {
                                pageNo--;
                            }
                        } else {
                            isHasLoadMore = true;
                            isLast = false;
                        }
                    } else {
                        // An empty load-more leaves the shown rows in place and stops further
                        // paging. An empty refresh hides the list and shows the empty view.
                        if (!isRefresh) {
                            isHasLoadMore = false;
                            pageNo--;
                        } else {
                            //显示空视图
                            mSrlLayout.setVisibility(View.GONE);
                            mLlNoDataLayout.setVisibility(View.VISIBLE);
                            // The empty-view text follows the type in the response when one was
                            // parsed, and otherwise the current tab.
                            int listType = customerEntity != null ? customerEntity.getType() : type;
                            if (listType == 2) {
                                //我收到的
                                mTvNoMsg.setText("暂未收到录客请求！");
                            } else {
                                //我发起的
                                mTvNoMsg.setText("您暂未发起录客请求！");
                            }

                        }
                    }

                    // This runs for empty pages too, so the adapter gets the empty list along with
                    // isRefresh and isLast. It is skipped only when parsing produced null.
                    if (customerEntity != null)
                        requestListAdapter.addItems(customerEntity.getData(), isRefresh, customerEntity.getType(), isLast);

                } else {
                    // This is a server-reported failure: the load-more page is rolled back and the
                    // server's message is shown.
                    if (!isRefresh) {
                        pageNo--;
                    }
                    ToastUtil.showSingletonToast(response.getErrorMsg());
                }
                try {
                    mSrlLayout.setRefreshing(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Cleared here after a response of either kind, and in _onError after a failure.
                isLoading = false;
            }
        });
    }

    /**
     * 审批录客请求
     *
     * @param id
     * @param status
     */
    private void approvalRecodeCustomer(final int id, final int status) {
        showLoadDialog(this, "正在请求...");
        Map<String, String> map = new HashMap<>();
        map.put("id", "" + id);
        map.put("status", "" + status);
        String url = "/jjrplus/csremote/approveShareApply";
        url = RequestURL.getUrl(this, url);
        NetworkTask.getInstance().OkHttpNoteApi(url, map, new FastJsonCallback(this, url, map) {
            @Override
            public void _onError(String msg) {
                if (isFinishing()) return;
                closeLoadDialog();
                ToastUtil.showSingletonToast(msg);
            }

            @Override
            public void onResponse(HttpRes response) {
                if (isFinishing()) return;
                closeLoadDialog();
                if (response.isSuccess()) {

                    if (2 == status) {
                        ToastUtil.showSingletonToast("已同意");
                    } else if (3 == status) {
                        ToastUtil.showSingletonToast("已拒绝");
                    }
                    // A refresh resets pageNo, so the list shows page 1 again after the approval.
                    onLoadingData(false);

                } else {

                    ToastUtil.showSingletonToast(response.getErrorMsg());

                }
            }
        });
    }

    /**
     * Keeps the base class's swipe-refresh scroll handling and adds the load-more check on each
     * scroll.
     */
    class ListScrollListener extends SwipeRefreshLayoutToggleScrollListener {

        public ListScrollListener(SwipeRefreshLayout layout) {
            super(layout);
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            onMyScrolled(recyclerView, dx, dy);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a detail screen finishing with RESULT_OK for TYPE_REFRESH reloads page 1, and that
        // reload shows the progress dialog.
        if (resultCode == RESULT_OK) {
            if (TYPE_REFRESH == requestCode) {
                onLoadingData();
            }
        }
    }

}
