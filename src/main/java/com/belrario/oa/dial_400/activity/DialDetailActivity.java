/*
 * Shows the detail of one 400 hotline call record, found by the "id" intent extra. onCreate binds
 * the views, sets the title and calls queryDetailData. On success that query stores the parsed
 * DialDetailBean in mDialDetailBean, draws it with refreshUI, then passes the caller's phone to
 * queryHaveVIP, which decides whether the invite-first-visit entry is shown. The click handler
 * reads mDialDetailBean, so the dial and customer-detail actions only work once the detail
 * response has arrived; before then they show a toast. onResume can open the invitation page once
 * when the screen is started with a flag extra.
 */
package com.belrario.oa.dial_400.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.belrario.analytics.utils.AnalyticsUtils;
import com.belrario.config.HostManage;
import com.belrario.cus.activity.NewCustomerDetailActivity;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.base.activity.BasicFragmentActivity;
import com.belrario.oa.assignment.LookHouseDetailNewActivity;
import com.belrario.oa.assignment.SellHouseDetailActivity;
import com.belrario.oa.constomer.api.RequestURL;
import com.belrario.oa.dial_400.adapter.DialDetailListAdpater;
import com.belrario.oa.dial_400.entity.DialDetailBean;
import com.belrario.oa.utils.StringUtil;
import com.belrario.widget.MyListView;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.JJSAesUtils;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.CommonUtils;
import com.belrario.utils.DateUtil;
import com.belrario.utils.StringUtils;
import com.belrario.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 400详情-看房预约-业主委托登盘
 */

public class DialDetailActivity extends BasicFragmentActivity {
    /**
     * The view fields below are injected by ButterKnife.bind in onCreate, so they are null until
     * that call has run.
     */
    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.topTitle)
    TextView topTitle;
    @BindView(R.id.tvCancel)
    TextView tvCancel;
    @BindView(R.id.tv_top_tip)
    TextView tvTopTip;
    @BindView(R.id.tv_user_title)
    TextView tvUserTitle;
    @BindView(R.id.tv_customer_name)
    TextView tvCustomerName;
    @BindView(R.id.tv_phone_time)
    TextView tvPhoneTime;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_titles)
    TextView tvTitles;
    @BindView(R.id.title_time)
    TextView mTitleTime;
    @BindView(R.id.tv_lookhouse_time)
    TextView tvLookhouseTime;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_progress_status)
    TextView tvProgressStatus;
    @BindView(R.id.tv_progress_status_detail)
    TextView tvProgressStatusDetail;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.lv_listview)
    MyListView lvListview;
    @BindView(R.id.layout_list)
    LinearLayout layoutList;
    /**
     * Its visibility is set only by the queryHaveVIP response: gone when the service returns "1",
     * visible for any other successful answer.
     */
    @BindView(R.id.layout_invitationRegistration)
    RelativeLayout mLayoutInvitationRegistration;
    @BindView(R.id.layout_customer_call)
    LinearLayout layout_customer_call;
    @BindView(R.id.layout_phone)
    LinearLayout layoutPhone;
    @BindView(R.id.tv_phone_content)
    TextView tvPhoneContent;
    @BindView(R.id.tv_phone_endtime)
    TextView tvPhoneEndtime;
    @BindView(R.id.img_call)
    ImageView img_call;
    @BindView(R.id.layout_tips)
    RelativeLayout mLayoutTips;
    @BindView(R.id.tv_customer)
    RelativeLayout tvCustomer;
    @BindView(R.id.tv_together_person_layout)
    LinearLayout together_person_layout;
    @BindView(R.id.tv_together_person)
    TextView tvTogetherPerson;

    /**
     * Read from the "id" extra in onCreate; queryDetailData sends it as "" + id, so a missing
     * extra goes out as the text "null".
     */
    private String id;  //业务Id
    /**
     * Stays null until the detail query succeeds and parses; the dial and customer-detail clicks
     * check it before using any of its fields.
     */
    private DialDetailBean mDialDetailBean;

    @OnClick({R.id.tv_phone, R.id.title_back, R.id.img_tips_close, R.id.layout_invitationRegistration, R.id.tv_customer, R.id.img_call})
    void onClick(View v) {

        switch (v.getId()) {
            case R.id.tv_phone:
            case R.id.img_call:
                // Dialing needs both a loaded record and a non-blank userTel; otherwise a toast
                // says which of the two is missing.
                if (mDialDetailBean != null) {
                    if (!StringUtil.nullOrBlank(mDialDetailBean.getUserTel())) {
                        CommonUtils.call(DialDetailActivity.this, mDialDetailBean.getUserTel());
                    } else {
                        ToastUtil.showSingletonToast(DialDetailActivity.this, "手机号码不正确");
                    }
                } else {
                    ToastUtil.showSingletonToast("暂未获取到用户电话");
                }
                //记录DataAnalytic打电话事件
                AnalyticsUtils.saveEvent(this, this.getClass().getName().toString(), "" + v.getId(), "拨打电话");
                // Reached after the dial analytics event is saved, which happens on every path,
                // including when no call was placed.
                break;

            case R.id.title_back://左上角返回按钮
                onBackPressed();
                break;

            case R.id.img_tips_close://关闭提示
                mLayoutTips.setVisibility(View.GONE);
                break;

            case R.id.layout_invitationRegistration://邀请首访
                // Records an analytics event carrying the worker id before the invitation page is
                // opened.
                Map<String, String> mapInvitationRegistration = new HashMap<String, String>();
                mapInvitationRegistration.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
                DSAgent.onEvent("A62354688", mapInvitationRegistration);

                String userName = UserPreferenceUtils.getInstance(this).getWorkerId();
                // The invite URL puts the worker id in userName and fixes from=6; onResume builds
                // the same URL but takes from from an intent extra.
                String url = HostManage.getBaseUrl(this) + "/wechat/invite/toInvite/?userName=" + userName + "&userType=1&sourceType=7&from=6";
                // ARouter finds the target screen at runtime from its registered route path, so
                // the path string must match that registration.
                ARouter.getInstance().build("/main/app/invitationregistration").withString("url", url).navigation();
                break;

            case R.id.tv_customer:
                // Customer detail opens only when the record is loaded and has a non-blank userId,
                // which is passed on as the "cid" extra.
                if (mDialDetailBean != null && !StringUtils.nullOrBlank(mDialDetailBean.getUserId())) {
                    // Any exception while logging the event or starting the activity ends in a
                    // parse-error toast instead of a crash.
                    try {
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
                        map.put("cid", mDialDetailBean.getUserId());
                        DSAgent.onEvent("A19613440", map);
                        Intent intent = new Intent(DialDetailActivity.this, NewCustomerDetailActivity.class);
                        intent.putExtra("cid", mDialDetailBean.getUserId());
                        startActivity(intent);

                    } catch (Exception e) {
                        ToastUtil.showSingletonToast("数据解析出错");
                    }
                } else {
                    ToastUtil.showSingletonToast("暂未获取到用户信息");
                }
                AnalyticsUtils.saveEvent(this, this.getClass().getName().toString(), "" + v.getId(), "客户详情");

                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before ButterKnife.bind so that the bound ids resolve; initTitle
        // then writes into the bound views.
        setContentView(R.layout.activity_400_detail);
        ButterKnife.bind(this);
        initTitle();
        // The id has to be assigned before queryDetailData, because the request reads this field.
        id = getIntent().getStringExtra("id");
        this.queryDetailData();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared on the intent before navigating, so a later resume does not open the
        // invitation page again; the toInvitationRegistrationFrom extra becomes the from
        // parameter.
        if (getIntent().getBooleanExtra("toInvitationRegistration", false)) {
            getIntent().putExtra("toInvitationRegistration", false);
            String mobile = getIntent().getStringExtra("toInvitationRegistrationFrom");
            String userName = UserPreferenceUtils.getInstance(this).getWorkerId();
            String url = HostManage.getBaseUrl(this) + "/wechat/invite/toInvite/?userName=" + userName + "&userType=1&sourceType=7&from=" + mobile;
            ARouter.getInstance().build("/main/app/invitationregistration").withString("url", url).navigation();
        }
    }

    /**
     * 加载头
     */
    private void initTitle() {
        topTitle.setText("400进线详情");
        tvCancel.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 查询详情
     */
    private void queryDetailData() {
        // The request carries only the record id; the same URL and parameter map are also handed
        // to FastJsonCallback.
        Map<String, String> map = new HashMap<>();
        map.put("id", "" + id);
        String apiUrl = HostManage.getBaseUrl(this);
        NetworkTask.getInstance().OkHttpNoteApi(apiUrl + "/jjrplus/phone/queryPhoneRecord400ById", map, new FastJsonCallback(this, apiUrl + "/jjrplus/phone/queryPhoneRecord400ById", map) {
            @Override
            public void _onError(String error) {
                ToastUtil.showSingletonToast("查询400详情信息失败");
            }

            @Override
            public void onResponse(HttpRes res) {
                // queryHaveVIP is chained inside the success branch so it runs only after the
                // phone is known; it receives null when parsing gave no bean and then returns at
                // once.
                if (res.isSuccess()) {
                    mDialDetailBean = JSONObject.parseObject(res.getData(), DialDetailBean.class);
                    refreshUI(mDialDetailBean);
                    queryHaveVIP(mDialDetailBean == null ? null : mDialDetailBean.getUserTel());
                } else {
                    // A fixed failure message is used when the server sends no error text.
                    String errorInfo = res.getErrorMsg();
                    ToastUtil.showSingletonToast(TextUtils.isEmpty(errorInfo) ? "查询400详情信息失败" : errorInfo);
                }
            }
        });

    }

    /**
     * 刷新界面
     *
     * @param bean
     */
    private void refreshUI(final DialDetailBean bean) {
        // A null bean draws nothing, and the progress click listener at the end is not installed
        // either.
        if (bean == null) return;
        // The bean's intent value picks the layout: 1 is a viewing appointment, 2 is an owner
        // listing, 3 is a potential customer; any other value changes no section but still gets
        // the progress listener.
        int type = bean.getIntent();//所用的类型
        String userName = bean.getUserName();
        switch (type) {
            case 1://看房预约
                tvTopTip.setText("已安排看房，请到首页－看房中跟进吧");
                tvUserTitle.setText("客户信息");
                tvTitle.setText("客户预约看房");
                // When the name is empty, the caller's phone number is shown in its place.
                tvCustomerName.setText(TextUtils.isEmpty(userName) ? bean.getUserTel() : userName);
                tvPhoneTime.setText(String.format("来电时间：%s", DateUtil.transferLongToDate("yyyy-MM-dd HH:mm", bean.getCallTime())));
                tvCustomer.setVisibility(View.VISIBLE);
                img_call.setVisibility(View.GONE);
                layout_customer_call.setVisibility(View.VISIBLE);

                // Status 4 means cancelled: the reason is cancelTagName alone, or
                // cancelTagName#cancelRemark when a remark exists, so tag "A" with remark "B"
                // shows "A#B", and the business list is hidden.
                if (bean.getStatus() == 4) {
                    tvTopTip.setText("已取消客户看房～");
                    tvTitle.setText("取消原因");
                    String cancelRemark = bean.getCancelRemark();
                    String content = "";
                    if (!TextUtils.isEmpty(cancelRemark)) {
                        content = bean.getCancelTagName() + "#" + cancelRemark;
                    } else {
                        content = bean.getCancelTagName();
                    }
                    tvPhoneContent.setText(content);
                    tvPhoneEndtime.setText(DateUtil.transferLongToDate("yyyy-MM-dd HH:mm", bean.getFinishTime()));
                    layoutPhone.setVisibility(View.VISIBLE);
                    layoutList.setVisibility(View.GONE);
                } else {
                    layoutPhone.setVisibility(View.GONE);
                    layoutList.setVisibility(View.VISIBLE);
                    tvTitles.setText("客户预约看房");
                    // Only the first businessInfo entry fills the summary fields; a blank
                    // pkWorkerName shows "无" and leaves together_person_layout at its current
                    // visibility.
                    if (!StringUtil.nullOrBlank(bean.getBusinessInfo().get(0).getPkWorkerName())) {
                        together_person_layout.setVisibility(View.VISIBLE);
                        tvTogetherPerson.setText(String.format("%s", bean.getBusinessInfo().get(0).getPkWorkerName()));
                    } else {
                        tvTogetherPerson.setText("无");
                    }
                    mTitleTime.setText("看房时间");
                    tvLookhouseTime.setText(String.format("%s", DateUtil.transferLongToDate("yyyy-MM-dd HH:mm", bean.getBusinessInfo().get(0).getLookStartTime())));
                    // Business types 1 and 2 are shown as a purchase request, and every other type
                    // as a rental request.
                    if (bean.getBusinessInfo().get(0).getType() == 1 || bean.getBusinessInfo().get(0).getType() == 2) {
                        tvType.setText("求购");
                    } else {
                        tvType.setText("求租");

                    }

                    // The adapter gets the whole businessInfo list together with the intent type
                    // and businessId, so its rows can differ between viewing and listing records.
                    lvListview.setAdapter(new DialDetailListAdpater(this, bean.getBusinessInfo(), type,bean.getBusinessId()));
                }

                break;
            case 2://业主登盘
                // Owner listings show the call icon but hide the customer-detail link, since no
                // customer record is opened from here.
                img_call.setVisibility(View.VISIBLE);
                layout_customer_call.setVisibility(View.GONE);
                tvTopTip.setText("登盘成功，请加油推广房源吧");
                tvUserTitle.setText("业主信息");
                tvTitle.setText("业主委托登盘");
                tvCustomerName.setText(TextUtils.isEmpty(userName) ? bean.getUserTel() : userName);
                tvPhoneTime.setText(String.format("来电时间：%s", DateUtil.transferLongToDate("yyyy-MM-dd HH:mm", bean.getCallTime())));
                tvCustomer.setVisibility(View.GONE);
                if (bean.getStatus() == 4) {
                    tvTopTip.setText("已取消业主登盘～");
                    tvTitle.setText("取消原因");
                    String cancelRemark = bean.getCancelRemark();
                    String content = "";
                    if (!TextUtils.isEmpty(cancelRemark)) {
                        content = bean.getCancelTagName() + "#" + cancelRemark;
                    } else {
                        content = bean.getCancelTagName();
                    }
                    tvPhoneContent.setText(content);
                    tvPhoneEndtime.setText(DateUtil.transferLongToDate("yyyy-MM-dd HH:mm", bean.getFinishTime()));
                    layoutPhone.setVisibility(View.VISIBLE);
                    layoutList.setVisibility(View.GONE);
                } else {
                    layoutPhone.setVisibility(View.GONE);
                    layoutList.setVisibility(View.VISIBLE);
                    // The accompanying-person row is always hidden in the owner flow, whatever it
                    // showed earlier.
                    together_person_layout.setVisibility(View.GONE);
                    tvTitles.setText("业主委托登盘");
                    mTitleTime.setText("登盘时间");
                    tvLookhouseTime.setText(String.format("%s", DateUtil.transferLongToDate("yyyy-MM-dd HH:mm", bean.getBusinessInfo().get(0).getOrderTime())));
                    // The first business entry's type maps 1 to rent out, 2 to sell, and anything
                    // else to rent-or-sell.
                    if (bean.getBusinessInfo().get(0).getType() == 1) {
                        tvType.setText("出租");
                    } else if (bean.getBusinessInfo().get(0).getType() == 2) {
                        tvType.setText("出售");
                    } else {
                        tvType.setText("租售");

                    }
                    lvListview.setAdapter(new DialDetailListAdpater(this, bean.getBusinessInfo(), type, bean.getBusinessId()));
                }

                break;
            // Potential customers never show the business list; the enquiry text and end time
            // reuse the cancelRemark and finishTime fields.
            case 3://潜在客户
                img_call.setVisibility(View.GONE);
                layout_customer_call.setVisibility(View.VISIBLE);
                tvUserTitle.setText("客户信息");
                tvTopTip.setText("潜在客户，请后续跟进吧");
                tvTitle.setText("客户咨询内容");
                tvCustomerName.setText(TextUtils.isEmpty(userName) ? bean.getUserTel() : userName);
                tvPhoneTime.setText(String.format("来电时间：%s", DateUtil.transferLongToDate("yyyy-MM-dd HH:mm", bean.getCallTime())));
                tvCustomer.setVisibility(View.VISIBLE);
                tvPhoneContent.setText(bean.getCancelRemark());
                tvPhoneEndtime.setText(DateUtil.transferLongToDate("yyyy-MM-dd HH:mm", bean.getFinishTime()));
                layoutPhone.setVisibility(View.VISIBLE);
                layoutList.setVisibility(View.GONE);

                break;
        }



        /**
         * 看房进度
         */
        tvProgressStatusDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is set on every refresh with a non-null bean; intent 1 opens the
                // viewing detail and any other value opens the sell-house detail, both keyed by
                // businessId passed as orderId.
                DSAgent.onClickView(v);
                Intent intent = new Intent();
                if (bean.getIntent() == 1) {
                    intent.setClass(DialDetailActivity.this, LookHouseDetailNewActivity.class);
                } else {
                    intent.setClass(DialDetailActivity.this, SellHouseDetailActivity.class);
                }
                intent.putExtra("orderId", "" + bean.getBusinessId());
                intent.putExtra("position", -1);
                intent.putExtra("isFrom400", true);
                startActivity(intent);
            }
        });


    }

    /**
     * Passes every touch event straight to the superclass, so touch handling is the same as the
     * base activity's.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }


    /**
     * 查询是否vip
     *
     * @param phone
     */
    private void queryHaveVIP(String phone) {
        // No VIP check is made without a phone; a number with no dash gets the +86- prefix, so
        // "5551234" is sent as "+86-5551234", while one that already has a dash is sent unchanged.
        if (TextUtils.isEmpty(phone)) return;
        if (!phone.contains("-")) {
            phone = "+86-" + phone;
        }

        Map<String, String> map = new HashMap<>();
        map.put("phone", phone);

        // The loading dialog opened here is closed in both callbacks; in onResponse the close
        // comes after the try block, so it still runs when handling throws.
        this.showLoadDialog(this, "");
        // The parameters are encrypted with JJSAesUtils.getMap before sending, while the callback
        // receives the plain map.
        NetworkTask.getInstance().OkHttpNoteApi(RequestURL.getUrl(this,"/kyapi/httpService/queryHaveVIP"), JJSAesUtils.getMap(map,"YOUR_AES_KEY"), new FastJsonCallback(this, RequestURL.getUrl(this,"/kyapi/httpService/queryHaveVIP"), map) {
            @Override
            public void _onError(String error) {
                closeLoadDialog();
                ToastUtil.showSingletonToast(error);
            }

            @Override
            public void onResponse(HttpRes res) {
                try {
                    if (res.isSuccess()) {
                        /**
                         * 1：已是vip，不显示邀请首访
                         * 其他：不是vip，显示邀请首访
                         */
                        if ("1".equals(res.getData())) {
                            mLayoutInvitationRegistration.setVisibility(View.GONE);
                        } else {
                            // Showing the entry also records an exposure analytics event with the
                            // worker id.
                            mLayoutInvitationRegistration.setVisibility(View.VISIBLE);
                            Map<String, String> map = new HashMap<String, String>();
                            map.put("workerId", UserPreferenceUtils.getInstance(DialDetailActivity.this).getWorkerId());
                            DSAgent.onEvent("A86193920", map);
                        }
                    } else {
                        // When the server reports failure, its error message is shown as is.
                        ToastUtil.showSingletonToast(DialDetailActivity.this, res.getErrorMsg());
                    }
                } catch (Exception e) {
                    // Any exception while handling the response is shown as the generic
                    // network-error string resource.
                    ToastUtil.showSingletonToast(getString(R.string.common_net_error_msg));
                }
                closeLoadDialog();
            }

        });
    }
}
