/*
 * Lets a worker void either a receipt or a change book: it shows the record's details, collects a
 * void reason (and, for receipts, a phone number) and sends one request to the server. The factory
 * methods pack the entity, type, code and change-book id into the arguments, and onAttach reads
 * them back into fields before initView builds the screen for that type. Text watchers call
 * verifyShowBtn, which runs verifyInfo without toasts to enable or grey out the title-bar confirm
 * button. A click on that button runs verifyInfo again with toasts, which also stores the phone
 * number the receipt request sends, and then calls toInvalidReceipt or toInvalidChangeBook
 * according to type.
 */
package com.belrario.finance.ereceipt.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.belrario.finance.ereceipt.entity.ReceiptDetailEntity;
import com.belrario.finance.ereceipt.utils.MyTextWatcher;
import com.belrario.finance.ereceipt.utils.StringUtil;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.callback.JJSOAFastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.ToastUtil;
import com.belrario.utils.VerificationUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * The host activity must be an EReceiptDetailActivity, because both success callbacks cast
 * getActivity() to that class to refresh it.
 */
public class InvalidChangeFragment extends BaseFragment implements View.OnClickListener {
    private ImageView mIvTitleBack;
    private View mVTitleLine;
    private TextView mTvTitle;
    private TextView mTitleRight;
    private LinearLayout mEreceiptLlayoutBookInvalid;
    private TextView mEreceiptInvalidReceiptTvNumber;
    private TextView mEreceiptInvalidReceiptTvName;
    private TextView mEreceiptInvalidReceiptTvIdCard;
    private EditText mEreceiptInvalidReceiptEtPhone;
    private ImageView mEreceiptInvalidReceiptImgPhoneCancel;
    private LinearLayout mEreceiptLlayoutReceiptInvalid;
    private TextView mEreceiptTvBookNumber;
    private EditText mEreceiptInvalidReceiptEtRemark;
    /**
     * Read from the arguments in onAttach; while the type 1 phone watcher is attached, it may
     * overwrite payerPhone with typed text.
     */
    private ReceiptDetailEntity mDetailEntity;
    private int type = 1; // 1-作废收据，3-作废变更书
    private String code = "";
    private String changeBookId = "";
    /**
     * True until the phone watcher sees its first change, so that first change never writes into
     * mDetailEntity.payerPhone.
     */
    private boolean isEditOnePhone = true;
    /**
     * Set only by verifyInfo(true) once the number passes the format check, and sent by
     * toInvalidReceipt; it stays empty until a confirm click gets that far.
     */
    private String phoneNum = "";

    /**
     * Stores no type, so onAttach's getInt yields 0, and neither type branch in initView or
     * onClick runs for a fragment built this way.
     */
    public static InvalidChangeFragment newInstance(ReceiptDetailEntity detailEntity) {
        Bundle args = new Bundle();
        args.putParcelable("receiptDetail", detailEntity);
        InvalidChangeFragment fragment = new InvalidChangeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static InvalidChangeFragment newInstance(ReceiptDetailEntity detailEntity, int type) {
        Bundle args = new Bundle();
        args.putParcelable("receiptDetail", detailEntity);
        args.putInt("type", type);
        InvalidChangeFragment fragment = new InvalidChangeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static InvalidChangeFragment newInstance(ReceiptDetailEntity detailEntity, int type, String code) {
        Bundle args = new Bundle();
        args.putParcelable("receiptDetail", detailEntity);
        args.putInt("type", type);
        args.putString("code", code);
        InvalidChangeFragment fragment = new InvalidChangeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The only factory that stores changeBookId, which toInvalidChangeBook sends as "eId"; with
     * the other factories onAttach reads it back as null.
     */
    public static InvalidChangeFragment newInstance(ReceiptDetailEntity detailEntity, int type, String code, String changeBookId) {
        Bundle args = new Bundle();
        args.putParcelable("receiptDetail", detailEntity);
        args.putInt("type", type);
        args.putString("code", code);
        args.putString("changeBookId", changeBookId);
        InvalidChangeFragment fragment = new InvalidChangeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Arguments must have been set by one of the newInstance methods, or getArguments()
        // returns null here.
        mDetailEntity = getArguments().getParcelable("receiptDetail");
        // Bundle.getInt returns 0 and getString returns null for absent keys, so these fields fall
        // back to those values rather than to their initializers.
        type = getArguments().getInt("type");
        code = getArguments().getString("code");
        changeBookId = getArguments().getString("changeBookId");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.finance_fragment_detail_invalid_change, container, false);
        initView(rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    private void initView(View rootView) {
        mIvTitleBack = (ImageView) rootView.findViewById(R.id.title_back);
        mVTitleLine = rootView.findViewById(R.id.line);
        mTvTitle = (TextView) rootView.findViewById(R.id.title);
        mTitleRight = (TextView) rootView.findViewById(R.id.titleRight);
        mIvTitleBack.setVisibility(View.VISIBLE);
        mIvTitleBack.setImageResource(R.mipmap.electronic_receipt_back);
        mIvTitleBack.setOnClickListener(this);
        mVTitleLine.setVisibility(View.GONE);
        mTvTitle.setText("作废用途变更书");
        mTitleRight.setVisibility(View.VISIBLE);
        mTitleRight.setText("确定作废");
        // The confirm button starts disabled and grey; only verifyShowBtn enables it, once a
        // watcher fires and verifyInfo(false) passes.
        mTitleRight.setEnabled(false);
        mTitleRight.setTextColor(getResources().getColor(R.color.color_9B9B9B));

        mEreceiptLlayoutBookInvalid = (LinearLayout) rootView.findViewById(R.id.ereceipt_llayout_book_invalid);
        mEreceiptInvalidReceiptTvNumber = (TextView) rootView.findViewById(R.id.ereceipt_invalid_receipt_tv_number);
        mEreceiptInvalidReceiptTvName = (TextView) rootView.findViewById(R.id.ereceipt_invalid_receipt_tv_name);
        mEreceiptInvalidReceiptTvIdCard = (TextView) rootView.findViewById(R.id.ereceipt_invalid_receipt_tv_id_card);
        mEreceiptInvalidReceiptEtPhone = (EditText) rootView.findViewById(R.id.ereceipt_invalid_receipt_et_phone);
        mEreceiptInvalidReceiptImgPhoneCancel = (ImageView) rootView.findViewById(R.id.ereceipt_invalid_receipt_img_phone_cancel);
        mEreceiptLlayoutReceiptInvalid = (LinearLayout) rootView.findViewById(R.id.ereceipt_llayout_receipt_invalid);
        mEreceiptTvBookNumber = (TextView) rootView.findViewById(R.id.ereceipt_tv_book_number);
        mEreceiptInvalidReceiptEtRemark = (EditText) rootView.findViewById(R.id.ereceipt_invalid_receipt_et_remark);

        mEreceiptInvalidReceiptImgPhoneCancel.setOnClickListener(this);
        mTitleRight.setOnClickListener(this);

        // Type 1 shows the receipt block and an editable phone field; type 3 shows the change-book
        // block and disables the phone field, which verifyInfo never checks for type 3.
        if (type == 1) {
            mEreceiptLlayoutBookInvalid.setVisibility(View.GONE);
            mEreceiptLlayoutReceiptInvalid.setVisibility(View.VISIBLE);
            if (mDetailEntity != null) {
                mEreceiptInvalidReceiptTvNumber.setText(mDetailEntity.receiptNo);
                mEreceiptInvalidReceiptTvName.setText(mDetailEntity.payerName);
                mEreceiptInvalidReceiptTvIdCard.setText(StringUtil.onIdCardString(mDetailEntity.payerIdCard));
                // The watcher is added only after this setText, so filling the field here does not
                // run it.
                mEreceiptInvalidReceiptEtPhone.setText(StringUtil.onPhonNumString(mDetailEntity.payerPhone));
                if (!TextUtils.isEmpty(mDetailEntity.payerPhone)) {
                    mEreceiptInvalidReceiptImgPhoneCancel.setVisibility(View.VISIBLE);
                }
            }
            //手机号实时监听
            mEreceiptInvalidReceiptEtPhone.addTextChangedListener(new MyTextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    super.onTextChanged(s, start, before, count);
                    if (TextUtils.isEmpty(s.toString().trim())) {
                        mEreceiptInvalidReceiptImgPhoneCancel.setVisibility(View.GONE);
                    } else {
                        mEreceiptInvalidReceiptImgPhoneCancel.setVisibility(View.VISIBLE);
                    }
                    // After the first change, the trimmed typed text replaces payerPhone, so
                    // verifyInfo's prefix check compares against what was typed. For example,
                    // typing "139" makes payerPhone "139".
                    if (mDetailEntity != null && !isEditOnePhone) {
                        mDetailEntity.payerPhone = s.toString().trim();
                    }
                    if (isEditOnePhone) {
                        isEditOnePhone = false;
                    }
                    // Re-evaluated on every keystroke, so clearing the field with the cancel icon
                    // also disables the confirm button.
                    verifyShowBtn();
                }
            });
        } else if (type == 3) {
            mEreceiptLlayoutBookInvalid.setVisibility(View.VISIBLE);
            mEreceiptLlayoutReceiptInvalid.setVisibility(View.GONE);
            mEreceiptInvalidReceiptEtPhone.setEnabled(false);
            mEreceiptTvBookNumber.setText(code);
        }

        //作废原因监听
        mEreceiptInvalidReceiptEtRemark.addTextChangedListener(new MyTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                verifyShowBtn();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Reports the click to the statistics agent before any branch runs, so back, clear and
        // confirm clicks are all recorded.
        DSAgent.onClickView(v);
        int id = v.getId();
        if (id == R.id.title_back) {
            getActivity().onBackPressed();
        } else if (id == R.id.ereceipt_invalid_receipt_img_phone_cancel) {
            mEreceiptInvalidReceiptEtPhone.setText("");
        } else if (id == R.id.titleRight && verifyInfo(true)) {
            if (type == 1) {
                toInvalidReceipt();
            } else if (type == 3) {
                toInvalidChangeBook();
            }
        }
    }

    /**
     * Called by both text watchers. It paints the button black or grey with literal colours
     * instead of the colour resource initView used.
     */
    private void verifyShowBtn() {
        if (verifyInfo(false)) {
            mTitleRight.setEnabled(true);
            mTitleRight.setTextColor(Color.parseColor("#000000"));
        } else {
            mTitleRight.setEnabled(false);
            mTitleRight.setTextColor(Color.parseColor("#9B9B9B"));
        }
    }

    /**
     * In quiet mode (isToast false) it checks only that the phone (type 1) and the reason are
     * non-empty. The mobile-number format check and the phoneNum assignment happen only in toast
     * mode, so the button can be enabled while the number would still fail on click.
     */
    private boolean verifyInfo(boolean isToast) {
        if (type == 1) {
            String phoneNum = mEreceiptInvalidReceiptEtPhone.getText().toString().trim();
            if (TextUtils.isEmpty(phoneNum)) {
                if (isToast) {
                    ToastUtil.showSingletonToast(getActivity(), "手机号码不能为空！");
                }
                return false;
            }
            // contains, not startsWith, is used. For example, a field starting "138" and a stored
            // "13812345678" make the stored full number the one validated and sent.
            if (isToast) {
                // The field shows a masked number; if the prefix still matches, use the stored full number
                if (mDetailEntity != null && !TextUtils.isEmpty(mDetailEntity.payerPhone)
                        && phoneNum.length() >= 3
                        && mDetailEntity.payerPhone.contains(phoneNum.substring(0, 3))) {
                    phoneNum = mDetailEntity.payerPhone;
                }
                // A failure here returns before the reason is checked, so the user sees only the
                // phone message.
                if (!VerificationUtils.isMobileNO(phoneNum)) {
                    ToastUtil.showSingletonToast(getActivity(), "手机号码格式不正确！");
                    return false;
                }
                this.phoneNum = phoneNum;
            }
        }
        // For type 3 this is the only check, because the phone block above is skipped.
        String reason = mEreceiptInvalidReceiptEtRemark.getText().toString().trim();
        if (TextUtils.isEmpty(reason)) {
            if (isToast) {
                ToastUtil.showSingletonToast(getActivity(), "作废原因不能为空！");
            }
            return false;
        }
        return true;
    }

    /**
     * 作废收据
     */
    public void toInvalidReceipt() {
        // The loading dialog is closed in both callbacks, so a finished request never leaves it
        // showing.
        showLoadDialog(getContext(), "正在操作...");
        Map<String, String> params = new HashMap<>();
        params.put("workerId", UserPreferenceUtils.getInstance(getActivity()).getWorkerId());
        // Assumes mDetailEntity is non-null; a fragment created without an entity throws here.
        params.put("id", mDetailEntity.id + "");
        params.put("remarks", mEreceiptInvalidReceiptEtRemark.getText().toString().trim());
        // phoneNum holds the value verifyInfo(true) validated, which may be the stored full number
        // rather than the visible text.
        params.put("phoneNum", phoneNum);
        Map<String, String> bodyMap = new HashMap<>();
        // The parameters are serialized by fastjson into one JSON string and sent as the single
        // "msgBody" form field.
        String msgBodyStr = JSONObject.toJSONString(params);
        bodyMap.put("msgBody", msgBodyStr);
        String url = ERURL.getHostUrl(getContext());
        NetworkTask.getInstance().OkHttpJJSOAApi(url, "40012", "50068", "", bodyMap, new JJSOAFastJsonCallback() {
            @Override
            public void _onError(Throwable ex) {
                closeLoadDialog();
                // A network error only closes the dialog; no toast is shown, and the button stays
                // enabled for a retry.
                if (isDetached()) {
                    return;
                }
            }

            @Override
            public void onResponse(HttpRes response) {
                closeLoadDialog();
                // Guards against touching a detached fragment or a null activity when the response
                // arrives after the user has left.
                if (isDetached() || getActivity() == null) {
                    return;
                }
                if (response != null && response.isSuccess()) {
                    ToastUtil.showSingletonToast(getActivity(), "已发送短信邀请客户签署作废确认书！");
                    ((EReceiptDetailActivity) getActivity()).getData(33);
                    getActivity().onBackPressed();
                } else {
                    // Falls back to a generic failure toast when there is no response or the
                    // server's error message is empty.
                    ToastUtil.showSingletonToast(getActivity(),
                            response == null || TextUtils.isEmpty(response.getErrorMsg()) ? "操作失败，请稍后再试！" : response.getErrorMsg());
                }
            }
        });
    }

    /**
     * 作废变更书
     */
    private void toInvalidChangeBook() {
        showLoadDialog(getContext(), "正在操作...");
        Map<String, String> params = new HashMap<>();
        params.put("workerId", UserPreferenceUtils.getInstance(getActivity()).getWorkerId());
        // The change book is identified by changeBookId alone; unlike the receipt request, no
        // phone number or entity id is sent.
        params.put("eId", changeBookId);
        params.put("remarks", mEreceiptInvalidReceiptEtRemark.getText().toString().trim());
        Map<String, String> bodyMap = new HashMap<>();
        String msgBodyStr = JSONObject.toJSONString(params);
        bodyMap.put("msgBody", msgBodyStr);
        String url = ERURL.getHostUrl(getContext());
        // Same host and request shape as toInvalidReceipt; only the second service code and the
        // parameters differ.
        NetworkTask.getInstance().OkHttpJJSOAApi(url, "40012", "50071", "", bodyMap, new JJSOAFastJsonCallback() {
            @Override
            public void _onError(Throwable ex) {
                closeLoadDialog();
                if (isDetached()) {
                    return;
                }
            }

            @Override
            public void onResponse(HttpRes response) {
                closeLoadDialog();
                if (isDetached() || getActivity() == null) {
                    return;
                }
                if (response != null && response.isSuccess()) {
                    ToastUtil.showSingletonToast(getActivity(), "已发送短信邀请客户签署作废确认书！");
                    ((EReceiptDetailActivity) getActivity()).getData(33);
                    getActivity().onBackPressed();
                } else {
                    ToastUtil.showSingletonToast(getActivity(),
                            response == null || TextUtils.isEmpty(response.getErrorMsg()) ? "操作失败，请稍后再试!" : response.getErrorMsg());
                }
            }
        });
    }
}
