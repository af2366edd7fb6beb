/*
 * Lists the operation log entries of one contract. The contract id and a type come from the
 * launching Intent and are read again on every onResume, which then fetches the log list over the
 * network; pull-to-refresh calls the same fetch. The response data is parsed as a JSON array of
 * ContractLogs and handed, together with the type, to ContractLogsAdapter, which fills the
 * ListView. Because onNewIntent replaces the stored Intent, a new launch carrying a different htId
 * is picked up at the next onResume.
 */
package com.belrario.finance.e_contract.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BaseActivity;
import com.belrario.constant.Config;
import com.belrario.entity.HttpRes;
import com.belrario.finance.R;
import com.belrario.finance.e_contract.EContractApi;
import com.belrario.finance.e_contract.adapter.ContractLogsAdapter;
import com.belrario.finance.e_contract.entity.ContractLogs;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContractLogsActivity extends BaseActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
    private ImageView mLeftBtn;// 返回按键
    private TextView mTopTitle;
    private TextView mRightTextView;
    private LinearLayout mBottomLayout;
    private TextView mTvShareYz, mTvShareKh;
    private TextView mTvTitle, mTvStatus,mTvCkqd;
    private SwipeRefreshLayout mSwipeRefreshWidget;
    private ListView mScheduleList;
    /**
     * Contract id, sent as the htId request parameter. If it is empty or null, the fetch stops
     * before any request is made.
     */
    private String htId;
    private LinearLayout mShareLayout;
    private TextView mTvReinitiating;
    ContractLogsAdapter mAdapter;
    /**
     * Initial empty list given to the adapter. Each successful response replaces this reference
     * with a newly parsed list rather than filling this one.
     */
    private List<ContractLogs> mList = new ArrayList<>();
    /**
     * Read from the Intent with a default of 0. The value 3 switches the request to the
     * queryImHtLog endpoint, and the value is also passed on to the adapter.
     */
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finance_activity_contract_logs);
        initView();
        ImmersionBar.with(this).statusBarDarkFont(true, Config.IMMERSIONBAR).fitsSystemWindows(true).statusBarColor(R.color.finance_white).init();
    }

    private void initView() {
        mLeftBtn = (ImageView) findViewById(R.id.leftBtn);
        mTopTitle = (TextView) findViewById(R.id.topTitle);
        mRightTextView = (TextView) findViewById(R.id.rightTextView);
        mBottomLayout = (LinearLayout) findViewById(R.id.bottom_layout);
        mTvShareYz = (TextView) findViewById(R.id.tv_share_yz);
        mTvShareKh = (TextView) findViewById(R.id.tv_share_kh);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvStatus = (TextView) findViewById(R.id.tv_status);
        mTvCkqd = (TextView) findViewById(R.id.tv_ckqd);
        mSwipeRefreshWidget = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_widget);
        mScheduleList = (ListView) findViewById(R.id.schedule_list);
        mShareLayout = (LinearLayout) findViewById(R.id.share_layout);
        mTvReinitiating = (TextView) findViewById(R.id.tv_reinitiating);
        mSwipeRefreshWidget.setOnRefreshListener(this);
        mTopTitle.setText("操作记录");
        mRightTextView.setVisibility(View.GONE);
        mRightTextView.setText("查看合同");
        mLeftBtn.setOnClickListener(this);
        mRightTextView.setOnClickListener(this);
        mTvShareYz.setOnClickListener(this);
        mTvShareKh.setOnClickListener(this);
        mTvCkqd.setOnClickListener(this);
        mTvReinitiating.setOnClickListener(this);
        mAdapter = new ContractLogsAdapter(this, mList);
        mScheduleList.setAdapter(mAdapter);
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without setIntent, getIntent in initData would keep returning the first Intent, and the
        // old htId and type would be reused.
        setIntent(intent);
    }

    private void initData() {
        Intent intent = getIntent();
        htId = intent.getStringExtra("htId");
        type = intent.getIntExtra("type", 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // initData runs before getLogList so the request uses the current extras, including after
        // onNewIntent. As a result, the list reloads each time the screen comes back to the
        // foreground.
        initData();
        getLogList();

    }

    private void getLogList() {
        // With no id, a toast is shown and the refresh spinner is stopped, since onRefresh may
        // have started it; the loading dialog is never opened.
        if (TextUtils.isEmpty(htId)) {
            ToastUtil.showSingletonToast("合同ID为空");
            mSwipeRefreshWidget.setRefreshing(false);
            return;
        }
        showLoadDialog(this, "");
        Map<String, String> params = new HashMap<>();
        params.put("htId", htId);
        String url = EContractApi.getfinanceHost(this) + "/jjsht/app/htLogs";
        // Example: type 3 fetches from /jjsht/app/queryImHtLog on the finance host, while any
        // other type, including the default 0, fetches from /jjsht/app/htLogs. Both requests send
        // the same htId parameter.
        if(type==3){
            url = EContractApi.getfinanceHost(this) + "/jjsht/app/queryImHtLog";
        }
        // Both callbacks close the loading dialog and stop the swipe spinner, so the screen does
        // not stay busy whether the call fails or succeeds.
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this,url,params) {
            @Override
            public void _onError(String errorMsg) {
                ToastUtil.showSingletonToast(errorMsg);
                closeLoadDialog();
                // The spinner call is wrapped in try/catch, so any exception here is printed
                // instead of being thrown out of the callback.
                try {
                    mSwipeRefreshWidget.setRefreshing(false);//隐藏下拉刷新控件
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onResponse(HttpRes httpRes) {
                closeLoadDialog();
                if (httpRes.isSuccess()) {
                    mList = JSON.parseArray(httpRes.getData(), ContractLogs.class);
                    mAdapter.setList(mList,type);
                } else {
                    // A failed response shows its error message only when that message is
                    // non-empty. The adapter keeps the list it showed before.
                    if(!TextUtils.isEmpty(httpRes.getErrorMsg())){
                        ToastUtil.showSingletonToast(httpRes.getErrorMsg());
                    }
                }
                try {
                    mSwipeRefreshWidget.setRefreshing(false);//隐藏下拉刷新控件
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }


    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        if (v.getId() == R.id.leftBtn) {
            finish();
        }
    }

    /**
     * Swipe-down calls getLogList with the htId and type already stored; the Intent is not read
     * again.
     */
    @Override
    public void onRefresh() {
        getLogList();
    }
}
