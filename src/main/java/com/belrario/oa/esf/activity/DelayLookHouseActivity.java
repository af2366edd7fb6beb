/*
 * Lets the user request a delay for the viewing order given by the "orderId" and "orderType"
 * extras. On create it binds the views, subscribes to DelayLookHouseEvent on the RxBus, then sends
 * two requests: one for the list of delay reasons and one for any delay already saved for the
 * order. Replies come back as events that fill the reason list or prefill the form, and the bottom
 * sheet reports the chosen reason the same way. Submitting checks that an order, a reason key and
 * a date are present, then sends them with the worker's ids and the remind switch. On success it
 * shows a dialog that closes the screen.
 */
package com.belrario.oa.esf.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrario.analytics.utils.AnalyticsUtils;
import com.belrario.base.activity.BaseFragmentActivity;
import com.belrario.entity.DataFormat;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.oa.api.JJSOaApi;
import com.belrario.oa.esf.entity.DelayLookHouseDetail;
import com.belrario.oa.esf.event.DelayLookHouseEvent;
import com.belrario.oa.widget.MyDialog;
import com.belrario.oa.widget.SelectBottomFragment;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.rx.RxBus;
import com.belrario.utils.DateUtil;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.pickerview.OptionsPickerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.functions.Action1;

/**
 * @des: 申请延迟看房
 *
 */

public class DelayLookHouseActivity extends BaseFragmentActivity {

    /**
     * Message code for the handler below; a message with this what carries a "yyyy-MM-dd" date
     * string in obj.
     */
    public static final int TIME_START = 111;
    @BindView(R.id.title_back)
    ImageView mTitleBack;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.title_more)
    ImageView mTitleMore;
    @BindView(R.id.title_search)
    ImageView mTitleSearch;
    @BindView(R.id.titleRight)
    TextView mTitleRight;
    @BindView(R.id.tv_delay_day)
    TextView mTvDelayDay;
    @BindView(R.id.layout_delay_day)
    RelativeLayout mLayoutDelayDay;
    @BindView(R.id.tv_delay_reason)
    TextView mTvDelayReason;
    @BindView(R.id.layout_delay_reason)
    RelativeLayout mLayoutDelayReason;
    @BindView(R.id.tv_delay_set_notice)
    TextView mTvDelaySetNotice;
    @BindView(R.id.switchCompat)
    SwitchCompat mSwitchCompat;
    @BindView(R.id.btn_commit)
    Button mBtnCommit;
    @BindView(R.id.activity_delay_look_house)
    LinearLayout mActivityDelayLookHouse;

    /**
     * Read once from the intent; submitting stops with a toast when it is empty.
     */
    private String orderId;
    private String orderType;
    /**
     * Key of the chosen reason, sent as "reason". It is set either by the bottom-sheet event or by
     * the prefilled detail.
     */
    private String delayKey;
    /**
     * Date string parsed with the "yyyy-MM-dd" pattern and sent as "delayTime". Each place that
     * sets it also rewrites the day label.
     */
    private String delayTime;

    private OptionsPickerView pvOptions;
    /**
     * Replaced by the list from a successful reason reply. It starts empty, so opening the sheet
     * before that reply arrives offers no reasons.
     */
    private List<DelayLookHouseEvent.DelayReason> mDelayReasonList = new ArrayList<>();
    /**
     * Rows of the date picker; the picker's selected index maps directly to an entry here in
     * getTime.
     */
    private List<DataFormat> optionsItems = new ArrayList<>();//构建年月日

    /**
     * Sets delayTime from the message and shows it as a month-and-day label plus the weekday, the
     * same formatting the picker listener and bindData use.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case TIME_START:
                    delayTime = (String) msg.obj;
                    String timeStr = DateUtil.dateToString(DateUtil.stringToDate(delayTime, "yyyy-MM-dd"), "MM月dd日");
                    mTvDelayDay.setText(timeStr + " " + DateUtil.getWeekDay(DateUtil.stringToDate(delayTime, "yyyy-MM-dd")));
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delay_look_house);
        ButterKnife.bind(this);
        orderId = getIntent().getStringExtra("orderId");
        orderType = getIntent().getStringExtra("orderType");
        initView();
        // Subscribing before initData puts the event handler in place before the requests whose
        // replies it handles are sent.
        doSubscribe();
        initData();
    }

    private void initData() {
        // Built before any click can open the picker, because initOptionPicker hands this list to
        // the picker.
        optionsItems = DateUtil.dataFormatList(1, 11);
        // One loading dialog covers both requests, and the first event of any kind closes it.
        showLoadDialog(this, "数据加载...");
        // Sent with an empty parameter map. The reply event's TAG contains
        // "queryDelayOrderReason".
        JJSOaApi.queryDelayOrderReason(this, new HashMap<String, String>());
        Map<String, String> map = new HashMap<>();
        map.put("orderId", orderId);
        map.put("orderType", orderType);
        JJSOaApi.queryDelayOrderInfo(this, map);
    }

    private void initView() {
        mTitleBack.setVisibility(View.VISIBLE);
        mTitleMore.setVisibility(View.GONE);
        mTitle.setText("延迟看房");
    }

    @OnClick({R.id.title_back, R.id.btn_commit, R.id.layout_delay_day, R.id.layout_delay_reason})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back://返回
                finish();
                break;
            case R.id.layout_delay_day://延迟看房时间
                // A new picker is built on each tap, so it always shows the current optionsItems.
                initOptionPicker();
                if (pvOptions != null) {
                    pvOptions.show();
                }
                //埋点
                AnalyticsUtils.saveEvent(this, getClass().getName().toString(), view.getId() + "", "延迟看房时间");
                break;
            case R.id.layout_delay_reason://显示底部弹窗
                showSelectView();
                break;
            case R.id.btn_commit://提交数据
                // Checks run in this order: order id, then reason, then date. The first failure
                // shows its toast and returns without sending anything.
                if (TextUtils.isEmpty(orderId)) {
                    ToastUtil.showToast(this, "数据错误");
                    return;
                }
                Map<String, String> map = new HashMap<>();
                map.put("orderId", orderId);
                map.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
                map.put("workerNo", UserPreferenceUtils.getInstance(this).getWorkerNo());
                if (TextUtils.isEmpty(delayKey)) {
                    ToastUtil.showToast(this, "请选择延迟原因");
                    return;
                }
                map.put("reason", delayKey);

                // Both the label and the stored date must be set; every place in this class writes
                // them together.
                if (TextUtils.isEmpty(mTvDelayDay.getText()) || TextUtils.isEmpty(delayTime)) {
                    ToastUtil.showToast(this, "请选择延迟日期");
                    return;
                }
                map.put("delayTime", delayTime);
                // Remind is sent as "1" when the switch is on and "0" otherwise, and bindData
                // reads it back by the same rule.
                map.put("remind", mSwitchCompat.isChecked() ? "1" : "0");
                map.put("orderType", orderType);
                showLoadDialog(this, "提交数据...");
                JJSOaApi.saveDelayOrder(this, map);
                break;
        }
    }

    //设置窗口透明度，非不透明时使背景变暗
    public static void setAttributes(Activity activity, float alpha) {
        // The comparison is exact: 1.0f removes FLAG_DIM_BEHIND, while any other alpha, for
        // example 0.5f, adds it. The new alpha takes effect only when setAttributes writes lp
        // back.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        if (alpha == 1.0f) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        activity.getWindow().setAttributes(lp);
    }

    /**
     * Created when the save succeeds. Its confirm click dismisses it and closes the activity.
     */
    MyDialog finalMyDialog;//提交成功弹窗

    private void showSelectView() {
        SelectBottomFragment selectBottomFrament = new SelectBottomFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", 101);
        selectBottomFrament.setArguments(bundle);
        selectBottomFrament.setView2(null, null);
        // The list is null only if a successful reason reply carried no list, and then the sheet
        // is not shown.
        if (mDelayReasonList == null) {
            ToastUtil.showToast(this, "获取延迟原因失败");
            return;
        }
        selectBottomFrament.setDelayReason(mDelayReasonList);
        selectBottomFrament.show(getSupportFragmentManager(), "fragment");

    }

    private void doSubscribe() {
        RxBus.getDefault().addSubscription(this, RxBus.getDefault().doSubscribe(DelayLookHouseEvent.class,
                new Action1<DelayLookHouseEvent>() {
                    @Override
                    public void call(DelayLookHouseEvent delayLookHouseEvent) {
                        // Runs for every event, including the reason chosen in the sheet, so any
                        // open loading dialog is closed whenever an event arrives.
                        closeLoadDialog();
                        // The order of these tests matters: a TAG containing
                        // "queryDelayOrderReason" also contains "queryDelayOrder", so the reason
                        // branch must come first or reason replies would go to bindData.
                        if (delayLookHouseEvent.TAG.contains("queryDelayOrderReason")) {//延迟原因列表
                            if (delayLookHouseEvent.isSuccess) {
                                mDelayReasonList = delayLookHouseEvent.delayReasons;
                            }
                        } else if (delayLookHouseEvent.TAG.contains("selectDelayReason")) {//选择延迟原因
                            // A selection from the bottom sheet carries no success flag, so it is
                            // applied directly.
                            mTvDelayReason.setText(delayLookHouseEvent.value);
                            delayKey = delayLookHouseEvent.key;
                        } else if (delayLookHouseEvent.TAG.contains("saveDelayOrder")) {//保存延迟看房
                            // On failure the only visible change is the closed loading dialog.
                            if (delayLookHouseEvent.isSuccess) {
                                // 提交成功显示弹窗
                                finalMyDialog = new MyDialog(DelayLookHouseActivity.this, R.style.MyDialogStyle, 109, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        DSAgent.onClickView(v);
                                        finalMyDialog.dismiss();
                                        finish();
                                    }
                                }, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // This listener only records the click.
                                        DSAgent.onClickView(view);
                                    }
                                });
                                finalMyDialog.show();
                            }

                        } else if (delayLookHouseEvent.TAG.contains("queryDelayOrder")) {
                            // Reached only for TAGs that matched none of the tests above, since
                            // each is tested with contains.
                            if (delayLookHouseEvent.isSuccess) {
                                bindData(delayLookHouseEvent.mDelayLookHouseDetail);
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    // Stream errors are swallowed here without any change to the screen.
                    @Override
                    public void call(Throwable throwable) {
                        //do nothing
                    }
                }));
    }

    private void bindData(DelayLookHouseDetail mDelayLookHouseDetail) {
        // A successful reply without detail leaves the form untouched.
        if (mDelayLookHouseDetail == null) {
            return;
        }
        // Only non-empty fields overwrite the form, so an order with no saved reason or date keeps
        // those choices blank.
        if (!TextUtils.isEmpty(mDelayLookHouseDetail.getReason())) {
            mTvDelayReason.setText(mDelayLookHouseDetail.getReason());
            delayKey = mDelayLookHouseDetail.getReasonKey();
        }
        if (!TextUtils.isEmpty(mDelayLookHouseDetail.getDelayTime())) {
            delayTime = mDelayLookHouseDetail.getDelayTime();
            String timeStr = DateUtil.dateToString(DateUtil.stringToDate(delayTime, "yyyy-MM-dd"), "MM月dd日");
            mTvDelayDay.setText(timeStr + " " + DateUtil.getWeekDay(DateUtil.stringToDate(delayTime, "yyyy-MM-dd")));
        }
        // Any remind value other than 1 unchecks the switch.
        if (mDelayLookHouseDetail.getRemind() == 1) {
            mSwitchCompat.setChecked(true);
        } else {
            mSwitchCompat.setChecked(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the bus subscription registered under this activity, so later events no longer
        // reach its views.
        RxBus.getDefault().unSubscribe(this);

    }


    //时间
    private void initOptionPicker() {
        // The listener fires on confirm. options1 is the index into optionsItems, which getTime
        // turns into a date string.
        pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                delayTime = getTime(options1);
                String timeStr = DateUtil.dateToString(DateUtil.stringToDate(delayTime, "yyyy-MM-dd"), "MM月dd日");
                mTvDelayDay.setText(timeStr + " " + DateUtil.getWeekDay(DateUtil.stringToDate(delayTime, "yyyy-MM-dd")));
            }
        })

                .setSubmitText("确定")//确定按钮文字
                .setCancelText("取消")//取消按钮文字
                .setSubCalSize(16)//确定和取消文字大小
                .setSubmitColor(getResources().getColor(R.color.C1_blue))//确定按钮文字颜色
                .setCancelColor(getResources().getColor(R.color.C1_blue))//取消按钮文字颜色
                .setTitleBgColor(getResources().getColor(R.color.C2_000000))//标题背景颜色
                .setContentTextSize(18)//滚轮文字大小
                .setTextColorCenter(getResources().getColor(R.color.C2_000000))//设置选中文本的颜色值
                .setTextColorOut(getResources().getColor(R.color.color_808080))//设置没有被选中文本的颜色值
                .setLinkage(false)//设置是否联动
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有

                .setCyclic(false, false, false)//循环与否
                .setSelectOptions(0)  //设置默认选中项
                .setOutSideCancelable(true)//点击外部dismiss
                .setLineSpacingMultiplier(2.0f)
                .setDividerColor(getResources().getColor(R.color.C6_line))  //设置分割线的颜色
                .isDialog(false)//是否显示为对话框样式
                .build();

        pvOptions.setPicker(optionsItems);//一级选择器
    }

    /**
     * Joins the year, month and day of the row at index i with hyphens, exactly as the getters
     * return them, with no padding added here; a null row yields an empty string. For example, a
     * row with month 5 and day 7 ends in "-5-7".
     */
    private String getTime(int i) {
        StringBuilder time = new StringBuilder();
        DataFormat dataFormat = optionsItems.get(i);
        if (dataFormat != null) {
            time.append(dataFormat.getYear()).append("-").append(dataFormat.getMonth()).append("-").append(dataFormat.getDay()).toString();
        }
        return time.toString();
    }

}
