/*
 * Forwards collected IM messages, or a schedule, to a group chosen from a list, reading all Intent
 * extras once in onCreate into fields that later clicks use. onCreate always adds the group-list
 * fragment, passing 0 for type "0" and 1 otherwise. getTeams filters a team list by that type, and
 * each showCollectDialog overload opens a ForwardDialog bound to one target. On confirm,
 * messageComeFrom 9 sends the schedule through an HTTP call that opens the team chat on success.
 * Other values send forwarded copies of messageList, plus an optional leave message, through the
 * plain-team or super-team service, then post EventBus notifications.
 */
package com.belrario.mobileoa.ui.contacts.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.belrario.base.activity.BaseActivity;
import com.belrario.chat.session.SessionHelper;
import com.belrario.config.HostManage;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.R;
import com.belrario.mobileoa.ui.contacts.fragment.NewMyTaoLunZuFragment;
import com.belrario.mobileoa.ui.widget.ForwardDialog;
import com.belrario.mobileoa.ui.widget.MyDialog;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.ActivityUtils;
import com.belrario.utils.ToastUtil;
import com.ralravik.share.model.ShareCustom;
import com.netease.nim.uikit.PushContentUtil;
import com.netease.nim.uikit.common.Common;
import com.netease.nim.uikit.model.IMMessageEvent;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.superteam.SuperTeam;
import com.netease.nimlib.sdk.superteam.SuperTeamService;
import com.netease.nimlib.sdk.team.model.Team;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 通讯录-我的群组
 */
public class MyGroupActivity extends BaseActivity {

    /**
     * First argument to the fragment factory; 0 when the extra is absent.
     */
    private int mSelectType = 0;

    /**
     * Chooses the fragment's last argument in onCreate and is compared with the literal "1" or "0"
     * in getTeams.
     */
    private String mGroupType;
    /**
     * Handed unchanged to ForwardDialog as the text it displays.
     */
    private String mMsgContent;
    private File imgPath;

    /**
     * Null when the extra is missing; read for the leave message on confirm and for the source
     * name in showDialog.
     */
    private ShareCustom mShareCustom;
    /**
     * Only the latest dialog is kept, and a confirm click dismisses this field.
     */
    private ForwardDialog forwardDialog;

    /**
     * When it equals the target id, forwarded messages are also posted as IMMessageEvent and
     * "scroll_bottom" replaces "not_scroll".
     */
    private String fromAccount;
    // 2新改造群，1标讨群
    private int teamType = 2;

    /**
     * Null if the extra is absent or the cast throws; then forwarding sends nothing.
     */
    private List<IMMessage> messageList;

    /**
     * 9 routes the confirm click to transferSchedule, 8 shows the closing dialog after forwarding,
     * and any other value toasts and finishes.
     */
    private int messageComeFrom;

    private MyDialog myDialog;

    /**
     * Used only on the messageComeFrom 9 path, as the id parameter of the transfer request.
     */
    private String scheduleId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Paired with removeActivity in onDestroy.
        ActivityUtils.getInstance(this).addActivity(this);

        mGroupType = getIntent().getStringExtra("type");
        mMsgContent = getIntent().getStringExtra("msgContent");
        mSelectType = getIntent().getIntExtra("selectType", 0);
        if (getIntent().getStringExtra("fromAccount") != null) {
            fromAccount = getIntent().getStringExtra("fromAccount");
        }
        if (getIntent().getSerializableExtra("imgPath") != null) {
            imgPath = (File) getIntent().getSerializableExtra("imgPath");
        }
        if (getIntent().getSerializableExtra("mShareCustom") != null) {
            mShareCustom = (ShareCustom) getIntent().getSerializableExtra("mShareCustom");
        }
        messageComeFrom = getIntent().getIntExtra("messageComeFrom", 0);
        scheduleId = getIntent().getStringExtra("scheduleId");

        // IMMessage支持序列化，可以直接通过Intent传递
        try {
            // Any failure of this unchecked cast is logged and swallowed, leaving messageList
            // null.
            messageList = (List<IMMessage>) getIntent().getSerializableExtra("messageList");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Skipped on recreation because the fragment manager restores the existing fragment;
        // adding again would duplicate it.
        if (savedInstanceState == null) {
            // Type "0" passes 0, and any other value, "1" included, passes 1.
            if (mGroupType.equalsIgnoreCase("0")) {
                getSupportFragmentManager().beginTransaction().add(android.R.id.content, NewMyTaoLunZuFragment.newInstance(mSelectType, messageComeFrom, 0)).commit();
            } else {
                getSupportFragmentManager().beginTransaction().add(android.R.id.content, NewMyTaoLunZuFragment.newInstance(mSelectType, messageComeFrom, 1)).commit();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityUtils.getInstance(this).removeActivity(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Keeps a loading dialog from transferSchedule from outliving the visible activity.
        hideLoadingDialog();
    }

    /**
     * 获取群列表
     */
    public List<Team> getTeams(List<Team> teams) {
        // Returns null rather than an empty list for null input.
        if (teams == null) {
            return null;
        }
        List<Team> teamList = new ArrayList<>();
        for (Team team : teams) {
            if (team == null || !team.isMyTeam())
                continue;
            // Overwritten for every kept team. Example: type "0" with teams A→1 and B→2 returns
            // [B], and teamType ends as 2.
            teamType = Common.loadTeamIcons(team);
            if (teamType == 1 && mGroupType.equals("1")) {
                teamList.add(team);
            } else if (teamType == 2 && mGroupType.equals("0")) {
                teamList.add(team);
            }
        }
        return teamList;
    }

    public void showCollectDialog(Team team) {
        // The id is turned into a String target; the Team session type sends through MsgService.
        forwardDialog = new ForwardDialog(this, new CollectForwardSendListener(team.getId() + "", SessionTypeEnum.Team), R.style.MyDialogStyle, team, mMsgContent, mShareCustom);
        forwardDialog.show();
    }

    public void showCollectDialog(SuperTeam team) {
        // SUPER_TEAM sends the forwarded messages and the leave message through SuperTeamService.
        forwardDialog = new ForwardDialog(this, new CollectForwardSendListener(team.getId() + "", SessionTypeEnum.SUPER_TEAM), R.style.MyDialogStyle, team, mMsgContent, mShareCustom);
        forwardDialog.show();
    }

    /**
     * Confirm handler holding one target id and session type; other state is read from the
     * activity when clicked.
     */
    class CollectForwardSendListener implements View.OnClickListener {

        private String workerNo;
        private SessionTypeEnum sessionTypeEnum;

        CollectForwardSendListener(String workerNo, SessionTypeEnum sessionTypeEnum) {
            this.workerNo = workerNo;
            this.sessionTypeEnum = sessionTypeEnum;
        }

        @Override
        public void onClick(View v) {
            DSAgent.onClickView(v);
            // Dismissed before anything else; an empty id then stops the click.
            forwardDialog.dismiss();
            if (workerNo != null && !workerNo.isEmpty()) {
                if (messageComeFrom == 9) {
                    // Schedule path: no IM messages, leave message or EventBus posts; the callback
                    // decides whether to finish.
                    transferSchedule(scheduleId, workerNo, true);
                } else {
                    doCollectForwardMessage(workerNo, sessionTypeEnum);

                    // Sent after the forwarded batch so it comes last in send order.
                    if (!TextUtils.isEmpty(mShareCustom.getOther().getShareLeaveMessage()))
                        sendLeaveMessage(workerNo, sessionTypeEnum);

                    if (messageComeFrom == 8) {
                        showDialog();
                    } else {
                        ToastUtil.showSingletonToast("转发成功");
                        finish();
                    }
                    // Still runs after finish() because finish only schedules closing; both
                    // branches post "edit_finish".
                    if (!TextUtils.isEmpty(fromAccount) && fromAccount.equals(workerNo)) {
                        EventBus.getDefault().post("scroll_bottom");
                        EventBus.getDefault().post("edit_finish");
                    } else {
                        EventBus.getDefault().post("not_scroll");
                        EventBus.getDefault().post("edit_finish");
                    }
                }
            }
        }
    }

    /**
     * Two passes: each message gets push content and is wrapped as a forward to the target, then
     * all are sent. Per send it posts 200000, preceded by an IMMessageEvent when the target equals
     * fromAccount. Example: two messages to fromAccount post event, 200000, event, 200000.
     */
    private void doCollectForwardMessage(String workerNo, SessionTypeEnum sessionTypeEnum) {
        List<IMMessage> msgList = new ArrayList<>();
        if (messageList != null && messageList.size() != 0) {
            for (IMMessage imMessage : messageList) {
                IMMessage customImMessage = PushContentUtil.setPushContent(this, imMessage);
                msgList.add(MessageBuilder.createForwardMessage(customImMessage, workerNo, sessionTypeEnum));
            }
        }

        for (IMMessage imMessage : msgList) {
            if (sessionTypeEnum == SessionTypeEnum.SUPER_TEAM) {
                NIMClient.getService(SuperTeamService.class)
                        .sendMessage(imMessage, false);
            } else {
                NIMClient.getService(MsgService.class)
                        .sendMessage(imMessage, false);
            }
            if (!TextUtils.isEmpty(fromAccount) && fromAccount.equals(workerNo)) {
                IMMessageEvent event = new IMMessageEvent(imMessage, 1);
                EventBus.getDefault().post(event);
                EventBus.getDefault().post(200000);
            } else {
                EventBus.getDefault().post(200000);
            }
        }
    }

    /**
     * Sends the share's leave message as text after setting push content. The branches differ only
     * in service, and the event is posted whatever fromAccount is.
     */
    private void sendLeaveMessage(String workerNo, SessionTypeEnum sessionTypeEnum) {
        if (sessionTypeEnum == SessionTypeEnum.SUPER_TEAM) {
            IMMessage imMessage = MessageBuilder.createTextMessage(workerNo, sessionTypeEnum, mShareCustom.getOther().getShareLeaveMessage());
            IMMessage customImmessage = PushContentUtil.setPushContent(this, imMessage);
            NIMClient.getService(SuperTeamService.class)
                    .sendMessage(customImmessage, false);
            IMMessageEvent event = new IMMessageEvent(customImmessage, 1);
            EventBus.getDefault().post(event);
        } else {
            IMMessage imMessage = MessageBuilder.createTextMessage(workerNo, sessionTypeEnum, mShareCustom.getOther().getShareLeaveMessage());
            IMMessage customImmessage = PushContentUtil.setPushContent(this, imMessage);
            NIMClient.getService(MsgService.class)
                    .sendMessage(customImmessage, false);
            IMMessageEvent event = new IMMessageEvent(customImmessage, 1);
            EventBus.getDefault().post(event);
        }
    }

    /**
     * Non-cancelable closing dialog; both buttons post 200000 and finish, and the second first
     * tries to open the index screen.
     */
    private void showDialog() {
        myDialog = new MyDialog(MyGroupActivity.this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                if (myDialog != null && myDialog.isShowing())
                    myDialog.dismiss();
                EventBus.getDefault().post(200000);
                finish();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                if (myDialog != null && myDialog.isShowing()) {
                    myDialog.dismiss();
                }
                try {
                    // Resolved by name, so the build has no reference to it. A missing class is
                    // logged and finish still runs.
                    Class<?> clazz = Class.forName("com.belrario.oa.refactoring.activity.IndexActivity");
                    Intent intent = new Intent(MyGroupActivity.this, clazz);
                    MyGroupActivity.this.startActivity(intent);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
                EventBus.getDefault().post(200000);
                finish();
            }
        }, R.style.MyDialogStyle, 20, mShareCustom.getSourceName());
        myDialog.setCancelable(false);
        myDialog.show();
    }

    /**
     * 转发日程给联系人
     *
     * @param openChat   转发后是否进入聊天详情
     */
    private void transferSchedule(String scheduleId, String workerNo, boolean openChat) {
        showLoadingDialog();
        // Request: asyncSend "true", id the schedule, type "3", toIds the target group id. The
        // loading dialog shown above is closed in both callbacks. On a successful response the
        // team chat opens when openChat is set, then the activity finishes. A failed response
        // toasts the server message and stays open so another group can be picked.
        final String transferScheduleUrl = HostManage.getBaseUrl(this) + "/schedule-api/mainremote/im/transmit";
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("asyncSend","true");
        paramsMap.put("id", scheduleId);
        paramsMap.put("type", "3");
        paramsMap.put("toIds", workerNo);
        NetworkTask.getInstance().OkHttpNoteApi(transferScheduleUrl, paramsMap, new FastJsonCallback(this, transferScheduleUrl, paramsMap) {
            @Override
            public void _onError(String s) {
                // Shows the error text and closes the loading dialog; the activity stays open.
                ToastUtil.showSingletonToast(s);
                MyGroupActivity.this.closeLoadDialog();
            }

            @Override
            public void onResponse(HttpRes res) {
                MyGroupActivity.this.closeLoadDialog();

                // openChat is true from the only caller here, so success always opens the chat
                // before finishing.
                if (res.isSuccess()) {
                    if (openChat) {
                        SessionHelper.startTeamActivity(MyGroupActivity.this, workerNo, null, null);
                    }
                    finish();
                } else {
                    ToastUtil.showSingletonToast(res.getErrorMsg());
                }
            }
        });
    }

}
