/*
 * Lists the members of a team or discussion group in an alphabetized ListView with a letter side
 * bar and a search pop-up. What a tap does depends on the intent extras: with source 1 taps toggle
 * members in the forward selection held by ForwardHelper, with remind 1 they post a RemindMsg on
 * EventBus and close, and otherwise they open the member's contact page. On each onResume,
 * requestMembers fetches TeamMember records from TeamDataCache, updates the title and strip,
 * rebuilds hasList, then sends the members' accounts to the OA server. The returned contacts pass
 * through pendingDataList to a worker thread that assigns letters and sorts them, and the
 * handler's ADDVIEW message puts the result into sortDataList and the adapter on the main thread.
 * In forward mode hasList mirrors this group's picks for the horizontal strip, and jishu recounts
 * them after each change to set the select-all label, isAll and the next button's count.
 */
package com.belrario.mobileoa.ui.chat.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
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
import com.belrario.base.activity.BaseActivity;
import com.belrario.chat.main.fragment.TeamMemberEntity;
import com.belrario.chat.main.helper.ForwardHelper;
import com.belrario.config.HostManage;
import com.belrario.constant.ASEComm;
import com.belrario.constant.ServiceCode;
import com.belrario.dbdao.ContactsDao;
import com.belrario.entity.ContactsInfoEntity;
import com.belrario.entity.HttpRes;
import com.belrario.interfaces.OnItemClickListener;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.R;
import com.belrario.mobileoa.entity.RequestGroupUsersInfoEntity;
import com.belrario.mobileoa.ui.chat.adapter.ForwardAdapterGroupMembersList;
import com.belrario.mobileoa.ui.contacts.activity.ContactsInfoActivity;
import com.belrario.mobileoa.ui.contacts.adapter.ForwardAdapterContactsSearch;
import com.belrario.mobileoa.ui.contacts.adapter.GroupMemberForwardAdapter;
import com.belrario.mobileoa.ui.widget.MyLayoutManager;
import com.belrario.basicui.widget.sidebar.SideBar;
import com.belrario.mobileoa.util.ActivityUtils;
import com.belrario.mobileoa.util.CommonUtils;
import com.belrario.mobileoa.util.PinyinComparator;
import com.belrario.okhttp.callback.OAAseFastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.DensityUtil;
import com.belrario.utils.DeviceUtil;
import com.belrario.utils.ToastUtil;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.cache.SimpleCallback;
import com.netease.nim.uikit.cache.TeamDataCache;
import com.netease.nim.uikit.model.RemindMsg;
import com.netease.nimlib.sdk.team.constant.TeamMemberType;
import com.netease.nimlib.sdk.team.model.TeamMember;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 转发群成员列表
 */
public class ForwardGroupMembersListActivity extends BaseActivity implements SideBar.OnTouchingLetterChangedListener,
        ForwardAdapterGroupMembersList.ItemClickListener, ForwardAdapterContactsSearch.ItemClickListener,View.OnClickListener {
    /**
     * These view fields are bound in findViewId, which onCreate runs right after setContentView
     * and before initView; initView and every later handler dereference them, so that order must
     * stay.
     */
    ImageView titleBackImg;

    TextView tvNext;

    RelativeLayout relativeNext;

    /**
     * Horizontal strip of this group's current picks, used only in forward mode; setActivityTitle
     * gives it a GroupMemberForwardAdapter over hasList, and jishu hides it whenever no pick
     * matches a member.
     */
    RecyclerView forwardRecyclerViews;

    TextView topTitleFriend;
    /**
     * Title-right button whose role depends on the mode: in forward mode it is the select-all /
     * cancel toggle handled in onClick, otherwise it opens GroupMembersSelectActivity; initView
     * and setActivityTitle decide its visibility.
     */
    TextView commit;
    ListView listview;

    /**
     * Letter overlay handed to the SideBar in initView, which shows the touched letter in it.
     */
    TextView schoolFriendDialog;
    SideBar mSideBar;

    private RelativeLayout seachLayout;

    /**
     * Main list adapter, built in initView over the initial empty sortDataList; afterwards the
     * list it shows is replaced through updateListView when an ADDVIEW message arrives.
     */
    private ForwardAdapterGroupMembersList adapter;
    /**
     * Created anew by each initPopupWindow call and bound to searchList; it stays null until the
     * search pop-up has been opened once, and onItemClick in forward mode notifies it.
     */
    private ForwardAdapterContactsSearch searchAdapter;
    /**
     * Intent extra, 0 when absent; 1 turns taps into @-mention picks that post a RemindMsg and
     * finish, hides the add button, and lets owners and managers see the "all" header row.
     */
    private int remind;
    /**
     * Intent extra "type": "0" is treated as a team group and any other value as a discussion
     * group; initView calls equalsIgnoreCase on it, so the caller must supply it.
     */
    private String groupType;
    private String imGroupId;
    /**
     * Worker number of the discussion group's creator, from the intent; the tap handlers compare
     * it with the current user's worker number to decide whether the group id goes to the contact
     * page.
     */
    private String creator;
    /**
     * Current search pop-up, or null after one of the handlers that reset it has dismissed it;
     * each open builds a new one in initPopupWindow.
     */
    private PopupWindow searchWindow;
    private ListView searchListView;
    private TextView txtLoading; // 搜索加载
    /**
     * initPopupWindow resets this to empty before writing it into the search box, so each pop-up
     * opens with an empty box; the text watcher and the search action store the typed text here.
     */
    private String searchName; // 搜索关键字

    private List<String> managerList = new ArrayList<>();
    private TextView remindAll;

    //存放有拼音首字母的SourceDateList
    private PinyinComparator pinyinComparator = new PinyinComparator();
    /**
     * Members as last delivered by the sort, with letters assigned and the first owner moved to
     * index 0. Only the handler assigns it, on the main thread, and search, select-all and the add
     * screen all read it.
     */
    private List<ContactsInfoEntity> sortDataList = new ArrayList<>();
    /**
     * Hand-off slot from the network callback to the sorting thread; volatile so the worker reads
     * the most recent list assigned on the main thread.
     */
    private volatile List<ContactsInfoEntity> pendingDataList;
    /**
     * Members fetched from TeamDataCache, replaced only by a successful non-empty fetch. Their
     * accounts are the worker numbers sent to the server, and jishu, loadDatass and both back
     * paths match forward picks against them.
     */
    private List<TeamMember> mTeamMemberList = new ArrayList<>();
    /**
     * Backing list for searchAdapter; the text watcher clears and refills it on each change, and
     * initPopupWindow clears it for every new pop-up.
     */
    private List<ContactsInfoEntity> searchList = new ArrayList<>();

    /**
     * Message code the sorting thread uses to pass its finished list, as msg.obj, to the
     * main-thread handler.
     */
    private static final int ADDVIEW = 6;//修改列表
    /**
     * Any value other than 1, including the default 0, leaves taps in mention or contact-page mode
     * and skips all forward-selection bookkeeping.
     */
    private int source;//From哪里的跳转    1：转发
    /**
     * jishu sets this from the count of picks, and onClick flips it before acting, so after the
     * flip false means add every member and true means flip each member's pick.
     */
    boolean isAll = true;//判断全选按钮的显示、隐藏；true：全选；false：取消
    ArrayList<TeamMemberEntity> groupForwardEntitys=new ArrayList<>();
    /**
     * Set only in setActivityTitle in forward mode; the forward-mode tap handlers, select-all and
     * the strip listener call notifyDataSetChanged on it.
     */
    GroupMemberForwardAdapter forwardAdapter;
    //保存选中数据
    private List<TeamMemberEntity> selectLis = new ArrayList<>();
    /**
     * Read from the intent with default 0 and consulted only by onClick before opening the add
     * screen.
     */
    int member;//群聊人数，但是2000：人员已满

    /**
     * The no-argument Handler binds to the looper of the thread that creates the activity, the
     * main thread, so ADDVIEW handling touches the adapter on the UI thread even though the sort
     * ran elsewhere.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle data = msg.getData();
            String val = data.getString("result");
            switch (msg.what) {
                case ADDVIEW:
                    // The list the worker posts is the one parsed from the server response, now
                    // sorted; assigning it here, on the main thread, is the point where search and
                    // select-all start seeing the new data.
                    sortDataList = (List<ContactsInfoEntity>) msg.obj;
                    adapter.updateListView(sortDataList);
                    break;
            }
        }
    };
    /**
     * Collects this group's picks when the user leaves through the back arrow or the back key in
     * forward mode, so they can be removed from ForwardHelper in one call.
     */
    ArrayList<TeamMemberEntity> forwardTeamMemberEntitys = new ArrayList<>();
    /**
     * setActivityTitle returns early while this is true; onResume clears it before each fetch.
     */
    private boolean isStop = false;
   /**
    * The forward picks that belong to this group, in strip order; each toggle made from the list,
    * search, select-all or strip updates both ForwardHelper and this list, so strip positions map
    * to entries.
    */
   ArrayList<TeamMemberEntity> hasList = new ArrayList<>();
    @Override
    protected void onPause() {
        super.onPause();
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The extras are read before initView because initView branches on groupType, remind and
        // source; the member list itself is fetched from onResume, so it reloads on every return.
        // The ActivityUtils registration is undone in onDestroy.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forward_activity_group_members_list);
        findViewId();
        ActivityUtils.getInstance(this).addActivity(this);
        creator = getIntent().getStringExtra("creator");
        imGroupId = getIntent().getStringExtra("imGroupId");
        groupType = getIntent().getStringExtra("type");
        member = getIntent().getIntExtra("member", 0);
        remind = getIntent().getIntExtra("remind",0);
        source = getIntent().getIntExtra("source", 0);
        initView();
    }

    /**
     * Binds the views and routes both the title-right button and the next button to this
     * activity's onClick, which tells them apart by view id.
     */
    private void findViewId() {
        forwardRecyclerViews = (RecyclerView) findViewById(R.id.mRecyclerView);
        titleBackImg = (ImageView) findViewById(R.id.title_back);

        topTitleFriend = (TextView) findViewById(R.id.title);
        commit = (TextView) findViewById(R.id.titleRight);
        commit.setOnClickListener(this);
        listview = (ListView) findViewById(R.id.list_members);
        schoolFriendDialog = (TextView) findViewById(R.id.school_friend_dialog);
        mSideBar = (SideBar) findViewById(R.id.school_friend_sidrbar);
        relativeNext = (RelativeLayout) findViewById(R.id.relative_next);
        tvNext = (TextView) findViewById(R.id.tv_next);
        tvNext.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        // Refetches on every resume, so changes made on the add screen or the contact page show up
        // when the user returns.
        super.onResume();
        isStop = false;
        requestMembers();
    }

    private void requestMembers() {
        // The callback acts only on a successful, non-empty result; a failure or an empty team
        // leaves the current list, title and picks as they were. It sets the title and strip
        // first, then rebuilds hasList with loadDatass, then asks the server for contact details.
        TeamDataCache.getInstance().fetchTeamMemberList( imGroupId,new SimpleCallback<List<TeamMember>>() {
            @Override
            public void onResult(boolean success, List<TeamMember> result, int code) {
                if (success && result != null && !result.isEmpty()) {
                    mTeamMemberList = result;
                    if (mTeamMemberList != null) {
                        setActivityTitle(mTeamMemberList);
                    }
                    loadDatass();
                    if (mTeamMemberList != null && mTeamMemberList.size() != 0) {
                        loadUserInfo();
                    }
                }
            }
        });

    }

    /**
     * 对数据进行排序，处理首字母信息
     */
    private void fillData() {
        // Each call starts a new thread running getsortDataList; the sorted list comes back only
        // through the handler, never by touching views from this thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                getsortDataList();
            }
        }).start();
    }

    private void getsortDataList() {
        // Reads pendingDataList once into a local so the whole pass works on one list even if a
        // new response replaces the field meanwhile. It assigns letters and member types, sorts
        // with PinyinComparator, moves the first owner to the front and posts ADDVIEW. Example:
        // sorted [X, Y (owner), Z] finds Y at index 1, removes it and reinserts it at 0, posting
        // [Y, X, Z]; with no owner the sorted list is posted as is.
        List<ContactsInfoEntity> list = pendingDataList;
        // Requires a non-null list; onResponse assigns pendingDataList just before starting this
        // thread.
        fillData(list);

        // Any exception from the comparator is swallowed, and the list is then posted in whatever
        // order it holds.
        try {
            Collections.sort(list, pinyinComparator);
        } catch (Exception e) {
        }
        int sizes = list == null ? 0 : list.size();
        for (int i = 0; i < sizes; i++) {
            ContactsInfoEntity mContactsInfoEntity = list.get(i);
            // Member types are the strings fillData set from getUserType, so "1" here is an owner;
            // the return right after posting means only the first owner is moved.
            if (mContactsInfoEntity.getMemberType().equals("1")) {
                list.remove(i);
                list.add(0, mContactsInfoEntity);
                handler.obtainMessage(ADDVIEW, list).sendToTarget();
                return;
            }
        }
        handler.obtainMessage(ADDVIEW, list).sendToTarget();
    }

    /**
     * 填充数据的字母缩写
     *
     * @param dateList
     */
    private void fillData(List<ContactsInfoEntity> dateList) {
        // For each non-null contact, looks up the team member by worker number in TeamDataCache
        // and stores its type. Owners and managers get the "☆" letter so they share one section,
        // others the uppercased first character of their pinyin spell, or "#" when the spell is
        // empty. Example: spell "zhangsan" gives "Z", a null spell gives "#".
        for (ContactsInfoEntity m : dateList) {
            if (m == null) {
                continue;
            }
            // A member missing from the cache yields type "3" through getUserType and is filed by
            // spelling like an ordinary member.
            TeamMember mTeamMember = TeamDataCache.getInstance().getTeamMember(imGroupId, m.getWorkerNo());
            String userType = getUserType(mTeamMember);
            m.setMemberType(userType);
            if (userType.equals("1") || userType.equals("2")) {
                m.setFirstLetter("☆");
            } else {
                /*
                 * 获取群人员的名称拼音
                 */
                String pinyin = m.getWorkerSpell();
                //没有拼音时归入“#”
                if (TextUtils.isEmpty(pinyin)){
                    m.setFirstLetter("#");
                    continue;
                }

                String sortString = pinyin.substring(0, 1).toUpperCase();

                if (TextUtils.isEmpty(sortString)) {
                    m.setFirstLetter("#");
                    continue;
                }
                m.setFirstLetter(sortString);
            }
        }
    }

    /**
     * Maps a team member to the type code used by the sort and the letters: Owner gives "1",
     * Manager gives "2", and any other type or a null member gives "3".
     */
    private String getUserType(TeamMember mTeamMember) {
        if (mTeamMember == null) {
            return "3";
        } else if (mTeamMember.getType() == TeamMemberType.Manager) {
            return "2";
        } else if (mTeamMember.getType() == TeamMemberType.Owner) {
            return "1";
        } else {
            return "3";
        }
    }

    /**
     * Shows the spinner only when no list is displayed yet, so refreshes on resume stay quiet. It
     * sends the device code and the members' accounts as JSON in the "msgBody" parameter to the OA
     * endpoint under the group service code. On success the "data" array is parsed into contacts
     * and handed to the sort; on a null response, a failure flag or a transport error a toast is
     * shown and the spinner hidden.
     */
    private void loadUserInfo() {
        if (sortDataList == null || sortDataList.size() == 0) {
            showLoadingDialog();
        }
        // 获取团队成员信息
        RequestGroupUsersInfoEntity requestEntity = new RequestGroupUsersInfoEntity(DeviceUtil.getImeiCode(this),getWorkerNos());
        Map<String, String> params = new HashMap<>();
        params.put("msgBody", JSON.toJSONString(requestEntity));
        String url = HostManage.getOABaseUrl(this) + "/aicp/mainremote";
        NetworkTask.getInstance().OkHttpJJSOAApi(url, ServiceCode.GROUP.getValue(), "50011", ASEComm.ASE_V, params, new OAAseFastJsonCallback(mContext, url, params) {

            @Override
            public void onResponse(HttpRes response) {
                // The spinner is hidden before any result check, so every path through onResponse
                // ends with it gone.
                hideLoadingDialog();
                if (response == null) {
                    ToastUtil.showSingletonToast(ForwardGroupMembersListActivity.this, getString(R.string.server_error));
                    return;
                }
                if (response.isSuccess()) {
                    try {
                        // The payload is itself a JSON object whose "data" field holds the member
                        // array as a string; a JSONException here is only logged and leaves the
                        // current list unchanged.
                        JSONObject jsonobject = new JSONObject(response.getData());
                        String dataList = jsonobject.getString("data");
                        List<ContactsInfoEntity> contactsInfoEntities = JSON.parseArray(dataList, ContactsInfoEntity.class);
                        // The field is pointed at the parsed list rather than filled in place. The
                        // adapter keeps seeing the old list until ADDVIEW points the field at the
                        // new one and hands it over through updateListView.
                        pendingDataList = contactsInfoEntities;
                        // Starts the background letter assignment and sort; the new list reaches
                        // the screen only through the ADDVIEW message.
                        fillData();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // Prefers the server's own error text and falls back to the generic
                    // server-error string when that text is empty.
                    if (TextUtils.isEmpty(response.getErrorMsg())) {
                        ToastUtil.showSingletonToast(ForwardGroupMembersListActivity.this, getString(R.string.server_error));
                    } else {
                        ToastUtil.showSingletonToast(ForwardGroupMembersListActivity.this, response.getErrorMsg());
                    }
                    hideLoadingDialog();
                }

            }

            @Override
            public void _onError(Throwable throwable) {
                ToastUtil.showSingletonToast(ForwardGroupMembersListActivity.this, getString(R.string.server_error));
                hideLoadingDialog();

            }

        });
    }

    /**
     * Serializes the accounts of mTeamMemberList, in list order, as a JSON string array; for
     * example accounts a1 and b2 give ["a1","b2"]. requestMembers calls loadUserInfo only when the
     * list is non-empty.
     */
    private String getWorkerNos() {
        List<String> workerNos = new ArrayList<>();
        for (TeamMember t : mTeamMemberList) {
            workerNos.add(t.getAccount());
        }
        return JSON.toJSONString(workerNos);
    }

    /**
     * Sets the title and the add button, wires the back arrow, list, side bar and search bar, and
     * prepares forward mode. A discussion group always shows the add button and remind mode hides
     * it.
     */
    private void initView() {

        if (groupType.equalsIgnoreCase("0")) {
            topTitleFriend.setText("群成员");
            // 当前登录员工为群主或管理员时显示“添加”按钮
            TeamMember mTeamMember = TeamDataCache.getInstance().getTeamMember(imGroupId, NimUIKit.getAccount());
            if (mTeamMember != null) {
                if (mTeamMember.getType() == TeamMemberType.Owner || mTeamMember.getType() == TeamMemberType.Manager) {
                    commit.setText("添加");
                    commit.setVisibility(View.VISIBLE);
                }
            } else {
                // When the current member is not cached yet, the button's visibility is decided
                // later, in this fetch callback.
                TeamDataCache.getInstance().fetchTeamMember(imGroupId, NimUIKit.getAccount(),new SimpleCallback<TeamMember>(){
                    @Override
                    public void onResult(boolean success, TeamMember result, int code) {
                        if(success && result != null) {
                            if (result.getType() == TeamMemberType.Owner || result.getType() == TeamMemberType.Manager) {
                                commit.setText("添加");
                                commit.setVisibility(View.VISIBLE);
                            }

                        }
                    }
                });
            }
        } else {
            topTitleFriend.setText("讨论组成员");
            commit.setText("添加");
            commit.setVisibility(View.VISIBLE);
        }
        // Mention mode never offers adding members; this check runs after the synchronous checks
        // above.
        if(remind == 1){
            commit.setVisibility(View.GONE);
        }
        titleBackImg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // In forward mode, leaving by the back arrow removes from ForwardHelper every pick
                // that belongs to this group and posts "refresh_forwardrecent", the same steps as
                // onBackPressed; the next button instead keeps the picks. A pick matches when its
                // worker number equals the member's worker number from ContactsDao, or the
                // member's account when the DAO has no entry.
                if(source==1){
                    int size = ForwardHelper.getForwardMembers()==null?0:ForwardHelper.getForwardMembers().size();
                    for(int i=0;i<size;i++){
                        TeamMemberEntity entity = ForwardHelper.getForwardMembers().get(i);
                        if(entity.getContactsInfoEntity() != null){//联系人
                            int sizes = mTeamMemberList == null?0:mTeamMemberList.size();
                            for(int j=0;j<sizes;j++){
                                String workerNo = mTeamMemberList.get(j).getAccount();
                                ContactsInfoEntity contactsInfoEntity = ContactsDao.getInstance().getContactsByNo(workerNo);
                                if (contactsInfoEntity == null) {
                                    contactsInfoEntity = new ContactsInfoEntity();
                                    contactsInfoEntity.setWorkerNo(workerNo);
                                    contactsInfoEntity.setWorkerName(workerNo);
                                    contactsInfoEntity.setHeadPic("");
                                }
                                if(TextUtils.equals(entity.getContactsInfoEntity().getWorkerNo(), contactsInfoEntity.getWorkerNo())){
                                    forwardTeamMemberEntitys.add(entity);
                                }
                            }
                        }

                    }
                    ForwardHelper.RemoveTeamMemberEntityss(forwardTeamMemberEntitys);
                    EventBus.getDefault().post("refresh_forwardrecent");
                }

                finish();
            }
        });
        // requestMemberData may add the "all" header synchronously when the current member is
        // cached, so it runs before setAdapter; ListView before API 19 accepted header views only
        // before an adapter was set.
        adapter = new ForwardAdapterGroupMembersList(this, sortDataList, groupType);
        requestMemberData();
        adapter.setItemClickListener(this);
        listview.setAdapter(adapter);

        // The side bar reports touched letters to onTouchingLetterChanged and shows each letter in
        // the overlay view.
        mSideBar.setTextView(schoolFriendDialog);
        mSideBar.setOnTouchingLetterChangedListener(this);

        seachLayout = (RelativeLayout) findViewById(R.id.seach_layout);
        // Tapping the search bar closes the pop-up when it is showing and otherwise builds a new
        // one.
        seachLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                if (!isFinishing() && searchWindow != null && searchWindow.isShowing()) {
                    searchWindow.dismiss();
                } else {
                    initPopupWindow();
                }
            }
        });
        // At creation mTeamMemberList is still the empty initial list, so jishu here leaves the
        // defaults: select-all label, hidden strip and plain next button. Select-all is offered
        // only while current picks plus all members stay under 60; for example 50 picks and 12
        // members make 62 and hide it. setActivityTitle repeats this check once members are known.
        if (source == 1) {
            jishu();
            if(ForwardHelper.getForwardMembers().size() +mTeamMemberList.size() >=60){
                commit.setVisibility(View.GONE);
            }else{
                commit.setVisibility(View.VISIBLE);
            }

            relativeNext.setVisibility(View.VISIBLE);
            // Type 2 is the same value the search adapter receives in forward mode.
            adapter.setSelectType(2);
        }
    }

    /**
     * 请求成员信息
     */
    private void requestMemberData() {
        // Looks up the current account's own TeamMember, from the cache or by an asynchronous
        // fetch when absent, and passes it to updateTeamMember.
        TeamMember mTeamMember = TeamDataCache.getInstance().getTeamMember(imGroupId, NimUIKit.getAccount());
        if (mTeamMember != null) {
            updateTeamMember(mTeamMember);
        }
        else{
            TeamDataCache.getInstance().fetchTeamMember(imGroupId, NimUIKit.getAccount(),new SimpleCallback<TeamMember>(){
                @Override
                public void onResult(boolean success, TeamMember result, int code) {
                    if(success && result != null) {
                        updateTeamMember(result);
                    }
                }
            });
        }
    }

    private void updateTeamMember(TeamMember mTeamMember) {
        // Only an owner or manager in mention mode gets the "all" row; each call adds another
        // header, and the only path here is the single call from initView.
        if ((mTeamMember.getType() == TeamMemberType.Owner || mTeamMember.getType() == TeamMemberType.Manager)){
            if(remind == 1){
                addRemindAllView();
            }
        }
    }
    /**
     * Builds a header row with a 36dp icon and a label, padded 15dp on the left and 10dp on the
     * other sides; tapping it posts a RemindMsg with worker number "all" and closes, the same way
     * a single mention pick does.
     */
    private void addRemindAllView(){
        LinearLayout remindLayout = new LinearLayout(this);
        remindLayout.setOrientation(LinearLayout.HORIZONTAL);
        remindLayout.setBackgroundResource(R.color.text_font_c5);
        remindAll = new TextView(this);
        remindLayout.setPadding(DensityUtil.dip2px(this,15),DensityUtil.dip2px(this,10),DensityUtil.dip2px(this,10),DensityUtil.dip2px(this,10));
        ImageView imageView = new ImageView(this);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(DensityUtil.dip2px(this,36), DensityUtil.dip2px(this,36)));
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setBackgroundResource(R.mipmap.group_all_icon);
        remindAll.setTextSize(16);
        remindAll.setTextColor(Color.BLACK);
        remindAll.setGravity(Gravity.CENTER_VERTICAL);
        remindAll.setPadding(DensityUtil.dip2px(this, 8), DensityUtil.dip2px(this,8), DensityUtil.dip2px(this, 8), DensityUtil.dip2px(this, 8));
        remindAll.setText("全员");
        remindLayout.addView(imageView);
        remindLayout.addView(remindAll);
        listview.addHeaderView(remindLayout);
        remindLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                RemindMsg remindMsg = new RemindMsg();
                remindMsg.setWorkerNo("all");
                remindMsg.setWorkerName(" @ 全员 ");
                EventBus.getDefault().post(remindMsg);
                ForwardGroupMembersListActivity.this.finish();
            }
        });
    }

    /**
     * 设置标题办法
     */
    private void setActivityTitle(List<TeamMember> mTeamMemberList) {
        // Shows the member count in the title, e.g. 25 team-group members give "群成员(25)". In
        // forward mode it also rebuilds the strip with a new horizontal MyLayoutManager and a new
        // GroupMemberForwardAdapter over hasList on each successful fetch, and repeats the 60
        // check with the real member count.
        int count = mTeamMemberList == null ? 0 : mTeamMemberList.size();
        if (isStop) {//避免在其他页面接受到下面的回调
            return;
        }
        if (groupType.equalsIgnoreCase("0")) {
            topTitleFriend.setText("群成员(" + count + ")");
        } else {
            topTitleFriend.setText("讨论组成员(" + count + ")");
        }
        if (source == 1) {
            jishu();
            forwardRecyclerViews.setLayoutManager(new MyLayoutManager(ForwardGroupMembersListActivity.this, LinearLayoutManager.HORIZONTAL, false));
            forwardAdapter = new GroupMemberForwardAdapter(ForwardGroupMembersListActivity.this, hasList);
            forwardAdapter.setItemClickListener(new MyOnClickListener());
            forwardRecyclerViews.setAdapter(forwardAdapter);
            if(ForwardHelper.getForwardMembers().size()+mTeamMemberList.size() >=60){
                commit.setVisibility(View.GONE);
            }else{
                commit.setVisibility(View.VISIBLE);
            }

            relativeNext.setVisibility(View.VISIBLE);
            adapter.setSelectType(2);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the addActivity call in onCreate.
        ActivityUtils.getInstance(this).removeActivity(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }


    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onTouchingLetterChanged(String s) {
        //该字母首次出现的位置
        int position = s.equalsIgnoreCase("搜") ? 0 : adapter == null ? 0 : adapter.getPositionForSection(s.charAt(0));
        // The "搜" entry jumps to the top; for other letters getPositionForSection gives the row to
        // jump to, and -1 leaves the list where it is. Example: touching "Z" with the first Z row
        // at 14 selects row 14.
        if (position != -1) {
            listview.setSelection(position);
        }
    }

    @Override
    public void onItemClicks(int position,List<ContactsInfoEntity> listss) {
        if (position < 0) {
            return;
        }
        if (source == 1) {
            ContactsInfoEntity entity = listss.get(position);
            TeamMemberEntity mTeamMemberEntity = new TeamMemberEntity();
            String workerNo = entity.getWorkerNo();
            ContactsInfoEntity contactsInfoEntity = ContactsDao.getInstance().getContactsByNo(workerNo);
            if (contactsInfoEntity == null) {
                contactsInfoEntity = new ContactsInfoEntity();
                contactsInfoEntity.setWorkerNo(workerNo);
                contactsInfoEntity.setWorkerName(workerNo);
                contactsInfoEntity.setHeadPic("");
            }
            mTeamMemberEntity.setContactsInfoEntity(contactsInfoEntity);
            if(ForwardHelper.isContainsContact(mTeamMemberEntity)){
                ForwardHelper.RemoveTeamMemberEntitys(mTeamMemberEntity);
                // hasList entries are matched by worker number, and only the first match is
                // removed.
                for(int i=0;i<hasList.size();i++){
                    if(hasList.get(i).getContactsInfoEntity().getWorkerNo().equals(mTeamMemberEntity.getContactsInfoEntity().getWorkerNo())){
                        hasList.remove(i);
                        break;
                    }
                }
                adapter.notifyDataSetChanged();
            }else{
                if(ForwardHelper.isCanSelect()){
                    ForwardHelper.addTeamMemberEntitys(mTeamMemberEntity);
                    hasList.add(mTeamMemberEntity);
                    adapter.notifyDataSetChanged();
                }else{
                    ToastUtil.showSingletonToast("您最多群发60人（群、讨论组）");
                }
            }
            // Recounts after the toggle so the select-all label, isAll and the next button's count
            // follow the change.
            jishu();
            adapter.notifyDataSetChanged();
            forwardAdapter.notifyDataSetChanged();
        } else {
            //通过名字拿到的对象
            ContactsInfoEntity entity = listss.get(position);
            if(remind == 1){
                RemindMsg remindMsg = new RemindMsg();
                remindMsg.setWorkerNo(entity.getWorkerNo());
                // The mention text wraps name and department, e.g. name Li in Sales gives " @Li
                // (Sales) ".
                remindMsg.setWorkerName(" @"+entity.getWorkerName()+" ("+entity.getDeptName()+") ");
                EventBus.getDefault().post(remindMsg);
                ForwardGroupMembersListActivity.this.finish();
            }else{
                itemClick(entity);
            }
        }
    }

    /**
     * Opens the contact page for the tapped member. The group id and a type code are added only
     * when the viewer is not the tapped member and has a non-empty worker number, and either, in a
     * team group, the viewer is owner or manager and the target is not the owner (or is not
     * cached), or, in a discussion group, the viewer is the creator. Type "0" marks a team group
     * and "1" a discussion group.
     */
    private void itemClick(ContactsInfoEntity entity) {
        Intent intent = new Intent(ForwardGroupMembersListActivity.this, ContactsInfoActivity.class);
        intent.putExtra("workerNo", entity.getWorkerNo());
        // 点击群成员，如果群主或管理员可以点击群成员进行操作“移出群组”
        // 讨论组同样，添加判断，群主进行操作“移出讨论组”
        if (groupType.equalsIgnoreCase("0")) {
            String workerNo = UserPreferenceUtils.getInstance(ForwardGroupMembersListActivity.this).getWorkerNo();
            // The viewer's worker number must be non-null, since equalsIgnoreCase is called on it
            // before the empty check.
            if (!workerNo.equalsIgnoreCase(entity.getWorkerNo()) && !TextUtils.isEmpty(workerNo)) {
                TeamMember mTeamMember = TeamDataCache.getInstance().getTeamMember(imGroupId, NimUIKit.getAccount());
                if (mTeamMember != null && (mTeamMember.getType() == TeamMemberType.Owner || mTeamMember.getType() == TeamMemberType.Manager)) {
                    TeamMember mEntity = TeamDataCache.getInstance().getTeamMember(imGroupId, entity.getWorkerNo());
                    if (mEntity == null || mEntity.getType() != TeamMemberType.Owner) {
                        intent.putExtra("tid", imGroupId);
                        intent.putExtra("type", "0");
                    }
                }
            }

        } else {
            String workerNo = UserPreferenceUtils.getInstance(ForwardGroupMembersListActivity.this).getWorkerNo();
            if (!workerNo.equalsIgnoreCase(entity.getWorkerNo()) && !TextUtils.isEmpty(workerNo)
                    && creator.equalsIgnoreCase(workerNo)) {
                intent.putExtra("tid", imGroupId);
                intent.putExtra("type", "1");
            }
        }

        startActivity(intent);
    }

    @Override
    public void onItemClick(int position,List<ContactsInfoEntity> list) {
        if(CommonUtils.isEmpty(list)){
            return;
        }
        if (position < 0) {
            return;
        }
        if (source == 1) {
            ContactsInfoEntity entity = list.get(position);
            TeamMemberEntity mTeamMemberEntity = new TeamMemberEntity();
            String workerNo = entity.getWorkerNo();
            ContactsInfoEntity contactsInfoEntity = ContactsDao.getInstance().getContactsByNo(workerNo);
            if (contactsInfoEntity == null) {
                contactsInfoEntity = new ContactsInfoEntity();
                contactsInfoEntity.setWorkerNo(workerNo);
                contactsInfoEntity.setWorkerName(workerNo);
                contactsInfoEntity.setHeadPic("");
            }
            mTeamMemberEntity.setContactsInfoEntity(contactsInfoEntity);
            if(ForwardHelper.isContainsContact(mTeamMemberEntity)){
                ForwardHelper.RemoveTeamMemberEntitys(mTeamMemberEntity);
                for(int i=0;i<hasList.size();i++){
                    if(hasList.get(i).getContactsInfoEntity().getWorkerNo().equals(mTeamMemberEntity.getContactsInfoEntity().getWorkerNo())){
                        hasList.remove(i);
                        break;
                    }
                }
                searchAdapter.notifyDataSetChanged();
            }else{
                if(ForwardHelper.isCanSelect()){
                    ForwardHelper.addTeamMemberEntitys(mTeamMemberEntity);
                    hasList.add(mTeamMemberEntity);
                    searchAdapter.notifyDataSetChanged();

                }else{
                    ToastUtil.showSingletonToast("您最多群发60人（群、讨论组）");
                }
            }
            jishu();
            adapter.notifyDataSetChanged();
            searchAdapter.notifyDataSetChanged();
            forwardAdapter.notifyDataSetChanged();
            // Closing the pop-up after every forward pick means a further pick needs a new search,
            // which starts with an empty box and result list.
            if (!isFinishing()) {
                if (searchWindow != null && searchWindow.isShowing()) {
                    searchWindow.dismiss();
                    searchWindow = null;
                }
            }
        } else {
            if(remind == 1){//来自@提醒的选择
                //通过名字拿到的对象
                ContactsInfoEntity entity = list.get(position);
                RemindMsg remindMsg = new RemindMsg();
                remindMsg.setWorkerNo(entity.getWorkerNo());
                remindMsg.setWorkerName(" @"+entity.getWorkerName()+" ("+entity.getDeptName()+") ");
                EventBus.getDefault().post(remindMsg);
                ForwardGroupMembersListActivity.this.finish();
            }else{
                // The same rules as itemClick decide whether the group id and type code go to the
                // contact page; the pop-up is closed first.
                ContactsInfoEntity entity = list.get(position);

                if (!isFinishing()) {
                    if (searchWindow != null && searchWindow.isShowing()) {
                        searchWindow.dismiss();
                        searchWindow = null;
                    }
                }
                Intent intent = new Intent(ForwardGroupMembersListActivity.this, ContactsInfoActivity.class);
                intent.putExtra("workerNo", entity.getWorkerNo());
                // 点击群成员，如果群主或管理员可以点击群成员进行操作“移出群组”
                // 讨论组同样，添加判断，群主进行操作“移出讨论组”
                if (groupType.equalsIgnoreCase("0")) {
                    String workerNo = UserPreferenceUtils.getInstance(ForwardGroupMembersListActivity.this).getWorkerNo();
                    if (!workerNo.equalsIgnoreCase(entity.getWorkerNo()) && !TextUtils.isEmpty(workerNo)) {
                        TeamMember mTeamMember = TeamDataCache.getInstance().getTeamMember(imGroupId, NimUIKit.getAccount());

                        if (mTeamMember != null && (mTeamMember.getType() == TeamMemberType.Owner || mTeamMember.getType() == TeamMemberType.Manager)) {
                            TeamMember mEntity = TeamDataCache.getInstance().getTeamMember(imGroupId, entity.getWorkerNo());
                            if (mEntity == null || mEntity.getType() != TeamMemberType.Owner) {
                                intent.putExtra("tid", imGroupId);
                                intent.putExtra("type", "0");
                            }
                        }
                    }

                } else {
                    String workerNo = UserPreferenceUtils.getInstance(ForwardGroupMembersListActivity.this).getWorkerNo();
                    if (!workerNo.equalsIgnoreCase(entity.getWorkerNo()) && !TextUtils.isEmpty(workerNo)
                            && creator.equalsIgnoreCase(workerNo)) {
                        intent.putExtra("tid", imGroupId);
                        intent.putExtra("type", "1");
                    }
                }
                startActivity(intent);
            }

        }
    }


    /**
     * 搜索的弹窗
     */
    private void initPopupWindow() {
        // Builds a new full-screen pop-up on each call: resets searchList and searchName, creates
        // a fresh searchAdapter bound to searchList with this activity as its listener, and wires
        // the search box, clear icon, back and cancel buttons.
        LayoutInflater inflater = getLayoutInflater();
        View popupView = inflater.inflate(R.layout.popwindow_contact_search, null);
        searchListView = (ListView) popupView.findViewById(R.id.lv_searchinfo);
        txtLoading = (TextView) popupView.findViewById(R.id.txt_loading);
        searchList.clear();
        searchName = "";
        searchAdapter = new ForwardAdapterContactsSearch(this, searchList);
        searchAdapter.setItemClickListener(this);
        searchListView.setAdapter(searchAdapter);
        // Touches that reach the pop-up's root view, not taken by a child, close it; returning
        // false lets the event continue.
        popupView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (!isFinishing() && searchWindow != null && searchWindow.isShowing()) {
                    searchWindow.dismiss();
                    searchWindow = null;
                }
                return false;
            }
        });

        // Focusable so the search box can receive keyboard input; the half-transparent background
        // covers the screen behind the results.
        searchWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        searchWindow.setOutsideTouchable(true);
        searchWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        searchWindow.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.half_transparent)));

        // Anchors the pop-up to the title bar and shifts it up by the bar's height so it starts at
        // the bar's top edge. Showing it before the anchor has a window token would fail, so an
        // unattached view defers the show to the attach callback, which then removes itself.
        final View view = this.findViewById(R.id.title_layout);
        if (view.getWindowToken() != null) {
            searchWindow.showAsDropDown(view, 0, -view.getHeight());
            searchWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        } else {
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    if (v.getWindowToken() != null) {
                        searchWindow.showAsDropDown(view, 0, -view.getHeight());
                        searchWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                        v.removeOnAttachStateChangeListener(this);
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
        }

        // Posted to a later message-loop pass so the keyboard toggle runs after the pop-up has
        // been shown; toggleSoftInput flips the keyboard's current state.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, 0);
        View contentView = searchWindow.getContentView();
        final EditText searchEdt = (EditText) contentView.findViewById(R.id.edt_contact_search);
        // On the keyboard's search action with non-blank text, the trimmed text is stored and the
        // pop-up closed; other actions do nothing, and returning false leaves the default handling
        // in place.
        searchEdt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEARCH:
                        if (searchEdt.getText().toString().trim().length() > 0) {
                            searchName = searchEdt.getText().toString().trim();
                            if (!isFinishing() && searchWindow != null && searchWindow.isShowing()) {
                                searchWindow.dismiss();
                                searchWindow = null;
                            }
                        }
                        break;

                    default:
                        break;
                }
                return false;
            }
        });

        TextView cancelBtn = (TextView) contentView.findViewById(R.id.btn_cancel);
        final ImageView searchDel = (ImageView) contentView.findViewById(R.id.search_delete);
        ImageView backBtn = (ImageView) contentView.findViewById(R.id.backBtn);
        backBtn.setOnClickListener(new View.OnClickListener() {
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
        // searchName was just reset, so this empties the box; the cursor is then placed at the end
        // of the text.
        searchEdt.setText(searchName);
        Editable etable = searchEdt.getText();
        Selection.setSelection(etable, etable.length());
        cancelBtn.setOnClickListener(new View.OnClickListener() {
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
        // Shows the clear icon while the box has text; after each change it filters sortDataList
        // into searchList.
        searchEdt.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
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
                // Clearing the box empties the results without a toast.
                if (TextUtils.isEmpty(s)) {
                    if (!CommonUtils.isEmpty(searchList)) {
                        searchList.clear();
                        searchAdapter.updateListView(searchList);
                    }
                    return;
                }
                searchName = s.toString();
                searchList.clear();
                int size = sortDataList == null?0:sortDataList.size();
                if (txtLoading != null) {
                    txtLoading.setVisibility(View.VISIBLE);
                }

                // Linear scan: a member matches when the name or the pinyin spell contains the
                // text, case-sensitively, e.g. "zh" matches spell "zhangsan" but "ZH" does not.
                // Names must be non-null here, while a null spell is skipped; results keep the
                // sorted order, and an empty result shows a toast.
                for (int i = 0; i < size; i++) {

                    ContactsInfoEntity searchInfoEntity = sortDataList.get(i);
                    if (searchInfoEntity.getWorkerName().contains(searchName) || (searchInfoEntity.getWorkerSpell() != null && searchInfoEntity.getWorkerSpell().contains(searchName))) {
                        searchList.add(searchInfoEntity);
                    }
                }
                if (txtLoading != null) {
                    txtLoading.setVisibility(View.GONE);
                }
                if(CommonUtils.isEmpty(searchList)){
                    ToastUtil.showSingletonToast(ForwardGroupMembersListActivity.this, "暂无搜索结果");
                }
                // Forward mode sets the same select type 2 on the search adapter as initView sets
                // on the main list.
                if(source == 1){
                    searchAdapter.setSelectType(2);
                }
                searchAdapter.notifyDataSetChanged();

            }
        });
        searchDel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                searchEdt.setText("");
            }
        });
    }

    /**
     * Counts the forward picks whose worker number matches one of this group's members, checking
     * each pick against each member through ContactsDao, so one call does picks times members
     * lookups. With no match it hides the strip and resets the labels; otherwise the next button
     * shows the count and the label becomes cancel when the count equals the member count.
     * Example: 10 members with 3 picked give select-all and "下一步(3)"; 10 of 10 give cancel and
     * isAll false.
     */
    private void jishu() {
        int selectCount = 0;
        int size = ForwardHelper.getForwardMembers()==null?0:ForwardHelper.getForwardMembers().size();
        for(int i=0;i<size;i++){
            TeamMemberEntity entity = ForwardHelper.getForwardMembers().get(i);
            if(entity.getContactsInfoEntity() != null){//联系人
                int sizes = mTeamMemberList == null?0:mTeamMemberList.size();
                for(int j=0;j<sizes;j++){
                    String workerNo = mTeamMemberList.get(j).getAccount();
                    ContactsInfoEntity contactsInfoEntity = ContactsDao.getInstance().getContactsByNo(workerNo);
                    if (contactsInfoEntity == null) {
                        contactsInfoEntity = new ContactsInfoEntity();
                        contactsInfoEntity.setWorkerNo(workerNo);
                        contactsInfoEntity.setWorkerName(workerNo);
                        contactsInfoEntity.setHeadPic("");
                    }
                    if(TextUtils.equals(entity.getContactsInfoEntity().getWorkerNo(), contactsInfoEntity.getWorkerNo())){
                        selectCount ++;
                        groupForwardEntitys.add(entity);
                    }
                }
            }

        }
        if(selectCount>0){

            if(mTeamMemberList.size() == selectCount){
                commit.setText("取消");
                isAll = false;
            }else{
                commit.setText("全选");
                isAll = true;
            }

            forwardRecyclerViews.setVisibility(View.VISIBLE);
            tvNext.setText("下一步"+"("+selectCount+")");
        }else{
            commit.setText("全选");
            forwardRecyclerViews.setVisibility(View.GONE);
            tvNext.setText("下一步");
            isAll = true;
        }
    }

    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        if (v.getId() == R.id.titleRight) {
            if(source==1){
                // The flip runs before the walk, so after a jishu that set cancel, isAll becomes
                // true and the walk flips each member: picked ones are removed and unpicked ones
                // added. When isAll becomes false only unpicked members are added, while
                // ForwardHelper.isCanSelect returns true, with a limit toast for each one refused.
                if(isAll){
                    isAll = false;
                }else{
                    isAll = true;
                }
                commit.setText(isAll?"全选":"取消");
                int size = sortDataList == null?0:sortDataList.size();
                for(int i=0;i<size;i++) {

                    ContactsInfoEntity entity = sortDataList.get(i);
                    TeamMemberEntity mTeamMemberEntity = new TeamMemberEntity();
                    String workerNo = entity.getWorkerNo();
                    ContactsInfoEntity contactsInfoEntity = ContactsDao.getInstance().getContactsByNo(workerNo);
                    if (contactsInfoEntity == null) {
                        contactsInfoEntity = new ContactsInfoEntity();
                        contactsInfoEntity.setWorkerNo(workerNo);
                        contactsInfoEntity.setWorkerName(workerNo);
                        contactsInfoEntity.setHeadPic("");
                    }
                    mTeamMemberEntity.setContactsInfoEntity(contactsInfoEntity);
                    if(!isAll){
                        if(!ForwardHelper.isContainsContact(mTeamMemberEntity)){
                            if(ForwardHelper.isCanSelect()){
                                ForwardHelper.addTeamMemberEntitys(mTeamMemberEntity);
                                hasList.add(mTeamMemberEntity);
                                adapter.notifyDataSetChanged();
                            }else{
                                ToastUtil.showSingletonToast("您最多群发60人（群、讨论组）");
                            }
                        }
                    }else{
                        if(ForwardHelper.isContainsContact(mTeamMemberEntity)){
                            ForwardHelper.RemoveTeamMemberEntitys(mTeamMemberEntity);
                            for(int k=0;k<hasList.size();k++){
                                if(hasList.get(k).getContactsInfoEntity().getWorkerNo().equals(mTeamMemberEntity.getContactsInfoEntity().getWorkerNo())){
                                    hasList.remove(k);
                                    break;
                                }
                            }
                            adapter.notifyDataSetChanged();
                        }else{
                            if(ForwardHelper.isCanSelect()){
                                ForwardHelper.addTeamMemberEntitys(mTeamMemberEntity);
                                hasList.add(mTeamMemberEntity);
                                adapter.notifyDataSetChanged();
                            }else{
                                ToastUtil.showSingletonToast("您最多群发60人（群、讨论组）");
                            }
                        }
                    }
                }
                jishu();
                adapter.notifyDataSetChanged();
                forwardAdapter.notifyDataSetChanged();
            }else{
                if (member == 2000) {//群人员已满，需要踢出部分人员才能增加
                    ToastUtil.showSingletonToast(ForwardGroupMembersListActivity.this, "已满人，请踢出部分人员再添加！");
                } else {
                    Intent intent = new Intent(ForwardGroupMembersListActivity.this, GroupMembersSelectActivity.class);
                    intent.putExtra("imGroupId", imGroupId);
                    // Passes the currently shown members as a Serializable extra so the add screen
                    // receives them with the group id.
                    intent.putExtra("groupList", (Serializable) sortDataList);
                    //跳转讨论组人员选择和加群人员选择时 groupType 要处理
                    intent.putExtra("groupType", groupType);
                    startActivity(intent);
                }
            }
            } else if(v.getId() == R.id.tv_next){
            // Leaving through the next button keeps this group's picks in ForwardHelper, unlike
            // the back paths, and the posted event asks listeners to refresh.
            ForwardGroupMembersListActivity.this.finish();
            EventBus.getDefault().post("refresh_forwardrecent");

        }
        }

    @Override
    public void onBackPressed() {
        // Same steps as the back arrow in forward mode: this group's picks are removed from
        // ForwardHelper in one call and "refresh_forwardrecent" is posted before the default back
        // handling finishes the activity.
        if(source==1){
            int size = ForwardHelper.getForwardMembers()==null?0:ForwardHelper.getForwardMembers().size();
            for(int i=0;i<size;i++){
                TeamMemberEntity entity = ForwardHelper.getForwardMembers().get(i);
                if(entity.getContactsInfoEntity() != null){//联系人
                    int sizes = mTeamMemberList == null?0:mTeamMemberList.size();
                    for(int j=0;j<sizes;j++){
                        String workerNo = mTeamMemberList.get(j).getAccount();
                        ContactsInfoEntity contactsInfoEntity = ContactsDao.getInstance().getContactsByNo(workerNo);
                        if (contactsInfoEntity == null) {
                            contactsInfoEntity = new ContactsInfoEntity();
                            contactsInfoEntity.setWorkerNo(workerNo);
                            contactsInfoEntity.setWorkerName(workerNo);
                            contactsInfoEntity.setHeadPic("");
                        }
                        if(TextUtils.equals(entity.getContactsInfoEntity().getWorkerNo(), contactsInfoEntity.getWorkerNo())){
                            forwardTeamMemberEntitys.add(entity);
                        }
                    }
                }
            }
            ForwardHelper.RemoveTeamMemberEntityss(forwardTeamMemberEntitys);
            EventBus.getDefault().post("refresh_forwardrecent");
        }
        super.onBackPressed();
    }

    /**
     * Adds to hasList every forward selection matched to this group's members, so the strip shows
     * earlier picks. It rebuilds the list from the current selections.
     */
    public void loadDatass(){
        // Clearing first keeps repeated resumes from adding the same picks to the strip twice.
        hasList.clear();
        int size = ForwardHelper.getForwardMembers()==null?0:ForwardHelper.getForwardMembers().size();
        for(int i=0;i<size;i++){
            TeamMemberEntity entity = ForwardHelper.getForwardMembers().get(i);
            if(entity.getContactsInfoEntity() != null){//联系人
                int sizes = mTeamMemberList == null?0:mTeamMemberList.size();
                for(int j=0;j<sizes;j++){
                    String workerNo = mTeamMemberList.get(j).getAccount();
                    ContactsInfoEntity contactsInfoEntity = ContactsDao.getInstance().getContactsByNo(workerNo);
                    if (contactsInfoEntity == null) {
                        contactsInfoEntity = new ContactsInfoEntity();
                        contactsInfoEntity.setWorkerNo(workerNo);
                        contactsInfoEntity.setWorkerName(workerNo);
                        contactsInfoEntity.setHeadPic("");
                    }
                    if(TextUtils.equals(entity.getContactsInfoEntity().getWorkerNo(), contactsInfoEntity.getWorkerNo())){
                        hasList.add(entity);
                    }
                }
            }
        }
    }
    /**
     * Strip tap: removes the pick at that position from ForwardHelper and hasList, then refreshes
     * the strip and the list. The removal happens only when ContactsDao has an entry for the
     * pick's worker number; otherwise nothing is removed, but jishu still recounts.
     */
    class MyOnClickListener implements OnItemClickListener {

        @Override
        public void onItemClick(View view, int position) {
            if (position < 0) {
                return;
            }
            // The position indexes hasList, the list the strip adapter was built over in
            // setActivityTitle.
            TeamMemberEntity picked = hasList.get(position);
            String account = picked.getContactsInfoEntity().getWorkerNo();
            ContactsInfoEntity entity = ContactsDao.getInstance().getContactsByNo(account);
            if (entity != null) {
                TeamMemberEntity mTeamMemberEntity = new TeamMemberEntity();
                String workerNo = entity.getWorkerNo();
                ContactsInfoEntity contactsInfoEntity = ContactsDao.getInstance().getContactsByNo(workerNo);
                if (contactsInfoEntity == null) {
                    contactsInfoEntity = new ContactsInfoEntity();
                    contactsInfoEntity.setWorkerNo(workerNo);
                    contactsInfoEntity.setWorkerName(workerNo);
                    contactsInfoEntity.setHeadPic("");
                }
                mTeamMemberEntity.setContactsInfoEntity(contactsInfoEntity);
                ForwardHelper.RemoveTeamMemberEntitys(mTeamMemberEntity);
                hasList.remove(position);
                forwardAdapter.notifyDataSetChanged();
                adapter.notifyDataSetChanged();
            }
            jishu();
        }
    }




}
