/*
 * Lets the user change what a receipt's money is for, and how much of it. The form is prefilled
 * from either a ReceiptDetailEntity or an EReceiptConfirmEntity passed in the arguments, with the
 * payer's ID and phone shown masked. It then loads the list of fund names from the server, and the
 * user picks one through a TypeSelectFragment dialog whose choice comes back through a Handler
 * message. Every edit runs a light check that enables the confirm button. Pressing it runs a full
 * check that turns masked ID and phone text back into the stored full values, then posts the
 * change and returns to the detail activity.
 */
package com.belrario.finance.ereceipt.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.belrario.base.activity.BaseFragment;
import com.belrario.entity.HttpRes;
import com.belrario.finance.R;
import com.belrario.finance.ereceipt.config.ERURL;
import com.belrario.finance.ereceipt.entity.EReceiptConfirmEntity;
import com.belrario.finance.ereceipt.entity.ReceiptDetailEntity;
import com.belrario.finance.ereceipt.entity.TypeSelectEntity;
import com.belrario.finance.ereceipt.utils.MyTextWatcher;
import com.belrario.finance.ereceipt.utils.StringUtil;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.callback.JJSOAFastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.IDCardUtils;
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
 * The entity that was passed in decides the prefilled values, the masked-value lookups and the
 * submit endpoint. mDetailEntity is checked first in most branches, but the phone lookup in
 * verifyInfo checks confirmEntity first.
 */
public class ChangeFundsFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Passed to TypeSelectFragment as "msgWhat" and matched in the handler, so a picked fund name
     * comes back as a message with this what value.
     */
    private static final int HANDLER_MSG_FUND_NAME_CODE = 3;


    private TextView mEreceiptEdtChangeFundsNo;
    private EditText mEreceiptEdtChangeFundsPrice;
    private EditText mEreceiptEdtChangeFundsPayName;
    private EditText mEreceiptEdtChangeFundsPayNo;
    private EditText mEreceiptEdtChangeFundsPayPhone;
    private EditText mEreceiptEdtChangeFundsProperty;
    private TextView mEreceiptEdtChangeOldFundsNo;
    private LinearLayout mEreceiptLlayoutChangeOldFundsNo;

    private TextView mEreceiptTvChangeFundsName;

    private ImageView mIvTitleBack;
    private View mVTitleLine;
    private TextView mTvTitle;
    private TextView mTitleRight;
    private ReceiptDetailEntity mDetailEntity;
    private EReceiptConfirmEntity confirmEntity;
    private String receiptNo;
    /**
     * The order matches the name list given to the dialog, so a picked index (msg.arg1) maps
     * straight back to an entry here.
     */
    private List<TypeSelectEntity> fundsItemNameList = new ArrayList<>();
    /**
     * Sent on submit as the fund id. It is preset when a loaded entry's name equals the entity's
     * current fund name, and replaced when the user picks from the dialog.
     */
    private String fundItemId;
    /**
     * showBottomDialog hands this handler to the dialog; it is null until initView runs.
     */
    private WeakReference<Handler> handlerWeakReference = null;
    /**
     * Both values are written only by verifyInfo(true) after validation, and
     * onSubmitChangeFundsInfo reads them, so a submit must follow a successful full check.
     */
    private String payerPhone = "";//经过处理的手机号码
    private String payerIdCard = ""; //经过处理的身份证号码
    /**
     * These flags make the watchers skip their first afterTextChanged, which comes from
     * setChangeInfo writing the masked text. That keeps the masked ID and phone out of
     * mDetailEntity.
     */
    private boolean isEditOneIdCard = true;//第一次获取到焦点
    private boolean isEditOnePhone = true;

    //新建款项消息处理
    private Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            // TypeSelectFragment's message carries the picked index in arg1 and the picked name in
            // obj; the label is updated and the button state checked again.
            if (msg.what == HANDLER_MSG_FUND_NAME_CODE) {
                fundItemId = fundsItemNameList.get(msg.arg1).id + "";
                mEreceiptTvChangeFundsName.setText((String) msg.obj);
                verifyInfoBtn();
            }

            // Returning false lets the Handler's own handleMessage run after this callback, as
            // Android's Handler.Callback contract defines.
            return false;
        }
    });
    /**
     * Copied from the entity in setChangeInfo. fundName is sent in the fund-list request, and
     * amount is the upper limit for the change amount.
     */
    private String fundName="";
    private double amount=0;


    /**
     * Opens the form for a receipt detail; the change is submitted with the detail's id.
     */
    public static ChangeFundsFragment newInstance(ReceiptDetailEntity receiptDetail) {

        Bundle bundle = new Bundle();
        bundle.putParcelable("receiptDetail", receiptDetail);
        ChangeFundsFragment changeFundsFragment = new ChangeFundsFragment();
        changeFundsFragment.setArguments(bundle);
        return changeFundsFragment;
    }

    /**
     * Opens the form for a confirmation record; the receipt number field stays empty because no
     * receiptNo is given.
     */
    public static ChangeFundsFragment newInstance(EReceiptConfirmEntity confirmEntity) {

        Bundle bundle = new Bundle();
        bundle.putParcelable("confirmEntity", confirmEntity);
        ChangeFundsFragment changeFundsFragment = new ChangeFundsFragment();
        changeFundsFragment.setArguments(bundle);
        return changeFundsFragment;
    }

    /**
     * Like the single-entity version, and also passes the receipt number that setChangeInfo shows
     * for a confirmation record.
     */
    public static ChangeFundsFragment newInstance(String receiptNo, EReceiptConfirmEntity confirmEntity) {

        Bundle bundle = new Bundle();
        bundle.putParcelable("confirmEntity", confirmEntity);
        bundle.putString("receiptNo", receiptNo);
        ChangeFundsFragment changeFundsFragment = new ChangeFundsFragment();
        changeFundsFragment.setArguments(bundle);
        return changeFundsFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Keys that a factory did not set read as null, so one of the two entity fields and
        // receiptNo can each be null.
        mDetailEntity = getArguments().getParcelable("receiptDetail");
        confirmEntity = getArguments().getParcelable("confirmEntity");
        receiptNo = getArguments().getString("receiptNo");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.finance_fragment_detail_change_funds, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The order matters. initView binds the views that setChangeInfo fills, and setChangeInfo
        // sets fundName, which getFundNameList sends so the current fund can be preselected.
        initView(view);
        setChangeInfo();
        getFundNameList(true);//获取列表
    }

    private void initView(View v) {
        mIvTitleBack = (ImageView) v.findViewById(R.id.title_back);
        mVTitleLine = v.findViewById(R.id.line);
        mTvTitle = (TextView) v.findViewById(R.id.title);
        mTitleRight = (TextView) v.findViewById(R.id.titleRight);

        mEreceiptEdtChangeFundsPrice = v.findViewById(R.id.ereceipt_edt_change_funds_price);
        mEreceiptEdtChangeFundsPayName = v.findViewById(R.id.ereceipt_edt_change_funds_pay_name);
        mEreceiptEdtChangeFundsPayNo = v.findViewById(R.id.ereceipt_edt_change_funds_pay_no);
        mEreceiptEdtChangeFundsPayPhone = v.findViewById(R.id.ereceipt_edt_change_funds_pay_phone);
        mEreceiptEdtChangeFundsProperty = v.findViewById(R.id.ereceipt_edt_change_funds_property);

        mEreceiptEdtChangeFundsNo = v.findViewById(R.id.ereceipt_edt_change_funds_no);
        mEreceiptEdtChangeOldFundsNo = v.findViewById(R.id.ereceipt_edt_change_old_funds_no);
        mEreceiptLlayoutChangeOldFundsNo = v.findViewById(R.id.ereceipt_llayout_change_old_funds_no);
        mEreceiptTvChangeFundsName = v.findViewById(R.id.ereceipt_tv_change_funds_name);
        // The old receipt number row is shown only for a confirmation record, using its code.
        if (confirmEntity != null) {
            mEreceiptLlayoutChangeOldFundsNo.setVisibility(View.VISIBLE);
            mEreceiptEdtChangeOldFundsNo.setText(confirmEntity.code);
        } else
            mEreceiptLlayoutChangeOldFundsNo.setVisibility(View.GONE);

        // Each keystroke in the amount field rechecks the button and then passes the text to
        // StringUtil.onEditMoney.
        mEreceiptEdtChangeFundsPrice.addTextChangedListener(new MyTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                verifyInfoBtn();
                StringUtil.onEditMoney(mEreceiptEdtChangeFundsPrice, s);
            }
        });

        mEreceiptEdtChangeFundsPayName.addTextChangedListener(new EditVerifyInfo());
        mEreceiptEdtChangeFundsProperty.addTextChangedListener(new EditVerifyInfo());

        mEreceiptEdtChangeFundsPayNo.addTextChangedListener(new MyTextWatcher() {


            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                // After the first, prefilled change, typed ID text is copied into mDetailEntity.
                // verifyInfo then finds the typed value there when it compares prefixes.
                if(mDetailEntity!=null&& !isEditOneIdCard){

                    mDetailEntity.payerIdCard = s.toString().trim();
                }
                if(isEditOneIdCard)
                    isEditOneIdCard = false;
                verifyInfoBtn();
            }
        });
        mEreceiptEdtChangeFundsPayPhone.addTextChangedListener(new MyTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);

                // Same rule as the ID watcher: only user edits, not the masked prefill, reach
                // mDetailEntity.payerPhone.
                if(mDetailEntity!=null&&!isEditOnePhone){
                    mDetailEntity.payerPhone = s.toString().trim();
                }

                if(isEditOnePhone){
                    isEditOnePhone = false;
                }

                verifyInfoBtn();
            }
        });
        // Focusing these fields clears them, so masked text is replaced rather than edited. For
        // the ID and phone, the clear also fires the watcher, which empties the stored value in
        // mDetailEntity.
        mEreceiptEdtChangeFundsPayNo.setOnFocusChangeListener(new MyFocusChangeListener());
        mEreceiptEdtChangeFundsPayPhone.setOnFocusChangeListener(new MyFocusChangeListener());
        mEreceiptEdtChangeFundsPayName.setOnFocusChangeListener(new MyFocusChangeListener());

        mIvTitleBack.setVisibility(View.VISIBLE);
        mIvTitleBack.setImageResource(R.mipmap.electronic_receipt_back);
        mIvTitleBack.setOnClickListener(this);
        mEreceiptTvChangeFundsName.setOnClickListener(this);
        mTitleRight.setOnClickListener(this);
        mVTitleLine.setVisibility(View.GONE);
        mTvTitle.setText("款项用途变更");
        mTitleRight.setVisibility(View.VISIBLE);
        mTitleRight.setText("确定变更");

        // The confirm button starts grey. verifyInfoBtn sets its colour and enabled state as the
        // fields change.
        mTitleRight.setTextColor(getResources().getColor(R.color.color_9B9B9B));
        handlerWeakReference = new WeakReference<>(handler);
    }


    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        int id = v.getId();
        if (id == R.id.title_back) {
            getActivity().onBackPressed();
        } else if (id == R.id.ereceipt_tv_change_funds_name) {
            // If the fund list is already loaded, the dialog opens at once. Otherwise, with
            // network available, the list is fetched with isFirst false, so the dialog opens when
            // the response arrives.
            if (fundsItemNameList != null && fundsItemNameList.size() > 0) {
                ArrayList<String> fundsNameList = new ArrayList<>();
                for (TypeSelectEntity entity : fundsItemNameList) {
                    fundsNameList.add(entity.name);
                }
                showBottomDialog("款项名称", HANDLER_MSG_FUND_NAME_CODE, fundsNameList);
            } else {
                if (NetworkUtil.isNetAvailable(getContext()))
                    getFundNameList(false);
            }
        } else if (id == R.id.titleRight) {
            // The full check with toasts runs here. It also fills payerIdCard and payerPhone,
            // which the submit reads.
            if (verifyInfo(true))
                onSubmitChangeFundsInfo();
        }
    }

    /**
     * Clears an EditText when it gains focus; losing focus leaves the text as it is.
     */
    public class MyFocusChangeListener implements View.OnFocusChangeListener {

        @Override
        public void onFocusChange(View view, boolean isFocus) {
            if (isFocus) {
                EditText tv = (EditText) view;
                if (tv != null) {
                    tv.setText("");
                }
            }
        }
    }

    /**
     * Rechecks the confirm button on every text change in the payer name and property fields.
     */
    public class EditVerifyInfo extends MyTextWatcher {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            verifyInfoBtn();
        }
    }



    /**
     * 验证输入的信息
     */
    private void verifyInfoBtn() {
        // Uses only the quiet check: every required field must be non-empty. Range, format and ID
        // checks wait for the button press.
        if (verifyInfo(false)) {
            mTitleRight.setEnabled(true);
            mTitleRight.setTextColor(getResources().getColor(R.color.text_font_c1));
        } else {
            mTitleRight.setEnabled(false);
            mTitleRight.setTextColor(getResources().getColor(R.color.finance_input_receipt_info_hint));
        }
    }

    /**
     * With isShowTip false it only tests that each field is non-empty. With true it also checks
     * the amount range, the name's characters and the ID and phone format, and shows a toast for
     * the first failure.
     */
    private boolean verifyInfo(boolean isShowTip) {
        if (TextUtils.isEmpty(mEreceiptEdtChangeFundsPrice.getText().toString().trim())) {
            if (isShowTip) {
                ToastUtil.showSingletonToast(getActivity(), "请输入变更金额");
            }
            return false;
        } else {
            if (isShowTip) {
                // For example, with amount 500 an input of 600 shows a toast saying it cannot
                // exceed "500.0" yuan, because the double is joined into the text. An input of 0
                // shows the "must be greater than 0" toast.
                double money = Double.parseDouble(mEreceiptEdtChangeFundsPrice.getText().toString().trim());
                if (money > amount) {
                    ToastUtil.showSingletonToast(getActivity(), "变更金额不能超过" + amount + "元");
                    return false;
                } else if (money <= 0) {
                    ToastUtil.showSingletonToast(getActivity(), "变更金额必须大于0");
                    return false;
                }
            }
        }
        if (TextUtils.isEmpty(mEreceiptTvChangeFundsName.getText().toString().trim())) {
            if (isShowTip) {
                ToastUtil.showSingletonToast(getActivity(), "请选择款项");
            }
            return false;
        }

        if (TextUtils.isEmpty(mEreceiptEdtChangeFundsPayName.getText().toString().trim())) {
            if (isShowTip) {
                ToastUtil.showSingletonToast(getActivity(), "请输入付款人名称");
            }
            return false;
        } else if (isShowTip && !VerificationUtils.islegaStr(mEreceiptEdtChangeFundsPayName.getText().toString().trim())) {
            ToastUtil.showSingletonToast(getActivity(), "付款人名称不能含有特殊字符");
            return false;
        }

        if (TextUtils.isEmpty(mEreceiptEdtChangeFundsPayNo.getText().toString())) {
            if (isShowTip) {
                ToastUtil.showSingletonToast(getActivity(), "请输入身份证号码");
            }
            return false;
        } else {
            if (isShowTip) {
                // The field may still hold the masked form, e.g. 6 digits, 8 stars, 4 digits. If
                // its first 6 characters occur in the stored ID, the stored full ID is used in its
                // place. The watcher keeps mDetailEntity in step with typed text, but not
                // confirmEntity, so there only the masked form (with stars) is replaced.
                String inputIdCard = mEreceiptEdtChangeFundsPayNo.getText().toString().trim();  //输入框充实真实的身份证号
                if (mDetailEntity != null) {
                    if (!TextUtils.isEmpty(mDetailEntity.payerIdCard))
                        if (inputIdCard.length() >= 6 && mDetailEntity.payerIdCard.contains(inputIdCard.substring(0, 6))) {
                            inputIdCard = mDetailEntity.payerIdCard;
                        }
                } else if (confirmEntity != null) {
                    if (!TextUtils.isEmpty(confirmEntity.payerIdCard))
                        if (inputIdCard.contains("*") && inputIdCard.length() >= 6 && confirmEntity.payerIdCard.contains(inputIdCard.substring(0, 6))) {
                            inputIdCard = confirmEntity.payerIdCard;
                        }
                } else {
                    // With neither entity present, the input is dropped, so the validator fails
                    // and the toast asks for an ID.
                    inputIdCard = "";
                }
                // A non-empty result from IDCardValidate is an error message, and it is shown as
                // the toast; an empty result means the ID passed.
                if (!TextUtils.isEmpty(IDCardUtils.IDCardValidate(inputIdCard))) {
                    ToastUtil.showSingletonToast(getActivity(), TextUtils.isEmpty(inputIdCard) ? "请输入身份证号" : IDCardUtils.IDCardValidate(inputIdCard));
                    return false;
                } else {
                    // The full ID, possibly taken from the entity in place of the masked text, is
                    // what the submit sends.
                    payerIdCard = inputIdCard;
                }
            }
        }

        if (TextUtils.isEmpty(mEreceiptEdtChangeFundsPayPhone.getText().toString())) {
            if (isShowTip) {
                ToastUtil.showSingletonToast(getActivity(), "请输入手机号码");
            }
            return false;
        } else if (isShowTip) {
            // This is the same prefix substitution as for the ID, using 3 characters, because the
            // masked phone keeps the first 3 digits. Here confirmEntity is checked before
            // mDetailEntity, and again only the masked form replaces confirmEntity's phone.
            String inputPhone = mEreceiptEdtChangeFundsPayPhone.getText().toString();  //输入框充实真实的手机号
            if (confirmEntity != null) {
                if (!TextUtils.isEmpty(confirmEntity.payerPhone))
                    if (inputPhone.contains("*") && inputPhone.length() >= 3 && confirmEntity.payerPhone.contains(inputPhone.substring(0, 3))) {
                        inputPhone = confirmEntity.payerPhone;
                    }
            } else if (mDetailEntity != null) {
                if (!TextUtils.isEmpty(mDetailEntity.payerPhone))
                    if (inputPhone.length() >= 3 && mDetailEntity.payerPhone.contains(inputPhone.substring(0, 3))) {
                        inputPhone = mDetailEntity.payerPhone;
                    }
            } else {
                // With neither entity, the phone is emptied and so fails isRightPhone.
                inputPhone = "";
            }

            if (!VerificationUtils.isRightPhone(inputPhone)) {
                ToastUtil.showSingletonToast(getActivity(), "请输入正确的手机号");
                return false;
            } else {
                // As with the ID, the resolved phone is kept for the submit request.
                payerPhone = inputPhone;
            }
        }

        // The property name only has to be non-empty; no format check applies.
        if (TextUtils.isEmpty(mEreceiptEdtChangeFundsProperty.getText().toString().trim())) {
            if (isShowTip) {
                ToastUtil.showSingletonToast(getActivity(), "请输入物业名称");
            }
            return false;
        }

        return true;
    }

    /**
     * The dialog gets a title, the message code and the names. If the handler is still reachable
     * it is attached, so a pick returns through handleMessage.
     */
    private void showBottomDialog(String title, int code, ArrayList<String> fundsNameList) {
        TypeSelectFragment fragment = new TypeSelectFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putInt("msgWhat", code);
        bundle.putStringArrayList("list", fundsNameList);
        fragment.setArguments(bundle);
        if (handlerWeakReference != null && handlerWeakReference.get() != null)
            fragment.setHandler(handlerWeakReference.get());
        fragment.show(getFragmentManager(), "selectFragment");
    }

    /**
     * 设置变更信息
     */
    private void setChangeInfo() {
        // Each value defaults to an empty string and is overwritten from whichever entity is
        // present.
        String receipt_no = "";
        String pay_name = "";
        String pay_no = "";
        String pay_phone = "";
        String pay_property = "";
        if (mDetailEntity != null) {
            receipt_no = mDetailEntity.receiptNo;
            // For a receipt detail, a receiptNo argument blanks the shown number; for a
            // confirmation record, the receiptNo argument is what is shown.
            if(!TextUtils.isEmpty(receiptNo))
                receipt_no = "";
            amount=mDetailEntity.residueAmount;
            fundName=mDetailEntity.fundName;
            pay_name = mDetailEntity.payerName;
            pay_no = mDetailEntity.payerIdCard;
            pay_phone = mDetailEntity.payerPhone;
            pay_property = mDetailEntity.propertyAddre;
            // A remaining amount of zero or less disables the amount field, so the amount can't be
            // filled in and the button stays disabled.
            if (mDetailEntity.residueAmount <= 0) {
                mEreceiptEdtChangeFundsPrice.setEnabled(false);
            } else {
                mEreceiptEdtChangeFundsPrice.setEnabled(true);
            }
        } else {
            if (confirmEntity != null) {
                receipt_no=receiptNo;
                amount=confirmEntity.residueAmount;
                fundName=confirmEntity.fundName;
                pay_name = confirmEntity.cusName;
                pay_no = confirmEntity.payerIdCard;
                pay_phone = confirmEntity.payerPhone;
                pay_property = confirmEntity.propertyAddr;
                if (confirmEntity.residueAmount <= 0) {
                    mEreceiptEdtChangeFundsPrice.setEnabled(false);
                } else {
                    mEreceiptEdtChangeFundsPrice.setEnabled(true);
                }
            }
        }

        mEreceiptEdtChangeFundsNo.setText(receipt_no);
        mEreceiptEdtChangeFundsPayName.setText(pay_name);
        // IDs of 15 to 18 characters keep the first 6 characters and everything from index 14 on,
        // with 8 stars between. An 18-character ID becomes 6 characters, 8 stars and the last 4; a
        // 15-character ID becomes 6 characters, 8 stars and the last 1.
        if (!TextUtils.isEmpty(pay_no)&&pay_no.length() >= 15 && pay_no.length() <= 18) {
            pay_no = pay_no.substring(0, 6) + "********" + pay_no.substring(14);
            mEreceiptEdtChangeFundsPayNo.setText(pay_no);
        } else {
            mEreceiptEdtChangeFundsPayNo.setText(pay_no);
        }
        // The "+86" prefix and any dashes are stripped. An 11-digit result keeps its first 3 and
        // last 4 digits, so "12345678901" becomes "123****8901". Other lengths are shown as they
        // are.
        pay_phone = pay_phone.replace("+86", "").replace("+86-", "").replace("-", "");
        if (!TextUtils.isEmpty(pay_phone)&&pay_phone.length() == 11) {
            pay_phone = pay_phone.substring(0, 3) + "****" + pay_phone.substring(7);
            mEreceiptEdtChangeFundsPayPhone.setText(pay_phone);
        } else {
            mEreceiptEdtChangeFundsPayPhone.setText(pay_phone);
        }
        mEreceiptEdtChangeFundsProperty.setText(pay_property);
    }

    /**
     * 获取款项列表
     */
    public void getFundNameList(final boolean isFirst) {
        Map<String, String> params = new HashMap<>();
        // The body is built by joining strings, so the fund name is placed inside the JSON text
        // without escaping.
        params.put("msgBody", "{\"fundName\":\"" + fundName + "\"}");
        String path = ERURL.getHostUrl(getContext());
        NetworkTask.getInstance().OkHttpJJSOAApi(path, "40012", "50063", "", params, new JJSOAFastJsonCallback() {
            @Override
            public void _onError(Throwable e) {
                if (isDetached() || getActivity() == null || getActivity().isFinishing()) {

                }
            }

            @Override
            public void onResponse(HttpRes response) {
                // The response is ignored once the fragment or its activity is gone, so no view or
                // dialog is touched then.
                if (isDetached() || getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                if (response != null && response.isSuccess() && !TextUtils.isEmpty(response.getData())) {
                    try {
                        // If parsing throws, the catch leaves the previous list in place. A null
                        // result makes the list null, which onClick checks for before use.
                        fundsItemNameList = RequestUtil.secondlevelDateArrayJson(response.getData(), TypeSelectEntity.class);
                        if (fundsItemNameList != null && fundsItemNameList.size() > 0) {
                            ArrayList<String> fundsNameList = new ArrayList<>();
                            for (TypeSelectEntity entity : fundsItemNameList) {
                                // Each entry whose name equals the entity's current fund name sets
                                // fundItemId. When several entries match, the last one checked
                                // wins.
                                if (mDetailEntity != null) {
                                    if (mDetailEntity.fundName.equals(entity.name)) {
                                        fundItemId = entity.id;
                                    }
                                }
                                if (confirmEntity != null) {
                                    if (confirmEntity.fundName.equals(entity.name)) {
                                        fundItemId = entity.id;
                                    }
                                }
                                fundsNameList.add(entity.name);
                            }
                            // The first load only fills the list and the preselected id; a load
                            // started by tapping the fund name also opens the dialog.
                            if(!isFirst)
                            showBottomDialog("款项名称", HANDLER_MSG_FUND_NAME_CODE, fundsNameList);
                        }
                    } catch (Exception e) {

                    }
                }

            }
        });
    }

    /**
     * 提交变更信息
     */
    private void onSubmitChangeFundsInfo() {
        // The endpoint and the parameter names depend on the entity. The detail path sends id,
        // fundItemId and fundItemName, while the confirmation path sends eId, fundId and fundName.
        String path = "";
        Map<String, String> params = new HashMap<>();
        if (mDetailEntity != null) {
            path = "50070";
            params.put("id", mDetailEntity.id + "");
            params.put("propertyAddre", mEreceiptEdtChangeFundsProperty.getText().toString().trim());
            params.put("phoneNum", payerPhone);
            params.put("amount", mEreceiptEdtChangeFundsPrice.getText().toString().trim());
            params.put("workerId", UserPreferenceUtils.getInstance(getActivity()).getWorkerId());
            params.put("fundItemId", fundItemId);
            params.put("fundItemName", mEreceiptTvChangeFundsName.getText().toString().trim());
            params.put("payerIdCard", payerIdCard);
            params.put("payerName", mEreceiptEdtChangeFundsPayName.getText().toString().trim());

        } else {
            if (confirmEntity != null) {
                path = "50072";
                params.put("eId", confirmEntity.eId);
                params.put("propertyAddre", mEreceiptEdtChangeFundsProperty.getText().toString().trim());
                params.put("phoneNum", payerPhone);
                params.put("amount", mEreceiptEdtChangeFundsPrice.getText().toString().trim());
                params.put("workerId", UserPreferenceUtils.getInstance(getActivity()).getWorkerId());
                params.put("fundId", fundItemId);
                params.put("fundName", mEreceiptTvChangeFundsName.getText().toString().trim());
                params.put("payerIdCard", payerIdCard);
                params.put("payerName", mEreceiptEdtChangeFundsPayName.getText().toString().trim());
            } else {
                path = "50070";
            }
        }
        // The loading dialog is closed first in both callbacks, before the detach check, so it is
        // dismissed even when the result is otherwise ignored.
        showLoadDialog(getContext(), "正在保存变更...");
        Map<String, String> map = new HashMap<>();
        // The parameters are sent as one JSON string under msgBody, the same envelope the
        // fund-list request uses.
        map.put("msgBody", JSONObject.toJSONString(params));
        String hostUrl = ERURL.getHostUrl(getContext());
        NetworkTask.getInstance().OkHttpJJSOAApi(hostUrl, "40012", path, "", map, new JJSOAFastJsonCallback() {
            @Override
            public void _onError(Throwable e) {
                closeLoadDialog();
                if (isDetached() || getActivity() == null || getActivity().isFinishing()) {

                }
            }

            @Override
            public void onResponse(HttpRes response) {
                closeLoadDialog();
                if (isDetached() || getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                if (response != null && response.isSuccess()) {
                    ToastUtil.showToast(getActivity(), "已发送短信邀请客户签署变更确认书！");
                    ((EReceiptDetailActivity)getActivity()).getData(22);
                    getActivity().onBackPressed();
                } else {
                    // On failure, the server's error message is shown when present; otherwise a
                    // default retry message is shown.
                    ToastUtil.showToast(getActivity(), response == null || TextUtils.isEmpty(response.getErrorMsg()) ? "款项变更失败，请重新稍后再试！" : response.getErrorMsg());
                }
            }
        });

    }


}
