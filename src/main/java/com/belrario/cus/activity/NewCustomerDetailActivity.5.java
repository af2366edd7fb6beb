package com.belrario.cus.activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Messenger;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.belrario.base.activity.BaseActivity;
import com.belrario.basicui.widget.BaseDialogFragment;
import com.belrario.basicui.widget.BasicMyDialog;
import com.belrario.basicui.widget.ContainsEmojiEditText;
import com.belrario.basicui.widget.bottomSheet.BottomSheetFragment;
import com.belrario.basicui.widget.bottomSheet.CustomListener;
import com.belrario.chat.session.SessionHelper;
import com.belrario.config.HostManage;
import com.belrario.config.MinAppConfig;
import com.belrario.cus.R;
import com.belrario.cus.bean.CusDetailBean;
import com.belrario.cus.bean.CustomerWorkerBean;
import com.belrario.cus.utils.CusTWUploadIntentService;
import com.belrario.cus.utils.TwDBUtils;
import com.belrario.entity.DataFormat;
import com.belrario.entity.HttpRes;
import com.belrario.entity.TwCache;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.util.TextUtil;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.CommonUtils;
import com.belrario.utils.StringUtils;
import com.belrario.utils.SystemUtils;
import com.belrario.utils.ToastUtil;
import com.ralravik.basicentity.cusbean.CusListEntity;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/newcus/NewCusDongTaiActivity")
public class NewCustomerDetailActivity extends BaseActivity implements View.OnClickListener {

    private String startTimeShow;
    private String followupTime;
    private int[] timeInt;
    private int[] selectTimeInt;
    private List<DataFormat> options1Items;
    private String cid;
    private CusDetailBean cusDetailBean;
    private CheckBox zhidingbtn;

    private CusListEntity cusBean;

    //    图文跟进
    private List<TwCache> twCacheList = new ArrayList<>();
    private ProgressBar mLoadingProgress;
    private TextView mTvUploadTips;
    private ImageView mUploadIconTips;
    private LinearLayout mLayoutUploadTips;


    private TextView top_text;

    private UploadHandler uploadHandler = new UploadHandler(this);

    @Override
    public void onBackPressed() {
        finish();
    }

    private void getUserInfoFromNewPhone(String phone) {
        showLoadingDialog();

        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        String url = HostManage.getRalravikApi(this) + "/fang-api/tease-customer/get-user-info-phone";
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {
            @Override
            public void _onError(String errorMsg) {
                closeLoadDialog();
                ToastUtil.showToast(NewCustomerDetailActivity.this, errorMsg);
            }

            @Override
            public void onResponse(HttpRes response) {
                closeLoadDialog();
                if (response.isSuccess()) {
                    // A success with no data means the customer has no online preference data.
                    if (response.getData() == null) {
                        ToastUtil.showSingletonToast("该客户暂无线上偏好数据");
                        return;
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(response.getData());
                        String userId = "";
                        String cityCode = "";
                        int type = 0;
                        try {
                            // userId and cityCode are required. If either is missing, a toast is
                            // shown and nothing is opened.
                            userId = jsonObject.getString("userId");
                            cityCode = jsonObject.getString("cityCode");
                            try {
                                // type is optional and stays 0 when absent.
                                type = jsonObject.getInt("type");
                            } catch (JSONException e) {
                            }
                            // A cityCode that TextUtil treats as empty content is passed on as "".
                            if (TextUtil.isEmptyContent(cityCode)) {
                                cityCode = "";
                            }
                        } catch (JSONException exception) {
                            ToastUtil.showSingletonToast("该客户暂无线上偏好数据");
                            return;
                        }

                        ARouter.getInstance().build("/app/ShakeUserInfoActivity")
                                .withString("userId", userId)
                                .withString("cityCode", cityCode)
                                .withInt("type", type)
                                .navigation(NewCustomerDetailActivity.this);


                    } catch (JSONException e) {
                        // If the payload itself cannot be parsed as a JSON object, the error is
                        // only printed and no toast is shown.
                        e.printStackTrace();
                    }
                } else {
                    ToastUtil.showSingletonToast(NewCustomerDetailActivity.this, response.getErrorInfo());
                }
            }
        });
    }

    private void checkHDQStatus() {
        showLoadingDialog();
        Map<String, String> params = new HashMap<>();
        params.put("cid", cid);
        String url = HostManage.getBaseUrl(this) + "/kyapi/socialCircle/checkSocialCircle";
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {
            @Override
            public void onResponse(HttpRes response) {
                // The publish screen opens only when the server accepts this customer for the
                // circle. In both branches the loading dialog is closed last.
                if (response.isSuccess()) {
                    Intent intent = new Intent(mContext, CusCirclePublishActivity.class);
                    intent.putExtra("cusEntity", JSON.toJSONString(cusBean));
                    startActivityForResult(intent, 17);
                } else {
                    ToastUtil.showToast(NewCustomerDetailActivity.this, response.getErrorMsg());
                }
                closeLoadDialog();
            }

            @Override
            public void _onError(String errorMsg) {
                ToastUtil.showToast(NewCustomerDetailActivity.this, errorMsg);
                closeLoadDialog();
            }
        });

    }

    private boolean isUploading() {
        // Looks up the service by its class name as a string. The string must stay equal to
        // CusTWUploadIntentService's full name, or a running upload will not be detected.
        boolean isUploadInt = CommonUtils.isServiceWork(getApplicationContext(), "com.belrario.cus.utils.CusTWUploadIntentService");
        if (isUploadInt) {

            return true;
        } else {

            return false;
        }
    }

    private void startUpload() {
        // The Messenger wraps uploadHandler so the service can post progress back to this
        // activity.
        CusTWUploadIntentService.startUploadFileQiNiuService(this, new Messenger(uploadHandler));
    }

    /**
     * Reloads the pending image-text follow-ups for this cid on every call. The banner is shown
     * only when at least one is pending, and a null list is treated as empty. The text depends on
     * whether the upload service is running at this moment.
     */
    private boolean hasUpload() {
        twCacheList = TwDBUtils.getCurruntAllRightData(this, cid);
        if (twCacheList != null && twCacheList.size() > 0) {
            mLayoutUploadTips.setVisibility(View.VISIBLE);
            if (isUploading()) {
                mLoadingProgress.setVisibility(View.VISIBLE);
                mUploadIconTips.setVisibility(View.GONE);
                mTvUploadTips.setText("【图文跟进共" + twCacheList.size() + "条】正在上传，请勿关闭乐办公...");


            } else {
                mLoadingProgress.setVisibility(View.GONE);
                mUploadIconTips.setVisibility(View.VISIBLE);
                mTvUploadTips.setText("【图文跟进共" + twCacheList.size() + "条】上传停止，点击继续上传...");
            }
            return true;
        } else {
            mLayoutUploadTips.setVisibility(View.GONE);
            return false;
        }
    }


    private void toKyhdq() {
        final BasicMyDialog myDialog = new BasicMyDialog(this);
        // Touches outside the dialog do not close it, but the back key does.
        myDialog.setCancelable(false);
        myDialog.setEanbleBackKey(true);
        myDialog.setTitle("发布成功");
        myDialog.setMsg("是否前往客户互动圈查看？");
        myDialog.setOkText("立即查看");
        myDialog.setOkTextColor(Color.parseColor("#E03236"));
        myDialog.setCancelText("暂不查看");
        myDialog.setCancelTextColor(Color.parseColor("#333333"));
        myDialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
            @Override
            public void onClick(int btnType, BasicMyDialog dialog) {
                // Only btnType 1 opens the mini-app; any other button just lets the dialog close.
                if (btnType == 1) {
                    try {
                        // The mini-app activity is resolved by name at run time. If the class is
                        // absent, the tap only prints the exception.
                        Class main = Class.forName("com.belrario.oa.minapp.activity.MinAppMainActivity");
                        Intent intent = new Intent(mContext, main);
                        intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                        intent.putExtra("minAppKey", MinAppConfig.getMinAppIdKYHDQ(mContext));
                        intent.putExtra("minAppIcon", "");
                        intent.putExtra("minAppName", "客源互动圈");
                        mContext.startActivity(intent);

                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        myDialog.show();
    }


    /**
     * Copies the customer fields into a list entity. cusDetailBean and its customer worker must
     * already be loaded. The cid comes from this activity, not from the bean.
     */
    private CusListEntity clientChild() {
        CusListEntity childClient = new CusListEntity();
        CustomerWorkerBean bean = cusDetailBean.getCustomerWorker();
        childClient.setUserName(bean.getUserName());

        childClient.setUserSex(bean.getUserSex());
        childClient.setCsFrom(bean.getCsFrom());
        childClient.setCsStatus(bean.getCsStatus());
        childClient.setAccessPhoneStatus(bean.getAccessPhoneStatus());
        childClient.setSpeedPinStatus(bean.getSpeedPinStatus());
        childClient.setCid(cid);
        childClient.setPhoneNumbers(bean.getPhoneNumbers());
        childClient.setAreaPhoneNumbers(bean.getAreaPhoneNumbers());
        return childClient;
    }


    /**
     * Builds the follow-up time text from a day index into options1Items plus hour and half-hour
     * slot. Month and day are zero-padded, so month 3 and day 5 become 03 and 05. If the entry at
     * that index is null, the date part is empty and only " HH:mm" is returned.
     */
    private String getTime(int day, int h, int min, int type) {
        DataFormat d = options1Items.get(day);
        StringBuilder date = new StringBuilder();
        if (d != null) {
            int month = d.getMonth();
            String mon = month + "";
            if (month < 10) {
                mon = "0" + month;
            }
            int dd = d.getDay();
            String ddd = dd + "";
            if (dd < 10) {
                ddd = "0" + dd;
            }

            // type 1 gives the dash form (year-03-05); any other type gives the 年/月/日 form.
            if (type == 1) {
                date.append(d.getYear()).
                        append("-").
                        append(mon).
                        append("-").
                        append(ddd);
                date.toString();
            } else {
                date.append(d.getYear()).
                        append("年").
                        append(mon).
                        append("月").
                        append(ddd).
                        append("日");
                date.toString();
            }

        }
        String hour = "";
        if (h < 10) {
            hour = "0" + h;
        } else {
            hour = h + "";
        }
        String minute = "00";
        // Minutes are a slot flag, not a value: 0 gives "00", and any other number gives "30". For
        // example, h=9 and min=1 give "09:30".
        if (min == 0) {
            minute = "00";
        } else {
            minute = "30";
        }


        return date + " " + hour + ":" + minute;
    }


    //保存计划
    private void saveSchedule() {
        String url = HostManage.getBaseUrl(this) + "/kyapi/customerWorker/saveSchedule";
        Map<String, String> map = new HashMap<>();
        map.put("cid", cusBean.getCid());
        // Appends a seconds field to followupTime before it is sent as beginTime.
        map.put("beginTime", followupTime + ":00");
        map.put("scheduleType", "2");
        map.put("systemType", "1");
        NetworkTask.getInstance().OkHttpNoteApi(url, map, new FastJsonCallback(this, url, map) {
            @Override
            public void onResponse(HttpRes response) {
                if (response.isSuccess()) {
                    ToastUtil.showSingletonToast("设置计划成功，具体日程信息可在“日程管理”模块查看");
                } else {
                    ToastUtil.showSingletonToast(response.getErrorInfo());

                }
            }

            @Override
            public void _onError(String errorMsg) {
                ToastUtil.showSingletonToast(errorMsg);
            }
        });
    }


    /**
     * Rounds the current time up to the next half hour and turns it into picker positions. For
     * example, 14:10 becomes 14:30, giving {dayIndex, 14, 1}; 14:45 becomes 15:00, giving
     * {dayIndex, 15, 0}.
     */
    private void setStartTime() {
        Date date = new Date();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        String dateString = simpleDateFormat.format(date);
        startTimeShow = dateString;
        timeInt = new int[6];
        timeInt[0] = Integer.valueOf(startTimeShow.substring(0, 4));
        timeInt[1] = Integer.valueOf(startTimeShow.substring(4, 6));
        timeInt[2] = Integer.valueOf(startTimeShow.substring(6, 8));
        timeInt[3] = Integer.valueOf(startTimeShow.substring(8, 10));
        timeInt[4] = Integer.valueOf(startTimeShow.substring(10, 12));
        timeInt[5] = Integer.valueOf(startTimeShow.substring(12, 14));
        // The hour is incremented without wrapping, and the day is not advanced.
        if (timeInt[4] < 30) {
            timeInt[4] = 30;
        } else {
            timeInt[4] = 0;
            timeInt[3] = timeInt[3] + 1;
        }
        selectTimeInt = new int[3];
        // If today is not in options1Items, the day position stays 0. If the same date appears
        // more than once, the last match wins.
        for (int i = 0; i < options1Items.size(); i++) {
            DataFormat d = options1Items.get(i);
            if (timeInt[0] == d.getYear() && timeInt[1] == d.getMonth() && timeInt[2] == d.getDay()) {
                selectTimeInt[0] = i;
            }
        }
        selectTimeInt[1] = timeInt[3];
        selectTimeInt[2] = timeInt[4] == 30 ? 1 : 0;
    }

    BaseDialogFragment mBaseDialogFragment;

    private void showEditFragment(String cusNameStr) {
        mBaseDialogFragment = new BaseDialogFragment.Builder(this)
                .setLayoutRes(R.layout.cus_dialog_edit_name, new CustomListener() {
                    @Override
                    public void customLayout(View v, final DialogFragment f) {

                        ImageView closeView = (ImageView) v.findViewById(R.id.img_close);
                        final ContainsEmojiEditText tvContent1 = (ContainsEmojiEditText) v.findViewById(R.id.tv_content);

                        tvContent1.setText(cusNameStr);
                        // Places the cursor after the prefilled name.
                        tvContent1.setSelection(tvContent1.getText().toString().length());
                        // Applies the input filter with a limit of 50.
                        StringUtils.filterStringsWhithEmpty(tvContent1, 50);
                        TextView okView = (TextView) v.findViewById(R.id.btn_yes);


                        closeView.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                DSAgent.onClickView(v);
                                f.dismiss();
                            }
                        });

                        okView.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                DSAgent.onClickView(v);
                                // A name made only of whitespace is rejected the same way as an
                                // empty one.
                                if (!TextUtils.isEmpty(tvContent1.getText().toString()) && tvContent1.getText().toString().trim().length() > 0) {
                                    List<String> sensitiveWordList = StringUtils.onStringToList("猪,狗,病,逼,麻痹,傻逼,煞笔", ",");
                                    StringBuffer stringBuffer = new StringBuffer();
                                    // Every matching word is collected, each followed by 、. The
                                    // trailing 、 is dropped before the toast, so the user sees all
                                    // offending words at once.
                                    for (String s : sensitiveWordList) {
                                        if (tvContent1.getText().toString().contains(s)) {
                                            stringBuffer.append(s + "、");
                                        }
                                    }
                                    if (!TextUtils.isEmpty(stringBuffer.toString())) {
                                        ToastUtil.showSingletonToast("备注名不能含有：" + stringBuffer.toString().substring(0, stringBuffer.toString().length() - 1) + "，请修改", true);
                                        return;
                                    }
                                    editName(tvContent1.getText().toString());
                                } else {
                                    ToastUtil.showSingletonToast(NewCustomerDetailActivity.this, "请输入备注名");
                                }
                            }
                        });


                    }
                })
                .setCanceledOnTouchOutside(false)
                .setCanceledonKeyBack(false)
                .create();
        mBaseDialogFragment.show(getSupportFragmentManager(), BottomSheetFragment.class.getSimpleName());
    }

    private void editName(final String remarkName) {
        showLoadingDialog();

        Map<String, String> params = new HashMap<>();
        params.put("cid", cid);
        params.put("remarkName", remarkName);
        String url = HostManage.getBaseUrl(this) + "/kyapi/customerWorker/updateRemarkName";
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {
            @Override
            public void onResponse(HttpRes response) {
                closeLoadDialog();
                if (response.isSuccess()) {
                    // The dialog closes only on success, so the typed name stays available to
                    // retry after a failure.
                    mBaseDialogFragment.dismiss();
                    ToastUtil.showSingletonToasts("修改备注名成功");
                    top_text.setText(remarkName);
                    // Keeps the cached detail in step with the title so later reads see the new
                    // remark name.
                    if (cusDetailBean != null && cusDetailBean.getCustomerWorker() != null) {
                        cusDetailBean.getCustomerWorker().setRemarkName(remarkName);
                    }
                } else {
                    ToastUtil.showToast(NewCustomerDetailActivity.this, response.getErrorMsg());
                }
            }

            @Override
            public void _onError(String errorMsg) {
                closeLoadDialog();
                ToastUtil.showToast(NewCustomerDetailActivity.this, errorMsg);
            }
        });
    }

    private void lookNumber() {
        Map<String, String> params = new HashMap<>();
        params.put("cid", cid + "");
        String url = HostManage.getBaseUrl(this) + "/kyapi/customerWorker/lookNumber";
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {
            @Override
            public void _onError(String errorMsg) {
                closeLoadDialog();
                ToastUtil.showToast(NewCustomerDetailActivity.this, errorMsg);
                lookNumber();
            }

            @Override
            public void onResponse(HttpRes response) {
                closeLoadDialog();
                response.isSuccess();
            }
        });
    }

    /**
     * 发送消息
     */
    private void sendMessage() {
        SessionHelper.startCluesP2PSessions(this, cusDetailBean.getYxId(), "", null, 1);
    }


    /**
     * Requires cusDetailBean with a customer worker. cname and sex are read from it before the
     * request is sent.
     */
    private void wenbenGenjin(final Dialog dialog, String content) {
        showLoadingDialog();
        final Map<String, String> map = new HashMap<>();
        map.put("customerId", "" + cid);
        map.put("fwContent", "" + content);
        map.put("fwWorkerId", UserPreferenceUtils.getInstance(this).getWorkerId());
        map.put("fwWorkerName", UserPreferenceUtils.getInstance(this).getWorkerName());
        map.put("cname", cusDetailBean.getCustomerWorker().getUserName());
        // The top flag is read here for the request and again when the response arrives. The toast
        // reflects the checkbox at response time.
        map.put("isTop", zhidingbtn.isChecked() ? "1" : "0"); //是否置顶
        map.put("type", "1");
        map.put("sex", "" + cusDetailBean.getCustomerWorker().getUserSex());
        String url = HostManage.getBaseUrl(this) + "/kyapi/followRecord/saveFollowRecord";
        NetworkTask.getInstance().OkHttpNoteApi(url, map, new FastJsonCallback(this, url, map) {
            @Override
            public void _onError(String errorMsg) {
                closeLoadDialog();
                ToastUtil.showToast(NewCustomerDetailActivity.this, errorMsg);
            }

            @Override
            public void onResponse(HttpRes response) {
                closeLoadDialog();
                if (response.isSuccess()) {
                    if (zhidingbtn.isChecked()) {
                        ToastUtil.showSingletonToast(NewCustomerDetailActivity.this,"录入跟进并设置置顶成功");
                    } else {
                        ToastUtil.showSingletonToast(NewCustomerDetailActivity.this, "录入跟进成功");
                    }
                    // The order runs from closing the input to reloading the detail data and then
                    // refreshing the fragment data.
                    dialog.dismiss();
                    SystemUtils.hideKeyBoard(NewCustomerDetailActivity.this);
                    loadDetails(false);
                    refreshFragmentData();
                } else {
                    ToastUtil.showSingletonToast(NewCustomerDetailActivity.this, response.getErrorInfo());
                }
            }
        });
    }


}
