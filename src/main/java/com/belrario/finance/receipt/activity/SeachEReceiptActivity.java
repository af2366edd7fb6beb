/*
 * Shows a searchable, paged list of electronic receipts for the signed-in worker and opens a
 * receipt's detail screen when its right button is tapped. Typing a keyword, pulling to refresh
 * and scrolling to the end all call getReceiptList. That method sets the page number, builds a
 * JSON message body with getMsgBody, posts it, and then fills or extends the adapter from the
 * callback. The fields pageNo, keyword and requestSeq are shared by these paths, and requestSeq
 * lets callbacks from superseded searches be dropped. initView must run before the first request,
 * because the callbacks use the views it looks up.
 */
package com.belrario.finance.receipt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BaseFragmentActivity;
import com.belrario.basicui.widget.listrefresh.CustomRefreshLayout;
import com.belrario.basicui.widget.loadmore.loadmore.RecyclerViewFinal;
import com.belrario.constant.Config;
import com.belrario.entity.HttpRes;
import com.belrario.finance.R;
import com.belrario.finance.receipt.adapter.EreceiptListAdapter;
import com.belrario.finance.receipt.api.ReceiptUrl;
import com.belrario.finance.receipt.entity.EreceiptInfo;
import com.belrario.finance.receipt.utils.RequestUtil;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.callback.JJSOAFastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SeachEReceiptActivity extends BaseFragmentActivity implements View.OnClickListener {

    private CustomRefreshLayout mElectronicReceiptCrlayout;
    private RecyclerViewFinal mElectronicReceiptRfinal;
    private LinearLayoutManager mLayoutManager;
    private EreceiptListAdapter receiptListAdapter;

    private int pageNo;//当前页
    private String keyword = "";
    /**
     * Grows by one on each refresh, while load-more requests reuse the current value, so a later
     * page stays tied to the search that started it.
     */
    private int requestSeq;//最新刷新请求序号
    private TextView lanyaTips;
    private EditText keywordView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finance_activity_seach_receit);
        ImmersionBar.with(this).statusBarDarkFont(true, Config.IMMERSIONBAR).fitsSystemWindows(true)
                .statusBarColor(R.color.finance_white)
                .init();
        initView();
        // The first request goes out with an empty keyword, so the screen opens with the first
        // page for the worker.
        getReceiptList(true);
    }

    private void initView() {
        findViewById(R.id.tv_cancel).setOnClickListener(this);

        mElectronicReceiptRfinal = (RecyclerViewFinal) findViewById(R.id.electronic_receipt_rfinal);
        mElectronicReceiptCrlayout = (CustomRefreshLayout) findViewById(R.id.electronic_receipt_crlayout);
        lanyaTips = (TextView) findViewById(R.id.lanyaTips);

        keywordView = (EditText) findViewById(R.id.keywordView);
        keywordView.setHint("跟踪单号/付款人姓名");
        lanyaTips.setOnClickListener(this);
        mLayoutManager = new LinearLayoutManager(this);
        receiptListAdapter = new EreceiptListAdapter(this);

        mElectronicReceiptRfinal.setLayoutManager(mLayoutManager);
        mElectronicReceiptRfinal.setItemAnimator(new DefaultItemAnimator());
        mElectronicReceiptRfinal.setAdapter(receiptListAdapter);
        mElectronicReceiptRfinal.setHasFixedSize(true);


        receiptListAdapter.setReceiptClickListener(new EreceiptListAdapter.ReceiptClickListener() {
            @Override
            public void onReceiptClick(View v, String phone, EreceiptInfo broker) {
                // Only the right button opens the detail screen; any other view reported by the
                // adapter is ignored.
                if (v.getId() == R.id.rightbtn) {//电子票据详情

                    Intent intent = new Intent(SeachEReceiptActivity.this, EReceiptDetailActivity.class);
                    intent.putExtra("receiptNo", broker.getReceiptNo());
                    startActivity(intent);

                }
            }
        });


        mElectronicReceiptCrlayout.setEnabled(true);
        mElectronicReceiptCrlayout.setOnPullRefreshListener(new CustomRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                getReceiptList(true);
            }

            @Override
            public void onPullDistance(int distance) {

            }

            @Override
            public void onPullEnable(boolean enable) {

            }
        });
        mElectronicReceiptRfinal.setHasLoadMore(true);
        mElectronicReceiptRfinal.setOnLoadMoreListener(new com.belrario.basicui.widget.loadmore.loadmore.OnLoadMoreListener() {
            @Override
            public void loadMore() {
                getReceiptList(false);
            }
        });

        keywordView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every keystroke stores the whole text and starts a new first-page search, which
                // makes any request still in flight stale through requestSeq.
                keyword = s.toString();
                getReceiptList(true);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


    }


    /**
     * A refresh resets paging to page 1 and starts a new sequence number, while a load-more moves
     * to the next page under the current sequence number. Both paths then post the same request
     * with the same callback.
     */
    private void getReceiptList(final boolean isRefresh) {
        Map<String, String> dataMap = new HashMap<>();

        if (isRefresh) {
            pageNo = 1;
        } else {
            pageNo++;
        }
        // Example: with requestSeq at 3, a refresh sends seq 4, and a following load-more for page
        // 2 also sends 4. If the user then types, requestSeq becomes 5 and both earlier callbacks
        // return early.
        final int seq = isRefresh ? ++requestSeq : requestSeq;


        Map<String, String> params = new HashMap<>();
        // The paging and filter fields travel as one JSON string under a single parameter.
        // getMsgBody is called after pageNo is updated, so it sends the new page.
        params.put("msgBody", getMsgBody() + "");

        String url2 = ReceiptUrl.getApiUrl(this);
        NetworkTask.getInstance().OkHttpJJSOAApi(url2, "40012", "70091", "3"
                , params, new JJSOAFastJsonCallback(this, url2, params) {

                    @Override
                    public void _onError(Throwable e) {
                        // Returns without touching any view once the activity is closing or a
                        // newer search has started.
                        if (isFinishing() || seq != requestSeq) return;

                        // Rolls the page back so the next load-more asks for the same page again;
                        // for example, a failed page 3 leaves pageNo at 2.
                        if (!isRefresh) {
                            pageNo -= 1;
                        } else {
                            mElectronicReceiptCrlayout.setRefreshing(false);
                        }
                        mElectronicReceiptRfinal.setHasLoadMore(false);
                    }

                    @Override
                    public void onResponse(HttpRes httpRes) {
                        // Ignores the results of any older search, so they cannot be mixed into
                        // the list for the current keyword.
                        if (seq != requestSeq) return;
                        mElectronicReceiptRfinal.setEnabled(true);
                        mElectronicReceiptCrlayout.setRefreshing(false);
                        mElectronicReceiptRfinal.setHasLoadMore(true);
                        if (httpRes.isSuccess()) {
                            List<EreceiptInfo> listData = RequestUtil.strArrayJson(httpRes.getData(), EreceiptInfo.class);
                            // isRefresh is passed along with the page, so the adapter is told
                            // whether this is a first page or a following one.
                            receiptListAdapter.addItem(listData, isRefresh);
                            if (listData == null || listData.size() <= 0) {
                                mElectronicReceiptRfinal.setHasLoadMore(false);
                            }
                            // getMsgBody asks for 10 rows, so a shorter page is treated as the
                            // last one. For example, 7 rows turn load-more off, while a full 10
                            // keep it on. This threshold has to match pageSize.
                            if (listData == null || listData.size() < 10) {
                                mElectronicReceiptRfinal.setHasLoadMore(false);
                            } else {
                                mElectronicReceiptRfinal.setHasLoadMore(true);
                            }
                        } else {
                            mElectronicReceiptRfinal.setHasLoadMore(false);
                        }
                    }
                });
    }

    /**
     * Reads pageNo and keyword at call time, so the request carries whatever page and text were
     * current when getReceiptList ran.
     */
    private String getMsgBody() {
        Map<String, String> bodyMap = new HashMap<>();
        bodyMap.put("openerId", "" + UserPreferenceUtils.getInstance(this).getWorkerId());
        bodyMap.put("isControl", "true");
        bodyMap.put("pageSize", "10");
        bodyMap.put("pageNo", pageNo + "");
        bodyMap.put("keyword", keyword);

        return JSON.toJSONString(bodyMap);
    }

    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        // lanyaTips is also routed to this listener but has no branch here, so clicking it only
        // records the click through DSAgent.
        if (v.getId() == R.id.tv_cancel) {//返回
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
