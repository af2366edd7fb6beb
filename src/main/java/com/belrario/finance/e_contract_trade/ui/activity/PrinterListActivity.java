/*
 * Lists printers fetched from the finance host's findPrinter endpoint and returns the one the user
 * taps to the calling activity. A search header supplied through addTopView drives the list: each
 * text change, each pull-to-refresh and the first load in initData call the private loadData with
 * the current keyword. The response callback then updates the adapter, the tip text above the
 * list, the empty view and the recycler's load-more footer. The chosen PrinterEntity goes back as
 * the "data" extra with RESULT_OK.
 */
package com.belrario.finance.e_contract_trade.ui.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.basicui.activity.BaicListActivity;
import com.belrario.basicui.widget.EditTextWithDelete;
import com.belrario.basicui.widget.listrefresh.CustomRefreshLayout;
import com.belrario.constant.Config;
import com.belrario.entity.HttpRes;
import com.belrario.finance.R;
import com.belrario.finance.e_contract.EContractApi;
import com.belrario.finance.e_contract_trade.adapter.PrinterListAdapter;
import com.belrario.finance.e_contract_trade.entity.PrinterEntity;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PrinterListActivity extends BaicListActivity implements View.OnClickListener {

    private PrinterListAdapter mPrinterListAdapter;
    /**
     * Assigned only in addTopView; the refresh listener reads its text, so addTopView has to have
     * run before a pull-to-refresh.
     */
    private EditTextWithDelete mEditSearch;
    private TextView mSearchTips;

    @Override
    protected RecyclerView.Adapter<RecyclerView.ViewHolder> setAdapter() {
        if (mPrinterListAdapter == null) {
            // The field is assigned only here, and initData and the response callback use it
            // directly, so setAdapter has to have run before them; data arrives later through
            // updateData.
            mPrinterListAdapter = new PrinterListAdapter(this, new ArrayList<>());
        }
        return mPrinterListAdapter;
    }

    @Override
    protected void initData() {
        ImmersionBar.with(this).statusBarDarkFont(true, Config.IMMERSIONBAR).fitsSystemWindows(true).statusBarColor(R.color.finance_white).init();
        leftBtn.setOnClickListener(this);
        rightTextView.setVisibility(View.GONE);
        topTitle.setText("可用设备");
        customRefreshLayout.setEnabled(true);
        customRefreshLayout.setOnPullRefreshListener(new CustomRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // Refreshing keeps the current search: an empty box sends "", which loadData turns
                // into a request with no keyword.
                loadData(true, TextUtils.isEmpty(mEditSearch.getText().toString()) ? "" : mEditSearch.getText().toString());
            }

            @Override
            public void onPullDistance(int distance) {

            }

            @Override
            public void onPullEnable(boolean enable) {

            }
        });
        // First load with no keyword, which asks for the unfiltered list.
        loadData(true, "");
        mPrinterListAdapter.setOnItemClickListener(new PrinterListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                Intent intent = new Intent();
                // Returns the tapped PrinterEntity as the "data" extra; the cast selects the
                // Serializable overload of putExtra.
                intent.putExtra("data", (Serializable) mPrinterListAdapter.getList().get(position));
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }


    @Override
    protected void loadData() {

    }

    @Override
    public void onClick(View view) {
        DSAgent.onClickView(view);
        if (view.getId() == R.id.leftBtn) {
            finish();
        }
    }

    @Override
    public View addTopView() {
        View view = LayoutInflater.from(this).inflate(R.layout.finance_layout_printer_search, null);
        mEditSearch = view.findViewById(R.id.edit_search);
        mSearchTips =view.findViewById(R.id.search_tips);
        mEditSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke reloads from the server; an empty box goes back to the unfiltered
                // list instead of searching for an empty string.
                if (!TextUtils.isEmpty(s.toString())) {
                    //搜索
                    loadData(true, s.toString());
                } else {
                    loadData(true, "");

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        return view;
    }

    /**
     * 加载设备列表
     */
    private void loadData(boolean refresh, String keyWords) {

        Map<String, String> params = new HashMap<>();
        // The keyword is sent only when non-empty, so both "" and null ask for the full list.
        if (!TextUtils.isEmpty(keyWords)){
            params.put("keyword", keyWords);
        }
        String url = EContractApi.getfinanceHost(this) + "/jjsht/app/findPrinter";
        // Every call, whether from a keystroke, a refresh or the first load, uses this same url,
        // and cancelTag is called with it before the new request is sent.
        NetworkTask.getInstance().cancelTag(url);
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {

            @Override
            public void _onError(String message) {
                ToastUtil.showSingletonToast(message);
                if (null != customRefreshLayout) {
                    customRefreshLayout.setRefreshing(false);
                }
                // On a network error the list shows the empty view, the tip line is hidden and the
                // load-more footer is hidden and switched off.
                recyclerView.setNoLoadMoreHideView(true);
                recyclerView.setHasLoadMore(false);
                mSearchTips.setVisibility(View.GONE);
                showNoData("没有查询到结果");
            }

            @Override
            public void onResponse(HttpRes res) {
                try {
                    // Before the result is examined the tip line is shown and the refresh spinner
                    // and empty view are cleared; the failure branches below hide the tip again.
                    mSearchTips.setVisibility(View.VISIBLE);
                    noDataFLayout.setVisibility(View.GONE);
                    customRefreshLayout.setEnabled(true);
                    customRefreshLayout.setRefreshing(false);
                    recyclerView.setHasLoadMore(true);
                    closeNoData();
                    // With no keyword the tip invites a direct choice; otherwise it heads the
                    // search results.
                    if(TextUtils.isEmpty(keyWords)){
                        mSearchTips.setText("您可以直接选择");
                    } else {
                        mSearchTips.setText("搜索结果：");
                    }
                    if(res.isSuccess()){
                        List<PrinterEntity> items = JSON.parseArray(res.getData(),PrinterEntity.class);
                        if (null !=items){
                            // A null parse result leaves the adapter's current list in place; an
                            // empty list is passed on and then leads to the empty view below.
                            mPrinterListAdapter.updateData(items, TextUtils.isEmpty(keyWords) ? "" : keyWords);
                        }
                        if (null!=items&&items.size()>0){
                            // Fewer than 10 items means nothing more to load: for example 7 items
                            // gives a blank "no more" footer and disables load-more, while 10 or
                            // more keeps load-more on.
                            if (null!=items&& items.size()< 10){
                                recyclerView.setNoMoreText(" ");
                                recyclerView.setNoLoadMoreHideView(false);
                                recyclerView.setHasLoadMore(false);
                            }else {
                                recyclerView.setHasLoadMore(true);
                            }
                        }else {
                            recyclerView.setNoLoadMoreHideView(true);
                            mSearchTips.setVisibility(View.GONE);
                            showNoData("没有查询到结果");
                            recyclerView.setNoMoreText(" ");
                            recyclerView.setHasLoadMore(false);
                        }
                    } else {
                        // A failed reply shows the empty view and the server's error message as a
                        // toast.
                        recyclerView.setNoLoadMoreHideView(true);
                        mSearchTips.setVisibility(View.GONE);
                        showNoData("没有查询到结果");
                        recyclerView.setHasLoadMore(false);
                        ToastUtil.showSingletonToast(res.getErrorMsg());
                    }
                }catch (Exception e){
                    // Any exception while handling the response, such as a parse failure, falls
                    // back to the empty view with load-more off.
                    recyclerView.setHasLoadMore(false);
                    mSearchTips.setVisibility(View.GONE);
                    showNoData("没有查询到结果");
                }

            }
        });
    }
}
