/*
 * Runs the screen that creates or edits a schedule entry. It sends the entry to a server, mirrors
 * it into the device calendar, and may then offer to send notices to participants. onCreate calls
 * initView to wire listeners, then initData to read intent extras and set defaults, then
 * loadScheduleData when only an id was passed; initScheduleDetail fills the form for an edit. The
 * done button runs verifyData, an optional confirm dialog, then commit, whose callback may open
 * showTipDialog and notifyRemote. The start and end times live as display strings in mStartTime,
 * mEndTime and their text views. isAllDay chooses whether those strings carry only a date or a
 * date plus hour and minute.
 */
package com.belrario.assistant.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.DialogFragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.baidu.ocr.ui.util.DimensionUtil;
import com.common.ui.library.widget.FaceConFilterUtil;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.assistant.R;
import com.belrario.assistant.config.AssistantURL;
import com.belrario.assistant.entity.AddScheduleTimeBean;
import com.belrario.assistant.entity.AssistantDsEntity;
import com.belrario.assistant.entity.HintTimeSelect;
import com.belrario.assistant.entity.OptionScheduleEvent;
import com.belrario.assistant.entity.ScheduleDetailBean;
import com.belrario.assistant.entity.ScheduleDetailEntity;
import com.belrario.assistant.entity.ScheduleMeetingEntity;
import com.belrario.base.activity.BaseActivity;
import com.belrario.basicui.widget.BasicMyDialog;
import com.belrario.basicui.widget.EditTextWithDelete;
import com.belrario.basicui.widget.bottomSheet.BottomSheetBaseFragment;
import com.belrario.basicui.widget.bottomSheet.BottomSheetFragment;
import com.belrario.basicui.widget.bottomSheet.CustomListener;
import com.belrario.chat.main.fragment.TeamMemberEntity;
import com.belrario.config.HostManage;
import com.belrario.constant.Config;
import com.belrario.db.tools.CalendarUtils;
import com.belrario.entity.CalendarEntity;
import com.belrario.entity.ContactsInfoEntity;
import com.belrario.entity.DataFormat;
import com.belrario.entity.HttpRes;
import com.belrario.entity.LoginUserInfo;
import com.belrario.interfaces.NoDoubleClickListener;
import com.belrario.interfaces.OnNoDoubleClick;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.CommonUtils;
import com.belrario.utils.DateUtil;
import com.belrario.utils.IntentUtil;
import com.belrario.utils.StringUtils;
import com.belrario.utils.SystemUtils;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.FlowLayout;
import com.belrario.widget.pickerview.TimePickerNewTypeView;
import com.belrario.widget.pickerview.view.WheelTime;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.team.TeamService;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Screen reached by its router path. It implements OnNoDoubleClick for its own buttons and
 * PermissionCallbacks so EasyPermissions can report the calendar permission result back here.
 */
@Route(path = "/assistant/AddScheduleActivity")
public class AddScheduleActivity extends BaseActivity implements OnNoDoubleClick, EasyPermissions.PermissionCallbacks {
    private static final int ASK_PERMS = 100;
    /**
     * selectedDay holds a yyyy-MM-dd date that anchors the default times. scheduleId and workerId
     * come from the intent and drive loadScheduleData. workerId is also compared with the sole
     * participant after an edit.
     */
    private String selectedDay, selectStartTimeStr, selectEndTimeStr, workerId, scheduleId;
    private ConstraintLayout mStartTimeLayout, mEndTimeLayout;
    private TextView mTvStartTime, mTvEndTime, tvContentTip, tvRemindHint, tvMeetingHint, tvAttachHint, tvVideoTip, tvMeetingTip, tvTitle, tvAttachNum;
    private NoDoubleClickListener noDoubleClickListener;
    private ImageView mTvCancel, ivMeetingChange;
    private TextView mTvAdd;
    private EditText mEditContent, edMeeting, edVideoMeeting;
    private EditTextWithDelete mEditTitle;
    private int editMaxLength = 20;
    private LinearLayout mTimeLayout;
    private RadioButton rbAllDayYes, rbAllDayNo, rbAllDayYesMeeting, rbAllDayNoMeeting;
    private RadioGroup radioGroup, radioGroupMeeting;
    /**
     * Request parameters for the older updateSchedule endpoint. verifyData fills it and commit
     * adds to it. It is also handed to every FastJsonCallback in commit, even when reqMap is the
     * body actually sent.
     */
    private final Map map = new HashMap<>();
    /**
     * isAllDay mirrors the all-day radio group and picks the display format used everywhere.
     * isEdit comes from the intent extra of the same name.
     */
    private boolean isAllDay = false, isEdit = false;
    /**
     * Edit source that arrives as a Parcelable "bean" extra. When present, commit uses the
     * updateSchedule endpoint with map instead of the schedule-api endpoints.
     */
    private ScheduleDetailEntity mScheduleDetailEntity;

    private Date mStartTimeDate, mEndTimeDate;
    private String mStartTime, mEndTime, messageContent;
    private TimePickerNewTypeView pvTime;
    private CalendarEntity mCalendarEntity;
    /**
     * Entry mode from the intent. Values 1, 2 and 3 reset the reminder choice in initData, and
     * value 1 sends systemType 4 on the older update call.
     */
    private int intoType;
    /**
     * Every reminder option the picker can show. The all-day radio listener rebuilds it with a
     * different set, so entries in selRemindList must be instances taken from the current list.
     */
    private final List<HintTimeSelect> mHintTimeSelectList = new ArrayList<>();
    /**
     * Reminders the user has chosen, drawn as chips by setRemind and sent by getRemindJson. The
     * picker replaces this reference on confirm, so other code should not keep an old copy of it.
     */
    private List<HintTimeSelect> selRemindList = new ArrayList<>();
    private ConstraintLayout clRemind, clMeeting, clEditMeeting, clAddMeeting, clAttach;
    /**
     * Starts at 5 and is sent as the hintType parameter. initData overwrites it from the edited
     * entity's hint type or sets it to 2 for intoType 1–3. verifyData skips the device alarm when
     * it is 1.
     */
    private int hintType = 5;
    /**
     * Displayed participant count. It is the number of single users plus the members parsed from
     * every team, with no duplicates removed.
     */
    private int allAttacheSize;
    /**
     * Individually chosen participants. A new schedule starts with the current user added as
     * removable (canDel 1). An edit adds the loaded employee list instead.
     */
    private List<LoginUserInfo> attachUserList = new ArrayList<>();
    private List<TeamMemberEntity> attachTeamList = new ArrayList<>();
    private List<ScheduleMeetingEntity> addMeetingList = new ArrayList<>();
    private FlowLayout attachFlowLayout, remindFlowLayout, meetingFlowLayout;
    private ScheduleDetailBean scheduleDetailBean;
    /**
     * Set in onNoDoubleClick by comparing the form times with the loaded schedule. It is read in
     * commit's callback to choose which notice dialog to show.
     */
    boolean timeChanged;
    /**
     * Deduplicated participant worker ids, rebuilt by getAddParticipateIds just before commit.
     * commit reads curIds.size() on the create path, so commit must not run before it is set.
     */
    private List<String> curIds;
    /**
     * Request codes for the two pickers opened from onNoDoubleClick, matched again in
     * onActivityResult.
     */
    private static final int Request_Code_Attach_Meeting = 1;
    private static final int Request_Code_Attach_People = 2;
    /**
     * Main-thread handler that onPermissionsGranted messages after calendar access is granted. It
     * ignores the message contents and writes mCalendarEntity to the device calendar.
     */
    private final Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            CalendarUtils.updateEvent(AddScheduleActivity.this, mCalendarEntity);
            ToastUtil.showSingletonToast("保存成功");
        }
    };

    /**
     * Constants that tell initTimePicker and specifyTime whether the start or the end time is
     * being picked.
     */
    public static final int TIME_START = 110;
    public static final int TIME_END = 111;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Dark status-bar text on a white bar. keyboardEnable lets the layout react to the soft
        // keyboard.
        ImmersionBar.with(this)
                .statusBarDarkFont(true, Config.IMMERSIONBAR)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .keyboardEnable(true)
                .init();
        setContentView(R.layout.activity_add_schedule);
        // initView must run before initData because initData writes into the views and calls
        // setRemind, which needs remindFlowLayout.
        initView();
        initData();
        // A network load is needed only when editing by id and no ScheduleDetailBean came in the
        // intent. initScheduleDetail is called again once the detail arrives.
        if (isEdit && !StringUtils.isEmpty(scheduleId) && !StringUtils.isEmpty(workerId) && scheduleDetailBean == null) {
            loadScheduleData();
        }
    }


    /**
     * Binds views, sets bold text on inputs, and installs the radio, text and click listeners. It
     * does not read any schedule data.
     */
    private void initView() {
        tvAttachNum = findViewById(R.id.tv_number);
        ivMeetingChange = findViewById(R.id.iv_meeting_change);
        clMeeting = findViewById(R.id.cl_meeting);
        clAttach = findViewById(R.id.cl_attach);
        edMeeting = findViewById(R.id.ed_meeting);
        edMeeting.getPaint().setFakeBoldText(true);
        tvMeetingTip = findViewById(R.id.tv_meeting_tip);
        edVideoMeeting = findViewById(R.id.ed_video_meeting);
        edVideoMeeting.getPaint().setFakeBoldText(true);
        tvVideoTip = findViewById(R.id.tv_video_tip);
        tvRemindHint = findViewById(R.id.tv_hint_remind);
        remindFlowLayout = findViewById(R.id.fl_remind);
        tvMeetingHint = findViewById(R.id.tv_hint_meeting);
        meetingFlowLayout = findViewById(R.id.fl_meeting);
        tvAttachHint = findViewById(R.id.tv_hint);
        attachFlowLayout = findViewById(R.id.fl_contact);
        // The participant chips stay on one line; the count in tvAttachNum shows the full size.
        attachFlowLayout.setMaxLines(1);
        mTvCancel = findViewById(R.id.tv_cancel);
        tvTitle = findViewById(R.id.tv_title);
        mTvAdd = findViewById(R.id.tv_add);
        mEditTitle = findViewById(R.id.edit_title);
        mEditTitle.getPaint().setFakeBoldText(true);

        radioGroup = findViewById(R.id.rg_all_day);
        rbAllDayYes = findViewById(R.id.rb_yes);
        rbAllDayNo = findViewById(R.id.rb_no);

        radioGroupMeeting = findViewById(R.id.rg__meeting);
        rbAllDayYesMeeting = findViewById(R.id.rb_meeting_yes);
        rbAllDayNoMeeting = findViewById(R.id.rb_meeting_no);

        clAddMeeting = findViewById(R.id.cl_add_meeting);
        clEditMeeting = findViewById(R.id.cl_edit_meeting);

        mTimeLayout = findViewById(R.id.time_layout);
        mStartTimeLayout = findViewById(R.id.start_time_layout);
        mTvStartTime = findViewById(R.id.tv_start_time);
        mEndTimeLayout = findViewById(R.id.end_time_layout);
        mTvEndTime = findViewById(R.id.tv_end_time);
        mEditContent = findViewById(R.id.edit_content);
        mEditContent.getPaint().setFakeBoldText(true);
        tvContentTip = findViewById(R.id.tv_content_tip);
        clRemind = findViewById(R.id.cl_remind);

        rbAllDayNo.getPaint().setFakeBoldText(true);
        // Switching all-day rebuilds the reminder options and clears the chosen reminders. It then
        // reformats the times through changeDateSelType and selects a default reminder: the first
        // option for all-day, the second otherwise.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                selRemindList.clear();
                if (checkedId == R.id.rb_yes) {
                    isAllDay = true;
                    rbAllDayYes.setChecked(true);
                    rbAllDayYes.getPaint().setFakeBoldText(true);
                    rbAllDayNo.setChecked(false);
                    rbAllDayNo.getPaint().setFakeBoldText(false);
                    // All-day options pair a label with an AddScheduleTimeBean of type 5 or 6 and
                    // an hour value. These numbers are what getRemindJson sends and what
                    // initScheduleDetail matches against.
                    mHintTimeSelectList.clear();
                    mHintTimeSelectList.add(new HintTimeSelect(1, "当天08:00", new AddScheduleTimeBean(5, 8)));
                    mHintTimeSelectList.add(new HintTimeSelect(2, "当天09:00", new AddScheduleTimeBean(5, 9)));
                    mHintTimeSelectList.add(new HintTimeSelect(3, "当天10:00", new AddScheduleTimeBean(5, 10)));
                    mHintTimeSelectList.add(new HintTimeSelect(4, "提前1天08:00", new AddScheduleTimeBean(6, 8)));
                    mHintTimeSelectList.add(new HintTimeSelect(5, "提前1天09:00", new AddScheduleTimeBean(6, 9)));
                    mHintTimeSelectList.add(new HintTimeSelect(6, "提前1天10:00", new AddScheduleTimeBean(6, 10)));
                } else {
                    isAllDay = false;
                    rbAllDayYes.setChecked(false);
                    rbAllDayYes.getPaint().setFakeBoldText(false);
                    rbAllDayNo.setChecked(true);
                    rbAllDayNo.getPaint().setFakeBoldText(true);
                    // Same nine timed options as initData builds. Ids 4 and 5 are stored out of
                    // order, so the list position, not the id, decides which entry is the default.
                    mHintTimeSelectList.clear();
                    mHintTimeSelectList.add(new HintTimeSelect(1, "事件发生时", new AddScheduleTimeBean(7, 0)));
                    mHintTimeSelectList.add(new HintTimeSelect(2, "提前5分钟", new AddScheduleTimeBean(1, 5)));
                    mHintTimeSelectList.add(new HintTimeSelect(3, "提前15分钟", new AddScheduleTimeBean(1, 15)));
                    mHintTimeSelectList.add(new HintTimeSelect(5, "提前30分钟", new AddScheduleTimeBean(1, 30)));
                    mHintTimeSelectList.add(new HintTimeSelect(4, "提前1小时", new AddScheduleTimeBean(2, 1)));
                    mHintTimeSelectList.add(new HintTimeSelect(6, "提前2小时", new AddScheduleTimeBean(2, 2)));
                    mHintTimeSelectList.add(new HintTimeSelect(7, "提前1天", new AddScheduleTimeBean(3, 1)));
                    mHintTimeSelectList.add(new HintTimeSelect(8, "提前2天", new AddScheduleTimeBean(3, 2)));
                    mHintTimeSelectList.add(new HintTimeSelect(9, "提前1周", new AddScheduleTimeBean(4, 1)));
                }
                //修改时间节点，补全UI
                changeDateSelType();
                //全天默认选中第一项，非全天默认选中第二项
                selRemindList.add(mHintTimeSelectList.get(isAllDay ? 0 : 1));
                // Redraws the chips from selRemindList, which now holds the default for the new
                // mode.
                setRemind();
            }
        });

        rbAllDayNoMeeting.getPaint().setFakeBoldText(true);
        // Toggles between the free-text meeting field (clEditMeeting) and the room picker
        // (clAddMeeting). commit reads clEditMeeting's visibility to decide which meeting data to
        // send.
        radioGroupMeeting.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_meeting_yes) {
                    clAddMeeting.setVisibility(View.GONE);
                    clEditMeeting.setVisibility(View.VISIBLE);
                    rbAllDayYesMeeting.setChecked(true);
                    rbAllDayYesMeeting.getPaint().setFakeBoldText(true);
                    rbAllDayNoMeeting.setChecked(false);
                    rbAllDayNoMeeting.getPaint().setFakeBoldText(false);

                } else {
                    clAddMeeting.setVisibility(View.VISIBLE);
                    clEditMeeting.setVisibility(View.GONE);
                    rbAllDayYesMeeting.setChecked(false);
                    rbAllDayYesMeeting.getPaint().setFakeBoldText(false);
                    rbAllDayNoMeeting.setChecked(true);
                    rbAllDayNoMeeting.getPaint().setFakeBoldText(true);
                }
            }
        });
        mEditTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        edMeeting.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Live length counter. For example, 12 characters typed shows "12/200". An empty
                // field shows "0/200".
                if (!TextUtils.isEmpty(editable.toString())) {
                    tvMeetingTip.setText(editable.toString().length() + "/200");
                } else {
                    tvMeetingTip.setText("0/200");
                }
            }
        });
        edVideoMeeting.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!TextUtils.isEmpty(editable.toString())) {
                    tvVideoTip.setText(editable.toString().length() + "/200");
                } else {
                    tvVideoTip.setText("0/200");
                }
            }
        });

        mEditContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!TextUtils.isEmpty(editable.toString())) {
                    tvContentTip.setText(editable.toString().length() + "/200");
                } else {
                    tvContentTip.setText("0/200");
                }
            }
        });
        // One listener instance routes clicks on all eight views to onNoDoubleClick, which tells
        // them apart by view id.
        noDoubleClickListener = new NoDoubleClickListener(this);
        mTvCancel.setOnClickListener(noDoubleClickListener);
        mTvAdd.setOnClickListener(noDoubleClickListener);
        mStartTimeLayout.setOnClickListener(noDoubleClickListener);
        mEndTimeLayout.setOnClickListener(noDoubleClickListener);
        clRemind.setOnClickListener(noDoubleClickListener);
        clAddMeeting.setOnClickListener(noDoubleClickListener);
        clAttach.setOnClickListener(noDoubleClickListener);
        ivMeetingChange.setOnClickListener(noDoubleClickListener);
    }

    /**
     * Reads the intent and sets every default before the user touches anything. Later blocks
     * override earlier ones: edit entity, then schedule bean, then explicit start/end strings,
     * then computed defaults, then the intoType and all-day flags.
     */
    private void initData() {
        // Starts in timed mode. The list matches the non-all-day branch of the radio listener, and
        // index 1 is selected by default.
        mHintTimeSelectList.add(new HintTimeSelect(1, "事件发生时", new AddScheduleTimeBean(7, 0)));
        mHintTimeSelectList.add(new HintTimeSelect(2, "提前5分钟", new AddScheduleTimeBean(1, 5)));
        mHintTimeSelectList.add(new HintTimeSelect(3, "提前15分钟", new AddScheduleTimeBean(1, 15)));
        mHintTimeSelectList.add(new HintTimeSelect(5, "提前30分钟", new AddScheduleTimeBean(1, 30)));
        mHintTimeSelectList.add(new HintTimeSelect(4, "提前1小时", new AddScheduleTimeBean(2, 1)));
        mHintTimeSelectList.add(new HintTimeSelect(6, "提前2小时", new AddScheduleTimeBean(2, 2)));
        mHintTimeSelectList.add(new HintTimeSelect(7, "提前1天", new AddScheduleTimeBean(3, 1)));
        mHintTimeSelectList.add(new HintTimeSelect(8, "提前2天", new AddScheduleTimeBean(3, 2)));
        mHintTimeSelectList.add(new HintTimeSelect(9, "提前1周", new AddScheduleTimeBean(4, 1)));
        //默认选中第二项
        selRemindList.add(mHintTimeSelectList.get(1));
        setRemind();
        // Optional extras: selectedDay (yyyy-MM-dd), selectStartTimeStr and selectEndTimeStr
        // (yyyy-MM-dd HH:mm), isEdit, the Parcelable bean, messageContent, intoType, detailBean,
        // workerId and scheduleId.
        selectedDay = getIntent().getStringExtra("selectedDay");
        selectStartTimeStr = getIntent().getStringExtra("selectStartTimeStr");
        selectEndTimeStr = getIntent().getStringExtra("selectEndTimeStr");
        isEdit = getIntent().getBooleanExtra("isEdit", false);
        mScheduleDetailEntity = getIntent().getParcelableExtra("bean");
        messageContent = getIntent().getStringExtra("messageContent");
        intoType = getIntent().getIntExtra("intoType", 0);
        if (null != getIntent().getSerializableExtra("detailBean")) {
            scheduleDetailBean = (ScheduleDetailBean) getIntent().getSerializableExtra("detailBean");
        }
        workerId = getIntent().getStringExtra("workerId");
        scheduleId = getIntent().getStringExtra("scheduleId");

        // A message forwarded into the schedule seeds the title, cut to editMaxLength (20)
        // characters with the cursor placed at the end.
        if (null != messageContent) {
            String faceCon150 = new FaceConFilterUtil().getExpressionString(mContext, messageContent).toString();
            if (faceCon150.length() > editMaxLength) {
                mEditTitle.setText(faceCon150.substring(0, editMaxLength));
                mEditTitle.setSelection(faceCon150.substring(0, editMaxLength).length());
            } else {
                mEditTitle.setText(faceCon150);
                mEditTitle.setSelection(faceCon150.length());
            }

        }
        // Fills the form from the Parcelable entity. Times are converted from yyyy-MM-dd HH:mm:ss
        // to the display format, and the all-day buttons are set directly without going through
        // the radio listener.
        if (isEdit && null != mScheduleDetailEntity) {
            selectedDay = DateUtil.changeDateStyle(mScheduleDetailEntity.getBeginTime(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd");
            String title = mScheduleDetailEntity.getTitle() == null ? "" : mScheduleDetailEntity.getTitle();

            mEditTitle.setText(title);
            mEditTitle.setSelection(title.length());

            mStartTime = DateUtil.changeDateStyle(mScheduleDetailEntity.getBeginTime(), "yyyy-MM-dd HH:mm:ss", "yyyy年MM月dd日 HH:mm");
            mEndTime = DateUtil.changeDateStyle(mScheduleDetailEntity.getEndTime(), "yyyy-MM-dd HH:mm:ss", "yyyy年MM月dd日 HH:mm");
            Log.i("zzzz", "开始时间" + mStartTime);
            mTvStartTime.setText(mStartTime);
            mTvEndTime.setText(mEndTime);

            if (mScheduleDetailEntity.isAllDay()) {
                rbAllDayYes.setChecked(true);
                rbAllDayYes.getPaint().setFakeBoldText(true);
                rbAllDayNo.setChecked(false);
                rbAllDayNo.getPaint().setFakeBoldText(false);
            } else {
                rbAllDayYes.setChecked(false);
                rbAllDayYes.getPaint().setFakeBoldText(false);
                rbAllDayNo.setChecked(true);
                rbAllDayNo.getPaint().setFakeBoldText(true);
            }

            rbAllDayNoMeeting.setChecked(true);
            rbAllDayNoMeeting.getPaint().setFakeBoldText(true);

            if (!TextUtils.isEmpty(mScheduleDetailEntity.getContent())) {
                mEditContent.setText(mScheduleDetailEntity.getContent());
            }
            // Hint types 0 and 1 both map to option 1. Types 2–4 select the option at hintType -
            // 1, for example 3 selects index 2. Other values keep the current default.
            switch (mScheduleDetailEntity.getHintType()) {
                case 0:
                case 1:
                    hintType = 1;
                    selRemindList.add(mHintTimeSelectList.get(hintType - 1));
                    setRemind();
                    break;
                case 2:
                case 3:
                case 4:
                    hintType = mScheduleDetailEntity.getHintType();
                    selRemindList.add(mHintTimeSelectList.get(hintType - 1));
                    setRemind();
                    break;
            }
            // Looks up the local calendar row for this server id so a later save can update that
            // row instead of adding one.
            mCalendarEntity = CalendarUtils.queryCalendarById(this, mScheduleDetailEntity.getId() + "");
        }
        initScheduleDetail();

        // New schedules always start with the current user as a participant.
        if (!isEdit) {
            LoginUserInfo loginUserInfo = new LoginUserInfo();
            loginUserInfo.setWorkerId(UserPreferenceUtils.getInstance(this).getWorkerId());
            loginUserInfo.setWorkerName(UserPreferenceUtils.getInstance(this).getWorkerName());
            loginUserInfo.setWorkerNo(UserPreferenceUtils.getInstance(this).getWorkerNo());
            loginUserInfo.setDeptName(UserPreferenceUtils.getInstance(this).getDeptName());
            loginUserInfo.setDeptNumber(UserPreferenceUtils.getInstance(this).getDeptNumber());
            loginUserInfo.setCanDel(1);//1可删除
            attachUserList.add(loginUserInfo);
            setAttachPeople();
        }

        // Falls back to today so the default time computation and the option lists have a date to
        // build on.
        if (null == selectedDay) {
            selectedDay = DateUtil.getCurrentTime("yyyy-MM-dd");
        }
        // Date choices span 365 days before and after selectedDay. Hours and the two minute values
        // "00" and "30" fill the other option lists.
        options1Items = DateUtil.dataFormatList(-365, 365, DateUtil.stringToDate(selectedDay, "yyyy-MM-dd"));
        options2Items = DateUtil.getHourDay();
        options3Items.add("00");
        options3Items.add("30");

        // Explicit start and end strings from the caller take priority. They are converted from
        // yyyy-MM-dd HH:mm to the display format.
        if (!StringUtils.isEmpty(selectStartTimeStr) && !StringUtils.isEmpty(selectEndTimeStr)) {
            mStartTime = DateUtil.changeDateStyle(selectStartTimeStr, "yyyy-MM-dd HH:mm", "yyyy年MM月dd日 HH:mm");
            mTvStartTime.setText(mStartTime);
            mEndTime = DateUtil.changeDateStyle(selectEndTimeStr, "yyyy-MM-dd HH:mm", "yyyy年MM月dd日 HH:mm");
            mTvEndTime.setText(mEndTime);
        } else if (null == scheduleDetailBean && StringUtils.isEmpty(scheduleId) && (!isEdit || mScheduleDetailEntity == null)) {
            // Computed default, used only when no schedule data will fill the times. The start is
            // the next half-hour slot from the current clock on selectedDay, and the end is 30
            // minutes later. At 14:10 the times become 14:30–15:00; at 14:45 they become
            // 15:00–15:30.
            Calendar calendar = Calendar.getInstance();
            int hour = calendar.get(calendar.HOUR_OF_DAY);
            int minute = 0;
            int minutes = calendar.get(calendar.MINUTE);
            // A minute of exactly 30 still counts as the first half. At 23:31 the day moves
            // forward via getDayAfter and the hour becomes 0.
            if (minutes > 30) {
                if (hour < 23) {
                    hour = hour + 1;
                } else {
                    selectedDay = getDayAfter(selectedDay);
                    hour = 0;
                }
            } else {
                minute = 30;
            }
            mStartTime = DateUtil.changeDateStyle(selectedDay, "yyyy-MM-dd", "yyyy年MM月dd日") + " " + fomatTimeUnit(hour) + ":" + fomatTimeUnit(minute);
            mTvStartTime.setText(mStartTime);
            // The end is the parsed start plus 30 × 60 × 1000 ms, reformatted so a day change
            // carries into the date part.
            Date date = new Date(DateUtil.stringToLong(mStartTime, "yyyy年MM月dd日 HH:mm") + (30 * 60 * 1000L));
            mEndTime = DateUtil.formatDate(date, "yyyy年MM月dd日 HH:mm");
            mTvEndTime.setText(mEndTime);

        }
        // These entry modes send hintType 2 and select the first option alone, replacing the
        // default second option.
        if (intoType == 1 || intoType == 2 || intoType == 3) {
            hintType = 2;
            selRemindList.clear();
            selRemindList.add(mHintTimeSelectList.get(0));
            setRemind();
        }

        // Checking the button through the group fires the radio listener, which switches to
        // all-day mode and rebuilds the reminders.
        if (getIntent().getBooleanExtra("isSelAllDay", false)) {
            radioGroup.check(R.id.rb_yes);
        }
    }

    /**
     * Only RESULT_OK results are used. A meeting room is appended to the list. A people result
     * replaces the team list and, when JSON is present, the user list, and then the chips are
     * redrawn.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case Request_Code_Attach_Meeting:
                    if (data != null) {
                        ScheduleMeetingEntity addEntity = (ScheduleMeetingEntity) data.getSerializableExtra("addEntity");
                        addMeetingList.add(addEntity);
                        setMeeting();
                    }
                    break;
                case Request_Code_Attach_People:
                    if (data != null) {
                        String addUserListJson = data.getStringExtra("addUserListJson");
                        // A missing team extra becomes an empty list, so setAttachPeople and
                        // getAddParticipateIds can iterate it without a null check.
                        attachTeamList = (List<TeamMemberEntity>) data.getSerializableExtra("addTeamListJson");
                        if (attachTeamList == null) {
                            attachTeamList = new ArrayList<>();
                        }
                        // An empty JSON string keeps the previous user list rather than clearing
                        // it.
                        if (!TextUtils.isEmpty(addUserListJson)) {
                            attachUserList = JSON.parseArray(addUserListJson, LoginUserInfo.class);
                        }
                        setAttachPeople();
                    }
                    break;
            }
        }
    }

    /**
     * Copies the form into map and mCalendarEntity and checks that the times are valid. It returns
     * false after showing a toast when a time is missing or the end is earlier than the start. It
     * creates mCalendarEntity when no local row was found.
     */
    private boolean verifyData() {
        if (null == mCalendarEntity) {
            mCalendarEntity = new CalendarEntity();
        }
        // The trimmed title goes to the server untruncated; only the calendar copy below is
        // limited to 40 characters.
        map.put("title", mEditTitle.getText().toString().trim());
        if (mEditTitle.getText().toString().length() > 40) {
            mCalendarEntity.setTitle(mEditTitle.getText().toString().trim().substring(0, 40));
        } else {
            mCalendarEntity.setTitle(mEditTitle.getText().toString().trim());
        }
        mCalendarEntity.setDescription(mEditContent.getText().toString());

        // All-day events send 00:00:00 of the start date to 23:59:00 of the end date. The local
        // calendar entity takes its dates from the same start and end texts.
        if (isAllDay) {
            map.put("beginTime", DateUtil.changeDateStyle(mStartTime, "yyyy年MM月dd日", "yyyy-MM-dd 00:00:00"));
            map.put("endTime", DateUtil.changeDateStyle(mEndTime, "yyyy年MM月dd日", "yyyy-MM-dd 23:59:00"));

            mCalendarEntity.setStartDate(DateUtil.stringToLong(mStartTime, "yyyy年MM月dd日"));
            mCalendarEntity.setEndDate(DateUtil.stringToLong(mEndTime, "yyyy年MM月dd日"));
            mCalendarEntity.setAllDay(true);

        } else {
            mCalendarEntity.setAllDay(false);

            // The empty checks run only in timed mode. In all-day mode the date-only strings are
            // converted without them.
            if (TextUtils.isEmpty(mStartTime)) {
                ToastUtil.showSingletonToast("请选择开始时间");
                return false;
            } else if (TextUtils.isEmpty(mEndTime)) {
                ToastUtil.showSingletonToast("请选择结束时间");
                return false;

            }

            // Converts the display strings to yyyy-MM-dd HH:mm:ss. Both server map values and the
            // local calendar millis come from the same mStartTime and mEndTime.
            String beginTime = DateUtil.changeDateStyle(mStartTime, "yyyy年MM月dd日 HH:mm", "yyyy-MM-dd HH:mm:ss");
            String endTime = DateUtil.changeDateStyle(mEndTime, "yyyy年MM月dd日 HH:mm", "yyyy-MM-dd HH:mm:ss");

            // isRightTime decides the order check; the toast text names the case where the end is
            // before the start.
            if (!DateUtil.isRightTime(beginTime, endTime, true)) {
                ToastUtil.showSingletonToast("结束时间不可早于开始日期");
                return false;
            }

            map.put("beginTime", beginTime);
            map.put("endTime", endTime);

            mCalendarEntity.setStartDate(DateUtil.stringToLong(mStartTime, "yyyy年MM月dd日 HH:mm"));
            mCalendarEntity.setEndDate(DateUtil.stringToLong(mEndTime, "yyyy年MM月dd日 HH:mm"));
        }

        // Reads the text views, not the fields, with the pattern chosen by isAllDay, to decide
        // whether the device alarm is set.
        long startTime = DateUtil.transferDateToLong(isAllDay ? "yyyy年MM月dd日" : "yyyy年MM月dd日 HH:mm", mTvStartTime.getText().toString());
        long endTime = DateUtil.transferDateToLong(isAllDay ? "yyyy年MM月dd日" : "yyyy年MM月dd日 HH:mm", mTvEndTime.getText().toString());
        // An alarm 5 minutes ahead is set only for a timed event that starts and ends on the same
        // day and whose hintType is not 1. All-day events never get one here.
        if (hintType != 1 && (isAllDay ? false : isSameData(startTime, endTime))) {
            mCalendarEntity.setHasAlarm(true);
            mCalendarEntity.setAlarmMinutes(5);
        } else {
            mCalendarEntity.setHasAlarm(false);
        }

        // The content key is added only when the description is non-empty.
        map.put("hintType", hintType + "");
        if (!TextUtils.isEmpty(mEditContent.getText().toString())) {
            map.put("content", mEditContent.getText().toString());
        }

        return true;
    }

    /**
     * Sends the schedule. The older updateSchedule path posts map for an edit of the Parcelable
     * entity. Every other case builds reqMap for the nim-schedule save or update endpoint. The
     * response callback updates the device calendar and decides which follow-up dialog or screen
     * comes next.
     */
    private void commit() {
        showLoadingDialog();
        String url;
        Map<String, String> reqMap = null;
        // Older edit path. It adds the current worker id, systemType (4 for intoType 1, else 1),
        // the entity id and the calendar status, and leaves reqMap null so map is the body.
        if (isEdit && null != mScheduleDetailEntity) {
            map.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
            if (intoType == 1) {
                map.put("systemType", "4");
            } else {
                map.put("systemType", "1");
            }

            map.put("id", mScheduleDetailEntity.getId() + "");
            map.put("status", mCalendarEntity.getStatus());

            url = AssistantURL.getHost(this) + "/jjsznzl/api/schedule/updateSchedule";

        } else {
            // Schedules with more than 100 participant ids are refused before any request. The
            // loading dialog is closed because no callback will run.
            if (curIds.size() > 100) {
                ToastUtil.showSingletonToast("目前暂不支持超100人日程");
                closeLoadDialog();
                return;
            }
            reqMap = new HashMap<>();
            // Ids are joined by CommonUtils.arrayToString; an empty list is sent as an empty
            // string.
            reqMap.put("addParticipateIds", curIds.size() == 0 ? "" : CommonUtils.arrayToString(curIds));
            reqMap.put("content", mEditContent.getText().toString().trim());
            // When the free-text meeting field is showing, its text is sent and the room lists are
            // blanked. Otherwise the picked rooms are sent and the custom text is blank. The blank
            // roomIds and roomNames go into map, which is not the body here.
            if (clEditMeeting.getVisibility() == View.VISIBLE) {
                reqMap.put("customContent", edMeeting.getText().toString().trim());
                map.put("roomIds", "");
                map.put("roomNames", "");
            } else {
                setMeetingRoomMap(reqMap);
                reqMap.put("customContent", "");
            }

            // dayType 1 sends the date texts widened to 00:00 and 23:59. dayType 0 sends the
            // stored times as yyyy-MM-dd HH:mm.
            if (isAllDay) {
                reqMap.put("dayType", "1");//类型(0:非全天,1:全天)
                reqMap.put("endTimeStr", DateUtil.changeDateStyle(mTvEndTime.getText().toString(), "yyyy年MM月dd日", "yyyy-MM-dd 23:59"));
                reqMap.put("startTimeStr", DateUtil.changeDateStyle(mTvStartTime.getText().toString(), "yyyy年MM月dd日", "yyyy-MM-dd 00:00"));

            } else {
                reqMap.put("dayType", "0");//类型(0:非全天,1:全天)
                String startStr = DateUtil.changeDateStyle(mStartTime, "yyyy年MM月dd日 HH:mm", "yyyy-MM-dd HH:mm");
                reqMap.put("endTimeStr", DateUtil.changeDateStyle(mEndTime, "yyyy年MM月dd日 HH:mm", "yyyy-MM-dd HH:mm"));
                reqMap.put("startTimeStr", startStr);

            }

            reqMap.put("join", "true");

            // The chosen reminders go out as a JSON array of their time beans.
            reqMap.put("remindJson", getRemindJson());

            reqMap.put("title", mEditTitle.getText().toString().trim());
            reqMap.put("videoContent", edVideoMeeting.getText().toString().trim());
            //编辑时与编辑前参与人员比较，得出被删除的人员
            if (isEdit && scheduleDetailBean != null) {
                // An edit of a loaded schedule sends its id and the employees dropped from the old
                // list, then targets the update endpoint; otherwise the save endpoint is used.
                reqMap.put("id", String.valueOf(scheduleDetailBean.getId()));
                List<String> delParticipateIds = getDelParticipateIds(curIds);
                reqMap.put("delParticipateIds", delParticipateIds.size() == 0 ? "" : CommonUtils.arrayToString(delParticipateIds));
                url = AssistantURL.getHost(this) + "/schedule-api/nim-schedule/update";
            } else {
                url = AssistantURL.getHost(this) + "/schedule-api/nim-schedule/save";
            }
        }
        // Disabled until a reply arrives. It is re-enabled on a network error or a failed
        // response; on success the screen moves on, so it stays disabled.
        mTvAdd.setEnabled(false);
        // The body is reqMap when it was built and map otherwise.
        NetworkTask.getInstance().OkHttpNoteApi(url, reqMap == null ? map : reqMap, new FastJsonCallback(this, url, map) {
            @Override
            public void _onError(String error) {
                closeLoadDialog();
                mTvAdd.setEnabled(true);
            }

            @Override
            public void onResponse(HttpRes res) {
                closeLoadDialog();
                if (res.isSuccess()) {
                    OptionScheduleEvent event = new OptionScheduleEvent();
                    boolean needNotify = false;
                    // Edit success. The Parcelable path finishes at once. The loaded-bean path
                    // posts event type 2 and chooses a notice dialog from what changed.
                    if (isEdit) {
                        if (null != mScheduleDetailEntity) {
                            mCalendarEntity.setServerId(mScheduleDetailEntity.getId() + "");
                            finish();
                        } else if (scheduleDetailBean != null) {
                            mCalendarEntity.setServerId(scheduleDetailBean.getId() + "");
                            event.setType(2);
                            EventBus.getDefault().post(event);

                            // Title change compares the raw field text with the stored title. If
                            // the only participant is the worker from the intent, title and time
                            // changes are ignored because there is no one to notify.
                            boolean titleChanged = !mEditTitle.getText().toString().equals(scheduleDetailBean.getTitle()) ? true : false;
                            if (attachUserList.size() == 1 && workerId.equals(attachUserList.get(0).getWorkerId())) {
                                titleChanged = false;
                                timeChanged = false;
                            }
                            boolean memberChanged = false;
                            if (curIds == null) {
                                curIds = new ArrayList<>();
                            }
                            // memberChanged is true as soon as one current id is missing from the
                            // old comma-separated participateIds. Removals alone leave it false.
                            // For example, old "a,b" with current [a,c] is true; current [a] is
                            // false.
                            for (String id : curIds) {
                                if (!Arrays.asList(scheduleDetailBean.getParticipateIds().split(",")).contains(id)) {
                                    memberChanged = true;
                                    break;
                                }
                            }
                            // Dialog types passed to notifyRemote: 3 for new members plus a title
                            // or time change, 5 for title and time, 1 for title only, 4 for time
                            // only, and 2 for new members only. With no change the screen
                            // finishes. New members are invited to the team first when a group id
                            // exists.
                            if ((titleChanged || timeChanged) && memberChanged) {  //标题或时间变化，人员变化（有新增人员）
                                // 向新增人员发送邀请
                                if (!StringUtils.isEmpty(scheduleDetailBean.getGroupId())) {
                                    inviteMembers(scheduleDetailBean.getGroupId());
                                }
                                showTipDialog(3, "转发提醒", "是否向新增参与者发送邀请，并向现有参与者发送日程更新提醒？", null);
                            } else if (titleChanged || timeChanged) { //仅标题或时间变化
                                if (titleChanged && timeChanged) {
                                    showTipDialog(5, "转发提醒", "是否向参与者发送日程更新通知？", null);
                                } else if (titleChanged) {
                                    showTipDialog(1, "转发提醒", "是否向参与者发送日程更新通知？", null);
                                } else {
                                    showTipDialog(4, "转发提醒", "是否向参与者发送日程更新通知？", null);
                                }
                            } else if (memberChanged) {  //仅人员变更
                                if (!StringUtils.isEmpty(scheduleDetailBean.getGroupId())) {
                                    inviteMembers(scheduleDetailBean.getGroupId());
                                }
                                showTipDialog(2, "转发提醒", "是否将日程转发至各个新增的参与人员的乐聊中？", null);
                            } else { //无变化直接关闭
                                finish();
                            }
                        }
                        // A calendar row is written only when the current user is a participant
                        // and the entity has no system id yet. A returned id of -1 leaves
                        // needNotify false so the existing event path runs instead.
                        if (CalendarUtils.requestPermission(AddScheduleActivity.this)) {
                            if ((null != curIds && curIds.contains(UserPreferenceUtils.getInstance(AddScheduleActivity.this).getWorkerId()))) {
                                if (null == mCalendarEntity.getSysDbId()) {
                                    long id = CalendarUtils.writeCalendar(AddScheduleActivity.this, mCalendarEntity);
                                    if (id != -1) {
                                        mCalendarEntity.setSysDbId(id);
                                        CalendarUtils.updateCalendar(AddScheduleActivity.this, mCalendarEntity);
                                        needNotify = true;
                                    }
                                }
                            }
                        } else {
                            ToastUtil.showSingletonToast("请开启访问日程相关权限");
                        }
                        //未新写入系统日历时更新已有的日历事件
                        if (!needNotify) {
                            // No new row was written, so the existing device event is updated,
                            // asking for permission first if needed.
                            updateEvent();
                        }
                    } else {
                        // Create success. The response data is parsed as the new schedule and its
                        // id becomes the calendar entity's server id before the local row is
                        // written.
                        String workerId = UserPreferenceUtils.getInstance(AddScheduleActivity.this).getWorkerId();
                        ScheduleDetailBean scheduleDetailBean = JSON.parseObject(res.getData(), ScheduleDetailBean.class);
                        mCalendarEntity.setServerId(scheduleDetailBean.getId() + "");
                        if (CalendarUtils.requestPermission(AddScheduleActivity.this)) {
                            if (null != curIds && curIds.contains(workerId)) {
                                long id = CalendarUtils.writeCalendar(AddScheduleActivity.this, mCalendarEntity);
                                if (id != -1) {
                                    mCalendarEntity.setSysDbId(id);
                                    CalendarUtils.updateCalendar(AddScheduleActivity.this, mCalendarEntity);
                                }
                            }
                        } else {
                            ToastUtil.showSingletonToast("请开启访问日程相关权限");
                        }
                        ToastUtil.showSingletonToast("添加日程成功");
                        event.setType(1);
                        EventBus.getDefault().post(event);
                        // Offers to forward the schedule when there is more than one participant,
                        // or a single one who is not the current user. Otherwise it opens the
                        // detail screen for the new id and finishes.
                        if (null != curIds && ((curIds.size() == 1 && !curIds.get(0).equals(workerId)) || curIds.size() > 1)) {
                            showTipDialog(0, "提示", "是否将日程转发至各个参与人员？", scheduleDetailBean);
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putString("workerId", UserPreferenceUtils.getInstance(AddScheduleActivity.this).getWorkerId());
                            bundle.putString("scheduleId", String.valueOf(scheduleDetailBean.getId()));
                            bundle.putString("belongName", UserPreferenceUtils.getInstance(AddScheduleActivity.this).getWorkerName());
                            IntentUtil.gotoActivity(AddScheduleActivity.this, ScheduleDetailActivity.class, bundle);
                            finish();
                        }

                    }
                } else {
                    mTvAdd.setEnabled(true);
                    ToastUtil.showSingletonToast(res.getErrorMsg());
                }
            }
        });

    }

    /**
     * Writes mCalendarEntity into the device calendar when read and write calendar permission is
     * held; otherwise it requests both with ASK_PERMS. The annotation makes EasyPermissions call
     * this method again once both are granted.
     */
    @AfterPermissionGranted(ASK_PERMS)
    public void updateEvent() {
        if (EasyPermissions.hasPermissions(this, Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR)) {
            CalendarUtils.updateEvent(this, mCalendarEntity);
            ToastUtil.showSingletonToast("保存成功");
        } else {
            EasyPermissions.requestPermissions(this, "需开启访问相机权限，方可使用拍照功能",
                    ASK_PERMS, Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR);
        }
    }

    /**
     * Display format for timed mode. Every text that verifyData, commit and specifyTime parse in
     * timed mode must match it.
     */
    private String getTime(Date date) {//可根据需要自行截取数据显示
        return DateUtil.dateToString(date, "yyyy年MM月dd日 HH:mm");
    }

    /**
     * Display format for all-day mode, with the date only.
     */
    private String getTimeAllDay(Date date) {//可根据需要自行截取数据显示
        return DateUtil.dateToString(date, "yyyy年MM月dd日");
    }

    /**
     * Zero-pads to two digits: 7 becomes "07", 12 stays "12".
     */
    private String fomatTimeUnit(int time) {
        return (time < 10) ? "0" + time : String.valueOf(time);
    }

    /**
     * Returns the next calendar day as yyyy-MM-dd. A parse failure is only logged.
     */
    public static String getDayAfter(String date) {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("yy-MM-dd");
        Date dt = null;
        try {
            dt = sdf.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        calendar.setTime(dt);
        // Calendar's lenient default rolls day 32 into the next month, so month and year ends
        // carry over.
        calendar.set(Calendar.DATE, calendar.get(Calendar.DATE) + 1);
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
        return sdf1.format(calendar.getTime());
    }


    /**
     * Forwards the system result to EasyPermissions, which then calls onPermissionsGranted or
     * onPermissionsDenied on this activity.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Rechecks both calendar permissions before asking myHandler to write the event.
        if (EasyPermissions.hasPermissions(this, Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR)) {
            myHandler.sendEmptyMessage(200);
        }
    }

    /**
     * Any denial only shows a toast; the schedule itself was already saved by the server call.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        ToastUtil.showSingletonToast(AddScheduleActivity.this, getString(com.belrario.common.R.string.write_calendar));
    }

    /**
     * Builds the picker for the start or end field and starts it at the time currently shown,
     * parsed with the format for the current mode. If parsing fails it falls back to now. A new
     * picker is built for every click.
     */
    private void initTimePicker(final int type) {
        Calendar selectedDate = null;
        try {
            if (type == TIME_START) { //开始时间
                selectedDate = DateUtil.strToClendar(isAllDay ? "yyyy年MM月dd日" : "yyyy年MM月dd日 HH:mm", mTvStartTime.getText().toString());
            } else { //结束时间
                selectedDate = DateUtil.strToClendar(isAllDay ? "yyyy年MM月dd日" : "yyyy年MM月dd日 HH:mm", mTvEndTime.getText().toString());
            }
        } catch (ParseException e) {
            selectedDate = Calendar.getInstance();
            e.printStackTrace();
        }
        // On selection, the Date and the display string are stored for the chosen side.
        // specifyTime then repairs the order of start and end and updates the meeting section.
        pvTime = new TimePickerNewTypeView.Builder(this, new TimePickerNewTypeView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The picker formats with the mode at selection time, so its output always matches
                // what verifyData parses.
                String time = isAllDay ? getTimeAllDay(date) : getTime(date);
                if (type == TIME_START) { //开始时间
                    mStartTimeDate = date;
                    mStartTime = time;
                    mTvStartTime.setText(time);
                } else if (type == TIME_END) {
                    mEndTimeDate = date;
                    mEndTime = time;
                    mTvEndTime.setText(time);
                }
                specifyTime(type);
            }
        })
                .setType(isAllDay ? new boolean[]{true, true, true, false, false, false} : new boolean[]{true, true, true, true, true, false})
                .setLabel("年", "月", "日", "时", "分", "")
                .isCenterLabel(false)
                .setDividerColor(Color.parseColor("#E0E0E0"))
                .setContentSize(18)
                .setTitleText(type == TIME_START ? "选择开始时间" : "选择结束时间")
                .setDate(selectedDate)
                .setLineSpacingMultiplier(2f)
                .setBackgroundId(0xB3000000)
                .build();
    }

    /**
     * Dispatches every click on the views wired in initView. Cancel and done also log analytics
     * events whose title is cut to editMaxLength characters.
     */
    @Override
    public void onNoDoubleClick(View view) {
        // Cancel logs an edit-cancel event only for the Parcelable path, or a create-cancel event
        // for a new schedule, then closes without saving.
        if (view.getId() == R.id.tv_cancel) {
            if (isEdit) {
                if (mScheduleDetailEntity != null) {
                    if (mEditTitle.getText().toString().trim().length() > editMaxLength) {
                        DSAgent.onEvent("ZNZL025", JSON.toJSONString(new AssistantDsEntity("ZNZL025", "取消提交编辑日程", "0112-补充", new AssistantDsEntity.EventValue(UserPreferenceUtils.getInstance(mContext).getWorkerId(), "", mScheduleDetailEntity.getId(), mStartTime, mEditTitle.getText().toString().trim().substring(0, editMaxLength), mEndTime, mScheduleDetailEntity.getBeginTime(), mScheduleDetailEntity.getEndTime(), mScheduleDetailEntity.getTitle()))));

                    } else {
                        DSAgent.onEvent("ZNZL025", JSON.toJSONString(new AssistantDsEntity("ZNZL025", "取消提交编辑日程", "0112-补充", new AssistantDsEntity.EventValue(UserPreferenceUtils.getInstance(mContext).getWorkerId(), "", mScheduleDetailEntity.getId(), mStartTime, mEditTitle.getText().toString().trim(), mEndTime, mScheduleDetailEntity.getBeginTime(), mScheduleDetailEntity.getEndTime(), mScheduleDetailEntity.getTitle()))));
                    }
                }
            } else {
                if (mEditTitle.getText().toString().trim().length() > editMaxLength) {
                    DSAgent.onEvent("ZNZL023", JSON.toJSONString(new AssistantDsEntity("ZNZL023", "取消新建日程", "0112-补充", new AssistantDsEntity.EventValue(UserPreferenceUtils.getInstance(mContext).getWorkerId(), mEditTitle.getText().toString().substring(0, editMaxLength), ""))));
                } else {
                    DSAgent.onEvent("ZNZL023", JSON.toJSONString(new AssistantDsEntity("ZNZL023", "取消新建日程", "0112-补充", new AssistantDsEntity.EventValue(UserPreferenceUtils.getInstance(mContext).getWorkerId(), mEditTitle.getText().toString(), ""))));
                }
            }
            finish();
        } else if (view.getId() == R.id.tv_add) {  //完成
            // Done hides the keyboard. Analytics, change detection and the server call run only
            // when verifyData accepts the form.
            SystemUtils.hideKeyBoard(this);
            if (verifyData()) {

                if (!isEdit) {
                    if (mEditTitle.getText().toString().trim().length() > editMaxLength) {
                        DSAgent.onEvent("ZNZL022", JSON.toJSONString(new AssistantDsEntity("ZNZL022", "提交新建日程", "0112-补充", new AssistantDsEntity.EventValue(UserPreferenceUtils.getInstance(mContext).getWorkerId(), mEditTitle.getText().toString().substring(0, editMaxLength), ""))));
                    } else {
                        DSAgent.onEvent("ZNZL022", JSON.toJSONString(new AssistantDsEntity("ZNZL022", "提交新建日程", "0112-补充", new AssistantDsEntity.EventValue(UserPreferenceUtils.getInstance(mContext).getWorkerId(), mEditTitle.getText().toString(), ""))));
                    }
                } else {
                    if (mScheduleDetailEntity != null) {
                        if (mEditTitle.getText().toString().trim().length() > editMaxLength) {
                            DSAgent.onEvent("ZNZL024", JSON.toJSONString(new AssistantDsEntity("ZNZL024", "提交编辑日程", "0112-补充", new AssistantDsEntity.EventValue(UserPreferenceUtils.getInstance(mContext).getWorkerId(), "", mScheduleDetailEntity.getId(), mStartTime, mEditTitle.getText().toString().trim().substring(0, editMaxLength), mEndTime, mScheduleDetailEntity.getBeginTime(), mScheduleDetailEntity.getEndTime(), mScheduleDetailEntity.getTitle()))));

                        } else {
                            DSAgent.onEvent("ZNZL024", JSON.toJSONString(new AssistantDsEntity("ZNZL024", "提交编辑日程", "0112-补充", new AssistantDsEntity.EventValue(UserPreferenceUtils.getInstance(mContext).getWorkerId(), "", mScheduleDetailEntity.getId(), mStartTime, mEditTitle.getText().toString().trim(), mEndTime, mScheduleDetailEntity.getBeginTime(), mScheduleDetailEntity.getEndTime(), mScheduleDetailEntity.getTitle()))));
                        }
                    }
                }

                // Converts the loaded start and end millis with the current mode's pattern and
                // compares them with the form. Switching all-day on or off also counts as a time
                // change.
                if (isEdit && scheduleDetailBean != null) {
                    String startTime = DateUtil.transferLongToDate(isAllDay ? "yyyy年MM月dd日" : "yyyy年MM月dd日 HH:mm", Long.parseLong(scheduleDetailBean.getStartTime()));
                    String endTime = DateUtil.transferLongToDate(isAllDay ? "yyyy年MM月dd日" : "yyyy年MM月dd日 HH:mm", Long.parseLong(scheduleDetailBean.getEndTime()));
                    //判断时间是否变化
                    timeChanged = !mStartTime.equals(startTime) || !mEndTime.equals(endTime) ||
                            (scheduleDetailBean.getDayType() == 1 & !isAllDay) || (scheduleDetailBean.getDayType() != 1 & isAllDay) ? true : false;
                }

                // Must run before commit, which reads curIds for the size limit and the request.
                curIds = getAddParticipateIds();

                // The confirm dialog appears only when the time changed and someone other than the
                // current user takes part. With curIds [me] commit runs directly; with [me, x] the
                // dialog runs commit when which is 1.
                if (timeChanged && (curIds.size() > 1 ||
                        (curIds.size() == 1 ? !UserPreferenceUtils.getInstance(this).getWorkerId().equals(curIds.get(0)) : false))) {
                    BasicMyDialog mydialog = new BasicMyDialog(this);
                    mydialog.setCancelable(true);
                    mydialog.setEanbleBackKey(true);
                    mydialog.setMytitle("提交提醒");
                    mydialog.setMsg("是否确认变更时间信息？变更后，原参与者反馈状态（接受/拒绝/待定）将被重置。");
                    mydialog.setMsgGravity(Gravity.CENTER);
                    mydialog.setCancelText("取消");
                    mydialog.setOkText("确定");
                    mydialog.setOkTextColor(Color.parseColor("#E03236"));
                    mydialog.setCancelTextColor(Color.parseColor("#333333"));
                    mydialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
                        @Override
                        public void onClick(int which, BasicMyDialog dialog) {
                            if (which == 1) {
                                commit();
                            }
                        }
                    });
                    mydialog.show();
                } else {
                    commit();
                }
            }

        } else if (view.getId() == R.id.start_time_layout) {
            // initTimePicker always assigns pvTime, so the null check only matters if the builder
            // returns null.
            initTimePicker(TIME_START);
            if (pvTime != null) {
                pvTime.show();
            }
        } else if (view.getId() == R.id.end_time_layout) {
            initTimePicker(TIME_END);
            if (pvTime != null) {
                pvTime.show();
            }
        } else if (view.getId() == R.id.cl_remind) {//提醒时间选择
            // Opens a bottom sheet listing mHintTimeSelectList. The adapter works on a copy of
            // selRemindList, so closing the sheet with the close icon discards the changes.
            new BottomSheetBaseFragment.Builder(this).
                    setLayoutRes(R.layout.view_bottom_sheet_schedule_remind, new CustomListener() {
                        @Override
                        public void customLayout(View v, final DialogFragment mFragment) {
                            ListView listView = v.findViewById(R.id.listView);
                            ImageView img = v.findViewById(R.id.close);
                            TextView title = v.findViewById(R.id.title);
                            TextView tvConfirm = v.findViewById(R.id.tv_confirm);
                            final RemindAdapter adapter = new RemindAdapter(selRemindList);
                            listView.setAdapter(adapter);
                            img.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    DSAgent.onClickView(view);
                                    mFragment.dismiss();
                                }
                            });
                            tvConfirm.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    DSAgent.onClickView(view);
                                    // Confirm swaps in the adapter's copy and redraws the chips.
                                    selRemindList = adapter.getSelectList();
                                    setRemind();
                                    mFragment.dismiss();
                                }
                            });
                        }
                    }).create().show(getSupportFragmentManager(), BottomSheetFragment.class.getSimpleName());
        } else if (view.getId() == R.id.cl_add_meeting) {
            // The room picker receives the already chosen rooms as JSON and the time range.
            // All-day mode sends 00:00 to 23:59 of the shown dates.
            Bundle bundle = new Bundle();
            bundle.putString("addListStr", JSON.toJSONString(addMeetingList));
            String startStr, endStr;
            if (isAllDay) {
                startStr = DateUtil.changeDateStyle(mTvStartTime.getText().toString(), "yyyy年MM月dd日", "yyyy-MM-dd 00:00");
                endStr = DateUtil.changeDateStyle(mTvEndTime.getText().toString(), "yyyy年MM月dd日", "yyyy-MM-dd 23:59");
            } else {
                startStr = DateUtil.changeDateStyle(mStartTime, "yyyy年MM月dd日 HH:mm", "yyyy-MM-dd HH:mm");
                endStr = DateUtil.changeDateStyle(mEndTime, "yyyy年MM月dd日 HH:mm", "yyyy-MM-dd HH:mm");
            }
            bundle.putString("startTime", startStr);
            bundle.putString("endTime", endStr);
            // The result comes back under Request_Code_Attach_Meeting as an "addEntity" extra.
            IntentUtil.gotoActivityForResult(this, AttachScheduleMeetingActivity.class, bundle, Request_Code_Attach_Meeting);

        } else if (view.getId() == R.id.cl_attach) {
            // The people picker receives the current users as JSON and teams as a Serializable
            // list, each only when non-empty. It also gets the time range with seconds and, when
            // editing, the loaded schedule.
            Bundle bundle = new Bundle();
            if (attachUserList != null && attachUserList.size() > 0) {
                bundle.putString("attachUserListJson", JSON.toJSONString(attachUserList));
            }
            if (attachTeamList != null && attachTeamList.size() > 0) {
                bundle.putSerializable("attachTeamListJson", (Serializable) attachTeamList);
            }
            String startStr, endStr;
            if (isAllDay) {
                startStr = DateUtil.changeDateStyle(mTvStartTime.getText().toString(), "yyyy年MM月dd日", "yyyy-MM-dd 00:00:00");
                endStr = DateUtil.changeDateStyle(mTvEndTime.getText().toString(), "yyyy年MM月dd日", "yyyy-MM-dd 23:59:59");
            } else {
                startStr = DateUtil.changeDateStyle(mStartTime, "yyyy年MM月dd日 HH:mm", "yyyy-MM-dd HH:mm:ss");
                endStr = DateUtil.changeDateStyle(mEndTime, "yyyy年MM月dd日 HH:mm", "yyyy-MM-dd HH:mm:ss");
            }
            if (scheduleDetailBean != null) {
                bundle.putSerializable("detailBean", scheduleDetailBean);
            }
            bundle.putString("startTime", startStr);
            bundle.putString("endTime", endStr);
            IntentUtil.gotoActivityForResult(this, AttacheSchedulePeopleActivity.class, bundle, Request_Code_Attach_People);
        } else if (view.getId() == R.id.iv_meeting_change) {
            // Only hides the change icon; setMeeting also hides it once a room chip exists.
            ivMeetingChange.setVisibility(View.GONE);
        }
    }

    //选择提醒时间
    private class RemindAdapter extends BaseAdapter {
        /**
         * Working copy of the selection. Toggling rows changes only this list until the owner
         * reads it through getSelectList.
         */
        private List<HintTimeSelect> selectList = new ArrayList<>();

        public RemindAdapter(List<HintTimeSelect> selectList) {
            this.selectList = new ArrayList<>();
            this.selectList.addAll(selectList);
        }

        public List<HintTimeSelect> getSelectList() {
            return selectList;
        }

        @Override
        public int getCount() {
            // Rows come from the activity's current option list, not from the selection.
            return mHintTimeSelectList.size();
        }

        @Override
        public Object getItem(int i) {
            return mHintTimeSelectList.get(i);
        }

        @Override
        public long getItemId(int i) {
            // Row ids are not used, so every row reports 0.
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // Reuses the row view through its ViewHolder tag and shows the selected or default
            // icon depending on whether this option is in the copy.
            final HintTimeSelect entity = mHintTimeSelectList.get(i);
            ViewHolder vh;
            if (view == null) {
                view = LayoutInflater.from(AddScheduleActivity.this).inflate(R.layout.item_add_shedule_remind, viewGroup, false);
                vh = new ViewHolder(view);
                view.setTag(vh);
            } else {
                vh = (ViewHolder) view.getTag();
            }
            vh.textView.setText(entity.getLable());
            if (selectList.contains(entity)) {
                vh.imageView.setImageResource(R.mipmap.icon_schedule_remind_sel);
            } else {
                vh.imageView.setImageResource(R.mipmap.icon_schedule_remind_default);
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DSAgent.onClickView(v);
                    // Tapping a row toggles its membership and redraws every row so the icons
                    // follow. Several reminders can be chosen at once.
                    if (selectList.contains(entity)) {
                        selectList.remove(entity);
                    } else {
                        selectList.add(entity);
                    }
                    notifyDataSetChanged();
                }
            });
            return view;
        }

        /**
         * Caches the label and icon views of a reused row.
         */
        class ViewHolder {
            TextView textView;
            ImageView imageView;

            public ViewHolder(View view) {
                textView = view.findViewById(R.id.text);
                imageView = view.findViewById(R.id.img);
            }
        }
    }

    /**
     * Rebuilds the reminder chips from selRemindList. Each close icon removes that entry and
     * redraws. The hint text shows only when no chip is left.
     */
    private void setRemind() {
        remindFlowLayout.removeAllViews();
        for (final HintTimeSelect entity : selRemindList) {
            View inflate = LayoutInflater.from(this).inflate(R.layout.view_item_add_schedule_remind,
                    null);
            TextView textView = inflate.findViewById(R.id.text);
            ImageView imgClose = inflate.findViewById(R.id.iv_close);
            textView.setText(entity.getLable());
            imgClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DSAgent.onClickView(view);
                    // The index is looked up again at click time because earlier removals shift
                    // positions.
                    int index = selRemindList.indexOf(entity);
                    if (index >= 0) {
                        selRemindList.remove(index);
                        setRemind();
                    }
                }
            });
            remindFlowLayout.addView(inflate);
        }
        if (remindFlowLayout.getChildCount() > 0) {
            remindFlowLayout.setVisibility(View.VISIBLE);
            tvRemindHint.setVisibility(View.GONE);
        } else {
            remindFlowLayout.setVisibility(View.GONE);
            tvRemindHint.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Rebuilds the meeting-room chips from addMeetingList, reusing the reminder chip layout with
     * the room's site name. Having any room hides the change icon.
     */
    private void setMeeting() {
        meetingFlowLayout.removeAllViews();
        for (final ScheduleMeetingEntity entity : addMeetingList) {
            View inflate = LayoutInflater.from(this).inflate(R.layout.view_item_add_schedule_remind,
                    null);
            TextView textView = inflate.findViewById(R.id.text);
            ImageView imgClose = inflate.findViewById(R.id.iv_close);
            textView.setText(entity.getSiteName());
            imgClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DSAgent.onClickView(view);
                    int index = addMeetingList.indexOf(entity);
                    if (index >= 0) {
                        addMeetingList.remove(index);
                        setMeeting();
                    }
                }
            });
            meetingFlowLayout.addView(inflate);
        }
        if (meetingFlowLayout.getChildCount() > 0) {
            ivMeetingChange.setVisibility(View.GONE);
            meetingFlowLayout.setVisibility(View.VISIBLE);
            tvMeetingHint.setVisibility(View.GONE);
        } else {
            meetingFlowLayout.setVisibility(View.GONE);
            tvMeetingHint.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Rebuilds the participant chips, teams first and then individual users, and recomputes
     * allAttacheSize. It must be called after any change to attachUserList or attachTeamList.
     */
    private void setAttachPeople() {
        attachFlowLayout.removeAllViews();
        // The count starts with the individual users. Each team then adds the size of its parsed
        // member list; a team with an empty member JSON adds nothing.
        allAttacheSize = attachUserList.size();
        for (final TeamMemberEntity teamMemberEntity : attachTeamList) {
            View inflate = LayoutInflater.from(this).inflate(R.layout.view_item_add_schedule_remind,
                    null);
            ConstraintLayout cl = inflate.findViewById(R.id.root);
            TextView textView = inflate.findViewById(R.id.text);
            textView.setMaxLines(1);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            ImageView imgClose = inflate.findViewById(R.id.iv_close);
            if (teamMemberEntity.getTeam() != null) {
                textView.setText(teamMemberEntity.getTeam().getName());
            }
            // Measures the unconstrained text width. Team names wider than 100 dp get a fixed 100
            // dp width and are ellipsized at the end.
            textView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            if (textView.getMeasuredWidth() > DimensionUtil.dpToPx(100)) {
                textView.getLayoutParams().width = DimensionUtil.dpToPx(100);
            }
            imgClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DSAgent.onClickView(view);
                    int index = attachTeamList.indexOf(teamMemberEntity);
                    if (index >= 0) {
                        attachTeamList.remove(index);
                        setAttachPeople();
                    }
                }
            });
            if (!StringUtils.isEmpty(teamMemberEntity.getSortDataListJson())) {
                List<ContactsInfoEntity> teamUserList = JSON.parseArray(teamMemberEntity.getSortDataListJson(), ContactsInfoEntity.class);
                allAttacheSize = allAttacheSize + (teamUserList == null ? 0 : teamUserList.size());
            }
            attachFlowLayout.addView(inflate);
        }
        for (final LoginUserInfo userInfo : attachUserList) {
            View inflate = LayoutInflater.from(this).inflate(R.layout.view_item_add_schedule_remind,
                    null);
            TextView textView = inflate.findViewById(R.id.text);
            ImageView imgClose = inflate.findViewById(R.id.iv_close);
            textView.setText(userInfo.getWorkerName());
            imgClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DSAgent.onClickView(view);
                    int index = attachUserList.indexOf(userInfo);
                    if (index >= 0) {
                        attachUserList.remove(index);
                        setAttachPeople();
                    }
                }
            });
            // Users with canDel other than 1, such as an organizer from the loaded list, get no
            // close icon and cannot be removed here.
            if (userInfo.getCanDel() == 1) {
                imgClose.setVisibility(View.VISIBLE);
            } else {
                imgClose.setVisibility(View.GONE);
            }
            attachFlowLayout.addView(inflate);
        }
        // The count label appears only alongside chips; with no participants the hint text shows
        // instead.
        if (attachFlowLayout.getChildCount() > 0) {
            attachFlowLayout.setVisibility(View.VISIBLE);
            tvAttachHint.setVisibility(View.GONE);
            tvAttachNum.setVisibility(View.VISIBLE);
        } else {
            attachFlowLayout.setVisibility(View.GONE);
            tvAttachHint.setVisibility(View.VISIBLE);
            tvAttachNum.setVisibility(View.GONE);
        }
        tvAttachNum.setText(allAttacheSize + "人");
    }

    //获取添加参与人员id
    private List<String> getAddParticipateIds() {
        // Collects worker ids from single users and then from team members, skipping repeats and
        // keeping first-seen order. For example, users [a,b] and team [b,c] give [a,b,c].
        List<String> workerIds = new ArrayList<>();
        for (LoginUserInfo userInfo : attachUserList) {
            if (!workerIds.contains(userInfo.getWorkerId())) {
                workerIds.add(userInfo.getWorkerId());
            }
        }
        for (TeamMemberEntity team : attachTeamList) {
            if (!TextUtils.isEmpty(team.getSortDataListJson())) {
                List<ContactsInfoEntity> teamUserList = JSON.parseArray(team.getSortDataListJson(), ContactsInfoEntity.class);
                if (teamUserList != null && teamUserList.size() > 0) {
                    for (ContactsInfoEntity user : teamUserList) {
                        if (!workerIds.contains(user.getWorkerId())) {
                            workerIds.add(user.getWorkerId());
                        }
                    }
                }

            }
        }
        return workerIds;
    }

    /**
     * Same merge as getAddParticipateIds but with worker numbers. getToIds compares these with the
     * schedule's stored participant numbers.
     */
    private List<String> getAddParticipateNos() {
        List<String> userNos = new ArrayList<>();
        for (LoginUserInfo userInfo : attachUserList) {
            if (!userNos.contains(userInfo.getWorkerNo())) {
                userNos.add(userInfo.getWorkerNo());
            }
        }
        for (TeamMemberEntity team : attachTeamList) {
            if (!TextUtils.isEmpty(team.getSortDataListJson())) {
                List<ContactsInfoEntity> teamUserList = JSON.parseArray(team.getSortDataListJson(), ContactsInfoEntity.class);
                if (teamUserList != null && teamUserList.size() > 0) {
                    for (ContactsInfoEntity user : teamUserList) {
                        if (!userNos.contains(user.getWorkerNo())) {
                            userNos.add(user.getWorkerNo());
                        }
                    }
                }
            }
        }

        return userNos;
    }

    //获取删除参与人员id
    private List<String> getDelParticipateIds(List<String> curIds) {
        // Returns the employee numbers of the loaded schedule that are not in curIds.
        // initScheduleDetail stores those numbers as worker ids, so both sides use the same key.
        // With old [a,b,c] and current [a,c] the result is [b].
        List<String> lessIds = new ArrayList<>();
        if (null == curIds) {
            curIds = new ArrayList<>();
        }
        // A schedule without an employee list yields no removals.
        if (null != scheduleDetailBean.getEmpList() && scheduleDetailBean.getEmpList().size() > 0) {
            for (ScheduleDetailBean.EmpList empList : scheduleDetailBean.getEmpList()) {
                if (!curIds.contains(empList.getEmpNumber())) {
                    lessIds.add(empList.getEmpNumber());
                }
            }
        }

        return lessIds;
    }

    //获取新加的人的workNoId
    private List<String> getToIds(List<String> curIds) {
        // Returns the ids in curIds that are missing from the loaded schedule's comma-separated
        // participant numbers. With old "n1,n2" and current [n1,n3] the result is [n3]. With no
        // loaded schedule or empty numbers, every current id counts as new.
        List<String> extraIds = new ArrayList<>();
        if (null == curIds) {
            curIds = new ArrayList<>();
        }
        String oldIds = "";
        if (scheduleDetailBean != null) {
            if (!TextUtils.isEmpty(scheduleDetailBean.getParticipateNos())) {
                oldIds = scheduleDetailBean.getParticipateNos();
            }
        }
        for (String id : curIds) {
            if (!Arrays.asList(oldIds.split(",")).contains(id)) {
                extraIds.add(id);
            }
        }
        return extraIds;
    }

    //获取团队id
    private String getGroupId() {
        List<String> groupIds = new ArrayList<>();
        for (TeamMemberEntity team : attachTeamList) {
            if (team.getTeam() != null) {
                if (!groupIds.contains(team.getTeam().getId())) {
                    groupIds.add(team.getTeam().getId());
                }
            }
        }
        if (groupIds.size() == 0) {
            return "";
        }
        return CommonUtils.arrayToString(groupIds);
    }

    //获取提醒时间
    private String getRemindJson() {
        // Serializes the time beans of the chosen reminders in selection order. An empty selection
        // yields the JSON array "[]".
        List<AddScheduleTimeBean> remindList = new ArrayList<>();
        if (selRemindList != null && selRemindList.size() > 0) {
            for (HintTimeSelect hintTimeSelect : selRemindList) {
                remindList.add(hintTimeSelect.getTimeBean());
            }
        }
        return JSON.toJSONString(remindList);
    }

    //获取会议室
    private void setMeetingRoomMap(Map<String, String> reqMap) {
        // Fills roomIds and roomNames in reqMap from addMeetingList, keeping both lists in the
        // same order. Each list is joined or sent as an empty string.
        List<String> roomIds = new ArrayList<>();
        List<String> roomNames = new ArrayList<>();
        if (addMeetingList != null && addMeetingList.size() > 0) {
            for (ScheduleMeetingEntity scheduleMeetingEntity : addMeetingList) {
                // A remote site id takes priority over the site id. When the edited time differs
                // from the loaded one, only the part before ":" is kept; for example, "12:x"
                // becomes "12".
                if (!StringUtils.isEmpty(scheduleMeetingEntity.getRemoteSiteId())) {
                    String temp = scheduleMeetingEntity.getRemoteSiteId();
                    if (isEditTime() && !TextUtils.isEmpty(temp) && temp.contains(":")) {
                        temp = temp.split(":")[0];
                    }
                    roomIds.add(temp);
                } else {
                    roomIds.add(scheduleMeetingEntity.getSiteId());
                }
                roomNames.add(scheduleMeetingEntity.getSiteName());
            }
        }
        reqMap.put("roomIds", roomIds.size() == 0 ? "" : CommonUtils.arrayToString(roomIds));
        reqMap.put("roomNames", roomNames.size() == 0 ? "" : CommonUtils.arrayToString(roomNames));
    }

    /**
     * Reports whether the edited start or end text differs from the loaded schedule's stored
     * strings. Any empty value counts as changed, and outside an edit it returns false.
     */
    private boolean isEditTime() {
        if (isEdit && scheduleDetailBean != null) {
            // Writes the stored times back into the text views before comparing, so the comparison
            // uses mStartTime and mEndTime.
            mTvStartTime.setText(mStartTime);
            mTvEndTime.setText(mEndTime);
            String oldStart = scheduleDetailBean.getStartTimeStr();
            String oldEnd = scheduleDetailBean.getEndTimeStr();
            String curStart = mTvStartTime.getText().toString();
            String curEnd = mTvEndTime.getText().toString();
            if (TextUtils.isEmpty(oldStart) || TextUtils.isEmpty(curStart) || TextUtils.isEmpty(oldEnd) || TextUtils.isEmpty(curEnd)) {
                return true;
            } else {
                return oldStart.equals(curStart) && oldEnd.equals(curEnd) ? false : true;
            }
        }
        return false;
    }

    /**
     * Shows a confirm dialog after a save. In edit mode, which 1 calls notifyRemote(type) and any
     * other choice finishes. For a new schedule, which 1 forwards through
     * notifyRemote(detailBean); any other choice opens its detail screen, and both need a non-null
     * bean.
     */
    private void showTipDialog(final int type, String title, String msg, final ScheduleDetailBean detailBean) {
        BasicMyDialog mydialog = new BasicMyDialog(this);
        mydialog.setCancelable(true);
        mydialog.setEanbleBackKey(true);
        mydialog.setMytitle(title);
        mydialog.setMsg(msg);
        mydialog.setMsgGravity(Gravity.CENTER);
        mydialog.setCancelText("取消");
        mydialog.setOkText("确定");
        mydialog.setOkTextColor(Color.parseColor("#E03236"));
        mydialog.setCancelTextColor(Color.parseColor("#333333"));
        mydialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
            @Override
            public void onClick(int which, BasicMyDialog dialog) {
                if (which == 1) {
                    if (isEdit) {
                        notifyRemote(type);
                    } else {
                        if (detailBean != null) {
                            notifyRemote(detailBean);
                        }
                    }
                } else {
                    if (isEdit) {
                        finish();
                    } else {
                        if (detailBean != null) {
                            Bundle bundle = new Bundle();
                            bundle.putString("workerId", UserPreferenceUtils.getInstance(AddScheduleActivity.this).getWorkerId());
                            bundle.putString("scheduleId", String.valueOf(detailBean.getId()));
                            bundle.putString("belongName", UserPreferenceUtils.getInstance(AddScheduleActivity.this).getWorkerName());
                            IntentUtil.gotoActivity(AddScheduleActivity.this, ScheduleDetailActivity.class, bundle);
                            finish();
                        }

                    }

                }

            }
        });
        mydialog.show();
    }

    /**
     * Posts a forward request for the loaded schedule and finishes on either outcome. Without a
     * loaded schedule it finishes at once.
     */
    private void notifyRemote(int type) {
        if (scheduleDetailBean == null) {
            finish();
            return;
        }
        showLoadingDialog();
        String url = HostManage.getBaseUrl(this) + "/schedule-api/mainremote/im/transmit";
        Map<String, String> map = new HashMap<>();
        map.put("asyncSend", "true");
        map.put("id", String.valueOf(scheduleDetailBean.getId()));
        // Parameters follow the dialog type from commit: 1 sends updateType 1 with type 5, 4 sends
        // updateType 2 with type 5, 5 sends both update types with type 5, 2 sends type 4 with the
        // new participant numbers in toIds, and 3 sends both update types, types 4 and 5, and
        // toIds.
        if (type == 1) {
            map.put("updateType", "1");
            map.put("type", "5");
        } else if (type == 2) {
            map.put("type", "4");
            // toIds lists only participant numbers not already on the loaded schedule, joined, or
            // empty when none are new.
            List<String> onIds = getToIds(getAddParticipateNos());
            map.put("toIds", onIds.size() == 0 ? "" : CommonUtils.arrayToString(onIds));
        } else if (type == 3) {
            map.put("updateType", "1,2");
            map.put("type", "4,5");
            List<String> onIds = getToIds(getAddParticipateNos());
            map.put("toIds", onIds.size() == 0 ? "" : CommonUtils.arrayToString(onIds));
        } else if (type == 4) {
            map.put("updateType", "2");
            map.put("type", "5");
        } else if (type == 5) {
            map.put("updateType", "1,2");
            map.put("type", "5");
        }

        // An error is shown as a toast; the response body is not checked. Both paths close the
        // loader and the screen.
        NetworkTask.getInstance().OkHttpNoteApi(url, map, new FastJsonCallback(this, url, map) {
            @Override
            public void _onError(String error) {
                closeLoadDialog();
                ToastUtil.showSingletonToast(error);
                finish();
            }

            @Override
            public void onResponse(HttpRes res) {
                closeLoadDialog();
                finish();
            }
        });

    }

    /**
     * Forwards a newly created schedule with type 5. Success or failure then opens its detail
     * screen with the current worker id and name and closes this one.
     */
    private void notifyRemote(final ScheduleDetailBean detailBean) {
        showLoadingDialog();
        String url = HostManage.getBaseUrl(this) + "/schedule-api/mainremote/im/transmit";
        Map<String, String> map = new HashMap<>();
        map.put("asyncSend", "true");
        map.put("id", String.valueOf(detailBean.getId()));
        map.put("type", "5");
        NetworkTask.getInstance().OkHttpNoteApi(url, map, new FastJsonCallback(this, url, map) {
            @Override
            public void _onError(String error) {
                closeLoadDialog();
                ToastUtil.showSingletonToast(error);
                Bundle bundle = new Bundle();
                bundle.putString("workerId", UserPreferenceUtils.getInstance(AddScheduleActivity.this).getWorkerId());
                bundle.putString("scheduleId", String.valueOf(detailBean.getId()));
                bundle.putString("belongName", UserPreferenceUtils.getInstance(AddScheduleActivity.this).getWorkerName());
                IntentUtil.gotoActivity(AddScheduleActivity.this, ScheduleDetailActivity.class, bundle);
                finish();
            }

            @Override
            public void onResponse(HttpRes res) {
                closeLoadDialog();
                Bundle bundle = new Bundle();
                bundle.putString("workerId", UserPreferenceUtils.getInstance(AddScheduleActivity.this).getWorkerId());
                bundle.putString("scheduleId", String.valueOf(detailBean.getId()));
                bundle.putString("belongName", UserPreferenceUtils.getInstance(AddScheduleActivity.this).getWorkerName());
                IntentUtil.gotoActivity(AddScheduleActivity.this, ScheduleDetailActivity.class, bundle);
                finish();
            }
        });
    }

    /**
     * Fetches the schedule detail for workerId and scheduleId. Only a non-null parsed bean fills
     * the form, through initScheduleDetail.
     */
    private void loadScheduleData() {
        showLoadDialog(this, "加载数据...");
        String url = HostManage.getBaseUrl(this) + "/schedule-api/nim-schedule/detail";
        Map<String, String> map = new HashMap<>();
        map.put("workerId", workerId);
        map.put("id", scheduleId);
        NetworkTask.getInstance().OkHttpNoteApi(url, map, new FastJsonCallback(mContext, url, map) {
            @Override
            public void _onError(String error) {
                closeLoadDialog();
            }

            @Override
            public void onResponse(HttpRes res) {
                // A failed response shows its error message and leaves the form at its defaults.
                if (res.isSuccess()) {
                    scheduleDetailBean = JSON.parseObject(res.getData(), ScheduleDetailBean.class);
                    if (scheduleDetailBean != null) {
                        initScheduleDetail();
                    }
                } else {
                    ToastUtil.showSingletonToast(res.getErrorMsg());
                }
                closeLoadDialog();
            }
        });
    }

    /**
     * Fills the form from the loaded schedule bean when editing: title, participants, times,
     * all-day state, meeting rooms or text, video text, content and reminders. It also looks up
     * the matching local calendar row.
     */
    private void initScheduleDetail() {
        if (isEdit && scheduleDetailBean != null) {
            tvTitle.setText("编辑日程");
            // The stored start is in epoch millis, turned into the yyyy-MM-dd anchor day.
            selectedDay = DateUtil.transferLongToDate("yyyy-MM-dd", Long.valueOf(scheduleDetailBean.getStartTime()));
            String title = scheduleDetailBean.getTitle() == null ? "" : scheduleDetailBean.getTitle();
            // The title is cut to 20 characters, the same limit as editMaxLength.
            if (title.length() > 20) {
                title = title.substring(0, 20);
            }
            mEditTitle.setText(title);
            mEditTitle.setSelection(title.length());

            // Loaded employees are appended as users, keeping each one's canDel flag. The employee
            // number becomes the worker id so the later id comparisons line up.
            if (scheduleDetailBean.getEmpList() != null && scheduleDetailBean.getEmpList().size() > 0) {
                for (ScheduleDetailBean.EmpList empList : scheduleDetailBean.getEmpList()) {
                    LoginUserInfo loginUserInfo = new LoginUserInfo();
                    loginUserInfo.setWorkerId(empList.getEmpNumber());
                    loginUserInfo.setWorkerName(empList.getEmpName());
                    loginUserInfo.setWorkerNo(empList.getEmpNo());
                    loginUserInfo.setDeptName(empList.getDeptName());
                    loginUserInfo.setDeptNumber(empList.getDeptNumber());
                    loginUserInfo.setCanDel(empList.getCanDel());
                    attachUserList.add(loginUserInfo);
                }
                setAttachPeople();
            }
            // Times are always formatted with hour and minute here, even when dayType is 1.
            mStartTime = DateUtil.transferLongToDate("yyyy年MM月dd日 HH:mm", Long.valueOf(scheduleDetailBean.getStartTime()));
            mEndTime = DateUtil.transferLongToDate("yyyy年MM月dd日 HH:mm", Long.valueOf(scheduleDetailBean.getEndTime()));
            Log.i("zzzz", "开始时间" + mStartTime);
            mTvStartTime.setText(mStartTime);
            mTvEndTime.setText(mEndTime);

            // dayType 1 marks an all-day schedule and hides the meeting section.
            if (scheduleDetailBean.getDayType() == 1) {
                rbAllDayYes.setChecked(true);
                rbAllDayYes.getPaint().setFakeBoldText(true);
                rbAllDayNo.setChecked(false);
                rbAllDayNo.getPaint().setFakeBoldText(false);
                clMeeting.setVisibility(View.GONE);
            } else {
                rbAllDayYes.setChecked(false);
                rbAllDayYes.getPaint().setFakeBoldText(false);
                rbAllDayNo.setChecked(true);
                rbAllDayNo.getPaint().setFakeBoldText(true);
                clMeeting.setVisibility(View.VISIBLE);
            }
            // Stored room ids switch to room-picker mode and rebuild the chips. Without room ids
            // the free-text meeting field shows the stored custom content.
            if (!StringUtils.isEmpty(scheduleDetailBean.getRoomIds())) {
                rbAllDayNoMeeting.setChecked(true);
                rbAllDayNoMeeting.getPaint().setFakeBoldText(true);
                rbAllDayYesMeeting.setChecked(false);
                rbAllDayYesMeeting.getPaint().setFakeBoldText(false);
                clAddMeeting.setVisibility(View.VISIBLE);
                clEditMeeting.setVisibility(View.GONE);
                if (!StringUtils.isEmpty(scheduleDetailBean.getRoomNames())) {
                    String[] roomNames = scheduleDetailBean.getRoomNames().split(",");
                    String[] roomIds = scheduleDetailBean.getRoomIds().split(",");
                    // Ids and names are paired by position. Each chip keeps the full id as its
                    // remote site id and the part before ":" as its site id. A missing name at
                    // that index leaves the chip without a name.
                    for (int i = 0; i < roomIds.length; i++) {
                        ScheduleMeetingEntity scheduleMeetingEntity = new ScheduleMeetingEntity();
                        scheduleMeetingEntity.setSiteId(roomIds[i].split(":")[0]);
                        scheduleMeetingEntity.setRemoteSiteId(roomIds[i]);
                        if (i < roomNames.length) {
                            scheduleMeetingEntity.setSiteName(roomNames[i]);
                        }
                        scheduleMeetingEntity.setAdd(true);
                        addMeetingList.add(scheduleMeetingEntity);
                    }
                    setMeeting();
                }
            } else {
                rbAllDayNoMeeting.setChecked(false);
                rbAllDayNoMeeting.getPaint().setFakeBoldText(false);
                rbAllDayYesMeeting.setChecked(true);
                rbAllDayYesMeeting.getPaint().setFakeBoldText(true);
                clAddMeeting.setVisibility(View.GONE);
                clEditMeeting.setVisibility(View.VISIBLE);
                edMeeting.setText(scheduleDetailBean.getCustomContent());
                edMeeting.clearFocus();
            }

            if (!StringUtils.isEmpty(scheduleDetailBean.getVideoContent())) {
                edVideoMeeting.setText(scheduleDetailBean.getVideoContent());
                edVideoMeeting.clearFocus();
            }

            if (!TextUtils.isEmpty(scheduleDetailBean.getContent())) {
                mEditContent.setText(scheduleDetailBean.getContent());
            }
            // Each stored reminder selects the first option whose time type and time both match.
            // Stored reminders with no matching option are dropped.
            selRemindList.clear();
            //remind
            if (scheduleDetailBean.getRemindList() != null && scheduleDetailBean.getRemindList().size() > 0) {
                for (ScheduleDetailBean.Remind remind : scheduleDetailBean.getRemindList()) {
                    for (HintTimeSelect hintTimeSelect : mHintTimeSelectList) {
                        if (hintTimeSelect.getTimeBean().getTimeType() == remind.getTimeType() &&
                                hintTimeSelect.getTimeBean().getTime() == remind.getTime()) {
                            selRemindList.add(hintTimeSelect);
                            break;
                        }
                    }
                }
            }
            setRemind();
            // Looks up the local calendar row by server id for a later update.
            mCalendarEntity = CalendarUtils.queryCalendarById(this, scheduleDetailBean.getId() + "");
        }
    }

    /**
     * Reformats the shown times when the all-day switch flips. All-day mode drops the hour and
     * minute and shows only the free-text meeting field. Timed mode appends a default half-hour
     * slot and shows the room picker.
     */
    private void changeDateSelType() {
        if (isAllDay) {
            try {
                // Parses the current timed text via yyyy-MM-dd HH:mm:ss with WheelTime's shared
                // format, then keeps only the date. A parse failure leaves the fields unchanged.
                mStartTimeDate = WheelTime.dateFormat.parse(DateUtil.changeDateStyle(mTvStartTime.getText().toString(), "yyyy年MM月dd日 HH:mm", "yyyy-MM-dd HH:mm:ss"));
                mStartTime = getTimeAllDay(mStartTimeDate);
                mTvStartTime.setText(mStartTime);
                mEndTimeDate = WheelTime.dateFormat.parse(DateUtil.changeDateStyle(mTvEndTime.getText().toString(), "yyyy年MM月dd日 HH:mm", "yyyy-MM-dd HH:mm:ss"));
                mEndTime = getTimeAllDay(mEndTimeDate);
                mTvEndTime.setText(mEndTime);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            clMeeting.setVisibility(View.GONE);
            clEditMeeting.setVisibility(View.VISIBLE);
            clAddMeeting.setVisibility(View.GONE);
        } else {
            // Slot rule: a minute up to 30 gives hour:30, a later minute gives the next hour at
            // :00, and 23:31 or later gives 00:00 with selectedDay moved forward. At 09:20 the
            // start becomes 09:30 and the end 10:00.
            Calendar calendar = Calendar.getInstance();
            int hour = calendar.get(calendar.HOUR_OF_DAY);
            int minute = 30;
            int minutes = calendar.get(calendar.MINUTE);
            if (minutes > 30) {
                if (hour < 23) {
                    hour = hour + 1;
                    minute = 0;
                } else {
                    selectedDay = getDayAfter(selectedDay);
                    hour = 0;
                    minute = 0;
                }
            }
            // The start's date-only text gets the slot appended. The end is its own date with the
            // same slot plus 30 minutes.
            mStartTime = mTvStartTime.getText().toString() + " " + fomatTimeUnit(hour) + ":" + fomatTimeUnit(minute);
            mTvStartTime.setText(mStartTime);
            Date date = new Date(DateUtil.stringToLong(mTvEndTime.getText().toString() + " " + fomatTimeUnit(hour) + ":" + fomatTimeUnit(minute), "yyyy年MM月dd日 HH:mm") + (30 * 60 * 1000L));
            mEndTime = DateUtil.formatDate(date, "yyyy年MM月dd日 HH:mm");
            mTvEndTime.setText(mEndTime);
            clMeeting.setVisibility(View.VISIBLE);
            clEditMeeting.setVisibility(View.GONE);
            clAddMeeting.setVisibility(View.VISIBLE);
            rbAllDayNoMeeting.setChecked(true);
            rbAllDayNoMeeting.getPaint().setFakeBoldText(true);
            rbAllDayYesMeeting.setChecked(false);
            rbAllDayYesMeeting.getPaint().setFakeBoldText(false);
        }
    }

    private List<DataFormat> options1Items = new ArrayList<>();
    private List<String> options2Items = new ArrayList<>();
    private final List<String> options3Items = new ArrayList<>();

    /**
     * Keeps the end after the start once a picker closes and shows the meeting section only for a
     * single-day event. type is not read.
     */
    private void specifyTime(int type) {
        long startTime, endTime;
        if (isAllDay) {
            startTime = DateUtil.transferDateToLong("yyyy年MM月dd日", mTvStartTime.getText().toString());
            endTime = DateUtil.transferDateToLong("yyyy年MM月dd日", mTvEndTime.getText().toString());
            // All-day: a start date later than the end moves the end to the day after the start.
            if (startTime > endTime) {
                mEndTime = DateUtil.changeDateStyle(getDayAfter(DateUtil.transferLongToDate("yyyy-MM-dd", startTime)), "yyyy-MM-dd", "yyyy年MM月dd日");
                mTvEndTime.setText(mEndTime);
            }
            // Re-reads both texts because the end may have just changed.
            startTime = DateUtil.transferDateToLong("yyyy年MM月dd日", mTvStartTime.getText().toString());
            endTime = DateUtil.transferDateToLong("yyyy年MM月dd日", mTvEndTime.getText().toString());
        } else {
            long start = DateUtil.transferDateToLong("yyyy年MM月dd日 HH:mm", mTvStartTime.getText().toString());
            long end = DateUtil.transferDateToLong("yyyy年MM月dd日 HH:mm", mTvEndTime.getText().toString());
            // Timed: a start later than the end gets a new end built from the start with the
            // half-hour slot rule plus 30 minutes. A parse failure only logs.
            if (start > end) {
                try {
                    Calendar calendarStart = DateUtil.strToClendar("yyyy年MM月dd日 HH:mm", mTvStartTime.getText().toString());
                    int hour = calendarStart.get(calendarStart.HOUR_OF_DAY);
                    int minute = 0;
                    int minutes = calendarStart.get(calendarStart.MINUTE);
                    if (minutes > 30) {
                        if (hour < 23) {
                            hour = hour + 1;
                        } else {
                            selectedDay = getDayAfter(selectedDay);
                            hour = 0;
                        }
                    } else {
                        minute = 30;
                    }
                    Date date = new Date(DateUtil.stringToLong(mTvStartTime.getText().toString() + " " + fomatTimeUnit(hour) + ":" + fomatTimeUnit(minute), "yyyy年MM月dd日 HH:mm") + (30 * 60 * 1000L));
                    mEndTime = DateUtil.formatDate(date, "yyyy年MM月dd日 HH:mm");
                    mTvEndTime.setText(mEndTime);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            startTime = DateUtil.transferDateToLong("yyyy年MM月dd日 HH:mm", mTvStartTime.getText().toString());
            endTime = DateUtil.transferDateToLong("yyyy年MM月dd日 HH:mm", mTvEndTime.getText().toString());
        }
        // The room picker and meeting section are shown only when start and end fall on the same
        // calendar day; otherwise only free text is offered.
        if (isSameData(startTime, endTime)) {
            clMeeting.setVisibility(View.VISIBLE);
            clEditMeeting.setVisibility(View.GONE);
            clAddMeeting.setVisibility(View.VISIBLE);
        } else {
            clMeeting.setVisibility(View.GONE);
            clEditMeeting.setVisibility(View.VISIBLE);
            clAddMeeting.setVisibility(View.GONE);
        }
    }

    /**
     * 判断同一时间段内是否为一天
     */
    public static boolean isSameData(long startTime, long endTime) {
        try {
            // Formats each millis value and parses it back, dropping milliseconds, then compares
            // the calendar days in the default time zone. 23:30 and 00:10 on the next day give
            // false. Any exception also gives false.
            SimpleDateFormat dft = new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss");
            SimpleDateFormat dft2 = new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss");
            Calendar startCalendar = Calendar.getInstance();
            Calendar endCalendar = Calendar.getInstance();

            String dateStart = dft.format(startTime);
            String dateEnd = dft2.format(endTime);

            Date startTime2 = dft.parse(dateStart);
            Date endTime2 = dft2.parse(dateEnd);

            startCalendar.setTime(startTime2);
            endCalendar.setTime(endTime2);
            return isSameDay(startCalendar, endCalendar);

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 判断是不是同一天
     */
    public static boolean isSameDay(Calendar cal1, Calendar cal2) {
        // Same day means equal era, year and day of year; a null calendar gives false.
        if (cal1 != null && cal2 != null) {
            return cal1.get(Calendar.ERA) == cal2.get(Calendar.ERA) &&
                    cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR) &&
                    cal1.get(Calendar.DAY_OF_YEAR) == cal2.get(Calendar.DAY_OF_YEAR);
        } else {
            return false;
        }
    }

    private void inviteMembers(String groupId) {
        // Adds to the team identified by groupId the participant numbers that are new compared
        // with the loaded schedule.
        NIMClient.getService(TeamService.class).addMembers(groupId, getToIds(getAddParticipateNos())).setCallback(new RequestCallback<List<String>>() {
            @Override
            public void onSuccess(List<String> strings) {

            }

            @Override
            public void onFailed(int i) {

            }

            @Override
            public void onException(Throwable throwable) {

            }
        });
    }

    private List<String> getOnlyOrgId() {
        List<String> ids = new ArrayList<>();
        if (isEdit) {
            if (scheduleDetailBean != null) {
                ids.add(scheduleDetailBean.getOrganizerNumber());
                return ids;
            }
        }
        ids.add(UserPreferenceUtils.getInstance(this).getWorkerId());
        return ids;
    }

}
