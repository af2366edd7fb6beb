/*
 * Shows a paged list of order items fetched from a server, narrowed by three dropdown filters and
 * a to-do toggle, and keeps that list in step with IM team-chat activity. onCreate builds the
 * views, setDropDownMenu wires the filters, pull-to-refresh and load-more, and loadData(true)
 * fetches page one. Every filter change or toggle resets paging through loadData(true). After the
 * first list response, IM observers are registered. Incoming @-messages are cached per session and
 * applied when recent contacts change, which refreshes, re-adds or fetches the matching order. The
 * shared fields hold the filter strings, currPage and loadAddItemList, an identifier list used to
 * drop duplicates when a later page is appended.
 */
package com.belrario.oa.jypt.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BaseActivity;
import com.belrario.basicui.widget.bottomSheet.model.ComBottomSheetData;
import com.belrario.basicui.widget.listrefresh.CustomRefreshLayout;
import com.belrario.basicui.widget.loadmore.loadmore.OnLoadMoreListener;
import com.belrario.basicui.widget.loadmore.loadmore.RecyclerViewFinal;
import com.belrario.config.HostManage;
import com.belrario.config.MinAppConfig;
import com.belrario.constant.Config;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.oa.jypt.adapter.JYPTMainAdapter;
import com.belrario.oa.jypt.adapter.JYPTShaiXuanAdapter;
import com.belrario.oa.jypt.comm.ShaiXuanData;
import com.belrario.oa.jypt.view.JYPTDropDownMenu;
import com.belrario.oa.minapp.activity.MinAppMainActivity;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.AppPrefs;
import com.belrario.utils.TextViewUtils;
import com.belrario.utils.ToastUtil;
import com.netease.nim.uikit.TeamUtils;
import com.netease.nim.uikit.audio.SendReadAudioMessage;
import com.netease.nim.uikit.cache.TeamDataCache;
import com.netease.nim.uikit.jyptbean.CjListBean;
import com.netease.nim.uikit.jyptbean.QueryCjListBean;
import com.netease.nim.uikit.recent.AitHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.msg.model.RevokeMsgNotification;
import com.netease.nimlib.sdk.team.model.Team;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Owns every piece of list state here; the IM observer callbacks and network callbacks all read
 * and write these fields, and adapter is used by both.
 */
public class JYPTMainActivity extends BaseActivity {
    private JYPTDropDownMenu dropDownMenu;
    /**
     * Tab labels in display order; the first three match the three filter panels built in
     * setDropDownMenu, and the fourth is the to-do toggle tab.
     */
    private String headers[] = {"单类", "状态", "进度", "待办"};
    private List<View> popupViews = new ArrayList<>();
    private JYPTShaiXuanAdapter danleiAdapter;
    private JYPTShaiXuanAdapter zhuangtaiAdapter;
    private JYPTShaiXuanAdapter jinduAdapter;
    private ListView danleiListView;
    private ListView zhuangtaiListView;
    private ListView jinduListView;
    private RecyclerViewFinal recyclerViewFinal;
    private JYPTMainAdapter adapter;
    private RelativeLayout listNoDataView;
    private CustomRefreshLayout customRefreshLayout;
    /**
     * These three filter values start empty and are sent as-is in every list request until
     * OptionsSelect replaces them with the chosen option's tag.
     */
    private String cjlx = "";//订单类型
    private String status = "";//工作状态
    private String ywjd = "";//交易进度
    /**
     * Toggled between "11" and "12" by the to-do tab; "12" also makes refshListData skip
     * reordering and only redraw.
     */
    private String sortType = "11";//待办
    private TextView kaidanview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this).statusBarDarkFont(true, Config.IMMERSIONBAR).fitsSystemWindows(true).statusBarColor(R.color.white).init();
        setContentView(R.layout.activity_jypt_main);
        initView();
        setDropDownMenu();
        // The loading dialog shown here is closed by closeLoadDialog in both the error and
        // response callbacks of loadData.
        showLoadingDialog();
        loadData(true);
    }

    private void initView() {
        dropDownMenu = findViewById(R.id.dropDownMenu);

        findViewById(R.id.backicon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                JYPTMainActivity.this.finish();
            }
        });

        findViewById(R.id.seach_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // Opens the order search screen; nothing is passed and nothing is read back.
                JYPTMainActivity.this.startActivity(new Intent(JYPTMainActivity.this,SeachJiaoYiDanActivity.class));
            }
        });
    }

    //筛选条件
    private void setDropDownMenu() {
        //单类筛选
        View shaixuanview1 = LayoutInflater.from(this).inflate(R.layout.view_jypt_shaixuan, null);
        danleiListView = shaixuanview1.findViewById(R.id.listview);
        danleiAdapter = new JYPTShaiXuanAdapter(this, ShaiXuanData.getDanLeiData());
        danleiListView.setAdapter(danleiAdapter);
        danleiAdapter.setOptionsSelectListener(new JYPTShaiXuanAdapter.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(ComBottomSheetData optionsBean, int pos) {
                OptionsSelect(danleiAdapter, optionsBean, 1, pos);
            }
        });

        //状态筛选
        View shaixuanview2 = LayoutInflater.from(this).inflate(R.layout.view_jypt_shaixuan, null);
        zhuangtaiListView = shaixuanview2.findViewById(R.id.listview);
        zhuangtaiAdapter = new JYPTShaiXuanAdapter(this, ShaiXuanData.getZhuanTaiData());
        zhuangtaiListView.setAdapter(zhuangtaiAdapter);
        zhuangtaiAdapter.setOptionsSelectListener(new JYPTShaiXuanAdapter.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(ComBottomSheetData optionsBean, int pos) {
                OptionsSelect(zhuangtaiAdapter, optionsBean, 2, pos);
            }
        });

        //进度筛选
        View shaixuanview3 = LayoutInflater.from(this).inflate(R.layout.view_jypt_shaixuan, null);
        jinduListView = shaixuanview3.findViewById(R.id.listview);
        jinduAdapter = new JYPTShaiXuanAdapter(this, ShaiXuanData.getJinDuData());
        jinduListView.setAdapter(jinduAdapter);
        jinduAdapter.setOptionsSelectListener(new JYPTShaiXuanAdapter.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(ComBottomSheetData optionsBean, int pos) {
                OptionsSelect(jinduAdapter, optionsBean, 3, pos);
            }
        });

        popupViews.add(shaixuanview1);
        popupViews.add(shaixuanview2);
        popupViews.add(shaixuanview3);
        // The fourth header (the to-do tab) gets an empty placeholder view, because its click is
        // handled by setDaiBanListener as a toggle rather than by opening a panel.
        popupViews.add(new View(this));
        //设置内容区域
        View contentView = LayoutInflater.from(this).inflate(R.layout.view_jypt_content, null);
        recyclerViewFinal = contentView.findViewById(R.id.listview);
        listNoDataView = contentView.findViewById(R.id.listNoDataView);
        ((ImageView) contentView.findViewById(R.id.nodataicon)).setImageResource(R.mipmap.all_cus_no_data_icon_new);
        customRefreshLayout = contentView.findViewById(R.id.cuncusLayout);
        kaidanview = contentView.findViewById(R.id.kaidanview);
        kaidanview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                Intent intent = new Intent(JYPTMainActivity.this, MinAppMainActivity.class);
                // MULTIPLE_TASK lets the mini-app screen open as its own task; the extras pick the
                // mini-app id, an empty icon, the start page and the displayed name.
                intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                intent.putExtra("minAppKey", MinAppConfig.getMinAppIdSHXZPT(JYPTMainActivity.this));
                intent.putExtra("minAppIcon", "");
                intent.putExtra("minAppPage", "/bill.html");
                intent.putExtra("minAppName", "售后协作平台");
                JYPTMainActivity.this.startActivity(intent);
            }
        });

        customRefreshLayout.setEnabled(true);
        customRefreshLayout.setOnPullRefreshListener(new CustomRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull gesture always restarts from page one with the current filters and sort
                // type.
                loadData(true);
            }

            @Override
            public void onPullDistance(int distance) {
            }

            @Override
            public void onPullEnable(boolean enable) {

            }
        });

        recyclerViewFinal.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewFinal.setHasFixedSize(true);
        recyclerViewFinal.setNoMoreText("无更多数据");
        recyclerViewFinal.setItemAnimator(new DefaultItemAnimator());
        adapter = new JYPTMainAdapter(this, new ArrayList<>());
        recyclerViewFinal.setAdapter(adapter);
        // Load-more stays off until the first response arrives, so loadMore cannot request page
        // two before page one has loaded.
        recyclerViewFinal.setHasLoadMore(false);
        recyclerViewFinal.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // loadData(false) advances currPage before sending, and rolls it back if the
                // request fails.
                loadData(false);
            }
        });

        // The content view sits under the tabs; the last argument names the tab that the menu
        // treats as the to-do tab.
        dropDownMenu.setDropDownMenu(Arrays.asList(headers), popupViews, contentView, "待办");

        dropDownMenu.setDaiBanListener(new JYPTDropDownMenu.DaiBanListener() {
            @Override
            public void daibanListener(View tabview) {//待办列表
                TextView tab = tabview.findViewById(R.id.tab);
                // Flips sortType and the tab's colour and weight together, and tells the adapter
                // whether to show to-do markers; for example, "11" becomes "12" with a red bold
                // label, and a second tap restores "11" with black normal text.
                if ("11".equals(sortType)) {
                    sortType = "12";
                    tab.setTextColor(Color.parseColor("#E03236"));
                    TextViewUtils.setBoldText(tab);
                    adapter.isShowDaiBan(true);
                } else {
                    sortType = "11";
                    tab.setTextColor(Color.parseColor("#000000"));
                    TextViewUtils.setBoldText(tab, false);
                    adapter.isShowDaiBan(false);
                }
                // The sort type changed, so the list reloads from page one.
                loadData(true);
            }
        });
    }

    /**
     * The same method subscribes and unsubscribes all three IM observers, so registering and
     * unregistering always cover the same set.
     */
    private void registerObservers(boolean register) {
        MsgServiceObserve service = NIMClient.getService(MsgServiceObserve.class);
        service.observeRecentContact(messageObserver, register);
        service.observeReceiveMessage(messageReceiverObserver, register);
        service.observeRevokeMessage(revokeMessageObserver, register);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyed = true;
        // Unsubscribes so the IM SDK stops calling back into this finished activity and its
        // adapter.
        registerObservers(false);
    }

    /**
     * Session id mapped to the @-messages received for it; it is filled on a worker thread and
     * drained on the observer thread, so every access is synchronized on the map itself.
     */
    private Map<String, Set<IMMessage>> cacheMessages = new HashMap<>();
    private boolean observersRegistered;
    /**
     * Set in onDestroy, so a list response that arrives after destruction does not register
     * observers that would never be removed.
     */
    private boolean destroyed;

    Observer<List<RecentContact>> messageObserver = new Observer<List<RecentContact>>() {
        @Override
        public void onEvent(List<RecentContact> messages) {
            onRecentContactChanged(messages);
        }
    };

    private Observer<List<IMMessage>> messageReceiverObserver = new Observer<List<IMMessage>>() {
        @Override
        public void onEvent(final List<IMMessage> imMessages) {
            // Each received batch is handled on a new thread; only the shared cache is touched
            // there, under its lock.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    if (imMessages != null) {
                        for (IMMessage message : imMessages) {
                            // Each received message is passed to the audio-read helper, whether or
                            // not it is an @-message.
                            SendReadAudioMessage.getInstance().hasRedAudioMsg(message);
                            // Only @-messages are cached, grouped by session id; duplicates
                            // collapse because the cache per session is a HashSet.
                            if (AitHelper.isAitMessage(message)) {
                                synchronized (cacheMessages) {
                                    Set<IMMessage> cacheSet = cacheMessages.get(message.getSessionId());
                                    if (cacheSet == null) {
                                        cacheSet = new HashSet<>();
                                        cacheMessages.put(message.getSessionId(), cacheSet);
                                    }
                                    cacheSet.add(message);
                                }
                            }
                        }
                    }
                }
            }).start();

        }
    };

    Observer<RevokeMsgNotification> revokeMessageObserver = new Observer<RevokeMsgNotification>() {
        @Override
        public void onEvent(RevokeMsgNotification revokeMsgNotification) {
            if (revokeMsgNotification == null) {
                return;
            }
            // Only team sessions that the current user still belongs to are handled; revocations
            // in other sessions are ignored.
            if (revokeMsgNotification.getMessage().getSessionType() == SessionTypeEnum.Team) {
                Team team = TeamDataCache.getInstance().getTeamById(revokeMsgNotification.getMessage().getSessionId());
                if (team != null && team.isMyTeam()) {
                    if (AitHelper.isAitMessage(revokeMsgNotification.getMessage())) {
                        // 被撤回的消息是一条@消息
                        RecentContact recentContact = NIMClient.getService(MsgService.class)
                                .queryRecentContact(revokeMsgNotification.getMessage().getSessionId(), SessionTypeEnum.Team);
                        // The recent contact must match the revoked message's session by id and
                        // type before its @ mark is cleared.
                        if (recentContact != null && recentContact.getContactId().equals(revokeMsgNotification.getMessage().getSessionId())
                                && recentContact.getSessionType() == revokeMsgNotification.getMessage().getSessionType()) {
                            // Stores the contact's latest message id in preferences under
                            // "revoke_msg_id", then clears the @ mark and redraws the list so the
                            // mark disappears.
                            AppPrefs.get(JYPTMainActivity.this).putString("revoke_msg_id",
                                    recentContact.getRecentMessageId());
                            AitHelper.clearRecentAited(recentContact);
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        }
    };

    /**
     * 最近联系人数据变化
     *
     * @param messageList
     */
    private void onRecentContactChanged(List<RecentContact> messageList) {
        // Only team contacts that TeamUtils accepts are processed; each one first takes its cached
        // @-messages, if any, then updates the order list.
        for (RecentContact r : messageList) {
            if (r.getSessionType() == SessionTypeEnum.Team && TeamUtils.isJyptTeam(r.getContactId())) {//交易跟进群
                if (r.getSessionType() == SessionTypeEnum.Team
                        || r.getSessionType() == SessionTypeEnum.SUPER_TEAM) {
                    synchronized (cacheMessages) {
                        if (cacheMessages.get(r.getContactId()) != null) {
                            AitHelper.setRecentContactAited(r, cacheMessages.get(r.getContactId()));
                            // Removing the entry keeps the same @-messages from being applied
                            // twice for one contact.
                            cacheMessages.remove(r.getContactId());
                        }
                    }
                }
                refshListData(r);
            }
        }
        synchronized (cacheMessages) {
            // The whole cache is cleared after each batch, so @-messages for sessions not in this
            // batch are dropped rather than kept for later.
            cacheMessages.clear();
        }
    }

    /**
     * Three outcomes: a plain redraw when the contact has no unread messages or the to-do sort is
     * active, re-adding a loaded item whose customer or owner group id matches, or a server lookup
     * when no loaded item matches.
     */
    private void refshListData(RecentContact recent) {
        if (adapter == null || adapter.getmList() == null)
            return;
        if (recent.getUnreadCount() == 0 || "12".equals(sortType)) {//无未读消息或待办列表时只刷新列表
            adapter.notifyDataSetChanged();
            return;
        }
        List<CjListBean> tempDdxxBeenList = adapter.getmList();
        String groupId = recent.getContactId();
        int xxListSize = tempDdxxBeenList.size();
        if (xxListSize != 0) {
            for (int j = 0; j < xxListSize; j++) {
                CjListBean item = tempDdxxBeenList.get(j);
                if (groupId.equals(item.getKhImGroupId()) || groupId.equals(item.getYzImGroupId())) {
                    // Passes the matching item together with its current index j, and stops at the
                    // first match; the no-data view is hidden because the list now holds at least
                    // this item.
                    adapter.addItem(item, j);
                    listNoDataView.setVisibility(View.GONE);
                    return;
                }
            }
        }
        // Reached when the list is empty or no loaded item belongs to this group, so the order is
        // fetched by group id.
        queryCjByGroupId(recent.getContactId());
    }

    private void queryCjByGroupId(String id) {
        Map<String, String> bodyParms = new HashMap<>();
        bodyParms.put("id", "" + id);
        String url = HostManage.getBaseUrl(this) + "/after-sales-api/weChatGroup/queryCjByGroupId";
        NetworkTask.getInstance().OkHttpNoteApi(url, bodyParms, new FastJsonCallback(this, url, bodyParms) {
            @Override
            public void _onError(String error) {
            }

            @Override
            public void onResponse(HttpRes res) {
                if (res.isSuccess()) {
                    CjListBean bean = JSON.parseObject(res.getData(), CjListBean.class);
                    if (bean == null)
                        return;
                    listNoDataView.setVisibility(View.GONE);
                    // Index -1 marks an item that was not found in the loaded list, unlike
                    // refshListData, which passes the found position.
                    adapter.addItem(bean, -1);
                } else {
                    ToastUtil.showSingletonToast(res.getErrorMsg());
                }
            }
        });
    }

    /**
     * 筛选
     *
     * @param optionsBean
     * @param pos
     */
    private void OptionsSelect(JYPTShaiXuanAdapter adapter, ComBottomSheetData optionsBean, int type, int pos) {
        // The panel adapter is marked with the chosen tag so it highlights that option when it is
        // redrawn.
        adapter.setCurTag(optionsBean.getTag());
        adapter.notifyDataSetChanged();
        if (type == 1) {
            // Position 0 clears the tab's selected state and restores its header label; any other
            // position marks it selected and shows the option's label, so choosing the second
            // status option (pos 1) selects tab 1 and stores its tag in status.
            dropDownMenu.setSelect(0, pos == 0 ? false : true);
            dropDownMenu.setSelectedTabTextPostion(pos == 0 ? "单类" : optionsBean.getLable(), 0);
            cjlx = optionsBean.getTag();
        } else if (type == 2) {
            dropDownMenu.setSelect(1, pos == 0 ? false : true);
            // setSelect takes filter indexes 0 to 2, while setSelectedTabTextPostion is given 0, 2
            // or 4 for the same three tabs.
            dropDownMenu.setSelectedTabTextPostion(pos == 0 ? "状态" : optionsBean.getLable(), 2);
            status = optionsBean.getTag();
        } else {
            dropDownMenu.setSelect(2, pos == 0 ? false : true);
            dropDownMenu.setSelectedTabTextPostion(pos == 0 ? "进度" : optionsBean.getLable(), 4);
            ywjd = optionsBean.getTag();
        }
        // The panel closes before the reload, and the reload sends all three filter values
        // together with sortType.
        dropDownMenu.closeMenu();
        loadData(true);
    }

    /**
     * The page that was last requested; it starts at 1 and is reset to 1 on each refresh.
     */
    private int currPage = 1;
    /**
     * Identifiers of the items loaded so far, rebuilt by LoadAddItemList after each successful
     * page and used by getQuchongList to drop repeats.
     */
    private List<String> loadAddItemList;

    private void loadData(boolean refsh) {
        listNoDataView.setVisibility(View.GONE);
        if (refsh) {
            currPage = 1;
            // A refresh starts with an empty identifier list, so the first page is never filtered
            // for duplicates.
            loadAddItemList = new ArrayList<>();
        } else {
            currPage++;
        }
        Map<String, String> bodyParms = new HashMap<>();
        bodyParms.put("cjlx", "" + cjlx);
        bodyParms.put("currPage", "" + currPage);
        bodyParms.put("keyWords", "");
        // The page size sent here must agree with the size check in onResponse, where fewer than
        // 10 items means there are no more pages.
        bodyParms.put("pageSize", "10");
        bodyParms.put("sortType", "" + sortType);
        bodyParms.put("status", "" + status);
        bodyParms.put("ywjd", "" + ywjd);
        String url = HostManage.getBaseUrl(this) + "/after-sales-api/weChatGroup/queryCjListV2";
        NetworkTask.getInstance().OkHttpNoteApi(url, bodyParms, new FastJsonCallback(this, url, bodyParms) {
            @Override
            public void _onError(String error) {
                ToastUtil.showSingletonToast(error);
                closeLoadDialog();
                customRefreshLayout.setRefreshing(false);
                // Rolls back the page number the failed request advanced to; for example, a failed
                // page 3 leaves currPage at 2, so the next load-more asks for page 3 again.
                if (currPage != 1)
                    currPage--;
                // A failed refresh empties the list and shows the no-data view, while a failed
                // load-more keeps the items already shown.
                if (refsh) {
                    adapter.addItems(new ArrayList<>(), refsh);
                    listNoDataView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onResponse(HttpRes res) {
                closeLoadDialog();
                recyclerViewFinal.setEnabled(true);
                customRefreshLayout.setRefreshing(false);
                // Load-more is re-enabled on every response, then turned off below when the page
                // is short or the list ends up empty.
                recyclerViewFinal.setHasLoadMore(true);
                recyclerViewFinal.setNoLoadMoreHideView(false);
                if (res.isSuccess()) {
                    QueryCjListBean bean = JSON.parseObject(res.getData(), QueryCjListBean.class);
                    if (bean != null) {
                        List<CjListBean> list = bean.getList();
                        // A page shorter than the page size is treated as the last one; for
                        // example, 7 items turn off load-more and hide its footer.
                        if (list != null && list.size() < 10) {
                            recyclerViewFinal.setHasLoadMore(false);
                            recyclerViewFinal.setNoLoadMoreHideView(true);
                        }
                        if (refsh) {
                            // A refresh replaces the adapter's contents, while a load-more appends
                            // only the items that getQuchongList keeps.
                            adapter.addItems(list, refsh);
                            if (list == null || list.isEmpty())
                                listNoDataView.setVisibility(View.VISIBLE);
                        } else {
                            adapter.addItems(getQuchongList(list), refsh);
                        }
                        // Rebuilds the identifier list from the adapter's current items so that
                        // the next page can be checked for duplicates.
                        new LoadAddItemList().execute();
                    } else {
                        if (refsh) {
                            adapter.addItems(new ArrayList<>(), refsh);
                            listNoDataView.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    if (refsh) {
                        adapter.addItems(new ArrayList<>(), refsh);
                        listNoDataView.setVisibility(View.VISIBLE);
                    }
                    ToastUtil.showSingletonToast(res.getErrorMsg());
                    if (currPage != 1)
                        currPage--;
                }
                // Whatever the outcome, an empty adapter hides the load-more footer so it cannot
                // fetch a page after nothing was shown.
                if (adapter.getItemCount() == 0) {
                    recyclerViewFinal.setHasLoadMore(false);
                    recyclerViewFinal.setNoLoadMoreHideView(true);
                }
                // Observers are first registered here, once, after a list response, not in onCreate.
                // Messages that arrive before the first response are not seen. _onError never
                // reaches this line. onDestroy unregisters them.
                if (!observersRegistered && !destroyed) {
                    observersRegistered = true;
                    registerObservers(true);
                }
            }
        });
    }

    /**
     * Removes from list, in place, every item whose gzdh is already in loadAddItemList, and
     * returns that same list; it returns the input untouched when either list is null or empty;
     * for example, with A and B already loaded and a page holding B and C, only C comes back.
     */
    private List<CjListBean> getQuchongList(List<CjListBean> list) {
        int size1 = loadAddItemList == null ? 0 : loadAddItemList.size();
        int size2 = list == null ? 0 : list.size();
        if (size1 == 0 || size2 == 0) {
            return list;
        }
        for (Iterator<CjListBean> iterator = list.iterator(); iterator.hasNext(); ) {
            CjListBean value = iterator.next();
            if (loadAddItemList.contains(value.getGzdh())) {
                iterator.remove();
            }
        }
        return list;
    }

    /**
     * 获取待办任务数量
     */
    private void loadDaiBanCount() {
        HashMap<String, String> bodyParms = new HashMap<>();
        String url = HostManage.getBaseUrl(this) + "/after-sales-api/cjMainGroup/getGroupTodoCount";
        NetworkTask.getInstance().OkHttpNoteApi(url, bodyParms, new FastJsonCallback(this, url, bodyParms) {
            @Override
            public void _onError(String error) {
                initDaiBanCount("");
            }

            @Override
            public void onResponse(HttpRes res) {
                if (res.isSuccess()) {
                    initDaiBanCount(res.getData());
                } else {
                    initDaiBanCount("");
                }
            }
        });
    }

    /**
     * Shows the count as text, capped at "99+": "150" shows "99+", "42" shows "42", and text that
     * is not a number, such as "", throws inside the try and is shown unchanged.
     */
    private void initDaiBanCount(String count) {
        if (dropDownMenu == null) {
            return;
        }
        try {
            int count1 = Integer.valueOf(count);
            if (count1 > 99) {
                dropDownMenu.initDaiBanCount("99+");
            } else {
                dropDownMenu.initDaiBanCount(count);
            }
        } catch (Exception e) {
            e.printStackTrace();
            dropDownMenu.initDaiBanCount(count);
        }

    }


    @Override
    public void onEvent(String type) {
        // A "finishTeam" event from the base activity reloads page one; other event types are
        // ignored.
        if (type.equals("finishTeam")) {
                loadData(true);
        }
    }

    /**
     * Collects the gzdh of every item in the adapter on a background thread and publishes the
     * result to loadAddItemList on the main thread.
     */
    class LoadAddItemList extends AsyncTask<Void, Void, List<String>> {

        /**
         * The copy is made when the task is constructed in onResponse, on the main thread, so the
         * background work reads the snapshot rather than the adapter's own list.
         */
        private final List<CjListBean> snapshot = new ArrayList<>(adapter.getmList());

        @Override
        protected List<String> doInBackground(Void... params) {
            List<CjListBean> list = snapshot;
            List<String> returnList = new ArrayList<>();
            for (CjListBean value : list) {
                returnList.add(value.getGzdh());
            }
            return returnList;
        }

        @Override
        protected void onPostExecute(List<String> list) {
            super.onPostExecute(list);
            // loadAddItemList is replaced only when the task finishes, so a page that arrives
            // before then is checked against the previous identifier list.
            loadAddItemList = list;
        }
    }

}
