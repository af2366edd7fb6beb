/*
 * Shows a filtered list of the user's recent IM conversations and either opens a chat or forwards
 * content when a row is tapped. The list keeps P2P sessions whose contact id starts with "fcwhx",
 * and Team sessions that are my team, pass TeamUtils.isTianTuanTeam and pass TeamUtils.isQunzhu
 * for the stored worker number. On creation the fragment shows a loading dialog, queries recent
 * contacts after a short delay, filters them into loadedRecents, copies them into items (the
 * adapter's list), and sorts newest first. SDK, team-cache and user-info observers then keep items
 * in step, and the search box filters loadedRecents into items. When selectType is 3, a tap opens
 * a forward dialog whose confirmation starts SendMsgServer and finishes the host activity;
 * onResume separately checks the worker's blacklist state and otherwise the WeChat reminder
 * banner.
 */
package com.belrario.chat;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.belrario.basicui.widget.BasicMyDialog;
import com.belrario.chat.adapter.RecentContactWithCluesAdapter;
import com.belrario.chat.forward.SendMsgServer;
import com.belrario.chat.forward.model.ForwarUserBen;
import com.belrario.chat.forward.util.NewForwardDialog;
import com.belrario.chat.main.reminder.ReminderManager;
import com.belrario.chat.session.SessionHelper;
import com.belrario.config.HostManage;
import com.belrario.constant.ASEComm;
import com.belrario.constant.ServiceCode;
import com.belrario.dbdao.ContactsDao;
import com.belrario.entity.ContactsInfoEntity;
import com.belrario.entity.HttpRes;
import com.belrario.entity.IntoLineLhEntity;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.callback.OAAseFastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.StringUtils;
import com.belrario.utils.ToastUtil;
import com.ralravik.share.model.ShareCustom;
import com.netease.nim.demo.R;
import com.netease.nim.uikit.MsgManage;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.TeamUtils;
import com.netease.nim.uikit.cache.FriendDataCache;
import com.netease.nim.uikit.cache.NimUserInfoCache;
import com.netease.nim.uikit.cache.TeamDataCache;
import com.netease.nim.uikit.common.fragment.TFragment;
import com.netease.nim.uikit.common.ui.dialog.CustomAlertDialog;
import com.netease.nim.uikit.config.IMApi;
import com.netease.nim.uikit.model.MsgSettingTips;
import com.netease.nim.uikit.online.OnlineStateChangeObserver;
import com.netease.nim.uikit.recent.RecentContactsCallback;
import com.netease.nim.uikit.recent.RecentOnItemClickListener;
import com.netease.nim.uikit.session.extension.FastGuestAttachment;
import com.netease.nim.uikit.session.extension.FirstAgentAttachment;
import com.netease.nim.uikit.session.extension.GuessAttachment;
import com.netease.nim.uikit.session.extension.HouseAttachment;
import com.netease.nim.uikit.session.extension.ImGetWxAttachment;
import com.netease.nim.uikit.session.extension.ImjzsellAttachment;
import com.netease.nim.uikit.session.extension.LiaokeAttachment;
import com.netease.nim.uikit.session.extension.RTSAttachment;
import com.netease.nim.uikit.session.extension.ServerTipAttachment;
import com.netease.nim.uikit.session.extension.SnapChatAttachment;
import com.netease.nim.uikit.session.extension.StickerAttachment;
import com.netease.nim.uikit.session.extension.VrDaikanAttachment;
import com.netease.nim.uikit.session.extension.XiaoLeAutoIntentAttachment;
import com.netease.nim.uikit.session.extension.YiJiaGouFangYiXiangAttachment;
import com.netease.nim.uikit.session.extension.YiJiaPhontAttachment;
import com.netease.nim.uikit.session.extension.ZiXunAttachment;
import com.netease.nim.uikit.session.extensiondao.ServerTipData;
import com.netease.nim.uikit.session.helper.MessageHelper;
import com.netease.nim.uikit.superteam.SuperTeamDataCache;
import com.netease.nim.uikit.uinfo.UserInfoHelper;
import com.netease.nim.uikit.uinfo.UserInfoObservable;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.MessageReceipt;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.msg.model.RevokeMsgNotification;
import com.netease.nimlib.sdk.superteam.SuperTeam;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class KehuzixunFragment extends TFragment {
    /**
     * Value matched by onEvent(long): posting this exact long on the default EventBus makes the
     * fragment redraw its list; any other long is ignored.
     */
    public static final long LOAD_USERINFO_REFSH_LIST = 666666666l;

    /**
     * Points at the most recently built instance only; onDestroy clears it only when it still
     * points at the instance being destroyed, so an older fragment cannot wipe a newer one's
     * reference.
     */
    private static KehuzixunFragment mKehuzixunFragment;

    /**
     * Each call replaces the static reference. The values are set on fields of this instance, and
     * all but shareCustom are also copied into the arguments Bundle.
     */
    public static KehuzixunFragment getInstance(int selectType, String messageCont, String fromAccSessionId, ShareCustom shareCustom, int messageComeFrom, List<IMMessage> messageList){
        mKehuzixunFragment = new KehuzixunFragment();
        mKehuzixunFragment.selectType = selectType;
        mKehuzixunFragment.msgContent = messageCont;
        mKehuzixunFragment.fromAccount = fromAccSessionId;
        mKehuzixunFragment.mShareCustom = shareCustom;
        mKehuzixunFragment.messageComeFrom = messageComeFrom;
        mKehuzixunFragment.messageList = messageList;
        Bundle args = new Bundle();
        args.putInt("selectType", selectType);
        args.putString("msgContent", messageCont);
        args.putString("fromAccount", fromAccSessionId);
        args.putInt("messageComeFrom", messageComeFrom);
        // A null list leaves the key out of the Bundle, so restoreArguments skips it and
        // messageList keeps its current value.
        if (messageList != null) {
            // The list is copied into an ArrayList because putSerializable needs a Serializable,
            // and ArrayList is one whatever List type the caller passed.
            args.putSerializable("messageList", new ArrayList<IMMessage>(messageList));
        }
        mKehuzixunFragment.setArguments(args);
        return mKehuzixunFragment;
    }

    // data
    private boolean msgLoaded = false;
    // 3：客户id转发
    private int selectType = 0;
    private String msgContent;
    private String fromAccount;
    private ShareCustom mShareCustom;
    private int messageComeFrom;

    /**
     * Rows the adapter shows; rebuilt by onRecentContactsLoaded and searchCustomer and edited in
     * place by the observers and the long-press menu.
     */
    protected List<RecentContact> items;
    /**
     * Filtered result of the last successful query; it is the full set that the empty-search reset
     * and every search keystroke start from.
     */
    private List<RecentContact> loadedRecents;
    private RecentContactWithCluesAdapter adapter;

    /**
     * Messages handed to SendMsgServer when a forward is confirmed; it is read only inside
     * SendMessgaeOnClick.
     */
    private List<IMMessage> messageList;

    private RecyclerView listView;
    private EditText mSeachEdit;
    private TextView tvLhTip;

    /**
     * Default callback that the adapter and MyRecentOnItemClickListener call for taps, unread
     * counts and row digest text; setCallback can replace it.
     */
    RecentContactsCallback callback = new RecentContactsCallback(){

        @Override
        public void onUnreadCountChange(int unreadCount) {
            ReminderManager.getInstance().updateSessionUnreadNum(unreadCount);
        }

        @Override
        public void onItemClick(RecentContact recent) {
            if (recent != null) {
                // In forward mode the tapped contact becomes the only forward target; no chat is
                // opened.
                if (selectType == 3) {
                    sendMessageDialog(recent);
                } else {
                    switch (recent.getSessionType()) {
                        case P2P:
                            // P2P and Team sessions open through different SessionHelper entry
                            // points; any other session type, such as SUPER_TEAM, does nothing on
                            // tap.
                            SessionHelper.startCluesP2PSessions(getActivity(), recent.getContactId(), "", recent, 1);
                            break;
                        case Team:
                            SessionHelper.startCluesTeamSessions(getActivity(), recent.getContactId(), null, recent);
                            break;
                        default:
                            break;
                    }
                }
            }
        }

        @Override
        public String getDigestOfAttachment(MsgAttachment attachment) {
            // Builds the preview text for a custom attachment by checking its runtime type in
            // order; an attachment matching none of the branches yields null.
            String result = null;
            if (attachment instanceof GuessAttachment) {
                GuessAttachment guess = (GuessAttachment) attachment;
                result = guess.getValue().getDesc();
            } else if (attachment instanceof RTSAttachment) {
                result = "[白板]";
            } else if (attachment instanceof StickerAttachment) {
                result = "[贴图]";
            } else if (attachment instanceof SnapChatAttachment) {
                result = "[阅后即焚]";
            } else if (attachment instanceof HouseAttachment) {
                // 房源分享
                result = "[乐有家网分享]";
            } else if (attachment instanceof ZiXunAttachment) {
                // 客户咨询
                result = "[客户咨询]";
            } else if (attachment instanceof FastGuestAttachment) {
                //经纪人专享服务邀请
                result = "[经纪人专享服务邀请]";
            } else if (attachment instanceof ServerTipAttachment) {
                //提示信息
                String mMessageBody = ((ServerTipAttachment) attachment).getData();
                // The tip body is JSON text parsed into ServerTipData; appending "" turns a null
                // highlight text into the string "null" rather than a null result.
                ServerTipData serverTipData = JSON.parseObject(mMessageBody, ServerTipData.class);
                result = serverTipData.getHighlightText() + "";
            }else if (attachment instanceof FirstAgentAttachment) {
                // 新客登入
                result = "[新客登入]";
            }else if (attachment instanceof LiaokeAttachment) {
                // 智能撩客
                result = "[智能撩客]";
            }else if (attachment instanceof VrDaikanAttachment) {
                // VR带看
                result = "[VR带看]";
            }else if (attachment instanceof YiJiaPhontAttachment || attachment instanceof YiJiaGouFangYiXiangAttachment) {
                // 客户议价
                result = "[客户议价]";
            }else if (attachment instanceof XiaoLeAutoIntentAttachment) {
                // 小乐自动答复
                result = "[小乐自动答复]";
            }else if (attachment instanceof ImjzsellAttachment) {
                // 集中销售
                result = "[集中销售分享]";
            }else if (attachment instanceof ImGetWxAttachment) {
                // 经纪人专享服务邀请
                result = "[经纪人专享服务邀请]";
            }
            return result;
        }

        @Override
        public String getDigestOfTipMsg(RecentContact recent) {
            // Looks up the recent contact's last message by uuid and returns the "content" value
            // of its remote extension, or null if the message or a non-empty extension is missing.
            String msgId = recent.getRecentMessageId();
            List<String> uuids = new ArrayList<>(1);
            uuids.add(msgId);
            // This query blocks the calling thread until the SDK returns the matching messages.
            List<IMMessage> msgs = NIMClient.getService(MsgService.class).queryMessageListByUuidBlock(uuids);
            if (msgs != null && !msgs.isEmpty()) {
                IMMessage msg = msgs.get(0);
                Map<String, Object> content = msg.getRemoteExtension();
                if(content != null && !content.isEmpty()){
                    return (String) content.get("content");
                }
            }

            return null;
        }

        @Override
        public void onRecentContactsLoaded() {

        }
    };

    /**
     * Appended to by getkehuzixun for every contact it keeps; AddFriendTask reads it to find
     * contacts that are not yet friends.
     */
    private List<RecentContact> loadedRecentsData = new ArrayList<>();

    private TextView tvNodata;

    private LinearLayout llOpenWxContact;
    private ImageView ivCloseWxContact;
    private TextView tvOpenWxContact;

    /**
     * Filled lazily from UserPreferenceUtils the first time a team ownership check needs it, then
     * reused.
     */
    private String myWorkerNo;

    /**
     * Built once on first registration and reused, so unregisterUserInfoObserver removes the same
     * object that was registered.
     */
    private UserInfoObservable.UserInfoObserver userInfoObserver;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Fields are set directly by getInstance on a fresh instance; only a recreated fragment
        // needs to read them back from the arguments Bundle.
        if (savedInstanceState != null) {
            restoreArguments();
        }
        findViews();
        initMessageList();

        // The dialog stays up until the recent-contacts query callback in requestMessages closes
        // it.
        showLoadDialog(getActivity(), "加载中...");
        // load data
        requestMessages(true);

        // Every observer registered here is removed by registerObservers(false) in onDestroy,
        // which must pass the same observer objects.
        registerObservers(true);

        // Subscribes this fragment's onEvent and onEventMainThread methods; unregistered again in
        // onDestroy.
        EventBus.getDefault().register(this);

    }

    @SuppressWarnings("unchecked")
    private void restoreArguments() {
        Bundle args = getArguments();
        if (args == null) {
            return;
        }
        // Each read falls back to the current field value, so a missing key leaves the field as it
        // was.
        selectType = args.getInt("selectType", selectType);
        msgContent = args.getString("msgContent", msgContent);
        fromAccount = args.getString("fromAccount", fromAccount);
        messageComeFrom = args.getInt("messageComeFrom", messageComeFrom);
        if (args.containsKey("messageList")) {
            messageList = (List<IMMessage>) args.getSerializable("messageList");
        }
    }

    public void onEventMainThread(String refsh) {
        if (refsh.equals("refsh_im_list")) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout must contain every id that findViews looks up, or the casts there receive
        // null.
        return inflater.inflate(R.layout.nim_kehuzixun_list_layout, container, false);
    }

    private void notifyDataSetChanged() {
        // Relies on initMessageList having created the adapter, so this must not run before
        // onActivityCreated.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        registerObservers(false);
        EventBus.getDefault().unregister(this);
        if (mKehuzixunFragment == this) {
            mKehuzixunFragment = null;
        }
    }

    /**
     * EventBus delivers posted Long values here on the posting thread; only
     * LOAD_USERINFO_REFSH_LIST triggers a redraw.
     */
    public void onEvent(long type){
        if (type == LOAD_USERINFO_REFSH_LIST) {
            notifyDataSetChanged();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Passing false updates the blacklist tip without opening the detail dialog; that dialog
        // is only shown for a tap on the tip.
        loadLhInfo(false);
    }

    private void findViews(){
        listView = (RecyclerView) findView(R.id.consultLvMessages);
        mSeachEdit = (EditText) findView(R.id.seach_edit);
        tvLhTip = (TextView) findView(R.id.tv_lh_tip);
        // Tapping the tip reloads the blacklist info with isClick true, which also shows the
        // detail dialog.
        tvLhTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                loadLhInfo(true);
            }
        });

        mSeachEdit.setHint("通过云信ID/备注名搜索");
        mSeachEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any non-empty text filters loadedRecents; clearing the box restores the full
                // loaded list through onRecentContactsLoaded.
                if (s != null && s.length() > 0){
                    searchCustomer(s.toString());
                }else {
                    // tvNodata is looked up further down in this method; the watcher only fires on
                    // later text changes, by which time it is set.
                    tvNodata.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                    onRecentContactsLoaded();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        tvNodata = (TextView) findView(R.id.tv_nodata);
        llOpenWxContact = (LinearLayout) findView(R.id.ll_open_wx_contact);
        ivCloseWxContact = (ImageView) findView(R.id.iv_close_tip);
        tvOpenWxContact = (TextView) findView(R.id.tv_open_wx_contact);
        ivCloseWxContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                llOpenWxContact.setVisibility(View.GONE);
            }
        });
        tvOpenWxContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                try {
                    // The activity is resolved by name at run time; if the class cannot be found
                    // the exception is only printed and nothing opens.
                    String className = "com.belrario.oa.refactoring.activity.LeLiaoJinXianSheZhiActivity";
                    Class aLeliaoJinXianActivity = Class.forName(className);
                    Intent aIntent = new Intent(getActivity(), aLeliaoJinXianActivity);
                    startActivity(aIntent);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void initMessageList() {
        // items is assigned only here; all later code changes it in place (clear, addAll, remove,
        // sort) and never replaces it.
        items = new ArrayList<RecentContact>();
        adapter = new RecentContactWithCluesAdapter(getActivity(), listView, items);
        adapter.setOnClickListener(new MyRecentOnItemClickListener());
        adapter.setCallback(callback);
        listView.setAdapter(adapter);
        // Rows are laid out as a single vertical list.
        listView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }
    /**
     * 长按菜单项
     */
    private void showLongClickMenu(final RecentContact recent) {
        CustomAlertDialog alertDialog = new CustomAlertDialog(getActivity());
        // The title uses the display name resolved for the contact id and session type.
        alertDialog.setTitle(UserInfoHelper.getUserTitleName(recent.getContactId(), recent.getSessionType()));

        alertDialog.addItem(getString(R.string.main_msg_list_delete_chatting), new CustomAlertDialog.onSeparateItemClickListener() {

            @Override
            public void onClick() {
                // The session is removed from recent contacts and its local history cleared before
                // the row is dropped from items.
                NIMClient.getService(MsgService.class).deleteRecentContact(recent);
                NIMClient.getService(MsgService.class).clearChattingHistory(recent.getContactId(), recent.getSessionType());
                items.remove(recent);
                // The event carries the items list itself, so subscribers see later changes made
                // to it.
                KehuzixunListEvent listEvent = new KehuzixunListEvent();
                listEvent.list = items;
                EventBus.getDefault().post(listEvent);

                // An unread session goes through refreshMessages, which re-sorts and redraws;
                // otherwise only a redraw is done.
                if (recent.getUnreadCount() > 0) {
                    refreshMessages(true);
                } else {
                    notifyDataSetChanged();
                }
            }
        });

        // Read state is captured when the menu is built, so the second item's label and action
        // match the state at that moment.
        final boolean isUnreadChatting = MsgManage.isUnread(recent);

        alertDialog.addItem(getString(isUnreadChatting ? R.string.main_msg_list_do_read : R.string.main_msg_list_do_unread), new CustomAlertDialog.onSeparateItemClickListener() {
            @Override
            public void onClick() {
                if (isUnreadChatting) {
                    MsgManage.doRead(recent);
                } else {
                    MsgManage.addUnread(recent);
                }
            }
        });
        alertDialog.show();
    }

    /**
     * 查询最近联系人列表数据
     */
    private void requestMessages(boolean delay) {
        // Once a load has succeeded, further calls neither schedule nor run another query.
        if (msgLoaded) {
            return;
        }

        getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Checked again because msgLoaded can become true during the delay.
                if (msgLoaded) {
                    return;
                }

                NIMClient.getService(MsgService.class).queryRecentContacts()
                        .setCallback(new RequestCallbackWrapper<List<RecentContact>>() {
                            @Override
                            public void onResult(int code, List<RecentContact> recents, Throwable exception) {
                                // The loading dialog closes whatever the outcome of the query.
                                closeLoadDialog();
                                // A failed or empty result leaves msgLoaded false, so a later
                                // requestMessages call can try again.
                                if (code != 200 || recents == null) {
                                    return;
                                }
                                // The raw SDK list is filtered by getkehuzixun; only its result is
                                // kept.
                                loadedRecents = getkehuzixun(recents);
                                notifyDataSetChanged();
                                msgLoaded = true;

                                // The UI update is skipped if the fragment is no longer attached
                                // when the callback arrives.
                                if (isAdded()) {
                                    onRecentContactsLoaded();
                                }
                            }
                        });
            }
        }, delay ? 250 : 0);

    }

    /**
     * Called when a team is removed. Calls updateRecent on entries and removes P2P ones whose
     * contact id lacks the "fcwhx" prefix, and team ones that are no longer my team. P2P ones are
     * also deleted from recent contacts and their chat history cleared. Ends with a re-sort.
     */
    private void reomNotMyTeam() {
        Log.i("============", "" + items.size());
        for (int i = 0; i < items.size(); i++) {
            SessionTypeEnum type = items.get(i).getSessionType();
            // Every entry the loop visits is passed to updateRecent, whether or not it is then
            // removed.
            NIMClient.getService(MsgService.class).updateRecent(items.get(i));
            if (type == SessionTypeEnum.P2P && !items.get(i).getContactId().startsWith("fcwhx")) {
                NIMClient.getService(MsgService.class).deleteRecentContact(items.get(i));
                // 删除信会话历史
                NIMClient.getService(MsgService.class).clearChattingHistory(items.get(i).getContactId(), items.get(i).getSessionType());
                items.remove(i);
            }
            if(type == SessionTypeEnum.Team && !items.get(i).getContactId().startsWith("fcwhx")){
                Team removedTeam = TeamDataCache.getInstance().getTeamById(items.get(i).getContactId());
                if (removedTeam == null || !removedTeam.isMyTeam()) {
                    items.remove(i);
                }
            }
        }
        refreshMessages(false);
    }

    private void onRecentContactsLoaded() {
        // Copies loadedRecents into items and toggles the no-data view; for example an empty or
        // null loadedRecents shows tvNodata and hides the list.
        items.clear();
        if (loadedRecents != null) {
            if (loadedRecents.size() == 0) {
                tvNodata.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
            } else {
                tvNodata.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
            }
            items.addAll(loadedRecents);
        } else {
            tvNodata.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }
        // Sorting here means both the first load and the empty-search reset show newest
        // conversations first.
        refreshMessages(true);
        // The current callback, possibly one set through setCallback, is told that the list has
        // been rebuilt.
        if (callback != null) {
            callback.onRecentContactsLoaded();
        }
    }

    private void refreshMessages(boolean unreadChanged) {
        // Sorts items newest first and redraws; the boolean argument does not change what it does.
        sortRecentContacts(items);
        notifyDataSetChanged();
    }

    /**
     * Orders by time, newest first: with o1 at 2000 and o2 at 1000 the difference is 1000, so -1
     * is returned and o1 comes first.
     */
    private Comparator<RecentContact> comp = new Comparator<RecentContact>() {

        @Override
        public int compare(RecentContact o1, RecentContact o2) {
            long time = o1.getTime() - o2.getTime();
            // Only the sign of the long difference is returned, since casting a large long
            // difference to int could overflow and flip the order.
            return time == 0 ? 0 : (time > 0 ? -1 : 1);
        }
    };

    private void sortRecentContacts(List<RecentContact> list) {
        // An empty list is left as is.
        if (list.size() == 0) {
            return;
        }
        Collections.sort(list, comp);
    }

    // 注册/注销观察者
    private void registerObservers(boolean register) {
        // Pass true to attach and false to detach the same observer objects, so the two calls must
        // be paired.
        MsgServiceObserve service = NIMClient.getService(MsgServiceObserve.class);
        service.observeRecentContact(messageObserver, register);
        service.observeMsgStatus(statusObserver, register);
        service.observeRecentContactDeleted(deleteObserver, register);
        service.observeRevokeMessage(revokeMessageObserver, register);
        registerTeamUpdateObserver(register);
        registerTeamMemberUpdateObserver(register);
        if (register) {
            // The user-info observer has separate register and unregister helpers because it is
            // created lazily.
            registerUserInfoObserver();
        } else {
            unregisterUserInfoObserver();
        }
        // Online-state changes trigger a full redraw through onlineStateChangeObserver.
        NimUIKit.getOnlineStateChangeObservable().registerOnlineStateChangeListeners(onlineStateChangeObserver, register);
    }

    private void registerTeamUpdateObserver(boolean register) {
        if (register) {
            TeamDataCache.getInstance().registerTeamDataChangedObserver(teamDataChangedObserver);
        } else {
            TeamDataCache.getInstance().unregisterTeamDataChangedObserver(teamDataChangedObserver);
        }
    }

    private void registerTeamMemberUpdateObserver(boolean register) {
        if (register) {
            TeamDataCache.getInstance().registerTeamMemberDataChangedObserver(teamMemberDataChangedObserver);
        } else {
            TeamDataCache.getInstance().unregisterTeamMemberDataChangedObserver(teamMemberDataChangedObserver);
        }
    }


    /**
     * ************************* 观察者 ********************************
     */

    /**
     * 在线状态变化观察者
     */
    OnlineStateChangeObserver onlineStateChangeObserver = new OnlineStateChangeObserver(){
        // Only a redraw is done; the set of changed accounts is not used.
        @Override
        public void onlineStateChange(Set<String> accounts) {
            // 更新整个列表
            notifyDataSetChanged();
        }

    };

    /**
     * 消息回执观察者
     */
    private Observer<List<MessageReceipt>> messageReceiptObserver = new Observer<List<MessageReceipt>>() {
        @Override
        public void onEvent(List<MessageReceipt> messageReceipts) {
            for (MessageReceipt receipt : messageReceipts) {
                for (RecentContact contatc : adapter.getData()) {
                    if (receipt.getSessionId().equals(contatc.getContactId())) {
                        contatc.setMsgStatus(MsgStatusEnum.read);
                        NIMClient.getService(MsgService.class).updateRecentAndNotify(contatc);
                        break;
                    }
                }
            }
        }
    };

    /**
     * 最近联系人变化观察者
     */
    Observer<List<RecentContact>> messageObserver = new Observer<List<RecentContact>>() {
        @Override
        public void onEvent(List<RecentContact> messages) {
            onRecentContactChanged(messages);
        }
    };

    /**
     * For each changed contact, any existing row with the same contact id and session type is
     * removed. The contact is re-added only if its id starts with "fcwhx", or if it is a Team for
     * which TeamUtils.isTianTuanTeam and TeamUtils.isQunzhu both hold. For example, an updated
     * "fcwhx42" P2P contact replaces its old row, while an updated contact that matches neither
     * rule only loses its old row.
     */
    private void onRecentContactChanged(List<RecentContact> recentContacts) {
        int index;
        for (RecentContact r : recentContacts) {
            index = -1;
            for (int i = 0; i < items.size(); i++) {
                if (r.getContactId().equals(items.get(i).getContactId()) && r.getSessionType() == (items.get(i).getSessionType())) {
                    index = i;
                    break;
                }
            }

            if (index >= 0) {
                // Removing first means an updated contact replaces its older instance instead of
                // appearing twice.
                items.remove(index);
            }
            if(r.getContactId().startsWith("fcwhx")){
                items.add(r);
            }else if (r.getSessionType() == SessionTypeEnum.Team && TeamUtils.isTianTuanTeam(r.getContactId())) {
                // The worker number is loaded lazily because the ownership check below needs it.
                if (TextUtils.isEmpty(myWorkerNo)) {
                    myWorkerNo = UserPreferenceUtils.getInstance(getActivity()).getWorkerNo();
                }

                if (TeamUtils.isQunzhu(r.getContactId(), myWorkerNo)) {
                    items.add(r);
                } else {
                    // 非群主的天团会话从最近联系人中删除
                    NIMClient.getService(MsgService.class).deleteRecentContact(r);
                }
            }
        }

        // The re-sort moves contacts with newer messages to the top.
        refreshMessages(true);
    }

    /**
     * 消息状态变化观察者
     */
    Observer<IMMessage> statusObserver = new Observer<IMMessage>() {
        @Override
        public void onEvent(IMMessage imMessage) {
            // A row is matched by comparing its last message id with the changed message's uuid;
            // -1 means no row is affected.
            int index = getItemIndex(imMessage.getUuid());
            if (index >= 0 && index < items.size()) {
                RecentContact item = items.get(index);
                item.setMsgStatus(imMessage.getStatus());
                // Only the matched row is rebound instead of the whole list.
                refreshViewHolderByIndex(index);
            }
        }
    };

    /**
     * 最近联系人列表监听
     */
    Observer<RecentContact> deleteObserver = new Observer<RecentContact>() {
        @Override
        public void onEvent(RecentContact recentContact) {
            // A null contact is treated as all recent contacts being deleted, so every row is
            // cleared.
            if (recentContact != null) {
                for (RecentContact item : items) {
                    if (TextUtils.equals(item.getContactId(), recentContact.getContactId())
                            && item.getSessionType() == recentContact.getSessionType()) {
                        items.remove(item);
                        refreshMessages(true);
                        // Stopping right after the removal keeps the for-each loop from continuing
                        // over a list that was just modified, which would throw
                        // ConcurrentModificationException.
                        break;
                    }
                }
            } else {
                items.clear();
                refreshMessages(true);
            }
        }
    };

    /**
     * 消息撤回观察者
     */
    Observer<RevokeMsgNotification> revokeMessageObserver = new Observer<RevokeMsgNotification>() {
        @Override
        public void onEvent(RevokeMsgNotification revokeMsgNotification) {
            if (revokeMsgNotification == null) {
                return;
            }
            // The revoked message and the current activity are passed to MessageHelper for
            // handling.
            MessageHelper.getInstance().onRevokeMessage(revokeMsgNotification.getMessage(), getActivity());
        }
    };

    TeamDataCache.TeamDataChangedObserver teamDataChangedObserver = new TeamDataCache.TeamDataChangedObserver() {
        @Override
        public void onUpdateTeams(List<Team> teams) {
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onRemoveTeam(Team team) {
            // Removing a team runs reomNotMyTeam, which prunes items and re-sorts.
            reomNotMyTeam();
        }
    };

    TeamDataCache.TeamMemberDataChangedObserver teamMemberDataChangedObserver = new TeamDataCache.TeamMemberDataChangedObserver() {
        @Override
        public void onUpdateTeamMember(List<TeamMember> members) {
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onRemoveTeamMember(TeamMember member) {

        }
    };

    /**
     * Each friend or blacklist change re-sorts and redraws the list.
     */
    FriendDataCache.FriendDataChangedObserver friendDataChangedObserver = new FriendDataCache.FriendDataChangedObserver() {
        @Override
        public void onAddedOrUpdatedFriends(List<String> accounts) {
            refreshMessages(false);
        }

        @Override
        public void onDeletedFriends(List<String> accounts) {
            refreshMessages(false);
        }

        @Override
        public void onAddUserToBlackList(List<String> account) {
            refreshMessages(false);
        }

        @Override
        public void onRemoveUserFromBlackList(List<String> account) {
            refreshMessages(false);
        }
    };

    /**
     * Linear search by last message id; returns -1 when no row matches.
     */
    private int getItemIndex(String uuid) {
        for (int i = 0; i < items.size(); i++) {
            RecentContact item = items.get(i);
            if (TextUtils.equals(item.getRecentMessageId(), uuid)) {
                return i;
            }
        }

        return -1;
    }

    protected void refreshViewHolderByIndex(final int index) {
        Activity activity = getActivity();
        // A detached fragment has no activity, so the update is skipped.
        if (activity == null) {
            return;
        }

        // The adapter is notified on the main thread whatever thread the call came from.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adapter.notifyItemChanged(index);
            }
        });
    }


    public void setCallback(RecentContactsCallback callback) {
        // The replacement is used for later taps and list rebuilds; a null callback turns off tap
        // handling in MyRecentOnItemClickListener.
        this.callback = callback;
    }

    /**
     * 监听用户信息修改
     */
    private void registerUserInfoObserver() {
        if (userInfoObserver == null) {
            userInfoObserver = new UserInfoObservable.UserInfoObserver() {
                @Override
                public void onUserInfoChanged(List<String> accounts) {
                    // Changes that arrive before the first successful load are ignored.
                    if (!msgLoaded) {
                        return;
                    }
                    // 自己的用户信息变化时刷新会话列表
                    String myAccessId = UserPreferenceUtils.getInstance(getActivity()).getWorkerNo();
                    // Matches by substring of the list's text form: accounts ["a1", "b2"] becomes
                    // "[a1, b2]", and that text is searched for the worker number.
                    String accsss = accounts.toString();
                    if (accsss.contains(UserPreferenceUtils.getInstance(getActivity()).getWorkerNo())) {
                        if (items != null && items.size() != 0) {
                            // Own user info is read from the SDK; its extension JSON holds the
                            // message settings parsed below.
                            NimUserInfo userInfo = NIMClient.getService(UserService.class).getUserInfo(myAccessId);
                            //获取用户自己的扩展信息
                            try {
                                String extension = userInfo.getExtension();
                                try {
                                    MsgSettingTips msgInfo = JSON.parseObject(extension, MsgSettingTips.class);
                                    // Settings are saved before the key is checked, so they are
                                    // stored whatever their key.
                                    MsgManage.saveSettingUserInfo(msgInfo);//保存用户数据
                                    // A "session_accid_remark" setting also refreshes nicknames
                                    // before the re-sort; every other setting only re-sorts.
                                    if (msgInfo != null && msgInfo.getKey().equals("session_accid_remark")) {
                                        MsgManage.refshNickName(getActivity(), msgInfo);
                                        refreshMessages(true);
                                    } else {
                                        refreshMessages(true);
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            };
        }

        // The observer object is reused, so each registration adds the same instance.
        UserInfoHelper.registerObserver(userInfoObserver);
    }

    private void unregisterUserInfoObserver() {
        if (userInfoObserver != null) {
            UserInfoHelper.unregisterObserver(userInfoObserver);
        }
    }

    class MyRecentOnItemClickListener implements RecentOnItemClickListener {

        @Override
        public void OnItemClick(View view, RecentContact recentContact) {
            if(recentContact == null) {
                return;
            }
            if (callback != null) {
                // Asks the SDK for up to 20 older messages anchored at an empty message with time
                // 0 for this session; no result handler is attached here.
                NIMClient.getService(MsgService.class).queryMessageListEx(MessageBuilder.createEmptyMessage(recentContact.getContactId(),
                    recentContact.getSessionType(), 0), QueryDirectionEnum.QUERY_OLD, 20, true);
                callback.onItemClick(recentContact);
                // The contact's extension is replaced with an empty map before it is marked read.
                recentContact.setExtension(new HashMap<String, Object>());
                MsgManage.doRead(recentContact);
            }
        }

        @Override
        public void OnItemLongClick(View view, RecentContact recentContact) {
            showLongClickMenu(recentContact);
        }
    }

    // 筛选客户咨询会话
    private List<RecentContact> getkehuzixun(List<RecentContact> src) {
        List<RecentContact> listData = new ArrayList<RecentContact>();
        SessionTypeEnum mType;
        RecentContact mRecentContact;
        for (int i = 0; i < src.size(); i++) {
            mType = src.get(i).getSessionType();
            mRecentContact = src.get(i);
            if (mType == SessionTypeEnum.P2P) { //单聊
                //非普客好友不显示
                if (mRecentContact.getContactId().startsWith("fcwhx")) {
                    listData.add(mRecentContact);
                    loadedRecentsData.add(mRecentContact);
                }
            } else if (mType == SessionTypeEnum.Team) { //群聊
                //不是群主天团不显示
                Team team = TeamDataCache.getInstance().getTeamById(src.get(i).getContactId());
                // Teams missing from the cache, or not my team, are skipped without any SDK call.
                if (team != null && team.isMyTeam()) {
                    if (TeamUtils.isTianTuanTeam(team)) {
                        if (TextUtils.isEmpty(myWorkerNo)) {
                            myWorkerNo = UserPreferenceUtils.getInstance(getActivity()).getWorkerNo();
                        }
                        if (TeamUtils.isQunzhu(team, myWorkerNo)) {
                            listData.add(src.get(i));
                            loadedRecentsData.add(mRecentContact);
                        } else {
                            // A qualifying team whose ownership check fails is also deleted from
                            // the SDK's recent contacts, not just hidden.
                            NIMClient.getService(MsgService.class).deleteRecentContact(src.get(i));
                        }
                    }
                }
            }
        }
        return listData;
    }

    /**
     * Forward targets handed to both the dialog and SendMsgServer; it holds only the most recently
     * tapped contact.
     */
    List<ForwarUserBen> sendUserList = new ArrayList<ForwarUserBen>();

    // 发送消息给个人 or 群
    private void sendMessageDialog(RecentContact recentContact) {
        ForwarUserBen mForwarUserBen = getForwarUserBen(recentContact);
        // sendUserList is cleared here, so the dialog gets only the tapped target.
        sendUserList.clear();
        sendUserList.add(mForwarUserBen);
        NewForwardDialog.SendMessgaeOnClick listener = new SendMessgaeOnClick();
        // The dialog gets the text to forward and the share data, and calls SendMessgaeOnClick on
        // confirmation.
        NewForwardDialog dialog = new NewForwardDialog(getActivity(), listener, R.style.MyDialogStyle, sendUserList, msgContent, mShareCustom);
        dialog.show();
    }

    // 设置转发对象
    private ForwarUserBen getForwarUserBen(RecentContact recentContact) {
        String sessionId = recentContact.getContactId();
        String avatar = "";
        String name = "";
        String deptName = "";
        if (recentContact.getSessionType() == SessionTypeEnum.P2P) {//个人
            ContactsInfoEntity contactsInfo = ContactsDao.getInstance().getContactsByNo(sessionId);
            // The SDK user info is used when there is no local record or that record has no worker
            // name.
            if (contactsInfo == null || TextUtils.isEmpty(contactsInfo.getWorkerName())) {
                contactsInfo = new ContactsInfoEntity();
                NimUserInfo ninf = NIMClient.getService(UserService.class).getUserInfo(sessionId);
                if (ninf != null) {
                    contactsInfo.setHeadPic(ninf.getAvatar());
                    contactsInfo.setWorkerName(ninf.getName());
                    contactsInfo.setDeptName(NimUserInfoCache.getInstance().getDeptName(sessionId, ninf.getSignature()));
                }
            }
            avatar = (contactsInfo == null) ? "" : contactsInfo.getHeadPic();
            name = (contactsInfo != null && !TextUtils.isEmpty(contactsInfo.getWorkerName())) ? contactsInfo.getWorkerName() : sessionId;
            deptName = (contactsInfo == null) ? "" : contactsInfo.getDeptName();
        }else if(recentContact.getSessionType() == SessionTypeEnum.SUPER_TEAM){//超大群
            SuperTeam team = SuperTeamDataCache.getInstance().getTeamById(recentContact.getContactId());
            avatar = team.getIcon();
            name = team.getName();
            deptName = "";
        } else {
            Team team = TeamDataCache.getInstance().getTeamById(recentContact.getContactId());  //群组
            if (team != null) {
                avatar = team.getIcon();
                name = team.getName();
                deptName = "";
            }
        }
        // The target keeps the contact id and session type so SendMsgServer can address the
        // session.
        return new ForwarUserBen(recentContact.getContactId(), avatar, recentContact.getSessionType(), name, deptName);
    }

    // 转发确认后发送消息
    class SendMessgaeOnClick implements NewForwardDialog.SendMessgaeOnClick{

        @Override
        public void sendMessage(String liveStr) {

            // 移除@关系
            try {
                // The whole remote extension is dropped from any message that has a "hait" entry,
                // not just that entry; a null messageList throws here and is caught, and the send
                // goes ahead.
                for (int i = 0; i < messageList.size(); i++) {
                    Map<String,Object> mObject= messageList.get(i).getRemoteExtension();
                    if (mObject != null && mObject.size() != 0) {
                        if (mObject.get("hait") != null) {
                            messageList.get(i).setRemoteExtension(null);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Sending happens in SendMsgServer, which receives the typed text, the targets, the
            // messages and their source code.
            Intent intent = new Intent(getActivity(), SendMsgServer.class);
            intent.putExtra("liveStr", liveStr);
            intent.putExtra("sendUserList", (Serializable) sendUserList);
            intent.putExtra("messageList", (Serializable) messageList);
            intent.putExtra("messageComeFrom", messageComeFrom);
            getActivity().startService(intent);

            // 关闭发送页面
            EventBus.getDefault().post(19999);
            getActivity().finish();

        }
    }
    // 获取消息体
    private String getMsgBodys(String newIds) {
        // Builds the JSON request body: own worker number as accid, the joined ids as faccid and
        // type "1", for example {"accid":"w1","faccid":"a,b","type":"1"}.
        Map<String, String> map = new HashMap<>();// 添加好友
        map.put("accid", UserPreferenceUtils.getInstance(getActivity()).getWorkerNo());
        map.put("faccid", newIds);
        map.put("type", "1");
        return JSON.toJSONString(map);
    }

    /**
     * 批量添加好友
     */
    private void addFriend() {
        new AddFriendTask().execute();
    }

    /**
     * Finds contacts from loadedRecentsData that are not yet friends off the main thread, then
     * sends one batch friend request from the main thread.
     */
    public class AddFriendTask extends AsyncTask<Void,String,List<String>>{
        // 查找尚未成为好友的联系人
        @Override
        protected List<String> doInBackground(Void... params) {
            List<String> aDelFriends = new ArrayList<String>();
            if (loadedRecentsData != null && loadedRecentsData.size() > 0) {
                for (RecentContact recent : loadedRecentsData) {
                    // Each contact id is checked against the SDK's friend list; ids already
                    // friends are left out.
                    if (!NIMClient.getService(FriendService.class).isMyFriend(recent.getContactId()))
                        aDelFriends.add(recent.getContactId());
                }
            }
            return aDelFriends;
        }

        // 发送批量添加好友请求
        @Override
        protected void onPostExecute(List<String> contactsInfo) {
            super.onPostExecute(contactsInfo);
            // No request is made when every contact is already a friend.
            if (contactsInfo != null && contactsInfo.size() > 0) {
                Map<String, String> aMap = new HashMap<>();
                // Ids are joined with "," to form a single faccid value.
                String newIds = StringUtils.onListToString(contactsInfo, ",");
                String data = getMsgBodys(newIds);
                aMap.put("msgBody", data);
                String url = IMApi.getHost(getActivity()) + "/aicp/mainremote";
                // The request is sent as the "addNimFriendBatch" method of the GROUP service code;
                // a successful reply is only logged.
                NetworkTask.getInstance().OkHttpJJSOAApi(url, ServiceCode.GROUP.getValue(), "addNimFriendBatch", ASEComm.ASE_V,
                        aMap, new OAAseFastJsonCallback(getActivity(), url, aMap) {
                    @Override
                    public void onResponse(HttpRes response) {
                        if (response.isSuccess()) {
                            Log.d("addFriend", "onSuccess");
                        }
                    }

                    @Override
                    public void _onError(Throwable error) {

                    }
                });
            }
        }
    }


    /***********
     *  通过云信ID/备注名搜索
     ************/


    private void searchCustomer(String key) {
        List<RecentContact> filterList = new ArrayList<>();
        if(loadedRecents != null && loadedRecents.size() > 0){
            for(RecentContact contact: loadedRecents){
                String des = "";
                if (contact.getSessionType() == SessionTypeEnum.P2P) {
                    des = MsgManage.getFcwNickName(getActivity(), contact.getContactId());
                }else if (contact.getSessionType() == SessionTypeEnum.Team) {
                    Team mTeam = TeamUtils.getTeam(contact.getContactId());
                    des = mTeam.getName();
                }
                if(!TextUtils.isEmpty(des) && des.contains(key)){
                    filterList.add(contact);
                    // A display-text match is added once and skips the id check, so a contact is
                    // never added twice.
                    continue;
                }
                if(contact.getContactId().contains(key)){
                    filterList.add(contact);
                }

            }
        }
        items.clear();
        tvNodata.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
        // The no-data view is shown only when nothing matched.
        if (filterList.size() == 0) {
            tvNodata.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        } else {
            tvNodata.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }
        items.addAll(filterList);
        // Matches are sorted newest first, the same order as the full list.
        refreshMessages(true);
        if (callback != null) {
            callback.onRecentContactsLoaded();
        }
    }

    /**
     * Asks the server whether to show the WeChat reminder banner: remindStatus true shows it,
     * false hides it, and a missing key leaves it unchanged. The loading dialog is closed on every
     * path.
     */
    private void queryWeChatStatus() {
        HashMap<String, String> paramsMap = new HashMap<>();
        final String url = HostManage.getBaseUrl(getActivity()) + "/kyapi/weChat/queryWeChatStatus";
        NetworkTask.getInstance().OkHttpNoteApi(url, paramsMap, new FastJsonCallback(getActivity(), url, paramsMap) {

            @Override
            public void onResponse(HttpRes response) {
                if (response.isSuccess()) {
                    try {
                        JSONObject dataObject = new JSONObject(response.getData());
                        if (dataObject.has("remindStatus")) {
                            boolean isShow = dataObject.getBoolean("remindStatus");
                            if (isShow) {
                                llOpenWxContact.setVisibility(View.VISIBLE);
                            } else {
                                llOpenWxContact.setVisibility(View.GONE);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // A failed response shows the server's error message as a toast.
                    ToastUtil.showSingletonToast(getActivity(), response.getErrorMsg());
                }
                closeLoadDialog();
            }

            @Override
            public void _onError(String error) {
                closeLoadDialog();
                ToastUtil.showSingletonToast(getActivity(), error);
            }
        });

    }

    /**
     * Loads the worker's blacklist info. A parsed entity shows the tip and, when isClick is true,
     * a detail dialog. A failure or empty data hides the tip and queries the WeChat banner
     * instead, so the banner is only checked when no blacklist entity is shown.
     */
    private void loadLhInfo(final boolean isClick) {
        HashMap<String, String> paramsMap = new HashMap<>();
        final String url = HostManage.getBaseUrl(getActivity()) + "/kyapi/worker/selectBlackInfo";
        NetworkTask.getInstance().OkHttpNoteApi(url, paramsMap, new FastJsonCallback(getActivity(), url, paramsMap) {

            @Override
            public void _onError(String error) {
                tvLhTip.setVisibility(View.GONE);
                queryWeChatStatus();
            }

            @Override
            public void onResponse(HttpRes response) {
                if (response.isSuccess()) {
                    IntoLineLhEntity entity = JSON.parseObject(response.getData(), IntoLineLhEntity.class);
                    if (entity != null) {
                        tvLhTip.setVisibility(View.VISIBLE);
                        tvLhTip.setText(entity.getTips());
                        if (isClick) {
                            // The message is HTML with "<br />" between lines. For reason "R", 5
                            // hours and release time "T" it reads: reason R, then 5 hours
                            // remaining, then release time T. The hours line is always added, so a
                            // release-time line always gets a break before it.
                            StringBuilder builder = new StringBuilder();
                            if (!StringUtils.isEmpty(entity.getReason())) {
                                builder.append("关黑原因：").append(entity.getReason());
                            }
                            if (!StringUtils.isEmpty(builder.toString())) {
                                builder.append("<br />");
                            }
                            builder.append("关黑小时：").append("剩余").append(String.valueOf(entity.getHour())).append("小时");
                            if (!StringUtils.isEmpty(entity.getReleaseTimeStr())) {
                                if (!StringUtils.isEmpty(builder.toString())) {
                                    builder.append("<br />");
                                }
                                builder.append("解除时间：").append(entity.getReleaseTimeStr());
                            }
                            // Html.fromHtml turns the "<br />" tags into line breaks for the
                            // dialog.
                            showIntoLineDialog("已关黑", Html.fromHtml(builder.toString()));
                        }
                    } else {
                        tvLhTip.setVisibility(View.GONE);
                        queryWeChatStatus();
                    }
                } else {
                    tvLhTip.setVisibility(View.GONE);
                    queryWeChatStatus();
                }
            }
        });
    }

    /**
     * 关黑弹出框
     */
    private void showIntoLineDialog(final String title, final Spanned mMessage) {
        // Single-button dialog that the back key and outside cancel can close; the button listener
        // takes no action of its own.
        BasicMyDialog dialog = new BasicMyDialog(getActivity());
        dialog.setCancelable(true); //返回键
        dialog.setEanbleBackKey(true);
        dialog.setMytitle(title);
        dialog.setMsgFromHtml(mMessage);
        dialog.setMsgGravity(Gravity.LEFT);
        dialog.setSingleBtn(true);
        dialog.setOkText("我知道了");
        // The button text color is parsed from a hex string; Color.parseColor throws
        // IllegalArgumentException on a malformed value.
        dialog.setOkTextColor(Color.parseColor("#333333"));
        dialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
            @Override
            public void onClick(int wchichBtn, BasicMyDialog myDialog) {

            }
        });
        dialog.show();
    }
}
