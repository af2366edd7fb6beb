/*
 * Collects a receipt for a second-hand property deal and submits it as one JSON msgBody. The user
 * picks either a closed deal, identified by a tracking number chosen in GzdhListActivity, or an
 * open deal, identified by a deal type and a receiving company. The user also picks a payer, one
 * or more fund items with amounts, and one payment mode. onCreate starts a fresh form, fills it
 * from the callback extras, or restores it from an againRec JSON string. Fund rows in
 * mLayoutKuanxiang point back into the fundsItemList field through their view tags, and each
 * amount edit recomputes the total kept in totalAmount. A successful submit passes the result and
 * the submitted body to a scan-code or shared-pay screen and finishes; two server error codes open
 * a dialog that can resubmit with extra flags.
 */
package com.belrario.finance.receipt.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.common.ui.library.widget.LightTextView;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BaseActivity;
import com.belrario.basicui.view.CommonInputLabelView;
import com.belrario.basicui.view.CommonTextLabelView;
import com.belrario.basicui.widget.BasicMyDialog;
import com.belrario.basicui.widget.EditTextWithDelete;
import com.belrario.basicui.widget.bottomSheet.BottomSheetFragment;
import com.belrario.constant.Config;
import com.belrario.entity.HttpRes;
import com.belrario.finance.R;
import com.belrario.finance.receipt.api.ReceiptUrl;
import com.belrario.finance.receipt.entity.AgainRec;
import com.belrario.finance.receipt.entity.CompanyBean;
import com.belrario.finance.receipt.entity.FundsItem;
import com.belrario.finance.receipt.entity.FundsItemPost;
import com.belrario.finance.receipt.entity.Gzdh;
import com.belrario.finance.receipt.entity.ReceiptSumit;
import com.belrario.finance.receipt.utils.ReceiptActivityUtils;
import com.belrario.finance.receipt.utils.ReceiptUtils;
import com.belrario.finance.receipt.utils.RequestUtil;
import com.belrario.finance.receipt.widget.FundItemMoreSelectBottomSheetFragment;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.callback.JJSOAFastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.CommonUtils;
import com.belrario.utils.FormatUtil;
import com.belrario.utils.StringUtils;
import com.belrario.utils.TextViewUtils;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.MidBlackTextView;
import com.belrario.widget.PriceTextWatcher;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the click listener for the back button, the payment rows, the pickers, the add-item row
 * and submit; onClick dispatches on the view id.
 */
@Route(path = "/finance/receipt/esf")
public class EsfReceiptActivity extends BaseActivity implements View.OnClickListener {

    protected ImageView leftBtn;
    protected TextView topTitle;
    protected RadioGroup radioGroup;
    protected RadioButton yichengjiao;
    protected RadioButton weichengjiao;
    protected RelativeLayout mTypeLayout;
    protected CommonTextLabelView transactionLayout;
    /**
     * Codes follow the comment in getMsgBody: 1 weixin, 2 zfb, 3 card, 4 weixinshar. The four
     * checkbox listeners keep it in step with the checked box, and commit uses 4 to pick the
     * shared-pay screen. The default 3 matches the card box that initView checks.
     */
    protected int payMode = 3;// 收款方式
    /**
     * payOther, projectType and receiveType never change in this class; getMsgBody sends them as
     * strings.
     */
    protected int payOther = 2;// 款项类型
    protected int projectType = 3;// 业务类型
    protected int receiveType = 1;// 收款类型
    protected RelativeLayout cardLayout;
    protected CheckBox card;
    protected RelativeLayout zfbLayout;
    protected CheckBox zfb;
    protected RelativeLayout weixinLayout;
    protected CheckBox weixin;
    protected RelativeLayout weixinsharLayout;
    protected CheckBox weixinshar;
    protected MidBlackTextView submit;
    /**
     * The text shows the total with a "￥" prefix, while the tag holds the bare numeric string;
     * getData parses the tag to reject a zero total and getMsgBody sends it as amount.
     */
    protected MidBlackTextView totalAmount;// 收款金额
    protected String projectName = "";// 物业名称
    protected CommonInputLabelView fukuangren;
    protected CommonTextLabelView fukuangrenText;
    protected CommonTextLabelView genzongdanhaoLayout;
    protected int projectId;
    protected String tradeNumber;
    protected CommonTextLabelView shoukuanggongsiLayout;
    /**
     * Set by getCom, by the company picker result (request 10005) or by initData. getData requires
     * it only for an open deal without a tracking number, and getMsgBody sends its id and name
     * only when it is non-null.
     */
    protected CompanyBean companyBean;
    private TextView mTips;
    /**
     * Items as loaded from the server, each carrying selected, enabled and amount state. Rows in
     * mLayoutKuanxiang refer to items by index, so clearing or replacing this list must go with
     * clearing or rebuilding the rows.
     */
    protected List<FundsItem> fundsItemList = new ArrayList<>();
    /**
     * cjTypeId is sent in the item request and in the submit body only while weichengjiao is
     * checked; showFunds and initData set it.
     */
    protected String cjTypeId = "";// 成交类型id
    protected String cjTypeName = "";// 成交类型名称
    protected ConstraintLayout mAddKuanXiangLayout;
    protected LinearLayout mLayoutKuanxiang;
    /**
     * On entry, the JSON of a saved receipt to restore. commit overwrites it with the body just
     * submitted so the next screen receives it.
     */
    protected String againRec;
    /**
     * Non-empty marks entry from the charge list. It locks the tracking number, hides the
     * deal-type radio, and is echoed in the submit body and in the extras for the next screen.
     */
    protected String callBack;
    /**
     * Sent unchanged in the body; replaced by the customer picker result or by the value restored
     * from againRec.
     */
    protected String payerType = "1"; // 付款人类型
    protected String wymc;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finance_activity_receipt_esf);
        ImmersionBar.with(this).statusBarDarkFont(true, Config.IMMERSIONBAR).fitsSystemWindows(true).statusBarColor(R.color.finance_white).keyboardEnable(true)
                .keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE).init();// 解决状态栏
        // initView must run first because every branch below writes into the views it binds.
        initView();

        againRec = getIntent().getStringExtra("againRec");// 保存的收款信息
        callBack = getIntent().getStringExtra("callback");

        // Three entry cases: no extras gives a fresh form; only callback gives a closed deal
        // prefilled from the extras; an againRec value restores a saved form.
        if (TextUtils.isEmpty(againRec) && TextUtils.isEmpty(callBack)) {
            // 正常收款
            getFundItem(false);
            // Preloads the item list without opening the picker, so the first tap on the add row
            // can go straight to selectFundItem.
            getCom();
        } else if (TextUtils.isEmpty(againRec) && !TextUtils.isEmpty(callBack)) {
            // 收费
            if (!TextUtils.isEmpty(callBack)) {
                // The tracking number and property name come from the extras instead of the
                // picker. Items are not preloaded here, so the first add tap fetches them for this
                // tracking number.
                tradeNumber = getIntent().getStringExtra("tradeNumber");
                projectName = getIntent().getStringExtra("wymc");
                genzongdanhaoLayout.initContent(tradeNumber);
            }
            getCom();
        } else {
            // initData also restores callBack from the saved body, which is why the lock below is
            // checked only after it runs.
            initData();
        }
        // Any callback entry is treated as a closed deal: the tracking number can't be changed and
        // the deal-type choice is hidden.
        if (!TextUtils.isEmpty(callBack)) {
            genzongdanhaoLayout.setEnabled(false);
            mTypeLayout.setVisibility(View.GONE);// 成交类型
            yichengjiao.setChecked(true);
        }
    }

    protected void initView() {
        leftBtn = (ImageView) findViewById(R.id.leftBtn);
        leftBtn.setOnClickListener(this);
        topTitle = (TextView) findViewById(R.id.topTitle);
        topTitle.setText("二手房业务收款");
        mTips = findViewById(R.id.tips);
        radioGroup = (RadioGroup) findViewById(R.id.radioGroup);
        yichengjiao = (RadioButton) findViewById(R.id.yichengjiao);
        weichengjiao = (RadioButton) findViewById(R.id.weichengjiao);
        mTypeLayout = (RelativeLayout) findViewById(R.id.type_layout);// 成交类型
        transactionLayout = (CommonTextLabelView) findViewById(R.id.transactionLayout);// 交易类型
        transactionLayout.setOnClickListener(this);

        cardLayout = (RelativeLayout) findViewById(R.id.cardLayout);
        cardLayout.setOnClickListener(this);
        zfbLayout = (RelativeLayout) findViewById(R.id.zfbLayout);
        zfbLayout.setOnClickListener(this);
        weixinLayout = (RelativeLayout) findViewById(R.id.weixinLayout);
        weixinLayout.setOnClickListener(this);
        card = (CheckBox) findViewById(R.id.checkbox_card);
        zfb = (CheckBox) findViewById(R.id.checkbox_zfb);
        weixin = (CheckBox) findViewById(R.id.checkbox_weixin);
        // The card box is checked before the listeners are attached, so no listener fires here and
        // one payment mode is selected from the start.
        card.setChecked(true);
        card.setOnCheckedChangeListener(new CardListener());
        zfb.setOnCheckedChangeListener(new ZfbListener());
        weixin.setOnCheckedChangeListener(new Weixinlistener());
        weixinsharLayout = (RelativeLayout) findViewById(R.id.weixinsharLayout);
        weixinsharLayout.setOnClickListener(this);
        weixinshar = (CheckBox) findViewById(R.id.checkbox_weixinshar);
        weixinshar.setOnCheckedChangeListener(new WeixinSharelistener());

        submit = (MidBlackTextView) findViewById(R.id.submit);
        submit.setOnClickListener(this);
        totalAmount = (MidBlackTextView) findViewById(R.id.total_amount);
        // Starting the tag at "0" keeps it parseable as a number before any amount has been
        // entered.
        totalAmount.setTag("0");
        fukuangren = (CommonInputLabelView) findViewById(R.id.fukuangren);// 付款人
        fukuangrenText = (CommonTextLabelView) findViewById(R.id.fukuangrenText);
        genzongdanhaoLayout = (CommonTextLabelView) findViewById(R.id.genzongdanhaoLayout);// 跟踪单号
        shoukuanggongsiLayout = (CommonTextLabelView) findViewById(R.id.shoukuanggongsiLayout);// 收款公司
        mAddKuanXiangLayout = findViewById(R.id.addKuanXiangLayout);// 添加款项
        mLayoutKuanxiang = findViewById(R.id.layout_kuanxiang);
        shoukuanggongsiLayout.setOnClickListener(this);
        genzongdanhaoLayout.setOnClickListener(this);
        fukuangrenText.setOnClickListener(this);
        mAddKuanXiangLayout.setOnClickListener(this);
        // The starting layout is the closed-deal one: the tracking number and the picked payer are
        // shown; the deal type, the company and the typed payer are hidden.
        transactionLayout.setVisibility(View.GONE);
        shoukuanggongsiLayout.setVisibility(View.GONE);
        genzongdanhaoLayout.setVisibility(View.VISIBLE);
        fukuangrenText.initContent("");
        fukuangren.initContent("");
        fukuangrenText.setVisibility(View.VISIBLE);
        fukuangren.setVisibility(View.GONE);
        // Switching the radio swaps between closed-deal fields (tracking number, payer picked from
        // a list) and open-deal fields (deal type, company, typed payer), and blanks both payer
        // fields either way.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (weichengjiao.isChecked()) {
                    transactionLayout.setVisibility(View.VISIBLE);
                    shoukuanggongsiLayout.setVisibility(View.VISIBLE);
                    genzongdanhaoLayout.setVisibility(View.GONE);
                    fukuangren.setVisibility(View.VISIBLE);
                    fukuangrenText.setVisibility(View.GONE);
                    fukuangrenText.initContent("");
                    fukuangren.initContent("");
                } else {
                    transactionLayout.setVisibility(View.GONE);
                    shoukuanggongsiLayout.setVisibility(View.GONE);
                    genzongdanhaoLayout.setVisibility(View.VISIBLE);
                    fukuangrenText.initContent("");
                    fukuangren.initContent("");
                    fukuangrenText.setVisibility(View.VISIBLE);
                    fukuangren.setVisibility(View.GONE);
                }
                // Items and the deal type are reset on every switch, because the items loaded for
                // each mode depend on that mode's tracking number or deal type.
                clearKuanxiang();
                transactionLayout.initContent("");
            }
        });
    }

    protected void initData() {
        try {
            // againRec holds AgainRec JSON. Any exception, such as a null field being
            // dereferenced, stops the restore at that point and leaves the remaining views in
            // their initView state.
            AgainRec mAgainRec = JSON.parseObject(againRec, AgainRec.class);
            // A saved tracking number means the receipt was for a closed deal; without one, the
            // form is restored as an open deal with a typed payer and a company.
            if (!TextUtils.isEmpty(mAgainRec.getTradeNumber())) {
                genzongdanhaoLayout.initContent(mAgainRec.getTradeNumber());
                projectName = mAgainRec.getProjectName();
                fukuangrenText.setVisibility(View.VISIBLE);
                fukuangren.setVisibility(View.GONE);
                shoukuanggongsiLayout.setVisibility(View.GONE);
                fukuangrenText.initContent(mAgainRec.getCusName());
                fukuangren.initContent("");
                yichengjiao.setChecked(true);
                transactionLayout.setVisibility(View.GONE);
                genzongdanhaoLayout.setVisibility(View.VISIBLE);

            } else {
                genzongdanhaoLayout.initContent("");
                fukuangrenText.setVisibility(View.GONE);
                fukuangren.setVisibility(View.VISIBLE);
                shoukuanggongsiLayout.setVisibility(View.VISIBLE);
                fukuangrenText.initContent("");
                weichengjiao.setChecked(true);
                fukuangren.initContent(mAgainRec.getCusName());
                transactionLayout.setVisibility(View.VISIBLE);
                genzongdanhaoLayout.setVisibility(View.GONE);
            }

            // Only "1", "2" and "3" change cjTypeId and cjTypeName; any other non-empty value
            // keeps their previous values and shows that name.
            if (!TextUtils.isEmpty(mAgainRec.getCjType())) {
                if (mAgainRec.getCjType().equals("1")) {
                    cjTypeId = "1";
                    cjTypeName = "租赁";
                } else if (mAgainRec.getCjType().equals("2")) {
                    cjTypeId = "2";
                    cjTypeName = "买卖";
                } else if (mAgainRec.getCjType().equals("3")) {
                    cjTypeId = "3";
                    cjTypeName = "按揭";
                }
                transactionLayout.initContent(cjTypeName);
            }

            // The deal type and items are restored after the radio is checked above, so the group
            // listener's reset of items and deal type cannot wipe them.
            if (mAgainRec.getFundsItemList() != null && mAgainRec.getFundsItemList().size() > 0) {
                fundsItemList = mAgainRec.getFundsItemList();
                // The restored list becomes the field, and addFundView draws one row for each item
                // whose selected flag was saved.
                addFundView();
            }

            totalAmount.setText("￥" + mAgainRec.getAmount());
            totalAmount.setTag(mAgainRec.getAmount());

            // A CompanyBean is rebuilt from the saved id and name even when they are empty, so
            // companyBean is non-null after a restore.
            companyBean = new CompanyBean();
            companyBean.setCompanyId(mAgainRec.getCompanyId());
            companyBean.setCompanyName(mAgainRec.getCompanyName());
            shoukuanggongsiLayout.initContent(companyBean.getCompanyName());

            payerType = mAgainRec.getPayerType();
            payMode = mAgainRec.getPayMode();
            // Checking a box fires its listener, which also sets payMode and unchecks the others.
            // Any mode other than 1, 2 or 3 is shown as the weixinshar box, which sets payMode to
            // 4.
            if (payMode == 1) {
                weixin.setChecked(true);
                zfb.setChecked(false);
                card.setChecked(false);
                weixinshar.setChecked(false);
            } else if (payMode == 2) {
                weixin.setChecked(false);
                zfb.setChecked(true);
                weixinshar.setChecked(false);
                card.setChecked(false);
            } else if (payMode == 3) {
                weixin.setChecked(false);
                zfb.setChecked(false);
                weixinshar.setChecked(false);
                card.setChecked(true);
            } else {
                weixin.setChecked(false);
                zfb.setChecked(false);
                card.setChecked(false);
                weixinshar.setChecked(true);
            }

            // The saved callBack overrides the intent extra that onCreate read.
            callBack = mAgainRec.getCallBack();
            if (!TextUtils.isEmpty(callBack)) {
                mTypeLayout.setVisibility(View.GONE);// 成交类型
                genzongdanhaoLayout.setEnabled(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        DSAgent.onClickView(view);
        int id = view.getId();
        // The deal-type picker offers three fixed entries whose ids match the cjType codes 1, 2
        // and 3; showFunds with type 2 applies the choice.
        if (id == R.id.transactionLayout) {
            List<FundsItem> fundList = new ArrayList<>();
            FundsItem item = new FundsItem();
            item.setId("1");
            item.setName("租赁");
            fundList.add(item);

            FundsItem item1 = new FundsItem();
            item1.setId("2");
            item1.setName("买卖");
            fundList.add(item1);

            FundsItem item2 = new FundsItem();
            item2.setId("3");
            item2.setName("按揭");
            fundList.add(item2);
            showFunds(fundList, 2);
        } else if (id == R.id.submit) {
            getData();
        } else if (id == R.id.cardLayout) {
            card.setChecked(!card.isChecked());
        } else if (id == R.id.zfbLayout) {
            zfb.setChecked(!zfb.isChecked());
        } else if (id == R.id.weixinLayout) {
            weixin.setChecked(!weixin.isChecked());
        } else if (id == R.id.weixinsharLayout) {
            weixinshar.setChecked(!weixinshar.isChecked());
        } else if (id == R.id.leftBtn) {
            // Posts "finishActivity" and closes through ReceiptActivityUtils before finishing;
            // onKeyDown does the same for the hardware back key.
            EventBus.getDefault().post("finishActivity");
            ReceiptActivityUtils.getInstance(this).close();
            finish();
        } else if (id == R.id.genzongdanhaoLayout) {
            // 跟踪单号
            startActivityForResult(new Intent(this, GzdhListActivity.class), 10000);
        } else if (id == R.id.shoukuanggongsiLayout) {
            // onActivityResult accepts a picker result only when the result code equals the
            // request code, so 10000, 10001 and 10005 must match what the picker screens return.
            startActivityForResult(new Intent(this, CompanyListActivity.class), 10005);
        } else if (id == R.id.fukuangrenText) {
            // The payer list is looked up by tracking number; without one, the tap does nothing.
            if (!TextUtils.isEmpty(genzongdanhaoLayout.getContent())) {
                Intent intent = new Intent(this, CusInfoListActivity.class);
                intent.putExtra("tradeNumber", genzongdanhaoLayout.getContent());
                startActivityForResult(intent, 10001);
            }
        } else if (id == R.id.addKuanXiangLayout) {// 选择款项
            // Items depend on the tracking number for a closed deal or on the deal type for an
            // open deal, so those must be set before items can be loaded.
            if (yichengjiao.isChecked() && TextUtils.isEmpty(genzongdanhaoLayout.getContent())) {
                ToastUtil.showSingletonToast("请先填写成交单号");
                return;
            }
            if (weichengjiao.isChecked() && TextUtils.isEmpty(transactionLayout.getContent())) {
                ToastUtil.showSingletonToast("请先选择成交类型");
                return;
            }
            // An empty list means no items are loaded for the current tracking number or deal
            // type, so they are fetched first and the picker opens from the response callback.
            if (fundsItemList == null || fundsItemList.size() == 0) {
                getFundItem(true);
            } else {
                selectFundItem();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first event of a back press is handled, so a held key doesn't finish twice;
        // every other key returns false without calling super.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            ReceiptActivityUtils.getInstance(this).close();
            EventBus.getDefault().post("finishActivity");
            finish();
            return true;
        }
        return false;
    }

    /**
     * The four payment listeners keep exactly one box checked: checking one sets payMode and
     * unchecks the other three, and unchecking the only checked box checks it again. For example,
     * with card checked, tapping zfbLayout sets payMode to 2 and unchecks card; card's listener
     * then sees zfb checked and leaves things as they are.
     */
    class CardListener implements CompoundButton.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                payMode = 3;
                zfb.setChecked(false);
                weixin.setChecked(false);
                weixinshar.setChecked(false);
            } else {
                if (!zfb.isChecked() && !weixin.isChecked() && !weixinshar.isChecked()) {
                    card.setChecked(true);
                }
            }

        }
    }

    /**
     * Same pattern as CardListener, with payMode 2.
     */
    class ZfbListener implements CompoundButton.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                payMode = 2;
                card.setChecked(false);
                weixin.setChecked(false);
                weixinshar.setChecked(false);
            } else {
                if (!card.isChecked() && !weixin.isChecked() && !weixinshar.isChecked()) {
                    zfb.setChecked(true);
                }
            }

        }
    }

    /**
     * Same pattern as CardListener, with payMode 1.
     */
    class Weixinlistener implements CompoundButton.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                payMode = 1;
                zfb.setChecked(false);
                card.setChecked(false);
                weixinshar.setChecked(false);
            } else {
                if (!card.isChecked() && !zfb.isChecked() && !weixinshar.isChecked()) {
                    weixin.setChecked(true);
                }
            }
        }
    }

    /**
     * Same pattern as CardListener, with payMode 4, which commit routes to WeiXinSharePayActivity.
     */
    class WeixinSharelistener implements CompoundButton.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                payMode = 4;
                zfb.setChecked(false);
                card.setChecked(false);
                weixin.setChecked(false);
            } else {
                if (!card.isChecked() && !zfb.isChecked() && !weixin.isChecked()) {
                    weixinshar.setChecked(true);
                }
            }
        }
    }

    class InputPriceListener implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    /**
     * Asks the receipt API for the worker's receiving company, sending the worker id from user
     * preferences as msgBody. companyBean is overwritten even when the parse yields null; in that
     * case the company view and the tips are left unchanged.
     */
    protected void getCom() {
        Map<String, String> params = new HashMap<>();
        params.put("msgBody", "{\"workerId\":\"" + UserPreferenceUtils.getInstance(this).getWorkerId() + "\"}");// 请求参数
        String url = ReceiptUrl.getApiUrl(this);
        NetworkTask.getInstance().OkHttpJJSOAApi(url, "40012", "70050", "3", params, new JJSOAFastJsonCallback(this, url, params) {

            @Override
            public void _onError(Throwable throwable) {
                ToastUtil.showSingletonToast(throwable.toString());
                closeLoadDialog();
            }

            @Override
            public void onResponse(HttpRes httpRes) {
                closeLoadDialog();
                companyBean = RequestUtil.dateJson(httpRes.getData(), CompanyBean.class);
                if (companyBean != null) {
                    shoukuanggongsiLayout.initContent(companyBean.getCompanyName());
                    // The tips view is shown only when the company id equals this constant.
                    if (companyBean != null && "330002".equals(companyBean.getCompanyId())) {
                        mTips.setVisibility(View.VISIBLE);
                    } else {
                        mTips.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    protected void getFundItem(boolean isShowDialog) {
        // The loading dialog opens on every call, including the silent preload from onCreate and
        // the reload after a tracking number is picked.
        showLoadDialog(this, "正在加载款项类型");
        Map<String, String> params = new HashMap<>();
        params.put("msgBody", getFundItemMsgBody());// 请求参数
        String url = ReceiptUrl.getApiUrl(this);
        NetworkTask.getInstance().OkHttpJJSOAApi(url, "40012", "70006", "3", params, new JJSOAFastJsonCallback(this, url, params) {
            @Override
            public void _onError(Throwable throwable) {
                ToastUtil.showSingletonToast(throwable.toString());
                closeLoadDialog();
            }

            @Override
            public void onResponse(final HttpRes res) {
                closeLoadDialog();
                List<FundsItem> items = RequestUtil.strArrayJson(res.getData(), FundsItem.class);
                // A null parse becomes an empty list, so the next tap on the add row sends the
                // request again.
                fundsItemList = items != null ? items : new ArrayList<>();
                // Only a load started by the user opens the picker or reports a failure; a preload
                // fails without a message.
                if (isShowDialog) {
                    if (items != null) {
                        selectFundItem();
                    } else {
                        ToastUtil.showSingletonToast("款项类型获取失败，请稍后再试");
                    }
                }
            }
        });
    }

    protected String getFundItemMsgBody() {
        Map map = new HashMap<>();
        // For an open deal, the chosen cjTypeId is sent. For a closed deal, the tracking number
        // decides cjType: "Z" gives 1, "M" or "Q" gives 2, "A" or "N" gives 3, and any other value
        // sends no cjType.
        if (weichengjiao.isChecked()) {
            map.put("cjType", cjTypeId);// 成交类型 1租赁 2买卖 3按揭
        } else {
            if (yichengjiao.isChecked() && !TextUtils.isEmpty(genzongdanhaoLayout.getContent())) {
                String gzdh = genzongdanhaoLayout.getContent();
                if (gzdh.equals("Z")) {
                    map.put("cjType", "1");// 成交类型 1租赁 2买卖 3按揭
                } else if (gzdh.equals("M") || gzdh.equals("Q")) {
                    map.put("cjType", "2");// 成交类型 1租赁 2买卖 3按揭
                } else if (gzdh.equals("A") || gzdh.equals("N")) {
                    map.put("cjType", "3");// 成交类型 1租赁 2买卖 3按揭
                }
            }
        }
        // projectType is always "3", and tradeNumber falls back to "" when the view returns null.
        map.put("projectType", "3");// 业务类型
        map.put("tradeNumber", genzongdanhaoLayout.getContent() == null ? "" : genzongdanhaoLayout.getContent());
        return JSON.toJSONString(map);
    }

    protected void showFunds(final List<FundsItem> fundsItems, final int type) {
        BottomSheetFragment bottomSheetFragment = new BottomSheetFragment.Builder(this, new BottomSheetFragment.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, BottomSheetFragment sheetFragment) {
                // options1 indexes the list passed in, which is the same list given to setListData
                // below.
                FundsItem item = fundsItems.get(options1);
                // Type 1 only dismisses the sheet; onClick uses type 2, the deal type.
                switch (type) {
                    case 1:
                        break;
                    case 2:
                        cjTypeId = item.getId();
                        cjTypeName = item.getName();
                        if (!TextUtils.isEmpty(cjTypeId)) {// 成交类型
                            // Picking a different deal type drops the loaded items, since they
                            // were fetched for the old type; picking the same type keeps items and
                            // rows. For example, with 租赁 shown, picking 买卖 clears the list and the
                            // rows, and the next add tap reloads items with cjType "2".
                            if (fundsItemList != null && fundsItemList.size() > 0 && !cjTypeName.equals(transactionLayout.getContent())) {
                                fundsItemList.clear();
                            }
                            if (!cjTypeName.equals(transactionLayout.getContent())) {
                                transactionLayout.initContent(cjTypeName);
                                clearKuanxiang();
                            }
                        } else {
                            transactionLayout.initContent("");
                        }
                        break;
                    default:
                        break;
                }
                sheetFragment.dismiss();
            }
        }).setItemTextColor(Color.parseColor("#000000")).setItemTextSize(15).create();
        bottomSheetFragment.setListData(fundsItems);
        bottomSheetFragment.show(getSupportFragmentManager(), BottomSheetFragment.class.getSimpleName());
    }

    protected void getData() {

        // The checks run in this order and stop at the first failure, each with a toast.
        if (yichengjiao.isChecked() && TextUtils.isEmpty(genzongdanhaoLayout.getContent())) {
            ToastUtil.showSingletonToast(this, "请选择成交单号");
            return;
        }

        if (weichengjiao.isChecked() && TextUtils.isEmpty(transactionLayout.getContent())) {
            ToastUtil.showSingletonToast(this, "请选择成交类型");
            return;
        }

        // getFundsItemPost returns null when any selected item has no amount, and an empty list
        // when no item is selected; both stop the submit here.
        if (getFundsItemPost() == null || getFundsItemPost().size() == 0) {
            ToastUtil.showSingletonToast(this, "请完善款项信息");
            return;
        } else {
            for (FundsItemPost fundsItemPost : getFundsItemPost()) {
                // An amount string of exactly "0" is rejected, and the message names the item.
                if ("0".equals(fundsItemPost.getAmount())) {
                    ToastUtil.showSingletonToasts(fundsItemPost.getFundItemName() + "金额需大于0");
                    return;
                }
            }
        }

        if (TextUtils.isEmpty(fukuangren.getContent()) && TextUtils.isEmpty(fukuangrenText.getContent())) {
            ToastUtil.showSingletonToast(this, "请录入付款人");
            return;
        }

        // The 60-character limit is applied to the typed payer field.
        if (fukuangren.getContent().length() > 60) {
            ToastUtil.showSingletonToast(this, "付款人长度不能超多60个字符");
            return;
        }

        // With no tracking number, a closed deal is stopped, and an open deal must have a company.
        if (TextUtils.isEmpty(genzongdanhaoLayout.getContent())) {
            if (yichengjiao.isChecked()) {
                ToastUtil.showSingletonToast(this, "请选择收款单号");
                return;
            } else {
                if (companyBean == null) {
                    ToastUtil.showSingletonToast(this, "请选择收款公司");
                    return;
                }
            }
        }

        // A tag that fails to parse is only logged, and the submit continues. A tag of "0.00"
        // parses to 0 and is rejected.
        try {
            if (Double.valueOf(totalAmount.getTag().toString()) == 0) {
                ToastUtil.showSingletonToast(this, "收款金额不能为零");
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The visible payer field is screened. A name that fails ReceiptUtils.isRightName, or that
        // contains 先生, 小姐 or 女士, opens a warning dialog: case 0 submits anyway and case 1 returns
        // to editing. If neither field is visible, nothing is submitted.
        if (fukuangrenText.getVisibility() == View.VISIBLE) {
            if (ReceiptUtils.isRightName(fukuangrenText.getContent()) && !fukuangrenText.getContent().contains("先生") && !fukuangrenText.getContent().contains("小姐") && !fukuangrenText.getContent().contains("女士")) {
                // The first attempt sends no flags; only the server-error dialogs in commit
                // resubmit with flags set.
                commit(false, false);
            } else {
                BasicMyDialog dialog1 = new BasicMyDialog(this);
                dialog1.setCancelable(false);
                dialog1.setEanbleBackKey(true);
                dialog1.setMsg("您输入的付款人姓名可能有误");
                dialog1.setCancelText("继续收款");
                dialog1.setOkText("返回修改");
                dialog1.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
                    @Override
                    public void onClick(int whichButton, BasicMyDialog dialog) {
                        switch (whichButton) {
                            case 0:
                                commit(false, false);
                                break;
                            case 1:
                                break;
                        }
                    }
                });
                dialog1.show();
            }
        } else if (fukuangren.getVisibility() == View.VISIBLE) {
            if (ReceiptUtils.isRightName(fukuangren.getContent()) && !fukuangren.getContent().contains("先生") && !fukuangren.getContent().contains("小姐") && !fukuangren.getContent().contains("女士")) {
                commit(false, false);
            } else {
                BasicMyDialog dialog1 = new BasicMyDialog(this);
                dialog1.setCancelable(false);
                dialog1.setEanbleBackKey(true);
                dialog1.setMsg("您输入的付款人姓名可能有误");
                dialog1.setCancelText("继续收款");
                dialog1.setOkText("返回修改");
                dialog1.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
                    @Override
                    public void onClick(int whichButton, BasicMyDialog dialog) {
                        switch (whichButton) {
                            case 0:
                                commit(false, false);
                                break;
                            case 1:
                                break;
                        }
                    }
                });
                dialog1.show();
            }
        }

    }

    protected void commit(boolean outMoneyFlag, boolean fundErrorFlag) {
        showLoadDialog(this, "提交中...");
        Map<String, String> params = new HashMap<>();
        params.put("msgBody", getMsgBody(outMoneyFlag, fundErrorFlag));// 请求参数
        // Storing the body lets the next screen receive exactly what was sent, under the same
        // againRec extra name that onCreate reads.
        againRec = params.get("msgBody");
        String url = ReceiptUrl.getApiUrl(this);
        NetworkTask.getInstance().OkHttpJJSOAApi(url, "40012", "70001", "4", params, new JJSOAFastJsonCallback(this, url, params) {

            @Override
            public void _onError(Throwable throwable) {
                closeLoadDialog();
                ToastUtil.showSingletonToast(EsfReceiptActivity.this, "提交失败");
            }

            @Override
            public void onResponse(HttpRes res) {
                closeLoadDialog();
                if (res.isSuccess()) {
                    ReceiptSumit receiptSumit = RequestUtil.dataJson(res.getData(), ReceiptSumit.class);
                    // payMode 4 goes to WeiXinSharePayActivity and every other mode to
                    // ScanCodeActivity. Both get the same extras, with the payer taken from the
                    // typed field when it is non-empty and from the picked field otherwise.
                    if (payMode == 4) {
                        Intent intent = new Intent(EsfReceiptActivity.this, WeiXinSharePayActivity.class);
                        intent.putExtra("receiptSumit", receiptSumit);
                        intent.putExtra("receipType", 2);
                        intent.putExtra("payMode", payMode);// 收款方式 1 微信收款 2 支付宝 3 刷卡 4微信共享惠付通
                        String fukuangRenName = fukuangren.getContent();
                        if (TextUtils.isEmpty(fukuangRenName)) {
                            fukuangRenName = fukuangrenText.getContent();
                        }
                        intent.putExtra("fukuangren", fukuangRenName);
                        intent.putExtra("kuangxiangName", getKuanxiang());
                        intent.putExtra("againRec", againRec);
                        intent.putExtra("callback", callBack);

                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(EsfReceiptActivity.this, ScanCodeActivity.class);
                        intent.putExtra("receiptSumit", receiptSumit);
                        intent.putExtra("receipType", 2);
                        intent.putExtra("payMode", payMode);// 收款方式 1 微信收款 2 支付宝 3 刷卡 4微信共享惠付通
                        String fukuangRenName = fukuangren.getContent();
                        if (TextUtils.isEmpty(fukuangRenName)) {
                            fukuangRenName = fukuangrenText.getContent();
                        }
                        intent.putExtra("fukuangren", fukuangRenName);
                        intent.putExtra("kuangxiangName", getKuanxiang());
                        intent.putExtra("againRec", againRec);
                        intent.putExtra("callback", callBack);

                        startActivity(intent);
                    }
                    // This activity finishes only on success; on any failure it stays open so the
                    // form can be edited.
                    finish();
                } else if ("80008".equals(res.getErrorCode())) {  //如果收收款超出了标准，则弹框提醒
                    DSAgent.onEvent("A30176768", "");
                    BasicMyDialog dialog1 = new BasicMyDialog(EsfReceiptActivity.this);
                    dialog1.setCancelable(false);
                    dialog1.setEanbleBackKey(true);
                    dialog1.setMsg(TextUtils.isEmpty(res.getErrorMsg()) ? "您录入的收款金额超出收费标准，可能导致十倍赔偿差价款，是否继续收款?" : res.getErrorMsg());
                    dialog1.setMytitle("超收风险提示");
                    dialog1.setTitleColor(getResources().getColor(R.color.basic_red));
                    dialog1.setCancelText("继续收款");
                    dialog1.setOkText("返回修改");
                    dialog1.setCancelTextColor(getResources().getColor(R.color.black2));
                    dialog1.setOkTextColor(getResources().getColor(R.color.basic_red));
                    dialog1.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
                        @Override
                        public void onClick(int whichButton, BasicMyDialog dialog) {
                            switch (whichButton) {
                                case 0:
                                    commit(true, false);
                                    break;
                                case 1:
                                    break;
                            }
                        }
                    });
                    dialog1.show();
                } else if ("80009".equals(res.getErrorCode())) {
                    // 与已支付的款项类型有冲突
                    BasicMyDialog dialog1 = new BasicMyDialog(EsfReceiptActivity.this);
                    dialog1.setCancelable(false);
                    dialog1.setEanbleBackKey(true);
                    dialog1.setMsg(res.getErrorMsg());
                    dialog1.setMytitle("温馨提示");
                    dialog1.setTitleColor(getResources().getColor(R.color.basic_red));
                    dialog1.setCancelText("继续收款");
                    dialog1.setOkText("返回修改");
                    dialog1.setCancelTextColor(getResources().getColor(R.color.black2));
                    dialog1.setOkTextColor(getResources().getColor(R.color.basic_red));
                    dialog1.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
                        @Override
                        public void onClick(int whichButton, BasicMyDialog dialog) {
                            switch (whichButton) {
                                case 0:
                                    commit(true, true);
                                    break;
                                case 1:
                                    break;
                            }
                        }
                    });
                    dialog1.show();
                } else {
                    // Any other failure only shows the server's message.
                    ToastUtil.showSingletonToast(EsfReceiptActivity.this, res.getErrorMsg());
                }
            }
        });
    }

    protected String getMsgBody(boolean outMoneyFlag, boolean fundErrorFlag) {
        String workId = UserPreferenceUtils.getInstance(this).getWorkerId();
        String workerName = UserPreferenceUtils.getInstance(this).getWorkerName();
        Map map = new HashMap<>();
        // Prefixing with "" turns a null value into the text "null" instead of leaving it out of
        // the JSON.
        map.put("workerId", "" + workId);// 收款用户id
        map.put("workerName", "" + workerName);// 收款人姓名
        map.put("payOther", "" + payOther);// 款项类型
        map.put("projectType", "" + projectType);// 业务类型
        map.put("amount", "" + totalAmount.getTag().toString());// 交易金额
        map.put("payMode", "" + payMode);// 收款方式 1 微信收款 2 支付宝 3 刷卡 4 微信共享惠付通
        map.put("receiveType", "" + receiveType);// 收款类型
        // projectName is sent only for a closed deal.
        if (yichengjiao.isChecked()) {
            map.put("projectName", projectName == null ? "" : projectName); // 物业名称
        }
        // The typed payer is used when it is non-empty; otherwise the picked payer is sent.
        String fukuangRenName = fukuangren.getContent();
        if (TextUtils.isEmpty(fukuangRenName)) {
            fukuangRenName = fukuangrenText.getContent();
        }
        map.put("cusName", "" + fukuangRenName);// 客户姓名
        map.put("payerType", payerType);
        // subTrades carries only the selected items with their amounts, while fundsItemList sends
        // the whole list with its flags, in the shape initData reads back from AgainRec.
        map.put("subTrades", getFundsItemPost());
        map.put("fundsItemList", fundsItemList);//款项类型列表
        map.put("callBack", callBack);//是否是收费列表进来

        // An open deal sends cjType; a closed deal sends the tracking number under the key
        // "TradeNumber".
        if (weichengjiao.isChecked()) {
            map.put("cjType", cjTypeId);// 成交类型 1租赁 , 2买卖 ,3按揭
        } else {
            map.put("TradeNumber", genzongdanhaoLayout.getContent());
        }
        if (companyBean != null) {
            map.put("companyId", "" + companyBean.getCompanyId());
            map.put("companyName", "" + companyBean.getCompanyName());
        }
        // Each flag is added only when true, so a first submit carries neither key.
        if (outMoneyFlag) {
            map.put("outMoneyFalg", "1");// 超收提交标志
        }
        if (fundErrorFlag) {
            map.put("fundErrorFlag", "1");  // 款项冲突时继续提交标志
        }
        return JSON.toJSONString(map);
    }

    @Override
    public void onEvent(String event) {
        // Only the "close_receipt" event finishes this screen; other strings are ignored.
        if (event.equals("close_receipt")) {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Picking a tracking number also takes its property name, blanks both payer fields, hides
        // the company, clears rows and items, and then reloads items for the new number without
        // opening the picker.
        if (10000 == requestCode && 10000 == resultCode) {
            if (data != null) {
                Gzdh gzdh = (Gzdh) data.getSerializableExtra("item");
                if (gzdh != null) {
                    genzongdanhaoLayout.initContent(gzdh.getGzdh());
                    projectName = gzdh.getWymc();
                    fukuangrenText.setVisibility(View.VISIBLE);
                    fukuangren.setVisibility(View.GONE);
                    shoukuanggongsiLayout.setVisibility(View.GONE);
                    fukuangrenText.initContent("");
                    fukuangren.initContent("");
                    clearKuanxiang();
                    fundsItemList.clear();
                    getFundItem(false);
                }
            }
        } else if (10001 == requestCode && 10001 == resultCode) {
            if (data != null) {
                String cusName = data.getStringExtra("customer");
                // The payer type defaults to "1" when the extra is missing, and it is applied only
                // when a customer name came back.
                String payerType = "" + data.getIntExtra("customerType", 1);
                if (!TextUtils.isEmpty(cusName)) {
                    fukuangrenText.initContent(cusName);
                    this.payerType = payerType;
                }
            }
        } else if (10005 == requestCode && 10005 == resultCode) {
            if (data != null) {
                // The local variable shadows the field; the field is replaced only when the picker
                // returned a company.
                CompanyBean companyBean = (CompanyBean) data.getSerializableExtra("item");
                if (companyBean != null) {
                    this.companyBean = companyBean;
                    shoukuanggongsiLayout.initContent(this.companyBean.getCompanyName());
                }
            }
        }
    }

    public void selectFundItem() {
        // The multi-select sheet lists fundsItemList. On confirm, the field is replaced with
        // CommonUtils.depCopy of the selected items, all rows are removed, and the rows and total
        // are rebuilt from the new list.
        FundItemMoreSelectBottomSheetFragment bottomSheetFragment = new FundItemMoreSelectBottomSheetFragment.Builder(this, new FundItemMoreSelectBottomSheetFragment.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(List<FundsItem> fundsItemList, List<FundsItem> selectedItem, FundItemMoreSelectBottomSheetFragment sheetFragment) {
                EsfReceiptActivity.this.fundsItemList.clear();
                EsfReceiptActivity.this.fundsItemList = CommonUtils.depCopy(selectedItem);//选中的款项
                mLayoutKuanxiang.removeAllViews();
                // fundsItemList here is the callback's parameter, not the field assigned just
                // above.
                if (fundsItemList != null && fundsItemList.size() > 0) {
                    addFundView();
                    getTotalAmount();
                }
            }
        }).setTitleText("请选择需要收的款项").create();
        bottomSheetFragment.setListData(fundsItemList);
        bottomSheetFragment.show(getSupportFragmentManager(), BottomSheetFragment.class.getSimpleName());
    }

    private void addFundView() {
        FundsItem fundsItem;
        // Rows are built only for selected items, in list order, and each is tagged with its index
        // in fundsItemList so that its listeners update the right item; reordering or replacing
        // the list while rows exist breaks that link.
        for (int i = 0; i < fundsItemList.size(); i++) {
            fundsItem = fundsItemList.get(i);
            if (fundsItem.isSelected()) {
                View view = LayoutInflater.from(this).inflate(R.layout.finance_item_fund_view, null);
                view.setTag(i);
                LightTextView titleView;
                RelativeLayout layout;
                EditTextWithDelete mInputData;
                ImageView rightArrow;
                View lineView;
                titleView = (LightTextView) view.findViewById(R.id.title);
                layout = (RelativeLayout) view.findViewById(R.id.layout);
                mInputData = (EditTextWithDelete) view.findViewById(R.id.inputData);
                rightArrow = (ImageView) view.findViewById(R.id.rightArrow);
                lineView = view.findViewById(R.id.line);
                titleView.setText(fundsItem.getName());
                mInputData.setText(fundsItem.getAmount());
                TextViewUtils.setBoldText(mInputData);
                // PriceTextWatcher receives the input and 12. Its callback stores the typed text
                // as the item's amount and recomputes the total.
                mInputData.addTextChangedListener(new PriceTextWatcher(mInputData, 12, new PriceTextWatcher.ContentCallback() {
                    @Override
                    public void onContentCallback() {
                        fundsItemList.get((Integer) view.getTag()).setAmount(mInputData.getText().toString());
                        getTotalAmount();
                    }
                }));
                rightArrow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                        // Removing a row deselects its item. Removing 交房保证金 or 监管定金 re-enables
                        // every item; removing any other row re-enables them only once no rows
                        // remain. For example, with rows A and 监管定金, removing A enables nothing,
                        // and then removing 监管定金 enables all items.
                        mLayoutKuanxiang.removeView(view);
                        fundsItemList.get((Integer) view.getTag()).setSelected(false);
                        if ("交房保证金".equals(fundsItemList.get((Integer) view.getTag()).getName()) || "监管定金".equals(fundsItemList.get((Integer) view.getTag()).getName())) {
                            //移除交房保证金或监管定金，设置已选款项全部可用
                            for (int i = 0; i < fundsItemList.size(); i++) {
                                fundsItemList.get(i).setEnabled(true);
                            }
                        } else {
                            //若已选列表为空，则重置可用款项
                            if (mLayoutKuanxiang.getChildCount() == 0) {
                                for (int i = 0; i < fundsItemList.size(); i++) {
                                    fundsItemList.get(i).setEnabled(true);
                                }
                            }
                        }
                        getTotalAmount();
                    }
                });
                mLayoutKuanxiang.addView(view);
            }
        }

        //设置最后一行款项下划线不可见
        if (mLayoutKuanxiang.getChildCount() > 0) {
            // Runs after all rows are added, so only the divider of the final row is hidden.
            mLayoutKuanxiang.getChildAt(mLayoutKuanxiang.getChildCount() - 1).findViewById(R.id.line).setVisibility(View.GONE);
        }
    }

    /**
     * 清空选中款项
     */
    protected void clearKuanxiang() {
        // Every item is deselected, re-enabled and given a blank amount, so getFundsItemPost then
        // returns an empty list and getData asks for items.
        mLayoutKuanxiang.removeAllViews();
        for (int i = 0; i < fundsItemList.size(); i++) {
            fundsItemList.get(i).setEnabled(true);
            fundsItemList.get(i).setSelected(false);
            fundsItemList.get(i).setAmount("");
        }
    }

    /**
     * 返回款项
     */
    protected String getKuanxiang() {
        List<String> kuanxiangList = new ArrayList<>();
        // Reads the row titles in display order and joins them with "、"; rows A and B give "A、B".
        // commit sends the result as kuangxiangName.
        for (int i = 0; i < mLayoutKuanxiang.getChildCount(); i++) {
            TextView titleTv = mLayoutKuanxiang.getChildAt(i).findViewById(R.id.title);
            kuanxiangList.add(titleTv.getText().toString());
        }
        return StringUtils.onListToString(kuanxiangList, "、");
    }

    /**
     * 获取款项总金额
     */
    protected void getTotalAmount() {
        EditTextWithDelete mInputData;
        double sum = 0.00;
        // Sums the row inputs and skips empty ones; the sum comes from the views, not from
        // fundsItemList. For example, "100" and "50.5" give 150.5, which FormatUtil.formatInfo
        // formats once for the "￥" text and once for the tag.
        for (int i = 0; i < mLayoutKuanxiang.getChildCount(); i++) {
            mInputData = (EditTextWithDelete) mLayoutKuanxiang.getChildAt(i).findViewById(R.id.inputData);
            if (!TextUtils.isEmpty(mInputData.getText().toString())) {
                sum += Double.valueOf(mInputData.getText().toString());
            }
        }
        totalAmount.setText("￥" + FormatUtil.formatInfo(sum));
        totalAmount.setTag(FormatUtil.formatInfo(sum));
    }

    /**
     * 获取选中的款项
     */
    protected List<FundsItemPost> getFundsItemPost() {
        List<FundsItemPost> list = new ArrayList<>();
        // Unselected items are skipped. A single selected item without an amount makes the whole
        // result null, so one blank row blocks the submit.
        for (FundsItem item : fundsItemList) {
            if (item.isSelected()) {
                if (!TextUtils.isEmpty(item.getAmount())) {
                    FundsItemPost fundsItemPost = new FundsItemPost();
                    fundsItemPost.setAmount(item.getAmount());
                    fundsItemPost.setFundItemId(item.getId());
                    fundsItemPost.setFundItemName(item.getName());
                    list.add(fundsItemPost);
                } else {
                    return null;
                }
            }
        }
        return list;
    }
}
