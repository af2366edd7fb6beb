/*
 * Wires the NetEase NIM UI kit into the app and opens its chat screens. init registers the custom
 * attachment parser, binds each attachment class to the view holder that draws it, and installs
 * the avatar listener and the forward and revoke filters, so it has to run before any chat screen
 * shows messages. The start methods pass an account or team id to NimUIKit or to the team
 * activities. Each passes one of three SessionCustomization objects, which are kept in static
 * fields and built on first use. Avatar taps lead to customer, clue or colleague detail screens,
 * some only after a network lookup. Avatar long presses post the message on EventBus when the
 * team's mute rules allow it.
 */
package com.belrario.chat.session;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belrario.chat.DemoCache;
import com.belrario.chat.session.action.FileAction;
import com.belrario.chat.session.action.GraphicInfoAction;
import com.belrario.chat.session.action.ShakeAction;
import com.belrario.chat.session.viewholder.MsgViewHolderAvChat;
import com.belrario.chat.session.viewholder.MsgViewHolderCollect;
import com.belrario.chat.session.viewholder.MsgViewHolderCommunityStrategyTip;
import com.belrario.chat.session.viewholder.MsgViewHolderCouponApply;
import com.belrario.chat.session.viewholder.MsgViewHolderDefCustom;
import com.belrario.chat.session.viewholder.MsgViewHolderDocumentRemind;
import com.belrario.chat.session.viewholder.MsgViewHolderFastGuest;
import com.belrario.chat.session.viewholder.MsgViewHolderFile;
import com.belrario.chat.session.viewholder.MsgViewHolderFirstAgent;
import com.belrario.chat.session.viewholder.MsgViewHolderHouse;
import com.belrario.chat.session.viewholder.MsgViewHolderImGetWx;
import com.belrario.chat.session.viewholder.MsgViewHolderImJiFenRuXue;
import com.belrario.chat.session.viewholder.MsgViewHolderImageText;
import com.belrario.chat.session.viewholder.MsgViewHolderImjzsell;
import com.belrario.chat.session.viewholder.MsgViewHolderInviteZfk;
import com.belrario.chat.session.viewholder.MsgViewHolderJyptCard;
import com.belrario.chat.session.viewholder.MsgViewHolderJyptQianShu;
import com.belrario.chat.session.viewholder.MsgViewHolderLeLeJuanRule;
import com.belrario.chat.session.viewholder.MsgViewHolderLeaveImHistory;
import com.belrario.chat.session.viewholder.MsgViewHolderLiaoke;
import com.belrario.chat.session.viewholder.MsgViewHolderLiveManager;
import com.belrario.chat.session.viewholder.MsgViewHolderLookHouseFanKui;
import com.belrario.chat.session.viewholder.MsgViewHolderMergerForward;
import com.belrario.chat.session.viewholder.MsgViewHolderMinApp;
import com.belrario.chat.session.viewholder.MsgViewHolderMinAppYlyk;
import com.belrario.chat.session.viewholder.MsgViewHolderNewHouse;
import com.belrario.chat.session.viewholder.MsgViewHolderPayRemind;
import com.belrario.chat.session.viewholder.MsgViewHolderPayment;
import com.belrario.chat.session.viewholder.MsgViewHolderScheduleDel;
import com.belrario.chat.session.viewholder.MsgViewHolderScheduleInvite;
import com.belrario.chat.session.viewholder.MsgViewHolderScheduleRemind;
import com.belrario.chat.session.viewholder.MsgViewHolderSendStrategy;
import com.belrario.chat.session.viewholder.MsgViewHolderSendZfk;
import com.belrario.chat.session.viewholder.MsgViewHolderSendZfkZf;
import com.belrario.chat.session.viewholder.MsgViewHolderServerTip;
import com.belrario.chat.session.viewholder.MsgViewHolderShake;
import com.belrario.chat.session.viewholder.MsgViewHolderShare;
import com.belrario.chat.session.viewholder.MsgViewHolderSskImShortVideoShare;
import com.belrario.chat.session.viewholder.MsgViewHolderSskImShortVideoTopicShare;
import com.belrario.chat.session.viewholder.MsgViewHolderSskShare;
import com.belrario.chat.session.viewholder.MsgViewHolderSticker;
import com.belrario.chat.session.viewholder.MsgViewHolderThanksStrategy;
import com.belrario.chat.session.viewholder.MsgViewHolderTip;
import com.belrario.chat.session.viewholder.MsgViewHolderVR;
import com.belrario.chat.session.viewholder.MsgViewHolderXiaoLeAuto;
import com.belrario.chat.session.viewholder.MsgViewHolderXiaoLeAutoIntent;
import com.belrario.chat.session.viewholder.MsgViewHolderXiaoLeHouse;
import com.belrario.chat.session.viewholder.MsgViewHolderYiJiaGouFangYiXiang;
import com.belrario.chat.session.viewholder.MsgViewHolderYiJiaPhone;
import com.belrario.chat.session.viewholder.MsgViewHolderYlyk;
import com.belrario.chat.session.viewholder.MsgViewHolderZfkHouse;
import com.belrario.chat.session.viewholder.MsgViewHolderZfkHouseZf;
import com.belrario.chat.session.viewholder.MsgViewHolderZiXun;
import com.belrario.config.HostManage;
import com.belrario.constant.ASEComm;
import com.belrario.constant.ServiceCode;
import com.belrario.dbdao.ContactsDao;
import com.belrario.entity.ContactsInfoEntity;
import com.belrario.entity.HttpRes;
import com.belrario.entity.RequestContactsInfo;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.callback.OAAseFastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.DeviceUtil;
import com.belrario.utils.RequestUtil;
import com.belrario.utils.ToastUtil;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.TeamUtils;
import com.netease.nim.uikit.cache.SimpleCallback;
import com.netease.nim.uikit.cache.TeamDataCache;
import com.netease.nim.uikit.common.Common;
import com.netease.nim.uikit.common.ui.popupmenu.NIMPopupMenu;
import com.netease.nim.uikit.common.ui.popupmenu.PopupMenuItem;
import com.netease.nim.uikit.jyptbean.CjListBean;
import com.netease.nim.uikit.jyptbean.NumberDetailBean;
import com.netease.nim.uikit.session.SessionCustomization;
import com.netease.nim.uikit.session.SessionEventListener;
import com.netease.nim.uikit.session.actions.BaseAction;
import com.netease.nim.uikit.session.activity.SuperTeamMessageActivity;
import com.netease.nim.uikit.session.activity.TeamMessageActivity;
import com.netease.nim.uikit.session.extension.AvChatAttachment;
import com.netease.nim.uikit.session.extension.CollectAttachment;
import com.netease.nim.uikit.session.extension.CommunityStrategyTipAttachment;
import com.netease.nim.uikit.session.extension.CommunityThanksStrategyAttachment;
import com.netease.nim.uikit.session.extension.ConfirmBwzfAttachment;
import com.netease.nim.uikit.session.extension.CustomAttachParser;
import com.netease.nim.uikit.session.extension.CustomAttachment;
import com.netease.nim.uikit.session.extension.DocumentRemindAttachment;
import com.netease.nim.uikit.session.extension.FastGuestAttachment;
import com.netease.nim.uikit.session.extension.FirstAgentAttachment;
import com.netease.nim.uikit.session.extension.HouseAttachment;
import com.netease.nim.uikit.session.extension.ImGetWxAttachment;
import com.netease.nim.uikit.session.extension.ImJiFenRuXueAttachment;
import com.netease.nim.uikit.session.extension.ImageTextAttachment;
import com.netease.nim.uikit.session.extension.ImjzsellAttachment;
import com.netease.nim.uikit.session.extension.InviteToWriteBwzfAttachment;
import com.netease.nim.uikit.session.extension.InviteZfkAttachment;
import com.netease.nim.uikit.session.extension.JYPTCardAttachment;
import com.netease.nim.uikit.session.extension.JYPTYqQianShuAttachment;
import com.netease.nim.uikit.session.extension.LeLeJuanRuleAttachment;
import com.netease.nim.uikit.session.extension.LeaveImHistoryAttachment;
import com.netease.nim.uikit.session.extension.LiaokeAttachment;
import com.netease.nim.uikit.session.extension.LiveManagerAttachment;
import com.netease.nim.uikit.session.extension.LocalBwzfCardAttachment;
import com.netease.nim.uikit.session.extension.LocalXiaoLeLiuZiCardAttachment;
import com.netease.nim.uikit.session.extension.LookHouseFankuiAttachment;
import com.netease.nim.uikit.session.extension.MergerForwardAttachment;
import com.netease.nim.uikit.session.extension.MinAppAttachment;
import com.netease.nim.uikit.session.extension.MinAppYlykAttachment;
import com.netease.nim.uikit.session.extension.MsgCenterAttachment;
import com.netease.nim.uikit.session.extension.NewBwzfAttachment;
import com.netease.nim.uikit.session.extension.NewHouseAttachment;
import com.netease.nim.uikit.session.extension.PayRemindAttachment;
import com.netease.nim.uikit.session.extension.PaymentAttachment;
import com.netease.nim.uikit.session.extension.RTSAttachment;
import com.netease.nim.uikit.session.extension.ScheduleDelAttachment;
import com.netease.nim.uikit.session.extension.ScheduleInviteAttachment;
import com.netease.nim.uikit.session.extension.ScheduleRemindAttachment;
import com.netease.nim.uikit.session.extension.SendZfkAttachment;
import com.netease.nim.uikit.session.extension.SendZfkZfAttachment;
import com.netease.nim.uikit.session.extension.ServerTipAttachment;
import com.netease.nim.uikit.session.extension.ShakeAttachment;
import com.netease.nim.uikit.session.extension.ShareAttachment;
import com.netease.nim.uikit.session.extension.ShareCouponApplyAttachment;
import com.netease.nim.uikit.session.extension.SnapChatAttachment;
import com.netease.nim.uikit.session.extension.SskImShortVideoShareAttachment;
import com.netease.nim.uikit.session.extension.SskImShortVideoTopicShareAttachment;
import com.netease.nim.uikit.session.extension.SskShareAttachment;
import com.netease.nim.uikit.session.extension.StickerAttachment;
import com.netease.nim.uikit.session.extension.StrategyAttachment;
import com.netease.nim.uikit.session.extension.UIkitXiaoLeHouseAttachment;
import com.netease.nim.uikit.session.extension.VrDaikanAttachment;
import com.netease.nim.uikit.session.extension.XiaoLeAutoAttachment;
import com.netease.nim.uikit.session.extension.XiaoLeAutoIntentAttachment;
import com.netease.nim.uikit.session.extension.YiJiaGouFangYiXiangAttachment;
import com.netease.nim.uikit.session.extension.YiJiaPhontAttachment;
import com.netease.nim.uikit.session.extension.YlykAttachment;
import com.netease.nim.uikit.session.extension.ZfkHouseAttachment;
import com.netease.nim.uikit.session.extension.ZfkHouseZfAttachment;
import com.netease.nim.uikit.session.extension.ZiXunAttachment;
import com.netease.nim.uikit.session.module.MsgForwardFilter;
import com.netease.nim.uikit.session.module.MsgRevokeFilter;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderConfirmBwzf;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderInviteToWriteBwzf;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderLocalBwzfCard;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderLocalXiaoLeLiuZi;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderMsgCenter;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderNewBwzf;
import com.netease.nim.uikit.superteam.SuperTeamDataCache;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.superteam.SuperTeam;
import com.netease.nimlib.sdk.superteam.SuperTeamMember;
import com.netease.nimlib.sdk.superteam.SuperTeamService;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamMemberType;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds only static members. The three customization fields below are shared by every chat screen
 * opened through this class, so a change to their actions or callbacks reaches all later sessions
 * of that kind.
 */
public class SessionHelper {

    private static final int ACTION_HISTORY_QUERY = 0;
    private static final int ACTION_SEARCH_MESSAGE = 1;
    private static final int ACTION_CLEAR_MESSAGE = 2;
    /**
     * Built on the first call of getP2pCustomization and reused afterwards. It serves chats with
     * other accounts and also startMyP2P and minStartMyP2P.
     */
    private static SessionCustomization p2pCustomization;
    /**
     * Shared by ordinary team and super team sessions alike, including the clue team and
     * backToClass variants. Created lazily by getTeamCustomization.
     */
    private static SessionCustomization teamCustomization;
    /**
     * Used only when the target account equals the logged-in account from DemoCache. This gives
     * the chat with oneself its own result handling, which opens a newly created team.
     */
    private static SessionCustomization myP2pCustomization;


    /**
     * Order matters here. The attachment parser is registered first, so custom payloads become the
     * attachment classes that registerViewHolders then maps to view holders. The listener and both
     * filters are then installed once for the UI kit.
     */
    public static void init() {
        // 注册自定义消息附件解析器
        NIMClient.getService(MsgService.class).registerCustomAttachmentParser(new CustomAttachParser());

        // 注册各种扩展消息类型的显示ViewHolder
        registerViewHolders();

        // Installs the avatar click and long-press handlers built in setSessionListener for the UI
        // kit's chat screens.
        setSessionListener();

        // 注册消息转发过滤器
        registerMsgForwardFilter();

        // 注册消息撤回过滤器
        registerMsgRevokeFilter();


    }

    /**
     * 启动聊天界面
     *
     * @param context
     * @param account 用户帐号
     */
    public static void startP2PSession(Context context, String account) {
        // Delegates with a null anchor, so the chat opens without a message to position at
        // initially.
        startP2PSession(context, account, null);
    }


    /**
     *  启动新版聊天界面
     * @param context
     * @param account
     * @param recentContact
     */
    public static void startP2PSessions(Context context, String account, RecentContact recentContact) {
        // Passes a null message, so the new chat screen has no anchor message but still receives
        // the recent-contact entry.
        startP2PSessions(context, account, null, recentContact);
    }

    /**
     * An empty or null account returns without opening anything. Otherwise the logged-in account
     * from DemoCache decides the customization. An equal account gets the self-chat one;
     * everything else, including the case where no account is cached, gets the ordinary P2P one.
     */
    public static void startP2PSessions(Context context, String accounts, IMMessage imMessage, RecentContact recentContact) {
        if (TextUtils.isEmpty(accounts)) {
            return;
        }

        // The null check comes first, so equals is never called on a missing cached account; in
        // that case the else branch runs.
        if (DemoCache.getAccount() != null && DemoCache.getAccount().equals(accounts)) {
            NimUIKit.startChattings(context, accounts, SessionTypeEnum.P2P, getMyP2pCustomization(), imMessage, recentContact);
        } else {
            NimUIKit.startChattings(context, accounts, SessionTypeEnum.P2P, getP2pCustomization(), imMessage, recentContact);
        }

    }

    /**
     * Overload without an anchor message. It forwards null for imMessage to the six-argument
     * version and keeps cluesId and sourceType unchanged.
     */
    public static void startCluesP2PSessions(Context context, String accounts, String cluesId, RecentContact recentContact, int sourceType) {
        startCluesP2PSessions(context, accounts, cluesId,null, recentContact, sourceType);
    }

    /**
     * Uses the same account check as startP2PSessions but opens the clue-bound chat through
     * NimUIKit.startCluesP2P, so cluesId and sourceType travel with the session.
     */
    public static void startCluesP2PSessions(Context context, String accounts, String cluesId, IMMessage imMessage, RecentContact recentContact, int sourceType) {
        if (TextUtils.isEmpty(accounts)) {
            return;
        }
        if (DemoCache.getAccount() != null && DemoCache.getAccount().equals(accounts)) {
            NimUIKit.startCluesP2P(context, accounts, cluesId, SessionTypeEnum.P2P, getMyP2pCustomization(), imMessage, recentContact, sourceType);
        } else {
            NimUIKit.startCluesP2P(context, accounts, cluesId, SessionTypeEnum.P2P, getP2pCustomization(), imMessage, recentContact, sourceType);
        }
    }
    /**
     * Adds flag to the clue chat without an anchor message. The argument order cluesId, null,
     * recentContact must match the seven-argument overload that takes imMessage.
     */
    public static void startCluesP2PSessions(Context context, String accounts, String cluesId, RecentContact recentContact, int sourceType, int flag) {
        startCluesP2PSessions(context, accounts, cluesId,null, recentContact, sourceType, flag);
    }

    /**
     * Like the previous overload but also forwards isZuChuAndRegain, again with a null anchor
     * message.
     */
    public static void startCluesP2PSessions(Context context, String accounts, String cluesId, RecentContact recentContact, int sourceType, int flag,boolean isZuChuAndRegain) {
        startCluesP2PSessions(context, accounts, cluesId,null, recentContact, sourceType, flag,isZuChuAndRegain);
    }

    /**
     * Empty accounts return early. Otherwise the self or ordinary P2P customization is chosen
     * exactly as in the overloads without flag.
     */
    public static void startCluesP2PSessions(Context context, String accounts, String cluesId, IMMessage imMessage, RecentContact recentContact, int sourceType, int flag) {
        if (TextUtils.isEmpty(accounts)) {
            return;
        }
        if (DemoCache.getAccount() != null && DemoCache.getAccount().equals(accounts)) {
            NimUIKit.startCluesP2P(context, accounts, cluesId, SessionTypeEnum.P2P, getMyP2pCustomization(), imMessage, recentContact, sourceType, flag);
        } else {
            NimUIKit.startCluesP2P(context, accounts, cluesId, SessionTypeEnum.P2P, getP2pCustomization(), imMessage, recentContact, sourceType, flag);
        }
    }
    /**
     * Reached from the overload that takes isZuChuAndRegain without imMessage. It repeats the
     * empty check and the account comparison before passing all eight values to
     * NimUIKit.startCluesP2P.
     */
    public static void startCluesP2PSessions(Context context, String accounts, String cluesId, IMMessage imMessage, RecentContact recentContact, int sourceType, int flag,boolean isZuChuAndRegain) {
        if (TextUtils.isEmpty(accounts)) {
            return;
        }
        if (DemoCache.getAccount() != null && DemoCache.getAccount().equals(accounts)) {
            NimUIKit.startCluesP2P(context, accounts, cluesId, SessionTypeEnum.P2P, getMyP2pCustomization(), imMessage, recentContact, sourceType, flag,isZuChuAndRegain);
        } else {
            NimUIKit.startCluesP2P(context, accounts, cluesId, SessionTypeEnum.P2P, getP2pCustomization(), imMessage, recentContact, sourceType, flag,isZuChuAndRegain);
        }
    }

    /**
     * Unlike the other P2P starters, this one has no empty-account check. It uses the ordinary P2P
     * customization even when accounts equals the logged-in user.
     */
    public static void startMyP2P(Context context, String accounts, int flag) {
        NimUIKit.startMyChattings(context, accounts, SessionTypeEnum.P2P, getP2pCustomization(), flag);
    }

    /**
     * Same as startMyP2P but goes through NimUIKit.minStartMyChattings; the customization is
     * likewise the ordinary P2P one.
     */
    public static void minStartMyP2P(Context context, String accounts, int flag) {
        NimUIKit.minStartMyChattings(context, accounts, SessionTypeEnum.P2P, getP2pCustomization(), flag);

    }

    /**
     * Stricter than startP2PSessions: it also returns when DemoCache has no account. That
     * guarantees the equals call below never runs on null.
     */
    public static void startP2PSession(Context context, String account, IMMessage anchor) {
        if (TextUtils.isEmpty(account)) {
            return;
        }
        if (TextUtils.isEmpty(DemoCache.getAccount())) {
            return;
        }

        // Another account gets the ordinary customization. The user's own account gets the
        // self-chat customization, whose onActivityResult can open a newly created team.
        if (!DemoCache.getAccount().equals(account)) {
            NimUIKit.startChatting(context, account, SessionTypeEnum.P2P, getP2pCustomization(), anchor);


        } else {
            NimUIKit.startChatting(context, account, SessionTypeEnum.P2P, getMyP2pCustomization(), anchor);
        }
    }



    /**
     * 启动群聊界面
     *
     * @param context
     * @param tid     群id
     */
    public static void startTeamSession(Context context, String tid) {
        // Opens the team chat with no anchor message by delegating to the three-argument overload.
        startTeamSession(context, tid, null);
    }

    /**
     * 启动超大群聊界面
     *
     * @param context
     * @param tid     群id
     */
    public static void startSuperTeamSession(Context context, String tid) {
        // Routes through startSuperSession, which starts a SUPER_TEAM chat with the team
        // customization and a null anchor.
        startSuperSession(context, tid, null);
    }

    /**
     * 启动群聊界面
     *
     * @param context
     * @param tid     群id
     * @param anchor  初始定位的消息
     */
    public static void startTeamSession(Context context, String tid, IMMessage anchor) {
        // Team sessions use the shared team customization, whose action list leaves out the shake
        // action that P2P chats have.
        NimUIKit.startChatting(context, tid, SessionTypeEnum.Team, getTeamCustomization(), anchor);
    }

    /**
     * 启动超级群聊界面
     *
     * @param context
     * @param tid     群id
     * @param anchor  初始定位的消息
     */
    public static void startSuperSession(Context context, String tid, IMMessage anchor) {
        // Super teams reuse the team customization, so its handling that finishes the screen on
        // dismiss or quit applies here as well.
        NimUIKit.startChatting(context, tid, SessionTypeEnum.SUPER_TEAM, getTeamCustomization(), anchor);
    }

    /**
     * 启动超级群聊界面
     *
     * @param context
     * @param tid     群id
     * @param anchor  初始定位的消息
     */
    public static void startSuperTeamSession(Context context, String tid, IMMessage anchor) {
        // Does the same as startSuperSession; either one can be called with an anchor message.
        NimUIKit.startChatting(context, tid, SessionTypeEnum.SUPER_TEAM, getTeamCustomization(), anchor);
    }

    /**
     * @param context
     * @param tid     群id
     * @ description 新版本群聊
     */
    public static void startTeamActivity(Context context, String tid, IMMessage anchor, RecentContact recentContact) {

        // Starts TeamMessageActivity directly rather than through NimUIKit. It passes null as the
        // fourth argument, together with the anchor and the recent contact.
        TeamMessageActivity.start(context, tid, getTeamCustomization(), null, anchor, recentContact);

    }

    //集团客户 给集团客户发送消息 有cjListBean
    public static void startTeamActivity(Context context, String tid, IMMessage anchor, RecentContact recentContact, int flag, CjListBean cjListBean) {
        // Adds flag and cjListBean to the same TeamMessageActivity start; the null fourth argument
        // and the team customization stay unchanged.
        TeamMessageActivity.start(context, tid, getTeamCustomization(), null, anchor, recentContact, flag, cjListBean);
    }

    /**
     * @param context
     * @param tid     群id
     * @description 新版本超级群聊
     */
    public static void startSuperTeamActivity(Context context, String tid, IMMessage anchor, RecentContact recentContact) {
        // Super team counterpart that starts SuperTeamMessageActivity with the same shared team
        // customization and a null fourth argument.
        SuperTeamMessageActivity.start(context, tid, getTeamCustomization(), null, anchor, recentContact);
    }



    /**
     * Returns on an empty team id; otherwise opens the clue team chat with the team customization,
     * the anchor and the recent contact.
     */
    public static void startCluesTeamSessions(Context context, String accounts, IMMessage anchor,RecentContact recentContact) {
        if (TextUtils.isEmpty(accounts)) {
            return;
        }
        NimUIKit.startCluesTeam(context, accounts,  getTeamCustomization(), anchor,recentContact);

    }

    /**
     * Same as the previous method plus isZuChuAndRegain, which is passed on unchanged to
     * NimUIKit.startCluesTeam.
     */
    public static void startCluesTeamSessions(Context context, String accounts, IMMessage anchor,RecentContact recentContact,boolean isZuChuAndRegain) {
        if (TextUtils.isEmpty(accounts)) {
            return;
        }
        NimUIKit.startCluesTeam(context, accounts,  getTeamCustomization(), anchor,recentContact,isZuChuAndRegain);

    }




    public static void startTeamSession(Context context, String tid, Class<? extends Activity> backToClass, IMMessage anchor) {
        // backToClass is passed to NimUIKit together with the anchor; no empty-id check is made
        // here.
        NimUIKit.startChatting(context, tid, SessionTypeEnum.Team, getTeamCustomization(), backToClass, anchor);
    }

    /**
     * ********************** 操作项设置 ********************
     */

    // 联系人自定义扩展操作项
    public static SessionCustomization getP2pCustomization() {
        // 按需求定制

        if (p2pCustomization == null) {
            // The P2P customization only forwards activity results to the base class. Unlike the
            // self-chat customization, a team-creation result does not open anything here.
            p2pCustomization = new SessionCustomization() {
                @Override
                public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
                    super.onActivityResult(activity, requestCode, resultCode, data);

                }

                @Override
                public MsgAttachment createStickerAttachment(String category, String item) {
                    // All three customizations build stickers the same way: a StickerAttachment
                    // made from the chosen category and item.
                    return new StickerAttachment(category, item);
                }
            };
            // Extra actions for this customization, added in this order: file, shake, graphic
            // info.
            ArrayList<BaseAction> actions = new ArrayList<>();
            actions.add(new FileAction());
            actions.add(new ShakeAction());
            actions.add(new GraphicInfoAction());
            p2pCustomization.actions = actions;
            // Turns stickers on; their messages are built by createStickerAttachment above.
            p2pCustomization.withSticker = true;
        }
        return p2pCustomization;

    }

    // 与自己的会话使用的操作项
    private static SessionCustomization getMyP2pCustomization() {
        // Built once and cached in myP2pCustomization. Later calls return the same object, so its
        // callbacks serve every self-chat screen opened afterwards.
        if (myP2pCustomization == null) {
            myP2pCustomization = new SessionCustomization() {
                @Override
                public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
                    // Only request code 4 with RESULT_OK is handled. Any other result is ignored,
                    // and the base class is not called.
                    if (requestCode == 4 && resultCode == Activity.RESULT_OK) {
                        String mode = data.getStringExtra("RESULT_EXTRA_REASON");
                        // A missing reason extra ends the handling; this check keeps the equals
                        // below from running on null.
                        if (mode == null) {
                            return;
                        }
                        // Only a create result acts. The new team id is read and an empty id is
                        // dropped. Otherwise the team chat opens and the self-chat activity
                        // finishes, so pressing back does not return to it.
                        if (mode.equals("RESULT_EXTRA_REASON_CREATE")) {
                            String mytId = data.getStringExtra("RESULET_EXTRA_DATA");
                            if (TextUtils.isEmpty(mytId)) {
                                return;
                            }
                            SessionHelper.startTeamSession(activity, mytId);
                            activity.finish();
                        }
                    }
                }

                @Override
                public MsgAttachment createStickerAttachment(String category, String item) {
                    return new StickerAttachment(category, item);
                }
            };


            // Same three actions as the ordinary P2P customization, in the same order.
            ArrayList<BaseAction> actions = new ArrayList<>();
            actions.add(new FileAction());
            actions.add(new ShakeAction());
            actions.add(new GraphicInfoAction());
            myP2pCustomization.actions = actions;
            myP2pCustomization.withSticker = true;
        }
        return myP2pCustomization;
    }


    // 群聊自定义操作项
    private static SessionCustomization getTeamCustomization() {
        // 按需求定制
        if (teamCustomization == null) {
            // Team customization shared by team and super team chats; built once and kept in
            // teamCustomization.
            teamCustomization = new SessionCustomization() {

                @Override
                public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
                    // Request code 4 with RESULT_OK is checked before the reason extra is read.
                    if (requestCode == 4 && resultCode == Activity.RESULT_OK) {
                        String mode = data.getStringExtra("RESULT_EXTRA_REASON");
                        // 群被解散或已退出群时关闭界面
                        boolean exit = mode != null && (mode.equals("RESULT_EXTRA_REASON_DISMISS")
                                || mode.equals("RESULT_EXTRA_REASON_QUIT"));
                        // exit is true only for the dismiss or quit reasons. A null reason gives
                        // false, so the chat stays open.
                        if (exit) {
                            activity.finish();
                        }
                    }
                }

                @Override
                public MsgAttachment createStickerAttachment(String category, String item) {
                    return new StickerAttachment(category, item);
                }
            };
            // Team chats get only the file and graphic info actions; the shake action is left out.
            ArrayList<BaseAction> actions = new ArrayList<>();
            actions.add(new FileAction());
            actions.add(new GraphicInfoAction());
            teamCustomization.actions = actions;
            // Stickers stay on for team chats too, built by the same createStickerAttachment
            // pattern.
            teamCustomization.withSticker = true;
        }
        return teamCustomization;
    }


    /**
     * 注册各种扩展消息类型的显示ViewHolder
     */
    private static void registerViewHolders() {
        // 文件消息
        NimUIKit.registerMsgItemViewHolder(FileAttachment.class, MsgViewHolderFile.class);
        // 现在自定义的消息
        NimUIKit.registerMsgItemViewHolder(CustomAttachment.class, MsgViewHolderDefCustom.class);
        // 表情消息
        NimUIKit.registerMsgItemViewHolder(StickerAttachment.class, MsgViewHolderSticker.class);
        // 分享消息
        NimUIKit.registerMsgItemViewHolder(HouseAttachment.class, MsgViewHolderHouse.class);
        //资讯消息
        NimUIKit.registerMsgItemViewHolder(ZiXunAttachment.class, MsgViewHolderZiXun.class);
        //图文消息
        NimUIKit.registerMsgItemViewHolder(ImageTextAttachment.class, MsgViewHolderImageText.class);
        //集团群成员名片
        NimUIKit.registerMsgItemViewHolder(JYPTCardAttachment.class, MsgViewHolderJyptCard.class);
        //集团群签署阅后签书
        NimUIKit.registerMsgItemViewHolder(JYPTYqQianShuAttachment.class, MsgViewHolderJyptQianShu.class);
        // 震屏消息
        NimUIKit.registerMsgItemViewHolder(ShakeAttachment.class, MsgViewHolderShake.class);
        //音视频通话消息
        NimUIKit.registerMsgItemViewHolder(AvChatAttachment.class, MsgViewHolderAvChat.class);
        //支付消息
        NimUIKit.registerMsgItemViewHolder(PaymentAttachment.class, MsgViewHolderPayment.class);
        //聊客分享消息
        NimUIKit.registerMsgItemViewHolder(ShareAttachment.class, MsgViewHolderShare.class);
        //刷刷坛分享消息
        NimUIKit.registerMsgItemViewHolder(SskShareAttachment.class, MsgViewHolderSskShare.class);
        // Short video share attachments map to their own holder, separate from the plain share
        // holders registered above.
        NimUIKit.registerMsgItemViewHolder(SskImShortVideoShareAttachment.class, MsgViewHolderSskImShortVideoShare.class);
        // Topic shares of short videos get a holder distinct from plain short video shares.
        NimUIKit.registerMsgItemViewHolder(SskImShortVideoTopicShareAttachment.class, MsgViewHolderSskImShortVideoTopicShare.class);
        // New-house attachments map to MsgViewHolderNewHouse, separate from the HouseAttachment
        // holder registered earlier.
        NimUIKit.registerMsgItemViewHolder(NewHouseAttachment.class, MsgViewHolderNewHouse.class);
        //收藏的聊天记录
        NimUIKit.registerMsgItemViewHolder(CollectAttachment.class, MsgViewHolderCollect.class);
        //小程序卡片
        NimUIKit.registerMsgItemViewHolder(MinAppAttachment.class, MsgViewHolderMinApp.class);
        //合并转发消息
        NimUIKit.registerMsgItemViewHolder(MergerForwardAttachment.class, MsgViewHolderMergerForward.class);
        //写字楼快速告客
        NimUIKit.registerMsgItemViewHolder(FastGuestAttachment.class, MsgViewHolderFastGuest.class);
        //心游相亲服务模式
        NimUIKit.registerMsgItemViewHolder(ImGetWxAttachment.class, MsgViewHolderImGetWx.class);
        //意愿库消息体
        NimUIKit.registerMsgItemViewHolder(YlykAttachment.class, MsgViewHolderYlyk.class);
        //策略
        NimUIKit.registerMsgItemViewHolder(StrategyAttachment.class, MsgViewHolderSendStrategy.class);
        //金钻服务提醒
        NimUIKit.registerMsgItemViewHolder(ServerTipAttachment.class, MsgViewHolderServerTip.class);
        //第一顾问服务提醒
        NimUIKit.registerMsgItemViewHolder(FirstAgentAttachment.class, MsgViewHolderFirstAgent.class);
        // 活客活动
        NimUIKit.registerMsgItemViewHolder(LiaokeAttachment.class, MsgViewHolderLiaoke.class);
        // 超级群closed tips
        NimUIKit.registerTipMsgViewHolder(MsgViewHolderTip.class);
        //集团群课堂直播
        NimUIKit.registerMsgItemViewHolder(LiveManagerAttachment.class, MsgViewHolderLiveManager.class);
        // 策略点赞提示
        NimUIKit.registerMsgItemViewHolder(CommunityStrategyTipAttachment.class, MsgViewHolderCommunityStrategyTip.class);
        // 感谢策略提示
        NimUIKit.registerMsgItemViewHolder(CommunityThanksStrategyAttachment.class, MsgViewHolderThanksStrategy.class);
        //小乐非人小白手
        NimUIKit.registerMsgItemViewHolder(UIkitXiaoLeHouseAttachment.class, MsgViewHolderXiaoLeHouse.class);
        //小乐自动消息通知
        NimUIKit.registerMsgItemViewHolder(XiaoLeAutoAttachment.class, MsgViewHolderXiaoLeAuto.class);
        //乐乐VR直播
        NimUIKit.registerMsgItemViewHolder(VrDaikanAttachment.class, MsgViewHolderVR.class);
        //一嘉通二手房登记通知
        NimUIKit.registerMsgItemViewHolder(YiJiaPhontAttachment.class, MsgViewHolderYiJiaPhone.class);
        //一家看房意向发送
        NimUIKit.registerMsgItemViewHolder(YiJiaGouFangYiXiangAttachment.class, MsgViewHolderYiJiaGouFangYiXiang.class);
        //小乐意图解析
        NimUIKit.registerMsgItemViewHolder(XiaoLeAutoIntentAttachment.class, MsgViewHolderXiaoLeAutoIntent.class);
        //一嘉通职房客推荐房源
        NimUIKit.registerMsgItemViewHolder(InviteZfkAttachment.class, MsgViewHolderInviteZfk.class);
        //一嘉通职付客发送客源
        NimUIKit.registerMsgItemViewHolder(SendZfkAttachment.class, MsgViewHolderSendZfk.class);
        //一嘉通职付客发送客源职房客
        NimUIKit.registerMsgItemViewHolder(SendZfkZfAttachment.class, MsgViewHolderSendZfkZf.class);
        //一嘉通职房源发送职房源
        NimUIKit.registerMsgItemViewHolder(ZfkHouseAttachment.class, MsgViewHolderZfkHouse.class);
        //一嘉通职付客发送客源
        NimUIKit.registerMsgItemViewHolder(ZfkHouseZfAttachment.class, MsgViewHolderZfkHouseZf.class);
        //一嘉通即将出售客源
        NimUIKit.registerMsgItemViewHolder(ImjzsellAttachment.class, MsgViewHolderImjzsell.class);
        //集团群聊消息提醒
        NimUIKit.registerMsgItemViewHolder(ScheduleInviteAttachment.class, MsgViewHolderScheduleInvite.class);
        //集团群聊消息提醒
        NimUIKit.registerMsgItemViewHolder(ScheduleDelAttachment.class, MsgViewHolderScheduleDel.class);
        //集团群聊消息提醒
        NimUIKit.registerMsgItemViewHolder(ScheduleRemindAttachment.class, MsgViewHolderScheduleRemind.class);
        //一家通积分入学
        NimUIKit.registerMsgItemViewHolder(ImJiFenRuXueAttachment.class, MsgViewHolderImJiFenRuXue.class);
        //一家通优惠券申请
        NimUIKit.registerMsgItemViewHolder(ShareCouponApplyAttachment.class, MsgViewHolderCouponApply.class);
        //一家通离开群聊备注框提示
        NimUIKit.registerMsgItemViewHolder(LeaveImHistoryAttachment.class, MsgViewHolderLeaveImHistory.class);
        //一家通关于积分乐卷规则说明 消息提醒提示
        NimUIKit.registerMsgItemViewHolder(LeLeJuanRuleAttachment.class, MsgViewHolderLeLeJuanRule.class);
        //二手房-签约后 提醒完成签约文本
        NimUIKit.registerMsgItemViewHolder(DocumentRemindAttachment.class, MsgViewHolderDocumentRemind.class);
        //二手房-完成签约文本 提醒回款进度
        NimUIKit.registerMsgItemViewHolder(PayRemindAttachment.class, MsgViewHolderPayRemind.class);

        //看房反馈简化卡片
        NimUIKit.registerMsgItemViewHolder(LookHouseFankuiAttachment.class, MsgViewHolderLookHouseFanKui.class);
        //消息中心提醒
        NimUIKit.registerMsgItemViewHolder(MsgCenterAttachment.class, MsgViewHolderMsgCenter.class);

        //邀请写不忘之房卡片
        NimUIKit.registerMsgItemViewHolder(InviteToWriteBwzfAttachment.class, MsgViewHolderInviteToWriteBwzf.class);
        //确认记录不忘之房卡片
        NimUIKit.registerMsgItemViewHolder(ConfirmBwzfAttachment.class, MsgViewHolderConfirmBwzf.class);
        //发送不忘之房卡片
        NimUIKit.registerMsgItemViewHolder(NewBwzfAttachment.class, MsgViewHolderNewBwzf.class);
        //发送不忘之房卡片 本地 小乐使用
        NimUIKit.registerMsgItemViewHolder(LocalBwzfCardAttachment.class, MsgViewHolderLocalBwzfCard.class);
        //小乐留资卡片 本地 小乐使用
        NimUIKit.registerMsgItemViewHolder(LocalXiaoLeLiuZiCardAttachment.class, MsgViewHolderLocalXiaoLeLiuZi.class);
       //小程序意愿库
        NimUIKit.registerMsgItemViewHolder(MinAppYlykAttachment.class, MsgViewHolderMinAppYlyk.class);

    }

    /**
     * Asks the server for a member's detail before opening a customer or member detail screen. Its
     * one caller in this class passes empty strings for cjId and timeLeftS. Nothing is returned:
     * the outcome is either a started activity or a toast.
     */
    private static void loadNumberDetail(final Context context, String cjId, String groupId, String numberId, String timeLeftS, int userType) {

        final Map<String, String> params = new HashMap<>();
        params.put("cjId", cjId);
        // Concatenating with an empty string turns a null groupId into the text null instead of a
        // null map value; the same holds for numberId below.
        params.put("imGroupId", "" + groupId);
        params.put("fcwId", "" + numberId);
        // timeLeftS is sent under the key type.
        params.put("type", timeLeftS);

        // The endpoint is appended to the base URL from HostManage, so it follows whichever host
        // that returns for the context.
        final String url = HostManage.getBaseUrl(context) + "/after-sales-api/cjMainGroup/getNumberDetail";

        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(context, url, params) {
            @Override
            public void _onError(String errLongString) {
                // An error only shows its text; no screen opens.
                ToastUtil.showSingletonToast(errLongString);
            }

            @Override
            public void onResponse(HttpRes response) {
                if (response.isSuccess()) {
                    // The data field is parsed into NumberDetailBean. Its hasCheckYzOrKh flag
                    // decides whether the detail may be shown.
                    NumberDetailBean bean = JSON.parseObject(response.getData(), NumberDetailBean.class);
                    if (bean.isHasCheckYzOrKh()) {
                        // 用户类型 33、35 进入客户详情，其余进入成员详情
                        if (userType == 33 || userType == 35) {
                            // The detail activity is loaded by class name, so this module holds no
                            // compile-time reference to it. If the class cannot be found, the
                            // exception is printed and nothing opens.
                            try {
                                Class<?> detailActivity = Class.forName("com.belrario.oa.jypt.activity.KehuDetailsActivity");
                                Intent intent = new Intent(context, detailActivity);
                                // Customer detail gets the user type, the member id as a string
                                // and the group id as imGroupId.
                                intent.putExtra("userTye", userType);
                                intent.putExtra("numberId", "" + numberId);
                                intent.putExtra("imGroupId", groupId);
                                context.startActivity(intent);
                            } catch (ClassNotFoundException e) {
                                e.printStackTrace();
                            }
                        } else {
                            try {
                                // Every other user type, for example 34 or 0, goes to the member
                                // detail screen, which is also loaded by name.
                                Class<?> detailActivity = Class.forName("com.belrario.oa.jypt.activity.OtherUserDetailsActivity");
                                Intent intent = new Intent(context, detailActivity);
                                // userType is sent twice, under userType and kehuType, and the
                                // group id is sent as teamId rather than imGroupId.
                                intent.putExtra("userType", userType);
                                intent.putExtra("kehuType", userType);
                                intent.putExtra("numberId", "" + numberId);
                                intent.putExtra("teamId", groupId);
                                context.startActivity(intent);
                            } catch (ClassNotFoundException e) {
                                e.printStackTrace();
                            }
                        }

                    } else {
                        // The server answered but the permission flag is false, so a no-permission
                        // toast is shown instead of a screen.
                        ToastUtil.showSingletonToast("无权限");
                    }
                } else {
                    // A failed response shows the server's error message.
                    ToastUtil.showSingletonToast(response.getErrorMsg());
                }

            }
        });
    }

    /**
     * Builds one SessionEventListener and registers it with NimUIKit. Its click handler chooses a
     * detail screen, and its long-press handler decides whether to post the message on EventBus.
     */
    private static void setSessionListener() {

        SessionEventListener listener = new SessionEventListener() {
            // Senders whose account starts with fcw are treated as customers; everyone else is
            // treated as a colleague. In the fcw branch, checks run in this order: JYPT team
            // lookup, then cid, then clues_id, then the fallback info screen.
            @Override
            public void onAvatarClicked(Context context, IMMessage message, String cid, String clues_id, int source, boolean hatNeedShowToast) {
                // 一般用于打开用户资料页面
                if (message.getFromAccount().startsWith("fcw")) {
                    //集团群 集团客户

                    if (TeamUtils.isJyptTeam(message.getSessionId())) {
                        // In a JYPT team, the sender's user type comes from TeamDataCache and the
                        // server lookup takes over. The return skips the analytics event below.
                        int userType = TeamDataCache.getInstance().getUserType(message.getSessionId(), message.getFromAccount());
                        loadNumberDetail(context, "", message.getSessionId(), message.getFromAccount(), "", userType);
                        return;
                    }

                    // An analytics record with the worker id, the sender account and a description
                    // is sent before routing, whichever of the three following screens is chosen.
                    JSONObject obj = new JSONObject();
                    obj.put("workerId", UserPreferenceUtils.getInstance(context).getWorkerId());
                    obj.put("hxId", message.getFromAccount());
                    obj.put("des", "点击“用户头像”");
                    /*代客户 点击用户头像 "跳转到该客户的新版客户主页面*/
                    DSAgent.onEvent("A67562240", JSON.toJSONString(obj));
                    // A non-empty cid wins over clues_id. With hatNeedShowToast set, a toast
                    // replaces navigation. In a team session, the current account must also pass
                    // TeamUtils.isQunzhu, or the same toast shows.
                    if (!TextUtils.isEmpty(cid)) {
                        if (hatNeedShowToast) {
                            ToastUtil.showSingletonToast(context, "仅支持本人查看已录客客户详情");
                            return;
                        }
                        if (message.getSessionType() == SessionTypeEnum.Team) {
                            if (!TeamUtils.isQunzhu(message.getSessionId(), DemoCache.getAccount())) {
                                ToastUtil.showSingletonToast(context, "仅支持本人查看已录客客户详情");
                                return;
                            }
                        }


                        // The customer page is opened through the ARouter path, with cid as its
                        // only extra.
                        ARouter.getInstance()
                                .build("/newcus/NewCusDongTaiActivity")
                                .withString("cid", cid)
                                .navigation(context);

                    } else if (!TextUtils.isEmpty(clues_id)) {
                        //老人老客
                        try {
                            // Clue detail is loaded by class name. Here hatNeedShowToast adds the
                            // isDianZhanLook extra instead of blocking, and a team session adds
                            // its id as sessionTeamId.
                            Class<?> detailActivity = Class.forName("com.belrario.cus.activity.CluesDetailActivity");
                            Intent intent = new Intent(context, detailActivity);
                            if (hatNeedShowToast) {
                                intent.putExtra("isDianZhanLook", true);
                            }
                            if (message.getSessionType() == SessionTypeEnum.Team) {
                                intent.putExtra("sessionTeamId", message.getSessionId());
                            }
                            // In this branch, the sender account, the clue id and isYJLK set to
                            // true are added before every start.
                            intent.putExtra("sessionId", message.getFromAccount());
                            intent.putExtra("cluesId", clues_id);
                            intent.putExtra("isYJLK", true);
                            context.startActivity(intent);
                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            // With neither cid nor clues_id, only the sender's account is passed
                            // to FcwInfoActivity.
                            Class<?> activityClass = Class.forName("com.belrario.esf.activity.FcwInfoActivity");
                            Intent intent = new Intent(context, activityClass);
                            intent.putExtra("hxId", message.getFromAccount());
                            context.startActivity(intent);
                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                        }
                    }


                } else {
                /*去服务器获取他的workerNo 然后查找contacts 然后跳转到办公的通讯录详情页面*/

                    if (!TextUtils.isEmpty(message.getFromAccount())) {
                        // A colleague's contact record is looked up on the server first. Each
                        // failure path below falls back to loadContact with type 1, the contacts
                        // info screen.
                        try {
                            // Starts as an empty array and then holds the sender account, so the
                            // request asks about exactly one account here.
                            String[] friendWorkNo = new String[0];
                            if (!TextUtils.isEmpty(message.getFromAccount())) {
                                friendWorkNo = new String[]{message.getFromAccount()};
                            }
                            // The request carries the current worker number, the accounts to look
                            // up and the device IMEI code.
                            RequestContactsInfo info = new RequestContactsInfo(UserPreferenceUtils.getInstance(context).getWorkerNo(), friendWorkNo, DeviceUtil.getImeiCode(context));
                            final Map<String, String> params = new HashMap<>();
                            // The request object is serialized to JSON and sent as the single
                            // msgBody parameter.
                            params.put("msgBody", JSON.toJSONString(info));
                            final String url = HostManage.getOABaseUrl(context) + "/aicp/mainremote";
                            // Sent to the OA endpoint with the group service code and the
                            // operation code shown; routing continues in the callback.
                            NetworkTask.getInstance().OkHttpJJSOAApi(url, ServiceCode.GROUP.getValue(), "50011", ASEComm.ASE_V, params, new OAAseFastJsonCallback(context, url, params) {
                                @Override
                                public void onResponse(HttpRes response) {
                                    // Routing happens only on a success response. A non-success
                                    // response ends the tap with no screen and no toast.
                                    if (response.isSuccess()) {
                                        // Only the first entry of the parsed list is used. A null
                                        // or empty list leaves entity null, which leads to the
                                        // contacts screen.
                                        List<ContactsInfoEntity> infoEntities = RequestUtil.strArrayJson(response.getData(), "", ContactsInfoEntity.class);
                                        ContactsInfoEntity entity = null;
                                        if (infoEntities != null && infoEntities.size() != 0) {
                                            entity = infoEntities.get(0);
                                        }
                                        if (entity != null) {
                                            // The fetched record is stored through ContactsDao
                                            // before any routing, so local contact data is updated
                                            // even when type 1 follows.
                                            ContactsDao.getInstance(context).saveContacts(entity);
                                            // dutyTypeGroup 2 with specialHomeShow other than 1
                                            // selects the cooperation detail screen when a worker
                                            // id exists. For example, dutyTypeGroup 2,
                                            // specialHomeShow 0 and a set workerId give type 2;
                                            // the same values with an empty workerId give type 1.
                                            if (entity.getDutyTypeGroup() == 2 && entity.getSpecialHomeShow() != 1) {
                                                try {
                                                    if (!TextUtils.isEmpty(entity.getWorkerId())) {
                                                        int type = 2;
                                                        loadContact(context, message, type, entity.getWorkerId());
                                                    } else {
                                                        int type = 1;
                                                        loadContact(context, message, type, "");
                                                    }
                                                } catch (Exception e) {
                                                    // An exception while routing falls back to the
                                                    // contacts screen.
                                                    e.printStackTrace();
                                                    int type = 1;
                                                    loadContact(context, message, type, "");
                                                }
                                                // Returning here keeps the type 1 call below from
                                                // starting a second screen.
                                                return;
                                            }
                                        }

                                        // Reached when no entity came back or the duty rules did
                                        // not match.
                                        int type = 1;
                                        loadContact(context, message, type, "");

                                    }
                                }

                                @Override
                                public void _onError(Throwable throwable) {
                                    // A network error also falls back to the contacts screen.
                                    int type = 1;
                                    loadContact(context, message, type, "");
                                }
                            });
                        } catch (Exception e) {
                            // Any exception thrown while building or sending the request falls
                            // back the same way.
                            int type = 1;
                            loadContact(context, message, type, "");
                        }
                    } else {
                        // An empty sender account skips the server lookup and opens the contacts
                        // screen directly.
                        int type = 1;
                        loadContact(context, message, type, "");
                    }
                }

            }

            // Decides whether a long press hands the message to EventBus subscribers. Only Team
            // and SUPER_TEAM sessions are handled, so a long press in a P2P session posts nothing.
            @Override
            public void onAvatarLongClicked(Context context, IMMessage message) {
                // 一般用于群组@功能，或者弹出菜单，做拉黑，加好友等功能

                if (message.getSessionType() == SessionTypeEnum.Team) {
                    // Team data comes from TeamDataCache. The extension string falls back to the
                    // server extension when the local one is empty or the team is null.
                    Team team = TeamDataCache.getInstance().getTeamById(message.getSessionId());
                    String extension = team == null ? null : team.getExtension();
                    if (TextUtils.isEmpty(extension) && team != null) {
                        extension = team.getExtServer();
                    }
                    // With no extension at all, only the user's own mute status matters.
                    if (!TextUtils.isEmpty(extension)) {
                        // jsonObject is parsed from whichever extension was chosen above and
                        // supplies isMute.
                        JSONObject jsonObject = JSON.parseObject(extension);
                        if (team != null) {
                            String ext = team.getExtension();
                            String extServer = team.getExtServer();
                            String othersMute;
                            // The team kind comes from the type field of the local extension, then
                            // of the server extension, and defaults to superGroup when neither has
                            // one.
                            if (!TextUtils.isEmpty(ext) && JSON.parseObject(ext).getString("type") != null) {
                                othersMute = JSON.parseObject(ext).getString("type");
                            } else {
                                if (!TextUtils.isEmpty(extServer) && JSON.parseObject(extServer).getString("type") != null) {
                                    othersMute = JSON.parseObject(extServer).getString("type");
                                } else {
                                    othersMute = "superGroup";
                                }
                            }
                            String isMute;
                            // A missing isMute counts as 0, which is treated as no team-wide mute.
                            if (jsonObject.getString("isMute") != null) {
                                isMute = jsonObject.getString("isMute");
                            } else {
                                isMute = "0";
                            }
                            // group and superGroup follow the same rule. For type group with
                            // isMute 1, the message is posted only when the user is owner or
                            // manager and not personally muted. With isMute 0, it is posted
                            // whenever the user is not personally muted.
                            if (othersMute.equals("group")) {
                                if (isMute.equals("1")) {
                                    // 有全体禁言，主群主
                                    if (isCreaterOrManager(team)) {
                                        if (!isMyMute(team)) {
                                            EventBus.getDefault().post(message);
                                        }
                                    }
                                } else {
                                    if (!isMyMute(team)) {
                                        EventBus.getDefault().post(message);
                                    }
                                }
                            } else if (othersMute.equals("superGroup")) {
                                if (isMute.equals("1")) {
                                    // 有全体禁言，主群主
                                    if (isCreaterOrManager(team)) {
                                        if (!isMyMute(team)) {
                                            EventBus.getDefault().post(message);
                                        }
                                    }
                                } else {
                                    if (!isMyMute(team)) {
                                        EventBus.getDefault().post(message);
                                    }
                                }
                            } else {
                                // Any other type posts the message without checking mutes.
                                EventBus.getDefault().post(message);
                            }
                        }
                    } else {

                        // team may be null here; isMyMute then returns false and the message is
                        // posted.
                        if (!isMyMute(team)) {
                            EventBus.getDefault().post(message);
                        }
                    }
                } else if (message.getSessionType() == SessionTypeEnum.SUPER_TEAM) {
                    // Super team counterpart with the same extension, type and isMute rules, using
                    // the SuperTeam overloads of isCreaterOrManager and isMyMute.
                    SuperTeam team = SuperTeamDataCache.getInstance().getTeamById(message.getSessionId());

                    String extension = team == null ? null : team.getExtension();
                    if (TextUtils.isEmpty(extension) && team != null) {
                        extension = team.getExtServer();
                    }
                    if (!TextUtils.isEmpty(extension)) {
                        JSONObject jsonObject = JSON.parseObject(extension);
                        if (team != null) {
                            String ext = team.getExtension();
                            String extServer = team.getExtServer();
                            String othersMute;
                            if (!TextUtils.isEmpty(ext) && JSON.parseObject(ext).getString("type") != null) {
                                othersMute = JSON.parseObject(ext).getString("type");
                            } else {
                                if (!TextUtils.isEmpty(extServer) && JSON.parseObject(extServer).getString("type") != null) {
                                    othersMute = JSON.parseObject(extServer).getString("type");
                                } else {
                                    // The default kind for super teams is also superGroup,
                                    // matching the team branch.
                                    othersMute = "superGroup";
                                }
                            }
                            String isMute;
                            if (jsonObject.getString("isMute") != null) {
                                isMute = jsonObject.getString("isMute");
                            } else {
                                isMute = "0";
                            }
                            if (othersMute.equals("group")) {
                                if (isMute.equals("1")) {
                                    // 有全体禁言，主群主
                                    if (isCreaterOrManager(team)) {
                                        if (!isMyMute(team)) {
                                            EventBus.getDefault().post(message);
                                        }
                                    }
                                } else {
                                    if (!isMyMute(team)) {
                                        EventBus.getDefault().post(message);
                                    }
                                }
                            } else if (othersMute.equals("superGroup")) {
                                if (isMute.equals("1")) {
                                    // 有全体禁言，主群主
                                    if (isCreaterOrManager(team)) {
                                        if (!isMyMute(team)) {
                                            EventBus.getDefault().post(message);
                                        }
                                    }
                                } else {
                                    if (!isMyMute(team)) {
                                        EventBus.getDefault().post(message);
                                    }
                                }
                            } else {
                                EventBus.getDefault().post(message);
                            }
                        }
                    } else {

                        // As in the team branch, a null team makes isMyMute return false, so the
                        // message is posted.
                        if (!isMyMute(team)) {
                            EventBus.getDefault().post(message);
                        }
                    }
                }
            }
        };

        // Hands the listener to NimUIKit; this connects the handlers above to avatar events.
        NimUIKit.setSessionListener(listener);
    }

    /**
     * Opens a colleague's detail screen. type 1 selects the contacts info screen, and type 2 the
     * cooperation detail screen with workerId; callers in this class pass only 1 or 2. In team and
     * super team sessions, tid and type extras are added when the viewer's role allows.
     */
    private static void loadContact(Context context, IMMessage message, int type, String workerId) {
        Intent intent = null;
        try {
            if (type == 1) {
                // The contacts info activity is loaded by name and gets the sender account as
                // type, from and person. The type extra may later be overwritten with 1 or 0.
                Class<?> detailActivity = Class.forName("com.belrario.mobileoa.ui.contacts.activity.ContactsInfoActivity");
                intent = new Intent(context, detailActivity);
                intent.putExtra("type", message.getFromAccount());
                intent.putExtra("from", message.getFromAccount());
                intent.putExtra("person", message.getFromAccount());
            } else if (type == 2) {
                Class<?> cooperationPeopleDetailActivity = Class.forName("com.belrario.oa.hzdk.activity.NewCooperationPeopleDetailActivity");
                // Cooperation detail gets the worker id returned by the contact lookup.
                intent = new Intent(context, cooperationPeopleDetailActivity);
                intent.putExtra("workerId", workerId);
            }

            // Both screens get the sender account as workerNo.
            intent.putExtra("workerNo", message.getFromAccount());

            if (message.getSessionType() == SessionTypeEnum.Team) {
                Team team = TeamDataCache.getInstance().getTeamById(message.getSessionId());
                // A cached team with a known type is checked at once. Otherwise the team is
                // fetched and the screen starts from the callback.
                if (team != null && team.getType() != null) {
                    // The value from Common.loadTeamIcons is compared with 1 and 2; any other
                    // value adds no team extras.
                    int teamIcons = Common.loadTeamIcons(team);
                    // For 1, the extras are added only when the current worker number is
                    // non-empty, differs from the sender, and equals the team creator ignoring
                    // case; type then becomes 1.
                    if (teamIcons == 1) {
                        String workerNo = UserPreferenceUtils.getInstance(context).getWorkerNo();
                        if (!workerNo.equalsIgnoreCase(message.getFromAccount()) && !TextUtils.isEmpty(workerNo)) {
                            if (team.getCreator().equalsIgnoreCase(workerNo)) {
                                intent.putExtra("tid", message.getSessionId());
                                intent.putExtra("type", "1");
                            }
                        }
                    } else if (teamIcons == 2) {
                        // For 2, the current NIM account must be owner or manager, and the sender
                        // must be a member who is not the owner; type then becomes 0. For example,
                        // a manager tapping a normal member gets tid and type 0, while tapping the
                        // owner adds nothing.
                        String workerNo = UserPreferenceUtils.getInstance(context).getWorkerNo();
                        if (!workerNo.equalsIgnoreCase(message.getFromAccount()) && !TextUtils.isEmpty(workerNo)) {
                            TeamMember member = TeamDataCache.getInstance().getTeamMember(message.getSessionId(), NimUIKit.getAccount());
                            if (member != null && member.getType() != null) {
                                TeamMemberType type2 = member.getType();
                                if (type2 == TeamMemberType.Owner || type2 == TeamMemberType.Manager) {
                                    TeamMember teamMember = TeamDataCache.getInstance().getTeamMember(message.getSessionId(), message.getFromAccount());
                                    if (teamMember != null && teamMember.getType() != null) {
                                        if (teamMember.getType() != TeamMemberType.Owner) {
                                            intent.putExtra("tid", message.getSessionId());
                                            intent.putExtra("type", "0");
                                        }
                                    }
                                }
                            }
                        }
                    }
                } else {
                    // The anonymous callback needs an effectively final reference, hence this copy
                    // of intent.
                    Intent finalIntent = intent;
                    TeamDataCache.getInstance().fetchTeamById(message.getSessionId(), new SimpleCallback<Team>() {

                        @Override
                        public void onResult(boolean success, Team team, int code) {
                            // The fetched team goes through the same two rules as the cached path.
                            // On failure the screen still opens, just without tid.
                            if (success && team != null && team.getType() != null) {
                                int teamIcons = Common.loadTeamIcons(team);
                                if (teamIcons == 1) {
                                    String workerNo = UserPreferenceUtils.getInstance(context).getWorkerNo();
                                    if (!workerNo.equalsIgnoreCase(message.getFromAccount()) && !TextUtils.isEmpty(workerNo)) {
                                        if (team.getCreator().equalsIgnoreCase(workerNo)) {
                                            finalIntent.putExtra("tid", message.getSessionId());
                                            finalIntent.putExtra("type", "1");
                                        }
                                    }
                                } else if (teamIcons == 2) {
                                    String workerNo = UserPreferenceUtils.getInstance(context).getWorkerNo();
                                    if (!workerNo.equalsIgnoreCase(message.getFromAccount()) && !TextUtils.isEmpty(workerNo)) {
                                        TeamMember member = TeamDataCache.getInstance().getTeamMember(message.getSessionId(), NimUIKit.getAccount());
                                        if (member != null && member.getType() != null) {
                                            TeamMemberType type2 = member.getType();
                                            if (type2 == TeamMemberType.Owner || type2 == TeamMemberType.Manager) {
                                                TeamMember teamMember = TeamDataCache.getInstance().getTeamMember(message.getSessionId(), message.getFromAccount());
                                                if (teamMember != null && teamMember.getType() != null) {
                                                    if (teamMember.getType() != TeamMemberType.Owner) {
                                                        finalIntent.putExtra("tid", message.getSessionId());
                                                        finalIntent.putExtra("type", "0");
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            // Started inside the callback, once the extras are settled.
                            context.startActivity(finalIntent);
                        }
                    });
                    // Returning keeps the method from starting the activity a second time at its
                    // end.
                    return;
                }
            } else if (message.getSessionType() == SessionTypeEnum.SUPER_TEAM) {
                SuperTeam superTeam = SuperTeamDataCache.getInstance().getTeamById(message.getSessionId());
                // Super teams skip the loadTeamIcons check. An owner or manager viewing a sender
                // who is not the owner adds tid and type 2.
                if (superTeam != null && superTeam.getType() != null) {
                    String workerNo = UserPreferenceUtils.getInstance(context).getWorkerNo();
                    if (!workerNo.equalsIgnoreCase(message.getFromAccount()) && !TextUtils.isEmpty(workerNo)) {
                        SuperTeamMember member = SuperTeamDataCache.getInstance().getTeamMember(message.getSessionId(), NimUIKit.getAccount());
                        if (member != null && member.getType() != null) {
                            TeamMemberType type2 = member.getType();
                            if (type2 == TeamMemberType.Owner || type2 == TeamMemberType.Manager) {
                                SuperTeamMember teamMember = SuperTeamDataCache.getInstance().getTeamMember(message.getSessionId(), message.getFromAccount());
                                if (teamMember != null && teamMember.getType() != null) {
                                    if (teamMember.getType() != TeamMemberType.Owner) {
                                        intent.putExtra("tid", message.getSessionId());
                                        intent.putExtra("type", "2");
                                    }
                                }
                            }
                        }
                    }
                } else {
                    // Fetch path for a super team missing from the cache. The callback applies the
                    // role rule, sets type 0 when it matches, and then starts the screen.
                    Intent finalIntent = intent;
                    SuperTeamDataCache.getInstance().fetchTeamById(message.getSessionId(), new SimpleCallback<SuperTeam>() {

                        @Override
                        public void onResult(boolean success, SuperTeam team, int code) {
                            if (success && team != null && team.getType() != null) {
                                String workerNo = UserPreferenceUtils.getInstance(context).getWorkerNo();
                                if (!workerNo.equalsIgnoreCase(message.getFromAccount()) && !TextUtils.isEmpty(workerNo)) {
                                    SuperTeamMember member = SuperTeamDataCache.getInstance().getTeamMember(message.getSessionId(), NimUIKit.getAccount());
                                    if (member != null && member.getType() != null) {
                                        TeamMemberType type2 = member.getType();
                                        if (type2 == TeamMemberType.Owner || type2 == TeamMemberType.Manager) {
                                            SuperTeamMember teamMember = SuperTeamDataCache.getInstance().getTeamMember(message.getSessionId(), message.getFromAccount());
                                            if (teamMember != null && teamMember.getType() != null) {
                                                if (teamMember.getType() != TeamMemberType.Owner) {
                                                    finalIntent.putExtra("tid", message.getSessionId());
                                                    finalIntent.putExtra("type", "0");
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            // Runs whether or not the fetch succeeded.
                            context.startActivity(finalIntent);
                        }
                    });
                    // Prevents the start at the end of the method from running as well.
                    return;
                }
            }
            // Except for a team or super team that must be fetched first, the activity is started
            // right after the team checks in this call.
            context.startActivity(intent);
        } catch (ClassNotFoundException e) {
            // A missing activity class is printed, and no screen opens.
            e.printStackTrace();
        }
    }

    /*******全员禁言**********/
    private static List<PopupMenuItem> menuItemList;
    private static NIMPopupMenu popupMenu;


    /**
     * Asks TeamService for the team's muted members and returns true when the current NIM account
     * is among them. A null team, or a null or empty list, gives false.
     */
    public static boolean isMyMute(Team teamById) {
        if (teamById != null) {
            List<TeamMember> mutes = NIMClient.getService(TeamService.class).queryMutedTeamMembers(teamById.getId());
            if (mutes != null && mutes.size() > 0) {
                for (TeamMember member : mutes) {
                    // The account comparison is exact and case-sensitive, unlike the worker number
                    // checks in loadContact.
                    if (member.getAccount().equals(NimUIKit.getAccount())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Same check for super teams, via SuperTeamService.
     */
    public static boolean isMyMute(SuperTeam teamById) {
        if (teamById != null) {
            List<SuperTeamMember> mutes = NIMClient.getService(SuperTeamService.class).queryMutedTeamMembers(teamById.getId());
            if (mutes != null && mutes.size() > 0) {
                for (SuperTeamMember member : mutes) {
                    if (member.getAccount().equals(NimUIKit.getAccount())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * True only when TeamDataCache holds the current account as owner or manager of the team. A
     * null team or a member missing from the cache gives false.
     */
    public static boolean isCreaterOrManager(Team team) {
        if (team != null) {
            TeamMember member = TeamDataCache.getInstance().getTeamMember(team.getId(), NimUIKit.getAccount());
            if (member == null) {
                return false;
            }
            TeamMemberType type = member.getType();
            if (type == TeamMemberType.Owner || type == TeamMemberType.Manager) {
                return true;
            }
        }
        return false;
    }

    /**
     * Super team version that reads SuperTeamDataCache; any member type other than owner or
     * manager gives false.
     */
    public static boolean isCreaterOrManager(SuperTeam team) {
        if (team != null) {
            SuperTeamMember member = SuperTeamDataCache.getInstance().getTeamMember(team.getId(), NimUIKit.getAccount());
            if (member == null) {
                return false;
            }

            TeamMemberType type = member.getType();
            if (type == TeamMemberType.Owner || type == TeamMemberType.Manager) {
                return true;
            }
        }
        return false;
    }

    /*****************全员禁言**********************/


    /**
     * 注册消息转发过滤器
     */
    private static void registerMsgForwardFilter() {
        // Installs the rule for which messages forwarding skips; a return of true means the
        // message is ignored.
        NimUIKit.setMsgForwardFilter(new MsgForwardFilter() {
            @Override
            public boolean shouldIgnore(IMMessage message) {
                // 过滤附件未下载完成或下载失败的收到的消息
                if (message.getDirect() == MsgDirectionEnum.In &&
                        (message.getAttachStatus() == AttachStatusEnum.transferring ||
                                message.getAttachStatus() == AttachStatusEnum.fail)) {
                    // Received messages whose attachment is still transferring or has failed are
                    // skipped. Sent messages pass this check whatever their attachment status.
                    return true;
                }
                // 过滤白板、阅后即焚消息
                if (message.getMsgType() == MsgTypeEnum.custom &&
                        message.getAttachment() != null &&
                        (message.getAttachment() instanceof SnapChatAttachment || message.getAttachment() instanceof RTSAttachment)) {
                    // Custom messages carrying a SnapChat or RTS attachment are skipped.
                    return true;
                }
                // Everything else, for example a received text or a sent image, may be forwarded.
                return false;
            }
        });
    }

    /**
     * 注册消息撤回过滤器
     */
    private static void registerMsgRevokeFilter() {
        // Installs the rule for which messages cannot be revoked; a return of true blocks the
        // revoke.
        NimUIKit.setMsgRevokeFilter(new MsgRevokeFilter() {
            @Override
            public boolean shouldIgnore(IMMessage message) {
                // 带附件的消息及与自己的会话中的消息不可撤回
                if (message.getAttachment() != null || (message.getAttachment() instanceof RTSAttachment)) {
                    // Any message with a non-null attachment is blocked, so only messages without
                    // attachments, such as plain text, can be revoked.
                    return true;
                }
                // Messages in the chat with oneself, where the session id equals the cached
                // account, are also blocked.
                if (DemoCache.getAccount().equals(message.getSessionId())) {
                    return true;
                }
                // For example, a text message in a chat with another account reaches this line and
                // may be revoked.
                return false;
            }
        });
    }
}
