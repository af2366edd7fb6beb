/*
 * Searches the sign-up entries of one training session by department or by employee name. A
 * spinner sets searchType, and the keyboard's search action sends the typed text in the request
 * field that searchType selects, with the other field empty. The same request runs once on
 * creation with empty text, which lists all entries. Each result replaces mList in place and
 * refreshes the shared adapter, and the header row is hidden when nothing matches. The soft
 * keyboard is hidden when the list scrolls, when an unhandled touch reaches the activity, and when
 * a search is submitted.
 */
package com.belrario.onlineseatselection.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.belrario.base.activity.BaseActivity;
import com.belrario.constant.ServiceCode;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.callback.JJSOAFastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.onlineseatselection.R;
import com.belrario.onlineseatselection.adapter.RegistrationDetailsAdapter;
import com.belrario.onlineseatselection.bean.RegDetailsBean;
import com.belrario.onlineseatselection.constant.Constant;
import com.belrario.onlineseatselection.http.NetworkTaskMap;
import com.belrario.utils.NetworkUtil;
import com.belrario.utils.RequestUtil;
import com.belrario.utils.SystemUtils;
import com.belrario.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description:搜索报名信息
 */
public class SearchRegistrationActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The index is what matters: spinner position 0 fills deptName and position 1 fills workerName
     * in getRegistrationDetails, so reordering this array changes which field is searched.
     */
    private static final String[]                 menuCondition = {"部门", "员工"};
    private              TextView                 tv_cancel;
    private              EditText                 et_search;
    private              LinearLayout             ll_title;
    private              ListView                 listView;
    private              BaseAdapter              adapter;
    private              ArrayAdapter<String>     spinnerAdapter;
    private              Spinner                  spinner;
    private              List<RegDetailsBean>     mList         = new ArrayList<>();
    private              Context                  mContext;
    /**
     * Defaults to 0, the department search, until the spinner reports a selection.
     */
    private              int                      searchType;//搜索条件
    private String trainId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_baoming);
        mContext = SearchRegistrationActivity.this;
        findViewById();
        initView();
        // Must come before initData, since the initial request puts trainId into its parameters.
        getIntentData();
        initData();
    }

    public void getIntentData() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            trainId = getIntent().getStringExtra("trainId");
        }
    }

    private void findViewById() {
        listView = (ListView) findViewById(R.id.listview);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        et_search = (EditText) findViewById(R.id.et_search);
        spinner = (Spinner) findViewById(R.id.menu_condition);
        ll_title = (LinearLayout) findViewById(R.id.ll_title);
    }

    private void initView() {
        tv_cancel.setOnClickListener(this);
        spinnerAdapter = new ArrayAdapter<String>(SearchRegistrationActivity.this, android.R.layout.simple_spinner_item, menuCondition);
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(spinnerAdapter);
        spinner.setOnItemSelectedListener(new SpinnerSelectedListener());
        et_search.setOnEditorActionListener(new MyOnEditorActionListener());

        // Any change in scroll state, including the start of a drag, hides the keyboard so it does
        // not cover the results.
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                SystemUtils.closeKeybord(et_search, SearchRegistrationActivity.this);
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }

    /**
     * 监听触摸空白区域关闭软键盘
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The activity only receives touches that no view consumed, in practice taps on blank
        // areas; the keyboard is hidden and the event still goes to the default handling.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(et_search.getWindowToken(), 0);
        return super.onTouchEvent(event);
    }

    private void initData() {
        // With empty text both name filters are sent as "" whatever searchType is, so the first
        // load lists every entry for the session.
        getRegistrationDetails("");
    }

    @Override
    public void finish() {
        // Every finish call, including the cancel text, plays the finish animation, matching the
        // start animation used when this screen is opened.
        super.finish();
        overridePendingTransition(R.anim.activity_finish_enter, R.anim.activity_finish_exit);
    }

    public void setAdapter() {
        if (adapter == null) {
            adapter = new RegistrationDetailsAdapter(mContext, mList);
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 根据部门或员工名搜索报名详情接口
     */
    private void getRegistrationDetails(String search) {
        if (!NetworkUtil.isNetAvailable(mContext)) {
            ToastUtil.showSingletonToast(getApplicationContext(), getString(R.string.the_current_network));
            return;
        }
        showLoadDialog(mContext, getString(R.string.str_load_prompt));
        HashMap<String, Object> paramMap = new HashMap<>();
        paramMap.put("tiId", trainId);
        // The two checks are independent and exactly one matches for the two spinner positions.
        // For example, searchType 1 with text "abc" sends deptName "" and workerName "abc".
        if (searchType == 0) {
            paramMap.put("deptName", search);
            paramMap.put("workerName", "");
        }
        if (searchType == 1) {
            paramMap.put("deptName", "");
            paramMap.put("workerName", search);
        }
        String url = Constant.getHostV2(mContext) + "/aicp/mainremote";
        Map map = NetworkTaskMap.getMap("50070", paramMap);
        NetworkTask.getInstance().OkHttpJJSOAApi(url, ServiceCode.SSK.getValue(), "50070", "4", map, new JJSOAFastJsonCallback(mContext, url, map) {
            @Override
            public void onResponse(HttpRes resultJson) {
                closeLoadDialog();
                if (resultJson.isSuccess()) {
                    // Results replace the previous rows, so an empty match clears the list instead
                    // of leaving stale entries.
                    mList.clear();
                    mList.addAll(RequestUtil.secondlevelDateArrayJson(resultJson.getData(), RegDetailsBean.class));
                    // The header row above the list is shown only when there is at least one row,
                    // so an empty result shows no column titles.
                    if (mList.size() == 0) {
                        ll_title.setVisibility(View.GONE);
                    } else {
                        ll_title.setVisibility(View.VISIBLE);
                    }
                    setAdapter();
                } else {
                    // On a failed response the previous results and header state stay as they
                    // were.
                    ToastUtil.showSingletonToast(mContext, resultJson.getErrorMsg());
                }
            }

            @Override
            public void _onError(Throwable exception) {
                closeLoadDialog();
                ToastUtil.showSingletonToast(mContext, getResources().getString(R.string.str_loadDataFail));
            }
        });
    }

    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        if (v.getId() == R.id.tv_cancel) {
            finish();
        }
    }

    private class MyOnEditorActionListener implements TextView.OnEditorActionListener {

        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Only the keyboard's search action triggers a query, and returning true consumes it.
            // Every other action returns false and is left to the default handling.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                try {
                    // The keyboard is hidden before the request, so the loading dialog and the
                    // results are not covered.
                    SystemUtils.hideSoftInputFromWindow(mContext, et_search);
                    getRegistrationDetails(et_search.getText().toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
            return false;
        }
    }

    /**
     * 条件选择监听
     */
    private class SpinnerSelectedListener implements AdapterView.OnItemSelectedListener {

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // The spinner position is stored as the search type: 0 searches departments, 1
            // searches employees, and the next search uses it.
            searchType = position;
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    }
}
