/*
 * Lets the user search for a person by name and hands the chosen one back to the screen that
 * started this one. Each change to the search box posts a request with the typed text, the encoded
 * worker id of the logged-in user and the device IMEI. The response fills the single adapter
 * created in onCreate, and the list and the empty-state text are shown in turn. Tapping a row
 * hides the keyboard, returns RESULT_OK with the row's workerId, workerName and deptName as
 * extras, and finishes. The back button finishes without calling setResult, so the caller gets
 * Android's default RESULT_CANCELED.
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
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BaseActivity;
import com.belrario.basicui.widget.EditTextWithDelete;
import com.belrario.config.HostManage;
import com.belrario.constant.ServiceCode;
import com.belrario.cus.R;
import com.belrario.cus.adpater.CusSearchAgentAdapter;
import com.belrario.entity.HttpRes;
import com.belrario.entity.LoginUserInfo;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.api.JJSMobileOAApi;
import com.belrario.mobileoa.util.CommonUtils;
import com.belrario.okhttp.OkHttpUtils;
import com.belrario.okhttp.callback.JJSOAFastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.DeviceUtil;
import com.belrario.utils.TextViewUtils;
import com.belrario.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//选择签收人
public class SelectQsrActivity extends BaseActivity {
    private TextView mTopTitle;
    private ImageView mLeftBtn;
    private EditTextWithDelete mSearchEdit;
    private RecyclerView mSearchData;
    private TextView mNoSearchData;
    private CusSearchAgentAdapter agentAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cus_activity_select_qsr);
        ImmersionBar.with(SelectQsrActivity.this).statusBarDarkFont(true).fitsSystemWindows(true).statusBarColor(R.color.white).init();
        mLeftBtn = (ImageView) findViewById(R.id.leftBtn);
        mTopTitle = (TextView) findViewById(R.id.topTitle);
        mSearchEdit = (EditTextWithDelete) findViewById(R.id.search_edit);
        mSearchData = (RecyclerView) findViewById(R.id.search_data);
        mNoSearchData = (TextView) findViewById(R.id.no_search_data);
        mTopTitle.setText("选择签收人");
        TextViewUtils.setBoldText(mTopTitle);
        mSearchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every text change fires a new search. Clearing the box cancels any pending search
                // and swaps the two views, leaving the adapter contents as they are.
                if (!TextUtils.isEmpty(s.toString())) {
                    mSearchData.setVisibility(View.VISIBLE);
                    searchUserValues(s.toString());
                    mNoSearchData.setVisibility(View.GONE);
                } else {
                    OkHttpUtils.getInstance().cancelTag("50022");
                    mSearchData.setVisibility(View.GONE);
                    mNoSearchData.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mSearchData.setLayoutManager(new LinearLayoutManager(this));
        mSearchData.setHasFixedSize(true);
        mSearchData.setItemAnimator(new DefaultItemAnimator());

        // The adapter starts with no data; rows only ever arrive through addItems in the
        // searchUserValues callbacks.
        agentAdapter = new CusSearchAgentAdapter(SelectQsrActivity.this, null);
        mSearchData.setAdapter(agentAdapter);
        agentAdapter.setItemClickListener(new CusSearchAgentAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // The keyboard is hidden before finishing, and only when the input method reports
                // itself active.
                InputMethodManager inputManager = (InputMethodManager) v.getContext().getSystemService(INPUT_METHOD_SERVICE);
                if (inputManager.isActive())
                    inputManager.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                Intent i = new Intent();
                // All three extras read the same row through getItem(position), so they always
                // describe one person.
                i.putExtra("workerId", agentAdapter.getItem(position).getWorkerId());
                i.putExtra("workerName", agentAdapter.getItem(position).getWorkerName());
                i.putExtra("deptName", agentAdapter.getItem(position).getDeptName());
                setResult(RESULT_OK, i);
                finish();
            }
        });
        mLeftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                SelectQsrActivity.this.finish();
            }
        });
    }

    /**
     * Packs name, the encoded workerId and the imei into a JSON string and sends it as the single
     * "msgBody" field. The keyword is captured as final, so the callback highlights the text this
     * request was sent with, not whatever the box holds when the answer arrives.
     */
    private void searchUserValues(final String keyword) {
        Map<String, Object> reqMap = new HashMap<>();
        reqMap.put("name", keyword);
        reqMap.put("workerId", CommonUtils.enCode(UserPreferenceUtils.getInstance(this).getWorkerId()));
        reqMap.put("imei", DeviceUtil.getImeiCode(this));
        Map<String, Object> map = new HashMap<>();
        map.put("msgBody", JSON.toJSONString(reqMap));
        // Cancels whatever is still pending under the same string that is passed to the request
        // call below. This is also the string onTextChanged cancels, so with fast typing only the
        // latest keyword's request stays in flight.
        OkHttpUtils.getInstance().cancelTag("50022");
        String url = HostManage.getOABaseUrl(this) + "/aicp/mainremote";
        NetworkTask.getInstance().OkHttpJJSOAApi(url, ServiceCode.MOBILEMEMO.getValue(), "50022", "4", map, new JJSOAFastJsonCallback(mContext, url, map) {
            @Override
            public void onResponse(HttpRes response) {
                if (response.isSuccess()) {
                    List<LoginUserInfo> list = JJSMobileOAApi.getNoteList(response.getData(), LoginUserInfo.class);
                    // A successful answer with an empty list is handled like a failure for
                    // display: the adapter gets an empty list and the empty-state text is shown,
                    // but no toast appears.
                    if (!CommonUtils.isEmpty(list)) {
                        agentAdapter.setKeyWord(keyword);
                        agentAdapter.addItems(list, true);
                        mNoSearchData.setVisibility(View.GONE);
                        mSearchData.setVisibility(View.VISIBLE);
                    } else {
                        agentAdapter.addItems(new ArrayList<LoginUserInfo>(), true);
                        mNoSearchData.setVisibility(View.VISIBLE);
                        mSearchData.setVisibility(View.GONE);
                    }
                } else {
                    agentAdapter.addItems(new ArrayList<LoginUserInfo>(), true);
                    mNoSearchData.setVisibility(View.VISIBLE);
                    mSearchData.setVisibility(View.GONE);
                    // A failed response shows the server's error text, or the fixed fallback
                    // message when that text is empty.
                    if (TextUtils.isEmpty(response.getErrorMsg())) {
                        ToastUtil.showSingletonToasts("数据获取失败");
                    } else {
                        ToastUtil.showSingletonToasts(response.getErrorMsg());
                    }
                }
            }

            @Override
            public void _onError(Throwable e) {
                // On a transport error the adapter is emptied, but the visibility of the list and
                // the empty text is left as it was.
                ToastUtil.showSingletonToasts("数据获取失败");
                agentAdapter.addItems(new ArrayList<LoginUserInfo>(), true);
            }
        });
    }

}
