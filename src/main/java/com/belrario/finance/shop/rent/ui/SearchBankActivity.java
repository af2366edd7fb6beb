/*
 * Search screen for banks: each text change sends the field text to the bank query endpoint and
 * lists the matches, and picking a row returns that bank's name and code to the caller. onCreate
 * inflates the search layout, styles the status bar and runs initView, which sets the hint,
 * installs the adapter and wires cancel, row clicks and the text watcher. load posts the key and,
 * when the reply still matches the field's current text, passes the parsed ShopHtBank list and the
 * key to the adapter.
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
import com.belrario.finance.shop.rent.adapter.SearchBankAdapter;
import com.belrario.finance.shop.rent.bean.ShopHtBank;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.ToastUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchBankActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private TextView tvNoData;
    private RelativeLayout llSearch;
    private EditTextWithDelete keywordView;
    private TextView cancel;
    private SearchBankAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The same layout serves the other search screens here, so the bank-specific hint is set
        // in initView; it must be inflated before initView looks up its views.
        setContentView(R.layout.finance_activity_search_fen_hang);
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
        keywordView.setHint("请输入银行名称等关键字");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Built with a null list rather than an empty one, so the adapter is attached before any
        // data exists and is first filled by a successful load.
        adapter = new SearchBankAdapter(this, null);
        recyclerView.setAdapter(adapter);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records the click for statistics before closing; no result is set, so the caller
                // receives RESULT_CANCELED.
                DSAgent.onClickView(v);
                finish();
            }
        });
        adapter.setItemClickListener(new SearchBankAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent();
                // The bank's display text travels under "bankName" from getValue and its code
                // under "bankCode"; the caller must read these exact keys.
                intent.putExtra("bankName", adapter.getItem(position).getValue());
                intent.putExtra("bankCode", adapter.getItem(position).getCode());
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
                // Null or empty text is sent as "", so clearing the box still queries the server.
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
        // Path appended to the OA base URL, resolved for this context on each call.
        String url = HostManage.getOABaseUrl(this) + "/kp-api/electronic/search/queryBankBykey";
        NetworkTask.getInstance().OkHttpNoteApi(url, param, new FastJsonCallback(this, url, param) {
            @Override
            public void _onError(String msg) {
                // Network failure closes the loading dialog and toasts the message with a prefix,
                // leaving the list as it was.
                closeLoadDialog();
                ToastUtil.showSingletonToasts("接口异常：" + msg);

            }

            @Override
            public void onResponse(HttpRes response) {
                closeLoadDialog();
                // A reply is used only when its key equals the current text; for input "b" then
                // "bo", a late reply for "b" is discarded so it cannot replace the "bo" results.
                if (!key.equals(keywordView.getText().toString())) return;
                if (response.isSuccess()) {
                    List<ShopHtBank> list = JSON.parseArray(response.getData(), ShopHtBank.class);
                    adapter.setKeyWord(key);
                    adapter.addItems(list, true);
                } else {
                    ToastUtil.showSingletonToasts(response.getErrorMsg());
                }
            }
        });
    }
}
