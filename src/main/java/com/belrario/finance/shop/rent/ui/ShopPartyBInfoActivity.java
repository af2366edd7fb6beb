/*
 * Collects and edits the tenant (party B) company and agent details of a shop-rental electronic
 * contract, then hands them back to the calling screen. The caller starts it for a result with a
 * contract model. onCreate reads that model, and setData fills the fields from its tenant info or
 * from the logged-in worker's profile; when no company is shown, it looks the company up by id.
 * Typing and the agent picker set isChanged and re-run a silent check that switches the save
 * button's look. Saving validates with toasts, copies the fields into the tenant info, attaches it
 * to the model and finishes with RESULT_OK.
 */
package com.belrario.finance.shop.rent.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BaseActivity;
import com.belrario.basicui.view.CommonInputLabelView;
import com.belrario.basicui.view.CommonTextLabelView;
import com.belrario.basicui.widget.BasicMyDialog;
import com.belrario.config.HostManage;
import com.belrario.constant.Config;
import com.belrario.entity.HttpRes;
import com.belrario.finance.R;
import com.belrario.finance.shop.rent.bean.ElectronicContractBaseInfoModel;
import com.belrario.finance.shop.rent.bean.ElectronicContractTenantryAccount;
import com.belrario.finance.shop.rent.bean.ElectronicContractTenantryInfo;
import com.belrario.finance.shop.rent.bean.ShopCompanyBankInfo;
import com.belrario.finance.shop.rent.bean.SinnCompany;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.IDCardUtils;
import com.belrario.utils.TextViewUtils;
import com.belrario.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 商铺租赁 承租方信息完善
 */
public class ShopPartyBInfoActivity extends BaseActivity {

    private ImageView leftBtn;
    private TextView topTitle;
    //签约分行
    private CommonTextLabelView tvQugs;
    //营业执照
    private CommonInputLabelView inputYyzz;
    //地址
    private CommonInputLabelView inputAddress;
    //对公电话
    private CommonInputLabelView inputTel;
    //代理人
    private CommonTextLabelView inputDlr;
    //代理人身份证号
    private CommonInputLabelView inputCardId;
    //代理人手机号
    private CommonInputLabelView inputTelDlr;
    //保存
    private TextView btnSave;

    /**
     * Contract model received under the "mHtInfoBean" extra. save writes the tenant info into it
     * and returns it, and queryCompanyAccount attaches the tenant bank account to it.
     */
    private ElectronicContractBaseInfoModel mHtInfoBean;
    /**
     * Tenant info taken from mHtInfoBean. It is null when the model or its tenant info is absent;
     * getTenantryInfo then creates one at save time.
     */
    private ElectronicContractTenantryInfo tenantryInfo;
    //标记是否改变过数据，或选择过人员
    boolean isChanged;

    /**
     * The model must be Serializable, since onCreate reads it back with getSerializableExtra under
     * the same key. The caller receives the edited model under "bean" with RESULT_OK.
     */
    public static void startActivityResult(Activity context, int requestCode, ElectronicContractBaseInfoModel htInfoBean) {
        Intent intent = new Intent(context, ShopPartyBInfoActivity.class);
        intent.putExtra("mHtInfoBean", htInfoBean);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finance_activity_shop_party_b_info);
        // The dark status bar font on a white bar keeps the icons readable, and the resize
        // keyboard mode shrinks the window so lower input rows stay reachable while typing.
        ImmersionBar.with(this)
                .statusBarDarkFont(true, Config.IMMERSIONBAR)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.finance_white).keyboardEnable(true)
                .keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE).init();

        // Views are bound before the model is read because setData writes into them straight away.
        initView();

        mHtInfoBean = (ElectronicContractBaseInfoModel) getIntent().getSerializableExtra("mHtInfoBean");

        // With no model, tenantryInfo stays null and setData takes its default path.
        if (mHtInfoBean != null) {
            tenantryInfo = mHtInfoBean.getTenantryInfo();
        }
        setData();
    }


    private void initView() {

        leftBtn = findViewById(R.id.leftBtn);
        topTitle = findViewById(R.id.topTitle);
        tvQugs = findViewById(R.id.tv_qugs);
        inputYyzz = findViewById(R.id.input_yyzz);
        inputAddress = findViewById(R.id.input_address);
        inputTel = findViewById(R.id.input_tel);
        inputDlr = findViewById(R.id.input_dlr);
        inputCardId = findViewById(R.id.input_card_id);
        inputTelDlr = findViewById(R.id.input_tel_dlr);
        btnSave = findViewById(R.id.btn_save);

        topTitle.setText("完善承租方信息");
        TextViewUtils.setBoldText(topTitle);

        // Same rule as onBackPressed: confirm only when something was edited or an agent was
        // picked.
        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                if (isChanged) {
                    showReturnDialog();
                } else {
                    finish();
                }
            }
        });

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                // check(true) toasts the first failing field and is the only caller that runs the
                // ID card validation, so save happens only when everything passes.
                if (check(true)) {
                    save();
                }
            }
        });

        inputDlr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // Opening the picker counts as a change even if the picker is later cancelled, so
                // leaving afterwards still asks for confirmation.
                isChanged = true;
                Intent intent = new Intent(ShopPartyBInfoActivity.this, SearchAgentPersonActivity.class);
                // Request code 102 is matched in onActivityResult to read the chosen agent's name,
                // number and phone.
                startActivityForResult(intent, 102);
            }
        });
    }

    private void setData() {
        // Restores saved tenant info. The company id and the agent number are stored as view tags
        // beside the shown names, and getTenantryInfo reads them back from those tags.
        if (tenantryInfo != null) {
            tvQugs.initContent(tenantryInfo.getTenantryCompName());
            tvQugs.initContentTag(tenantryInfo.getTenantryCompId());
            inputYyzz.initContent(tenantryInfo.getTenantryCompBusinessNo());
            inputAddress.initContent(tenantryInfo.getTenantryCompAddr());
            inputTel.initContent(tenantryInfo.getTenantryPhone());
            inputDlr.initContent(tenantryInfo.getTenantryAgentPersonName());
            inputDlr.initContentTag(tenantryInfo.getTenantryAgentPersonNumber());
            inputCardId.initContent(tenantryInfo.getTenantryAgentPersonCard());
            inputTelDlr.initContent(tenantryInfo.getTenantryAgentPersonPhone());
            // Refresh the save button so restored complete data shows the enabled look at once.
            commitEnable();
        } else {
            //默认展示业务经理信息，可选
            inputDlr.initContent(UserPreferenceUtils.getInstance(this).getWorkerName());
            inputDlr.initContentTag(UserPreferenceUtils.getInstance(this).getWorkerId());
            inputTelDlr.initContent(UserPreferenceUtils.getInstance(this).getStringValue(UserPreferenceUtils.getInstance(this).phone));
        }

        // Watchers are attached only after the initial values are written. Each keystroke in these
        // five inputs marks the form changed and refreshes the button; the agent field is a picker
        // and has no watcher.
        inputYyzz.addTextChangedListener(new InputTextWatcher(inputYyzz));
        inputAddress.addTextChangedListener(new InputTextWatcher(inputAddress));
        inputTel.addTextChangedListener(new InputTextWatcher(inputTel));
        inputCardId.addTextChangedListener(new InputTextWatcher(inputCardId));
        inputTelDlr.addTextChangedListener(new InputTextWatcher(inputTelDlr));


        // Runs when no company name is shown, whether there is no tenant info or the tenant info
        // has an empty name. With no tenant info the id passed is null, so the lookup toasts and
        // closes the screen. The agent name, number and phone are then reset to the worker's
        // profile, replacing any agent values restored above.
        if (TextUtils.isEmpty(tvQugs.getContent())) {
            //未选择签约公司时按分行id重新查询
            querySignCompamyByCompanyId(tenantryInfo != null ? tenantryInfo.getTenantryCompId() : null);
            //默认展示业务经理信息，可选
            inputDlr.initContent(UserPreferenceUtils.getInstance(this).getWorkerName());
            inputDlr.initContentTag(UserPreferenceUtils.getInstance(this).getWorkerId());
            inputTelDlr.initContent(UserPreferenceUtils.getInstance(this).getStringValue(UserPreferenceUtils.getInstance(this).phone));
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results that carry data are used, so a cancelled picker leaves the fields
        // as they were. Neither branch sets isChanged.
        if (resultCode == RESULT_OK) {
            // Code 101 carries a signing company. Its name, id, licence number and address fill
            // the form, and the bank account is fetched for the new id.
            if (requestCode == 101) {
                if (data != null) {//签约分行
                    String id = data.getStringExtra("tenantryCompId");
                    String title = data.getStringExtra("tenantryCompName");
                    String tenantryCompBusinessNo = data.getStringExtra("tenantryCompBusinessNo");
                    String tenantryCompAddr = data.getStringExtra("tenantryCompAddr");
                    tvQugs.initContent(title);
                    tvQugs.initContentTag(id);
                    inputYyzz.initContent(tenantryCompBusinessNo);
                    inputAddress.initContent(tenantryCompAddr);
                    queryCompanyAccount(id);
                    commitEnable();
                }
            } else if (requestCode == 102) {
                if (data != null) {//代理人
                    String tenantryAgentPersonName = data.getStringExtra("tenantryAgentPersonName");
                    String tenantryAgentPersonNumber = data.getStringExtra("tenantryAgentPersonNumber");
                    String tenantryAgentPersonPhone = data.getStringExtra("tenantryAgentPersonPhone");
                    inputDlr.initContent(tenantryAgentPersonName);
                    inputDlr.initContentTag(tenantryAgentPersonNumber);
                    inputTelDlr.initContent(tenantryAgentPersonPhone);
                    commitEnable();
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (isChanged) {
            showReturnDialog();
        } else {
            finish();
        }
    }

    /**
     * Required fields are the company name, the business licence and the address; the two phone
     * fields are never checked. The ID number is validated only when it is non-empty and isToast
     * is true. IDCardUtils returns error text, and empty text means valid. So with the three
     * required fields filled and an ID number the validator rejects, check(false) returns true,
     * which lights the button, while check(true) toasts the error and returns false.
     */
    private boolean check(boolean isToast) {
        if (TextUtils.isEmpty(tvQugs.getContent())) {
            if (isToast) {
                ToastUtil.showSingletonToasts("请选择签约公司");
            }
            return false;
        }
        if (TextUtils.isEmpty(inputYyzz.getContent())) {
            if (isToast) {
                ToastUtil.showSingletonToasts("请输入营业执照");
            }
            return false;
        }
        if (TextUtils.isEmpty(inputAddress.getContent())) {
            if (isToast) {
                ToastUtil.showSingletonToasts("请输入地址");
            }
            return false;
        }
        if (!TextUtils.isEmpty(inputCardId.getContent())) {
            if (isToast) {
                String error = IDCardUtils.IDCardValidate(inputCardId.getContent());
                if (!TextUtils.isEmpty(error)) {
                    ToastUtil.showSingletonToast(error);
                    return false;
                }
            }
        }
        return true;
    }


    /**
     * Relies on mHtInfoBean having been passed in at launch. The updated model goes back under
     * "bean", and finishing right away closes the screen without the confirm dialog.
     */
    private void save() {
        mHtInfoBean.setTenantryInfo(getTenantryInfo());
        Intent intent = new Intent();
        intent.putExtra("bean", mHtInfoBean);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Reuses the existing tenant info when there is one, so any of its properties not set below
     * keep their values. The company id and agent number come from view tags, not from the shown
     * text.
     */
    private ElectronicContractTenantryInfo getTenantryInfo() {
        if (tenantryInfo == null) {
            tenantryInfo = new ElectronicContractTenantryInfo();
        }
        tenantryInfo.setTenantryCompId(tvQugs.getContentTag());
        tenantryInfo.setTenantryCompName(tvQugs.getContent());
        tenantryInfo.setTenantryCompAddr(inputAddress.getContent());
        tenantryInfo.setTenantryCompBusinessNo(inputYyzz.getContent());
        tenantryInfo.setTenantryPhone(inputTel.getContent());
        tenantryInfo.setTenantryAgentPersonName(inputDlr.getContent());
        tenantryInfo.setTenantryAgentPersonCard(inputCardId.getContent());
        tenantryInfo.setTenantryAgentPersonPhone(inputTelDlr.getContent());
        tenantryInfo.setTenantryAgentPersonNumber(inputDlr.getContentTag());
        return tenantryInfo;
    }

    /**
     * Touches outside the dialog do not dismiss it, but the back key is enabled. Only button id 1
     * closes the screen; any other id leaves the form open with its edits.
     */
    private void showReturnDialog() {
        BasicMyDialog dialog = new BasicMyDialog(this);
        dialog.setCancelable(false);
        dialog.setEanbleBackKey(true);
        dialog.setMsg("信息还未保存，确定退出？");
        dialog.setCancelText("取消");
        dialog.setOkText("确认");
        dialog.setOkTextColor(Color.parseColor("#000000"));
        dialog.setCancelTextColor(Color.parseColor("#000000"));
        dialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
            @Override
            public void onClick(int id, BasicMyDialog dialog) {
                if (id == 1) {
                    finish();
                }
            }
        });
        dialog.show();
    }

    /**
     * 点亮按钮
     */
    private void commitEnable() {
        // A silent check, so nothing is toasted while typing. Only the background changes, full
        // red when the required fields pass and pale red otherwise. The button stays clickable
        // either way, and its click runs check(true).
        if (check(false)) {
            btnSave.setBackgroundResource(R.drawable.red_button_radius4);
        } else {
            btnSave.setBackgroundResource(R.drawable.red_button_radius4_f4c2c2);
        }
    }

    /**
     * Posts the company id, parses the response data into ShopCompanyBankInfo and builds the
     * tenant account. The account name comes from the bank full name and the number from the bank
     * account. The bank name is the branch joined directly to the bank type text, so "A" and "B"
     * give "AB". The account is stored only on mHtInfoBean, not shown, and leaves with the model
     * on save. A failure only toasts.
     */
    private void queryCompanyAccount(String companyId) {
        Map<String, String> map = new HashMap(1);
        map.put("companyId", companyId);
        String url = HostManage.getOABaseUrl(this) + "/kp-api/electronic/search/queryCompanyAccount";
        NetworkTask.getInstance().OkHttpNoteApi(url, map, new FastJsonCallback(this, url, map) {
            @Override
            public void _onError(String error) {
                closeLoadDialog();
                ToastUtil.showSingletonToasts("queryCompanyAccount接口异常：" + error);
            }

            @Override
            public void onResponse(HttpRes response) {
                closeLoadDialog();
                if (response.isSuccess()) {
                    ShopCompanyBankInfo companyBankInfo = JSON.parseObject(response.getData(), ShopCompanyBankInfo.class);
                    if (companyBankInfo != null) {
                        ElectronicContractTenantryAccount tenantryAccount = new ElectronicContractTenantryAccount();
                        tenantryAccount.setAccountName(companyBankInfo.getBankFullName());
                        tenantryAccount.setAccountNo(companyBankInfo.getBankAccount());
                        tenantryAccount.setBankName(companyBankInfo.getBranch() + companyBankInfo.getBankTypeStr());
                        mHtInfoBean.setTenantryAccount(tenantryAccount);
                    }
                } else {
                    ToastUtil.showSingletonToasts(response.getErrorMsg());
                }
            }
        });
    }

    /**
     * 根据分行id获取签约公司信息
     */
    private void querySignCompamyByCompanyId(String companyId) {
        // With a null or empty id no request is sent; the screen shows a toast and closes, so the
        // form cannot be filled without a company.
        if (TextUtils.isEmpty(companyId)) {
            ToastUtil.showSingletonToasts("请先选择签署分行");
            this.finish();
            return;
        }
        // The loading dialog is closed in both the error and the response callbacks.
        showLoadingDialog();
        Map<String, String> map = new HashMap(1);
        map.put("companyId", companyId);
        String url = HostManage.getOABaseUrl(this) + "/kp-api/electronic/search/querySignCompamyByCompanyId";
        NetworkTask.getInstance().OkHttpNoteApi(url, map, new FastJsonCallback(this, url, map) {
            @Override
            public void _onError(String error) {
                closeLoadDialog();
                ToastUtil.showSingletonToasts("querySignCompamyByCompanyId：" + error);
            }

            @Override
            public void onResponse(HttpRes response) {
                closeLoadDialog();
                if (response.isSuccess()) {
                    SinnCompany sinnCompany = JSON.parseObject(response.getData(), SinnCompany.class);
                    // The company name is shown with the requested id as its tag, and the licence
                    // and address fill their inputs. The bank account is then fetched for the same
                    // id, and the button is refreshed. A null parse result only toasts.
                    if (sinnCompany != null) {
                        tvQugs.initContent(sinnCompany.getCompany());
                        tvQugs.initContentTag(companyId);
                        inputYyzz.initContent(sinnCompany.getLicenseNumber());
                        inputAddress.initContent(sinnCompany.getCompanyAddress());
                        queryCompanyAccount(companyId);
                        commitEnable();
                    } else {
                        ToastUtil.showSingletonToasts("未查询到对应签约公司信息，请联系资产");
                    }
                } else {
                    closeLoadDialog();
                    ToastUtil.showSingletonToasts(response.getErrorMsg() + "未查询到对应签约公司信息，请联系资产");
                }
            }
        });
    }


    /**
     * Only onTextChanged acts: every text change in the watched input marks the form changed and
     * re-runs the silent check for the save button.
     */
    public class InputTextWatcher implements TextWatcher {

        CommonInputLabelView view;

        public InputTextWatcher(CommonInputLabelView view) {
            this.view = view;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            isChanged = true;
            commitEnable();

        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }
}
