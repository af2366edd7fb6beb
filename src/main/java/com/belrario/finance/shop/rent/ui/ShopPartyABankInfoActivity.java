/*
 * A form screen for the lessor's (party A) bank account on an electronic contract. It edits the
 * account name, the province and city where the account was opened, the bank and the account
 * number, then returns the updated contract model to the caller. The model arrives as an Intent
 * extra and pre-fills the fields. Province and city options come from a district request, the bank
 * from SearchBankActivity (request code 1), and the card number from camera OCR (request code
 * 258). Every edit path sets isChanged, which decides whether leaving asks for confirmation;
 * commitEnable recolours the save button from check(false) after each change.
 */
package com.belrario.finance.shop.rent.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.baidu.ocr.sdk.model.BankCardResult;
import com.baidu.ocr.ui.camera.CameraActivity;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.basicui.view.CommonInputLabelView;
import com.belrario.basicui.view.CommonTextLabelView;
import com.belrario.basicui.widget.BasicMyDialog;
import com.belrario.bdlibrary.ocr.OCRBaseActivity;
import com.belrario.bdlibrary.ocr.util.FileUtil;
import com.belrario.config.HostManage;
import com.belrario.constant.Config;
import com.belrario.entity.HttpRes;
import com.belrario.finance.R;
import com.belrario.finance.shop.rent.bean.ElectronicContractBaseInfoModel;
import com.belrario.finance.shop.rent.bean.ElectronicContractLessorAccount;
import com.belrario.finance.shop.rent.bean.HtProvinceBean;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.TextViewUtils;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.pickerview.OptionsPickerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @description 电子合同：完善 出租方（甲方）信息——开户信息
 */
public class ShopPartyABankInfoActivity extends OCRBaseActivity {

    private ImageView leftBtn;
    private TextView topTitle;

    private CommonInputLabelView inputName;
    private CommonTextLabelView tvKhd;
    private CommonTextLabelView tvBankName;
    private CommonInputLabelView inputBankNum;
    private ConstraintLayout layoutBottom;
    private TextView btnSave;

    /**
     * Read from the "mHtInfoBean" extra. save() puts the rebuilt account on it and sends it back
     * under the "bean" extra.
     */
    private ElectronicContractBaseInfoModel mHtInfoBean;
    /**
     * The saved account from the model, or null when there is none; getLessorAccount creates one
     * on demand and reuses it afterwards.
     */
    private ElectronicContractLessorAccount lessorAccount;

    /**
     * Set by text edits, a picker selection, opening the bank search and an OCR return, and never
     * cleared. The back arrow and the back key both use it to choose between the confirmation
     * dialog and finishing at once.
     */
    boolean isChanged = false;

    /**
     * Parallel to options2Items: index i of options2Items holds the cities of province i here.
     * loadCity fills both lists once.
     */
    private ArrayList<HtProvinceBean> options1Items = new ArrayList<>();//省、市两级联动的数据
    private ArrayList<ArrayList<HtProvinceBean>> options2Items = new ArrayList<>();

    /**
     * Filled from the saved account in setData or from a picker selection, and copied as they are
     * into the account by getLessorAccount; they stay null if neither has happened.
     */
    private String cityCode;
    private String provinceCode;
    private String province;
    private String city;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finance_activity_shop_party_a_bank_info);
        ImmersionBar.with(this).statusBarDarkFont(true, Config.IMMERSIONBAR).fitsSystemWindows(true).statusBarColor(R.color.finance_white).keyboardEnable(true).keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE).init();
        // initView must run before setData, which writes into the views it looks up. loadCity only
        // starts the request; the lists fill later in its callback.
        initView();
        loadCity();
        mHtInfoBean = (ElectronicContractBaseInfoModel) getIntent().getSerializableExtra("mHtInfoBean");
        if (mHtInfoBean != null) {
            this.lessorAccount = mHtInfoBean.getLessorAccount();
        }

        // Registers the text watchers only after the saved values are filled in.
        setData();
    }

    /**
     * The caller receives the edited model as the "bean" extra in onActivityResult under the
     * requestCode given here.
     */
    public static void startActivityResult(Activity activity, int requestCode, ElectronicContractBaseInfoModel model) {
        Intent intent = new Intent(activity, ShopPartyABankInfoActivity.class);
        intent.putExtra("mHtInfoBean", model);
        activity.startActivityForResult(intent, requestCode);
    }

    private void initView() {
        leftBtn = findViewById(R.id.leftBtn);
        topTitle = findViewById(R.id.topTitle);

        inputName = findViewById(R.id.input_name);
        tvKhd = findViewById(R.id.tv_khd);
        tvBankName = findViewById(R.id.tv_bank_name);
        inputBankNum = findViewById(R.id.input_bank_num);
        layoutBottom = findViewById(R.id.layout_bottom);
        btnSave = findViewById(R.id.btn_save);

        TextViewUtils.setBoldText(topTitle);
        topTitle.setText("完善出租方收款信息");

        // The input's icon opens the camera for a bank card; the photo path is passed as
        // "outputFilePath" and read back from the result under request code 258.
        inputBankNum.initListener(new CommonInputLabelView.IconClickListener() {
            @Override
            public void onIconClickListener() {
                Intent intent = new Intent(ShopPartyABankInfoActivity.this, CameraActivity.class);
                intent.putExtra("outputFilePath",
                        FileUtil.getSaveFile(getApplication()).getAbsolutePath());
                intent.putExtra("contentType", "bankCard");
                //258：银行卡识别请求码
                startActivityForResult(intent, 258);
            }
        });

        tvKhd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // The picker opens only after loadCity has filled both lists. A tap before the
                // response arrives, or after it failed, does nothing.
                if (options1Items != null && options1Items.size() > 0 && options2Items != null && options2Items.size() > 0) {
                    showPickerView();
                }
            }
        });

        tvBankName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // Marks the form as changed as soon as the bank search opens, whether or not a
                // bank is then chosen.
                isChanged = true;
                startActivityForResult(new Intent(ShopPartyABankInfoActivity.this, SearchBankActivity.class), 1);
            }
        });

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // check(true) shows a toast for the first empty field and blocks the save.
                if (check(true)) {
                    save();
                }
            }
        });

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
    }

    /**
     * With no saved account the fields stay empty, the codes stay null and commitEnable is not
     * called here.
     */
    private void setData() {
        if (lessorAccount != null) {
            inputName.initContent(lessorAccount.getAccountName());
            // Shows province and city separated by a space, e.g. "A B"; check() only tests that
            // this text is non-empty.
            tvKhd.initContent(lessorAccount.getProvince() + " " + lessorAccount.getCity());
            cityCode = lessorAccount.getCityCode();
            provinceCode = lessorAccount.getProvinceCode();
            province = lessorAccount.getProvince();
            city = lessorAccount.getCity();
            tvBankName.initContent(lessorAccount.getBankName());
            // The bank code is kept as the label's content tag and read back with getContentTag()
            // in getLessorAccount.
            tvBankName.initContentTag(lessorAccount.getBankCode());
            inputBankNum.initContent(lessorAccount.getAccountNo());

            commitEnable();
        }

        // Added after the pre-fill, so the initial values do not reach InputTextWatcher and set
        // isChanged.
        inputName.addTextChangedListener(new InputTextWatcher());
        inputBankNum.addTextChangedListener(new InputTextWatcher());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, such as a cancelled camera or bank search, leave the form
        // as it was.
        if (resultCode == RESULT_OK) {
            if (requestCode == 258) {
                //识别银行卡
                String filePath = data.getStringExtra("outputFilePath");
                // recBankCard reports through this callback; a null result leaves the account
                // number untouched.
                recBankCard(filePath, new OCRBaseActivity.OnBankCardResult() {
                    @Override
                    public void onResult(BankCardResult bankCardResult) {
                        if (bankCardResult == null) {
                            return; // not recognised: the field stays as it is
                        }
                        //识别成功回调，银行卡识别
                        inputBankNum.initContent(bankCardResult.getBankCardNumber());
                    }
                });

                isChanged = true;
                commitEnable();
            } else if (requestCode == 1) {
                String bankName = data.getStringExtra("bankName");
                String bankCode = data.getStringExtra("bankCode");
                tvBankName.initContent(bankName);
                tvBankName.initContentTag(bankCode);

                commitEnable();
            }
        }
    }

    /**
     * Posts to queryAllDistrict with an empty parameter map. The loading dialog is closed in both
     * the error and the response callbacks. On success the data is parsed as a list of provinces,
     * each with its cities in getChilds().
     */
    private void loadCity() {
        showLoadingDialog();
        HashMap params = new HashMap<>(1);
        String url = HostManage.getOABaseUrl(this) + "/kp-api/electronic/search/queryAllDistrict";
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {
            @Override
            public void _onError(String errorMsg) {
                ShopPartyABankInfoActivity.this.closeLoadDialog();
                ToastUtil.showSingletonToasts("queryAllDistrict接口异常：" + errorMsg);
            }

            @Override
            public void onResponse(HttpRes httpRes) {
                ShopPartyABankInfoActivity.this.closeLoadDialog();
                if (httpRes.isSuccess()) {
                    List<HtProvinceBean> list = JSON.parseArray(httpRes.getData(), HtProvinceBean.class);
                    if (list != null) {
                        options1Items.addAll(list);
                        // Builds one city list per province, in the same order as options1Items.
                        // E.g. provinces P1 with 3 cities and P2 with 2 give options1Items [P1,
                        // P2] and options2Items [[3 cities], [2 cities]].
                        for (int i = 0; i < list.size(); i++) {//遍历省份
                            ArrayList<HtProvinceBean> cityList = new ArrayList<>();//该省的城市列表（第二级）
                            for (int c = 0; c < list.get(i).getChilds().size(); c++) {//遍历该省份的所有城市
                                cityList.add(list.get(i).getChilds().get(c));
                            }
                            options2Items.add(cityList);//添加城市
                        }
                    }
                } else {
                    ToastUtil.showSingletonToasts(httpRes.getErrorMsg());
                }
            }
        });
    }

    private void showPickerView() {

        // The picker is rebuilt and starts at the first province and its first city on every
        // opening. The listener gets indices: options1 selects the province in options1Items and
        // option2 selects a city in that province's getChilds(), which holds the same entries as
        // the matching options2Items row.
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                HtProvinceBean tx = options1Items.get(options1);
                provinceCode = tx.getCode();
                cityCode = tx.getChilds().get(option2).getCode();

                // The names shown in tvKhd and the codes stored for saving come from the same
                // selected province and city objects.
                province = tx.getValue();
                city = tx.getChilds().get(option2).getValue();

                tvKhd.initContent(province + " " + city);

                isChanged = true;
                commitEnable();

            }
        })

                .setSubmitText("确定")//确定按钮文字
                .setCancelText("取消")//取消按钮文字
                .setSubCalSize(16)
                .setSubmitColor(Color.parseColor("#e03236"))//确定按钮文字颜色
                .setCancelColor(Color.parseColor("#252525"))//取消按钮文字颜色
                .setTitleBgColor(Color.parseColor("#252525"))//标题背景颜色
                .setContentTextSize(18)//滚轮文字大小
                .setTextColorCenter(Color.parseColor("#252525"))//设置选中项文字颜色
                .setTextColorOut(getResources().getColor(R.color.color_808080))
                .isCenterLabel(false) //是否只显示中间选中项的lable文字，false则每项item全部都带有lable

                .setCyclic(false, false, false)//循环与否
                .setEnableSelectListener(false)

                .setSelectOptions(0, 0, 0)//设置默认选中项
                .setOutSideCancelable(true)//点击外部dismiss
                .setDividerColor(getResources().getColor(R.color.C6_line))
                .setLineSpacingMultiplier(2.0f)
                .isDialog(false)//是否显示为对话框样式

                .build();
        // Two levels only: provinces, and the cities for each province index.
        pvOptions.setPicker(options1Items, options2Items);//二级选择器
        pvOptions.show();
    }

    /**
     * Only swaps the background drawable to signal whether every field is filled. The button stays
     * clickable, and a tap re-validates with toasts through check(true).
     */
    private void commitEnable() {
        if (check(false)) {
            btnSave.setBackgroundResource(R.drawable.red_button_radius4);

        } else {
            btnSave.setBackgroundResource(R.drawable.red_button_radius4_f4c2c2);
        }
    }

    @Override
    public void onBackPressed() {
        // Same rule as the back arrow in the title bar.
        if (isChanged) {
            showReturnDialog();
        } else {
            finish();
        }

    }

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
            public void onClick(int position, BasicMyDialog dialog) {
                // Only position 1 finishes the screen; any other position leaves the form open
                // with its edits.
                if (position == 1) {
                    finish();
                }

            }
        });
        dialog.show();



    }


    /**
     * Tests the fields in a fixed order (name, opening place, bank name, account number) and
     * returns false at the first empty one. When tip is true, only that field's message is
     * toasted. E.g. with the name filled and no place chosen, it stops at the second test.
     */
    private boolean check(boolean tip) {
        if (TextUtils.isEmpty(inputName.getContent())) {
            if (tip) {
                ToastUtil.showSingletonToasts("请输入甲方户名");
            }
            return false;
        }

        if (TextUtils.isEmpty(tvKhd.getContent())) {
            if (tip) {
                ToastUtil.showSingletonToasts("请选择开户地");
            }
            return false;
        }

        if (TextUtils.isEmpty(tvBankName.getContent())) {
            if (tip) {
                ToastUtil.showSingletonToasts("请选择银行名称");
            }
            return false;
        }

        if (TextUtils.isEmpty(inputBankNum.getContent())) {
            if (tip) {
                ToastUtil.showSingletonToasts("请输入账号");
            }
            return false;
        }

        return true;
    }

    /**
     * Called only after check(true) passes. It sets RESULT_OK with the model under "bean" and
     * closes the screen.
     */
    private void save() {
        mHtInfoBean.setLessorAccount(getLessorAccount());

        Intent intent = new Intent();
        intent.putExtra("bean", mHtInfoBean);
        setResult(RESULT_OK, intent);
        finish();


    }

    /**
     * Reuses the existing account object, so it changes only the fields set below. The detail bank
     * name is always set to an empty string.
     */
    private ElectronicContractLessorAccount getLessorAccount() {
        if (lessorAccount == null) {
            lessorAccount = new ElectronicContractLessorAccount();
        }
        lessorAccount.setAccountName(inputName.getContent());
        lessorAccount.setProvince(province);
        lessorAccount.setProvinceCode(provinceCode);
        lessorAccount.setCity(city);
        lessorAccount.setCityCode(cityCode);
        lessorAccount.setBankName(tvBankName.getContent());
        lessorAccount.setBankCode(tvBankName.getContentTag());
        lessorAccount.setAccountNo(inputBankNum.getContent());
        lessorAccount.setBankNameDetail("");
        return lessorAccount;
    }

    /**
     * Attached to both the name and the account number inputs. Each text change marks the form as
     * changed and re-evaluates the save button.
     */
    public class InputTextWatcher implements TextWatcher {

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
