/*
 * Shows one new-home record in two modes chosen by the intent's type extra: type 1 loads a
 * customer report by customerId, and any other value loads a house-viewing record by yslKfId. Each
 * onResume re-runs the matching query. Its callback fills shared fields (customer, project, area
 * type, viewing time, escorts, detail entity) and the views, and onClick later reads those fields
 * to start the follow-up, edit, cancel, dial and contact screens. Report mode chains a second
 * request for the project's service contacts once projectId is known. Recording a deal goes out
 * through JJSOaApi, and the result comes back as an RxBus XfHouseEvent; the subscription is made
 * in onCreate and dropped in onDestroy.
 */
package com.belrario.oa.xf.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.belrario.config.HostManage;
import com.belrario.deal.library.transactionReport.activity.AddTransactionReport;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.base.activity.BasicFragmentActivity;
import com.belrario.oa.api.JJSOaApi;
import com.belrario.oa.api.event.XfHouseEvent;
import com.belrario.oa.utils.CommonUtil;
import com.belrario.oa.utils.ListChange;
import com.belrario.oa.utils.ListEvent;
import com.belrario.oa.utils.StringUtil;
import com.belrario.oa.widget.MyDialog;
import com.belrario.widget.MyListView;
import com.belrario.oa.xf.adapter.XfLookHousePbAdapter;
import com.belrario.oa.xf.entity.AreaType;
import com.belrario.oa.xf.entity.BaoBeiDetail;
import com.belrario.oa.xf.entity.BaobeiListEntity;
import com.belrario.oa.xf.entity.ContactsBean;
import com.belrario.oa.xf.entity.SchedulesBean;
import com.belrario.oa.xf.entity.XfLookHouseDetailEntity;
import com.belrario.oa.xf.entity.YslKfInfoBean;
import com.belrario.oa.xf.utils.XfHouseUtils;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.rx.RxBus;
import com.belrario.utils.DateUtil;
import com.belrario.utils.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import rx.functions.Action1;

/**
 * 新房报备详情  看房详情
 */
public class XfLookHouseOldViewActivity extends BasicFragmentActivity {
    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.topTitle)
    TextView topTitle;
    @BindView(R.id.tvSex)
    TextView tvSex;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvTel)
    TextView tvTel;
    /**
     * Five step icons, their labels and four connectors make up the progress bar that
     * queryDetailData colours by status; the report query changes only the first two icons and the
     * first connector.
     */
    @BindView(R.id.imgStatus1)
    ImageView imgStatus1;
    @BindView(R.id.tvStatus1)
    TextView tvStatus1;
    @BindView(R.id.lineStatus1)
    View lineStatus1;
    @BindView(R.id.imgStatus2)
    ImageView imgStatus2;
    @BindView(R.id.tvStatus2)
    TextView tvStatus2;
    @BindView(R.id.lineStatus2)
    View lineStatus2;
    @BindView(R.id.imgStatus3)
    ImageView imgStatus3;
    @BindView(R.id.tvStatus3)
    TextView tvStatus3;
    @BindView(R.id.tvStatus)
    TextView tvStatus;
    @BindView(R.id.lineStatus3)
    View lineStatus3;
    @BindView(R.id.imgStatus4)
    ImageView imgStatus4;
    @BindView(R.id.tvStatus4)
    TextView tvStatus4;
    @BindView(R.id.lineStatus4)
    View lineStatus4;
    @BindView(R.id.imgStatus5)
    ImageView imgStatus5;
    @BindView(R.id.tvStatus5)
    TextView tvStatus5;
    @BindView(R.id.layoutProgress)
    LinearLayout layoutProgress;
    @BindView(R.id.line)
    View line;
    /**
     * Message section that shows either the cancel reason or the latest follow-up with its buying
     * intention, or is hidden.
     */
    @BindView(R.id.layoutMsg)
    LinearLayout layoutMsg;
    @BindView(R.id.tvInfomation)
    TextView tvInfomation;
    @BindView(R.id.tvOrder)
    TextView tvOrder;
    @BindView(R.id.tvFollowContent)
    TextView tvFollowContent;
    @BindView(R.id.tvLpName)
    TextView tvLpName;
    @BindView(R.id.listView)
    MyListView listView;
    @BindView(R.id.line2)
    View line2;
    @BindView(R.id.tvPeikanLab)
    TextView tvPeikanLab;
    @BindView(R.id.tvPeikanPersons)
    TextView tvPeikanPersons;
    @BindView(R.id.tvLookHouseTimeLab)
    TextView tvLookHouseTimeLab;
    @BindView(R.id.tvLookHouseTime)
    TextView tvLookHouseTime;
    @BindView(R.id.viewLine111)
    View viewLine111;
    /**
     * Escort and viewing-time row, made visible whenever a viewing detail loads.
     */
    @BindView(R.id.layoutPei)
    RelativeLayout layoutPei;
    @BindView(R.id.tvMsm)
    TextView tvMsm;
    @BindView(R.id.tvCancel)
    TextView tvCancel;
    @BindView(R.id.tvModify)
    TextView tvModify;
    @BindView(R.id.tvPhones)
    TextView tvPhones;
    /**
     * Bottom action: arranging a viewing in report mode, or opening the follow-up screen in
     * viewing mode.
     */
    @BindView(R.id.layoutFollowup)
    LinearLayout layoutFollowup;
    @BindView(R.id.tvDial)
    TextView tvDial;
    @BindView(R.id.tvFollow)
    TextView tvFollow;
    /**
     * Reveal button that switches the phone number between masked and full; its selected state
     * records which one is shown.
     */
    @BindView(R.id.tv_eye)
    TextView mTvEye;
    @BindView(R.id.tvLab)
    TextView mTvLab;

    /**
     * Set from the response's full status: 0 is pending, 1 is valid, and any other value is
     * treated as invalid.
     */
    private int statusBaobei;   //报备状态
    final int REQUEST_MSG = 0x01;
    int status;
    private String yslKfId;   // 看房id
    String accompanyWorkerIds;  //陪同人员的ids
    String accompanyWorkerNames; //陪同人员的名字
    /**
     * Raw viewing time from the detail response, kept so the edit screen receives it unchanged.
     */
    long seeTime;
    int type;       // 1 报备客户详情，其他为看房详情
    String customerId;
    int sex;
    String customerName;
    String customerMobile;
    String projectName;
    String projectId;
    /**
     * Phone area from the report response. It is assigned only in queryBaobeiDetail, so it stays
     * null in viewing mode, where the displayed prefix comes from telQh instead.
     */
    AreaType areaType;
    /**
     * Viewing detail from the last successful queryDetailData. It is null until then, and the
     * cancel, edit, contacts and follow-up actions check for that and show a failure toast
     * instead.
     */
    private XfLookHouseDetailEntity mXfLookHouseDetailEntity;
    BaobeiListEntity entity;
    /**
     * Service contacts for the project in report mode; null until queryContactsData succeeds.
     */
    private List<ContactsBean> mContactsBeanList;
    /**
     * Read from the intent rather than from the server, and attached only to the invalid entry of
     * the report timeline.
     */
    private String invalidReason ;    //报备无效原因


    /**
     * Views must be bound before initView runs, because initView writes to them. Loading is left
     * to onResume so that it also runs when the user returns from other screens.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xf_look_house_old_view);
        ButterKnife.bind(this);
        bindRxBus();
        initView();

    }

    /**
     * Reads only the intent. The type decides which id is kept (customerId in report mode, yslKfId
     * otherwise), sets the title, and decides which buttons start hidden. The invalid-reason extra
     * may be null.
     */
    private void initView() {
       Intent intent = getIntent();
        type = intent.getIntExtra("type",0);
        invalidReason = intent.getStringExtra("invalidReason");
        if (type == 1) {
            tvCancel.setVisibility(View.GONE);
            tvMsm.setVisibility(View.GONE);
            mTvEye.setVisibility(View.VISIBLE);
            topTitle.setText("报备客户详情");
            customerId = intent.getStringExtra("customerId");
        } else {
            topTitle.setText("看房详情");
            yslKfId = intent.getStringExtra("yslKfId");
            mTvEye.setVisibility(View.GONE);
        }

    }

    /**
     * Chooses the request by type. In report mode an empty or missing customerId skips loading
     * entirely, so the screen keeps its layout defaults; viewing mode queries even when yslKfId is
     * null.
     */
    private void initData() {
        if (type == 1) {
            if (!TextUtils.isEmpty(customerId)) {
                queryBaobeiDetail(customerId);
            }
        } else {
            queryDetailData();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here rather than in onCreate refreshes the record each time the activity
        // returns to the foreground, for example after the follow-up screen, which is started
        // without a result.
        initData();
    }

    /**
     * Finishes this screen when the string action closeXfLookHouse arrives through the base
     * activity's event hook; any other action is ignored.
     */
    @Override
    public void onEvent(String action) {
        if(action.equals("closeXfLookHouse")){
            finish();
        }
    }

    //查询报备详情
    private void queryBaobeiDetail(String customerId) {
        Map<String, String> map = new HashMap<>();
        map.put("customerId", customerId);
        String url = HostManage.getBaseUrl(this) + "/jjrplus/xfremote/selectCustomerDetail";
        // Posts customerId to the report-detail endpoint. On error only the message is toasted,
        // and the views keep whatever they held before.
        NetworkTask.getInstance().OkHttpNoteApi(url, map, new FastJsonCallback<HttpRes>(this, url, map) {
            @Override
            public void _onError(String errorMsg) {
                ToastUtil.showSingletonToast(errorMsg);
            }

            @Override
            public void onResponse(final HttpRes httpRes) {
                // The response is ignored once the activity is finishing, so no view is touched
                // after the user has left; a rejected or empty response leaves the screen
                // unchanged.
                if (!XfLookHouseOldViewActivity.this.isFinishing()) {
                    if (httpRes.isSuccess()) {
                        BaoBeiDetail data = JSON.parseObject(httpRes.getData(), BaoBeiDetail.class);
                        if (data != null) {
                            projectName = data.getProjectName();
                            projectId = data.getProjectId();
                            Log.e("data!=null", "projectId=" + projectId);
                            // The contacts request starts as soon as projectId is known and runs
                            // alongside the rest of this rendering; its list is what the
                            // service-contact button reads in report mode.
                            queryContactsData();
                            customerName = data.getName();
                            customerMobile = data.getMobile();
                            areaType = data.getAreaType();
                            if (!TextUtils.isEmpty(projectName)) {
                                tvLpName.setText(projectName);
                            }
                            // When the response has no sex, the field keeps its previous value,
                            // which is 0 on the first load and renders as unknown.
                            if (data.getSex() != null) {
                                sex = data.getSex().getValue();
                            }
                            if (sex == 1) {
                                tvSex.setText("先生");
                            } else if (sex == 2) {
                                tvSex.setText("小姐");
                            } else {
                                tvSex.setText("未知");
                            }
                            tvName.setText(customerName);

                            // A non-null area type whose value is not 1 shows its description as
                            // the prefix with the full number and hides the reveal button. A null
                            // area type, or value 1, falls back to +86 with the number masked by
                            // CommonUtil.SetAsterisk and the reveal button shown.
                            if (areaType != null && areaType.getValue() != 1) {
                                mTvEye.setVisibility(View.GONE);
                                tvTel.setText("电话：" + areaType.getDesc() + "-" + customerMobile);
                            }else{
                                mTvEye.setVisibility(View.VISIBLE);
                                tvTel.setText("电话：+86-" + CommonUtil.SetAsterisk(customerMobile));
                            }
                            // Timeline entries are added newest first: in the valid and invalid
                            // cases the confirmation entry comes before the original report entry.
                            final List<SchedulesBean> schedules = new ArrayList<>();
                            // A missing full status keeps the last value of statusBaobei, which is
                            // 0 on first load, so the pending branch below is taken.
                            if (data.getFullStatus() != null) {
                                statusBaobei = data.getFullStatus().getValue();
                            }
                            switch (statusBaobei) {
                                // Pending: only the report entry exists, and the first connector
                                // and the second step icon are greyed.
                                case 0:        //报备待确认
                                    tvStatus.setText("报备待确认");

                                    SchedulesBean schedulesBean = new SchedulesBean();
                                    schedulesBean.setScheduleName("报备客户");
                                    schedulesBean.setTime(data.getReportTime());
                                    schedules.add(schedulesBean);
                                    lineStatus1.setBackgroundColor(getResources().getColor(R.color.color_FFD4D4D4));
                                    imgStatus2.setImageDrawable(getResources().getDrawable(R.mipmap.round_diaable));
                                    break;
                                // Valid: two entries, the confirmation time first and then the
                                // report time.
                                case 1:       //报备有效
                                    tvStatus.setText("报备有效");
                                    layoutFollowup.setVisibility(View.GONE);
                                    SchedulesBean schedulesBean1 = new SchedulesBean();
                                    schedulesBean1.setScheduleName("报备有效");
                                    schedulesBean1.setTime(data.getReportConfirmTime());
                                    schedules.add(schedulesBean1);

                                    SchedulesBean schedulesBean2 = new SchedulesBean();
                                    schedulesBean2.setScheduleName("报备客户");
                                    schedulesBean2.setTime(data.getReportTime());
                                    schedules.add(schedulesBean2);
                                    break;
                                // Every status other than 0 and 1 lands here. The reason is
                                // attached only when it is non-empty, and the first two step icons
                                // and the first connector are greyed.
                                default:      //报备无效
                                    tvStatus.setText("报备无效");
                                    layoutFollowup.setVisibility(View.GONE);
                                    SchedulesBean schedulesBean3 = new SchedulesBean();
                                    schedulesBean3.setScheduleName("报备无效");
                                    schedulesBean3.setTime(data.getReportConfirmTime());
                                    if (!TextUtils.isEmpty(invalidReason)){
                                        schedulesBean3.setInvalidReason(invalidReason);
                                    }

                                    schedules.add(schedulesBean3);

                                    SchedulesBean schedulesBean4 = new SchedulesBean();
                                    schedulesBean4.setScheduleName("报备客户");
                                    schedulesBean4.setTime(data.getReportTime());
                                    schedules.add(schedulesBean4);
                                    imgStatus1.setImageDrawable(getResources().getDrawable(R.mipmap.round_diaable));
                                    lineStatus1.setBackgroundColor(getResources().getColor(R.color.color_FFD4D4D4));
                                    imgStatus2.setImageDrawable(getResources().getDrawable(R.mipmap.round_diaable));
                                    break;

                            }
                            // Adapter mode 1 is passed for the locally built report timeline,
                            // while the viewing detail passes 0 with the server's schedule list.
                            listView.setAdapter(new XfLookHousePbAdapter(XfLookHouseOldViewActivity.this, schedules, 1,""));

                            // This overrides the visibility set inside the switch: only a valid
                            // report shows the bottom action, relabelled to arrange a viewing and
                            // with its icons cleared.
                            if (statusBaobei == 1){
                                layoutFollowup.setVisibility(View.VISIBLE);
                                tvFollow.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                                tvFollow.setText("安排看房");
                            }else {
                                layoutFollowup.setVisibility(View.GONE);
                            }
                        }


                    }
                }
            }
        });

    }

    /**
     * Single handler for all bound buttons. In report mode, cancel and modify return at once; the
     * other actions branch on type to choose between the report fields and the viewing detail
     * entity.
     */
    @OnClick({R.id.title_back, R.id.tvCancel, R.id.tvModify, R.id.tvMsm, R.id.tvPhones, R.id.layoutFollowup, R.id.tvDial,R.id.tv_eye})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                onBackPressed();
                break;
            // Toggles between the full and the masked number; both texts carry only the label and
            // the number, with no area prefix.
            case R.id.tv_eye:
                if (!mTvEye.isSelected()) {
                    mTvEye.setSelected(true);
                    tvTel.setText("电话：" + customerMobile);
                } else {
                    mTvEye.setSelected(false);
                    tvTel.setText("电话：" + CommonUtil.SetAsterisk(customerMobile));
                }
                break;
            case R.id.tvCancel:  //取消看房 / 录成交
                if (type == 1) { //报备客户详情 底部没有跟进安排
                    return;
                } else {
                    // The same button serves two statuses, matching the label queryDetailData
                    // sets. Status 0 opens the cancel screen with request code 1, so a successful
                    // cancel reloads the detail. Status 2 starts the deal-recording request. Any
                    // other status does nothing.
                    if (mXfLookHouseDetailEntity!=null){
                        if (mXfLookHouseDetailEntity.getYslKfInfo().getStatus() == 0) {
                            Intent intent = new Intent(this, CancelLookHouseActivity.class);
                            intent.putExtra("yslKfId", yslKfId);
                            intent.putExtra("lpId", mXfLookHouseDetailEntity.getYslKfInfo().getLpId());
                            startActivityForResult(intent, 1);
                        } else if(mXfLookHouseDetailEntity.getYslKfInfo().getStatus() == 2){
                            getToSaveCj(mXfLookHouseDetailEntity.getYslKfInfo().getYslKfId());
                        }
                    }else {
                        ToastUtil.showSingletonToast("数据获取失败");
                    }

                }
                break;
            case R.id.tvModify://修改
                if (type == 1) { //报备客户详情 底部没有跟进安排
                    return;
                } else {
                    // Opens the arrangement screen in edit mode (type 1), prefilled with the
                    // current viewing. seeTimeStr is the formatted text on screen, while seeTime
                    // is the raw value. Request code 1 makes a RESULT_OK return reload the detail.
                    if (mXfLookHouseDetailEntity!=null){
                        Intent intent = new Intent(this, XfArrageLookHouseActivity.class);
                        intent.putExtra("type", 1);
                        intent.putExtra("yslKfId", yslKfId);
                        intent.putExtra("accompanyWorkerIds", accompanyWorkerIds);
                        intent.putExtra("accompanyWorkerNames", accompanyWorkerNames);
                        intent.putExtra("seeTime", seeTime);
                        intent.putExtra("customerName", customerName);
                        intent.putExtra("customerMobile", customerMobile);
                        // A null area type is sent as value 1, the same default used when the
                        // follow-up button opens this screen in report mode.
                        intent.putExtra("areaType", areaType==null?1:areaType.getValue());
                        intent.putExtra("projectName", projectName);
                        intent.putExtra("seeTimeStr", tvLookHouseTime.getText().toString().trim());
                        startActivityForResult(intent, 1);
                    }else {
                        ToastUtil.showSingletonToast("数据获取失败");
                    }
                }
                break;
            case R.id.tvMsm:// 补发验证码
                reSendSms();
                break;
            // Records a statistics event, then dials the area prefix and the number joined by a
            // hyphen, using +86 whenever areaType is null.
            case R.id.tvDial:
                DSAgent.onEvent("A70758656","");;
                CommonUtil.call(this,(areaType==null?"+86":areaType.getDesc())+"-"+customerMobile);
                break;
            case R.id.tvPhones: // 服务专员
                if (type == 1){
                    DSAgent.onEvent("A74429952","");;
                    // A null list means the contacts request has not succeeded, which gets a
                    // different toast from an empty result.
                    if (mContactsBeanList != null) {
                        if (mContactsBeanList.size() > 0) {
                            MyDialog myDialog = new MyDialog(XfLookHouseOldViewActivity.this, R.style.MyDialogStyle, null, 302, mContactsBeanList);
                            myDialog.show();
                        }else {
                            ToastUtil.showSingletonToast("暂无服务专员");
                        }
                    } else {
                        ToastUtil.showSingletonToast("获取联系驻场信息失败");
                    }

                }else { // 服务专员
                    // Viewing mode uses the contacts delivered inside the detail entity instead of
                    // a separate request; CommonUtil.isEmpty decides the empty case.
                    if (mXfLookHouseDetailEntity!=null){
                        if (CommonUtil.isEmpty(mXfLookHouseDetailEntity.getContacts())){
                            ToastUtil.showSingletonToast("暂无服务专员");
                        }else {
                            MyDialog myDialog = new MyDialog(XfLookHouseOldViewActivity.this, R.style.MyDialogStyle, null, 302, mXfLookHouseDetailEntity.getContacts());
                            myDialog.show();
                        }
                    }else {
                        ToastUtil.showSingletonToast("数据获取失败");
                    }

                }
                break;
            case R.id.layoutFollowup: // 客服跟进
                if (type == 1){
                    DSAgent.onEvent("A13160448","");;
                    // Report mode starts the arrangement screen for a new viewing, identified by
                    // project and customer and without the edit type extra. It uses request code
                    // 1, so a RESULT_OK return goes through onActivityResult.
                    Intent intent = new Intent(this, XfArrageLookHouseActivity.class);
                    intent.putExtra("projectId", projectId);
                    intent.putExtra("customerId", customerId);
                    intent.putExtra("customerName", customerName);
                    intent.putExtra("customerMobile", customerMobile);
                    intent.putExtra("areaType", areaType==null?1:areaType.getValue());
                    intent.putExtra("projectName", projectName);
                    startActivityForResult(intent, 1);
                }else {
                    // Viewing mode opens the follow-up screen with startActivity, so its outcome
                    // shows up only through the reload in onResume.
                    if (mXfLookHouseDetailEntity != null){
                        Intent intent = new Intent(this, XfFollowUpActivity.class);
                        intent.putExtra("yslKfId", yslKfId);
                        intent.putExtra("lpId",mXfLookHouseDetailEntity.getYslKfInfo().getLpId());
                        intent.putExtra("lpName", mXfLookHouseDetailEntity.getYslKfInfo().getLpName());
                        startActivity(intent);
                    }else {
                        ToastUtil.showSingletonToast("数据获取失败");
                    }
                }

                break;
        }
    }

    /**
     * 重新发送验证码
     */
    private void reSendSms() {
        // The loading dialog opened here is closed in both callbacks. A failed call shows a fixed
        // failure toast, and a completed but rejected call shows the server's message.
        showLoadDialog(this, "补发验证码中");
        Map<String, Object> params = new HashMap<>();
        // Sends the viewing id under the key id; the button is visible only for status 0 viewings
        // whose phone passes the digit check in queryDetailData.
        params.put("id",yslKfId);
        String url =HostManage.getBaseUrl(this)+"/jjrplus/xfremote/reSendSms";
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback<HttpRes>(this, url, params) {
            @Override
            public void _onError(String errorMsg) {

                closeLoadDialog();
                ToastUtil.showSingletonToast("补发验证码失败");
            }

            @Override
            public void onResponse(final HttpRes httpRes) {
                closeLoadDialog();
                if (httpRes.isSuccess()) {
                    ToastUtil.showSingletonToast("补发验证码成功");
                } else {
                    ToastUtil.showSingletonToast(httpRes.getErrorMsg());
                }
            }
        });
    }

    /**
     * Posts LIST_XF_LOOKCHANGE on EventBus after the default back handling so that subscribers can
     * refresh their list. The title back button also routes here, while finishing through onEvent
     * does not post.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        ListChange type1 = ListChange.LIST_XF_LOOKCHANGE;
        ListEvent listEvent = new ListEvent();
        listEvent.listChange = type1;
        EventBus.getDefault().post(listEvent);
    }

    /**
     * Drops the RxBus subscription made in bindRxBus so that deal-recording events stop reaching
     * this destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unSubscribe(this);
    }

    /**
     * 获取详情
     */
    private void queryDetailData() {

        // Shows a loading dialog that either callback closes, then posts yslKfId to the
        // viewing-detail endpoint. The parsed entity replaces mXfLookHouseDetailEntity, which
        // onClick and the RxBus callback both read.
        showLoadDialog(this, "数据获取中");
        Map<String, Object> params = new HashMap<>();
        params.put("yslKfId", yslKfId);
        String url = HostManage.getBaseUrl(this)+"/jjrplus/xfremote/selectYslKfInfoDetail";
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback<HttpRes>(this, url, params) {
            @Override
            public void _onError(String errorMsg) {
                ToastUtil.showSingletonToast(errorMsg);
                closeLoadDialog();
            }

            @Override
            public void onResponse(final HttpRes httpRes) {
                closeLoadDialog();
                if (httpRes.isSuccess()) {
                    mXfLookHouseDetailEntity = JSON.parseObject(httpRes.getData(), XfLookHouseDetailEntity.class);
                    final YslKfInfoBean yslKfInfo = mXfLookHouseDetailEntity.getYslKfInfo();
                    // The message section shows one thing, chosen in this order: a non-blank
                    // cancel reason (hiding the intention label), otherwise the newest follow-up
                    // content with its intention, otherwise nothing.
                    if (!StringUtil.nullOrBlank(yslKfInfo.getCancleReason())) {
                        layoutMsg.setVisibility(View.VISIBLE);
                        tvInfomation.setText("取消原因");
                        tvOrder.setVisibility(View.GONE);
                        tvFollowContent.setText(mXfLookHouseDetailEntity.getYslKfInfo().getCancleReason());

                    } else if(mXfLookHouseDetailEntity.getNewestFollowInfo() != null && !StringUtil.nullOrBlank(mXfLookHouseDetailEntity.getNewestFollowInfo().getKfFollowContent())) {
                        layoutMsg.setVisibility(View.VISIBLE);
                        tvInfomation.setText("跟进信息");
                        // Only intention value 1 counts as interested; any other value, including
                        // 0, shows not interested.
                        if (mXfLookHouseDetailEntity.getNewestFollowInfo().getCustomerBuyIntention() == 1) {
                            tvOrder.setText("有意向");
                        } else {
                            tvOrder.setText("无意向");
                        }

                        tvFollowContent.setText(mXfLookHouseDetailEntity.getNewestFollowInfo().getKfFollowContent());

                    } else {
                        if(layoutMsg != null) {
                            layoutMsg.setVisibility(View.GONE);
                        }
                    }
                    // customerId is overwritten with the viewing's customer, so later reads of the
                    // field use this value.
                    customerId = yslKfInfo.getCustomerId();
                    customerName = yslKfInfo.getCustomerName();
                    if (!StringUtil.isEmpty(customerName)) {
                        tvName.setText(customerName);
                    }
                    // Same rule as the report query but with different wording: 1 and 2 get their
                    // labels, and any other value shows unknown.
                    sex = yslKfInfo.getCustomerSex();
                    if (sex == 1) {
                        tvSex.setText("男");
                    } else if (sex == 2) {
                        tvSex.setText("女");
                    } else {
                        tvSex.setText("未知");
                    }
                    projectName = yslKfInfo.getLpName();

                    // The number is shown unmasked, and a null telQh becomes +86. An empty phone
                    // leaves the previous text.
                    customerMobile = yslKfInfo.getCustomerPhone();
                    if (!StringUtil.isEmpty(customerMobile)) {
                        tvTel.setText("电话：" + (yslKfInfo.getTelQh() == null ? "+86" : yslKfInfo.getTelQh()) + "-" + customerMobile);
                    }

                    tvLpName.setText(yslKfInfo.getLpName());
                    layoutPei.setVisibility(View.VISIBLE);
                    // seeTime is kept raw for the edit screen and shown formatted as
                    // year-month-day hour:minute:second.
                    seeTime = yslKfInfo.getSeeTime();
                    tvLookHouseTime.setText(DateUtil.transferLongToDate("yyyy-MM-dd HH:mm:ss",seeTime));
                    accompanyWorkerNames = yslKfInfo.getAccompanyWorkerNames();


                    // Escort ids are updated only when names are present. With no names, the label
                    // reads none and accompanyWorkerIds keeps its previous value.
                    if (!StringUtil.isEmpty(accompanyWorkerNames)) {
                        layoutPei.setVisibility(View.VISIBLE);
                        tvPeikanPersons.setText(yslKfInfo.getAccompanyWorkerNames());
                        accompanyWorkerIds = yslKfInfo.getAccompanyWorkerIds();

                    } else {
                        tvPeikanPersons.setText("暂无");
                    }

                    // XfHouseUtils maps the numeric status to its label and is handed the view
                    // itself.
                    tvStatus.setText(XfHouseUtils.getXfLookHouseStatus(tvStatus,yslKfInfo.getStatus()));
                    // Cancel is shown only for status 0 here. The status 2 branch of the progress
                    // switch below shows it again as the deal-recording button, so this step must
                    // come before that switch.
                    if (yslKfInfo.getStatus() == 0) {
                        tvCancel.setVisibility(View.VISIBLE);
                    } else {
                        tvCancel.setVisibility(View.GONE);
                    }
                    // Follow-up is hidden for statuses 0 and 7 and shown for every other status.
                    if (yslKfInfo.getStatus() == 0 || yslKfInfo.getStatus() == 7) {
                        layoutFollowup.setVisibility(View.GONE);
                    } else {
                        layoutFollowup.setVisibility(View.VISIBLE);
                    }
                    if (yslKfInfo.getStatus() == 0) {
                        // The resend button needs a non-null number made only of digits, with an
                        // optional leading + or -. For example, 12345 and +12345 pass but 123 45
                        // fails. Because the digit part may be empty, an empty string or a lone +
                        // also passes.
                        if (customerMobile != null && Pattern.compile("^[-\\+]?[\\d]*$").matcher(customerMobile).matches()) {
                            tvMsm.setVisibility(View.VISIBLE);
                        } else {
                            tvMsm.setVisibility(View.GONE);
                        }
                        tvModify.setVisibility(View.VISIBLE);
                    } else {
                        tvMsm.setVisibility(View.GONE);
                        tvModify.setVisibility(View.GONE);
                    }

                    // Colours for the five-step progress: grey text, highlight text for reached
                    // steps, grey connectors, and green connectors between completed steps.
                    int color_gray = getResources().getColor(R.color.color_FF9B9B9B);
                    int color_setting = getResources().getColor(R.color.setting);
                    int color_state_gray = getResources().getColor(R.color.color_FFD4D4D4);
                    int color_green = getResources().getColor(R.color.color_FF7ED321);
                    // 进度条按状态着色
                    switch (yslKfInfo.getStatus()) {
                        // Statuses -1, 3, 4 and 7 grey out all five icons, all four connectors and
                        // every label.
                        case -1:
                        case 3:
                        case 4:
                        case 7:
                            imgStatus1.setImageResource(R.mipmap.round_diaable);
                            lineStatus1.setBackgroundColor(color_state_gray);
                            imgStatus2.setImageResource(R.mipmap.round_diaable);
                            lineStatus2.setBackgroundColor(color_state_gray);
                            imgStatus3.setImageResource(R.mipmap.round_diaable);
                            lineStatus3.setBackgroundColor(color_state_gray);
                            imgStatus4.setImageResource(R.mipmap.round_diaable);
                            lineStatus4.setBackgroundColor(color_state_gray);
                            imgStatus5.setImageResource(R.mipmap.round_diaable);
                            tvStatus1.setTextColor(color_gray);
                            tvStatus2.setTextColor(color_gray);
                            tvStatus3.setTextColor(color_gray);
                            tvStatus4.setTextColor(color_gray);
                            tvStatus5.setTextColor(color_gray);
                            break;
                        // Status 1: steps one and two are done with green connectors, step three
                        // is current, and the first three labels are highlighted.
                        case 1:
                            imgStatus1.setImageResource(R.mipmap.ronnd_ed);
                            lineStatus1.setBackgroundColor(color_green);
                            imgStatus2.setImageResource(R.mipmap.ronnd_ed);
                            lineStatus2.setBackgroundColor(color_green);
                            imgStatus3.setImageResource(R.mipmap.round_nor);

                            tvStatus1.setTextColor(color_setting);
                            tvStatus2.setTextColor(color_setting);
                            tvStatus3.setTextColor(color_setting);
                            tvStatus4.setTextColor(color_gray);
                            tvStatus5.setTextColor(color_gray);
                            break;
                        // Status 2 also turns the cancel button into the deal-recording button
                        // handled in onClick; steps one to three are done and step four is
                        // current.
                        case 2:
                            tvCancel.setVisibility(View.VISIBLE);
                            tvCancel.setText("录成交");
                            imgStatus1.setImageResource(R.mipmap.ronnd_ed);
                            lineStatus1.setBackgroundColor(color_green);
                            imgStatus2.setImageResource(R.mipmap.ronnd_ed);
                            lineStatus2.setBackgroundColor(color_green);
                            imgStatus3.setImageResource(R.mipmap.ronnd_ed);
                            lineStatus3.setBackgroundColor(color_green);
                            imgStatus4.setImageResource(R.mipmap.round_nor);
                            tvStatus1.setTextColor(color_setting);
                            tvStatus2.setTextColor(color_setting);
                            tvStatus3.setTextColor(color_setting);
                            tvStatus4.setTextColor(color_setting);
                            tvStatus5.setTextColor(color_gray);
                            break;
                        // Status 5: four steps are done, step five is current, and every label is
                        // highlighted.
                        case 5:
                            imgStatus1.setImageResource(R.mipmap.ronnd_ed);
                            lineStatus1.setBackgroundColor(color_green);
                            imgStatus2.setImageResource(R.mipmap.ronnd_ed);
                            lineStatus2.setBackgroundColor(color_green);
                            imgStatus3.setImageResource(R.mipmap.ronnd_ed);
                            lineStatus3.setBackgroundColor(color_green);
                            imgStatus4.setImageResource(R.mipmap.ronnd_ed);
                            lineStatus4.setBackgroundColor(color_green);
                            imgStatus5.setImageResource(R.mipmap.round_nor);

                            tvStatus1.setTextColor(color_setting);
                            tvStatus2.setTextColor(color_setting);
                            tvStatus3.setTextColor(color_setting);
                            tvStatus4.setTextColor(color_setting);
                            tvStatus5.setTextColor(color_setting);
                            break;
                        // Status 6: all five steps are done and highlighted.
                        case 6:
                            imgStatus1.setImageResource(R.mipmap.ronnd_ed);
                            lineStatus1.setBackgroundColor(color_green);
                            imgStatus2.setImageResource(R.mipmap.ronnd_ed);
                            lineStatus2.setBackgroundColor(color_green);
                            imgStatus3.setImageResource(R.mipmap.ronnd_ed);
                            lineStatus3.setBackgroundColor(color_green);
                            imgStatus4.setImageResource(R.mipmap.ronnd_ed);
                            lineStatus4.setBackgroundColor(color_green);
                            imgStatus5.setImageResource(R.mipmap.ronnd_ed);
                            tvStatus1.setTextColor(color_setting);
                            tvStatus2.setTextColor(color_setting);
                            tvStatus3.setTextColor(color_setting);
                            tvStatus4.setTextColor(color_setting);
                            tvStatus5.setTextColor(color_setting);
                            break;
                        // Any other status, including 0, leaves the progress views as they were,
                        // which on the first load means the layout's defaults.
                        default:
                            break;
                    }

                    // The timeline comes straight from the server's schedules, using adapter mode
                    // 0.
                    listView.setAdapter(new XfLookHousePbAdapter(XfLookHouseOldViewActivity.this, mXfLookHouseDetailEntity.getSchedules(), 0,""));


                } else {

                    // A rejected response only shows the server message; the previous entity and
                    // views stay as they were.
                    ToastUtil.showSingletonToast(httpRes.getErrorMsg());
                }
            }
        });
    }

    // 查询服务专员信息
    private void queryContactsData() {
        // Opens its own loading dialog. An error closes it silently and leaves mContactsBeanList
        // unchanged, so the contacts button keeps reporting a fetch failure while the list is
        // null.
        showLoadDialog(this, "数据获取中");
        Map<String, String> params = new HashMap<>();
        // String concatenation turns a null projectId into the text null rather than leaving the
        // key out.
        params.put("projectId", projectId + "");
        String url = HostManage.getBaseUrl(this) + "/jjrplus/xfremote/selectContactsByProjectIdAndType";
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback<HttpRes>(this, url, params) {
            @Override
            public void _onError(String errorMsg) {
                closeLoadDialog();
            }

            @Override
            public void onResponse(final HttpRes httpRes) {
                closeLoadDialog();
                if (httpRes.isSuccess()) {
                    // The list is parsed from the datas field, not the data field the detail
                    // queries use.
                    mContactsBeanList = JSON.parseArray(httpRes.getDatas(), ContactsBean.class);

                } else {
                    ToastUtil.showSingletonToast(httpRes.getErrorMsg());

                }

            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode,
                                    int resultCode, Intent data) {

        super.onActivityResult(requestCode,
                resultCode, data);
        // Only request code 1 with RESULT_OK reloads, and the cancel, edit and arrange screens all
        // use that code. The reload always runs the viewing-detail query, whatever the type.
        if (resultCode == RESULT_OK && requestCode == 1) {

            if (data != null) {
                // A returned yslKfId replaces the current one; a null intent keeps the old id.
                yslKfId = data.getStringExtra("yslKfId");
            }
            queryDetailData();
        }

    }

    // 录成交，seeId 为看房id
    private void getToSaveCj(String seeId) {
        // The loading dialog opened here is not closed in this method; it closes when the RxBus
        // callback receives the toSaveCj event.
        showLoadDialog(this,"");
        Map<String, String> param = new HashMap<>();
        param.put("seeId",seeId);
        // This call returns nothing here; its result arrives as an XfHouseEvent handled in
        // bindRxBus.
        JJSOaApi.toSaveCj(this,param);
    }


    /**
     * Subscribes to XfHouseEvent under this activity as the key, so that onDestroy can remove the
     * subscription. Only events whose TAG contains toSaveCj are handled.
     */
    private void bindRxBus() {
        RxBus.getDefault().addSubscription(this,
                RxBus.getDefault().doSubscribe(XfHouseEvent.class, new Action1<XfHouseEvent>() {
                    @Override
                    public void call(XfHouseEvent xfHouseEvent) {
                        if(xfHouseEvent.TAG.contains("toSaveCj")){
                            closeLoadDialog();
                            // A failed event only closes the dialog. On success the deal screen
                            // opens; customer and project come from the current detail entity, and
                            // the order and payment ids come from the event.
                            if(xfHouseEvent.isSuccess){
                                try {
                                    Intent intent = new Intent(XfLookHouseOldViewActivity.this, AddTransactionReport.class);
                                    // Without xfInfoMore the deal screen starts with no extras.
                                    // Any exception while building the intent or starting the
                                    // activity shows a generic error toast instead.
                                    if (xfHouseEvent.xfInfoMore !=null) {
                                        intent.putExtra("isModify", false);
                                        intent.putExtra("customerId",  mXfLookHouseDetailEntity.getYslKfInfo().getCustomerId());
                                        intent.putExtra("customerName", mXfLookHouseDetailEntity.getYslKfInfo().getCustomerName());
                                        intent.putExtra("customerMobile",mXfLookHouseDetailEntity.getYslKfInfo().getCustomerPhone());
                                        intent.putExtra("projectId", String.valueOf(mXfLookHouseDetailEntity.getYslKfInfo().getLpId()));
                                        intent.putExtra("projectName", mXfLookHouseDetailEntity.getYslKfInfo().getLpName());
                                        intent.putExtra("orderId", String.valueOf(xfHouseEvent.xfInfoMore.getOrderId()));
                                        intent.putExtra("payId",xfHouseEvent.xfInfoMore.getKxGzdhs());
                                    }
                                    startActivity(intent);
                                } catch (Exception e) {
                                    ToastUtil.showToast(XfLookHouseOldViewActivity.this, "抱歉功能出错了！");
                                }
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Errors from the event stream show the common network error message.
                        ToastUtil.showSingletonToast(getString(R.string.common_net_error_msg));
                    }
                }));

    }


}
