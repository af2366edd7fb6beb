/*
 * Shows one electronic receipt, received as a Parcelable argument, and offers only the actions its
 * state allows. newInstance packs the entity and a single-show flag into arguments, onAttach
 * unpacks them, and initView fills every view in one pass. In that pass, status, deposit state,
 * voucher type and remaining amount decide which labels, buttons and share icon appear. Button
 * clicks are routed by the button's current text, so the strings written in initView are the keys
 * that setFirstClick and setSecondClick compare. Delete, sign and resend-authorization go to the
 * server, void and fund-change requests open other fragments on top, and reloads go through the
 * host activity's getData(11).
 */
package com.belrario.finance.ereceipt.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrario.base.activity.BaseFragment;
import com.belrario.basicui.widget.BasicMyDialog;
import com.belrario.entity.HttpRes;
import com.belrario.finance.R;
import com.belrario.finance.ereceipt.config.ERURL;
import com.belrario.finance.ereceipt.entity.ReceiptDetailEntity;
import com.belrario.finance.ereceipt.utils.EReceiptUtil;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.callback.JJSOAFastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.FormatUtil;
import com.belrario.utils.ImageOptions;
import com.belrario.utils.ToastUtil;
import com.belrario.utils.VerificationUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.Map;

/**
 * The host activity must be EReceiptDetailActivity, because the refresh listener and the sign and
 * authorization callbacks cast getActivity() to that type.
 */
public class EReceiptDescFragment extends BaseFragment implements View.OnClickListener {

    //详情标题部分
    private LinearLayout mLlTitle;
    private ImageView mTitleBack;
    private TextView mTitle;
    private ImageView mTitleSearch;
    private ImageView mEreceiptImgDetailShare;
    private TextView mTitleRight;
    private RelativeLayout mTitleLayout;
    private View mLine;
    private TextView mEreceiptTvDetailTitle;

    private RelativeLayout mEreceiptRlTitle;
    private View mEreceiptVTitleLine;
    private TextView mEreceiptTvNo;
    private TextView mEreceiptTvStatus;
    private TextView mEreceiptTvDepositState;

    private LinearLayout mEreceiptLlContentStatus;
    private TextView mEreceiptTvContentReceiptNo;
    private TextView mEreceiptTvContentPayerName;
    private TextView mEreceiptTvContentIdNoDesc;
    private TextView mEreceiptTvContentIdNo;
    private TextView mEreceiptTvContentPhoneDesc;
    private TextView mEreceiptTvContentPhone;
    private TextView mEreceiptTvContentBusinessType;
    private TextView mEreceiptTvContentPropCompany;

    private GridLayout mEreceiptGlContent1;
    private TextView mEreceiptTvContentFundsName;
    private TextView mEreceiptTvContentMoney;
    private TextView mEreceiptTvContentComment;

    private GridLayout mEreceiptGlContent2;
    private TextView mEreceiptTvContentIssuedName;
    private TextView mEreceiptTvContentIssuedTime;

    private GridLayout mEreceiptGlContent3;
    private ImageView mEreceiptIvCompanyChop;

    private TextView mEreceiptTvDetailButtonFirst;
    private TextView mEreceiptTvDetailButtonSecond;

    /**
     * Its refresh gesture is handed to the host activity's getData(11) in initView.
     */
    private SwipeRefreshLayout mEreceiptLlDetailSrlayout;
    /**
     * Receipt being shown, read from the "receiptDetail" argument in onAttach. initView
     * dereferences it without a null check, so the fragment must be created with a non-null
     * entity.
     */
    private ReceiptDetailEntity mDetailEntity;

    /**
     * Stores the entity and the flag under the keys onAttach reads back. A fragment created any
     * other way has null arguments, and onAttach then fails.
     */
    public static EReceiptDescFragment newInstance(ReceiptDetailEntity entity,boolean isSingleShow) {
        Bundle args = new Bundle();
        EReceiptDescFragment fragment = new EReceiptDescFragment();

        args.putParcelable("receiptDetail",entity);
        args.putBoolean("isSingle",isSingleShow);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * When true, the fragment draws its own title row with a back button. When false, the whole
     * title row is hidden.
     */
    private boolean mIsSingleShow;
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A missing "isSingle" key falls back to true, the standalone display.
        mIsSingleShow = getArguments().getBoolean("isSingle",true);
        mDetailEntity = getArguments().getParcelable("receiptDetail");

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only inflates the layout; view lookup and binding wait for onViewCreated, when the view
        // tree exists.
        return inflater.inflate(R.layout.finance_fragment_detail_desc,container,false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    /**
     * Binds every view, then applies rules in a fixed order where later steps override earlier
     * ones: title mode, share icon, text fields, status switch, deposit-state switch, voucher-type
     * hiding, and last the residue check. Reordering these blocks changes which buttons survive.
     */
    private void initView(View view) {

        mLlTitle = (LinearLayout) view.findViewById(R.id.ereceipt_ll_detail_single_title);
        mTitleBack = (ImageView) view.findViewById(R.id.title_back);
        mTitle = (TextView) view.findViewById(R.id.title);
        mTitleSearch = (ImageView) view.findViewById(R.id.title_search);
        mEreceiptImgDetailShare = (ImageView) view.findViewById(R.id.ereceipt_img_detail_share);
        mTitleRight = (TextView) view.findViewById(R.id.titleRight);
        mTitleLayout = (RelativeLayout) view.findViewById(R.id.title_layout);
        mLine = view.findViewById(R.id.line);
        mEreceiptTvDetailTitle = (TextView) view.findViewById(R.id.ereceipt_tv_detail_title);

        mEreceiptRlTitle = (RelativeLayout) view.findViewById(R.id.ereceipt_rl_title);
        mEreceiptRlTitle.setOnClickListener(this);
        mEreceiptVTitleLine = view.findViewById(R.id.ereceipt_v_title_line);
        mEreceiptTvNo = (TextView) view.findViewById(R.id.ereceipt_tv_no);
        mEreceiptTvStatus = (TextView) view.findViewById(R.id.ereceipt_tv_status);
        mEreceiptTvDepositState = (TextView) view.findViewById(R.id.ereceipt_tv_deposit_state);

        mEreceiptLlContentStatus = (LinearLayout) view.findViewById(R.id.ereceipt_ll_content_status);
        mEreceiptTvContentReceiptNo = (TextView) view.findViewById(R.id.ereceipt_tv_content_receipt_no);
        mEreceiptTvContentPayerName = (TextView) view.findViewById(R.id.ereceipt_tv_content_payer_name);
        mEreceiptTvContentIdNoDesc = (TextView) view.findViewById(R.id.ereceipt_tv_content_id_no_desc);
        mEreceiptTvContentIdNo = (TextView) view.findViewById(R.id.ereceipt_tv_content_id_no);
        mEreceiptTvContentPhoneDesc = (TextView) view.findViewById(R.id.ereceipt_tv_content_phone_desc);
        mEreceiptTvContentPhone = (TextView) view.findViewById(R.id.ereceipt_tv_content_phone);
        mEreceiptTvContentBusinessType = (TextView) view.findViewById(R.id.ereceipt_tv_content_business_type);
        mEreceiptTvContentPropCompany = (TextView) view.findViewById(R.id.ereceipt_tv_content_prop_company);

        mEreceiptGlContent1 = (GridLayout) view.findViewById(R.id.ereceipt_gl_content_1);
        mEreceiptTvContentFundsName = (TextView) view.findViewById(R.id.ereceipt_tv_content_funds_name);
        mEreceiptTvContentMoney = (TextView) view.findViewById(R.id.ereceipt_tv_content_money);
        mEreceiptTvContentComment = (TextView) view.findViewById(R.id.ereceipt_tv_content_comment);

        mEreceiptGlContent2 = (GridLayout) view.findViewById(R.id.ereceipt_gl_content_2);
        mEreceiptTvContentIssuedName = (TextView) view.findViewById(R.id.ereceipt_tv_content_issued_name);
        mEreceiptTvContentIssuedTime = (TextView) view.findViewById(R.id.ereceipt_tv_content_issued_time);

        mEreceiptGlContent3 = (GridLayout) view.findViewById(R.id.ereceipt_gl_content_3);
        mEreceiptIvCompanyChop = (ImageView) view.findViewById(R.id.ereceipt_iv_company_chop);

        mEreceiptTvDetailButtonFirst = (TextView) view.findViewById(R.id.ereceipt_tv_detail_button_first);
        mEreceiptTvDetailButtonSecond = (TextView) view.findViewById(R.id.ereceipt_tv_detail_button_second);
        mEreceiptLlDetailSrlayout = (SwipeRefreshLayout) view.findViewById(R.id.ereceipt_ll_detail_srlayout);

        // Both action buttons share this fragment's onClick; what each one does is decided later
        // from its text, not its id.
        mEreceiptTvDetailButtonFirst.setOnClickListener(this);
        mEreceiptTvDetailButtonSecond.setOnClickListener(this);

        if(mIsSingleShow){
            mTitleBack.setVisibility(View.VISIBLE);
            mTitleBack.setImageResource(R.mipmap.electronic_receipt_back);
            mTitleBack.setOnClickListener(this);
            mLine.setVisibility(View.GONE);
            mTitle.setText("收据详情");
        }else{
            mLlTitle.setVisibility(View.GONE);
        }

        // Share is offered only when status is neither 0 nor 10 and voucherType is neither 1 nor
        // 2. The voucher-type part is applied again further down together with the other hiding.
        if (mDetailEntity.status==10||mDetailEntity.status==0||mDetailEntity.voucherType==1||mDetailEntity.voucherType==2){
            mEreceiptImgDetailShare.setVisibility(View.GONE);
        } else {
            mEreceiptImgDetailShare.setVisibility(View.VISIBLE);
            mEreceiptImgDetailShare.setImageResource(R.mipmap.electronic_share);
            mEreceiptImgDetailShare.setOnClickListener(this);
        }

        // Null or empty strings become "", so a null field never reaches setText.
        mEreceiptTvContentReceiptNo.setText(TextUtils.isEmpty(mDetailEntity.receiptNo) ? "" : mDetailEntity.receiptNo);
        mEreceiptTvContentPayerName.setText(TextUtils.isEmpty(mDetailEntity.payerName) ? "" : mDetailEntity.payerName);
        String idNo = mDetailEntity.payerIdCard;
        if (mDetailEntity.voucherType==1||mDetailEntity.voucherType==2){
            mEreceiptTvContentIdNoDesc.setVisibility(View.GONE);
            mEreceiptTvContentIdNo.setVisibility(View.GONE);
            mEreceiptTvContentPhoneDesc.setVisibility(View.GONE);
            mEreceiptTvContentPhone.setVisibility(View.GONE);
        }else {

            // 证件号与手机号中间部分打码显示
            if (!TextUtils.isEmpty(idNo) && VerificationUtils.verifyIDCard(idNo)) {
                String idNoTrans = idNo.substring(6, idNo.length() - 4).replaceAll("^*\\d", "*");
                mEreceiptTvContentIdNo.setText(String.format("%s%s%s",idNo.substring(0,6),idNoTrans,idNo.substring(idNo.length()-4,idNo.length())));
            }
            String phone = mDetailEntity.payerPhone;
            // Keeps the first three characters and everything from index 7 on. For an 11-digit
            // number the processed part is indices 3 to 6, and the last four digits stay as they
            // are. substring(3, 7) needs at least seven characters, which this branch only reaches
            // after isRightPhone accepts the number.
            if (!TextUtils.isEmpty(phone) && VerificationUtils.isRightPhone(phone)) {
                String phoneTrans = phone.substring(3, 7).replaceAll("^*\\d", "*");
                mEreceiptTvContentPhone.setText(String.format("%s%s%s",phone.substring(0,3),phoneTrans,phone.substring(7,phone.length())));
            }
        }
        mEreceiptTvContentBusinessType.setText(TextUtils.isEmpty(mDetailEntity.fundType)?"":mDetailEntity.fundType);

        mEreceiptTvContentPropCompany.setText(TextUtils.isEmpty(mDetailEntity.propertyAddre)?"":mDetailEntity.propertyAddre);

        mEreceiptTvContentFundsName.setText(TextUtils.isEmpty(mDetailEntity.fundName)?"":mDetailEntity.fundName);
        // Zero or negative amounts leave the money view with its layout text. Otherwise the text
        // is the formatPrice result, then 元, then moneyLetter in parentheses.
        if (mDetailEntity.amount>0) {
            mEreceiptTvContentMoney.setText(String.format("%s元(%s)",FormatUtil.formatPrice(mDetailEntity.amount),mDetailEntity.moneyLetter));
        }
        mEreceiptTvContentComment.setText(TextUtils.isEmpty(mDetailEntity.remarks)?"":mDetailEntity.remarks);

        mEreceiptTvContentIssuedName.setText(TextUtils.isEmpty(mDetailEntity.opener)?"":mDetailEntity.opener);
        mEreceiptTvContentIssuedTime.setText(TextUtils.isEmpty(mDetailEntity.openDate)?"":mDetailEntity.openDate);

        // Sets the status badge and default button labels. States 5, 6 and 7 remove both buttons,
        // 8 removes only the first, and any unlisted status hides the badge, the deposit label and
        // both buttons. Status 1 sets no button text here; the deposit-state switch below supplies
        // it.
        switch (mDetailEntity.status) {
            case 0:
                //待签章
                mEreceiptTvDepositState.setVisibility(View.GONE);
                mEreceiptTvStatus.setText("待签章");
                mEreceiptTvStatus.setBackgroundResource(R.drawable.finance_tv_state_2);
                mEreceiptTvDetailButtonFirst.setText("删除");
                mEreceiptTvDetailButtonSecond.setText("开具收据");
                break;
            case 10:
                //待授权
                mEreceiptTvDepositState.setVisibility(View.GONE);
                mEreceiptTvStatus.setText("待授权");
                mEreceiptTvStatus.setBackgroundResource(R.drawable.finance_tv_state_2);
                mEreceiptTvDetailButtonFirst.setText("删除");
                mEreceiptTvDetailButtonSecond.setText("补发授权信息");
                break;
            case 1:
                //已开具
                mEreceiptTvStatus.setText("已开具");
                mEreceiptTvStatus.setBackgroundResource(R.drawable.finance_tv_state_1);
                mEreceiptIvCompanyChop.setVisibility(View.VISIBLE);
                // The chop view is made visible here even when companyId is empty. setComImage
                // only loads an image when companyId is set.
                setComImage();

                break;
            case 5:
                //作废中
                setComImage();
                mEreceiptTvDepositState.setVisibility(View.GONE);
                mEreceiptTvStatus.setText("作废中");
                mEreceiptTvStatus.setBackgroundResource(R.drawable.finance_tv_state_2);
                mEreceiptTvDetailButtonFirst.setVisibility(View.GONE);
                mEreceiptTvDetailButtonSecond.setVisibility(View.GONE);
                break;
            case 6:
                //已作废
                setComImage();
                mEreceiptTvDepositState.setVisibility(View.GONE);
                mEreceiptTvStatus.setText("已作废");
                mEreceiptTvStatus.setBackgroundResource(R.drawable.finance_tv_state_2);
                mEreceiptTvDetailButtonFirst.setVisibility(View.GONE);
                mEreceiptTvDetailButtonSecond.setVisibility(View.GONE);
                break;
            case 7:
                //变更中
                setComImage();
                mEreceiptTvStatus.setText("变更中");
                mEreceiptTvStatus.setBackgroundResource(R.drawable.finance_tv_state_2);
                mEreceiptTvDetailButtonFirst.setVisibility(View.GONE);
                mEreceiptTvDetailButtonSecond.setVisibility(View.GONE);
                break;
            case 8:
                //已变更
                setComImage();
                mEreceiptTvStatus.setText("已变更");
                mEreceiptTvStatus.setBackgroundResource(R.drawable.finance_tv_state_1);
                mEreceiptTvDetailButtonFirst.setVisibility(View.GONE);
                mEreceiptTvDetailButtonSecond.setText("款项用途变更");
                break;
            default:
                mEreceiptTvDepositState.setVisibility(View.GONE);
                mEreceiptTvStatus.setVisibility(View.GONE);
                mEreceiptTvDetailButtonFirst.setVisibility(View.GONE);
                mEreceiptTvDetailButtonSecond.setVisibility(View.GONE);
                break;
        }
        // For issued, changing and changed receipts, the deposit label is forced visible and its
        // state chooses the button texts. setText never changes visibility, so a button hidden by
        // the status switch stays hidden. For example, status 7 with depositState 0 writes "申请作废"
        // and "款项用途变更" onto two buttons that remain gone. A depositState outside 0 to 2 leaves the
        // label visible with its layout text.
        if (mDetailEntity.status==1 || mDetailEntity.status == 7 || mDetailEntity.status==8){
            // 款项状态 0：未存款 1：未对账  2：已对账
            mEreceiptTvDepositState.setVisibility(View.VISIBLE);
            switch (mDetailEntity.depositState) {
                case 0:
                    mEreceiptTvDepositState.setText("未存款");
                    mEreceiptTvDepositState.setBackgroundResource(R.drawable.finance_tv_state_2);
                    mEreceiptTvDetailButtonFirst.setText("申请作废");
                    mEreceiptTvDetailButtonSecond.setText("款项用途变更");
                    break;
                case 1:
                    mEreceiptTvDepositState.setText("未对账");
                    mEreceiptTvDepositState.setBackgroundResource(R.drawable.finance_tv_state_3);
                    mEreceiptTvDetailButtonFirst.setVisibility(View.GONE);
                    mEreceiptTvDetailButtonSecond.setText("款项用途变更");
                    break;
                case 2:
                    mEreceiptTvDepositState.setText("已对账");
                    mEreceiptTvDepositState.setBackgroundResource(R.drawable.finance_tv_state_1);
                    mEreceiptTvDetailButtonFirst.setVisibility(View.GONE);
                    mEreceiptTvDetailButtonSecond.setText("款项用途变更");
                    break;
            }
        }

        // Voucher types 1 and 2 override everything above: no action buttons, no ID or phone rows,
        // no share icon.
        if (mDetailEntity.voucherType==1||mDetailEntity.voucherType==2){
            mEreceiptTvDetailButtonFirst.setVisibility(View.GONE);
            mEreceiptTvDetailButtonSecond.setVisibility(View.GONE);
            mEreceiptTvContentIdNoDesc.setVisibility(View.GONE);
            mEreceiptTvContentIdNo.setVisibility(View.GONE);
            mEreceiptTvContentPhoneDesc.setVisibility(View.GONE);
            mEreceiptTvContentPhone.setVisibility(View.GONE);
            mEreceiptImgDetailShare.setVisibility(View.GONE);
        }

        // Applied last, so a residueAmount of exactly 0 hides the second button in every state.
        // For example, status 1 with depositState 0 then shows only "申请作废".
        if (mDetailEntity.residueAmount==0){
            mEreceiptTvDetailButtonSecond.setVisibility(View.GONE);
        }

                // Pull-to-refresh asks the host activity to reload. Nothing in this fragment stops
                // the spinner.
                mEreceiptLlDetailSrlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                ((EReceiptDetailActivity)getActivity()).getData(11);
            }
        });
    }

    /**
     * Builds the chop image URL from the host, the fixed "/images/dzht/" path, companyId and
     * ".png". With an empty companyId nothing is loaded and visibility is left as it was.
     */
    private void setComImage() {
        if(!TextUtils.isEmpty(mDetailEntity.companyId)){
            mEreceiptIvCompanyChop.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(ERURL.getHost(getActivity())+ "/images/dzht/" + mDetailEntity.companyId + ".png",mEreceiptIvCompanyChop, ImageOptions.getImageOptions());
        }
    }

    /**
     * Every click is first reported to DSAgent, then dispatched by view id. Ids without a branch,
     * such as the header row, get no further handling.
     */
    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        int id = v.getId();
        if (id == R.id.title_back) {
            getActivity().onBackPressed();
        } else if (id == R.id.ereceipt_tv_detail_button_first) {
            setFirstClick();
        } else if (id == R.id.ereceipt_tv_detail_button_second) {
            setSecondClick();
        } else if (id == R.id.ereceipt_img_detail_share) {
            shareUrl();
        }
    }

    private void shareUrl() {
        // Hands the current entity, the activity and this fragment's manager to EReceiptUtil for
        // sharing.
        EReceiptUtil.shareReceipt(mDetailEntity,getActivity(),getFragmentManager());
    }

    /**
     * Dispatch depends on the label written in initView. Renaming a string in one place but not
     * the other makes the button do nothing, since unmatched labels fall through the switch.
     */
    private void setFirstClick() {
        String text = mEreceiptTvDetailButtonFirst.getText().toString();
        switch (text) {
            case "删除":
                showDelDialog("是否确认删除？");
                break;
            case "申请作废":
                //申请作废
                invalidReceipt();
                break;
        }
    }


    /**
     * Uses the same text-keyed dispatch as setFirstClick. The three labels must match those
     * written by the status and deposit-state switches.
     */
    private void setSecondClick() {
        String text = mEreceiptTvDetailButtonSecond.getText().toString();
        switch (text) {
            case "补发授权信息":
                addAuthorization();
                break;
            case "开具收据":
                //开具收据
                signature();
                break;
            case "款项用途变更":
                changeReceipt();
                break;
        }


    }

    /**
     * Only the confirm button starts the delete request; any other button value does nothing here,
     * and the dialog's own dismissal is left to BasicMyDialog.
     */
    private void showDelDialog(String msg) {
        BasicMyDialog dialog = new BasicMyDialog(getActivity());
        dialog.setCancelable(false);
        dialog.setEanbleBackKey(true);
        dialog.setMsg(msg);
        dialog.setCancelText("返回");
        dialog.setOkText("删除");
        dialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
            @Override
            public void onClick(int which, BasicMyDialog dialog) {
                // 1 为确认按钮
                if (which == 1) {
                    delReceipt();
                }
            }
        });
        dialog.show();

    }

    /**
     * Sends the receipt id in msgBody as a hand-built JSON string. On success the activity
     * finishes with RESULT_OK for its caller. On a null or unsuccessful response, a toast asks the
     * user to retry.
     */
    private void delReceipt() {
        showLoadDialog(getActivity(),"正在删除...");
        Map<String, String> params = new HashMap<>();
        params.put("msgBody","{\"id\":\""+mDetailEntity.id+"\"}");

        String url = ERURL.getHostUrl(getActivity());
        NetworkTask.getInstance().OkHttpJJSOAApi(url,"40012", "50067", "", params, new JJSOAFastJsonCallback() {

            @Override
            public void onResponse(HttpRes response) {
                // The loading dialog is closed before the detached check, so it is dismissed even
                // when the fragment has gone.
                closeLoadDialog();
                // The response can arrive after the fragment is detached or the activity is gone.
                // This guard keeps the code below from calling methods on a null activity.
                if (isDetached() || getActivity() == null){
                    return;
                }
                if(response != null && response.isSuccess()){
                    getActivity().setResult(Activity.RESULT_OK);
                    getActivity().finish();
                }else{
                    ToastUtil.showToast(getActivity(),"删除失败请重新尝试");
                }
            }

            @Override
            public void _onError(Throwable e) {
                // A transport error only closes the loading dialog; no message is shown.
                closeLoadDialog();
            }

        });
    }

    /**
     * Adds InvalidChangeFragment in mode 1 over the whole content area and puts it on the back
     * stack. Back returns to this fragment, which add keeps underneath.
     */
    private void invalidReceipt() {

        getActivity().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content,InvalidChangeFragment.newInstance(mDetailEntity,1))
                .addToBackStack("invalidChangeFragment")
                .commit();



    }

    /**
     * Sends the worker id from user preferences with the receipt id. On success it toasts and
     * reloads through getData(11), the same call pull-to-refresh uses, so the new status is
     * fetched again.
     */
    private void signature() {

        showLoadDialog(getActivity(),"等待签章结果...");
        Map<String, String> params = new HashMap<>();
        params.put("msgBody",
                "{\"workerId\":\"" + UserPreferenceUtils.getInstance(getActivity()).getWorkerId()+
                        "\",\"id\":\"" + mDetailEntity.id + "\"}");

        String url = ERURL.getHostUrl(getActivity());
        NetworkTask.getInstance().OkHttpJJSOAApi(url,"40012", "50066", "", params,new JJSOAFastJsonCallback() {
            @Override
            public void onResponse(HttpRes response) {
                // Follows the same order as delReceipt: close the dialog first, then return early
                // if the fragment is detached or the activity is gone.
                closeLoadDialog();
                if(isDetached() || getActivity() == null){
                    return;
                }
                if(response != null && response.isSuccess()) {
                    ToastUtil.showToast(getActivity(),"收据开具成功，已发送短信给客户！");
                    // This cast requires the host to be EReceiptDetailActivity.
                    EReceiptDetailActivity receiptDetailActivity = (EReceiptDetailActivity) getActivity();
                    receiptDetailActivity.getData(11);
                }else{
                    ToastUtil.showToast(getActivity(),"收据开具失败，请重新签章！");
                }
            }

            @Override
            public void _onError(Throwable e) {
                closeLoadDialog();
            }

        });

    }


    /**
     * Follows the same request flow as signature, with an extra "type":"2" field. Success toasts
     * and reloads through getData(11), failure toasts a retry message, and a transport error only
     * closes the loading dialog.
     */
    private void addAuthorization() {

        showLoadDialog(getActivity(),"发送授权信息...");
        Map<String, String> params = new HashMap<>();
        params.put("msgBody",
                "{\"workerId\":\"" +UserPreferenceUtils.getInstance(getActivity()).getWorkerId() +
                "\",\"id\":\""+mDetailEntity.id +
                "\",\"type\":\"2\"}");
        String url = ERURL.getHostUrl(getActivity());
        NetworkTask.getInstance().OkHttpJJSOAApi(url,"40012", "50065", "", params, new JJSOAFastJsonCallback() {

            @Override
            public void onResponse(HttpRes response) {
                closeLoadDialog();
                if(isDetached() || getActivity() == null){
                    return;
                }
                if(response != null && response.isSuccess()){
                    ToastUtil.showToast(getActivity(),"授权已发送！");
                    EReceiptDetailActivity receiptDetailActivity = (EReceiptDetailActivity) getActivity();
                    receiptDetailActivity.getData(11);
                }else{
                    ToastUtil.showToast(getActivity(),"授权请求发送失败，请重新尝试！");
                }

            }

            @Override
            public void _onError(Throwable e) {
                closeLoadDialog();
            }

        });
    }

    /**
     * Opens ChangeFundsFragment for this entity over android.R.id.content and puts it on the back
     * stack, keeping this fragment beneath it so Back returns here.
     */
    private void changeReceipt() {

        getActivity().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content,ChangeFundsFragment.newInstance(mDetailEntity))
                .addToBackStack("changeFundsFragment")
                .commit();
    }

}
