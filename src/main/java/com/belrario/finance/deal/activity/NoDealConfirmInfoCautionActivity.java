/*
 * Shows a payment record from the "data" intent extra for the user to confirm, then submits it to
 * the receipt API. onCreate finds the views and sets up listeners, then copies the record's fields
 * into them. onClick sends the back arrow to a leave-confirmation dialog, sends the edit button
 * straight back to the launching screen, and sends the commit button into commit(). commit turns
 * the same record into JSON and posts it. On success it opens the detail screen with index 1 and
 * returns RESULT_OK; on failure it shows a toast and re-enables the button.
 */
package com.belrario.finance.deal.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BaseActivity;
import com.belrario.basicui.widget.BasicMyDialog;
import com.belrario.constant.Config;
import com.belrario.entity.HttpRes;
import com.belrario.finance.R;
import com.belrario.finance.deal.bean.PostInfoEntity;
import com.belrario.finance.receipt.api.ReceiptUrl;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.callback.JJSOAFastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.TextViewUtils;
import com.belrario.utils.ToastUtil;
import com.belrario.utils.textWatcher.SpaceText;

import java.util.HashMap;
import java.util.Map;

/**
 * 确认信息
 */
@Route(path = "/finance/deal/NoDealConfirmInfoCautionActivity")
public class NoDealConfirmInfoCautionActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Read from the launching intent; both bindDataToView and commit use this object.
     */
    private PostInfoEntity mPostInfoEntity;
    private ImageView mBackImg, mImgZhDelete, mImgHmDelete;
    private TextView mTitle, mBtnCommit, mBtnEdit, mTvFkLx, mTvKxMc, mTvFkJe, mTvFkRq, mTvSkf, mTvKhhSs, mTvKhh, mTvTitle1, mTvTitle2;
    private EditText mEditRemark, mEditHm, mEditZh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finance_activity_no_deal_confirm_info_caution);
        //沉浸式状态栏
        ImmersionBar.with(this).statusBarDarkFont(true, Config.IMMERSIONBAR).fitsSystemWindows(true).statusBarColor(R.color.finance_white).init();
        // initView has to run first, because bindDataToView writes into the views it looks up.
        initView();
        initData();
    }

    private void initView() {
        mBackImg = (ImageView) findViewById(R.id.title_back);
        mTitle = (TextView) findViewById(R.id.title);
        mBtnCommit = (TextView) findViewById(R.id.btn_commit);
        mBtnEdit = (TextView) findViewById(R.id.btn_edit);
        mTvFkLx = (TextView) findViewById(R.id.tv_fkLx);
        mTvKxMc = (TextView) findViewById(R.id.tv_kxMc);
        mTvFkJe = (TextView) findViewById(R.id.tv_fkJe);
        mTvFkRq = (TextView) findViewById(R.id.tv_fkRq);
        mEditRemark = (EditText) findViewById(R.id.edit_remark);
        mTvSkf = (TextView) findViewById(R.id.tv_skf);
        mImgHmDelete = (ImageView) findViewById(R.id.img_hm_delete);
        mEditHm = (EditText) findViewById(R.id.edit_hm);
        mTvKhhSs = (TextView) findViewById(R.id.tv_khhSs);
        mTvKhh = (TextView) findViewById(R.id.tv_khh);
        mImgZhDelete = (ImageView) findViewById(R.id.img_zh_delete);
        mEditZh = (EditText) findViewById(R.id.edit_zh);
        mTvTitle1 = (TextView) findViewById(R.id.tv_title1);
        mTvTitle2 = (TextView) findViewById(R.id.tv_title2);

        TextViewUtils.setBoldText(mTvTitle1);
        TextViewUtils.setBoldText(mTvTitle2);
        TextViewUtils.setBoldText(mTitle);

        mTitle.setText("业务付款单");

        mBackImg.setOnClickListener(this);
        mBtnCommit.setOnClickListener(this);
        mBtnEdit.setOnClickListener(this);
        // Each field gets its own watcher holding that EditText, so the shared watcher class can
        // tell by view id which field changed.
        mEditZh.addTextChangedListener(new MyTextWatcher(mEditZh));
        mEditHm.addTextChangedListener(new MyTextWatcher(mEditHm));
    }

    private void initData() {
        // With no "data" extra, the fields keep their layout contents.
        mPostInfoEntity = (PostInfoEntity) getIntent().getSerializableExtra("data");
        if (null != mPostInfoEntity) {
            bindDataToView();
        }
    }

    private void bindDataToView() {
        mTvFkLx.setText(mPostInfoEntity.getPayName());
        mTvKxMc.setText(mPostInfoEntity.getFundName());
        mTvFkJe.setText(mPostInfoEntity.getPayMoney());
        mTvFkRq.setText(mPostInfoEntity.getPayDate());
        mEditRemark.setText(mPostInfoEntity.getRemark());

        //1业主 2客户 3其他
        switch (mPostInfoEntity.getInComeType()) {
            // A null income type throws NullPointerException from the String switch. Any code
            // other than these three leaves mTvSkf unchanged.
            case "1":
                mTvSkf.setText("业主");
                break;
            case "2":
                mTvSkf.setText("客户");
                break;
            case "3":
                mTvSkf.setText("其他");
                break;
        }

        mEditHm.setText(mPostInfoEntity.getAccountName());
        mTvKhhSs.setText(mPostInfoEntity.getProvince() + " " + mPostInfoEntity.getCity());
        mTvKhh.setText(mPostInfoEntity.getBankName());
        mEditZh.setText(mPostInfoEntity.getAccountNo());
    }

    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        if (v.getId() == R.id.title_back) {
            showDialog("当前页面信息未保存是否离开？");
        } else if (v.getId() == R.id.btn_commit) {
            // Disabled before the request so repeated taps cannot send it twice; both commit
            // callbacks enable it again.
            mBtnCommit.setEnabled(false);
            commit();
        } else if (v.getId() == R.id.btn_edit) {
            // Closes without setting a result and goes back to the screen that started this one.
            finish();
        }
    }


    @Override
    public void onBackPressed() {
        // The back key does not finish directly; only the dialog's leave choice closes the page.
        showDialog("当前页面信息未保存是否离开？");
    }

    /**
     * 提交数据
     */
    private void commit() {
        showLoadingDialog();
        Map<String, String> params = new HashMap<>();
        // Payment method 1 and the account number with spaces removed are written into the record
        // before serialization, so the posted JSON carries these values.
        mPostInfoEntity.setPaymentMethod(1);
        mPostInfoEntity.setAccountNo(mPostInfoEntity.getAccountNo().replace(" ", ""));
        params.put("msgBody", JSON.toJSONString(mPostInfoEntity));
        String url = ReceiptUrl.getApiUrl(this);
        // The JSON goes under "msgBody" with fixed service codes; the callback gets the same url
        // and params.
        NetworkTask.getInstance().OkHttpJJSOAApi(url, "40012", "70107", "3", params, new JJSOAFastJsonCallback(this, url, params) {
            @Override
            public void onResponse(HttpRes result) {
                NoDealConfirmInfoCautionActivity.this.closeLoadDialog();
                if (result.isSuccess()) {
                    ToastUtil.showSingletonToast("提交成功");
                    //跳转详情页面，退出当前页面
                    ARouter.getInstance().build("/finance/deal/NoDealCautionMoneyDetailActivity").
                            withString("tradeNumber", mPostInfoEntity.getTradeNumber()).
                            withInt("index", 1).
                            navigation();
                    // RESULT_OK tells the launching screen the submission went through, just
                    // before this page closes.
                    setResult(RESULT_OK);
                    finish();
                } else {
                    // Uses the server's message first and the error code second; if both are null,
                    // no toast is shown.
                    if (result.getErrorMsg() != null) {
                        ToastUtil.showSingletonToast(result.getErrorMsg());
                    } else if (result.getErrorCode() != null) {
                        ToastUtil.showSingletonToast(result.getErrorCode());
                    }
                }
                // Runs for both success and failure responses, so a failed submission can be
                // retried.
                mBtnCommit.setEnabled(true);
            }

            @Override
            public void _onError(Throwable e) {
                mBtnCommit.setEnabled(true);
                NoDealConfirmInfoCautionActivity.this.closeLoadDialog();
                ToastUtil.showSingletonToast("请求失败，请稍后再试");
            }
        });
    }

    /**
     * 是否离开此页面
     */
    private void showDialog(String content) {
        BasicMyDialog dia = new BasicMyDialog(this);
        // Touches outside the dialog cannot dismiss it, so the user has to choose a button.
        dia.setCancelable(false);
        dia.setEanbleBackKey(true);
        dia.setMsg(content);
        dia.setCancelText("是");
        dia.setOkText("否");
        dia.setCancelTextColor(getResources().getColor(R.color.finance_black));
        dia.setOkTextColor(getResources().getColor(R.color.finance_FFE03236));
        dia.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
            @Override
            public void onClick(int which, BasicMyDialog dialog) {
                // Any button index other than 1 closes the page; index 1 leaves the user here.
                if (which != 1) {
                    finish();
                }
            }
        });
        dia.show();
    }


    /**
     * 具体的文字监听，简单的回调
     */
    public class MyTextWatcher extends SpaceText {
        /**
         * Kept so onTextChanged can check which field this watcher belongs to.
         */
        private EditText editText;

        public MyTextWatcher(EditText editText) {
            super(editText);
            this.editText = editText;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Only the account-number field passes its changes on to SpaceText's handling; changes
            // to the name field are not passed on.
            if (editText.getId() == R.id.edit_zh) {
                super.onTextChanged(s, start, before, count);
            } else if (editText.getId() == R.id.edit_hm) {

            }
        }
    }

}
