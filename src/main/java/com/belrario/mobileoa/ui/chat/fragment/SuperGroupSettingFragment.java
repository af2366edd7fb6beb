/*
 * Shows and edits the settings of one super team chat: the member preview, notification blocking,
 * pin-to-top, all-member mute, leaving the group and clearing history. newInstance stores groupId,
 * tid and creator as arguments, and onAttach reads them back with the cached SuperTeam. initData
 * builds the member adapter, starts the asynchronous team and member fetches in loadData, and
 * installs the switch listeners, and onResume repeats the fetches. Most actions first re-read the
 * team from SuperTeamDataCache and show a toast instead when the user is no longer a member.
 * Blocking and pinning changes go first to the server through MsgManage.apiSetMsgTip, and only on
 * success are they applied to the SDK and to the NewMsgManage state.
 */
package com.belrario.mobileoa.ui.chat.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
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
import com.netease.nim.uikit.common.adapter.TAdapterDelegate;
import com.netease.nim.uikit.common.adapter.TViewHolder;
import com.netease.nim.uikit.config.IMApi;
import com.netease.nim.uikit.model.MsgSettingTips;
import com.netease.nim.uikit.session.helper.MessageListPanelHelper;
import com.netease.nim.uikit.superteam.SuperTeamDataCache;
import com.netease.nim.uikit.team.adapter.TeamMemberAdapter;
import com.netease.nim.uikit.team.viewholder.TeamMemberHolder;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.superteam.SuperTeam;
import com.netease.nimlib.sdk.superteam.SuperTeamMember;
import com.netease.nimlib.sdk.superteam.SuperTeamService;
import com.netease.nimlib.sdk.team.constant.TeamAllMuteModeEnum;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;
import com.netease.nimlib.sdk.team.constant.TeamMemberType;
import com.netease.nimlib.sdk.team.constant.TeamMessageNotifyTypeEnum;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SuperGroupSettingFragment extends ChatSettingFragment implements
		PopInfoDialog.PopClickListener,TAdapterDelegate, TeamMemberAdapter.AddMemberCallback,
		TeamMemberHolder.TeamMemberHolderEventListener{

	/**
	 * Holds the confirmation dialog shown after an all-member mute update succeeds; each success
	 * replaces it.
	 */
	private BaseDialog muteDialog;
	/**
	 * Caps the member grid: addTeamMembers keeps only the first five members of a fetched list.
	 */
	private static final int TEAM_MEMBERS_SHOW_LIMIT = 5;
	/**
	 * Key for SuperTeamDataCache lookups and SuperTeamService calls; groupId below is the session
	 * id used for history, search and clearing.
	 */
	private String tid;
	private String groupId;
	/**
	 * Cached team, re-read from the cache before most actions; it can be null when the cache has
	 * no entry.
	 */
	private SuperTeam team;
	private List<TeamMemberAdapter.TeamMemberItem> dataSource;
	private TeamMemberAdapter adapter;
	private String groupName;
	/**
	 * Set to true just before the pin switch is rolled back after a failed request, so the
	 * listener skips that one programmatic change; the listener clears it after every call.
	 */
	private boolean setting = false;
	/**
	 * Member count from the last successful team fetch, passed on to the members list screen.
	 */
	private int member;
	/**
	 * Starts as the argument value and is replaced by the team's creator account when loadData
	 * succeeds; getIdentity needs it to be non-null.
	 */
	private String creator;
	/**
	 * getIdentity marks accounts in this list as "admin"; initData creates it empty.
	 */
	private List<String> managerList;
	/**
	 * The argument keys written here must match the ones onAttach reads.
	 */
	public static SuperGroupSettingFragment newInstance(String groupId,String tid,String creator) {
		SuperGroupSettingFragment superGroupSettingFragment = new SuperGroupSettingFragment();
		Bundle bundle = new Bundle();
		bundle.putString("groupId", groupId);
		bundle.putString("tid", tid);
		bundle.putString("creator", creator);
		superGroupSettingFragment.setArguments(bundle);
		return superGroupSettingFragment;
	}

	/**
	 * getArguments must be non-null, so the fragment has to be created through newInstance. team
	 * stays null if the cache has no entry yet, and initData tries again.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		groupId = getArguments().getString("groupId");
		tid = getArguments().getString("tid");
		creator = getArguments().getString("creator");
		team = SuperTeamDataCache.getInstance().getTeamById(tid);
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		// The views wired below are not declared in this class, so they are inherited from
		// ChatSettingFragment.
		super.onActivityCreated(savedInstanceState);

		//点击查看聊天记录
		tvChatWanderInfo.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				DSAgent.onClickView(v);
				// Re-reading the team on each click means a membership change since attach is
				// noticed; a missing team or a team the user has left gets the toast instead.
				team = SuperTeamDataCache.getInstance().getTeamById(tid);
				if(team != null && team.isMyTeam()) {
					MessageHistoryActivity.start(getActivity(),
							groupId, SessionTypeEnum.SUPER_TEAM);
				}else{
					ToastUtil.showSingletonToast(getActivity(),"你已不在该群，无法操作");
				}
			}
		});

		tvChatSearchInfo.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				DSAgent.onClickView(v);
				team = SuperTeamDataCache.getInstance().getTeamById(tid);
				if(team != null && team.isMyTeam()) {
					SearchMessageActivity.start(getActivity(),
							groupId, SessionTypeEnum.SUPER_TEAM);
				}else{
					ToastUtil.showSingletonToast(getActivity(),"你已不在该群，无法操作");
				}
			}
		});
		
		rlModifyGroupNumber.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				DSAgent.onClickView(v);
				team = SuperTeamDataCache.getInstance().getTeamById(tid);
				if(team != null && team.isMyTeam()) {
					Intent intent = new Intent(getActivity(), GroupMembersListActivity.class);
					intent.putExtra("imGroupId", tid);
					intent.putExtra("type", "2");
					intent.putExtra("member", member);
					intent.putExtra("creator",creator);
					getActivity().startActivity(intent);
				}else{
					ToastUtil.showSingletonToast(getActivity(),"你已不在该群，无法操作");
				}
			}
		});

		tvChatQrcode.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				DSAgent.onClickView(v);
				team = SuperTeamDataCache.getInstance().getTeamById(tid);
				if(team != null && team.isMyTeam()) {
					Intent intent = new Intent(getActivity(), GroupQRCodeActivity.class);
					intent.putExtra("groupId", tid);
					intent.putExtra("type", "2");
					intent.putExtra("groupName", groupName);
					startActivity(intent);
				}else{
					ToastUtil.showSingletonToast(getActivity(),"你已不在该群，无法操作");
				}
			}
		});
		tvChatCleanSearch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DSAgent.onClickView(v);
				team = SuperTeamDataCache.getInstance().getTeamById(tid);
				if(team != null && team.isMyTeam()) {
					// setupView registers this fragment as popClickListener, so confirming the
					// dialog runs confirmClick, which clears the session.
					if(popClickListener != null)
						PopInfoDialog.showDialog(getActivity(),popClickListener,getString(R.string.chat_clean_search));
				}else{
					ToastUtil.showSingletonToast(getActivity(),"你已不在该群，无法操作");
				}
			}
		});
		exitGroup.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				DSAgent.onClickView(v);
				// The prompt reuses the exit button's label, which initData sets.
				String content = "确认" + exitGroup.getText().toString()+"？";
				basicDialog = new BasicDialog(getActivity(), "", content, "取消", "确定", null, new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {	
						DSAgent.onClickView(v);
						   basicDialog.dismiss();
						   // Only the confirm button leads to tuiqun; the cancel button has no
						   // listener.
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

				// The dialog is told whether tid is in the NewMsgManage qunzhushou set; MyListener
				// turns its two buttons into "update" requests to qunPingbi.
				boolean qunzhushou = NewMsgManage.getInstance().isQunzhushou(tid);
				ChatPopInfoDialog chatdialog = new ChatPopInfoDialog(getActivity(), new MyListener());
				chatdialog.setIsqunzhushou(qunzhushou);
				chatdialog.show();
			}
		});
		tvChatFile.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DSAgent.onClickView(v);
				Intent intent = new Intent(getActivity(), FileListActivity.class);
				intent.putExtra("toTarget",tid);
				intent.putExtra("fromAccount","");
				intent.putExtra("types", "2");
				getActivity().startActivity(intent);
			}
		});

	}
	/**
	 * Checks membership again, then posts a "leave" request whose msgBody is JSON holding tid and
	 * the current worker number as empNo.
	 */
	private void tuiqun(){
		team = SuperTeamDataCache.getInstance().getTeamById(tid);
		if(team != null && team.isMyTeam()) {
			showLoadingDialog();
			Map<String, Object> params = new HashMap<>();
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("tid", tid);
			jsonObject.put("empNo", UserPreferenceUtils.getInstance(getActivity()).getWorkerNo());
			params.put("msgBody", JSON.toJSONString(jsonObject));
			String url = IMApi.getHost(getActivity()) + "/aicp/mainremote";
			NetworkTask.getInstance().OkHttpJJSOAApi(url, ServiceCode.GROUP.getValue(), "leave", ASEComm.ASE_V, params, new OAAseFastJsonCallback(getActivity(), url, params) {
				@Override
				public void onResponse(HttpRes response) {
					hideLoadingDialog();
					final FragmentActivity activity = getActivity();

					// The response can arrive after the fragment is detached; the loading dialog
					// is hidden first, then nothing else runs.
					if(activity == null)
						return;
					if (null == response) {
						ToastUtil.showSingletonToast(activity, "服务器开小差了，稍后再试~~~");
						return;
					}
					if (response.isSuccess()) {
						ToastUtil.showSingletonToast(activity, getString(com.netease.nim.uikit.R.string.quit_team_success));
						// Subscribers learn which tid was left through this event, posted before
						// the next screen starts.
						IsMyTeamEvent resultEvent = new IsMyTeamEvent();
						resultEvent.tidStr = tid;
						EventBus.getDefault().post(resultEvent);
						try {
							// The next activity class is loaded by name, and any failure to load
							// or start it is swallowed, so the user stays on this screen.
							Class<?> clazz = Class.forName("com.belrario.oa.refactoring.activity.IndexActivity");
							Intent intent = new Intent(activity,clazz);
							startActivity(intent);
						} catch (Exception e) {
						}

					} else {
						ToastUtil.showSingletonToast("退群失败");
					}
				}

				@Override
				public void _onError(Throwable e) {
					hideLoadingDialog();
					ToastUtil.showSingletonToast("退群失败");
				}
			});
		}else{
			ToastUtil.showSingletonToast(getActivity(),"你已不在该群，无法操作");
		}
	}
	@Override
	void setupView(View rooView) {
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
		
		tvChaGroupname.setCompoundDrawables(null, null, null, null);

		setPopClickListener(this);
		gvChatUserInfo.setOnItemClickListener(this);
	}

	@Override
	void initData() {
		// The worker-number comparison ignores case. creator still holds the argument value here,
		// since loadData's result has not arrived yet.
		if(UserPreferenceUtils.getInstance(getActivity()).getWorkerNo().equalsIgnoreCase(creator)){
			exitGroup.setVisibility(View.GONE);
		}else{
			exitGroup.setVisibility(View.VISIBLE);
			exitGroup.setText("退出群聊");
		}
		dataSource = new ArrayList<>();
		managerList = new ArrayList<>();
		adapter = new TeamMemberAdapter(getActivity(), dataSource, this, null, this);
		adapter.setEventListener(this);
		gvChatUserInfo.setAdapter(adapter);
		// loadData only starts asynchronous fetches, so the code below works from the cached team.
		loadData();
		if(team == null)
			team = SuperTeamDataCache.getInstance().getTeamById(tid);
		if (team == null) {
			ToastUtil.showSingletonToast(getActivity(),"群信息获取失败，请稍后再试");
			return;
		}
		TeamMessageNotifyTypeEnum e = team.getMessageNotifyType();
		// The locally stored blocking state wins: if the SDK notify type disagrees, the SDK is set
		// to match. For example, stored blocked with notify type All leads to muteTeam(Mute).
		boolean qunpingbi = NewMsgManage.getInstance().isPingbi(tid);//是否是屏蔽消息 true为屏蔽
		// The switch is set before its listener is installed, so this initial value sends no
		// request.
		notificationswitch.setChecked(qunpingbi);//是否是屏蔽消息 true为屏蔽
		if((e == TeamMessageNotifyTypeEnum.Mute) != qunpingbi){
			if (qunpingbi) {
				NIMClient.getService(SuperTeamService.class).muteTeam(tid, TeamMessageNotifyTypeEnum.Mute);
			} else {
				NIMClient.getService(SuperTeamService.class).muteTeam(tid, TeamMessageNotifyTypeEnum.All);
			}
		}

		if(qunpingbi) {
			// While blocked, the stored setting text labels the row, and the pin row is hidden
			// when that text is the helper-list label that setMsgSetting writes.
			String setmsg = MsgManage.getSetting(getActivity(),team.getId());
			tipsview.setText(setmsg);
			if(!TextUtils.isEmpty(setmsg) && "接收但收进群助手".equals(setmsg)){
				zhidinglayout.setVisibility(View.GONE);
			}
			pingbiTixingLayout.setVisibility(View.VISIBLE);
			tixingLayout.setVisibility(View.VISIBLE);
		}else{
			pingbiTixingLayout.setVisibility(View.GONE);
			tixingLayout.setVisibility(View.GONE);
			zhidinglayout.setVisibility(View.VISIBLE);
		}
		//屏蔽消息
		notificationswitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, final boolean isChecked) {
				// Applies Mute or All through the SDK first and only on success syncs the server
				// list through qunPingbi. Unblocking deletes from session_helper_list when tid is
				// in the qunzhushou set, otherwise from session_shield_no_remind.
				showLoadingDialog();
				TeamMessageNotifyTypeEnum tmnte = isChecked?TeamMessageNotifyTypeEnum.Mute: TeamMessageNotifyTypeEnum.All;
				// Keeps this listener so the rollback below can detach it, flip the switch back
				// and reattach it without sending a second request.
				final CompoundButton.OnCheckedChangeListener listener = this;
				team = SuperTeamDataCache.getInstance().getTeamById(tid);
				if(team != null && team.isMyTeam()) {
					NIMClient.getService(SuperTeamService.class).muteTeam(tid, tmnte).setCallback(new RequestCallback<Void>() {
						@Override
						public void onSuccess(Void aVoid) {
							//同步屏蔽设置到服务端
							if (isChecked) {
								String s = "superTeam-" + tid;
								qunPingbi(s, "add", tid, "session_shield_no_remind");
							} else {
								String s = "superTeam-" + tid;
								if(NewMsgManage.getInstance().isQunzhushou(tid)){
									qunPingbi(s, "delete", tid, "session_helper_list");
								}else{
									qunPingbi(s, "delete", tid, "session_shield_no_remind");
								}
							}
						}

						@Override
						public void onFailed(int i) {
							// Code 408 gets a network-failure message. Any other failure code is
							// shown as it is. The switch is rolled back.
							if (i == 408) {
								ToastUtil.showSingletonToast(getActivity(), "网络连接失败，请检查你的网络设置");

							} else {
								ToastUtil.showSingletonToast(getActivity(), "on failed:" + i);
							}
							notificationswitch.setOnCheckedChangeListener(null);
							notificationswitch.setChecked(!isChecked);
							notificationswitch.setOnCheckedChangeListener(listener);
						}

						@Override
						public void onException(Throwable throwable) {
							ToastUtil.showSingletonToast("设置失败");
							notificationswitch.setOnCheckedChangeListener(null);
							notificationswitch.setChecked(!isChecked);
							notificationswitch.setOnCheckedChangeListener(listener);
						}
					});
				}else{
					ToastUtil.showSingletonToast(getActivity(),"你已不在该群，无法操作");
				}
			}
		});
		// The saved pin state is applied before the listener is attached, so no request is sent.
		if (NewMsgManage.getInstance().isTop(team.getId())) {
			topSetting.setChecked(true);
		}
		//置顶
		topSetting.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
				// A true flag means this change came from a rollback, so no request is sent;
				// either way the flag is cleared.
				if (!setting) {
					if (isChecked) {
						// Pin tags have the form "superTeam-" plus the team id, and setTop derives
						// the other session tags from that prefix.
						String s = "superTeam-" + team.getId();
						setTop(s, "add", team.getId());
					} else {
						String s = "superTeam-" + team.getId();
						setTop(s, "delete", team.getId());
					}
				}
				setting = false;
			}
		});
	}

	/**
	 * 置顶设置失败时还原开关状态
	 */
	private void settopSettingView(String key) {
		if (key.equals("delete")) {
			topSetting.setChecked(true);
		} else {
			topSetting.setChecked(false);
		}
	}

	/**
	 * 置顶
	 */
	private void setTop(String tag, final String key, final String sessionId) {
		showLoadingDialog();
		final MsgSettingTips tips = MsgManage.getMsgTips(getActivity(),"session_top_setting", tag, key, 2);
		MsgManage.apiSetMsgTip(getActivity(), ServiceCode.GROUP.getValue(), "50016", ASEComm.ASE_V, tips, new OAAseFastJsonCallback() {
			@Override
			public void _onError(Throwable e) {
				// The flag is set only when the rollback will really flip the switch and so fire
				// the listener. Example: key "add" with the switch checked gives true != false, so
				// the flag is true; if the switch were already unchecked, setChecked(false) would
				// fire nothing and the flag stays false.
				setting = topSetting.isChecked() != key.equals("delete");
				ToastUtil.showSingletonToast("设置失败");
				settopSettingView(key);
				closeLoadDialog();
			}

			@Override
			public void onResponse(HttpRes response) {
				closeLoadDialog();
				if (response.isSuccess()) {
					if (key.equals("delete")) {
						NewMsgManage.getInstance().canceTop(getActivity(), sessionId);
						canceTop(sessionId, SessionTypeEnum.SUPER_TEAM, tips, new MyRequestCallbackWrapper());
					} else {
						NewMsgManage.getInstance().setTop(getActivity(), sessionId);
						setTop(sessionId, SessionTypeEnum.SUPER_TEAM, tips, new MyRequestCallbackWrapper());
					}

				} else {
					setting = topSetting.isChecked() != key.equals("delete");
					settopSettingView(key);
					ToastUtil.showSingletonToast("设置失败");
				}
			}
		});
		// Unpinning also sends delete requests for the "team-" and "p2p-" forms of the same id,
		// and their results are ignored. Example: "superTeam-123" gives "team-123" and "p2p-123".
		if (key.equals("delete") && tag.startsWith("superTeam-")) {
			String tee = tag.replace("superTeam-", "team-");
			MsgSettingTips tips2 = MsgManage.getMsgTips(getActivity(),"session_top_setting", tee, key, 2);
			MsgManage.apiSetMsgTip(getActivity(), ServiceCode.GROUP.getValue(), "50016", ASEComm.ASE_V, tips2, new OAAseFastJsonCallback() {
				@Override
				public void _onError(Throwable e) {

				}

				@Override
				public void onResponse(HttpRes response) {

				}
			});
			String p2p = tag.replace("superTeam-", "p2p-");
			MsgSettingTips tips3 = MsgManage.getMsgTips(getActivity(),"session_top_setting", p2p, key, 2);
			MsgManage.apiSetMsgTip(getActivity(), ServiceCode.GROUP.getValue(), "50016", ASEComm.ASE_V, tips3, new OAAseFastJsonCallback() {
				@Override
				public void _onError(Throwable e) {

				}
				@Override
				public void onResponse(HttpRes response) {

				}
			});
		}
	}
	/**
	 * Passed to the setTop, canceTop and editUserInfo calls; onResult has an empty body, so those
	 * outcomes have no effect here.
	 */
	class MyRequestCallbackWrapper extends RequestCallbackWrapper {

		@Override
		public void onSuccess(Object o) {
			super.onSuccess(o);
		}

		@Override
		public void onResult(int code, Object result, Throwable exception) {
		}
	}
	//群消息屏蔽
	private void setPingbi() {
		SuperTeamDataCache.getInstance().fetchTeamById(tid, new SimpleCallback<SuperTeam>() {
			@Override
			public void onResult(boolean success, SuperTeam result,int code) {
				if (success && null != result) {
					Log.i("JJJJJJ", (team.getMuteMode() != TeamAllMuteModeEnum.Cancel)+"");
				}
			}
		});
	}

	/**
	 * 群消息屏蔽设置
	 * list:session_shield_no_remind 接收但不提醒
	 * list:session_helper_list 接收但收进群助手
	 */
	private void qunPingbi(String tag, final String key, String sessionId, final String list) {
		showLoadingDialog();
		final MsgSettingTips tips = MsgManage.getMsgTips(getActivity(),list, tag, key,1);
		if (key.equals("update")) {
			if(list.equals("session_helper_list")){
				tips.setOldKey("session_shield_no_remind");
			}else{
				tips.setOldKey("session_helper_list");
			}
		}

		MsgManage.apiSetMsgTip(getActivity(), ServiceCode.GROUP.getValue(), "50016", ASEComm.ASE_V, tips, new OAAseFastJsonCallback() {
			@Override
			public void _onError(Throwable e) {
				ToastUtil.showSingletonToast("设置失败");
				closeLoadDialog();
			}

			@Override
			public void onResponse(HttpRes response) {
				closeLoadDialog();
				if (response.isSuccess()) {
					// After the server accepts, the SDK mute type and the local state are brought
					// into line: "delete" means notify All and cancel the local block, while "add"
					// and "update" mean Mute plus setMsgSetting.
					if (key.equals("delete")) {
						NIMClient.getService(SuperTeamService.class).muteTeam(team.getId(), TeamMessageNotifyTypeEnum.All);
						NewMsgManage.getInstance().cancePingbi(getActivity(), team.getId());
						pingbiTixingLayout.setVisibility(View.GONE);
						zhidinglayout.setVisibility(View.VISIBLE);
					} else if (key.equals("add")) {
						NIMClient.getService(SuperTeamService.class).muteTeam(team.getId(), TeamMessageNotifyTypeEnum.Mute);
						setMsgSetting(list);
						pingbiTixingLayout.setVisibility(View.VISIBLE);
					} else {
						NIMClient.getService(SuperTeamService.class).muteTeam(team.getId(), TeamMessageNotifyTypeEnum.Mute);
						setMsgSetting(list);
						pingbiTixingLayout.setVisibility(View.VISIBLE);
					}
					if(list.equals("session_helper_list")){
						// Subscribers receive this plain string event whenever the helper list was
						// the target, including on delete.
						EventBus.getDefault().post("chat_qunzhushou_shou");
					}
					// The same tips object is then passed to editUserInfo, with its result
					// ignored.
					MsgManage.editUserInfo(getActivity(), tips, new MyRequestCallbackWrapper());
				} else {
					ToastUtil.showSingletonToast("设置失败");
				}

			}
		});
		if (key.equals("session_shield_no_remind")) {
			if (NewMsgManage.getInstance().isTop(team.getId())) {
				setTop("superTeam-" + team.getId(), "delete", team.getId());
			}
		}
		// Unblocking also sends session_top_setting delete requests for the "team-" and "p2p-"
		// forms of the tag, with ignored results, as setTop does.
		if (key.equals("delete") && tag.startsWith("superTeam-")) {
			String tee = tag.replace("superTeam-", "team-");
			MsgSettingTips tips2 = MsgManage.getMsgTips(getActivity(),"session_top_setting", tee, key, 2);
			MsgManage.apiSetMsgTip(getActivity(), ServiceCode.GROUP.getValue(), "50016", ASEComm.ASE_V, tips2, new OAAseFastJsonCallback() {
				@Override
				public void _onError(Throwable e) {

				}

				@Override
				public void onResponse(HttpRes response) {

				}
			});
			String p2p = tag.replace("superTeam-", "p2p-");
			MsgSettingTips tips3 = MsgManage.getMsgTips(getActivity(),"session_top_setting", p2p, key, 2);
			MsgManage.apiSetMsgTip(getActivity(), ServiceCode.GROUP.getValue(), "50016", ASEComm.ASE_V, tips3, new OAAseFastJsonCallback() {
				@Override
				public void _onError(Throwable e) {

				}

				@Override
				public void onResponse(HttpRes response) {

				}
			});
		}
	}

	/**
	 * Fetches the team asynchronously and on success refreshes the name, owner, count, creator,
	 * groupName and member. It calls initMemberType only while the all-mute row is hidden, and the
	 * member fetch runs independently.
	 */
	private void loadData() {

		SuperTeamDataCache.getInstance().fetchTeamById(tid, new SimpleCallback<SuperTeam>() {
			@Override
			public void onResult(boolean success, SuperTeam result,int code) {
				if (success && null != result) {
					creator = result.getCreator();
					tvChaGroupname.setText(""+ result.getName());
					tvChatOwner.setText(NimUserInfoCache.getInstance().getUserDisplayName(result.getCreator()));
					// Formats the member count, e.g. 12 members shows "12人".
					tvChaGroupCount.setText(String.format("%d人", result.getMemberCount()));
					groupName = result.getName();
					member = result.getMemberCount();
					if(allMuteLayout.getVisibility() == View.GONE){
						initMemberType();
					}
				}
			}
		});
		requestMembers();
	}


	/**
	 * A failed or empty fetch leaves the grid as it was.
	 */
	private void requestMembers() {
		SuperTeamDataCache.getInstance().fetchTeamMemberList(tid, new SimpleCallback<List<SuperTeamMember>>() {
			@Override
			public void onResult(boolean success, List<SuperTeamMember> result,int code)  {
				if (success && result != null && !result.isEmpty()) {
					updateTeamMember(result);
				}
			}
		});
	}

	/**
	 * 更新成员数据
	 */
	private void updateTeamMember(final List<SuperTeamMember> members) {
		// An empty list returns early, keeping the current grid.
		if (members != null && members.isEmpty()) {
			return;
		}

		addTeamMembers(members, true);
	}

	/**
	 * Rebuilds dataSource from scratch with the first TEAM_MEMBERS_SHOW_LIMIT members in list
	 * order; index counts every member, but only indexes 0 to 4 are added.
	 */
	private void addTeamMembers(final List<SuperTeamMember> result, boolean sort) {

		dataSource.clear();
		int index = 0;

		for(SuperTeamMember member : result) {
			if (index < TEAM_MEMBERS_SHOW_LIMIT) {
			String account = member.getAccount();
			String identity = getIdentity(account);
			TeamMemberAdapter.TeamMemberItem item = new TeamMemberAdapter.TeamMemberItem(TeamMemberAdapter.TeamMemberItemTag.NORMAL, tid, member.getAccount(), identity);
			dataSource.add(item);
			}
			index ++;
		}

		adapter.notifyDataSetChanged();
	}

	/**
	 * Returns "owner" for the creator account, "admin" for accounts in managerList and null
	 * otherwise; creator must be set before this runs.
	 */
	private String getIdentity(String account) {
		String identity = null;
		if ((creator).equals(account)) {
			identity = "owner";
		} else if (managerList.contains(account)) {
			identity = "admin";
		} else {
			identity = null;
		}

		return identity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		super.onItemClick(parent, view, position, id);
	}

	@Override
	public int getViewTypeCount() {
		// The adapter uses one view type, always a TeamMemberHolder.
		return 1;
	}

	@Override
	public Class<? extends TViewHolder> viewHolderAtPosition(int position) {
		return TeamMemberHolder.class;
	}

	@Override
	public boolean enabled(int position) {
		return false;
	}

	@Override
	public void onAddMember() {

	}

	@Override
	BaseAdapter setGroupUsersAdapter() {
		return null;
	}

	/**
	 * Looks up the tapped member's contact record with service "50011" and saves it. It opens the
	 * detail screen with flag 2 and the workerId only when dutyTypeGroup is 2, specialHomeShow is
	 * not 1 and workerId is non-empty; every other outcome, including errors, opens the flag-1
	 * contact screen.
	 */
	@Override
	public void onHeadImageViewClick(String account, final int position) {
		team = SuperTeamDataCache.getInstance().getTeamById(tid);
		if(team != null && team.isMyTeam()) {
			if (!TextUtils.isEmpty(dataSource.get(position).getAccount())) {
				try {
					String[] workerNoList = new String[1];
					workerNoList[0] = dataSource.get(position).getAccount();
					RequestContactsInfo info = new RequestContactsInfo(UserPreferenceUtils.getInstance(getActivity()).getWorkerNo(), workerNoList, DeviceUtil.getImeiCode(getActivity()));
					Map<String, Object> map = new HashMap<>();
					map.put("msgBody", JSON.toJSONString(info));
					String url = HostManage.getOABaseUrl(getActivity()) + "/aicp/mainremote";
					NetworkTask.getInstance().OkHttpJJSOAApi(url, ServiceCode.GROUP.getValue(), "50011", ASEComm.ASE_V, map, new OAAseFastJsonCallback(getActivity(), url, map) {
						@Override
						public void onResponse(HttpRes response) {
							if (response.isSuccess()) {
								List<ContactsInfoEntity> list = RequestUtil.strArrayJson(response.getData(), "", ContactsInfoEntity.class);
								ContactsInfoEntity contactsInfo = null;
								if (list == null || list.size() == 0)
									contactsInfo = null;
								else
									contactsInfo = list.get(0);

								if (contactsInfo != null) {
									ContactsDao.getInstance(getActivity()).saveContacts(contactsInfo);
									if (contactsInfo.getDutyTypeGroup() == 2 && contactsInfo.getSpecialHomeShow() != 1) {
										try {
											if (!TextUtils.isEmpty(contactsInfo.getWorkerId())) {
												loadContact(position, 2, contactsInfo.getWorkerId());
											} else
												loadContact(position, 1, "");
										} catch (Exception e) {
											e.printStackTrace();
											loadContact(position, 1, "");
										}
									} else {
										loadContact(position, 1, "");
									}
								} else {
									loadContact(position, 1, "");
								}

							} else {
								loadContact(position, 1, "");
							}
						}

						@Override
						public void _onError(Throwable e) {
							loadContact(position, 1, "");
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
					loadContact(position, 1, "");
				}
			} else {
				loadContact(position, 1, "");
			}
		}else{
			ToastUtil.showSingletonToast(getActivity(),"你已不在该群，无法操作");
		}
	}

	/**
	 * Flag 1 opens ContactsInfoActivity, and flag 2 opens an activity class loaded by name with
	 * the workerId. Any exception, including a class that cannot be loaded, is swallowed and
	 * nothing opens.
	 */
	private void loadContact(int position,int rightFlag,String workerId){

		try {
			Intent intent = null;
			if (rightFlag == 1) {
				intent = new Intent(getActivity(), ContactsInfoActivity.class);
			} else if (rightFlag == 2) {
				Class<?> clazz = Class.forName("com.belrario.oa.hzdk.activity.NewCooperationPeopleDetailActivity");
				intent  = new Intent(getActivity(),clazz);
				intent.putExtra("workerId",workerId);
			}
			intent.putExtra("workerNo",dataSource.get(position).getAccount());
			String s = UserPreferenceUtils.getInstance(getActivity())
					.getWorkerNo();
			// Extra management data is added only when the tapped member is not the current worker
			// and the worker number is non-empty.
			if(!s.equalsIgnoreCase(dataSource.get(position).getAccount()) && !TextUtils.isEmpty(s)){
				SuperTeamMember self = SuperTeamDataCache.getInstance().getTeamMember(dataSource.get(position).getTid(),
						NimUIKit.getAccount());
				// Without the current user's cached member record no screen opens; the toast is
				// shown instead.
				if (self == null) {
					ToastUtil.showSingletonToast(getActivity(), "群信息获取失败，请稍后再试");
					return;
				}

				boolean isSelfManager = self.getType() == TeamMemberType.Owner || self.getType() == TeamMemberType.Manager;
				String target = dataSource.get(position).getAccount();
				// An owner or manager viewing anyone but the owner also passes tid and type "0" to
				// the profile screen.
				if (isSelfManager) {
					SuperTeamMember member = SuperTeamDataCache.getInstance().getTeamMember(dataSource.get(position).getTid(), target);
					if (member.getType() != TeamMemberType.Owner) {
						intent.putExtra("tid",dataSource.get(position).getTid());
						intent.putExtra("type", "0");
					}
				}
			}
			startActivity(intent);
		} catch (Exception e) {

		}
	}

	@Override
	public void confirmClick() {
		team = SuperTeamDataCache.getInstance().getTeamById(tid);
		if(team != null && team.isMyTeam()) {
			// 删除会话
			NIMClient.getService(MsgService.class).deleteRecentContact2(groupId,
					SessionTypeEnum.SUPER_TEAM);
			// 清空聊天记录
			NIMClient.getService(MsgService.class).clearChattingHistory(groupId,
					SessionTypeEnum.SUPER_TEAM);
			MessageListPanelHelper.getInstance().notifyClearMessages(groupId);
		}else{
			ToastUtil.showSingletonToast(getActivity(),"你已不在该群，无法操作");
		}
	}

	@Override
	public void cancelClick() {

	}
	
	@Override
	public void onResume() {
		super.onResume();
		loadData();
		initMemberType();
	}

	/**
	 * 初始化群聊类型
	 */
	private void initMemberType() {
		SuperTeamMember member = SuperTeamDataCache.getInstance().getTeamMember(tid,
				NimUIKit.getAccount());
		if (member != null) {
			initSwitchCompatStatus(member);
		} else {
			// 尝试从服务器拉取成员信息
			SuperTeamDataCache.getInstance().fetchTeamMember(tid, NimUIKit.getAccount(),
					new SimpleCallback<SuperTeamMember>() {
						@Override
						public void onResult(boolean success, SuperTeamMember result,int code) {
							if (success && null != result) {
								initSwitchCompatStatus(result);
							}
						}
					});
		}
	}

	/**
	 * 初始化群聊类型状态
	 */
	private void initSwitchCompatStatus(SuperTeamMember member) {
		if(member.getType() == TeamMemberType.Owner || member.getType() == TeamMemberType.Manager ||
				(!TextUtils.isEmpty(creator) && creator.equals(UserPreferenceUtils.getInstance(getActivity()).getWorkerNo()))){
			allMuteLayout.setVisibility(View.VISIBLE);
		} else {
			allMuteLayout.setVisibility(View.GONE);
			vQrcodeLine.setVisibility(View.GONE);
			return;
		}

		//获取当前群开关 0 关闭 1 开启
		String extension = team.getExtension();
		if(TextUtils.isEmpty(extension))
			extension = team.getExtServer();
		if(!TextUtils.isEmpty(extension)){
			JSONObject jsonObject = JSON.parseObject(extension);
			jsonObject.getString("type");

			if((jsonObject.getString("isMute") != null ? jsonObject.getString("isMute") : "0").equals("1")){
				allMuteSwitch.setChecked(true);
			} else {
				allMuteSwitch.setChecked(false);
			}
		}

		// Each call installs a new listener that replaces the previous one. The switch is set to
		// the value it already has, which fires no second callback.
		allMuteSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, final boolean isChecked) {
				if (isChecked) {
					allMuteSwitch.setChecked(true);
					// The team is fetched again so the latest extension is merged: existing keys
					// are kept, and type, operatorType, isMute, operatorNo and a millisecond
					// operatorDate are overwritten.
					SuperTeamDataCache.getInstance().fetchTeamById(tid, new SimpleCallback<SuperTeam>() {
						@Override
						public void onResult(boolean success, SuperTeam result,int code) {
							if (success && null != result) {
								JSONObject jsonObject  = null;
								if(!TextUtils.isEmpty(result.getExtension())){
									jsonObject = JSON.parseObject(result.getExtension());
								}
								if(null == jsonObject){
									jsonObject = new JSONObject();
								}
								jsonObject.put("type","superGroup");
								jsonObject.put("operatorType","mute");
								jsonObject.put("isMute","1");
								jsonObject.put("operatorNo",UserPreferenceUtils.getInstance(getActivity()).getWorkerNo());
								jsonObject.put("operatorDate",System.currentTimeMillis());
								team.setExtension(jsonObject.toJSONString());
								NIMClient.getService(SuperTeamService.class).updateTeam(team.getId(), TeamFieldEnum.Extension, jsonObject.toJSONString()).setCallback(new RequestCallback<Void>() {
									@Override
									public void onSuccess(Void param) {
										// The result can arrive after the user has left the
										// screen, so the dialog is skipped when the fragment is
										// detached or its activity is finishing.
										if(isDetached() || getActivity().isFinishing()){
											return;
										}
										muteDialog = new BaseDialog(getActivity(),"开启成功", "您已开启全员禁言 ，当前仅群主及管理员可发言。", null, R.style.MyDialogStyle, 801);
										muteDialog.show();
									}

									@Override
									public void onFailed(int code) {
										// Code 802 shows the no-permission text; any other code is
										// formatted into the update_failed text.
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
				}else{
					allMuteSwitch.setChecked(false);
					// Mirrors the branch above with isMute "0" and the closing message.
					SuperTeamDataCache.getInstance().fetchTeamById(tid, new SimpleCallback<SuperTeam>() {
						@Override
						public void onResult(boolean success, SuperTeam result,int code) {
							if (success && null != result) {
								JSONObject jsonObject  = null;
								if(!TextUtils.isEmpty(result.getExtension())){
									jsonObject = JSON.parseObject(result.getExtension());
								}
								if(null == jsonObject){
									jsonObject = new JSONObject();
								}
								jsonObject.put("type","superGroup");
								jsonObject.put("operatorType","mute");
								jsonObject.put("isMute","0");
								jsonObject.put("operatorNo",UserPreferenceUtils.getInstance(getActivity()).getWorkerNo());
								jsonObject.put("operatorDate",System.currentTimeMillis());
								team.setExtension(jsonObject.toJSONString());
								NIMClient.getService(SuperTeamService.class).updateTeam(team.getId(), TeamFieldEnum.Extension, jsonObject.toJSONString()).setCallback(new RequestCallback<Void>() {
									@Override
									public void onSuccess(Void param) {
										if(isDetached() || getActivity().isFinishing()){
											return;
										}
										muteDialog = new BaseDialog(getActivity(),"关闭成功", "您已关闭全员禁言！", null, R.style.MyDialogStyle, 801);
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
	}

	/**
	 * Only the two known keys change the label; session_shield_no_remind keeps the pin row visible
	 * and session_helper_list hides it. Any key is still stored through MsgManage.setMsgSetting
	 * for the team.
	 */
	private void setMsgSetting(String key) {
		if (key.equals("session_shield_no_remind")) {
			tipsview.setText("接收但不提醒");
			zhidinglayout.setVisibility(View.VISIBLE);

		} else if (key.equals("session_helper_list")) {
			tipsview.setText("接收但收进群助手");
			zhidinglayout.setVisibility(View.GONE);
		}

		MsgManage.setMsgSetting(getActivity(), key, team.getId());
	}

	/**
	 * Both dialog buttons send "update": confirm moves the session to session_shield_no_remind,
	 * cancel moves it to session_helper_list.
	 */
	class MyListener implements ChatPopInfoDialog.ChatPopClickListener {
		@Override
		public void confirmClick() {
			String s = "superTeam-" + tid;
			qunPingbi(s, "update", tid, "session_shield_no_remind");
		}

		@Override
		public void cancelClick() {
			String s = "superTeam-" + tid;
			qunPingbi(s, "update", tid, "session_helper_list");
		}
	}
}
