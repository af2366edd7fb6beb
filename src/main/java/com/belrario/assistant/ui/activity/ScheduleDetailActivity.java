/*
 * Shows one schedule entry fetched from the schedule service and lets the viewer respond to it,
 * edit, transfer, delete or share it, write a memo from it, or open a discussion group for it.
 * onCreate reads the intent extras, binds views and listeners, then calls loadScheduleData, whose
 * success handler stores the parsed detailBean and calls initDetail to fill the page. Every later
 * action reads that shared detailBean and the viewer's curStatus. Status changes, group creation
 * and deletion each post to the server and, on success, either reload the page through
 * loadScheduleData or post an OptionScheduleEvent on EventBus and finish. A response made from an
 * IM schedule card also rewrites that card message's local extension and sends a custom
 * notification through the NIM SDK.
 */
package com.belrario.assistant.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.util.Linkify;
import android.util.Base64;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.ocr.ui.util.DimensionUtil;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.assistant.R;
import com.belrario.assistant.config.AssistantURL;
import com.belrario.assistant.entity.OptionScheduleEvent;
import com.belrario.assistant.entity.ScheduleDetailBean;
import com.belrario.assistant.utils.AssistantDataUtil;
import com.belrario.base.activity.BaseActivity;
import com.belrario.basicui.widget.AutoLinkTextView;
import com.belrario.basicui.widget.BaseDialogFragment;
import com.belrario.basicui.widget.BasicMyDialog;
import com.belrario.basicui.widget.bottomSheet.BottomSheetBaseFragment;
import com.belrario.basicui.widget.bottomSheet.BottomSheetFragment;
import com.belrario.basicui.widget.bottomSheet.CustomListener;
import com.belrario.chat.session.SessionHelper;
import com.belrario.config.HostManage;
import com.belrario.config.MinAppConfig;
import com.belrario.constant.ASEComm;
import com.belrario.constant.Config;
import com.belrario.constant.ServiceCode;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.callback.OAAseFastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.CommonUtils;
import com.belrario.utils.DateUtil;
import com.belrario.utils.DensityUtil;
import com.belrario.utils.DeviceUtil;
import com.belrario.utils.IntentUtil;
import com.belrario.utils.StringUtils;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.FlowLayout;
import com.belrario.widget.MyScrollView;
import com.netease.nim.uikit.model.ScheduleUpdateMsgBean;
import com.netease.nim.uikit.session.viewholder.LinkMovementClickMethod;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.CustomNotificationConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.Team;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 日程详情
 */
public class ScheduleDetailActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout rlRoot, rlAccept, rlReject, rlDd;
    private ConstraintLayout cl3, cl4,clMeetingRoom, clMeetingTx,clMeetingShare,clRemind,clFgk, clTop;
    private LinearLayout llYjjq,llBottom;
    private ImageView leftBtn, ivEdit, ivShare, ivWb, ivMore, ivTopBg;
    private TextView tvTopTitle, tvScheduleTitle, tvScheduleTime, tvYjjq, tvCreateName, tvCreateTag, tvOrgName, tvOrgTag, tvMeetingTip, tvMeetingDetail, tvRemind, tvFgkName, tvAccept, tvReject, tvDd;
    private AutoLinkTextView tvMeetingTx,tvMeetingShare;
    private FlowLayout flMeetingRoom,flMeetingPeople;
    /**
     * workerId is the person whose calendar is being viewed, compared throughout against the
     * logged-in worker id to decide which controls appear; scheduleId and workerId are the two
     * keys sent to the detail request.
     */
    private String workerId, scheduleId, belongName;
    private MyScrollView scrollView;
    /**
     * Stays null until the first successful detail response, so each click handler that reads it
     * first returns early when it is still null.
     */
    private ScheduleDetailBean detailBean;
    /**
     * Set only by onEvent when an edit notice of type 2 arrives; initDetail then finishes the page
     * if the reloaded schedule no longer lists the viewer as organizer or participant.
     */
    private boolean isEdit = false;
    private boolean isFromIm = false;
    private boolean isFromTopCard = false;
    /**
     * Optional IM card message passed in as a Serializable extra; only when it is present does a
     * status change rewrite its local extension and notify other views.
     */
    private IMMessage message;
    /**
     * Filled by initDetail from the viewer's entry in the participant list and only changed when
     * that entry is found; changeScheduleStatus and showRefuseReason compare against it to skip
     * resubmitting the current answer.
     */
    private int curStatus = 0; //默认未确认 1接受 2待定 4拒绝

    /**
     * Shared by the edit, other-user edit and transfer screens, so onActivityResult treats a
     * RESULT_OK from any of them alike and closes this page.
     */
    private static final int Request_Code_Edit_Schedule = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The status bar is made transparent and the window does not fit system windows, which is
        // why initView pads the top bar by the status bar height.
        ImmersionBar.with(this)
                .statusBarDarkFont(false, Config.IMMERSIONBAR)
                .fitsSystemWindows(false)
                .statusBarColor(R.color.transparent)
                .keyboardEnable(true)
                .init();

        setContentView(R.layout.activity_schedule_detail);
        // Order matters: the extras must be read before loadScheduleData uses workerId and
        // scheduleId, and views must be bound before initListener attaches listeners to them.
        getIntentData();
        initView();
        initListener();
        //加载日程数据
        loadScheduleData(true);
    }

    /**
     * 获取传入的参数
     */
    private void getIntentData() {
        workerId = getIntent().getStringExtra("workerId");
        scheduleId = getIntent().getStringExtra("scheduleId");
        belongName = getIntent().getStringExtra("belongName");
        isFromIm = getIntent().getBooleanExtra("isFromIm", false);
        isFromTopCard = getIntent().getBooleanExtra("isFromTopCard", false);
        // The extra is only cast when present, so message stays null for pages not opened from an
        // IM card.
        if (getIntent().getSerializableExtra("message") != null) {
            message = (IMMessage) getIntent().getSerializableExtra("message");
        }
    }

    private void initView() {
        rlRoot = findViewById(R.id.root);
        RelativeLayout topLayout = findViewById(R.id.top_layout);

        // Pushes the top bar below the transparent status bar; without it the back and action
        // icons would sit under the system icons.
        topLayout.setPadding(0, DensityUtil.getStatusBarHeight(this), 0, 0);
        clFgk = (ConstraintLayout) findViewById(R.id.cl5);

        cl3 = (ConstraintLayout) findViewById(R.id.cl3);
        cl4 = (ConstraintLayout) findViewById(R.id.cl4);

        leftBtn = (ImageView) findViewById(R.id.leftBtn);
        tvTopTitle = (TextView) findViewById(R.id.tv_top_title);
        ivEdit = (ImageView) findViewById(R.id.iv_edit);
        ivWb = (ImageView) findViewById(R.id.iv_wb);
        ivShare = (ImageView) findViewById(R.id.iv_share);
        ivMore = (ImageView) findViewById(R.id.iv_more);

        ivTopBg = (ImageView) findViewById(R.id.iv_top_bg);

        scrollView = (MyScrollView) findViewById(R.id.scrollView);
        tvScheduleTitle = (TextView) findViewById(R.id.tv_schedule_title);
        tvScheduleTime = (TextView) findViewById(R.id.tv_schedule_time);
        llYjjq = (LinearLayout) findViewById(R.id.ll_yjjq);
        tvYjjq = (TextView) findViewById(R.id.tv_yjjq);

        clMeetingRoom = (ConstraintLayout) findViewById(R.id.cl1);
        flMeetingRoom = (FlowLayout) findViewById(R.id.fl_meeting_room);

        clMeetingTx = (ConstraintLayout) findViewById(R.id.cl2);
        tvMeetingTx = (AutoLinkTextView) findViewById(R.id.tv_meeting_tx);

        tvCreateName = (TextView) findViewById(R.id.tv_create_name);
        tvCreateTag = (TextView) findViewById(R.id.tv_create_tag);

        tvOrgName = (TextView) findViewById(R.id.tv_org_name);
        tvOrgTag = (TextView) findViewById(R.id.tv_org_tag);

        tvMeetingTip = (TextView) findViewById(R.id.tv_meeting_tip);
        tvMeetingDetail = (TextView) findViewById(R.id.tv_meeting_detail);
        flMeetingPeople = (FlowLayout) findViewById(R.id.fl_meeting_people);
        // Limits the inline participant chips to two rows; the full list is reached through
        // tvMeetingDetail, which opens ScheduleDetailMeetingPeopleActivity.
        flMeetingPeople.setMaxLines(2);

        clMeetingShare = (ConstraintLayout) findViewById(R.id.cl6);
        tvMeetingShare = (AutoLinkTextView) findViewById(R.id.tv_meeting_share);

        clRemind = (ConstraintLayout) findViewById(R.id.cl7);
        tvRemind = (TextView) findViewById(R.id.tv_remind);

        rlAccept = (RelativeLayout) findViewById(R.id.rl_accept);
        tvAccept = (TextView) findViewById(R.id.tv_accept);
        rlReject = (RelativeLayout) findViewById(R.id.rl_reject);
        tvReject = (TextView) findViewById(R.id.tv_reject);
        rlDd = (RelativeLayout) findViewById(R.id.rl_dd);
        tvDd = (TextView) findViewById(R.id.tv_dd);
        llBottom = (LinearLayout) findViewById(R.id.bottom_layout);
        clTop = (ConstraintLayout) findViewById(R.id.layout1);
        tvFgkName = (TextView) findViewById(R.id.tv_fgk_name);
    }

    private void initListener() {
        leftBtn.setOnClickListener(this);
        ivEdit.setOnClickListener(this);
        ivWb.setOnClickListener(this);
        ivShare.setOnClickListener(this);
        llYjjq.setOnClickListener(this);
        rlAccept.setOnClickListener(this);
        rlReject.setOnClickListener(this);
        rlDd.setOnClickListener(this);
        ivMore.setOnClickListener(this);
        tvMeetingDetail.setOnClickListener(this);

        scrollView.setOnScrollListener(new MyScrollView.OnScrollListener() {
            @Override
            public void onScroll(int scrollY) {
                //滚动超过日程标题时，在标题栏显示标题
                //日程标题的顶部外边距
                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) tvScheduleTitle.getLayoutParams();
                // The header title appears once the page has scrolled past the bottom of the big
                // title, e.g. topMargin 40 px and title height 60 px shows it when scrollY exceeds
                // 100 and hides it again at 100 or less.
                int yy = params.topMargin;
                if (scrollY > yy + tvScheduleTitle.getHeight()) {
                    tvTopTitle.setVisibility(View.VISIBLE);
                } else {
                    tvTopTitle.setVisibility(View.INVISIBLE);
                }
            }
        });

        // Links detected in the video-meeting text and the shared content are opened with a plain
        // ACTION_VIEW intent for the clicked URL.
        tvMeetingTx.setMovementMethod(new LinkMovementClickMethod(new LinkMovementClickMethod.OnLinkClick() {
            @Override
            public void onLinkClickListener(TextView view, String url) {
                Intent action = new Intent();
                action.setAction("android.intent.action.VIEW");
                action.setData(Uri.parse(url));
                startActivity(action);
            }
        }));
        tvMeetingShare.setMovementMethod(new LinkMovementClickMethod(new LinkMovementClickMethod.OnLinkClick() {
            @Override
            public void onLinkClickListener(TextView view, String url) {
                Intent action = new Intent();
                action.setAction("android.intent.action.VIEW");
                action.setData(Uri.parse(url));
                startActivity(action);
            }
        }));
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        // Every click is reported to DSAgent before being dispatched by view id below.
        DSAgent.onClickView(v);

        if (v.getId() == R.id.leftBtn) {
            finish();
        } else if (v.getId() == R.id.iv_edit) {
            if (detailBean == null) {
                return;
            }

            // The organizer opens AddScheduleActivity in edit mode with the whole bean; anyone
            // else opens EditScheduleActivity with only the ids. Both use the same request code,
            // so a RESULT_OK from either finishes this page in onActivityResult.
            if (UserPreferenceUtils.getInstance(this).getWorkerId().equals(detailBean.getOrganizerNumber())) {
                //调起编辑界面
                Bundle bundle = new Bundle();
                bundle.putString("workerId", workerId);
                bundle.putString("scheduleId", scheduleId);
                bundle.putBoolean("isEdit", true);
                bundle.putSerializable("detailBean", detailBean);
                IntentUtil.gotoActivityForResult(this, AddScheduleActivity.class, bundle, Request_Code_Edit_Schedule);
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("workerId", workerId);
                bundle.putString("scheduleId", scheduleId);
                IntentUtil.gotoActivityForResult(this, EditScheduleActivity.class, bundle, Request_Code_Edit_Schedule);
            }
        } else if (v.getId() == R.id.iv_wb) {
            // The memo mini app only opens when a mini app id is configured; its page string
            // carries the Base64 parameters built by getBwParamJson.
            String ydbwMinappId = MinAppConfig.getMinAppIdYDBW(this);
            String ydbwMinappPage = "addBw.html?params=" + getBwParamJson();

            if (!TextUtils.isEmpty(ydbwMinappId)) {
                try {
                    // The target screen is loaded by class name at run time; if the class cannot
                    // be found the stack trace is printed and nothing opens.
                    Class<?> mClass = Class.forName("com.belrario.oa.minapp.activity.MinAppMainActivity");
                    Intent newIntent = new Intent(this, mClass);
                    newIntent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                    newIntent.setAction(ydbwMinappId);
                    newIntent.addCategory(ydbwMinappId);
                    newIntent.putExtra("minAppKey", ydbwMinappId);
                    if (!TextUtils.isEmpty(ydbwMinappPage)) {
                        newIntent.putExtra("minAppPage", ydbwMinappPage);
                    }
                    this.startActivity(newIntent);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
        } else if (v.getId() == R.id.iv_share) {
            try {
                // Forwarding is also resolved by class name; fcwType 1 marks a schedule share and
                // the schedule id travels as a string. Request code 2 matches no branch in
                // onActivityResult, so the forward result is not acted on here.
                Class<?> mClass = Class.forName("com.belrario.chat.forward.ChatForwardActivity");
                Intent newIntent = new Intent(this, mClass);
                newIntent.putExtra("msgContent", "[日程卡片]");
                newIntent.putExtra("messageComeFrom", 9);
                //分享类型1-日程分享
                newIntent.putExtra("fcwType", 1);
                //日程id
                newIntent.putExtra("scheduleId", String.valueOf(detailBean.getId()));

                startActivityForResult(newIntent, 2);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        } else if (v.getId() == R.id.iv_more) {
            new BottomSheetBaseFragment.Builder(this)
                    .setLayoutRes(R.layout.view_schedule_detail_more, new CustomListener() {
                        @Override
                        public void customLayout(View view, DialogFragment mFragment) {
                            TextView tvZr = view.findViewById(R.id.tv_zr);
                            View line = view.findViewById(R.id.line);
                            TextView tvDel = view.findViewById(R.id.tv_del);
                            TextView tvCancel = view.findViewById(R.id.tv_cancel);

                            // The organizer sees the transfer entry and its divider; a listed
                            // participant has them hidden; a viewer who is neither keeps whatever
                            // visibility the layout declares.
                            if (UserPreferenceUtils.getInstance(ScheduleDetailActivity.this).getWorkerId().equals(detailBean.getOrganizerNumber())) {
                                //组织者可以转让
                                tvZr.setVisibility(View.VISIBLE);
                                line.setVisibility(View.VISIBLE);
                            } else if (!TextUtils.isEmpty(detailBean.getParticipateIds()) && Arrays.asList(detailBean.getParticipateIds().split(",")).contains(UserPreferenceUtils.getInstance(ScheduleDetailActivity.this).getWorkerId())) {
                                //参与者不可以转让
                                tvZr.setVisibility(View.GONE);
                                line.setVisibility(View.GONE);
                            }

                            tvZr.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    DSAgent.onClickView(v);
                                    if (detailBean == null) {
                                        return;
                                    }
                                    Bundle bundle = new Bundle();
                                    bundle.putString("scheduleId", String.valueOf(detailBean.getId()));
                                    // Transfer uses the edit request code, so a successful
                                    // transfer also posts the refresh event and closes this page.
                                    IntentUtil.gotoActivityForResult(ScheduleDetailActivity.this, TransferScheduleActivity.class, bundle, Request_Code_Edit_Schedule);
                                    mFragment.dismiss();
                                }
                            });

                            tvDel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    DSAgent.onClickView(v);
                                    //删除日程
                                    showDelScheduleDialog();
                                    mFragment.dismiss();
                                }
                            });

                            tvCancel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    DSAgent.onClickView(v);
                                    mFragment.dismiss();
                                }
                            });
                        }
                    }).create().show(getSupportFragmentManager(), BottomSheetBaseFragment.class.getSimpleName());
        } else if (v.getId() == R.id.ll_yjjq) {
            if (detailBean == null) {
                return;
            }

            // With no group id yet the user must confirm creation first; with a group id the code
            // tries to join that team and falls back to creating a new group when the team is
            // gone.
            if (StringUtils.isEmpty(detailBean.getGroupId())) {
                BasicMyDialog dialog = new BasicMyDialog(this);
                dialog.setCancelable(true);
                dialog.setEanbleBackKey(true);
                dialog.setMytitle("提示");
                dialog.setMsg("创建后，所有参与者都会进入日程群组，后续加入的人员，也会自动进入群组，是否确认操作？");
                dialog.setMsgGravity(Gravity.LEFT);
                dialog.setCancelText("取消");
                dialog.setOkText("确定");
                dialog.setOkTextColor(Color.parseColor("#E03236"));
                dialog.setCancelTextColor(Color.parseColor("#333333"));
                dialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
                    @Override
                    public void onClick(int index, BasicMyDialog dialog) {
                        // Only button index 1, the OK button, triggers creation; createGroup(true)
                        // enables the failure and success toasts.
                        if(index==1){
                            createGroup(true);
                        }
                    }
                });
                dialog.show();
            } else {
                // The join request carries an empty postscript; on success the team chat opens
                // directly.
                NIMClient.getService(TeamService.class).applyJoinTeam(detailBean.getGroupId(), "").setCallback(new RequestCallback<Team>() {
                    @Override
                    public void onSuccess(Team param) {
                        SessionHelper.startTeamActivity(ScheduleDetailActivity.this, detailBean.getGroupId(), null, null);
                    }

                    @Override
                    public void onFailed(int code) {
                        // Any failure code other than the two handled here leaves the user on this
                        // page with no message.
                        if (code == 809) {
                            //809为已经在群里,直接跳转
                            SessionHelper.startTeamActivity(ScheduleDetailActivity.this, detailBean.getGroupId(), null, null);
                        } else if (code == 803) {
                            //群被解散，创建群
                            createGroup(false);
                        }
                    }

                    // An exception is treated like a dissolved team: a group is recreated
                    // silently, with createGroup(false) suppressing its toasts.
                    @Override
                    public void onException(Throwable exception) {
                        //群被解散，创建群
                        createGroup(false);
                    }
                });
            }
        } else if (v.getId() == R.id.rl_accept) {
            //接受
            changeScheduleStatus(1, "");
        } else if (v.getId() == R.id.rl_reject) {
            //拒绝
            showRefuseReason();
        } else if (v.getId() == R.id.rl_dd) {
            //待定
            changeScheduleStatus(2, "");
        } else if (v.getId() == R.id.tv_meeting_detail) {
            // Opens the full participant screen only when there is at least one participant,
            // passing the list and the organizer number so the organizer can be marked there.
            if (detailBean == null ||
                    detailBean.getEmpList() == null ||
                    detailBean.getEmpList().size() <= 0) {
                return;
            }
            //参与者详情
            Bundle b = new Bundle();
            b.putSerializable("empList", (Serializable) detailBean.getEmpList());
            b.putSerializable("organizerNumber", detailBean.getOrganizerNumber());
            IntentUtil.gotoActivity(this, ScheduleDetailMeetingPeopleActivity.class, b);
        }
    }

    /**
     * 加载日程数据
     */
    private void loadScheduleData(boolean isShowLoadDialog) {
        // true on first open and after an edit notice; status and group updates reload with false
        // because they already show their own loading dialog, which this request's callback then
        // closes.
        if (isShowLoadDialog) {
            showLoadDialog(this, "加载数据...");
        }

        // The detail call uses the HostManage base URL while updates and deletion use
        // AssistantURL.getHost.
        String url = HostManage.getBaseUrl(this) + "/schedule-api/nim-schedule/detail";
        Map<String, String> params = new HashMap<>();
        params.put("workerId", workerId);
        params.put("id", scheduleId);

        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(mContext, url, params) {
            @Override
            public void _onError(String msg) {
                closeLoadDialog();
            }

            @Override
            public void onResponse(HttpRes response) {
                // A failed response hides the whole page and shows the server message; a network
                // error only closes the dialog and leaves the root as the layout declares it.
                if (response.isSuccess()) {
                    rlRoot.setVisibility(View.VISIBLE);
                    detailBean = JSON.parseObject(response.getData(), ScheduleDetailBean.class);
                    // initDetail is skipped when the data parses to null, leaving the previous
                    // content on screen.
                    if (detailBean != null) {
                        initDetail();
                    }
                } else {
                    rlRoot.setVisibility(View.GONE);
                    ToastUtil.showSingletonToast(response.getErrorMsg());
                }
                closeLoadDialog();
            }
        });
    }

    private void initDetail() {
        //背景图
        int index = AssistantDataUtil.getInstance().getAllSubPeopleIds().indexOf(workerId);
        if (index == -1) {
            index = 0;
        }
        // The header image depends on the viewed worker's position in the subordinate id list;
        // e.g. position 7 with 5 images gives 7 % 5 = 2, and an id not in the list (index -1) uses
        // image 0.
        ivTopBg.setImageResource(AssistantDataUtil.BG_SCHEDULE_DETAIL_TOP[index % AssistantDataUtil.BG_SCHEDULE_DETAIL_TOP.length]);

        String curLoginUserId = UserPreferenceUtils.getInstance(this).getWorkerId();
        //组织者，参与者可见全部信息，其余人员只可见时间表
        if (curLoginUserId.equals(detailBean.getOrganizerNumber()) ||
                (!StringUtils.isEmpty(detailBean.getParticipateIds()) && Arrays.asList(detailBean.getParticipateIds().split(",")).contains(curLoginUserId))) {
            // This branch runs when the viewer is the organizer or appears in the comma-separated
            // participant ids, e.g. "A1,B2" split into A1 and B2 and matched exactly; only then is
            // the full detail shown.
            cl3.setVisibility(View.VISIBLE);
            cl4.setVisibility(View.VISIBLE);

            //标题
            tvTopTitle.setText(StringUtils.isEmpty(detailBean.getTitle()) ? "无主题" : detailBean.getTitle());
            tvScheduleTitle.setText(StringUtils.isEmpty(detailBean.getTitle()) ? "无主题" : detailBean.getTitle());

            //会议室信息
            addMeetingRoom();

            //视频内容
            if (TextUtils.isEmpty(detailBean.getVideoContent())) {
                clMeetingTx.setVisibility(View.GONE);
            } else {
                clMeetingTx.setVisibility(View.VISIBLE);
                tvMeetingTx.setText(detailBean.getVideoContent());
            }

            //组织者信息
            if (detailBean.getEmpNumber().equals(detailBean.getOrganizerNumber())) {
                // When the creator is also the organizer the creator row is hidden and the
                // creator's name fills the organizer line; otherwise both names appear.
                tvOrgName.setText(detailBean.getEmpName());

                tvCreateTag.setVisibility(View.GONE);
                tvCreateName.setVisibility(View.GONE);
            } else {
                tvOrgName.setText(detailBean.getOrganizerName());
                tvCreateName.setText(detailBean.getEmpName());

                tvCreateName.setVisibility(View.VISIBLE);
                tvCreateTag.setVisibility(View.VISIBLE);
            }

            //参与者信息
            setMeetingRoomPeople();

            //分享内容
            if (TextUtils.isEmpty(detailBean.getContent())) {
                clMeetingShare.setVisibility(View.GONE);
            } else {
                tvMeetingShare.setText(detailBean.getContent());
                clMeetingShare.setVisibility(View.VISIBLE);
            }

            //提醒
            if (TextUtils.isEmpty(detailBean.getRemindStr())) {
                clRemind.setVisibility(View.GONE);
            } else {
                tvRemind.setText(detailBean.getRemindStr());
                clRemind.setVisibility(View.VISIBLE);
            }

            //状态操作
            llBottom.setVisibility(View.GONE);
            // The accept, tentative and reject bar appears only when viewers look at their own
            // calendar and are listed as participants, so an organizer absent from participateIds
            // gets no bar.
            if (UserPreferenceUtils.getInstance(this).getWorkerId().equals(workerId) &&
                    !TextUtils.isEmpty(detailBean.getParticipateIds()) && Arrays.asList(detailBean.getParticipateIds().split(",")).contains(UserPreferenceUtils.getInstance(this).getWorkerId())) {
                llBottom.setVisibility(View.VISIBLE);
                if (detailBean.getEmpList() != null && detailBean.getEmpList().size() > 0) {
                    for (ScheduleDetailBean.EmpList item : detailBean.getEmpList()) {
                        // The viewer's answer is taken from the first participant entry whose
                        // number equals workerId; if none matches, curStatus keeps its previous
                        // value.
                        if (workerId.equals(item.getEmpNumber())) {
                            //取状态
                            curStatus = item.getStatus();
                            break;
                        }
                    }
                }
                setStatus(curStatus);
            }

            //本人查看时显示操作按钮
            ivEdit.setVisibility(View.GONE);
            // All header actions and the group button are hidden first so that a reload for a
            // different viewer state cannot leave stale icons visible.
            ivWb.setVisibility(View.GONE);
            ivShare.setVisibility(View.GONE);
            ivMore.setVisibility(View.GONE);
            llYjjq.setVisibility(View.GONE);
            // Edit, memo, share and more are offered only on one's own calendar; the group button
            // needs either an existing group or enough people.
            if (curLoginUserId.equals(workerId)) {
                ivEdit.setVisibility(View.VISIBLE);
                ivWb.setVisibility(View.VISIBLE);
                ivShare.setVisibility(View.VISIBLE);
                ivMore.setVisibility(View.VISIBLE);

                if (StringUtils.isEmpty(detailBean.getGroupId())) {
                    if (!StringUtils.isEmpty(detailBean.getParticipateIds())) {
                        // The people count adds one for an organizer not in participateIds; e.g.
                        // two participant entries plus an unlisted organizer gives 3, which shows
                        // the group button, while two entries with the organizer listed gives 2
                        // and hides it.
                        int empCursor = detailBean.getEmpList() == null ? 0 : detailBean.getEmpList().size();
                        if (!Arrays.asList(detailBean.getParticipateIds().split(",")).contains(detailBean.getOrganizerNumber())) {
                            empCursor = empCursor + 1;
                        }
                        //参与人数至少三个人，才显示创建按钮
                        if (empCursor >= 3) {
                            llYjjq.setVisibility(View.VISIBLE);
                            if (!StringUtils.isEmpty(detailBean.getGroupId())) {
                                tvYjjq.setText("进群讨论");
                            } else {
                                tvYjjq.setText("一键建群");
                            }
                        } else {
                            llYjjq.setVisibility(View.GONE);
                        }
                    } else {
                        llYjjq.setVisibility(View.GONE);
                    }
                } else {
                    llYjjq.setVisibility(View.VISIBLE);
                    tvYjjq.setText("进群讨论");
                }
            }
        } else {
            // For someone who is neither organizer nor participant: after an edit notice or when
            // opened from IM the page closes, and otherwise it shows only a "非公开日程" title and the
            // time.
            if (isEdit) {
                finish();
            }
            if (isFromIm) {
                ToastUtil.showSingletonToast("非日程相关人员，无法查看详情");
                finish();
            }

            clMeetingRoom.setVisibility(View.GONE);
            clMeetingTx.setVisibility(View.GONE);
            cl3.setVisibility(View.GONE);
            cl4.setVisibility(View.GONE);
            clMeetingShare.setVisibility(View.GONE);
            clRemind.setVisibility(View.GONE);

            tvTopTitle.setText("非公开日程");
            tvScheduleTitle.setText("非公开日程");
        }

        //所属人姓名
        if (!TextUtils.isEmpty(belongName) && !workerId.equals(curLoginUserId)) {
            // The owner row appears only when a belong name was passed in and the calendar belongs
            // to someone else.
            clFgk.setVisibility(View.VISIBLE);
            tvFgkName.setText(belongName);
        } else {
            clFgk.setVisibility(View.GONE);
        }

        //日程时间
        if (detailBean.getDayType() == 1) {
            //全天  yyyy年M月d日 - yyyy年M月d日
            String dayOne = DateUtil.transferLongToDate("yyyy年M月d日", Long.valueOf(detailBean.getStartTime()));
            // Start and end are parsed with Long.valueOf, so non-numeric time text throws
            // NumberFormatException here; dayType 1 formats dates only.
            String dayTwo = DateUtil.transferLongToDate("yyyy年M月d日", Long.valueOf(detailBean.getEndTime()));

            // An all-day entry whose start and end fall on the same formatted day shows one date
            // instead of a range.
            if (dayOne.equals(dayTwo)) {
                tvScheduleTime.setText(dayOne);
            } else {
                tvScheduleTime.setText(dayOne + " - " + dayTwo);
            }
        } else if (detailBean.getDayType() == 2) {
            //跨天  yyyy年M月d日 HH:mm - yyyy年M月d日 HH:mm
            String dayOne = DateUtil.transferLongToDate("yyyy年M月d日 HH:mm", Long.valueOf(detailBean.getStartTime()));
            String dayTwo = DateUtil.transferLongToDate("yyyy年M月d日 HH:mm", Long.valueOf(detailBean.getEndTime()));
            // dayType 2 shows full date and time on both ends; any other dayType is treated as a
            // single-day entry and shows only the end time as HH:mm.
            tvScheduleTime.setText(dayOne + " - " + dayTwo);
        } else {
            //不跨天  yyyy年M月d日 HH:mm - HH:mm
            String day = DateUtil.transferLongToDate("yyyy年M月d日 HH:mm", Long.valueOf(detailBean.getStartTime()));
            String dayTwo = DateUtil.transferLongToDate("HH:mm", Long.valueOf(detailBean.getEndTime()));
            tvScheduleTime.setText(day + " - " + dayTwo);
        }
    }

    /**
     * 会议室信息
     */
    private void addMeetingRoom() {
        // Cleared first because the page reloads after status and group changes; without it the
        // room chips would be added again on each load.
        flMeetingRoom.removeAllViews();

        // Room ids take precedence over custom location text; room ids without names return early,
        // which also skips the container visibility update at the end.
        if (!StringUtils.isEmpty(detailBean.getRoomIds())) {
            if (StringUtils.isEmpty(detailBean.getRoomNames())) {
                return;
            }

            // Each comma-separated room name becomes one chip, e.g. "A,B" gives two chips.
            String[] meetingRoom = detailBean.getRoomNames().split(",");
            if (meetingRoom != null && meetingRoom.length > 0) {
                for (String item : meetingRoom) {
                    TextView tv = new TextView(this);
                    tv.setText(item);
                    tv.setTextColor(Color.parseColor("#020202"));
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                    tv.setCompoundDrawablePadding(DimensionUtil.dpToPx(4));
                    tv.setGravity(Gravity.CENTER);
                    Drawable drawable = ContextCompat.getDrawable(ScheduleDetailActivity.this, R.mipmap.icon_schedule_detail_meeting_room_v);
                    // setCompoundDrawables draws using the drawable's own bounds, so they are set
                    // to its minimum size first; with empty bounds the icon would not appear.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tv.setCompoundDrawables(null, null, drawable, null);

                    flMeetingRoom.addView(tv);
                }
            }
        } else if (!TextUtils.isEmpty(detailBean.getCustomContent())) {
            // Free-text location is shown as a single linkified view when no rooms are booked,
            // with web links opened through the same ACTION_VIEW handler as the other text fields.
            AutoLinkTextView tv = new AutoLinkTextView(this);
            tv.setText(detailBean.getCustomContent());
            tv.setTextColor(Color.parseColor("#020202"));
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tv.setLinkTextColor(Color.parseColor("#5D75EE"));
            tv.setAutoLinkMask(Linkify.WEB_URLS);
            tv.setCompoundDrawablePadding(DimensionUtil.dpToPx(4));
            tv.setGravity(Gravity.LEFT);
            tv.setMovementMethod(new LinkMovementClickMethod(new LinkMovementClickMethod.OnLinkClick() {
                @Override
                public void onLinkClickListener(TextView view, String url) {
                    Intent action = new Intent();
                    action.setAction("android.intent.action.VIEW");
                    action.setData(Uri.parse(url));
                    startActivity(action);
                }
            }));

            flMeetingRoom.addView(tv);
        }

        //显示会议室信息
        if (flMeetingRoom.getChildCount() > 0) {
            // The room section is visible only if a chip or custom text view was actually added
            // above.
            clMeetingRoom.setVisibility(View.VISIBLE);
        } else {
            clMeetingRoom.setVisibility(View.GONE);
        }
    }

    /**
     * Used on single characters, so it is true exactly for one digit; a lone "." or "-" fails
     * BigDecimal parsing and returns false.
     */
    private static boolean isNum(String str) {
        try {
            new BigDecimal(str);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 参与者信息
     */
    private void setMeetingRoomPeople() {
        // Cleared first for the same reload reason as the room chips.
        flMeetingPeople.removeAllViews();
        if (detailBean.getEmpList() != null && detailBean.getEmpList().size() > 0) {
            for (ScheduleDetailBean.EmpList item : detailBean.getEmpList()) {
                View view = LayoutInflater.from(this).inflate(R.layout.item_schedule_detail_meeting_people, null);
                TextView tvName = view.findViewById(R.id.tv_name);
                ImageView ivCreate = view.findViewById(R.id.iv_create);
                ImageView ivStatus = view.findViewById(R.id.iv_status);
                TextView tvNoResult = view.findViewById(R.id.tv_no_result);

                tvName.setText(item.getEmpName());
                // Marks the organizer's chip by comparing each participant number with the
                // organizer number.
                if (item.getEmpNumber().equals(detailBean.getOrganizerNumber())) {
                    ivCreate.setVisibility(View.VISIBLE);
                } else {
                    ivCreate.setVisibility(View.GONE);
                }

                // Status 1, 2 and 4 each show their icon; any other value, such as 0 for no answer
                // yet, shows the no-reply text instead.
                if (item.getStatus() == 1) {
                    ivStatus.setVisibility(View.VISIBLE);
                    ivStatus.setImageResource(R.mipmap.icon_schedule_detail_meeting_people_js);
                    tvNoResult.setVisibility(View.GONE);
                } else if (item.getStatus() == 2) {
                    ivStatus.setVisibility(View.VISIBLE);
                    ivStatus.setImageResource(R.mipmap.icon_schedule_detail_meeting_people_dd);
                    tvNoResult.setVisibility(View.GONE);
                } else if (item.getStatus() == 4) {
                    ivStatus.setVisibility(View.VISIBLE);
                    ivStatus.setImageResource(R.mipmap.icon_schedule_detail_meeting_people_jj);
                    tvNoResult.setVisibility(View.GONE);
                } else {
                    ivStatus.setVisibility(View.GONE);
                    tvNoResult.setVisibility(View.VISIBLE);
                }

                flMeetingPeople.addView(view);
            }
        }

        //参与者状态汇总
        String statusStr = detailBean.getStatusStr();
        // An empty summary leaves tvMeetingTip with whatever text it already had.
        if (!TextUtils.isEmpty(statusStr)) {
            // Every digit character gets its own red span, so a multi-digit count is fully
            // coloured; e.g. "12人接受，3人待定" colours positions 0, 1 and the 3.
            char[] ketList = statusStr.toCharArray();
            SpannableString span = new SpannableString(statusStr);

            for (int i = 0; i < ketList.length; i++) {
                if(isNum(String.valueOf(ketList[i]))){
                    ForegroundColorSpan foregroundColorSpan =
                            new ForegroundColorSpan(Color.parseColor("#E03236"));
                    span.setSpan(foregroundColorSpan, i, i + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }

            tvMeetingTip.setText(span);
        }

        // The count comes from the participant list, e.g. 5 entries gives "5位参与者", and no list
        // gives "0位参与者".
        tvMeetingDetail.setText((detailBean.getEmpList() != null ? detailBean.getEmpList().size() : 0) + "位参与者");
    }

    /**
     * Each branch restyles all three buttons so that exactly the current answer is highlighted;
     * any value other than 1, 2 or 4 resets all three to their default look.
     */
    private void setStatus(int status) {
        if (status == 1) {
            // The selected button gets its highlighted icon, coloured text, fake-bold paint, a
            // past-tense label and a matching background.
            Drawable accept = ContextCompat.getDrawable(ScheduleDetailActivity.this, R.mipmap.icon_schedule_detail_bottom_js_sel);
            accept.setBounds(0, 0, accept.getMinimumWidth(), accept.getMinimumHeight());
            tvAccept.setCompoundDrawables(accept, null, null, null);
            tvAccept.setTextColor(Color.parseColor("#2D91E6"));
            tvAccept.getPaint().setFakeBoldText(true);
            tvAccept.setText("已接受");
            rlAccept.setBackgroundResource(R.drawable.bg_schedule_detail_bottom_option_js);

            Drawable dd = ContextCompat.getDrawable(ScheduleDetailActivity.this, R.mipmap.icon_schedule_detail_bottom_dd);
            dd.setBounds(0, 0, dd.getMinimumWidth(), dd.getMinimumHeight());
            tvDd.setCompoundDrawables(dd, null, null, null);
            tvDd.setTextColor(Color.parseColor("#333333"));
            tvDd.getPaint().setFakeBoldText(false);
            tvDd.setText("待定");
            rlDd.setBackgroundResource(R.drawable.bg_schedule_detail_bottom_option_default);

            Drawable reject = ContextCompat.getDrawable(ScheduleDetailActivity.this, R.mipmap.icon_schedule_detail_bottom_jj);
            reject.setBounds(0, 0, reject.getMinimumWidth(), reject.getMinimumHeight());
            tvReject.setCompoundDrawables(reject, null, null, null);
            tvReject.setTextColor(Color.parseColor("#333333"));
            tvReject.getPaint().setFakeBoldText(false);
            tvReject.setText("拒绝");
            rlReject.setBackgroundResource(R.drawable.bg_schedule_detail_bottom_option_default);
        } else if (status == 2) {
            Drawable accept = ContextCompat.getDrawable(ScheduleDetailActivity.this, R.mipmap.icon_schedule_detail_bottom_js);
            accept.setBounds(0, 0, accept.getMinimumWidth(), accept.getMinimumHeight());
            tvAccept.setCompoundDrawables(accept, null, null, null);
            tvAccept.setTextColor(Color.parseColor("#333333"));
            tvAccept.getPaint().setFakeBoldText(false);
            tvAccept.setText("接受");
            rlAccept.setBackgroundResource(R.drawable.bg_schedule_detail_bottom_option_default);

            Drawable dd = ContextCompat.getDrawable(ScheduleDetailActivity.this, R.mipmap.icon_schedule_detail_bottom_dd_sel);
            dd.setBounds(0, 0, dd.getMinimumWidth(), dd.getMinimumHeight());
            tvDd.setCompoundDrawables(dd, null, null, null);
            tvDd.setTextColor(Color.parseColor("#FF9100"));
            tvDd.getPaint().setFakeBoldText(true);
            tvDd.setText("已待定");
            rlDd.setBackgroundResource(R.drawable.bg_schedule_detail_bottom_option_dd);

            Drawable reject = ContextCompat.getDrawable(ScheduleDetailActivity.this, R.mipmap.icon_schedule_detail_bottom_jj);
            reject.setBounds(0, 0, reject.getMinimumWidth(), reject.getMinimumHeight());
            tvReject.setCompoundDrawables(reject, null, null, null);
            tvReject.setTextColor(Color.parseColor("#333333"));
            tvReject.getPaint().setFakeBoldText(false);
            tvReject.setText("拒绝");
            rlReject.setBackgroundResource(R.drawable.bg_schedule_detail_bottom_option_default);
        } else if (status == 4) {
            Drawable accept = ContextCompat.getDrawable(ScheduleDetailActivity.this, R.mipmap.icon_schedule_detail_bottom_js);
            accept.setBounds(0, 0, accept.getMinimumWidth(), accept.getMinimumHeight());
            tvAccept.setCompoundDrawables(accept, null, null, null);
            tvAccept.setTextColor(Color.parseColor("#333333"));
            tvAccept.getPaint().setFakeBoldText(false);
            tvAccept.setText("接受");
            rlAccept.setBackgroundResource(R.drawable.bg_schedule_detail_bottom_option_default);

            Drawable dd = ContextCompat.getDrawable(ScheduleDetailActivity.this, R.mipmap.icon_schedule_detail_bottom_dd);
            dd.setBounds(0, 0, dd.getMinimumWidth(), dd.getMinimumHeight());
            tvDd.setCompoundDrawables(dd, null, null, null);
            tvDd.setTextColor(Color.parseColor("#333333"));
            tvDd.getPaint().setFakeBoldText(false);
            tvDd.setText("待定");
            rlDd.setBackgroundResource(R.drawable.bg_schedule_detail_bottom_option_default);

            Drawable reject = ContextCompat.getDrawable(ScheduleDetailActivity.this, R.mipmap.icon_schedule_detail_bottom_jj_sel);
            reject.setBounds(0, 0, reject.getMinimumWidth(), reject.getMinimumHeight());
            tvReject.setCompoundDrawables(reject, null, null, null);
            tvReject.setTextColor(Color.parseColor("#E03236"));
            tvReject.getPaint().setFakeBoldText(true);
            tvReject.setText("已拒绝");
            rlReject.setBackgroundResource(R.drawable.bg_schedule_detail_bottom_option_jj);
        } else {
            Drawable accept = ContextCompat.getDrawable(ScheduleDetailActivity.this, R.mipmap.icon_schedule_detail_bottom_js);
            accept.setBounds(0, 0, accept.getMinimumWidth(), accept.getMinimumHeight());
            tvAccept.setCompoundDrawables(accept, null, null, null);
            tvAccept.setTextColor(Color.parseColor("#333333"));
            tvAccept.getPaint().setFakeBoldText(false);
            tvAccept.setText("接受");
            rlAccept.setBackgroundResource(R.drawable.bg_schedule_detail_bottom_option_default);

            Drawable dd = ContextCompat.getDrawable(ScheduleDetailActivity.this, R.mipmap.icon_schedule_detail_bottom_dd);
            dd.setBounds(0, 0, dd.getMinimumWidth(), dd.getMinimumHeight());
            tvDd.setCompoundDrawables(dd, null, null, null);
            tvDd.setTextColor(Color.parseColor("#333333"));
            tvDd.getPaint().setFakeBoldText(false);
            tvDd.setText("待定");
            rlDd.setBackgroundResource(R.drawable.bg_schedule_detail_bottom_option_default);

            Drawable reject = ContextCompat.getDrawable(ScheduleDetailActivity.this, R.mipmap.icon_schedule_detail_bottom_jj);
            reject.setBounds(0, 0, reject.getMinimumWidth(), reject.getMinimumHeight());
            tvReject.setCompoundDrawables(reject, null, null, null);
            tvReject.setTextColor(Color.parseColor("#333333"));
            tvReject.getPaint().setFakeBoldText(false);
            tvReject.setText("拒绝");
            rlReject.setBackgroundResource(R.drawable.bg_schedule_detail_bottom_option_default);
        }
    }

    /**
     * 响应状态
     *
     * @param status 1接受 2待定 4拒绝
     * @param reason 拒绝原因
     */
    private void changeScheduleStatus(int status, String reason) {
        // No request is sent before the detail has loaded or when the chosen answer equals the
        // current one, e.g. tapping accept while already accepted.
        if (detailBean == null) {
            return;
        }

        if (curStatus == status) {
            return;
        }

        showLoadDialog(this, "提交数据...");
        String url = AssistantURL.getHost(this) + "/schedule-api/nim-schedule/update";
        Map<String, String> params = new HashMap<>();
        // join is always "true" here; a reject reason is sent only with status 4, and an empty
        // reason is sent as an empty string.
        params.put("join", "true");
        params.put("id", String.valueOf(detailBean.getId()));
        params.put("status", String.valueOf(status));
        if (status == 4) {
            params.put("rejectContent", reason);
        }

        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {
            @Override
            public void _onError(String msg) {
                closeLoadDialog();
            }

            @Override
            public void onResponse(HttpRes response) {
                // On success the loading dialog is left open on purpose: loadScheduleData(false)
                // closes it when the refreshed detail arrives.
                if (response.isSuccess()) {
                    //刷新日程页面
                    OptionScheduleEvent event = new OptionScheduleEvent();
                    event.setType(3);
                    EventBus.getDefault().post(event);
                    //刷新本页面
                    loadScheduleData(false);

                    //修改消息
                    if (message != null) {
                        // The card's local extension keeps the answer and the participant list;
                        // e.g. participant ids "A,B" and viewer "C" become "A,B,C", ids already
                        // containing the viewer's id as text stay unchanged, and an empty list
                        // becomes just the viewer's id.
                        Map<String, Object> map = message.getLocalExtension();
                        if (map == null) {
                            map = new HashMap<>();
                        }
                        // A status of 0 is stored as 1.
                        map.put("schedule_api_status", status == 0 ? 1 : status);

                        String schedule_participateIds = UserPreferenceUtils.getInstance(ScheduleDetailActivity.this).getWorkerId();
                        if (!TextUtils.isEmpty(detailBean.getParticipateIds())) {
                            if (detailBean.getParticipateIds().contains(schedule_participateIds)) {
                                schedule_participateIds = detailBean.getParticipateIds();
                            } else {
                                schedule_participateIds = detailBean.getParticipateIds() + "," + UserPreferenceUtils.getInstance(ScheduleDetailActivity.this).getWorkerId();
                            }
                        }
                        map.put("schedule_participateIds", schedule_participateIds);
                        message.setLocalExtension(map);
                        // The rewritten message is saved through the NIM message service and then
                        // broadcast with its new status so other views can redraw the card.
                        NIMClient.getService(MsgService.class).updateIMMessage(message);

                        ScheduleUpdateMsgBean bean = new ScheduleUpdateMsgBean();
                        bean.message = message;
                        bean.type = status;
                        EventBus.getDefault().post(bean);

                        //修改特别关心标签
                        if (isFromIm || isFromTopCard) {
                            // Only cards opened from IM or from the top card trigger the
                            // notification; the value field is 1 for the top card and 0 for an IM
                            // card.
                            updateSpecialConcernData(("" + detailBean.getId()), message.getServerId(), isFromTopCard ? 1 : 0, status == 0 ? 1 : status);
                        }
                    }
                } else {
                    closeLoadDialog();
                    ToastUtil.showSingletonToast(response.getErrorMsg());
                }
            }
        });
    }

    /**
     * 修改特别关心标签
     *
     * @param id
     * @param idServer
     * @param value
     * @param status
     */
    private void updateSpecialConcernData(String id, long idServer, int value, int status) {
        // The notification is silent: no push, no nickname in push and no unread count, so it only
        // carries data.
        CustomNotificationConfig config = new CustomNotificationConfig();
        config.enablePush = false;
        config.enablePushNick = false;
        config.enableUnreadCount = false;

        // The payload names the update type, the schedule id, the card's server message id, the
        // source flag, the answer and a fixed from value of 3.
        JSONObject object = new JSONObject();
        object.put("type", "updateSchedule");
        object.put("id", id);
        object.put("idServer", idServer);
        object.put("value", value);
        object.put("status", status);
        object.put("from", 3);

        CustomNotification notification = new CustomNotification();
        // The session id is the logged-in user's own worker number in a P2P session, and delivery
        // is not restricted to online clients.
        notification.setSessionId(UserPreferenceUtils.getInstance(mContext).getWorkerNo());
        notification.setSessionType(SessionTypeEnum.P2P);
        notification.setConfig(config);
        notification.setContent(JSON.toJSONString(object));
        notification.setSendToOnlineUserOnly(false);
        NIMClient.getService(MsgService.class).sendCustomNotification(notification);
    }

    /**
     * 显示拒绝原因框
     */
    private void showRefuseReason() {
        // A user who has already rejected gets no dialog, matching the duplicate check in
        // changeScheduleStatus.
        if (curStatus == 4) {
            return;
        }

        // Outside touches and the back key do not close this dialog, so it ends only through its
        // OK or cancel buttons.
        new BaseDialogFragment.Builder(this)
                .setLayoutRes(com.netease.nim.demo.R.layout.layout_schedule_refuse_reason, new CustomListener() {
                    @Override
                    public void customLayout(View view, DialogFragment mFragment) {
                        EditText et = view.findViewById(com.netease.nim.demo.R.id.dialog_tv_msg);
                        et.setHint("请输入拒绝原因，不超过50字符，非必填");

                        TextView tvOk = view.findViewById(com.netease.nim.demo.R.id.dialog_tv_ok);
                        TextView tvCancel = view.findViewById(com.netease.nim.demo.R.id.dialog_tv_cancel);

                        tvCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DSAgent.onClickView(v);
                                mFragment.dismiss();
                            }
                        });

                        tvOk.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DSAgent.onClickView(v);
                                // Both branches submit a rejection and close the dialog; the only
                                // difference is whether the typed reason or an empty string is
                                // sent.
                                if (TextUtils.isEmpty(et.getText().toString())) {
                                    changeScheduleStatus(4, "");
                                    mFragment.dismiss();
                                } else {
                                    //拒绝
                                    changeScheduleStatus(4, et.getText().toString());
                                    mFragment.dismiss();
                                }
                            }
                        });
                    }
                })
                .setCanceledOnTouchOutside(false)
                .setCanceledonKeyBack(false)
                .create().show(getSupportFragmentManager(), BottomSheetFragment.class.getSimpleName());
    }

    /**
     * EventBus delivers OptionScheduleEvent here by method name; only type 2 acts, marking the
     * page as edited and reloading it with a loading dialog.
     */
    public void onEvent(OptionScheduleEvent event) {
        if (event.getType() == 2) {
            //接受修改指示
            this.isEdit = true;
            //刷新本页面
            loadScheduleData(true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a RESULT_OK from the edit, other-user edit or transfer screen refreshes the
        // schedule list through a type 5 event and closes this page; other results are ignored.
        if (resultCode == RESULT_OK) {
            if (requestCode == Request_Code_Edit_Schedule) {
                //刷新日程页面
                OptionScheduleEvent event = new OptionScheduleEvent();
                event.setType(5);
                EventBus.getDefault().post(event);

                finish();
            }
        }
    }

    /**
     * 删除日程
     */
    private void showDelScheduleDialog() {
        // Confirmation before deletion; only button index 1 calls delSchedule, and cancelling or
        // the back key leaves the schedule untouched.
        BasicMyDialog dialog = new BasicMyDialog(this);
        dialog.setCancelable(true);
        dialog.setEanbleBackKey(true);
        dialog.setMytitle("删除日程");
        dialog.setMsg("是否确认删除日程？删除后，将彻底从你的日历中移除");
        dialog.setMsgGravity(Gravity.CENTER);
        dialog.setCancelText("取消");
        dialog.setOkText("确定");
        dialog.setOkTextColor(Color.parseColor("#E03236"));
        dialog.setCancelTextColor(Color.parseColor("#333333"));
        dialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
            @Override
            public void onClick(int index, BasicMyDialog dialog) {
                if(index==1){
                    delSchedule();
                }
            }
        });
        dialog.show();
    }

    /**
     * 删除日程网络请求
     */
    private void delSchedule() {
        if (detailBean == null) {
            return;
        }

        showLoadingDialog();

        String url = AssistantURL.getHost(this) + "/schedule-api/nim-schedule/delete";
        Map<String, String> params = new HashMap<>();
        // Deletion sends the schedule id together with the viewed worker id, not the logged-in
        // user's id.
        params.put("id", String.valueOf(detailBean.getId()));
        params.put("workerId", workerId);

        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {
            @Override
            public void _onError(String msg) {
                ToastUtil.showSingletonToast(msg);
                closeLoadDialog();
            }

            @Override
            public void onResponse(HttpRes response) {
                closeLoadDialog();
                // Success posts a type 4 event so the list can drop the entry, then closes the
                // page; a failure keeps the page open and shows the server message.
                if (response.isSuccess()) {
                    //发送删除成功指令
                    OptionScheduleEvent event = new OptionScheduleEvent();
                    event.setType(4);
                    EventBus.getDefault().post(event);
                    finish();
                } else {
                    ToastUtil.showSingletonToast(response.getErrorMsg());
                }
            }
        });
    }

    /**
     * 备忘小程序页面参数（Base64）
     *
     * @return
     */
    private String getBwParamJson() {
        // The memo parameters are serialised to JSON, turned into bytes and Base64-encoded without
        // line breaks, so the result stays on one line in the page query string.
        com.alibaba.fastjson.JSONObject object = new com.alibaba.fastjson.JSONObject();
        object.put("fromYcya", "1");
        // An empty title, or a bean not yet loaded, gives the memo text "【日程】无主题".
        object.put("bwText", "【日程】" + ((detailBean != null && !StringUtils.isEmpty(detailBean.getTitle())) ? detailBean.getTitle() : "无主题")); //描述

        return Base64.encodeToString(JSON.toJSONString(object).getBytes(), Base64.NO_WRAP);
    }

    /**
     * isCallByOption is true when the user tapped the group button and confirmed, false for the
     * silent recreation after a join failure; it only decides whether toasts appear.
     */
    private void createGroup(boolean isCallByOption) {
        if(detailBean==null){
            return;
        }
        showLoadingDialog();
        Map<String, String> params = new HashMap<String, String>();
        com.alibaba.fastjson.JSONObject object = new com.alibaba.fastjson.JSONObject();
        object.put("groupName", StringUtils.isEmpty(detailBean.getTitle())?"无主题":detailBean.getTitle());
        object.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
        object.put("owner", UserPreferenceUtils.getInstance(this).getWorkerNo());
        // Members start with the organizer, then each participant number not yet in the list; e.g.
        // organizer N1 with participants N1, N2, N3 gives N1, N2, N3.
        List<String> workerNos = new ArrayList<>();
        workerNos.add(detailBean.getOrganizerNo());
        for (ScheduleDetailBean.EmpList item:detailBean.getEmpList()){
            if(!workerNos.contains(item.getEmpNo())){
                workerNos.add(item.getEmpNo());
            }
        }
        object.put("workerNos", CommonUtils.arrayToString(workerNos));
        object.put("imei", DeviceUtil.getImeiCode(this));
        object.put("groupType", 0);

        params.put("msgBody", JSON.toJSONString(object));

        String url = HostManage.getOABaseUrl(this) + "/aicp/mainremote";
        NetworkTask.getInstance().OkHttpJJSOAApi(url, ServiceCode.GROUP.getValue(), "50001", ASEComm.ASE_V, params, new OAAseFastJsonCallback(this, url, params) {
            @Override
            public void onResponse(HttpRes res) {
                // A null response counts as failure: the dialog is closed and, for a user-started
                // request, a retry toast is shown.
                if (res == null) {
                    closeLoadDialog();
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    if (isCallByOption) {
                        ToastUtil.showSingletonToast(ScheduleDetailActivity.this, "创建失败，请重试");
                    }
                } else if (res.isSuccess()) {
                    // On success the dialog stays in use while the new team id, read from the tid
                    // field, is written to the schedule; updateScheduleGroupId closes it.
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }

                    String groupId = JSON.parseObject(res.getData()).getString("tid");
                    updateScheduleGroupId(groupId, isCallByOption);
                } else {
                    closeLoadDialog();
                    if (isCallByOption) {
                        ToastUtil.showSingletonToast(ScheduleDetailActivity.this, "创建失败，请重试");
                    }
                }
            }

            @Override
            public void _onError(Throwable e) {
                // Transport errors always toast a server error, even for silent recreation.
                ToastUtil.showSingletonToast(ScheduleDetailActivity.this, getString(R.string.server_error));
                closeLoadDialog();
            }
        });
    }

    /**
     * 修改日程分组信息
     *
     * @param groupId
     */
    private void updateScheduleGroupId(String groupId, boolean isCallByOption) {
        // Stores the new team id on the schedule; only after the server accepts it does the page
        // reload and open the team session.
        String url = AssistantURL.getHost(this) + "/schedule-api/nim-schedule/update";
        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(detailBean.getId()));
        params.put("groupId", groupId);

        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {
            @Override
            public void _onError(String msg) {
                closeLoadDialog();
            }

            @Override
            public void onResponse(HttpRes response) {
                closeLoadDialog();
                if (response.isSuccess()) {
                    //刷新本页面
                    loadScheduleData(false);

                    // The success toast appears only for a user-started creation; the team session
                    // opens in both cases, and a failed update only closes the dialog.
                    if(isCallByOption){
                        ToastUtil.showSingletonToast(ScheduleDetailActivity.this, "创建讨论组成功");
                    }

                    //进群
                    SessionHelper.startTeamSession(ScheduleDetailActivity.this, groupId, null);
                }
            }
        });
    }

}
