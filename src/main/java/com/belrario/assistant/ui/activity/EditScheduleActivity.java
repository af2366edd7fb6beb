/*
 * Loads one schedule from the server by worker id and schedule id, shows its fields as text, and
 * lets the user change the participants and the reminder times before posting an update. Data
 * flows from loadScheduleData into detailBean; initDetail then fills the views and builds the
 * reminder options, and a CalendarEntity is taken from the local calendar store or built from the
 * detail. Participant picks come back through onActivityResult into attachUserList and
 * attachTeamList, and commit turns them into added and removed id lists. After a successful update
 * the code posts an event, may invite new people to the group chat and offer to forward the
 * schedule, and then writes or updates the device calendar event. The reminder picker edits a copy
 * of selRemindList and replaces it only on confirm.
 */
package com.belrario.assistant.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.assistant.R;
import com.belrario.assistant.config.AssistantURL;
import com.belrario.assistant.entity.AddScheduleTimeBean;
import com.belrario.assistant.entity.HintTimeSelect;
import com.belrario.assistant.entity.OptionScheduleEvent;
import com.belrario.assistant.entity.ScheduleDetailBean;
import com.belrario.base.activity.BaseActivity;
import com.belrario.basicui.widget.BasicMyDialog;
import com.belrario.basicui.widget.bottomSheet.BottomSheetBaseFragment;
import com.belrario.basicui.widget.bottomSheet.BottomSheetFragment;
import com.belrario.basicui.widget.bottomSheet.CustomListener;
import com.belrario.chat.main.fragment.TeamMemberEntity;
import com.belrario.config.HostManage;
import com.belrario.constant.Config;
import com.belrario.db.tools.CalendarUtils;
import com.belrario.entity.CalendarEntity;
import com.belrario.entity.ContactsInfoEntity;
import com.belrario.entity.HttpRes;
import com.belrario.entity.LoginUserInfo;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.CommonUtils;
import com.belrario.utils.DateUtil;
import com.belrario.utils.IntentUtil;
import com.belrario.utils.StringUtils;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.FlowLayout;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.team.TeamService;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 编辑日程
 */
public class EditScheduleActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Request code for the participant picker; onActivityResult handles a result only when it
     * comes back with this value (2).
     */
    private static final int Request_Code_Attach_People = 0x02;
    private static final int ASK_PERMS = 100;

    private TextView tvTitle;
    private ConstraintLayout clAttachPeople;
    private TextView tvAttachPeople;
    private TextView tvAttachPeopleNum;
    private TextView tvAllDay;
    private TextView tvStartTime;
    private TextView tvEndTime;
    private TextView tvMeeting;
    private TextView tvMeetingRoom;
    private TextView tvVideoMeeting;
    private TextView tvMeetingContent;
    private ImageView leftBtn;

    private ConstraintLayout clRemind;
    private TextView tvRemindHint;

    /**
     * Schedule parsed from the detail response. It stays null until loading succeeds, and commit
     * and notifyRemote check for that before using it.
     */
    private ScheduleDetailBean detailBean;

    /**
     * People to send as participants. After the first load it holds the existing participants,
     * because setAttachPeople(true) appends them. A picker result with non-empty JSON replaces the
     * whole list.
     */
    private List<LoginUserInfo> attachUserList = new ArrayList<>();
    /**
     * Groups picked in the participant screen. Each entry carries its members as JSON, which is
     * parsed again each time ids or numbers are built.
     */
    private List<TeamMemberEntity> attachTeamList = new ArrayList<>();
    /**
     * Device calendar entry for this schedule. It is set whenever a detail is parsed, so it is
     * non-null wherever commit's callback uses it.
     */
    private CalendarEntity mCalendarEntity;
    private FlowLayout remindFlowLayout;
    /**
     * Reminder options currently chosen. Entries are the same objects held in mHintTimeSelectList,
     * so the adapter's contains checks and the chip removal match them. It is reassigned, not
     * refilled, when the picker is confirmed.
     */
    private List<HintTimeSelect> selRemindList = new ArrayList<>();
    /**
     * All reminder options that can be offered. It is rebuilt by initDetail, and its contents
     * depend on whether the schedule is all-day.
     */
    private final List<HintTimeSelect> mHintTimeSelectList = new ArrayList<>();
    private TextView tvConfirm;
    private String workerId;
    private String scheduleId;
    /**
     * Ids computed by the last commit, kept in a field so the response callback can compare them
     * with the stored participants.
     */
    List<String> curIds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this)
                .statusBarDarkFont(true, Config.IMMERSIONBAR)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .keyboardEnable(true)
                .init();

        // Runs before loadScheduleData because the request parameters read workerId and
        // scheduleId.
        getIntentData();
        setContentView(R.layout.activity_edit_schedule);
        // Views must be bound before initListener attaches handlers and before the load callback
        // writes into them.
        initView();
        initListener();
        loadScheduleData();
    }

    private void getIntentData() {
        workerId = getIntent().getStringExtra("workerId");
        scheduleId = getIntent().getStringExtra("scheduleId");
    }

    private void initView() {
        leftBtn = findViewById(R.id.tv_cancel);
        tvTitle = findViewById(R.id.tv_title);
        clAttachPeople = findViewById(R.id.cl_attach);
        tvAttachPeople = findViewById(R.id.tv_attach_people);
        tvAttachPeopleNum = findViewById(R.id.tv_people_num);
        tvAllDay = findViewById(R.id.tv_all_day);
        tvStartTime = findViewById(R.id.tv_start_time);
        tvEndTime = findViewById(R.id.tv_end_time);
        tvMeeting = findViewById(R.id.tv_meeting_room);
        tvMeetingRoom = findViewById(R.id.tv_roomNames);
        tvVideoMeeting = findViewById(R.id.tv_video);
        tvMeetingContent = findViewById(R.id.tv_content);

        clRemind = findViewById(R.id.cl_remind);
        tvRemindHint = findViewById(R.id.tv_hint_remind);
        remindFlowLayout = findViewById(R.id.fl_remind);
        tvConfirm = findViewById(R.id.tv_add);
    }

    private void initListener() {
        leftBtn.setOnClickListener(this);
        clRemind.setOnClickListener(this);
        clAttachPeople.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
   }

    /**
     * 获取日程详情
     */
    private void loadScheduleData() {
        showLoadDialog(EditScheduleActivity.this,"加载数据...");

        // Detail request. The response callback fills the screen, so nothing is editable in a
        // meaningful way until it returns.
        String url = HostManage.getBaseUrl(EditScheduleActivity.this) + "/schedule-api/nim-schedule/detail";
        Map<String,String> params = new HashMap<>();
        params.put("workerId",workerId);
        params.put("id",scheduleId);

        NetworkTask.getInstance().OkHttpNoteApi(url,params,new FastJsonCallback(mContext,url,params) {
            @Override
            public void onResponse(HttpRes res) {
                if (res.isSuccess()){
                    // A successful response whose data parses to null leaves detailBean null. The
                    // screen then stays empty and commit does nothing.
                    detailBean = JSON.parseObject(res.getData(),ScheduleDetailBean.class);
                    if (detailBean != null){
                        initDetail();
                        // The local calendar store is looked up by the server id. When no row
                        // exists, a new entity is built from the detail. It has no system calendar
                        // id, so commit may later insert it.
                        mCalendarEntity = CalendarUtils.queryCalendarById(EditScheduleActivity.this,"" + detailBean.getId());
                        if (mCalendarEntity == null) {
                            mCalendarEntity = new CalendarEntity();
                            mCalendarEntity.setTitle(tvTitle.getText().toString().trim());
                            // Start and end times are parsed as numeric strings. A non-numeric
                            // value makes parseLong throw inside this callback.
                            mCalendarEntity.setStartDate(Long.parseLong(detailBean.getStartTime()));
                            mCalendarEntity.setEndDate(Long.parseLong(detailBean.getEndTime()));
                            // A dayType of 1 marks all-day here, which matches the check in
                            // initDetail.
                            mCalendarEntity.setAllDay(detailBean.getDayType() == 1);
                        }
                    }
                }else {
                    ToastUtil.showSingletonToast(res.getErrorMsg());
                }
                // The dialog is closed on both the success and failure branches. On a transport
                // error _onError closes it as well, and detailBean stays null.
                closeLoadDialog();
            }

            @Override
            public void _onError(String error) {
                closeLoadDialog();
            }
        });
    }

    /**
     * Copies detailBean into the views, chooses the reminder option set by dayType, and then
     * matches the saved reminders against those options.
     */
    private void initDetail() {
        tvTitle.setText(detailBean.getTitle());
        // Passing true makes setAttachPeople read the existing participants from the detail and
        // append them to attachUserList.
        setAttachPeople(true);
        if (detailBean.getDayType() == 1) {
            tvAllDay.setText("是");
            mHintTimeSelectList.clear();
            // In each option, AddScheduleTimeBean takes a time type then a value. For all-day
            // schedules, type 5 means the same day and type 6 means one day before, each paired
            // with an hour.
            mHintTimeSelectList.add(new HintTimeSelect(1, "当天08:00", new AddScheduleTimeBean(5, 8)));
            mHintTimeSelectList.add(new HintTimeSelect(2, "当天09:00", new AddScheduleTimeBean(5, 9)));
            mHintTimeSelectList.add(new HintTimeSelect(3, "当天10:00", new AddScheduleTimeBean(5, 10)));
            mHintTimeSelectList.add(new HintTimeSelect(4, "提前1天08:00", new AddScheduleTimeBean(6, 8)));
            mHintTimeSelectList.add(new HintTimeSelect(5, "提前1天09:00", new AddScheduleTimeBean(6, 9)));
            mHintTimeSelectList.add(new HintTimeSelect(6, "提前1天10:00", new AddScheduleTimeBean(6, 10)));
        } else {
            tvAllDay.setText("否");
            mHintTimeSelectList.clear();
            // For timed schedules, type 7 with 0 is at the event, type 1 is minutes, type 2 hours,
            // type 3 days and type 4 weeks before. For example, (1, 15) is the 15-minute option.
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

        tvStartTime.setText(detailBean.getStartTimeStr());
        tvEndTime.setText(detailBean.getEndTimeStr());
        //会议室显示处理
        if (!StringUtils.isEmpty(detailBean.getRoomIds())) {
            tvMeeting.setText("是");
            tvMeetingRoom.setText(detailBean.getRoomNames());
        }else {
            tvMeeting.setText("否");
            tvMeetingRoom.setText(detailBean.getCustomContent());
        }
        tvVideoMeeting.setText(detailBean.getVideoContent());
        tvMeetingContent.setText(detailBean.getContent());

        //回显提醒时间
        selRemindList.clear();
        if (detailBean.getRemindList() != null && detailBean.getRemindList().size() > 0) {
            for (ScheduleDetailBean.Remind remind : detailBean.getRemindList()){
                for (HintTimeSelect select : mHintTimeSelectList){
                    // A saved reminder is kept only when some option has the same type and value.
                    // For example, a saved (2, 1) selects the one-hour option. A saved reminder
                    // with no matching option is dropped, and its first match ends the inner loop.
                    if (select.getTimeBean().getTimeType() == remind.getTimeType() && select.getTimeBean().getTime() == remind.getTime()){
                        selRemindList.add(select);
                        break;
                    }
                }
            }
        }
        setRemind();
    }

    /**
     * Count shown next to the participant names. Every call to setAttachPeople recomputes it from
     * zero.
     */
    private int allAttacheSize;
    /**
     * 设置人员参与情况
     */
    private void setAttachPeople(boolean isFrist) {
        StringBuilder stringBuilder = new StringBuilder();
        // =========================== 1 回显参与人员信息 ===========================
        //不是直接赋值，而是在已选人员的基础上追加
        List<LoginUserInfo> curAttacheList = new ArrayList<>();
        allAttacheSize = 0;
        // Only the first call reads the detail's employee list. Later calls rely on
        // attachUserList, which by then holds those people or the picker's replacement.
        if (isFrist && detailBean.getEmpList() != null && detailBean.getEmpList().size() > 0){
            allAttacheSize += detailBean.getEmpList().size();
            for (ScheduleDetailBean.EmpList empList : detailBean.getEmpList()) {
                // A comma is added only when text already exists, so the label never starts with a
                // separator.
                if (!StringUtils.isEmpty(stringBuilder.toString())) {
                    stringBuilder.append(",");
                }
                stringBuilder.append(empList.getEmpName());
                LoginUserInfo loginUserInfo = new LoginUserInfo();
                loginUserInfo.setWorkerId(empList.getEmpNumber());
                loginUserInfo.setWorkerName(empList.getEmpName());
                loginUserInfo.setWorkerNo(empList.getEmpNo());
                loginUserInfo.setDeptName(empList.getDeptName());
                loginUserInfo.setDeptNumber(empList.getDeptNumber());
                // canDel is carried over so the picker screen can learn, from the JSON sent with
                // the bundle, which existing participants may be removed.
                loginUserInfo.setCanDel(empList.getCanDel());
                curAttacheList.add(loginUserInfo);
            }
        }
        // =========================== 2 回显群信息 ===========================
        if (attachTeamList != null && attachTeamList.size() > 0){
            for(TeamMemberEntity team : attachTeamList){
                if (!TextUtils.isEmpty(team.getSortDataListJson())){
                    List<ContactsInfoEntity> childUserList  = JSON.parseArray(team.getSortDataListJson(),ContactsInfoEntity.class);
                    if (childUserList != null && childUserList.size() > 0) {
                        // A group adds its member count to the total, but only its name goes into
                        // the label. For example, one group of 4 plus 2 users shows the group
                        // name, the two user names and "6人".
                        allAttacheSize += childUserList.size();
                    }
                }
                if (team.getTeam() != null) {
                    if (!StringUtils.isEmpty(stringBuilder.toString())) {
                        stringBuilder.append(",");
                    }
                    stringBuilder.append(team.getTeam().getName());
                }
            }
        }

        // =========================== 3 处理选人界面回传的数据,添加之后的参与人员信息 ===========================
        if (attachUserList != null && attachUserList.size() > 0) {
            allAttacheSize += attachUserList.size();
            for (LoginUserInfo loginUserInfo : attachUserList) {
                if (!StringUtils.isEmpty(stringBuilder.toString())) {
                    stringBuilder.append(",");
                }
                stringBuilder.append(loginUserInfo.getWorkerName());
            }
        }
        // The picker result can replace attachUserList with whatever JSON.parseArray returns, so
        // null is turned into an empty list before appending.
        if (attachUserList == null ){
            attachUserList = new ArrayList<>();
        }
        attachUserList.addAll(curAttacheList);

        //显示参与人员
        if (!StringUtils.isEmpty(stringBuilder.toString())) {
            tvAttachPeople.setText(stringBuilder.toString());
            tvAttachPeopleNum.setText(allAttacheSize + "人");
        }else {
            tvAttachPeople.setText("");
            tvAttachPeopleNum.setText("0人");
        }
    }


    @Override
    public void onClick(View v) {
        // Each click is reported to the statistics agent before it is handled.
        DSAgent.onClickView(v);
        if (v.getId() == R.id.tv_cancel) {
            finish();
        }
        else if (v.getId() == R.id.cl_remind) {
            new BottomSheetBaseFragment.Builder(this)
                    .setLayoutRes(R.layout.view_bottom_sheet_schedule_remind, new CustomListener() {
                        @Override
                        public void customLayout(View view, final DialogFragment fragment) {
                            ListView listView = view.findViewById(R.id.listView);
                            ImageView close = view.findViewById(R.id.close);
                            TextView title = view.findViewById(R.id.title);
                            TextView tvConfirm = view.findViewById(R.id.tv_confirm);
                            // The adapter copies selRemindList, so closing the sheet without
                            // confirming leaves the current reminders unchanged.
                            final RemindAdapter adapter = new RemindAdapter(selRemindList);
                            listView.setAdapter(adapter);

                            close.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    DSAgent.onClickView(v);
                                    fragment.dismiss();
                                }
                            });
                            tvConfirm.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    DSAgent.onClickView(v);
                                    // Confirming replaces the field with the adapter's copy and
                                    // redraws the chips from it.
                                    selRemindList = adapter.getSelectList();
                                    setRemind();
                                    fragment.dismiss();
                                }
                            });
                        }
                    })
                    .create()
                    .show(getSupportFragmentManager(), BottomSheetFragment.class.getSimpleName());
        }
        else if (v.getId() == R.id.tv_add) {
            // Submission goes through ver() first; commit itself also returns early when
            // detailBean is null.
            if (ver()) {
                commit();
            }
        }
        else if (v.getId() == R.id.cl_attach) {
            Bundle bundle = new Bundle();
            if (attachUserList != null && attachUserList.size() > 0) {
                // Current users go to the picker as JSON, and the groups go as a Serializable
                // list. The picker sends its result back under different keys, which
                // onActivityResult reads.
                bundle.putString("attachUserListJson", JSON.toJSONString(attachUserList));
            }
            if (attachTeamList != null && attachTeamList.size() > 0){
                bundle.putSerializable("attachTeamListJson", (Serializable) attachTeamList);
            }

            // The shown times are converted from the "yyyy年MM月dd日 HH:mm" display format to
            // "yyyy-MM-dd HH:mm:ss" before being handed to the picker.
            String startTime = DateUtil.changeDateStyle(tvStartTime.getText().toString(),"yyyy年MM月dd日 HH:mm","yyyy-MM-dd HH:mm:ss");
            String endTime = DateUtil.changeDateStyle(tvEndTime.getText().toString(),"yyyy年MM月dd日 HH:mm","yyyy-MM-dd HH:mm:ss");
            bundle.putString("startTime",startTime);
            bundle.putString("endTime",endTime);
            if (detailBean != null) {
                bundle.putSerializable("detailBean", detailBean);
            }
            // The result comes back in onActivityResult with this request code.
            IntentUtil.gotoActivityForResult(EditScheduleActivity.this, AttacheSchedulePeopleActivity.class,bundle, Request_Code_Attach_People);
        }
    }

    /**
     * 设置提醒时间
     */
    private void setRemind() {
        // Removes all chips and rebuilds one for each selected reminder, so the flow layout always
        // mirrors selRemindList.
        remindFlowLayout.removeAllViews();

        for(final HintTimeSelect entity : selRemindList){
            View view = LayoutInflater.from(this).inflate(R.layout.view_item_add_schedule_remind, null);
            TextView textView = view.findViewById(R.id.text);
            ImageView close = view.findViewById(R.id.iv_close);
            textView.setText(entity.getLable());
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DSAgent.onClickView(v);
                    // The entity captured by this chip is found by position at click time. If a
                    // rebuild has already removed it, the index is -1 and nothing happens.
                    int index = selRemindList.indexOf(entity);
                    if (index >= 0) {
                        selRemindList.remove(index);
                        // Removing a chip rebuilds the whole layout, which also switches to the
                        // hint text when the last chip goes.
                        setRemind();
                    }
                }
            });
            remindFlowLayout.addView(view);
        }

        // The empty-state hint and the chip layout are shown one at a time, depending on whether
        // any chip was added.
        if (remindFlowLayout.getChildCount() > 0){
            remindFlowLayout.setVisibility(View.VISIBLE);
            tvRemindHint.setVisibility(View.GONE);
        }else {
            remindFlowLayout.setVisibility(View.GONE);
            tvRemindHint.setVisibility(View.VISIBLE);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result for the participant request with a data intent is handled; a cancelled
        // picker leaves both lists as they were.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == Request_Code_Attach_People && data != null) {
                String result = data.getStringExtra("addUserListJson");
                // The team list is always replaced by the picker's result, or by an empty list when
                // none is returned. The user list is replaced only when the picker returns non-empty
                // JSON; otherwise the previous list stays.
                attachTeamList = (List<TeamMemberEntity>) data.getSerializableExtra("addTeamListJson");
                if (attachTeamList == null) {
                    attachTeamList = new ArrayList<>();
                }
                if (!TextUtils.isEmpty(result)){
                    attachUserList = JSON.parseArray(result, LoginUserInfo.class);
                }
                // false skips the detail employees, because attachUserList already holds them or
                // the picker's full replacement.
                setAttachPeople(false);
            }
        }
    }

    /**
     * 提交数据至服务器
     */
    private void commit() {
        // Without a loaded detail there is no id to update, so the click does nothing.
        if (detailBean == null){
            return;
        }
        showLoadDialog(EditScheduleActivity.this,"提交数据...");
        String url = AssistantURL.getHost(EditScheduleActivity.this) + "/schedule-api/nim-schedule/update";
        Map<String, String> map = new HashMap<>();
        // Ids come from both the users and the groups' members, without duplicates. The result is
        // also stored in curIds for the response callback.
        curIds = getAddParticipateIds();
        // The limit counts unique ids. For example, 98 users plus a group adding 3 new members
        // gives 101 and stops here, before any request is sent.
        if (curIds.size() > 100) {
            ToastUtil.showSingletonToast("目前暂不支持超100人日程");
            closeLoadDialog();
            return;
        }
        map.put("addParticipateIds", curIds.size() == 0 ? "" : CommonUtils.arrayToString(curIds));
        // Removed participants are detail employees whose number is missing from the new id list.
        // For example, stored A,B,C and new A,C,D remove B.
        List<String> delIds = getDelParticipateIds(curIds);
        map.put("delParticipateIds",delIds.size() == 0 ? "" : CommonUtils.arrayToString(delIds));

        // The update always sends join as true, the schedule id and the reminder list as JSON.
        map.put("join", String.valueOf(true));
        map.put("id", detailBean.getId() + "");
        map.put("remindJson", getRemindJson());

        NetworkTask.getInstance().OkHttpNoteApi(url, map, new FastJsonCallback(EditScheduleActivity.this, url, map) {

            @Override
            public void _onError(String error) {
                closeLoadDialog();
            }

            @Override
            public void onResponse(HttpRes res) {
                closeLoadDialog();
                if (res.isSuccess()) {
                    boolean isExist = false;
                    OptionScheduleEvent event = new OptionScheduleEvent();
                    // The calendar entity is linked to the server id before any calendar write
                    // below uses it.
                    mCalendarEntity.setServerId(detailBean.getId() + "");
                    // A type-2 schedule event is posted on the shared EventBus so that other
                    // screens can react to the update.
                    event.setType(2);
                    EventBus.getDefault().post(event);

                    //只要是新加的参会人员就提示转发相关消息
                    if (curIds == null){
                        curIds = new ArrayList<>();
                    }
                    for (String id : curIds){
                        // An id counts as new when it is absent from the stored participateIds,
                        // split on commas. One new id is enough to offer forwarding.
                        if (!Arrays.asList(detailBean.getParticipateIds().split(",")).contains(id)){
                            isExist = true;
                            break;
                        }
                    }
                    if (isExist){
                        if (!StringUtils.isEmpty(detailBean.getGroupId())){
                            // New people are invited to the schedule's chat group only when the
                            // detail has a group id.
                            inviteMembers(detailBean.getGroupId());
                        }
                        showTipDialog(2, "是否将日程转发至各个新增的参与人员的乐聊中？");
                    }else {
                        // finish() only schedules closing, so the calendar steps below still run
                        // in this callback.
                        finish();
                    }

                    boolean isRemind = false;
                    if (CalendarUtils.requestPermission(EditScheduleActivity.this)) {
                        // A new system calendar event is written only when the current user is
                        // among the participants and the entity has no system id yet. On success,
                        // the system id is saved back to the local store.
                        if (curIds != null && curIds.contains(UserPreferenceUtils.getInstance(EditScheduleActivity.this).getWorkerId())) {
                            if (mCalendarEntity.getSysDbId() == null) {
                                long result = CalendarUtils.writeCalendar(EditScheduleActivity.this, mCalendarEntity);
                                if (result != -1) {
                                    isRemind = true;
                                    mCalendarEntity.setSysDbId(result);
                                    CalendarUtils.updateCalendar(EditScheduleActivity.this, mCalendarEntity);
                                }
                            }
                        }
                    }else {
                        ToastUtil.showSingletonToast("请开启访问日程相关权限");
                    }
                    // 未新写入系统日历时，更新已有的日历事件
                    if (!isRemind) {
                        updateEvent();
                    }

                } else {
                    ToastUtil.showSingletonToast(res.getErrorMsg());
                }
            }
        });
    }

    //构建添加参与人员id
    private List<String> getAddParticipateIds() {
        List<String> list = new ArrayList<>();
        for (LoginUserInfo user : attachUserList) {
            if (!list.contains(user.getWorkerId())) {
                list.add(user.getWorkerId());
            }
        }
        for(TeamMemberEntity teamInfo: attachTeamList){
            if (!TextUtils.isEmpty(teamInfo.getSortDataListJson())){
                 List<ContactsInfoEntity> childUserList  = JSON.parseArray(teamInfo.getSortDataListJson(),ContactsInfoEntity.class);
                 if (childUserList != null && childUserList.size() > 0){
                     for (ContactsInfoEntity childContact: childUserList){
                         if (!list.contains(childContact.getWorkerId())){
                             list.add(childContact.getWorkerId());
                         }
                     }
                 }
            }
        }
        return list;
    }

    /**
     * Unique ids of the picked groups, joined by CommonUtils, or an empty string when no picked
     * group has a team.
     */
    private String getGroupId() {
        List<String> list = new ArrayList<>();
        for (TeamMemberEntity user : attachTeamList) {
            if (user.getTeam() != null && !list.contains(user.getTeam().getId())) {
                list.add(user.getTeam().getId());
            }
        }
        return list.size() == 0 ? "" : CommonUtils.arrayToString(list);
    }

    /**
     * Converts the selected options to their time beans. An empty selection serialises to an empty
     * JSON array rather than null.
     */
    private String getRemindJson() {
        List<AddScheduleTimeBean> list = new ArrayList<>();
        if (selRemindList != null && selRemindList.size() > 0) {
            for (HintTimeSelect hintTimeSelect : selRemindList) {
                list.add(hintTimeSelect.getTimeBean());
            }
        }
        return JSON.toJSONString(list);
    }

    /**
     * The annotation ties this method to ASK_PERMS, so EasyPermissions can invoke it again once
     * both calendar permissions are granted.
     */
    @AfterPermissionGranted(ASK_PERMS)
    public void updateEvent() {
        String perms[] = {Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR};
        // Both read and write calendar permissions are needed before the existing event is updated
        // and the save toast is shown; otherwise they are requested.
        if (EasyPermissions.hasPermissions(EditScheduleActivity.this, perms)) {
            CalendarUtils.updateEvent(EditScheduleActivity.this, mCalendarEntity);
            ToastUtil.showSingletonToast("保存成功");
        } else {
            EasyPermissions.requestPermissions(EditScheduleActivity.this, "需开启访问相机权限，方可使用拍照功能",
                    ASK_PERMS, perms);
        }
    }

    /**
     * 弹窗-转发提醒
     */
    private void showTipDialog(final int dialogType, String content) {
        BasicMyDialog basicMyDialog = new BasicMyDialog(EditScheduleActivity.this);
        basicMyDialog.setCancelable(true);
        basicMyDialog.setEanbleBackKey(true);
        basicMyDialog.setMytitle("转发提醒");
        basicMyDialog.setMsg(content);
        basicMyDialog.setMsgGravity(Gravity.CENTER);
        basicMyDialog.setCancelText("取消");
        basicMyDialog.setOkText("确定");
        basicMyDialog.setOkTextColor(Color.parseColor("#E03236"));
        basicMyDialog.setCancelTextColor(Color.parseColor("#333333"));

        basicMyDialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
            @Override
            public void onClick(int which, BasicMyDialog basicMyDialog) {
                if (which == 1) {
                    notifyRemote(dialogType);
                } else {
                    finish();
                }
            }
        });
        basicMyDialog.show();
    }

    /**
     * 转发消息通知主端
     */
    private void notifyRemote(int dialogType) {
        // Without a detail there is no schedule id to forward, so the screen simply closes.
        if (detailBean == null) {
            finish();
            return;
        }
        showLoadingDialog();
        String url = HostManage.getBaseUrl(EditScheduleActivity.this) + "/schedule-api/mainremote/im/transmit";
        Map<String,String> params = new HashMap<>();
        params.put("asyncSend", "true");
        params.put("id", detailBean.getId() + "");

        if (dialogType == 1) {
            params.put("updateType", "1");
            params.put("type", "5");
        } else if (dialogType == 2) {
            // Types 2 and 3 also send toIds: the numbers of selected people who are not already in
            // the stored participant numbers.
            params.put("type", "4");
            List<String> toIds = getToIds(getAddParticipateNos());
            params.put("toIds", toIds.size() == 0 ? "" : CommonUtils.arrayToString(toIds));
        } else if (dialogType == 3) {
            params.put("updateType", "1,2");
            params.put("type", "4,5");
            List<String> toIds = getToIds(getAddParticipateNos());
            params.put("toIds", toIds.size() == 0 ? "" : CommonUtils.arrayToString(toIds));
        } else if (dialogType == 4) {
            params.put("updateType", "2");
            params.put("type", "5");
        } else if (dialogType == 5) {
            params.put("updateType", "1,2");
            params.put("type", "5");
        }

        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(EditScheduleActivity.this, url, params) {
            @Override
            public void _onError(String error) {
                closeLoadDialog();
                ToastUtil.showSingletonToast(error);
                // Errors are shown as a toast, but the screen still closes, the same as on a
                // response.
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
     * Only detail employees are candidates for removal. When curIds is empty or there are no
     * employees, nothing is removed.
     */
    private List<String> getDelParticipateIds(List<String> curIds) {
        List<String> list = new ArrayList<>();
        if (curIds != null && curIds.size() > 0 && detailBean.getEmpList() != null && detailBean.getEmpList().size() > 0) {
            for (ScheduleDetailBean.EmpList data : detailBean.getEmpList()) {
                if (!curIds.contains(data.getEmpNumber())){
                    list.add(data.getEmpNumber());
                }
            }
        }
        return list;
    }

    /**
     * Returns the numbers from nos that are not in the detail's stored participant numbers. A null
     * list is treated as empty.
     */
    private List<String> getToIds(List<String> nos) {
        List<String> list = new ArrayList<>();
        if (nos == null) {
            nos = new ArrayList<>();
        }
        String orgs = "";

        if (detailBean != null && !TextUtils.isEmpty(detailBean.getParticipateNos())) {
            orgs = detailBean.getParticipateNos();
        }

        // The split pattern trims spaces around each comma. For example, "E1 , E2" becomes E1 and
        // E2, so an input of E2,E3 returns only E3.
        List<String> orgNos = Arrays.asList(orgs.split("\\s*,\\s*"));
        for (String userNo : nos) {
            // Each number is compared with the stored numbers one by one, so only an exact match
            // counts as already present and is skipped.
            if (!orgNos.contains(userNo)){
                list.add(userNo);
            }
        }
        return list;
    }

    /**
     * Same collection as getAddParticipateIds, but with worker numbers instead of worker ids,
     * deduplicated in the same order.
     */
    private List<String> getAddParticipateNos() {
        List<String> list = new ArrayList<>();
        for (LoginUserInfo user : attachUserList) {
            if (!list.contains(user.getWorkerNo())) {
                list.add(user.getWorkerNo());
            }
        }
        for(TeamMemberEntity teamInfo: attachTeamList){
            if (!TextUtils.isEmpty(teamInfo.getSortDataListJson())){
                List<ContactsInfoEntity> childUserList  = JSON.parseArray(teamInfo.getSortDataListJson(),ContactsInfoEntity.class);
                if (childUserList != null && childUserList.size() > 0){
                    for (ContactsInfoEntity childContact: childUserList){
                        if (!list.contains(childContact.getWorkerNo())){
                            list.add(childContact.getWorkerNo());
                        }
                    }
                }
            }
        }
        return list;
    }

    /**
     * 邀请到乐聊群中
     */
    private void inviteMembers(String groupId) {
        final TeamService teamService = NIMClient.getService(TeamService.class);
        List<String> ids = getToIds(getAddParticipateNos());
        teamService.addMembers(groupId, ids).setCallback(new RequestCallback<List<String>>() {

            @Override
            public void onSuccess(List<String> param) {
            }

            @Override
            public void onFailed(int code) {
            }

            @Override
            public void onException(Throwable exception) {
            }
        });
    }

    /**
     * Returns a one-element list: the organizer number from the detail when loaded, otherwise the
     * current user's worker id.
     */
    private List<String> getOnlyOrgId() {
        List<String> list = new ArrayList<>();
        if(detailBean != null){
            list.add(detailBean.getOrganizerNumber());
        }else {
            list.add(UserPreferenceUtils.getInstance(EditScheduleActivity.this).getWorkerId());
        }
        return list;
    }


    private boolean ver(){
        return true;
    }


    /**
     * List adapter for the reminder sheet. Rows come from mHintTimeSelectList, and ticks come from
     * a private copy of the selection that the caller reads back on confirm.
     */
    private class RemindAdapter extends BaseAdapter {
        private List<HintTimeSelect> selectList = new ArrayList<>();
        public RemindAdapter(List<HintTimeSelect> list){
            selectList = new ArrayList<>();
            // A copy is made so that toggling rows changes only this list, not the activity's
            // selRemindList, until confirm.
            selectList.addAll(list);
        }

        public List<HintTimeSelect> getSelectList(){
            return selectList;
        }
        @Override
        public int getCount() {
            // All options are listed; the selection only decides which icon each row shows.
            return mHintTimeSelectList.size();
        }

        @Override
        public Object getItem(int position) {
            return mHintTimeSelectList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final HintTimeSelect entity = mHintTimeSelectList.get(position);
            ViewHolder holder;
            if (convertView == null){
                convertView = LayoutInflater.from(EditScheduleActivity.this).inflate(R.layout.item_add_shedule_remind, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            }else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.textView.setText(entity.getLable());
            // The check uses HintTimeSelect's equality. It matches because the selected entries
            // were taken from mHintTimeSelectList itself.
            if (selectList.contains(entity)) {
                holder.imageView.setImageResource(R.mipmap.icon_schedule_remind_sel);
            }else {
                holder.imageView.setImageResource(R.mipmap.icon_schedule_remind_default);
            }

            // A new listener is set on each bind, so a recycled row always toggles the entity of
            // its current position.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DSAgent.onClickView(v);
                    if (selectList.contains(entity)) {
                        selectList.remove(entity);
                    }else {
                        selectList.add(entity);
                    }
                    // Redraws all rows so the toggled icon is shown at once.
                    notifyDataSetChanged();
                }
            });
            return convertView;
        }

        /**
         * Caches the label and tick icon of a row so recycled views skip findViewById.
         */
        class ViewHolder{
            TextView textView;
            ImageView imageView;
            public ViewHolder(View view){
                textView = view.findViewById(R.id.text);
                imageView = view.findViewById(R.id.img);
            }
        }

    }
}
