/*
 * Shows the lessee's receiving bank account for a contract model as read-only fields and returns
 * the model to the caller. If the model already carries an account, it is shown directly.
 * Otherwise the account is fetched for the lessee company, stored in the model, and then shown.
 * Save returns the model under "bean" with RESULT_OK, and back closes without a result.
 */
package com.belrario.finance.shop.rent.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BaseActivity;
import com.belrario.basicui.view.CommonInputLabelView;
import com.belrario.config.HostManage;
import com.belrario.constant.Config;
import com.belrario.entity.HttpRes;
import com.belrario.finance.R;
import com.belrario.finance.shop.rent.bean.ElectronicContractBaseInfoModel;
import com.belrario.finance.shop.rent.bean.ElectronicContractTenantryAccount;
import com.belrario.finance.shop.rent.bean.ShopCompanyBankInfo;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.TextViewUtils;
import com.belrario.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class ShopPartyBBankInfoActivity extends BaseActivity {
    private ImageView leftBtn;
    private TextView topTitle;
    private TextView btnSave;
    private CommonInputLabelView inputName, inputKhh, inputBankNum;
    private ConstraintLayout layoutBottom;

    private ElectronicContractBaseInfoModel mHtInfoBean;//合同所有参数
    /**
     * Taken from the model, or built from the server response when the model has none. It is
     * shared with the model once fetched.
     */
    private ElectronicContractTenantryAccount tenantryAccount;

    public static void startActivityResult(Activity mActivity, int requestCode, ElectronicContractBaseInfoModel mHtInfoBean) {
        Intent intent = new Intent(mActivity, ShopPartyBBankInfoActivity.class);
        intent.putExtra("mHtInfoBean", mHtInfoBean);
        mActivity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finance_activity_shop_party_b_bank_info_main);
        ImmersionBar.with(this).statusBarDarkFont(true, Config.IMMERSIONBAR)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.finance_white)
                .keyboardEnable(true)
                .keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                .init();
        this.initView();

        mHtInfoBean = (ElectronicContractBaseInfoModel) getIntent().getSerializableExtra("mHtInfoBean");
        if (mHtInfoBean != null)
            tenantryAccount = mHtInfoBean.getTenantryAccount();
        setData();
    }

    private void initView() {
        leftBtn = findViewById(R.id.leftBtn);
        topTitle = findViewById(R.id.topTitle);
        inputName = findViewById(R.id.input_name);
        inputKhh = findViewById(R.id.input_khh);
        inputBankNum = findViewById(R.id.input_bank_num);
        layoutBottom = findViewById(R.id.layout_bottom);
        btnSave = findViewById(R.id.btn_save);

        TextViewUtils.setBoldText(topTitle);

        topTitle.setText("完善承租方收款信息");
        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                finish();
            }
        });
        // The returned model is unchanged except for any account filled in by queryCompanyAccount.
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                Intent data = new Intent();
                data.putExtra("bean", mHtInfoBean);
                setResult(RESULT_OK, data);
                finish();
            }
        });
        // All three fields are display-only, so this screen never edits the account.
        inputName.setInputEnable(false);
        inputBankNum.setInputEnable(false);
        inputKhh.setInputEnable(false);
    }

    /**
     * Runs twice when nothing is stored: once at creation, which triggers the fetch, and again
     * after a successful fetch, which fills the fields.
     */
    private void setData() {
        if (tenantryAccount != null) {
            inputName.initContent(tenantryAccount.getAccountName());
            inputKhh.initContent(tenantryAccount.getBankName());
            inputBankNum.initContent(tenantryAccount.getAccountNo());
        } else {
            // The lessee company id from the model's tenantry info is used as the company to
            // query.
            queryCompanyAccount(mHtInfoBean.getTenantryInfo().getTenantryCompId());
        }
    }

    /**
     * 拉取 公司银行账号信息
     */
    private void queryCompanyAccount(String tenantryInfo) {
        showLoadingDialog();
        String url = HostManage.getOABaseUrl(this) + "/kp-api/electronic/search/queryCompanyAccount";
        // Initial capacity 1 because only the company id is sent.
        Map params = new HashMap<>(1);
        params.put("companyId", tenantryInfo);
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {
            @Override
            public void _onError(String errorMsg) {
                closeLoadDialog();
                ToastUtil.showSingletonToasts("queryCompanyAccount接口异常：" + errorMsg);
            }

            @Override
            public void onResponse(HttpRes response) {
                closeLoadDialog();
                if (response.isSuccess()) {
                    ShopCompanyBankInfo bankInfo = JSON.parseObject(response.getData(),
                            ShopCompanyBankInfo.class);
                    if (bankInfo != null) {
                        // Reuses an existing account object if one is present, otherwise creates
                        // one before copying the bank fields into it.
                        if (tenantryAccount == null) {
                            tenantryAccount = new ElectronicContractTenantryAccount();
                        }
                        tenantryAccount.setAccountName(bankInfo.getBankFullName());
                        tenantryAccount.setAccountNo(bankInfo.getBankAccount());
                        // The bank name joins branch and bank type with no separator. For example,
                        // "ABranch" + "Bank" gives "ABranchBank".
                        tenantryAccount.setBankName(bankInfo.getBranch() + bankInfo.getBankTypeStr());

                        // Storing the account in the model means the caller gets it back on save,
                        // and the second setData call takes the display branch.
                        mHtInfoBean.setTenantryAccount(tenantryAccount);
                        setData();
                        // The bottom bar is made visible only here, after a successful fetch.
                        layoutBottom.setVisibility(View.VISIBLE);
                    }
                } else {
                    // A failed response shows the server's message, and the fields stay empty.
                    ToastUtil.showSingletonToasts(response.getErrorMsg());
                }
            }
        });
    }

}
