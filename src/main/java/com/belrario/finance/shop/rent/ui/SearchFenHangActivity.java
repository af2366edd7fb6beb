/*
 * Branch search screen: typed text is sent to the server as a key, matching branches are listed,
 * and tapping one returns four of its fields to the caller with RESULT_OK. onCreate inflates the
 * layout, styles the status bar and calls initView, which binds views, installs an adapter with a
 * null list, wires cancel and row clicks, sets the hint and then attaches the text watcher. load
 * posts each key and only applies a reply whose key still matches the field, passing the parsed
 * FenHangEntity list and the key to the adapter.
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
import com.belrario.finance.shop.rent.adapter.SearchFenHangAdapter;
import com.belrario.finance.shop.rent.bean.FenHangEntity;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.ToastUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchFenHangActivity extends BaseActivity {
    private RecyclerView recyclerView;
    private TextView tvNoData;
    private RelativeLayout llSearch;
    private EditTextWithDelete keywordView;
    private TextView cancel;
    private SearchFenHangAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Layout first, because initView's lookups need the content view in place.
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
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Null initial list; rows appear only after the first successful load, which needs a text
        // change.
        adapter = new SearchFenHangAdapter(this, null);
        recyclerView.setAdapter(adapter);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // No setResult here, so the caller's result is RESULT_CANCELED.
                finish();
            }
        });
        adapter.setItemClickListener(new SearchFenHangAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent();
                intent.putExtra("oldShopId", adapter.getItem(position).getOldShopId());
                // getDeptName goes out under "jgName", so the result key and the getter name
                // differ; the caller must use "jgName".
                intent.putExtra("jgName", adapter.getItem(position).getDeptName());
                intent.putExtra("company", adapter.getItem(position).getCompany());
                intent.putExtra("companyId", adapter.getItem(position).getCompanyId());
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
        // Set before the watcher is attached; setHint changes no text, so it triggers no load
        // either way.
        keywordView.setHint("请输入分行名称等关键字");

        keywordView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // TextUtils.isEmpty covers null and length 0, both mapped to key "".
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
        // Path of the branch query, joined to the OA base URL for this context.
        String url = HostManage.getOABaseUrl(this) + "/kp-api/electronic/search/querySignJgByKey";
        NetworkTask.getInstance().OkHttpNoteApi(url, param, new FastJsonCallback(this, url, param) {
            @Override
            public void _onError(String msg) {
                // Transport-level error: close the loading dialog and show a toast with the
                // message.
                closeLoadDialog();
                ToastUtil.showSingletonToasts("接口异常：" + msg);

            }

            @Override
            public void onResponse(HttpRes response) {
                closeLoadDialog();
                // Only the reply for the text currently in the field is shown; with "n" then "nj"
                // typed, a late "n" reply is ignored so the "nj" rows survive.
                if (!key.equals(keywordView.getText().toString())) return;
                if (response.isSuccess()) {
                    List<FenHangEntity> list = JSON.parseArray(response.getData(), FenHangEntity.class);
                    adapter.setKeyWord(key);
                    adapter.addItems(list, true);
                } else {
                    // A failure reported by the server leaves the old rows and shows its error
                    // message.
                    ToastUtil.showSingletonToasts(response.getErrorMsg());
                }
            }
        });
    }
}
