/*
 * Shows a customer's basic profile, fetched from the server by the id passed in the Intent.
 * onCreate binds the text views, then, if an id is present, shows a loading dialog and issues a
 * GET. The static MyHandler closes the dialog, parses data.customerRecommend into userBaseEntity
 * and calls setData with the role and source names stored beside it in data. setData writes only
 * non-empty values, so any other field keeps the text from the layout.
 */
package com.belrario.oa.client.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belrario.config.HostManage;
import com.belrario.oa.R;
import com.belrario.base.activity.BasicFragmentActivity;
import com.belrario.oa.client.activity.entity.UserBaseEntity;
import com.belrario.oa.utils.CommonHttpResponseHandler;
import com.belrario.oa.utils.StringUtil;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.DateUtil;
import com.belrario.utils.ToastUtil;

import java.lang.ref.WeakReference;

public class CustomerBaseActvity extends BasicFragmentActivity {

    private TextView tvOwner;
    //    老客户
    private TextView tvOldCostomer;
    //    是否成交
    private TextView tvDeal;
    private TextView tvStore;
    //    居住地
    private TextView tvLocation;
    private TextView tvWorkLocation;
    //    带看时间
    private TextView tvTime;
    private TextView tvAge;
    //    来源
    private TextView tvFrom;
    //    家庭角色
    private TextView tvJiaose;
    //    其他备注信息
    private TextView tvOther;
    /**
     * Customer id from the Intent extra "id", appended as the last path segment of the request
     * URL.
     */
    private String id;
    private MyHandler handler = new MyHandler(CustomerBaseActvity.this);
    private UserBaseEntity userBaseEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_costomer_base);
        initView();
        loadingData();
    }

    /**
     * With an empty id no request is made and no dialog is shown, so every view keeps its layout
     * text.
     */
    private void loadingData() {
        id = getIntent().getStringExtra("id");
        if(StringUtil.isEmpty(id)){
            return;
        }
        showLoadDialog(this, getResources().getString(R.string.loading));
        String baseurl = HostManage.getBaseUrl(this);
        String url = baseurl + "/jjsumc-app-api/fUserPortrayal/basicInfo/" + id;
        // Only what -1 is handled in MyHandler; any other code just closes the dialog.
        NetworkTask.getInstance().getApi(url, CustomerBaseActvity.this, new CommonHttpResponseHandler(handler,
                -1, 0, this, url, null));
    }


    /**
     * role and source come from the data object rather than the entity. When userBaseEntity is
     * null nothing is written, including those two values.
     */
    private void setData(String role, String source) {
        if (userBaseEntity == null) {
            return;
        }
        if (!StringUtil.isEmpty(userBaseEntity.getIsYzStr())) {
            tvOwner.setText(userBaseEntity.getIsYzStr());
        }
        if (!StringUtil.isEmpty(userBaseEntity.getIsOldKyStr())) {
            tvOldCostomer.setText(userBaseEntity.getIsOldKyStr());
        }
        if (!StringUtil.isEmpty(userBaseEntity.getIsCjStr())) {
            tvDeal.setText(userBaseEntity.getIsCjStr());
        }
        if (!StringUtil.isEmpty(userBaseEntity.getEvaluate())) {
            tvStore.setText(userBaseEntity.getEvaluate());
        }
        if (!StringUtil.isEmpty(userBaseEntity.getfAddress())) {
            tvLocation.setText(userBaseEntity.getfAddress());
        }
        if (!StringUtil.isEmpty(userBaseEntity.getwAddress())) {
            tvWorkLocation.setText(userBaseEntity.getwAddress());
        }
        // seeTime is parsed as epoch milliseconds; a null or non-numeric value makes parseLong
        // throw, the catch leaves tvTime unchanged, and the fields after it are still set.
        try {
            tvTime.setText(DateUtil.transferLongToDate("yyyy-MM-dd HH:mm:ss",
                    Long.parseLong(userBaseEntity.getSeeTime())));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!StringUtil.isEmpty(userBaseEntity.getAge())) {
            tvAge.setText(userBaseEntity.getAge());
        }
        if (!StringUtil.isEmpty(source)) {
            tvFrom.setText(source);
        }
        if (!StringUtil.isEmpty(role)) {
            tvJiaose.setText(role);
        }
        if (!StringUtil.isEmpty(userBaseEntity.getCustomerDesc())) {
            tvOther.setText(userBaseEntity.getCustomerDesc());
        }

    }

    private void initView() {
        TextView tvTitle = findViewById(R.id.title);
        tvTitle.setText("客户基础信息");
        tvOwner = findViewById(R.id.tvOwner);
        tvOldCostomer = findViewById(R.id.tvOldCostomer);
        tvStore = findViewById(R.id.tvStore);
        tvDeal = findViewById(R.id.tvDeal);
        tvLocation = findViewById(R.id.tvLocation);
        tvWorkLocation = findViewById(R.id.tvWorkLocation);
        tvTime = findViewById(R.id.tvTime);
        tvAge = findViewById(R.id.tvAge);
        tvFrom = findViewById(R.id.tvFrom);
        tvJiaose = findViewById(R.id.tvJiaose);
        tvOther = findViewById(R.id.tvOther);
    }

    public void back(View view) {
        finish();
    }


    /**
     * Being static with a weak reference, pending messages do not keep a finished activity alive;
     * all access to the activity goes through the reference.
     */
    public static class MyHandler extends Handler {
        private final WeakReference<CustomerBaseActvity> actvityWeakReference;

        public MyHandler(CustomerBaseActvity actvity) {
            actvityWeakReference = new WeakReference<>(actvity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            CustomerBaseActvity actvity = actvityWeakReference.get();
            if (actvity == null) {
                return;
            }
            // The dialog is closed for every message code before parsing, so a failed request also
            // clears it.
            actvity.closeLoadDialog();
            switch (msg.what) {
                case -1:
                    try {
                        String result = msg.getData().getString("result");
                        JSONObject resposeData = JSON.parseObject(result);
                        if (resposeData.getBoolean("success")) {
                            JSONObject obj = resposeData.getJSONObject("data");
                            // customerRecommend is a nested object re-read as a string and mapped
                            // to UserBaseEntity; a missing data object throws and is caught below,
                            // leaving the screen unfilled.
                            actvity.userBaseEntity = JSON.parseObject(obj.getString("customerRecommend"), UserBaseEntity
                                    .class);
                            actvity.setData(obj.getString("relatedName"),obj.getString("sourceStr"));
                        } else {
                            String tips = resposeData.getString("errorMsg");
                            // An empty errorMsg falls back to the app's generic server_clent_error
                            // string.
                            ToastUtil.showSingletonToast(TextUtils.isEmpty(tips) ? actvity.getResources().getString
                                    (R.string.server_clent_error) : tips);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
