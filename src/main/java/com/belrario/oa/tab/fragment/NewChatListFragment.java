package com.belrario.oa.tab.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrario.chat.KehuzixunActivity;
import com.belrario.chat.DingyuehaoActivity;
import com.belrario.chat.QunzhushouActivity;
import com.belrario.chat.event.OnlineStateEventSubscribe;
import com.belrario.chat.main.reminder.ReminderManager;
import com.belrario.chat.session.SessionHelper;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.ui.contacts.activity.AllNotificatActivity;
import com.belrario.oa.R;
import com.belrario.oa.activity.LeChatSettingActivity;
import com.belrario.oa.jypt.activity.JYPTMainActivity;
import com.belrario.oa.tab.fragment.view.ChatTabView;
import com.belrario.oa.utils.TopRecentContact;
import com.belrario.prefs.AppPrefs;
import com.belrario.prefs.UserPreferenceUtils;
import com.netease.nim.uikit.MsgManage;
import com.netease.nim.uikit.NewMsgManage;
import com.netease.nim.uikit.TeamUtils;
import com.netease.nim.uikit.cache.TeamDataCache;
import com.netease.nim.uikit.common.IMUrl;
import com.netease.nim.uikit.common.fragment.TFragment;
import com.netease.nim.uikit.common.ui.dialog.CustomAlertDialog;
import com.netease.nim.uikit.recent.AitHelper;
import com.netease.nim.uikit.recent.RecentContactsCallback;
import com.netease.nim.uikit.recent.RecentOnItemClickListener;
import com.netease.nim.uikit.recent.viewholder.RecentContactAdapter;
import com.netease.nim.uikit.superteam.SuperTeamDataCache;
import com.netease.nim.uikit.uinfo.UserInfoHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.SystemMessageService;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SystemMessageType;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.msg.model.SystemMessage;
import com.netease.nimlib.sdk.superteam.SuperTeam;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The chat list: every recent session, with pinned sessions on top and, when folding is on, the
 * read pinned sessions folded behind one row. Group assistant teams and subscription or service
 * accounts are each shown as one row standing for the whole group; customer consultations,
 * trading platform teams and the group notices are counted apart. The tab bar above the list
 * shows all sessions, @-mentions, sessions put aside for later or sessions whose last message is a
 * document, and opens the customer consultation list.
 */
public class NewChatListFragment extends TFragment {
    /**
     * Whether the read pinned sessions are folded away.
     */
    private static final String PREF_HAS_MOVE_ZHIDING = "chat_list_has_move_zhiding";
    private static final String GONG_ZHONG_HAO = "service000002";

    private static final int TAB_ALL = 0;
    private static final int TAB_KEHU = 1;
    private static final int TAB_AIT = 2;
    private static final int TAB_DCL = 3;
    private static final int TAB_LWD = 4;
    private static final int TAB_DESC = 5;

    public static NewChatListFragment newInstance() {
        return new NewChatListFragment();
    }

    // views
    ChatTabView chattabview;
    private RecyclerView listView;
    private TextView tvNodata;
    private View layoutJypt;
    private TextView tvJyptRed;
    private RecentContactAdapter adapter;
    /**
     * The rows shown; the adapter holds this list itself.
     */
    private final List<RecentContact> items = new ArrayList<>();
    private int currTab = TAB_ALL;

    // buckets, rebuilt by each load
    List<RecentContact> loadedRecents;
    List<RecentContact> allZhiDingList = new ArrayList<>();
    List<RecentContact> zhidingList = new ArrayList<>();
    List<RecentContact> aitData = new ArrayList<>();
    List<RecentContact> daiChuliData = new ArrayList<>();
    List<RecentContact> fcwList = new ArrayList<>();
    List<RecentContact> jyptList = new ArrayList<>();
    List<RecentContact> qunzhushouList = new ArrayList<>();
    private List<RecentContact> dingyueList = new ArrayList<>();
    /**
     * Customer accounts seen in the last load; their user info is synced with the others.
     */
    List<String> dinhyueaccount = new ArrayList<>();
    int fcwunRedCount;
    int jyptunRedCount;
    int qunTzCount;
    private int qunzhushouUnRedCount;
    private int dingyueUnRedCount;
    boolean isShowZheDie;
    boolean hasGongZhongHao;
    boolean hasMoveZhiding;
    /**
     * Pinned sessions needed before the fold row shows while folding is off.
     */
    int minZhidingCountVis = 3;
    boolean msgLoaded;
    String myWorkerNo;
    private boolean observersRegistered;

    private final Runnable loadRunnable = new Runnable() {
        @Override
        public void run() {
            dingyueList = new ArrayList<>();
            dingyueUnRedCount = 0;
            qunzhushouUnRedCount = 0;
            qunTzCount = 0;
            NIMClient.getService(MsgService.class).queryRecentContacts().setCallback(new RecentQueryCallback());
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_new_chat_list, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        hasMoveZhiding = AppPrefs.get(getActivity()).getBoolean(PREF_HAS_MOVE_ZHIDING, false);
        findViews();
        initMessageList();
        requestMessages(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sessions read in a chat screen change the counts, so they are loaded again.
        if (msgLoaded) {
            requestMessages(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getHandler().removeCallbacks(loadRunnable);
        registerObservers(false);
    }

    private void findViews() {
        chattabview = (ChatTabView) findView(R.id.chat_tab_view);
        listView = (RecyclerView) findView(R.id.recent_list);
        tvNodata = (TextView) findView(R.id.tv_nodata);
        layoutJypt = findView(R.id.layout_jypt);
        tvJyptRed = (TextView) findView(R.id.tv_jypt_red);
        layoutJypt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                startActivity(new Intent(getActivity(), JYPTMainActivity.class));
            }
        });
        chattabview.initchatTabOnClick(new ChatTabView.ChatTabOnClick() {
            @Override
            public void onClick(int tabIndex) {
                onTabClick(tabIndex);
            }
        });
    }

    private void initMessageList() {
        adapter = new RecentContactAdapter(getActivity(), listView, items);
        adapter.setCallback(callback);
        adapter.setOnClickListener(new MyRecentOnItemClickListener());
        listView.setLayoutManager(new LinearLayoutManager(getActivity()));
        listView.setAdapter(adapter);
    }

    private void onTabClick(int tabIndex) {
        switch (tabIndex) {
            case TAB_KEHU:
                startActivity(new Intent(getActivity(), KehuzixunActivity.class));
                break;
            case TAB_DESC:
                startActivity(new Intent(getActivity(), LeChatSettingActivity.class));
                break;
            default:
                currTab = tabIndex;
                showTab();
                break;
        }
    }

    /**
     * Loads the recent sessions, after 250 ms when delay is set. A load asked for while one is
     * waiting replaces it.
     */
    private void requestMessages(boolean delay) {
        getHandler().removeCallbacks(loadRunnable);
        getHandler().postDelayed(loadRunnable, delay ? 250 : 0);
    }

    /**
     * Callback for the recent-contact query. It rebuilds every bucket and red count on the fragment
     * from the result, then refreshes the list and the tab labels.
     */
    private class RecentQueryCallback extends RequestCallbackWrapper<List<RecentContact>> {

        @Override
        public void onResult(final int code, final List<RecentContact> recents, final Throwable e) {
            // Only code 200 with a non-null list is handled as a result. Every other outcome still
            // registers observers, so later changes are observed either way.
            if (code == 200 && recents != null) {
                // Buckets are replaced with new lists, not appended to, so each load starts from empty
                // and no contact is counted twice across loads.
                NewChatListFragment.this.allZhiDingList = new ArrayList();
                NewChatListFragment.this.zhidingList = new ArrayList();
                NewChatListFragment.this.aitData = new ArrayList();
                NewChatListFragment.this.daiChuliData = new ArrayList();
                NewChatListFragment.this.dinhyueaccount = new ArrayList();
                NewChatListFragment.this.fcwunRedCount = 0;
                NewChatListFragment.this.fcwList = new ArrayList();
                NewChatListFragment.this.isShowZheDie = false;
                final List<String> imAccounts = new ArrayList<String>();
                NewChatListFragment.this.loadedRecents = new ArrayList();
                NewChatListFragment.this.jyptunRedCount = 0;
                NewChatListFragment.this.jyptList = new ArrayList();
                NewChatListFragment.this.qunzhushouList = new ArrayList();
                List<RecentContact> list = recents;
                // Results longer than 200 are trimmed before bucketing. Entries past the cut are never
                // listed or counted.
                if (recents.size() > 200) {
                    list = recents.subList(0, 199);
                }
                NewChatListFragment.this.hasGongZhongHao = false;
                for (final RecentContact recent : list) {
                    // An unread contact with a mention extension counts toward the mention label,
                    // whichever bucket it ends up in below.
                    if (recent.getUnreadCount() > 0 && AitHelper.hasAitExtention(recent)) {
                        NewChatListFragment.this.aitData.add(recent);
                    }
                    // A nonzero tag adds the contact to daiChuliData, whose size feeds initDclLable.
                    // Contacts starting with "fcwhx" are left out here.
                    if (recent.getTag() > 0L && !recent.getContactId().startsWith("fcwhx")) {
                        NewChatListFragment.this.daiChuliData.add(recent);
                    }
                    // This flag is checked after the loop to decide whether the system-message
                    // fallback entry is needed.
                    if (recent.getContactId().equals("service000002")) {
                        NewChatListFragment.this.hasGongZhongHao = true;
                    }
                    // Non-team sessions: P2P ids are routed by prefix, and other session types only go
                    // through the pinned check.
                    if (recent.getSessionType() != SessionTypeEnum.Team && recent.getSessionType() != SessionTypeEnum.SUPER_TEAM) {
                        if (recent.getSessionType() == SessionTypeEnum.P2P) {
                            if (recent.getContactId().startsWith("fcwhx")) {
                                NewChatListFragment.this.initKeHuZiXunRed(recent);
                                NewChatListFragment.this.dinhyueaccount.add(recent.getContactId());
                            }
                            else if (recent.getContactId().contains("subscribe")) {
                                NewChatListFragment.this.initDingayueRed(recent);
                            }
                            else if (recent.getContactId().equals("service000002")) {
                                // Pinned rule used in every branch: a pinned contact always goes into
                                // allZhiDingList. With hasMoveZhiding set, zero unread and a zero tag,
                                // it goes only to zhidingList and is kept out of loadedRecents.
                                if (NewMsgManage.getInstance().isTop(recent.getContactId())) {
                                    NewChatListFragment.this.allZhiDingList.add(recent);
                                    if (NewChatListFragment.this.hasMoveZhiding && recent.getUnreadCount() == 0 && recent.getTag() == 0L) {
                                        NewChatListFragment.this.zhidingList.add(recent);
                                        // continue also skips qunTzCount and initQtzRedView, so a
                                        // folded entry does not update that red view.
                                        continue;
                                    }
                                }
                                NewChatListFragment.this.loadedRecents.add(recent);
                                NewChatListFragment.this.qunTzCount = recent.getUnreadCount();
                                NewChatListFragment.this.initQtzRedView();
                            }
                            else if (!recent.getContactId().startsWith(IMUrl.getzhilingAccount(NewChatListFragment.this.getActivity())) && !NewChatListFragment.this.yuyinRed(recent)) {
                                if (NewMsgManage.getInstance().isTop(recent.getContactId())) {
                                    NewChatListFragment.this.allZhiDingList.add(recent);
                                    if (NewChatListFragment.this.hasMoveZhiding && recent.getUnreadCount() == 0 && recent.getTag() == 0L) {
                                        NewChatListFragment.this.zhidingList.add(recent);
                                        continue;
                                    }
                                }
                                NewChatListFragment.this.loadedRecents.add(recent);
                                // Only these ordinary P2P contacts are collected for the user-info
                                // sync and the online-state subscription after the loop.
                                imAccounts.add(recent.getContactId());
                            }
                        }
                        else if (NewMsgManage.getInstance().isTop(recent.getContactId())) {
                            NewChatListFragment.this.allZhiDingList.add(recent);
                            if (NewChatListFragment.this.hasMoveZhiding && recent.getUnreadCount() == 0 && recent.getTag() == 0L) {
                                NewChatListFragment.this.zhidingList.add(recent);
                            }
                            else {
                                NewChatListFragment.this.loadedRecents.add(recent);
                            }
                        }
                        else {
                            NewChatListFragment.this.loadedRecents.add(recent);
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
                                    if (TextUtils.isEmpty(NewChatListFragment.this.myWorkerNo)) {
                                        NewChatListFragment.this.myWorkerNo = UserPreferenceUtils.getInstance(NewChatListFragment.this.getActivity()).getWorkerNo();
                                    }
                                    if (TeamUtils.isQunzhu(team, NewChatListFragment.this.myWorkerNo)) {
                                        NewChatListFragment.this.initKeHuZiXunRed(recent);
                                    }
                                    else {
                                        // A non-owner copy of this team type is deleted from recent
                                        // contacts, so it is also absent from later loads.
                                        NIMClient.getService(MsgService.class).deleteRecentContact(recent);
                                    }
                                }
                                else if (TeamUtils.isJyptTeam(team)) {
                                    NewChatListFragment.this.initJiaoyiptRed(recent);
                                }
                                else if (NewMsgManage.getInstance().isQunzhushou(recent.getContactId())) {
                                    NewChatListFragment.this.initQunZhuShouView(recent);
                                }
                                else if (NewMsgManage.getInstance().isTop(recent.getContactId())) {
                                    NewChatListFragment.this.allZhiDingList.add(recent);
                                    if (NewChatListFragment.this.hasMoveZhiding && recent.getUnreadCount() == 0 && recent.getTag() == 0L) {
                                        NewChatListFragment.this.zhidingList.add(recent);
                                    }
                                    else {
                                        NewChatListFragment.this.loadedRecents.add(recent);
                                    }
                                }
                                else {
                                    NewChatListFragment.this.loadedRecents.add(recent);
                                }
                            }
                        }
                        else if (recent.getSessionType() == SessionTypeEnum.SUPER_TEAM) {
                            final SuperTeam superTeam = SuperTeamDataCache.getInstance().getTeamById(recent.getContactId());
                            if (superTeam != null && superTeam.isMyTeam()) {
                                if (NewMsgManage.getInstance().isQunzhushou(recent.getContactId())) {
                                    NewChatListFragment.this.initQunZhuShouView(recent);
                                }
                                else if (NewMsgManage.getInstance().isTop(recent.getContactId())) {
                                    NewChatListFragment.this.allZhiDingList.add(recent);
                                    if (NewChatListFragment.this.hasMoveZhiding && recent.getUnreadCount() == 0 && recent.getTag() == 0L) {
                                        NewChatListFragment.this.zhidingList.add(recent);
                                    }
                                    else {
                                        NewChatListFragment.this.loadedRecents.add(recent);
                                    }
                                }
                                else {
                                    NewChatListFragment.this.loadedRecents.add(recent);
                                }
                            }
                        }
                    }
                }
                // When no "service000002" contact was seen, a synthetic entry is added if any of the
                // first 20 system messages is not AddFriend. The break limits it to one entry.
                if (!NewChatListFragment.this.hasGongZhongHao) {
                    final List<SystemMessage> systemMessages = NIMClient.getService(SystemMessageService.class).querySystemMessagesBlock(0, 20);
                    if (systemMessages != null && systemMessages.size() > 0) {
                        for (int j = 0; j < systemMessages.size(); ++j) {
                            if (systemMessages.get(j).getType() != SystemMessageType.AddFriend) {
                                final RecentContact recentContact = NewChatListFragment.this.getRecentContact();
                                NewChatListFragment.this.loadedRecents.add(recentContact);
                                NewChatListFragment.this.hasGongZhongHao = true;
                                break;
                            }
                        }
                    }
                }
                // User info is synced only while the LOAD_IM_USERINFO preference is still 0.
                if (AppPrefs.get(NewChatListFragment.this.getActivity()).getInt("LOAD_IM_USERINFO", 0) == 0) {
                    NewChatListFragment.this.tongbuUserInfo(imAccounts);
                }
                // Subscription duration is 86400 seconds, that is 24 hours.
                OnlineStateEventSubscribe.subscribeOnlineStateEvent(imAccounts, 86400L);
                NewChatListFragment.this.msgLoaded = true;
                // List updates happen only while the fragment is attached. The tab labels and observer
                // registration below run either way.
                if (NewChatListFragment.this.isAdded()) {
                    // With hasMoveZhiding the fold entry is always appended. Otherwise it is appended
                    // once the pinned count reaches minZhidingCountVis, e.g. a threshold of 3 with 3
                    // pinned contacts.
                    if (NewChatListFragment.this.hasMoveZhiding) {
                        NewChatListFragment.this.loadedRecents.add(TopRecentContact.getTopRecentContact());
                        NewChatListFragment.this.isShowZheDie = true;
                        NewChatListFragment.this.refshZhedieView();
                    }
                    else if (!NewChatListFragment.this.isShowZheDie && NewChatListFragment.this.allZhiDingList.size() >= NewChatListFragment.this.minZhidingCountVis) {
                        NewChatListFragment.this.loadedRecents.add(TopRecentContact.getTopRecentContact());
                        NewChatListFragment.this.isShowZheDie = true;
                    }
                    NewChatListFragment.this.onRecentContactsLoaded();
                }
                NewChatListFragment.this.chattabview.initKehuLable(NewChatListFragment.this.fcwunRedCount);
                NewChatListFragment.this.chattabview.initAitLable(NewChatListFragment.this.aitData.size());
                NewChatListFragment.this.chattabview.initDclLable(NewChatListFragment.this.daiChuliData.size());
                NewChatListFragment.this.registerObservers(true);
                NewChatListFragment.this.initJyptRedView();
            }
            else {
                NewChatListFragment.this.registerObservers(true);
            }
        }
    }

    /**
     * Shows the buckets of the last load in the list and the tab bar.
     */
    void onRecentContactsLoaded() {
        adapter.setTypeMsgInfo(qunzhushouList, fcwList, dingyueList, qunzhushouUnRedCount, fcwunRedCount, dingyueUnRedCount);
        adapter.initHasMoveZhiding(hasMoveZhiding, zhidingList.size());
        showTab();
        int unread = fcwunRedCount + jyptunRedCount;
        if (loadedRecents != null) {
            for (RecentContact recent : loadedRecents) {
                if (!"top".equals(recent.getContactId())) {
                    unread += recent.getUnreadCount();
                }
            }
        }
        for (RecentContact recent : zhidingList) {
            unread += recent.getUnreadCount();
        }
        ReminderManager.getInstance().updateSessionUnreadNum(unread);
    }

    private void showTab() {
        items.clear();
        switch (currTab) {
            case TAB_AIT:
                items.addAll(aitData);
                break;
            case TAB_DCL:
                items.addAll(daiChuliData);
                break;
            case TAB_LWD:
                if (loadedRecents != null) {
                    for (RecentContact recent : loadedRecents) {
                        if (recent.getMsgType() == MsgTypeEnum.file) {
                            items.add(recent);
                        }
                    }
                }
                for (RecentContact recent : zhidingList) {
                    if (recent.getMsgType() == MsgTypeEnum.file) {
                        items.add(recent);
                    }
                }
                break;
            default:
                if (loadedRecents != null) {
                    items.addAll(loadedRecents);
                }
                break;
        }
        Collections.sort(items, comparator);
        boolean empty = items.isEmpty();
        tvNodata.setVisibility(empty ? View.VISIBLE : View.GONE);
        listView.setVisibility(empty ? View.GONE : View.VISIBLE);
        adapter.notifyDataSetChanged();
    }

    /**
     * Pinned sessions first, then the fold row, then the rest; newest first within each part.
     */
    private final Comparator<RecentContact> comparator = new Comparator<RecentContact>() {
        @Override
        public int compare(RecentContact o1, RecentContact o2) {
            int rank = rank(o1) - rank(o2);
            if (rank != 0) {
                return rank;
            }
            long time = o1.getTime() - o2.getTime();
            return time == 0 ? 0 : (time > 0 ? -1 : 1);
        }

        private int rank(RecentContact recent) {
            if ("top".equals(recent.getContactId())) {
                return 1;
            }
            return NewMsgManage.getInstance().isTop(recent.getContactId()) ? 0 : 2;
        }
    };

    /**
     * A customer consultation: counted for the customer tab, not listed here.
     */
    void initKeHuZiXunRed(RecentContact recent) {
        fcwList.add(recent);
        fcwunRedCount += recent.getUnreadCount();
    }

    /**
     * A subscription account: the newest one stands in the list for all of them.
     */
    void initDingayueRed(RecentContact recent) {
        if (dingyueList.isEmpty()) {
            loadedRecents.add(recent);
        }
        dingyueList.add(recent);
        dingyueUnRedCount += recent.getUnreadCount();
    }

    /**
     * Service accounts share the subscription row. Returns true when the session is one of them,
     * so that it is not listed on its own.
     */
    boolean yuyinRed(RecentContact recent) {
        if (!recent.getContactId().contains("servenumber")) {
            return false;
        }
        initDingayueRed(recent);
        return true;
    }

    /**
     * A group assistant team: the newest one stands in the list for all of them.
     */
    void initQunZhuShouView(RecentContact recent) {
        if (qunzhushouList.isEmpty()) {
            loadedRecents.add(recent);
        }
        qunzhushouList.add(recent);
        qunzhushouUnRedCount += recent.getUnreadCount();
    }

    /**
     * A trading platform team: counted on the trading platform row above the list.
     */
    void initJiaoyiptRed(RecentContact recent) {
        jyptList.add(recent);
        jyptunRedCount += recent.getUnreadCount();
    }

    void initJyptRedView() {
        if (layoutJypt == null) {
            return;
        }
        layoutJypt.setVisibility(jyptList.isEmpty() ? View.GONE : View.VISIBLE);
        if (jyptunRedCount > 0) {
            tvJyptRed.setVisibility(View.VISIBLE);
            tvJyptRed.setText(jyptunRedCount > 99 ? "99+" : String.valueOf(jyptunRedCount));
        } else {
            tvJyptRed.setVisibility(View.GONE);
        }
    }

    void initQtzRedView() {
        adapter.setQuntongzhiCount(qunTzCount);
        adapter.notifyDataSetChanged();
    }

    void refshZhedieView() {
        adapter.initHasMoveZhiding(hasMoveZhiding, zhidingList.size());
        adapter.notifyDataSetChanged();
    }

    /**
     * Row for the group notices when there is no session of the notice account yet: it shows the
     * newest notice and the number of unread ones.
     */
    RecentContact getRecentContact() {
        SystemMessageService service = NIMClient.getService(SystemMessageService.class);
        List<SystemMessage> messages = service.querySystemMessagesBlock(0, 1);
        final SystemMessage latest = messages == null || messages.isEmpty() ? null : messages.get(0);
        final int unread = service.querySystemMessageUnreadCountBlock();
        final long time = latest == null ? 0 : latest.getTime();
        final String content = latest == null ? "" : latest.getContent();
        qunTzCount = unread;
        adapter.setQuntongzhiLable(content);
        adapter.setQuntongzhiTime(time);
        initQtzRedView();
        return new RecentContact() {
            private Map<String, Object> extension;
            private long tag;
            private MsgStatusEnum status = MsgStatusEnum.read;

            @Override
            public String getContactId() {
                return GONG_ZHONG_HAO;
            }

            @Override
            public SessionTypeEnum getSessionType() {
                return SessionTypeEnum.P2P;
            }

            @Override
            public String getFromAccount() {
                return GONG_ZHONG_HAO;
            }

            @Override
            public String getFromNick() {
                return null;
            }

            @Override
            public MsgStatusEnum getMsgStatus() {
                return status;
            }

            @Override
            public void setMsgStatus(MsgStatusEnum msgStatusEnum) {
                status = msgStatusEnum;
            }

            @Override
            public int getUnreadCount() {
                return unread;
            }

            @Override
            public String getContent() {
                return content;
            }

            @Override
            public long getTime() {
                return time;
            }

            @Override
            public boolean setLastMsg(IMMessage imMessage) {
                return false;
            }

            @Override
            public String getRecentMessageId() {
                return null;
            }

            @Override
            public Map<String, Object> getExtension() {
                return extension;
            }

            @Override
            public void setExtension(Map<String, Object> map) {
                extension = map;
            }

            @Override
            public MsgTypeEnum getMsgType() {
                return MsgTypeEnum.text;
            }

            @Override
            public MsgAttachment getAttachment() {
                return null;
            }

            @Override
            public long getTag() {
                return tag;
            }

            @Override
            public void setTag(long l) {
                tag = l;
            }
        };
    }

    /**
     * Fetches the user info of the listed accounts and of the customer accounts once; after that
     * the LOAD_IM_USERINFO preference keeps later loads from asking again.
     */
    void tongbuUserInfo(List<String> accounts) {
        Set<String> all = new LinkedHashSet<>(accounts);
        all.addAll(dinhyueaccount);
        if (all.isEmpty()) {
            return;
        }
        NIMClient.getService(UserService.class).fetchUserInfo(new ArrayList<>(all))
                .setCallback(new RequestCallbackWrapper<List<NimUserInfo>>() {
                    @Override
                    public void onResult(int code, List<NimUserInfo> result, Throwable exception) {
                        if (code == 200 && getActivity() != null) {
                            AppPrefs.get(getActivity()).putInt("LOAD_IM_USERINFO", 1);
                            if (isAdded()) {
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                });
    }

    void registerObservers(boolean register) {
        if (observersRegistered == register) {
            return;
        }
        observersRegistered = register;
        MsgServiceObserve service = NIMClient.getService(MsgServiceObserve.class);
        service.observeRecentContact(messageObserver, register);
        service.observeRecentContactDeleted(deleteObserver, register);
        service.observeMsgStatus(statusObserver, register);
        if (register) {
            TeamDataCache.getInstance().registerTeamDataChangedObserver(teamDataChangedObserver);
        } else {
            TeamDataCache.getInstance().unregisterTeamDataChangedObserver(teamDataChangedObserver);
        }
    }

    /**
     * A changed session can move between buckets, so the whole list is loaded again.
     */
    private final Observer<List<RecentContact>> messageObserver = new Observer<List<RecentContact>>() {
        @Override
        public void onEvent(List<RecentContact> recentContacts) {
            requestMessages(true);
        }
    };

    private final Observer<RecentContact> deleteObserver = new Observer<RecentContact>() {
        @Override
        public void onEvent(RecentContact recentContact) {
            requestMessages(true);
        }
    };

    private final Observer<IMMessage> statusObserver = new Observer<IMMessage>() {
        @Override
        public void onEvent(IMMessage imMessage) {
            for (int i = 0; i < items.size(); i++) {
                RecentContact item = items.get(i);
                if (TextUtils.equals(item.getRecentMessageId(), imMessage.getUuid())) {
                    item.setMsgStatus(imMessage.getStatus());
                    adapter.notifyItemChanged(i);
                    break;
                }
            }
        }
    };

    private final TeamDataCache.TeamDataChangedObserver teamDataChangedObserver = new TeamDataCache.TeamDataChangedObserver() {
        @Override
        public void onUpdateTeams(List<Team> teams) {
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onRemoveTeam(Team team) {
            requestMessages(true);
        }
    };

    private final RecentContactsCallback callback = new RecentContactsCallback() {
        @Override
        public void onRecentContactsLoaded() {
        }

        @Override
        public void onUnreadCountChange(int unreadCount) {
            ReminderManager.getInstance().updateSessionUnreadNum(unreadCount);
        }

        @Override
        public void onItemClick(RecentContact recent) {
        }

        @Override
        public String getDigestOfAttachment(MsgAttachment attachment) {
            return null;
        }

        @Override
        public String getDigestOfTipMsg(RecentContact recent) {
            List<String> uuids = new ArrayList<>(1);
            uuids.add(recent.getRecentMessageId());
            List<IMMessage> msgs = NIMClient.getService(MsgService.class).queryMessageListByUuidBlock(uuids);
            if (msgs != null && !msgs.isEmpty()) {
                Map<String, Object> content = msgs.get(0).getRemoteExtension();
                if (content != null && content.get("content") instanceof String) {
                    return (String) content.get("content");
                }
            }
            return null;
        }
    };

    private void openSession(RecentContact recent) {
        String contactId = recent.getContactId();
        if (GONG_ZHONG_HAO.equals(contactId)) {
            NIMClient.getService(SystemMessageService.class).resetSystemMessageUnreadCount();
            startActivity(new Intent(getActivity(), AllNotificatActivity.class));
            return;
        }
        if (contactId.contains("subscribe") || contactId.contains("servenumber")) {
            startActivity(new Intent(getActivity(), DingyuehaoActivity.class));
            return;
        }
        if (recent.getSessionType() != SessionTypeEnum.P2P && NewMsgManage.getInstance().isQunzhushou(contactId)) {
            startActivity(new Intent(getActivity(), QunzhushouActivity.class));
            return;
        }
        switch (recent.getSessionType()) {
            case P2P:
                SessionHelper.startP2PSessions(getActivity(), contactId, recent);
                break;
            case Team:
                SessionHelper.startTeamActivity(getActivity(), contactId, null, recent);
                break;
            case SUPER_TEAM:
                SessionHelper.startSuperTeamSession(getActivity(), contactId);
                break;
            default:
                return;
        }
        recent.setExtension(new HashMap<String, Object>());
        MsgManage.doRead(recent);
    }

    private void showLongClickMenu(final RecentContact recent) {
        final String contactId = recent.getContactId();
        CustomAlertDialog alertDialog = new CustomAlertDialog(getActivity());
        alertDialog.setTitle(UserInfoHelper.getUserTitleName(contactId, recent.getSessionType()));
        final boolean isTop = NewMsgManage.getInstance().isTop(contactId);
        alertDialog.addItem(isTop ? "取消置顶" : "置顶聊天", new CustomAlertDialog.onSeparateItemClickListener() {
            @Override
            public void onClick() {
                if (isTop) {
                    NewMsgManage.getInstance().canceTop(getActivity(), contactId);
                } else {
                    NewMsgManage.getInstance().setTop(getActivity(), contactId);
                }
                requestMessages(false);
            }
        });
        final boolean isLater = recent.getTag() > 0;
        alertDialog.addItem(isLater ? "移出稍后处理" : "稍后处理", new CustomAlertDialog.onSeparateItemClickListener() {
            @Override
            public void onClick() {
                recent.setTag(isLater ? 0 : 1);
                NIMClient.getService(MsgService.class).updateRecent(recent);
                requestMessages(false);
            }
        });
        final boolean isUnreadChatting = MsgManage.isUnread(recent);
        alertDialog.addItem(getString(isUnreadChatting ? R.string.main_msg_list_do_read : R.string.main_msg_list_do_unread), new CustomAlertDialog.onSeparateItemClickListener() {
            @Override
            public void onClick() {
                if (isUnreadChatting) {
                    MsgManage.doRead(recent);
                } else {
                    MsgManage.addUnread(recent);
                }
                requestMessages(false);
            }
        });
        alertDialog.addItem(getString(R.string.main_msg_list_delete_chatting), new CustomAlertDialog.onSeparateItemClickListener() {
            @Override
            public void onClick() {
                NIMClient.getService(MsgService.class).deleteRecentContact(recent);
                NIMClient.getService(MsgService.class).clearChattingHistory(contactId, recent.getSessionType());
                requestMessages(false);
            }
        });
        alertDialog.show();
    }

    private class MyRecentOnItemClickListener implements RecentOnItemClickListener {

        @Override
        public void OnItemClick(View v, RecentContact item) {
            if (item == null) {
                return;
            }
            if (item.getSessionType() == SessionTypeEnum.None) {
                // The fold row: folding switches on or off and the list is built again.
                hasMoveZhiding = !hasMoveZhiding;
                AppPrefs.get(getActivity()).putBoolean(PREF_HAS_MOVE_ZHIDING, hasMoveZhiding);
                requestMessages(false);
                return;
            }
            openSession(item);
        }

        @Override
        public void OnItemLongClick(View v, RecentContact item) {
            if (item == null || item.getSessionType() == SessionTypeEnum.None || GONG_ZHONG_HAO.equals(item.getContactId())) {
                return;
            }
            showLongClickMenu(item);
        }
    }
}
