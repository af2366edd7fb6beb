/*
 * Shows the user's invoice-application history as a paged list from the server, with
 * pull-to-refresh, keyword search and load-more when the list is scrolled to its end. Every path
 * (onRefresh, afterTextChanged, loadMore) sets page and isfresh and then calls loadData. The
 * loadData callback either replaces mData (isfresh true) or appends to it, and advances page only
 * when rows came back. The search box's cursor visibility doubles as a search-mode flag: tapping
 * the box turns it on, it blocks load-more, and it decides whether clearing the box reloads.
 * Tapping a row opens EInvoiceDetailActivity with that row's id.
 */
package com.belrario.finance.ereceipt.ui.einvoice;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.belrario.base.activity.BaseFragmentActivity;
import com.belrario.config.HostManage;
import com.belrario.entity.HttpRes;
import com.belrario.finance.R;
import com.belrario.finance.ereceipt.adapter.EInvoiceHistoryAdapter;
import com.belrario.finance.ereceipt.entity.EinvoiceTicketHistoryEntity;
import com.belrario.finance.receipt.utils.MyItemDecoration;
import com.belrario.finance.receipt.utils.RequestUtil;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.SwipeRefreshLayoutToggleScrollListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 开票申请历史
 */
@Route(path = "/finance/ereceipt/einvoice/history")
public class EInvoiceHistoryActivity extends BaseFragmentActivity implements View.OnClickListener, TextWatcher, SwipeRefreshLayout.OnRefreshListener, EInvoiceHistoryAdapter.OnItemClickListener {
    private ImageView title_back;
    private TextView title;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipe_refresh_history;
    private EInvoiceHistoryAdapter historyAdapter;
    private List<EinvoiceTicketHistoryEntity> mData;
    private EditText seachTextLable;
    private ImageView cleanSeach;
    private LinearLayout ll_main_layout;
    private LinearLayout ll_nodata_layout;
    private View line;
    private LinearLayout ll_history_main;

    /**
     * Next page to request, starting at 1; it is reset to 1 for a fresh load and raised by one
     * after each non-empty reply, so after a 10-row first page the next load-more asks for page 2.
     */
    private int page = 1;
    private int pageSize = 10;
    /**
     * Last visible adapter position, updated in onScrolled and read when scrolling stops, to tell
     * whether the end of the list is on screen.
     */
    int lastVisibleItem;
    private boolean isSearchLoadMore = false; //是否是搜索加载回调
    /**
     * True when the next reply should replace the list (refresh, clear or new search), false when
     * it should be appended (load-more).
     */
    private boolean isfresh = false;
    /**
     * Number of the latest request sent. Responses to older requests are ignored.
     */
    private int requestSeq = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_einvoice_history);
        initView();
        initEvent();
        initData();
    }

    private void initView() {
        title_back = (ImageView) findViewById(R.id.title_back);
        title = (TextView) findViewById(R.id.title);
        recyclerView = (RecyclerView) findViewById(R.id.rc_einvoice_history);
        swipe_refresh_history = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_history);
        seachTextLable = (EditText) findViewById(R.id.seachTextLable);
        cleanSeach = (ImageView) findViewById(R.id.cleanSeach);
        ll_main_layout = (LinearLayout) findViewById(R.id.ll_main_layout);
        ll_nodata_layout = (LinearLayout) findViewById(R.id.ll_nodata_layout);
        line = findViewById(R.id.line);
        ll_history_main = (LinearLayout) findViewById(R.id.ll_history_main);
        mData = new ArrayList<>();
    }

    private void initEvent() {
        title_back.setOnClickListener(this);
        title_back.setVisibility(View.VISIBLE);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new MyItemDecoration());

        historyAdapter = new EInvoiceHistoryAdapter(this, mData);
        recyclerView.setAdapter(historyAdapter);

        swipe_refresh_history.setOnRefreshListener(this);
        recyclerView.addOnScrollListener(new ListScrollListener(swipe_refresh_history));
        cleanSeach.setOnClickListener(this);
        // The search box starts narrow, centred and without a cursor; tapping it widens it to fill
        // the row, aligns it left and shows the cursor, which is the state the rest of the class
        // reads as search mode.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        seachTextLable.setLayoutParams(params);
        seachTextLable.setCursorVisible(false);
        seachTextLable.setOnClickListener(new View.OnClickListener() { //焦点获取事件
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                seachTextLable.setCursorVisible(true);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                seachTextLable.setLayoutParams(params);

            }
        });
        // From here on every edit reaches afterTextChanged, including the setText("") calls made
        // by onRefresh, loadMore and the clear button.
        seachTextLable.addTextChangedListener(this);
        historyAdapter.setOnItemClickListener(this);
    }

    private void initData() {
        title.setText("开票历史");
        title_back.setImageResource(R.mipmap.ic_gray_arrow);
        line.setVisibility(View.GONE);
        // setRefreshing(true) only shows the spinner and does not call the refresh listener, so
        // the first load is started by calling onRefresh directly.
        swipe_refresh_history.setRefreshing(true);
        onRefresh();
    }


    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        if (v.getId() == R.id.title_back) {
            EInvoiceHistoryActivity.this.finish();
        } else if (v.getId() == R.id.cleanSeach) {
            // Clearing the text goes through afterTextChanged, which reloads the unfiltered list
            // only when the cursor is shown.
            seachTextLable.setText("");
        }

    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void afterTextChanged(Editable s) {
        // Every non-empty edit starts a fresh page-1 search, so typing "abc" sends three requests;
        // requestSeq lets only the reply for "abc" update the list.
        if (!TextUtils.isEmpty(s.toString())) {
            cleanSeach.setVisibility(View.VISIBLE);
            //有搜索内容
            isfresh = true;
            page = 1;
            loadData(s.toString());
        } else {
            // An empty box with the cursor hidden means onRefresh or loadMore cleared it, and they
            // load on their own, so nothing is sent here; with the cursor shown the user cleared a
            // search and the full list is reloaded.
            if (seachTextLable.isCursorVisible()) {
                //搜索框完成清空动作
                closeKeybord(seachTextLable, this);
                seachTextLable.setCursorVisible(false);
                swipe_refresh_history.setRefreshing(true);
                cleanSeach.setVisibility(View.GONE);
                isfresh = true;
                page = 1;
                Log.i("tttt", "搜索完内容清空刷新");
                loadData(null);
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }


    /**
     * Tracks the last visible row while scrolling and calls loadMore when the list comes to rest
     * with its end in view.
     */
    class ListScrollListener extends SwipeRefreshLayoutToggleScrollListener {
        public ListScrollListener(SwipeRefreshLayout swipeRefreshLayout) {
            super(swipeRefreshLayout);
        }

        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int scrollState) {
            super.onScrollStateChanged(recyclerView, scrollState);
            // Load-more fires only when scrolling has stopped with the last adapter position
            // visible, and it is skipped while the refresh spinner runs so it does not overlap a
            // page-1 reload.
            if (scrollState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == historyAdapter.getItemCount()) {
                if (swipe_refresh_history.isRefreshing()) {
                    return;
                }
                Log.i("tttt", "上拉加载");

                loadMore();
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            // The cast holds because initEvent installs a LinearLayoutManager on this
            // RecyclerView.
            lastVisibleItem = layoutManager.findLastVisibleItemPosition();

        }
    }


    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void loadMore() {
        // Load-more runs only while the cursor is hidden, that is, outside search mode; the box is
        // cleared with the cursor already hidden, so afterTextChanged sends no request of its own.
        if (!seachTextLable.isCursorVisible()) {
            closeKeybord(seachTextLable, this);
            seachTextLable.setText("");
            seachTextLable.setCursorVisible(false);
            historyAdapter.setLoadStatus(EInvoiceHistoryAdapter.LoadStatus.LOADING_MORE);
            historyAdapter.notifyDataSetChanged();
            // With isfresh false the reply is appended to mData and uses the current page number.
            isfresh = false;
            loadData(null);
        }
    }

    @Override
    public void onRefresh() {
        // If the cursor is still shown, setText("") below also makes afterTextChanged send its own
        // reload; the request sent at the end of this method raises requestSeq, so that earlier
        // reply is discarded.
        closeKeybord(seachTextLable, this);
        seachTextLable.setText("");
        seachTextLable.setCursorVisible(false);
        isfresh = true;
        page = 1;
        Log.i("tttt", "下拉刷新");
        loadData(null);
    }

    public void loadData(String searchContent) {
        Map<String, String> map = new HashMap<>();
        // keyWord is always sent; an empty string asks for the unfiltered list.
        if (!TextUtils.isEmpty(searchContent)) {
            map.put("keyWord", searchContent);
        } else {
            map.put("keyWord", "");
        }
        map.put("page", String.valueOf(page));
        map.put("pageSize", String.valueOf(pageSize));
        Log.i("tttt", "请求页码：" + page);

        String url = HostManage.getBaseUrl(this) + "/jjscj/cjFp/getSqfpListsApp";
        // Captured per request so each callback can tell whether a newer loadData call has
        // superseded it.
        final int seq = ++requestSeq;

        NetworkTask.getInstance().OkHttpNoteApi(url, map, new FastJsonCallback(this, url, map) {
            @Override
            public void _onError(String error) {
                // On error page is left unchanged, so the next attempt asks for the same page
                // again.
                if (seq != requestSeq) {
                    return;
                }
                ToastUtil.showSingletonToast(error);
                swipe_refresh_history.setRefreshing(false);
            }

            @Override
            public void onResponse(HttpRes response) {
                if (seq != requestSeq) {
                    return;
                }
                Log.i("tttt", "开票历史列表数据：" + response.getData());
                swipe_refresh_history.setRefreshing(false);
                List<EinvoiceTicketHistoryEntity> historyEntities = RequestUtil.dateArrayJson(response.getData(), EinvoiceTicketHistoryEntity.class);
                // Fresh load: a non-empty reply replaces the list and moves page from 1 to 2. An
                // empty reply either clears the list for a search with no matches or, for the
                // unfiltered list, swaps in the no-data layout.
                if (isfresh) {
                    if (historyEntities != null && historyEntities.size() > 0) {
                        page = page + 1;
                        // searchContent is non-null only for calls from afterTextChanged, which
                        // passes non-empty text; refresh, clear and load-more pass null.
                        if (searchContent != null) {
                            isSearchLoadMore = true;
                        } else {
                            isSearchLoadMore = false;
                        }
                        mData.clear();
                        mData.addAll(historyEntities);
                        historyAdapter.notifyDataSetChanged();
                        ll_main_layout.setVisibility(View.VISIBLE);
                        ll_nodata_layout.setVisibility(View.GONE);
                        ll_history_main.setBackgroundColor(Color.parseColor("#F3F3F5"));
                        historyAdapter.setLoadStatus(EInvoiceHistoryAdapter.LoadStatus.CLICK_LOAD_MORE);
                        historyAdapter.notifyDataSetChanged();
                    } else {
                        if (searchContent != null) {
                            mData.clear();
                            historyAdapter.setLoadStatus(EInvoiceHistoryAdapter.LoadStatus.LOADING_OVER);
                            historyAdapter.notifyDataSetChanged();
                        } else {
                            ll_main_layout.setVisibility(View.GONE);
                            ll_nodata_layout.setVisibility(View.VISIBLE);
                            ll_history_main.setBackgroundColor(Color.parseColor("#ffffff"));
                        }

                    }
                } else {
                    // Load-more: rows are appended and page advanced; an empty reply marks the
                    // footer as finished and leaves page where it was.
                    if (historyEntities != null && historyEntities.size() > 0) {
                        page = page + 1;
                        mData.addAll(historyEntities);
                        historyAdapter.notifyDataSetChanged();
                        historyAdapter.setLoadStatus(EInvoiceHistoryAdapter.LoadStatus.CLICK_LOAD_MORE);
                    } else {
                        historyAdapter.setLoadStatus(EInvoiceHistoryAdapter.LoadStatus.LOADING_OVER);
                        historyAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    @Override
    public void onItemClick(View view, int position) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // The click position indexes mData directly, so the adapter's clickable rows must line up
        // with mData entries.
        bundle.putString("applyId", mData.get(position).getId());
        intent.putExtras(bundle);
        intent.setClass(this, EInvoiceDetailActivity.class);
        startActivity(intent);
    }

    /**
     * 关闭软键盘
     */
    public static void closeKeybord(EditText mEditText, Context mContext) {
        // Hides the soft keyboard for the window that holds mEditText; it is static and needs only
        // a Context.
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
    }

}
