/*
 * Shows one fund's details, identified by the fundId intent extra, and routes the user from each
 * payment line to follow-up screens. onCreate sets up the status bar and views. onResume reloads
 * the data each time the screen comes to the front, and onNewIntent only replaces fundId so that
 * the onResume that follows fetches the new fund. The response fills mReceiptDetailBean, which the
 * edit button, the contact button and the row callbacks read later. Which sections and buttons are
 * visible follows the bean's depos, editDepo and cwId values.
 */
package com.belrario.finance.receipt.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BaseActivity;
import com.belrario.constant.Config;
import com.belrario.entity.HttpRes;
import com.belrario.finance.R;
import com.belrario.finance.deal.activity.RefundFlagActivity;
import com.belrario.finance.receipt.adapter.DeposAdapter;
import com.belrario.finance.receipt.adapter.FundMainsAdapter;
import com.belrario.finance.receipt.api.ReceiptUrl;
import com.belrario.finance.receipt.entity.FundMainsBean;
import com.belrario.finance.receipt.entity.ReceiptDetailBean;
import com.belrario.finance.receipt.utils.RequestUtil;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.callback.JJSOAFastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.TextViewUtils;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.MidBlackTextView;
import com.belrario.widget.MyListView;
import com.belrario.widget.ToastCompat;

import java.util.HashMap;
import java.util.Map;

/**
 * 款项订单详情
 */
@Route(path = "/finance/ReceiptDetailActivity")
public class ReceiptDetailActivity extends BaseActivity{
    private MidBlackTextView mLabelBaseInfo,mLabelFundInfo,mLabelDeposInfo;
    private TextView mTvGzdh,mTvWydz;//跟踪单号,物业地址
    private MyListView mListFund,mListDepos;//打款相关信息 保证金相关信息
    private ConstraintLayout mLayoutBottom,mLayoutDeposInfo;
    private MidBlackTextView mTvEdit,mTvLxcw;
    private ImageView leftBtn;
    private TextView topTitle,rightTextView,rightButton;
    private FundMainsAdapter mFundMainsAdapter;
    private DeposAdapter mDeposAdapter;
    /**
     * Null until the first successful response and replaced on each reload; the click handlers
     * read whatever was loaded last.
     */
    private ReceiptDetailBean mReceiptDetailBean;
    private ImageView mImgCopyName;

    /**
     * Sent in the detail request and passed on to the follow-up screens so that they refer to the
     * same fund.
     */
    private String fundId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finance_activity_receipt_detail);
        //状态栏
        ImmersionBar.with(this)
                .statusBarDarkFont(true, Config.IMMERSIONBAR)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.finance_white)
                .keyboardEnable(true)
                .keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                .init();

        fundId = getIntent().getStringExtra("fundId");
        initView();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the new intent; without it the next line would read
        // fundId from the old one.
        setIntent(intent);
        fundId = getIntent().getStringExtra("fundId");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate refreshes the details after the user comes back
        // from any screen opened from this one, and after onNewIntent.
        getData();
    }

    private void initView(){
        leftBtn = (ImageView) findViewById(R.id.leftBtn);
        topTitle = (TextView) findViewById(R.id.topTitle);
        rightTextView = (TextView) findViewById(R.id.rightTextView);
        rightButton = (TextView) findViewById(R.id.rightButton);
        mLabelBaseInfo = (MidBlackTextView) findViewById(R.id.label_base_info);
        mTvGzdh = (TextView) findViewById(R.id.tv_gzdh);
        mTvWydz = (TextView) findViewById(R.id.tv_wydz);
        mLabelFundInfo = (MidBlackTextView) findViewById(R.id.label_fund_info);
        mListFund = (MyListView) findViewById(R.id.list_fund);
        mLabelDeposInfo = (MidBlackTextView) findViewById(R.id.label_depos_info);
        mListDepos = (MyListView) findViewById(R.id.list_depos);
        mLayoutBottom = (ConstraintLayout) findViewById(R.id.layout_bottom);
        mTvEdit = (MidBlackTextView) findViewById(R.id.tv_edit);
        mTvLxcw = (MidBlackTextView) findViewById(R.id.tv_lxcw);
        mImgCopyName = (ImageView) findViewById(R.id.img_copy_name);
        mLayoutDeposInfo = (ConstraintLayout) findViewById(R.id.layout_depos_info);

        topTitle.setText("款项详情");
        TextViewUtils.setBoldText(topTitle);

        mTvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                Intent intent = new Intent(ReceiptDetailActivity.this,CheckInFundActivity.class);
                // The loaded bean itself travels as an extra, together with saveType 2, so the
                // next screen starts from the current values.
                intent.putExtra("mReceiptDetailBean",mReceiptDetailBean);
                intent.putExtra("saveType",2);
                startActivity(intent);
            }
        });
        mTvLxcw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // Opening a chat needs cwId; the button is already hidden when cwId is empty, and
                // this check covers a tap in any other state.
                if (TextUtils.isEmpty(mReceiptDetailBean.cwId)) {
                    ToastUtil.showSingletonToasts("数据错误");
                    return;
                }
                try {
                    // The chat screen is found by class name at run time, so there is no
                    // compile-time reference to it; if it cannot be loaded, the exception is
                    // caught below and only printed.
                    Class<?> clazz = Class.forName("com.netease.nim.uikit.session.activity.P2PMessageActivity");
                    Intent intent = new Intent(ReceiptDetailActivity.this, clazz);
                    intent.putExtra("account", mReceiptDetailBean.cwId);
                    // CLEAR_TOP removes activities above an existing instance of the chat screen
                    // in its task instead of stacking a new one on top.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                finish();
            }
        });
        //复制
        mImgCopyName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                ClipboardManager cmb = (ClipboardManager) ReceiptDetailActivity.this.getSystemService(Context.CLIPBOARD_SERVICE);
                if (cmb != null) {
                    // Copies the shown trade number, which is the "-" placeholder when the
                    // response had none.
                    cmb.setText(mTvGzdh.getText().toString());
                    ToastCompat.makeText(ReceiptDetailActivity.this, "复制成功", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void getData(){
        showLoadingDialog();
        Map<String, String> params = new HashMap<>();
        // For example, fundId F1 gives {"fundId":"F1"}.
        params.put("msgBody", "{\"fundId\":\"" + fundId + "\"}");
        String url = ReceiptUrl.getApiUrl(this);
        NetworkTask.getInstance().OkHttpJJSOAApi(url, "40012", "70059", "4",params, new JJSOAFastJsonCallback(this,url,params) {
            @Override
            public void _onError(Throwable e) {
                // On failure the exception text itself is shown, and the views keep whatever the
                // last load put there.
                ToastUtil.showSingletonToast(e.toString());
                closeLoadDialog();
            }

            @Override
            public void onResponse(HttpRes res) {
                closeLoadDialog();
                if (res.isSuccess()) {
                    mReceiptDetailBean = RequestUtil.dataJson(res.getData(), ReceiptDetailBean.class);
                    // A successful response that parses to null leaves every view unchanged.
                    if(mReceiptDetailBean != null){
                        // Empty values are shown as "-" so the row never looks blank.
                        mTvGzdh.setText(TextUtils.isEmpty(mReceiptDetailBean.tradeNumber) ? "-" : mReceiptDetailBean.tradeNumber);
                        mTvWydz.setText(TextUtils.isEmpty(mReceiptDetailBean.propertyAddress) ? "-" : mReceiptDetailBean.propertyAddress);

                        // The deposit section appears only for a non-null, non-empty list;
                        // otherwise it is removed from the layout entirely.
                        if(mReceiptDetailBean.depos != null && mReceiptDetailBean.depos.size() > 0){
                            mLayoutDeposInfo.setVisibility(View.VISIBLE);
                            mDeposAdapter = new DeposAdapter(ReceiptDetailActivity.this,mReceiptDetailBean.depos);
                            mListDepos.setAdapter(mDeposAdapter);
                        }else{
                            mLayoutDeposInfo.setVisibility(View.GONE);
                        }
                        // A new adapter is built on every reload, and the row click listener below
                        // is attached to it each time.
                        mFundMainsAdapter = new FundMainsAdapter(ReceiptDetailActivity.this,mReceiptDetailBean.mains);
                        mListFund.setAdapter(mFundMainsAdapter);
                        mFundMainsAdapter.setReceiptClickListener(new FundMainsAdapter.ReceiptClickListener(){
                            @Override
                            public void onReceiptClick(View view, String tag, FundMainsBean bean) {
                                // The tag is the action label of the tapped row, and the dispatch
                                // compares it with each label text exactly; a tag matching none of
                                // them does nothing.
                                if(tag.equals("开收据")) {
                                    Intent intent = new Intent(mContext,AddDianZiReceiptActivity.class);
                                    intent.putExtra("applyId",bean.applyId);
                                    startActivity(intent);
                                }else if(tag.equals("转至成交单")){
                                    // projectType 3 or 4 goes to EsfZhuanChengJiaoActivity with
                                    // the amount, trade number, fund name and fundId; any other
                                    // value goes to ZhuanChenJIaoActivity with only paymentOrder
                                    // and the amount under turnMoney.
                                    if(bean.projectType == 3 || bean.projectType == 4){
                                        Intent intent = new Intent(mContext,EsfZhuanChengJiaoActivity.class);
                                        intent.putExtra("paymentOrder", bean.paymentOrder);
                                        intent.putExtra("amount", bean.amount);
                                        intent.putExtra("tradeNumber", mReceiptDetailBean.tradeNumber);
                                        intent.putExtra("fundsName",bean.fundsName);
                                        intent.putExtra("fundId",fundId);
                                        startActivity(intent);
                                    }else{
                                        Intent intent = new Intent(mContext,ZhuanChenJIaoActivity.class);
                                        intent.putExtra("paymentOrder", bean.paymentOrder);
                                        intent.putExtra("turnMoney", bean.amount);
                                        startActivity(intent);
                                    }
                                }else if(tag.equals("查看收据")) {

                                    Intent intent = new Intent(mContext, EReceiptDetailActivity.class);
                                    // The row's applyId is passed under the key pjId.
                                    intent.putExtra("pjId", bean.applyId);
                                    startActivity(intent);
                                }else if(tag.equals("原路退款")) {

                                    // The refund screen gets the row's amount and fund name
                                    // together with the fund's id and trade number.
                                    Intent intent = new Intent(mContext, RefundFlagActivity.class);
                                    intent.putExtra("refundMoney", bean.amount);
                                    intent.putExtra("fundsName", bean.fundsName);
                                    intent.putExtra("fundId", fundId);
                                    intent.putExtra("tradeNumber", mReceiptDetailBean.tradeNumber);
                                    startActivity(intent);
                                }

                            }
                        });

                        // editDepo alone decides whether the edit button is shown.
                        if(mReceiptDetailBean.editDepo){
                            mTvEdit.setVisibility(View.VISIBLE);
                        }else{
                            mTvEdit.setVisibility(View.GONE);
                        }
                        if(TextUtils.isEmpty(mReceiptDetailBean.cwId)){
                            mTvLxcw.setVisibility(View.GONE);
                        }else{
                            mTvLxcw.setVisibility(View.VISIBLE);
                        }
                        // The bottom bar is hidden only when both of its buttons are hidden:
                        // editDepo false with an empty cwId hides it, while editDepo true with an
                        // empty cwId keeps it with only the edit button.
                        if(!mReceiptDetailBean.editDepo && TextUtils.isEmpty(mReceiptDetailBean.cwId)){
                            mLayoutBottom.setVisibility(View.GONE);
                        }else{
                            mLayoutBottom.setVisibility(View.VISIBLE);
                        }
                    }
                } else{
                    // An unsuccessful response only shows its error message, so earlier content
                    // stays on screen.
                    ToastUtil.showSingletonToasts(res.getErrorMsg());
                }
            }
        });
    }
}
