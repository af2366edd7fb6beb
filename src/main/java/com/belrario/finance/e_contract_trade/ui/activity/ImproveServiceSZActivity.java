/*
 * Lets the user review and complete the intermediary-service details for one city and hands them
 * back to the caller as an activity result. The caller starts it through startActivityResult with
 * a city code and an optional JjfwInfo bean. onCreate fills the agent fields from that bean, then
 * loadData fetches the company fields from the server by city. Tapping the agent field opens
 * SelectPersonActivity; the picked agent's name, id and phone are shown, and loadData2 then
 * fetches the license number. Saving copies every shown field into mJjfwInfo through checkData,
 * collects a prompt for each empty one in toastStrList, and setResultData returns both with
 * RESULT_OK.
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

/**
 * 完善居间服务信息
 */

public class ImproveServiceSZActivity extends BaseActivity implements View.OnClickListener {
    private ImageView leftBtn;
    private TextView topTitle;
    private TextView rightTextView;
    /**
     * Sent as cityId in loadData; because it is joined with "", a missing extra is sent as the
     * text "null".
     */
    private String cityCode;
    private TextView tv_company_info; //公司名称
    private TextView tv_bazsh_info; //备案证书号码
    private TextView tv_fddbr_info; //法定代表人
    private TextView tv_txdz_info; //通讯地址
    private TextView tv_yyzzhm_info; //营业执照号码
    private TextView tv_lxdh_info; //联系电话
    private TextView tv_yzbm_info; //邮政编码
    private TextView tv_agent; //经纪人
    private TextView tv_license_number; //执业证号码
    private TextView tv_agent_phone_number; //经纪人联系电话
    /**
     * Bean returned to the caller. It starts as the bean from the intent, is replaced by the
     * server response in loadData, and is created empty in checkData if it is still null at save
     * time.
     */
    private JjfwInfo mJjfwInfo;
    /**
     * Agent id kept apart from mJjfwInfo so that it survives loadData replacing the bean. It is
     * set from the passed bean and again on each agent pick.
     */
    private String jjrWorkerId;
    /**
     * Holds one prompt for each empty field. checkData rebuilds it on every save and setResultData
     * reads it, so an empty list means every field was filled.
     */
    ArrayList<String> toastStrList = new ArrayList<>();

    /**
     * 获取结果
     *
     * @param activity
     * @param requestCode
     * @param cityCode
     * @param info
     */
    public static void startActivityResult(Activity activity, int requestCode, String cityCode, JjfwInfo info) {
        // The caller gets the result in its onActivityResult under the given requestCode, with
        // extras jjfwInfo and toastStrList.
        Intent intent = new Intent(activity, ImproveServiceSZActivity.class);
        intent.putExtra("cityCode", cityCode);
        intent.putExtra("bean", info);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finance_improve_service_information_sz);
        ImmersionBar.with(this).statusBarDarkFont(true, Config.IMMERSIONBAR).fitsSystemWindows(true)
                .statusBarColor(R.color.finance_white)
                .keyboardEnable(true).keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE).init();
        // Both extras may be absent; a null bean skips the agent prefill below.
        cityCode = getIntent().getStringExtra("cityCode");
        mJjfwInfo = (JjfwInfo) getIntent().getSerializableExtra("bean");
        initView();
        // Only the three agent fields come from the passed bean. The company fields are left to
        // loadData, whose response replaces mJjfwInfo but does not touch these views.
        if (mJjfwInfo != null) {
            jjrWorkerId = mJjfwInfo.jjrWorkerId;
            if (!TextUtils.isEmpty(mJjfwInfo.getJjrWorkerName())) {
                tv_agent.setText("" + mJjfwInfo.getJjrWorkerName());
            }
            if (!TextUtils.isEmpty(mJjfwInfo.getJjrZyzhm())) {
                tv_license_number.setText("" + mJjfwInfo.getJjrZyzhm());
            }
            if (!TextUtils.isEmpty(mJjfwInfo.getJjrDh())) {
                tv_agent_phone_number.setText("" + mJjfwInfo.getJjrDh());
            }
        }
        loadData();
    }

    private void initView() {
        leftBtn = (ImageView) findViewById(R.id.leftBtn);
        topTitle = (TextView) findViewById(R.id.topTitle);
        rightTextView = (TextView) findViewById(R.id.rightTextView);
        tv_agent = (TextView) findViewById(R.id.tv_agent);
        tv_license_number = (TextView) findViewById(R.id.tv_license_number);
        tv_agent_phone_number = (TextView) findViewById(R.id.tv_agent_phone_number);
        tv_company_info = (TextView) findViewById(R.id.tv_company_info);
        tv_bazsh_info = (TextView) findViewById(R.id.tv_bazsh_info);
        tv_fddbr_info = (TextView) findViewById(R.id.tv_fddbr_info);
        tv_txdz_info = (TextView) findViewById(R.id.tv_txdz_info);
        tv_yyzzhm_info = (TextView) findViewById(R.id.tv_yyzzhm_info);
        tv_lxdh_info = (TextView) findViewById(R.id.tv_lxdh_info);
        tv_yzbm_info = (TextView) findViewById(R.id.tv_yzbm_info);

        topTitle.setText("完善居间服务信息");
        rightTextView.setText("保存");
        rightTextView.setVisibility(View.VISIBLE);
        rightTextView.setTextColor(Color.parseColor("#E03236"));

        // Only the back button, the save text and the agent field get click handling here; the
        // company text views stay display-only.
        leftBtn.setOnClickListener(this);
        rightTextView.setOnClickListener(this);
        tv_agent.setOnClickListener(this);
    }

    private void loadData() {
        // The loading dialog is closed in both callbacks, on error and on a response.
        showLoadDialog(this, "");
        Map<String, String> map = new HashMap<>();
        map.put("cityId", "" + cityCode);
        String apiName = EContractApi.getfinanceHost(this) + "/jjsht/app/getJjfwInfo";
        NetworkTask.getInstance().OkHttpNoteApi(apiName, map, new FastJsonCallback(this, apiName, map) {
            @Override
            public void _onError(String errorMsg) {
                ToastUtil.showSingletonToast(errorMsg);
                closeLoadDialog();
            }

            @Override
            public void onResponse(HttpRes result) {
                closeLoadDialog();
                if (result.isSuccess()) {
                    // This replaces the bean that came in the intent, which is why the agent id is
                    // also kept in jjrWorkerId. A null parse leaves every view as it was and makes
                    // checkData create a new bean.
                    mJjfwInfo = JSON.parseObject(result.getData(), JjfwInfo.class);
                    if (mJjfwInfo != null) {
                        // A view is updated only for a non-empty value, so a blank server field
                        // keeps whatever text the view already had.
                        if (!TextUtils.isEmpty(mJjfwInfo.getCompanyName())) {
                            tv_company_info.setText("" + mJjfwInfo.getCompanyName());
                        }
                        if (!TextUtils.isEmpty(mJjfwInfo.getBazshm())) {
                            tv_bazsh_info.setText("" + mJjfwInfo.getBazshm());
                        }
                        if (!TextUtils.isEmpty(mJjfwInfo.getFddbr())) {
                            tv_fddbr_info.setText("" + mJjfwInfo.getFddbr());
                        }
                        if (!TextUtils.isEmpty(mJjfwInfo.getTxdz())) {
                            tv_txdz_info.setText("" + mJjfwInfo.getTxdz());
                        }
                        if (!TextUtils.isEmpty(mJjfwInfo.getYyzzhm())) {
                            tv_yyzzhm_info.setText("" + mJjfwInfo.getYyzzhm());
                        }
                        if (!TextUtils.isEmpty(mJjfwInfo.getLxdh())) {
                            tv_lxdh_info.setText("" + mJjfwInfo.getLxdh());
                        }
                        if (!TextUtils.isEmpty(mJjfwInfo.getYzbm())) {
                            tv_yzbm_info.setText("" + mJjfwInfo.getYzbm());
                        }
                    }
                } else {
                    // A failed response with an empty message fails silently, and the fields stay
                    // blank.
                    if (!TextUtils.isEmpty(result.getErrorMsg())) {
                        ToastUtil.showSingletonToast(result.getErrorMsg());
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Every click is reported to DSAgent before it is dispatched by view id.
        DSAgent.onClickView(view);
        if (view.getId() == R.id.leftBtn) {
            this.finish();
        } else if (view.getId() == R.id.rightTextView) {
            // checkData must run first: it creates mJjfwInfo if needed and fills toastStrList, and
            // setResultData reads both. Saving returns a result even when fields are missing.
            checkData();
            setResultData();
        } else if (view.getId() == R.id.tv_agent) {
            // Request code 1 is the one onActivityResult checks for the agent pick.
            startActivityForResult(new Intent(this, SelectPersonActivity.class), 1);
        }
    }

    /**
     * Checks the ten text views in a fixed order. Each is trimmed; an empty one adds its prompt
     * and stores "" in the bean, and otherwise the trimmed text is stored. Example: if only the
     * postal code and the license number are blank, the list holds two prompts, postal code first,
     * then license number.
     */
    private List<String> checkData() {
        if (mJjfwInfo == null) {
            mJjfwInfo = new JjfwInfo();
        }
        if (toastStrList == null) {
            toastStrList = new ArrayList<>();
        } else {
            toastStrList.clear();
        }
        if (TextUtils.isEmpty(tv_company_info.getText().toString().trim())) {
            toastStrList.add("请完善公司名称");
            mJjfwInfo.companyName = "";
        } else {
            mJjfwInfo.companyName = tv_company_info.getText().toString().trim();
        }
        if (TextUtils.isEmpty(tv_bazsh_info.getText().toString().trim())) {
            toastStrList.add("请完善备案证书号码");
            mJjfwInfo.bazshm = "";
        } else {
            mJjfwInfo.bazshm = tv_bazsh_info.getText().toString().trim();
        }
        if (TextUtils.isEmpty(tv_fddbr_info.getText().toString().trim())) {
            toastStrList.add("请完善法定代表人");
            mJjfwInfo.fddbr = "";
        } else {
            mJjfwInfo.fddbr = tv_fddbr_info.getText().toString().trim();
        }
        if (TextUtils.isEmpty(tv_txdz_info.getText().toString().trim())) {
            toastStrList.add("请完善通讯地址");
            mJjfwInfo.txdz = "";
        } else {
            mJjfwInfo.txdz = tv_txdz_info.getText().toString().trim();
        }
        if (TextUtils.isEmpty(tv_yyzzhm_info.getText().toString().trim())) {
            toastStrList.add("请完善营业执照号码");
            mJjfwInfo.yyzzhm = "";
        } else {
            mJjfwInfo.yyzzhm = tv_yyzzhm_info.getText().toString().trim();
        }
        if (TextUtils.isEmpty(tv_lxdh_info.getText().toString().trim())) {
            toastStrList.add("请完善联系电话");
            mJjfwInfo.lxdh = "";
        } else {
            mJjfwInfo.lxdh = tv_lxdh_info.getText().toString().trim();
        }
        if (TextUtils.isEmpty(tv_yzbm_info.getText().toString().trim())) {
            toastStrList.add("请完善邮政编码");
            mJjfwInfo.yzbm = "";
        } else {
            mJjfwInfo.yzbm = tv_yzbm_info.getText().toString().trim();
        }
        if (TextUtils.isEmpty(tv_agent.getText().toString().trim())) {
            toastStrList.add("请完善经纪人信息");
            mJjfwInfo.jjrWorkerName = "";
        } else {
            mJjfwInfo.jjrWorkerName = tv_agent.getText().toString().trim();
            // The worker id comes from the passed bean or the last agent picked in onActivityResult. It is copied
            // only when an agent name is shown.
            mJjfwInfo.jjrWorkerId = jjrWorkerId;
        }
        if (TextUtils.isEmpty(tv_license_number.getText().toString().trim())) {
            toastStrList.add("请完善执业证号码");
            mJjfwInfo.jjrZyzhm = "";
        } else {
            mJjfwInfo.jjrZyzhm = tv_license_number.getText().toString().trim();
        }
        if (TextUtils.isEmpty(tv_agent_phone_number.getText().toString().trim())) {
            toastStrList.add("请完善经纪人联系电话");
            mJjfwInfo.jjrDh = "";
        } else {
            mJjfwInfo.jjrDh = tv_agent_phone_number.getText().toString().trim();
        }
        return toastStrList;
    }

    /**
     * isPerfect is true only when checkData found no empty field. The bean and the prompt list go
     * back under jjfwInfo and toastStrList, and finish closes the screen right after.
     */
    private void setResultData() {
        if (toastStrList != null && toastStrList.size() != 0) {
            mJjfwInfo.isPerfect = false;
        } else {
            mJjfwInfo.isPerfect = true;
        }
        Intent intent = new Intent();
        intent.putExtra("jjfwInfo", mJjfwInfo);
        intent.putStringArrayListExtra("toastStrList", toastStrList);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the agent picker started from onClick.
        if (requestCode == 1) {
            //经纪人
            try {
                // If the picker returns no intent or no contact, the exception is thrown here or
                // on the next line, before any field changes, and is only printed.
                ContactsInfoEntity mInfo = data.getParcelableExtra("contactInfoData");
                tv_agent.setText("" + mInfo.getWorkerName());
                if (mJjfwInfo != null) {
                    mJjfwInfo.jjrWorkerId = mInfo.getWorkerId();
                }
                // Kept apart from the bean because a later loadData response can replace
                // mJjfwInfo.
                jjrWorkerId = mInfo.getWorkerId();
                // The company phone is preferred, then the personal phone, then an empty string.
                // Example: an empty company phone with a personal phone of 123 shows 123.
                String phoneNumber = mInfo.getComPhone();
                if (TextUtils.isEmpty(phoneNumber)) {
                    phoneNumber = mInfo.getPhone();
                }
                if (TextUtils.isEmpty(phoneNumber)) {
                    phoneNumber = "";
                }
                tv_agent_phone_number.setText("" + phoneNumber);
                // Fetches the license number of the newly picked agent, which overwrites
                // tv_license_number.
                loadData2(mInfo.getWorkerId());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取执业证编码
     *
     * @param workerId
     */
    private void loadData2(String workerId) {
        showLoadDialog(this, "");
        Map<String, String> map = new HashMap<>();
        map.put("workerId", workerId);
        String apiName = EContractApi.getfinanceHost(this) + "/jjsht/app/getQualification";
        NetworkTask.getInstance().OkHttpNoteApi(apiName, map, new FastJsonCallback(this, apiName, map) {
            @Override
            public void _onError(String errorMsg) {
                // On every failure path, including an empty list, the license field is cleared so
                // the number of a previously picked agent does not remain.
                tv_license_number.setText("");
                ToastUtil.showSingletonToast(errorMsg);
                closeLoadDialog();
            }

            @Override
            public void onResponse(HttpRes result) {
                closeLoadDialog();
                if (result.isSuccess()) {
                    // Only the first qualification in the returned list is shown.
                    List<ZyzInfo> zyzInfoList = JSON.parseArray(result.getData(), ZyzInfo.class);
                    if (zyzInfoList != null && zyzInfoList.size() > 0) {
                        ZyzInfo mZyzInfo = zyzInfoList.get(0);
                        tv_license_number.setText("" + mZyzInfo.getNumber());
                    } else {
                        tv_license_number.setText("");
                    }
                } else {
                    tv_license_number.setText("");
                    if (!TextUtils.isEmpty(result.getErrorMsg())) {
                        ToastUtil.showSingletonToast(result.getErrorMsg());
                    }
                }
            }
        });
    }
}
