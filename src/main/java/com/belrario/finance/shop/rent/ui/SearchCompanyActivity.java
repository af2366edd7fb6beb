/*
 * Keyword search over companies returned by the server; the chosen company's id, name, licence
 * number and address go back to the caller as extras with RESULT_OK. onCreate sets the search
 * layout and status bar style, then initView binds views, sets a company hint, attaches an empty
 * adapter and registers the cancel, row-click and text listeners. Every text change triggers load,
 * which posts the text as key and applies the reply only if the field still contains that key,
 * handing the adapter both the key and the parsed SinnCompany list.
 */
package com.belrario.finance.shop.rent.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BaseActivity;
import com.belrario.basicui.widget.EditTextWithDelete;
import com.belrario.config.HostManage;
import com.belrario.constant.Config;
import com.belrario.entity.HttpRes;
import com.belrario.finance.R;
import com.belrario.finance.shop.rent.adapter.SearchCompanyAdapter;
import com.belrario.finance.shop.rent.bean.SinnCompany;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchCompanyActivity extends BaseActivity {
    private RecyclerView recyclerView;
    private TextView tvNoData;
    private RelativeLayout llSearch;
    private EditTextWithDelete keywordView;
    private TextView cancel;
    private SearchCompanyAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finance_activity_search_fen_hang);
        // Dark status bar icons on a white bar, and the window resizes for the keyboard so rows
        // are not hidden behind it.
        ImmersionBar.with(this).
                statusBarDarkFont(true, Config.IMMERSIONBAR)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.finance_white)
                .keyboardEnable(true)
                .keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                .init();
        initView();
    }

    private void initView() {
        cancel = findViewById(R.id.cancel);
        llSearch = findViewById(R.id.ll_search);
        keywordView = findViewById(R.id.keywordView);
        recyclerView = findViewById(R.id.recyclerView);
        tvNoData = findViewById(R.id.tv_no_data);
        keywordView.setHint("请输入公司名称等关键字");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // An empty list means nothing is shown until the user types, since no request is sent on
        // start.
        adapter = new SearchCompanyAdapter(this, new ArrayList<SinnCompany>());
        recyclerView.setAdapter(adapter);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                finish();
            }
        });
        adapter.setItemClickListener(new SearchCompanyAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent();
                // Each getItem(position) call reads the same row; the four keys below are what the
                // caller reads back from the result Intent.
                intent.putExtra("tenantryCompId", adapter.getItem(position).getCompanyId());
                intent.putExtra("tenantryCompName", adapter.getItem(position).getCompany());
                // The getLicenseNumber value is stored under the key tenantryCompBusinessNo.
                intent.putExtra("tenantryCompBusinessNo", adapter.getItem(position).getLicenseNumber());
                intent.putExtra("tenantryCompAddr", adapter.getItem(position).getCompanyAddress());
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });

        keywordView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty or null text is still queried, as key "".
                if (TextUtils.isEmpty(s)) {
                    load("");
                } else {
                    load(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void load(final String key) {
        Map<String, String> param = new HashMap<>(1);
        param.put("key", key);
        // Endpoint under the OA base URL, looked up again on every load.
        String url = HostManage.getOABaseUrl(this) + "/kp-api/electronic/search/querySinnCompamyByKey";
        NetworkTask.getInstance().OkHttpNoteApi(url, param, new FastJsonCallback(this, url, param) {
            @Override
            public void _onError(String msg) {
                closeLoadDialog();
                ToastUtil.showSingletonToasts("接口异常：" + msg);
            }

            @Override
            public void onResponse(HttpRes response) {
                closeLoadDialog();
                // Guards against out-of-order replies: if requests for "s" and "sh" are both in
                // flight and the "s" reply arrives after the text became "sh", it fails this check
                // and is dropped. closeLoadDialog has already run, so the dialog closes
                // regardless.
                if (!key.equals(keywordView.getText().toString())) return;
                if (response.isSuccess()) {
                    List<SinnCompany> list = JSON.parseArray(response.getData(), SinnCompany.class);
                    adapter.setKeyWord(key);
                    adapter.addItems(list, true);
                } else {
                    // Server-reported failure: toast the server's error text and leave the current
                    // rows untouched.
                    ToastUtil.showSingletonToasts(response.getErrorMsg());
                }
            }
        });
    }
}
