/*
 * Shows the details of one electronic receipt and lets the user share it. The receipt comes
 * ready-made from the "eReceipt" intent extra, or is fetched by payment order or pjId through
 * loadDetail, or by receipt number through loadDetailByReceiptNo. Both loaders parse the response
 * into eReceiptDetail and call initData. initData fills the views that initView looked up, so
 * initView must run first. Preview mode shows the ID number and phone unmasked and hides sharing,
 * the receipt number and the issue time. The back button and back key both reopen the receipt list
 * when a payment order was supplied.
 */
package com.belrario.finance.receipt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BasicActivity;
import com.belrario.constant.Config;
import com.belrario.entity.HttpRes;
import com.belrario.finance.R;
import com.belrario.finance.receipt.api.ReceiptUrl;
import com.belrario.finance.receipt.entity.EReceiptDetail;
import com.belrario.finance.receipt.utils.RequestUtil;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobile.share.model.ShareInfo;
import com.belrario.okhttp.callback.JJSOAFastJsonCallback;
import com.belrario.okhttp.utils.ImageUtils;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.CommonUtils;
import com.belrario.utils.ToastUtil;
import com.ralravik.share.ui.ShareViewFragment;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.Map;

/**
 * Every field below is either a view found once in initView or a value read from the launching
 * intent in onCreate.
 */
public class EReceiptDetailActivity extends BasicActivity implements View.OnClickListener {

    private ImageView mTitleBack;
    private ImageView rightBtn;
    private TextView mEreceiptTvDetailTitle,mEreceiptTvContentComment;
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
    private GridLayout mEreceiptGlContent2;
    private TextView mEreceiptTvContentIssuedName;
    private TextView mEreceiptTvContentIssuedTime;
    private GridLayout mEreceiptGlContent3;
    private ImageView mEreceiptIvCompanyChop;
    private TextView mTvLabelSjbh;
    private TextView mTvIssuedTimeLable;
    private ImageView mImgLogo;
    private TextView mTitle;

    /**
     * When true, the payer's ID and phone are shown unmasked, and the share button, receipt number
     * and issue time are hidden.
     */
    private boolean isPreview;
    /**
     * A non-empty payment order also makes leaving this screen bring ReceiptMainListActivity to
     * the front.
     */
    private String paymentOrder;
    private String receiptNo;
    private String pjId;
    /**
     * Null until it is passed in through the intent or loaded from the network; onClick checks it
     * before sharing.
     */
    private EReceiptDetail eReceiptDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finance_activity_receit_detail);
        ImmersionBar.with(this).statusBarDarkFont(true, Config.IMMERSIONBAR).fitsSystemWindows(true).statusBarColor(R.color.finance_white).init();
        // initView runs before any path reaches initData, because initData writes into the views
        // it looks up.
        initView();
        isPreview = getIntent().getBooleanExtra("isPreview", false);
        paymentOrder = getIntent().getStringExtra("paymentOrder");
        receiptNo = getIntent().getStringExtra("receiptNo");
        pjId = getIntent().getStringExtra("pjId");
        // Sources are tried in order: a serialized receipt is used directly with no request, then
        // paymentOrder or pjId, then receiptNo only when both of those are empty. With none of
        // them set, nothing loads and the views keep their layout defaults.
        if (getIntent().getSerializableExtra("eReceipt") != null) {
            eReceiptDetail = (EReceiptDetail) getIntent().getSerializableExtra("eReceipt");
            initData();
        } else {
            if (!TextUtils.isEmpty(paymentOrder) || !TextUtils.isEmpty(pjId)) {
                loadDetail();
            } else if (!TextUtils.isEmpty(receiptNo)) {
                loadDetailByReceiptNo();
            }
        }
    }

    private void initView() {

        mTitleBack = (ImageView) findViewById(R.id.leftBtn);
        mTitle = (TextView) findViewById(R.id.topTitle);
        mTitle.setText("收据详情");
        mEreceiptTvDetailTitle = (TextView) findViewById(R.id.ereceipt_tv_detail_title);
        mEreceiptRlTitle = (RelativeLayout) findViewById(R.id.ereceipt_rl_title);
        mEreceiptVTitleLine = findViewById(R.id.ereceipt_v_title_line);
        mEreceiptTvNo = (TextView) findViewById(R.id.ereceipt_tv_no);
        mEreceiptTvStatus = (TextView) findViewById(R.id.ereceipt_tv_status);
        mEreceiptTvDepositState = (TextView) findViewById(R.id.ereceipt_tv_deposit_state);
        mEreceiptLlContentStatus = (LinearLayout) findViewById(R.id.ereceipt_ll_content_status);
        mEreceiptTvContentReceiptNo = (TextView) findViewById(R.id.ereceipt_tv_content_receipt_no);
        mEreceiptTvContentPayerName = (TextView) findViewById(R.id.ereceipt_tv_content_payer_name);
        mEreceiptTvContentIdNoDesc = (TextView) findViewById(R.id.ereceipt_tv_content_id_no_desc);
        mEreceiptTvContentIdNo = (TextView) findViewById(R.id.ereceipt_tv_content_id_no);
        mEreceiptTvContentPhoneDesc = (TextView) findViewById(R.id.ereceipt_tv_content_phone_desc);
        mEreceiptTvContentPhone = (TextView) findViewById(R.id.ereceipt_tv_content_phone);
        mEreceiptTvContentBusinessType = (TextView) findViewById(R.id.ereceipt_tv_content_business_type);
        mEreceiptTvContentPropCompany = (TextView) findViewById(R.id.ereceipt_tv_content_prop_company);
        mEreceiptGlContent1 = (GridLayout) findViewById(R.id.ereceipt_gl_content_1);
        mEreceiptTvContentFundsName = (TextView) findViewById(R.id.ereceipt_tv_content_funds_name);
        mEreceiptTvContentMoney = (TextView) findViewById(R.id.ereceipt_tv_content_money);
        mEreceiptTvContentComment = (TextView) findViewById(R.id.ereceipt_tv_content_comment);
        mEreceiptGlContent2 = (GridLayout) findViewById(R.id.ereceipt_gl_content_2);
        mEreceiptTvContentIssuedName = (TextView) findViewById(R.id.ereceipt_tv_content_issued_name);
        mEreceiptTvContentIssuedTime = (TextView) findViewById(R.id.ereceipt_tv_content_issued_time);
        mEreceiptGlContent3 = (GridLayout) findViewById(R.id.ereceipt_gl_content_3);
        mEreceiptIvCompanyChop = (ImageView) findViewById(R.id.ereceipt_iv_company_chop);

        mTvLabelSjbh = findViewById(R.id.tv_label_sjbh);
        mTvIssuedTimeLable = findViewById(R.id.tv_issued_time_lable);
        mImgLogo = findViewById(R.id.img_logo);
        mTitleBack.setOnClickListener(this);
        rightBtn = (ImageView) findViewById(R.id.rightBtn);
        // The share button starts visible; initData hides it again in preview mode or when the
        // receipt's vStatus is 0.
        rightBtn.setVisibility(View.VISIBLE);
        rightBtn.setImageResource(R.mipmap.electronic_share);
        rightBtn.setOnClickListener(this);
    }

    private void initData() {
        // With no receipt held, every view keeps its current content.
        if (eReceiptDetail == null) {
            return;
        }
        if (eReceiptDetail.isShowLogo()) {
            mImgLogo.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the logo's space, so the rest of the layout does
            // not shift.
            mImgLogo.setVisibility(View.INVISIBLE);
        }
        //收据编号
        mEreceiptTvContentReceiptNo.setText(eReceiptDetail.getReceiptNo());
        //付款人
        mEreceiptTvContentPayerName.setText(eReceiptDetail.getPayerName());
        //证件类型
        if (eReceiptDetail.getPayerIdType() == 2) {
            // Only payer ID type 2 changes the caption; every other type keeps the caption from
            // the layout.
            mEreceiptTvContentIdNoDesc.setText("证件号码:");
        }
        //证件号码
        String idCard = eReceiptDetail.getPayerIdCard();
        if(isPreview){
            //预览时不需要掩模
            mEreceiptTvContentIdNo.setText(eReceiptDetail.getPayerIdCard() == null ? "" : eReceiptDetail.getPayerIdCard());

            mEreceiptTvContentPhone.setText(eReceiptDetail.getPayerPhone() == null ? "" : eReceiptDetail.getPayerPhone());
        }else {
            // Only 18-character values are masked, keeping the first 6 and last 4 characters
            // around 8 stars, so "110101199001011234" becomes "110101********1234". Values that
            // are empty or of any other length are shown as they are.
            if (!TextUtils.isEmpty(idCard) && idCard.length() == 18) {
                String replaceStr = idCard.substring(0, 6) +"********"+ idCard.substring(idCard.length() - 4, idCard.length());
                mEreceiptTvContentIdNo.setText(replaceStr);
            } else {
                mEreceiptTvContentIdNo.setText(eReceiptDetail.getPayerIdCard());
            }
            //联系电话
            mEreceiptTvContentPhone.setText(CommonUtils.settingphone(eReceiptDetail.getPayerPhone()));
        }

        //业务类别
        mEreceiptTvContentBusinessType.setText(eReceiptDetail.getFundType());
        //楼盘名称
        mEreceiptTvContentPropCompany.setText(eReceiptDetail.getPropertyAddre());
        //款项名称
        mEreceiptTvContentFundsName.setText(eReceiptDetail.getFundName());
        //款项金额
        mEreceiptTvContentMoney.setText(eReceiptDetail.getAmount() + "元（大写：" + eReceiptDetail.getMoneyLetter() + "）");
        //备注
        mEreceiptTvContentComment.setText(eReceiptDetail.getRemarks());
        //开票人员
        mEreceiptTvContentIssuedName.setText(eReceiptDetail.getOpener());
        //开票时间
        mEreceiptTvContentIssuedTime.setText(eReceiptDetail.getOpenDate());
        // Outside preview, a non-zero vStatus shows the share button and the company seal, loaded
        // from the seal URL after it passes through ImageUtils.getHouseListPic. A vStatus of 0
        // hides both.
        if (!isPreview) {
            if (eReceiptDetail.getvStatus() != 0) {
                rightBtn.setVisibility(View.VISIBLE);
                mEreceiptIvCompanyChop.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(ImageUtils.getHouseListPic(eReceiptDetail.getSealUrl()), mEreceiptIvCompanyChop);
            } else {
                rightBtn.setVisibility(View.GONE);
                mEreceiptIvCompanyChop.setVisibility(View.GONE);
            }
        } else {
            // Preview hides the share button and both the receipt number and the issue time, each
            // together with its label.
            rightBtn.setVisibility(View.GONE);
            mEreceiptTvContentReceiptNo.setVisibility(View.GONE);
            mTvLabelSjbh.setVisibility(View.GONE);
            mEreceiptTvContentIssuedTime.setVisibility(View.GONE);
            mTvIssuedTimeLable.setVisibility(View.GONE);
        }
        // A company id equal to any of these eight values swaps in a different logo image. Whether
        // the logo is visible is still decided by isShowLogo above.
        if ("330008".equals(eReceiptDetail.getCompanyId())||
                "330012".equals(eReceiptDetail.getCompanyId())||
                "330014".equals(eReceiptDetail.getCompanyId())||
                "330015".equals(eReceiptDetail.getCompanyId())||
                "330025".equals(eReceiptDetail.getCompanyId())||
                "330029".equals(eReceiptDetail.getCompanyId())||
                "330096".equals(eReceiptDetail.getCompanyId())||
                "330097".equals(eReceiptDetail.getCompanyId())){
            mImgLogo.setImageResource(R.mipmap.shunlian_logo);
        }

    }

    @Override
    public void onClick(View v) {
        // The click is recorded with DSAgent before it is handled.
        DSAgent.onClickView(v);
        int id = v.getId();
        if (id == R.id.leftBtn) {
            // REORDER_TO_FRONT brings an existing list screen forward instead of stacking another
            // copy on top; this screen then finishes either way.
            if (!TextUtils.isEmpty(paymentOrder)) {
                Intent intent = new Intent(this, ReceiptMainListActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);
            }
            finish();
        } else if (id == R.id.rightBtn) {
            // Sharing needs the loaded detail, so a tap before loading finishes, or after it
            // fails, only shows a toast.
            if (eReceiptDetail == null) {
                ToastUtil.showSingletonToast("收据详情加载失败，请稍后再试");
            } else {
                shareUrl();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Mirrors the leftBtn branch of onClick. Returning true consumes the key, so the default
        // back handling does not run as well.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!TextUtils.isEmpty(paymentOrder)) {
                Intent intent = new Intent(this, ReceiptMainListActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);
            }
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void shareUrl() {
        ShareInfo shareInfo = new ShareInfo();
        // The share title falls back to a fixed label when cmTitle is empty.
        shareInfo.setTitle(TextUtils.isEmpty(eReceiptDetail.getCmTitle()) ? "电子收据" : eReceiptDetail.getCmTitle());
        if (eReceiptDetail != null && !TextUtils.isEmpty(eReceiptDetail.getMsg())) {
            // The bracketed forms are removed before the bare name; in the opposite order, the
            // brackets would stay behind as an empty pair.
            shareInfo.setSummary(eReceiptDetail.getMsg().replace("【示例公司】", "").replace("[示例公司]", "").replace("示例公司", ""));
        } else {
            shareInfo.setSummary("您收到一张电子收据");
        }
        // An empty viewUrl falls back to a fixed site address as the share target.
        if (TextUtils.isEmpty(eReceiptDetail.getViewUrl())) {
            shareInfo.setTargetUrl("http://www.demo-home.example");
        } else {
            shareInfo.setTargetUrl(eReceiptDetail.getViewUrl());
        }
        shareInfo.setSite("www.demo-home.example");
        shareInfo.setAppName("示例应用");
        // The share icon follows the same isShowLogo flag that controls the logo on screen.
        if (eReceiptDetail.isShowLogo()) {
            shareInfo.setResource(R.mipmap.ralravik_icon_big);
        } else {
            shareInfo.setResource(R.mipmap.ereceipt_share_icon);
        }
        new ShareViewFragment.Builder(this)
                .setContext(this)
                .setmAttachActivity(this)
                .setmShareInfo(shareInfo)
                .setIsSMGAddShareSource(false)
                .build()
                .show(getSupportFragmentManager());
    }

    // Escapes a value for use inside a JSON string literal
    private static String escapeJson(String value) {
        if (value == null) {
            return null;
        }
        // Backslashes are doubled before quotes are escaped, so the backslash added for a quote is
        // not doubled again; a"b becomes a\"b.
        return value.replace("\\", "\\\\").replace("\"", "\\\"");
    }

    /**
     * Builds a one-key JSON msgBody holding paymentOrder, or pjId only when paymentOrder is empty.
     * It differs from loadDetailByReceiptNo only in the second request code and the key in the
     * body.
     */
    private void loadDetail() {
        Map<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(paymentOrder)) {
            params.put("msgBody", "{\"paymentOrder\":\"" + escapeJson(paymentOrder) + "\"}");
        } else if (!TextUtils.isEmpty(pjId)) {
            params.put("msgBody", "{\"pjId\":\"" + escapeJson(pjId) + "\"}");
        }
        String url = ReceiptUrl.getApiUrl(this);
        NetworkTask.getInstance().OkHttpJJSOAApi(url, "40012", "70049", "3", params, new JJSOAFastJsonCallback(this, url, params) {
            @Override
            public void _onError(Throwable e) {
                // A network error only closes the loading dialog; no message is shown.
                closeLoadDialog();
            }

            @Override
            public void onResponse(HttpRes res) {
                closeLoadDialog();
                // On success the whole detail is replaced and the screen is filled again. A
                // server-side failure shows the server's error message instead.
                if (res.isSuccess()) {
                    // A failure while parsing or filling the screen is caught here and shown as a
                    // load-failure toast.
                    try {
                        eReceiptDetail = RequestUtil.dateJson(res.getData(), EReceiptDetail.class);
                        initData();
                    } catch (Exception e2) {
                        ToastUtil.showSingletonToast(EReceiptDetailActivity.this, "收据详情加载失败，请稍后再试");
                    }
                } else {
                    ToastUtil.showSingletonToast(EReceiptDetailActivity.this, res.getErrorMsg());
                }
            }
        });
    }

    private void loadDetailByReceiptNo() {
        Map<String, String> params = new HashMap<>();
        // The receipt number is escaped the same way before it is placed in the JSON body.
        params.put("msgBody", "{\"receiptNo\":\"" + escapeJson(receiptNo) + "\"}");
        String url = ReceiptUrl.getApiUrl(this);
        NetworkTask.getInstance().OkHttpJJSOAApi(url, "40012", "70093", "3", params, new JJSOAFastJsonCallback(this, url, params) {
            @Override
            public void _onError(Throwable e) {
                closeLoadDialog();
            }

            @Override
            public void onResponse(HttpRes res) {
                closeLoadDialog();
                if (res.isSuccess()) {
                    try {
                        eReceiptDetail = RequestUtil.dateJson(res.getData(), EReceiptDetail.class);
                        initData();
                    } catch (Exception e2) {
                        ToastUtil.showSingletonToast(EReceiptDetailActivity.this, "收据详情加载失败，请稍后再试");
                    }
                } else {
                    ToastUtil.showSingletonToast(EReceiptDetailActivity.this, res.getErrorMsg());
                }
            }
        });
    }

    @Override
    public void onEvent(String message) {
        // Only the exact message "finishActivity" closes this screen; any other message is
        // ignored.
        if (message.equals("finishActivity")) {
            finish();
        }
    }

}
