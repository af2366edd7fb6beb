package com.netease.nim.uikit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.netease.nim.uikit.cache.NimUserInfoCache;
import com.netease.nim.uikit.cache.TeamDataCache;
import com.netease.nim.uikit.online.OnlineStateChangeObservable;
import com.netease.nim.uikit.online.OnlineStateContentProvider;
import com.netease.nim.uikit.session.SessionCustomization;
import com.netease.nim.uikit.session.SessionEventListener;
import com.netease.nim.uikit.session.activity.P2PMessageActivity;
import com.netease.nim.uikit.session.activity.SuperTeamMessageActivity;
import com.netease.nim.uikit.session.activity.TeamMessageActivity;
import com.netease.nim.uikit.session.module.MsgForwardFilter;
import com.netease.nim.uikit.session.module.MsgRevokeFilter;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderFactory;
import com.netease.nim.uikit.superteam.SuperTeamChangedObservable;
import com.netease.nim.uikit.superteam.SuperTeamDataCache;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.uinfo.UserInfoProvider;

/**
 * 云信UI组件的入口：初始化、当前帐号、各类提供者和会话界面的打开
 */
public final class NimUIKit {

    private static final String CLUES_P2P_ACTIVITY = "com.belrario.cus.activity.CluesP2PActivity";
    private static final String CLUES_TEAM_ACTIVITY = "com.belrario.cus.activity.CluesTeamActivity";

    private static Context context;
    private static String account;
    private static UserInfoProvider userInfoProvider;
    private static LocationProvider locationProvider;
    private static SessionEventListener sessionListener;
    private static MsgForwardFilter msgForwardFilter;
    private static MsgRevokeFilter msgRevokeFilter;
    private static OnlineStateContentProvider onlineStateContentProvider;
    private static final OnlineStateChangeObservable onlineStateChangeObservable = new OnlineStateChangeObservable();
    private static final SuperTeamChangedObservable superTeamChangedObservable = new SuperTeamChangedObservable();

    private NimUIKit() {
    }

    /**
     * 初始化，需要在 Application 创建时调用
     *
     * @param userInfoProvider 用户信息提供者
     */
    public static void init(Context context, UserInfoProvider userInfoProvider) {
        NimUIKit.context = context.getApplicationContext();
        NimUIKit.userInfoProvider = userInfoProvider;
        NimUserInfoCache.getInstance().registerObservers(true);
        TeamDataCache.getInstance().buildCache();
        TeamDataCache.getInstance().registerObservers(true);
        SuperTeamDataCache.getInstance().buildCache();
    }

    public static Context getContext() {
        return context;
    }

    public static String getAccount() {
        return account;
    }

    /**
     * 登录成功后设置当前帐号
     */
    public static void setAccount(String account) {
        NimUIKit.account = account;
    }

    /**
     * 注销时清空缓存
     */
    public static void clearCache() {
        NimUserInfoCache.getInstance().clear();
        TeamDataCache.getInstance().clear();
        SuperTeamDataCache.getInstance().clear();
    }

    public static UserInfoProvider getUserInfoProvider() {
        return userInfoProvider;
    }

    public static LocationProvider getLocationProvider() {
        return locationProvider;
    }

    public static void setLocationProvider(LocationProvider locationProvider) {
        NimUIKit.locationProvider = locationProvider;
    }

    public static SessionEventListener getSessionListener() {
        return sessionListener;
    }

    public static void setSessionListener(SessionEventListener sessionListener) {
        NimUIKit.sessionListener = sessionListener;
    }

    public static MsgForwardFilter getMsgForwardFilter() {
        return msgForwardFilter;
    }

    public static void setMsgForwardFilter(MsgForwardFilter msgForwardFilter) {
        NimUIKit.msgForwardFilter = msgForwardFilter;
    }

    public static MsgRevokeFilter getMsgRevokeFilter() {
        return msgRevokeFilter;
    }

    public static void setMsgRevokeFilter(MsgRevokeFilter msgRevokeFilter) {
        NimUIKit.msgRevokeFilter = msgRevokeFilter;
    }

    public static OnlineStateContentProvider getOnlineStateContentProvider() {
        return onlineStateContentProvider;
    }

    public static void setOnlineStateContentProvider(OnlineStateContentProvider provider) {
        onlineStateContentProvider = provider;
    }

    public static OnlineStateChangeObservable getOnlineStateChangeObservable() {
        return onlineStateChangeObservable;
    }

    public static SuperTeamChangedObservable getSuperTeamChangedObservable() {
        return superTeamChangedObservable;
    }

    /**
     * 注册自定义消息附件的展示 ViewHolder
     */
    public static void registerMsgItemViewHolder(Class<? extends MsgAttachment> attach, Class<? extends MsgViewHolderBase> viewHolder) {
        MsgViewHolderFactory.register(attach, viewHolder);
    }

    /**
     * 注册提醒类消息的展示 ViewHolder
     */
    public static void registerTipMsgViewHolder(Class<? extends MsgViewHolderBase> viewHolder) {
        MsgViewHolderFactory.registerTipMsgViewHolder(viewHolder);
    }

    /**
     * 打开一个聊天窗口
     *
     * @param id            单聊为对方帐号，群聊为群ID
     * @param sessionType   会话类型
     * @param customization 定制化信息
     * @param anchor        跳转到的消息，为空时显示最新消息
     */
    public static void startChatting(Context context, String id, SessionTypeEnum sessionType, SessionCustomization customization, IMMessage anchor) {
        startChatting(context, id, sessionType, customization, null, anchor, null);
    }

    /**
     * 打开一个聊天窗口，群聊关闭时回到 backToClass
     */
    public static void startChatting(Context context, String id, SessionTypeEnum sessionType, SessionCustomization customization,
                                     Class<? extends Activity> backToClass, IMMessage anchor) {
        startChatting(context, id, sessionType, customization, backToClass, anchor, null);
    }

    /**
     * 打开一个聊天窗口，带上最近会话
     */
    public static void startChattings(Context context, String id, SessionTypeEnum sessionType, SessionCustomization customization,
                                      IMMessage anchor, RecentContact recentContact) {
        startChatting(context, id, sessionType, customization, null, anchor, recentContact);
    }

    /**
     * 与同事的单聊
     */
    public static void startMyChattings(Context context, String id, SessionTypeEnum sessionType, SessionCustomization customization, int flag) {
        startChatting(context, id, sessionType, customization, null, null, null);
    }

    /**
     * 从小程序打开与同事的单聊
     */
    public static void minStartMyChattings(Context context, String id, SessionTypeEnum sessionType, SessionCustomization customization, int flag) {
        startChatting(context, id, sessionType, customization, null, null, null);
    }

    private static void startChatting(Context context, String id, SessionTypeEnum sessionType, SessionCustomization customization,
                                      Class<? extends Activity> backToClass, IMMessage anchor, RecentContact recentContact) {
        if (sessionType == SessionTypeEnum.P2P) {
            P2PMessageActivity.start(context, id, customization, anchor, recentContact);
        } else if (sessionType == SessionTypeEnum.Team) {
            TeamMessageActivity.start(context, id, customization, backToClass, anchor, recentContact);
        } else if (sessionType == SessionTypeEnum.SUPER_TEAM) {
            SuperTeamMessageActivity.start(context, id, customization, backToClass, anchor, recentContact);
        }
    }

    /**
     * 打开与潜客的单聊
     *
     * @param cluesId    潜客ID
     * @param sourceType 来源
     */
    public static void startCluesP2P(Context context, String account, String cluesId, SessionTypeEnum sessionType, SessionCustomization customization,
                                     IMMessage anchor, RecentContact recentContact, int sourceType) {
        startCluesP2P(context, account, cluesId, sessionType, customization, anchor, recentContact, sourceType, 0, false);
    }

    /**
     * @param flag 为 1 时进入后弹出抢单提示
     */
    public static void startCluesP2P(Context context, String account, String cluesId, SessionTypeEnum sessionType, SessionCustomization customization,
                                     IMMessage anchor, RecentContact recentContact, int sourceType, int flag) {
        startCluesP2P(context, account, cluesId, sessionType, customization, anchor, recentContact, sourceType, flag, false);
    }

    /**
     * @param isWdl 为 true 时进入后弹出未登录客户提示
     */
    public static void startCluesP2P(Context context, String account, String cluesId, SessionTypeEnum sessionType, SessionCustomization customization,
                                     IMMessage anchor, RecentContact recentContact, int sourceType, int flag, boolean isWdl) {
        Intent intent = sessionIntent(context, CLUES_P2P_ACTIVITY, account, customization, anchor, recentContact);
        if (intent == null) {
            return;
        }
        intent.putExtra("cluesId", cluesId);
        intent.putExtra("sourceType", sourceType);
        intent.putExtra("type", flag);
        intent.putExtra("isWdl", isWdl);
        context.startActivity(intent);
    }

    /**
     * 打开潜客群聊
     */
    public static void startCluesTeam(Context context, String teamId, SessionCustomization customization, IMMessage anchor, RecentContact recentContact) {
        startCluesTeam(context, teamId, customization, anchor, recentContact, false);
    }

    public static void startCluesTeam(Context context, String teamId, SessionCustomization customization, IMMessage anchor, RecentContact recentContact,
                                      boolean isWdl) {
        Intent intent = sessionIntent(context, CLUES_TEAM_ACTIVITY, teamId, customization, anchor, recentContact);
        if (intent == null) {
            return;
        }
        intent.putExtra("isWdl", isWdl);
        context.startActivity(intent);
    }

    private static Intent sessionIntent(Context context, String activityName, String id, SessionCustomization customization,
                                        IMMessage anchor, RecentContact recentContact) {
        Class<?> clazz;
        try {
            clazz = Class.forName(activityName);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            return null;
        }
        Intent intent = new Intent(context, clazz);
        intent.putExtra("account", id);
        intent.putExtra("customization", customization);
        if (anchor != null) {
            intent.putExtra("anchor", anchor);
        }
        if (recentContact != null) {
            intent.putExtra("recent", recentContact);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }
}
