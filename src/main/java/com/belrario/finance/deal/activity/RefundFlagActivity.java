/*
 * Lets the user refund a "诚意金" sum by the original route: they enter an amount capped at a ceiling
 * passed in by the caller, an optional pay date and a remark, and the form is posted to the
 * server. onCreate builds the views, then reads the intent extras, then calls getCityAndBank.
 * getCityAndBank uses the trade number to fetch pay types and fills payId, payName, fundName and
 * fundNameId from the entries named "诚意金". Submit is refused while fundNameId is empty, so commit
 * only runs after that lookup has filled it. On success, commit opens the route named
 * NoDealCautionMoneyDetailActivity and closes this screen.
 */
package com.belrario.finance.deal.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BaseActivity;
import com.belrario.basicui.view.CommonInputLabelView;
import com.belrario.basicui.view.CommonTextLabelView;
import com.belrario.basicui.widget.BasicMyDialog;
import com.belrario.constant.Config;
import com.belrario.entity.HttpRes;
import com.belrario.finance.R;
import com.belrario.finance.deal.bean.FundPayType;
import com.belrario.finance.deal.bean.NoDeal70105;
import com.belrario.finance.deal.bean.PostInfoEntity;
import com.belrario.finance.receipt.api.ReceiptUrl;
import com.belrario.finance.receipt.utils.RequestUtil;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.callback.JJSOAFastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.TextViewUtils;
import com.belrario.utils.ToastUtil;
import com.belrario.utils.textWatcher.SpaceText;
import com.belrario.widget.MidBlackTextView;
import com.belrario.widget.PriceTextWatcher;
import com.belrario.widget.pickerview.TimePickerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 原路退款
 */
public class RefundFlagActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Bold section heading, styled in initView.
     */
    private MidBlackTextView mTvTitle1;
    /**返回键*/
    private ImageView mTitleBack;
    /**标题*/
    private TextView mTitle;
    private ConstraintLayout mLayoutBottom;
    /**提交*/
    private TextView mBtnCommit;
    /**付款类型 流程显示诚意金*/
    private CommonTextLabelView mTvFkLx;
    /**资金名称 流程显示诚意金*/
    private CommonTextLabelView mTvKxMc;
    /**付款金额*/
    private CommonInputLabelView mTvFkJe;
    /**付款日期*/
    private CommonTextLabelView mTvFkRq;
    /**
     * Payment remark; submit needs at least 5 characters here.
     */
    private EditText mEditRemark;
    /**
     * Rebuilt on every tap of the date label, so each opening starts from today.
     */
    private TimePickerView pvTime;
    /**
     * Replaced wholesale by the server response in getCityAndBank.
     */
    private List<FundPayType> mFundPayTypeList = new ArrayList<>();
    /**
     * payId, payName, fundName and fundNameId stay null until getCityAndBank finds matching "诚意金"
     * entries, and all four are copied into the submitted entity.
     */
    private String payId;//流程Id
    private String fundNameId;//费用Id
    private String payName;//流程名称
    private String fundName;//费用名称
    /**
     * Ceiling for the amount, kept as the caller's string and parsed to Double both when typing
     * and when submitting.
     */
    private String refundMoney;//退款金额
    private String fundsName;
    /**
     * Sent in both requests and passed on to the next screen after a successful submit.
     */
    private String tradeNumber;
    /**
     * Goes into the single detail line of the submitted entity.
     */
    private String fundId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before initData, which writes into mTvFkJe, and initData must run
        // before getCityAndBank, which sends tradeNumber.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finance_activity_refund_flag);
        ImmersionBar.with(this)
                .statusBarDarkFont(true, Config.IMMERSIONBAR)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.finance_white)
                .init();
        initView();
        initData();
        getCityAndBank();
    }

    private void initView() {
        mTitleBack = findViewById(R.id.title_back);
        mTitle = findViewById(R.id.title);
        mLayoutBottom = findViewById(R.id.layout_bottom);
        mBtnCommit = findViewById(R.id.btn_commit);
        mTvTitle1 = findViewById(R.id.tv_title1);
        mTvFkLx = findViewById(R.id.tv_fkLx);
        mTvKxMc = findViewById(R.id.tv_kxMc);
        mTvFkJe = findViewById(R.id.tv_fkJe);
        mTvFkRq = findViewById(R.id.tv_fkRq);
        mEditRemark = findViewById(R.id.edit_remark);
        TextViewUtils.setBoldText(mTvTitle1);
        TextViewUtils.setBoldText(mTitle);
        // Passes 12 as the length argument of the price input; the callback clamps typed amounts
        // to the ceiling.
        mTvFkJe.initPriceLenth(12, new PriceTextWatcher.ContentCallback() {
            @Override
            public void onContentCallback() {
                if (!TextUtils.isEmpty(mTvFkJe.getContent())) {
                    // Example: with refundMoney "500", typing 600 shows the toast and resets the
                    // field to "500".
                    if (Double.valueOf(mTvFkJe.getContent())> Double.valueOf(refundMoney)) {
                        ToastUtil.showSingletonToasts("付款金额不能大于"+refundMoney+"元");
                        mTvFkJe.initContent(refundMoney+"");
                    }
                }
            }
        });
        mTitle.setText("原路退款");
        mTitleBack.setOnClickListener(this);
        mBtnCommit.setOnClickListener(this);
        mTvFkRq.setOnClickListener(this);
        // Both labels are fixed to the same name that getCityAndBank searches for in the server
        // data.
        mTvFkLx.initContent("诚意金");
        mTvKxMc.initContent("诚意金");
    }

    private void initData() {
        // All four values come from intent string extras; none is checked here.
        refundMoney = getIntent().getStringExtra("refundMoney");
        fundsName = getIntent().getStringExtra("fundsName");
        fundId = getIntent().getStringExtra("fundId");
        tradeNumber = getIntent().getStringExtra("tradeNumber");
        mTvFkJe.initContent(refundMoney);
    }

    @Override
    public void onClick(View v) {
        // Records the click for statistics before dispatching on the view id.
        DSAgent.onClickView(v);
        if(v.getId()==R.id.title_back){
            // The back arrow goes through the same leave-confirmation dialog as the system back
            // key.
            showDialog("当前页面信息未保存是否离开？");
        }else if(v.getId()==R.id.btn_commit){//提交
            // Checks run in order and the first failure toasts and returns: empty amount, zero,
            // above the ceiling, lookup not done, then remark length.
            if (TextUtils.isEmpty(mTvFkJe.getContent())) {
                ToastUtil.showSingletonToasts("请输入付款金额");
                return;
            }
            // Compares the parsed value, so "0.00" is rejected as well as "0".
            if (Double.valueOf(mTvFkJe.getContent())==0) {
                ToastUtil.showSingletonToasts("付款金额不能为0");
                return;
            }
            if (Double.valueOf(mTvFkJe.getContent())> Double.valueOf(refundMoney)) {
                ToastUtil.showSingletonToasts("付款金额不能大于"+refundMoney+"元");
                return;
            }
            // Empty while getCityAndBank has not succeeded or found no matching fund, so the form
            // cannot be sent without it.
            if (TextUtils.isEmpty(fundNameId)) {
                ToastUtil.showSingletonToasts("获取数据失败，请返回重试");
                return;
            }
            // A 4-character remark fails; 5 or more passes this check.
            if(TextUtils.isEmpty(mEditRemark.getText().toString()) || mEditRemark.getText().toString().length()<5) {
                ToastUtil.showSingletonToast("请输入5-150字的付款说明");
                return;
            }
            // Disabled before sending to block repeat taps; both callbacks in commit turn it back
            // on.
            mBtnCommit.setEnabled(false);
            commit();
        }else if(v.getId()==R.id.tv_fkRq) {//付款日期
            // The picker is built first so that pvTime holds a fresh instance before show is
            // called.
            initTimePicker(mTvFkRq);
            if (pvTime != null) {
                pvTime.show();
            }
        }
    }

    /**
     * 初始化时间选择器
     */
    private void initTimePicker(final CommonTextLabelView view) {
        TimePickerView.OnTimeSelectListener listener = new TimePickerView.OnTimeSelectListener() {//选中事件回调
            @Override
            public void onTimeSelect(Date date, View v) {
                // Writes the picked date, formatted by getTime, into whichever label was passed
                // in.
                view.initContent(getTime(date));
            }
        };
        pvTime = new TimePickerView.Builder(this, listener)
                .setType(new boolean[]{true, true, true, false, false, false})// 只显示年月日
                .setLabel("年", "月", "日", "", "", "")
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setDividerColor(Color.DKGRAY)
                .setContentSize(18)
                .setLineSpacingMultiplier(2.0f)
                .setDate(Calendar.getInstance())//已有时间数据
                .setRangDate(Calendar.getInstance(), null)
                .setBackgroundId(0x00FFFFFF)//去除背景
                .setDecorView(null)
                .build();
    }

    private String getTime(Date date) {//可根据需要自行截取数据显示
        // Four-digit year, two-digit month and two-digit day joined by hyphens; a new formatter is
        // made on every call.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    @Override
    public void onBackPressed() {
        // The system back key never leaves directly; the user must confirm in the dialog.
        showDialog("当前页面信息未保存是否离开？");
    }

    /**
     * 提交数据
     */
    private void commit(){
        // Closed again by closeLoadDialog in both the response and the error callback.
        showLoadingDialog();
        Map<String, String> map = new HashMap<>();
        PostInfoEntity postInfoEntity=new PostInfoEntity();
        // Taken as the label holds it; no check requires a date to be picked before submit.
        postInfoEntity.setPayDate(mTvFkRq.getContent());
        postInfoEntity.setFundName(fundName);
        postInfoEntity.setFundNameId(fundNameId);
        postInfoEntity.setPayId(payId);
        postInfoEntity.setPayName(payName);
        postInfoEntity.setTradeNumber(tradeNumber);
        postInfoEntity.setPayMoney(mTvFkJe.getContent());
        postInfoEntity.setRemark(mEditRemark.getText().toString());
        postInfoEntity.setWorkerId(UserPreferenceUtils.getInstance(this).getWorkerId());
        // Exactly one detail line, carrying the same amount as payMoney so the header and detail
        // totals agree.
        List<PostInfoEntity.FkmxJsonBean> fkmxJsonBeans=new ArrayList<>();
        PostInfoEntity.FkmxJsonBean fkmxJsonBean=new PostInfoEntity.FkmxJsonBean();
        fkmxJsonBean.setFundId(fundId);
        fkmxJsonBean.setMoney(mTvFkJe.getContent());
        fkmxJsonBeans.add(fkmxJsonBean);
        postInfoEntity.setFkmxJson(fkmxJsonBeans);
        // Fixed payment method code 3 on every submit.
        postInfoEntity.setPaymentMethod(3);
        // The whole entity is serialized by fastjson into the single msgBody field.
        map.put("msgBody", JSON.toJSONString(postInfoEntity));
        String args = ReceiptUrl.getApiUrl(RefundFlagActivity.this);
        // Same API URL as the lookup, but with "70107" as the second code where the lookup sends
        // "70105".
        NetworkTask.getInstance().OkHttpJJSOAApi(args, "40012", "70107", "3", map, new JJSOAFastJsonCallback(this, args, map) {
            @Override
            public void onResponse(HttpRes res) {
                closeLoadDialog();
                if (res.isSuccess()) {
                    //提交成功
                    ToastUtil.showSingletonToast("提交成功");
                    // Opens the detail screen for the same trade with index 1, then finishes so
                    // back does not return to the sent form.
                    ARouter.getInstance().build("/finance/deal/NoDealCautionMoneyDetailActivity")
                            .withString("tradeNumber", tradeNumber)
                            .withInt("index",1)
                            .navigation();
                    finish();
                } else {
                    // The server message is preferred, the error code is the fallback, and nothing
                    // is shown when both are null.
                    if (res.getErrorMsg() != null) {
                        ToastUtil.showSingletonToast(res.getErrorMsg());
                    } else if (res.getErrorCode() != null) {
                        ToastUtil.showSingletonToast(res.getErrorCode());
                    }
                }
                // Runs after both success and failure; on success the activity is already
                // finishing.
                mBtnCommit.setEnabled(true);
            }

            @Override
            public void _onError(Throwable error) {
                mBtnCommit.setEnabled(true);
                closeLoadDialog();
                ToastUtil.showSingletonToast("请求失败，请稍后再试");
            }
        });
    }

    /**
     * The cancel-side button reads "是" and the ok-side reads "否"; the listener finishes for every
     * which value except 1, and BasicMyDialog decides which button reports 1.
     */
    private void showDialog(String message) {
        final BasicMyDialog dialog = new BasicMyDialog(RefundFlagActivity.this);
        dialog.setCancelable(false);
        dialog.setEanbleBackKey(true);
        dialog.setMsg(message);
        dialog.setCancelText("是");
        dialog.setOkText("否");
        dialog.setCancelTextColor(getResources().getColor(R.color.finance_black));
        dialog.setOkTextColor(getResources().getColor(R.color.finance_FFE03236));
        dialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
            @Override
            public void onClick(int which, BasicMyDialog dialog) {
                if (which != 1) {
                    finish();
                }
            }
        });
        dialog.show();
    }

    /**
     * 后台获取款项类型数据
     */
    private void getCityAndBank() {
        // Hidden by hideLoadingDialog in both callbacks.
        showLoadingDialog();
        Map<String, String> map = new HashMap<>();
        JSONObject jsonObject=new JSONObject();
        jsonObject.put("workerId", UserPreferenceUtils.getInstance(RefundFlagActivity.this).getWorkerId());
        // Relies on initData having run first; otherwise null would be sent.
        jsonObject.put("tradeNumber",tradeNumber);
        map.put("msgBody", JSON.toJSONString(jsonObject));
        String args = ReceiptUrl.getApiUrl(RefundFlagActivity.this);
        NetworkTask.getInstance().OkHttpJJSOAApi(args, "40012", "70105", "3", map, new JJSOAFastJsonCallback(this, args, map) {
            @Override
            public void onResponse(HttpRes res) {
                if (res.isSuccess()) {
                    // A null parse result leaves payId and the fund fields unset, which later
                    // blocks submit.
                    NoDeal70105 bean = RequestUtil.dateJson(res.getData(), NoDeal70105.class);
                    if (bean != null) {
                        mFundPayTypeList = bean.getFundNames();
                        if(mFundPayTypeList!=null){
                            // The outer loop has no break, so if several pay types are named "诚意金"
                            // the last one sets payId and payName. The inner loop stops at the
                            // first fund named "诚意金". If no fund matches, fundNameId stays empty
                            // and submit is refused.
                            for (FundPayType fundPayType:mFundPayTypeList){
                                if("诚意金".equals(fundPayType.getPayName())){
                                    payId=fundPayType.getPayId();
                                    payName = fundPayType.getPayName();
                                    if(fundPayType.getFundNameArr()!=null && fundPayType.getFundNameArr().size()>0){
                                        for(FundPayType.FundNameArrBean fundNameArrBean:fundPayType.getFundNameArr()){
                                            if("诚意金".equals(fundNameArrBean.getFundName())){
                                                fundName = fundNameArrBean.getFundName();
                                                fundNameId = fundNameArrBean.getFundId();
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                } else {
                    if (res.getErrorMsg() != null) {
                        ToastUtil.showSingletonToast(res.getErrorMsg());
                    } else if (res.getErrorCode() != null) {
                        ToastUtil.showSingletonToast(res.getErrorCode());
                    }
                }
                hideLoadingDialog();
            }

            @Override
            public void _onError(Throwable error) {
                hideLoadingDialog();
                // On a network error the fields stay empty, so a later submit shows the same
                // "获取数据失败" toast.
                ToastUtil.showSingletonToasts("获取数据失败，请返回重试");
            }
        });
    }

    /**
     * 卡号输入框的文本监听
     */
    public class MyTextWatcher extends SpaceText {

        /**
         * Kept so that onTextChanged can branch on this field's view id.
         */
        private EditText editText;

        public MyTextWatcher(EditText editText) {
            super(editText);
            this.editText = editText;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Only a field with id edit_zh gets SpaceText's handling; edit_hm and any other id
            // skip the superclass call.
            if (editText.getId() == R.id.edit_zh) {//编辑银行卡号
                super.onTextChanged(s, start, before, count);
            } else if (editText.getId() == R.id.edit_hm) {

            }
        }
    }
}
