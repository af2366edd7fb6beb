/*
 * Lets the user search agent persons on the server by keyword and hands the chosen one back to the
 * calling screen. onCreate inflates the layout, styles the status bar and calls initView, which
 * binds views, installs an empty adapter and attaches the listeners. Each text change calls load
 * with the current text, and load posts it as the key parameter; the response is applied only if
 * the field still holds that same key. Tapping a row puts the person's name, number and phone into
 * a result Intent with RESULT_OK and closes the screen.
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
import com.belrario.finance.shop.rent.adapter.SearchAgentPersonAdapter;
import com.belrario.finance.shop.rent.bean.AgentPerson;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchAgentPersonActivity extends BaseActivity {
    private RecyclerView recyclerView;
    private TextView tvNoData;
    private RelativeLayout llSearch;
    private EditTextWithDelete keywordView;
    private TextView cancel;
    private SearchAgentPersonAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, whose findViewById calls need the inflated
        // views.
        setContentView(R.layout.finance_activity_search_fen_hang);
        // ADJUST_RESIZE with keyboardEnable lets the window shrink above the soft keyboard so the
        // result list stays visible.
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
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Starts with an empty list, and nothing is requested until the text first changes, so the
        // screen opens blank.
        adapter = new SearchAgentPersonAdapter(this, new ArrayList<AgentPerson>());
        recyclerView.setAdapter(adapter);
        // Finishing without setResult leaves the caller with RESULT_CANCELED and no data.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                finish();
            }
        });
        adapter.setItemClickListener(new SearchAgentPersonAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent();
                intent.putExtra("tenantryAgentPersonName", adapter.getItem(position).getEmpName());
                intent.putExtra("tenantryAgentPersonNumber", adapter.getItem(position).getEmpNumber());
                // Falls back to the company phone when the personal phone is null or empty; for
                // example, phone "" and comPhone "123" returns "123".
                intent.putExtra("tenantryAgentPersonPhone", TextUtils.isEmpty(adapter.getItem(position).getPhone()) ? adapter.getItem(position).getComPhone() : adapter.getItem(position).getPhone());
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
                // Clearing the field still sends a request, with key "" rather than being skipped.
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
        String url = HostManage.getOABaseUrl(this) + "/kp-api/electronic/search/queryAgentPerson";
        NetworkTask.getInstance().OkHttpNoteApi(url, param, new FastJsonCallback(this, url, param) {
            @Override
            public void _onError(String msg) {
                closeLoadDialog();
                ToastUtil.showSingletonToasts("接口异常：" + msg);

            }

            @Override
            public void onResponse(HttpRes response) {
                closeLoadDialog();
                // Drops replies to outdated keys: typing "a" then "ab" sends two requests, and if
                // the "a" reply lands last the field reads "ab", so it is ignored and the "ab"
                // results stay. The dialog is closed before this check either way.
                if (!key.equals(keywordView.getText().toString())) return;
                if (response.isSuccess()) {
                    List<AgentPerson> list = JSON.parseArray(response.getData(), AgentPerson.class);
                    adapter.setKeyWord(key);
                    adapter.addItems(list, true);
                } else {
                    // On a failed response the list keeps its previous items and only the server's
                    // message is shown.
                    ToastUtil.showSingletonToasts(response.getErrorMsg());
                }
            }
        });
    }
}
