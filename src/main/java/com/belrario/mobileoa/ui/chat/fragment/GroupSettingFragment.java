/*
 * Builds the settings screen for one group chat and wires actions onto views that
 * ChatSettingFragment provides. onAttach reads the group id, team id and creator from the
 * arguments. setupView and onActivityCreated set the labels and click handlers. initData sets the
 * initial switch states before attaching their listeners. Most actions first re-read the team from
 * TeamDataCache and go ahead only when team.isMyTeam() is true; otherwise they show a toast. Mute,
 * reminder-mode and pinning changes call the NIM TeamService and the server through
 * MsgManage.apiSetMsgTip, then update NewMsgManage/MsgManage local state and row visibility.
 * loadData and requestMembers fill the header and the member grid, and onResume runs both again.
 */
package com.belrario.mobileoa.ui.chat.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belrario.basicui.widget.BasicDialog;
import com.belrario.chat.IsMyTeamEvent;
import com.belrario.chat.session.activity.MessageHistoryActivity;
import com.belrario.chat.session.search.SearchMessageActivity;
import com.belrario.config.HostManage;
import com.belrario.constant.ASEComm;
import com.belrario.constant.ServiceCode;
import com.belrario.dbdao.ContactsDao;
import com.belrario.entity.ContactsInfoEntity;
import com.belrario.entity.HttpRes;
import com.belrario.entity.RequestContactsInfo;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.R;
import com.belrario.mobileoa.ui.chat.activity.FileListActivity;
import com.belrario.mobileoa.ui.chat.activity.GroupMembersListActivity;
import com.belrario.mobileoa.ui.chat.activity.GroupQRCodeActivity;
import com.belrario.mobileoa.ui.contacts.activity.ContactsInfoActivity;
import com.belrario.mobileoa.ui.widget.ChatPopInfoDialog;
import com.belrario.mobileoa.ui.widget.PopInfoDialog;
import com.belrario.okhttp.callback.OAAseFastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.DeviceUtil;
import com.belrario.utils.RequestUtil;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.BaseDialog;
import com.netease.nim.uikit.MsgManage;
import com.netease.nim.uikit.NewMsgManage;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.cache.NimUserInfoCache;
import com.netease.nim.uikit.cache.SimpleCallback;
import com.netease.nim.uikit.cache.TeamDataCache;
import com.netease.nim.uikit.common.adapter.TAdapterDelegate;
import com.netease.nim.uikit.common.adapter.TViewHolder;
import com.netease.nim.uikit.config.IMApi;
import com.netease.nim.uikit.model.MsgSettingTips;
import com.netease.nim.uikit.session.helper.MessageListPanelHelper;
import com.netease.nim.uikit.team.adapter.TeamMemberAdapter;
import com.netease.nim.uikit.team.viewholder.TeamMemberHolder;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;
import com.netease.nimlib.sdk.team.constant.TeamMemberType;
import com.netease.nimlib.sdk.team.constant.TeamMessageNotifyTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @description: 群设置界面
 */

public class GroupSettingFragment extends ChatSettingFragment implements PopInfoDialog.PopClickListener, TAdapterDelegate,
        TeamMemberAdapter.AddMemberCallback,TeamMemberHolder.TeamMemberHolderEventListener {
    /**
     * Session-based calls (history, search, clearing, recent contacts) use groupId, while
     * TeamDataCache, TeamService and the launched activities use tid; both stay fixed after
     * onAttach.
     */
    private String groupId;
    private String tid;
    /**
     * Starts as the argument value and is overwritten by result.getCreator() in loadData;
     * getIdentity and initSwitchCompatStatus compare accounts against whichever value is current.
     */
    private String creator;
    private TeamMemberAdapter adapter;
    /**
     * Member count from the last successful team fetch in loadData; it stays 0 until that fetch
     * returns and is passed to the members list screen.
     */
    private int member;
    /**
     * Backs the member grid adapter and holds at most TEAM_MEMBERS_SHOW_LIMIT items; the positions
     * passed to onHeadImageViewClick and loadContact index into this list.
     */
    private List<TeamMemberAdapter.TeamMemberItem> dataSource;
    /**
     * getIdentity returns "admin" for any account in this list.
     */
    private List<String> managerList;
    /**
     * Set when a pin request fails, so that the programmatic revert of topSetting is ignored by
     * its listener instead of sending a second request; the listener clears it after every change.
     */
    private boolean setting=false;
    private String groupName;
    /**
     * Local copy of the team that most handlers refresh from TeamDataCache before they use it; it
     * may be null when the cache has not loaded the team.
     */
    private Team team;
    private BaseDialog muteDialog;
    /**
     * Only the first five members returned by fetchTeamMemberList appear in the grid.
     */
    private final static int TEAM_MEMBERS_SHOW_LIMIT = 5;

    /**
     * Arguments go into a Bundle so they are still there when the fragment is recreated; onAttach
     * reads them back under the same three keys.
     */
    public static GroupSettingFragment newInstance(String groupId, String tid, String creator) {
        GroupSettingFragment groupSettingFragment = new GroupSettingFragment();
        Bundle bundle = new Bundle();
        bundle.putString("groupId", groupId);
        bundle.putString("tid", tid);
        bundle.putString("creator", creator);
        groupSettingFragment.setArguments(bundle);
        return groupSettingFragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // getArguments() is used without a null check, so the fragment has to be created through
        // newInstance.
        groupId = getArguments().getString("groupId");
        tid = getArguments().getString("tid");
        creator = getArguments().getString("creator");
        // May still be null at this point; initData tries the cache again and stops early if the
        // team is still missing.
        team = TeamDataCache.getInstance().getTeamById(tid);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        tvChatWanderInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // Re-read at click time so that a user who left or was removed while the screen
                // was open gets the toast instead of the history screen.
                team = TeamDataCache.getInstance().getTeamById(tid);
                if (team != null&&team.isMyTeam()) {
                    MessageHistoryActivity.start(getActivity(), groupId, SessionTypeEnum.Team);
                }else {
                    ToastUtil.showSingletonToast(getActivity(),"你已不在该群，无法操作");
                }
            }
        });
        tvChatSearchInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                team = TeamDataCache.getInstance().getTeamById(tid);
                if (team != null&&team.isMyTeam()) {
                    SearchMessageActivity.start(getActivity(), groupId, SessionTypeEnum.Team);
                }else {
                    ToastUtil.showSingletonToast(getActivity(),"你已不在该群，无法操作");
                }

            }
        });

        rlModifyGroupNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                team = TeamDataCache.getInstance().getTeamById(tid);
                if (team != null&&team.isMyTeam()) {
                    Intent intent = new Intent(getActivity(), GroupMembersListActivity.class);
                    intent.putExtra("imGroupId", tid);
                    intent.putExtra("type", "0");
                    // member comes from loadData's fetch, so a click before that fetch returns
                    // sends 0.
                    intent.putExtra("member", member);
                    getActivity().startActivity(intent);
                }else {
                    ToastUtil.showSingletonToast(getActivity(),"你已不在该群，无法操作");
                }
            }
        });

        tvChatQrcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                team = TeamDataCache.getInstance().getTeamById(tid);
                if (team != null&&team.isMyTeam()) {
                    Intent intent = new Intent(getActivity(), GroupQRCodeActivity.class);
                    intent.putExtra("groupId", tid);
                    intent.putExtra("type", "0");
                    // groupName is filled by loadData and is null until the team fetch succeeds.
                    intent.putExtra("groupName", groupName);
                    startActivity(intent);
                }else {
                    ToastUtil.showSingletonToast(getActivity(),"你已不在该群，无法操作");
                }
            }
        });

        tvChatCleanSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                team = TeamDataCache.getInstance().getTeamById(tid);
                if (team != null&&team.isMyTeam()) {
                    // setupView registers this fragment as popClickListener, so confirming this
                    // dialog reaches confirmClick below, which clears the history.
                    if (popClickListener != null) {
                        PopInfoDialog.showDialog(getActivity(), popClickListener,
                                getString(R.string.chat_clean_search));
                    }
                }else {
                    ToastUtil.showSingletonToast(getActivity(),"你已不在该群，无法操作");
                }
            }
        });

        /**
         * 退出群聊
         */
        exitGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // The prompt reuses exitGroup's current label text; the positive button dismisses
                // the dialog first and then starts the leave request in tuiqun.
                basicDialog = new BasicDialog(getActivity(), "", "确认" + exitGroup.getText().toString() + "？", "取消", "确定", null,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DSAgent.onClickView(v);
                                basicDialog.dismiss();
                                tuiqun();
                            }
                        });
                basicDialog.show();
            }
        });
        pingbiTixingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // The dialog is told whether the group is currently in the group helper list; its
                // two buttons call MyListener's confirmClick and cancelClick.
                boolean qunzhushou = NewMsgManage.getInstance().isQunzhushou(tid);
                ChatPopInfoDialog dialog=new ChatPopInfoDialog(getActivity(),new MyListener());
                dialog.setIsqunzhushou(qunzhushou);
              dialog.show();
            }
        });

        tvChatFile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // The file list opens for this team with an empty fromAccount.
                Intent intent=new Intent(getActivity(), FileListActivity.class);
                intent.putExtra("toTarget",tid);
                intent.putExtra("fromAccount","");
                intent.putExtra("types","0");
                getActivity().startActivity(intent);
            }
        });
    }

    /**
     * Both buttons call qunPingbi with type "update", and qunPingbi then sets the old key to the
     * other mode, so the server swaps one reminder mode for the other instead of adding a second
     * one.
     */
    class MyListener implements ChatPopInfoDialog.ChatPopClickListener {
        @Override
        public void confirmClick() {
            // Confirm keeps messages without reminders; cancel moves the group into the group
            // helper. Both are an "update" from the other mode.
            //设置接收但不提醒
            String sessionid = "team-"+tid;
            qunPingbi(sessionid,"update",tid,"session_shield_no_remind");
        }

        @Override
        public void cancelClick() {
            //设置接收不提醒，并收进群助手
            String sessionid = "team-"+tid;
            qunPingbi(sessionid,"update",tid,"session_helper_list");
        }
    }

    /**
     * 退群
     */
    private void tuiqun() {
        // Checks membership again because the confirm dialog can stay open for a while; the
        // request carries tid and the current worker number inside a JSON msgBody string.
        team = TeamDataCache.getInstance().getTeamById(tid);
        if (team!=null&&team.isMyTeam()) {
            showLoadingDialog();
            String url = IMApi.getHost(getActivity()) + "/aicp/mainremote";
            Map params=new HashMap<>();
            JSONObject jsonObject=new JSONObject();
            jsonObject.put("tid",tid);
            jsonObject.put("empNo", UserPreferenceUtils.getInstance(getActivity()).getWorkerNo());
            params.put("msgBody",JSON.toJSONString(jsonObject));
            //退群
            NetworkTask.getInstance().OkHttpJJSOAApi(url, ServiceCode.GROUP.getValue(), "leave", ASEComm.ASE_V, params,new OAAseFastJsonCallback(getActivity(),url,params) {
                @Override
                public void onResponse(HttpRes response) {
                    hideLoadingDialog();
                    // By the time the response arrives the fragment may be detached; the loading
                    // dialog is hidden first, and nothing else happens without an activity.
                    final Activity activity=getActivity();
                    if (activity==null){
                        return;
                    }
                    if (response==null){
                        ToastUtil.showSingletonToast(activity,"服务器开小差了，稍后再试~~~");
                    }else {
                        if (response.isSuccess()) {
                            ToastUtil.showSingletonToast(activity,getString(com.netease.nim.uikit.R.string.quit_team_success));
                            // Success posts an IsMyTeamEvent carrying tid on the default EventBus,
                            // then opens the index activity, loaded by class name; if that class
                            // cannot be loaded or started, the exception is swallowed and only the
                            // toast and the event remain.
                            IsMyTeamEvent event=new IsMyTeamEvent();
                            event.tidStr = tid;
                            EventBus.getDefault().post(event);
                            try {
                                Class clazz=Class.forName("com.belrario.oa.refactoring.activity.IndexActivity");
                                Intent intent=new Intent(activity,clazz);
                                startActivity(intent);
                            }catch (Exception e){

                            }
                        }else {
                            ToastUtil.showSingletonToast("退群失败");
                        }
                    }
                }

                @Override
                public void _onError(Throwable e) {
                    hideLoadingDialog();
                    ToastUtil.showSingletonToast("退群失败");
                }
            });
        }else {
            ToastUtil.showSingletonToast(getActivity(),"你已不在该群，无法操作");
        }
    }

    @Override
    void setupView(View view) {
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                getActivity().finish();
            }
        });
        topTitle.setText("群设置");
        tvGroupDesc.setText("群名称");
        tvChatOwnerDesc.setText("群主");
        groupMemberTitle.setText("群成员");
        tvChatQrcode.setText("群二维码");
        tvChaGroupname.setCompoundDrawables(null,null,null,null);
        setPopClickListener(this);
        gvChatUserInfo.setOnItemClickListener(this);
    }

    /**
     * 群消息屏蔽
     */
        private void qunPingbi(final String sessionid,final String type,final String key,final String type1){
            // Records a reminder mode on the server and, on success, applies it through NIM and
            // local state. type is "add", "update" or "delete" and type1 is the mode key. For
            // example, turning notifications off for team 42 with no helper mode recorded leads to
            // qunPingbi("team-42","delete","42","session_shield_no_remind"): the server call
            // succeeds, the team is set back to All, the local record is cleared, the reminder row
            // is hidden and the top row is shown.
            showLoadingDialog();
            final MsgSettingTips msgSettingTips = MsgManage.getMsgTips(getActivity(), type1, sessionid, type, 1);
            // For an update, the old key names the mode being left: moving into the helper list
            // sends the no-remind key as the old key, and the reverse sends the helper key.
            if (type.equals("update")){
                if (type1.equals("session_helper_list")){
                    msgSettingTips.setOldKey("session_shield_no_remind");
                }else {
                    msgSettingTips.setOldKey("session_helper_list");
                }
            }
            // Uses the same service code, "50016" method and ASE version as setTop; the two differ
            // only in the tips they build.
            MsgManage.apiSetMsgTip(getActivity(), ServiceCode.GROUP.getValue(), "50016", ASEComm.ASE_V, msgSettingTips,new OAAseFastJsonCallback() {
                @Override
                public void _onError(Throwable e) {
                    ToastUtil.showSingletonToast("设置失败");
                    closeLoadDialog();
                }

                @Override
                public void onResponse(HttpRes response) {
                    closeLoadDialog();
                    if (response.isSuccess()){
                        // Turning the mute off brings back full team notifications, drops the
                        // local mute record, and shows the top row again, because pinning is
                        // offered only when the group is not in the helper list.
                        if (type.equals("delete")){
                            //取消屏蔽
                            NIMClient.getService(TeamService.class).muteTeam(team.getId(), TeamMessageNotifyTypeEnum.All);
                            NewMsgManage.getInstance().cancePingbi(getActivity(),team.getId());
                            pingbiTixingLayout.setVisibility(View.GONE);
                          zhidinglayout.setVisibility(View.VISIBLE);

                        }else if (type.equals("add")){
                            //屏蔽
                            NIMClient.getService(TeamService.class).muteTeam(team.getId(), TeamMessageNotifyTypeEnum.Mute);
                            setMsgSetting(type1);
                            pingbiTixingLayout.setVisibility(View.VISIBLE);

                        }else {
                            //设置类型
                            NIMClient.getService(TeamService.class).muteTeam(team.getId(), TeamMessageNotifyTypeEnum.Mute);
                            setMsgSetting(type1);
                            pingbiTixingLayout.setVisibility(View.VISIBLE);
                        }
                       // Moving into the helper list also unpins the group and posts the plain
                       // string "chat_qunzhushou_shou", which EventBus subscribers take as a
                       // String event.
                       if (type1.equals("session_helper_list")){
                           //收进群助手时取消置顶
                           qunPbQuxiaoTop();
                           EventBus.getDefault().post("chat_qunzhushou_shou");
                       }

                        // The same tips then go to MsgManage.editUserInfo; its
                        // MyRequestCallbackWrapper ignores the result, so a failure there does not
                        // change the UI.
                        MsgManage.editUserInfo(getActivity(),
                                msgSettingTips,
                                new MyRequestCallbackWrapper());
                    }else {
                        ToastUtil.showSingletonToast("设置失败");
                    }
                }
            });
        }
    private void qunPbQuxiaoTop(){
      // Unpins only when NewMsgManage currently has the group pinned, so a group that was never
      // pinned causes no extra server call.
      if (NewMsgManage.getInstance().isTop(team.getId())){
          // The session id sent here uses the same "team-" prefix as the top switch. The local
          // top record is keyed by the bare team id.
          setTop("team-"+team.getId(),"delete",team.getId());
      }

    }

    /**
     * Passed to editUserInfo and to the four-argument setTop and canceTop; onResult is empty, so
     * the outcome of those calls is never acted on here.
     */
    class MyRequestCallbackWrapper extends RequestCallbackWrapper {

        @Override
        public void onSuccess(Object o) {
            super.onSuccess(o);
        }

        @Override
        public void onResult(int i, Object o, Throwable throwable) {

        }
    }

    /**
     * 置顶设置失败时把开关恢复到操作前的状态
     */
    private void settopSettingView(String operatetype) {
        // A failed unpin leaves the switch checked again, and a failed pin leaves it unchecked,
        // which matches the state before the user touched it.
        if (operatetype.equals("delete")){
            topSetting.setChecked(true);
        }else {
            topSetting.setChecked(false);
        }

    }

    /**
     * Sends a pin or unpin request for sessionid ("team-" plus the team id); key is the bare team
     * id, which NewMsgManage uses as the local record key. This three-argument method differs from
     * the four-argument setTop and canceTop called on success, which take a SessionTypeEnum and
     * the tips.
     */
    private void setTop(final String sessionid,final String type,final String key) {
        showLoadingDialog();
        final MsgSettingTips tips = MsgManage.getMsgTips(getActivity(),"session_top_setting",sessionid, type,2);

        MsgManage.apiSetMsgTip(getActivity(), ServiceCode.GROUP.getValue(), "50016", ASEComm.ASE_V, tips,new OAAseFastJsonCallback() {
                    @Override
                    public void _onError(Throwable e) {
                        // Example: the user checks the switch, so type is "add" and isChecked() is
                        // true; true != false makes setting true, settopSettingView then unchecks
                        // the switch, and the listener skips that change and resets the flag.
                        setting = topSetting.isChecked() != type.equals("delete");
                        ToastUtil.showSingletonToast("设置失败");
                        settopSettingView(type);
                        closeLoadDialog();
                    }

                    @Override
                    public void onResponse(HttpRes response) {
                        closeLoadDialog();
                        if(response.isSuccess()){
                            if (type.equals("delete")){
                                // On success the local pin record, keyed by the bare id, is
                                // updated first, and then the four-argument call receives the same
                                // tips.
                                NewMsgManage.getInstance().canceTop(getActivity(),key);
                                canceTop(key,SessionTypeEnum.Team,tips,new MyRequestCallbackWrapper());
                            }else {
                                NewMsgManage.getInstance().setTop(getActivity(),key);
                                setTop(key,SessionTypeEnum.Team,tips,new MyRequestCallbackWrapper());
                            }
                        }else {
                            // Same revert as the error path: the flag is set before the switch is
                            // changed back, so the listener does not send a new request.
                            setting=topSetting.isChecked()!=type.equals("delete");
                            settopSettingView(type);
                            ToastUtil.showSingletonToast("设置失败");

                        }
                    }
                }
        );
    }
    //查询群禁言等信息
    private void setPingbi(){
        // Fetches the team and only logs its mute flag; no view or field is changed.
        TeamDataCache.getInstance().fetchTeamById(tid, new SimpleCallback<Team>() {
            @Override
            public void onResult(boolean success, Team result, int code) {
                if (success && result != null) {
                    boolean mute=result.mute();
                    Log.i("JJJJJJ",mute+"");
                }
            }
        });

    }

    @Override
    void initData() {
        // At this point creator still holds the argument value because loadData has not returned
        // yet; the comparison ignores case, and the creator gets no exit button.
        String account = UserPreferenceUtils.getInstance(getActivity()).getWorkerNo();
        if (account.equalsIgnoreCase(creator)) {
            exitGroup.setVisibility(View.GONE);
        } else {
            exitGroup.setVisibility(View.VISIBLE);
            exitGroup.setText("退出群聊");
        }
        dataSource = new ArrayList<>();
        managerList = new ArrayList<>();
        // The adapter is created and attached before loadData so that the asynchronous member
        // callback has a list and an adapter to update.
        adapter = new TeamMemberAdapter(getActivity(), dataSource, this, null, this);
        adapter.setEventListener(this);
        gvChatUserInfo.setAdapter(adapter);
        loadData();
        if (team == null) {
            team = TeamDataCache.getInstance().getTeamById(tid);
        }
        // When the team is still missing, the method returns before the notification and top
        // switches get their listeners, so neither switch sends requests on this screen.
        if (team == null) {
            ToastUtil.showSingletonToast(getActivity(),"群信息获取失败，请稍后再试");
            return;
        }
        // The checked state is set before the listener is attached, so showing the current state
        // does not send a mute request.
        notificationswitch.setChecked(team.mute());
        if (team.mute()){
           // The stored mode text is read by team id; when it is the helper-list text the top row
           // is hidden, which matches how setMsgSetting hides it for the helper mode.
           String zhiding = MsgManage.getSetting(getActivity(), team.getId());
            tipsview.setText(zhiding);
            if (!TextUtils.isEmpty(zhiding)&&"接收但收进群助手".equals(zhiding)){
                zhidinglayout.setVisibility(View.GONE);
            }
            pingbiTixingLayout.setVisibility(View.VISIBLE);
            tixingLayout.setVisibility(View.VISIBLE);

        }else {
            pingbiTixingLayout.setVisibility(View.GONE);
            tixingLayout.setVisibility(View.GONE);
            zhidinglayout.setVisibility(View.VISIBLE);
        }

        notificationswitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, final boolean isChecked) {
                TeamMessageNotifyTypeEnum notifyType = isChecked ? TeamMessageNotifyTypeEnum.Mute : TeamMessageNotifyTypeEnum.All;
                // The listener keeps a reference to itself so that the failure paths can detach
                // it, flip the switch back, and attach it again without starting another request.
                final CompoundButton.OnCheckedChangeListener listener = this;
                team = TeamDataCache.getInstance().getTeamById(tid);
                if (team!=null&&team.isMyTeam()) {
                    // Two steps: the NIM mute change comes first, and only when it succeeds does
                    // qunPingbi record the mode on the server. Turning the mute on always picks
                    // no-remind; turning it off deletes whichever mode isQunzhushou reports as
                    // current.
                    NIMClient.getService(TeamService.class).muteTeam(tid, notifyType).setCallback(new RequestCallback<Void>() {
                        @Override
                        public void onSuccess(Void aVoid) {
                            if (isChecked) {
                                String key = "team-"+tid;
                                qunPingbi(key,"add",tid,"session_shield_no_remind");
                            }else {
                                String key = "team-"+tid;
                                if (NewMsgManage.getInstance().isQunzhushou(tid)){
                                    qunPingbi(key,"delete",tid,"session_helper_list");
                                }else {
                                    qunPingbi(key,"delete",tid,"session_shield_no_remind");
                                }
                            }
                        }

                        @Override
                        public void onFailed(int code) {
                            // 408 is shown as a network failure message; any other code appears in
                            // the toast as a raw number.
                            if (code == 408) {
                                ToastUtil.showSingletonToast(getActivity(), "网络连接失败，请检查你的网络设置");
                            } else {
                                ToastUtil.showSingletonToast(getActivity(), "on failed:" + code);
                            }
                            notificationswitch.setOnCheckedChangeListener(null);
                            notificationswitch.setChecked(!isChecked);
                            notificationswitch.setOnCheckedChangeListener(listener);
                        }

                        @Override
                        public void onException(Throwable exception) {
                            ToastUtil.showSingletonToast("设置失败");
                            notificationswitch.setOnCheckedChangeListener(null);
                            notificationswitch.setChecked(!isChecked);
                            notificationswitch.setOnCheckedChangeListener(listener);
                        }
                    });
                }else {
                    ToastUtil.showSingletonToast(getActivity(),"你已不在该群，无法操作");
                }

            }
        });
        // Like the mute switch, the pin state is set before the listener is attached, so a pinned
        // group does not send an "add" request when the screen opens.
        if (NewMsgManage.getInstance().isTop(team.getId())){
            topSetting.setChecked(true);
        }
        topSetting.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, final boolean isChecked) {
                // A change made while setting is true is a revert after a failed request and is
                // skipped; the flag is then cleared whatever happened, so the next user change
                // goes through.
                if (!setting){
                    if (isChecked) {
                        String key = "team-"+team.getId();
                        setTop(key,"add",team.getId());
                    }else {
                        String key = "team-"+team.getId();
                        setTop(key,"delete",team.getId());
                    }
                }
                setting=false;
            }
        });


    }

    private void loadData() {
        // Fetches the team and fills the name, owner and count rows; requestMembers is started
        // right away, without waiting for this fetch.
        TeamDataCache.getInstance().fetchTeamById(tid, new SimpleCallback<Team>() {
            @Override
            public void onResult(boolean success, Team result, int code) {
                if (success && result != null) {
                    creator = result.getCreator();
                    tvChaGroupname.setText(result.getName() + "");
                    tvChatOwner.setText(NimUserInfoCache.getInstance().getUserDisplayName(result.getCreator()));
                    // A team of 12 shows "12人".
                    tvChaGroupCount.setText(String.format("%d人", result.getMemberCount()));
                    groupName = result.getName();
                    member = result.getMemberCount();
                    // allMuteLayout is still hidden when an earlier initMemberType found no admin
                    // rights or has not finished, so the check runs again now that creator has
                    // been refreshed from the server.
                    if (allMuteLayout.getVisibility() == View.GONE) {
                        initMemberType();
                    }

                }
            }
        });

        requestMembers();
    }

    private void requestMembers() {
        // A failed fetch, a null list or an empty list leaves the grid as it was.
        TeamDataCache.getInstance().fetchTeamMemberList(tid, new SimpleCallback<List<TeamMember>>() {
            @Override
            public void onResult(boolean success, List<TeamMember> result, int code) {
                if (success && result != null && !result.isEmpty()) {
                    updateTeamMember(result);
                }
            }
        });
    }

    private void updateTeamMember(List<TeamMember> members) {
        if (members != null && members.isEmpty())
            return;
        // Every refresh rebuilds the grid from scratch.
        addTeamMembers(members, true);
    }

    private void addTeamMembers(List<TeamMember> members, boolean isRefresh) {
        // Clearing first keeps repeated loads (initData, then each onResume) from stacking up
        // members. index counts every member, but only the first five get items: with 8 members,
        // indices 0 to 4 are added and dataSource ends with 5 entries.
        dataSource.clear();
        int index = 0;

        for (TeamMember m : members) {
            if (index < TEAM_MEMBERS_SHOW_LIMIT) {
                String teamType = getIdentity(m.getAccount());
                TeamMemberAdapter.TeamMemberItem item = new TeamMemberAdapter.TeamMemberItem(TeamMemberAdapter.TeamMemberItemTag.NORMAL, tid, m.getAccount(), teamType);
                dataSource.add(item);
            }
            index++;
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Returns "owner" when the account equals the current creator, "admin" when it is in
     * managerList, and null otherwise; the result is passed as the item's type string.
     */
    private String getIdentity(String account) {
        String teamIdentity = null;
        if (creator.equals(account)) {
            teamIdentity = "owner";
        } else if (managerList.contains(account)) {
            teamIdentity = "admin";
        }
        return teamIdentity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);
    }

    @Override
    BaseAdapter setGroupUsersAdapter() {
        return null;
    }

    @Override
    public void confirmClick() {
        team = TeamDataCache.getInstance().getTeamById(tid);
        if (team!=null&&team.isMyTeam()) {
            NIMClient.getService(MsgService.class).deleteRecentContact2(groupId, SessionTypeEnum.Team);
            NIMClient.getService(MsgService.class).clearChattingHistory(groupId, SessionTypeEnum.Team);
            MessageListPanelHelper.getInstance().notifyClearMessages(groupId);
        }else {
            ToastUtil.showSingletonToast(getActivity(),"你已不在该群，无法操作");
        }
    }

    @Override
    public void cancelClick() {

    }

    /**
     * Items are not enabled, there is one view type, and every position uses TeamMemberHolder;
     * head clicks are handled through onHeadImageViewClick.
     */
    @Override
    public boolean enabled(int viewType) {
        return false;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public Class<? extends TViewHolder> viewHolderAtPosition(int position) {
        return TeamMemberHolder.class;
    }

    @Override
    public void onAddMember() {

    }

    @Override
    public void onResume() {
        super.onResume();
        loadData();
        initMemberType();
    }

    //初始化当前成员的群身份
    private void initMemberType() {
        // The cached member record is used when present; otherwise it is fetched, and nothing
        // happens if that fetch fails.
        TeamMember teamMember = TeamDataCache.getInstance().getTeamMember(tid, NimUIKit.getAccount());
        if (teamMember != null) {
            initSwitchCompatStatus(teamMember);
        } else {
            TeamDataCache.getInstance().fetchTeamMember(tid, NimUIKit.getAccount(), new SimpleCallback<TeamMember>() {
                @Override
                public void onResult(boolean success, TeamMember member, int code) {
                    if (success && member != null) {
                        initSwitchCompatStatus(member);
                    }
                }
            });
        }
    }

    /**
     * 根据成员身份初始化全员禁言开关
     */
    private void initSwitchCompatStatus(TeamMember teamMember) {
        // The all-mute controls appear for owners and managers, or when the creator field matches
        // the current worker number; everyone else reaches the branch that hides them.
        if (teamMember.getType() == TeamMemberType.Owner || teamMember.getType() == TeamMemberType.Manager || (!TextUtils.isEmpty(creator) && creator.equals(UserPreferenceUtils.getInstance(getActivity()).getWorkerNo()))) {//群主、或者管理员
            allMuteLayout.setVisibility(View.VISIBLE);
            // The mute flag is read from the client extension, or from the server extension when
            // the client extension is empty; a missing "isMute" key counts as "0", and only "1"
            // checks the switch.
            String extension = team.getExtension();
            if (TextUtils.isEmpty(extension)) {
                extension = team.getExtServer();
            }
            if (!TextUtils.isEmpty(extension)) {
                JSONObject jsonObject = JSON.parseObject(extension);
                jsonObject.getString("type");
                String isMute = jsonObject.getString("isMute") != null ? jsonObject.getString("isMute") : "0";
                if (isMute.equals("1")) {
                    allMuteSwitch.setChecked(true);
                } else {
                    allMuteSwitch.setChecked(false);
                }
            }
            // The listener is attached after the initial setChecked so that showing the state does
            // not send an update; each call replaces the previous listener, so only one stays
            // active.
            allMuteSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if (b) {//点击打开群禁言
                        // Calling setChecked with the state the switch already has does not fire
                        // the listener again, because CompoundButton reports only real changes.
                        allMuteSwitch.setChecked(true);
                        // Fetches the team again so that the latest extension is edited: existing
                        // keys are kept, and only type, operatorType, isMute, operatorNo and
                        // operatorDate (epoch milliseconds) are overwritten.
                        TeamDataCache.getInstance().fetchTeamById(tid,
                                new SimpleCallback<Team>() {
                                    @Override
                                    public void onResult(boolean success,final Team result, int code) {
                                        if (success && result != null) {
                                            JSONObject jsonObject = null;
                                            if (!TextUtils.isEmpty(result.getExtension())) {
                                                jsonObject = JSON.parseObject(result.getExtension());
                                            }
                                            if (jsonObject == null) {
                                                jsonObject = new JSONObject();
                                            }
                                            jsonObject.put("type", "superGroup");
                                            jsonObject.put("operatorType", "mute");
                                            jsonObject.put("isMute", "1");
                                            jsonObject.put("operatorNo", UserPreferenceUtils.getInstance(getActivity()).getWorkerNo());
                                            jsonObject.put("operatorDate", System.currentTimeMillis());
                                            // The local team copy gets the new extension before
                                            // the server confirms it, so a later read on this
                                            // screen sees the new value even if updateTeam fails.
                                            team.setExtension(jsonObject.toJSONString());
                                            NIMClient.getService(TeamService.class)
                                                    .updateTeam(team.getId(), TeamFieldEnum.Extension, jsonObject.toJSONString())
                                                    .setCallback(new RequestCallback<Void>() {
                                                        @Override
                                                        public void onSuccess(Void param) {
                                                            // The callback can arrive after the user has left
                                                            // the screen; the dialog is shown only while the
                                                            // fragment is attached and its activity is not
                                                            // finishing.
                                                            if (isDetached() || getActivity().isFinishing()) {
                                                                return;
                                                            }
                                                            muteDialog = new BaseDialog(getActivity(),
                                                                    "开启成功", "您已开启全员禁言 ，当前仅群主及管理员可发言。", null,
                                                                    R.style.MyDialogStyle, 801);
                                                            muteDialog.show();
                                                        }

                                                        @Override
                                                        public void onFailed(int code) {
                                                            // 802 is shown with the no-permission text; any
                                                            // other code is formatted into the update_failed
                                                            // message.
                                                            if (code == 802) {
                                                                ToastUtil.showSingletonToast(getActivity(), getString(R.string.no_permission));
                                                            } else {
                                                                ToastUtil.showSingletonToast(getActivity(),
                                                                        String.format(getString(R.string.update_failed), code));
                                                            }
                                                        }

                                                        @Override
                                                        public void onException(Throwable exception) {

                                                        }
                                                    });

                                        }
                                    }

                                });
                    } else {
                        // Mirrors the enable branch, writing isMute "0" and showing the closed
                        // dialog on success.
                        allMuteSwitch.setChecked(false);
                        TeamDataCache.getInstance().fetchTeamById(tid,
                                new SimpleCallback<Team>() {
                                    @Override
                                    public void onResult(boolean success, final Team result, int code) {
                                        if (success && result != null) {
                                            JSONObject jsonObject = null;
                                            if (!TextUtils.isEmpty(result.getExtension())) {
                                                jsonObject = JSON.parseObject(result.getExtension());
                                            }
                                            if (jsonObject == null) {
                                                jsonObject = new JSONObject();
                                            }
                                            jsonObject.put("type", "superGroup");
                                            jsonObject.put("operatorType", "mute");
                                            jsonObject.put("isMute", "0");
                                            jsonObject.put("operatorNo", UserPreferenceUtils.getInstance(getActivity()).getWorkerNo());
                                            jsonObject.put("operatorDate", System.currentTimeMillis());
                                            team.setExtension(jsonObject.toJSONString());
                                            NIMClient.getService(TeamService.class)
                                                    .updateTeam(team.getId(), TeamFieldEnum.Extension, jsonObject.toJSONString())
                                                    .setCallback(new RequestCallback<Void>() {
                                                        @Override
                                                        public void onSuccess(Void param) {
                                                            if (isDetached() || getActivity().isFinishing())
                                                                return;
                                                            muteDialog = new BaseDialog(getActivity(),
                                                                    "关闭成功", "您已关闭全员禁言！", null, R.style.MyDialogStyle, 801);
                                                            muteDialog.show();
                                                        }

                                                        @Override
                                                        public void onFailed(int code) {
                                                            if (code == 802) {
                                                                ToastUtil.showSingletonToast(getActivity(), getString(R.string.no_permission));
                                                            } else {
                                                                ToastUtil.showSingletonToast(getActivity(),
                                                                        String.format(getString(R.string.update_failed), code));
                                                            }
                                                        }

                                                        @Override
                                                        public void onException(Throwable exception) {

                                                        }
                                                    });

                                        }
                                    }

                                });
                    }
                }
            });
        } else {
            // Non-admins see neither the all-mute row nor the separator line under the QR code
            // row.
            allMuteLayout.setVisibility(View.GONE);
            vQrcodeLine.setVisibility(View.GONE);

        }

    }
    /**
     * 更新消息提醒方式的显示并保存
     */
    private void setMsgSetting(String key) {
        // Maps the mode key to its label and to the visibility of the top row; an unknown key
        // leaves the label and the row unchanged but is still saved by team id.
        if (key.equals("session_shield_no_remind")){
            tipsview.setText("接收但不提醒");
            zhidinglayout.setVisibility(View.VISIBLE);

        }else if (key.equals("session_helper_list")){
            tipsview.setText("接收但收进群助手");
            zhidinglayout.setVisibility(View.GONE);
        }
        MsgManage.setMsgSetting(getActivity(), key, team.getId());
    }

    @Override
    public void onHeadImageViewClick(String account,int position) {
        // Resolves which profile page to open for a clicked member. An empty account opens the
        // plain contact page at once. Otherwise the member's contact record is requested and saved
        // to ContactsDao. A dutyTypeGroup of 2, a specialHomeShow other than 1 and a non-empty
        // workerId lead to the second page type; every other outcome, including failed requests
        // and exceptions, falls back to the plain contact page.
        team = TeamDataCache.getInstance().getTeamById(tid);
        if (team!=null&&team.isMyTeam()) {
            if (TextUtils.isEmpty(dataSource.get(position).getAccount())) {
                loadContact(position,1,"");
                return;
            }
            try {
                String[] workerNoArray = {dataSource.get(position).getAccount()};
                // The request asks for one worker number and carries the caller's worker number
                // and device code.
                RequestContactsInfo requestContactsInfo = new RequestContactsInfo(UserPreferenceUtils.getInstance(getActivity()).getWorkerNo(), workerNoArray, DeviceUtil.getImeiCode(getActivity()));
                Map params=new HashMap<>();
                params.put("msgBody",JSON.toJSONString(requestContactsInfo));
                String url = HostManage.getOABaseUrl(getActivity()) + "/aicp/mainremote";
                NetworkTask.getInstance().OkHttpJJSOAApi(url, ServiceCode.GROUP.getValue(), "50011", ASEComm.ASE_V, params, new OAAseFastJsonCallback(getActivity(),url,params) {
                    @Override
                    public void onResponse(HttpRes response) {
                        if (response.isSuccess()) {
                            List contacts = RequestUtil.strArrayJson(response.getData(), "", ContactsInfoEntity.class);
                            ContactsInfoEntity contactsInfo=null;
                            if (contacts!=null&&contacts.size()!=0){
                              contactsInfo=(ContactsInfoEntity) contacts.get(0);
                            }
                            // The activity is checked after the response is parsed and before
                            // anything is saved or opened, since the screen may have closed while
                            // the request was running.
                            if (getActivity() == null || getActivity().isFinishing()) return;
                            if (contactsInfo!=null) {
                                ContactsDao.getInstance(getActivity()).saveContacts(contactsInfo);
                                if (contactsInfo.getDutyTypeGroup() == 2&&contactsInfo.getSpecialHomeShow()!=1){
                                    try {
                                        if (!TextUtils.isEmpty(contactsInfo.getWorkerId())){
                                            loadContact(position,2,contactsInfo.getWorkerId());
                                        }else {
                                            loadContact(position,1,"");
                                        }
                                    }catch (Exception e){
                                        e.printStackTrace();
                                        loadContact(position,1,"");
                                    }
                                }else {
                                    loadContact(position,1,"");
                                }
                            }else {
                                loadContact(position,1,"");
                            }

                        } else {
                            loadContact(position,1,"");
                        }
                    }

                    @Override
                    public void _onError(Throwable e) {
                        loadContact(position,1,"");
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                 loadContact(position,1,"");
            }
        }else {
            ToastUtil.showSingletonToast(getActivity(),"你已不在该群，无法操作");
        }

    }

    private void loadContact(int position,int dutyTypeGroup,String workerId) {
        // Builds the intent for the chosen page type: 1 is the contact info screen, and 2 is a
        // detail activity loaded by class name that also receives workerId. The clicked account
        // always goes in as workerNo. Any exception while building or starting the intent ends the
        // method without opening a screen.
        if (getActivity() == null || getActivity().isFinishing()) return;
        Intent intent = null;
        try {
            if (dutyTypeGroup==1){
                intent = new Intent(getActivity(), ContactsInfoActivity.class);
            }else if (dutyTypeGroup==2){
                Class clazz=Class.forName("com.belrario.oa.hzdk.activity.NewCooperationPeopleDetailActivity");
                intent=new Intent(getActivity(),clazz);
                intent.putExtra("workerId",workerId);
            }
            intent.putExtra("workerNo", dataSource.get(position).getAccount());
            String workID= UserPreferenceUtils.getInstance(getActivity()).getWorkerNo();
            // The tid and type extras are added only when the viewer is someone other than the
            // clicked member, is the owner or a manager, and the clicked member is not the owner.
            if (!workID.equalsIgnoreCase(dataSource.get(position).getAccount())&&!TextUtils.isEmpty(workID)){
                TeamMember teamMember = TeamDataCache.getInstance()
                        .getTeamMember(dataSource.get(position).getTid(), NimUIKit.getAccount());
                // Without the viewer's own membership record the method cannot tell whether they
                // have admin rights, so it shows a toast and stops.
                if(teamMember == null){
                    ToastUtil.showSingletonToast(getActivity(),"群信息获取失败，请稍后再试");
                    return;
                }
                if(teamMember.getType()== TeamMemberType.Owner||teamMember.getType()== TeamMemberType.Manager) {
                    TeamMember member = TeamDataCache.getInstance()
                            .getTeamMember(dataSource.get(position).getTid(), dataSource.get(position).getAccount());
                    if (member.getType() != TeamMemberType.Owner) {
                        intent.putExtra("tid", dataSource.get(position).getTid());
                        intent.putExtra("type", "0");
                    }

                }
            }
            startActivity(intent);
        }catch (Exception e){

        }

}
}
