package com.belrario.oa.tab.fragment;

import android.text.TextUtils;

import com.belrario.chat.event.OnlineStateEventSubscribe;
import com.belrario.oa.utils.TopRecentContact;
import com.belrario.prefs.AppPrefs;
import com.belrario.prefs.UserPreferenceUtils;
import com.netease.nim.uikit.NewMsgManage;
import com.netease.nim.uikit.TeamUtils;
import com.netease.nim.uikit.cache.TeamDataCache;
import com.netease.nim.uikit.common.IMUrl;
import com.netease.nim.uikit.recent.AitHelper;
import com.netease.nim.uikit.superteam.SuperTeamDataCache;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.SystemMessageService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SystemMessageType;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.msg.model.SystemMessage;
import com.netease.nimlib.sdk.superteam.SuperTeam;
import com.netease.nimlib.sdk.team.model.Team;

import java.util.ArrayList;
import java.util.List;

/**
 * Callback for the recent-contact query. It rebuilds every bucket and red count on the fragment
 * from the result, then refreshes the list and the tab labels.
 */
class NewChatListFragment$55 extends RequestCallbackWrapper<List<RecentContact>> {
    final NewChatListFragment this$0;

    NewChatListFragment$55(final NewChatListFragment fragment) {
        super();
        this.this$0 = fragment;
    }

    @Override
    public void onResult(final int code, final List<RecentContact> recents, final Throwable e) {
        // Only code 200 with a non-null list is handled as a result. Every other outcome still
        // registers observers, so later changes are observed either way.
        if (code == 200 && recents != null) {
            // Buckets are replaced with new lists, not appended to, so each load starts from empty
            // and no contact is counted twice across loads.
            this.this$0.allZhiDingList = new ArrayList();
            this.this$0.zhidingList = new ArrayList();
            this.this$0.aitData = new ArrayList();
            this.this$0.daiChuliData = new ArrayList();
            this.this$0.dinhyueaccount = new ArrayList();
            this.this$0.fcwunRedCount = 0;
            this.this$0.fcwList = new ArrayList();
            this.this$0.isShowZheDie = false;
            final List<String> imAccounts = new ArrayList<String>();
            this.this$0.loadedRecents = new ArrayList();
            this.this$0.jyptunRedCount = 0;
            this.this$0.jyptList = new ArrayList();
            this.this$0.qunzhushouList = new ArrayList();
            List<RecentContact> list = recents;
            // Results longer than 200 are trimmed before bucketing. Entries past the cut are never
            // listed or counted.
            if (recents.size() > 200) {
                list = recents.subList(0, 199);
            }
            this.this$0.hasGongZhongHao = false;
            for (final RecentContact recent : list) {
                // An unread contact with a mention extension counts toward the mention label,
                // whichever bucket it ends up in below.
                if (recent.getUnreadCount() > 0 && AitHelper.hasAitExtention(recent)) {
                    this.this$0.aitData.add(recent);
                }
                // A nonzero tag adds the contact to daiChuliData, whose size feeds initDclLable.
                // Contacts starting with "fcwhx" are left out here.
                if (recent.getTag() > 0L && !recent.getContactId().startsWith("fcwhx")) {
                    this.this$0.daiChuliData.add(recent);
                }
                // This flag is checked after the loop to decide whether the system-message
                // fallback entry is needed.
                if (recent.getContactId().equals("service000002")) {
                    this.this$0.hasGongZhongHao = true;
                }
                // Non-team sessions: P2P ids are routed by prefix, and other session types only go
                // through the pinned check.
                if (recent.getSessionType() != SessionTypeEnum.Team && recent.getSessionType() != SessionTypeEnum.SUPER_TEAM) {
                    if (recent.getSessionType() == SessionTypeEnum.P2P) {
                        if (recent.getContactId().startsWith("fcwhx")) {
                            this.this$0.initKeHuZiXunRed(recent);
                            this.this$0.dinhyueaccount.add(recent.getContactId());
                        }
                        else if (recent.getContactId().contains("subscribe")) {
                            this.this$0.initDingayueRed(recent);
                        }
                        else if (recent.getContactId().equals("service000002")) {
                            // Pinned rule used in every branch: a pinned contact always goes into
                            // allZhiDingList. With hasMoveZhiding set, zero unread and a zero tag,
                            // it goes only to zhidingList and is kept out of loadedRecents.
                            if (NewMsgManage.getInstance().isTop(recent.getContactId())) {
                                this.this$0.allZhiDingList.add(recent);
                                if (this.this$0.hasMoveZhiding && recent.getUnreadCount() == 0 && recent.getTag() == 0L) {
                                    this.this$0.zhidingList.add(recent);
                                    // continue also skips qunTzCount and initQtzRedView, so a
                                    // folded entry does not update that red view.
                                    continue;
                                }
                            }
                            this.this$0.loadedRecents.add(recent);
                            this.this$0.qunTzCount = recent.getUnreadCount();
                            this.this$0.initQtzRedView();
                        }
                        else if (!recent.getContactId().startsWith(IMUrl.getzhilingAccount(this.this$0.getActivity())) && !this.this$0.yuyinRed(recent)) {
                            if (NewMsgManage.getInstance().isTop(recent.getContactId())) {
                                this.this$0.allZhiDingList.add(recent);
                                if (this.this$0.hasMoveZhiding && recent.getUnreadCount() == 0 && recent.getTag() == 0L) {
                                    this.this$0.zhidingList.add(recent);
                                    continue;
                                }
                            }
                            this.this$0.loadedRecents.add(recent);
                            // Only these ordinary P2P contacts are collected for the user-info
                            // sync and the online-state subscription after the loop.
                            imAccounts.add(recent.getContactId());
                        }
                    }
                    else if (NewMsgManage.getInstance().isTop(recent.getContactId())) {
                        this.this$0.allZhiDingList.add(recent);
                        if (this.this$0.hasMoveZhiding && recent.getUnreadCount() == 0 && recent.getTag() == 0L) {
                            this.this$0.zhidingList.add(recent);
                        }
                        else {
                            this.this$0.loadedRecents.add(recent);
                        }
                    }
                    else {
                        this.this$0.loadedRecents.add(recent);
                    }
                }
                else {
                    // A team session whose team is missing from the cache or is not mine is
                    // dropped from every list.
                    if (recent.getSessionType() == SessionTypeEnum.Team) {
                        final Team team = TeamDataCache.getInstance().getTeamById(recent.getContactId());
                        if (team != null && team.isMyTeam()) {
                            if (TeamUtils.isTianTuanTeam(team)) {
                                // The worker number is read from preferences at most once and then
                                // kept on the fragment.
                                if (TextUtils.isEmpty(this.this$0.myWorkerNo)) {
                                    this.this$0.myWorkerNo = UserPreferenceUtils.getInstance(this.this$0.getActivity()).getWorkerNo();
                                }
                                if (TeamUtils.isQunzhu(team, this.this$0.myWorkerNo)) {
                                    this.this$0.initKeHuZiXunRed(recent);
                                }
                                else {
                                    // A non-owner copy of this team type is deleted from recent
                                    // contacts, so it is also absent from later loads.
                                    NIMClient.getService(MsgService.class).deleteRecentContact(recent);
                                }
                            }
                            else if (TeamUtils.isJyptTeam(team)) {
                                this.this$0.initJiaoyiptRed(recent);
                            }
                            else if (NewMsgManage.getInstance().isQunzhushou(recent.getContactId())) {
                                this.this$0.initQunZhuShouView(recent);
                            }
                            else if (NewMsgManage.getInstance().isTop(recent.getContactId())) {
                                this.this$0.allZhiDingList.add(recent);
                                if (this.this$0.hasMoveZhiding && recent.getUnreadCount() == 0 && recent.getTag() == 0L) {
                                    this.this$0.zhidingList.add(recent);
                                }
                                else {
                                    this.this$0.loadedRecents.add(recent);
                                }
                            }
                            else {
                                this.this$0.loadedRecents.add(recent);
                            }
                        }
                    }
                    else if (recent.getSessionType() == SessionTypeEnum.SUPER_TEAM) {
                        final SuperTeam superTeam = SuperTeamDataCache.getInstance().getTeamById(recent.getContactId());
                        if (superTeam != null && superTeam.isMyTeam()) {
                            if (NewMsgManage.getInstance().isQunzhushou(recent.getContactId())) {
                                this.this$0.initQunZhuShouView(recent);
                            }
                            else if (NewMsgManage.getInstance().isTop(recent.getContactId())) {
                                this.this$0.allZhiDingList.add(recent);
                                if (this.this$0.hasMoveZhiding && recent.getUnreadCount() == 0 && recent.getTag() == 0L) {
                                    this.this$0.zhidingList.add(recent);
                                }
                                else {
                                    this.this$0.loadedRecents.add(recent);
                                }
                            }
                            else {
                                this.this$0.loadedRecents.add(recent);
                            }
                        }
                    }
                }
            }
            // When no "service000002" contact was seen, a synthetic entry is added if any of the
            // first 20 system messages is not AddFriend. The break limits it to one entry.
            if (!this.this$0.hasGongZhongHao) {
                final List<SystemMessage> systemMessages = NIMClient.getService(SystemMessageService.class).querySystemMessagesBlock(0, 20);
                if (systemMessages != null && systemMessages.size() > 0) {
                    for (int j = 0; j < systemMessages.size(); ++j) {
                        if (systemMessages.get(j).getType() != SystemMessageType.AddFriend) {
                            final RecentContact recentContact = this.this$0.getRecentContact();
                            this.this$0.loadedRecents.add(recentContact);
                            this.this$0.hasGongZhongHao = true;
                            break;
                        }
                    }
                }
            }
            // User info is synced only while the LOAD_IM_USERINFO preference is still 0.
            if (AppPrefs.get(this.this$0.getActivity()).getInt("LOAD_IM_USERINFO", 0) == 0) {
                this.this$0.tongbuUserInfo(imAccounts);
            }
            // Subscription duration is 86400 seconds, that is 24 hours.
            OnlineStateEventSubscribe.subscribeOnlineStateEvent(imAccounts, 86400L);
            this.this$0.msgLoaded = true;
            // List updates happen only while the fragment is attached. The tab labels and observer
            // registration below run either way.
            if (this.this$0.isAdded()) {
                // With hasMoveZhiding the fold entry is always appended. Otherwise it is appended
                // once the pinned count reaches minZhidingCountVis, e.g. a threshold of 3 with 3
                // pinned contacts.
                if (this.this$0.hasMoveZhiding) {
                    this.this$0.loadedRecents.add(TopRecentContact.getTopRecentContact());
                    this.this$0.isShowZheDie = true;
                    this.this$0.refshZhedieView();
                }
                else if (!this.this$0.isShowZheDie && this.this$0.allZhiDingList.size() >= this.this$0.minZhidingCountVis) {
                    this.this$0.loadedRecents.add(TopRecentContact.getTopRecentContact());
                    this.this$0.isShowZheDie = true;
                }
                this.this$0.onRecentContactsLoaded();
            }
            this.this$0.chattabview.initKehuLable(this.this$0.fcwunRedCount);
            this.this$0.chattabview.initAitLable(this.this$0.aitData.size());
            this.this$0.chattabview.initDclLable(this.this$0.daiChuliData.size());
            this.this$0.registerObservers(true);
            this.this$0.initJyptRedView();
        }
        else {
            this.this$0.registerObservers(true);
        }
    }
}
