/*
 * Lets the user search contracts by keyword and open one of the results. Each change that leaves
 * the keyword box non-empty requests the first page of up to 20 contracts matching that keyword
 * for the current worker, and a successful reply that still matches the box refills the list
 * through ContractListAdapter. Tapping a row hides the keyboard, opens ContractScheduleActivity
 * with the contract's fields as extras, and closes this screen. The cancel view also closes it.
 */
package com.belrario.oa.contract.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.belrario.base.activity.BaseActivity;
import com.belrario.config.HostManage;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.oa.contract.adapter.ContractListAdapter;
import com.belrario.oa.contract.entity.ContractListEntity;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.JJSAesUtils;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.SystemUtils;
import com.belrario.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchContractActivity extends BaseActivity implements View.OnClickListener {
    private TextView mCancel;
    private RelativeLayout mLlSearch;
    private EditText mKeywordView;
    private RecyclerView mListviewSearchLp;
    /**
     * Created empty in initView; its rows come only from successful search replies.
     */
    ContractListAdapter searchAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_contract);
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
        searchAdapter = new ContractListAdapter(this, new ArrayList<>());
        searchAdapter.setOnItemClickListener(new ContractListAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(ContractListEntity entity) {
                // A zero delay still queues the keyboard hide on the main thread's message queue,
                // so it runs after this click handler returns rather than inline.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        SystemUtils.hideInput(SearchContractActivity.this);//收起输入法
                    }
                }, 0);
                Intent intent = new Intent(SearchContractActivity.this, ContractScheduleActivity.class);
                intent.putExtra("id",entity.getId());
                intent.putExtra("shortUrl", entity.getShortUrl());
                intent.putExtra("fhId", entity.getFhId());
                // Concatenating with "" turns status and rsType into String extras, for example 2
                // becomes "2", so the receiving screen must read them as strings.
                intent.putExtra("status", entity.getStatus() + "");
                intent.putExtra("rsType", entity.getRsType() + "");
                intent.putExtra("htbh",entity.getHtbh());

                startActivity(intent);
                // Finishing after startActivity takes the search screen off the back stack, so
                // Back from the schedule screen does not return here.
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
                // Clearing the box gives length 0 and sends no request, so the list keeps showing
                // the last results.
                if (s.length() > 0) {
                    String searchName = s.toString();
                    // One request goes out per text change: typing "abc" sends three, for "a",
                    // "ab" and "abc", and replies may arrive in any order.
                    getData(searchName);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mCancel.setOnClickListener(this);

    }

    /**
     * 通过输入框模糊搜索合同
     *
     * @param searchName 搜索关键字
     */
    private void getData(final String searchName) {
        // Both callbacks close this dialog, so it is dismissed on success, on server error and on
        // failure.
        showLoadDialog(this, "");
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
        // Only page 1 with a page size of 20 is requested; no later pages are loaded from this
        // screen.
        params.put("pageNo", "1");
        params.put("pageSize", "20");
        params.put("keyWords", searchName);


        String REQUEST_URL = HostManage.getBaseUrl(this) + "/jjrplus/entrustHt/selectByModel";
        // The request is sent with the map produced by JJSAesUtils.getMap, while FastJsonCallback
        // is given the plain params map.
        NetworkTask.getInstance().OkHttpNoteApi(REQUEST_URL, JJSAesUtils.getMap(params, "AES_KEY_PLACEHOLDER"), new FastJsonCallback(this, REQUEST_URL, params) {
            @Override
            public void _onError(String error) {
                ToastUtil.showSingletonToast(error);
                closeLoadDialog();
            }

            @Override
            public void onResponse(HttpRes httpRes) {
                // The dialog is closed before the keyword check, so it is dismissed even when the
                // reply is then dropped.
                closeLoadDialog();
                if (httpRes.isSuccess()) {
                    // Results for a keyword that no longer matches the box are dropped.
                    if (!searchName.equals(mKeywordView.getText().toString())) {
                        return;
                    }
                    // The rows are parsed from getDatas() as a JSON array of ContractListEntity.
                    List<ContractListEntity> list = JSON.parseArray(httpRes.getDatas(), ContractListEntity.class);
                    searchAdapter.updateData(list, true, true);
                } else {
                    // An unsuccessful reply shows a toast only when it carries a message;
                    // otherwise nothing changes on screen.
                    if (!TextUtils.isEmpty(httpRes.getErrorMsg())) {
                        ToastUtil.showSingletonToast(httpRes.getErrorMsg());
                    }
                }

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
