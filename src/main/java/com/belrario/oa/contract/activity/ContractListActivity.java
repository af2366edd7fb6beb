/*
 * Shows a paged, sortable list of electronic contracts fetched from the server and opens the
 * schedule screen for a tapped row. Pull-to-refresh, choosing a sort option and scrolling near the
 * end all go through getData. getData posts workerId, pageNo, a page size of 10 and orderNum, then
 * passes the parsed page to the adapter with flags for "page 1" and "last page". The fields
 * pageNo, totalPage, isLoading and requestSeq are shared by those callers. The sequence number
 * lets only the newest response touch the UI, and isLoading stops the scroll listener from
 * starting another page while one is in flight.
 */
package com.belrario.oa.contract.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.alibaba.fastjson.JSON;
import com.belrario.base.activity.BaseActivity;
import com.belrario.config.HostManage;
import com.belrario.widget.SwipeRefreshLayoutToggleScrollListener;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.oa.contract.adapter.ContractListAdapter;
import com.belrario.oa.contract.entity.ContractListEntity;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.JJSAesUtils;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 电子合同列表
 */
public class ContractListActivity extends BaseActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, ContractListAdapter.OnRecyclerViewItemClickListener {

    private TextView mTitleRight;
    private View mLine;
    private LinearLayout mLlSearchSortDeal;
    private ListView mLvSearchSort;
    private LinearLayout mNoDataLayout;
    private View mHouseBg;
    private ViewFlipper mViewFlipper;

    private TextView mTitle;
    private ImageView mTitleBack;
    private ImageView mTitleSearch;
    private RelativeLayout mTitleLayout;
    private ImageView mTitleMore;

    private SwipeRefreshLayout mSwipeRefreshWidget;
    private RecyclerView mRecyclerView;
    ContractListAdapter mAdapter;
    private LinearLayoutManager mLayoutManager;
    private List<ContractListEntity> mList = new ArrayList<>();
    /**
     * Holds the labels from R.array.contract_sort; its getView override colours the row at
     * sortClickPosition, so it must be re-notified after that field changes.
     */
    ArrayAdapter mSortListAdapter;
    /*** 点击排序的位置 **/
    int sortClickPosition = -1;
    /**
     * 1-based page currently requested; the scroll listener increments it before fetching, and a
     * failed request steps it back.
     */
    private int pageNo = 1;
    /**
     * Set only from a successful response, so it stays 0 until one arrives, and until then pageNo
     * < totalPage is false and scrolling loads nothing more.
     */
    private int totalPage;
    /* 是否在加载 */
    private boolean isLoading = false;
    /* 最近一次请求的序号 */
    private int requestSeq;
    /**
     * Stays null until a sort option is picked, so the initial requests put a null orderNum into
     * the parameter map.
     */
    private String orderNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contract_list);
        initView();
        // Loads the first page without a pull gesture; it has to come after initView because
        // getData and its callbacks use mAdapter, mNoDataLayout and mSwipeRefreshWidget.
        onRefresh();
    }

    private void initView() {
        mTitleLayout = (RelativeLayout) findViewById(R.id.title_layout);
        mTitleBack = (ImageView) findViewById(R.id.title_back);
        mTitle = (TextView) findViewById(R.id.title);
        mTitleMore = (ImageView) findViewById(R.id.title_more);
        mTitleSearch = (ImageView) findViewById(R.id.title_search);
        mTitleRight = (TextView) findViewById(R.id.titleRight);
        mLine = findViewById(R.id.line);
        mSwipeRefreshWidget = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_widget);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mLlSearchSortDeal = (LinearLayout) findViewById(R.id.ll_search_sort_deal);
        mLvSearchSort = (ListView) findViewById(R.id.lv_search_sort);
        mNoDataLayout = (LinearLayout) findViewById(R.id.no_data_layout);
        mHouseBg = findViewById(R.id.house_bg);
        mViewFlipper = (ViewFlipper) findViewById(R.id.viewFlipper);


        mSwipeRefreshWidget.setOnRefreshListener(this);
        // The 300 pixels of extra layout space make the manager lay out rows beyond the visible
        // area.
        mLayoutManager = new LinearLayoutManager(this) {
            protected int getExtraLayoutSpace(RecyclerView.State state) {
                return 300;
            }
        };
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // This listener both triggers next-page loads and shows or hides the sort bar.
        mRecyclerView.addOnScrollListener(new ListScrollListener(mSwipeRefreshWidget));

        mAdapter = new ContractListAdapter(this, mList);
        mAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(mAdapter);

        mSortListAdapter = new ArrayAdapter(this, R.layout.item_sort_list_deallib, R.id.text) {
            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                TextView tx = ((TextView) view.findViewById(R.id.text));
                // sortClickPosition starts at -1, so no row is highlighted until the user picks
                // one.
                if (sortClickPosition == position) {
                    tx.setTextColor(getResources().getColor(R.color.blue));
                } else {
                    tx.setTextColor(getResources().getColor(R.color.deal_title_color));
                }
                return view;
            }
        };
        mLvSearchSort.setAdapter(mSortListAdapter);
        mLvSearchSort.setOnItemClickListener(new SortItemClickListener());

        mSortListAdapter.addAll(Arrays.asList(getResources().getStringArray(R.array.contract_sort)));


        mTitle.setText("电子合同");
        mTitleBack.setVisibility(View.VISIBLE);
        mTitleSearch.setVisibility(View.GONE);
        mTitleMore.setVisibility(View.VISIBLE);
        // The "more" button shows a search icon and, in onClick, opens SearchContractActivity.
        mTitleMore.setImageResource(R.mipmap.seach_icon);
        mTitleBack.setOnClickListener(this);
        mTitleSearch.setOnClickListener(this);
        mTitleMore.setOnClickListener(this);
        // Tapping the sort bar toggles the sort list in onClick.
        mLlSearchSortDeal.setOnClickListener(this);
    }

    @Override
    public void onRefresh() {
        // Keeps the current orderNum, so a pull-to-refresh reloads page 1 in the chosen order.
        pageNo = 1;
        getData();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    /**
     * Sets the window alpha; exactly 1f clears FLAG_DIM_BEHIND, and any other value adds it, e.g.
     * 0.5f makes the window half transparent and dims what is behind it.
     */
    public static void setAttributes(Activity mActivity, float alpha) {
        WindowManager.LayoutParams params = mActivity.getWindow().getAttributes();
        params.alpha = alpha;
        if (alpha == 1f) {
            mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        mActivity.getWindow().setAttributes(params);
    }

    @Override
    public void onItemClick(ContractListEntity entity) {
        Intent intent = new Intent(this, ContractScheduleActivity.class);
        intent.putExtra("id", entity.getId());
        intent.putExtra("shortUrl", entity.getShortUrl());
        intent.putExtra("fhId", entity.getFhId());
        // status and rsType are concatenated with "" so they arrive as String extras.
        intent.putExtra("status", entity.getStatus() + "");
        intent.putExtra("rsType", entity.getRsType() + "");
        intent.putExtra("htbh", entity.getHtbh());
        startActivity(intent);
    }


    class SortItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            DSAgent.onAdapterClickView(parent, view, position);
            sortClickPosition = position;
            mLvSearchSort.setVisibility(View.GONE);
            // Position 0 maps to order "1", position 1 to "2", and any later row to an empty
            // order.
            if (position == 0) {
                orderNum = "1";
            } else if (position == 1) {
                orderNum = "2";
            } else {
                orderNum = "";
            }
            // A new ordering invalidates the loaded pages, so it reloads from page 1.
            pageNo = 1;
            getData();
        }
    }


    private void getData() {
        isLoading = true;
        // Each call takes a new number. If a sort is picked while request 2 is loading, request 3
        // starts, and when request 2's reply arrives 2 != 3, so it is dropped without touching the
        // list or the dialog.
        final int seq = ++requestSeq;
        showLoadDialog(this, "");
        Map<String, String> params = new HashMap<>();
        params.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
        params.put("pageNo", pageNo + "");
        params.put("pageSize", 10 + "");
        params.put("orderNum", orderNum);
        String url = HostManage.getBaseUrl(this) + "/jjrplus/entrustHt/selectByModel";
        NetworkTask.getInstance().OkHttpNoteApi(url, JJSAesUtils.getMap(params, "YOUR_API_AES_KEY"), new FastJsonCallback(this, url, params) {
            @Override
            public void _onError(String msg) {
                if (seq != requestSeq) return;
                ToastUtil.showSingletonToast(msg);
                closeLoadDialog();
                isLoading = false;
                // Undoes the scroll listener's increment so the same page is requested again on
                // the next scroll; page 1 is never decremented.
                if (pageNo > 1) pageNo--;
                mSwipeRefreshWidget.setRefreshing(false);
            }

            @Override
            public void onResponse(HttpRes mHttpResponse) {
                if (seq != requestSeq) return;
                closeLoadDialog();
                if (mHttpResponse.isSuccess()) {
                    totalPage = mHttpResponse.getTotalPage();
                    List datas = JSON.parseArray(mHttpResponse.getDatas(), ContractListEntity.class);
                    // Only an empty first page clears the list and shows the empty view; an empty
                    // later page goes to the else branch.
                    if ((pageNo == 1 && (datas == null || datas.size() == 0))) {
                        mAdapter.updateData(new ArrayList<ContractListEntity>(), true, true);
                        mNoDataLayout.setVisibility(View.VISIBLE);
                    } else {
                        mNoDataLayout.setVisibility(View.GONE);
                        // For example, with totalPage 3 a reply with currentPage 3 passes true as
                        // the third argument; pages 1 and 2 pass false.
                        if (mHttpResponse.getCurrentPage() == mHttpResponse.getTotalPage()) {
                            mAdapter.updateData(datas, pageNo == 1, true);
                        } else {
                            // pageNo == 1 ? true : false is the same value as pageNo == 1.
                            mAdapter.updateData(datas, pageNo == 1 ? true : false, false);
                        }
                    }
                } else {
                    // A failed reply leaves the list as it was and toasts only a non-empty
                    // message.
                    if (!TextUtils.isEmpty(mHttpResponse.getErrorMsg()))
                        ToastUtil.showSingletonToast(mHttpResponse.getErrorMsg());
                }
                // Reached for both success and failure replies, so a later scroll can load again.
                isLoading = false;
                // An exception from setRefreshing is printed instead of propagating out of the
                // callback.
                try {
                    mSwipeRefreshWidget.setRefreshing(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        DSAgent.onClickView(view);
        switch (view.getId()) {
            case R.id.add_z:
                startActivity(new Intent(this, AddContractActivity.class));
                break;
            case R.id.ll_search_sort_deal:
                if (mLvSearchSort.getVisibility() == View.VISIBLE) {
                    mLvSearchSort.setVisibility(View.GONE);
                } else {
                    // Rebinds rows so getView recolours them for the current sortClickPosition
                    // before the list is shown.
                    mSortListAdapter.notifyDataSetChanged();
                    mLvSearchSort.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.title_back:
                finish();
                break;
            case R.id.title_more:
                startActivity(new Intent(this, SearchContractActivity.class));
                break;
        }
    }


    /**
     * 滚动监听
     */
    class ListScrollListener extends SwipeRefreshLayoutToggleScrollListener {

        public ListScrollListener(SwipeRefreshLayout swipeRefreshWidget) {
            super(swipeRefreshWidget);
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // The number of attached child views, the adapter's item count and the first visible
            // index together tell whether the last item is on screen.
            int visibleItemCount = mLayoutManager.getChildCount();
            int totalItemCount = mLayoutManager.getItemCount();
            int mPastVisibleItems = mLayoutManager.findFirstVisibleItemPosition();
            //滚动到底部且还有下一页时加载下一页
            if (!isLoading && (mPastVisibleItems + visibleItemCount >= totalItemCount) && pageNo < totalPage) {
                // For example, first visible 5 plus 5 children >= 10 items with pageNo 1 and
                // totalPage 3 loads page 2; isLoading stops repeated onScrolled calls from
                // requesting it again.
                pageNo++;
                getData();
            }
            // Negative dy means scrolling toward the start of the list; movements of 20 pixels or
            // less per callback leave the bar as it is.
            if (dy < -20) {
                //隐藏排序栏
                mLlSearchSortDeal.setVisibility(View.GONE);
            }
            if (dy >20) {
                //显示排序栏并收起排序列表
                mLlSearchSortDeal.setVisibility(View.VISIBLE);
                // Collapses the open sort list together with showing the bar.
                mLvSearchSort.setVisibility(View.GONE);
            }
        }
    }


}
