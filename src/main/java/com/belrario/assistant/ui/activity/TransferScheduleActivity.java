/*
 * Lets the user search people by name and hand the schedule given by the "scheduleId" intent extra
 * to one of them. Each edit of the keyword box runs searchUser, which posts the keyword, worker id
 * and IMEI and fills the adapter with the returned users, or shows the no-data view. Tapping a
 * result opens a confirmation dialog. Confirming runs transferSchedule, which posts the schedule
 * id and the chosen worker id. On success the activity returns RESULT_OK and finishes.
 */
package com.belrario.assistant.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.assistant.R;
import com.belrario.assistant.config.AssistantURL;
import com.belrario.assistant.ui.adapter.TransferScheduleSearchAdapter;
import com.belrario.base.activity.BaseActivity;
import com.belrario.basicui.widget.BasicMyDialog;
import com.belrario.basicui.widget.EditTextWithDelete;
import com.belrario.config.HostManage;
import com.belrario.constant.ASEComm;
import com.belrario.constant.Config;
import com.belrario.constant.ServiceCode;
import com.belrario.entity.HttpRes;
import com.belrario.entity.LoginUserInfo;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.OkHttpUtils;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.callback.OAAseFastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.DeviceUtil;
import com.belrario.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TransferScheduleActivity extends BaseActivity implements View.OnClickListener{

    private ImageView leftBtn;
    private TextView topTitle, tvCancel;
    private LinearLayout rlSearchRoot;
    private EditTextWithDelete keywordView;
    private LinearLayout searchLayout;
    private RecyclerView searchRecyclerView;
    private TransferScheduleSearchAdapter searchAdapter;
    private RelativeLayout rlSearchNoData;

    /**
     * Read once in onCreate and sent as "id" by transferSchedule; getStringExtra gives null when
     * the caller set no such extra.
     */
    private String scheduleId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transfer_schedule);
        ImmersionBar.with(this).
                statusBarDarkFont(true, Config.IMMERSIONBAR).fitsSystemWindows(true).statusBarColor(R.color.white).
                init();
        getIntentData();
        // Must run after setContentView, because every findViewById in initView searches the
        // inflated layout and would otherwise return null.
        initView();
    }

    private void getIntentData(){
        scheduleId = getIntent().getStringExtra("scheduleId");
    }

    private void initView(){
        leftBtn = findViewById(R.id.leftBtn);
        topTitle = findViewById(R.id.topTitle);
        topTitle.setTextColor(Color.parseColor("#000000"));
        topTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        topTitle.setText("选择新的组织者");
        topTitle.getPaint().setFakeBoldText(true);
        tvCancel = findViewById(R.id.tv_cancel);
        // The cancel view is hidden but still gets the click listener, so while it stays hidden
        // only leftBtn can close the screen through onClick.
        tvCancel.setVisibility(View.GONE);
        rlSearchRoot = findViewById(R.id.search_root);
        keywordView = findViewById(R.id.keywordView);
        searchLayout = findViewById(R.id.search_layout);
        searchRecyclerView = findViewById(R.id.search_list);
        searchRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        searchRecyclerView.setItemAnimator(new DefaultItemAnimator());
        //设置适配器
        searchAdapter = new TransferScheduleSearchAdapter(this, new ArrayList<>());
        searchRecyclerView.setAdapter(searchAdapter);
        rlSearchNoData = findViewById(R.id.rl_search_no_data);
        // Must come after the adapter is created, since initListener registers the row-click
        // listener on searchAdapter.
        initListener();
    }

    private void initListener() {
        leftBtn.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        keywordView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Every non-empty edit starts a new search, so typing three characters sends three
                // requests, each cancelling the one before it.
                if (!TextUtils.isEmpty(editable.toString())) {
                    searchUser();
                }else{
                    // Clearing the box cancels work tagged with the string the search call uses,
                    // closes the loading dialog and hides both the list and the empty view; the
                    // adapter keeps its old rows, just hidden.
                    OkHttpUtils.getInstance().cancelTag("50022");
                    closeLoadDialog();
                    rlSearchNoData.setVisibility(View.GONE);
                    searchLayout.setVisibility(View.GONE);
                }
            }
        });

        searchAdapter.setOnTransferScheduleSearchListener(new TransferScheduleSearchAdapter.OnTransferScheduleSearchListener() {
            @Override
            public void onClick(LoginUserInfo loginUserInfo) {
                showTransferScheduleDialog(loginUserInfo);
            }
        });
    }

    /**
     * 搜索列表
     */
    private void searchUser() {
        // The loading dialog opened here is closed at the end of onResponse and in _onError.
        showLoadingDialog();
        Map<String, String> dataMap = new HashMap();
        dataMap.put("name", keywordView.getText().toString());
        dataMap.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
        dataMap.put("imei", DeviceUtil.getImeiCode(this));

        Map<String, String> params = new HashMap();
        // The three fields go as one JSON string under the single "msgBody" parameter rather than
        // as separate form fields.
        params.put("msgBody", JSON.toJSONString(dataMap));
        // The same string is passed below to OkHttpJJSOAApi, so this call targets the earlier
        // search request before the new one is sent.
        OkHttpUtils.getInstance().cancelTag("50022");
        String url = HostManage.getOABaseUrl(this)+"/aicp/mainremote";
        NetworkTask.getInstance().OkHttpJJSOAApi(url, ServiceCode.MOBILEMEMO.getValue(), "50022", ASEComm.ASE_V,
                params, new OAAseFastJsonCallback(this, url, params) {

            @Override
            public void onResponse(HttpRes response) {
                if (null == response) {
                    ToastUtil.showSingletonToast(TransferScheduleActivity.this, getResources().getString(R.string.server_error));
                } else if (response.isSuccess()) {
                    try {
                        // The payload is a JSON string whose "data" field holds the user array; if
                        // that field is missing, getString throws, the catch only logs, and the
                        // visible views stay as they were.
                        JSONObject o = new JSONObject(response.getData());
                        List<LoginUserInfo> modelList = JSON.parseArray(o.getString("data"), LoginUserInfo.class);

                        // A null or empty list switches to the no-data view; otherwise the list is
                        // shown and the adapter gets the keyword text as it stands now.
                        if(modelList != null && modelList.size() > 0){
                            searchLayout.setVisibility(View.VISIBLE);
                            rlSearchNoData.setVisibility(View.GONE);
                            searchAdapter.setSearchName(keywordView.getText().toString());
                            searchAdapter.addItems(modelList, true);
                        }else{
                            searchLayout.setVisibility(View.GONE);
                            rlSearchNoData.setVisibility(View.VISIBLE);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // Falls back to the generic server-error string when the server sends no
                    // message.
                    if (TextUtils.isEmpty(response.getErrorMsg()))
                        ToastUtil.showSingletonToast(TransferScheduleActivity.this, getString(R.string.server_error));
                    else {
                        ToastUtil.showSingletonToast(TransferScheduleActivity.this, response.getErrorMsg());
                    }
                }
                // Runs after all three branches, including the caught JSON failure, so the dialog
                // never stays open after a response.
                closeLoadDialog();
            }


            @Override
            public void _onError(Throwable call) {
                ToastUtil.showSingletonToast(TransferScheduleActivity.this, getResources().getString(R.string.server_error));
                closeLoadDialog();
            }
        });
    }


    @Override
    public void onClick(View view)
    {
        DSAgent.onClickView(view);
        // Both ids just finish the screen; nothing is posted and no result is set, so the caller
        // sees the default cancel result.
        if(view.getId() == R.id.leftBtn || view.getId() == R.id.tv_cancel){
            finish();
        }
    }


    private void showTransferScheduleDialog(final LoginUserInfo entity) {
        BasicMyDialog dlg = new BasicMyDialog(this);
        dlg.setCancelable(true);
        dlg.setEanbleBackKey(true);
        dlg.setMytitle("转让日程");
        // The prompt names the target as worker name followed by department in parentheses, taken
        // from the tapped search row.
        dlg.setMsg("是否确认将日程转让给 "+entity.getWorkerName()+"("+entity.getDeptName()+")？");
        dlg.setMsgGravity(Gravity.CENTER);
        dlg.setCancelText("取消");
        dlg.setOkText("确定");
        dlg.setOkTextColor(Color.parseColor("#E03236"));
        dlg.setCancelTextColor(Color.parseColor("#333333"));
        dlg.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
            @Override
            public void onClick(int which, BasicMyDialog dialog) {
                // 1 is the confirm button
                if (which == 1) {
                    // Any other button value does nothing here, leaving the schedule untouched.
                    transferSchedule(entity);
                }
            }
        });
        dlg.show();
    }

    /**
     * 移交他人日程
     */
    private void transferSchedule(LoginUserInfo entity){
        showLoadingDialog();
        // The transfer uses the AssistantURL host, unlike the search, which builds its URL from
        // the HostManage OA base.
        String url = AssistantURL.getHost(TransferScheduleActivity.this)+"/schedule-api/nim-schedule/makeOver";
        Map<String, String> params = new HashMap();
        params.put("id", scheduleId);
        params.put("toWorkerId", entity.getWorkerId());
        NetworkTask.getInstance().OkHttpNoteApi(url, params,
                new FastJsonCallback(TransferScheduleActivity.this, url, params) {
                    @Override
                    public void _onError(String error) {
                        ToastUtil.showSingletonToast(error);
                        closeLoadDialog();
                    }

                    @Override
                    public void onResponse(HttpRes response) {
                        // Closed before the success check, so the dialog is dismissed whether or
                        // not the transfer succeeded.
                        closeLoadDialog();
                        if (response.isSuccess()) {
                            Intent intent = new Intent();
                            // The result intent carries no extras; the caller learns only that the
                            // transfer succeeded.
                            setResult(RESULT_OK, intent);
                            finish();
                        }else{
                            ToastUtil.showSingletonToast(response.getErrorMsg());
                        }
                    }
                });
    }
}
