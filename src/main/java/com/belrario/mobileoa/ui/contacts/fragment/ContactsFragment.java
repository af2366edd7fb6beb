/*
 * Shows the user's contacts as a list sorted by pinyin, with a letter side bar for jumping between
 * sections. The list is first read from the local contacts table on a worker thread, shown, and
 * then refreshed from the server, and the fresh copy is written back to the table. Tapping a
 * contact either fetches that person's latest details and opens a profile screen, or, when the
 * fragment was created with select type 3, opens a dialog that forwards IM messages or a schedule
 * to that person. Callers must create the fragment through a getInstance factory, because the
 * forwarding data lives only in plain fields. onActivityCreated builds the adapter and handler
 * before any data load starts, and the loader thread, handler and network callback all replace the
 * shared sortDataList.
 */
package com.belrario.mobileoa.ui.contacts.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.belrario.base.activity.BaseApplication;
import com.belrario.base.activity.BaseFragment;
import com.belrario.chat.session.SessionHelper;
import com.belrario.config.HostManage;
import com.belrario.constant.ASEComm;
import com.belrario.constant.ServiceCode;
import com.belrario.dbdao.ContactsDao;
import com.belrario.entity.ContactsInfoEntity;
import com.belrario.entity.HttpRes;
import com.belrario.entity.RequestContactsInfo;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.R;
import com.belrario.mobileoa.entity.RequestContactsList;
import com.belrario.mobileoa.ui.contacts.activity.ContactsInfoActivity;
import com.belrario.mobileoa.ui.contacts.adapter.AdapterContactsList;
import com.belrario.mobileoa.ui.widget.ContactsListHeadView;
import com.belrario.mobileoa.ui.widget.ForwardDialog;
import com.belrario.mobileoa.ui.widget.MyDialog;
import com.belrario.basicui.widget.sidebar.SideBar;
import com.belrario.mobileoa.util.CommonUtils;
import com.belrario.mobileoa.util.ContactsUtil;
import com.belrario.mobileoa.util.PinyinComparator;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.callback.OAAseFastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.DeviceUtil;
import com.belrario.utils.RequestUtil;
import com.belrario.utils.ToastUtil;
import com.ralravik.share.model.ShareCustom;
import com.netease.nim.uikit.PushContentUtil;
import com.netease.nim.uikit.model.IMMessageEvent;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description:
 * 普通联系人
 */
public class ContactsFragment extends BaseFragment implements SideBar
        .OnTouchingLetterChangedListener, AdapterContactsList.ItemClickListener {

    /**
     * Last instance built by a getInstance factory. It is cleared in onDestroy and not read
     * anywhere else in this class.
     */
    private static ContactsFragment addressBookFragment;

    ImageView backBtn;

    /**
     * 显示字母
     */
    TextView schoolFriendDialog;

    /**
     * 顶部标题
     */
    TextView topTitle;

    /**
     * 右侧导航条
     */
    SideBar mSideBar;
    /**
     * 加载状态
     */
    LinearLayout loading;
    /**
     * Holds the header view from ContactsListHeadView followed by the adapter's contact rows.
     */
    ListView listview;
    /**
     * Content area whose drawing cache setBlurry stores as a bitmap.
     */
    LinearLayout content_llayout;
    /**
     * Bottom line of the title bar. The scroll listener shows it only once the header has scrolled
     * away from the top.
     */
    View vBottomLine;

    /**
     * 列表头部
     */
    private View headView;

    /**
     * 标示符（3-消息转发）
     */
    private int selectType = 0;

    /**
     * Created in the no-argument initView. Every data path pushes a sorted list into it through
     * updateListView.
     */
    private AdapterContactsList adapter;
    // 消息数据
    private String msgContent;
    /**
     * Account the forwarded messages came from. When the forward target equals it, extra refresh
     * events are posted for the open chat.
     */
    private String fromAccount;
    /**
     * Share payload passed to the header and the dialogs. The forward click path reads getOther()
     * from it, so it must be non-null when forwarding.
     */
    private ShareCustom mShareCustom;
    // 消息进入的来源
    private int messageComeFrom;
    // 消息集合
    private List<IMMessage> messageList;

    /**
     * Created in initView() so that it exists before initData starts the database thread that
     * posts to it.
     */
    private MyHandler handler;
    /**
     * Shared list behind the adapter. The database thread, the handler and the network callback
     * each replace or reorder it, and an empty list is what triggers a reload.
     */
    private List<ContactsInfoEntity> sortDataList = new ArrayList<>();

    /**
     * Message code the database thread sends once it has read the cached contacts.
     */
    private static final int GET_INFO_FROM_SQL = 11;
    public static final String EXTRA_DATA = "EXTRA_DATA";
    public static final String RESULT_DATA = "RESULT_DATA";

    /**
     * Orders contacts for display. It is created in initView before any sort that uses it runs.
     */
    private PinyinComparator pinyinComparator;

    /**
     * Dialog opened for a contact in forward mode. CollectForwardSendListener dismisses it before
     * sending.
     */
    private ForwardDialog forwardDialog;

    /**
     * Schedule id used when messageComeFrom is 9, in which case the send button forwards the
     * schedule instead of messages.
     */
    private String scheduleId;

    /**
     * Passed through unchanged to the list header view.
     */
    private int isYxtlz;

    /**
     * 提示框
     */
    private MyDialog myDialog;


    /**
     * Builds a new fragment and copies every argument into its fields, with no schedule id.
     * Nothing is put into a Bundle, so the values exist only on this object.
     */
    public static ContactsFragment getInstance(int selectType, String msgContent, String
            fromAccount, ShareCustom mShareCustom, int messageComeFrom, List<IMMessage> messageList, int
                                                       isYxtlz) {
        addressBookFragment = new ContactsFragment();
        addressBookFragment.selectType = selectType;
        addressBookFragment.msgContent = msgContent;
        addressBookFragment.fromAccount = fromAccount;
        addressBookFragment.mShareCustom = mShareCustom;
        addressBookFragment.messageComeFrom = messageComeFrom;
        addressBookFragment.messageList = messageList;
        addressBookFragment.isYxtlz = isYxtlz;
        return addressBookFragment;
    }

    /**
     * Same as the other factory, but also stores the schedule id that schedule forwarding
     * (messageComeFrom 9) sends to the server.
     */
    public static ContactsFragment getInstance(int selectType, String msgContent, String
            fromAccount, ShareCustom mShareCustom, int messageComeFrom, List<IMMessage> messageList, int
                                                       isYxtlz, String scheduleId) {
        addressBookFragment = new ContactsFragment();
        addressBookFragment.selectType = selectType;
        addressBookFragment.msgContent = msgContent;
        addressBookFragment.fromAccount = fromAccount;
        addressBookFragment.mShareCustom = mShareCustom;
        addressBookFragment.messageComeFrom = messageComeFrom;
        addressBookFragment.messageList = messageList;
        addressBookFragment.isYxtlz = isYxtlz;
        addressBookFragment.scheduleId = scheduleId;
        return addressBookFragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the static reference to the last built instance once this fragment is destroyed.
        if (addressBookFragment != null) {
            addressBookFragment = null;
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        // Only finds the views here. Listeners, the adapter and the data load are set up later in
        // onActivityCreated.
        View view = inflater.inflate(R.layout.fragment_add_book, container, false);
        initView(view);
        return view;
    }

    /**
     * 初始化View
     */
    private void initView(View view) {
        // 标题栏
        backBtn = view.findViewById(R.id.title_back);
        // The title is fixed text and does not change with selectType.
        topTitle = view.findViewById(R.id.title);
        topTitle.setText("通讯录");
        view.findViewById(R.id.v_common_bottom_line);

        // 功能区
        listview = view.findViewById(R.id.pinnedSectionListView1);
        schoolFriendDialog = view.findViewById(R.id.school_friend_dialog);
        mSideBar = view.findViewById(R.id.school_friend_sidrbar);
        loading = view.findViewById(R.id.loading);
        content_llayout = view.findViewById(R.id.content_llayout);
        vBottomLine = view.findViewById(R.id.v_common_bottom_line);

    }

    /**
     * 初始化数据
     */
    private void initData() {
        // A list that is already filled is shown again straight away. An empty list is loaded from
        // the local database off the main thread.
        if (sortDataList != null && sortDataList.size() > 0) {
            ContactsUtil.fillData(sortDataList);
            pinyinComparator = new PinyinComparator();
            Collections.sort(sortDataList, pinyinComparator);
            adapter.updateListView(sortDataList);
            loading.setVisibility(View.GONE);
        } else {
            // The database read runs on a plain thread, and the result goes back to the main
            // thread through the handler message rather than being shown here.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Replaces the shared list from the worker thread. The handler reads it only
                    // after receiving the message sent on the next line.
                    sortDataList = ContactsDao.getInstance(getActivity()).getContactsList();
                    handler.sendEmptyMessage(GET_INFO_FROM_SQL);
                }
            }).start();
        }
    }

    /**
     * No-argument overload called from onActivityCreated, after the views from initView(View) have
     * been found. It wires the listeners, header, adapter and handler.
     */
    private void initView() {
        mSideBar.setTextView(schoolFriendDialog);
        mSideBar.setOnTouchingLetterChangedListener(this);
        backBtn.setVisibility(View.VISIBLE);
        backBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                getActivity().finish();
            }
        });
        vBottomLine.setVisibility(View.GONE);

        // Header built from the same forwarding arguments the fragment received, so the rows above
        // the contacts follow the same mode.
        headView = ContactsListHeadView.getInstance(getActivity(),
                selectType,
                msgContent,
                fromAccount,
                mShareCustom,
                messageComeFrom,
                messageList,
                isYxtlz, scheduleId)
                .initialization().getView();
        // The header is added before setAdapter, as ListView requires for header views in older
        // Android versions.
        listview.addHeaderView(headView);

        // The adapter starts with the current shared list. Later loads replace that list through
        // updateListView.
        adapter = new AdapterContactsList(getActivity(), sortDataList);
        adapter.setItemClickListener(this);
        listview.setAdapter(adapter);
        pinyinComparator = new PinyinComparator();
        handler = new MyHandler(ContactsFragment.this);

        // Only onScroll does anything. It tracks how far the header has moved so that the title
        // bar line can be toggled.
        listview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int
                    visibleItemCount, int totalItemCount) {
                // The header's top becomes negative as it scrolls up. Moving more than 5 pixels
                // shows the line, and returning to within 5 pixels hides it again.
                if (Math.abs(headView.getTop()) > 5) {
                    vBottomLine.setVisibility(View.VISIBLE);
                } else {
                    vBottomLine.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Must run before initData, because initData uses the adapter and the handler that
        // initView creates.
        initView();

        // 初始化Fragment数据
        // 加载本地缓存好友列表数据
        if (sortDataList == null || sortDataList.size() == 0) {
            initData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Shows the inline loading layout instead of a dialog, used while the list is empty or a
     * schedule is being forwarded.
     */
    @Override
    public void showLoadingDialog() {
        loading.setVisibility(View.VISIBLE);
    }


    /**
     * 定位右侧字母列表
     *
     * @param str 字符串
     */
    @Override
    public void onTouchingLetterChanged(final String str) {
        // The search entry "搜" maps to position 0, the top of the list where the header sits.
        int position = 0;
        if (!str.equalsIgnoreCase("搜")) {
            // Any other letter asks the adapter for the first row of that letter's section. With
            // no adapter yet, it falls back to 0.
            position = (adapter != null) ? adapter.getPositionForSection(str.charAt(0)) : 0;
        }
        // The adapter returns -1 when no contact starts with that letter, and the list is then
        // left where it is.
        if (position != -1) {
            listview.setSelection(position);
        }
    }

    /**
     * 点击列表
     *
     * @param position       位置
     * @param sortDataList   列表
     */
    @Override
    public void onItemClick(int position, final List<ContactsInfoEntity> sortDataList) {
        // In forward mode (selectType 3), a tap opens the send dialog for that contact instead of
        // a profile.
        if (position >= 0) {
            if (selectType == 3) {
                showCollectDialog(sortDataList.get(position));
            } else {
                // The profile path first fetches fresh details for the tapped contact, and every
                // failure or empty result falls back to ContactsInfoActivity with the worker
                // number.
                if (sortDataList == null || sortDataList.size() == 0) {
                    return;
                }
                final ContactsInfoEntity bean = sortDataList.get(position);
                // A contact without a worker number skips the request and opens
                // ContactsInfoActivity directly.
                if (!TextUtils.isEmpty(bean.getWorkerNo())) {
                    try {
                        // The request carries the current user's worker number, a one-element
                        // array with the tapped contact's number, and the device IMEI code.
                        final String workerNos[] = {bean.getWorkerNo()};
                        RequestContactsInfo rt = new RequestContactsInfo(UserPreferenceUtils
                                .getInstance(getActivity()).getWorkerNo(), workerNos, DeviceUtil
                                .getImeiCode(getActivity()));
                        Map<String, String> params = new HashMap<>();
                        params.put("msgBody", JSON.toJSONString(rt));
                        final String url = HostManage.getOABaseUrl(getActivity()) + "/aicp/mainremote";
                        // Calls the main remote endpoint with the GROUP service code and "50011".
                        // The response handler decides which profile screen to open.
                        NetworkTask.getInstance().OkHttpJJSOAApi(url, ServiceCode.GROUP.getValue
                                (), "50011", ASEComm.ASE_V, params, new
                                OAAseFastJsonCallback(getActivity(), url, params) {
                                    @Override
                                    public void onResponse(HttpRes httpRes_) {
                                        // A success response is parsed as a list of contacts and
                                        // only its first entry is used. An empty list falls
                                        // through to the default profile screen.
                                        if (httpRes_.isSuccess()) {
                                            List<ContactsInfoEntity> webDatas = RequestUtil.strArrayJson
                                                    (httpRes_.getData(), "", ContactsInfoEntity.class);
                                            ContactsInfoEntity contactsInfoEntity = null;
                                            if (webDatas == null || webDatas.size() == 0) {
                                                contactsInfoEntity = null;
                                            } else {
                                                contactsInfoEntity = webDatas.get(0);
                                            }
                                            // The response can arrive after the host activity has
                                            // closed, so nothing is started or saved in that case.
                                            if (getActivity() == null || getActivity().isFinishing()) {
                                                return;
                                            } else {
                                                if (contactsInfoEntity != null) {
                                                    // The fetched details are saved to the local
                                                    // contacts table before any screen opens.
                                                    ContactsDao.getInstance(getActivity()).saveContacts
                                                            (contactsInfoEntity);
                                                    // A different detail screen is used only when
                                                    // dutyTypeGroup is 2, specialHomeShow is not 1, and
                                                    // the entry has a worker id. For example,
                                                    // dutyTypeGroup 2 with specialHomeShow 0 and
                                                    // workerId "15" opens the class loaded by name,
                                                    // passing workerId "15".
                                                    if (contactsInfoEntity.getDutyTypeGroup() == 2 &&
                                                            contactsInfoEntity.getSpecialHomeShow() !=
                                                            1) {
                                                        try {
                                                            if (!TextUtils.isEmpty(contactsInfoEntity
                                                                    .getWorkerId())) {
                                                                // The target screen is looked up by name at runtime.
                                                                // If the class is absent, the catch below opens
                                                                // ContactsInfoActivity instead.
                                                                Class<?> clz = Class.forName
                                                                        ("com" + "" + "" +
                                                                                ".belrario.oa.hzdk" +
                                                                                "" + "" + "" +
                                                                                ".activity" + "" +
                                                                                "" + "" + "." +
                                                                                "NewCooperationPeopleDetailActivity");
                                                                Intent skipIntent = new Intent
                                                                        (getActivity(), clz);
                                                                skipIntent.putExtra("workerId",
                                                                        contactsInfoEntity
                                                                                .getWorkerId());
                                                                startActivity(skipIntent);
                                                            } else {
                                                                Intent skipIntent = new Intent
                                                                        (getActivity(),
                                                                                ContactsInfoActivity
                                                                                        .class);
                                                                skipIntent.putExtra("workerNo", bean
                                                                        .getWorkerNo());
                                                                startActivity(skipIntent);
                                                            }
                                                        } catch (ClassNotFoundException e) {
                                                            // Falls back to the default profile screen when the
                                                            // detail class cannot be loaded.
                                                            e.printStackTrace();
                                                            Intent skipIntent = new Intent
                                                                    (getActivity(),
                                                                            ContactsInfoActivity
                                                                                    .class);
                                                            skipIntent.putExtra("workerNo", bean
                                                                    .getWorkerNo());
                                                            startActivity(skipIntent);
                                                        }
                                                    } else {
                                                        Intent skipIntent = new Intent(getActivity
                                                                (), ContactsInfoActivity.class);
                                                        skipIntent.putExtra("workerNo", bean
                                                                .getWorkerNo());
                                                        startActivity(skipIntent);
                                                    }
                                                } else {
                                                    Intent skipIntent = new Intent(getActivity(),
                                                            ContactsInfoActivity.class);
                                                    skipIntent.putExtra("workerNo", bean
                                                            .getWorkerNo());
                                                    startActivity(skipIntent);
                                                }
                                            }
                                        } else {
                                            // A failed response still opens the default profile
                                            // screen, as long as the activity is alive.
                                            if (getActivity() == null || getActivity()
                                                    .isFinishing()) {
                                                return;
                                            } else {
                                                Intent skipIntent = new Intent(getActivity(),
                                                        ContactsInfoActivity.class);
                                                skipIntent.putExtra("workerNo", bean
                                                        .getWorkerNo());
                                                startActivity(skipIntent);
                                            }
                                        }
                                    }

                                    @Override
                                    public void _onError(Throwable e) {
                                        // Network errors also open the default profile screen, so
                                        // a tap always leads somewhere while the activity lives.
                                        if (getActivity() != null && !getActivity().isFinishing()) {
                                            Intent skipIntent = new Intent(getActivity(),
                                                    ContactsInfoActivity.class);
                                            skipIntent.putExtra("workerNo", bean.getWorkerNo());
                                            startActivity(skipIntent);
                                        } else {
                                            return;
                                        }
                                    }
                                });
                    } catch (Exception e) {
                        // Any exception while building or sending the request opens the default
                        // profile screen.
                        e.printStackTrace();
                        if (getActivity() == null || getActivity().isFinishing()) {
                            return;
                        } else {
                            Intent skipIntent = new Intent(getActivity(), ContactsInfoActivity
                                    .class);
                            skipIntent.putExtra("workerNo", bean.getWorkerNo());
                            startActivity(skipIntent);
                        }
                    }
                } else {
                    // A contact with an empty worker number opens ContactsInfoActivity with that
                    // empty value.
                    if (getActivity() == null || getActivity().isFinishing()) {
                        return;
                    } else {
                        Intent skipIntent = new Intent(getActivity(), ContactsInfoActivity.class);
                        skipIntent.putExtra("workerNo", bean.getWorkerNo());
                        startActivity(skipIntent);
                    }
                }
            }
        }
    }

    /**
     * 弹出合并转发的消息发送对话框
     */
    private void showCollectDialog(ContactsInfoEntity bean) {
        // The send listener captures the contact's worker number and a P2P session type. The
        // dialog also shows the contact with the message content and share data.
        forwardDialog = new ForwardDialog(
                getActivity(),
                new CollectForwardSendListener(bean.getWorkerNo(), SessionTypeEnum.P2P),
                R.style.MyDialogStyle, bean,
                msgContent, mShareCustom, messageComeFrom);
        forwardDialog.show();
    }

    /**
     * 逐条转发消息
     *
     * @param sessionId   SessionId
     * @param sessionType SessionType
     */
    private void doCollectForwardMessage(String sessionId, SessionTypeEnum sessionType) {
        // Builds one forward copy per source message, each addressed to the given session and
        // carrying push content. A null or empty messageList sends nothing.
        List<IMMessage> list = new ArrayList<>();
        if (messageList != null && messageList.size() != 0) {
            for (IMMessage message : messageList) {
                IMMessage imMessage = MessageBuilder.createForwardMessage(PushContentUtil
                        .setPushContent(getActivity(), message), sessionId, sessionType);
                list.add(imMessage);
            }
        }
        // Each copy is sent without resend. Event 19999 is posted once per message, so three
        // messages post it three times.
        for (final IMMessage imMessage : list) {
            NIMClient.getService(MsgService.class).sendMessage(imMessage, false);
            // When the target is the account the messages came from, an IMMessageEvent is also
            // posted, so the open chat with that account can show the forwarded copy.
            if (!TextUtils.isEmpty(fromAccount) && fromAccount.equals(sessionId)) {
                IMMessageEvent imMessageEvent = new IMMessageEvent(imMessage, 1);
                EventBus.getDefault().post(imMessageEvent);
                EventBus.getDefault().post(19999);
            } else {
                EventBus.getDefault().post(19999);
            }
        }
    }

    /**
     * Send button handler for the forward dialog. It sends to one fixed contact and session type.
     */
    class CollectForwardSendListener implements View.OnClickListener {

        private String workerNo;
        private SessionTypeEnum sessionTypeEnum;

        CollectForwardSendListener(String workerNo, SessionTypeEnum sessionTypeEnum) {
            this.workerNo = workerNo;
            this.sessionTypeEnum = sessionTypeEnum;
        }

        @Override
        public void onClick(View v) {
            DSAgent.onClickView(v);
            // The dialog is closed before any check, so an empty worker number closes it without
            // sending anything.
            forwardDialog.dismiss();

            if (workerNo == null || workerNo.isEmpty()) {
                return;
            }

            // 日程转发
            if (messageComeFrom == 9) {
                transferSchedule(scheduleId, workerNo, true);
                return;
            }

            // Messages are forwarded first. Any leave message is sent after them, so it follows
            // the forwarded items in the chat.
            doCollectForwardMessage(workerNo, sessionTypeEnum);

            String shareLeaveMessage = mShareCustom.getOther().getShareLeaveMessage();
            if (!TextUtils.isEmpty(shareLeaveMessage)) {
                sendLeaveMessage(workerNo, sessionTypeEnum);
            }
            // For sources 8, 10 and 11, a success dialog lets the user choose where to go next.
            // Every other source shows a toast and closes the activity at once.
            if (messageComeFrom == 8 ||
                    messageComeFrom == 10 ||
                    messageComeFrom == 11) {
                showDialog();
            } else {
                ToastUtil.showSingletonToast("转发成功");
                getActivity().finish();
            }
            // Tells listeners whether to scroll the chat to the bottom, which happens only when
            // the target is the source account. "edit_finish" is posted in both cases.
            if (!TextUtils.isEmpty(fromAccount) && fromAccount.equals(workerNo)) {
                EventBus.getDefault().post("scroll_bottom");
                EventBus.getDefault().post("edit_finish");
            } else {
                EventBus.getDefault().post("not_scroll");
                EventBus.getDefault().post("edit_finish");
            }
        }
    }

    /**
     * 获取通讯录数据
     */
    private void getData() {
        // The loading view is shown only when nothing is listed yet, so a refresh over cached data
        // happens silently.
        if (sortDataList == null || sortDataList.size() == 0) {
            // 加载进度
            showLoadingDialog();
        }

        // The request carries the encoded worker id of the current user and the device IMEI code.
        RequestContactsList rt = new RequestContactsList(CommonUtils.enCode(UserPreferenceUtils
                .getInstance(getActivity()).getWorkerId()), DeviceUtil.getImeiCode(getActivity()));
        Map<String, String> params = new HashMap<>();
        params.put("msgBody", JSON.toJSONString(rt));
        final String url = HostManage.getOABaseUrl(getActivity()) + "/aicp/mainremote";
        // Calls the main remote endpoint with the MOBILEMEMO service code and "50025" to fetch the
        // full contact list.
        NetworkTask.getInstance().OkHttpJJSOAApi(url, ServiceCode.MOBILEMEMO.getValue(),
                "50025", ASEComm.ASE_V, params, new OAAseFastJsonCallback
                        (getActivity(), url, params) {
                    @Override
                    public void onResponse(HttpRes httpRes_) {
                        // The inline loading view and any base loading dialog are both closed
                        // before the result is handled.
                        if (loading != null) {
                            loading.setVisibility(View.GONE);
                        }
                        closeLoadDialog();
                        if (httpRes_ == null) {
                            ToastUtil.showSingletonToast(getActivity(), "数据获取失败，稍后刷新一下试试"
                                    + "^_^");
                        } else {
                            if (httpRes_.isSuccess()) {
                                List<ContactsInfoEntity> myfriendslist = getFriends(httpRes_
                                        .getData());
                                // An empty or unparsable reply returns early and keeps whatever
                                // list is already on screen, such as the cached database copy.
                                if (myfriendslist == null || myfriendslist.isEmpty()) {
                                    return;
                                }
                                // The old list is cleared and then replaced by the new one, so the
                                // adapter is always given the new list object next.
                                sortDataList.clear();
                                sortDataList = myfriendslist;
                                if (sortDataList != null && sortDataList.size() > 0) {
                                    ContactsUtil.fillData(sortDataList);
                                    Collections.sort(sortDataList, pinyinComparator);
                                    adapter.updateListView(sortDataList);
                                    // The fresh list is saved to the local table on a worker
                                    // thread with the flag set to true, so it becomes the cache
                                    // for the next start.
                                    new Thread(new Runnable() {

                                        @Override
                                        public void run() {
                                            ContactsDao.getInstance(getActivity()).saveContactsList(sortDataList, true);
                                        }
                                    }).start();
                                }
                            } else {
                                // The server's error message is shown when one is present.
                                // Otherwise a generic retry message is shown.
                                if (TextUtils.isEmpty(httpRes_.getErrorMsg())) {
                                    ToastUtil.showSingletonToast(getActivity(), "数据获取失败，稍后刷新一下试试^_^");
                                } else {
                                    ToastUtil.showSingletonToast(getActivity(), httpRes_.getErrorMsg());
                                }
                            }
                        }
                    }

                    @Override
                    public void _onError(Throwable e) {
                        // A network failure hides loading and shows a toast. The current list
                        // stays on screen.
                        if (loading != null) {
                            loading.setVisibility(View.GONE);
                        }
                        closeLoadDialog();
                        ToastUtil.showSingletonToast(getActivity(), "服务器开小差了，稍后再试~~~");
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * Fragment显示时加载数据
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the fragment becomes visible again with an empty list, the database load runs
        // again. A non-empty list is left as it is.
        if (!hidden) {
            // 该Fragment已经显示了,并且对用户可见
            // 加载本地缓存好友列表数据
            if (sortDataList == null || sortDataList.size() == 0) {
                //从数据库中取数据
                initData();
            }
        }
    }

    /**
     * 缓存内容区截图
     */
    public void setBlurry() {
        // Builds the content area's drawing cache and stores the bitmap in a static field on
        // BaseApplication, where other screens can read it.
        content_llayout.buildDrawingCache();
        BaseApplication.bitmap = content_llayout.getDrawingCache();
    }

    /**
     * 将json解析成数据集合
     */
    private List<ContactsInfoEntity> getFriends(String json) {
        // The reply's "data" field is itself a JSON string holding an array. Each element is a
        // JSON string that is parsed again.
        List<ContactsInfoEntity> list = new ArrayList<>();
        try {
            String result = new JSONObject(json).getString("data");
            final JSONArray jsonarray = new JSONArray(result);
            for (int i = 0; i < jsonarray.length(); i++) {
                // Each array element is read as a string and then parsed as an object.
                JSONObject obj = new JSONObject(jsonarray.getString(i));

                ContactsInfoEntity contactsInfoEntity = new ContactsInfoEntity();

                // workerId is stored twice, as a long id here and as the workerId string further
                // down.
                if (obj.has("workerId")) {
                    contactsInfoEntity.setId(obj.getLong("workerId"));
                }
                if (obj.has("deptId")) {
                    contactsInfoEntity.setDeptId(obj.getInt("deptId"));
                }
                if (obj.has("deptName")) {
                    contactsInfoEntity.setDeptName(obj.getString("deptName"));
                }
                if (obj.has("dutyId")) {
                    contactsInfoEntity.setDutyId(obj.getInt("dutyId"));
                }
                if (obj.has("dutyName")) {
                    contactsInfoEntity.setDutyName(obj.getString("dutyName"));
                }
                if (obj.has("firstLetter")) {
                    contactsInfoEntity.setFirstLetter(obj.getString("firstLetter"));
                }
                if (obj.has("headPic")) {
                    contactsInfoEntity.setHeadPic(obj.getString("headPic"));
                }
                // Every parsed entry is marked as a friend with the value 1, whatever the server
                // sent.
                contactsInfoEntity.setIsFriend(1);
                if (obj.has("memberType")) {
                    contactsInfoEntity.setMemberType(obj.getString("memberType"));
                }
                if (obj.has("phone")) {
                    contactsInfoEntity.setPhone(obj.getString("phone"));
                }
                if (obj.has("phoneTel")) {
                    contactsInfoEntity.setPhoneTel(obj.getString("phoneTel"));
                }
                if (obj.has("selfIntro")) {
                    contactsInfoEntity.setSelfIntro(obj.getString("selfIntro"));
                }
                if (obj.has("workerId")) {
                    contactsInfoEntity.setWorkerId(obj.getString("workerId"));
                }
                if (obj.has("workerName")) {
                    contactsInfoEntity.setWorkerName(obj.getString("workerName"));
                }
                if (obj.has("workerNo")) {
                    contactsInfoEntity.setWorkerNo(obj.getString("workerNo"));
                }
                if (obj.has("workerSpell")) {
                    contactsInfoEntity.setWorkerSpell(obj.getString("workerSpell"));
                }
                // Each field is copied only if the key is present, so missing keys keep the
                // entity's default values.
                list.add(contactsInfoEntity);
            }
        } catch (JSONException e) {
            // A parse error ends the loop and the entries built so far are returned. For example,
            // an error on the third element returns a list of two.
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Runs on the main thread and continues the load that the database worker thread started.
     */
    private class MyHandler extends Handler {

        /**
         * The fragment is held weakly. It is checked before any work is done.
         */
        private WeakReference<ContactsFragment> mFragment;

        public MyHandler(ContactsFragment fragment) {
            mFragment = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            final ContactsFragment activity = mFragment.get();
            // A fragment that is detached or has no host activity ignores the message, so no views
            // are touched.
            if (activity.isDetached() || activity.getActivity() == null) {
                return;
            }
            try {
                if (loading != null) {
                    loading.setVisibility(View.GONE);
                }

                if (msg.what == GET_INFO_FROM_SQL) {
                    // Removes any further queued GET_INFO_FROM_SQL messages, so several finished
                    // loader threads lead to a single network refresh.
                    handler.removeMessages(GET_INFO_FROM_SQL);
                    // The cached list is sorted and shown if it is not empty. The network refresh
                    // runs either way, so an empty database still gets filled from the server.
                    if (sortDataList != null && sortDataList.size() > 0) {
                        ContactsUtil.fillData(sortDataList);
                        Collections.sort(sortDataList, pinyinComparator);
                        adapter.updateListView(sortDataList);
                    }
                    // 获取更新数据
                    getData();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends the leave message from the share payload as a separate text message to the same
     * session, then posts an event so the open chat can show it.
     */
    private void sendLeaveMessage(String sessionId, SessionTypeEnum sessionTypeEnum) {
        IMMessage textMessage = MessageBuilder.createTextMessage(sessionId, sessionTypeEnum,
                mShareCustom.getOther().getShareLeaveMessage());
        IMMessage message = PushContentUtil.setPushContent(getActivity(), textMessage);
        NIMClient.getService(MsgService.class).sendMessage(message, false);
        // 刷新界面
        IMMessageEvent imMessageEvent = new IMMessageEvent(message, 1);
        EventBus.getDefault().post(imMessageEvent);
    }

    /**
     * 转发成功提示框
     */
    private void showDialog() {
        // The first button closes the dialog, posts event 19999 and finishes the activity.
        myDialog = new MyDialog(getActivity(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                if (myDialog != null) {
                    if (myDialog.isShowing()) {
                        myDialog.dismiss();
                    }
                }
                EventBus.getDefault().post(19999);
                getActivity().finish();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                if (myDialog != null && myDialog.isShowing()) {
                    myDialog.dismiss();
                }
                try {
                    // The second button opens a screen found by class name. If the class is
                    // missing, the error is only logged and the activity still finishes.
                    Class<?> clz = Class.forName("com.belrario.oa.refactoring.activity.IndexActivity");
                    Intent skipIntent = new Intent(getActivity(), clz);
                    getActivity().startActivity(skipIntent);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }

                EventBus.getDefault().post(19999);
                getActivity().finish();
            }
        }, R.style.MyDialogStyle, 20, mShareCustom.getSourceName());
        // The dialog cannot be cancelled, so the user must press one of its buttons, and each one
        // finishes the activity.
        myDialog.setCancelable(false);
        myDialog.show();
    }

    // 转发日程
    private void transferSchedule(String scheduleId_, String sessionId, boolean isSend) {
        // Loading stays visible until one of the callbacks below hides it.
        showLoadingDialog();

        // 通过日程接口将日程转发给对应人员
        final String url = HostManage.getBaseUrl(getActivity()) + "/schedule-api/mainremote/im/transmit";

        // Request for the schedule transmit endpoint: the schedule id, type "2", the target worker
        // number in toIds, and asyncSend set to true.
        Map<String, String> data = new HashMap<>();
        data.put("asyncSend", "true");
        data.put("id", scheduleId_);
        data.put("type", "2");
        data.put("toIds", sessionId);

        NetworkTask.getInstance().OkHttpNoteApi(url, data, new FastJsonCallback(getActivity(),
                url, data) {
            @Override
            public void _onError(String toastMessage) {
                ToastUtil.showSingletonToast(toastMessage);
                if (loading != null) {
                    loading.setVisibility(View.GONE);
                }
                closeLoadDialog();
            }

            @Override
            public void onResponse(HttpRes httpRes) {
                if (loading != null) {
                    loading.setVisibility(View.GONE);
                }
                closeLoadDialog();
                // On success the activity closes, first opening a P2P chat with the target when
                // isSend is true. The click path always passes true.
                if (httpRes.isSuccess()) {
                    if (isSend) {
                        // 跳转会话聊天界面
                        SessionHelper.startP2PSessions(getActivity(), sessionId, null);
                    }
                    getActivity().finish();
                } else {
                    // On failure the server's message is shown and the screen stays open, so the
                    // user can try again.
                    ToastUtil.showSingletonToast(httpRes.getErrorMsg());
                }
            }
        });
    }

}
