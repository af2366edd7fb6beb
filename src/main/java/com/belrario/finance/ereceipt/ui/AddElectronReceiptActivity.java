/*
 * Collects the fields of a new electronic receipt, checks them live, and posts the finished record
 * to the server. Every edit or picker choice calls verifyInfoBtn, which runs verifyInfo(false) to
 * enable or disable the title-bar save button. Lists are picked through TypeSelectFragment, which
 * posts a Message back to the handler; the handler writes the chosen ids into
 * addReceiptInfoEntity, the shared request object that verifyInfo and yewuleixing also fill.
 * Saving runs verifyInfo(true) and then onSubmit, which serializes that entity to JSON. The
 * server's answer opens the detail screen, an authorization dialog, or an error message.
 */
package com.belrario.finance.ereceipt.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.belrario.base.activity.BaseActivity;
import com.belrario.basicui.widget.BasicMyDialog;
import com.belrario.entity.HttpRes;
import com.belrario.finance.R;
import com.belrario.finance.ereceipt.config.ERURL;
import com.belrario.finance.ereceipt.entity.AddReceiptInfoEntity;
import com.belrario.finance.ereceipt.entity.CompanySelectEntity;
import com.belrario.finance.ereceipt.entity.IssuePersonEntity;
import com.belrario.finance.ereceipt.entity.OddNumberEntity;
import com.belrario.finance.ereceipt.entity.TypeSelectEntity;
import com.belrario.finance.ereceipt.utils.MyTextWatcher;
import com.belrario.finance.ereceipt.utils.StringUtil;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.callback.JJSOAFastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.IDCardUtils;
import com.belrario.utils.IntentUtil;
import com.belrario.utils.NetworkUtil;
import com.belrario.utils.RequestUtil;
import com.belrario.utils.ToastUtil;
import com.belrario.utils.VerificationUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * ARouter registers the activity under this path, so other modules can open it by path string
 * instead of by class.
 */
@Route(path = "/finance/ereceipt/addElectronicReceipt")
public class AddElectronReceiptActivity extends BaseActivity implements View.OnClickListener {
    /**
     * These are the what codes passed to TypeSelectFragment as "msgWhat". In the handler, each
     * code decides which list msg.arg1 indexes and which entity field receives the id.
     */
    private static final int HANDLER_MSG_COMPANY_CODE = 0;
    private static final int HANDLER_MSG_PAY_TYPE_CODE = 1;
    private static final int HANDLER_MSG_YEWU_CODE = 2;
    private static final int HANDLER_MSG_FUND_NAME_CODE = 3;
    private EditText mEtPayName, mEtIdCard, mEtPhone, mEtMoney, mEtWuyeName;
    private ImageView mIvCancel, mIvRemarkCancel;
    private EditText mEtRemark;
    private TextView mTvExplain, mTvNumbers, mTvCompany, mTvPayType, mTvBusinessTypeType, mTvFundName;
    private TextView mTvYes, mTvNo, mEtMoneyUnit;
    /**
     * Wraps handler so showBottomDialog can hand it to fragments. onDestroy clears it, and after
     * that new pickers get no handler.
     */
    private WeakReference<Handler> handlerWeakReference = null;
    /**
     * addReceiptInfoEntity is the request body, built up step by step until onSubmit serializes
     * it. mResultEntity holds the saved record returned by the server, and the authorization
     * dialog and addAuthorization read its id.
     */
    private AddReceiptInfoEntity addReceiptInfoEntity, mResultEntity;
    /**
     * companyList and fundsItemNameList start empty and are replaced by server responses.
     * payerTypeList and fundTypeList are filled locally in initView. In every case a picker's
     * position arg1 must index the same list order the labels were built from.
     */
    private List<CompanySelectEntity> companyList = new ArrayList<>();
    private List<TypeSelectEntity> payerTypeList = new ArrayList<>();
    private List<TypeSelectEntity> fundTypeList = new ArrayList<>();
    private List<TypeSelectEntity> fundsItemNameList = new ArrayList<>();
    /**
     * Starts true and turns false only when a save fails with error code "10008". While it is
     * false, submit shows a confirmation dialog before calling onSubmit. Any successful save sets
     * it back to true.
     */
    private boolean isNameAuthentication = true;
    /**
     * When true, the next text change in the id-card or phone field is not copied into
     * issuePersonEntity. It is set back to true just before a payer lookup, so the setText from
     * the lookup (or the clearing) is consumed here and does not overwrite the stored value.
     */
    private boolean isEditOneIdCard = true;
    private boolean isEditOnePhone = true;
    /**
     * Payer details from the lookup. The fields show the strings StringUtil builds from idCard and
     * phone, while this object keeps the raw values that verifyInfo may substitute on submit.
     */
    private IssuePersonEntity issuePersonEntity;



    private TextView mTitle;
    private ImageView mTitleBack ;
    private TextView mTitleRight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run first: it creates addReceiptInfoEntity and the views that the network
        // callbacks started in initDate write into.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finance_activity_add_electron_receipt);

        initView();
        initDate();
    }

    /**
     * Prefetches the fund names and companies with isCache true, so the lists are stored without
     * opening a picker, and asks for the worker's default company. Without a network nothing is
     * fetched here; the lists are then loaded on the first tap of their field.
     */
    private void initDate() {
        if (NetworkUtil.isNetAvailable(this)) {
            getFundNameList(true);
            getCompanyName();
            getCompanyList(true);
        }

    }

    //初始化view
    private void initView() {
        mTitleBack = (ImageView) findViewById(R.id.title_back);
        mTitle = (TextView) findViewById(R.id.title);
        mTitleRight = (TextView) findViewById(R.id.titleRight);

        mTvNumbers = (TextView) findViewById(R.id.tv_numbers);
        mIvCancel = (ImageView) findViewById(R.id.iv_cancel);
        mTvCompany = (TextView) findViewById(R.id.tv_company);
        mTvPayType = (TextView) findViewById(R.id.tv_pay_type);
        mEtPayName = (EditText) findViewById(R.id.et_pay_name);
        mEtIdCard = (EditText) findViewById(R.id.et_id_card);
        mEtPhone = (EditText) findViewById(R.id.et_phone);
        mTvBusinessTypeType = (TextView) findViewById(R.id.tv_business_type_type);
        mTvFundName = (TextView) findViewById(R.id.tv_fund_name);
        mEtMoney = (EditText) findViewById(R.id.et_money);
        mEtWuyeName = (EditText) findViewById(R.id.et_wuye_name);
        mEtRemark = (EditText) findViewById(R.id.et_remark);
        mIvRemarkCancel = (ImageView) findViewById(R.id.iv_remark_cancel);
        mTvYes = (TextView) findViewById(R.id.tv_yes);
        mTvNo = (TextView) findViewById(R.id.tv_no);
        mEtMoneyUnit = (TextView) findViewById(R.id.et_money_unit);
        mTvExplain = (TextView) findViewById(R.id.tv_explain);

        // Save stays disabled until verifyInfoBtn finds every required field filled.
        mTitleRight.setEnabled(false);

        addReceiptInfoEntity = new AddReceiptInfoEntity();
        // handler is a field initializer, so it already exists when this reference is made.
        handlerWeakReference = new WeakReference<>(handler);

        mTitle.setText("录入电子收据信息");
        mTitleRight.setText("保存");
        mTitleRight.setTextColor(getResources().getColor(R.color.finance_input_receipt_info_hint));
        mTitleBack.setImageResource(R.mipmap.electronic_receipt_back);

        mTitleRight.setVisibility(View.VISIBLE);
        mTitleBack.setVisibility(View.VISIBLE);
        mTitleBack.setOnClickListener(this);
        mTitleRight.setOnClickListener(this);

        mTvYes.setOnClickListener(this);
        mTvNo.setOnClickListener(this);
        mTvNumbers.setOnClickListener(this);
        mIvCancel.setOnClickListener(this);
        mIvRemarkCancel.setOnClickListener(this);
        mTvCompany.setOnClickListener(this);
        mTvPayType.setOnClickListener(this);
        mTvBusinessTypeType.setOnClickListener(this);
        mTvFundName.setOnClickListener(this);


        // Each of these fields re-runs the live check on every keystroke.
        mEtPayName.addTextChangedListener(new EditVerifyInfo());//EditText 动态监听
        mEtMoney.addTextChangedListener(new EditVerifyInfo());
        mEtWuyeName.addTextChangedListener(new EditVerifyInfo());


        // After the consumed first change, typing here replaces the stored idCard in
        // issuePersonEntity. So what the user enters becomes the raw value verifyInfo compares
        // against.
        mEtIdCard.addTextChangedListener(new MyTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                super.afterTextChanged(editable);
                if (issuePersonEntity != null && !isEditOneIdCard) {
                    issuePersonEntity.idCard = editable.toString().trim();
                }
                if (isEditOneIdCard) {
                    isEditOneIdCard = false;
                }
                verifyInfoBtn();
            }
        });
        // Works like the id-card watcher, but for the stored phone number.
        mEtPhone.addTextChangedListener(new MyTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                super.afterTextChanged(editable);
                if (issuePersonEntity != null && !isEditOnePhone) {
                    issuePersonEntity.phone = editable.toString().trim();
                }
                if (isEditOnePhone) {
                    isEditOnePhone = false;
                }
                verifyInfoBtn();
            }
        });

        // These three fields are emptied whenever they gain focus. For id card and phone, the
        // watchers then write "" into issuePersonEntity, which stops the prefix substitution in
        // verifyInfo.
        mEtIdCard.setOnFocusChangeListener(new MyFocusChangeListener()); //焦点改变监听
        mEtPhone.setOnFocusChangeListener(new MyFocusChangeListener());
        mEtPayName.setOnFocusChangeListener(new MyFocusChangeListener());



        // List position maps to id, so the third entry gives payerType "0". That value skips the
        // payer lookup and clears the payer fields.
        payerTypeList.add(new TypeSelectEntity("客户", "2"));
        payerTypeList.add(new TypeSelectEntity("业主", "1"));
        payerTypeList.add(new TypeSelectEntity("其它", "0"));
        // yewuleixing matches these names by exact text to pick a fundType id.
        fundTypeList.add(new TypeSelectEntity("出售物业", "1"));
        fundTypeList.add(new TypeSelectEntity("购置物业", "2"));
        fundTypeList.add(new TypeSelectEntity("出租物业", "3"));
        fundTypeList.add(new TypeSelectEntity("承租物业", "4"));
        fundTypeList.add(new TypeSelectEntity("其他", "0"));


        // mEtMoney also has an EditVerifyInfo watcher, so verifyInfoBtn runs twice per change. The
        // unit label shows only while the field has text.
        mEtMoney.addTextChangedListener(new MyTextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (!TextUtils.isEmpty(charSequence.toString())) {
                    mEtMoneyUnit.setVisibility(View.VISIBLE);
                } else {
                    mEtMoneyUnit.setVisibility(View.GONE);
                }
                verifyInfoBtn();
                // 格式化输入的字符串
                StringUtil.onEditMoney(mEtMoney, charSequence);

            }
        });
    }

    /**
     * Watcher that only re-evaluates the save button, shared by the plain text fields.
     */
    public class EditVerifyInfo extends MyTextWatcher {

        public EditVerifyInfo() {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            verifyInfoBtn();
        }
    }

    /**
     * 点击提交按钮
     */
    private void submit() {
        //验证数据  提交服务器   数据展示页面
        boolean isComplete = verifyInfo(true);
        // Both the full check (with toasts) and a network connection are needed; otherwise no
        // request is sent.
        if (isComplete && NetworkUtil.isNetAvailable(this)) {
            // After a "10008" failure, the user must confirm in dialog type 3, whose OK calls
            // onSubmit.
            if (isNameAuthentication) {
                onSubmit();
            }else {
                showDialog("客户信息实名验证供应商按次收费，请谨慎操作!", 3);
            }

        }
    }



    @Override
    public void onClick(View v) {
        // Every click is handed to DSAgent.onClickView before the id dispatch below.
        DSAgent.onClickView(v);
        if (v.getId() == R.id.title_back) {
            // Back arrow and hardware back both open the leave-confirmation dialog instead of
            // finishing directly.
            showDialog(getString(R.string.finance_input_receipt_info_back_tip), 0);
        } else if (v.getId() == R.id.titleRight) {
            submit();
        } else if (R.id.tv_yes == v.getId()) {
            mTvYes.setTextColor(getResources().getColor(R.color.text_font_c5));
            mTvYes.setBackgroundResource(R.drawable.finance_input_info_switch_yes_left);
            mTvNo.setTextColor(getResources().getColor(R.color.finance_FFE03236));
            mTvNo.setBackgroundResource(R.drawable.finance_input_info_switch_no_right);
            addReceiptInfoEntity.isTrans = "1";
            mTvExplain.setText(getString(R.string.finance_input_add_yes));
            verifyInfoBtn();
        } else if (R.id.tv_no == v.getId()) {
            mTvYes.setTextColor(getResources().getColor(R.color.finance_FFE03236));
            mTvYes.setBackgroundResource(R.drawable.finance_input_info_switch_no_left);
            mTvNo.setTextColor(getResources().getColor(R.color.text_font_c5));
            mTvNo.setBackgroundResource(R.drawable.finance_input_info_switch_yes_right);
            addReceiptInfoEntity.isTrans = "2";
            mTvExplain.setText(getString(R.string.finance_input_add_no));
            verifyInfoBtn();
        } else if (R.id.tv_numbers == v.getId()) {
            // Request code 10000; onActivityResult accepts the result only when both request and
            // result codes are 10000.
            IntentUtil.gotoActivityForResult(this, OddNumbersSearchActivity.class, 10000);
        } else if (R.id.iv_cancel == v.getId()) {
            // Clearing the number only hides the cancel icon. Business type and payer fields keep
            // their values, and tradeNumber is re-read as empty on the next verifyInfo.
            mTvNumbers.setText("");
            mIvCancel.setVisibility(View.GONE);
        } else if (R.id.iv_remark_cancel == v.getId()) {
            mEtRemark.setText("");
            mIvRemarkCancel.setVisibility(View.GONE);
        } else if (R.id.tv_company == v.getId()) {
            // Uses the cached list if it has entries. Otherwise it fetches with isCache false, so
            // the picker opens when the response arrives.
            if (companyList != null && companyList.size() > 0) {
                ArrayList<String> list = new ArrayList<>();
                for (CompanySelectEntity companySelectEntity : companyList) {
                    list.add(companySelectEntity.companyName);
                }
                showBottomDialog("所属公司", HANDLER_MSG_COMPANY_CODE, list);
            } else if (NetworkUtil.isNetAvailable(this)) {
                getCompanyList(false);
            }
        } else if (R.id.tv_pay_type == v.getId()) {
            // Payer types are local, so this picker is always available.
            ArrayList<String> list = new ArrayList<>();
            for (TypeSelectEntity entity : payerTypeList) {
                list.add(entity.name);
            }
            showBottomDialog("付款人类型", HANDLER_MSG_PAY_TYPE_CODE, list);
        } else if (R.id.tv_business_type_type == v.getId()) {
            ArrayList<String> list = new ArrayList<>();
            for (TypeSelectEntity entity : fundTypeList) {
                list.add(entity.name);
            }
            showBottomDialog("业务类型", HANDLER_MSG_YEWU_CODE, list);
        } else if (R.id.tv_fund_name == v.getId()) {
            // Same cache-or-fetch pattern as the company picker.
            if (fundsItemNameList != null && fundsItemNameList.size() > 0) {
                ArrayList<String> list = new ArrayList<>();
                for (TypeSelectEntity entity : fundsItemNameList) {
                    list.add(entity.name);
                }
                showBottomDialog("款项名称", HANDLER_MSG_FUND_NAME_CODE, list);
            } else if (NetworkUtil.isNetAvailable(this)) {
                getFundNameList(false);
            }
        }
    }


    /**
     * Passes title, what code and labels as fragment arguments. The handler is attached only while
     * the weak reference is still live, so after onDestroy the fragment is shown without one.
     */
    private void showBottomDialog(String title, int code, ArrayList<String> list) {
        TypeSelectFragment selectFragment = new TypeSelectFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putInt("msgWhat", code);
        bundle.putStringArrayList("list", list);
        selectFragment.setArguments(bundle);
        if (handlerWeakReference != null && handlerWeakReference.get() != null) {
            selectFragment.setHandler(handlerWeakReference.get());
        }
        selectFragment.show(getSupportFragmentManager(), "selectFragment");
    }

    /**
     * Derives the business type from the trade number's first letter and the payer label. Example:
     * "M12" with the owner label gives the sale entry, whose id "1" goes into fundType. An empty
     * payer label returns early; other letters or payer labels leave the current business type
     * unchanged.
     */
    private void yewuleixing(String numberType, String payerType) {
        String fundTypeTxt = "";
        if (!TextUtils.isEmpty(numberType)) {
            if (TextUtils.isEmpty(payerType)) {
                return;
            }
            //工作单号以M开头:业主为出售物业、客户为购置物业
            if (numberType.startsWith("M") || numberType.startsWith("m")) {
                if (payerType.equals("业主")) {
                    fundTypeTxt = "出售物业";
                } else if (payerType.equals("客户")) {
                    fundTypeTxt = "购置物业";
                }
            } else if (numberType.startsWith("Z") || numberType.startsWith("z")) {
                //工作单号以Z开头:业主为出租物业、客户为承租物业。
                if (payerType.equals("业主")) {
                    fundTypeTxt = "出租物业";
                } else if (payerType.equals("客户")) {
                    fundTypeTxt = "承租物业";
                }
            }
        }
        // The text is found by scanning fundTypeList, so the field and fundType always come from
        // the same entry.
        if(!TextUtils.isEmpty(fundTypeTxt)){

            for (TypeSelectEntity entity : fundTypeList) {
                if (entity.name.equals(fundTypeTxt)) {
                    mTvBusinessTypeType.setText(entity.name);
                    addReceiptInfoEntity.fundType = entity.id + "";
                    break;
                }
            }
        }
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the entity and the handler reference; onSubmit returns early when the entity is
        // null.
        if (addReceiptInfoEntity != null) {
            addReceiptInfoEntity = null;
        }
        if (handlerWeakReference != null) {
            handlerWeakReference.clear();
            handlerWeakReference = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The chosen work order arrives as the Parcelable extra "item".
        if (10000 == requestCode && 10000 == resultCode && data != null) {
            OddNumberEntity entity = data.getParcelableExtra("item");
            if (entity != null) {
                // The number and the property-name field are filled from the picked entity, and
                // the cancel icon becomes visible.
                mTvNumbers.setText(entity.gzdh);
                mEtWuyeName.setText(entity.wymc);
                mIvCancel.setVisibility(View.VISIBLE);

                // Re-arms both flags so the setText from a coming lookup is not stored as user
                // input.
                isEditOneIdCard = true;
                isEditOnePhone = true;
                String typeTxt = mTvPayType.getText().toString().trim();
                yewuleixing(entity.gzdh, typeTxt);
                // A lookup needs a payer type already chosen. With payerType "0", the business
                // type and payer fields are cleared instead.
                if (!TextUtils.isEmpty(mTvPayType.getText().toString().trim()) && NetworkUtil.isNetAvailable(this)) {

                    if (addReceiptInfoEntity != null && (!addReceiptInfoEntity.payerType.equals("0"))) {
                        getIssuePersonInfo();
                    } else {
                        mTvBusinessTypeType.setText("");
                        mEtPayName.setText("");
                        mEtIdCard.setText("");
                        mEtPhone.setText("");
                    }
                }
                verifyInfoBtn();
            }
        }

    }

    /**
     * Enables save and sets its active color only when the silent check passes.
     */
    private void verifyInfoBtn() {
        boolean isComplete = verifyInfo(false);
        if (isComplete) {
            mTitleRight.setEnabled(true);
            mTitleRight.setTextColor(getResources().getColor(R.color.text_font_c1));
        } else {
            mTitleRight.setEnabled(false);
            mTitleRight.setTextColor(getResources().getColor(R.color.finance_input_receipt_info_hint));
        }
    }

    /**
     * Checks the fields in a fixed order and stops at the first failure; with isSubmit true that
     * field's toast is shown. Even silent runs copy valid values into addReceiptInfoEntity.
     * Id-card format, phone format and the positive-amount check run only on submit. Trade number
     * and remarks are optional and always copied.
     */
    private boolean verifyInfo(boolean isSubmit) {

        addReceiptInfoEntity.tradeNumber = mTvNumbers.getText().toString().trim();
        addReceiptInfoEntity.remarks = mEtRemark.getText().toString().trim();

        if (TextUtils.isEmpty(mTvCompany.getText().toString().trim())) {
            if (isSubmit) ToastUtil.showSingletonToast(this, "请选择所属公司");
            return false;
        } else {
            addReceiptInfoEntity.company = mTvCompany.getText().toString().trim();
        }

        // Only non-emptiness is checked here; payerType itself is set by the handler.
        if (TextUtils.isEmpty(mTvPayType.getText().toString().trim())) {
            if (isSubmit) ToastUtil.showSingletonToast(this, "请选择付款人类型");
            return false;
        }

        if (TextUtils.isEmpty(mEtPayName.getText().toString().trim())) {
            if (isSubmit) ToastUtil.showSingletonToast(this, "请输入付款人全称");
            return false;
        } else {
            // Names rejected by VerificationUtils.islegaStr fail with the special-character toast.
            if (!VerificationUtils.islegaStr(mEtPayName.getText().toString().trim())) {
                if (isSubmit) ToastUtil.showSingletonToast(this, "全称不能包含特殊字符");
                return false;
            } else {
                addReceiptInfoEntity.payerName = mEtPayName.getText().toString().trim();
            }
        }

        if (TextUtils.isEmpty(mEtIdCard.getText().toString().trim())) {
            if (isSubmit) ToastUtil.showSingletonToast(this, "请输入身份证号");
            return false;
        } else {
            if (isSubmit) {
                String idCard = mEtIdCard.getText().toString().trim();
                // If the field's first six characters appear in the stored idCard, the stored
                // value is validated and sent. Example: a field starting "110101" and a stored
                // number containing "110101" sends the stored number. Shorter input is validated
                // as typed.
                if (issuePersonEntity != null && !TextUtils.isEmpty(issuePersonEntity.idCard)) {
                    if (idCard.length() >= 6 && issuePersonEntity.idCard.contains(idCard.substring(0, 6))) {
                        idCard = issuePersonEntity.idCard;//处理不小心修改了前6位
                    }
                }
                // IDCardValidate returns an empty string for a valid number; any other text is
                // shown as the error.
                String line = IDCardUtils.IDCardValidate(idCard);
                if (!TextUtils.isEmpty(line)) {
                    ToastUtil.showSingletonToast(this, TextUtils.isEmpty(idCard) ? "请输入正确的身份证号 " : line);
                    return false;
                } else {
                    addReceiptInfoEntity.payerIdCard = idCard;
                }
            }

        }

        if (TextUtils.isEmpty(mEtPhone.getText().toString().trim())) {
            if (isSubmit) ToastUtil.showSingletonToast(this, "请输入手机号");
            return false;
        } else {
            if (isSubmit) {
                String phoneNum = mEtPhone.getText().toString().trim();
                String realPhone = "";
                if (issuePersonEntity != null && !TextUtils.isEmpty(issuePersonEntity.phone)) {
                    // Same substitution with three characters. A field starting "138" and a stored
                    // phone containing "138" sends the stored phone; otherwise the field text is
                    // checked with isMobileNO.
                    if (phoneNum.length() >= 3 && issuePersonEntity.phone.contains(phoneNum.substring(0, 3))) {
                        realPhone = issuePersonEntity.phone;//处理不小心修改了前3位
                    } else {
                        realPhone = mEtPhone.getText().toString().trim();
                    }
                } else {
                    realPhone = mEtPhone.getText().toString().trim();
                }

                if (!VerificationUtils.isMobileNO(realPhone)) {
                    ToastUtil.showSingletonToast(this, "请输入正确的手机号");
                    return false;
                } else {
                    addReceiptInfoEntity.payerPhone = realPhone;
                }
            }
        }

        if (TextUtils.isEmpty(mTvBusinessTypeType.getText().toString().trim())) {
            if (isSubmit) ToastUtil.showSingletonToast(this, "请选择业务类型");
            return false;
        }

        if (TextUtils.isEmpty(mTvFundName.getText().toString().trim())) {
            if (isSubmit) ToastUtil.showSingletonToast(this, "请选择款项名称");
            return false;
        } else {
            addReceiptInfoEntity.fundsItemName = mTvFundName.getText().toString().trim();
        }

        if (TextUtils.isEmpty(mEtMoney.getText().toString().trim())) {
            if (isSubmit) ToastUtil.showSingletonToast(this, "请输入开具金额");
            return false;
        } else {
            if (isSubmit) {
                // Zero and negative amounts are rejected only on submit. The stored amount is the
                // trimmed text, not the parsed number.
                double money = Double.valueOf(mEtMoney.getText().toString().trim());
                if (money == 0 || money < 0) {
                    ToastUtil.showSingletonToast(this, "开具金额不能为零或小于零");
                    return false;
                }
            }
            addReceiptInfoEntity.amount = mEtMoney.getText().toString().trim();
        }

        if (TextUtils.isEmpty(mEtWuyeName.getText().toString().trim())) {
            if (isSubmit) ToastUtil.showSingletonToast(this, "请输入物业名称");
            return false;
        } else {
            addReceiptInfoEntity.propertyAddre = mEtWuyeName.getText().toString().trim();
        }

        return true;
    }

    /**
     * 录入
     */
    public void onSubmit() {
        // The entity is null after onDestroy, and then nothing is sent.
        if (this.addReceiptInfoEntity == null) {
            return;
        }
        this.showLoadDialog(this, "正在保存收据...");
        // workerId is set right before serialization, so it always reflects the current
        // preference.
        addReceiptInfoEntity.workerId = UserPreferenceUtils.getInstance(this).getWorkerId();
        Map<String, String> map = new HashMap<>();
        // fastjson serializes the whole entity. The JSON is sent as the "msgBody" form value to
        // the host from ERURL.
        String data = JSON.toJSONString(this.addReceiptInfoEntity);
        map.put("msgBody", data);
        String host = ERURL.getHostUrl(this);
        //调用网络请求
        NetworkTask.getInstance().OkHttpJJSOAApi(host, "40012", "50061", "",
                map, new JJSOAFastJsonCallback() {

                    @Override
                    public void onResponse(HttpRes httpRes) {
                        // The loading dialog is closed before the isFinishing check, so it closes
                        // in every case.
                        closeLoadDialog();
                        if (isFinishing()) {
                            return;
                        }
                        if (httpRes == null || !httpRes.isSuccess()) {

                            // Error code "10008" sets the confirmation flag and shows the server
                            // message in the single-button dialog. Other failures toast the server
                            // message, or the fixed retry text when there is no response.
                            if (httpRes!=null&&httpRes.getErrorCode().equals("10008")){
                                isNameAuthentication = false;
                                showDialog(httpRes.getErrorMsg(), 2);
                                return;
                            }

                            ToastUtil.showSingletonToast(AddElectronReceiptActivity.this, httpRes == null ? "收据保存失败，请重新尝试！" : httpRes.getErrorMsg());
                            return;
                        }
                        isNameAuthentication = true;
                        mResultEntity = RequestUtil.dateJson(httpRes.getData(), AddReceiptInfoEntity.class);
                        if (mResultEntity != null) {
                            ToastUtil.showSingletonToast(getString(R.string.finance_submit_succeed));

                            // Status 0 opens the saved receipt and closes this screen; status 10
                            // asks for authorization. Any other status only shows the success
                            // toast, and the form stays open.
                            if (mResultEntity.status == 0) {

                                EReceiptDetailActivity.start(AddElectronReceiptActivity.this, mResultEntity.id );
                                finish();
                            } else if (mResultEntity.status == 10) {
                                //状态为10
                                showDialog(getString(R.string.finance_input_receipt_info_authorization_tip), 1);
                            }

                        }

                    }

                    @Override
                    public void _onError(Throwable throwable) {
                        closeLoadDialog();
                        if (isFinishing()) {
                            return;
                        }
                        ToastUtil.showToast(AddElectronReceiptActivity.this, "收据保存失败，请重新尝试！");
                    }
                });
    }

    /**
     * Fills the company field, name and companyId with the server's default for this worker.
     * Failures and parse exceptions leave the field unchanged.
     */
    public void getCompanyName() {
        Map<String, String> map = new HashMap<>();
        map.put("msgBody", "{\"workerId\":\"" + UserPreferenceUtils.getInstance(this).getWorkerId() + "\"}");
        String host = ERURL.getHostUrl(this);
        //调用网络请求
        NetworkTask.getInstance().OkHttpJJSOAApi(host, "40012", "50075", "",
                map, new JJSOAFastJsonCallback() {

                    @Override
                    public void onResponse(HttpRes httpRes) {
                        if (isFinishing()) {
                            return;
                        }

                        if (httpRes == null || !httpRes.isSuccess()) {
                            return;
                        }

                        try {

                            if (!TextUtils.isEmpty(httpRes.getData())) {
                                CompanySelectEntity entity = RequestUtil.dateJson(httpRes.getData(), CompanySelectEntity.class);
                                if (entity != null) {
                                    mTvCompany.setText(entity.companyName);
                                    addReceiptInfoEntity.company = entity.companyName;
                                    addReceiptInfoEntity.companyId = entity.companyId;
                                }
                            }

                        } catch (Exception e) {

                        }


                    }

                    @Override
                    public void _onError(Throwable throwable) {
                        if (isFinishing()) {
                            return;
                        }
                    }
                });
    }

    /**
     * Replaces companyList with the parsed array. When called from a tap (isCache false) and the
     * list is non-empty, the picker opens with labels in the same order the handler later indexes
     * by arg1.
     */
    public void getCompanyList(boolean isCache) {
        Map<String, String> map = new HashMap<>();
        map.put("msgBody", "{\"workerId\":\"" + UserPreferenceUtils.getInstance(this).getWorkerId() + "\"}");
        String host = ERURL.getHostUrl(this);
        //调用网络请求
        NetworkTask.getInstance().OkHttpJJSOAApi(host, "40012", "50064", "",
                map, new JJSOAFastJsonCallback() {

                    @Override
                    public void onResponse(HttpRes httpRes) {
                        if (isFinishing()) {
                            return;
                        }

                        if (httpRes == null || !httpRes.isSuccess()) {
                            return;
                        }

                        try {
                            companyList = RequestUtil.secondlevelDateArrayJson(httpRes.getData(), CompanySelectEntity.class);
                            if (!isCache && companyList != null && companyList.size() > 0) {
                                ArrayList<String> list = new ArrayList<>();
                                for (CompanySelectEntity companySelectEntity : companyList) {
                                    list.add(companySelectEntity.companyName);
                                }
                                showBottomDialog("所属公司", HANDLER_MSG_COMPANY_CODE, list);
                            }
                        } catch (Exception e) {

                        }


                    }

                    @Override
                    public void _onError(Throwable throwable) {
                        if (isFinishing()) {
                            return;
                        }
                    }
                });
    }

    /**
     * Sends an empty fundName and stores whatever list comes back. An empty data string is
     * ignored, so the previous list stays.
     */
    public void getFundNameList(boolean isCache) {
        Map<String, String> map = new HashMap<>();
        map.put("msgBody", "{\"fundName\":\"\"}");

        String host = ERURL.getHostUrl(this);
        //调用网络请求
        NetworkTask.getInstance().OkHttpJJSOAApi(host, "40012", "50063", "",
                map, new JJSOAFastJsonCallback() {

                    @Override
                    public void onResponse(HttpRes httpRes) {
                        if (isFinishing()) {
                            return;
                        }

                        // Only the fund-name request also treats empty data as a failure.
                        if (httpRes == null || !httpRes.isSuccess() || TextUtils.isEmpty(httpRes.getData())) {
                            return;
                        }

                        try {

                            fundsItemNameList = RequestUtil.secondlevelDateArrayJson(httpRes.getData(), TypeSelectEntity.class);
                            if (!isCache && fundsItemNameList != null && fundsItemNameList.size() > 0) {
                                ArrayList<String> list = new ArrayList<>();
                                for (TypeSelectEntity entity : fundsItemNameList) {
                                    list.add(entity.name);
                                }
                                showBottomDialog("款项名称", HANDLER_MSG_FUND_NAME_CODE, list);
                            }

                        } catch (Exception e) {

                        }


                    }

                    @Override
                    public void _onError(Throwable throwable) {
                        if (isFinishing()) {
                            return;
                        }
                    }
                });
    }

    private void getIssuePersonInfo() {
        Map<String, String> map = new HashMap<>();
        // The body is built by joining the trade number and payerType into a JSON string by hand.
        map.put("msgBody", "{\"gzdh\":\"" + mTvNumbers.getText().toString().trim() + "\",\"type\":\"" + addReceiptInfoEntity.payerType + "\"}");
        String host = ERURL.getHostUrl(this);
        //调用网络请求
        NetworkTask.getInstance().OkHttpJJSOAApi(host, "40012", "50076", "",
                map, new JJSOAFastJsonCallback() {

                    @Override
                    public void onResponse(HttpRes httpRes) {
                        if (isFinishing()) {
                            return;
                        }

                        // On success the payer fields are filled, with id card and phone passed
                        // through StringUtil. A failed or empty answer clears all three, and a
                        // network error leaves them as they were. A failed answer also keeps any
                        // previous issuePersonEntity.
                        if (httpRes != null && httpRes.isSuccess()) {

                            issuePersonEntity = RequestUtil.dateJson(httpRes.getData(), IssuePersonEntity.class);
                            if (issuePersonEntity != null) {
                                mEtPayName.setText(issuePersonEntity.name);
                                mEtIdCard.setText(StringUtil.onIdCardString(issuePersonEntity.idCard));
                                mEtPhone.setText(StringUtil.onPhonNumString(issuePersonEntity.phone));
                            } else {
                                mEtPayName.setText("");
                                mEtIdCard.setText("");
                                mEtPhone.setText("");
                            }


                        } else {
                            mEtPayName.setText("");
                            mEtIdCard.setText("");
                            mEtPhone.setText("");
                        }

                        verifyInfoBtn();
                    }

                    @Override
                    public void _onError(Throwable throwable) {
                        if (isFinishing()) {
                            return;
                        }
                    }
                });
    }


    //Handler消息回调的处理 msg.obj-->label   msg.arg1-->position
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // msg.arg1 is used directly as an index into the list matching msg.what, so it must
            // come from a picker built from that same list.
            switch (msg.what) {
                case HANDLER_MSG_COMPANY_CODE:
                    mTvCompany.setText((String) msg.obj);
                    addReceiptInfoEntity.companyId = companyList.get(msg.arg1).companyId + "";

                    verifyInfoBtn();
                    break;
                case HANDLER_MSG_PAY_TYPE_CODE:
                    // payerType comes from the payerTypeList id at the chosen position, not from
                    // the label.
                    mTvPayType.setText((String) msg.obj);
                    //根据付款类型 设置 业务类型
                    addReceiptInfoEntity.payerType = payerTypeList.get(msg.arg1).id + "";


                    // Re-arms the flags before a possible lookup, as onActivityResult does.
                    isEditOneIdCard = true;
                    isEditOnePhone = true;

                    //判断工作单号和付款人 设置业务类型
                    String typeTxt = mTvNumbers.getText().toString().trim();
                    // Uses the new label with the current trade number to derive the business
                    // type.
                    yewuleixing(typeTxt, (String) msg.obj);

                    // The lookup needs a trade number; payerType "0" clears the business type and
                    // payer fields instead.
                    if (!TextUtils.isEmpty(mTvNumbers.getText().toString().trim()) && NetworkUtil.isNetAvailable(AddElectronReceiptActivity.this)) {

                        if (addReceiptInfoEntity != null && !addReceiptInfoEntity.payerType.equals("0")) {
                            getIssuePersonInfo();
                        } else {
                            mTvBusinessTypeType.setText("");
                            mEtPayName.setText("");
                            mEtIdCard.setText("");
                            mEtPhone.setText("");
                        }
                    }

                    verifyInfoBtn();
                    break;
                case HANDLER_MSG_YEWU_CODE:
                    mTvBusinessTypeType.setText((String) msg.obj);
                    // A manual choice overrides any business type derived by yewuleixing.
                    addReceiptInfoEntity.fundType = fundTypeList.get(msg.arg1).id + "";

                    verifyInfoBtn();
                    break;
                case HANDLER_MSG_FUND_NAME_CODE:
                    mTvFundName.setText((String) msg.obj);
                    // The fund label goes into fundsItemName during verifyInfo, while its id is
                    // set here.
                    addReceiptInfoEntity.fundsItemId = fundsItemNameList.get(msg.arg1).id + "";

                    verifyInfoBtn();
                    break;
            }

            // Returning false lets the Handler also run its own handleMessage after this callback.
            return false;
        }
    });

    /**
     * Empties an EditText as soon as it gains focus. This fires the text watchers, so the save
     * button is re-evaluated and a stored id card or phone may be replaced by "".
     */
    public class MyFocusChangeListener implements View.OnFocusChangeListener {

        @Override
        public void onFocusChange(View v, boolean hasFocus) {

            if (hasFocus) {
                EditText editText = (EditText) v;
                if (editText != null) {
                    editText.setText("");
                }
            }
        }
    }

    /**
     * type 0 confirms leaving, 1 offers authorization for the saved receipt, 2 shows a
     * single-button message that can be dismissed, and 3 confirms a charged save. Each listener
     * acts only when which is 1.
     */
    private void showDialog(String msg, int type) {
        BasicMyDialog dialog = new BasicMyDialog(AddElectronReceiptActivity.this);
        dialog.setCancelable(false);
        dialog.setEanbleBackKey(true);
        dialog.setMsg(msg);
        if (type == 0) {
            dialog.setCancelText("取消");
            dialog.setOkText("返回");
            dialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
                @Override
                public void onClick(int which, BasicMyDialog dialog) {
                    if (which == 1) {
                        finish();
                    }
                }
            });
        } else if (type == 1) {
            dialog.setOkText("申请授权");
            dialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
                @Override
                public void onClick(int which, BasicMyDialog dialog) {
                    if (which == 1 && mResultEntity != null) {
                        addAuthorization(mResultEntity.id);
                    }
                }
            });
        } else if (type == 2) {
            // Only this type can be dismissed by touching outside, and it turns the back-key
            // setting off.
            dialog.setCancelable(true);
            dialog.setEanbleBackKey(false);
            dialog.setSingleBtn(true);
        } else if (type == 3) {
            dialog.setCancelText("取消");
            dialog.setOkText("确定");
            dialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
                @Override
                public void onClick(int which, BasicMyDialog dialog) {
                    if (which == 1) {
                        //验证数据  提交服务器   数据展示页面
                        onSubmit();

                    }
                }
            });
        }
        dialog.show();
    }

    /**
     * 添加授权 提交授权信息 到服务器
     */
    private void addAuthorization(String id) {
        this.showLoadDialog(this, "发送授权信息...");
        Map<String, String> map = new HashMap<>();
        map.put("msgBody", "{\"workerId\":\"" + UserPreferenceUtils.getInstance(this).getWorkerId() + "\",\"id\":\"" + id + "\",\"type\":\"1\"}");
        String host = ERURL.getHostUrl(this);
        //调用网络请求
        NetworkTask.getInstance().OkHttpJJSOAApi(host, "40012", "50065", "",
                map, new JJSOAFastJsonCallback() {
                    @Override
                    public void onResponse(HttpRes httpRes) {
                        closeLoadDialog();
                        if (isFinishing()) {
                            return;
                        }

                        if (httpRes != null && httpRes.isSuccess()) {
                            ToastUtil.showToast(AddElectronReceiptActivity.this, "授权已发送！");
                            EReceiptDetailActivity.start(AddElectronReceiptActivity.this, mResultEntity.id );
                            finish();
                        } else {
                            ToastUtil.showToast(AddElectronReceiptActivity.this, "授权请求发送失败，请重新尝试！");
                        }
                    }

                    @Override
                    public void _onError(Throwable throwable) {
                        closeLoadDialog();
                        if (isFinishing()) {
                            return;
                        }
                        ToastUtil.showToast(AddElectronReceiptActivity.this, "授权请求发送失败，请重新尝试！");
                    }
                });
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key and shows the leave confirmation; only that dialog's OK finishes
        // the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showDialog(getString(R.string.finance_input_receipt_info_back_tip), 0);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
