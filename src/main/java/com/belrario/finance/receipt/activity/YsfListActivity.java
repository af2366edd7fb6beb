/*
 * Shows a searchable list of NewHouse records fetched from the receipt API and hands the one the
 * user taps back to the calling activity. onCreate builds the views and at once requests with an
 * empty keyword. After that, every edit of the search field sends a new request through getData,
 * and each response refills the adapter. A counter shared by getData and its callbacks lets only
 * the newest request's response touch the list. A row tap puts the matching NewHouse into the
 * result Intent under "ysfInfo" with result code 1 and finishes.
 */
package com.belrario.finance.receipt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BaseActivity;
import com.belrario.constant.Config;
import com.belrario.entity.HttpRes;
import com.belrario.finance.R;
import com.belrario.finance.receipt.adapter.SeachYsfAdapter;
import com.belrario.finance.receipt.api.ReceiptUrl;
import com.belrario.finance.receipt.entity.NewHouse;
import com.belrario.finance.receipt.utils.RequestUtil;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.callback.JJSOAFastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.ToastUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 房源页面
 */

public class YsfListActivity extends BaseActivity implements View.OnClickListener {


    private ImageView back;
    private EditText seach;
    private TextView submint;
    private RecyclerView recyclerView;
    private SeachYsfAdapter adapter;
    /**
     * Rows from the newest accepted response; the item click indexes into it by adapter position,
     * so it must match what the adapter shows. It stays null until the first response arrives.
     */
    private List<NewHouse> newHouseList;
    /**
     * Incremented once per request and compared in onResponse, so late answers to older keywords
     * are dropped.
     */
    private int requestSeq;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finance_activity_receipt_ysf_list);
        ImmersionBar.with(this).statusBarDarkFont(true, Config.IMMERSIONBAR).fitsSystemWindows(true).statusBarColor(R.color.white).init();
        initView();
        getData("");

    }

    private void initView() {
        back = (ImageView) findViewById(R.id.back);
        seach = (EditText) findViewById(R.id.seach);
        back.setOnClickListener(this);
        submint = (TextView) findViewById(R.id.submint);
        submint.setOnClickListener(this);


        recyclerView = (RecyclerView) findViewById(R.id.recycler);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this) {
            @Override
            protected int getExtraLayoutSpace(RecyclerView.State state) {
                // Lays out an extra 300 pixels beyond the visible area, so rows just off screen
                // are ready before they scroll in.
                return 300;
            }
        };

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new SeachYsfAdapter(this);
        recyclerView.setAdapter(adapter);
        adapter.setIsEndPage(true);
        adapter.setItemClickListener(new MyGzdhOnItemClickListener());
        seach.addTextChangedListener(new SeachLpLietener());

    }

    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        // Both buttons leave without setting a result here; only a row tap returns a selection.
        if (v.getId() == R.id.back || v.getId() == R.id.submint) {
            onBackPressed();
        }
    }


    private void getData(String s) {
        // Example: typing "a" then "ab" sends requests 1 and 2; if response 1 arrives after
        // response 2, seq 1 differs from requestSeq 2 and it is ignored.
        final int seq = ++requestSeq;
        Map<String, String> requestMsgBody = new HashMap<>();
        Map<String, String> keyWordsBody = new HashMap<>();
        keyWordsBody.put("keyWords", s);
        requestMsgBody.put("msgBody", JSON.toJSONString(keyWordsBody));
        String url = ReceiptUrl.getApiUrl(this);
        NetworkTask.getInstance().OkHttpJJSOAApi(url, "40012", "70003", "3", requestMsgBody,new JJSOAFastJsonCallback(this, url, requestMsgBody) {

            @Override
            public void _onError(Throwable e) {
                // Errors are not checked against requestSeq, so a failure of an outdated request
                // still shows a toast.
                ToastUtil.showSingletonToast(e.toString());
                closeLoadDialog();
            }

            @Override
            public void onResponse(HttpRes response) {
                if (seq != requestSeq) {
                    return;
                }
                newHouseList = RequestUtil.strArrayJson(response.getData(), NewHouse.class);
                // Each accepted response passes its whole result with the true flag; nothing is
                // paged on this screen.
                adapter.addItems(newHouseList, true);
            }
        });
    }

    class MyGzdhOnItemClickListener implements SeachYsfAdapter.SeachHouseOnItemClickListener {
        @Override
        public void onItemClick(View view, int position) {
            // The position comes from the adapter and indexes the list kept from the last accepted
            // response.
            NewHouse newHouse = newHouseList.get(position);
            Intent intent = new Intent();
            intent.putExtra("ysfInfo", newHouse);
            setResult(1, intent);
            finish();
        }
    }

    class SeachLpLietener implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Reads the field itself, which holds the same text as s, so each keystroke issues one
            // request.
            String keyWoryds = seach.getText().toString();
            getData(keyWoryds);
        }
    }


}
