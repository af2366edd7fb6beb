/*
 * Runs a screen where the user picks one of two monthly packages, priced in 乐币, and pays for it
 * from their balance. loadData fetches the package list, the balance, the credit score and its
 * required minimum, and the city's opened and allowed counts. Its response handler fills the
 * labels and stores these values in fields, which the click handlers read later. Tapping the pay
 * button checks the city limit, then the score, then the balance, and shows a confirm dialog.
 * Confirming calls Ljzf, which posts the chosen type and a per-instance uuid, then shows a dialog
 * or toast based on the returned code.
 */
package com.belrario.oa.liaoke.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BaseActivity;
import com.belrario.basicui.widget.BasicMyDialog;
import com.belrario.config.HostManage;
import com.belrario.constant.Config;
import com.belrario.entity.HttpRes;
import com.belrario.esf.utils.HouseUnitUtils;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.oa.activity.MemberWebViewActivity;
import com.belrario.oa.liaoke.entity.OpenCurtainEntity;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.AppPrefs;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.RequestUtil;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.BaseDialog;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * The fields below the views stay at their defaults until the first successful base-info response,
 * and each later response in loadData overwrites them.
 */
public class OpenCurtainsGuestActivity extends BaseActivity {

    private ImageView leftBtn;
    private LinearLayout linear1;
    private TextView tvDcby;
    private TextView tvDcbyMoney;
    private LinearLayout linear2;
    private TextView tvLxby;
    private TextView tvLxbyMoney;
    private TextView tvLxbyYh;
    private TextView tv_hint;
    private TextView tvPrice;
    private LinearLayout linearLjzf;
    private TextView tvYouhui;
    /**
     * Null until a successful response has been parsed; both option handlers skip the price update
     * while it is null.
     */
    OpenCurtainEntity openCurtainEntity = null;
    /**
     * Balance from the last response; a double, so it may carry a fraction that formatInfo renders
     * in the dialogs.
     */
    double leMoneyStr = 0;//当前乐币
    /**
     * Minimum credit score; the pay handler compares agentScoreStr against it.
     */
    int agentScoreLineStr = 0;//分数限制
    /**
     * Built once when the activity is created: a UUID with its hyphens removed (32 hex
     * characters), followed by the current epoch milliseconds. Every Ljzf call made by this
     * instance sends the same value.
     */
    String uuisStr = UUID.randomUUID().toString().replaceAll("-", "") + new Date().getTime();//uuid
    int agentScoreStr = 0;//经纪人分数
    /**
     * Count already opened in the city; the pay handler stops when it reaches
     * znlkCitySettingPersonStr.
     */
    int znlkOpenedCountStr = 0;
    int znlkCitySettingPersonStr = 0;
    /**
     * Price of the currently selected option. It is set by loadData and by the option handlers,
     * and it is both compared with the balance and shown as the confirm dialog's title.
     */
    int tvPriceStr = 0;
    /**
     * Kept in a field so that the dialog's own click listener can reach it and dismiss it.
     */
    private BaseDialog baseDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_curtains_guest);
        ImmersionBar.with(this).statusBarDarkFont(true, Config.IMMERSIONBAR).fitsSystemWindows(true).statusBarColor(R.color.title_bgss).init();
        // The request starts before the views below are looked up. The response handler writes to
        // those view fields, so it relies on the callback arriving after this method has assigned
        // them.
        loadData();
        leftBtn = (ImageView) findViewById(R.id.leftBtn);
        linear1 = (LinearLayout) findViewById(R.id.linear1);
        tvDcby = (TextView) findViewById(R.id.tv_dcby);
        tvDcbyMoney = (TextView) findViewById(R.id.tv_dcby_money);
        linear2 = (LinearLayout) findViewById(R.id.linear2);
        tvLxby = (TextView) findViewById(R.id.tv_lxby);
        tvLxbyMoney = (TextView) findViewById(R.id.tv_lxby_money);
        tvLxbyYh = (TextView) findViewById(R.id.tv_lxby_yh);
        tv_hint = (TextView) findViewById(R.id.tv_hint);
        tvPrice = (TextView) findViewById(R.id.tv_price);
        linearLjzf = (LinearLayout) findViewById(R.id.linear_ljzf);
        tvYouhui = (TextView) findViewById(R.id.tv_youhui);
        // The second option starts selected, with its hint and discount label shown, so the first
        // response prices the screen for that option.
        linear1.setSelected(false);
        linear2.setSelected(true);
        tvYouhui.setVisibility(View.VISIBLE);
        tv_hint.setVisibility(View.VISIBLE);
        // Exposure event, logged once per onCreate with the worker id and the city code; the code
        // falls back to "000002" when the preference is missing.
        HashMap<String, String> map = new HashMap<>();
        map.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
        map.put("cityCode", AppPrefs.get(this).getString("citys_code", "000002"));
        map.put("des", "记录立即去支付按钮曝光次数");
        DSAgent.onEvent("A66628096", map);
        // Selecting the first option hides the hint and discount label and switches the total to
        // that option's price.
        linear1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                linear1.setSelected(true);
                linear2.setSelected(false);
                tv_hint.setVisibility(View.GONE);
                tvYouhui.setVisibility(View.GONE);
                if (openCurtainEntity != null) {
                    // The list order varies. When entry 0 has type "0", it is this option; when it
                    // has type "1", entry 1 is used instead. With any other type, the price stays
                    // unchanged.
                    if (openCurtainEntity.getZnlkPackageTypes().get(0).getType().equals("0")) {
                        tvPrice.setText("总价:" + openCurtainEntity.getZnlkPackageTypes().get(0).getPrice() + "乐币/月");
                        tvPriceStr = openCurtainEntity.getZnlkPackageTypes().get(0).getPrice();
                    } else if(openCurtainEntity.getZnlkPackageTypes().get(0).getType().equals("1")){
                        tvPrice.setText("总价:" + openCurtainEntity.getZnlkPackageTypes().get(1).getPrice() + "乐币/月");
                        tvPriceStr = openCurtainEntity.getZnlkPackageTypes().get(1).getPrice();
                    }
                }
            }
        });
        // Selecting the second option shows the hint and discount label again, and prices the
        // other entry of the pair.
        linear2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                linear1.setSelected(false);
                linear2.setSelected(true);
                tv_hint.setVisibility(View.VISIBLE);
                tvYouhui.setVisibility(View.VISIBLE);
                if (openCurtainEntity != null) {
                    if (openCurtainEntity.getZnlkPackageTypes().get(0).getType().equals("0")) {

                        // The discount is the first option's price minus this one's. For example,
                        // 300 and 250 give "已优惠50乐币"; if this option costs more, the value shown
                        // is negative.
                        tvYouhui.setText("已优惠" + (openCurtainEntity.getZnlkPackageTypes().get(0).getPrice() - openCurtainEntity.getZnlkPackageTypes().get(1).getPrice()) + "乐币");
                        tvPrice.setText("总价:" + openCurtainEntity.getZnlkPackageTypes().get(1).getPrice() + "乐币/月");
                        tvPriceStr = openCurtainEntity.getZnlkPackageTypes().get(1).getPrice();
                    } else if(openCurtainEntity.getZnlkPackageTypes().get(0).getType().equals("1")){
                        tvYouhui.setText("已优惠" + (openCurtainEntity.getZnlkPackageTypes().get(1).getPrice() - openCurtainEntity.getZnlkPackageTypes().get(0).getPrice()) + "乐币");
                        tvPrice.setText("总价:" + openCurtainEntity.getZnlkPackageTypes().get(0).getPrice() + "乐币/月");
                        tvPriceStr = openCurtainEntity.getZnlkPackageTypes().get(0).getPrice();
                    }
                }
            }
        });
        // Checks run in a fixed order: the city limit, then the credit score, then the balance.
        // Only when all three pass does the confirm dialog appear.
        linearLjzf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                HashMap<String, String> map = new HashMap<>();
                map.put("workerId", UserPreferenceUtils.getInstance(OpenCurtainsGuestActivity.this).getWorkerId());
                map.put("cityCode", AppPrefs.get(OpenCurtainsGuestActivity.this).getString("citys_code", "000002"));
                map.put("des", "记录立即去支付按钮点击次数");
                DSAgent.onEvent("A35094784", map);
                // Before the first response, both counts are 0, so this test passes and the limit
                // dialog shows. With 100 opened and a limit of 100, it also shows.
                if (znlkOpenedCountStr >= znlkCitySettingPersonStr) {
                    BasicMyDialog dialog = new BasicMyDialog(OpenCurtainsGuestActivity.this);
                    dialog.setCancelable(false);
                    dialog.setEanbleBackKey(true);
                    dialog.setMsg("抱歉，已超过该城市的开通人数限制，过一段时间再试试");
                    dialog.setMytitle("充值失败");
                    dialog.setSingleBtn(true);
                    dialog.setOkText("确定");
                    dialog.setOkTextColor(getResources().getColor(R.color.basic_red));
                    dialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
                        @Override
                        public void onClick(int clickFlag, BasicMyDialog dialog) {
                            // In these single-button dialogs, flag 1 is treated as the button
                            // labelled through setOkText, and it closes the screen.
                            if (clickFlag == 1) {
                                finish();
                            }
                        }
                    });
                    if (!isFinishing()) {
                        dialog.show();
                    }
                } else {
                    // The score must reach the line. A score of 59 against a line of 60 fails,
                    // while 60 passes.
                    if (agentScoreStr < agentScoreLineStr) {
                        BasicMyDialog dialog = new BasicMyDialog(OpenCurtainsGuestActivity.this);
                        dialog.setCancelable(false);
                        dialog.setEanbleBackKey(true);
                        dialog.setMsg("抱歉，信用分必须" + agentScoreLineStr + "分及以上才可以申请该功能！");
                        dialog.setMytitle("充值失败");
                        dialog.setSingleBtn(true);
                        dialog.setOkText("确定");
                        dialog.setOkTextColor(getResources().getColor(R.color.basic_red));
                        dialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
                            @Override
                            public void onClick(int clickFlag, BasicMyDialog dialog) {
                                if (clickFlag == 1) {
                                    finish();
                                }
                            }
                        });
                        if (!isFinishing()) {
                            dialog.show();
                        }
                    } else {
                        // The int price is widened to double for the comparison. A balance of
                        // 199.5 against a price of 200 opens the recharge dialog.
                        if (leMoneyStr < tvPriceStr) {
                            BasicMyDialog dialog = new BasicMyDialog(OpenCurtainsGuestActivity.this);
                            dialog.setCancelable(false);
                            dialog.setEanbleBackKey(true);
                            dialog.setMsg("当前乐币" + HouseUnitUtils.formatInfo(leMoneyStr));
                            dialog.setMytitle("乐币不足");
                            dialog.setCancelText("去充值");
                            dialog.setOkText("取消");
                            dialog.setCancelTextColor(getResources().getColor(R.color.basic_red));
                            dialog.setOkTextColor(getResources().getColor(R.color.black));
                            dialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
                                @Override
                                public void onClick(int clickFlag, BasicMyDialog dialog) {
                                    // Here the ok slot holds the dismiss label and the cancel slot
                                    // holds the action, so the action runs on any flag other than
                                    // 1.
                                    if (clickFlag != 1) {
                                        // Opens the recharge page in a web view. When the user
                                        // comes back, onResume calls loadData again and the
                                        // balance is refreshed.
                                        String wkUrl = HostManage.getRalravikApi(OpenCurtainsGuestActivity.this) + "/fang-api/agent-le/leRecharge/?from_source=android";
                                        MemberWebViewActivity.startActivity(OpenCurtainsGuestActivity.this, wkUrl, false);
                                    }
                                }
                            });
                            if (!isFinishing()) {
                                dialog.show();
                            }
                        } else {
                            BasicMyDialog dialog = new BasicMyDialog(OpenCurtainsGuestActivity.this);
                            dialog.setCancelable(false);
                            dialog.setEanbleBackKey(true);
                            dialog.setMsg("当前乐币" + HouseUnitUtils.formatInfo(leMoneyStr));
                            // The title shows the price of the currently selected option, for
                            // example "200乐币".
                            dialog.setMytitle(tvPriceStr + "乐币");
                            dialog.setCancelText("立即支付");
                            dialog.setOkText("取消");
                            dialog.setCancelTextColor(getResources().getColor(R.color.basic_red));
                            dialog.setOkTextColor(getResources().getColor(R.color.black));
                            dialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
                                @Override
                                public void onClick(int clickFlag, BasicMyDialog dialog) {
                                    if (clickFlag != 1) {
                                        // The pay type comes from which row is selected, not from
                                        // the list order: the first row sends 0 and the second
                                        // sends 1.
                                        if (linear1.isSelected() == true) {
                                            Ljzf(0);
                                        } else if (linear2.isSelected() == true) {
                                            Ljzf(1);
                                        } else {
                                            ToastUtil.showSingletonToast("请选择");
                                        }
                                    }
                                }
                            });
                            if (!isFinishing()) {
                                dialog.show();
                            }
                        }
                    }
                }


            }
        });
        // The back arrow opens a BaseDialog; its listener closes both the dialog and the screen.
        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                baseDialog = new BaseDialog(OpenCurtainsGuestActivity.this, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                        // The dialog is dismissed before finish so that it is not left attached to
                        // a finishing activity.
                        if (baseDialog != null && baseDialog.isShowing()) {
                            baseDialog.dismiss();
                        }
                        finish();
                    }
                }, R.style.MyDialogStyle, 918);
                baseDialog.show();
            }
        });
    }

    /**
     * Shows a loading dialog, requests the base info with an empty parameter map, and closes the
     * dialog on both success and error before doing anything else.
     */
    private void loadData() {
        showLoadDialog(this, "加载中");
        String api = HostManage.getRalravikApi(this) + "/fang-api/tease-customer/get-base-info";
        HashMap<String, String> map = new HashMap<>();
        NetworkTask.getInstance().OkHttpNoteApi(api, map, new FastJsonCallback(this, api, map) {
            @Override
            public void onResponse(HttpRes res) {
                closeLoadDialog();
                try {
                    if (res.isSuccess()) {
                        // From here on, the code assumes the package list has at least two
                        // entries. An exception thrown anywhere in this block is caught below, and
                        // the counters at the end are then left at their previous values.
                        openCurtainEntity = RequestUtil.dataJson(res.getData(), OpenCurtainEntity.class);
                        // When entry 0 has type "0", it fills the first row and entry 1 fills the
                        // second. The branch after this one swaps the two.
                        if (openCurtainEntity.getZnlkPackageTypes().get(0).getType().equals("0")) {
                            tvDcby.setText(openCurtainEntity.getZnlkPackageTypes().get(0).getName() + "");
                            tvDcbyMoney.setText(openCurtainEntity.getZnlkPackageTypes().get(0).getPrice() + "乐币/月");
                            tvLxby.setText(openCurtainEntity.getZnlkPackageTypes().get(1).getName() + "");
                            tvLxbyMoney.setText(openCurtainEntity.getZnlkPackageTypes().get(1).getPrice() + "乐币/月");
                            // The second row's description label is hidden when the description is
                            // empty, so no blank line is left.
                            if (!TextUtils.isEmpty(openCurtainEntity.getZnlkPackageTypes().get(1).getDesc())) {
                                tvLxbyYh.setText(openCurtainEntity.getZnlkPackageTypes().get(1).getDesc() + "");
                                tvLxbyYh.setVisibility(View.VISIBLE);
                            } else {
                                tvLxbyYh.setVisibility(View.GONE);
                            }
                            // This uses the same subtraction as the second-row click handler, so
                            // the label agrees with what a click would show.
                            tvYouhui.setText("已优惠" + (openCurtainEntity.getZnlkPackageTypes().get(0).getPrice() - openCurtainEntity.getZnlkPackageTypes().get(1).getPrice()) + "乐币");
                            // It keeps whichever row is selected, so a reload in onResume does not
                            // reset the user's choice of price.
                            if (linear2.isSelected()) {
                                tvPrice.setText("总价:" + openCurtainEntity.getZnlkPackageTypes().get(1).getPrice() + "乐币/月");
                                tvPriceStr = openCurtainEntity.getZnlkPackageTypes().get(1).getPrice();
                            } else if (linear1.isSelected()) {
                                tvPrice.setText("总价:" + openCurtainEntity.getZnlkPackageTypes().get(0).getPrice() + "乐币/月");
                                tvPriceStr = openCurtainEntity.getZnlkPackageTypes().get(0).getPrice();
                            }
                        } else if(openCurtainEntity.getZnlkPackageTypes().get(0).getType().equals("1")){
                            tvDcby.setText(openCurtainEntity.getZnlkPackageTypes().get(1).getName() + "");
                            tvDcbyMoney.setText(openCurtainEntity.getZnlkPackageTypes().get(1).getPrice() + "乐币/月");
                            tvLxby.setText(openCurtainEntity.getZnlkPackageTypes().get(0).getName() + "");
                            tvLxbyMoney.setText(openCurtainEntity.getZnlkPackageTypes().get(0).getPrice() + "乐币/月");
                            if (!TextUtils.isEmpty(openCurtainEntity.getZnlkPackageTypes().get(0).getDesc())) {
                                tvLxbyYh.setText(openCurtainEntity.getZnlkPackageTypes().get(0).getDesc() + "");
                                tvLxbyYh.setVisibility(View.VISIBLE);
                            } else {
                                tvLxbyYh.setVisibility(View.GONE);
                            }
                            tvYouhui.setText("已优惠" + (openCurtainEntity.getZnlkPackageTypes().get(1).getPrice() - openCurtainEntity.getZnlkPackageTypes().get(0).getPrice()) + "乐币");
                            if (linear2.isSelected()) {
                                tvPrice.setText("总价:" + openCurtainEntity.getZnlkPackageTypes().get(0).getPrice() + "乐币/月");
                                tvPriceStr = openCurtainEntity.getZnlkPackageTypes().get(0).getPrice();
                            } else if (linear1.isSelected()) {
                                tvPrice.setText("总价:" + openCurtainEntity.getZnlkPackageTypes().get(1).getPrice() + "乐币/月");
                                tvPriceStr = openCurtainEntity.getZnlkPackageTypes().get(1).getPrice();
                            }
                        }
                        // These fields are updated whenever parsing succeeds, even if entry 0 has
                        // a type other than "0" or "1" and the labels were left unchanged.
                        leMoneyStr = openCurtainEntity.getLeMoney();
                        agentScoreLineStr = openCurtainEntity.getAgentScoreLine();
                        agentScoreStr = openCurtainEntity.getAgentScore();
                        znlkOpenedCountStr = openCurtainEntity.getZnlkOpenedCount();
                        znlkCitySettingPersonStr = openCurtainEntity.getZnlkCitySettingPerson();
                    } else {
                        ToastUtil.showSingletonToast(res.getErrorMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            // On a network or transport error, the message is passed straight to a toast.
            @Override
            public void _onError(String e) {
                closeLoadDialog();
                ToastUtil.showSingletonToast(e);
            }
        });
    }

    /**
     * Sends the pay request for type 0 or 1 along with uuisStr. Because uuisStr is fixed for the
     * instance, repeated attempts from the same screen carry the same uuid.
     */
    private void Ljzf(int type) {
        showLoadDialog(this, "支付中");
        String api = HostManage.getRalravikApi(this) + "/fang-api/tease-customer/pay-tease-package";
        Map<String, String> map = new HashMap<>();
        map.put("type", type + "");
        map.put("uuid", uuisStr);
        NetworkTask.getInstance().OkHttpNoteApi(api, map, new FastJsonCallback(this, api, map) {
            @Override
            public void onResponse(HttpRes res) {
                closeLoadDialog();
                if (res.isSuccess()) {
                    // The data payload is a JSON object whose "msg" is shown on unknown codes and
                    // whose "code" selects the outcome; the code is stored in the variable named
                    // success.
                    JSONObject zfObject = JSON.parseObject(res.getData());
                    String msg = zfObject.getString("msg");
                    String success = zfObject.getString("code");
                    zfObject.getString("success");
                    // PAY_SUCCESS offers a choice between closing and going to ShakeActivity.
                    // RE_PAY_ERROR shows a dialog that only closes the screen. Any other code
                    // falls through to a toast of msg.
                    if (success.equals("PAY_SUCCESS")) {
                        BasicMyDialog dialog = new BasicMyDialog(OpenCurtainsGuestActivity.this);
                        dialog.setCancelable(false);
                        dialog.setEanbleBackKey(true);
                        dialog.setMsg("您已成功开通智能撩客功能，接下来你可以去撩客了，预祝你开单多多！");
                        dialog.setMytitle("成功开通");
                        dialog.setCancelText("我要去撩");
                        dialog.setOkText("稍后再撩啦");
                        dialog.setCancelTextColor(getResources().getColor(R.color.basic_red));
                        dialog.setOkTextColor(getResources().getColor(R.color.black));
                        dialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
                            @Override
                            public void onClick(int clickFlag, BasicMyDialog dialog) {
                                // Flag 1, on the "稍后再撩啦" slot, only closes the screen. Any other
                                // flag opens ShakeActivity and then finishes, so this screen is
                                // not left on the back stack.
                                if (clickFlag == 1) {
                                    finish();
                                } else {
                                    Intent intent = new Intent(OpenCurtainsGuestActivity.this, ShakeActivity.class);
                                    startActivity(intent);
                                    finish();
                                }
                            }
                        });
                        if (!isFinishing()) {
                            dialog.show();
                        }
                    } else if (success.equals("RE_PAY_ERROR")) {
                        BasicMyDialog dialog = new BasicMyDialog(OpenCurtainsGuestActivity.this);
                        dialog.setCancelable(false);
                        dialog.setEanbleBackKey(true);
                        dialog.setMsg("抱歉，支付异常，请退出重新刷新一下，注意不要重复支付。");
                        dialog.setMytitle("支付异常");
                        dialog.setSingleBtn(true);
                        dialog.setOkText("确定");
                        dialog.setOkTextColor(getResources().getColor(R.color.basic_red));
                        dialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
                            @Override
                            public void onClick(int clickFlag, BasicMyDialog dialog) {
                                if (clickFlag == 1) {
                                    finish();
                                }
                            }
                        });
                        if (!isFinishing()) {
                            dialog.show();
                        }
                    } else {
                        // An unrecognised code shows the server's msg text as a toast.
                        ToastUtil.showSingletonToast(msg);
                    }
                } else {
                    ToastUtil.showSingletonToast(res.getErrorMsg());
                }
            }

            @Override
            public void _onError(String e) {
                closeLoadDialog();
                ToastUtil.showSingletonToast(e);
            }
        });
    }

    /**
     * Android calls onResume right after onCreate, so the first display sends two base-info
     * requests. Later resumes refresh the balance, the score, and the counts.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadData();
    }
}
