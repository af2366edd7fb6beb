/*
 * Drives a team chat screen that hosts a message fragment under a custom title bar and keeps it in
 * step with the team's state. onResume resolves the team from the local cache or the server, and
 * updateTeamInfo then sets the title, the styling for the jypt kind of team, and whether the send
 * bar may show based on mute flags and membership. Team, member, friend and EventBus callbacks
 * rerun these updates or switch the list into and out of a multi-select mode. Tapping a video-call
 * entry in the list goes through a permission check and a server check of the room before the call
 * screen opens.
 */
package com.netease.nim.uikit.session.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.belrario.utils.SystemUtils;
import com.belrario.utils.ToastUtil;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.TeamUtils;
import com.netease.nim.uikit.cache.FriendDataCache;
import com.netease.nim.uikit.cache.SimpleCallback;
import com.netease.nim.uikit.cache.TeamDataCache;
import com.netease.nim.uikit.common.Common;
import com.netease.nim.uikit.common.MsgCounEvent;
import com.netease.nim.uikit.common.permission.MPermission;
import com.netease.nim.uikit.common.permission.annotation.OnMPermissionDenied;
import com.netease.nim.uikit.common.permission.annotation.OnMPermissionGranted;
import com.netease.nim.uikit.common.permission.annotation.OnMPermissionNeverAskAgain;
import com.netease.nim.uikit.config.IMApi;
import com.netease.nim.uikit.jyptbean.CjListBean;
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
import com.netease.nim.uikit.uinfo.UserInfoHelper;
import com.netease.nim.uikit.uinfo.UserInfoObservable;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamMemberType;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 群聊界面
 */

public class TeamMessageActivity extends BaseMessageActivity {

    /**
     * Created in fragment() and used by updateTeamInfo and the cache observers to push team data
     * and list refreshes into the chat list.
     */
    private TeamMessageFragment fragment;

    private Team team;
    private RelativeLayout relativeTitle;
    private ImageView back;
    private LinearLayout titleBar;
    private TextView unreadCount;
    private TextView title;
    private View invalidTeamTipView;
    private TextView invalidTeamTipText;
    private TextView jyptTeamTips;
    /**
     * Measured popup width, written each time showPopupWindow runs and used there to shift the
     * popup left.
     */
    int contentViewx; // pop 布局的宽度
    private int pingbiCount = 0;
    private ImageView rightBtn;
    private CjListBean cjListBean;
    /**
     * Read from the intent in onCreate and 0 when the extra is absent; updateTeamInfo picks the 业主
     * styling for 2 and the 客户 styling for any other value, and the value is passed on to the jypt
     * detail screen.
     */
    private int userType;
    private Class<? extends Activity> backToClass;
    private UserInfoObservable.UserInfoObserver userInfoObserver;
    private TextView rightText;

    /**
     * Opens the team chat for teamId. The anchor and recent extras are added only when non-null.
     * NEW_TASK lets a non-activity context start it, and CLEAR_TOP clears activities stacked above
     * an existing instance in the task.
     */
    public static void start(Context context, String teamId, SessionCustomization customization, Class<? extends Activity> backToClass, IMMessage anchor, RecentContact recentContact) {
        Intent intent = new Intent();
        intent.putExtra("account", teamId);
        intent.putExtra("customization", customization);
        intent.putExtra("backToClass", backToClass);
        if (anchor != null) {
            intent.putExtra("anchor", anchor);
        }
        if (recentContact != null) {
            intent.putExtra("recent", recentContact);
        }
        intent.setClass(context, TeamMessageActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * Same launch as the shorter overload, plus userType and cjListBean, which onCreate reads back
     * to choose the jypt styling and the title text.
     */
    public static void start(Context context, String teamId, SessionCustomization customization, Class<? extends Activity> backToClass, IMMessage anchor, RecentContact recentContact, int userType, CjListBean cjListBean) {
        Intent intent = new Intent();
        intent.putExtra("account", teamId);
        intent.putExtra("customization", customization);
        intent.putExtra("backToClass", backToClass);
        if (anchor != null) {
            intent.putExtra("anchor", anchor);
        }
        if (recentContact != null) {
            intent.putExtra("recent", recentContact);
        }

        intent.putExtra("userType", userType);
        intent.putExtra("cjListBean", cjListBean);
        intent.setClass(context, TeamMessageActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * Looks up the views behind the "not in this team" tip, which updateTeamInfo shows or hides
     * from team.isMyTeam().
     */
    protected void findViews() {
        invalidTeamTipView = findView(R.id.invalid_team_tip);
        invalidTeamTipText = (TextView) findView(R.id.invalid_team_text);
    }

    /**
     * Registers for EventBus before posting, so this screen receives its own string posts as well.
     * None of the three posted strings match the keys onEventMainThread(String) acts on, so only
     * other subscribers react to them. Intent extras are read before any team callback can use
     * userType or cjListBean.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The isRegistered check stops a second register call from throwing if this instance is
        // already subscribed.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        backToClass = (Class<? extends Activity>) getIntent().getSerializableExtra("backToClass");
        userType = getIntent().getIntExtra("userType", userType);
        if (getIntent().getSerializableExtra("cjListBean") != null) {
            cjListBean = (CjListBean) getIntent().getSerializableExtra("cjListBean");
        }
        findViews();
        // Paired with registerTeamUpdateObserver(false) in onDestroy; the team, member, user-info
        // and friend observers are all added here.
        registerTeamUpdateObserver(true);
        //通过 eventbus 请求未读消息数
        EventBus.getDefault().post("GET_MSG_COUNT");
        ImmersionBar.with(this).statusBarDarkFont(true, Config.IMMERSIONBAR).fitsSystemWindows(false).statusBarColor(
                R.color.white).init();
        //群视频 回调
        LyjHelper.setSessionavchatListener(new MyAvChatMsgListener());
        // Posts two finish keys right after this screen is created; whether any screen closes
        // depends on which subscribers listen for those strings.
        EventBus.getDefault().post("finishSuperTeam");
        EventBus.getDefault().post("finishP2P");
    }

    /**
     * Removes the same observer set that onCreate added and leaves EventBus, so no cache callback
     * or event reaches this screen after it is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        registerTeamUpdateObserver(false);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Refreshes the team on every return to the foreground, so mute or membership changes made on
     * other screens show up. The first call to initBottomSendStatus may still see a null team, in
     * which case it does nothing until updateTeamInfo runs.
     */
    @Override
    protected void onResume() {
        super.onResume();
        requestTeamInfo();
        initBottomSendStatus();
    }

    /**
     * Shows either the send bar or a mute notice. The rules come from the team's JSON extension,
     * with extServer used when the extension is empty. The type is read from whichever of the two
     * has a "type" key and defaults to "superGroup". For example, with extension
     * {"isMute":1,"type":"group"}, an ordinary member gets the whole-group mute notice, while an
     * owner or manager keeps the send bar unless they are muted themselves. When neither field
     * holds JSON, only the user's own mute matters.
     */
    private void initBottomSendStatus() {
        if (team != null) {
            // The string chosen here feeds only isMute. type is looked up separately below, so the
            // two values can come from different fields.
            String ext = team.getExtension();
            if (TextUtils.isEmpty(ext)) {
                ext = team.getExtServer();
            }
            if (!TextUtils.isEmpty(ext)) {
                JSONObject jsonObject = JSON.parseObject(ext);
                //{"isMute":0,"type":"group","wydm":"6"}
                //如果拿不到 默认就是超级群
                String type = "";
                String isMute = "";
                String ext_extension = team.getExtension();
                String ext_extServer = team.getExtServer();
                // Checks the extension first and extServer second, so a "type" in the extension
                // always wins over one in extServer.
                if (!TextUtils.isEmpty(ext_extension) && JSON.parseObject(ext_extension).getString("type") != null) {
                    type = JSON.parseObject(ext_extension).getString("type");
                } else if (!TextUtils.isEmpty(ext_extServer) && JSON.parseObject(ext_extServer).getString("type") != null) {
                    type = JSON.parseObject(ext_extServer).getString("type");
                } else {
                    type = "superGroup";
                }
                // A missing isMute key counts as "0" (not muted for everyone).
                if (jsonObject.getString("isMute") != null) {
                    isMute = jsonObject.getString("isMute");
                } else {
                    isMute = "0";
                }
                //group 普通群   superGroup 超级群
                if (type.equals("group")) {
                    //全员禁言
                    if (isMute.equals("1")) {
                        //群主或是管理员
                        if (isCreaterOrManager()) {
                            if (isMyMute()) {
                                messageFragment.ll_bottom_send.setVisibility(View.GONE);
                                messageFragment.tv_speak_show_layout.setVisibility(View.VISIBLE);
                                messageFragment.tv_speak_show.setText("您已被禁言，请联系管理员");
                            } else {
                                messageFragment.ll_bottom_send.setVisibility(View.VISIBLE);
                                messageFragment.tv_speak_show_layout.setVisibility(View.GONE);
                            }
                        } else {
                            messageFragment.ll_bottom_send.setVisibility(View.GONE);
                            messageFragment.tv_speak_show_layout.setVisibility(View.VISIBLE);
                            messageFragment.tv_speak_show.setText("全员（非群主/管理员）禁言中");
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
                } else if (type.equals("superGroup")) {
                    if (isMute.equals("1")) {
                        //群主或是管理员
                        if (isCreaterOrManager()) {
                            if (isMyMute()) {
                                messageFragment.ll_bottom_send.setVisibility(View.GONE);
                                messageFragment.tv_speak_show_layout.setVisibility(View.VISIBLE);
                                messageFragment.tv_speak_show.setText("您已被禁言，请联系管理员");
                            } else {
                                messageFragment.ll_bottom_send.setVisibility(View.VISIBLE);
                                messageFragment.tv_speak_show_layout.setVisibility(View.GONE);
                            }
                        } else {
                            messageFragment.ll_bottom_send.setVisibility(View.GONE);
                            messageFragment.tv_speak_show_layout.setVisibility(View.VISIBLE);
                            messageFragment.tv_speak_show.setText("全员（非群主/管理员）禁言中");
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
                } else {
                    // Any type other than "group" or "superGroup" always shows the send bar, even
                    // when the user is muted.
                    messageFragment.ll_bottom_send.setVisibility(View.VISIBLE);
                    messageFragment.tv_speak_show_layout.setVisibility(View.GONE);
                }
            } else {
                // With no extension data at all, only the personal mute list decides.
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

    /**
     * Returns true when the current account appears in the team's muted-member list. Returns false
     * when no team is loaded or the list is null or empty.
     */
    public boolean isMyMute() {
        boolean isMy = false;
        if (team != null) {
            // The list comes from the IM SDK on every call; it is not cached here.
            List<TeamMember> mycList = NIMClient.getService(TeamService.class).queryMutedTeamMembers(team.getId());
            if (mycList != null && mycList.size() > 0) {
                for (TeamMember member : mycList) {
                    if (member.getAccount().equals(NimUIKit.getAccount())) {
                        isMy = true;
                        return isMy;
                    }
                }
            }
        }
        return isMy;
    }

    //判断创建者和 管理员
    public boolean isCreaterOrManager() {
        boolean isMyTeam = false;

        if (team != null) {
            // Reads the current account's membership from the local TeamDataCache only. A member
            // missing from the cache gives false, so the user is treated as an ordinary member
            // until the cache holds them.
            TeamMember member = TeamDataCache.getInstance().getTeamMember(team.getId(), NimUIKit.getAccount());
            if (member != null && (member.getType() == TeamMemberType.Owner || member.getType() == TeamMemberType.Manager)) {
                isMyTeam = true;
                return isMyTeam;
            }
        }
        return isMyTeam;
    }

    /**
     * Delivered on the posting thread; only the "SET_GROUP_MUTE" key recomputes the send bar.
     */
    public void onEvent(MuteGroupEvent event) {
        if (event != null) {
            if (event.getMuteEventStr().equals("SET_GROUP_MUTE")) {
                //设置禁言
                initBottomSendStatus();
            }
        }
    }

    /**
     * Turns the posted unread total into a number for the badge. "99+" maps to 100 so setUnText
     * shows "99+" again. Text that is not a number is caught and leaves 0, which hides the badge;
     * for example, "abc" gives 0.
     */
    public void onEvent(MsgCounEvent event) {
        if (event != null) {
            if (event.getEventStr().equals("SET_MSG_COUNT")) {
                String count = event.getCount();
                int countNum = 0;
                if (!TextUtils.isEmpty(count)) {
                    // Compared before parsing, because Integer.valueOf would throw on "99+".
                    if (count.equals("99+")) {
                        countNum = 100;
                    } else {
                        try {
                            countNum = Integer.valueOf(count);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                //设置消息个数显示
                setUnText(countNum);
            }
        }
    }

    /**
     * Enters multi-select mode. The batch-action bar replaces the normal input area, and the
     * settings icon gives way to a "取消" text button.
     */
    public void onEventMainThread(ForwardEvent forwardEvent) {
        if (forwardEvent != null) {
            messageFragment.bottomBtnLayout.setVisibility(View.VISIBLE);
            messageFragment.messageActivityBottomLayout.setVisibility(View.GONE);
            rightBtn.setVisibility(View.GONE);
            rightText.setVisibility(View.VISIBLE);

            rightText.setText("取消");
            // Cancel undoes what the forward event did: it turns off checkboxes, restores the
            // input area and the settings icon, and resets the adapter's selection.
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


    /**
     * "scroll_bottom" and "not_scroll" both leave multi-select mode the same way the cancel button
     * does; only the first also jumps the list to the newest message. "finishTeam" closes the
     * screen, and any other string is ignored.
     */
    public void onEventMainThread(String str) {
        if (str.equals("scroll_bottom")) {
            messageFragment.messageListPanel.adapter.setneedShowCheck(false);
            messageFragment.bottomBtnLayout.setVisibility(View.GONE);
            messageFragment.messageActivityBottomLayout.setVisibility(View.VISIBLE);
            rightBtn.setVisibility(View.VISIBLE);
            rightText.setVisibility(View.GONE);
            messageFragment.messageListPanel.adapter.resetAdapter1();
            //置底效果
            messageFragment.messageListPanel.scrollToBottom();
            LogToFile.e("scrollToBottom", "onEventMainThread_scroll_bottom");

        } else if (str.equals("not_scroll")) {
            //不触发 置底
            messageFragment.messageListPanel.adapter.setneedShowCheck(false);
            // Same mode reset as "scroll_bottom", minus the jump to the bottom.
            messageFragment.bottomBtnLayout.setVisibility(View.GONE);
            messageFragment.messageActivityBottomLayout.setVisibility(View.VISIBLE);
            rightBtn.setVisibility(View.VISIBLE);
            rightText.setVisibility(View.GONE);
            messageFragment.messageListPanel.adapter.resetAdapter1();
        } else if (str.equals("finishTeam")) {
            // Closes this screen when another component posts "finishTeam".
            finish();
        }
    }

    /**
     * Picks a badge background by number of digits. For example, 7 uses light_point with "7", 42
     * uses light_point_max with "42", and 150 uses light_point_maxs capped at "99+". Zero hides
     * the badge, and negative values fall into the single-digit branch.
     */
    private void setUnText(int countNum) {
        if (countNum == 0) {
            unreadCount.setVisibility(View.GONE);
        } else {
            unreadCount.setVisibility(View.VISIBLE);
            if (countNum < 10) {
                unreadCount.setBackgroundResource(R.mipmap.light_point);
                unreadCount.setText(countNum + "");
            } else if (countNum > 99) {
                unreadCount.setBackgroundResource(R.mipmap.light_point_maxs);
                unreadCount.setText("99+");
            } else {
                unreadCount.setBackgroundResource(R.mipmap.light_point_max);
                unreadCount.setText(countNum + "");
            }
        }
    }

    /**
     * Any event of this type only redraws the visible rows; the event's contents are not read.
     */
    public void onEventMainThread(DocQuanXianEntity docQuanXianEntity) {
        messageFragment.messageListPanel.adapter.notifyDataSetChanged();
    }

    /**
     * Uses the cached team directly when the user is still a member. Otherwise it asks the server
     * through searchTeam, and then through fetchTeamById if that fails.
     */
    private void requestTeamInfo() {
        // 请求群基本信息
        Team t = TeamDataCache.getInstance().getTeamById(sessionId);
        // A cached team the user has left is treated like a missing one, so fresh data is fetched
        // from the server.
        if (t == null || !t.isMyTeam()) {
            loadTeamsearchTeam(false);
        } else {
            if (t != null) {
                updateTeamInfo(t);
            } else {
                loadTeamfetchTeamById(false);
            }
        }
    }

    /**
     * isok marks the second attempt. With false, a failure falls back once to fetchTeamById(true);
     * with true, a failure stops with the "001" toast. This way the two lookups each run at most
     * once per request and cannot call each other forever.
     */
    private void loadTeamsearchTeam(final boolean isok) {
        NIMClient.getService(TeamService.class).searchTeam(sessionId).setCallback(new RequestCallback<Team>() {
            @Override
            public void onSuccess(Team team) {
                updateTeamInfo(team);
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
            public void onException(Throwable e) {
                if (isok) {
                    onRequestTeamInfoFailed("001");

                } else {
                    loadTeamfetchTeamById(true);
                }
            }
        });
    }

    /**
     * Mirror of loadTeamsearchTeam. A failed first attempt falls back to searchTeam(true), and a
     * failed second attempt shows the "003" toast. A success with a null team counts as a failure.
     */
    private void loadTeamfetchTeamById(final boolean isOk) {
        TeamDataCache.getInstance().fetchTeamById(sessionId, new SimpleCallback<Team>() {
            @Override
            public void onResult(boolean success, Team result, int code) {
                if (success && result != null) {
                    updateTeamInfo(result);
                } else {
                    if (isOk) {
                        onRequestTeamInfoFailed("003");
                    } else {
                        loadTeamsearchTeam(true);
                    }
                }
            }
        });
    }


    /**
     * The code passed in tells which lookup ran last, so the same message can be told apart by its
     * suffix.
     */
    private void onRequestTeamInfoFailed(String ext) {
        ToastUtil.showSingletonToast(this, "获取群组信息失败!" + ext);
    }

    /**
     * Central update for any new team data. It stores the team, hands it to the fragment, restyles
     * and retitles the header, and then recomputes the send bar. A null team is ignored, so the
     * last known state stays on screen.
     */
    private void updateTeamInfo(final Team team) {
        if (team == null) {
            return;
        }
        this.team = team;
        fragment.setTeam(team);

        // Jypt teams get their own background, tip text and detail icon. The adapter gets userType
        // only when the list panel and its adapter already exist.
        if (TeamUtils.isJyptTeam(team)) {
            if (userType == 2) {
                titleBar.setBackgroundResource(R.drawable.jiaoyipt_yezhubg);//业主
                jyptTeamTips.setText(team == null ? "业主VIP售后服务" : team.getName());
                jyptTeamTips.setTextColor(Color.parseColor("#3D5688"));
            } else {
                titleBar.setBackgroundResource(R.drawable.jiaoyipt_kehubg);//客户
                jyptTeamTips.setText(team == null ? "客户VIP售后服务" : team.getName());
                jyptTeamTips.setTextColor(Color.parseColor("#E03236"));
            }
            if (messageFragment != null && messageFragment.messageListPanel != null && messageFragment.messageListPanel.adapter != null) {
                messageFragment.messageListPanel.adapter.setKehuType(userType);
            }
            rightBtn.setImageResource(R.drawable.jypt_team_chat_top_icon);//聊天详情图标
            jyptTeamTips.setVisibility(View.VISIBLE);
        }

        // For example, a cjListBean name of "A" with 12 members gives the title "A(12人)"; without
        // a cjListBean the team name is used the same way.
        if (cjListBean != null) {  //有 cjListBean 时以其名称作标题
            title.setText(cjListBean.getWymc() + "(" + team.getMemberCount() + "人)");
        } else {
            title.setText(team == null ? sessionId + "" : team.getName() + "(" + team.getMemberCount() + "人)");
        }
        // Must run before the membership check below, because that check hides the send bar after
        // initBottomSendStatus may have shown it.
        initBottomSendStatus();
        invalidTeamTipView.setVisibility(team.isMyTeam() ? View.GONE : View.VISIBLE);
        // A former member can read the history but never sees the send bar, whatever the mute
        // rules say.
        if (!team.isMyTeam()) {
            messageFragment.ll_bottom_send.setVisibility(View.GONE);
        }
    }


    /**
     * One switch for all observers, so onCreate and onDestroy stay symmetric. The friend observer
     * takes the flag directly, while the team, member and user-info observers use separate
     * register and unregister calls.
     */
    private void registerTeamUpdateObserver(boolean register) {
        if (register) {
            TeamDataCache.getInstance().registerTeamDataChangedObserver(teamDataChangedObserver);
            TeamDataCache.getInstance().registerTeamMemberDataChangedObserver(teamMemberDataChangedObserver);
            registerUserInfoObserver();
        } else {
            TeamDataCache.getInstance().unregisterTeamDataChangedObserver(teamDataChangedObserver);
            TeamDataCache.getInstance().unregisterTeamMemberDataChangedObserver(teamMemberDataChangedObserver);
            unregisterUserInfoObserver();
        }
        MsgServiceObserve service = NIMClient.getService(MsgServiceObserve.class);
        FriendDataCache.getInstance().registerFriendDataChangedObserver(friendDataChangedObserver, register);
    }

    private UserInfoObservable.UserInfoObserver uinfoObserver;

    /**
     * Creates the observer once and reuses it, so the later unregister removes the same instance.
     * Its callback reads the stored worker number and does nothing else with it.
     */
    private void registerUserInfoObserver() {
        if (uinfoObserver == null) {
            uinfoObserver = new UserInfoObservable.UserInfoObserver() {
                @Override
                public void onUserInfoChanged(List<String> accounts) {
                    UserPreferenceUtils userPreferenceUtils = UserPreferenceUtils.getInstance(TeamMessageActivity.this);
                    String myAccount = userPreferenceUtils.getWorkerNo();
                }
            };
        }

        // Registered on every call; callers pair it with exactly one unregisterUserInfoObserver.
        UserInfoHelper.registerObserver(uinfoObserver);
    }

    /**
     * Skips the call when registration never happened, for example when onCreate did not reach
     * registerTeamUpdateObserver.
     */
    private void unregisterUserInfoObserver() {
        if (uinfoObserver != null) {
            UserInfoHelper.unregisterObserver(uinfoObserver);
        }
    }

    /**
     * Cache callbacks that pass fresh team data to updateTeamInfo, but only for the team shown
     * here.
     */
    TeamDataCache.TeamDataChangedObserver teamDataChangedObserver = new TeamDataCache.TeamDataChangedObserver() {
        @Override
        public void onUpdateTeams(List<Team> teams) {
            // Ignores updates until this screen has loaded its own team, because the id to match
            // comes from that team.
            if (team == null) {
                return;
            }

            for (Team t : teams) {
                if (t.getId().equals(team.getId())) {
                    updateTeamInfo(t);
                    break;
                }
            }
        }

        // A removed team is still passed to updateTeamInfo, which uses its isMyTeam() to show the
        // invalid-team tip and hide the send bar.
        @Override
        public void onRemoveTeam(Team team) {
            if (team == null || TeamMessageActivity.this.team == null) {
                return;
            }

            if (team.getId().equals(TeamMessageActivity.this.team.getId())) {
                updateTeamInfo(team);
            }
        }
    };

    /**
     * Any member change in any team redraws the list, because member names and roles appear in
     * message rows; removals do nothing.
     */
    TeamDataCache.TeamMemberDataChangedObserver teamMemberDataChangedObserver = new TeamDataCache.TeamMemberDataChangedObserver() {
        @Override
        public void onUpdateTeamMember(List<TeamMember> members) {
            fragment.refreshMessageList();
        }

        @Override
        public void onRemoveTeamMember(TeamMember member) {

        }
    };

    /**
     * ************************ 观察者 **************************
     */

    FriendDataCache.FriendDataChangedObserver friendDataChangedObserver = new FriendDataCache.FriendDataChangedObserver() {
        // Friend additions, deletions and blacklist changes each redraw the message list, because
        // rows show names and avatars that depend on these relations.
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

    /**
     * Reuses the launch intent's extras as the fragment's arguments, so account, customization,
     * anchor and the rest reach the fragment unchanged. The reference is also kept in the fragment
     * field for later updates.
     */
    @Override
    protected MessageFragment fragment() {
        Bundle arguments = getIntent().getExtras();
        // Marks the session as a team chat, so the shared fragment code treats sessionId as a team
        // id.
        arguments.putSerializable("type", SessionTypeEnum.Team);
        fragment = new TeamMessageFragment();
        fragment.setArguments(arguments);
        // The title bar's id is given to the fragment as its container id.
        fragment.setContainerId(R.id.titleBar);
        return fragment;
    }

    /**
     * Layout that supplies the title bar views looked up in topView.
     */
    @Override
    protected int getContentViewId() {
        return R.layout.nim_top_view;
    }

    /**
     * Wires up the header. A tap anywhere on the title row hides the keyboard and closes the
     * screen. The right button either opens the jypt detail screen or shows the group menu popup.
     */
    @Override
    protected void topView() {

        relativeTitle = (RelativeLayout) findViewById(R.id.relative_title);
        back = (ImageView) findViewById(R.id.left_btn);
        unreadCount = (TextView) findViewById(R.id.unread_count);
        titleBar = (LinearLayout) findViewById(R.id.titleBar);
        // The keyboard is hidden before finish so it does not stay up over the previous screen.
        relativeTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                SystemUtils.hideKeyBoard(TeamMessageActivity.this);
                finish();
            }
        });

        title = (TextView) findViewById(R.id.top_text);
        jyptTeamTips = (TextView) findView(R.id.jypt_team_tips);
        rightBtn = (ImageView) findViewById(R.id.right_btn);
        rightText = (TextView) findViewById(R.id.right_text);

        // team is set only in updateTeamInfo, so the icon reflects whatever team is held when
        // topView runs. updateTeamInfo sets the jypt icon again once the team is known.
        if (TeamUtils.isJyptTeam(team)) {
            rightBtn.setImageResource(R.drawable.jypt_team_chat_top_icon);//聊天详情图标
        } else {
            rightBtn.setImageResource(R.drawable.group_chat_setting);//聊天详情图标
        }
        rightBtn.setVisibility(View.VISIBLE);


        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // The team kind is checked at tap time, so the current team decides the target
                // rather than the team held when topView ran.
                if (TeamUtils.isJyptTeam(team)) {
                    try {
                        // The target screen is resolved by name at runtime. If that class is
                        // absent, the exception is logged and nothing opens.
                        Class<?> cls = Class.forName("com.belrario.oa.jypt.activity.JiaoYiDetailsActivity");
                        Intent intent = new Intent(TeamMessageActivity.this, cls);
                        intent.putExtra("sessionId", sessionId);
                        intent.putExtra("cjListBean", cjListBean);
                        intent.putExtra("userType", userType);
                        startActivity(intent);
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                } else {
                    showPopupWindow(TeamMessageActivity.this, rightBtn);
                }
            }
        });

    }

    /**
     * finish runs after the default back handling, so the screen closes even if the default
     * handling did not close it.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Builds the menu popup with two actions and shows it below the anchor. If the anchor has no
     * window yet, it waits for the anchor to attach. Both actions first dismiss the popup and then
     * need the user to still be a team member.
     */
    private void showPopupWindow(final Context activity, final View anchorView) {

        final View contentView = LayoutInflater.from(activity).inflate(R.layout.set_pop_window, null);

        // Measuring with UNSPECIFIED gives the content's natural width before the popup exists;
        // the xoff below needs that width.
        contentView.measure(View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(
                0, View.MeasureSpec.UNSPECIFIED));

        contentViewx = contentView.getMeasuredWidth();

        final TextView pop_announce = (TextView) contentView.findViewById(R.id.pop_announce);
        final TextView pop_setting = (TextView) contentView.findViewById(R.id.pop_setting);

        final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        // Setting any background drawable is what lets outside touches and back presses dismiss a
        // PopupWindow on older Android versions.
        popupWindow.setBackgroundDrawable(new ColorDrawable());

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });

        // Shifts the popup left so its right edge sits 20px inside the button's right edge. For
        // example, a 300px popup and a 60px button give xoff = -(300 - 60 + 20) = -260.
        final int xoff = -(contentViewx - rightBtn.getWidth() + 20);
        final int yoff = 0;
        // showAsDropDown needs the anchor's window token. Without one the popup is shown later
        // from the attach callback, which then removes itself so it shows only once.
        if (anchorView.getWindowToken() != null) {
            popupWindow.showAsDropDown(anchorView, xoff, yoff);
        } else {
            // this case is for: the anchorView does not binded to window.
            // when anchorView's window token ready, you can listen to this event.
            anchorView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View arg0) {
                    if (anchorView.getWindowToken() != null) {
                        popupWindow.showAsDropDown(anchorView, xoff, yoff);
                        anchorView.removeOnAttachStateChangeListener(this);
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View arg0) {
                }
            });
        }

        pop_announce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // Dismisses only while the activity is alive, because touching the popup's window
                // during finish is skipped.
                if (!isFinishing()) {
                    if (popupWindow != null && popupWindow.isShowing()) popupWindow.dismiss();
                }

                // Non-members get a toast instead of the announcement screen; the team, its id and
                // its creator go along as extras.
                if (team != null && team.isMyTeam()) {
                    //群公告
                    try {
                        // Resolved by name at runtime; if the class is missing, the error is only
                        // logged.
                        Class<?> cls = Class.forName("com.belrario.mobileoa.ui.chat.activity.GroupAnnouncementListActivity");
                        Intent intent = new Intent(TeamMessageActivity.this, cls);
                        intent.putExtra("tid", team.getId());
                        intent.putExtra("team", team);
                        intent.putExtra("creator", team.getCreator());
                        startActivity(intent);
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtil.showSingletonToast(TeamMessageActivity.this, "你已不在该群，无法操作");
                }
            }
        });

        pop_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                if (!isFinishing()) {
                    if (popupWindow != null && popupWindow.isShowing()) popupWindow.dismiss();
                }
                if (team != null && team.isMyTeam()) {
                    //设置
                    try {
                        // Same membership gate and runtime lookup as the announcement action.
                        // chatType 2 and the current mute flag are sent along with the team.
                        Class<?> cls = Class.forName("com.belrario.mobileoa.ui.chat.activity.ChatSettingActivity");
                        Intent intent = new Intent(TeamMessageActivity.this, cls);
                        intent.putExtra("chatType", 2);
                        intent.putExtra("tid", team.getId());
                        intent.putExtra("creator", team.getCreator());
                        intent.putExtra("mute", team.mute());
                        intent.putExtra("team", team);
                        // The users array holds the team id taken from the launch intent's
                        // "account" extra.
                        intent.putExtra("users", new String[]{getIntent().getStringExtra("account")});
                        startActivity(intent);
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtil.showSingletonToast(TeamMessageActivity.this, "你已不在该群，无法操作");
                }
            }
        });
    }

    //收到 199 时关闭界面
    public void onEvent(Integer i) {
        // Only the value 199 closes this screen; any other Integer event is ignored. The Integer
        // is unboxed, so a null would throw here.
        if (i.intValue() == 199) {
            finish();
        }
    }

    //群视频  回调
    class MyAvChatMsgListener implements AvChatItemListener {
        /**
         * Stores the tapped call entry first, because the permission callbacks and the room check
         * read avChatData afterwards.
         */
        @Override
        public void onAvatarClicked(AvChatData data) {
            avChatData = data;
            checkPermission();
        }

        @Override
        public void onImageClicked(IMMessage message, String path, Bundle bundle) {
            // Saves the current message list in the shared holder before the picture viewer opens,
            // so the viewer can read the same messages.
            List<IMMessage> items = messageFragment.messageListPanel.items;
            ImWeakDataHolder.getInstance().saveData(items);

            NewWatchMessagePictureActivity.start(TeamMessageActivity.this, message, path, bundle);
        }
    }

    /**
     * ------------------- 动态权限申请 ----------------------
     */

    private static final int BASIC_PERMISSION_REQUEST_CODE = 0x100;


    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    /**
     * Asks the call SDK which permissions are still missing. With none missing it goes straight to
     * onBasicPermissionSuccess; otherwise it requests them under BASIC_PERMISSION_REQUEST_CODE,
     * and the annotated methods below receive the result.
     */
    private void checkPermission() {
        List<String> lackPermissions = AVChatManager.getInstance().checkPermission(TeamMessageActivity.this);
        if (lackPermissions.isEmpty()) {
            onBasicPermissionSuccess();
        } else {
            // The list is copied into an array because the request builder takes the permissions
            // as an array.
            String[] permission = new String[lackPermissions.size()];
            for (int i = 0; i < lackPermissions.size(); i++) {
                permission[i] = lackPermissions.get(i);
            }
            MPermission.with(TeamMessageActivity.this)
                    .setRequestCode(BASIC_PERMISSION_REQUEST_CODE)
                    .permissions(permission)
                    .request();
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        //未使用到
    }


    /**
     * Only request code 1000 shows the microphone hint; other codes are ignored.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        switch (requestCode) {
            case 1000:
                ToastUtil.showSingletonToast(this, "为了乐办公功能正常安装使用，请前往权限管理页授予访问麦克风权限权限");
                break;
            default:
        }
    }

    /**
     * Sends results for BASIC_PERMISSION_REQUEST_CODE to MPermission, which calls the annotated
     * methods. Every other code goes to EasyPermissions, which calls onPermissionsGranted or
     * onPermissionsDenied.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == BASIC_PERMISSION_REQUEST_CODE) {
            MPermission.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        } else {
            EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
        }
    }

    /**
     * Common.AVCHATROOMNAME is shared state holding the current call's room name. When it is
     * empty, the server is asked whether the tapped room can still be joined. When it matches the
     * tapped room, the call is rejoined without the server check; any other room is refused with a
     * toast.
     */
    @OnMPermissionGranted(BASIC_PERMISSION_REQUEST_CODE)
    public void onBasicPermissionSuccess() {
        if (TextUtils.isEmpty(Common.AVCHATROOMNAME)) {
            postChatInfo();
        } else {
            if (Common.AVCHATROOMNAME.equals(avChatData.getRoomName())) {
                startAvChat();
            } else {
                ToastUtil.showSingletonToast(TeamMessageActivity.this, "您当前有正在进行的通话");
            }
        }
    }

    /**
     * Runs for both a plain denial and "never ask again". Only dialog button id 1 opens the system
     * settings page.
     */
    @OnMPermissionDenied(BASIC_PERMISSION_REQUEST_CODE)
    @OnMPermissionNeverAskAgain(BASIC_PERMISSION_REQUEST_CODE)
    public void onBasicPermissionFailed() {
        showDialog("", "音视频通话所需权限未全部授权，部分功能可能无法正常运行！", "", "確定", new BasicMyDialog.OnDialogBtnListener() {
            @Override
            public void onClick(int id, BasicMyDialog dialog) {
                if (id == 1) {
                    Intent intent = new Intent();
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    // On API 9 and up this opens the app-details settings page for this package;
                    // older versions use the settings app's own activity name.
                    if (Build.VERSION.SDK_INT >= 9) {
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.fromParts("package", getPackageName(), null));
                    } else if (Build.VERSION.SDK_INT <= 8) {
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
                        intent.putExtra("com.android.settings.ApplicationPkgName", getPackageName());
                    }
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Set by onAvatarClicked and read by startAvChat and the room check, so these must only run
     * after a tap has filled it.
     */
    private AvChatData avChatData;

    /**
     * 发起音视频通话
     */
    private void startAvChat() {
        // Opens the team call screen, which is looked up by name at runtime, with the room name
        // and creator from avChatData. userType is always 1 here, whatever this screen's own
        // userType field holds.
        try {
            Class<?> cls = Class.forName("com.belrario.chat.TeamAVChatActivity");
            Intent intent = new Intent(this, cls);
            intent.putExtra("roomId", avChatData.getRoomName());
            intent.putExtra("creater", avChatData.getCreater());
            intent.putExtra("userType", 1);
            startActivity(intent);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断该会议室是否还存在
     */
    private void postChatInfo() {
        // Asks the server for the room's status before joining. A successful reply that cannot be
        // parsed, a stats value other than 2, or a total above 5 each stop with a toast; only
        // stats 2 with a total of 5 or less opens the call. A reply that is not successful does
        // nothing.
        Map<String, String> params = new HashMap<>();
        // The body is sent as a JSON string under a single "msgBody" form field.
        params.put("msgBody", "" + getChatInfoMsgBodys());
        String url = IMApi.getHost(this) + "/aicp/mainremote";

        // Posted to the group service with the "query_room_status" action; the callback reports on
        // this activity.
        NetworkTask.getInstance().OkHttpJJSOAApi(url, ServiceCode.GROUP.getValue(), "query_room_status", ASEComm.ASE_V, params, new OAAseFastJsonCallback(this, url, params) {
            @Override
            public void onResponse(HttpRes response) {
                if (response.isSuccess()) {
                    AvChatInfoBean avChatInfoBean = JSON.parseObject(response.getData(), AvChatInfoBean.class);
                    if (avChatInfoBean == null) {
                        ToastUtil.showSingletonToast(TeamMessageActivity.this, "房间信息获取失败");
                        return;
                    }
                    if (avChatInfoBean.getStats() != 2) {
                        ToastUtil.showSingletonToast(TeamMessageActivity.this, "该视频商谈已解散");
                    } else {
                        // For example, a total of 5 still joins, while 6 shows the room-full
                        // toast.
                        if (avChatInfoBean.getTotal() > 5) {
                            ToastUtil.showSingletonToast(TeamMessageActivity.this, "该视频商谈已满人");
                        } else {
                            startAvChat();
                        }
                    }
                }
            }

            // Transport errors show the exception message directly as a toast.
            @Override
            public void _onError(Throwable exception) {
                ToastUtil.showSingletonToast(TeamMessageActivity.this, exception.getMessage());
            }
        });
    }

    /**
     * 构建获取房间信息的参数
     */
    private String getChatInfoMsgBodys() {
        // Builds {"roomId": <chat id>} from avChatData's chat id. startAvChat instead sends the
        // room name under its roomId extra.
        Map<String, String> msgBodys = new HashMap<>();
        msgBodys.put("roomId", "" + avChatData.getChatId());
        return JSON.toJSONString(msgBodys);
    }

}
