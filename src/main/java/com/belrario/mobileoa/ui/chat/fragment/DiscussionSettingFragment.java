/*
 * Settings screen for a discussion group backed by a NIM team. Arguments from newInstance are read
 * in onAttach, and the overridden setupView, initData and onActivityCreated hooks then wire
 * labels, switches and click handlers. Most actions first re-read the team from TeamDataCache by
 * tid, and show a toast instead of acting when the current user is no longer a member. Mute mode
 * and top pinning are written to the OA server through MsgManage under method 50016, then mirrored
 * into the NIM SDK and NewMsgManage. The flags setting and muteReverting let a rollback of a
 * failed request change a switch without starting a new request.
 */
package com.belrario.mobileoa.ui.chat.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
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
import com.belrario.mobileoa.entity.RequestModifyGroup;
import com.belrario.mobileoa.ui.chat.activity.ChangeDiscussionNameActivity;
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
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;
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
 * Acts as its own pop-dialog listener (confirmClick clears the chat) and as delegate, add-member
 * callback and event listener for the member grid adapter. Avatar taps arrive in
 * onHeadImageViewClick.
 */
public class DiscussionSettingFragment extends ChatSettingFragment implements
    PopInfoDialog.PopClickListener, TAdapterDelegate, TeamMemberAdapter.AddMemberCallback,
    TeamMemberHolder.TeamMemberHolderEventListener {

  /**
   * Starts as the Team from the arguments and is replaced by TeamDataCache.getTeamById(tid) before
   * most actions, so it can be null after the user leaves. initData and initSwitchCompatStatus
   * read it without re-fetching.
   */
  private Team team;
  /**
   * Session id passed as sessionId. History, search and clearing messages are keyed by it, while
   * team service calls use tid.
   */
  private String groupId;
  private String tid;
  private String groupName;
  /**
   * Raised just before settopSettingView puts topSetting back after a failed request, so the
   * resulting onCheckedChanged skips setTop. The listener resets it to false after every change.
   */
  private boolean setting = false;
  /**
   * One-shot flag raised by revertMuteSwitch. The notification switch listener swallows the change
   * it causes and clears it.
   */
  private boolean muteReverting = false;
  public static final String RESULT_EXTRA_REASON = "RESULT_EXTRA_REASON";
  public static final String RESULT_EXTRA_REASON_QUIT = "RESULT_EXTRA_REASON_QUIT";
  /**
   * Member count from the last successful team fetch in loadData. It stays 0 until that callback
   * arrives and is passed on to GroupMembersListActivity.
   */
  private int member;
  /**
   * Creator's worker number from the arguments. It is compared case-insensitively with the
   * logged-in worker number to choose dissolve over quit, and exactly in getIdentity and
   * initSwitchCompatStatus.
   */
  private String creator;
  private BaseDialog muteDialog;
  //管理员列表
  private List<String> managerList;

  /**
   * Built in initData over dataSource, with this fragment as delegate, add-member callback and
   * event listener.
   */
  private TeamMemberAdapter adapter;
  /**
   * Backing list shared with the adapter. addTeamMembers1 clears and refills it with at most
   * TEAM_MEMBERS_SHOW_LIMIT items, and avatar taps index into it by grid position.
   */
  private List<TeamMemberAdapter.TeamMemberItem> dataSource;

  /**
   * Delegate hook for TeamMemberAdapter; it answers false for every position.
   */
  @Override
  public boolean enabled(int position) {
    return false;
  }

  /**
   * A single view type, matching viewHolderAtPosition, which returns TeamMemberHolder for every
   * position.
   */
  @Override
  public int getViewTypeCount() {
    return 1;
  }


  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

  }

  /**
   * Packs the four values into the argument bundle under the keys onAttach reads back. The team
   * goes in through putSerializable and comes back by cast.
   */
  public static DiscussionSettingFragment newInstance(String sessionId,
                                                      String tid,
                                                      String creator,
                                                      Team team) {
    DiscussionSettingFragment fragmeng = new DiscussionSettingFragment();
    Bundle bundle = new Bundle();
    bundle.putString("groupId", sessionId);
    bundle.putString("tid", tid);
    bundle.putString("creator", creator);
    bundle.putSerializable("team", team);
    fragmeng.setArguments(bundle);
    return fragmeng;
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Reading the arguments in onAttach makes them available before onActivityCreated registers
    // the click handlers that use tid, groupId and creator.
    groupId = getArguments().getString("groupId");
    tid = getArguments().getString("tid");
    creator = getArguments().getString("creator");
    team = (Team) getArguments().getSerializable("team");
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Each handler below re-reads the team by tid at click time instead of trusting the field,
    // because membership may have changed since the screen opened. A null or non-member team only
    // produces a toast.
    rlModifyGroupNumber.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        DSAgent.onClickView(view);
        team = TeamDataCache.getInstance().getTeamById(tid);
        if (team != null && team.isMyTeam()) {
          Intent intent = new Intent(getActivity(), GroupMembersListActivity.class);
          String extension = team.getExtension();
          String extServer = team.getExtServer();
          // Adds isYxtlz=1 when groupType is "1" in the extension JSON, and checks extServer only
          // if the extension does not match. For example, an extension of {"groupType":"1"} sets
          // the extra, while an empty extension with an extServer of {"groupType":"2"} sets
          // nothing.
          if (!TextUtils.isEmpty(extension) && null != JSON.parseObject(extension).getString("groupType") && "1".equals(JSON.parseObject(extension).getString("groupType"))) {
            intent.putExtra("isYxtlz", 1);
          } else if (!TextUtils.isEmpty(extServer) && null != JSON.parseObject(extServer).getString("groupType") && "1".equals(JSON.parseObject(extServer).getString("groupType"))) {
            intent.putExtra("isYxtlz", 1);
          }
          intent.putExtra("creator", creator);
          intent.putExtra("imGroupId", tid);
          intent.putExtra("type", "1");
          // member is 0 here if the loadData fetch has not returned yet.
          intent.putExtra("member", member);
          getActivity().startActivity(intent);
        } else {
          ToastUtil.showSingletonToast(getActivity(), "你已不在该群，无法操作");
      }
    }
  });
    tvChatQrcode.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View view) {
      DSAgent.onClickView(view);
      team = TeamDataCache.getInstance().getTeamById(tid);
      if (team != null && team.isMyTeam()) {
        Intent intent = new Intent(getActivity(), GroupQRCodeActivity.class);
        intent.putExtra("groupId", tid);
        intent.putExtra("type", "1");
        // groupName comes from the loadData callback and may still be null on an early tap.
        intent.putExtra("groupName", groupName);
        startActivity(intent);
      } else {
        ToastUtil.showSingletonToast(getActivity(), "你已不在该群，无法操作");
      }
    }
  });

    // Opens ChangeDiscussionNameActivity with tid and the current groupName so the group name can
    // be edited.
    groupMemberTitleLayout.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View view) {
      DSAgent.onClickView(view);
      team = TeamDataCache.getInstance().getTeamById(tid);
      if (team != null && team.isMyTeam()) {
        Intent intent = new Intent(getActivity(), ChangeDiscussionNameActivity.class);
        intent.putExtra("tid", tid);
        intent.putExtra("groupName", groupName);
        getActivity().startActivity(intent);
      } else {
        ToastUtil.showSingletonToast(getActivity(), "你已不在该群，无法操作");
      }
    }
  });

    tvChatWanderInfo.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View view) {
      DSAgent.onClickView(view);
      team = TeamDataCache.getInstance().getTeamById(tid);
      if (team != null && team.isMyTeam()) {
        // History and search take groupId (the session id), not tid.
        MessageHistoryActivity.start(getActivity(), groupId, SessionTypeEnum.Team);
      } else {
        ToastUtil.showSingletonToast(getActivity(), "你已不在该群，无法操作");
      }
    }
  });

    tvChatSearchInfo.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View view) {
      DSAgent.onClickView(view);
      team = TeamDataCache.getInstance().getTeamById(tid);
      if (team != null && team.isMyTeam()) {
        SearchMessageActivity.start(getActivity(), groupId, SessionTypeEnum.Team);
      } else {
        ToastUtil.showSingletonToast(getActivity(), "你已不在该群，无法操作");
      }
    }
  });

    tvChatCleanSearch.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View view) {
      DSAgent.onClickView(view);
      team = TeamDataCache.getInstance().getTeamById(tid);
      if (team != null && team.isMyTeam()) {
        // setupView registers this fragment as popClickListener, so the dialog's confirm button
        // lands in confirmClick, which clears the chat.
        if (popClickListener != null) {
          PopInfoDialog.showDialog(getActivity(),
              popClickListener,
              getString(R.string.chat_clean_search));
        }
      } else {
        ToastUtil.showSingletonToast(getActivity(), "你已不在该群，无法操作");
      }
    }
  });

    exitGroup.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View view) {
      DSAgent.onClickView(view);
      // The prompt is built from exitGroup's current label, which initData sets to dissolve or
      // quit depending on whether the user is the creator. Only the confirm button has a handler;
      // it dismisses the dialog and runs tuiqun.
      basicDialog = new BasicDialog(getActivity(), "", "确认" + exitGroup.getText().toString() + "？", "取消", "确定", null, new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        DSAgent.onClickView(view);
        basicDialog.dismiss();
        tuiqun();
      }
    });
    basicDialog.show();
    }
  });

    // Opens the mute-mode chooser, seeded with NewMsgManage's isQunzhushou state for tid.
    // MyListener turns its two buttons into qunPingbi "update" calls.
    pingbiTixingLayout.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View view) {
      DSAgent.onClickView(view);
      boolean qunzhushou = NewMsgManage.getInstance().isQunzhushou(tid);
      ChatPopInfoDialog chatPopInfoDialog = new ChatPopInfoDialog(getActivity(), new MyListener());
      chatPopInfoDialog.setIsqunzhushou(qunzhushou);
      chatPopInfoDialog.show();
    }
  });


    // The file list opens without a membership check. It receives tid as target, an empty
    // fromAccount and types "0".
    tvChatFile.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View view) {
      DSAgent.onClickView(view);
      Intent intent = new Intent(getActivity(), FileListActivity.class);
      intent.putExtra("toTarget", tid);
      intent.putExtra("fromAccount", "");
      intent.putExtra("types", "0");
      getActivity().startActivity(intent);
    }
  });
}

  /**
   * 退群
   */
  private void tuiqun() {
    // Picks exactly one branch by comparing creator with the logged-in worker number, ignoring
    // case. Non-creators quit through NIM TeamService; the creator sends a dissolve request to the
    // OA server. On success, either branch posts an IsMyTeamEvent carrying tid and starts the home
    // activity, which is looked up by class name.
    team = TeamDataCache.getInstance().getTeamById(tid);
    if (team != null && team.isMyTeam()) {
      // The loading dialog is shared by both branches, and every callback path of each branch
      // hides it again.
      showLoadingDialog();
      String owner = UserPreferenceUtils.getInstance(getActivity()).getWorkerNo();
      if (!creator.equalsIgnoreCase(owner)) {
        //非群主退群
        DialogMaker.showProgressDialog(getActivity(), getString(com.netease.nim.uikit.R.string.empty), true);
        NIMClient.getService(TeamService.class).quitTeam(tid).setCallback(new RequestCallback<Void>() {
          @Override
          public void onSuccess(Void param) {
            DialogMaker.dismissProgressDialog();
            hideLoadingDialog();
            ToastUtil.showSingletonToast(getActivity(), "您已退群");
            // Drops the team's recent-contact entry, keyed by tid.
            NIMClient.getService(MsgService.class).deleteRecentContact2(tid, SessionTypeEnum.Team);
            // Waits 2000 ms before notifying and navigating. The run method rechecks getActivity()
            // because the fragment may be gone by then, and in that case neither the event nor the
            // navigation happens.
            new Handler().postDelayed(new Runnable() {
              @Override
              public void run() {

                try {
                  final FragmentActivity fragmentActivity = getActivity();
                  if (fragmentActivity == null) {
                    return;
                  }
                  IsMyTeamEvent isMyTeamEvent = new IsMyTeamEvent();
                  isMyTeamEvent.tidStr = tid;
                  EventBus.getDefault().post(isMyTeamEvent);
                  // The home activity is resolved by name at run time. A ClassNotFoundException is
                  // only printed, after the event has already been posted.
                  Class mainActivty = Class.forName("com.belrario.oa.refactoring.activity.IndexActivity");
                  Intent intent = new Intent(fragmentActivity, mainActivty);
                  startActivity(intent);
                } catch (ClassNotFoundException e) {
                  e.printStackTrace();
                }

              }
            }, 2000);
          }

          @Override
          public void onFailed(int code) {
            DialogMaker.dismissProgressDialog();
            hideLoadingDialog();
            ToastUtil.showSingletonToast("退群失败");
          }

          @Override
          public void onException(Throwable exception) {
            DialogMaker.dismissProgressDialog();
            hideLoadingDialog();
            ToastUtil.showSingletonToast("退群失败");
          }
        });
      }
      //解散
      if (creator.equalsIgnoreCase(owner)) {
        // The dissolve request carries tid, the device IMEI, the owner worker number and the
        // worker id, and is serialised to JSON as msgBody.
        RequestModifyGroup requestModifyGroup = new RequestModifyGroup();
        requestModifyGroup.setTid(tid);
        requestModifyGroup.setImei(DeviceUtil.getImeiCode(getActivity().getApplicationContext()));
        requestModifyGroup.setOwner(UserPreferenceUtils.getInstance(getActivity()).getWorkerNo());
        requestModifyGroup.setWorkerId(UserPreferenceUtils.getInstance(getActivity()).getWorkerId());
        String msgBody = JSON.toJSONString(requestModifyGroup);
        final Map map = new HashMap();
        // methodCode 50002 goes both into the form map and into the OkHttpJJSOAApi call below.
        map.put("serviceCode", "40002");
        map.put("methodCode", "50002");
        map.put("msgBody", msgBody);
        // Endpoint is the OA base URL from HostManage plus /aicp/mainremote, the same path the
        // contact lookup in onHeadImageViewClick uses.
        String baseUrl = HostManage.getOABaseUrl(getActivity()) + "/aicp/mainremote";
        NetworkTask.getInstance().OkHttpJJSOAApi(baseUrl, ServiceCode.GROUP.getValue(), "50002", ASEComm.ASE_V, map, new OAAseFastJsonCallback(getActivity(), baseUrl, map) {
          @Override
          public void onResponse(HttpRes response) {
            // A null response counts as a server error. A successful one still requires a live,
            // non-finishing activity before the toast, event and navigation run.
            if (response == null) {
              hideLoadingDialog();
              ToastUtil.showSingletonToast(getActivity(), getActivity().getString(R.string.server_error));
            } else {
              hideLoadingDialog();
              if (response.isSuccess()) {
                if (getActivity() == null || getActivity().isFinishing()) {
                  return;
                }
                ToastUtil.showSingletonToast(getActivity(), getString(com.netease.nim.uikit.R.string.dismiss_team_success));
                IsMyTeamEvent isMyTeamEvent = new IsMyTeamEvent();
                isMyTeamEvent.tidStr = tid;
                EventBus.getDefault().post(isMyTeamEvent);
                try {
                  // Any exception from the name lookup or from startActivity is swallowed, leaving
                  // the user on this screen.
                  Class mainActivty = Class.forName("com.belrario.oa.refactoring.activity.IndexActivity");
                  Intent intent = new Intent(getActivity(), mainActivty);
                  startActivity(intent);
                } catch (Exception e) {

                }
              } else {
                hideLoadingDialog();
                // Falls back to a fixed retry message when the server sends no error text.
                ToastUtil.showSingletonToast(getActivity(), TextUtils.isEmpty(response.getErrorMsg()) ? "删除讨论组失败，请重新尝试" : response.getErrorMsg());
              }
            }
          }

          @Override
          public void _onError(Throwable e) {
            hideLoadingDialog();
            ToastUtil.showSingletonToast(getActivity(), "删除讨论组失败，请重新尝试");
          }
        });
      }
    } else {
      ToastUtil.showSingletonToast(getActivity(), "你已不在该群，无法操作");
    }
  }


  /**
   * Relabels the shared settings layout for a discussion group and routes both the pop dialog and
   * grid item clicks to this fragment.
   */
  @Override
  void setupView(View view) {
    backBtn.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View view) {
      DSAgent.onClickView(view);
      getActivity().finish();
    }
  });
    topTitle.setText("讨论组设置");
    tvGroupDesc.setText("讨论组名称");
    groupMemberTitle.setText("讨论组成员");
    tvChatQrcode.setText("讨论组二维码");
    setPopClickListener(this);
    gvChatUserInfo.setOnItemClickListener(this);
}

  /**
   * Builds the member grid and sets up the mute and top switches. Each switch gets its initial
   * setChecked before its listener is attached, so restoring the saved state sends no request.
   */
  @Override
  void initData() {
    // The stored worker number sits on the left, so a null creator yields the quit label rather
    // than an exception.
    if (UserPreferenceUtils.getInstance(getActivity()).getWorkerNo().equalsIgnoreCase(creator)) {
      exitGroup.setText("解散讨论组");
    } else {
      exitGroup.setText("退出讨论组");
    }
    linearInfomation.setVisibility(View.VISIBLE);
    dataSource = new ArrayList<>();
    managerList = new ArrayList<>();
    // The adapter wraps dataSource itself, so refilling that list and calling notifyDataSetChanged
    // is how the grid updates.
    adapter = new TeamMemberAdapter(getActivity(), dataSource, this, null, this);
    adapter.setEventListener(this);
    gvChatUserInfo.setAdapter(adapter);

    // loadData works through callbacks. The switch setup below uses the team from the arguments,
    // not the fetched one.
    loadData();

    notificationswitch.setChecked(team.mute());
    if (team.mute()) {
      // When muted, the label shows the stored setting text. If it equals the text setMsgSetting
      // writes for session_helper_list, the top row is hidden, matching what setMsgSetting does.
      String tips = MsgManage.getSetting(getActivity(), team.getId());
      tipsview.setText(tips);
      if (!TextUtils.isEmpty(tips)) {
        if ("接收但收进群助手".equals(tips)) {
          zhidinglayout.setVisibility(View.GONE);
        }
      }
      pingbiTixingLayout.setVisibility(View.VISIBLE);
      tixingLayout.setVisibility(View.VISIBLE);
    } else {
      pingbiTixingLayout.setVisibility(View.GONE);
      tixingLayout.setVisibility(View.GONE);
      zhidinglayout.setVisibility(View.VISIBLE);
    }

    notificationswitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

      @Override
      public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
        // Swallows the single change made by revertMuteSwitch, so a rollback does not issue
        // another muteTeam call.
        if (muteReverting) {
          muteReverting = false;
          return;
        }
        TeamMessageNotifyTypeEnum tmnte;
        // Checked means muted: Mute when on, All when off.
        if (isChecked) {
          tmnte = TeamMessageNotifyTypeEnum.Mute;  // 群消息提醒关
        } else {
          tmnte = TeamMessageNotifyTypeEnum.All;  // 群消息提醒开
        }
        team = TeamDataCache.getInstance().getTeamById(tid);
        if (team != null && team.isMyTeam()) {
          // The NIM mute is applied first; only after it succeeds is the server setting written
          // through qunPingbi, which calls muteTeam again and updates the rows. Turning mute off
          // deletes whichever key the team uses: session_helper_list when isQunzhushou is true,
          // otherwise session_shield_no_remind.
          NIMClient.getService(TeamService.class).muteTeam(tid, tmnte).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) { // 群屏蔽成功
              if (isChecked) {
                String uniqueTag = "team-" + tid;
                qunPingbi(uniqueTag, "add", tid, "session_shield_no_remind");          // 服务器屏蔽
              } else {
                String uniqueTag = "team-" + tid;
                boolean qunzhushou = NewMsgManage.getInstance().isQunzhushou(tid);
                if (qunzhushou) {
                  qunPingbi(uniqueTag, "delete", tid, "session_helper_list"); // 服务器清除屏蔽
                } else {
                  qunPingbi(uniqueTag, "delete", tid, "session_shield_no_remind");
                }
              }
            }

            @Override
            public void onFailed(int code) {
              // Code 408 gets a network-settings toast and any other code is shown raw. In both
              // cases the switch is rolled back.
              if (code == 408) {
                ToastUtil.showSingletonToast(getActivity(), "网络连接失败，请检查你的网络设置");
              } else {
                ToastUtil.showSingletonToast(getActivity(), "on failed:" + code);
              }
              revertMuteSwitch(buttonView, isChecked);
            }

            @Override
            public void onException(Throwable exception) {
              ToastUtil.showSingletonToast("设置失败");
              revertMuteSwitch(buttonView, isChecked);
            }
          });
        } else {
          ToastUtil.showSingletonToast(getActivity(), "你已不在该群，无法操作");
        }
      }
    });

    // Top state comes from NewMsgManage's local record and is applied before the listener exists,
    // so no request fires.
    boolean istop = NewMsgManage.getInstance().isTop(team.getId());
    if (istop) {
      topSetting.setChecked(true);
    }

    topSetting.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
      // When setting is true, the change came from settopSettingView after a failure, so nothing
      // is sent. Example: the user turns top on, the server fails, settopSettingView("add")
      // unchecks the switch with setting true, the listener skips, then resets the flag.
      if (!setting) {
        if (isChecked) {
          // The server tag is "team-" plus the team id; an id of 123 gives "team-123".
          String uniqueTag = "team-" + team.getId();
          setTop(uniqueTag, "add", team.getId());
        } else {
          String uniqueTag = "team-" + team.getId();
          setTop(uniqueTag, "delete", team.getId());
        }
      }
      setting = false;
    }
  });
}

  /**
   * Flips the switch back only if it still shows the requested value. If the user has already
   * changed it again, nothing happens and muteReverting stays false, so the next real change is
   * not swallowed.
   */
  private void revertMuteSwitch(CompoundButton buttonView, boolean isChecked) {
    if (buttonView.isChecked() == isChecked) {
      muteReverting = true;
      buttonView.setChecked(!isChecked);
    }
  }

  /**
   * Restores the switch to its state before the failed operation: a failed delete leaves top on, a
   * failed add leaves it off. Callers raise setting first so the listener skips the change.
   */
  private void settopSettingView(String operation) {

    if (operation.equals("delete")) {
      topSetting.setChecked(true);
    } else {
      topSetting.setChecked(false);
    }
  }

  /**
   * Sends the top change to the OA server under method 50016 with key session_top_setting and a
   * final argument of 2, where qunPingbi passes 1. On success it updates NewMsgManage and calls
   * the four-argument setTop or canceTop with the team session type and the same tips. On failure
   * it raises setting and reverts the switch.
   */
  private void setTop(final String uniqueTag, String operation, final String sessionId) {
    showLoadingDialog();
    MsgSettingTips msgSettingTips = MsgManage.getMsgTips(getActivity(),
        "session_top_setting",
        uniqueTag, operation, 2);
    MsgManage.apiSetMsgTip(getActivity(), ServiceCode.GROUP.getValue(),
        "50016",
        ASEComm.ASE_V,
        msgSettingTips,
        new OAAseFastJsonCallback() {

          @Override
          public void _onError(Throwable e) {
            setting = true;
            ToastUtil.showSingletonToast("设置失败");
            settopSettingView(operation);
            closeLoadDialog();
          }

          @Override
          public void onResponse(HttpRes response) {
            if (response.isSuccess()) {
              if (operation.equals("delete")) {
                NewMsgManage.getInstance().canceTop(getActivity(), sessionId);
                canceTop(sessionId, SessionTypeEnum.Team, msgSettingTips, new MyRequestCallbackWrapper());

              } else {
                NewMsgManage.getInstance().setTop(getActivity(), sessionId);
                setTop(sessionId, SessionTypeEnum.Team, msgSettingTips, new MyRequestCallbackWrapper());
              }
              // The loading dialog is closed on the success, failure and error paths alike.
              closeLoadDialog();

            } else {
              setting = true;
              settopSettingView(operation);
              ToastUtil.showSingletonToast("设置失败");
              closeLoadDialog();
            }
          }

        });
  }

  private void setPingbi() {


    TeamDataCache.getInstance().fetchTeamById(tid, new SimpleCallback<Team>() {
      @Override
      public void onResult(boolean success, Team result, int code) {
        if (success && result != null) {
          Log.i("JJJJJJ", result.mute() + "");
        }
      }
    });
  }

  /**
   * 消息屏蔽
   */
  private void qunPingbi(final String uniqueTag, String operation, String sessionId, String key) {
    // Writes the mute mode to the OA server under method 50016 with a final argument of 1, then
    // mirrors it on success. delete sets NIM notify to All, clears NewMsgManage's entry and hides
    // the mute-mode row; add and update set Mute and record the key through setMsgSetting. Every
    // success ends with MsgManage.editUserInfo using the same tips.
    showLoadingDialog();
    final MsgSettingTips msgSettingTips = MsgManage.getMsgTips(getActivity(),
        key,
        uniqueTag, operation, 1);
    // An update moves the team between the two keys, so the old key is always the other one. A new
    // session_helper_list means an old session_shield_no_remind, and the reverse.
    if (operation.equals("update")) {
      String old;
      if (key.equals("session_helper_list")) {
        old = "session_shield_no_remind";
      } else {
        old = "session_helper_list";
      }
      msgSettingTips.setOldKey(old);
    }

    MsgManage.apiSetMsgTip(getActivity(), ServiceCode.GROUP.getValue(),
        "50016",
        ASEComm.ASE_V,
        msgSettingTips,
        new OAAseFastJsonCallback() {

          @Override
          public void _onError(Throwable e) {
            ToastUtil.showSingletonToast("设置失败");
            closeLoadDialog();
          }

          @Override
          public void onResponse(HttpRes response) {
            // The loading dialog is closed before the result is inspected.
            closeLoadDialog();
            if (response.isSuccess()) {
              if (operation.equals("delete")) {
                NIMClient.getService(TeamService.class).muteTeam(team.getId(),
                    TeamMessageNotifyTypeEnum.All);
                NewMsgManage.getInstance().cancePingbi(getActivity(), team.getId());

                pingbiTixingLayout.setVisibility(View.GONE);
                zhidinglayout.setVisibility(View.VISIBLE);

              } else if (operation.equals("add")) {
                NIMClient.getService(TeamService.class).muteTeam(team.getId(),
                    TeamMessageNotifyTypeEnum.Mute);
                setMsgSetting(key);
                pingbiTixingLayout.setVisibility(View.VISIBLE);
              } else {
                NIMClient.getService(TeamService.class).muteTeam(team.getId(),
                    TeamMessageNotifyTypeEnum.Mute);
                setMsgSetting(key);
                pingbiTixingLayout.setVisibility(View.VISIBLE);
              }
              MsgManage.editUserInfo(getActivity(), msgSettingTips, new MyRequestCallbackWrapper());

            } else {
              ToastUtil.showSingletonToast("设置失败");
            }
          }

        });
  }


  /**
   * Fetches the team to fill the name, owner display name and count labels, and separately
   * requests the member list; both arrive through callbacks. initMemberType is re-run from here
   * only while allMuteLayout is GONE.
   */
  private void loadData() {
    TeamDataCache.getInstance().fetchTeamById(tid, new SimpleCallback<Team>() {
      @Override
      public void onResult(boolean success, Team result, int code) {
        if (success && result != null) {
          tvChaGroupname.setText("" + result.getName());
          tvChatOwner.setText(NimUserInfoCache.getInstance().getUserDisplayName(result.getCreator()));
          // Count label, for example 12 members gives "12人".
          tvChaGroupCount.setText(String.format("%d人", result.getMemberCount()));
          //顶部统计人数
          groupName = result.getName();
          member = result.getMemberCount();
          if (allMuteLayout.getVisibility() == View.GONE) {
            initMemberType();
          }
        }
      }
    });

    requestMembers();

  }

  /**
   * A failed, null or empty result leaves the grid as it was.
   */
  private void requestMembers() {
    TeamDataCache.getInstance().fetchTeamMemberList(tid, new SimpleCallback<List<TeamMember>>() {
      @Override
      public void onResult(boolean success, List<TeamMember> result, int code) {
        if (!success || result == null || result.isEmpty()) {
          return;
        }
        updateTeamMember(result);

      }
    });
  }

  /**
   * An empty list is ignored so the grid keeps its last contents.
   */
  private void updateTeamMember(List<TeamMember> members) {
    if (members != null && members.isEmpty()) {
      return;
    }
    addTeamMembers1(members, true);
  }

  /**
   * Maximum number of avatars placed in the grid; further members are counted but not added.
   */
  private static final int TEAM_MEMBERS_SHOW_LIMIT = 5;

  /**
   * Rebuilds dataSource from the first five members in list order, tagging each with its identity.
   * For a 12-member list, i runs from 0 to 11, but only indices 0 to 4 are added.
   */
  private void addTeamMembers1(List<TeamMember> members, boolean fetchName) {
    dataSource.clear();
    int i = 0;
    for (TeamMember member : members) {
      if (i < TEAM_MEMBERS_SHOW_LIMIT) {
        String identity = getIdentity(member.getAccount());
        dataSource.add(new TeamMemberAdapter.TeamMemberItem(
            TeamMemberAdapter.TeamMemberItemTag.NORMAL, tid, member.getAccount(), identity));
      }
      i++;
    }
    adapter.notifyDataSetChanged();
  }

  /**
   * The creator maps to "owner", any account in managerList to "admin", and everyone else to null.
   * The creator match is exact and case-sensitive here.
   */
  private String getIdentity(String account) {
    if (creator.equals(account)) {
      return "owner";
    } else if (managerList.contains(account)) {
      return "admin";
    } else {
      return null;
    }
  }


  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    super.onItemClick(parent, view, position, id);
  }

  @Override
  public Class<? extends TViewHolder> viewHolderAtPosition(int position) {
    return TeamMemberHolder.class;
  }


  /**
   * Looks the tapped member up on the OA server (method 50011) and opens either a detail page
   * resolved by class name or ContactsInfoActivity. COOPERATION is chosen only when dutyTypeGroup
   * is 2, specialHomeShow is not 1 and workerId is non-empty. Every other outcome, including
   * errors and empty results, falls back to ORG.
   */
  @Override
  public void onHeadImageViewClick(String account, int position) {
    final int ORG = 1;       //公司同事
    final int COOPERATION = 2;        //合作人
    team = TeamDataCache.getInstance().getTeamById(tid);
    if (team != null && team.isMyTeam()) {
      // position indexes dataSource, so it refers to one of the members shown in the grid.
      if (!TextUtils.isEmpty(dataSource.get(position).getAccount())) {
        try {
          String[] workNos = {dataSource.get(position).getAccount()};
          // The body holds the current worker number, a one-element array with the tapped account,
          // and the IMEI; the map carries only msgBody.
          RequestContactsInfo requestContactsInfo
              = new RequestContactsInfo(UserPreferenceUtils.getInstance(getActivity()).getWorkerNo(), workNos, DeviceUtil.getImeiCode(getActivity()));
          Map map = new HashMap();
          map.put("msgBody", JSON.toJSONString(requestContactsInfo));
          String baseUrl = HostManage.getOABaseUrl(getActivity()) + "/aicp/mainremote";
          NetworkTask.getInstance().OkHttpJJSOAApi(baseUrl, ServiceCode.GROUP.getValue(), "50011", ASEComm.ASE_V, map, new OAAseFastJsonCallback(getActivity(), baseUrl, map) {
            @Override
            public void onResponse(HttpRes response) {
              if (response.isSuccess()) {
                // Only the first parsed entity is used. It is saved to ContactsDao once the
                // activity is confirmed alive, before the page type is chosen.
                List contactsInfo = RequestUtil.strArrayJson(response.getData(), "", ContactsInfoEntity.class);
                ContactsInfoEntity contactsInfoEntity = null;
                if (contactsInfo != null && contactsInfo.size() != 0) {
                  contactsInfoEntity = (ContactsInfoEntity) contactsInfo.get(0);
                }
                // Bails out if the screen is finishing, since the DAO and navigation below both
                // need the activity.
                if (getActivity() == null || getActivity().isFinishing()) {
                  return;
                }

                if (contactsInfoEntity != null) {
                  ContactsDao.getInstance(getActivity()).saveContacts(contactsInfoEntity);
                  if (contactsInfoEntity.getDutyTypeGroup() == COOPERATION && contactsInfoEntity.getSpecialHomeShow() != 1) {
                    try {
                      if (!TextUtils.isEmpty(contactsInfoEntity.getWorkerId())) {
                        loadContact(position, COOPERATION, contactsInfoEntity.getWorkerId());
                      } else {
                        loadContact(position, ORG, "");
                      }
                    } catch (Exception e) {
                      e.printStackTrace();
                      loadContact(position, ORG, "");
                    }
                  } else {
                    loadContact(position, ORG, "");
                  }

                } else {
                  loadContact(position, ORG, "");
                }

              } else {
                loadContact(position, ORG, "");
              }
            }

            @Override
            public void _onError(Throwable e) {
              loadContact(position, ORG, "");
            }
          });

        } catch (Exception e) {
          e.printStackTrace();
          loadContact(position, ORG, "");
        }
      } else {
        loadContact(position, ORG, "");
      }
    } else {
      ToastUtil.showSingletonToast(getActivity(), "你已不在该群，无法操作");
    }

  }

  // 空方法
  @Override
  public void onAddMember() {
  }

  /**
   * ORG 1 opens ContactsInfoActivity; ORG 2 opens the activity found by name, passing workerId.
   * Both pages get workerNo, and any exception while building or starting the intent is swallowed.
   */
  private void loadContact(int position, int ORG, String id) {
    if (getActivity() != null && !getActivity().isFinishing()) {
      Intent intent = null;
      try {
        if (ORG == 1) {
          intent = new Intent(getActivity(), ContactsInfoActivity.class);
        } else if (ORG == 2) {
          Class co = Class.forName("com.belrario.oa.hzdk.activity.NewCooperationPeopleDetailActivity");
          intent = new Intent(getActivity(), co);
          intent.putExtra("workerId", id);
        }
        //查询员工信息
        intent.putExtra("workerNo", dataSource.get(position).getAccount());
        String owner = UserPreferenceUtils.getInstance(getActivity()).getWorkerNo();
        // Tapping your own avatar, or having no stored worker number, adds no group extras.
        // Otherwise tid and type "1" are added only when the viewer is the creator: viewer "A01"
        // with creator "a01" tapping "B02" gets them, because the comparison ignores case.
        if (owner.equalsIgnoreCase(dataSource.get(position).getAccount()) || TextUtils.isEmpty(owner)) {
          // 自己
        } else {
          // 不是自己，区分 是否是 群主 若群主 传群id
          if (creator.equalsIgnoreCase(owner)) {
            intent.putExtra("tid", dataSource.get(position).getTid());
            intent.putExtra("type", "1");
          }
        }
        startActivity(intent);
      } catch (Exception e) {

      }
    }
  }

  /**
   * Confirm button of the clear-history dialog. It removes the recent contact and the chat history
   * for groupId, then notifies MessageListPanelHelper with the same id.
   */
  @Override
  public void confirmClick() {
    team = TeamDataCache.getInstance().getTeamById(tid);
    if (team != null && team.isMyTeam()) {
      NIMClient.getService(MsgService.class).deleteRecentContact2(groupId, SessionTypeEnum.Team);
      NIMClient.getService(MsgService.class).clearChattingHistory(groupId, SessionTypeEnum.Team);
      MessageListPanelHelper.getInstance().notifyClearMessages(groupId);
    } else {
      ToastUtil.showSingletonToast(getActivity(), "你已不在该群，无法操作");
    }
  }

  @Override
  public void cancelClick() {
  }


  /**
   * The grid adapter is attached in initData instead of through this hook.
   */
  @Override
  BaseAdapter setGroupUsersAdapter() {
    return null;
  }

  /**
   * Re-reads team info and members and re-checks the all-mute row on every resume, so values
   * changed while another screen was on top are refreshed.
   */
  @Override
  public void onResume() {
    super.onResume();
    loadData();
    initMemberType();
  }

  /**
   * Uses the cached TeamMember for the current NIM account when there is one, otherwise fetches
   * it. Only a successful, non-null result reaches initSwitchCompatStatus.
   */
  private void initMemberType() {

    TeamMember teamMember = TeamDataCache.getInstance().getTeamMember(tid, NimUIKit.getAccount());
    if (teamMember != null) {
      initSwitchCompatStatus(teamMember);
    } else {
      TeamDataCache.getInstance().fetchTeamMember(tid, NimUIKit.getAccount(), new SimpleCallback<TeamMember>() {

        @Override
        public void onResult(boolean success, TeamMember result, int code) {
          if (success && result != null) {
            initSwitchCompatStatus(result);
          }
        }
      });
    }
  }

  /**
   * Shows the all-mute row to owners and managers, and to the user whose worker number equals
   * creator, and sets the switch from isMute in the extension (or extServer when the extension is
   * empty). A missing isMute counts as "0". For anyone else, the row and the QR separator line are
   * hidden.
   */
  private void initSwitchCompatStatus(TeamMember teamMember) {
    if ((teamMember.getType() == TeamMemberType.Owner ||
        teamMember.getType() == TeamMemberType.Manager)
        || (!TextUtils.isEmpty(creator)
        && creator.equals(UserPreferenceUtils.getInstance(getActivity()).getWorkerNo()))) {
        allMuteLayout.setVisibility(View.VISIBLE);
        String extension = team.getExtension();
        if (TextUtils.isEmpty(extension)) {
          extension = team.getExtServer();
        }
        // When both the extension and extServer are empty, the switch keeps whatever state it
        // already had.
        if (!TextUtils.isEmpty(extension)) {
          com.alibaba.fastjson.JSONObject jsonObj = JSON.parseObject(extension);
          jsonObj.getString("type");
          String isMute = jsonObj.getString("isMute");
          if (isMute == null) {
            isMute = "0";
          }
          if (isMute.equals("1")) {
            allMuteSwitch.setChecked(true);
          } else {
            allMuteSwitch.setChecked(false);
          }
        }
        // Attached after setChecked, so the initial state sends nothing, and replaced on every
        // call. Each toggle refetches the team, merges type, operatorType, isMute, operatorNo and
        // operatorDate into its extension JSON or into a new object, and pushes the result with
        // updateTeam. Example: {"a":1} becomes
        // {"a":1,"type":"group","operatorType":"mute","isMute":"1",...}.
        allMuteSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
          if (isChecked) {
            // The switch already shows this state, and CompoundButton only notifies on an actual
            // change, so this call does not re-enter the listener.
            allMuteSwitch.setChecked(true);
            TeamDataCache.getInstance().fetchTeamById(tid, new SimpleCallback<Team>() {
              @Override
              public void onResult(boolean success, Team result, int code) {
                if (success && result != null) {
                  JSONObject jsonObj = null;
                  if (!TextUtils.isEmpty(result.getExtension())) {
                    jsonObj = JSON.parseObject(result.getExtension());
                  }
                  if (jsonObj == null) {
                    jsonObj = new JSONObject();
                  }
                  jsonObj.put("type", "group");
                  jsonObj.put("operatorType", "mute");
                  jsonObj.put("isMute", "1");
                  jsonObj.put("operatorNo", UserPreferenceUtils.getInstance(getActivity()).getWorkerNo());

                  jsonObj.put("operatorDate", System.currentTimeMillis());
                  // The merged JSON is built from the freshly fetched result but stored on the
                  // team field, which the extension check above reads next time.
                  team.setExtension(jsonObj.toJSONString());
                  NIMClient.getService(TeamService.class).updateTeam(team.getId(),
                      TeamFieldEnum.Extension,
                      jsonObj.toJSONString()).setCallback(new RequestCallback<Void>() {

                    @Override
                    public void onSuccess(Void param) {
                      // The update may finish after the user leaves, so the dialog is shown only
                      // while the fragment is attached and its activity alive.
                      if (getActivity() == null || isDetached() || getActivity().isFinishing()) {
                        return;
                      }
                      muteDialog = new BaseDialog(getActivity(), "开启成功", "您已开启全员禁言 ，当前仅群主及管理员可发言。", null, R.style.MyDialogStyle, 801);
                      muteDialog.show();
                    }

                    @Override
                    public void onFailed(int code) {
                      // Code 802 maps to the no-permission text; any other code is formatted into
                      // update_failed.
                      if (code == 802) {
                        ToastUtil.showSingletonToast(getActivity(), getString(R.string.no_permission));
                      } else {
                        ToastUtil.showSingletonToast(getActivity(), String.format(getString(R.string.update_failed), code));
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
            // Same flow as the branch above, with isMute set to "0" and a closing message.
            allMuteSwitch.setChecked(false);
            TeamDataCache.getInstance().fetchTeamById(tid, new SimpleCallback<Team>() {
              @Override
              public void onResult(boolean success, Team result, int code) {
                if (success && result != null) {
                  JSONObject jsonObj = null;
                  if (!TextUtils.isEmpty(result.getExtension())) {
                    jsonObj = JSON.parseObject(result.getExtension());
                  }
                  if (jsonObj == null) {
                    jsonObj = new JSONObject();
                  }
                  jsonObj.put("type", "group");
                  jsonObj.put("operatorType", "mute");
                  jsonObj.put("isMute", "0");
                  jsonObj.put("operatorNo", UserPreferenceUtils.getInstance(getActivity()).getWorkerNo());
                  jsonObj.put("operatorDate", System.currentTimeMillis());
                  team.setExtension(jsonObj.toJSONString());
                  NIMClient.getService(TeamService.class).updateTeam(team.getId(),
                      TeamFieldEnum.Extension,
                      jsonObj.toJSONString()).setCallback(new RequestCallback<Void>() {

                    @Override
                    public void onSuccess(Void param) {
                      if (getActivity() == null || isDetached() || getActivity().isFinishing()) {
                        return;
                      }

                      muteDialog = new BaseDialog(getActivity(), "关闭成功", "您已关闭全员禁言！", null, R.style.MyDialogStyle, 801);
                      muteDialog.show();
                    }

                    @Override
                    public void onFailed(int code) {
                      if (code == 802) {
                        ToastUtil.showSingletonToast(getActivity(), getString(R.string.no_permission));
                      } else {
                        ToastUtil.showSingletonToast(getActivity(), String.format(getString(R.string.update_failed), code));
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
      allMuteLayout.setVisibility(View.GONE);
      vQrcodeLine.setVisibility(View.GONE);
    }
  }

  /**
   * The argument holds a setting key here. session_shield_no_remind shows the no-remind text and
   * keeps the top row; session_helper_list shows the other text and hides the top row. The key is
   * then stored for the team through MsgManage.setMsgSetting.
   */
  private void setMsgSetting(String uniqueTag) {
    if (uniqueTag.equals("session_shield_no_remind")) {
      tipsview.setText("接收但不提醒");
      zhidinglayout.setVisibility(View.VISIBLE);
    } else if (uniqueTag.equals("session_helper_list")) {
      tipsview.setText("接收但收进群助手");
      zhidinglayout.setVisibility(View.GONE);
    }
    MsgManage.setMsgSetting(getActivity(), uniqueTag, team.getId());
  }


  /**
   * Callback passed where the result is not acted on: the top and cancel-top calls in setTop, and
   * editUserInfo in qunPingbi.
   */
  class MyRequestCallbackWrapper extends RequestCallbackWrapper {
    @Override
    public void onResult(int code, Object result, Throwable exception) {
    }

    @Override
    public void onSuccess(Object param) {
      super.onSuccess(param);
    }
  }

  /**
   * Button handlers of the mute-mode dialog. Confirm moves tid to session_shield_no_remind and
   * cancel moves it to session_helper_list, both as "update" so qunPingbi sends the other key as
   * the old one.
   */
  class MyListener implements ChatPopInfoDialog.ChatPopClickListener {
    @Override
    public void confirmClick() {
      // 确定按钮
      String uniqueTag = "team-" + tid;
      qunPingbi(uniqueTag, "update", tid, "session_shield_no_remind");
    }

    @Override
    public void cancelClick() {
      // 取消按钮
      String uniqueTag = "team-" + tid;
      qunPingbi(uniqueTag, "update", tid, "session_helper_list");
    }
  }
}
