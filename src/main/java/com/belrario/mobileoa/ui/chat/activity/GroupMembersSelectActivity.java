/*
 * Lets the user pick colleagues from a pinyin-sorted contact list with a letter side bar and a
 * search popup, and then does one of three things with the picks. It can return a single worker
 * number (selectType 3), add the picks to an existing group (imGroupId present) through the NIM
 * TeamService or the OA server, or create a new discussion group on the OA server. The list is
 * first read from ContactsDao on a worker thread and handed back to the main thread through
 * MyHandler. If that read is empty, getData fetches the list from the server and saves it locally.
 * Clicks in the list and confirmed search hits feed the shared selectList and selectNoList, which
 * the commit button then submits.
 */
package com.belrario.mobileoa.ui.chat.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayout;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belrario.base.activity.BaseActivity;
import com.belrario.chat.session.SessionHelper;
import com.belrario.config.HostManage;
import com.belrario.constant.ASEComm;
import com.belrario.constant.ServiceCode;
import com.belrario.dbdao.ContactsDao;
import com.belrario.entity.ContactsInfoEntity;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.R;
import com.belrario.mobileoa.api.JJSMobileOAApi;
import com.belrario.mobileoa.entity.RequestAddGroup;
import com.belrario.mobileoa.entity.RequestContactsList;
import com.belrario.mobileoa.ui.chat.adapter.GroupMembersSelectAdapter;
import com.belrario.mobileoa.ui.chat.adapter.GroupMembersSelectSeachAdapter;
import com.belrario.mobileoa.ui.widget.MyDialog;
import com.belrario.basicui.widget.sidebar.SideBar;
import com.belrario.mobileoa.util.CommonUtils;
import com.belrario.mobileoa.util.ContactsUtil;
import com.belrario.mobileoa.util.Logger;
import com.belrario.mobileoa.util.PinyinComparator;
import com.belrario.okhttp.callback.OAAseFastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.DeviceUtil;
import com.belrario.utils.ToastUtil;
import com.netease.nim.uikit.cache.SimpleCallback;
import com.netease.nim.uikit.cache.TeamDataCache;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.TeamMember;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as its own listener for four sources: side-bar letter touches, main-list item clicks,
 * search-result clicks, and clicks on the search bar and commit button, which are told apart by
 * view id in onClick.
 */
public class GroupMembersSelectActivity extends BaseActivity implements SideBar.OnTouchingLetterChangedListener,
        GroupMembersSelectAdapter.ItemClickListener, GroupMembersSelectSeachAdapter.ItemClickListener,
        View.OnClickListener {

    public static final int TYPE_ADD_GROUP = 0x01;
    /**
     * What the loader thread in initData sends once it has assigned sortDataList from the
     * database; MyHandler switches on it.
     */
    private static final int GET_INFO_FROM_SQL = 0x0b;

    ImageView titleBackImg;
    TextView topTitleFriend;
    RelativeLayout layoutZdrbds;
    RelativeLayout seachLayout;
    ListView listView;
    TextView contactDialog;
    SideBar contactSidrbar;
    GridLayout layoutMyGroup;
    TextView commit;
    LinearLayout loading;

    /**
     * The full contact list behind the main adapter. It is reassigned both by the loader thread
     * and by the server callback, so it is passed to the adapter again through updateListView each
     * time.
     */
    private List<ContactsInfoEntity> sortDataList = new ArrayList<>();
    private GroupMembersSelectAdapter adapter;
    private GroupMembersSelectSeachAdapter searchAdapter;
    /**
     * Filled in initData with worker-number-only entries for the original users when a new group
     * is being created.
     */
    private List<ContactsInfoEntity> groupMemberList = new ArrayList<>();
    private List<ContactsInfoEntity> selectList = new ArrayList<>();
    private ArrayList<String> selectNoList = new ArrayList<>();
    private List<ContactsInfoEntity> searchSelectList = new ArrayList<>();
    /**
     * Results of the latest search request, shown by searchAdapter. Each response replaces it, and
     * a null or empty result becomes a fresh empty list.
     */
    private List<ContactsInfoEntity> searchList = new ArrayList<>();
    private PinyinComparator pinyinComparator;
    /**
     * Comes from the intent; 3 means single-pick mode, where a tap returns that worker number as
     * the activity result and the commit button is hidden.
     */
    private int selectType;

    private MyHandler handler;
    private String searchName;
    private TextView txt_loading;
    private PopupWindow searchWindow;
    private ListView searchListView;
    private MyDialog commitDialog;
    /**
     * When non-empty, the screen adds members to this group; when empty, commit creates a new
     * discussion group instead.
     */
    private String imGroupId;
    /**
     * Worker numbers already in the group. A tap on any of them is refused, and when a group is
     * created all of them except the caller's own number are sent as members.
     */
    private String[] groupOriginalUsers;
    /**
     * Compared case-insensitively with "1" in onClick to choose the NIM addMembers path over the
     * OA server invite.
     */
    private String groupType;

    /**
     * A copy of sortDataList. Contacts confirmed from search but absent from the main list are
     * inserted here, and selection positions for those contacts are computed against this list.
     */
    List<ContactsInfoEntity> tempList = new ArrayList<>();
    /**
     * From the intent. When 1, commit is refused above 20 picks, search uses seachUserValues2, a
     * created group gets type 1, and failure code 810 shows a different toast.
     */
    private int isYxtlz;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_members_select);
        findView();

        // All launch parameters are read from the intent before any of them is used; missing
        // string extras are null and missing ints default to 0.
        this.imGroupId = getIntent().getStringExtra("imGroupId");
        this.groupType = getIntent().getStringExtra("groupType");
        this.groupOriginalUsers = getIntent().getStringArrayExtra("groupOriginalUser");
        this.selectType = getIntent().getIntExtra("selectType", 0);
        // Only whether this array is non-empty matters: a successful group creation then posts the
        // integer 199 on the default EventBus.
        notifyOnCreateIds = getIntent().getStringArrayExtra("aa");
        this.isYxtlz = getIntent().getIntExtra("isYxtlz", 0);

        // Team members are only needed to refuse duplicates when adding to an existing group, so
        // they are fetched only when a group id is present.
        if (!TextUtils.isEmpty(imGroupId)) {
            requestMembers();
        }
        // initView must run before initData, because initData's loader thread posts to the
        // handler, and the database path sorts with the comparator, both of which are created in
        // initView.
        initView();
        initData();
    }
    /**
     * Stays the empty initial list until requestMembers gets back a non-empty result. Until then,
     * the team-member duplicate check in both click handlers is skipped.
     */
    private List<TeamMember> mTeamMemberList = new ArrayList<>();

    /**
     * Binds the views. The search bar and the commit button (titleRight) both report to onClick
     * here, which switches on their ids.
     */
    private void findView() {
        titleBackImg = (ImageView) findViewById(R.id.title_back);
        topTitleFriend = (TextView) findViewById(R.id.title);
        layoutZdrbds = (RelativeLayout) findViewById(R.id.layout_zdrbds);
        seachLayout = (RelativeLayout) findViewById(R.id.seach_layout);
        seachLayout.setOnClickListener(this);
        listView = (ListView) findViewById(R.id.listView);
        contactDialog = (TextView) findViewById(R.id.contact_dialog);
        contactSidrbar = (SideBar) findViewById(R.id.contact_sidrbar);
        layoutMyGroup = (GridLayout) findViewById(R.id.layout_my_group);
        commit = (TextView) findViewById(R.id.titleRight);
        commit.setOnClickListener(this);
        loading = (LinearLayout) findViewById(R.id.loading);
    }


    /**
     * Prepares data in two steps: first it converts the original users into entries when a group
     * is being created, then it loads contacts. Called from onCreate, sortDataList is still the
     * empty initial list, so the database load on a worker thread is the branch taken.
     */
    private void initData() {
        // Original users become entries only when no imGroupId is given, that is, in
        // group-creation mode.
        if (groupOriginalUsers != null && groupOriginalUsers.length > 0) {
            // 添加联系人时,获取群组原成员信息
            if (TextUtils.isEmpty(this.imGroupId)) {
                for (int i = 0; i < groupOriginalUsers.length; i++) {
                    ContactsInfoEntity contact = new ContactsInfoEntity();
                    contact.setWorkerNo(groupOriginalUsers[i]);
                    groupMemberList.add(contact);
                }
            }
        }

        // 加载联系人通讯录数据
        if (sortDataList != null && sortDataList.size() > 0) {
            // Same sequence as the handler and server paths: fill, sort by pinyin, show, then
            // mirror into tempList so search confirmations work on the same order.
            ContactsUtil.fillData(sortDataList);
            Collections.sort(sortDataList, pinyinComparator);
            adapter.updateListView(sortDataList);
            loading.setVisibility(View.GONE);
            tempList.clear();
            tempList.addAll(sortDataList);
        } else {
            // Reads the database off the main thread. The field is assigned on this worker thread,
            // and the message then moves sorting and display back to the main thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    sortDataList = ContactsDao.getInstance(GroupMembersSelectActivity.this).getContactsList();
                    handler.sendEmptyMessage(GET_INFO_FROM_SQL);
                }
            }).start();
        }

    }

    /**
     * Creates the handler first, because initData's loader thread posts GET_INFO_FROM_SQL to it.
     */
    private void initView() {
        handler = new MyHandler(this);

        layoutZdrbds.setVisibility(View.GONE);
        layoutMyGroup.setVisibility(View.GONE);
        titleBackImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                GroupMembersSelectActivity.this.finish();
            }
        });

        // The title depends only on whether a group id was passed.
        if (!TextUtils.isEmpty(imGroupId)) {
            topTitleFriend.setText("添加成员");
        } else {
            topTitleFriend.setText("选择讨论组成员");
        }

        // 如果是单选模式，则不需要添加联系人按钮
        if (selectType == 3) {
            commit.setVisibility(View.GONE);
        } else {
            commit.setVisibility(View.VISIBLE);
        }
        // 默认显示添加联系人按钮，但不可点击
        commit.setClickable(false);

        // 初始化联系人列表
        adapter = new GroupMembersSelectAdapter(this, sortDataList);
        // The adapter is built on the current, still empty, list; later data reaches it through
        // updateListView or updateData.
        adapter.setSelectType(selectType);
        adapter.setItemClickListener(this);
        listView.setAdapter(adapter);

        // 字母索引侧边栏
        contactSidrbar.setOnTouchingLetterChangedListener(this);
        // The pinyin comparator is created just below this. initData and getData's callback both
        // sort with it, which is why initView runs first.
        contactSidrbar.setTextView(contactDialog);

        // 拼音比较器
        pinyinComparator = new PinyinComparator();
    }

    /**
     * Server fallback, reached only from MyHandler when the database list is empty. It posts the
     * encoded worker id and the IMEI as JSON in msgBody; on success it replaces, sorts and shows
     * the list, copies it into tempList, and writes it back to ContactsDao on a background thread.
     */
    private void getData() {
        // 加载联系人通讯录数据
        if (sortDataList == null || sortDataList.size() == 0) {
            // 获取数据
            showLoadingDialog();
        }
        // The worker id is passed through CommonUtils.enCode before being serialised; the IMEI is
        // sent as DeviceUtil returns it.
        RequestContactsList contactRequest = new RequestContactsList(
                CommonUtils.enCode(UserPreferenceUtils.getInstance(this).getWorkerId()),
                DeviceUtil.getImeiCode(this));

        Map<String, String> params = new HashMap<>();
        String request = JSON.toJSONString(contactRequest);
        params.put("msgBody", request);

        // 获取请求地址
        String url = HostManage.getOABaseUrl(this) + "/aicp/mainremote";

        // The service code, method code and ASEComm.ASE_V are passed unchanged to NetworkTask, and
        // the callback arrives on the OAAseFastJsonCallback subclass below.
        NetworkTask.getInstance().OkHttpJJSOAApi(url, ServiceCode.MOBILEMEMO.getValue(), "50025", ASEComm.ASE_V, params,
        		new OAAseFastJsonCallback(this, url, params) {
            @Override
            public void onResponse(HttpRes reponse) {
                loading.setVisibility(View.GONE);
                if (reponse == null) {
                    ToastUtil.showSingletonToast(GroupMembersSelectActivity.this, getString(R.string
                            .server_error));
                } else {
                    if (reponse.isSuccess()) {
                        // 请求成功
                        List<ContactsInfoEntity> noteList = JJSMobileOAApi.getNoteList(
                                reponse.getData(), ContactsInfoEntity.class);
                        // Clearing first empties the old list object, which the adapter may still
                        // reference, before the field points at the parsed response list.
                        GroupMembersSelectActivity.this.sortDataList.clear();
                        GroupMembersSelectActivity.this.sortDataList = noteList;
                        ContactsUtil.fillData(GroupMembersSelectActivity.this.sortDataList);
                        // 根据a-z进行排序源数据
                        Collections.sort(GroupMembersSelectActivity.this.sortDataList, pinyinComparator);

                        adapter.updateListView(GroupMembersSelectActivity.this.sortDataList);

                        tempList.clear();
                        tempList.addAll(GroupMembersSelectActivity.this.sortDataList);

                        // 添加联系人至数据库
                        if (sortDataList.size() > 0) {
                            // Saving runs on its own thread only when the response had rows, so an
                            // empty reply leaves the database as it was.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    ContactsDao.getInstance(getApplicationContext()).saveContactsList(sortDataList, true);
                                }
                            }).start();
                        }
                    } else {
                        // 请求失败，显示错误消息
                        if (TextUtils.isEmpty(reponse.getErrorMsg())) {
                            ToastUtil.showSingletonToast(GroupMembersSelectActivity.this, getString(R.string
                                    .server_error));
                        } else {
                            ToastUtil.showSingletonToast(GroupMembersSelectActivity.this, reponse.getErrorMsg());
                        }
                    }
                }
                // Runs after every onResponse outcome, whether null, success or failure, so the
                // loading dialog never stays up after a reply.
                hideLoadingDialog();
            }

            @Override
            public void _onError(Throwable e) {
                // A transport error clears both the inline loading view and the dialog and shows
                // the generic server-error text.
                loading.setVisibility(View.GONE);
                ToastUtil.showSingletonToast(GroupMembersSelectActivity.this,
                        getString(R.string.server_error));
                hideLoadingDialog();
            }
        });
    }

    /**
     * 提交所选成员，或打开搜索弹窗
     */
    @Override
    public void onClick(View v) {
        // The commit button first enforces the limit, then either invites into the existing group
        // or builds and sends a create request. The search bar toggles the popup.
        DSAgent.onClickView(v);
        switch (v.getId()) {
            case R.id.titleRight:
                int size = selectList.size();
                // The limit applies only when isYxtlz is 1. For example, 21 picks shows the count
                // and stops, while 20 passes. The button is re-enabled so the user can fix the
                // selection.
                if (isYxtlz == 1 && size > 20) {
                    ToastUtil.showSingletonToast("营销类讨论组直接拉人人数不允许大于20人，当前选择用户为" + size + "人");
                    commit.setEnabled(true);
                    break;
                }
                // Disabled before any request so a second tap cannot send a duplicate; each
                // callback path that keeps the screen open turns it back on.
                commit.setEnabled(false);
                //邀请到群组
                if (!TextUtils.isEmpty(imGroupId)) {
                    // The NIM path needs a non-empty selection and groupType "1"; every other
                    // case, including an empty selection, goes to the OA server invite.
                    if (selectList != null && !selectList.isEmpty() && groupType.equalsIgnoreCase("1")) {
                        inviteMembers(selectNoList);
                    } else {
                        invitedGroup(selectNoList);
                    }
                } else {
                    //创建群组
                    StringBuffer workerNoStr = new StringBuffer();
                    // Original users are added first, skipping blank entries and the caller's own
                    // worker number, then each selected number follows. For example, originals
                    // {"A", own, ""} plus pick B give "A,B," before trimming.
                    if (groupOriginalUsers != null && groupOriginalUsers.length > 0) {
                        for (int i = 0; i < groupOriginalUsers.length; i++) {
                            if (!TextUtils.isEmpty(groupOriginalUsers[i]) && !groupOriginalUsers[i].equals(UserPreferenceUtils.getInstance(this).getWorkerNo())) {
                                workerNoStr.append(groupOriginalUsers[i]).append(",");
                            }
                        }
                    }
                    for (int i = 0; i < size; i++) {
                        workerNoStr.append(selectList.get(i).getWorkerNo()).append(",");
                    }
                    // Removes the trailing comma left by the append loops, so "A,B," becomes
                    // "A,B".
                    workerNoStr.deleteCharAt(workerNoStr.length() - 1);
                    groupMembers = workerNoStr.toString().split(",");
                    // The default name is the owner's name followed by the names of the first two
                    // members that ContactsDao can resolve. For example, members [A,B,C] where
                    // only A is found give "Owner、NameA"; C is never looked up.
                    StringBuilder sbGroupName = new StringBuilder(20);
                    sbGroupName.append(UserPreferenceUtils.getInstance(this).getWorkerName());// 群组默认以群主名字命名
                    for (int i = 0; i < groupMembers.length; i++) {
                        if (i < 2) {
                            ContactsInfoEntity contacts = ContactsDao.getInstance(getApplicationContext()).getContactsByNo(new String(groupMembers[i]));
                            if (contacts != null) {
                                sbGroupName.append("、").append(contacts.getWorkerName());
                            }
                        }
                    }
                    groupName = sbGroupName.toString();
                    // The request carries the generated name, the caller's worker id and number as
                    // owner, the comma list of members, and the IMEI; the group type is set only
                    // for isYxtlz 1.
                    RequestAddGroup requestAddGroup = new RequestAddGroup();
                    requestAddGroup.setGroupName(groupName);
                    requestAddGroup.setWorkerId(UserPreferenceUtils.getInstance(this).getWorkerId());
                    requestAddGroup.setOwner(UserPreferenceUtils.getInstance(this).getWorkerNo());
                    requestAddGroup.setWorkerNos(workerNoStr.toString());
                    requestAddGroup.setImei(DeviceUtil.getImeiCode(this));
                    if (isYxtlz == 1) {
                        requestAddGroup.setGroupType(1);
                    }
                    String msgInfo = JSON.toJSONString(requestAddGroup);
                    createDiscussionGroup(msgInfo);
                }

                break;
            case R.id.seach_layout:
                // A second tap on the search bar closes an open popup instead of building a new
                // one.
                if (!isFinishing() && searchWindow != null && searchWindow.isShowing()) {
                    searchWindow.dismiss();
                } else {
                    initPopupWindow();
                }
                break;
        }
    }

    /**
     * Adds the accounts to imGroupId through the NIM TeamService. Success shows a toast and
     * finishes. Code 810 also finishes, with a toast that depends on isYxtlz. Any other code shows
     * and logs the code, re-enables commit and finishes; an exception re-enables commit and keeps
     * the screen open.
     */
    private void inviteMembers(ArrayList<String> accounts) {
        NIMClient.getService(TeamService.class).addMembers(imGroupId, accounts).setCallback(new RequestCallback<List<String>>() {

            @Override
            public void onSuccess(List<String> invitedAccounts) {
                ToastUtil.showSingletonToast(GroupMembersSelectActivity.this, "添加群成员成功");
                finish();
            }

            @Override
            public void onFailed(int code) {
                // 810 is handled like a completed invite: the screen closes with a message instead
                // of reporting a failure.
                if (code == 810) {
                    if (isYxtlz == 1) {
                        ToastUtil.showSingletonToast(GroupMembersSelectActivity.this, "已邀请成功，需要被邀请人至【群通知】同意后，才会成功加入");
                    } else {
                        ToastUtil.showSingletonToast(GroupMembersSelectActivity.this,
                                getString(com.netease.nim.uikit.R.string.team_invite_members_success));
                    }
                    finish();
                } else {
                    ToastUtil.showSingletonToast(GroupMembersSelectActivity.this, "invite members failed, code=" + code);
                    Log.e(TAG, "invite members failed, code=" + code);
                    commit.setEnabled(true);
                    finish();
                }
            }

            @Override
            public void onException(Throwable exception) {
                // Only this path leaves the activity open, so the re-enabled button can be tapped
                // again.
                ToastUtil.showSingletonToast(GroupMembersSelectActivity.this, "invite members failed");
                commit.setEnabled(true);
            }
        });
    }

    /**
     * Static, so it is shared by every instance and overwritten by each onCreate from the "aa"
     * extra.
     */
    static String[] notifyOnCreateIds;

    /**
     * Invites through the OA server. msgBody holds type "1", the group id as tid, and the
     * worker-number list, which fastjson writes as a JSON array. Success finishes; a null or
     * failed reply re-enables commit and shows the server's message, or the generic one when that
     * is empty.
     */
    private void invitedGroup(ArrayList<String> workerNoData) {
        Map<String, String> params = new HashMap<>();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("type", "1");
        jsonObject.put("tid", imGroupId);
        jsonObject.put("workerNo", workerNoData);
        String msgBody = JSON.toJSONString(jsonObject);
        params.put("msgBody", msgBody);

        String url = HostManage.getOABaseUrl(this) + "/aicp/mainremote";

        NetworkTask.getInstance().OkHttpJJSOAApi(url, ServiceCode.GROUP.getValue(), "50023", ASEComm.ASE_V, params,
        		new OAAseFastJsonCallback(this, url, params) {
            @Override
            public void onResponse(HttpRes reponse) {

                if (reponse == null) {
                    commit.setEnabled(true);
                    ToastUtil.showSingletonToast(GroupMembersSelectActivity.this, GroupMembersSelectActivity.this.getResources().getString(R.string.server_error));
                } else {
                    if (reponse.isSuccess()) {
                        ToastUtil.showSingletonToast(GroupMembersSelectActivity.this, "邀请成功！");
                        finish();
                    } else {
                        commit.setEnabled(true);
                        // 请求失败，显示错误消息
                        if (TextUtils.isEmpty(reponse.getErrorMsg())) {
                            ToastUtil.showSingletonToast(GroupMembersSelectActivity.this.mContext,
                                    GroupMembersSelectActivity.this.mContext.getString(R.string.server_error));
                        } else {
                            ToastUtil.showSingletonToast(GroupMembersSelectActivity.this.mContext,
                                    reponse.getErrorMsg());
                        }
                    }
                }
            }

            @Override
            public void _onError(Throwable e) {
                commit.setEnabled(true);
                ToastUtil.showSingletonToast(GroupMembersSelectActivity.this, getString(R.string.server_error));
            }
        });
    }

    /**
     * Both fields are assigned in onClick while the create request is built, just before
     * createDiscussionGroup is called.
     */
    String groupName;
    String[] groupMembers;


    /**
     * Sends the prebuilt JSON from onClick as msgBody. On success it reads "tid" from the response
     * data, opens that team session, posts 199 when notifyOnCreateIds is non-empty, and finishes.
     * Commit is re-enabled on every reply.
     */
    private void createDiscussionGroup(String test) {
        showLoadingDialog();
        Map<String, String> params = new HashMap<>();
        params.put("msgBody", test);
        String url = HostManage.getOABaseUrl(this) + "/aicp/mainremote";
        NetworkTask.getInstance().OkHttpJJSOAApi(url, ServiceCode.GROUP.getValue(), "50001", ASEComm.ASE_V, params,
        		new OAAseFastJsonCallback(this, url, params) {

            @Override
            public void onResponse(HttpRes reponse) {
                // Runs before any branch, so the inline loading view and the commit button are
                // reset whatever the reply is.
                loading.setVisibility(View.GONE);
                commit.setEnabled(true);
                if (reponse == null) {
                    if (GroupMembersSelectActivity.this.loadingDialog != null) {
                        GroupMembersSelectActivity.this.loadingDialog.dismiss();
                    }
                    ToastUtil.showSingletonToast(GroupMembersSelectActivity.this, getString(R.string
                            .server_error));
                } else {
                    if (reponse.isSuccess()) {
                        // 请求成功
                        if (GroupMembersSelectActivity.this.loadingDialog != null) {
                            GroupMembersSelectActivity.this.loadingDialog.dismiss();
                        }
                        // The response data is parsed as a JSON object, and only its "tid" string
                        // is used to open the chat.
                        JSONObject obj = JSON.parseObject(reponse.getData());
                        String tid = obj.getString("tid");
                        ToastUtil.showSingletonToast(GroupMembersSelectActivity.this, "创建讨论组成功");
                        SessionHelper.startTeamSession(GroupMembersSelectActivity.this, tid, null);
                        if (notifyOnCreateIds != null && notifyOnCreateIds.length > 0) {
                            EventBus.getDefault().post(199);
                        }
                        finish();
                    } else {
                        hideLoadingDialog();
                        // 请求失败，显示错误消息
                        if (TextUtils.isEmpty(reponse.getErrorMsg())) {
                            ToastUtil.showSingletonToast(GroupMembersSelectActivity.this, getString(R.string
                                    .server_error));
                        } else {
                            ToastUtil.showSingletonToast(GroupMembersSelectActivity.this, reponse.getErrorMsg());
                        }
                    }
                }
                // Called after every branch, including those that already dismissed loadingDialog
                // or called hideLoadingDialog, so the dialog is down whichever path ran.
                hideLoadingDialog();
            }

            @Override
            public void _onError(Throwable e) {
                loading.setVisibility(View.GONE);
                commit.setEnabled(true);
                if (GroupMembersSelectActivity.this.loadingDialog != null) {
                    GroupMembersSelectActivity.this.loadingDialog.dismiss();
                }
                ToastUtil.showSingletonToast(GroupMembersSelectActivity.this, getString(R.string.server_error));
                hideLoadingDialog();
            }
        });
        Logger.sys(HostManage.getOABaseUrl(this) + "/im_api/mainremote/v1?serviceCode=40002&methodCode=50001&msgBody=" + test);
    }

    /**
     * Jumps the main list to the first row of the touched letter. "☆" keeps position 0, the top.
     * Otherwise the adapter's section position is used, for example "B" with its first row at 7
     * selects row 7, and -1 leaves the list where it is.
     */
    @Override
    public void onTouchingLetterChanged(String s) {
        // 该字母首次出现的位置
        int position = 0;
        if (!s.equalsIgnoreCase("☆")) {
            if (adapter != null) {
                position = adapter.getPositionForSection(s.charAt(0));
            }
        }
        if (position != -1) {
            listView.setSelection(position);
        }
    }

    /**
     * 联系人列表点击事件
     */
    @Override
    public void onItemClick(SparseBooleanArray arrays, int position, List<ContactsInfoEntity> sortDataList) {
        // The adapter passes its own selection flags and its current list. A tap on the caller's
        // own number, on an original user or on an existing team member is refused with a toast.
        // In single-pick mode the number is returned as RESULT_DATA; otherwise the flag is toggled
        // and the selection lists and button label are rebuilt.
        if (sortDataList == null || arrays == null) {
            return;
        }
        // 选中自己时,做出提示,不预许选中
        if (sortDataList.get(position).getWorkerNo().equalsIgnoreCase(UserPreferenceUtils.getInstance(this)
                .getWorkerNo())) {
            // Own number is matched case-insensitively, and the check runs before the mode test,
            // so it also applies in single-pick mode.
            ToastUtil.showSingletonToast(GroupMembersSelectActivity.this, "不要选择自己！");
            return;
        }
        if (selectType == 3) {
            // 单选
            String workerno = sortDataList.get(position).getWorkerNo();
            // Single-pick result: RESULT_OK with the tapped worker number under "RESULT_DATA",
            // then the activity closes.
            Intent intent = new Intent();
            intent.putExtra("RESULT_DATA", workerno);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            // 如果是添加群成员,则重复添加时不预许添加
            if (groupOriginalUsers != null && groupOriginalUsers.length != 0) {
                // This test is exact and case-sensitive, unlike the own-number test above.
                if (Arrays.asList(groupOriginalUsers).contains(sortDataList.get(position).getWorkerNo())) {
                    ToastUtil.showSingletonToast(GroupMembersSelectActivity.this, sortDataList.get
                            (position).getWorkerName
                            () + "已存在群组中！");
                    return;
                }
            }
            if (mTeamMemberList != null && mTeamMemberList.size() != 0) {
                // Compares against getWorkerNos's JSON array text using the number in quotes, so
                // only a whole entry matches; the example is at that method.
                if (getWorkerNos().contains(JSON.toJSONString(sortDataList.get(position).getWorkerNo()))) {
                    ToastUtil.showSingletonToast(GroupMembersSelectActivity.this, sortDataList.get
                            (position).getWorkerName
                            () + "已存在群组中！");
                    return;
                }
            }

            // Flipping the flag toggles the row: a second tap on the same contact deselects it.
            if (arrays.get(position)) {
                // 选择过时，取消选择
                arrays.put(position, false);
                adapter.setIsSelected(arrays);
            } else {
                // 未选择时，添加选择
                arrays.put(position, true);
                adapter.setIsSelected(arrays);
            }
            adapter.notifyDataSetChanged();

            // 获取已被选中的联系人
            selectList.clear();
            // Replaces selectList and selectNoList with new lists built from the flags, so earlier
            // search confirmations kept only in those lists are rebuilt from the flags too.
            getSelectContacts(sortDataList, arrays);

            // 如果没有选中的，则添加视图设为不可点击
            if (selectList.size() > 0) {
                // The label shows the count, for example "确定(3)" for three picks; with no picks
                // the plain label returns and the button is unclickable again.
                commit.setText("确定" + "(" + selectList.size() + ")");
                commit.setClickable(true);
            } else {
                commit.setText("确定");
                commit.setClickable(false);
            }
        }

    }

    /**
     * &nbsp;方法描述:获取通讯录中被选中的人<br>
     */
    private void getSelectContacts(List<ContactsInfoEntity> sortDataList, SparseBooleanArray arrays) {
        // Fresh lists are created on each call, so callers never see stale entries. Positions 0 up
        // to arrays.size()-1 are tested with arrays.get, which gives false for keys that are not
        // present.
        selectList = new ArrayList<>();
        selectNoList = new ArrayList<>();
        if (sortDataList == null || sortDataList.size() == 0) {
            return;
        }
        if (arrays != null && arrays.size() > 0) {
            for (int i = 0; i < arrays.size(); i++) {
                if (arrays.get(i)) {
                    ContactsInfoEntity contacts = sortDataList.get(i);
                    // A null entity ends the scan at once, and entries after it are not collected.
                    if (contacts == null) {
                        return;
                    }
                    selectList.add(contacts);
                    selectNoList.add(contacts.getWorkerNo());
                }
            }
        }
    }

    /**
     * 点击搜索列表条目
     */
    @Override
    public void onSeachItemClick(int position, List<ContactsInfoEntity> sortDataList) {
        // A search hit passes through the same refusals as a list tap, plus a check against
        // selectList for contacts already picked. It is then confirmed through a dialog rather
        // than selected directly.
        if (sortDataList == null || sortDataList.size() <= 0) {
            return;
        }
        // 选中自己时,做出提示,不预许选中

        if (sortDataList.get(position).getWorkerNo().equalsIgnoreCase(UserPreferenceUtils.getInstance
                (this).getWorkerNo())) {
            ToastUtil.showSingletonToast(GroupMembersSelectActivity.this, "不要选择自己！");
            return;
        }
        // 如果重复选择,不预许选择
        if (isSelect(selectList, sortDataList.get(position))) {
            // isSelect compares worker numbers case-insensitively, so a picked contact found again
            // through search is refused.
            ToastUtil.showSingletonToast(GroupMembersSelectActivity.this, sortDataList.get(position).getWorkerName
                    () + "已选择！");
            return;
        }

        if (groupOriginalUsers != null && groupOriginalUsers.length != 0) {
            if (Arrays.asList(groupOriginalUsers).contains(sortDataList.get(position).getWorkerNo())) {
                ToastUtil.showSingletonToast(GroupMembersSelectActivity.this, sortDataList.get
                        (position).getWorkerName() + "已存在群组中！");
                return;
            }
        }
        if (mTeamMemberList != null && mTeamMemberList.size() != 0) {
            if (getWorkerNos().contains(JSON.toJSONString(sortDataList.get(position).getWorkerNo()))) {
                ToastUtil.showSingletonToast(GroupMembersSelectActivity.this, sortDataList.get
                        (position).getWorkerName() + "已存在群组中！");
                return;
            }
        }
        // The dialog text embeds the contact's name, and the entity itself is handed to the
        // confirm handler.
        showManagerDialog("确认邀请" + sortDataList.get(position).getWorkerName() + "?", sortDataList.get(position));
    }

    /**
     * 确认邀请所选联系人的弹窗
     */
    private void showManagerDialog(String content, final ContactsInfoEntity contact) {
        // The old dialog reference is dropped, so the check below always passes and each
        // confirmation gets a new dialog bound to the current contact.
        if (commitDialog != null) {
            commitDialog = null;
        }
        if (commitDialog == null) {
            // On confirm: a contact missing from sortDataList is inserted into tempList in pinyin
            // order and the selection flags are shifted to make room; a contact already listed
            // just has its row flagged. The contact is then appended to both selection lists and
            // the search popup closes.
            commitDialog = new MyDialog(this, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DSAgent.onClickView(v);
                    commitDialog.dismiss();
                    // 是否存在
                    if (!ContactsUtil.isContact(sortDataList, contact)) {
                        // 不存在添加联系人
                        contact.setWorkerSpell(null);
                        // Only tempList grows; sortDataList keeps its contents, so later isContact
                        // checks still treat this contact as new.
                        tempList.add(contact);

                        ContactsUtil.fillData(tempList);
                        // 根据a-z进行排序源数据
                        Collections.sort(tempList, pinyinComparator);
                        // updateData gives the adapter the extended tempList, and changeData then
                        // moves the existing flags so they stay on the same people.
                        adapter.updateData(tempList);
                        changeData(ContactsUtil.getListPosition(tempList, contact));
                    } else {
                        // 存在,更新联系人选择状态
                        int listPosition = ContactsUtil.getListPosition(tempList, contact);
                        // For a contact already listed, its tempList position gets the flag
                        // directly, with no shifting.
                        adapter.getIsSelected().put(listPosition, true);
                        adapter.notifyDataSetChanged();
                    }

                    // Added without a duplicate check here; the isSelect guard in onSeachItemClick
                    // is what keeps a contact from being added twice.
                    selectList.add(contact);
                    selectNoList.add(contact.getWorkerNo());
                    if (selectList.size() > 0) {
                        commit.setText("确定" + "(" + selectList.size() + ")");
                        commit.setClickable(true);
                    } else {
                        commit.setText("确定");
                        commit.setClickable(false);
                    }

                    // 如果弹窗打开,关闭弹窗
                    if (!isFinishing() && searchWindow != null && searchWindow.isShowing()) {
                        searchWindow.dismiss();
                    }
                }
            }, R.style.MyDialogStyle, 5, content);
        }
        commitDialog.show();
    }

    /**
     * Every selection flag at or after the new contact's row moves one row down, and that row is
     * set.
     */
    private void changeData(int newPosition) {
        SparseBooleanArray isSelected = adapter.getIsSelected();
        SparseBooleanArray newIsSelected = new SparseBooleanArray();
        for (int i = 0; i < isSelected.size(); i++) {
            int key = isSelected.keyAt(i);
            newIsSelected.put(key < newPosition ? key : key + 1, isSelected.valueAt(i));
        }
        newIsSelected.put(newPosition, true);
        adapter.setIsSelected(newIsSelected);
        adapter.notifyDataSetChanged();
    }

    /**
     * 根据联系人初始化PopupWindow
     */
    private void initPopupWindow() {
        // 初始化
        View view = getLayoutInflater().inflate(R.layout.popwindow_contact_search, null);
        // A new popup view, adapter and empty result list are built every time the search bar
        // opens it, and searchName is reset.
        searchListView = (ListView) view.findViewById(R.id.lv_searchinfo);
        txt_loading = (TextView) view.findViewById(R.id.txt_loading);
        searchList.clear();
        searchName = "";
        searchAdapter = new GroupMembersSelectSeachAdapter(this, searchList);
        searchAdapter.setItemClickListener(this);
        searchListView.setAdapter(searchAdapter);
        // A touch anywhere on the popup's root view closes it and drops the reference; returning
        // false lets the touch reach child views as well.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (!isFinishing() && searchWindow != null && searchWindow.isShowing()) {
                    searchWindow.dismiss();
                    searchWindow = null;
                }
                return false;
            }
        });
        // 初始化PopupWindow
        searchWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams
                .MATCH_PARENT, true);
        // A full-screen, focusable popup that also closes on outside touches, with the keyboard
        // resizing its content.
        searchWindow.setOutsideTouchable(true);
        searchWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        searchWindow.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.half_transparent)));
        View parent = findViewById(R.id.title_layout);
        // Without a window token the title bar is not attached yet and showAsDropDown cannot
        // anchor, so the popup waits for the attach callback.
        if (parent.getWindowToken() != null) {
            // The negative y offset equal to the title bar's height lifts the popup onto the bar,
            // so the search view covers it.
            searchWindow.showAsDropDown(parent, 0, -parent.getHeight());
            searchWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        } else {
            parent.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    if (v.getWindowToken() != null) {
                        searchWindow.showAsDropDown(parent, 0, -parent.getHeight());
                        searchWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                        // The listener removes itself after the first successful show, so a later
                        // reattach does not show the popup again.
                        v.removeOnAttachStateChangeListener(this);
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {

                }
            });
        }
        // 弹出键盘
        final Handler handler = new Handler();
        // Posting with zero delay runs the keyboard toggle after the current main-thread work,
        // once the popup has been shown.
        handler.postDelayed(new Runnable() {
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) GroupMembersSelectActivity.this
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, 0);
        // 绑定数据和监听
        View contentView = searchWindow.getContentView();
        // The search box is found in the popup's content view, which is the inflated view above.
        final EditText searchEdt = (EditText) contentView.findViewById(R.id.edt_contact_search);
        // 确定搜索
        searchEdt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Pressing the keyboard's search action with non-blank text stores the trimmed
                // text and closes the popup; results come from the live watcher below, not from
                // this action.
                if (EditorInfo.IME_ACTION_SEARCH == actionId) {
                    if (searchEdt.getText().toString().trim().length() > 0) {
                        searchName = searchEdt.getText().toString().trim();
                        // 如果弹窗打开,关闭弹窗
                        if (!isFinishing() && searchWindow != null && searchWindow.isShowing()) {
                            searchWindow.dismiss();
                            searchWindow = null;
                        }
                    }
                }
                return false;
            }
        });
        // 取消
        TextView btnCancel = (TextView) contentView.findViewById(R.id.btn_cancel);
        // 删除图标
        final ImageView searchDel = (ImageView) contentView.findViewById(R.id.search_delete);

        ((ImageView) contentView.findViewById(R.id.backBtn)).setOnClickListener(new View.OnClickListener() {
            // Back and Cancel both clear searchName and close the popup, but only while it is
            // showing.
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                if (!isFinishing() && searchWindow != null && searchWindow.isShowing()) {
                    searchName = "";
                    searchWindow.dismiss();
                    searchWindow = null;
                }
            }
        });
        // 回填搜索内容，光标移至末尾
        searchEdt.setText(searchName);
        Editable etable = searchEdt.getText();
        // Moves the cursor to the end of the restored text.
        Selection.setSelection(etable, etable.length());
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // 如果弹窗打开,关闭弹窗
                if (!isFinishing() && searchWindow != null && searchWindow.isShowing()) {
                    searchName = "";
                    searchWindow.dismiss();
                    searchWindow = null;
                }
            }
        });
        // 实时搜索:查询员工数据，在控件中展示搜索到的员工列表
        searchEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon is visible only while the box has text.
                if (s.length() > 0) {
                    searchDel.setVisibility(View.VISIBLE);
                } else {
                    searchDel.setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty box clears the shown results without a request. Every non-empty edit
                // sends one request, to seachUserValues2 when isYxtlz is 1 and to seachUserValues
                // otherwise.
                if (TextUtils.isEmpty(s)) {
                    if (!CommonUtils.isEmpty(searchList)) {
                        searchList.clear();
                        searchAdapter.updateListView(searchList);
                    }
                } else {
                    // 搜索内容
                    searchName = s.toString();
                    if (isYxtlz == 1) {
                        seachUserValues2();
                    } else {
                        seachUserValues();
                    }
                }
            }
        });
        // Clearing the text fires afterTextChanged with an empty box, which empties the results as
        // well.
        searchDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                searchEdt.setText("");
            }
        });
    }

    /**
     * 查询员工数据，在控件中展示搜索到的员工列表
     */
    private void seachUserValues() {
        // 请求参数
        Map<String, String> params = new HashMap<>();
        // Asks for page 1 with 50 rows, keyed by the caller's worker number and the typed keyword,
        // so at most 50 matches are requested.
        JSONObject jo = new JSONObject();
        jo.put("workerNo", UserPreferenceUtils.getInstance(this).getWorkerNo());
        jo.put("page", 1);
        jo.put("rows", 50);
        jo.put("keyword", searchName);
        params.put("msgBody", JSON.toJSONString(jo));
        // 等待提示
        if (txt_loading != null) {
            // The inline loading text is hidden again on every response and error path.
            txt_loading.setVisibility(View.VISIBLE);
        }
        // 请求地址
        String url = HostManage.getOABaseUrl(this) + "/aicp/mainremote";
        NetworkTask.getInstance().OkHttpJJSOAApi(url, ServiceCode.GROUP.getValue(), "findIMEmpByAuth", ASEComm.ASE_V, params,
        		new OAAseFastJsonCallback(this, url, params) {
            @Override
            public void onResponse(HttpRes reponse) {
                if (txt_loading != null) {
                    txt_loading.setVisibility(View.GONE);
                }
                if (reponse == null) {
                    ToastUtil.showSingletonToast(GroupMembersSelectActivity.this,
                            getResources().getString(R.string.server_error));
                } else {
                    // The response data is parsed as a list of contacts; a null or empty list is
                    // replaced with a new empty list and reported as no results.
                    if (reponse.isSuccess()) {
                        // 请求成功
                        List<ContactsInfoEntity> tempList = JJSMobileOAApi.getNoteList(
                                reponse.getData(), ContactsInfoEntity.class);
                        // An empty result clears the list shown by the adapter.
                        searchList = tempList;
                        if (CommonUtils.isEmpty(searchList)) {
                            searchList = new ArrayList<>();
                            searchAdapter.updateListView(searchList);
                            ToastUtil.showSingletonToast(GroupMembersSelectActivity.this, "暂无搜索结果");
                        } else {
                            searchAdapter.updateListView(searchList);
                        }
                    } else {
                        // 请求失败，显示错误消息
                        if (TextUtils.isEmpty(reponse.getErrorMsg())) {
                            ToastUtil.showSingletonToast(GroupMembersSelectActivity.this, getString(R.string
                                    .server_error));
                        } else {
                            ToastUtil.showSingletonToast(GroupMembersSelectActivity.this, reponse.getErrorMsg());
                        }
                    }
                }
            }

            @Override
            public void _onError(Throwable e) {
                if (txt_loading != null) {
                    txt_loading.setVisibility(View.GONE);
                }
                ToastUtil.showSingletonToast(GroupMembersSelectActivity.this,
                        getResources().getString(R.string.server_error));
            }
        });
    }

    private void seachUserValues2() {
        // 请求参数
        Map<String, String> params = new HashMap<>();
        // Same flow as seachUserValues, but the body sends name, worker id and IMEI, and the
        // results are read from the "empList" field of a response object.
        JSONObject jo = new JSONObject();
        jo.put("name", searchName);
        jo.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
        jo.put("imei", DeviceUtil.getImeiCode(this));
        jo.put("page", 1);
        jo.put("rows", 50);
        params.put("msgBody", JSON.toJSONString(jo));
        // 等待提示
        if (txt_loading != null) {
            txt_loading.setVisibility(View.VISIBLE);
        }
        // 请求地址
        String url = HostManage.getOABaseUrl(this) + "/aicp/mainremote";
        NetworkTask.getInstance().OkHttpJJSOAApi(url, ServiceCode.GROUP.getValue(), "50014", ASEComm.ASE_V, params,
        		new OAAseFastJsonCallback(this, url, params) {
            @Override
            public void onResponse(HttpRes reponse) {
                if (txt_loading != null) {
                    txt_loading.setVisibility(View.GONE);
                }
                if (reponse == null) {
                    ToastUtil.showSingletonToast(GroupMembersSelectActivity.this,
                            getResources().getString(R.string.server_error));
                } else {
                    if (reponse.isSuccess()) {
                        // 请求成功
                        JSONObject jsonObject = JSON.parseObject(reponse.getData());
                        // The list is nested under "empList", so it is parsed as its own JSON
                        // array.
                        String empList = jsonObject.getString("empList");
                        List<ContactsInfoEntity> tempList = JSON.parseArray(empList, ContactsInfoEntity
                                .class);
                        searchList = tempList;
                        if (CommonUtils.isEmpty(searchList)) {
                            searchList = new ArrayList<>();
                            searchAdapter.updateListView(searchList);
                            ToastUtil.showSingletonToast(GroupMembersSelectActivity.this, "暂无搜索结果");
                        } else {
                            searchAdapter.updateListView(searchList);
                        }
                    } else {
                        // 请求失败，显示错误消息
                        if (TextUtils.isEmpty(reponse.getErrorMsg())) {
                            ToastUtil.showSingletonToast(GroupMembersSelectActivity.this, getString(R.string
                                    .server_error));
                        } else {
                            ToastUtil.showSingletonToast(GroupMembersSelectActivity.this, reponse.getErrorMsg());
                        }
                    }
                }
            }

            @Override
            public void _onError(Throwable e) {
                if (txt_loading != null) {
                    txt_loading.setVisibility(View.GONE);
                }
                ToastUtil.showSingletonToast(GroupMembersSelectActivity.this,
                        getResources().getString(R.string.server_error));
            }
        });
    }

    /**
     * &nbsp;方法描述:判断是否存在<br>
     */
    private boolean isSelect(List<ContactsInfoEntity> listsearchSelecterGroup, ContactsInfoEntity
            contactsInfoEntity) {
        // Returns false for a null or empty list or a null contact; otherwise true on the first
        // case-insensitive worker-number match.
        if (listsearchSelecterGroup == null || listsearchSelecterGroup.size() == 0 || contactsInfoEntity ==
                null) {
            return false;
        }
        for (ContactsInfoEntity contacts : listsearchSelecterGroup) {
            if (contacts.getWorkerNo().equalsIgnoreCase(contactsInfoEntity.getWorkerNo())) {
                return true;
            }
        }
        return false;
    }

    /**
     * A weak reference means a queued message does not keep the activity alive. Because this is an
     * inner class, unqualified sortDataList and pinyinComparator here are the enclosing activity's
     * fields.
     */
    private class MyHandler extends Handler {
        private WeakReference<GroupMembersSelectActivity> mActivity;

        public MyHandler(GroupMembersSelectActivity act) {
            mActivity = new WeakReference<>(act);
        }

        @Override
        public void handleMessage(Message msg) {
            GroupMembersSelectActivity activity = mActivity.get();
            Bundle bundle = msg.getData();
            // Reads a "result" string from the message bundle; the loader thread sends an empty
            // message, so this key is absent there.
            String str = bundle.getString("result");

            // Any exception, including a null activity once the weak reference has been cleared,
            // is caught and printed, so the handler never throws.
            try {
                activity.loading.setVisibility(View.GONE);

                switch (msg.what) {
                    case GET_INFO_FROM_SQL:
                        // Drops any further queued GET_INFO_FROM_SQL so the list is processed once
                        // per delivery.
                        activity.handler.removeMessages(GET_INFO_FROM_SQL);
                        // A non-empty database list is filled, sorted, shown and mirrored into
                        // tempList; an empty one triggers getData, the only call to the server
                        // fallback.
                        if (activity.sortDataList != null && activity.sortDataList.size() > 0) {
                            Log.i("===============", sortDataList == null ? 0 + "" : sortDataList.size() + "");
                            ContactsUtil.fillData(sortDataList);

                            // A new comparator replaces the one from initView before the sort; the
                            // sort order is the same either way.
                            pinyinComparator = new PinyinComparator();
                            // 根据a-z进行排序源数据
                            Collections.sort(sortDataList, pinyinComparator);
                            Log.i("===============", sortDataList == null ? 0 + "" : sortDataList.size() + "");
                            activity.adapter.updateListView(activity.sortDataList);
                            activity.tempList.clear();
                            activity.tempList.addAll(activity.sortDataList);
                        } else {
                            // 数据库为空，从服务器查询数据
                            activity.getData();
                        }
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Both overrides only delegate to the superclass.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * Fetches the team's members through TeamDataCache asynchronously. Only a successful,
     * non-empty result replaces mTeamMemberList; otherwise it stays empty and the team check is
     * skipped.
     */
    private void requestMembers() {
        TeamDataCache.getInstance().fetchTeamMemberList(imGroupId, new SimpleCallback<List<TeamMember>>() {
            @Override
            public void onResult(boolean success, List<TeamMember> result, int tid) {
                if (success && result != null && !result.isEmpty()) {
                    mTeamMemberList = result;
                }
            }
        });
    }

    /**
     * Serialises the members' account ids as a JSON array, for example ["A1","B2"]. The callers
     * check contains with JSON.toJSONString of a worker number, for example "A1" in quotes, which
     * matches there, while "A" in quotes does not match inside "A1".
     */
    private String getWorkerNos() {
        List<String> workerNos = new ArrayList<>();
        for (TeamMember member : mTeamMemberList) {
            workerNos.add(member.getAccount());
        }
        return JSON.toJSONString(workerNos);
    }
}
