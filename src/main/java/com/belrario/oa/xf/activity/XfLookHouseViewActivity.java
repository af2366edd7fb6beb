/*
 * Shows one new-home record in one of two modes, picked by the "type" extra. Type 1 loads a
 * customer report by customerId and draws its report timeline; any other type loads a house
 * viewing by yslKfId and fills the customer, project, receptionist, schedule, progress and
 * attachment views. Data is fetched again on every onResume, so the page redraws after each child
 * screen closes. Each load stores its result in shared fields (mXfLookHouseDetailEntity,
 * mReserveDetail, customer name, mobile, area type, project). The click handler, the
 * comment-sharing flow and the deal flow read those fields later, while the deal result arrives
 * over RxBus and a broadcast closes the page.
 */
package com.belrario.oa.xf.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.common.ui.library.widget.LoadingDialog;
import com.common.ui.library.widget.galleryfinal.model.PhotoInfo;
import com.belrario.base.activity.ImagePageActivity;
import com.belrario.basicui.entity.CommPopWindowBean;
import com.belrario.basicui.widget.shortcut.CommPopWindow;
import com.belrario.basicui.widget.shortcut.ShortcutListener;
import com.belrario.basicui.widget.shortcut.ShortcutUtils;
import com.belrario.config.HostManage;
import com.belrario.deal.library.transactionReport.activity.AddTransactionReport;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobile.share.OnShareListener;
import com.belrario.mobile.share.Share;
import com.belrario.mobile.share.model.ShareInfo;
import com.belrario.mobileoa.util.JJSUtils;
import com.belrario.mobileoa.util.TextUtil;
import com.belrario.oa.R;
import com.belrario.base.activity.BasicFragmentActivity;
import com.belrario.oa.api.JJSOaApi;
import com.belrario.oa.api.event.XfHouseEvent;
import com.belrario.oa.assignment.LookHouseCancelActivity;
import com.belrario.oa.assignment.LookHouseCommentsQRPageActivity;
import com.belrario.oa.assignment.LookHouseDetailNewActivity;
import com.belrario.oa.assignment.XfDaiKanWxActivity;
import com.belrario.oa.assignment.XfWckanFanActivity;
import com.belrario.oa.assignment.adapter.LookHousePersonAdapter;
import com.belrario.oa.assignment.adapter.LookHouseReceptionistAdapter;
import com.belrario.oa.assignment.entity.OrderComment;
import com.belrario.oa.assignment.entity.ProjectReceptionistInfo;
import com.belrario.oa.assignment.entity.WorkerArrayInfo;
import com.belrario.oa.assignment.fragment.XfLookHouseInvalidLinkPageFragment;
import com.belrario.oa.constomer.api.RequestURL;
import com.belrario.oa.entity.CustomerStateInfo;
import com.belrario.oa.entity.LookHousePerson;
import com.belrario.oa.entity.RealLookHouse;
import com.belrario.oa.entity.ReserveDetail;
import com.belrario.oa.esf.fragment.AssessInviteLinkPageFragment;
import com.belrario.oa.utils.CommonUtil;
import com.belrario.oa.utils.ImageOptions;
import com.belrario.oa.utils.ImageUtils;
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
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.JJSAesUtils;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.AppPrefs;
import com.belrario.prefs.AppUrlPrefs;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.rx.RxBus;
import com.belrario.utils.DateUtil;
import com.belrario.utils.DensityUtil;
import com.belrario.utils.RequestUtil;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.BaseDialog;
import com.ralravik.share.ui.ShareViewFragment;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import rx.functions.Action1;

/**
 * 新房看房详情
 */
public class XfLookHouseViewActivity extends BasicFragmentActivity {
    /**
     * ButterKnife fills these view fields when onCreate calls ButterKnife.bind. registerReceiver,
     * bindRxBus and initView all run after that call, so any callback they set up can touch the
     * views.
     */
    @BindView(R.id.linear_tag)
    LinearLayout mlinearTag;
    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.tv_hmd)
    TextView mTHmd;
    /**
     * 右上角更多按钮
     */
    @BindView(R.id.title_more)
    ImageView ivTitleMore;
    @BindView(R.id.tv_tsk)
    TextView mTvTsk;
    @BindView(R.id.tvLab)
    TextView mTvLab;
    @BindView(R.id.topTitle)
    TextView topTitle;
    @BindView(R.id.house_image)
    ImageView houseImage;
    @BindView(R.id.imgStatus1)
    ImageView imgStatus1;
    @BindView(R.id.layout_invitationRegistration)
    RelativeLayout mLayoutInvitationRegistration;
    @BindView(R.id.lineStatus1)
    View lineStatus1;
    @BindView(R.id.tvStatus1)
    TextView tvStatus1;
    @BindView(R.id.imgStatus2)
    ImageView imgStatus2;
    @BindView(R.id.lineStatus2)
    View lineStatus2;
    @BindView(R.id.tvStatus2)
    TextView tvStatus2;
    @BindView(R.id.imgStatus3)
    ImageView imgStatus3;
    @BindView(R.id.lineStatus3)
    View lineStatus3;
    @BindView(R.id.tvStatus3)
    TextView tvStatus3;
    @BindView(R.id.imgStatus4)
    ImageView imgStatus4;
    @BindView(R.id.tvStatus4)
    TextView tvStatus4;
    @BindView(R.id.layoutProgress)
    LinearLayout layoutProgress;
    @BindView(R.id.layoutPei)
    RelativeLayout layoutPei;
    @BindView(R.id.house_title)
    TextView houseTitle;
    @BindView(R.id.open_date)
    TextView openDate;
    @BindView(R.id.img_label)
    ImageView imgLabel;
    @BindView(R.id.ll_proj_onsite_receptionist)
    LinearLayout llProjOnsiteReceptionist;
    @BindView(R.id.tvStatus)
    ImageView tvStatus;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvTel)
    TextView tvTel;
    @BindView(R.id.tvSex)
    TextView tvSex;
    @BindView(R.id.ll_cancelorinvalid_reason)
    LinearLayout llCancelOrInvalidReason;
    @BindView(R.id.tv_eye)
    TextView mTvEye;
    @BindView(R.id.tvLookHouseTime)
    TextView tvLookHouseTime;
    @BindView(R.id.tvLookHouseTimeLab)
    TextView tvLookHouseTimeLab;
    @BindView(R.id.viewLine111)
    View viewLine111;
    @BindView(R.id.listView)
    MyListView listView;
    @BindView(R.id.peikanlist)
    MyListView peikanlist;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.lv_project_onsite_receptionist)
    MyListView lvReceptionise;
    @BindView(R.id.kanfangLayout)
    LinearLayout kanfangLayout;

    @BindView(R.id.kanloushuLayout)
    LinearLayout kanloushuLayout;
    @BindView(R.id.ysfLayout)
    RelativeLayout ysfLayout;
    @BindView(R.id.line2)
    View line2;
    @BindView(R.id.tvFollowContent)
    TextView tvFollowContent;
    @BindView(R.id.kanloushu)
    RelativeLayout kanloushu;
    @BindView(R.id.tvDial)
    ImageView tvDial;// 拨打电话按钮
    @BindView(R.id.tvPhones)
    TextView tvPhones;
    @BindView(R.id.tvCancel)
    TextView tvCancel;// 会显示：录成交、邀请评价、已评价
    @BindView(R.id.tvFollowLayout)
    RelativeLayout tvFollowLayout;

    /**
     * Created on demand by reSendOrderCommentMsg only; the other requests show and hide their
     * progress through the inherited showLoadDialog and closeLoadDialog instead.
     */
    protected LoadingDialog loadingDialog;

    /**
     * Built once by setLvReceptionistData and then reused, so later reloads only swap its data
     * rather than attaching a new adapter to lvReceptionise.
     */
    private LookHouseReceptionistAdapter lookHousePersonAdapter;

    /**
     * Request code for the edit screen. onActivityResult tests for the literal 1, which matches
     * both this constant and the 1 passed by the tvModify branch, so either launch path triggers
     * the reload.
     */
    final int REQUEST_MSG = 1;

    /**
     * Appointment time copied from the viewing detail; it is formatted into tvLookHouseTime and
     * handed to the edit screen together with the already formatted text.
     */
    long seeTime;

    String customerName;

    String customerMobile;
    int status = 0;

    protected SubmitError submitError;

    @BindView(R.id.tv_reason_content)
    TextView tvReasonContent;
    @BindView(R.id.tv_type_reason)
    TextView tvTypeReason;

    private String yslKfId;

    /**
     * 报备无效原因
     */
    private String invalidReason;

    /**
     * Picks the popup the top-right button opens: 1 (the default) calls the popup with no item
     * list or listener, 2 the deal-entry menu, 3 the re-invite-comment menu, 4 the two-item menu
     * of a viewing still waiting. Only queryDetailData changes it, so in report mode it stays 1.
     */
    private int moreType = 1;
    private UpdateUIReceiver updateUIReceiver;
    /**
     * Guard for this activity instance only: queryDetailData runs on every resume, and this flag
     * keeps calculateTimesAssessLinkPage from showing its guide more than once while the page
     * stays open.
     */
    private boolean showAssessLinkPage = false;
    /**
     * Filled by loadHT from the encrypted phone lookup; the tv_hmd and tv_tsk click branches read
     * its remarks and dates to build their warning dialogs.
     */
    CustomerStateInfo customerStateInfo = null;//红名单、投诉状态

    /**
     * Set only by queryBaobeiDetail and sent by queryContactsData; viewing mode reads the project
     * id from mXfLookHouseDetailEntity instead of this field.
     */
    String projectId;
    String projectName;
    /**
     * Broadcast action watched by UpdateUIReceiver; any broadcast with this action that arrives
     * while the receiver is registered closes this page through the handler.
     */
    public static final String UPDATAE_XF_LOOK_HOUSE_DETAILS = "UPDATAE_XF_LOOK_HOUSE_DETAILS";

    int sex;
    /**
     * 已选择陪同人列表
     */
    String accompanyWorkerIds;
    /**
     * 已选择陪同人列表名
     */
    String accompanyWorkerNames;

    /**
     * 电话区域标识
     **/
    AreaType areaType;
    int contentViewx;
    BaobeiListEntity entity;
    //看房
    private XfLookHouseDetailEntity mXfLookHouseDetailEntity;
    //type 1==>新房客服报备
    int type;
    //客服报备客户id
    String customerId;
    //报备状态
    private int statusBaobei;

    /**
     * Built afresh by every successful queryDetailData from the viewing's id, customer name,
     * comment status and project name. getCommentsUrl, runShare and reSendOrderCommentMsg read it,
     * so the comment flows need a loaded viewing first.
     */
    private ReserveDetail mReserveDetail;
    /**
     * Stays null until queryContactsData succeeds. The report-mode tvPhones branch uses null and
     * empty to tell a failed or pending lookup from a project that has no contacts.
     */
    private List<ContactsBean> mContactsBeanList;
    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, the main
     * thread, so finish() for message 500 runs there. In the shown code only UpdateUIReceiver
     * sends that message.
     */
    final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int what = msg.what;
            if (what == 500) {
                finish();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xf_look_house_view);
        ButterKnife.bind(this);
        // The receiver and the RxBus subscription made here are both released in onDestroy. The
        // subscription must exist before getToSaveCj is used, because the deal result only comes
        // back through it.
        registerReceiver();
        bindRxBus();
        initView();
    }

    /**
     * Reads the mode and the matching id from the launching intent and sets the static texts and
     * visibility. It loads nothing itself; the first request waits for onResume.
     */
    private void initView() {
        Intent intent = getIntent();
        type = intent.getIntExtra("type", 0);
        invalidReason = intent.getStringExtra("invalidReason");
        ivTitleMore.setVisibility(View.VISIBLE);
        ivTitleMore.setImageResource(R.mipmap.basic_more_icon);
        tvCancel.setVisibility(View.GONE);
        // In report mode the viewing section is hidden and the eye toggle is shown; only
        // customerId is read there, while the other mode reads only yslKfId, so one of the two ids
        // always stays null.
        if (type == 1) {
            kanfangLayout.setVisibility(View.GONE);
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
     * Report mode skips the request when customerId is empty, which leaves the page with its
     * layout defaults; viewing mode always sends queryDetailData, even with a null yslKfId.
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
        // Runs on the first start right after onCreate and again after every return from a child
        // screen or another app, so the page is always refilled from the server.
        initData();
    }

    private void registerReceiver() {
        // Registered on this activity's context; the matching unregisterReceiver call is in
        // onDestroy.
        updateUIReceiver = new UpdateUIReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(UPDATAE_XF_LOOK_HOUSE_DETAILS);
        XfLookHouseViewActivity.this.registerReceiver(updateUIReceiver, filter);
    }

    /**
     * Loads one customer report, fills the name, sex and phone views, starts the contacts lookup
     * for the report's project, and builds the report timeline list shown through listView.
     */
    private void queryBaobeiDetail(String customerId) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("customerId", customerId);
        String url = HostManage.getBaseUrl(this) + "/jjrplus/xfremote/selectCustomerDetail";
        NetworkTask.getInstance().OkHttpNoteApi(url, map, new FastJsonCallback(this, url, map) {
            @Override
            public void onResponse(HttpRes result) {
                // The response can arrive after the user has left; returning when the activity is
                // finishing keeps the callback from touching the views of a closing page.
                if (isFinishing()) {
                    return;
                }
                if (result.isSuccess()) {
                    BaoBeiDetail beiDetail = JSON.parseObject(result.getData(), BaoBeiDetail.class);
                    if (beiDetail != null) {
                        projectName = beiDetail.getProjectName();
                        // projectId has to be stored before queryContactsData runs, because that
                        // request sends the field; the contacts lookup starts as soon as the
                        // report parses.
                        projectId = beiDetail.getProjectId();
                        Log.e("data!=null", "projectId=" + projectId);
                        queryContactsData();
                        customerName = beiDetail.getName();
                        customerMobile = beiDetail.getMobile();
                        areaType = beiDetail.getAreaType();
                        // When the report has no sex, the field keeps its previous value (0 on the
                        // first load). 1 shows "先生", 2 shows "小姐", any other value shows "未知".
                        if (beiDetail.getSex() != null) {
                            sex = beiDetail.getSex().getValue();
                        }
                        if (sex == 1) {
                            tvSex.setText("先生");
                        } else if (sex == 2) {
                            tvSex.setText("小姐");
                        } else {
                            tvSex.setText("未知");
                        }
                        tvName.setText(customerName);
                        // An area type of value 1, or none at all, shows "+86-" with the masked
                        // number and keeps the eye toggle. Any other value shows the area
                        // description, "-" and the full number, and hides the toggle.
                        if (areaType != null && areaType.getValue() != 1) {
                            mTvEye.setVisibility(View.GONE);
                            tvTel.setText("电话：" + areaType.getDesc() + "-" + customerMobile);

                        } else {
                            mTvEye.setVisibility(View.VISIBLE);
                            tvTel.setText("电话：+86-" + CommonUtil.SetAsterisk(customerMobile));//获取详情接口需要加区号
                        }
                        List<SchedulesBean> list = new ArrayList<>();
                        // If the report carries no full status, statusBaobei keeps its last value,
                        // which is 0 on the first load.
                        if (beiDetail.getFullStatus() != null) {
                            statusBaobei = beiDetail.getFullStatus().getValue();
                        }
                        // Entries are added newest first. Status 0 gives one "报备客户" entry and
                        // greys the first line and the second step. Status 1 gives "报备有效" with the
                        // confirm time, then "报备客户". Status 2 or any unknown value, such as 5,
                        // gives "报备无效" with the intent's invalidReason, then "报备客户", and greys
                        // step one, line one and step two.
                        switch (statusBaobei) {
                            case 0:
                                SchedulesBean schedulesBean = new SchedulesBean();
                                schedulesBean.setScheduleName("报备客户");
                                schedulesBean.setTime(beiDetail.getReportTime());
                                list.add(schedulesBean);
                                lineStatus1.setBackgroundColor(getResources().getColor(R.color.color_FFD4D4D4));
                                imgStatus2.setImageDrawable(getResources().getDrawable(R.mipmap.round_diaable));
                                break;
                            case 1:
                                SchedulesBean schedulesBean1 = new SchedulesBean();
                                schedulesBean1.setScheduleName("报备有效");
                                schedulesBean1.setTime(beiDetail.getReportConfirmTime());
                                list.add(schedulesBean1);
                                SchedulesBean schedulesBean2 = new SchedulesBean();
                                schedulesBean2.setScheduleName("报备客户");
                                schedulesBean2.setTime(beiDetail.getReportTime());
                                list.add(schedulesBean2);
                                break;
                            case 2:
                            default:
                                SchedulesBean schedulesBean3 = new SchedulesBean();
                                schedulesBean3.setScheduleName("报备无效");
                                schedulesBean3.setTime(beiDetail.getReportConfirmTime());
                                if (!TextUtils.isEmpty(invalidReason)) {
                                    schedulesBean3.setInvalidReason(invalidReason);
                                }
                                list.add(schedulesBean3);
                                SchedulesBean schedulesBean4 = new SchedulesBean();
                                schedulesBean4.setScheduleName("报备客户");
                                schedulesBean4.setTime(beiDetail.getReportTime());
                                list.add(schedulesBean4);
                                imgStatus1.setImageDrawable(getResources().getDrawable(R.mipmap.round_diaable));
                                lineStatus1.setBackgroundColor(getResources().getColor(R.color.color_FFD4D4D4));
                                imgStatus2.setImageDrawable(getResources().getDrawable(R.mipmap.round_diaable));

                                break;
                        }
                        // Mode 1 tells the adapter it is drawing the report timeline, while
                        // queryDetailData passes 0 for viewing schedules. The address is the
                        // viewing's seeAddress when a viewing detail is held, and null otherwise.
                        listView.setAdapter(new XfLookHousePbAdapter(XfLookHouseViewActivity.this, list, 1,
                                mXfLookHouseDetailEntity == null ? null : mXfLookHouseDetailEntity.getSeeAddress()));
                    }
                }
            }

            @Override
            public void _onError(String error) {
                ToastUtil.showSingletonToast(error);
            }
        });
    }

    /**
     * Returns "" for a null or empty name. A name longer than six characters is cut to its first
     * six plus "...", so an eight-character "ABCDEFGH" becomes "ABCDEF...", while a six-character
     * name is returned unchanged.
     */
    private String getUserName(String name) {
        if (TextUtils.isEmpty(name)) {
            return "";
        } else {
            if (name.length() > 6) {
                name = name.substring(0, 6) + "...";
            }
            return name;
        }
    }

    /**
     * One handler for every listed id, dispatched by view id. Most branches use data from the last
     * load and show "数据获取失败" when no viewing detail is held.
     */
    @OnClick({R.id.btn_lookhouse_cancel, R.id.tv_tsk, R.id.tv_hmd, R.id.layout_invitationRegistration, R.id.tv_eye, R.id.tvCancel, R.id.ysfLayout, R.id.tvPhones, R.id.wanchengkanf, R.id.title_more, R.id.tvModify, R.id.tvDial, R.id.title_back})
    void onClick(View view) {
        int viewId = view.getId();
        // Editing applies to viewings only, so report mode returns at once. The result comes back
        // to onActivityResult with request code 1. The area type falls back to 1 when none is
        // held, and in viewing mode areaType is set only if a report was loaded first.
        if (viewId == R.id.tvModify) {// 更改带看信息
            if (type == 1) {
                return;
            }
            if (mXfLookHouseDetailEntity != null) {
                Intent intent = new Intent(this, XfArrageLookHouseActivity.class);
                intent.putExtra("type", 1);
                intent.putExtra("yslKfId", yslKfId);
                intent.putExtra("accompanyWorkerIds", accompanyWorkerIds);
                intent.putExtra("accompanyWorkerNames", accompanyWorkerNames);
                intent.putExtra("seeTime", seeTime);
                intent.putExtra("customerName", customerName);
                intent.putExtra("customerMobile", customerMobile);
                intent.putExtra("areaType", areaType == null ? 1 : areaType.getValue());
                intent.putExtra("projectName", projectName);
                intent.putExtra("seeTimeStr", tvLookHouseTime.getText().toString().trim());
                startActivityForResult(intent, 1);
            } else {
                ToastUtil.showSingletonToast("数据获取失败");
            }

        } else if (viewId == R.id.tvDial) {
            if (type == 1) {
                // The dialled string is the prefix, "-" and customerMobile. Report mode uses the
                // area description as the prefix, and viewing mode uses the viewing's telQh; each
                // falls back to "+86". For example, an empty telQh and mobile "123" dial
                // "+86-123".
                CommonUtil.call(this, (areaType == null ? "+86" : areaType.getDesc()) + "-" + customerMobile);
            } else if (mXfLookHouseDetailEntity != null) {
                CommonUtil.call(this, (TextUtils.isEmpty(mXfLookHouseDetailEntity.getYslKfInfo().getTelQh()) ? "+86" : mXfLookHouseDetailEntity.getYslKfInfo().getTelQh()) + "-" + customerMobile);
            } else {
                ToastUtil.showSingletonToast("数据获取失败");
            }

        } else if (viewId == R.id.title_back) {
            // The title back button goes through onBackPressed, so the list-change event is posted
            // on this path too.
            onBackPressed();

            // 右上角更多按钮
        } else if (viewId == R.id.title_more) {
            // The menu depends on moreType, which the last detail load set. In each menu only
            // position 1 is acted on, plus position 2 in menu 4; any other position does nothing.
            if (moreType == 1) {
                CommPopWindow.newInstance().showPopupWindow(this, view, null, null);
            } else if (moreType == 2) {
                CommPopWindow.newInstance().showPopupWindow(this, view, ShortcutUtils.getXfLookHouseChengjiao(), new ShortcutListener() {
                    @Override
                    public void onShortcutCkick(int position, CommPopWindowBean bean) {
                        if (position == 1) {
                            getToSaveCj(mXfLookHouseDetailEntity.getYslKfInfo().getYslKfId());
                        }

                    }
                });
                // 重新评价
            } else if (moreType == 3) {
                CommPopWindow.newInstance().showPopupWindow(this, view, ShortcutUtils.getSellHosepingjia(), new ShortcutListener() {
                    @Override
                    public void onShortcutCkick(int position, CommPopWindowBean bean) {
                        if (position == 1) {
                            getCommentsUrl();
                        }
                    }
                });
            } else if (moreType == 4) {// 已安排未完成看房
                CommPopWindow.newInstance().showPopupWindow(this, view, ShortcutUtils.getLookHoseMore(), new ShortcutListener() {
                    @Override
                    public void onShortcutCkick(int position, CommPopWindowBean bean) {
                        if (position == 1) {
                            if (mXfLookHouseDetailEntity != null) {
                                // Position 1 depends on the viewing status. Status 0 opens the
                                // edit screen with the list of people on the viewing, status 2
                                // starts the deal flow, and any other status does nothing.
                                if (mXfLookHouseDetailEntity.getYslKfInfo().getStatus() == 0) {
                                    if (mXfLookHouseDetailEntity != null) {
                                        Intent intent = new Intent(XfLookHouseViewActivity.this, XfArrageLookHouseActivity.class);
                                        intent.putExtra("type", 1);
                                        intent.putExtra("yslKfId", yslKfId);
                                        intent.putExtra("lookHousePerson", (Serializable) mXfLookHouseDetailEntity.getLookHousePerson());
                                        intent.putExtra("seeTime", seeTime);
                                        intent.putExtra("customerName", customerName);
                                        intent.putExtra("customerMobile", customerMobile);
                                        intent.putExtra("telQh", mXfLookHouseDetailEntity.getYslKfInfo().getTelQh());
                                        intent.putExtra("projectName", projectName);
                                        intent.putExtra("seeTimeStr", tvLookHouseTime.getText().toString().trim());
                                        startActivityForResult(intent, REQUEST_MSG);
                                    } else {
                                        ToastUtil.showSingletonToast("数据获取失败");
                                    }
                                } else if (mXfLookHouseDetailEntity.getYslKfInfo().getStatus() == 2) {
                                    getToSaveCj(mXfLookHouseDetailEntity.getYslKfInfo().getYslKfId());
                                }
                            } else {
                                ToastUtil.showSingletonToast("数据获取失败");
                            }
                        } else if (position == 2) {
                            // Position 2 opens XfDaiKanWxActivity with the people on the viewing,
                            // the viewing id as orderId, and the project ids and names.
                            Intent intent = new Intent(XfLookHouseViewActivity.this, XfDaiKanWxActivity.class);
                            intent.putExtra("lookHousePerson", (Serializable) mXfLookHouseDetailEntity.getLookHousePerson());
                            intent.putExtra("orderId", yslKfId);
                            intent.putExtra("lpId", mXfLookHouseDetailEntity.getYslKfInfo().getLpId());
                            intent.putExtra("lpName", mXfLookHouseDetailEntity.getYslKfInfo().getLpName());
                            intent.putExtra("projectId", mXfLookHouseDetailEntity.getProjectId());
                            startActivity(intent);
                        }
                    }
                });
            }
        } else if (viewId == R.id.wanchengkanf) {// 完成看房按钮
            // Records the click event, then opens XfWckanFanActivity with the same viewing data
            // plus the project name. When that screen closes, onResume reloads the new status.
            DSAgent.onEvent("A30580992", "");
            Intent intent = new Intent(XfLookHouseViewActivity.this, XfWckanFanActivity.class);
            intent.putExtra("lookHousePerson", (Serializable) mXfLookHouseDetailEntity.getLookHousePerson());
            intent.putExtra("orderId", yslKfId);
            intent.putExtra("lpId", mXfLookHouseDetailEntity.getYslKfInfo().getLpId());
            intent.putExtra("lpName", mXfLookHouseDetailEntity.getYslKfInfo().getLpName());
            intent.putExtra("projectId", mXfLookHouseDetailEntity.getProjectId());
            intent.putExtra("projectName", mXfLookHouseDetailEntity.getProjectName());
            startActivity(intent);
        } else if (viewId == R.id.ysfLayout) {// 点击跳转到楼盘详情

            // The project id string must parse to a non-zero int. A missing id, a non-numeric one
            // such as "abc" (the parse exception is caught and mId stays 0) or "0" all show the
            // toast and return, while "12" opens XfHouseDetailsActivity with the int 12.
            String id = mXfLookHouseDetailEntity == null ? "" : mXfLookHouseDetailEntity.getProjectId();
            if (TextUtils.isEmpty(id)) {
                ToastUtil.showSingletonToast("房源id不存在");
                return;
            }
            int mId = 0;
            try {
                mId = Integer.valueOf(id);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (mId == 0) {
                ToastUtil.showSingletonToast("房源id不存在");
                return;
            }

            Intent mIntent = new Intent(this, XfHouseDetailsActivity.class);
            mIntent.putExtra("projectId", mId);
            startActivity(mIntent);
        } else if (viewId == R.id.tvPhones) {
            // Report mode shows the contacts from queryContactsData: a null list shows
            // "获取联系驻场信息失败", an empty one shows "暂无服务专员", and otherwise dialog mode 302 opens.
            // Viewing mode uses the contacts inside the loaded detail instead.
            if (type == 1) {
                if (mContactsBeanList != null) {
                    if (mContactsBeanList.size() > 0) {
                        MyDialog dialog = new MyDialog(this, R.style.MyDialogStyle, null,302, mContactsBeanList);
                        dialog.show();
                    } else {
                        ToastUtil.showSingletonToast("暂无服务专员");
                    }
                } else {
                    ToastUtil.showSingletonToast("获取联系驻场信息失败");
                }
            } else {

                if (mXfLookHouseDetailEntity != null) {
                    if (CommonUtil.isEmpty(mXfLookHouseDetailEntity.getContacts())) {
                        ToastUtil.showSingletonToast("暂无服务专员");
                        return;
                    }
                    MyDialog dialog = new MyDialog(this, R.style.MyDialogStyle, null, 302, mXfLookHouseDetailEntity.getContacts());
                    dialog.show();
                } else {
                    ToastUtil.showSingletonToast("数据获取失败");
                }
            }
        } else if (viewId == R.id.tvCancel) {// 编辑按钮
            // The action follows the viewing status: 0 opens the edit screen, 2 starts the deal
            // flow, and 1 invites a comment. Report mode ignores the click, and showRight makes
            // the view non-clickable once the viewing has been commented.
            if (type == 1) {
                return;
            }
            if (mXfLookHouseDetailEntity != null) {
                if (mXfLookHouseDetailEntity.getYslKfInfo().getStatus() == 0) {
                    if (mXfLookHouseDetailEntity != null) {
                        Intent intent = new Intent(this, XfArrageLookHouseActivity.class);
                        intent.putExtra("type", 1);
                        intent.putExtra("yslKfId", yslKfId);
                        intent.putExtra("lookHousePerson", (Serializable) mXfLookHouseDetailEntity.getLookHousePerson());
                        intent.putExtra("seeTime", seeTime);
                        intent.putExtra("customerName", customerName);
                        intent.putExtra("customerMobile", customerMobile);
                        intent.putExtra("areaType", areaType == null ? 1 : areaType.getValue());
                        intent.putExtra("projectName", projectName);
                        intent.putExtra("seeTimeStr", tvLookHouseTime.getText().toString().trim());
                        startActivityForResult(intent, REQUEST_MSG);
                    } else {
                        ToastUtil.showSingletonToast("数据获取失败");
                    }
                } else if (mXfLookHouseDetailEntity.getYslKfInfo().getStatus() == 2) {
                    getToSaveCj(mXfLookHouseDetailEntity.getYslKfInfo().getYslKfId());
                } else if (mXfLookHouseDetailEntity.getYslKfInfo().getStatus() == 1) {
                    getCommentsUrl();
                }
            } else {
                ToastUtil.showSingletonToast("数据获取失败");
            }
        } else if (viewId == R.id.tv_eye) {
            // The selected state records which form is shown; each tap swaps between the full and
            // the masked number. The text written here has no area prefix.
            if (!mTvEye.isSelected()) {
                mTvEye.setSelected(true);
                tvTel.setText("电话：" + customerMobile);
            } else {
                mTvEye.setSelected(false);
                tvTel.setText("电话：" + CommonUtil.SetAsterisk(customerMobile));
            }
        } else if (viewId == R.id.layout_invitationRegistration) {
            // Logs an event with the current worker id, then builds the invite page URL from the
            // base URL and that same worker id and opens it through the ARouter route.
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
            DSAgent.onEvent("A72847104", map);
            String workerId = UserPreferenceUtils.getInstance(this).getWorkerId();
            String INVITATION_REGISTRATION = HostManage.getBaseUrl(this) + "/wechat/invite/toInvite/?userName=" + workerId + "&userType=1&sourceType=7&from=6";
            ARouter.getInstance().build("/main/app/invitationregistration").withString("url", INVITATION_REGISTRATION).navigation();

        } else if (viewId == R.id.tv_hmd) {

            // The red-list and complaint dialogs read their reason and date from
            // customerStateInfo. In the shown code these tags become visible only inside loadHT,
            // after customerStateInfo is non-null and its matching status is "1".
            BaseDialog baseDialog = new BaseDialog(this, "该客户曾因【" + customerStateInfo.getRedRemark() + "】被标记为红名单客户（行为异常或信誉不佳的客户）", "添加时间：" + customerStateInfo.getRedDate() + "，请在跟进过程中注意风险把控", null, 915);
            baseDialog.show();
        } else if (viewId == R.id.tv_tsk) {

            BaseDialog baseDialog = new BaseDialog(this, "该客户曾因【" + customerStateInfo.getTsRemark() + "】问题发生过投诉", "投诉时间：" + customerStateInfo.getTsDate() + "，请警惕服务", null, 915);
            baseDialog.show();
        } else if (viewId == R.id.btn_lookhouse_cancel) {
            // Opens LookHouseCancelActivity with the project id, the viewing id and type 2;
            // onResume reloads the page afterwards, so the cancelled status and reason show up.
            DSAgent.onEvent("A28685056", "");
            Intent intent = new Intent(XfLookHouseViewActivity.this, LookHouseCancelActivity.class);
            intent.putExtra("projectid", mXfLookHouseDetailEntity.getProjectId());
            intent.putExtra("id", mXfLookHouseDetailEntity.getYslKfInfo().getYslKfId());
            intent.putExtra("type", 2);
            startActivity(intent);
        }
    }

    /**
     * Needs mReserveDetail from a successful viewing load, because its id is sent as orderId with
     * order type 4. A parsed response opens the share sheet, with a summary that names the
     * logged-in worker. A null parse shows a toast, and a non-success result only closes the
     * dialog.
     */
    private void getCommentsUrl() {
        showLoadDialog(this, "数据获取中");
        Map<String, String> map = new HashMap<String, String>();
        map.put("orderId", mReserveDetail.getId());
        map.put("orderType", "4");
        map.put("source", "2");
        map.put("newComment", "1");
        String url = HostManage.getBaseUrl(this) + "/jjrplus/remote/queryOrderCommentMsgUrlMap";
        NetworkTask.getInstance().OkHttpNoteApi(url, map, new FastJsonCallback(this, url, map) {
            @Override
            public void onResponse(HttpRes result) {
                closeLoadDialog();
                if (result.isSuccess()) {
                    OrderComment orderComment = JSON.parseObject(result.getData(), OrderComment.class);
                    if (orderComment != null) {
                        String workerName = UserPreferenceUtils.getInstance(XfLookHouseViewActivity.this).getWorkerName();
                        String summaryText = "尊敬的客户，您的看房已完成，请您评价" + workerName + "的带看服务。";
                        runShare(summaryText, workerName, orderComment);
                    } else {
                        ToastUtil.showSingletonToast(XfLookHouseViewActivity.this, "获取评价信息失败，请稍后再试");
                    }
                }
            }

            @Override
            public void _onError(String error) {
                ToastUtil.showSingletonToast(error);
                closeLoadDialog();
            }
        });
    }

    /**
     * Builds the ShareInfo for the comment invite from the worker name and the server's comment
     * URL and order parameters, then shows a ShareViewFragment. Its click listener runs one of
     * three follow-up actions.
     */
    private void runShare(String summaryText, String workerName, OrderComment orderComment) {
        ShareInfo shareInfo = new ShareInfo();
        shareInfo.setTitle("优居诚邀您对" + workerName + "进行带看评价");
        if (!TextUtils.isEmpty(summaryText)) {
            // A summary longer than 40 characters is cut to its first 39 characters plus "...", 42
            // characters in all, so a 45-character text loses its last six. A text of exactly 40
            // characters is kept whole.
            if (summaryText.length() > 40) {
                String newString = summaryText.substring(0, 39) + "...";
                shareInfo.setSummary(newString);
            } else {
                shareInfo.setSummary(summaryText);
            }
        }
        shareInfo.setTargetUrl(orderComment.getUrlContent());
        shareInfo.setSite("www.youju.example");
        shareInfo.setAppName(getResources().getString(R.string.app_name));
        shareInfo.setResource(R.mipmap.ralravik_icon_big);
        shareInfo.setMiniPath("/subPages/assess/assess?paramsDesc=" + orderComment.getOrderAndType() + "&source=lbg");
        //此处控制线上版本
        String flavor = AppUrlPrefs.get(this).getString("flavor", "");
        if (TextUtils.isEmpty(flavor) || flavor.equalsIgnoreCase("sharetest")) {
            shareInfo.setMiniType(2);//体验版
        } else {
            shareInfo.setMiniType(0);
        }
        shareInfo.setContentType(5);
        // Position 9 opens the QR comment page with mReserveDetail and the order comment, 6
        // resends the comment SMS, and 1 shares through Share with empty callbacks. Each click
        // logs its own event first, and every click, handled or not, dismisses the sheet.
        shareViewFragment = new ShareViewFragment.Builder(this).setmAttachActivity(this).setmShareInfo(shareInfo).setmOnItemShareClickListener(new ShareViewFragment.OnItemShareClickListener() {
            @Override
            public void onItemClick(int pos) {
                if (pos == 9) {
                    DSAgent.onClickEvent("A30135296", "完成看房-邀请评价-二维码扫码评价");
                    startActivity(new Intent(XfLookHouseViewActivity.this, LookHouseCommentsQRPageActivity.class).putExtra("data", mReserveDetail).putExtra("type", 4).putExtra("orderComment", orderComment));
                } else if (pos == 6) {
                    DSAgent.onClickEvent("A12280320", "完成看房-邀请评价-短信评价");
                    reSendOrderCommentMsg();
                } else if (pos == 1) {
                    DSAgent.onClickEvent("A10824448", "完成看房-邀请评价-微信评价");
                    Share.getInstance().share(XfLookHouseViewActivity.this, pos, shareInfo, new OnShareListener() {
                        @Override
                        public void onComplete(int i, @Nullable String s) {
                        }

                        @Override
                        public void onError(int i, @Nullable String s) {
                        }

                        @Override
                        public void onCancel(int i, @Nullable String s) {
                        }
                    });
                }
                shareViewFragment.dismiss();
            }
        }).setIsOnItemShareClickListener(false).setIsShow(new boolean[]{false, true, false, false, false, false, true, false, true}).build();
        shareViewFragment.show(getSupportFragmentManager());
    }

    /**
     * 补发短信
     */
    private void reSendOrderCommentMsg() {
        // Creates the dialog and the listener object on first use. Sends the viewing id with order
        // type 4, the same order type getCommentsUrl uses. Success shows a toast and posts the
        // string "bufachenggong" on EventBus, and a failure shows the server message in dialog
        // mode 304.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        if (submitError == null) {
            submitError = new SubmitError();
        }
        loadingDialog.show();
        Map<String, String> map = new HashMap<String, String>();
        map.put("orderId", mReserveDetail.getId() + "");
        map.put("orderType", "4");

        String reSendOrderCommentMsgUrl = HostManage.getBaseUrl(this) + "/jjrplus/remote/reSendOrderCommentMsg";
        NetworkTask.getInstance().OkHttpNoteApi(reSendOrderCommentMsgUrl, map, new FastJsonCallback(this, reSendOrderCommentMsgUrl, map) {
            @Override
            public void onResponse(HttpRes result) {
                loadingDialog.dismiss();
                try {
                    loadingDialog.dismiss();
                    if (result.isSuccess()) {
                        ToastUtil.showSingletonToast(XfLookHouseViewActivity.this, "短信已发送！");
                        EventBus.getDefault().post("bufachenggong");
                    } else {
                        new MyDialog(XfLookHouseViewActivity.this, R.style.MyDialogStyle, 304,
                                new String[]{result.getErrorMsg()}).show();
                    }
                    // The page reloads after both outcomes, so the comment status and buttons
                    // follow the server. An exception inside this block falls through to the
                    // "短信发送失败" toast.
                    queryDetailData();
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showSingletonToast(XfLookHouseViewActivity.this, "短信发送失败，请重试...");
                }
            }

            @Override
            public void _onError(String error) {
                loadingDialog.dismiss();
                ToastUtil.showSingletonToast(XfLookHouseViewActivity.this, "短信发送失败，请重试...");
            }
        });
    }

    /**
     * Listener for MyDialog: onSuccess shows the given message in a mode 304 dialog and reloads
     * the viewing, while onError does nothing.
     */
    class SubmitError implements MyDialog.SubmitListener {

        @Override
        public void onSuccess(String mesg) {
            MyDialog dialog = new MyDialog(XfLookHouseViewActivity.this,
                    R.style.MyDialogStyle, 304, new String[]{mesg});
            dialog.show();
            queryDetailData();
        }

        @Override
        public void onError() {

        }
    }

    /**
     * The persisted "assesslinktimes" counter caps the guide at five showings across launches, and
     * showAssessLinkPage caps it at one per page. For example, a counter of 4 shows the guide and
     * stores 5, and after that it never shows again. This guide uses the framework
     * getFragmentManager.
     */
    private void calculateTimesAssessLinkPage() {
        if (!showAssessLinkPage) {
            int createnum = AppPrefs.get(this).getInt("assesslinktimes", 0);
            if (createnum < 5) {
                AssessInviteLinkPageFragment dialogFragment = new AssessInviteLinkPageFragment();
                dialogFragment.show(getFragmentManager(), XfLookHouseViewActivity.class.getSimpleName());
                AppPrefs.get(this).putInt("assesslinktimes", ++createnum);
                showAssessLinkPage = true;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes the page first, and the ListEvent with LIST_XF_LOOKCHANGE
        // is posted on EventBus afterwards for its subscribers.
        super.onBackPressed();
        ListChange listChange = ListChange.LIST_XF_LOOKCHANGE;
        ListEvent postMsg = new ListEvent();
        postMsg.listChange = listChange;
        EventBus.getDefault().post(postMsg);
    }

    @Override
    protected void onDestroy() {
        // Releases the receiver and the RxBus subscriptions made in onCreate; Android reports a
        // leaked receiver if one is left registered when the activity is destroyed.
        super.onDestroy();
        unregisterReceiver(updateUIReceiver);
        RxBus.getDefault().unSubscribe(this);
    }

    /**
     * A null list returns early and leaves the previous adapter in place. Otherwise a new adapter
     * is attached. Only when the held viewing's status is 0 does it keep the people whose workerSf
     * is "陪看人". For example, three people with one companion give one row at status 0 and no rows
     * at status 1.
     */
    private void setLookHousePersonList(List<LookHousePerson> lookHousePerson, int status) {
        if (lookHousePerson == null) {
            return;
        } else {
            LookHousePersonAdapter prAdapter = new LookHousePersonAdapter(this, status);
            peikanlist.setAdapter(prAdapter);
            List<LookHousePerson> prs = new ArrayList<>();
            if (lookHousePerson != null && lookHousePerson.size() != 0) {
                int kanfangStatus = mXfLookHouseDetailEntity.getYslKfInfo().getStatus();
                if (kanfangStatus == 0) {//待带看
                    for (LookHousePerson lhp : lookHousePerson) {
                        if (lhp.getWorkerSf().equals("陪看人")) prs.add(lhp);
                    }
                }
            }
            prAdapter.setData(prs);
        }
    }

    /**
     * 设置接待列表数据
     */
    private void setLvReceptionistData(List<ProjectReceptionistInfo> mList) {
        // Always shows the receptionist section; queryDetailData hides it itself when there is no
        // reception group.
        llProjOnsiteReceptionist.setVisibility(View.VISIBLE);
        if (lookHousePersonAdapter == null) {
            lookHousePersonAdapter = new LookHouseReceptionistAdapter(this);
            lvReceptionise.setAdapter(lookHousePersonAdapter);
        }
        // A null or empty list is replaced by one placeholder with an empty name, so the section
        // shows a single blank row rather than nothing.
        if (mList == null || mList.size() == 0) {
            mList = new ArrayList<ProjectReceptionistInfo>();
            ProjectReceptionistInfo receptionistInfo = new ProjectReceptionistInfo();
            receptionistInfo.setWorkerName("");
            mList.add(receptionistInfo);

        }
        lookHousePersonAdapter.setData(mList);
    }

    /**
     * 加载看楼书
     *
     * @param imageList
     */
    private void loadKanloushu(List<String> imageList) {
        // Clears the old thumbnails first, so the reload on each resume does not add them twice.
        // Each image becomes a 48dp square with a 5dp right margin.
        kanloushuLayout.removeAllViews();
        int divideWidth = DensityUtil.dip2px(this, 5);
        int sqare = DensityUtil.dip2px(this, 48);
        List<PhotoInfo> photoInfoList = new ArrayList<>();
        for (int i = 0; i < imageList.size(); i++) {
            ImageView view = new ImageView(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(sqare, sqare);
            params.setMargins(0, 0, divideWidth, 0);
            view.setLayoutParams(params);
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The same converted URL serves as both host URL and photo path for the gallery entry.
            String imageUrl = JJSUtils.imageUrl(imageList.get(i));
            PhotoInfo photoInfo = new PhotoInfo();
            photoInfo.setHostUrl(imageUrl);
            photoInfo.setPhotoPath(imageUrl);
            photoInfoList.add(photoInfo);
            // The loop finishes before any tap can happen, so every thumbnail opens
            // ImagePageActivity with the complete photoInfoList; no start position is passed.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DSAgent.onClickView(v);
                    Intent intent = new Intent(XfLookHouseViewActivity.this, ImagePageActivity.class);
                    intent.putExtra("photo_list", (Serializable) photoInfoList);
                    startActivity(intent);
                }
            });
            ImageLoader.getInstance().displayImage(imageUrl, view, ImageOptions.getImageOptions());
            kanloushuLayout.addView(view);
        }
    }


    /**
     * Sends the viewing id and the current worker id and refills the whole viewing section from
     * the result. It also rebuilds mReserveDetail and moreType, then starts the VIP and
     * customer-state lookups. A non-success result shows its message.
     */
    private void queryDetailData() {
        showLoadDialog(this, "数据获取中");
        Map<String, String> map = new HashMap<String, String>();
        map.put("yslKfId", yslKfId);
        map.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
        String detailUrl = HostManage.getBaseUrl(this) + "/jjrplus/xfremote/selectYslKfInfoDetail";
        NetworkTask.getInstance().OkHttpNoteApi(detailUrl, map, new FastJsonCallback(this, detailUrl, map) {
            @Override
            public void onResponse(HttpRes result) {
                closeLoadDialog();
                if (result.isSuccess()) {
                    mXfLookHouseDetailEntity = JSON.parseObject(result.getData(), XfLookHouseDetailEntity.class);
                    if (mXfLookHouseDetailEntity != null) {
                        YslKfInfoBean yslKfInfoBean = mXfLookHouseDetailEntity.getYslKfInfo();
                        List<String> imageList = mXfLookHouseDetailEntity.getAttachmentImg();
                        // Without images, both the attachment row and the follow-up row are
                        // hidden; with images, both are shown and the thumbnails are rebuilt.
                        boolean flag = imageList == null || imageList.size() == 0;
                        if (flag) {
                            kanloushu.setVisibility(View.GONE);
                            tvFollowLayout.setVisibility(View.GONE);
                        } else {
                            kanloushu.setVisibility(View.VISIBLE);
                            loadKanloushu(imageList);
                            tvFollowLayout.setVisibility(View.VISIBLE);
                        }
                        // The follow-up text shows the cancel reason if there is one, otherwise
                        // the newest follow-up content, and otherwise "暂无".
                        if (!StringUtil.nullOrBlank(yslKfInfoBean.getCancleReason())) {

                            tvFollowContent.setText(mXfLookHouseDetailEntity.getYslKfInfo().getCancleReason());

                        } else if (mXfLookHouseDetailEntity.getNewestFollowInfo() != null && !StringUtil.nullOrBlank(mXfLookHouseDetailEntity.getNewestFollowInfo().getKfFollowContent())) {
                            mXfLookHouseDetailEntity.getNewestFollowInfo().getCustomerBuyIntention();
                            tvFollowContent.setText(mXfLookHouseDetailEntity.getNewestFollowInfo().getKfFollowContent());
                        } else {
                            tvFollowContent.setText("暂无");
                        }
                        // The customer fields are overwritten from the viewing. The name is
                        // shortened by getUserName, and here sex 2 shows "女士", not the report
                        // page's "小姐".
                        customerId = yslKfInfoBean.getCustomerId();
                        customerName = yslKfInfoBean.getCustomerName();
                        if (!StringUtil.isEmpty(customerName)) {
                            tvName.setText(getUserName(customerName));
                        }
                        sex = yslKfInfoBean.getCustomerSex();
                        if (sex == 1) {
                            tvSex.setText("先生");
                        } else if (sex == 2) {
                            tvSex.setText("女士");
                        } else {
                            tvSex.setText("未知");
                        }
                        projectName = yslKfInfoBean.getLpName();
                        customerMobile = yslKfInfoBean.getCustomerPhone();
                        // In viewing mode the number is shown in full, after telQh or "+86" and a
                        // "-", with no masking.
                        if (!StringUtil.isEmpty(customerMobile)) {
                            tvTel.setText("电话：" + (TextUtils.isEmpty(yslKfInfoBean.getTelQh()) ? "+86" : yslKfInfoBean.getTelQh()) + "-" + customerMobile);
                        }
                        // The title set here is replaced further down by the viewing's lpName once
                        // the people list has been drawn.
                        houseTitle.setText(TextUtil.isEmptyContent(mXfLookHouseDetailEntity.getProjectName()) ? "" : mXfLookHouseDetailEntity.getProjectName());
                        ImageLoader.getInstance().displayImage(ImageUtils.getImageUrl(mXfLookHouseDetailEntity.getProjectImg()), houseImage, ImageOptions.getImageOptions());
                        openDate.setText(TextUtils.isEmpty(mXfLookHouseDetailEntity.getOpenDate()) ? "开盘时间：暂无" : "开盘时间：" + mXfLookHouseDetailEntity.getOpenDate());

                        // An intent flag of "1" shows the no-intention label and "2" the intention
                        // label; any other value hides the label.
                        if ("1".equals(mXfLookHouseDetailEntity.getHaveIntent())) {
                            imgLabel.setImageResource(R.mipmap.no_intention);
                        } else if ("2".equals(mXfLookHouseDetailEntity.getHaveIntent())) {
                            imgLabel.setImageResource(R.mipmap.label_intention);
                        } else {
                            imgLabel.setVisibility(View.GONE);
                        }

                        // Only the first reception group's worker list is shown, and a null or
                        // empty group list hides the whole section.
                        if (mXfLookHouseDetailEntity.getReceptionArry() != null) {
                            List<WorkerArrayInfo> workerArrayInfos = mXfLookHouseDetailEntity.getReceptionArry();
                            if (workerArrayInfos != null && workerArrayInfos.size() > 0) {
                                List<ProjectReceptionistInfo> mDatas = workerArrayInfos.get(0).getWorkerArry();
                                setLvReceptionistData(mDatas);
                            } else
                                llProjOnsiteReceptionist.setVisibility(View.GONE);
                        } else {
                            llProjOnsiteReceptionist.setVisibility(View.GONE);
                        }

                        List<LookHousePerson> lookHousePerson = mXfLookHouseDetailEntity.getLookHousePerson();
                        setLookHousePersonList(lookHousePerson, mXfLookHouseDetailEntity.getYslKfInfo().getStatus());
                        houseTitle.setText(yslKfInfoBean.getLpName());
                        layoutPei.setVisibility(View.VISIBLE);
                        // 预约时间
                        seeTime = yslKfInfoBean.getSeeTime();
                        // Shows the appointment time in the "yy/MM/dd HH:mm" pattern, the same
                        // text the edit screen later receives as seeTimeStr.
                        tvLookHouseTime.setText(DateUtil.transferLongToDate("yy/MM/dd HH:mm", seeTime));
                        accompanyWorkerNames = yslKfInfoBean.getAccompanyWorkerNames();

                        // The channel icon is shown only when the viewing has a non-empty channel.
                        if (TextUtil.isEmptyContent(mXfLookHouseDetailEntity.getChannel())) {
                            tvStatus.setVisibility(View.GONE);
                        } else {
                            tvStatus.setVisibility(View.VISIBLE);
                        }

                        RealLookHouse realLookHouse = new RealLookHouse();
                        realLookHouse.setLpName(mXfLookHouseDetailEntity.getProjectName());
                        List<RealLookHouse> list = new ArrayList<>();
                        list.add(realLookHouse);

                        // Rebuilt on every load with one RealLookHouse that holds the project
                        // name; the comment-invite, QR and SMS flows read it.
                        mReserveDetail = new ReserveDetail();
                        mReserveDetail.setRealLookHouse(list);
                        mReserveDetail.setId(yslKfInfoBean.getYslKfId());
                        mReserveDetail.setUserName(yslKfInfoBean.getCustomerName());
                        mReserveDetail.setCommentStatus(yslKfInfoBean.getCommentStatus());

                        // Worked cases: status 0 sets moreType 4 and shows the action area. Status
                        // 1 with commentStatus 0 sets moreType 3, prepares tvCancel as "邀请评价" but
                        // leaves it hidden, and checks the guide. commentStatus 1 with any
                        // non-zero status calls showRight. Status 2 with commentStatus 0 takes the
                        // last branch, and the switch below then sets moreType 2.
                        if (yslKfInfoBean.getStatus() == 0) {
                            //0: 待带看
                            moreType = 4;
                            tvCancel.setVisibility(View.GONE);
                            kanfangLayout.setVisibility(View.VISIBLE);

                        } else if (yslKfInfoBean.getStatus() == 1 || yslKfInfoBean.getCommentStatus() == 1) {
                            //已完成或已评价
                            kanfangLayout.setVisibility(View.GONE);
                            if (yslKfInfoBean.getCommentStatus() == 1) {
                                showRight(mReserveDetail);
                            } else {
                                tvCancel.setClickable(true);
                                tvCancel.setVisibility(View.GONE);
                                tvCancel.setText("邀请评价");
                                moreType = 3;
                                int a8 = getResources().getColor(R.color.app_color_c8);
                                tvCancel.setTextColor(a8);
                                calculateTimesAssessLinkPage();//测量弹窗次数
                            }
                        } else {
                            // 其他状态
                            tvCancel.setVisibility(View.GONE);
                            kanfangLayout.setVisibility(View.GONE);
                        }

                        if (yslKfInfoBean.getStatus() == 0) {
                            //是不是手机号
                            Pattern p = Pattern.compile("^[-\\+]?[\\d]*$");
                            boolean isPhone = customerMobile != null && p.matcher(customerMobile).matches();
                        }
                        // 进度状态提示 0待带看；1已完成；2已成交；-1无效；3已取消；4已超时取消；5已失效；6已认购或已签约；7客户自己取消
                        int gray = getResources().getColor(R.color.color_FF9B9B9B);
                        int blue = getResources().getColor(R.color.setting);
                        int grallLine = getResources().getColor(R.color.color_FFD4D4D4);
                        int finishedColor = getResources().getColor(R.color.color_FF7ED321);
                        switch (yslKfInfoBean.getStatus()) {
                            // Status -1 hides the progress bar and shows the invalid-viewing
                            // reason taken from the detail's wxRemark.
                            case -1:
                                layoutProgress.setVisibility(View.GONE);
                                llCancelOrInvalidReason.setVisibility(View.VISIBLE);
                                tvTypeReason.setText("带看无效原因：");
                                tvReasonContent.setText("" + mXfLookHouseDetailEntity.getWxRemark());
                                break;
                            // Status 1 marks steps one and two and both of their lines as done,
                            // step three as current, and greys the text of step four.
                            case 1:
                                imgStatus1.setImageResource(R.mipmap.ronnd_ed);
                                lineStatus1.setBackgroundColor(finishedColor);
                                imgStatus2.setImageResource(R.mipmap.ronnd_ed);
                                lineStatus2.setBackgroundColor(finishedColor);
                                imgStatus3.setImageResource(R.mipmap.round_nor);
                                tvStatus1.setTextColor(blue);
                                tvStatus2.setTextColor(blue);
                                tvStatus3.setTextColor(blue);
                                tvStatus4.setTextColor(gray);
                                break;
                            // A waiting viewing leaves the progress views as laid out and may show
                            // the invalid-link guide.
                            case 0:
                                showLinkPage();//判断是否弹窗
                                break;
                            case 2:
                                // This runs after the branches above, so a status-2 viewing always
                                // ends with the deal-entry menu.
                                moreType = 2;
                                tvCancel.setVisibility(View.GONE);
                                tvCancel.setText("录成交");
                                imgStatus1.setImageResource(R.mipmap.ronnd_ed);
                                lineStatus1.setBackgroundColor(finishedColor);
                                imgStatus2.setImageResource(R.mipmap.ronnd_ed);
                                lineStatus2.setBackgroundColor(finishedColor);
                                imgStatus3.setImageResource(R.mipmap.ronnd_ed);
                                lineStatus3.setBackgroundColor(finishedColor);
                                imgStatus4.setImageResource(R.mipmap.round_nor);
                                tvStatus1.setTextColor(blue);
                                tvStatus2.setTextColor(blue);
                                tvStatus3.setTextColor(blue);
                                tvStatus4.setTextColor(blue);
                                break;
                            // The three cancelled states hide the progress bar, show the cancel
                            // remark, and grey every step, line and label.
                            case 3:// 取消
                            case 4:// 已超时取消
                            case 7://  客户自己取消

                                layoutProgress.setVisibility(View.GONE);
                                llCancelOrInvalidReason.setVisibility(View.VISIBLE);
                                tvTypeReason.setText("取消看房原因：");
                                tvReasonContent.setText(mXfLookHouseDetailEntity.getCancleRemark());
                                imgStatus1.setImageResource(R.mipmap.round_diaable);
                                lineStatus1.setBackgroundColor(grallLine);
                                imgStatus2.setImageResource(R.mipmap.round_diaable);
                                lineStatus2.setBackgroundColor(grallLine);
                                imgStatus3.setImageResource(R.mipmap.round_diaable);
                                lineStatus3.setBackgroundColor(grallLine);
                                imgStatus4.setImageResource(R.mipmap.round_diaable);
                                tvStatus1.setTextColor(gray);
                                tvStatus2.setTextColor(gray);
                                tvStatus3.setTextColor(gray);
                                tvStatus4.setTextColor(gray);
                                break;
                            // Statuses 5 and 6 mark all four steps and their lines as done; a
                            // status not listed in this switch leaves the progress views
                            // unchanged.
                            case 5: // 已失效
                                imgStatus1.setImageResource(R.mipmap.ronnd_ed);
                                lineStatus1.setBackgroundColor(finishedColor);
                                imgStatus2.setImageResource(R.mipmap.ronnd_ed);
                                lineStatus2.setBackgroundColor(finishedColor);
                                imgStatus3.setImageResource(R.mipmap.ronnd_ed);
                                lineStatus3.setBackgroundColor(finishedColor);
                                imgStatus4.setImageResource(R.mipmap.ronnd_ed);
                                tvStatus1.setTextColor(blue);
                                tvStatus2.setTextColor(blue);
                                tvStatus3.setTextColor(blue);
                                tvStatus4.setTextColor(blue);
                                break;
                            case 6: // 已认购或已签约
                                imgStatus1.setImageResource(R.mipmap.ronnd_ed);
                                lineStatus1.setBackgroundColor(finishedColor);
                                imgStatus2.setImageResource(R.mipmap.ronnd_ed);
                                lineStatus2.setBackgroundColor(finishedColor);
                                imgStatus3.setImageResource(R.mipmap.ronnd_ed);
                                lineStatus3.setBackgroundColor(finishedColor);
                                imgStatus4.setImageResource(R.mipmap.ronnd_ed);
                                tvStatus1.setTextColor(blue);
                                tvStatus2.setTextColor(blue);
                                tvStatus3.setTextColor(blue);
                                tvStatus4.setTextColor(blue);
                                break;
                        }


                        // Mode 0 draws the viewing's schedules with its see address.
                        listView.setAdapter(new XfLookHousePbAdapter(XfLookHouseViewActivity.this, mXfLookHouseDetailEntity.getSchedules(), 0, mXfLookHouseDetailEntity.getSeeAddress()));
                        // areaType is assigned only in queryBaobeiDetail. When it is null or its
                        // value is 1, both lookups below send the viewing's telQh ("+86" when
                        // empty), "-" and the mobile number.
                        if (areaType != null && areaType.getValue() != 1) {
                            queryHaveVIP(areaType.getDesc() + "-" + customerMobile);
                            loadHT(areaType.getDesc() + "-" + customerMobile);
                        } else {
                            queryHaveVIP((TextUtils.isEmpty(yslKfInfoBean.getTelQh()) ? "+86" : yslKfInfoBean.getTelQh()) + "-" + customerMobile);
                            loadHT((TextUtils.isEmpty(yslKfInfoBean.getTelQh()) ? "+86" : yslKfInfoBean.getTelQh()) + "-" + customerMobile);
                        }


                    }
                } else {
                    ToastUtil.showSingletonToast(result.getErrorMsg());
                }
            }

            @Override
            public void _onError(String error) {
                ToastUtil.showSingletonToast(error);
                closeLoadDialog();
            }
        });
    }

    /**
     * Looks up the red-list and complaint state for a phone string. The parameters go through
     * JJSAesUtils.getMap, while the callback receives the plain map. Each tag is shown only when
     * its status is "1". Exceptions and request errors are ignored, so the tags keep their
     * previous state.
     */
    public void loadHT(String phone) {
        Map<String, String> map = new HashMap<>();
        map.put("phone", phone);
        String url = HostManage.getBaseUrl(this) + "/jjrplus/remote/selectCustomerStateInfo";
        NetworkTask.getInstance().OkHttpNoteApi(url, JJSAesUtils.getMap(map, "YOUR_AES_KEY"), new FastJsonCallback(this, url, map) {
            @Override
            public void onResponse(HttpRes result) {
                try {
                    if (result.isSuccess()) {
                        customerStateInfo = RequestUtil.dataJson(result.getData(), CustomerStateInfo.class);
                        if (customerStateInfo != null && !TextUtils.isEmpty(customerStateInfo.getRedStatus()) && customerStateInfo.getRedStatus().equals("1")) {
                            mTHmd.setVisibility(View.VISIBLE);
                        } else {
                            mTHmd.setVisibility(View.GONE);
                        }
                        if (customerStateInfo != null && !TextUtils.isEmpty(customerStateInfo.getTsStatus()) && customerStateInfo.getTsStatus().equals("1")) {
                            mTvTsk.setVisibility(View.VISIBLE);
                        } else {
                            mTvTsk.setVisibility(View.GONE);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void _onError(String error) {

            }
        });
    }


    /**
     * 查询是否VIP
     *
     * @param telphoneNum
     */
    private void queryHaveVIP(String telphoneNum) {

        if (TextUtils.isEmpty(telphoneNum)) {
            return;
        }
        Map<String, String> map = new HashMap<String, String>();
        //号码未带区号则加上区号
        if (!telphoneNum.contains("-")) {
            telphoneNum = "+86-" + telphoneNum;
        }
        map.put("phone", telphoneNum);
        showLoadDialog(this, "");
        String url = RequestURL.getUrl(this, "/kyapi/httpService/queryHaveVIP");
        NetworkTask.getInstance().OkHttpNoteApi(url, JJSAesUtils.getMap(map, "YOUR_AES_KEY"), new FastJsonCallback(this, url, map) {
            @Override
            public void _onError(String error) {
                closeLoadDialog();
                ToastUtil.showSingletonToast(error);
            }

            @Override
            public void onResponse(HttpRes result) {
                try {
                    if (result.isSuccess()) {
                        if (!"1".equals(result.getData())) {
                            mLayoutInvitationRegistration.setVisibility(View.VISIBLE);
                            HashMap<String, String> map = new HashMap<String, String>();
                            map.put("workerId", UserPreferenceUtils.getInstance(XfLookHouseViewActivity.this).getWorkerId());
                            DSAgent.onEvent("A48304128", map);
                        } else {
                            mLayoutInvitationRegistration.setVisibility(View.GONE);
                        }
                    } else {
                        ToastUtil.showSingletonToast(XfLookHouseViewActivity.this, result.getErrorMsg());
                    }
                } catch (Exception e) {
                    ToastUtil.showSingletonToast(getString(R.string.common_net_error_msg));
                }
                closeLoadDialog();
            }
        });
    }

    /**
     * The persisted "xfwxlinktimes" counter shows the guide while it is below 5. There is no
     * per-page flag, so each resume of a waiting viewing can show it again until the counter
     * reaches 5. The fragment tag reuses LookHouseDetailNewActivity's simple name.
     */
    public void showLinkPage() {
        int flagNum = AppPrefs.get(this).getInt("xfwxlinktimes", 0);
        if (flagNum < 5) {
            XfLookHouseInvalidLinkPageFragment dialogFragment = new XfLookHouseInvalidLinkPageFragment();
            dialogFragment.show(getSupportFragmentManager(), LookHouseDetailNewActivity.class.getSimpleName());
            flagNum += 1;
            AppPrefs.get(this).putInt("xfwxlinktimes", flagNum);
        }
    }

    /**
     * Held in a field so the sheet's own click listener can dismiss the sheet it belongs to.
     */
    ShareViewFragment shareViewFragment = null;

    /**
     * alpha:透明度
     */
    public static void setAttributes(Activity activity, float alpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        if (alpha == 1) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        activity.getWindow().setAttributes(lp);
    }

    /**
     * Fetches the project's contacts for the report-mode phone dialog. A null projectId is sent as
     * the text "null", since null plus "" gives that string. A request error only closes the
     * dialog and leaves mContactsBeanList unchanged.
     */
    private void queryContactsData() {
        showLoadDialog(this, "数据获取中");
        Map<String, String> map = new HashMap<String, String>();
        map.put("projectId", projectId + "");
        String url = HostManage.getBaseUrl(this) + "/jjrplus/xfremote/selectContactsByProjectIdAndType";
        NetworkTask.getInstance().OkHttpNoteApi(url, map, new FastJsonCallback(this, url, map) {
            @Override
            public void onResponse(HttpRes result) {
                closeLoadDialog();
                if (result.isSuccess()) {
                    mContactsBeanList = JSON.parseArray(result.getDatas(), ContactsBean.class);
                } else {
                    ToastUtil.showSingletonToast(result.getErrorMsg());
                }
            }

            @Override
            public void _onError(String error) {
                closeLoadDialog();
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 1) {
            if (data != null) {
                yslKfId = data.getStringExtra("yslKfId");
            }
            queryDetailData();
        }
    }

    /**
     * Compares the incoming action and, on a match, posts message 500 so the handler finishes the
     * page on the main thread.
     */
    class UpdateUIReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(UPDATAE_XF_LOOK_HOUSE_DETAILS)) {
                handler.sendEmptyMessage(500);
            }
        }
    }

    /**
     * Shows the dialog and sends the viewing id as seeId. The response arrives as an XfHouseEvent
     * handled in bindRxBus, which closes the dialog.
     */
    private void getToSaveCj(String seeId) {
        showLoadDialog(this, "");
        Map<String, String> pmaMap = new HashMap<>();
        pmaMap.put("seeId", seeId);
        JJSOaApi.toSaveCj(this, pmaMap);
    }

    /**
     * 绑定rxbus
     */
    private void bindRxBus() {
        // Handles only events whose TAG contains "toSaveCj". A successful event opens
        // AddTransactionReport, adding customer, project, order and pay extras only when
        // xfInfoMore is present. A failed event only closes the dialog, an exception while
        // building the intent shows an error toast, and a stream error shows the network message.
        RxBus.getDefault().addSubscription(this, RxBus.getDefault()
                .doSubscribe(XfHouseEvent.class, new Action1<XfHouseEvent>() {
                    @Override
                    public void call(XfHouseEvent response) {
                        if (response.TAG.contains("toSaveCj")) {
                            closeLoadDialog();
                            if (response.isSuccess) {
                                try {
                                    Intent intent = new Intent(XfLookHouseViewActivity.this, AddTransactionReport.class);
                                    if (response.xfInfoMore != null) {
                                        intent.putExtra("isModify", false);
                                        intent.putExtra("customerId", mXfLookHouseDetailEntity.getYslKfInfo().getCustomerId());
                                        intent.putExtra("customerName", mXfLookHouseDetailEntity.getYslKfInfo().getCustomerName());
                                        intent.putExtra("customerMobile", mXfLookHouseDetailEntity.getYslKfInfo().getCustomerPhone());
                                        intent.putExtra("projectId", String.valueOf(mXfLookHouseDetailEntity.getYslKfInfo().getLpId()));
                                        intent.putExtra("projectName", mXfLookHouseDetailEntity.getYslKfInfo().getLpName());
                                        intent.putExtra("orderId", String.valueOf(response.xfInfoMore.getOrderId()));
                                        intent.putExtra("payId", response.xfInfoMore.getKxGzdhs());
                                    }
                                    startActivity(intent);
                                } catch (Exception e) {
                                    ToastUtil.showToast(XfLookHouseViewActivity.this, "抱歉功能出错了！");
                                }
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        ToastUtil.showSingletonToast(getString(R.string.common_net_error_msg));
                    }
                }));
    }

    /**
     * 已评价时设置右上角按钮状态
     */
    public void showRight(ReserveDetail reserveDetail) {

        // Acts only when the comment status is 1: it shows "已评价" in grey as a non-clickable label
        // and hides the more button.
        if (reserveDetail.getCommentStatus() == 1) {
            tvCancel.setVisibility(View.VISIBLE);
            tvCancel.setText("已评价");
            ivTitleMore.setVisibility(View.GONE);
            tvCancel.setTextColor(getResources().getColor(R.color.app_7e7e7e));
            tvCancel.setClickable(false);
        }
    }

    private void transToContent(int state) {
        switch (state) {
            default:
                break;
        }
    }


}
