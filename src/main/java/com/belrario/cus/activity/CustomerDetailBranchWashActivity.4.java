package com.belrario.cus.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Messenger;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.belrario.base.activity.BaseActivity;
import com.belrario.basicui.widget.BasicMyDialog;
import com.belrario.config.HostManage;
import com.belrario.config.MinAppConfig;
import com.belrario.cus.bean.CusDetailBean;
import com.belrario.cus.bean.CustomerDiscount;
import com.belrario.cus.bean.CustomerWorkerBean;
import com.belrario.cus.bean.DynamicEntity;
import com.belrario.cus.utils.CusTWUploadIntentService;
import com.belrario.cus.utils.TwDBUtils;
import com.belrario.cus.widget.CusPhoneAccessDialogFragment;
import com.belrario.entity.DataFormat;
import com.belrario.entity.HttpRes;
import com.belrario.entity.TwCache;
import com.belrario.mobileoa.util.TextUtil;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.CommonUtils;
import com.belrario.utils.ToastUtil;
import com.ralravik.basicentity.cusbean.CusListEntity;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Opened through ARouter by this path rather than by class reference.
 */
@Route(path = "/newcus/CustomerDetailBranchWashActivity")
public class CustomerDetailBranchWashActivity extends BaseActivity implements View.OnClickListener{

    private RelativeLayout cusdetailtipslayout;
    private TextView kehutipscontent, tv_kfCount, tv_gjts, tv_tsdk, tv_kfts, tv_llxq;
    /*动态*/
    private boolean isLoadDynamicData;

    private List<DataFormat> options1Items;

    private String insertWorkerId;

    private int washFollow;

    private CusListEntity cusBean;
    private String cid;
    private CustomerDiscount customerDiscount;
    /*日程*/
    private String followupTime;
    private UploadHandler uploadHandler = new UploadHandler(this);
    private List<TwCache> twCacheList = new ArrayList<>();
    private CusDetailBean cusDetailBean;
    private LinearLayout mLayoutUploadTips;
    private ConstraintLayout mLayoutTipsSq;
    private TextView mTvUploadTips;
    private ImageView mUploadIconTips;
    private ProgressBar mLoadingProgress;

    private void loadDynamicData() {
        Map<String, String> adv = new HashMap<>();
        adv.put("cid", cid);
        // workerId is sent only in wash-follow mode, which scopes the counts to that worker.
        if (washFollow == 1) {
            adv.put("workerId", insertWorkerId);
        }
        final String url = HostManage.getBaseUrl(this) + "/kyapi/customer/getDetailCount";
        NetworkTask.getInstance().OkHttpNoteApi(url, adv, new FastJsonCallback(this, url, adv) {
            @Override
            public void onResponse(HttpRes res) {
                // Marked loaded even when the request fails, so a failed load is not retried on
                // this flag alone.
                isLoadDynamicData = true;
                if (res.isSuccess()) {
                    DynamicEntity result = JSON.parseObject(res.getData(), DynamicEntity.class);
                    // An unparsable body leaves all counters unchanged.
                    if (result == null) {
                        return;
                    }
                    // A null or zero count shows "0"; the same rule applies to each counter below.
                    if (result.getFollowCount() == null || result.getFollowCount() == 0) {
                        tv_gjts.setText("0");
                    } else {
                        tv_gjts.setText(result.getFollowCount() + "");
                    }
                    if (result.getLookCount() == null || result.getLookCount() == 0) {
                        tv_tsdk.setText("0");
                    } else {
                        tv_tsdk.setText(result.getLookCount() + "");
                    }
                    if (result.getHouseCount() == null || result.getHouseCount() == 0) {
                        tv_kfts.setText("0");
                    } else {
                        tv_kfts.setText(result.getHouseCount() + "");
                    }
                    if (result.getLineNum() == null || result.getLineNum() == 0) {
                        tv_llxq.setText("0");
                    } else {
                        tv_llxq.setText(result.getLineNum() + "");
                    }
                    if (result.getGuestNum() == null || result.getGuestNum() == 0) {
                        tv_kfCount.setText("0");
                    } else {
                        tv_kfCount.setText(result.getGuestNum() + "");
                    }
                } else {
                    ToastUtil.showSingletonToast(res.getErrorMsg());
                }
            }

            @Override
            public void _onError(String erroinfo) {
                ToastUtil.showSingletonToast(erroinfo);
            }
        });
    }

    private void getCustomerDetailByCID() {
        // In wash-follow mode the customer entity is not fetched here, so cusBean stays as it was.
        if (washFollow == 1) {
            return;
        }

        if (TextUtils.isEmpty(cid)) {
            return;
        }
        Map<String, String> adv = new HashMap<>();
        final String url = HostManage.getBaseUrl(this) + "/kyapi/customerWorker/getMoreByCidV2/" + cid;
        NetworkTask.getInstance().OkHttpNoteApi(url, adv, new FastJsonCallback(this, url, adv) {
            @Override
            public void onResponse(HttpRes res) {
                if (res.isSuccess()) {
                    try {
                        // Only the "customer" member is read; on a parse failure cusBean keeps its
                        // previous value.
                        JSONObject jsonObject = new JSONObject(res.getData());
                        cusBean = com.alibaba.fastjson.JSONObject.parseObject(jsonObject.getString("customer"), CusListEntity.class);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtil.showSingletonToast(res.getErrorMsg());
                }
            }

            @Override
            public void _onError(String erroinfo) {
                ToastUtil.showSingletonToast(erroinfo);
            }
        });
    }

    private void getCustomerDiscount() {
        // Requires cusDetailBean to be loaded; with no worker id the request is skipped and the
        // tips layout keeps its current visibility.
        if (cusDetailBean.getCustomerWorker() == null || TextUtils.isEmpty(cusDetailBean.getCustomerWorker().getId())) {
            return;
        }
        Map<String, String> maps = new HashMap<>();
        maps.put("id", "" + cusDetailBean.getCustomerWorker().getId());
        final String url = HostManage.getBaseUrl(this) + "/kyapi/customer/queryCustomerDiscount";
        NetworkTask.getInstance().OkHttpNoteApi(url, maps, new FastJsonCallback(this, url, maps) {
            @Override
            public void onResponse(HttpRes res) {
                if (res.isSuccess()) {
                    if (!res.isSuccess() || TextUtils.isEmpty(res.getData())) {
                        cusdetailtipslayout.setVisibility(View.GONE);
                        return;
                    }
                    customerDiscount = JSON.parseObject(res.getData(), CustomerDiscount.class);
                    if (customerDiscount != null) {
                        initZheKouView();
                    } else {
                        cusdetailtipslayout.setVisibility(View.GONE);
                    }
                } else {
                    cusdetailtipslayout.setVisibility(View.GONE);
                    ToastUtil.showSingletonToast(res.getErrorMsg());
                }
            }

            @Override
            public void _onError(String erroinfo) {
                cusdetailtipslayout.setVisibility(View.GONE);
                ToastUtil.showSingletonToast(erroinfo);
            }
        });
    }

    private void initZheKouView() {
        // The tip is shown only when there is a non-empty title; otherwise the layout is hidden.
        if (customerDiscount == null || TextUtils.isEmpty(customerDiscount.getTitle())) {
            cusdetailtipslayout.setVisibility(View.GONE);
        } else {
            kehutipscontent.setText(customerDiscount.getTitle());
            cusdetailtipslayout.setVisibility(View.VISIBLE);
        }
    }


    private void showAccess() {
        new CusPhoneAccessDialogFragment.Builder(this)
                .setCanceledOnTouchOutside(false)
                .setCanceledonKeyBack(false)
                .setCid(cid)
                .setSource("0")
                .setOnResoult(new CusPhoneAccessDialogFragment.OnCommit() {
                    // The loading dialog opened in onPost is closed in both onResult and onError.
                    @Override
                    public void onResult(HttpRes result) {
                        closeLoadDialog();
                        if (result.isSuccess()) {
                            ToastUtil.showSingletonToasts("验证成功");
                            // Both the detail bean and the list bean are marked verified, so
                            // screens fed from either see status 1 before loadDetails(true)
                            // refreshes.
                            cusDetailBean.getCustomerWorker().setAccessPhoneStatus(1);
                            mLayoutTipsSq.setVisibility(View.GONE);
                            if (cusBean != null) {
                                cusBean.setAccessPhoneStatus(1);
                            }
                            loadDetails(true);
                        } else {
                            // Error code "-1" means the typed number did not match; it gets a
                            // retry dialog, and any other failure only shows the server message.
                            if ("-1".equals(result.getErrorCode())) {
                                //验证失败
                                BasicMyDialog dialog = new BasicMyDialog(CustomerDetailBranchWashActivity.this);
                                dialog.setCancelable(false);
                                dialog.setEanbleBackKey(false);
                                dialog.setMytitle("验证失败");
                                dialog.setMsg("所输号码与客户真实号码不符，验证失败");
                                dialog.setCancelText("取消");
                                dialog.setOkText("再试一次");
                                dialog.setOkTextColor(Color.parseColor("#E03236"));
                                dialog.setCancelTextColor(Color.parseColor("#333333"));
                                dialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
                                    @Override
                                    public void onClick(int tag, BasicMyDialog dialog) {
                                        // Tag 1 is the OK button and reopens the verification
                                        // dialog, so retries can repeat; tag 0 just closes.
                                        switch (tag) {
                                            case 0:
                                                break;
                                            case 1:
                                                showAccess();
                                                break;
                                        }
                                    }
                                });
                                dialog.show();
                            } else {
                                ToastUtil.showToast(mContext, result.getErrorInfo());
                            }
                        }
                    }

                    @Override
                    public void onPost() {
                        showLoadingDialog();
                    }

                    @Override
                    public void onError() {
                        closeLoadDialog();
                    }
                })
                .setPhone(cusDetailBean.getCustomerWorker().getPhoneNumbers().get(0))
                .create().show(getSupportFragmentManager(), CusPhoneAccessDialogFragment.class.getSimpleName());

    }

    @Override
    public void onBackPressed() {
        finish();
    }

    private void getUserInfoFromNewPhone(String phone) {
        showLoadingDialog();
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        final String url = HostManage.getRalravikApi(this) + "/fang-api/tease-customer/get-user-info-phone";
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {
            @Override
            public void _onError(String erroinfo) {
                closeLoadDialog();
                ToastUtil.showToast(CustomerDetailBranchWashActivity.this, erroinfo);
            }

            @Override
            public void onResponse(HttpRes res) {
                closeLoadDialog();
                if (res.isSuccess()) {
                    if (res.getData() == null) {
                        ToastUtil.showSingletonToast("该客户暂无线上偏好数据");
                        return;
                    }
                    try {
                        String userId;
                        JSONObject jsonObject = new JSONObject(res.getData());
                        // The inner catch covers a missing userId or cityCode and is reported as
                        // no online preference data; the outer catch covers data that is not a
                        // JSON object and is only logged.
                        try {
                            userId = jsonObject.getString("userId");
                            String cityCode = jsonObject.getString("cityCode");
                            int type = 0;
                            // type is optional and stays 0 when absent.
                            try {
                                type = jsonObject.getInt("type");
                            } catch (JSONException e) {
                            }
                            // cityCode is normalized to an empty string before it is passed on.
                            if (TextUtil.isEmptyContent(cityCode)) {
                                cityCode = "";
                            }

                            ARouter.getInstance()
                                    .build("/app/ShakeUserInfoActivity")
                                    .withString("userId", userId)
                                    .withString("cityCode", cityCode)
                                    .withInt("type", type)
                                    .navigation(CustomerDetailBranchWashActivity.this);
                        } catch (JSONException e) {
                            ToastUtil.showSingletonToast("该客户暂无线上偏好数据");
                            return;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtil.showSingletonToast(CustomerDetailBranchWashActivity.this, res.getErrorInfo());
                }
            }

        });
    }

    /**
     * 查询是否能发布到客源互动圈
     */
    private void checkHDQStatus() {
        // Shown before the request and closed in both callbacks.
        showLoadingDialog();
        Map<String, String> params = new HashMap<>();
        params.put("cid", cid);
        //查询客户是否可以发布
        final String url = HostManage.getBaseUrl(this) + "/kyapi/socialCircle/checkSocialCircle";
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {

            @Override
            public void onResponse(HttpRes res) {
                if (res.isSuccess()) {
                    Intent intent = new Intent(mContext, CusCirclePublishActivity.class);
                    intent.putExtra("cusEntity", JSON.toJSONString(cusBean));
                    // Request code 17 identifies the publish screen's result in onActivityResult.
                    startActivityForResult(intent, 17);
                } else {
                    ToastUtil.showToast(CustomerDetailBranchWashActivity.this, res.getErrorMsg());
                }
                // The loading dialog is closed on both outcomes.
                closeLoadDialog();
            }

            @Override
            public void _onError(String erroinfo) {
                ToastUtil.showToast(CustomerDetailBranchWashActivity.this, erroinfo);
                closeLoadDialog();
            }
        });
    }

    private boolean isUploading() {
        // The service is found by its fully qualified class name as a string, so renaming or
        // moving CusTWUploadIntentService makes this always report false.
        boolean isService = CommonUtils.isServiceWork(getApplicationContext(),
                "com.belrario.cus.utils.CusTWUploadIntentService");
        if (!isService) {
            return false;
        }
        return true;
    }

    private void startUpload() {
        // The Messenger wraps uploadHandler so the service can send progress back to this screen.
        CusTWUploadIntentService.startUploadFileQiNiuService(CustomerDetailBranchWashActivity.this, new Messenger(uploadHandler));
    }

    private boolean hasUpload() {
        // Reloads the pending image-text follow-ups for this customer on every call, replacing
        // twCacheList.
        twCacheList = TwDBUtils.getCurruntAllRightData(CustomerDetailBranchWashActivity.this, cid);
        if (twCacheList != null && twCacheList.size() > 0) {
            mLayoutUploadTips.setVisibility(View.VISIBLE);
            // A running upload service shows a spinner; otherwise a resume icon invites a tap to
            // continue.
            if (isUploading()) {
                mLoadingProgress.setVisibility(View.VISIBLE);
                mUploadIconTips.setVisibility(View.GONE);
                mTvUploadTips.setText("【图文跟进共" + twCacheList.size() + "条】正在上传，请勿关闭乐办公...");
            } else {
                mLoadingProgress.setVisibility(View.GONE);
                mUploadIconTips.setVisibility(View.VISIBLE);
                mTvUploadTips.setText("【图文跟进共" + twCacheList.size() + "条】上传停止，点击继续上传...");
            }
            // Returns true whenever pending items exist, uploading or not.
            return true;
        }
        mLayoutUploadTips.setVisibility(View.GONE);
        return false;
    }

    /**
     * 发布成功后询问是否前往客源互动圈小程序查看
     */
    private void toKyhdq() {
        final BasicMyDialog dialog = new BasicMyDialog(this);
        dialog.setCancelable(false);
        dialog.setEanbleBackKey(true);
        dialog.setTitle("发布成功");
        dialog.setMsg("是否前往客户互动圈查看？");
        dialog.setOkText("立即查看");
        dialog.setOkTextColor(Color.parseColor("#E03236"));
        dialog.setCancelText("暂不查看");
        dialog.setCancelTextColor(Color.parseColor("#333333"));
        dialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
            @Override
            public void onClick(int tag, BasicMyDialog dialog) {
                // Tag 1 is "立即查看"; tag 0 just closes the dialog.
                switch (tag) {
                    case 0:
                        break;
                    case 1:
                        try {
                            // The mini-app screen is loaded by name through reflection; if the
                            // class is absent the error is only logged and nothing opens.
                            Class clazz1 = Class.forName("com.belrario.oa.minapp.activity.MinAppMainActivity");
                            String minAppKyhdqKey = MinAppConfig.getMinAppIdKYHDQ(mContext);
                            Intent intent = new Intent(mContext, clazz1);
                            // FLAG_ACTIVITY_MULTIPLE_TASK lets the mini-app open in its own task.
                            intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                            intent.putExtra("minAppKey", minAppKyhdqKey);
                            intent.putExtra("minAppIcon", "");
                            intent.putExtra("minAppName", "客源互动圈");
                            mContext.startActivity(intent);
                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                        }
                        break;
                }
            }
        });
        dialog.show();
    }

    /**
     * Builds a list entity from the customer worker; cusDetailBean and its worker must be
     * non-null.
     */
    private CusListEntity clientChild() {
        CusListEntity cusListEntity = new CusListEntity();
        CustomerWorkerBean customerWorker = cusDetailBean.getCustomerWorker();
        cusListEntity.setUserName(customerWorker.getUserName());
        cusListEntity.setUserSex(customerWorker.getUserSex());
        cusListEntity.setCsFrom(customerWorker.getCsFrom());
        cusListEntity.setCsStatus(customerWorker.getCsStatus());
        cusListEntity.setAccessPhoneStatus(customerWorker.getAccessPhoneStatus());
        cusListEntity.setSpeedPinStatus(customerWorker.getSpeedPinStatus());
        cusListEntity.setCid(cid);
        cusListEntity.setPhoneNumbers(customerWorker.getPhoneNumbers());
        cusListEntity.setAreaPhoneNumbers(customerWorker.getAreaPhoneNumbers());
        return cusListEntity;
    }

    /**
     * @param options1 第一组选择结果，日期的位置
     * @param options2 第二组选择结果，小时
     * @param options3 第三组选择结果，0 为整点，其余为半点
     * @param format   时间的格式：1-YYYY-MM-DD HH:mm ；其余-YYYY年MM月DD日 HH:mm
     */
    private String getTime(int options1, int options2, int options3, int format) {
        // options1 must be a valid index into options1Items.
        DataFormat dataFormat = options1Items.get(options1);
        StringBuilder time = new StringBuilder();
        String month;
        // A null entry leaves the date empty, so the result starts with a space, e.g. " 09:30".
        if (dataFormat == null) {
            month = "";
        } else {
            int mon = dataFormat.getMonth();
            month = mon + "";
            // Month and day are zero-padded to two digits, so month 3 becomes "03".
            if (mon < 10) {
                month = "0" + month;
            }

            int day = dataFormat.getDay();
            String days = day + "";
            if (day < 10) {
                days = "0" + days;
            }

            if (format == 1) {
                time.append(dataFormat.getYear()).append("-").append(month).append("-").append(days).toString();
            } else {
                time.append(dataFormat.getYear()).append("年").append(month).append("月").append(days).append("日").toString();
            }
        }

        String dh = options2 + "";
        // Hours are padded the same way: options2 = 9 with options3 = 1 ends in "09:30".
        if (options2 < 10) {
            dh = "0" + dh;
        }
        // Only two minute values exist: 0 gives "00" and any other value gives "30".
        String dm = options3 == 0 ? "00" : "30";
        return time.append(" ").append(dh).append(":").append(dm).toString();
    }

    /**
     * 保存日程
     */
    private void saveSchedule() {
        String apiUrl = HostManage.getBaseUrl(this) + "/kyapi/customerWorker/saveSchedule";
        Map<String, String> map = new HashMap<>();
        // Dereferences cusBean, so the customer must already be loaded by getCustomerDetailByCID
        // or set elsewhere before saving.
        map.put("cid", cusBean.getCid());
        // followupTime must end in minutes (HH:mm); appending ":00" adds seconds, so "09:30" is
        // sent as "09:30:00".
        map.put("beginTime", followupTime + ":00");
        map.put("scheduleType", "2");
        map.put("systemType", "1");

        NetworkTask.getInstance().OkHttpNoteApi(apiUrl, map, new FastJsonCallback(CustomerDetailBranchWashActivity.this, apiUrl, map) {
            @Override
            public void onResponse(HttpRes res) {
                if (res.isSuccess()) {
                    ToastUtil.showSingletonToast("设置计划成功，具体日程信息可在“日程管理”模块查看");
                } else {
                    ToastUtil.showSingletonToast(res.getErrorInfo());
                }
            }

            @Override
            public void _onError(String erroinfo) {
                ToastUtil.showSingletonToast(erroinfo);
            }

        });
    }


}
