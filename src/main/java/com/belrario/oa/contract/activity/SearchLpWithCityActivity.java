/*
 * Lets the user pick an LpNameEntity by keyword and hands it back to the calling screen. Each
 * change that leaves the keyword box non-empty stores the text in searchName and queries the deal
 * host with it as "context". A successful reply is shown through LpSearchAdapter only if its
 * keyword still equals the stored searchName. Tapping an entry hides the keyboard, returns the
 * entity with RESULT_OK and finishes, so callers must start this screen for a result. Cancel
 * finishes without setting a result, so the caller receives the default RESULT_CANCELED.
 */
package com.belrario.oa.contract.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.belrario.base.activity.BaseActivity;
import com.belrario.deal.library.base.api.DealUrl;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.oa.contract.adapter.LpSearchAdapter;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.SystemUtils;
import com.ralravik.basicentity.deal.LpNameEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchLpWithCityActivity extends BaseActivity implements View.OnClickListener {
    private TextView mCancel;
    private RelativeLayout mLlSearch;
    private EditText mKeywordView;
    private RecyclerView mListviewSearchLp;
    /**
     * Holds the latest keyword typed; onResponse compares each reply's keyword with it to discard
     * replies for older text.
     */
    String searchName;
    LpSearchAdapter searchAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_lp_with_city);
        initView();
    }

    /**
     * 初始化布局
     */
    private void initView() {
        mCancel = (TextView) findViewById(R.id.cancel);
        mLlSearch = (RelativeLayout) findViewById(R.id.ll_search);
        mKeywordView = (EditText) findViewById(R.id.keywordView);
        mListviewSearchLp = (RecyclerView) findViewById(R.id.listview_search_lp);
        mCancel.setVisibility(View.VISIBLE);
        mListviewSearchLp.setLayoutManager(new LinearLayoutManager(this));
        mListviewSearchLp.setHasFixedSize(true);
        mListviewSearchLp.setItemAnimator(new DefaultItemAnimator());
        searchAdapter = new LpSearchAdapter(this, new ArrayList<>(), null);
        searchAdapter.setOnItemClickListener(new LpSearchAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(LpNameEntity entity) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        SystemUtils.hideInput(SearchLpWithCityActivity.this);//收起输入法
                    }
                }, 0);
                // putExtra accepts the entity only because LpNameEntity is Parcelable or
                // Serializable; the caller reads it back under the key "LpNameEntity".
                Intent intent = new Intent();
                intent.putExtra("LpNameEntity", entity);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        mListviewSearchLp.setAdapter(searchAdapter);
        mKeywordView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    // The field is updated before the request is sent, so any reply still in
                    // flight for an earlier keyword fails the equality check in onResponse.
                    searchName = s.toString();
                    getLpListData(searchName);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mCancel.setOnClickListener(this);

    }

    /**
     * 获取楼盘列表
     */
    private void getLpListData(String searchName) {
        // Unlike the contract search, no loading dialog is shown and the params are passed as-is,
        // without JJSAesUtils.
        Map<String, Object> params = new HashMap<String, Object>();

        params.put("context", searchName);
        String REQUEST_URL = DealUrl.getDealHost(this) + "/jjscj/app/queryDicInfoByContext";
        NetworkTask.getInstance().OkHttpNoteApi(REQUEST_URL, params, new FastJsonCallback(this, REQUEST_URL, params) {
            @Override
            public void onResponse(HttpRes httpRes) {
                // The parameter searchName shadows the field. For example, after typing "ab" then
                // "abc", a late reply for "ab" is compared against the stored "abc" and ignored.
                if (httpRes.isSuccess() && searchName.equals(SearchLpWithCityActivity.this.searchName)) {
                    if (searchAdapter != null) {
                        // This reply's list is read from getData(), not getDatas().
                        List<LpNameEntity> list = JSON.parseArray(httpRes.getData(), LpNameEntity.class);
                        // The adapter receives the keyword together with the list.
                        searchAdapter.updateData(list, searchName);

                    }
                }
            }

            // A failed request leaves the list unchanged and shows no message.
            @Override
            public void _onError(String error) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // Each click is reported to DSAgent before it is dispatched by view id.
        DSAgent.onClickView(v);
        switch (v.getId()) {
            case R.id.cancel:
                finish();
                break;
        }
    }
}
