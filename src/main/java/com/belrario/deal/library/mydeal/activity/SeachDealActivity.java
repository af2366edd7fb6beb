/*
 * Searches deals by the keyword typed into an edit box and shows the results page by page in a
 * RecyclerView, with pull-to-refresh, load-more and a fade-in for newly revealed rows. onCreate
 * calls initView, which wires the keyword watcher and cancel button and creates requestParams,
 * then setupView, which builds the adapter and the scroll, load-more and refresh listeners. Each
 * keyword edit stores the keyword in requestParams and either calls loadData(true) or empties the
 * list. loadData adds paging to requestParams, posts it as JSON, and applies the reply only if
 * searchGeneration is unchanged since sending. Tapping an item opens either a web page or
 * RentTransactionReportActivity, depending on the item's fields.
 */
package com.belrario.deal.library.mydeal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.belrario.base.activity.BasicActivity;
import com.belrario.basicui.widget.listrefresh.CustomRefreshLayout;
import com.belrario.basicui.widget.loadmore.loadmore.OnLoadMoreListener;
import com.belrario.basicui.widget.loadmore.loadmore.RecyclerViewFinal;
import com.belrario.deal.library.R;
import com.belrario.deal.library.base.activity.WebViewActivity;
import com.belrario.deal.library.base.api.DealUrl;
import com.belrario.deal.library.mydeal.adapter.NewDealListAdapter;
import com.belrario.deal.library.mydeal.api.DealApi;
import com.belrario.deal.library.mydeal.entity.DealData;
import com.belrario.deal.library.mydeal.entity.DealInfo;
import com.belrario.deal.library.mydeal.entity.DealLisRequest;
import com.belrario.deal.library.mydeal.entity.ResponseDealPage;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.callback.StringCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 搜索交易中列表
 *
 */
public class SeachDealActivity extends BasicActivity {

    private EditText keywordView;
    private RecyclerViewFinal recyclerView;
    private NewDealListAdapter adapter;
    private CustomRefreshLayout swipeRefreshWidget;
    private LinearLayoutManager layoutManager;
    /**
     * Highest adapter position already revealed by the fade-in in onScrolled; 0 means no range is
     * recorded yet, so the next downward scroll only records the visible range.
     */
    private int lastPosition;
    private int firstPosition;
    /**
     * Page last requested; loadData resets it to 1 on refresh and adds one for each load-more,
     * then copies it into requestParams before sending.
     */
    private int pageNum = 1;

    // Bumped on every keyword change so replies for an earlier keyword can be told apart.
    private int searchGeneration;

    // 列表数据请求参数
    private DealLisRequest requestParams;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seach_deal);
        initView();
        setupView();

    }

    private void initView() {
        keywordView = (EditText) findViewById(R.id.keywordView);
        recyclerView = findViewById(R.id.listview);

        swipeRefreshWidget = (CustomRefreshLayout) findViewById(R.id.swipe_refresh_widget);
        keywordView.addTextChangedListener(new KeyWordListener());
        findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                finish();
            }
        });
        // afterTextChanged writes the keyword into this object and loadData adds the paging
        // fields, so the whole object is what gets sent as JSON.
        requestParams = new DealLisRequest();
    }

    /**
     * Sends one page request for the keyword held in requestParams; refresh true asks for page 1
     * and false asks for the page after pageNum.
     */
    private void loadData(final boolean refresh) {
        // With an empty field no request goes out and pageNum is left as is, but the spinner is
        // stopped and load-more is turned off so neither gesture keeps waiting.
        if (TextUtils.isEmpty(keywordView.getText().toString())) {
            swipeRefreshWidget.setEnabled(true);
            swipeRefreshWidget.setRefreshing(false);
            recyclerView.setHasLoadMore(false);
            return;
        }
        if (refresh) {
            pageNum = 1;
        }else{
            pageNum++;
        }
        requestParams.setCurrPage(pageNum);
        // Page size is 10, which is also the count the reply handler uses to decide whether more
        // pages may exist.
        requestParams.setPageSize(10);
        String url = DealUrl.getDealHost(this) + "/jjscj/app/queryCjMainInfos";
        Map<String, String> params = new HashMap<>();
        params.put("data", JSON.toJSONString(requestParams));
        // Snapshot of the generation at send time, which both callbacks compare with the current
        // value.
        final int generation = searchGeneration;
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new StringCallback(this, url,params) {
            @Override
            public void onResponse(String response) {
                // A keyword change since sending makes this reply stale, so it is dropped before
                // it can touch the spinner or the list.
                if (generation != searchGeneration) {
                    return;
                }
                swipeRefreshWidget.setEnabled(true);
                swipeRefreshWidget.setRefreshing(false);
                String html = new String(response);
                ResponseDealPage responsePage = DealApi.getResponsePage(SeachDealActivity.this, html);
                if (responsePage.isSuccess()) {
                    swipeRefreshWidget.setEnabled(true);
                    DealData data = JSON.parseObject(responsePage.getData(), DealData.class);
                    List<DealInfo> list = data.getList();
                    // A full page suggests more may follow: 10 items enable load-more, while 7
                    // items or a null list disable it.
                    if(list != null && list.size() >= 10){
                        recyclerView.setHasLoadMore(true);
                    }else{
                        recyclerView.setHasLoadMore(false);
                    }
                    // refresh is passed through so the adapter gets the page together with whether
                    // it answers a first-page request.
                    adapter.addItems(list, refresh);
                } else {
                    ToastUtil.showSingletonToast(responsePage.getErrorMsg());
                    recyclerView.setHasLoadMore(false);
                }
            }

            @Override
            public void _onError(Throwable e) {
                // Stale failures are dropped the same way, so an error for an old keyword shows no
                // toast.
                if (generation != searchGeneration) {
                    return;
                }
                ToastUtil.showSingletonToast("加载失败");
                if(swipeRefreshWidget != null){
                    swipeRefreshWidget.setRefreshing(false);
                    recyclerView.setHasLoadMore(false);
                }
            }
        });
    }

    private void setupView() {
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new NewDealListAdapter(this,null);
        adapter.setOnItemClickListener(new NewDealListAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(DealInfo item, int position) {
                // Checks run in order and the first match wins: cjlx "二手" or "4" with jyzt 6 opens
                // the web page, type "1" opens the report with type "1", any other jyzt 6 opens it
                // with type "2", and everything else falls back to the web page.
                if(item.getCjlx().equals("二手") && item.getJyzt() != null && item.getJyzt().intValue() == 6){
                    String userId = UserPreferenceUtils.getInstance(SeachDealActivity.this).getWorkerId();
                    // The page URL carries the item id and the worker id read from
                    // UserPreferenceUtils.
                    String url = DealUrl.getDealHost(SeachDealActivity.this) + "/jjscj/redirect/info?cjId=" + item.getId() + "&workerId=" + userId;
                    Intent intent = new Intent(SeachDealActivity.this, WebViewActivity.class);
                    intent.putExtra("url", url);
                    startActivity(intent);
                }else if (item.getCjlx().equals("4") && item.getJyzt() != null && item.getJyzt() == 6) {
                    String userId = UserPreferenceUtils.getInstance(SeachDealActivity.this).getWorkerId();
                    String url = DealUrl.getDealHost(SeachDealActivity.this) + "/jjscj/redirect/info?cjId=" + item.getId() + "&workerId=" + userId;
                    Intent intent = new Intent(SeachDealActivity.this, WebViewActivity.class);
                    intent.putExtra("url", url);
                    startActivity(intent);
                } else if(!TextUtils.isEmpty(item.getType()) && item.getType().equals("1")){
                    Intent intent = new Intent(SeachDealActivity.this, RentTransactionReportActivity.class);
                    // id and cjj are passed as String extras by concatenating them with an empty
                    // string.
                    intent.putExtra("detailId",""+item.getId());
                    intent.putExtra("cjj",""+item.getCjj());
                    intent.putExtra("type","1");
                    startActivity(intent);
                }else if(item.getJyzt() != null && item.getJyzt() == 6) {
                    Intent intent = new Intent(SeachDealActivity.this, RentTransactionReportActivity.class);
                    intent.putExtra("detailId", "" + item.getId());
                    intent.putExtra("cjj", "" + item.getCjj());
                    intent.putExtra("type", "2");
                    startActivity(intent);
                }
                else{
                    String userId = UserPreferenceUtils.getInstance(SeachDealActivity.this).getWorkerId();
                    String url = DealUrl.getDealHost(SeachDealActivity.this) + "/jjscj/redirect/info?cjId=" + item.getId() + "&workerId=" + userId;
                    Intent intent = new Intent(SeachDealActivity.this, WebViewActivity.class);
                    intent.putExtra("url", url);
                    startActivity(intent);
                }

            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only downward scrolling reveals new rows to animate, so upward or zero movement
                // returns at once.
                if (dy <= 0) {
                    return;
                }
                int firstItemPosition = layoutManager.findFirstVisibleItemPosition();
                int lastItemPosition = layoutManager.findLastVisibleItemPosition();
                //不需要滚动动画
                if (lastPosition == 0) {
                    // The first downward scroll only records the visible range, so rows already on
                    // screen are not faded in.
                    firstPosition = firstItemPosition;
                    lastPosition = lastItemPosition;
                }
                if (lastPosition >= lastItemPosition) {//不需要滚动动画
                    return;
                }

                // Fades in each position after the last recorded one up to the new last visible
                // one, skipping positions that have no attached view.
                for (int i = lastPosition + 1; i <= lastItemPosition; i++) {
                    View view = layoutManager.findViewByPosition(i);
                    if (view != null) {
                        view.setAlpha(0);
                        view.clearAnimation();
                        float delay = 0.3f;
                        // Slower scrolls get a larger multiplier and so a longer stagger between
                        // rows: dy 30 gives 1.5, dy 120 gives 0.7 and dy 250 gives 0.3.
                        if (dy < 50) {
                            delay = 1.5f;
                        } else if (50 <= dy && dy < 100) {
                            delay = 1.0f;
                        } else if (100 <= dy && dy < 150) {
                            delay = 0.7f;
                        } else if (150 <= dy && dy < 200) {
                            delay = 0.5f;
                        } else if (dy >= 200) {//滚动越快出现的越快
                            delay = 0.3f;
                        }

                        // Duration is a 200 ms base plus 150 ms per row of offset, scaled by
                        // delay; with lastPosition 5, lastItemPosition 7 and dy 60 (delay 1.0),
                        // row 6 fades in over 200 ms and row 7 over 350 ms.
                        view.animate().setDuration((int) ((i - lastPosition - 1) * 150 * delay) + 200)
                                .alpha(1.0f)
                                .setInterpolator(new LinearInterpolator());
                    }
                }
                // Recording the new range means the next scroll animates only rows beyond it.
                firstPosition = firstItemPosition;
                lastPosition = lastItemPosition;
            }
        });
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // Load-more asks for the next page of the current keyword.
                loadData(false);
            }
        });

        //swipe 刷新控件
        swipeRefreshWidget.setEnabled(true);
        swipeRefreshWidget.setOnPullRefreshListener(new CustomRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads page 1, and with an empty keyword loadData only stops
                // the spinner.
                loadData(true);
            }

            @Override
            public void onPullDistance(int distance) {
            }

            @Override
            public void onPullEnable(boolean enable) {
            }
        });

    }

    /**
     * 搜索框监听
     */
    class KeyWordListener implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String keyWord = keywordView.getText().toString();
            // Every edit, clearing the field included, advances the generation first, so any reply
            // still in flight is ignored.
            searchGeneration++;
            requestParams.setKeyWord(keyWord);
            if (!TextUtils.isEmpty(keyWord)) {
                loadData(true);
            }else{
                // For an empty keyword no request is sent; an empty list goes to the adapter with
                // refresh true, and load-more is turned off.
                adapter.addItems(new ArrayList<DealInfo>(), true);
                recyclerView.setHasLoadMore(false);
            }
        }
    }
}
