/*
 * Moves a payment onto a deal order. The user picks an order number and a fund item, then submits.
 * It handles two kinds of payment: a deposit receipt when type is 1, passed as an EreceiptInfo, or
 * a finance payment item otherwise, passed as separate string extras. Picking the order number
 * opens GzdhListActivity for a result, and onActivityResult then fetches the fund items for that
 * number with method 70006. The user chooses one of those items in a bottom sheet. Confirming
 * validates the screen and calls submint, which sends method 72005 or 70019 by type. A success
 * dialog returns to the matching list screen, while server codes 80008 and 80010 open warning
 * dialogs.
 */
package com.belrario.finance.receipt.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belrario.base.activity.BasicActivity;
import com.belrario.basicui.widget.BasicMyDialog;
import com.belrario.basicui.widget.bottomSheet.BottomSheetFragment;
import com.belrario.entity.HttpRes;
import com.belrario.finance.R;
import com.belrario.finance.receipt.api.ReceiptUrl;
import com.belrario.finance.receipt.entity.EreceiptInfo;
import com.belrario.finance.receipt.entity.FundsItem;
import com.belrario.finance.receipt.entity.Gzdh;
import com.belrario.finance.receipt.utils.RequestUtil;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.callback.JJSOAFastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 二手房转成交单页面
 */
public class EsfZhuanChengJiaoActivity extends BasicActivity implements View.OnClickListener {
    private ImageView mLeftBtn;
    private TextView mTopTitle;
    private TextView mRightTextView;
    private TextView mTvCjdh;
    private TextView mTvKxmc;

    /**
     * Read from the intent in both modes but only sent in the 70019 body.
     */
    private String fundId;
    /**
     * Set only outside type 1; in type 1 the payment order is read from eReceiptInfo instead.
     */
    private String paymentOrder;
    private String amount;
    private String fundsItemId;
    /** 修改前交易单号*/
    private String tradeNumber;
    /** 修改前款项名称*/
    private String fundsName;

    /**
     * 1 selects deposit-receipt mode backed by eReceiptInfo; any other value, including the
     * default 0 when the extra is absent, selects the string-extra mode.
     */
    private int type;
    private EreceiptInfo eReceiptInfo;
    /**
     * Cache of fund items for the current order number: replaced by each fetch, reset to empty
     * when a new number is picked, and null after a failed parse, so an empty or null list makes
     * the next tap fetch again.
     */
    private List<FundsItem> fundsItemList = new ArrayList<>();
    /**
     * Paired with fundsItemId by showFunds; both are sent in either request body.
     */
    private String fundsItemName;
    private boolean isShowDialog = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_esf_zhuan_cheng_jiao);

        mLeftBtn = (ImageView) findViewById(R.id.leftBtn);
        mTopTitle = (TextView) findViewById(R.id.topTitle);
        mRightTextView = (TextView) findViewById(R.id.rightTextView);
        mTvCjdh = (TextView) findViewById(R.id.tv_cjdh);
        mTvKxmc = (TextView) findViewById(R.id.tv_kxmc);

        mTopTitle.setText("转至成交单");
        mRightTextView.setText("确定");
        mRightTextView.setTextSize(17);
        mRightTextView.setVisibility(View.VISIBLE);

        mLeftBtn.setOnClickListener(this);
        mTvCjdh.setOnClickListener(this);
        mTvKxmc.setOnClickListener(this);
        mRightTextView.setOnClickListener(this);

        fundId = getIntent().getStringExtra("fundId");
        type = getIntent().getIntExtra("type", 0);
        // Only one set of inputs is read: in type 1 the string extras stay null, otherwise
        // eReceiptInfo stays null, which is why the confirm path checks tradeNumber and fundsName
        // only outside type 1.
        if (type == 1) {
            eReceiptInfo = (EreceiptInfo) getIntent().getSerializableExtra("eReceiptInfo");
        } else {
            paymentOrder = getIntent().getStringExtra("paymentOrder");
            amount = getIntent().getStringExtra("amount");
            tradeNumber = getIntent().getStringExtra("tradeNumber");
            fundsName = getIntent().getStringExtra("fundsName");
        }
    }

    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        if (v.getId() == R.id.leftBtn) {
            finish();
        } else if (v.getId() == R.id.tv_cjdh) {
            // Request code 10000 must match the check in onActivityResult. fromClass 3 with
            // receipt data is sent in type 1, and fromClass 1 with only the payment order is sent
            // otherwise.
            Intent intent = new Intent(this, GzdhListActivity.class);
            if (type == 1) {
                intent.putExtra("fromClass", 3);
                intent.putExtra("sourceType", eReceiptInfo.getSourceType());
                intent.putExtra("projectId", eReceiptInfo.getProjectId());
                intent.putExtra("receiptNo", eReceiptInfo.getReceiptNo());
            } else {
                intent.putExtra("fromClass", 1);
                intent.putExtra("paymentOrder", paymentOrder);
            }
            startActivityForResult(intent, 10000);
        } else if (v.getId() == R.id.tv_kxmc) {
            if (TextUtils.isEmpty(mTvCjdh.getText().toString())) {
                ToastUtil.showSingletonToast("请先填写成交单号");
            } else {
                // Fetch only when nothing is cached; getFundItem opens the same picker itself once
                // the list arrives, so both branches end in showFunds.
                if (fundsItemList == null || fundsItemList.size() == 0) {
                    isShowDialog = true;
                    getFundItem();
                } else {
                    showFunds(fundsItemList, 1);
                }
            }
        } else if (v.getId() == R.id.rightTextView) {
            if (TextUtils.isEmpty(mTvCjdh.getText().toString())) {
                ToastUtil.showSingletonToast("请选择成交单号");
            } else if (TextUtils.isEmpty(mTvKxmc.getText().toString())) {
                ToastUtil.showSingletonToast("请选择款项名称");
            } else {
                if (type == 1) {
                    if (eReceiptInfo == null) {
                        ToastUtil.showSingletonToast("订单信息错误");
                        return;
                    }
                } else {
                    if (TextUtils.isEmpty(tradeNumber) || TextUtils.isEmpty(fundsName)) {
                        ToastUtil.showSingletonToast("订单信息错误");
                        return;
                    } else {
                        // Refuses a submit that changes nothing. For example, if the intent
                        // carried tradeNumber Z1 and fundsName X and the screen still shows Z1 and
                        // X, it stops here; changing either value lets the request go.
                        if (mTvCjdh.getText().toString().equals(tradeNumber) && mTvKxmc.getText().toString().equals(fundsName)) {
                            ToastUtil.showSingletonToast("款项内容未发生变化，请检查");
                            return;
                        }
                    }
                }
                // The first attempt always sends both flags false; only the 80010 confirmation
                // resends with sendMsgFlag true.
                submint(false,false);
            }
        }
    }

    /**
     * Builds the request body for the current mode and posts it under service code 40012. The
     * loading dialog opened here is closed on both the error and the response path.
     */
    private void submint(boolean outMoneyFlag,boolean sendMsgFlag) {
        showLoadDialog(this, "正在提交数据...");
        String url;
        String method;
        Map<String, String> params = new HashMap<>();
        if (type == 1) {//定金单转单
            params.put("serviceCode", "40012");
            params.put("methodCode", "72005");
            params.put("msgBody", "" + getMsgBody72005(outMoneyFlag,sendMsgFlag));
            method = "72005";
        } else {//财务款项转单
            params.put("msgBody", getMsgBody(outMoneyFlag,sendMsgFlag));
            params.put("serviceCode", "40012");
            params.put("methodCode", "70019");
            method = "70019";
        }
        url = ReceiptUrl.getApiUrl(this);
        NetworkTask.getInstance().OkHttpJJSOAApi(url, "40012", method, "4", params, new JJSOAFastJsonCallback(this, url, params) {
            @Override
            public void _onError(Throwable e) {
                closeLoadDialog();
            }

            @Override
            public void onResponse(HttpRes httpRes) {
                closeLoadDialog();
                // The loading dialog is closed first, then nothing more is shown if the screen is
                // already finishing.
                if (isFinishing()) {
                    return;
                }
                if (httpRes != null && httpRes.isSuccess()) {
                    // A successful response's data is parsed as a JSON object, and its msg, when
                    // present, replaces the default success text.
                    JSONObject jsonObject = JSON.parseObject(httpRes.getData());
                    if(jsonObject.containsKey("msg")){
                        showDelDialog(jsonObject.getString("msg"));
                    }else {
                        showDelDialog("转至成交单成功");
                    }
                } else {
                    // 80008 is the overcharge warning with a single button; nothing is resent from
                    // it, so the user has to change the input and confirm again.
                    if("80008".equals(httpRes.getErrorCode())){
                        BasicMyDialog basicMyDialog = new BasicMyDialog(EsfZhuanChengJiaoActivity.this);
                        basicMyDialog.setCancelable(false);
                        basicMyDialog.setEanbleBackKey(true);
                        basicMyDialog.setMsg(TextUtils.isEmpty(httpRes.getErrorMsg())?"您录入的收款金额超出收费标准，可能导致十倍赔偿差价款，是否继续收款?":httpRes.getErrorMsg());
                        basicMyDialog.setMytitle("超收风险提示");
                        basicMyDialog.setTitleColor(getResources().getColor(R.color.basic_red));
                        basicMyDialog.setSingleBtn(true);
                        basicMyDialog.setOkText("返回修改");
                        basicMyDialog.setMsgGravity(Gravity.START);
                        basicMyDialog.setCancelTextColor(getResources().getColor(R.color.black2));
                        basicMyDialog.setOkTextColor(getResources().getColor(R.color.basic_red));
                        basicMyDialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
                            @Override
                            public void onClick(int btType, BasicMyDialog dialog) {
                            }
                        });
                        basicMyDialog.show();

                    }else if("80010".equals(httpRes.getErrorCode())){
                        BasicMyDialog basicMyDialog = new BasicMyDialog(EsfZhuanChengJiaoActivity.this);
                        basicMyDialog.setCancelable(false);
                        basicMyDialog.setEanbleBackKey(true);
                        basicMyDialog.setMsg(TextUtils.isEmpty(httpRes.getErrorMsg())?"":httpRes.getErrorMsg());
                        basicMyDialog.setMytitle("请确认变更信息");
                        basicMyDialog.setTitleColor(getResources().getColor(R.color.basic_red));
                        basicMyDialog.setOkText("我知道了");
                        basicMyDialog.setCancelText("关闭");
                        basicMyDialog.setMsgGravity(Gravity.START);
                        basicMyDialog.setCancelTextColor(getResources().getColor(R.color.black2));
                        basicMyDialog.setOkTextColor(getResources().getColor(R.color.basic_red));
                        basicMyDialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
                            @Override
                            public void onClick(int btType, BasicMyDialog dialog) {
                                if(btType ==1 ){
                                    submint(false,true);
                                }
                            }
                        });
                        basicMyDialog.show();
                    }else {
                        // Any other failure just shows the server's error message.
                        ToastUtil.showSingletonToast(httpRes.getErrorMsg());
                    }
                }
            }
        });
    }

    /**
     * Success dialog whose only button brings the list screen for the current mode to the front,
     * reusing an existing instance because of FLAG_ACTIVITY_REORDER_TO_FRONT, and then closes this
     * screen.
     */
    private void showDelDialog(String msg) {
        BasicMyDialog basicMyDialog = new BasicMyDialog(this);
        basicMyDialog.setCancelable(false);
        basicMyDialog.setEanbleBackKey(true);
        basicMyDialog.setMsg(msg);
        basicMyDialog.setSingleBtn(true);
        basicMyDialog.setMytitle("转至成交单成功");
        basicMyDialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
            @Override
            public void onClick(int btType, BasicMyDialog dialog) {
                if (type == 1) {
                    Intent i = new Intent(EsfZhuanChengJiaoActivity.this, EreceiptListActivity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(i);
                } else {
                    Intent i = new Intent(EsfZhuanChengJiaoActivity.this, ReceiptMainListActivity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(i);
                }
                finish();
            }
        });
        basicMyDialog.show();
    }

    /**
     * Body for method 70019: payment order and amount from the intent, fundId, and the chosen fund
     * item. outMoneyFalg is added only when requested, and sendMsgFlag is 2 for a confirmed resend
     * or 1 otherwise.
     */
    private String getMsgBody(boolean outMoneyFlag,boolean sendMsgFlag) {
        Map<String, String> params = new HashMap<>();
        params.put("workerId", "" + UserPreferenceUtils.getInstance(this).getWorkerId());
        params.put("paymentOrder", paymentOrder);
        params.put("turnMoney", amount);
        if (!TextUtils.isEmpty(mTvCjdh.getText().toString())) {
            params.put("turnNumber", mTvCjdh.getText().toString());
        }
        params.put("fundId", fundId);
        params.put("fundItemId", fundsItemId);
        params.put("fundItemName", fundsItemName);
        if(outMoneyFlag){
            params.put("outMoneyFalg", "1");
        }
        if(sendMsgFlag){
            params.put("sendMsgFlag", "2");
        }else{
            params.put("sendMsgFlag", "1");
        }
        return JSON.toJSONString(params);
    }

    /**
     * Body for method 72005, with the same flags and fund item as getMsgBody but keyed by the
     * receipt number from eReceiptInfo instead of payment order, amount and fundId.
     */
    private String getMsgBody72005(boolean outMoneyFlag,boolean sendMsgFlag) {
        Map<String, String> params = new HashMap<>();
        params.put("workerId", "" + UserPreferenceUtils.getInstance(this).getWorkerId());
        params.put("receiptNo", "" + eReceiptInfo.getReceiptNo());
        if (!TextUtils.isEmpty(mTvCjdh.getText().toString())) {
            params.put("turnNumber", mTvCjdh.getText().toString());
        }
        if(outMoneyFlag){
            params.put("outMoneyFalg", "1");
        }
        if(sendMsgFlag){
            params.put("sendMsgFlag", "2");
        }else{
            params.put("sendMsgFlag", "1");
        }
        params.put("fundItemId", fundsItemId);
        params.put("fundItemName", fundsItemName);
        return JSON.toJSONString(params);
    }

    /**
     * Loads the fund items for the selected order number with method 70006. The empty check is
     * repeated here because onActivityResult calls this method without going through onClick.
     */
    private void getFundItem() {
        if (TextUtils.isEmpty(mTvCjdh.getText().toString())) {
            ToastUtil.showSingletonToast("请选择成交单号");
            return;
        }
        showLoadDialog(this, "正在加载款项类型");
        Map<String, String> params = new HashMap<>();
        params.put("msgBody", getFundItemMsgBody());
        String url = ReceiptUrl.getApiUrl(this);
        NetworkTask.getInstance().OkHttpJJSOAApi(url, "40012", "70006", "3", params, new JJSOAFastJsonCallback(this, url, params) {
            @Override
            public void _onError(Throwable e) {
                ToastUtil.showSingletonToast(e.toString());
                closeLoadDialog();
            }

            @Override
            public void onResponse(HttpRes httpRes) {
                closeLoadDialog();
                // Whatever the parse returns replaces the cache, so a failed parse leaves
                // fundsItemList null and the next tap on the fund-name field fetches again.
                fundsItemList = RequestUtil.strArrayJson(httpRes.getData(), FundsItem.class);
                if (fundsItemList != null) {
                    showFunds(fundsItemList, 1);
                } else {
                    ToastUtil.showSingletonToast("款项类型获取失败，请稍后再试");
                }
            }
        });
    }

    /**
     * The type parameter shadows the field; only value 1 stores the choice, and both callers pass
     * 1. An item with an empty id clears the displayed name, while fundsItemName still takes that
     * item's name.
     */
    private void showFunds(final List<FundsItem> fundsItems, final int type) {
        BottomSheetFragment fragment = new BottomSheetFragment.Builder(this, new BottomSheetFragment.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int position, BottomSheetFragment bottomSheet) {
                FundsItem item = fundsItems.get(position);
                if (type == 1) {
                    fundsItemId = item.getId();
                    fundsItemName = item.getName();
                    if (!TextUtils.isEmpty(fundsItemId)) {
                        mTvKxmc.setText(fundsItemName);
                    } else {
                        mTvKxmc.setText("");
                    }
                }
                bottomSheet.dismiss();
            }
        }).setItemTextColor(Color.parseColor("#000000"))
                .setItemTextSize(15)
                .create();
        fragment.setListData(fundsItems);
        fragment.show(getSupportFragmentManager(), BottomSheetFragment.class.getSimpleName());
    }

    /**
     * Request body for the fund-item list. It carries the order number, the payment order for the
     * current mode and a fixed type of 2.
     */
    private String getFundItemMsgBody() {
        Map<String, String> params = new HashMap<>();
        // cjType is chosen by comparing the whole order-number text: Z gives 1, M or Q give 2, A
        // or N give 3, and any other text adds no cjType at all.
        if (!TextUtils.isEmpty(mTvCjdh.getText().toString())) {//按照成交单号判断请求方
            String cjdhStart = mTvCjdh.getText().toString();
            if (cjdhStart.equals("Z")) {
                params.put("cjType","1");
            } else if (cjdhStart.equals("M") || cjdhStart.equals("Q")) {
                params.put("cjType","2");
            } else if (cjdhStart.equals("A") || cjdhStart.equals("N")) {
                params.put("cjType","3");
            }
        }
        params.put("tradeNumber", mTvCjdh.getText().toString() == null ? "" : mTvCjdh.getText().toString());

        if (type == 1) {
            params.put("paymentOrder", eReceiptInfo.getPaymentOrder());
        } else {
            params.put("paymentOrder", paymentOrder);
        }
        params.put("type","2");
        return JSON.toJSONString(params);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Accepts only result code 10000 from the order list. A new order number clears the chosen
        // fund item and the cached list, then fetches the items for that number at once, so a
        // stale item cannot be submitted with it.
        if (10000 == requestCode && 10000 == resultCode) {
            if (data != null) {
                Gzdh gzdh = (Gzdh) data.getSerializableExtra("item");
                if (gzdh != null) {
                    mTvCjdh.setText(gzdh.getGzdh());
                    mTvKxmc.setText("");
                    fundsItemId = "";
                    fundsItemList = new ArrayList<>();
                    getFundItem();
                }
            }
        }
    }

}
