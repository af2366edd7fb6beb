/*
 * Runs a NIM team chat screen tied to one customer account and layers customer-lookup data over
 * the chat. onCreate resolves the customer's IM id through FcwUserUtil.getFcwUserId.
 * checkCustomerByYxId, addFriend and selectLeave then call backend endpoints, and their responses
 * fill cid, latentId, followTime and intentionLevel, which the header buttons, tag row and popup
 * menu read later. Team data comes from TeamDataCache, or else from TeamService with searchTeam
 * and fetchTeamById as mutual fallbacks, and feeds the title and the mute-dependent send bar.
 * EventBus subscriptions and team, friend and online-state observers are registered in onCreate
 * and removed in onDestroy.
 */
package com.belrario.cus.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.basicui.widget.BasicMyDialog;
import com.belrario.basicui.widget.ContainsEmojiEditText;
import com.belrario.basicui.widget.bottomSheet.CusBottomSheetFragment;
import com.belrario.basicui.widget.bottomSheet.model.ComBottomSheetData;
import com.belrario.chat.DemoCache;
import com.belrario.config.HostManage;
import com.belrario.constant.ASEComm;
import com.belrario.constant.Config;
import com.belrario.constant.ServiceCode;
import com.belrario.cus.R;
import com.belrario.cus.bean.CustomerWorkerBean;
import com.belrario.cus.widget.CusFxDialog;
import com.belrario.cus.widget.CusTagViewUtils;
import com.belrario.cus.widget.view.QianKeFenDialog;
import com.belrario.dialog.CommonPromptDialog;
import com.belrario.entity.DocQuanXianEntity;
import com.belrario.entity.HttpRes;
import com.belrario.esf.activity.FcwInfoActivity;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.ui.chat.activity.GroupMembersListActivity;
import com.belrario.mobileoa.util.TextUtil;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.callback.OAAseFastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.AppPrefs;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.DensityUtil;
import com.belrario.utils.DeviceUtil;
import com.belrario.utils.LogToFile;
import com.belrario.utils.SPUtils;
import com.belrario.utils.SystemUtils;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.BaseDialog;
import com.belrario.widget.FlowLayout;
import com.netease.nim.uikit.FcwUserUtil;
import com.netease.nim.uikit.MsgManage;
import com.netease.nim.uikit.NimUIKit;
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
import com.netease.nim.uikit.model.AvChatData;
import com.netease.nim.uikit.model.AvChatInfoBean;
import com.netease.nim.uikit.model.FcwUserTipsEvent;
import com.netease.nim.uikit.model.ForwardEvent;
import com.netease.nim.uikit.model.IMJuBao;
import com.netease.nim.uikit.model.MuteGroupEvent;
import com.netease.nim.uikit.online.OnlineStateChangeObserver;
import com.netease.nim.uikit.session.AvChatItemListener;
import com.netease.nim.uikit.session.ImWeakDataHolder;
import com.netease.nim.uikit.session.LyjHelper;
import com.netease.nim.uikit.session.activity.BaseMessageActivity;
import com.netease.nim.uikit.session.activity.ModifyRemarkActivity;
import com.netease.nim.uikit.session.activity.NewWatchMessagePictureActivity;
import com.netease.nim.uikit.session.activity.ReportActivity;
import com.netease.nim.uikit.session.fragment.MessageFragment;
import com.netease.nim.uikit.session.fragment.TeamMessageFragment;
import com.netease.nim.uikit.uinfo.UserInfoHelper;
import com.netease.nim.uikit.uinfo.UserInfoObservable;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.constant.FriendFieldEnum;
import com.netease.nimlib.sdk.friend.model.Friend;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamMemberType;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Fields such as sessionId, messageFragment and mContext are not declared in this class, so they
 * come from BaseMessageActivity's hierarchy. The base class also drives fragment(),
 * getContentViewId() and topView().
 */
public class CluesTeamActivity extends BaseMessageActivity {

    /**
     * Typed as TeamMessageFragment so setTeam and refreshMessageList can be called on it. It is
     * assigned in fragment(), and the team and friend observers dereference it, so they depend on
     * fragment() having run first.
     */
    private TeamMessageFragment fragment;
    private RelativeLayout relativeTitle;
    private ImageView back;
    private TextView title;
    private TextView unreadCount;
    private ImageView rightBtn;
    private TextView rightText;
    private Team team;
    private Class<? extends Activity> backToClass;
    private UserInfoObservable.UserInfoObserver uinfoObserver;
    private UserInfoObservable.UserInfoObserver userInfoObserver;

    /**
     * Set by MyAvChatMsgListener.onAvatarClicked just before the permission flow starts.
     * onBasicPermissionSuccess, startAvChat and getChatInfoMsgBodys all read it, so they can only
     * run meaningfully after such a click.
     */
    private AvChatData avChatData;
    private TextView yjlkTopTips;
    private ConstraintLayout layoutTipsFangqi;
    private TextView tipsTvFangqi;
    private ImageView fangqiTopClose;


    private TextView tvQkf;
    private ConstraintLayout layoutTipsTvKhlz;

    private TextView tvDetail;
    private TextView zaixian;//在线状态
    private LinearLayout cusbtnLin;
    private LinearLayout tvJubao;
    private LinearLayout tvBeizhu;
    private LinearLayout rlGenJin;
    private TextView tvGenjin;
    private View view1,view2,view3;
    private LinearLayout rlIntention;

    /**
     * Holds the customer tag views drawn by CusTagViewUtils. Its container flowLayoutLayout is
     * shown when the lookup returns a non-empty cid, and cusbtnLin is shown in its place
     * otherwise.
     */
    private FlowLayout flowLayout;
    private RelativeLayout flowLayoutLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus throws if the same subscriber is registered twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        backToClass = (Class<? extends Activity>) getIntent().getSerializableExtra("backToClass");
        // The observers passed here are field initializers, which run at construction before
        // onCreate, so they are never null at this point.
        registerTeamUpdateObserver(true);
        // This activity also receives its own String posts. onEventMainThread(String) ignores
        // "GET_MSG_COUNT", "finishSuperTeam" and "finishP2P", so these broadcasts reach other
        // subscribers without closing this screen; only "finishTeam" does that.
        EventBus.getDefault().post("GET_MSG_COUNT");
        ImmersionBar.with(this)
                .statusBarDarkFont(true, Config.IMMERSIONBAR)
                .fitsSystemWindows(false)
                .statusBarColor(R.color.white).init();
        requestBuddyInfo();

        // Shows a one-off dialog only when the launching intent carries isWdl=true.
        showWdlDialog();

        //设置音视频回调函数
        LyjHelper.setSessionavchatListener(new MyAvChatMsgListener());
        EventBus.getDefault().post("finishSuperTeam");
        EventBus.getDefault().post("finishP2P");

        // Must fill intentionList before any lookup response arrives. The response maps
        // intentionLevel to a label by scanning this list, and that response comes asynchronously,
        // after this synchronous call.
        initIntentionData();

        // Copies the current "citys_code" value into the key read when houses are sent from IM;
        // the default applies only when no city code has been stored.
        AppPrefs.get(this).putString("citys_code_im_send_house",
                AppPrefs.get(this).getString("citys_code", "000002"));
        // The customer id is resolved asynchronously. If it comes back empty, nothing below runs
        // and kehuYunxinId keeps its previous value, so the header click handlers that check it
        // stay inert.
        FcwUserUtil.getFcwUserId(sessionId, new FcwUserUtil.SeachFcwInfoCallBack() {
            @Override
            public void fcwUserCallBack(String fcwUserId) {
                if (!TextUtils.isEmpty(fcwUserId)) {
                    kehuYunxinId = fcwUserId;
                    // Once a customer is known, the report entry is shown and the remark entry is
                    // hidden; checkCustomerByYxId may then narrow the row further.
                    tvJubao.setVisibility(View.VISIBLE);
                    tvBeizhu.setVisibility(View.GONE);

                    // The first lookup shows the loading dialog. onResume repeats the lookup
                    // without a dialog, so early in the activity's life two lookups can be in
                    // flight at once.
                    checkCustomerByYxId(true);
                    addFriend();
                    selectLeave();

                    if (messageFragment != null) {
                        // The fragment needs the same customer id to render customer-specific
                        // message UI.
                        messageFragment.initKehuYunxinId(kehuYunxinId);
                    }
                }
            }
        });
    }

    private void showWdlDialog() {
        boolean isWdl = getIntent().getBooleanExtra("isWdl", false);
        if (isWdl) {
            BaseDialog dialog = new BaseDialog(this, null, R.style.MyDialogStyle, 608);
            // Showing a dialog on an activity that is already finishing would attach it to a dying
            // window, so that case is skipped.
            if (!this.isFinishing()) {
                dialog.show();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the same observer instances registered in onCreate. This keeps the caches from
        // holding this activity and stops them calling into a destroyed fragment.
        registerTeamUpdateObserver(false);
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Team data is re-requested on every resume so membership or name changes made elsewhere
        // show up. The request may be asynchronous, so initBottomSendStatus below can still see an
        // outdated or null team.
        requestTeamInfo();

        initBottomSendStatus();
        // Runs at most once per activity instance, and only after kehuYunxinId is known. Because
        // the id arrives asynchronously, the first onResume may see it empty, and the check then
        // happens on a later resume.
        if (!isCreate && !TextUtils.isEmpty(kehuYunxinId)) {
            isCreate = true;
            //获取sharepreferce中存储的时间
            String lastDay = (String) SPUtils.get(this, "LastTime", "");
            //获取当前时间
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            // The stored "LastTime" key is shared by every customer chat, so the tip event fires
            // at most once per calendar day across all of them. A string for any earlier day, or
            // no string at all, fails the equality test and triggers it.
            String currentTime = sdf.format(new Date());
            //如果不是同一天的话，则更新sharepreferce中存储的时间并发送提示事件
            if (TextUtils.isEmpty(lastDay) || !lastDay.equals(currentTime)) {
                //存储当前时间到sharepreferce中
                SPUtils.put(this, "LastTime", currentTime);
                FcwUserTipsEvent event = new FcwUserTipsEvent();
                event.fcwhxId = kehuYunxinId;
                EventBus.getDefault().post(event);
            }
        }
        isResume = true;
        // Refreshes customer data silently on each resume; the method returns at once while
        // kehuYunxinId is still empty.
        checkCustomerByYxId(false);
    }

    /**
     * Decides whether the input bar or a mute notice is shown. The JSON used for isMute is the
     * client extension, or the server extension when the client one is empty. type is looked up in
     * the client extension first, then the server one, and defaults to "superGroup". isMute
     * defaults to "0". The "group" and "superGroup" branches apply the same rules. For example,
     * {"type":"group","isMute":"1"} with the user as Manager and not individually muted leaves the
     * bar visible. A non-manager in that team gets the all-muted notice instead.
     */
    private void initBottomSendStatus() {
        // A null team leaves the views as they are. MuteGroupEvent and later resumes call this
        // again once the team is loaded.
        if (team != null) {
            String extension = team.getExtension();
            if (TextUtils.isEmpty(extension)) {
                extension = team.getExtServer();
            }
            if (!TextUtils.isEmpty(extension)) {
                JSONObject jsonObject = JSON.parseObject(extension);
                String extensions = team.getExtension();
                String extServers = team.getExtServer();
                String type;
                if (!TextUtils.isEmpty(extensions) && JSON.parseObject(extensions).getString("type") != null) {
                    type = JSON.parseObject(extensions).getString("type");
                } else if (!TextUtils.isEmpty(extServers) && JSON.parseObject(extServers).getString("type") != null) {
                    type = JSON.parseObject(extServers).getString("type");
                } else {
                    type = "superGroup";
                }

                String isMute;
                if (jsonObject.getString("isMute") != null) {
                    isMute = jsonObject.getString("isMute");
                } else {
                    isMute = "0";
                }
                // Any other type value skips mute handling entirely and keeps the send bar
                // visible.
                if (type.equals("group")) {

                    if (isMute.equals("1")) {//全员禁言
                        if (isCreaterOrManager()) {//群主或管理员
                            if (isMyMute()) {//被单独禁言
                                messageFragment.ll_bottom_send.setVisibility(View.GONE);
                                messageFragment.tv_speak_show_layout.setVisibility(View.VISIBLE);
                                messageFragment.tv_speak_show.setText("您已被禁言，请联系管理员");
                            } else {
                                messageFragment.ll_bottom_send.setVisibility(View.VISIBLE);
                                messageFragment.tv_speak_show_layout.setVisibility(View.GONE);
                            }
                        } else {//非群主或管理员
                            messageFragment.ll_bottom_send.setVisibility(View.GONE);
                            messageFragment.tv_speak_show_layout.setVisibility(View.VISIBLE);
                            messageFragment.tv_speak_show.setText("全员（非群主/管理员）禁言中");
                        }

                    } else {//解除全员禁言
                        if (isMyMute()) {//被单独禁言
                            messageFragment.ll_bottom_send.setVisibility(View.GONE);
                            messageFragment.tv_speak_show_layout.setVisibility(View.VISIBLE);
                            messageFragment.tv_speak_show.setText("您已被禁言，请联系管理员");
                        } else {
                            messageFragment.ll_bottom_send.setVisibility(View.VISIBLE);
                            messageFragment.tv_speak_show_layout.setVisibility(View.GONE);
                        }
                    }


                } else if (type.equals("superGroup")) {
                    if (isMute.equals("1")) {//全员禁言
                        if (isCreaterOrManager()) {//群主或管理员
                            if (isMyMute()) {//被单独禁言
                                messageFragment.ll_bottom_send.setVisibility(View.GONE);
                                messageFragment.tv_speak_show_layout.setVisibility(View.VISIBLE);
                                messageFragment.tv_speak_show.setText("您已被禁言，请联系管理员");
                            } else {
                                messageFragment.ll_bottom_send.setVisibility(View.VISIBLE);
                                messageFragment.tv_speak_show_layout.setVisibility(View.GONE);
                            }
                        } else {//非群主或管理员
                            messageFragment.ll_bottom_send.setVisibility(View.GONE);
                            messageFragment.tv_speak_show_layout.setVisibility(View.VISIBLE);
                            messageFragment.tv_speak_show.setText("全员（非群主/管理员）禁言中");
                        }

                    } else {//解除全员禁言
                        if (isMyMute()) {//被单独禁言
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
                //被禁言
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
     * Asks TeamService for the muted members of the current team and matches them against the
     * logged-in account. It returns false when the team is unknown or the list is null or empty.
     */
    public boolean isMyMute() {
        if (team != null) {
            List<TeamMember> members = NIMClient.getService(TeamService.class).queryMutedTeamMembers(team.getId());
            if (members != null && members.size() > 0) {
                for (TeamMember member : members) {
                    if (member.getAccount().equals(NimUIKit.getAccount())) {
                        return true;
                    }
                }
            }
        }
        return false;

    }

    /**
     * Relies on the member already being in TeamDataCache. An uncached member counts as neither
     * owner nor manager, which under a team-wide mute hides the send bar.
     */
    public boolean isCreaterOrManager() {
        if (team != null) {
            TeamMember member = TeamDataCache.getInstance().getTeamMember(team.getId(), NimUIKit.getAccount());
            if (member != null && (member.getType() == TeamMemberType.Owner ||
                    member.getType() == TeamMemberType.Manager)) {
                return true;
            }
        }
        return false;

    }

    /**
     * Only the "SET_GROUP_MUTE" marker triggers a re-evaluation; other MuteGroupEvent payloads are
     * ignored.
     */
    public void onEvent(MuteGroupEvent event) {
        if (event != null && event.getMuteEventStr().equals("SET_GROUP_MUTE")) {
            initBottomSendStatus();
        }
    }


    /**
     * Converts the posted unread text to a number for setUnText. "99+" becomes 100 so the badge
     * keeps its capped look. Text that is not a number leaves count at 0, which hides the badge.
     */
    public void onEvent(MsgCounEvent event) {
        if (event != null && event.getEventStr().equals("SET_MSG_COUNT")) {
            String msgCount = event.getCount();
            int count = 0;
            if (!TextUtils.isEmpty(msgCount)) {
                if (msgCount.equals("99+")) {
                    count = 100;
                } else {
                    try {
                        count = Integer.valueOf(msgCount);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            setUnText(count);
        }
    }

    /**
     * Enters multi-select forwarding mode: the fragment's action bar replaces the input area, and
     * the settings icon is swapped for a cancel text. Cancel undoes the same steps and resets the
     * adapter's selection state.
     */
    public void onEventMainThread(ForwardEvent event) {
        if (event != null) {
            messageFragment.bottomBtnLayout.setVisibility(View.VISIBLE);
            messageFragment.messageActivityBottomLayout.setVisibility(View.GONE);
            rightBtn.setVisibility(View.GONE);
            rightText.setVisibility(View.VISIBLE);
            rightText.setText("取消");
            rightText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DSAgent.onClickView(v);
                    // Turning off the check boxes before resetAdapter1 returns the list to its
                    // normal layout.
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
     * "scroll_bottom" and "not_scroll" both leave selection mode the same way the cancel button
     * does; only the first also jumps to the newest message. "finishTeam" closes the screen, and
     * any other string is ignored.
     */
    public void onEventMainThread(String event) {
        if (event.equals("scroll_bottom")) {
            messageFragment.messageListPanel.adapter.setneedShowCheck(false);
            messageFragment.bottomBtnLayout.setVisibility(View.GONE);
            messageFragment.messageActivityBottomLayout.setVisibility(View.VISIBLE);
            rightBtn.setVisibility(View.VISIBLE);
            rightText.setVisibility(View.GONE);
            messageFragment.messageListPanel.adapter.resetAdapter1();
            messageFragment.messageListPanel.scrollToBottom();
            LogToFile.e("scrollToBottom", "onEventMainThread_scroll_bottom");
        } else if (event.equals("not_scroll")) {
            messageFragment.messageListPanel.adapter.setneedShowCheck(false);
            messageFragment.bottomBtnLayout.setVisibility(View.GONE);
            messageFragment.messageActivityBottomLayout.setVisibility(View.VISIBLE);
            rightBtn.setVisibility(View.VISIBLE);
            rightText.setVisibility(View.GONE);
            messageFragment.messageListPanel.adapter.resetAdapter1();
        } else if (event.equals("finishTeam")) {
            finish();
        }
    }

    /**
     * Picks the badge background by digit count. For example, 7 gets light_point with "7", 42 gets
     * light_point_max with "42", and 100 or more gets light_point_maxs with "99+". A count of 0
     * hides the badge.
     */
    private void setUnText(int count) {
        if (count != 0) {
            unreadCount.setVisibility(View.VISIBLE);
            if (count < 10) {
                unreadCount.setBackgroundResource(R.mipmap.light_point);
                unreadCount.setText("" + count);
            } else if (count > 99) {
                unreadCount.setBackgroundResource(R.mipmap.light_point_maxs);
                unreadCount.setText("99+");
            } else {
                unreadCount.setBackgroundResource(R.mipmap.light_point_max);
                unreadCount.setText("" + count);
            }
        } else {
            unreadCount.setVisibility(View.GONE);
        }
    }
    //文档权限接口回调
    public void onEventMainThread(DocQuanXianEntity event) {
        messageFragment.messageListPanel.adapter.notifyDataSetChanged();
    }

    /**
     * Uses the cached team only when the current user still belongs to it. Otherwise it starts a
     * two-step remote lookup: searchTeam first, then fetchTeamById. The boolean flag passed along
     * means each path is tried at most once, and a second failure shows a toast tagged "001" or
     * "003".
     */
    private void requestTeamInfo() {
        // 请求群基本信息
        Team t = TeamDataCache.getInstance().getTeamById(sessionId);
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

    /**
     * isok is true only when this is the fallback attempt. A failure then ends with a toast; a
     * failure on the first attempt hands over to fetchTeamById with the flag set. For example, a
     * team missing from the cache whose search fails and whose fetch also fails ends with toast
     * "003".
     */
    private void loadTeamsearchTeam(boolean isok) {
        NIMClient.getService(TeamService.class).searchTeam(sessionId)
                .setCallback(new RequestCallback<Team>() {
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
                    public void onException(Throwable exception) {
                        if (isok) {
                            onRequestTeamInfoFailed("001");
                        } else {
                            loadTeamfetchTeamById(true);
                        }
                    }
                });
    }

    /**
     * Mirror of loadTeamsearchTeam. isOk=true marks the fallback attempt, so the two methods can
     * call each other at most once and cannot loop.
     */
    private void loadTeamfetchTeamById(boolean isOk) {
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
     * The type code shows which path failed last: "001" for searchTeam, "003" for fetchTeamById.
     */
    private void onRequestTeamInfoFailed(String type) {
        ToastUtil.showSingletonToast(this, "获取群组信息失败!" + type);
    }

    /**
     * Stores the team, passes it to the fragment and shows "name(count人)". For example, a team
     * named A with 3 members reads "A(3人)". checkCustomerByYxId may later replace the title with
     * the customer's showName, and the next team update sets it back to this form.
     */
    private void updateTeamInfo(final Team t) {
        if (t == null) {
            return;
        }

        team = t;
        fragment.setTeam(team);
        title.setText(team == null ? sessionId : team.getName() + "(" + team.getMemberCount() + "人)");
    }

    /**
     * One flag both registers and unregisters, so onCreate and onDestroy stay symmetric. Team
     * observers use separate register and unregister calls, while the friend and online-state
     * caches take the flag directly.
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
        NimUIKit.getOnlineStateChangeObservable().registerOnlineStateChangeListeners(onlineStateChangeObserver, register);
    }

    /**
     * The observer is created once and reused, so a later unregister removes the same instance
     * that was registered.
     */
    private void registerUserInfoObserver() {
        if (uinfoObserver == null) {
            uinfoObserver = new UserInfoObservable.UserInfoObserver() {
                @Override
                public void onUserInfoChanged(List<String> accounts) {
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

    TeamDataCache.TeamDataChangedObserver teamDataChangedObserver = new TeamDataCache.TeamDataChangedObserver() {
        @Override
        public void onUpdateTeams(List<Team> teams) {
            // Updates that arrive before the first team load are ignored, because there is no id
            // yet to match against.
            if (team == null) {
                return; // 还未启动
            }
            // Only the entry whose id matches the current team is applied; the rest of the batch
            // is skipped after the first match.
            for (Team t : teams) {
                if (t.getId().equals(team.getId())) {
                    updateTeamInfo(t);
                    break;
                }
            }
        }

        @Override
        public void onRemoveTeam(Team team) {
            // The parameter shadows the team field, so the field is reached through
            // CluesTeamActivity.this.
            if (team == null || CluesTeamActivity.this.team == null) {
                return;
            }
            if (team.getId().equals(CluesTeamActivity.this.team.getId())) {
                updateTeamInfo(team);
            }
        }
    };

    TeamDataCache.TeamMemberDataChangedObserver teamMemberDataChangedObserver = new TeamDataCache.TeamMemberDataChangedObserver() {

        @Override
        public void onUpdateTeamMember(List<TeamMember> m) {
            fragment.refreshMessageList();
        }

        @Override
        public void onRemoveTeamMember(TeamMember member) {

        }
    };

    /**
     * Every friend or blacklist change, whoever it concerns, redraws the whole message list.
     */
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

    /**
     * Builds the message fragment from the launching intent's extras with the session type forced
     * to Team. This method also assigns the fragment field that the observers and updateTeamInfo
     * use.
     */
    @Override
    protected MessageFragment fragment() {
        Bundle arguments = getIntent().getExtras();
        arguments.putSerializable("type", SessionTypeEnum.Team);
        fragment = new TeamMessageFragment();
        fragment.setArguments(arguments);
        fragment.setContainerId(R.id.titleBar);

        return fragment;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.top_view_clues_team;
    }

    /**
     * Binds the header views and wires their click handlers. The customer-action handlers are
     * attached only when both the logged-in account and sessionId are non-empty.
     */
    @Override
    protected void topView() {
        zaixian = (TextView) findView(R.id.zaixian);
        tvJubao = (LinearLayout) findView(R.id.tv_jubao);
        tvBeizhu = (LinearLayout) findView(R.id.tv_beizhu);
        rlGenJin = (LinearLayout) findView(R.id.rl_genjin);
        tvGenjin = (TextView) findView(R.id.tv_genjin);
        view1 = findView(R.id.view1);
        view2 = findView(R.id.view2);
        view3 = findView(R.id.view3);
        rlIntention = (LinearLayout) findView(R.id.rl_intention);
        flowLayout = (FlowLayout) findViewById(R.id.flowLayout_tags);
        flowLayoutLayout = (RelativeLayout) findViewById(R.id.flowLayoutLayout);
        cusbtnLin = (LinearLayout) findViewById(R.id.cusbtnLin);
        tvQkf = (TextView) findViewById(R.id.tv_qkf);
        layoutTipsTvKhlz = (ConstraintLayout) findViewById(R.id.layout_tips_tv_khlz);
        yjlkTopTips = (TextView) findViewById(R.id.yjlk_top_tips);
        layoutTipsFangqi = (ConstraintLayout) findViewById(R.id.layout_tips_fangqi);
        tipsTvFangqi = (TextView) findViewById(R.id.tips_tv_fangqi);
        fangqiTopClose = (ImageView) findViewById(R.id.fangqi_top_close);
        relativeTitle = (RelativeLayout) findViewById(R.id.relative_title);
        back = (ImageView) findViewById(R.id.left_btn);
        unreadCount = (TextView) findViewById(R.id.unread_count);
        title = (TextView) findViewById(R.id.top_text);
        rightBtn = (ImageView) findViewById(R.id.right_btn);
        rightText = (TextView) findViewById(R.id.right_text);
        rightBtn.setImageResource(R.drawable.group_chat_setting);
        rightBtn.setVisibility(View.VISIBLE);

        // Hides the banner only for this activity instance; it can reappear after a later
        // selectLeave response.
        fangqiTopClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                layoutTipsFangqi.setVisibility(View.GONE);
            }
        });
        // Opens QianKeFenDialog, using the package name as the fragment tag.
        tvQkf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                QianKeFenDialog mQianKeFenDialog = new QianKeFenDialog();
                mQianKeFenDialog.show(CluesTeamActivity.this.getSupportFragmentManager(), getPackageName());
            }
        });
        // The phone number travels in this view's tag, which checkCustomerByYxId sets. With no
        // customer id the click does nothing, and with an empty tag it only shows a toast.
        yjlkTopTips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                if (!TextUtils.isEmpty(kehuYunxinId)) {
                    if (TextUtils.isEmpty((String) yjlkTopTips.getTag())) {
                        ToastUtil.showSingletonToast(CluesTeamActivity.this, "客户号码为空，无法一键录客");
                        return;
                    }
                    /**
                     * 跳转到录客界面
                     */
                    try {
                        // The target is loaded by class name, so a missing class is caught and
                        // printed, and no screen opens.
                        Class<?> aClass = Class.forName("com.belrario.cus.activity.AddCusDialogActivity");
                        Intent intent = new Intent(CluesTeamActivity.this, aClass);
                        intent.putExtra("position", 0);
                        intent.putExtra("type", 1);
                        intent.putExtra("phone", (String) yjlkTopTips.getTag());
                        intent.putExtra("name", MsgManage.getFcwNickName(CluesTeamActivity.this, kehuYunxinId));
                        intent.putExtra("selectTags", "乐有家网");
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        // Tapping the title area hides the keyboard first so it does not linger after the screen
        // closes.
        relativeTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                SystemUtils.hideKeyBoard(CluesTeamActivity.this);
                finish();
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                finish();
            }
        });

        // Opens the two-item popup built in showPopupWindow, anchored under this button.
        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                showPopupWindow(CluesTeamActivity.this, rightBtn);
            }
        });

        if (!TextUtils.isEmpty(NimUIKit.getAccount()) && !TextUtils.isEmpty(sessionId)) {
            //举报
            tvJubao.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DSAgent.onClickView(v);
                    if (TextUtils.isEmpty(kehuYunxinId)) {
                        return;
                    }
                    HashMap<String, String> mShuJuTongJiMap = new HashMap<>();
                    mShuJuTongJiMap.put("workerId", UserPreferenceUtils.getInstance(CluesTeamActivity.this).getWorkerId());
                    mShuJuTongJiMap.put("cid", TextUtil.isEmptyContent(cid) ? latentId : cid);
                    mShuJuTongJiMap.put("imId", kehuYunxinId);
                    DSAgent.onEvent("A81662720",mShuJuTongJiMap);

                    juBao();
                }
            });
            //写跟进
            rlGenJin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DSAgent.onClickView(v);
                    if (TextUtils.isEmpty(kehuYunxinId)) {
                        return;
                    }
                    HashMap<String, String> mShuJuTongJiMap = new HashMap<>();
                    mShuJuTongJiMap.put("workerId", UserPreferenceUtils.getInstance(CluesTeamActivity.this).getWorkerId());
                    mShuJuTongJiMap.put("cid", TextUtil.isEmptyContent(cid) ? latentId : cid);
                    mShuJuTongJiMap.put("imId", kehuYunxinId);
                    DSAgent.onEvent("A96146176",mShuJuTongJiMap);

                    // A missing latentId or a missing followTime opens the inline follow-up
                    // dialog. Only when both exist does the click go to CluesDetailActivity with
                    // request code 2.
                    if (TextUtil.isEmptyContent(latentId) || TextUtil.isEmptyContent(followTime)) {
                        showGenJin();
                    } else {
                        Intent mIntent = new Intent(CluesTeamActivity.this, CluesDetailActivity.class);
                        mIntent.putExtra("sessionId", kehuYunxinId);
                        mIntent.putExtra("cluesId", latentId);
                        mIntent.putExtra("sessionTeamId", sessionId);
                        mIntent.putExtra("isYJLK", true);
                        mIntent.putExtra("source", "1");
                        startActivityForResult(mIntent, 2);
                    }
                }
            });
            //更新意向程度
            rlIntention.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DSAgent.onClickView(v);
                    if (TextUtils.isEmpty(kehuYunxinId)) {
                        return;
                    }
                    HashMap<String, String> mShuJuTongJiMap = new HashMap<>();
                    mShuJuTongJiMap.put("workerId", UserPreferenceUtils.getInstance(CluesTeamActivity.this).getWorkerId());
                    mShuJuTongJiMap.put("cid", TextUtil.isEmptyContent(cid) ? latentId : cid);
                    mShuJuTongJiMap.put("imId", kehuYunxinId);
                    DSAgent.onEvent("A33714944",mShuJuTongJiMap);
                    showIntention();
                }
            });
            tvBeizhu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DSAgent.onClickView(v);
                    if (TextUtils.isEmpty(kehuYunxinId)) {
                        return;
                    }
                    HashMap<String, String> mShuJuTongJiMap = new HashMap<>();
                    mShuJuTongJiMap.put("workerId", UserPreferenceUtils.getInstance(CluesTeamActivity.this).getWorkerId());
                    mShuJuTongJiMap.put("cid", TextUtil.isEmptyContent(cid) ? latentId : cid);
                    mShuJuTongJiMap.put("imId", kehuYunxinId);
                    DSAgent.onEvent("A72256768",mShuJuTongJiMap);
                    // Passes the current title text so the remark screen starts from what the user
                    // sees, and uses request code 1.
                    Intent intent = new Intent(CluesTeamActivity.this, ModifyRemarkActivity.class);
                    intent.putExtra("fcwName", kehuYunxinId);
                    intent.putExtra("titleName", title.getText().toString());
                    startActivityForResult(intent, 1);
                }
            });

            // Only a TextView tag whose text is "风险" reacts, and only after a lookup has produced
            // cusDetailBean. An empty risk list shows a toast instead of the dialog.
            flowLayout.setOnTagClickListener(new FlowLayout.OnTagClickListener() {
                @Override
                public void OnTagClickListener(View tag) {
                    if (null == cusDetailBean) {
                        return;
                    }
                    if (null != tag && tag instanceof TextView && "风险".equals(((TextView) tag).getText().toString())) {
                        HashMap<String, String> mShuJuTongJiMap = new HashMap<>();
                        mShuJuTongJiMap.put("workerId", UserPreferenceUtils.getInstance(CluesTeamActivity.this).getWorkerId());
                        mShuJuTongJiMap.put("cid", cusDetailBean.getCid());
                        mShuJuTongJiMap.put("starCustomer", cusDetailBean.getSignStarNumber() + "");
                        mShuJuTongJiMap.put("riskCustomer", cusDetailBean.getRiskStatus() + "");
                        mShuJuTongJiMap.put("saleStage", cusDetailBean.getBuyerJourney() + "");
                        mShuJuTongJiMap.put("onlineState", cusDetailBean.getOnlineStatus() + "");
                        DSAgent.onEvent("A58056704",mShuJuTongJiMap);

                        String fengxianContent = getFengxianContent();
                        if (TextUtils.isEmpty(fengxianContent)) {
                            ToastUtil.showSingletonToast(CluesTeamActivity.this, "暂无风险项");
                            return;
                        }
                        new CusFxDialog(CluesTeamActivity.this, fengxianContent).show();
                    }
                }
            });
            // Runs once here; later changes come through onlineStateChangeObserver.
            setOnlineView();
        }
    }

    /**
     * If the customer id is not yet known, it is derived from sessionId through TeamUtils.getFcwId
     * and stored. This side effect can fill kehuYunxinId before the FcwUserUtil callback does,
     * which also opens onResume's once-a-day check and the header click handlers earlier.
     */
    protected void setOnlineView() {
        if (TextUtils.isEmpty(kehuYunxinId)) {
            kehuYunxinId = TeamUtils.getFcwId(sessionId);
        }
        int code = NimUIKit.getOnlineStateContentProvider().getOnlineStateCode(kehuYunxinId);
        // 0、1 为在线状态
        if (code != 0 && code != 1) {
            zaixian.setVisibility(View.GONE);
        } else {
            zaixian.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Joins the risk messages with newlines and no trailing newline; for example ["a","b"] gives
     * "a\nb". A null or empty list gives "", which the caller treats as "no risk items". Callers
     * must ensure cusDetailBean is non-null.
     */
    private String getFengxianContent() {
        StringBuffer sb = new StringBuffer();
        List<String> riskMsgList = cusDetailBean.getRiskMsgList();
        if (riskMsgList == null || riskMsgList.size() == 0) {
            return sb.toString();
        }
        for (int i = 0; i < riskMsgList.size(); i++) {
            int j = i + 1;
            if (j == riskMsgList.size()) {
                sb.append(riskMsgList.get(i));
            } else {
                sb.append(riskMsgList.get(i));
                sb.append("\n");
            }
        }

        return sb.toString();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Natural width of the popup content, measured before display so the horizontal offset can be
     * computed.
     */
    int contentViewx;

    private void showPopupWindow(Context context, final View parent) {

        //加载popWindow的布局文件
        final View contentView = LayoutInflater.from(context).inflate(
                R.layout.set_pop_window, null);
        // Measuring with UNSPECIFIED specs yields the popup's own wrap_content width before it is
        // attached to any window.
        contentView.measure(View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
                .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        contentViewx = contentView.getMeasuredWidth();
        TextView pop_announce = (TextView) contentView.findViewById(R.id.pop_announce);
        pop_announce.setText("客户详情");
        pop_announce.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        TextView pop_setting = (TextView) contentView.findViewById(R.id.pop_setting);
        pop_setting.setText("讨论组成员");
        pop_setting.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        final PopupWindow popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // 设置允许在外点击消失
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        // 这个是为了点击“返回Back”也能使其消失，并且并不会影响你的背景
        popupWindow.setBackgroundDrawable(new ColorDrawable());

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
            }
        });
        // showAsDropDown puts the popup's left edge at the anchor's left edge plus x. With x = -(w
        // - b + 20), the popup's right edge ends 20 px left of the button's right edge. For
        // example, w=300 and b=60 give x=-260.
        final int x = -(contentViewx - rightBtn.getWidth() + 20);
        // An anchor without a window token cannot host the popup. In that case display waits until
        // the anchor is attached, and the listener removes itself after showing once.
        if (null != parent.getWindowToken()) {
            // showAsDropDown前判断parent没有被销毁
            popupWindow.showAsDropDown(parent, x, 0);
        } else {
            //未避免错误，保险措施
            parent.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    if (null != parent.getWindowToken()) {
                        // showAsDropDown前判断parent没有被销毁
                        popupWindow.showAsDropDown(parent, x, 0);
                        v.removeOnAttachStateChangeListener(this);
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {

                }
            });
        }


        // The popup is dismissed first in every case. Routing then depends on the lookup state: a
        // recorded customer (cid) opens its detail page, but only for the team owner. A customer
        // with only latentId opens CluesDetailActivity. Otherwise FcwInfoActivity opens for the IM
        // id.
        pop_announce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                if (!isFinishing()) {
                    if (null != popupWindow && popupWindow.isShowing()) {
                        // 判断是否为空，然后判断是否在显示，这样就避免了关闭 也就是dimiss的时候的异常
                        popupWindow.dismiss();
                    }
                }

                if (TextUtils.isEmpty(kehuYunxinId)) {
                    return;
                }
                if (!TextUtil.isEmptyContent(cid)) {
                    // TeamUtils.isQunzhu checks the logged-in account against the team; other
                    // members only get a toast.
                    if (TeamUtils.isQunzhu(team, DemoCache.getAccount())) {
                        ARouter.getInstance().build("/newcus/NewCusDongTaiActivity")
                                .withString("cid", cid)
                                .navigation(CluesTeamActivity.this);
                    } else {
                        ToastUtil.showSingletonToast(CluesTeamActivity.this, "仅支持本人查看已录客客户详情");
                    }
                } else if (!TextUtil.isEmptyContent(latentId)) {
                    Intent mIntent = new Intent(CluesTeamActivity.this, CluesDetailActivity.class);
                    mIntent.putExtra("sessionId", kehuYunxinId);
                    mIntent.putExtra("cluesId", latentId);
                    mIntent.putExtra("sessionTeamId", sessionId);
                    mIntent.putExtra("isYJLK", true);
                    startActivityForResult(mIntent, 2);
                } else {
                    Intent intent = new Intent(CluesTeamActivity.this, FcwInfoActivity.class);
                    intent.putExtra("hxId", kehuYunxinId);
                    startActivity(intent);
                }
            }
        });




        // Opens the member list only while the current user still belongs to the team. groupType
        // "1" in either the client or the server extension adds isYxtlz=1, and the client
        // extension is checked first.
        pop_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                if (!isFinishing()) {
                    if (null != popupWindow && popupWindow.isShowing()) {
                        // 判断是否为空，然后判断是否在显示，这样就避免了关闭 也就是dimiss的时候的异常
                        popupWindow.dismiss();
                    }
                }

                if (null != team && team.isMyTeam()) {
                    Intent intent = new Intent(CluesTeamActivity.this, GroupMembersListActivity.class);
                    String extensions = team.getExtension();
                    String extServers = team.getExtServer();
                    if (!TextUtils.isEmpty(extensions) && JSON.parseObject(extensions).getString("groupType") != null && "1".equals(JSON.parseObject(extensions).getString("groupType"))) {
                        intent.putExtra("isYxtlz", 1);
                    } else if (!TextUtils.isEmpty(extServers) && JSON.parseObject(extServers).getString("groupType") != null && "1".equals(JSON.parseObject(extServers).getString("groupType"))) {
                        intent.putExtra("isYxtlz", 1);
                    }

                    intent.putExtra("creator", team.getCreator());
                    intent.putExtra("imGroupId", team.getId());
                    intent.putExtra("type", "1");//讨论组
                    intent.putExtra("pageType", 1);
                    intent.putExtra("cluesId", latentId);
                    intent.putExtra("cid", cid);
                    intent.putExtra("kehuYunxinId", kehuYunxinId);
                    intent.putExtra("member", team.getMemberCount());
                    startActivity(intent);
                } else {
                    ToastUtil.showSingletonToast(CluesTeamActivity.this, "你已不在该群，无法操作");
                }
            }
        });
    }


    /**
     * Only an Integer event equal to 199 closes the screen; other values are ignored.
     */
    public void onEvent(Integer code) {
        if (code == 199) {
            finish();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Only requests made with code 1000 produce the permission toast; other denied codes pass
        // silently.
        if (requestCode == 1000) {
            ToastUtil.showSingletonToast(this,"为了乐办公功能正常安装使用，请前往权限管理页授予访问麦克风权限权限");
        }
    }

    /**
     * ************************************ 音视频通话 **********************************
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Requests made with BASIC_PERMISSION_REQUEST_CODE go through MPermission, which calls the
        // annotated methods below. All others go to EasyPermissions, which calls
        // onPermissionsGranted or onPermissionsDenied.
        if (requestCode == BASIC_PERMISSION_REQUEST_CODE) {
            MPermission.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        } else {
            EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
        }
    }

    /**
     * Request code shared by checkPermission and the MPermission annotations, so all three must
     * keep the same value.
     */
    private static final int BASIC_PERMISSION_REQUEST_CODE = 256;

    /**
     * Asks AVChatManager which audio/video permissions are still missing. If none are missing, the
     * call flow continues at once; otherwise the missing ones are copied into an array and
     * requested, and the result returns through onRequestPermissionsResult.
     */
    private void checkPermission() {
        List<String> lackPermissions = AVChatManager.getInstance().checkPermission(this);
        if (lackPermissions.isEmpty()) {
            onBasicPermissionSuccess();
        } else {
            String[] permissions = new String[lackPermissions.size()];
            for (int i = 0; i < lackPermissions.size(); i++) {
                permissions[i] = lackPermissions.get(i);
            }
            MPermission.with(this).setRequestCode(BASIC_PERMISSION_REQUEST_CODE).permissions(permissions).request();
        }
    }

    /**
     * An empty Common.AVCHATROOMNAME means no call is running, so the clicked room's status is
     * checked on the server first. If the running call's room matches the clicked one, the user
     * rejoins directly. A different room only shows a toast.
     */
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

    /**
     * Both denial and "never ask again" end here. Button index 1 of the dialog opens the system
     * settings page for this app.
     */
    @OnMPermissionDenied(BASIC_PERMISSION_REQUEST_CODE)
    @OnMPermissionNeverAskAgain(BASIC_PERMISSION_REQUEST_CODE)
    public void onBasicPermissionFailed() {
        showDialog("", "音视频通话所需权限未全部授权，部分功能可能无法正常运行！", "", "確定", new BasicMyDialog.OnDialogBtnListener() {
            @Override
            public void onClick(int i, BasicMyDialog dialog) {
                if (i == 1) {
                    // Start the Settings application.
                    Intent intent = new Intent();
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    int apiLevel = Build.VERSION.SDK_INT;
                    // API 9 and later have a dedicated app-details settings action addressed by a
                    // package: URI; older versions need the explicit settings component with the
                    // package passed as an extra.
                    if (apiLevel >= 9) { // above 2.3
                        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                        intent.setData(Uri.fromParts("package", getPackageName(), null));
                    } else { // below 2.3
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setClassName("com.android.settings",
                                "com.android.settings.InstalledAppDetails");
                        intent.putExtra("com.android.settings.ApplicationPkgName", getPackageName());
                    }
                    // Start the specific settings activity.
                    startActivity(intent);
                }

            }
        });
    }

    private void startAvChat() {
        try {
            // The call screen is loaded by class name. If it is absent, the exception is printed
            // and no call starts.
            Class<?> aClass = Class.forName("com.belrario.chat.TeamAVChatActivity");
            Intent intent = new Intent(CluesTeamActivity.this, aClass);
            intent.putExtra("roomId", avChatData.getRoomName());
            intent.putExtra("creater", avChatData.getCreater());
            intent.putExtra("userType", 1);
            startActivity(intent);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends "query_room_status" for avChatData's chat id. It joins only when parsing succeeds,
     * stats equals 2 and total is at most 5: a total of 5 joins, 6 is refused as full. A
     * non-success response is ignored without a message.
     */
    private void postChatInfo() {
        final Map<String, String> params = new HashMap<>();
        params.put("msgBody", "" + getChatInfoMsgBodys());

        final String addUrl = IMApi.getHost(this) + "/aicp/mainremote";
        NetworkTask.getInstance().OkHttpJJSOAApi(addUrl, ServiceCode.GROUP.getValue(), "query_room_status", ASEComm.ASE_V, params, new OAAseFastJsonCallback(this, addUrl, params) {

            @Override
            public void _onError(Throwable e) {
                ToastUtil.showSingletonToast(CluesTeamActivity.this, e.getMessage());
            }

            @Override
            public void onResponse(HttpRes response) {
                if (response.isSuccess()) {
                    AvChatInfoBean mAvChatInfoBean = JSON.parseObject(response.getData(), AvChatInfoBean.class);
                    if (mAvChatInfoBean == null) {
                        ToastUtil.showSingletonToast(CluesTeamActivity.this, "房间信息获取失败");
                        return;
                    }
                    if (mAvChatInfoBean.getStats() != 2) {
                        ToastUtil.showSingletonToast(CluesTeamActivity.this, "该视频商谈已解散");
                        return;
                    }
                    if (mAvChatInfoBean.getTotal() > 5) {
                        ToastUtil.showSingletonToast(CluesTeamActivity.this, "该视频商谈已满人");
                        return;
                    }
                    startAvChat();
                }
            }
        });
    }


    /**
     * Body for the report-state query: {"accid": sessionId, "type":"2", "imei": device id}.
     * Concatenation with "" turns a null sessionId or IMEI into the text "null" rather than
     * omitting the key.
     */
    private String getMsgBodys() {
        Map<String, String> map1 = new HashMap<>();
        map1.put("accid", sessionId + "");
        map1.put("type", "2");
        map1.put("imei", DeviceUtil.getImeiCode(this) + "");
        return JSON.toJSONString(map1);
    }

    /**
     * Checks the customer's account state before opening ReportActivity. The server's data is
     * parsed twice: once as an object, then its "data" field as IMJuBao. state 0 ends with a
     * toast. Any other state, or no parsable payload, opens the report screen with request code 2,
     * adding cluesId and abandonCus when latentId is known.
     */
    private void juBao() {
        final Map<String, String> params = new HashMap<>();
        params.put("serviceCode", "40002");
        params.put("methodCode", "50020");
        params.put("msgBody", getMsgBodys());

        final String addUrl = IMApi.getHost(this) + "/aicp/mainremote";
        NetworkTask.getInstance().OkHttpJJSOAApi(addUrl, ServiceCode.GROUP.getValue(), "50020", ASEComm.ASE_V, params, new OAAseFastJsonCallback(this, addUrl, params) {

            @Override
            public void _onError(Throwable e) {
                ToastUtil.showSingletonToast(CluesTeamActivity.this, getResources().getString(com.netease.nim.uikit.R.string.server_error));
            }

            @Override
            public void onResponse(HttpRes response) {
                // A null response gets its own toast; a non-success response falls through without
                // one.
                if (response == null) {
                    ToastUtil.showSingletonToast(CluesTeamActivity.this, "服务器开小差了，稍后再试~~~");
                } else {
                    if (response.isSuccess()) {
                        JSONObject object = JSON.parseObject(response.getData());
                        IMJuBao mIMJuBao = JSON.parseObject(object == null ? null : object.getString("data"), IMJuBao.class);
                        if (mIMJuBao != null) {
                            if (mIMJuBao.getState() == 0) {
                                ToastUtil.showToast(CluesTeamActivity.this, "该用户账号已被冻结，无需重复举报");
                            } else {
                                Intent mIntent = new Intent(CluesTeamActivity.this, ReportActivity.class);
                                mIntent.putExtra("sessionId", kehuYunxinId);
                                mIntent.putExtra("sessionIdTeam", sessionId);
                                if (!TextUtil.isEmptyContent(latentId)) {
                                    mIntent.putExtra("cluesId", latentId);
                                    mIntent.putExtra("abandonCus", true);
                                }
                                startActivityForResult(mIntent, 2);
                            }
                        } else {
                            Intent mIntent = new Intent(CluesTeamActivity.this, ReportActivity.class);
                            mIntent.putExtra("sessionId", kehuYunxinId);
                            mIntent.putExtra("sessionIdTeam", sessionId);

                            if (!TextUtil.isEmptyContent(latentId)) {
                                mIntent.putExtra("cluesId", latentId);
                                mIntent.putExtra("abandonCus", true);
                            }

                            startActivityForResult(mIntent, 2);
                        }
                    }
                }
            }
        });
    }

    /**
     * Body for query_room_status: {"roomId": chat id}. It needs avChatData to be set.
     */
    private String getChatInfoMsgBodys() {
        Map<String, String> map1 = new HashMap<>();
        map1.put("roomId", "" + avChatData.getChatId());
        return JSON.toJSONString(map1);
    }

    //写跟进
    private void showGenJin() {
        new CommonPromptDialog.Builder(this)
                .setCancelOutside(false)
                .setCancelKey(true)
                .setContentLRPadding(DensityUtil.dip2px(25))
                .setLayout(R.layout.dialog_genjin, new CommonPromptDialog.OnCommonPromptDialogListener() {
                    @Override
                    public void customLayout(View contentView, final Dialog dialog) {
                        final ContainsEmojiEditText editText = (ContainsEmojiEditText) contentView.findViewById(R.id.edit);
                        editText.addTextChangedListener(new TextWatcher() {

                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {

                            }

                            @Override
                            public void afterTextChanged(Editable s) {
                                // isEmptyContent decides the style, so clearing the field turns
                                // bold off again.
                                editText.getPaint().setFakeBoldText(!TextUtil.isEmptyContent(s.toString()));
                            }
                        });
                        TextView tv_left = (TextView) contentView.findViewById(R.id.tv_left);
                        TextView tv_right = (TextView) contentView.findViewById(R.id.tv_right);
                        tv_left.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DSAgent.onClickView(v);
                                InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                                if (imm != null) {
                                    imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                                }
                                dialog.dismiss();
                            }
                        });
                        tv_right.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DSAgent.onClickView(v);
                                HashMap<String, String> mShuJuTongJiMap=new HashMap<>();
                                mShuJuTongJiMap.put("workerId", UserPreferenceUtils.getInstance(CluesTeamActivity.this).getWorkerId());
                                mShuJuTongJiMap.put("cid", TextUtil.isEmptyContent(cid) ? latentId : cid);
                                mShuJuTongJiMap.put("imId", kehuYunxinId);
                                DSAgent.onEvent("A93832704",mShuJuTongJiMap);
                                String mContent = editText.getText().toString();
                                if (TextUtil.isEmptyContent(mContent)) {
                                    ToastUtil.showSingletonToast("跟进内容不能为空");
                                    return;
                                }
                                InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                                if (imm != null) {
                                    imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                                }
                                // The dialog is passed on so it closes only after the server
                                // accepts the text; on failure the typed content stays.
                                genjin(dialog, mContent);
                            }
                        });
                    }
                }).builder().show();
    }

    /**
     * Posts latentId and the text to addFollow. On success it closes the dialog and re-runs the
     * lookup with a loading dialog, so followTime updates and the button can switch to "查看跟进".
     */
    private void genjin(final Dialog dialog, final String mContent) {

        showLoadingDialog();
        Map<String, String> map = new HashMap<>();
        map.put("id", latentId);
        map.put("content", "" + mContent);

        String mAddLeaded = HostManage.getBaseUrl(this) + "/kyapi/latent/addFollow";
        NetworkTask.getInstance().OkHttpNoteApi(mAddLeaded, map, new FastJsonCallback(this, mAddLeaded, map) {
            @Override
            public void onResponse(HttpRes response) {
                closeLoadDialog();
                if (response.isSuccess()) {
                    ToastUtil.showSingletonToast(CluesTeamActivity.this, "录入跟进成功");
                    SystemUtils.hideKeyBoard(CluesTeamActivity.this);
                    dialog.dismiss();
                    checkCustomerByYxId(true);
                } else {
                    ToastUtil.showSingletonToast(CluesTeamActivity.this, response.getErrorInfo());
                }
            }

            @Override
            public void _onError(String error) {
                closeLoadDialog();
                ToastUtil.showToast(CluesTeamActivity.this, error);
            }
        });
    }

    /**
     * isCreate guards onResume's once-per-instance daily tip. kehuYunxinId, cid, latentId and
     * followTime start as "" and change only on lookup. An empty kehuYunxinId means the customer
     * is not yet known.
     */
    private boolean isResume = false;
    private boolean isCreate = false;
    private String kehuYunxinId = "";
    private String cid = "";
    private String latentId = "";
    private String followTime = "";
    private String intentionLevel;
    private CustomerWorkerBean cusDetailBean;//客户详情

    /**
     * Central customer lookup keyed by kehuYunxinId and the team id. Each key is read in its own
     * try block, so a missing key leaves that field at its previous value instead of aborting the
     * rest. The response decides between the tag row (cid present) and the action buttons, and the
     * result is pushed into the message adapter and fragment.
     */
    private void checkCustomerByYxId(boolean isDiaolog) {
        if (TextUtils.isEmpty(kehuYunxinId)) {
            return;
        }
        if (isDiaolog) {
            showLoadingDialog();
        }
        Map<String, String> map = new HashMap<>();
        map.put("yxId", kehuYunxinId);
        map.put("groupNumber", sessionId);
        String mAddLeaded = HostManage.getBaseUrl(this) + "/kyapi/latent/checkCustomerByYxId";
        NetworkTask.getInstance().OkHttpNoteApi(mAddLeaded, map, new FastJsonCallback(this, mAddLeaded, map) {
            @Override
            public void onResponse(HttpRes response) {
                // Called on every response, including lookups started with isDiaolog=false that
                // opened no dialog.
                closeLoadDialog();
                if (response.isSuccess()) {
                    try {
                        org.json.JSONObject jsonObject = new org.json.JSONObject(response.getData());
                        try {
                            cid = jsonObject.getString("cid");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        //线索客户id
                        try {
                            latentId = jsonObject.getString("latentId");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            followTime = jsonObject.getString("followTime");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            int score = jsonObject.getInt("score");
                            // The score label appears only for positive scores; 0 or less hides
                            // it.
                            if (score > 0) {
                                tvQkf.setVisibility(View.VISIBLE);
                                tvQkf.setText("潜客分 " + score);
                            } else {
                                tvQkf.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            String phone = jsonObject.getString("phone");
                            if (!TextUtils.isEmpty(phone)) {
                                // The phone banner is shown only while the banner from selectLeave
                                // is hidden, and selectLeave hides the phone banner when it shows
                                // its own. Whichever response arrives first, the selectLeave
                                // banner wins.
                                if (layoutTipsFangqi.getVisibility() == View.GONE) {
                                    layoutTipsTvKhlz.setVisibility(View.VISIBLE);
                                    // The phone is stored in the tag that yjlkTopTips's click
                                    // handler reads.
                                    yjlkTopTips.setTag(phone);
                                }
                            } else {
                                layoutTipsTvKhlz.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {
                            intentionLevel = jsonObject.getString("intentionLevel");
                            if (intentionList != null) {
                                // Maps the level code to its label for the bottom sheet's
                                // preselection; for example "B" becomes "B（中意向）". An unknown code
                                // leaves curIntention unchanged.
                                for (ComBottomSheetData data : intentionList) {
                                    if (data.getTag().equals(intentionLevel)) {
                                        curIntention = data.getLable();
                                        break;
                                    }
                                }

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        //是已录客户，显示
                        if (!TextUtils.isEmpty(cid)) {
                            flowLayoutLayout.setVisibility(View.VISIBLE);
                            cusbtnLin.setVisibility(View.GONE);
                            try {
                                String customerWorkerMode = jsonObject.getString("customerWorkerMode");
                                 cusDetailBean = JSON.parseObject(customerWorkerMode,
                                        CustomerWorkerBean.class);
                                // Old tags are cleared before rebuilding, so repeated lookups on
                                // each resume do not stack duplicates.
                                flowLayout.removeAllViews();
                                if (null != cusDetailBean) {
                                    if (!TextUtils.isEmpty(cusDetailBean.getShowName())){
                                        title.setText(cusDetailBean.getShowName());
                                    }
                                    CusTagViewUtils.getIns().newAddTagView(mContext, cusDetailBean, flowLayout);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            // With neither cid nor latentId, only the report and remark entries
                            // remain. Each gets weight 1 with zero width, so the two split the row
                            // evenly.
                            if (TextUtil.isEmptyContent(latentId)) {
                                rlGenJin.setVisibility(View.GONE);
                                rlIntention.setVisibility(View.GONE);
                                view1.setVisibility(View.GONE);
                                view2.setVisibility(View.GONE);
                                view3.setVisibility(View.GONE);
                                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);

                                tvJubao.setLayoutParams(lp);
                                tvBeizhu.setLayoutParams(lp);

                                flowLayoutLayout.setVisibility(View.GONE);
                                cusbtnLin.setVisibility(View.VISIBLE);
                            } else {
                                rlGenJin.setVisibility(View.VISIBLE);
                                // The button text follows followTime, matching the click handler,
                                // which opens the detail screen only when followTime exists.
                                if (!TextUtil.isEmptyContent(followTime)) {
                                    tvGenjin.setText("查看跟进");
                                } else {
                                    tvGenjin.setText("写跟进");
                                }
                                flowLayoutLayout.setVisibility(View.GONE);
                                cusbtnLin.setVisibility(View.VISIBLE);
                            }
                        }

                        // The adapter's intention is updated only for a non-empty level, so an
                        // earlier value survives a response without one.
                        if (!TextUtil.isEmptyContent(intentionLevel)) {
                            messageFragment.messageListPanel.adapter.setCurIntention(intentionLevel);
                            messageFragment.messageListPanel.adapter.notifyDataSetChanged();
                        }

                        // cid and latentId are always pushed to the adapter and fragment after a
                        // successful parse, even when empty, so they reflect the latest lookup.
                        messageFragment.messageListPanel.adapter.setCid(cid);
                        messageFragment.messageListPanel.adapter.setLatentId(latentId);
                        messageFragment.latentId=latentId;
                        messageFragment.cid=cid;

                        if (!TextUtils.isEmpty(cid)){
                            messageFragment.isShowFatBtn();
                        }


                    } catch (JSONException e) {
                        e.printStackTrace();
                        // When the data is not a JSON object, the action row is shown as long as
                        // the tag row is hidden, so the header is not left empty.
                        if (flowLayoutLayout.getVisibility() == View.GONE) {
                            cusbtnLin.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    if (flowLayoutLayout.getVisibility() == View.GONE) {
                        cusbtnLin.setVisibility(View.VISIBLE);
                    }
                    ToastUtil.showSingletonToast(CluesTeamActivity.this, response.getErrorInfo());
                }
            }

            @Override
            public void _onError(String error) {
                closeLoadDialog();
                ToastUtil.showToast(CluesTeamActivity.this, error);
                if (flowLayoutLayout.getVisibility() == View.GONE) {
                    cusbtnLin.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Filled once in onCreate with A, B and C in that order. showIntention maps the selected index
     * straight into this list.
     */
    private List<ComBottomSheetData> intentionList = new ArrayList<>();
    private String curIntention = "";

    /**
     * The selected label is stored in curIntention immediately, before the server replies. The tag
     * ("A", "B" or "C") is what gets sent to markIntention.
     */
    private void showIntention() {
        CusBottomSheetFragment build = new CusBottomSheetFragment.Builder(this,
                new CusBottomSheetFragment.OnOptionsSelectListener() {

                    @Override
                    public void onOptionsSelect(int index, CusBottomSheetFragment mFragment) {
                        curIntention = intentionList.get(index).getLable();
                        String lableSwap = intentionList.get(index).getTag();
                        markIntention(mFragment, lableSwap);
                    }
                }).setItemTextColor(Color.parseColor("#333333"))//每个item取值颜色
                .setItemTextSelectedColor(Color.parseColor("#E03236"))//选中的item颜色
                .setTitleText("意向程度")//标题内容
                .setItemTextSize(14)//每个item的字体大小
                .setmTitleTextBold(false)//是否粗字体
                .setTipGravity(Gravity.LEFT)
                .create();
        build.setListData(intentionList);
        // Preselects the level last read from the lookup or chosen in this sheet.
        build.setSelectText(curIntention);
        build.show((getSupportFragmentManager()), CusBottomSheetFragment.class.getSimpleName());
    }

    /**
     * Sends latentId and the chosen level. The sheet stays open on failure, and only a success
     * updates the adapter's displayed level.
     */
    private void markIntention(final CusBottomSheetFragment mFragment, final String lableSwap) {

        showLoadingDialog();
        Map<String, String> map = new HashMap<>();
        map.put("id", latentId);
        map.put("intentionLevel", lableSwap);
        String mAddLeaded = HostManage.getBaseUrl(this) + "/kyapi/latent/markIntention";
        NetworkTask.getInstance().OkHttpNoteApi(mAddLeaded, map, new FastJsonCallback(this, mAddLeaded, map) {
            @Override
            public void onResponse(HttpRes response) {
                closeLoadDialog();
                if (response.isSuccess()) {
                    ToastUtil.showSingletonToast(CluesTeamActivity.this, "修改成功");
                    mFragment.dismiss();

                    messageFragment.messageListPanel.adapter.setCurIntention(lableSwap);
                    messageFragment.messageListPanel.adapter.notifyDataSetChanged();
                } else {
                    ToastUtil.showSingletonToast(CluesTeamActivity.this, response.getErrorInfo());
                }
            }

            @Override
            public void _onError(String error) {
                closeLoadDialog();
                ToastUtil.showToast(CluesTeamActivity.this, error);
            }
        });
    }

    /**
     * Sets the title from the customer's showName or, failing that, the P2P user title. Ids
     * starting with "fcwhx" are skipped entirely. If the user info is not cached locally, it is
     * fetched and the title is set again once it arrives.
     */
    private void requestBuddyInfo() {
        if (null == sessionId) {
            return;
        }
        if (sessionId.startsWith("fcwhx")) {
            return;
        }

        if (null == NIMClient.getService(UserService.class).getUserInfo(sessionId)) {
            List<String> accounts = new ArrayList<>();
            accounts.add(sessionId);
            NIMClient.getService(UserService.class).fetchUserInfo(accounts).setCallback(new RequestCallback<List<NimUserInfo>>() {
                @Override
                public void onSuccess(List<NimUserInfo> param) {
                    if (null !=cusDetailBean && !TextUtils.isEmpty(cusDetailBean.getShowName())){
                        setTitle(cusDetailBean.getShowName());
                    }else {
                        setTitle(UserInfoHelper.getUserTitleName(sessionId, SessionTypeEnum.P2P));
                    }
                }

                @Override
                public void onFailed(int code) {

                }

                @Override
                public void onException(Throwable exception) {

                }
            });
        }
        // Runs right away so a title appears before any fetch completes. At onCreate time
        // cusDetailBean is usually still null, so the user title is the usual source here.
        if (null !=cusDetailBean && !TextUtils.isEmpty(cusDetailBean.getShowName())){
            setTitle(cusDetailBean.getShowName());
        }else {
            setTitle(UserInfoHelper.getUserTitleName(sessionId, SessionTypeEnum.P2P));
        }

    }

    /**
     * Each entry pairs the code sent to the server with the label shown in the sheet.
     */
    private void initIntentionData() {
        intentionList.add(new ComBottomSheetData("A", "A（高意向）"));
        intentionList.add(new ComBottomSheetData("B", "B（中意向）"));
        intentionList.add(new ComBottomSheetData("C", "C（低意向）"));
    }

    /**
     * Only state changes for the current customer refresh the indicator. While kehuYunxinId is
     * still "", updates only match an account equal to "".
     */
    OnlineStateChangeObserver onlineStateChangeObserver = new OnlineStateChangeObserver() {
        @Override
        public void onlineStateChange(Set<String> accounts) {
            //客户在线状态变化时刷新
            if (accounts.contains(kehuYunxinId)) {
                setOnlineView();
            }

        }
    };

    /**
     * If the customer is not a friend yet, asks the server to add them, with the worker number as
     * accid and the customer as faccid. Errors are ignored. If they are already a friend and the
     * extension holds lyj_train equal to 1, that key is replaced by lyj_train_old and the
     * extension is written back.
     */
    private void addFriend() {
        if (!NIMClient.getService(FriendService.class).isMyFriend(kehuYunxinId)) {
            Map<String, String> params = new HashMap<>();
            params.put("msgBody", "" + getMsgBodys(kehuYunxinId));

            final String addUrl = IMApi.getHost(this) + "/aicp/mainremote";
            NetworkTask.getInstance().OkHttpJJSOAApi(addUrl, ServiceCode.GROUP.getValue(), "addNimFriend", ASEComm.ASE_V, params, new OAAseFastJsonCallback(this, addUrl, params) {
                @Override
                public void onResponse(HttpRes response) {
                    if (response.isSuccess()) {
                        Log.d("addFriend", "onSuccess");
                    }
                }

                @Override
                public void _onError(Throwable e) {

                }
            });
        } else {
            Friend friend = NIMClient.getService(FriendService.class).getFriendByAccount(kehuYunxinId);
            if (friend != null) {
                Map<String, Object> extension = friend.getExtension();
                if (extension != null && extension.containsKey("lyj_train")) {

                    // The cast assumes the stored value is an Integer; any other type throws here.
                    int lyj_train = (int) extension.get("lyj_train");
                    if (lyj_train == 1) {
                        extension.remove("lyj_train");
                        extension.put("lyj_train_old", "-99999");
                        Map<FriendFieldEnum, Object> map = new HashMap<>();
                        map.put(FriendFieldEnum.EXTENSION, extension);
                        NIMClient.getService(FriendService.class).updateFriendFields(kehuYunxinId, map)
                                .setCallback(new RequestCallback<Void>() {
                                    @Override
                                    public void onSuccess(Void param) {
                                        Log.d("friendExt", NIMClient.getService(FriendService.class).getFriendByAccount(kehuYunxinId).getExtension().toString());
                                    }

                                    @Override
                                    public void onFailed(int code) {
                                    }

                                    @Override
                                    public void onException(Throwable exception) {
                                    }
                                });
                    }

                }

            }
        }
    }

    /**
     * Asks the server for a text to show about the customer. Non-empty data shows it in the top
     * banner, hides the fragment's tonghangTishi tip and turns off its flag, and hides the phone
     * banner. Empty data hides the banner.
     */
    private void selectLeave() {

        Map<String, String> map = new HashMap<>();
        map.put("yxId", kehuYunxinId);

        String mAddLeaded = HostManage.getBaseUrl(this) + "/kyapi/latent/selectLeave";
        NetworkTask.getInstance().OkHttpNoteApi(mAddLeaded, map, new FastJsonCallback(this, mAddLeaded, map) {
            @Override
            public void onResponse(HttpRes response) {
                closeLoadDialog();
                if (response.isSuccess()) {
                    if (!TextUtils.isEmpty(response.getData())) {
                        layoutTipsFangqi.setVisibility(View.VISIBLE);
                        messageFragment.tonghangTishi.setVisibility(View.GONE);
                        messageFragment.showTonghangTips = false;
                        tipsTvFangqi.setText(response.getData());
                        layoutTipsTvKhlz.setVisibility(View.GONE);
                    } else {
                        layoutTipsFangqi.setVisibility(View.GONE);
                    }
                } else {
                    ToastUtil.showSingletonToast(CluesTeamActivity.this, response.getErrorInfo());
                }
            }

            @Override
            public void _onError(String error) {
                closeLoadDialog();
                ToastUtil.showToast(CluesTeamActivity.this, error);
                if (flowLayoutLayout.getVisibility() == View.GONE) {
                    cusbtnLin.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    /**
     * Overload used by addFriend. It differs from the no-argument version: the sender is the
     * worker number, the customer goes in faccid, and type is "1".
     */
    private String getMsgBodys(String fcwKehuImId) {
        Map<String, String> map1 = new HashMap<>();
        map1.put("accid", UserPreferenceUtils.getInstance(this).getWorkerNo());
        map1.put("faccid", fcwKehuImId);
        map1.put("type", "1");
        return JSON.toJSONString(map1);
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

    /**
     * Receives clicks from message items. Avatar clicks start the audio/video permission flow for
     * the clicked room.
     */
    class MyAvChatMsgListener implements AvChatItemListener {

        @Override
        public void onAvatarClicked(AvChatData v) {
            //发起音视频商谈
            avChatData = v;
            checkPermission();
        }

        @Override
        public void onImageClicked(IMMessage includeIm, String path, Bundle extras) {
            // The current message list is handed to the picture viewer through ImWeakDataHolder
            // instead of the Intent's extras.
            List<IMMessage> mMessages = messageFragment.messageListPanel.items;
            ImWeakDataHolder.getInstance().saveData(mMessages);
            NewWatchMessagePictureActivity.start(CluesTeamActivity.this, includeIm, path, extras);

        }
    }
}
