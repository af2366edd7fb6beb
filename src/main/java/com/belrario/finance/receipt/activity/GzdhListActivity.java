/*
 * Shows a paged, searchable list fetched from a remote API and hands the tapped item back to the
 * caller. The intent's "fromClass" value decides which extras onCreate reads, and also which
 * message type and body builder onSearchOddNumber uses. Pull-to-refresh, the keyboard search
 * action and the search button call onSearchOddNumber(true), which resets to page 1 and replaces
 * the list. Load-more calls it with false, which moves to the next page and appends. The keyword
 * field is shared state: the text watcher keeps it current and every body builder sends it as
 * "key".
 */
package com.belrario.finance.receipt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BaseActivity;
import com.belrario.basicui.widget.listrefresh.CustomRefreshLayout;
import com.belrario.basicui.widget.loadmore.loadmore.OnLoadMoreListener;
import com.belrario.basicui.widget.loadmore.loadmore.RecyclerViewFinal;
import com.belrario.constant.Config;
import com.belrario.entity.HttpRes;
import com.belrario.finance.R;
import com.belrario.finance.receipt.adapter.GzdhAdapter;
import com.belrario.finance.receipt.api.ReceiptUrl;
import com.belrario.finance.receipt.entity.Gzdh;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.callback.JJSOAFastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.RequestUtil;
import com.belrario.utils.SystemUtils;
import com.belrario.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GzdhListActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mIvBack;

    private EditText mKeywordView;
    private ImageView mIvCancel;
    private TextView mTvCancel;

    private GzdhAdapter gzdhAdapter;
    private RecyclerViewFinal mElectronicReceiptRfinal;
    private CustomRefreshLayout mElectronicReceiptCrlayout;
    /**
     * 1-based page index sent as "pageNum"; raised before a load-more request and lowered again if
     * that request fails, so the next load-more asks for the same page.
     */
    private int pageNo;
    private LinearLayoutManager mLayoutManager;

    /**
     * Current search text, refreshed on every edit; it is sent as "key" and handed to the adapter
     * as its key string once a response succeeds.
     */
    private String keword = "";
    private String paymentOrder;
    /**
     * Read from the intent with default 0; values 1, 2 and 3 each select their own request branch,
     * and any other value takes the default branch.
     */
    private int fromClass;
    private String projectId;
    private String receiptNo;
    private int sourceType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finance_activity_receipt_gzdh);
        ImmersionBar
                .with(this)
                .statusBarDarkFont(true, Config.IMMERSIONBAR)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .init();
        fromClass = getIntent().getIntExtra("fromClass", 0);
        // Only fromClass 3 needs sourceType, projectId and receiptNo; every other mode reads
        // paymentOrder instead.
        if(fromClass == 3){
            sourceType = getIntent().getIntExtra("sourceType", 0);
            projectId = getIntent().getStringExtra("projectId");
            receiptNo = getIntent().getStringExtra("receiptNo");
        }else{
            paymentOrder = getIntent().getStringExtra("paymentOrder");
        }
        initView();
    }

    private void initView() {
        mIvBack = (ImageView) findViewById(R.id.iv_back);

        mKeywordView = (EditText) findViewById(R.id.keywordView);
        mIvCancel = (ImageView) findViewById(R.id.iv_cancel);
        mTvCancel = (TextView) findViewById(R.id.tv_cancel);
        mKeywordView.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        mKeywordView.setHint(getString(R.string.finance_odd_numbers_search_hint));
        mIvCancel.setOnClickListener(this);
        mTvCancel.setOnClickListener(this);

        mTvCancel.setText("搜索");
        mIvBack.setImageResource(R.mipmap.basic_back_icon);
        mIvBack.setOnClickListener(this);
        mIvBack.setVisibility(View.VISIBLE);

        gzdhAdapter = new GzdhAdapter(this);
        mElectronicReceiptRfinal = (RecyclerViewFinal) findViewById(R.id.electronic_receipt_rfinal);
        mElectronicReceiptCrlayout = (CustomRefreshLayout) findViewById(R.id.electronic_receipt_crlayout);
        mLayoutManager = new LinearLayoutManager(this);
        mElectronicReceiptRfinal.setLayoutManager(mLayoutManager);
        mElectronicReceiptRfinal.setItemAnimator(new DefaultItemAnimator());
        mElectronicReceiptRfinal.setAdapter(gzdhAdapter);
        mElectronicReceiptRfinal.setHasFixedSize(true);

        /*** pulllTofleshView----- */
        mElectronicReceiptCrlayout.setEnabled(true);
        mElectronicReceiptCrlayout.setOnPullRefreshListener(new CustomRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                onSearchOddNumber(true);
            }

            @Override
            public void onPullEnable(boolean enable) {

            }

            @Override
            public void onPullDistance(int distance) {

            }
        });

        mElectronicReceiptRfinal.setHasLoadMore(true);
        mElectronicReceiptRfinal.setOnLoadMoreListener(new OnLoadMoreListener() {

            @Override
            public void loadMore() {
                onSearchOddNumber(false);
            }
        });

        // Loads page 1 with an empty keyword as soon as the views are ready, so the list is filled
        // on open.
        onSearchOddNumber(true);
        mKeywordView.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEARCH: {
                        // The adapter's key string stays empty until the response arrives;
                        // onResponse then sets it to the keyword that was searched.
                        gzdhAdapter.setKeyString("");
                        keword = v.getText().toString();
                        onSearchOddNumber(true);
                        SystemUtils.closeKeybord(mKeywordView, GzdhListActivity.this);
                    }
                    break;
                }
                return false;
            }
        });
        mKeywordView.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String keyWord = s.toString();
                gzdhAdapter.setKeyString("");
                // Each edit empties the list at once, through a refresh with an empty list, so
                // rows for the old keyword never sit under new text; new rows come only when a
                // search is run.
                gzdhAdapter.addItem(new ArrayList<Gzdh>(), true);
                keword = mKeywordView.getText().toString();

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        gzdhAdapter.setGzdhClickListener(new GzdhAdapter.GzdhClickListener() {
            @Override
            public void onGzdhClick(View view, int position, Gzdh item) {
                // Only in mode 2 are items whose getGzdh() value starts with "C" refused; a toast
                // is shown and the screen stays open.
                if(fromClass == 2){
                    if(item.getGzdh().startsWith("C")){
                        ToastUtil.showSingletonToasts("不可选C单");
                        return;
                    }
                }
                Intent intent = new Intent();
                intent.putExtra("item",item);
                // The caller must check for result code 10000 and read the chosen Gzdh from the
                // "item" extra.
                setResult(10000, intent);
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        // Clearing the text fires the text watcher, which empties the list and the keyword but
        // does not start a request.
        if (v.getId() == R.id.iv_cancel) {
            mKeywordView.setText("");
        } else if (v.getId() == R.id.tv_cancel) {
            gzdhAdapter.setKeyString("");
            onSearchOddNumber(true);
            SystemUtils.closeKeybord(mKeywordView, this);
        } else if (v.getId() == R.id.iv_back) {
            finish();
        }
    }

    /**
     * Chooses the page, builds the body for the current mode and sends one request; the callbacks
     * update the list, the refresh spinner and the load-more state. Example: after page 2 has
     * loaded, a load-more sends pageNum 3, and a failure sets pageNo back to 2.
     */
    private void onSearchOddNumber(final boolean isRefresh) {
        showLoadDialog(GzdhListActivity.this, "加载数据");
        if (isRefresh) {
            pageNo = 1;
        } else {
            pageNo += 1;
        }

        String msgtype;
        Map<String, String> map = new HashMap<String, String>();
        String url = ReceiptUrl.getApiUrl(this);

        // Mode mapping: 1 sends a body keyed by paymentOrder, 3 sends the body with sourceType,
        // and 2 and the default share getMsgBody but use different message types.
        if(fromClass == 1){
            msgtype = "70042";
            map.put("msgBody", getMsgBodyList());
        }else if(fromClass == 2){
            msgtype = "72004";
            map.put("msgBody", getMsgBody());
        }else if(fromClass == 3){
            msgtype = "72006";
            map.put("msgBody", getMsgBody72006());
        }else{
            msgtype = "70007";
            map.put("msgBody", getMsgBody());
        }
        // The other two code arguments are the same for every mode; only the message type and the
        // msgBody change.
        NetworkTask.getInstance().OkHttpJJSOAApi(url, "40012", msgtype, "3", map, new JJSOAFastJsonCallback(this, url, map) {
            @Override
            public void _onError(Throwable error) {
                closeLoadDialog();
                // A failed load-more gives back its page number and a failed refresh stops the
                // spinner; in both cases load-more is turned off until the next successful
                // response.
                if (!isRefresh) {
                    pageNo -= 1;
                } else {
                    mElectronicReceiptCrlayout.setRefreshing(false);
                }
                mElectronicReceiptRfinal.setHasLoadMore(false);
            }

            @Override
            public void onResponse(HttpRes response) {
                // Once the activity is finishing, the callback returns before touching any view.
                if (isFinishing()) {
                    return;
                }

                closeLoadDialog();
                mElectronicReceiptRfinal.setEnabled(true);
                mElectronicReceiptCrlayout.setRefreshing(false);
                mElectronicReceiptRfinal.setHasLoadMore(true);

                if (response != null) {
                    if (response.isSuccess()) {
                        List<Gzdh> result = RequestUtil.secondlevelDateArrayJson(response.getData(), Gzdh.class);
                        if (result != null) {
                            gzdhAdapter.setKeyString(keword);
                            gzdhAdapter.addItem(result, isRefresh);
                        }
                        if(result == null || result.size()<=0){
                            mElectronicReceiptRfinal.setHasLoadMore(false);
                        }
                        // A page with fewer than 100 rows counts as the last one. For example, 100
                        // rows keep load-more on, while 37 rows, an empty list or a null list turn
                        // it off.
                        if((result == null) || (result.size() < 100)){
                            mElectronicReceiptRfinal.setHasLoadMore(false);
                        }else{
                            mElectronicReceiptRfinal.setHasLoadMore(true);
                        }
                    } else if (!isRefresh) {
                        pageNo -= 1;
                    }
                }
            }
        });
    }


    /**
     * Body for mode 2 and the default mode: worker id from user preferences, page number and
     * keyword, all as strings serialized to JSON by fastjson.
     */
    private String getMsgBody() {
        Map<String, String> mapBody = new HashMap<String, String>();
        mapBody.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId() + "");
        mapBody.put("pageNum", pageNo + "");
        mapBody.put("key", keword + "");
        return JSON.toJSONString(mapBody);
    }

    /**
     * Body for mode 1: the paymentOrder extra replaces the worker id.
     */
    private String getMsgBodyList() {
        Map<String, String> mapBody = new HashMap<String, String>();
        mapBody.put("paymentOrder", paymentOrder + "");
        mapBody.put("pageNum", pageNo + "");
        mapBody.put("key", keword + "");
        return JSON.toJSONString(mapBody);
    }

    /**
     * Body for mode 3. projectId is added only when sourceType is 1, so for any other source type
     * the key is left out of the JSON.
     */
    private String getMsgBody72006() {
        Map<String, String> mapBody = new HashMap<String, String>();
        mapBody.put("pageNum", pageNo + "");
        mapBody.put("key", keword + "");
        mapBody.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId() + "");
        mapBody.put("sourceType", sourceType + "");
        if(sourceType == 1){
            mapBody.put("projectId", projectId);
        }
        return JSON.toJSONString(mapBody);
    }
}
