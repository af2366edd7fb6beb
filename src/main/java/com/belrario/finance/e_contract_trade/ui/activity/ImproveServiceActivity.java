/*
 * Android screen where the user completes the brokerage service details of a contract and hands
 * them back to the caller. The caller starts it through startActivityResult with a city code and a
 * JjfwInfo bean. onCreate copies the bean's agent fields into the views, then loadData fetches the
 * company name and mailing address for that city and replaces mJjfwInfo with the server's object.
 * Tapping the agent field opens SelectPersonActivity, and its result fills the agent name and
 * phone; loadData2 then fetches the license number. Save runs checkData, which rebuilds the bean
 * from the view texts and collects prompts, and then setResultData returns both to the caller.
 */
package com.belrario.finance.e_contract_trade.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BaseActivity;
import com.belrario.constant.Config;
import com.belrario.entity.ContactsInfoEntity;
import com.belrario.entity.HttpRes;
import com.belrario.finance.R;
import com.belrario.finance.e_contract.EContractApi;
import com.belrario.finance.e_contract_trade.entity.JjfwInfo;
import com.belrario.finance.e_contract_trade.entity.ZyzInfo;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ImproveServiceActivity extends BaseActivity implements View.OnClickListener {
    /**
     * 页面UI
     */
    private ImageView leftBtn;
    private TextView topTitle, rightTextView, tv_company_info, tv_txdz_info, tv_agent, tv_license_number, tv_agent_phone_number;
    private JjfwInfo mJjfwInfo;          //经纪服务信息
    private String cityCode;            //城市ID
    /**
     * Kept outside mJjfwInfo because loadData replaces that object with the server response, which
     * would drop an id that came from the Intent bean or the picker.
     */
    private String jjrWorkerId;

    /**
     * Prompts for missing required fields; checkData rebuilds it on every save and it is returned
     * to the caller, where an empty list means the form is complete.
     */
    ArrayList<String> toastStrList = new ArrayList<>();

    /**
     * The extras "cityCode" and "bean" are read back in onCreate, and the bean is read with
     * getSerializableExtra, so JjfwInfo must be Serializable.
     */
    public static void startActivityResult(Activity context, int requestCode, String cityCode, JjfwInfo info) {
        Intent intent = new Intent(context, ImproveServiceActivity.class);
        intent.putExtra("cityCode", cityCode);
        intent.putExtra("bean", info);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finance_improve_service_information);
        // Dark status-bar text on a white bar, with the layout resized rather than covered when
        // the soft keyboard opens.
        ImmersionBar.with(this).statusBarDarkFont(true, Config.IMMERSIONBAR).fitsSystemWindows(true).statusBarColor(R.color.finance_white).keyboardEnable(true).keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE).init();
        cityCode = getIntent().getStringExtra("cityCode");
        mJjfwInfo = (JjfwInfo) getIntent().getSerializableExtra("bean");

        initView();
        // Prefills the agent fields before any network reply; only non-empty values replace the
        // layout's default text.
        if (mJjfwInfo != null) {
            jjrWorkerId = mJjfwInfo.jjrWorkerId;
            if (!TextUtils.isEmpty(mJjfwInfo.getJjrWorkerName())) {
                tv_agent.setText(mJjfwInfo.getJjrWorkerName() + "");
            }
            if (!TextUtils.isEmpty(mJjfwInfo.getJjrZyzhm())) {
                tv_license_number.setText(mJjfwInfo.getJjrZyzhm() + "");
            }
            if (!TextUtils.isEmpty(mJjfwInfo.getJjrDh())) {
                tv_agent_phone_number.setText(mJjfwInfo.getJjrDh() + "");
            }
        }
        // Runs after initView because its callback writes into the views found there.
        loadData();
    }

    private void initView() {
        leftBtn = (ImageView) findViewById(R.id.leftBtn);
        topTitle = (TextView) findViewById(R.id.topTitle);
        rightTextView = (TextView) findViewById(R.id.rightTextView);
        tv_company_info = (TextView) findViewById(R.id.tv_company_info);
        tv_txdz_info = (TextView) findViewById(R.id.tv_txdz_info);
        tv_agent = (TextView) findViewById(R.id.tv_agent);
        tv_license_number = (TextView) findViewById(R.id.tv_license_number);
        tv_agent_phone_number = (TextView) findViewById(R.id.tv_agent_phone_number);
        topTitle.setText("完善居间服务信息");
        rightTextView.setText("保存");
        rightTextView.setVisibility(View.VISIBLE);
        rightTextView.setTextColor(Color.parseColor("#E03236"));
        leftBtn.setOnClickListener(this);
        rightTextView.setOnClickListener(this);
        tv_agent.setOnClickListener(this);
    }

    private void loadData() {
        showLoadingDialog();
        Map<String, String> map = new HashMap();
        // Concatenation with "" turns a null city code into the string "null" rather than sending
        // null.
        map.put("cityId", cityCode + "");
        String url = EContractApi.getfinanceHost(ImproveServiceActivity.this) + "/jjsht/app/getJjfwInfo";
        NetworkTask.getInstance().OkHttpNoteApi(url, map, new FastJsonCallback(this, url, map) {
            @Override
            public void _onError(String error) {
                ToastUtil.showSingletonToast(error);
                closeLoadDialog();
            }

            @Override
            public void onResponse(HttpRes response) {
                closeLoadDialog();
                if (response.isSuccess()) {
                    // The parsed object replaces the Intent bean, so agent data survives only in
                    // the views and in jjrWorkerId, and checkData later copies it back from there.
                    mJjfwInfo = JSON.parseObject(response.getData(), JjfwInfo.class);
                    if (mJjfwInfo != null) {
                        if (!TextUtils.isEmpty(mJjfwInfo.getCompanyName())) {
                            tv_company_info.setText(mJjfwInfo.getCompanyName() + "");
                        }
                        if (!TextUtils.isEmpty(mJjfwInfo.getTxdz())) {
                            tv_txdz_info.setText(mJjfwInfo.getTxdz() + "");
                        }
                    }
                } else if (!TextUtils.isEmpty(response.getErrorMsg())) {
                    ToastUtil.showSingletonToast(response.getErrorMsg());
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        if (v.getId() == R.id.leftBtn) {
            finish();
        } else if (v.getId() == R.id.rightTextView) {
            // checkData must come first: it guarantees mJjfwInfo is non-null and refreshes
            // toastStrList, which setResultData reads to set isPerfect.
            checkData();
            setResultData();
        } else if (v.getId() == R.id.tv_agent) {
            Intent intent = new Intent(ImproveServiceActivity.this, SelectPersonActivity.class);
            // Request code 1 is the only one onActivityResult handles.
            startActivityForResult(intent, 1);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked; if data is null or the extra is missing, the
        // NullPointerException is caught below before any view changes.
        if (requestCode == 1) {
            try {
                ContactsInfoEntity contactInfo = data.getParcelableExtra("contactInfoData");
                tv_agent.setText(contactInfo.getWorkerName() + "");
                if (mJjfwInfo != null)
                    mJjfwInfo.jjrWorkerId = contactInfo.getWorkerId();
                jjrWorkerId = contactInfo.getWorkerId();
                // The phone falls back from the company phone to the personal phone and then to
                // "". For example, an empty company phone with a personal phone shows the personal
                // one, and two empty values clear the view so the previous agent's number is not
                // kept.
                String phone = contactInfo.getComPhone();
                if (TextUtils.isEmpty(phone)) {
                    phone = contactInfo.getPhone();
                }
                if (TextUtils.isEmpty(phone)) {
                    phone = "";
                }
                tv_agent_phone_number.setText(phone);
                // The previous license number stays visible until this request answers.
                loadData2(contactInfo.getWorkerId());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void loadData2(String workId) {
        showLoadDialog(this, "");
        Map<String, String> map = new HashMap();
        map.put("workerId", workId);
        String url = EContractApi.getfinanceHost(ImproveServiceActivity.this) + "/jjsht/app/getQualification";
        NetworkTask.getInstance().OkHttpNoteApi(url, map, new FastJsonCallback(this, url, map) {
            @Override
            public void _onError(String error) {
                // On error the license number is cleared so the old agent's number cannot be saved
                // with the new agent.
                tv_license_number.setText("");
                ToastUtil.showSingletonToast(error);
                closeLoadDialog();
            }

            @Override
            public void onResponse(HttpRes response) {
                closeLoadDialog();
                if (response.isSuccess()) {
                    // Only the first qualification's number is shown. With two entries the first
                    // wins, and with none the field is cleared.
                    List<ZyzInfo> mJjfwInfoList = JSON.parseArray(response.getData(), ZyzInfo.class);
                    if (mJjfwInfoList != null && mJjfwInfoList.size() > 0) {
                        tv_license_number.setText(mJjfwInfoList.get(0).getNumber() + "");
                    } else {
                        tv_license_number.setText("");
                    }
                } else {
                    tv_license_number.setText("");
                    if (!TextUtils.isEmpty(response.getErrorMsg())) {
                        ToastUtil.showSingletonToast(response.getErrorMsg());
                    }
                }
            }
        });
    }

    /**
     * 设置返回数据
     */
    private void setResultData() {
        // isPerfect is true only when checkData found no missing required field.
        if (toastStrList == null || toastStrList.size() == 0) {
            mJjfwInfo.isPerfect = true;
        } else {
            mJjfwInfo.isPerfect = false;
        }
        Intent intent = new Intent();
        intent.putExtra("jjfwInfo", mJjfwInfo);
        intent.putStringArrayListExtra("toastStrList", toastStrList);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * 校验数据
     */
    private List<String> checkData() {
        // A fresh bean is created when neither the Intent nor loadData supplied one, so the save
        // path never works on null.
        if (mJjfwInfo == null) mJjfwInfo = new JjfwInfo();
        if (toastStrList == null) toastStrList = new ArrayList<>();
        else toastStrList.clear();
        //公司名称
        if (TextUtils.isEmpty(tv_company_info.getText().toString().replaceAll(",", "").trim())) {
            toastStrList.add("请完善公司名称");
            mJjfwInfo.companyName = "";
        } else {
            mJjfwInfo.companyName = tv_company_info.getText().toString().replaceAll(",", "").trim();
        }

        //通讯地址
        if (TextUtils.isEmpty(tv_txdz_info.getText().toString().replaceAll(",", "").trim())) {
            toastStrList.add("请完善通讯地址");
            mJjfwInfo.txdz = "";
        } else {
            mJjfwInfo.txdz = tv_txdz_info.getText().toString().replaceAll(",", "").trim();
        }

        // The agent name is required, but its id is not checked. The license number and phone
        // below are optional: they add no prompt and are stored as "" when empty.
        if (TextUtils.isEmpty(tv_agent.getText().toString().trim())) {
            toastStrList.add("请完善经纪人信息");
            mJjfwInfo.jjrWorkerName = "";
            mJjfwInfo.jjrWorkerId = "";
        } else {
            mJjfwInfo.jjrWorkerName = tv_agent.getText().toString().trim();
            // Taken from the picker result, or from the bean passed in the Intent when no agent
            // was picked again.
            mJjfwInfo.jjrWorkerId = jjrWorkerId;
        }

        if (TextUtils.isEmpty(tv_license_number.getText().toString().trim())) {
            mJjfwInfo.jjrZyzhm = "";
        } else {
            mJjfwInfo.jjrZyzhm = tv_license_number.getText().toString().trim();
        }

        if (TextUtils.isEmpty(tv_agent_phone_number.getText().toString().trim())) {
            mJjfwInfo.jjrDh = "";
        } else {
            mJjfwInfo.jjrDh = tv_agent_phone_number.getText().toString().trim();
        }

        // The caller in onClick ignores this return value; the same list is read through the field
        // in setResultData.
        return toastStrList;
    }
}
