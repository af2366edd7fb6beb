/*
 * Forwards a batch of collected IM messages to a group chosen from a list, as this activity's own
 * comment says, from a screen whose Intent extras are all read once in onCreate into fields.
 * onCreate adds the group-list fragment only when the "type" extra is not "0". getTeams filters a
 * team list by that type. Each showCollectDialog overload opens a ForwardDialog whose confirm
 * listener sends forwarded copies of messageList, plus an optional leave message, through the
 * plain-team or super-team service. It then posts EventBus notifications and either finishes with
 * a toast or shows a closing dialog.
 */
package com.belrario.mobileoa.ui.contacts.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.belrario.base.activity.BaseActivity;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.R;
import com.belrario.mobileoa.ui.contacts.fragment.NewMyYxTaoLunZuFragment;
import com.belrario.mobileoa.ui.widget.ForwardDialog;
import com.belrario.mobileoa.ui.widget.MyDialog;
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
import java.util.List;

/**
 * 收藏转发-标讨群列表
 */
public class MarkdiscussActivity extends BaseActivity {

    /**
     * Passed to the fragment factory as its first argument; 0 when the extra is absent.
     */
    private int mSelectType = 0;

    /**
     * Drives both the fragment check in onCreate and the filter in getTeams, which compares it
     * with the literal "1" or "0".
     */
    private String mGroupType;
    /**
     * Handed to ForwardDialog unchanged as the text it shows.
     */
    private String mMsgContent;
    private File imgPath;

    /**
     * Stays null when the extra is missing; the listener reads its leave message and showDialog
     * reads its source name.
     */
    private ShareCustom mShareCustom;
    /**
     * Holds only the most recently opened dialog, and this field is what a confirm click
     * dismisses.
     */
    private ForwardDialog forwardDialog;

    /**
     * Compared with the target id after sending: on a match, forwarded messages are also posted as
     * IMMessageEvent and "scroll_bottom" is posted instead of "not_scroll".
     */
    private String fromAccount;
    // 2新改造群，1标讨群
    private int teamType = 2;

    /**
     * Messages to forward; null when the extra is absent or the cast throws, in which case nothing
     * is sent.
     */
    private List<IMMessage> messageList;

    /**
     * 8 makes the confirm click show the closing dialog instead of a toast; also passed to the
     * fragment.
     */
    private int messageComeFrom;

    private MyDialog myDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Paired with removeActivity in onDestroy so the registry never keeps a finished instance.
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

        // IMMessage支持序列化，可以直接通过Intent传递
        try {
            // Any failure of this unchecked cast is logged and swallowed, leaving messageList
            // null.
            messageList = (List<IMMessage>) getIntent().getSerializableExtra("messageList");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Only on first creation: after recreation the fragment manager restores the fragment
        // itself, so adding it again would stack a duplicate.
        if (savedInstanceState == null) {
            if (!mGroupType.equalsIgnoreCase("0")) {
                getSupportFragmentManager().beginTransaction().add(android.R.id.content, NewMyYxTaoLunZuFragment.newInstance(mSelectType, messageComeFrom, 1)).commit();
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
        // Closes any loading dialog when the activity leaves the screen so it is not left showing.
        hideLoadingDialog();
    }

    /**
     * 获取提案群列表
     */
    public List<Team> getTeams(List<Team> teams) {
        // Null input returns null, not an empty list, so callers must check for it.
        if (teams == null) {
            return null;
        }
        List<Team> teamList = new ArrayList<>();
        for (Team team : teams) {
            if (team == null || !team.isMyTeam())
                continue;
            // The field is overwritten for every kept team and ends holding the last one's value.
            // Example: type "1" with teams A→1 and B→2 returns [A], and teamType ends as 2.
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
        // The id becomes a String target, and the Team session type routes sending through
        // MsgService.
        forwardDialog = new ForwardDialog(this, new CollectForwardSendListener(team.getId() + "", SessionTypeEnum.Team), R.style.MyDialogStyle, team, mMsgContent, mShareCustom);
        forwardDialog.show();
    }

    public void showCollectDialog(SuperTeam team) {
        // SUPER_TEAM routes both the forwarded messages and the leave message through
        // SuperTeamService.
        forwardDialog = new ForwardDialog(this, new CollectForwardSendListener(team.getId() + "", SessionTypeEnum.SUPER_TEAM), R.style.MyDialogStyle, team, mMsgContent, mShareCustom);
        forwardDialog.show();
    }

    /**
     * Confirm handler bound to one target id and session type; it reads the activity's fields at
     * click time.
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
            // Dismissed first; with an empty or null id nothing else happens.
            forwardDialog.dismiss();
            if (workerNo != null && !workerNo.isEmpty()) {
                doCollectForwardMessage(workerNo, sessionTypeEnum);

                // Sent after the forwarded batch, so it comes last in send order.
                if (!TextUtils.isEmpty(mShareCustom.getOther().getShareLeaveMessage()))
                    sendLeaveMessage(workerNo, sessionTypeEnum);

                if (messageComeFrom == 8) {
                    showDialog();
                } else {
                    ToastUtil.showSingletonToast("转发成功");
                    finish();
                }
                // Runs after finish() too, because finish only schedules closing; both branches
                // end with "edit_finish".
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

    /**
     * Works in two passes: first every message gets its push content set and is wrapped as a
     * forward to the target, then each is sent. Per message it posts 200000, preceded by an
     * IMMessageEvent when the target equals fromAccount. Example: three messages to a different
     * target give three posts of 200000 and no events.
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
     * Builds a text message from the share's leave message, sets its push content and sends it.
     * The two branches differ only in service, and the event is posted whatever fromAccount is.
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
     * Non-cancelable, so the user must pick a button. Both buttons post 200000 and finish; the
     * second first tries to open the index screen.
     */
    private void showDialog() {
        myDialog = new MyDialog(MarkdiscussActivity.this, new View.OnClickListener() {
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
                    // The class is looked up by name, so the build needs no reference to it. If it
                    // is absent, the catch logs it and the finish below still runs.
                    Class<?> clazz = Class.forName("com.belrario.oa.refactoring.activity.IndexActivity");
                    Intent intent = new Intent(MarkdiscussActivity.this, clazz);
                    MarkdiscussActivity.this.startActivity(intent);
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
}
