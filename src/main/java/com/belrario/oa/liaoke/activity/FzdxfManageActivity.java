/*
 * Screen for renewing a package and managing its auto-renewal. onCreate binds the views, reports
 * two exposure events and starts two loads, which onResume repeats. loadData fills the name, the
 * expiry text and the monthly price (tvPriceStr). loadData2 fills the balance, the score
 * threshold, the score, the opened count and the city limit. Tapping the bottom bar checks these
 * shared fields in order: city limit, then score, then balance. If all pass, it offers a
 * confirmation whose pay call sends uuisStr as the order id. The fields start at zero and are
 * overwritten only by successful responses.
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

public class FzdxfManageActivity extends BaseActivity implements View.OnClickListener {
    private ImageView backImg;
    private TextView tvName;
    private TextView tvTime;
    private TextView tvXgzdxf;
    private LinearLayout linearBottom;
    private packageInnformationEntity packageInnformationEntity;
    private TextView tvPrice;
    /**
     * Replaced on each successful loadData2 response. onClick reads the int and double fields
     * copied out of it, not the entity itself.
     */
    OpenCurtainEntity openCurtainEntity = null;

    double leMoneyStr = 0;                 //乐币
    int agentScoreLineStr = 0;             //信用分门槛
    /**
     * Built once per Activity instance: the 32 hex characters of a random UUID with its dashes
     * removed, followed by the current epoch milliseconds. Every payTeasePackage call from this
     * instance sends this same value.
     */
    String uuisStr = UUID.randomUUID().toString().replaceAll("-", "") + new Date().getTime();    //订单号
    int agentScoreStr = 0;                 //信用分
    /**
     * Compared with znlkCitySettingPersonStr in onClick. For example, 50 opened against a limit of
     * 50 blocks renewal unless the package status is "1".
     */
    int znlkOpenedCountStr = 0;            //已开通人数
    int znlkCitySettingPersonStr = 0;      //城市开通限制
    /**
     * Taken from the auto-renewal info in loadData. It stays 0 if that block is absent, and then
     * the balance check in onClick always passes.
     */
    int tvPriceStr = 0;                    //所需乐币

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flx_zdxf);
        // Dark status-bar icons on a title-coloured bar. fitsSystemWindows keeps the layout from
        // drawing under the status bar.
        ImmersionBar.with(this)
                .statusBarDarkFont(true, Config.IMMERSIONBAR)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.title_bgss)
                .init();

        backImg = findViewById(R.id.img_back);
        tvName = findViewById(R.id.tv_name);
        tvTime = findViewById(R.id.tv_time);
        tvXgzdxf = findViewById(R.id.tv_xgzdxf);
        linearBottom = findViewById(R.id.linear_bottom);
        tvPrice = findViewById(R.id.tv_price);

        // The two exposure events fire once per creation, not on every resume. Each carries the
        // worker id, the stored city code (or a fixed fallback code when none is stored) and a
        // description.
        HashMap<String, String> hashMapmian1 = new HashMap<>();
        hashMapmian1.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
        hashMapmian1.put("cityCode", AppPrefs.get(this).getString("citys_code", "000002"));
        hashMapmian1.put("des","记录续费管理页面>修改自动续费按钮曝光次数");
        DSAgent.onEvent("A10556672",hashMapmian1);

        HashMap<String, String> hashMapmian2 = new HashMap<>();
        hashMapmian2.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
        hashMapmian2.put("cityCode", AppPrefs.get(this).getString("citys_code", "000002"));
        hashMapmian2.put("des","记录续费管理页面>立即续费按钮曝光次数");
        DSAgent.onEvent("A28211712",hashMapmian2);

        backImg.setOnClickListener(this);
        tvXgzdxf.setOnClickListener(this);
        linearBottom.setOnClickListener(this);

        // onResume runs right after onCreate and calls both loads again, so on first open each
        // endpoint is requested twice.
        loadData();
        loadData2();
    }

    /**
     * Sends no parameters. The package-info and auto-renewal blocks are checked separately, so the
     * price can still be set when package info is missing.
     */
    private void loadData() {
        String url = HostManage.getRalravikApi(this) + "/fang-api/tease-customer/get-tease-package-info";
        HashMap<String, String> params = new HashMap<String, String>();
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {
            @Override
            public void _onError(String paramString) {
                ToastUtil.showSingletonToast(paramString);
            }

            @Override
            public void onResponse(HttpRes httpRes) {
                try {
                    if (httpRes.isSuccess()) {
                        packageInnformationEntity = RequestUtil.dataJson(httpRes.getData(), packageInnformationEntity.class);
                        if (packageInnformationEntity != null && packageInnformationEntity.getTeasePackageInfo() != null) {
                            tvName.setText(packageInnformationEntity.getTeasePackageInfo().getWorkerName() + "");
                            // A status of "0" shows the expiry as past ("expired on" the date).
                            // Any other status shows the date alone, formatted yyyy/MM/dd.
                            if(packageInnformationEntity.getTeasePackageInfo().getStatusValue().equals("0")){
                                // Long.valueOf throws on a non-numeric expiry. The catch below
                                // then skips the price block, so tvPriceStr keeps its earlier
                                // value.
                                tvTime.setText("已在" + DateUtil.transferLongToDate("yyyy/MM/dd", Long.valueOf(packageInnformationEntity.getTeasePackageInfo().getExpireDate())) + "过期");
                            }else{
                                tvTime.setText(DateUtil.transferLongToDate("yyyy/MM/dd", Long.valueOf(packageInnformationEntity.getTeasePackageInfo().getExpireDate())) + "");
                            }
                        }
                        if (packageInnformationEntity != null && packageInnformationEntity.getAutomaticRenewalInfo() != null) {
                            tvPrice.setText("（连续包月" + packageInnformationEntity.getAutomaticRenewalInfo().getPrice() + "乐币/月）");
                            tvPriceStr = packageInnformationEntity.getAutomaticRenewalInfo().getPrice();
                        }
                    } else {
                        ToastUtil.showSingletonToast(httpRes.getErrorMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The loading dialog opened here is closed first in both callbacks, before any parsing that
     * might throw.
     */
    private void loadData2() {
        showLoadDialog(this, "加载中");
        String url = HostManage.getRalravikApi(this) + "/fang-api/tease-customer/get-base-info";
        HashMap<String, String> params = new HashMap<String, String>();
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {
            @Override
            public void _onError(String paramString) {
                closeLoadDialog();
                ToastUtil.showSingletonToast(paramString);
            }

            @Override
            public void onResponse(HttpRes httpRes) {
                closeLoadDialog();
                try {
                    if (httpRes.isSuccess()) {
                        openCurtainEntity = RequestUtil.dataJson(httpRes.getData(), OpenCurtainEntity.class);
                        // These values are copied into plain fields so onClick can compare them
                        // without touching the entity again. Before the first success they are all
                        // 0.
                        leMoneyStr = openCurtainEntity.getLeMoney();
                        agentScoreLineStr = openCurtainEntity.getAgentScoreLine();
                        agentScoreStr = openCurtainEntity.getAgentScore();
                        znlkOpenedCountStr = openCurtainEntity.getZnlkOpenedCount();
                        znlkCitySettingPersonStr = openCurtainEntity.getZnlkCitySettingPerson();
                    } else {
                        ToastUtil.showSingletonToast(httpRes.getErrorMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Every click is reported to DSAgent before the id is dispatched.
        DSAgent.onClickView(v);
        int id = v.getId();
        if (id == R.id.img_back) {
            finish();
        } else if (id == R.id.tv_xgzdxf) {
            HashMap<String, String> hashMapmian = new HashMap<>();
            hashMapmian.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
            hashMapmian.put("cityCode", AppPrefs.get(this).getString("citys_code", "000002"));
            hashMapmian.put("des","记录续费管理页面>修改自动续费按钮点击次数");
            DSAgent.onEvent("A32191488",hashMapmian);

            startActivity(new Intent(this,ModifyZdxfActivity.class));
        } else if (id == R.id.linear_bottom) {
            HashMap<String, String> hashMapmian1 = new HashMap<>();
            hashMapmian1.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
            hashMapmian1.put("cityCode", AppPrefs.get(this).getString("citys_code", "000002"));
            hashMapmian1.put("des","记录续费管理页面>立即续费按钮点击次数");
            DSAgent.onEvent("A58235136",hashMapmian1);

            // Defaults to "0" when package info has not loaded. Only the value "1" skips the
            // city-limit check below.
            String status ="0";
            if (packageInnformationEntity != null && packageInnformationEntity.getTeasePackageInfo() != null) {
                status = packageInnformationEntity.getTeasePackageInfo().getStatusValue();
            }
            // The order of checks decides which dialog appears. With nothing loaded yet, 0 >= 0 is
            // true and status is "0", so the city-limit dialog is shown.
            if(znlkOpenedCountStr >= znlkCitySettingPersonStr && !"1".equals(status)){
                BasicMyDialog  ccDialog = new BasicMyDialog(this);
                ccDialog.setCancelable(false);
                ccDialog.setEanbleBackKey(true);
                ccDialog.setMsg("抱歉，已超过该城市的开通人数限制，过一段时间再试试");
                ccDialog.setMytitle("充值失败");
                ccDialog.setSingleBtn(true);
                ccDialog.setOkText("确定");
                ccDialog.setOkTextColor(getResources().getColor(R.color.basic_red));
                // A which of 1 closes this screen; any other value is ignored.
                ccDialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
                    @Override
                    public void onClick(int which, BasicMyDialog dialog) {
                        switch (which) {
                            case 1: {
                                finish();
                            }
                            break;
                        }
                    }
                });
                // Skips showing the dialog when the Activity is already finishing, because a
                // dialog cannot attach to a finishing window.
                if (!this.isFinishing()) {
                    ccDialog.show();
                }
            }   else if (agentScoreStr < agentScoreLineStr){
                BasicMyDialog  ccDialog = new BasicMyDialog(this);
                ccDialog.setCancelable(false);
                ccDialog.setEanbleBackKey(true);
                ccDialog.setMsg("抱歉，信用分必须" + agentScoreLineStr + "分及以上才可以申请该功能！");
                ccDialog.setMytitle("充值失败");
                ccDialog.setSingleBtn(true);
                ccDialog.setOkText("确定");
                ccDialog.setOkTextColor(getResources().getColor(R.color.basic_red));
                ccDialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
                    @Override
                    public void onClick(int which, BasicMyDialog dialog) {
                        switch (which) {
                            case 1: {
                                finish();
                            }
                            break;
                        }
                    }
                });
                if (!this.isFinishing()) {
                    ccDialog.show();
                }

            }   else  if(leMoneyStr < tvPriceStr){
                BasicMyDialog vipdialog = new BasicMyDialog(this);
                vipdialog.setCancelable(false);
                vipdialog.setEanbleBackKey(true);
                vipdialog.setMsg("当前乐币" + HouseUnitUtils.formatInfo(leMoneyStr));
                vipdialog.setMytitle("乐币不足");
                vipdialog.setCancelText("去充值");
                vipdialog.setOkText("取消");
                vipdialog.setCancelTextColor(getResources().getColor(R.color.basic_red));
                vipdialog.setOkTextColor(getResources().getColor(R.color.black));
                vipdialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
                    @Override
                    public void onClick(int which, BasicMyDialog dialog) {
                        // A which of 1 does nothing. Any other value opens the recharge web page
                        // in MemberWebViewActivity.
                        switch (which) {
                            case 1: {

                            }
                            break;
                            default: {
                                String url = HostManage.getRalravikApi(FzdxfManageActivity.this) + "/fang-api/agent-le/leRecharge/?from_source=android";
                                MemberWebViewActivity.startActivity(FzdxfManageActivity.this, url, false);
                            }
                        }
                    }
                });
                if (!this.isFinishing()) {
                    vipdialog.show();
                }
            }else{
                BasicMyDialog vipdialog = new BasicMyDialog(this);
                vipdialog.setCancelable(false);
                vipdialog.setEanbleBackKey(true);
                vipdialog.setMsg("当前乐币" + HouseUnitUtils.formatInfo(leMoneyStr));
                vipdialog.setMytitle(tvPriceStr + "乐币");
                vipdialog.setCancelText("立即支付");
                vipdialog.setOkText("取消");
                vipdialog.setCancelTextColor(getResources().getColor(R.color.basic_red));
                vipdialog.setOkTextColor(getResources().getColor(R.color.black));
                vipdialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
                    @Override
                    public void onClick(int which, BasicMyDialog dialog) {
                        switch (which) {
                            case 1: {

                            }
                            break;
                            default: {
                                // 1 is the only type value passed to payTeasePackage here.
                                payTeasePackage(1);
                            }
                        }
                    }
                });
                if (!this.isFinishing()) {
                    vipdialog.show();
                }
            }
        }
    }


    /**
     * Sends type and uuisStr. On a successful HTTP result, the code inside the data JSON picks the
     * outcome: PAY_SUCCESS shows the success dialog, RE_PAY_ERROR shows the payment-error dialog,
     * and any other code toasts the returned msg.
     */
    private void payTeasePackage(final int type) {
        showLoadDialog(this, "支付中");
        String url = HostManage.getRalravikApi(this) + "/fang-api/tease-customer/pay-tease-package";
        Map<String, String> params = new HashMap<String, String>();
        params.put("type", type + "");

        // Because uuisStr is fixed per instance, repeated attempts from this screen carry the same
        // order id.
        params.put("uuid", uuisStr);
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {
            @Override
            public void _onError(String paramString) {
                closeLoadDialog();
                ToastUtil.showSingletonToast(paramString);
            }

            @Override
            public void onResponse(HttpRes httpRes) {
                // Closed before the branches so no outcome leaves the loading dialog open.
                closeLoadDialog();
                if (httpRes.isSuccess()) {
                    JSONObject json = JSON.parseObject(httpRes.getData());
                    String msg = json.getString("msg");
                    String resultCode = json.getString("code");
                    json.getString("success");
                    if (resultCode.equals("PAY_SUCCESS")) {
                        BasicMyDialog vipdialog = new BasicMyDialog(FzdxfManageActivity.this);
                        vipdialog.setCancelable(false);
                        vipdialog.setEanbleBackKey(true);
                        vipdialog.setMsg("您已成功开通智能撩客功能，接下来你可以去撩客了，预祝你开单多多！");
                        vipdialog.setMytitle("成功开通");
                        vipdialog.setCancelText("我要去撩");
                        vipdialog.setOkText("稍后再撩啦");
                        vipdialog.setCancelTextColor(getResources().getColor(R.color.basic_red));
                        vipdialog.setOkTextColor(getResources().getColor(R.color.black));
                        vipdialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
                            @Override
                            public void onClick(int which, BasicMyDialog dialog) {
                                // A which of 1 just closes this screen. Any other value opens
                                // ShakeActivity and then closes this screen.
                                switch (which) {
                                    case 1: {
                                        finish();
                                    }
                                    break;
                                    default: {
                                        Intent intent = new Intent(FzdxfManageActivity.this, ShakeActivity.class);
                                        startActivity(intent);
                                        finish();
                                    }
                                }
                            }
                        });
                        if (!FzdxfManageActivity.this.isFinishing()) {
                            vipdialog.show();
                        }
                    } else if (resultCode.equals("RE_PAY_ERROR")) {
                        BasicMyDialog ccDialog = new BasicMyDialog(FzdxfManageActivity.this);
                        ccDialog.setCancelable(false);
                        ccDialog.setEanbleBackKey(true);
                        ccDialog.setMsg("抱歉，支付异常，请退出重新刷新一下，注意不要重复支付。");
                        ccDialog.setMytitle("支付异常");
                        ccDialog.setSingleBtn(true);
                        ccDialog.setOkText("确定");
                        ccDialog.setOkTextColor(getResources().getColor(R.color.basic_red));
                        ccDialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
                            @Override
                            public void onClick(int which, BasicMyDialog dialog) {
                                switch (which) {
                                    // A which of 1 closes this screen, so reopening it runs both
                                    // loads again.
                                    case 1: {
                                        finish();
                                    }
                                    break;
                                }
                            }
                        });
                        if (!FzdxfManageActivity.this.isFinishing()) {
                            ccDialog.show();
                        }
                    } else {
                        ToastUtil.showSingletonToast(msg);
                    }

                } else {
                    ToastUtil.showSingletonToast(httpRes.getErrorMsg());
                }
            }
        });
    }

    /**
     * On the event name finish_fzdxf, opens ZdxfManageActivity and closes this screen. Other event
     * names are ignored.
     */
    @Override
    public void onEvent(String event) {
        if (event.equals("finish_fzdxf")) {
            startActivity(new Intent(FzdxfManageActivity.this,ZdxfManageActivity.class));
            finish();
        }
    }

    /**
     * Reloads both endpoints on every return to the foreground, so a balance or price changed
     * while another screen was in front (such as the recharge page) is read again before the next
     * click.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadData();
        loadData2();
    }
}
