/*
 * A person picker that searches by name on a remote service and hands the tapped person back to
 * the caller as JSON. The caller may pass a title, a JSON array of already selected people
 * ("selContact") and a "canRepeat" flag. Each edit of the search box sends its own query, and a
 * reply is shown only if its key still equals the box text. Tapping a row may be refused as a
 * duplicate; otherwise the keyboard is hidden and the screen finishes with RESULT_OK and the
 * person under "data".
 */
package com.belrario.cus.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BaseActivity;
import com.belrario.basicui.widget.EditTextWithDelete;
import com.belrario.config.HostManage;
import com.belrario.constant.Config;
import com.belrario.constant.ServiceCode;
import com.belrario.cus.R;
import com.belrario.cus.adpater.PublishCnsBelongAdapter;
import com.belrario.entity.HttpRes;
import com.belrario.entity.LoginUserInfo;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.api.JJSMobileOAApi;
import com.belrario.mobileoa.util.CommonUtils;
import com.belrario.mobileoa.util.TextUtil;
import com.belrario.okhttp.callback.JJSOAFastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.DeviceUtil;
import com.belrario.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PublishCbsBelongActivity extends BaseActivity {
    private ImageView leftBtn;
    private TextView title;
    private String titleStr;
    private EditTextWithDelete edit;
    private TextView cancel;
    private ListView listView;
    private PublishCnsBelongAdapter adapter;
    /**
     * Starts empty and is replaced by the parsed "selContact" array; it is only read by the
     * duplicate check in the row listener.
     */
    private List<LoginUserInfo> selList = new ArrayList<>();
    /**
     * When true, which is the default if the extra is absent, any row may be chosen even if it is
     * already in selList.
     */
    private boolean canRepeat = true;
    private TextView noData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_cus_belong);
        ImmersionBar.with(this).statusBarDarkFont(true, Config.IMMERSIONBAR).
                fitsSystemWindows(true).statusBarColor(R.color.white).keyboardEnable(true).keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE).init();
        titleStr = getIntent().getStringExtra("title");
        String selContact = getIntent().getStringExtra("selContact");
        // The array is parsed only when the extra has content, so with no extra selList stays the
        // empty list.
        if (!TextUtil.isEmptyContent(selContact)) {
            selList = JSON.parseArray(selContact, LoginUserInfo.class);
        }
        canRepeat = getIntent().getBooleanExtra("canRepeat", true);

        initView();
    }


    private void initView() {
        leftBtn = findViewById(R.id.leftBtn);
        title = findViewById(R.id.topTitle);
        // Falls back to the built-in title whenever the caller passes no usable "title".
        if (TextUtil.isEmptyContent(titleStr)) {
            title.setText("选择客户归属人");
        } else {
            title.setText(titleStr);
        }
        View topline = findViewById(R.id.topline);
        topline.setVisibility(View.GONE);
        edit = findViewById(R.id.edit);
        cancel = findViewById(R.id.cancel);
        listView = findViewById(R.id.list);
        noData = findViewById(R.id.tv_no_data);
        adapter = new PublishCnsBelongAdapter(this);
        listView.setAdapter(adapter);
        adapter.setOnBelongListener(new PublishCnsBelongAdapter.OnBelongListener() {
            @Override
            public void onItemClick(LoginUserInfo loginUserBean) {
                // Duplicates are matched by workerId; a hit shows a toast and returns, so the
                // screen stays open for another choice.
                if (!canRepeat&&selList != null) {
                    for (LoginUserInfo loginUserBeanTemp : selList) {
                        if (loginUserBeanTemp.getWorkerId().equals(loginUserBean.getWorkerId())){
                            ToastUtil.showSingletonToast("该联系人已选中，不要重复选择");
                            return;
                        }
                    }
                }
                InputMethodManager imm= (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(edit.getWindowToken(),0);
                }
                edit.clearFocus();
                // The launching intent is reused as the result, so any extras the caller sent come
                // back alongside "data".
                Intent intent = getIntent();
                intent.putExtra("data", JSON.toJSONString(loginUserBean));
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        //左侧返回按钮
        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                finish();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                finish();
            }
        });

        edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the box empties the adapter without a request; the no-data label and
                // list visibility stay as the last reply left them.
                if (TextUtil.isEmptyContent(s.toString())) {
                    adapter.setList(new ArrayList<LoginUserInfo>(),"");
                } else {
                    search(s.toString());
                }
            }
        });

    }



    /**
     * Sends the search name, the encoded logged-in workerId and the device IMEI, serialized into
     * one JSON string under "msgBody". A loading dialog is shown for every call, one per
     * keystroke.
     */
    private void search(final String key) {
        showLoadingDialog();
        Map<String, String> params = new HashMap();
        params.put("name", key);
        params.put("workerId", CommonUtils.enCode(UserPreferenceUtils.getInstance(this).getWorkerId()));
        params.put("imei", DeviceUtil.getImeiCode(this));
        Map<String, String> json = new HashMap();
        json.put("msgBody", JSON.toJSONString(params));
        String url = HostManage.getOABaseUrl(this) + "/aicp/mainremote";
        NetworkTask.getInstance().OkHttpJJSOAApi(url, ServiceCode.MOBILEMEMO.getValue(), "50022", "4", json, new JJSOAFastJsonCallback(mContext, url, json) {
            @Override
            public void _onError(Throwable throwable) {
                closeLoadDialog();
                ToastUtil.showSingletonToast("服务器开小差了，稍后再试~~~");
            }

            @Override
            public void onResponse(HttpRes httpRes) {
                // Drops stale replies: typing "ab" then "abc" sends two requests, and if the "ab"
                // reply lands after the box reads "abc", the keys differ and only the dialog is
                // closed.
                if (!key.equals(edit.getText().toString())) {
                    closeLoadDialog();
                    return;
                }
                if (httpRes == null) {
                    ToastUtil.showSingletonToast("服务器开小差了，稍后再试~~~");
                } else {
                    if (httpRes.isSuccess()) {
                        List<LoginUserInfo> list = JJSMobileOAApi.getNoteList(httpRes.getData(), LoginUserInfo.class);
                        // An empty result swaps the list for the no-data label; the adapter keeps
                        // its previous rows, just hidden.
                        if (CommonUtils.isEmpty(list)) {
                            noData.setVisibility(View.VISIBLE);
                            listView.setVisibility(View.GONE);
                        } else {
                            noData.setVisibility(View.GONE);
                            listView.setVisibility(View.VISIBLE);
                            adapter.setList(list, key);
                        }
                    } else {
                        ToastUtil.showSingletonToast(httpRes.getErrorInfo());
                    }
                }
                // Reached on the null, failed and successful paths alike; transport errors close
                // the dialog in _onError instead.
                closeLoadDialog();
            }
        });
    }

}
