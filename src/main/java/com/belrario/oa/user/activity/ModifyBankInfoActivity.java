/*
 * Edit form for a bank account: the region is picked from a city picker filled with server data,
 * the bank from SearchBankOAActivity, and the account number is typed in. onCreate binds the
 * views, adds a watcher to the number field, prefills the holder name and requests the region
 * list. The submit button starts grey and disabled and turns dark and enabled once the other
 * fields hold text; the number watcher, the picker listener and handler messages each run this
 * check. Submitting runs verification() and then CommitBankMessage, which on success returns the
 * entered values with result code 100 and finishes. provinceContent, cityContent and bankOA carry
 * state from the pickers to the submit request.
 */
package com.belrario.oa.user.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.common.ui.library.widget.LoadingDialog;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.config.HostManage;
import com.belrario.constant.Config;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.base.activity.BasicFragmentActivity;
import com.belrario.oa.user.entity.UserInfoZP;
import com.belrario.okhttp.callback.JJSOAFastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.citypicker.bean.CityBean;
import com.belrario.widget.citypicker.bean.DistrictBean;
import com.belrario.widget.citypicker.bean.ProvinceBean;
import com.belrario.widget.citypicker.citypickerview.CityPickerView;
import com.belrario.widget.citypicker.citypickerview.OnCityItemClickListener;
import com.belrario.widget.citypicker.citywheel.CityConfig;
import com.ralravik.basicentity.BankOA;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class ModifyBankInfoActivity extends BasicFragmentActivity implements View.OnClickListener {

    private EditText edtBankNo;
    private TextView edtBankOwner;
    private TextView tvBank, tvBankPlace;
    private MyHandler mHandler;
    private TextView tvCommit;
    private UserInfoZP mUserInfo;
    /**
     * Bank chosen in SearchBankOAActivity; its getText() is shown and its getValue() is sent as
     * bankValue, so a bank must be picked before a submit.
     */
    private BankOA bankOA;
    /**
     * Replaced on every showLoadDialog and set back to null by closeLoadDialog.
     */
    LoadingDialog loadingDialog;
    /**
     * Request code that onActivityResult matches to recognise the bank search result.
     */
    public final int REQUEST_CODE_BANK = 10001;
    /**
     * Raw picker values, empty until a region is selected; they are sent as bankProvince and
     * bankCity.
     */
    String provinceContent = "";
    String cityContent = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modifybank_info);
        ImmersionBar.with(this)
                .statusBarDarkFont(true, Config.IMMERSIONBAR)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.finance_white)
                .init();
        initView();
        // Must follow initView, because the watcher reads fields that initView assigns.
        initTextListener();
        // Unlike ModifyBankActivity, this screen tolerates a missing "userInfo" and falls back to
        // the stored worker name.
        mUserInfo = getIntent().getParcelableExtra("userInfo");
        mHandler = new MyHandler(this);
        if (mUserInfo != null)
            edtBankOwner.setText(TextUtils.isEmpty(mUserInfo.getBankUseName()) ? UserPreferenceUtils.getInstance(this).getWorkerName() : mUserInfo.getBankUseName());
        else
            edtBankOwner.setText(UserPreferenceUtils.getInstance(this).getWorkerName());
        // Requested at start; the city picker has its data only after this request's response
        // calls CityPickerView.init.
        getBankAddressList();
    }

    /**
     * Same weak-reference pattern as ModifyBankActivity, but case 200 only shows a toast and
     * neither sets a result nor finishes.
     */
    private static class MyHandler extends Handler {

        private final WeakReference<ModifyBankInfoActivity> activityRef;

        public MyHandler(ModifyBankInfoActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            ModifyBankInfoActivity activity = activityRef.get();
            if (null == activity) {
                return;
            }
            switch (msg.what) {
                case 200:
                    activity.closeLoadDialog();
                    try {
                        Bundle bundle = msg.getData();
                        JSONObject json = JSONObject.parseObject(bundle.getString("result"));
                        if (json.getBooleanValue("success")) {
                            ToastUtil.showSingletonToast(activity, "修改成功");
                        } else {
                            ToastUtil.showSingletonToast(activity, json.getString("errorMsg"));
                        }
                    } catch (Exception e) {
                        ToastUtil.showSingletonToast(activity.getResources().getString(R.string.common_net_error_msg));
                        e.printStackTrace();
                    }
                    break;
                case 1:
                    activity.tvBankPlace.setText(msg.getData().getString("bankPlace"));
                    activity.tvBankPlace.setTextColor(activity.getResources().getColorStateList(R.color.tv_black));

                    // The label just set counts as filled, so the button is enabled when the
                    // remaining three fields are non-empty.
                    if (!TextUtils.isEmpty(activity.edtBankOwner.getText().toString())
                            && !TextUtils.isEmpty(activity.edtBankNo.getText().toString())
                            && !TextUtils.isEmpty(activity.tvBank.getText().toString())) {
                        activity.tvCommit.setTextColor(Color.rgb(25, 25, 25));
                        activity.tvCommit.setEnabled(true);
                    }
                    break;
                case 2:
                    activity.tvBank.setText(msg.getData().getString("bankName"));
                    activity.tvBank.setTextColor(activity.getResources().getColorStateList(R.color.tv_black));
                    if (!TextUtils.isEmpty(activity.edtBankOwner.getText().toString())
                            && !TextUtils.isEmpty(activity.edtBankNo.getText().toString())
                            && !TextUtils.isEmpty(activity.tvBankPlace.getText().toString())) {
                        activity.tvCommit.setTextColor(Color.rgb(25, 25, 25));
                        activity.tvCommit.setEnabled(true);
                    }
                    break;
                case 404:
                    activity.closeLoadDialog();
                    break;
                default:
                    break;
            }
        }
    }


    private void initView() {

        findViewById(R.id.leftBtn).setOnClickListener(this);
        findViewById(R.id.rightTextView).setOnClickListener(this);
        ((TextView) findViewById(R.id.topTitle)).setText(getResources().getString(R.string.modifyBank));

        findViewById(R.id.layoutBankPlace).setOnClickListener(this);
        findViewById(R.id.layoutBank).setOnClickListener(this);
        tvCommit = (TextView) findViewById(R.id.rightTextView);
        tvCommit.setText("提交");
        // Grey and disabled at start; nothing in this class disables it again, so verification()
        // checks every field on each tap.
        tvCommit.setTextColor(Color.rgb(155, 155, 155));
        tvCommit.setEnabled(false);
        tvBankPlace = (TextView) findViewById(R.id.tvBankPlace);
        tvBank = (TextView) findViewById(R.id.tvBank);
        edtBankNo = (EditText) findViewById(R.id.tvBankNo);
        // A TextView, not an EditText; its text is set only in onCreate.
        edtBankOwner = (TextView) findViewById(R.id.tvBankOwner);
    }

    private void initTextListener() {
        edtBankNo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Runs on every edit of the number and tests only the other three fields;
                // verification() still checks the number itself on submit.
                if (!TextUtils.isEmpty(edtBankOwner.getText().toString())
                        && !TextUtils.isEmpty(tvBankPlace.getText().toString())
                        && !TextUtils.isEmpty(tvBank.getText().toString())) {
                    tvCommit.setTextColor(Color.rgb(25, 25, 25));
                    tvCommit.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    @Override
    public void onClick(View view) {
        DSAgent.onClickView(view);
        switch (view.getId()) {

            case R.id.leftBtn://返回按钮
                // Finishes without setting a result, so ModifyBankActivity receives null data and
                // keeps its values.
                finish();
                break;
            case R.id.rightTextView://提交按钮
                if (verification()) {
                    // CommitBankMessage runs only after every field passes verification().
                    CommitBankMessage();
                }
                break;
            case R.id.layoutBankPlace:
                // The picker is a shared singleton, so it is configured and given this activity's
                // listener again right before each show.
                initWheel();
                CityPickerView.getInstance().showCityPicker(this, false);
                break;
            case R.id.layoutBank:
                // The chosen bank comes back in onActivityResult under REQUEST_CODE_BANK.
                Intent intentBank = new Intent(this, SearchBankOAActivity.class);
                startActivityForResult(intentBank, REQUEST_CODE_BANK);
                break;
        }
    }


    private void initWheel() {
        // Three wheels (province, city, district), five visible rows each, no cyclic scrolling, a
        // custom item layout, and an initial selection preset to 广东省, 深圳市, 罗湖区.
        CityConfig cityConfig = new CityConfig.Builder(this)
                .title("")//标题
                .titleTextSize(18)
                .titleTextColor("#585858")
                .titleBackgroundColor("#F7F7F7")
                .confirTextColor("#E03236")
                .confirmText("完成")//确认按钮文字
                .confirmTextSize(16)//确认按钮文字大小
                .cancelTextColor("#4A4A4A")
                .cancelText("取消")//取消按钮文字
                .cancelTextSize(16)//取消按钮文字大小
                .setCityWheelType(CityConfig.WheelType.PRO_CITY_DIS)//显示类
                .showBackground(true)//是否显示半透明背景
                .visibleItemsCount(5)//显示item的数量
                .province("广东省")
                .city("深圳市")
                .district("罗湖区")
                .provinceCyclic(false)//省滚轮是否循环滚动
                .cityCyclic(false)//市滚轮是否循环滚动
                .districtCyclic(false)//区滚轮是否循环滚动
                .setCityWheelType(CityConfig.WheelType.PRO_CITY_DIS)
                .setCustomItemLayout(R.layout.item_city)//自定义item的布局
                .setCustomItemTextViewId(R.id.item_city_name_tv)//自定义item的id
                .build();
        CityPickerView.getInstance().setConfig(cityConfig);
        CityPickerView.getInstance().setOnCityItemClickListener(new OnCityItemClickListener() {

            @Override
            public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                // The concatenation turns a null value into the text "null"; the district is not
                // used.
                provinceContent = "" + province.getValue();
                cityContent = "" + city.getValue();

                // Equal province and city values are shown once, e.g. "A" and "A" give "A", while
                // "A" and "B" give "A-B".
                if (provinceContent.equals(cityContent)) {
                    tvBankPlace.setText("" + provinceContent);
                } else {
                    tvBankPlace.setText(provinceContent + "-" + cityContent);
                }
                tvBankPlace.setTextColor(getResources().getColorStateList(R.color.tv_black));

                // The place was just filled, so only the holder name, number and bank are tested
                // before enabling submit.
                if (!TextUtils.isEmpty(edtBankOwner.getText().toString())
                        && !TextUtils.isEmpty(edtBankNo.getText().toString())
                        && !TextUtils.isEmpty(tvBank.getText().toString())) {
                    tvCommit.setTextColor(Color.rgb(25, 25, 25));
                    tvCommit.setEnabled(true);
                }

            }

            @Override
            public void onCancel() {
            }
        });
    }

    @Override
    public void showLoadDialog(Context context, String message) {
        try {
            loadingDialog = new LoadingDialog(context, message);
            loadingDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void closeLoadDialog() {
        try {
            // Dismisses only a showing dialog on an activity that is not finishing; the reference
            // is cleared either way, so calling this with no dialog is harmless.
            if (!isFinishing() && null != loadingDialog && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            loadingDialog = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 获取银行地址
     */
    private void getBankAddressList() {
        showLoadDialog(this, "数据加载中");
        // Asks the "coa_zhaopin" service, method "60002", with msgBody {"type":"4"} at the base
        // URL plus "/aicp/mainremote".
        String url = HostManage.getBaseUrl(this) + "/aicp/mainremote";

        Map<String, String> params = new HashMap<String, String>();

        final com.alibaba.fastjson.JSONObject json =new com.alibaba.fastjson.JSONObject();
        json.put("type", "4");
        params.put("serviceCode", "coa_zhaopin");
        params.put("methodCode", "60002");
        params.put("msgBody", json.toString());
        NetworkTask.getInstance().OkHttpJJSOAApi(url,
                "coa_zhaopin", "60002", "4",
                params, new JJSOAFastJsonCallback(this,url,params) {
            @Override
            public void _onError(Throwable exception) {
                // The error path shows the exception message; it does not call closeLoadDialog.
                ToastUtil.showSingletonToast(exception.getMessage());
            }

            @Override
            public void onResponse(HttpRes response) {
                // The response data is parsed as JSON, and its "option" string is handed to
                // CityPickerView.init before the dialog is closed.
                com.alibaba.fastjson.JSONObject joAll = JSON.parseObject(response.getData());
                CityPickerView.getInstance().init(ModifyBankInfoActivity.this,joAll.getString("option"));
                closeLoadDialog();
            }
        });
    }

    private void CommitBankMessage() {
        showLoadDialog(this, null);
        Map<String, String> params = new HashMap<String, String>();
        com.alibaba.fastjson.JSONObject json = new com.alibaba.fastjson.JSONObject();
        // The body holds the worker number from preferences, the trimmed bank name and number,
        // bankOA's value and the picked province and city; the holder name is not sent. bankOA
        // must be non-null here.
        json.put("empNo", UserPreferenceUtils.getInstance(this).getWorkerNo());
        json.put("bankName", tvBank.getText().toString().trim());
        json.put("bankValue", bankOA.getValue());
        json.put("bankNumber", edtBankNo.getText().toString().trim());
        json.put("bankProvince", provinceContent);
        json.put("bankCity", cityContent);
        params.put("msgBody", json.toString());

        String url = HostManage.getBaseUrl(this) + "/aicp/mainremote";

        // Same endpoint as the region request, with method "60006".
        NetworkTask.getInstance().OkHttpJJSOAApi(url,
                "coa_zhaopin", "60006", "1",
                params, new JJSOAFastJsonCallback(this,url,params) {
                    @Override
                    public void _onError(Throwable exception) {
                        ToastUtil.showSingletonToast(exception.getMessage());
                    }

                    @Override
                    public void onResponse(HttpRes response) {
                        // The dialog closes before the success check; an unsuccessful response
                        // does nothing more.
                        closeLoadDialog();

                        if (response.isSuccess()) {
                            try {
                                if (response.isSuccess()) {
                                    ToastUtil.showSingletonToast("修改成功");

                                    Intent mIntent = new Intent(ModifyBankInfoActivity.this, UserMessageActivity.class);
                                    // These extra names match what
                                    // ModifyBankActivity.onActivityResult reads; it checks request
                                    // code 100, not this result code.
                                    mIntent.putExtra("accountNo", edtBankNo.getText().toString());
                                    mIntent.putExtra("bankName", tvBank.getText());
                                    mIntent.putExtra("accountName", edtBankOwner.getText().toString());
                                    mIntent.putExtra("province", "" + provinceContent);
                                    mIntent.putExtra("city", "" + cityContent);
                                    mIntent.putExtra("bankValue", "" + bankOA.getValue());
                                    setResult(100, mIntent);
                                    finish();
                                }

                            } catch (Exception e) {

                                e.printStackTrace();
                            }
                        }
                    }
                });
    }


    /**
     * 银行信息验证
     */
    private boolean verification() {
        // Same order as in ModifyBankActivity, plus the holder name last; the first empty field
        // after trimming gets focus and a toast.
        if (TextUtils.isEmpty(tvBankPlace.getText().toString().trim())) {
            tvBankPlace.requestFocus();
            ToastUtil.showSingletonToast(getResources().getString(R.string.selectBankPlace));
            return false;
        }
        if (TextUtils.isEmpty(tvBank.getText().toString().trim())) {
            tvBank.requestFocus();
            ToastUtil.showSingletonToast(getResources().getString(R.string.selectBank));
            return false;
        }
        if (TextUtils.isEmpty(edtBankNo.getText().toString().trim())) {
            edtBankNo.requestFocus();
            ToastUtil.showSingletonToast(getResources().getString(R.string.inputBankNo));
            return false;
        }
        if (TextUtils.isEmpty(edtBankOwner.getText().toString().trim())) {
            edtBankOwner.requestFocus();
            ToastUtil.showSingletonToast(getResources().getString(R.string.inputBankOwner));
            return false;
        }
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled, so cancelling the bank search keeps the earlier bankOA and
        // label.
        if (resultCode == this.RESULT_OK) {
            if (requestCode == REQUEST_CODE_BANK) {
                if (data != null) {
                    // A null "bank" extra leaves the label unchanged, but bankOA is still set to
                    // null.
                    bankOA = data.getParcelableExtra("bank");
                    if (bankOA != null)
                        tvBank.setText(bankOA.getText());
                }
            }

        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
