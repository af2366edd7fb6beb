/*
 * Renewal screen for a monthly package, priced per month in 乐币. Each time the screen is resumed it
 * sends two requests. loadData fills in the holder name and expiry line. loadData2 fills in the
 * two package rows, and stores the balance, credit score, score threshold and city counts in
 * fields. The two rows linear1 and linear2 act as a choice: their selected state decides which
 * price is shown and stored in tvPriceStr. Tapping pay reads those fields and runs a set of checks
 * in a fixed order before payTeasePackage sends type 0 for linear1 or type 1 for linear2.
 */
package com.belrario.oa.liaoke.activity;

import android.content.Intent;
import android.os.Bundle;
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
import com.belrario.entity.packageInnformationEntity;
import com.belrario.esf.utils.HouseUnitUtils;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.oa.activity.MemberWebViewActivity;
import com.belrario.oa.liaoke.entity.OpenCurtainEntity;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.AppPrefs;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.DateUtil;
import com.belrario.utils.RequestUtil;
import com.belrario.utils.ToastUtil;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * @Description 续费管理
 */
public class ZdxfManageActivity extends BaseActivity implements View.OnClickListener {

    private ImageView backImg;
    private TextView tvName, tvTime;//户名，到期时间
    private LinearLayout linear1, linear2;
    private TextView tvDcby, tvDcbyMoney, tvLxby, tvLxbyMoney, tvLxbyYh;
    private TextView tvPay, tvPrice, tv_hint;

    /**
     * Stays null until loadData2 succeeds; the row click handlers skip the price update while it
     * is null.
     */
    OpenCurtainEntity openCurtainEntity = null;
    /**
     * Holds the status and expiry from loadData; the pay handler reads its status value to decide
     * whether the city limit applies.
     */
    private packageInnformationEntity packageInnformationEntity;
    /**
     * Coin balance from loadData2, compared against tvPriceStr by the pay handler; stays 0.0 until
     * that request succeeds.
     */
    double leMoneyStr = 0.0;
    int agentScoreLineStr = 0;
    /**
     * Built once per activity instance: a random UUID with its dashes removed (32 hex chars)
     * followed by the current epoch milliseconds. Every pay request from this screen instance
     * therefore carries the same uuid, however many times pay is tapped.
     */
    String uuisStr = (UUID.randomUUID().toString().replaceAll("-", "")) + new Date().getTime();
    int agentScoreStr = 0;
    /**
     * Together with znlkCitySettingPersonStr this drives the city limit check. While both are
     * still 0 (nothing loaded), 0 >= 0 holds, so for a package whose status is not "1" the limit
     * dialog is shown.
     */
    int znlkOpenedCountStr = 0;
    int znlkCitySettingPersonStr = 0;
    /**
     * Price of the currently selected row, kept in step with tvPrice by loadData2 and the two row
     * click branches. It is 0 until prices load.
     */
    int tvPriceStr = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lx_zdxf);
        ImmersionBar.with(this).statusBarDarkFont(true, Config.IMMERSIONBAR).fitsSystemWindows(true).statusBarColor(R.color.title_bgss).init();

        backImg = findViewById(R.id.img_back);
        tvName = findViewById(R.id.tv_name);
        tvTime = findViewById(R.id.tv_time);
        linear1 = findViewById(R.id.linear1);
        tvDcby = findViewById(R.id.tv_dcby);
        tvDcbyMoney = findViewById(R.id.tv_dcby_money);

        linear2 = findViewById(R.id.linear2);
        tvLxby = findViewById(R.id.tv_lxby);
        tvLxbyMoney = findViewById(R.id.tv_lxby_money);
        tvLxbyYh = findViewById(R.id.tv_lxby_yh);
        tv_hint = findViewById(R.id.tv_hint);
        tvPrice = findViewById(R.id.tv_price);
        tvPay = findViewById(R.id.tv_pay);
        // linear2 starts as the selected row with its hint visible. loadData2 reads these selected
        // flags to decide which price to show first, so they must be set before it runs.
        linear1.setSelected(false);
        linear2.setSelected(true);
        tv_hint.setVisibility(View.VISIBLE);
        // Exposure analytics for the renew button. The city code falls back to the stored default
        // when none is saved.
        Map<String, String> map = new HashMap<>();
        map.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
        map.put("cityCode", AppPrefs.get(this).getString("citys_code", "000002"));
        map.put("des", "记录续费管理页面>立即续费按钮曝光次数");
        DSAgent.onEvent("A28211712", map);

        backImg.setOnClickListener(this);
        linear1.setOnClickListener(this);
        linear2.setOnClickListener(this);
        tvPay.setOnClickListener(this);
        // onResume calls the same two loaders again, so this data is also reloaded whenever the
        // screen comes back to the front.
        loadData();
        loadData2();
    }

    /**
     * Requests the current package with no parameters and writes the holder name and expiry date
     * into the header.
     */
    private void loadData() {
        String url = HostManage.getRalravikApi(this) + "/fang-api/tease-customer/get-tease-package-info";
        Map<String, String> params = new HashMap<>();
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {
            @Override
            public void onResponse(HttpRes res) {
                try {
                    if (res.isSuccess()) {
                        // Kept in the field so the pay handler can read the status value later; a
                        // null result leaves the header untouched.
                        packageInnformationEntity = RequestUtil.dataJson(res.getData(), packageInnformationEntity.class);
                        if(packageInnformationEntity!=null&&packageInnformationEntity.getTeasePackageInfo()!=null){
                            tvName.setText("" + packageInnformationEntity.getTeasePackageInfo().getWorkerName());
                            // Status "0" shows the date inside the expired sentence, and any other
                            // status shows only the date. The expiry is a millisecond timestamp
                            // formatted as yyyy/MM/dd. A null status or a non-numeric expiry
                            // throws, and the catch below swallows it, so the header just stays
                            // blank.
                            if(packageInnformationEntity.getTeasePackageInfo().getStatusValue().equals("0")){//"statusValue":0 未开通 1已开通
                                tvTime.setText("已在" + DateUtil.transferLongToDate("yyyy/MM/dd", Long.valueOf(packageInnformationEntity.getTeasePackageInfo().getExpireDate())) + "过期");
                            } else {
                                tvTime.setText("" + DateUtil.transferLongToDate("yyyy/MM/dd", Long.valueOf(packageInnformationEntity.getTeasePackageInfo().getExpireDate())));
                            }
                        }
                    } else {
                        ToastUtil.showSingletonToast(res.getErrorMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void _onError(String message) {
                ToastUtil.showSingletonToast(message);
            }
        });
    }

    /**
     * Requests the package types and the account figures. A loading dialog stays up until either
     * callback closes it.
     */
    private void loadData2() {
        showLoadDialog(this, "加载中");
        String url = HostManage.getRalravikApi(this) + "/fang-api/tease-customer/get-base-info";
        Map<String, String> params = new HashMap<>();
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {
            @Override
            public void onResponse(HttpRes res) {
                closeLoadDialog();
                try {
                    if (res.isSuccess()) {
                        openCurtainEntity = RequestUtil.dataJson(res.getData(), OpenCurtainEntity.class);
                        // Index 0's type decides which entry feeds which row, because the list
                        // order is not fixed. For example, if entry 0 has type "1", entry 1 fills
                        // the first row (linear1) and entry 0 fills the second row with its
                        // discount text. At least two entries are needed; fewer throw inside the
                        // try, and the catch leaves the fields holding their earlier values. With
                        // any type other than "0" or "1" the rows are left as they were, but the
                        // fields below are still updated.
                        if (openCurtainEntity.getZnlkPackageTypes().get(0).getType().equals("0")) {
                            tvDcby.setText("" + openCurtainEntity.getZnlkPackageTypes().get(0).getName());
                            tvDcbyMoney.setText(openCurtainEntity.getZnlkPackageTypes().get(0).getPrice() + "乐币/月");

                            tvLxby.setText("" + openCurtainEntity.getZnlkPackageTypes().get(1).getName());
                            tvLxbyMoney.setText(openCurtainEntity.getZnlkPackageTypes().get(1).getPrice() + "乐币/月");
                            tvLxbyYh.setText("" + openCurtainEntity.getZnlkPackageTypes().get(1).getDesc());
                            // The bottom price follows whichever row is selected when the response
                            // arrives, so a row tapped before loading finishes still gets its own
                            // price here.
                            if (linear2.isSelected()){
                                tvPrice.setText(openCurtainEntity.getZnlkPackageTypes().get(1).getPrice() + "乐币/月");
                                tvPriceStr = openCurtainEntity.getZnlkPackageTypes().get(1).getPrice();
                            } else if (linear1.isSelected()){
                                tvPrice.setText(openCurtainEntity.getZnlkPackageTypes().get(0).getPrice() + "乐币/月");
                                tvPriceStr = openCurtainEntity.getZnlkPackageTypes().get(0).getPrice();
                            }
                        } else if (openCurtainEntity.getZnlkPackageTypes().get(0).getType().equals("1")) {
                            tvDcby.setText("" + openCurtainEntity.getZnlkPackageTypes().get(1).getName());
                            tvDcbyMoney.setText(openCurtainEntity.getZnlkPackageTypes().get(1).getPrice() + "乐币/月");

                            tvLxby.setText("" + openCurtainEntity.getZnlkPackageTypes().get(0).getName());
                            tvLxbyMoney.setText(openCurtainEntity.getZnlkPackageTypes().get(0).getPrice() + "乐币/月");
                            tvLxbyYh.setText("" + openCurtainEntity.getZnlkPackageTypes().get(0).getDesc());
                            if (linear2.isSelected()){
                                tvPrice.setText(openCurtainEntity.getZnlkPackageTypes().get(0).getPrice() + "乐币/月");
                                tvPriceStr = openCurtainEntity.getZnlkPackageTypes().get(0).getPrice();
                            } else if (linear1.isSelected()){
                                tvPrice.setText(openCurtainEntity.getZnlkPackageTypes().get(1).getPrice() + "乐币/月");
                                tvPriceStr = openCurtainEntity.getZnlkPackageTypes().get(1).getPrice();
                            }
                        }
                        // These values are only read later, by the pay handler's checks in
                        // onClick.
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

            @Override
            public void _onError(String message) {
                closeLoadDialog();
                ToastUtil.showSingletonToast(message);
            }
        });
    }

    /**
     * Sends the payment for the given type together with this instance's uuid, then reacts to the
     * code found inside the response data.
     */
    private void payTeasePackage(int type) {
        showLoadDialog(this, "支付中");
        String url = HostManage.getRalravikApi(this) + "/fang-api/tease-customer/pay-tease-package";
        Map<String, String> params = new HashMap<>();
        params.put("type", "" + type);
        params.put("uuid", uuisStr);
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {
            @Override
            public void onResponse(HttpRes res) {
                closeLoadDialog();
                if (res.isSuccess()) {
                    // The data payload is itself a JSON object whose code field decides the
                    // outcome; the outer isSuccess only covers the request as a whole.
                    JSONObject dataObject = JSON.parseObject(res.getData());//data
                    String msg = dataObject.getString("msg");//msg
                    String code = dataObject.getString("code");//code
                    dataObject.getString("success");//success
                    // On success, button position 1 only closes this screen. Any other position
                    // first opens ShakeActivity and then closes this screen.
                    if (code.equals("PAY_SUCCESS")) {
                        final BasicMyDialog myDialog = new BasicMyDialog(ZdxfManageActivity.this);
                        myDialog.setCancelable(false);
                        myDialog.setEanbleBackKey(true);
                        myDialog.setMsg("您已成功开通智能撩客功能，接下来你可以去撩客了，预祝你开单多多！");
                        myDialog.setMytitle("成功开通");
                        myDialog.setCancelText("我要去撩");
                        myDialog.setOkText("稍后再撩啦");
                        myDialog.setCancelTextColor(getResources().getColor(R.color.basic_red));
                        myDialog.setOkTextColor(getResources().getColor(R.color.black));
                        myDialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
                            @Override
                            public void onClick(int pos, BasicMyDialog dialog) {
                                if (pos == 1) {
                                    finish();
                                } else {
                                    Intent intent = new Intent(ZdxfManageActivity.this, ShakeActivity.class);
                                    startActivity(intent);
                                    finish();
                                }
                            }
                        });
                        // A dialog shown on an activity that is already finishing has no window to
                        // attach to, so it is shown only while this screen is alive.
                        if (!isFinishing()) {
                            myDialog.show();
                        }
                    } else if (code.equals("RE_PAY_ERROR")) {
                        final BasicMyDialog myDialog = new BasicMyDialog(ZdxfManageActivity.this);
                        myDialog.setCancelable(false);
                        myDialog.setEanbleBackKey(true);
                        myDialog.setMsg("抱歉，支付异常，请退出重新刷新一下，注意不要重复支付。");
                        myDialog.setMytitle("支付异常");
                        myDialog.setSingleBtn(true);
                        myDialog.setOkText("确定");
                        myDialog.setOkTextColor(getResources().getColor(R.color.basic_red));
                        myDialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
                            @Override
                            public void onClick(int pos, BasicMyDialog dialog) {
                                if (pos == 1) {
                                    finish();
                                }
                            }
                        });
                        if (!isFinishing()) {
                            myDialog.show();
                        }
                    } else {
                        // For any other code the server's msg text from the data payload is shown
                        // as a toast.
                        ToastUtil.showSingletonToast(msg);
                    }
                } else {
                    ToastUtil.showSingletonToast(res.getErrorMsg());
                }
            }

            @Override
            public void _onError(String message) {
                closeLoadDialog();
                ToastUtil.showSingletonToast(message);
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Records every click for analytics before it is handled.
        DSAgent.onClickView(view);
        int id = view.getId();
        if (id == R.id.img_back) {
            finish();
        } else if (id == R.id.linear1) {
            linear1.setSelected(true);
            linear2.setSelected(false);
            tv_hint.setVisibility(View.GONE);
            if(openCurtainEntity!=null){
                if (openCurtainEntity.getZnlkPackageTypes().get(0).getType().equals("0")){
                    tvPrice.setText(openCurtainEntity.getZnlkPackageTypes().get(0).getPrice() + "乐币/月");
                    tvPriceStr = openCurtainEntity.getZnlkPackageTypes().get(0).getPrice();
                } else if (openCurtainEntity.getZnlkPackageTypes().get(0).getType().equals("1")){
                    tvPrice.setText(openCurtainEntity.getZnlkPackageTypes().get(1).getPrice() + "乐币/月");
                    tvPriceStr = openCurtainEntity.getZnlkPackageTypes().get(1).getPrice();
                }
            }
        } else if (id == R.id.linear2) {
            linear1.setSelected(false);
            linear2.setSelected(true);
            tv_hint.setVisibility(View.VISIBLE);
            if(openCurtainEntity!=null){
                if (openCurtainEntity.getZnlkPackageTypes().get(0).getType().equals("0")){
                    tvPrice.setText(openCurtainEntity.getZnlkPackageTypes().get(1).getPrice() + "乐币/月");
                    tvPriceStr = openCurtainEntity.getZnlkPackageTypes().get(1).getPrice();
                } else if (openCurtainEntity.getZnlkPackageTypes().get(0).getType().equals("1")){
                    tvPrice.setText(openCurtainEntity.getZnlkPackageTypes().get(0).getPrice() + "乐币/月");
                    tvPriceStr = openCurtainEntity.getZnlkPackageTypes().get(0).getPrice();
                }
            }
        } else if (id == R.id.tv_pay) {
            // Click analytics for the renew button, with the same fields as the exposure event in
            // onCreate.
            Map<String, String> Map = new HashMap<>();
            Map.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
            Map.put("cityCode", AppPrefs.get(this).getString("citys_code", "000002"));
            Map.put("des", "记录续费管理页面>立即续费按钮点击次数");
            DSAgent.onEvent("A58235136", Map);
            // If loadData has not succeeded, the status stays "0", so the city limit check below
            // applies.
            String statusValue= "0";
            if(packageInnformationEntity!=null&&packageInnformationEntity.getTeasePackageInfo()!=null){
                statusValue = packageInnformationEntity.getTeasePackageInfo().getStatusValue();
            }
            // The checks run in order, and only the first failing one shows its dialog: city
            // limit, then credit score, then balance, and finally the confirmation. An account
            // whose status is "1" skips the city limit. For example, 50 opened against a limit of
            // 50 blocks an account with status "0", but not one with status "1".
            if (znlkOpenedCountStr >= znlkCitySettingPersonStr && !"1".equals(statusValue)) {//判断城市开通人数限制&&对应账号是否已续费
                final BasicMyDialog myDialog = new BasicMyDialog(this);
                myDialog.setCancelable(false);
                myDialog.setEanbleBackKey(true);
                myDialog.setMsg("抱歉，已超过该城市的开通人数限制，过一段时间再试试");
                myDialog.setMytitle("充值失败");
                myDialog.setSingleBtn(true);
                myDialog.setOkText("确定");
                myDialog.setOkTextColor(getResources().getColor(R.color.basic_red));
                myDialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
                    @Override
                    public void onClick(int pos, BasicMyDialog dialog) {
                        if (pos == 1) {
                            finish();
                        }
                    }
                });
                if (!isFinishing()) {
                    myDialog.show();
                }
            } else if (agentScoreStr < agentScoreLineStr) {
                final BasicMyDialog myDialog = new BasicMyDialog(this);
                myDialog.setCancelable(false);
                myDialog.setEanbleBackKey(true);
                myDialog.setMsg("抱歉，信用分必须" + agentScoreLineStr + "分及以上才可以申请该功能！");
                myDialog.setMytitle("充值失败");
                myDialog.setSingleBtn(true);
                myDialog.setOkText("确定");
                myDialog.setOkTextColor(getResources().getColor(R.color.basic_red));
                myDialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
                    @Override
                    public void onClick(int pos, BasicMyDialog dialog) {
                        if (pos == 1) {
                            finish();
                        }
                    }
                });
                if (!isFinishing()) {
                    myDialog.show();
                }
            } else if (leMoneyStr < tvPriceStr) {
                final BasicMyDialog myDialog = new BasicMyDialog(this);
                myDialog.setCancelable(false);
                myDialog.setEanbleBackKey(true);
                myDialog.setMsg("当前乐币" + HouseUnitUtils.formatInfo(leMoneyStr));
                myDialog.setMytitle("乐币不足");
                myDialog.setCancelText("去充值");
                myDialog.setOkText("取消");
                myDialog.setCancelTextColor(getResources().getColor(R.color.basic_red));
                myDialog.setOkTextColor(getResources().getColor(R.color.black));
                myDialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
                    @Override
                    public void onClick(int pos, BasicMyDialog dialog) {
                        if (pos != 1) {
                            // Any button other than position 1 opens the top-up page in a web
                            // view. When the user comes back, onResume reloads the balance.
                            String url = HostManage.getRalravikApi(ZdxfManageActivity.this) + "/fang-api/agent-le/leRecharge/?from_source=android";
                            MemberWebViewActivity.startActivity(ZdxfManageActivity.this, url, false);
                        }
                    }
                });
                if (!isFinishing()) {
                    myDialog.show();
                }
            } else {
                final BasicMyDialog myDialog = new BasicMyDialog(this);
                myDialog.setCancelable(false);
                myDialog.setEanbleBackKey(true);
                myDialog.setMsg("当前乐币" + HouseUnitUtils.formatInfo(leMoneyStr));
                // The confirmation title shows the selected price and the message shows the
                // formatted balance, so the user sees both before paying.
                myDialog.setMytitle(tvPriceStr + "乐币");
                myDialog.setCancelText("立即支付");
                myDialog.setOkText("取消");
                myDialog.setCancelTextColor(getResources().getColor(R.color.basic_red));
                myDialog.setOkTextColor(getResources().getColor(R.color.black));
                myDialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
                    @Override
                    public void onClick(int pos, BasicMyDialog dialog) {
                        if (pos != 1) {
                            // Maps the selected row to the pay type: linear1 sends 0 and linear2
                            // sends 1. This matches linear1 showing the type "0" entry.
                            if (linear1.isSelected()) {
                                payTeasePackage(0);
                            } else if (linear2.isSelected()) {
                                payTeasePackage(1);
                            } else {
                                ToastUtil.showSingletonToast("请选择");
                            }
                        }
                    }
                });
                if (!isFinishing()) {
                    myDialog.show();
                }
            }
        }
    }

    /**
     * Reloads both requests whenever the screen becomes visible again. This keeps the balance, the
     * counts and the expiry current, for example after a top-up or after a payment made elsewhere.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadData();
        loadData2();
    }
}
