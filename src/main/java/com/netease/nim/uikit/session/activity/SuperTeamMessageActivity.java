package com.netease.nim.uikit.session.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.basicui.widget.BasicMyDialog;
import com.belrario.constant.ASEComm;
import com.belrario.constant.Config;
import com.belrario.constant.ServiceCode;
import com.belrario.entity.DocQuanXianEntity;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.callback.OAAseFastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.LogToFile;
import com.belrario.utils.ToastUtil;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.cache.FriendDataCache;
import com.netease.nim.uikit.cache.SimpleCallback;
import com.netease.nim.uikit.common.Common;
import com.netease.nim.uikit.common.MsgCounEvent;
import com.netease.nim.uikit.common.permission.MPermission;
import com.netease.nim.uikit.common.permission.annotation.OnMPermissionDenied;
import com.netease.nim.uikit.common.permission.annotation.OnMPermissionGranted;
import com.netease.nim.uikit.common.permission.annotation.OnMPermissionNeverAskAgain;
import com.netease.nim.uikit.config.IMApi;
import com.netease.nim.uikit.model.AvChatData;
import com.netease.nim.uikit.model.AvChatInfoBean;
import com.netease.nim.uikit.model.ForwardEvent;
import com.netease.nim.uikit.model.MuteGroupEvent;
import com.netease.nim.uikit.session.AvChatItemListener;
import com.netease.nim.uikit.session.ImWeakDataHolder;
import com.netease.nim.uikit.session.LyjHelper;
import com.netease.nim.uikit.session.SessionCustomization;
import com.netease.nim.uikit.session.fragment.MessageFragment;
import com.netease.nim.uikit.session.fragment.TeamMessageFragment;
import com.netease.nim.uikit.superteam.SuperTeamDataCache;
import com.netease.nim.uikit.superteam.SuperTeamDataChangedObserver;
import com.netease.nim.uikit.superteam.SuperTeamMemberDataChangedObserver;
import com.netease.nim.uikit.uinfo.UserInfoHelper;
import com.netease.nim.uikit.uinfo.UserInfoObservable;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.superteam.SuperTeam;
import com.netease.nimlib.sdk.superteam.SuperTeamMember;
import com.netease.nimlib.sdk.superteam.SuperTeamService;
import com.netease.nimlib.sdk.team.constant.TeamMemberType;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 会话窗口
 * <p/>
 */
public class SuperTeamMessageActivity extends BaseMessageActivity {

    private int pingbiCount = 0;
    private int refshType = 0;

    private ImageView back;
    private TextView title;
    private TextView rightText;
    private ImageView rightBtn;
    private TextView unreadCount;//未读消息数量
    private RelativeLayout relativeTitle; // 标题栏
    private View invalidTeamTipView;
    private TextView invalidTeamTipText;

    private SuperTeam team;
    private AvChatData avChatData;
    private static final int BASIC_PERMISSION_REQUEST_CODE = 0x0100;
    /**
     * 界面跳转
     */
    private Class<? extends Activity> backToClass;
    private TeamMessageFragment fragment;

    /**
     * 打开讨论组会话界面
     *
     * @param context     上下文
     * @param id          讨论组id
     * @param customization 定制化信息
     * @param backToClass 从聊天界面返回后的跳转
     */
    public static void start(Context context, String id, SessionCustomization customization, Class<? extends Activity> backToClass, IMMessage anchor, RecentContact recent) {
        Intent intent = new Intent();
        intent.putExtra("account", id);
        intent.putExtra("customization", customization);
        intent.putExtra("backToClass", backToClass);
        if (anchor != null) {
            intent.putExtra("anchor", anchor);  // 锚点消息
        }
        if (recent != null) {
            intent.putExtra("recent", recent);
        }
        intent.setClass(context, SuperTeamMessageActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    public void onEventMainThread(DocQuanXianEntity entity) {
        messageFragment.messageListPanel.adapter.notifyDataSetChanged();
    }

    protected void findViews() {
        invalidTeamTipView = findView(R.id.invalid_team_tip);
        invalidTeamTipText = (TextView) findView(R.id.invalid_team_text);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        backToClass = (Class<? extends Activity>) getIntent().getSerializableExtra("backToClass");
        findViews();
        registerTeamUpdateObserver(true);
        EventBus.getDefault().post("GET_MSG_COUNT");

        ImmersionBar.with(this)
                .statusBarDarkFont(true, Config.IMMERSIONBAR)
                .fitsSystemWindows(false)
                .statusBarColor(R.color.white)
                .init();
        LyjHelper.setSessionavchatListener(new MyAvChatMsgListener());
        EventBus.getDefault().post("finishTeam");
        EventBus.getDefault().post("finishP2P");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        registerTeamUpdateObserver(false);
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        requestTeamInfo();
        initBottomSendStatus();
    }

    private void initBottomSendStatus() {
        if (team != null) {
            String ext = team.getExtension();
            String team_ext = ext;
            if (TextUtils.isEmpty(ext)) {
                team_ext = team.getExtServer();
            }
            String team_type = "superGroup"; // 默认超大群
            String muteTeam = "0";

            if (!TextUtils.isEmpty(team_ext)) {
                JSONObject ext_json = JSON.parseObject(team_ext);
                String ext_str = team.getExtension();
                String ext_server_str = team.getExtServer();
                if (!TextUtils.isEmpty(ext_str) && JSON.parseObject(ext_str).getString("type") != null) {
                    team_type = JSON.parseObject(ext_str).getString("type");
                } else if (!TextUtils.isEmpty(ext_server_str) && JSON.parseObject(ext_server_str).getString("type") != null) {
                    team_type = JSON.parseObject(ext_server_str).getString("type");
                }
                if (ext_json.getString("isMute") != null) {
                    muteTeam = ext_json.getString("isMute");
                }
                if (team_type.equals("group") || team_type.equals("superGroup")) {
                    if (muteTeam.equals("1")) {
                        if (isCreaterOrManager()) { // 是群主或管理员
                            if (isMyMute()) {
                                messageFragment.ll_bottom_send.setVisibility(View.GONE);
                                messageFragment.tv_speak_show_layout.setVisibility(View.VISIBLE);
                                messageFragment.tv_speak_show.setText("您已被禁言，请联系管理员");
                            } else {
                                messageFragment.ll_bottom_send.setVisibility(View.VISIBLE);
                                messageFragment.tv_speak_show_layout.setVisibility(View.GONE);
                            }
                        } else { // 非群主 管理员 全员禁言
                            messageFragment.ll_bottom_send.setVisibility(View.GONE);
                            messageFragment.tv_speak_show_layout.setVisibility(View.VISIBLE);
                            messageFragment.tv_speak_show.setText("全员（非群主/管理员）禁言中");
                        }
                    } else { // 正常状态
                        if (isMyMute()) {
                            messageFragment.ll_bottom_send.setVisibility(View.GONE);
                            messageFragment.tv_speak_show_layout.setVisibility(View.VISIBLE);
                            messageFragment.tv_speak_show.setText("您已被禁言，请联系管理员");
                        } else {
                            messageFragment.ll_bottom_send.setVisibility(View.VISIBLE);
                            messageFragment.tv_speak_show_layout.setVisibility(View.GONE);
                        }
                    }
                } else if (team_type.equals("superGroup")) {
                    if (muteTeam.equals("1")) {
                        if (isCreaterOrManager()) { // 是群主或管理员
                            if (isMyMute()) {
                                messageFragment.ll_bottom_send.setVisibility(View.GONE);
                                messageFragment.tv_speak_show_layout.setVisibility(View.VISIBLE);
                                messageFragment.tv_speak_show.setText("您已被禁言，请联系管理员");
                            } else {
                                messageFragment.ll_bottom_send.setVisibility(View.VISIBLE);
                                messageFragment.tv_speak_show_layout.setVisibility(View.GONE);
                            }
                        } else { // 非群主 管理员
                            messageFragment.ll_bottom_send.setVisibility(View.GONE);
                            messageFragment.tv_speak_show_layout.setVisibility(View.VISIBLE);
                            messageFragment.tv_speak_show.setText("全员（非群主/管理员）禁言中");
                        }
                    } else { // 正常状态
                        if (isMyMute()) {
                            messageFragment.ll_bottom_send.setVisibility(View.GONE);
                            messageFragment.tv_speak_show_layout.setVisibility(View.VISIBLE);
                            messageFragment.tv_speak_show.setText("您已被禁言，请联系管理员");
                        } else {
                            messageFragment.ll_bottom_send.setVisibility(View.VISIBLE);
                            messageFragment.tv_speak_show_layout.setVisibility(View.GONE);
                        }
                    }
                } else {
                    messageFragment.ll_bottom_send.setVisibility(View.VISIBLE);
                    messageFragment.tv_speak_show_layout.setVisibility(View.GONE);
                }
            } else {
                if (isMyMute()) {
                    messageFragment.ll_bottom_send.setVisibility(View.GONE);
                    messageFragment.tv_speak_show_layout.setVisibility(View.VISIBLE);
                    messageFragment.tv_speak_show.setText("您已被禁言，请联系管理员");
                } else {
                    messageFragment.ll_bottom_send.setVisibility(View.VISIBLE);
                    messageFragment.tv_speak_show_layout.setVisibility(View.GONE);
                }
            }
        }
    }

    public boolean isMyMute() {
        if (team != null) {
            List<SuperTeamMember> tm = NIMClient.getService(SuperTeamService.class).queryMutedTeamMembers(team.getId());
            if (tm != null && tm.size() > 0) {
                for (SuperTeamMember tms : tm) {
                    if (tms.getAccount().equals(NimUIKit.getAccount())) {
                        return true;
                    }
                }
                return false;
            } else {
                return false;
            }
        }
        return false;
    }

    public boolean isCreaterOrManager() {
        if (team != null) {
            SuperTeamMember member = SuperTeamDataCache.getInstance().getTeamMember(team.getId(), NimUIKit.getAccount());
            if (member != null) {
                if (member.getType() == TeamMemberType.Owner
                        || member.getType() == TeamMemberType.Manager) {
                    return true;
                } else {
                    return false;
                }
            } else {
                return false;
            }
        } else {
            return false;
        }

    }

    public void onEvent(MuteGroupEvent muteGroupEvent) {
        if (muteGroupEvent != null && muteGroupEvent.getMuteEventStr().equals("SET_GROUP_MUTE")) {
            initBottomSendStatus();
        }
    }

    public void onEvent(MsgCounEvent msgCounEvent) {
        if (msgCounEvent != null && msgCounEvent.getEventStr().equals("SET_MSG_COUNT")) {
            String count = msgCounEvent.getCount();
            int countN = 0;
            if (!TextUtils.isEmpty(count)) {
                if (count.equals("99+")) {
                    countN = 100;
                } else {
                    try {
                        countN = Integer.valueOf(count);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            setUnText(countN);
        }
    }

    public void onEventMainThread(ForwardEvent forwardEvent) {
        if (forwardEvent != null) {
            messageFragment.bottomBtnLayout.setVisibility(View.VISIBLE);
            messageFragment.messageActivityBottomLayout.setVisibility(View.GONE);
            rightBtn.setVisibility(View.GONE);
            rightText.setVisibility(View.VISIBLE);
            rightText.setText("取消");
            rightText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DSAgent.onClickView(v);
                    messageFragment.messageListPanel.adapter.setneedShowCheck(false);
                    messageFragment.bottomBtnLayout.setVisibility(View.GONE);
                    messageFragment.messageActivityBottomLayout.setVisibility(View.VISIBLE);
                    rightBtn.setVisibility(View.VISIBLE);
                    rightText.setVisibility(View.GONE);
                    messageFragment.messageListPanel.adapter.resetAdapter1();
                }
            });
        }
    }

    public void onEventMainThread(String string) {
        if (string.equals("scroll_bottom")) {
            messageFragment.messageListPanel.adapter.setneedShowCheck(false);
            messageFragment.bottomBtnLayout.setVisibility(View.GONE);
            messageFragment.messageActivityBottomLayout.setVisibility(View.VISIBLE);
            rightBtn.setVisibility(View.VISIBLE);
            rightText.setVisibility(View.GONE);
            messageFragment.messageListPanel.adapter.resetAdapter1();
            messageFragment.messageListPanel.scrollToBottom();
            LogToFile.e("scrollToBottom", "onEventMainThread_scroll_bottom");
        } else if (string.equals("not_scroll")) {
            messageFragment.messageListPanel.adapter.setneedShowCheck(false);
            messageFragment.bottomBtnLayout.setVisibility(View.GONE);
            messageFragment.messageActivityBottomLayout.setVisibility(View.VISIBLE);
            rightBtn.setVisibility(View.VISIBLE);
            rightText.setVisibility(View.GONE);
            messageFragment.messageListPanel.adapter.resetAdapter1();
        } else if (string.equals("finishSuperTeam")) {
            finish();
        }
    }

    private void setUnText(int teamCount) {
        if (teamCount != 0) {
            this.unreadCount.setVisibility(View.VISIBLE);
            if (teamCount < 10) {
                this.unreadCount.setBackgroundResource(R.mipmap.light_point);
                this.unreadCount.setText("" + teamCount);
            } else if (teamCount > 99) { // 红点
                this.unreadCount.setBackgroundResource(R.mipmap.light_point_maxs);
                this.unreadCount.setText("99+");
            } else {
                this.unreadCount.setBackgroundResource(R.mipmap.light_point_max);
                this.unreadCount.setText("" + teamCount);
            }
        } else {
            this.unreadCount.setVisibility(View.GONE);
        }
    }

    private void requestTeamInfo() {
        // 请求群基本信息
        SuperTeam t = SuperTeamDataCache.getInstance().getTeamById(sessionId);
        if (t != null && t.isMyTeam()) {
            if (t != null) {
                updateTeamInfo(t);
            } else {
                loadTeamfetchTeamById(false);
            }
        } else {
            loadTeamsearchTeam(false);
        }
    }

    private void loadTeamsearchTeam(final boolean isok) {
        NIMClient.getService(SuperTeamService.class).searchTeam(sessionId).setCallback(new RequestCallback<SuperTeam>() {
            @Override
            public void onSuccess(SuperTeam param) {
                updateTeamInfo(param);

            }

            @Override
            public void onFailed(int code) {
                if (isok) {
                    onRequestTeamInfoFailed("001");
                } else {
                    loadTeamfetchTeamById(true);
                }
            }

            @Override
            public void onException(Throwable exception) {
                if (isok) {
                    onRequestTeamInfoFailed("001");
                } else {
                    loadTeamfetchTeamById(true);
                }
            }
        });
    }

    private void loadTeamfetchTeamById(final boolean isOk) {
        SuperTeamDataCache.getInstance().fetchTeamById(sessionId, new SimpleCallback<SuperTeam>() {
            @Override
            public void onResult(boolean success, SuperTeam result, int code) {
                if (success && result != null) {
                    updateTeamInfo(result);
                } else if (isOk) {
                    onRequestTeamInfoFailed("003:" + code);
                } else {
                    loadTeamsearchTeam(true);
                }
            }
        });
    }

    private void onRequestTeamInfoFailed(String str) {
        ToastUtil.showSingletonToast(this, "获取群组信息失败!" + str);
    }

    private void updateTeamInfo(final SuperTeam t) {
        if (t == null) {
            return;
        }
        team = t;
        fragment.setTeam(team);
        // 更新界面
        title.setText(team == null ? sessionId : team.getName() + "(" + team.getMemberCount() + "人)");
        initBottomSendStatus();
        invalidTeamTipView.setVisibility(team.isMyTeam() ? View.GONE : View.VISIBLE);
        if (!team.isMyTeam()) {
            messageFragment.ll_bottom_send.setVisibility(View.GONE);
        }
    }

    private void registerTeamUpdateObserver(boolean register) {
        if (register) {
            registerUserInfoObserver();
        } else {
            unregisterUserInfoObserver();
        }
        NimUIKit.getSuperTeamChangedObservable().registerTeamDataChangedObserver(teamDataChangedObserver, register);
        NimUIKit.getSuperTeamChangedObservable().registerTeamMemberDataChangedObserver(teamMemberDataChangedObserver, register);
        MsgServiceObserve service = NIMClient.getService(MsgServiceObserve.class);
        FriendDataCache.getInstance().registerFriendDataChangedObserver(friendDataChangedObserver, register);
    }

    private UserInfoObservable.UserInfoObserver uinfoObserver;
    private UserInfoObservable.UserInfoObserver userInfoObserver;

    private void registerUserInfoObserver() {
        if (uinfoObserver == null) {
            uinfoObserver = new UserInfoObservable.UserInfoObserver() {
                @Override
                public void onUserInfoChanged(List<String> accounts) {
                    UserPreferenceUtils.getInstance(SuperTeamMessageActivity.this).getWorkerNo();
                }
            };
        }
        UserInfoHelper.registerObserver(uinfoObserver);
    }

    private void unregisterUserInfoObserver() {
        if (uinfoObserver != null) {
            UserInfoHelper.unregisterObserver(uinfoObserver);
        }
    }

    //  群资料变动通知和移除群的通知监听
    SuperTeamDataChangedObserver teamDataChangedObserver = new SuperTeamDataChangedObserver() {

        @Override
        public void onUpdateTeams(List<SuperTeam> teams) {
            if (teams == null) {
                return;
            }
            for (SuperTeam t : teams) {
                if (t != null && team != null && t.getId().equals(team.getId())) {
                    updateTeamInfo(t);
                    break;
                }
            }
        }

        @Override
        public void onRemoveTeam(SuperTeam team) {
            if (team != null && SuperTeamMessageActivity.this.team != null) {
                if (team.getId().equals(SuperTeamMessageActivity.this.team.getId())) {
                    updateTeamInfo(team);
                }
            } else {
                return;
            }
        }
    };

    // 群成员资料变动通知和移除群成员通知
    SuperTeamMemberDataChangedObserver teamMemberDataChangedObserver = new SuperTeamMemberDataChangedObserver() {
        @Override
        public void onUpdateTeamMember(List<SuperTeamMember> members) {
            fragment.refreshMessageList();
        }

        @Override
        public void onRemoveTeamMember(List<SuperTeamMember> members) {

        }
    };

    FriendDataCache.FriendDataChangedObserver friendDataChangedObserver = new FriendDataCache.FriendDataChangedObserver() {
        @Override
        public void onAddedOrUpdatedFriends(List<String> accounts) {
            fragment.refreshMessageList();
        }

        @Override
        public void onDeletedFriends(List<String> accounts) {
            fragment.refreshMessageList();
        }

        @Override
        public void onAddUserToBlackList(List<String> account) {
            fragment.refreshMessageList();
        }

        @Override
        public void onRemoveUserFromBlackList(List<String> account) {
            fragment.refreshMessageList();
        }
    };

    @Override
    protected MessageFragment fragment() {
        // 添加fragment
        Bundle arguments = getIntent().getExtras();
        arguments.putSerializable("type", SessionTypeEnum.SUPER_TEAM);
        fragment = new TeamMessageFragment();
        fragment.setArguments(arguments);
        fragment.setContainerId(R.id.titleBar);
        return fragment;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.nim_top_view;
    }

    @Override
    protected void topView() {
        relativeTitle = (RelativeLayout) findViewById(R.id.relative_title);
        back = (ImageView) findViewById(R.id.left_btn);
        unreadCount = (TextView) findViewById(R.id.unread_count);
        relativeTitle.setOnClickListener(new View.OnClickListener() {// 点击标题栏效果
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                finish();
            }
        });
        title = (TextView) findViewById(R.id.top_text);
        rightBtn = (ImageView) findViewById(R.id.right_btn);
        rightText = (TextView) findViewById(R.id.right_text);
        rightBtn.setImageResource(R.drawable.group_chat_setting);
        rightBtn.setVisibility(View.VISIBLE);
        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                showPopupWindow(SuperTeamMessageActivity.this, rightBtn);
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    int contentViewx;

    private void showPopupWindow(final Context context, final View container) {
        // 利用layoutInflater获得View
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(R.layout.set_pop_window, null);
        // 获取自身的长宽高
        view.measure(View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
                .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        contentViewx = view.getMeasuredWidth();
        final TextView tvAnnounce = (TextView) view.findViewById(R.id.pop_announce);
        final TextView tvSetting = (TextView) view.findViewById(R.id.pop_setting);

        final PopupWindow popupWindow = new PopupWindow(view,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        // 这个是为了点击“返回Back”也能使其消失，并且并不会影响你的背景
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
        final int x = -(contentViewx - rightBtn.getWidth() + 20);
        if (container.getWindowToken() != null) {
            popupWindow.showAsDropDown(container, x, 0);
        } else {
            // 等待视图附加到窗口后再显示
            container.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    if (container.getWindowToken() != null) {
                        popupWindow.showAsDropDown(container, x, 0);
                        container.removeOnAttachStateChangeListener(this);
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {

                }
            });
        }
        tvAnnounce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                if (!isFinishing()) {
                    if (popupWindow != null && popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                }
                if (team != null && team.isMyTeam()) {
                    try {
                        Class<?> clazz = Class.forName("com.belrario.mobileoa.ui.chat.activity.GroupAnnouncementListActivity");
                        Intent it = new Intent(SuperTeamMessageActivity.this, clazz);
                        it.putExtra("tid", team.getId());
                        it.putExtra("team", team);
                        it.putExtra("creator", team.getCreator());
                        it.putExtra("teamType", 3);
                        startActivity(it);
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtil.showSingletonToast(SuperTeamMessageActivity.this, "你已不在该群，无法操作");
                }
            }
        });
        tvSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                if (!isFinishing()) {
                    if (popupWindow != null && popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                }
                if (team != null && team.isMyTeam()) {
                    try {
                        Class<?> clazz = Class.forName("com.belrario.mobileoa.ui.chat.activity.ChatSettingActivity");
                        Intent it = new Intent(SuperTeamMessageActivity.this, clazz);
                        it.putExtra("chatType", 3);
                        it.putExtra("tid", team.getId());
                        it.putExtra("creator", team.getCreator());
                        it.putExtra("team", team);
                        it.putExtra("users", new String[]{getIntent().getStringExtra("account")});
                        startActivity(it);
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtil.showSingletonToast(SuperTeamMessageActivity.this, "你已不在该群，无法操作");
                }
            }
        });
    }

    public void onEvent(Integer integer) {
        if (integer.intValue() == 199) {
            finish();
        }
    }

    class MyAvChatMsgListener implements AvChatItemListener {

        @Override
        public void onAvatarClicked(AvChatData avChatData) {
            SuperTeamMessageActivity.this.avChatData = avChatData;
            checkPermission();
        }

        @Override
        public void onImageClicked(IMMessage message, String path, Bundle data) {
            List<IMMessage> items = messageFragment.messageListPanel.items;
            ImWeakDataHolder.getInstance().saveData(items);
            NewWatchMessagePictureActivity.start(SuperTeamMessageActivity.this, message, path, data);
        }
    }

    private void checkPermission() {
        List<String> lacksPermissions = AVChatManager.getInstance().checkPermission(this);

        if (lacksPermissions.isEmpty()) {
            onBasicPermissionSuccess();
        } else {
            // 请求所缺少的权限，在onRequestPermissionsResult中再看是否获得权限，如果获得权限就可以调用SDK，否则不要调用SDK。
            String[] permissions = new String[lacksPermissions.size()];
            for (int i = 0; i < lacksPermissions.size(); i++) {
                permissions[i] = lacksPermissions.get(i);
            }
            MPermission.with(this)
                    .setRequestCode(BASIC_PERMISSION_REQUEST_CODE)
                    .permissions(permissions)
                    .request();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == 256) {
            MPermission.onRequestPermissionsResult(this, requestCode, permissions, grantResults);//我们当前的权限框架
        } else {
            EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        if (requestCode == 1000) {
            ToastUtil.showSingletonToast(this, "为了乐办公功能正常安装使用，请前往权限管理页授予访问麦克风权限权限");
        }
    }

    @OnMPermissionGranted(BASIC_PERMISSION_REQUEST_CODE)
    public void onBasicPermissionSuccess() {
        if (TextUtils.isEmpty(Common.AVCHATROOMNAME)) {
            postChatInfo();
        } else {
            if (Common.AVCHATROOMNAME.equals(avChatData.getRoomName())) {
                startAvChat();
            } else {
                ToastUtil.showSingletonToast(this, "您当前有正在进行的通话");
            }
        }
    }

    @OnMPermissionDenied(BASIC_PERMISSION_REQUEST_CODE)
    @OnMPermissionNeverAskAgain(BASIC_PERMISSION_REQUEST_CODE)
    public void onBasicPermissionFailed() {
        showDialog("", "音视频通话所需权限未全部授权，部分功能可能无法正常运行！", "", "確定", new BasicMyDialog.OnDialogBtnListener() {
            @Override
            public void onClick(int index, BasicMyDialog dialog) {
                if (index == 1) { // 打开应用详情设置页

                    Intent mIntent = new Intent();
                    mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    if (Build.VERSION.SDK_INT >= 9) {
                        mIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                        mIntent.setData(Uri.fromParts("package", getPackageName(), null));
                    } else if (Build.VERSION.SDK_INT <= 8) {
                        mIntent.setAction(Intent.ACTION_VIEW);
                        mIntent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
                        mIntent.putExtra("com.android.settings.ApplicationPkgName", getPackageName());
                    }
                    startActivity(mIntent);
                }
            }
        });
    }

    private void startAvChat() { // 直接开启Activity
        try {
            Class<?> clazz = Class.forName("com.belrario.chat.TeamAVChatActivity");
            Intent it = new Intent(this, clazz);
            it.putExtra("roomId", avChatData.getRoomName());
            it.putExtra("creater", avChatData.getCreater());
            it.putExtra("userType", 1);
            startActivity(it);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void postChatInfo() {
        Map map = new HashMap<>();
        String msgBodys = getChatInfoMsgBodys();
        map.put("msgBody", "" + msgBodys);
        final String url = IMApi.getHost(this) + "/aicp/mainremote";
        NetworkTask.getInstance().OkHttpJJSOAApi(url, ServiceCode.GROUP.getValue(), "query_room_status", ASEComm.ASE_V, map,
                new OAAseFastJsonCallback(this, url, map) {
                    @Override
                    public void onResponse(HttpRes response) {
                        if (response.isSuccess()) {
                            String dataStr = response.getData();
                            AvChatInfoBean infoBean = JSON.parseObject(dataStr, AvChatInfoBean.class);
                            if (infoBean != null) {
                                if (infoBean.getStats() == 2) { // 房间为打开状态
                                    if (infoBean.getTotal() <= 5) {
                                        startAvChat();
                                    } else {
                                        ToastUtil.showSingletonToast(SuperTeamMessageActivity.this, "该视频商谈已满人");
                                    }
                                } else {
                                    ToastUtil.showSingletonToast(SuperTeamMessageActivity.this, "该视频商谈已解散");
                                }
                            } else {
                                ToastUtil.showSingletonToast(SuperTeamMessageActivity.this, "房间信息获取失败");
                            }
                        }
                    }

                    @Override
                    public void _onError(Throwable error) {
                        ToastUtil.showSingletonToast(SuperTeamMessageActivity.this, error.getMessage());
                    }
                });
    }

    private String getChatInfoMsgBodys() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("roomId", "" + avChatData.getChatId());
        return JSON.toJSONString(map);
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }
}
