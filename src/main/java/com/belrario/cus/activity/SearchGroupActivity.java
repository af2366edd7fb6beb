/*
 * Searches customer groups as the user types and lists the matches. Each change in the keyword box
 * does one of two things: blank text only shows the empty hint, and any other text sends a request
 * with the keyword and worker id. The reply handler drops any reply whose keyword no longer
 * matches the box, then fills the adapter and shows or hides the no-data overlay. Tapping a row
 * opens group detail for that row's crowdId, read from the list field that the last accepted reply
 * replaced. Cancel hides the keyboard and closes the screen.
 */
package com.belrario.cus.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BaseActivity;
import com.belrario.basicui.widget.EditTextWithDelete;
import com.belrario.constant.Config;
import com.belrario.cus.R;
import com.belrario.cus.adpater.GroupListAdapter;
import com.belrario.cus.bean.MyGroupListBean;
import com.belrario.cus.contans.CusApiUrl;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.RequestHeaderUtils;
import com.belrario.utils.SystemUtils;
import com.belrario.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 搜索客户群
 */

public class SearchGroupActivity extends BaseActivity {

    private LinearLayoutManager layoutManager;
    private GroupListAdapter mApdater;
    private EditTextWithDelete keywordView;
    private FrameLayout noDataFLayout;
    private RecyclerView recyclerView;
    /**
     * Holds the rows from the last accepted reply. The row click reads crowdId from it by
     * position, so it must hold the same rows, in the same order, as the adapter.
     */
    private List<MyGroupListBean> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cus_activity_seach_group);
        ImmersionBar.with(this)
                .statusBarDarkFont(true, Config.IMMERSIONBAR)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .init();
        initView();
    }

    /**
     * Runs once from onCreate after setContentView, since every findViewById here needs the
     * layout. It binds the views, attaches the adapter and wires the cancel button and the keyword
     * watcher.
     */
    private void initView() {
        recyclerView = findViewById(R.id.custom_list);
        keywordView = findViewById(R.id.keywordView);
        noDataFLayout = findViewById(R.id.no_data_fLayout);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // Content changes do not resize the RecyclerView itself, so updates skip a full relayout
        // of the parent.
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(setAdapter());

        findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                SystemUtils.hideKeyBoard(SearchGroupActivity.this);
                finish();
            }
        });

        //搜索关键字改变
        keywordView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Clearing the box sends no request. Only the no-data overlay is shown; the
                // adapter keeps its rows.
                if (TextUtils.isEmpty(editable.toString())) {
                    showNoData("暂无搜索记录");
                }else {
                    loadListData(editable.toString());
                }
            }
        });
    }

    /**
     * Creates the adapter on the first call with no initial data and wires row taps, then returns
     * the same instance on later calls. The reply handler fills it through addItems.
     */
    private RecyclerView.Adapter setAdapter() {
        if (mApdater == null) {
            mApdater = new GroupListAdapter(this, null);
            mApdater.setOnViewClickListener(new GroupListAdapter.OnViewClickListener() {
                @Override
                public void onViewClick(int position) {
                    Intent intent = new Intent(SearchGroupActivity.this,GroupDetailActivity.class);
                    // The position indexes the list field, not the adapter, so a tap only opens
                    // the right group while both hold the same rows.
                    intent.putExtra("crowdId", list.get(position).getCrowdId());
                    startActivity(intent);
                }
            });
        }
        return mApdater;
    }

    /**
     * 网络获取客户群数据
     */
    private void loadListData(final String keyword) {
        // Each keystroke starts a new request, and earlier ones are not cancelled, so both
        // callbacks compare their keyword with the box before touching the screen.
        Map<String, String> params = new HashMap<>();
        params.put("keyword", "" + keyword);
        params.put("workerId", RequestHeaderUtils.getWorkerId(this));
        String url = CusApiUrl.getHost(this) + "/kyapi/clientCrowd/getClientCrowdSumList";
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {
            @Override
            public void onResponse(HttpRes res) {
                // Drops stale replies. If the user types "ab" then "abc", the reply for "ab"
                // carries keyword "ab" while the box reads "abc", so it is ignored and only the
                // "abc" reply updates the screen.
                if (!keyword.equals(keywordView.getText().toString())) {
                    return;
                }
                if (res.isSuccess()) {
                    // The parsed list replaces the field and goes to the adapter. The null or
                    // empty check below then chooses between the hint and the list.
                    list = JSON.parseArray(res.getData(), MyGroupListBean.class);
                    mApdater.addItems(list, true);
                    if (list == null || list.size() == 0) {
                        showNoData("暂无搜索记录");
                    }else {
                        closeNoData();
                    }
                }else {
                    // Falls back to a generic toast text when the server sends no error message.
                    ToastUtil.showSingletonToasts(TextUtils.isEmpty(res.getErrorInfo()) ? "请求失败" : res.getErrorInfo());
                    showNoData("暂无搜索记录");
                }
            }

            @Override
            public void _onError(String tag) {
                if (!keyword.equals(keywordView.getText().toString())) {
                    return;
                }
                ToastUtil.showSingletonToasts(SearchGroupActivity.this, tag);
                showNoData("暂无搜索记录");
            }
        });
    }

    /**
     * 无数据时调用
     */
    protected void showNoData(String hint) {
        // Inflates a fresh hint view on each call and replaces the overlay's children, so repeated
        // calls leave only one hint attached. An empty hint falls back to the default text.
        View noData = LayoutInflater.from(this).inflate(R.layout.view_no_data, null);
        TextView info = noData.findViewById(R.id.nodatatips);
        info.setText(TextUtils.isEmpty(hint) ? "暂无搜索记录" : hint);
        noDataFLayout.removeAllViews();
        noDataFLayout.addView(noData);
        noDataFLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 有数据时调用
     */
    protected void closeNoData() {
        // Only hides the overlay; the list content is set separately by the reply handler.
        noDataFLayout.setVisibility(View.GONE);
    }
}
