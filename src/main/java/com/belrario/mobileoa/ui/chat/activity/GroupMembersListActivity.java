/*
 * Shows the members of one group, discussion group or super group, lets the user search them, open
 * a member's detail screen or the add-member screen, and, when opened for an @-mention, pick one
 * member or everyone. onCreate reads the intent extras, builds the views and calls requestMembers,
 * which fetches the member list from the matching group cache and starts MemberListAsyncTask. That
 * task takes what it can from the local contacts database and hands the remaining accounts to
 * loadUserInfo, which fetches them from the OA server; both paths end in fillData. fillData tags,
 * sorts and reorders a copy of sortDataList on a worker thread and posts it to handler, which
 * refills sortDataList and refreshes the adapter. The search popup filters sortDataList into
 * searchList as the user types.
 */
package com.belrario.mobileoa.ui.chat.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.belrario.base.activity.BaseActivity;
import com.belrario.chat.DemoCache;
import com.belrario.config.HostManage;
import com.belrario.constant.ASEComm;
import com.belrario.constant.ServiceCode;
import com.belrario.dbdao.ContactsDao;
import com.belrario.entity.ContactsInfoEntity;
import com.belrario.entity.HttpRes;
import com.belrario.entity.RequestContactsInfo;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.R;
import com.belrario.mobileoa.entity.RequestGroupUsersInfoEntity;
import com.belrario.mobileoa.ui.chat.adapter.AdapterGroupMembersList;
import com.belrario.mobileoa.ui.contacts.activity.ContactsInfoActivity;
import com.belrario.mobileoa.ui.contacts.adapter.AdapterContactsSearch;
import com.belrario.basicui.widget.sidebar.SideBar;
import com.belrario.mobileoa.util.ActivityUtils;
import com.belrario.mobileoa.util.CommonUtils;
import com.belrario.mobileoa.util.PinyinComparator;
import com.belrario.mobileoa.util.TextUtil;
import com.belrario.okhttp.callback.OAAseFastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.DensityUtil;
import com.belrario.utils.DeviceUtil;
import com.belrario.utils.RequestUtil;
import com.belrario.utils.ToastUtil;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.cache.SimpleCallback;
import com.netease.nim.uikit.cache.TeamDataCache;
import com.netease.nim.uikit.model.RemindMsg;
import com.netease.nim.uikit.superteam.SuperTeamDataCache;
import com.netease.nimlib.sdk.superteam.SuperTeam;
import com.netease.nimlib.sdk.superteam.SuperTeamMember;
import com.netease.nimlib.sdk.team.constant.TeamMemberType;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

//有讨论组， 群组，超大群三种类型。
public class GroupMembersListActivity extends BaseActivity implements SideBar.OnTouchingLetterChangedListener, AdapterGroupMembersList.ItemClickListener,
        AdapterContactsSearch.ItemClickListener, View.OnClickListener {
    /**
     * Group kind from the "type" extra, compared as a string throughout; it must be non-null,
     * since initView, setActivityTitle and loadContact call equalsIgnoreCase on it. "2" selects
     * the super group caches, any other value the normal team caches.
     */
    private String groupType;
    // 0: 普通群组 1 :讨论组  2:超大群
    ImageView titleBackImg;
    TextView topTitleFriend, commit;
    /**
     * Member count from the "member" extra, default 0; onClick refuses to open the add screen only
     * when it is exactly 2000.
     */
    int member;
    SideBar mSideBar;
    TextView schoolFriendDialog;
    ListView listview;
    /**
     * Passed through unchanged to GroupMembersSelectActivity when adding members.
     */
    private int isYxtlz;
    private AdapterGroupMembersList adapter;
    private List<String> managerList = new ArrayList<String>();
    /**
     * Filled from the extra, or in onCreate from the group caches when the extra is empty;
     * getUserType and the permission checks treat this account as owner even when its member type
     * is not Owner.
     */
    private String creator;//群主
    private TextView remindAll;//全员
    /**
     * When 1, member taps post a RemindMsg and close the screen instead of opening a detail
     * screen, and owners, managers or the creator get an everyone header row.
     */
    private int remind;//从@过来的特殊标识
    List<ContactsInfoEntity> mList;
    private PinyinComparator pinyinComparator = new PinyinComparator();
    /**
     * The list the adapter was built with; handler clears and refills it with each sorted result,
     * and the search box filters over it.
     */
    private List<ContactsInfoEntity> sortDataList = new ArrayList<>();
    /**
     * Filled by requestMembers when groupType is not "2"; its accounts drive the contact lookup
     * and the title count.
     */
    private List<TeamMember> mTeamMemberList = new ArrayList<>();
    /**
     * Filled by requestMembers when groupType is "2"; used the same way as mTeamMemberList.
     */
    private List<SuperTeamMember> mSuperTeamMemberList = new ArrayList<>();
    /**
     * Backing list of searchAdapter, cleared and refilled in place by the search box's text
     * watcher.
     */
    private List<ContactsInfoEntity> searchList = new ArrayList<>();
    /**
     * Non-null while a search popup exists; most dismiss paths also set it to null, so a later
     * seachLayout tap builds a fresh popup.
     */
    private PopupWindow searchWindow;
    private ListView searchListView;
    private AdapterContactsSearch searchAdapter;
    /**
     * Current search text; reset to empty when the popup is built and when it is closed by back or
     * cancel.
     */
    private String searchName;
    private int pageType = 0;//0 正常 1ActionBar没有添加功能，移除功能
    private RelativeLayout seachLayout;
    private TextView txtLoading;
    private String imGroupId;
    /**
     * When set, loadUserInfo appends a member entry for this id, and taps on "fcwhx" accounts pass
     * it to the customer detail screens.
     */
    private String kehuYunxinId;//客户,房产顾问云信ID
    private String latentId, cid;//线索ID，客源ID
    /**
     * Message code for a sorted member list posted from getsortDataList to handler.
     */
    private final static int ADDVIEW = 6;
    /**
     * Created in a field initializer while the activity is constructed on the main thread, so it
     * is bound to the main looper and handleMessage runs on the UI thread; that is how the worker
     * thread started in fillData hands its result to the adapter.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            msg.getData().getString("result");
            // Copies the sorted list's contents into sortDataList instead of replacing the field,
            // so the list object given to the adapter at construction stays the one that is
            // displayed.
            if (msg.what == ADDVIEW) {
                sortDataList.clear();
                sortDataList.addAll((List<ContactsInfoEntity>) msg.obj);
                adapter.updateListView(sortDataList);
            }
        }
    };


    /**
     * Builds and shows a full-screen search popup over the title bar; each call creates a new
     * PopupWindow with an empty result list and empty query. The text watcher set up below does
     * the filtering, and a tap on a result reaches onItemClick through searchAdapter.
     */
    private void initPopupWindow() {
        View view = this.getLayoutInflater().inflate(R.layout.popwindow_contact_search, null);
        searchListView = (ListView) view.findViewById(R.id.lv_searchinfo);
        txtLoading = (TextView) view.findViewById(R.id.txt_loading);
        searchList.clear();
        searchName = "";
        searchAdapter = new AdapterContactsSearch(this, searchList);
        searchAdapter.setItemClickListener(this);
        searchListView.setAdapter(searchAdapter);


        // Runs for touches the popup's child views leave unhandled, such as the half-transparent
        // background, and closes the popup; returning false leaves the event to the rest of the
        // dispatch chain.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (!isFinishing() && searchWindow != null && searchWindow.isShowing()) {
                    searchWindow.dismiss();
                    searchWindow = null;
                }
                return false;
            }
        });

        // Focusable (last argument true) so the search box can take keyboard input;
        // setOutsideTouchable together with the background drawable set below lets a touch outside
        // the popup dismiss it.
        searchWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        searchWindow.setOutsideTouchable(true);
        searchWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        ColorDrawable dw = new ColorDrawable(getResources().getColor(R.color.half_transparent));
        searchWindow.setBackgroundDrawable(dw);
        final View titleView = findViewById(R.id.title_layout);
        // showAsDropDown needs the anchor attached to a window. The negative y offset equal to the
        // title height lines the popup's top up with the title bar's top; for a 48 px title the
        // offset is -48. If the title is not attached yet, showing waits for the attach callback,
        // which removes itself after the first successful show.
        if (null != titleView.getWindowToken()) {
            searchWindow.showAsDropDown(titleView, 0, -titleView.getHeight());
            searchWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        } else {
            titleView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    if (null != v.getWindowToken()) {
                        searchWindow.showAsDropDown(titleView, 0, -titleView.getHeight());
                        searchWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                        v.removeOnAttachStateChangeListener(this);
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {

                }
            });
        }
        //设置软件盘显示
        Handler handler1 = new Handler();
        // Posted with zero delay so it runs after the current UI work, once the popup is up;
        // toggleSoftInput opens the keyboard when it is hidden so the user can type at once.
        handler1.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, 0);

        // The popup's content view is the inflated layout, so the search controls are looked up
        // there and not in the activity.
        View titlebar = searchWindow.getContentView();

        final EditText searchEdt = (EditText) titlebar.findViewById(R.id.edt_contact_search);
        searchEdt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // 3 is EditorInfo.IME_ACTION_SEARCH. A search key press with non-blank text keeps
                // the trimmed text and closes the popup; blank text is ignored. Returning false
                // lets the default editor action handling go on.
                if (3 == actionId) {
                    if (searchEdt.getText().toString().trim().length() > 0) {
                        searchName = searchEdt.getText().toString().trim();
                        if (!isFinishing() && searchWindow != null && searchWindow.isShowing()) {
                            searchWindow.dismiss();
                            searchWindow = null;
                        }
                    }
                }
                return false;
            }
        });
        TextView cancelBtn = (TextView) titlebar.findViewById(R.id.btn_cancel);
        final ImageView searchDel = (ImageView) titlebar.findViewById(R.id.search_delete);
        ImageView backBtn = (ImageView) titlebar.findViewById(R.id.backBtn);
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
        // searchName was reset to empty above, so this leaves the box empty with the cursor at its
        // end.
        searchEdt.setText(searchName);
        Editable etext = searchEdt.getText();
        Selection.setSelection(etext, etext.length());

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

        searchEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The clear icon is visible only while the box holds text.
                if (charSequence.length() > 0) {
                    searchDel.setVisibility(View.VISIBLE);
                } else {
                    searchDel.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Emptying the box clears the results; the adapter is refreshed only if there was
                // something to clear.
                if (TextUtils.isEmpty(editable)) {
                    if (!CommonUtils.isEmpty(searchList)) {
                        searchList.clear();
                        searchAdapter.updateListView(searchList);
                    }
                } else {
                    // Matching is a case-sensitive substring test of the untrimmed text against
                    // name and pinyin spelling. The name must be non-null on every entry.
                    searchName = editable.toString();
                    searchList.clear();
                    // Each keystroke rebuilds searchList from scratch over the whole member list
                    // on the UI thread, so the loading label is shown and hidden within one pass.
                    // Example: typing "zh" matches an entry spelled "zhangsan" but not one spelled
                    // "Zhangsan".
                    int num = sortDataList == null ? 0 : sortDataList.size();
                    if (null != txtLoading) {
                        txtLoading.setVisibility(View.VISIBLE);
                    }
                    for (int i = 0; i < num; i++) {
                        ContactsInfoEntity contactsInfo = sortDataList.get(i);
                        if (contactsInfo.getWorkerName().contains(searchName) ||
                                (contactsInfo.getWorkerSpell() != null && contactsInfo.getWorkerSpell().contains(searchName))
                                ) {
                            searchList.add(contactsInfo);
                        }
                    }
                    if (null != txtLoading) {
                        txtLoading.setVisibility(View.GONE);
                    }
                    // An empty match list is still passed on to the adapter below, so stale
                    // results disappear while the toast is shown.
                    if (CommonUtils.isEmpty(searchList)) {
                        ToastUtil.showSingletonToast(GroupMembersListActivity.this, "暂无搜索结果");
                    }

                    searchAdapter.notifyDataSetChanged();
                }
            }
        });
        searchDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // Setting empty text triggers the watcher's empty branch, which clears the results
                // and hides this icon.
                searchEdt.setText("");
            }
        });

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes the loading dialog when the screen is paused so it does not stay up over another
        // screen.
        if ( loadingDialog != null){
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_members_list);
        findViewId();
        ActivityUtils.getInstance(this).addActivity(this);
        // "type" and "imGroupId" select the group, "remind" and "pageType" choose the mode, and
        // the remaining extras feed the title, the add flow and the customer detail routing.
        isYxtlz = getIntent().getIntExtra("isYxtlz", 0);
        creator = getIntent().getStringExtra("creator");
        imGroupId = getIntent().getStringExtra("imGroupId");
        groupType = getIntent().getStringExtra("type");
        member = getIntent().getIntExtra("member", 0);
        remind = getIntent().getIntExtra("remind", 0);
        pageType = getIntent().getIntExtra("pageType", 0);
        kehuYunxinId = getIntent().getStringExtra("kehuYunxinId");
        latentId = getIntent().getStringExtra("cluesId");
        cid = getIntent().getStringExtra("cid");
        // initView runs before creator is looked up in the caches, so its permission checks that
        // compare with creator see only the value from the extra.
        initView();
        // Without a creator extra the normal group cache is tried first and then the super group
        // cache; if neither knows the group, creator stays empty and only member types decide
        // owner status.
        if(TextUtils.isEmpty(creator)){
        	Team groupInfo = TeamDataCache.getInstance().getTeamById(imGroupId);
        	if(groupInfo!= null){
        		 creator = groupInfo.getCreator();
        	}else{
        		SuperTeam groupInfo2 = SuperTeamDataCache.getInstance().getTeamById(imGroupId);
        		if(groupInfo2!=null){
        			creator = groupInfo2.getCreator();
        		}
        	}
        	
        }
        // Called last, after the views and creator are set, because its results feed
        // setActivityTitle and getUserType.
        requestMembers();
    }

    /**
     * Binds the title bar, list and side-bar views; the right title button is the add button that
     * onClick handles.
     */
    private void findViewId() {
        titleBackImg = (ImageView) findViewById(R.id.title_back);
        topTitleFriend = (TextView) findViewById(R.id.title);
        commit = (TextView) findViewById(R.id.titleRight);
        commit.setOnClickListener(this);
        listview = (ListView) findViewById(R.id.list_members);
        schoolFriendDialog = (TextView) findViewById(R.id.school_friend_dialog);
        mSideBar = (SideBar) findViewById(R.id.school_friend_sidrbar);
    }

    /**
     * When true, setActivityTitle leaves the title unchanged; onResume resets it to false.
     */
    private boolean isStop = false;

    @Override
    protected void onResume() {
        super.onResume();
        isStop = false;
    }


    /**
     * Fetches the member list from the group cache matching groupType and, for a successful
     * non-empty result, stores it, shows the count in the title and starts the local-then-remote
     * contact lookup. A failed or empty result leaves the list empty and triggers no further
     * request.
     */
    private void requestMembers() {
        if ("2".equals(groupType)) {
            SuperTeamDataCache.getInstance().fetchTeamMemberList(imGroupId, new SimpleCallback<List<SuperTeamMember>>() {
                @Override
                public void onResult(boolean success, List<SuperTeamMember> result, int code) {
                    if (success && result != null && !result.isEmpty()) {
                        mSuperTeamMemberList = result;
                        if (mSuperTeamMemberList != null) {
                            setActivityTitle(mSuperTeamMemberList);
                        }
                        if (mSuperTeamMemberList == null || mSuperTeamMemberList.size() == 0) {
                        } else {
                            getManagerList();
                        }
                    }
                }
            });
        } else {
            TeamDataCache.getInstance().fetchTeamMemberList(imGroupId, new SimpleCallback<List<TeamMember>>() {
                @Override
                public void onResult(boolean success, List<TeamMember> result, int code) {
                    if (success && result != null && !result.isEmpty()) {
                        mTeamMemberList = result;
                        if (mTeamMemberList != null) {
                            setActivityTitle();
                        }
                        if (mTeamMemberList == null || mTeamMemberList.size() == 0) {
                        } else {
                            getManagerList();
                        }
                    }
                }
            });
        }

    }


    /**
     * Copies sortDataList so the worker thread sorts its own list while the UI keeps showing the
     * current one. The entries themselves are shared, so the member type and first letter set on
     * the worker thread land on the same objects. The result comes back through handler as
     * ADDVIEW.
     */
    private void fillData() {
        final List<ContactsInfoEntity> sortedList = new ArrayList<>(sortDataList);
        new Thread(new Runnable() {
            @Override
            public void run() {
                getsortDataList(sortedList);

            }
        }).start();
    }

    /**
     * Tags each entry, sorts by pinyinComparator, then moves the first entry tagged "1" (owner) to
     * the top and posts the list. A sort exception is swallowed and the list is posted in its
     * current order. Example: sorted [A, B, owner C, D] becomes [C, A, B, D]; only the first owner
     * found is moved.
     */
    private void getsortDataList(List<ContactsInfoEntity> sortedList) {
        fillData(sortedList);
        try {
            Collections.sort(sortedList, pinyinComparator);
        } catch (Exception e) {

        }
        int num = sortedList.size();
        for(int i = 0;i < num;i++){
            ContactsInfoEntity contactsInfoEntity = sortedList.get(i);
            // memberType was set by fillData just above for every non-null entry; posting from
            // inside the loop and returning means the post below runs only when no owner is in the
            // list.
            if(contactsInfoEntity.getMemberType().equals("1")){
                sortedList.remove(i);
                sortedList.add(0,contactsInfoEntity);
                handler.obtainMessage(ADDVIEW, sortedList).sendToTarget();
                return;
            }

        }
        handler.obtainMessage(ADDVIEW, sortedList).sendToTarget();
    }

    /**
     * Sets memberType and firstLetter on each non-null entry using the group cache: owners and
     * managers ("1", "2") get "☆"; others get the upper-cased first character of their spelling,
     * or "#" when the spelling is empty or null. Example: spelling "wangwu" gives "W". The two
     * branches differ only in which cache is asked.
     */
    private void fillData(List<ContactsInfoEntity> allContactsEntities) {
        String sortString;
        for (ContactsInfoEntity allcontacts : allContactsEntities) {
            if (allcontacts != null) {
                if ("2".equals(groupType)) {
                    // The worker number is used as the member account; an entry the cache does not
                    // know becomes type "3".
                    String user_type = getUserType(SuperTeamDataCache.getInstance().getTeamMember(imGroupId, allcontacts.getWorkerNo()));
                    allcontacts.setMemberType(user_type);
                    if (user_type.equals("1") || user_type.equals("2")) {
                        sortString = "☆";
                        allcontacts.setFirstLetter(sortString);
                        continue;
                    }
                    sortString = allcontacts.getWorkerSpell();
                    if (TextUtils.isEmpty(sortString)) {
                        sortString = "#";
                        allcontacts.setFirstLetter(sortString);
                    } else {
                        sortString = "" + sortString.substring(0, 1).toUpperCase();
                        if (TextUtils.isEmpty(sortString)) {
                            sortString = "#";
                            allcontacts.setFirstLetter(sortString);
                        } else {
                            allcontacts.setFirstLetter(sortString);
                        }
                    }

                } else {
                    String user_type = getUserType(TeamDataCache.getInstance().getTeamMember(imGroupId, allcontacts.getWorkerNo()));
                    allcontacts.setMemberType(user_type);
                    if (user_type.equals("1") || user_type.equals("2")) {
                        sortString = "☆";
                        allcontacts.setFirstLetter(sortString);
                        continue;
                    }
                    sortString = allcontacts.getWorkerSpell();
                    if (TextUtils.isEmpty(sortString)) {
                        sortString = "#";
                        allcontacts.setFirstLetter(sortString);
                    } else {
                        sortString = "" + sortString.substring(0, 1).toUpperCase();
                        if (TextUtils.isEmpty(sortString)) {
                            sortString = "#";
                            allcontacts.setFirstLetter(sortString);
                        } else {
                            allcontacts.setFirstLetter(sortString);
                        }
                    }
                }
            }
        }
    }

    /**
     * Maps a member to "1" owner, "2" manager or "3" ordinary member; a null member is "3". An
     * account equal to creator counts as owner even if its type says otherwise, but the Manager
     * test comes first, so a manager whose account is creator stays "2".
     */
    private String getUserType(TeamMember data) {
        String user_type = "";
        if (data == null) {
            user_type = "3"; // 判断不是群主群管理员就是群成员
        } else {
            if (data.getType() == TeamMemberType.Manager) {
                user_type = "2";
            } else if (data.getType() == TeamMemberType.Owner) {
                user_type = "1";
            } else if (!TextUtils.isEmpty(creator) && creator.equals(data.getAccount())) {
                user_type = "1";
            } else {
                user_type = "3"; // 判断不是群主群管理员就是群成员
            }

        }
        return user_type;
    }

    /**
     * Same mapping for super group members.
     */
    private String getUserType(SuperTeamMember data) {
        String user_type = "";
        if (data == null) {
            user_type = "3"; // 判断不是群主群管理员就是群成员
        } else {
            if (data.getType() == TeamMemberType.Manager) {
                user_type = "2";
            } else if (data.getType() == TeamMemberType.Owner) {
                user_type = "1";
            } else if (!TextUtils.isEmpty(creator) && creator.equals(data.getAccount())) {
                user_type = "1";
            } else {
                user_type = "3"; // 判断不是群主群管理员就是群成员
            }
        }
        return user_type;
    }

    // 获取群成员信息
    private void loadUserInfo(List<String> userids) {
        // Fetches profiles for the given accounts from the OA server and appends them to
        // sortDataList, which MemberListAsyncTask has already filled with the locally cached ones.
        // The loading dialog is shown only when sortDataList holds no cached entries.
        if (null == sortDataList || sortDataList.size() == 0) {
            showLoadingDialog();
        }
        RequestGroupUsersInfoEntity requestEntity = new RequestGroupUsersInfoEntity(DeviceUtil.getImeiCode(GroupMembersListActivity.this), JSON.toJSONString(userids));
        Map<String, String> params = new HashMap<String, String>();
        params.put("msgBody", JSON.toJSONString(requestEntity));
        String url = HostManage.getOABaseUrl(GroupMembersListActivity.this) + "/aicp/mainremote";
        // The same service and operation code are used for the single-contact lookup in itemClick;
        // the body carries the device id and the JSON account array.
        NetworkTask.getInstance().OkHttpJJSOAApi(url, ServiceCode.GROUP.getValue(), "50011", ASEComm.ASE_V, params, new OAAseFastJsonCallback(mContext, url, params) {

            @Override
            public void onResponse(HttpRes response) {
                hideLoadingDialog();
                if (response == null) {
                    ToastUtil.showSingletonToast(GroupMembersListActivity.this, getString(R.string.server_error));
                } else {
                    if (response.isSuccess()) {
                        try {
                            // The payload is a JSON object whose "data" field holds the member
                            // array; if that field is missing, the JSONException is only logged,
                            // fillData is not called and the dialog is already hidden.
                            JSONObject object = new JSONObject(response.getData());
                            List<ContactsInfoEntity> friends = JSON.parseArray(object.getString("data"), ContactsInfoEntity.class);
                            // Saving to the contacts database runs on its own thread so the UI
                            // goes on without waiting; a later MemberListAsyncTask run can then
                            // find these members locally.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    ContactsDao.getInstance(getApplicationContext()).saveContactsList(friends, false);
                                }
                            }).start();
                            if (null == sortDataList) {
                                sortDataList = new ArrayList<>();
                            }
                            sortDataList.addAll(friends);

                            // Adds an entry for this id beside the fetched ones, using the id as
                            // name and "f" as spelling, so unless the group cache marks it owner
                            // or manager it is filed under "F".
                            if (!TextUtils.isEmpty(kehuYunxinId)) {
                                ContactsInfoEntity entity = new ContactsInfoEntity();
                                entity.setWorkerNo(kehuYunxinId);
                                entity.setWorkerName(kehuYunxinId);
                                entity.setWorkerSpell("f");
                                sortDataList.add(entity);
                            }
                            // Re-sorts the combined cached and fetched entries and posts them to
                            // the adapter.
                            fillData();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        if (TextUtils.isEmpty(response.getErrorMsg())) {
                            ToastUtil.showSingletonToast(GroupMembersListActivity.this, getString(R.string.server_error));
                        } else {
                            ToastUtil.showSingletonToast(GroupMembersListActivity.this, response.getErrorMsg());
                        }
                        hideLoadingDialog();
                    }
                }
            }

            @Override
            public void _onError(Throwable ex) {
                // On network failure fillData is not called, so the cached entries already in
                // sortDataList are not re-sorted or posted to the adapter.
                ToastUtil.showSingletonToast(GroupMembersListActivity.this, getString(R.string.server_error));
                hideLoadingDialog();
            }
        });
    }

    private String getWorkerNos() {
        return JSON.toJSONString(this.getWorkerNoList());
    }

    /**
     * Returns a new list of member accounts from whichever member list matches groupType; because
     * it is new, the task can remove entries from it without touching the member lists.
     */
    private List<String> getWorkerNoList() {
        if ("2".equals(groupType)) {
            List<String> workerNoList = new ArrayList<String>();
            for (SuperTeamMember contactsInfoEntity : mSuperTeamMemberList) {
                workerNoList.add(contactsInfoEntity.getAccount());
            }
            return workerNoList;
        } else {
            List<String> workerNoList = new ArrayList<String>();
            for (TeamMember contactsInfoEntity : mTeamMemberList) {
                workerNoList.add(contactsInfoEntity.getAccount());
            }
            return workerNoList;
        }

    }

    /**
     * Splits the member accounts into those found in the local contacts database and those still
     * to fetch. doInBackground does the database query off the UI thread; onPostExecute, on the UI
     * thread, puts the local hits into sortDataList and then either fetches the rest or sorts at
     * once.
     */
    public class MemberListAsyncTask extends AsyncTask<Void, String, Boolean> {
        private List<String> workerNoList = new ArrayList<String>();
        private List<ContactsInfoEntity> localList;

        @Override
        protected Boolean doInBackground(Void... params) {
            // Reads the member lists that requestMembers set, from the background thread.
            workerNoList = getWorkerNoList();

            // 1 查询本地缓存数据
            if (null != workerNoList && workerNoList.size() > 0) {
                // 查询本地缓存
                localList = ContactsDao.getInstance().getContactsListByNo(workerNoList);
            }
            // 2 排查缓存中的联系人
            if (null != localList) {
                // Example: accounts [a, b, c] with a and c cached leave [b] to fetch.
                List<String> cache = new ArrayList<String>();
                for (ContactsInfoEntity info : localList) {
                    cache.add(info.getWorkerNo());
                }
                workerNoList.removeAll(cache);
            }

            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            closeLoadDialog();
            // Replaces rather than appends, so a repeated run does not duplicate entries; when the
            // query did not run, the old contents stay.
            if (null != localList) {
                sortDataList.clear();
                sortDataList.addAll(localList);
            }
            // Anything missing locally goes to loadUserInfo, whose success path calls fillData;
            // when every account is cached, sorting starts right away.
            if (workerNoList.size() > 0) {
                Log.d("IM", "" + workerNoList.size() + ":" + JSON.toJSONString(workerNoList));
                loadUserInfo(workerNoList);
            } else {
                fillData();
            }
        }
    }

    /**
     * Shows the loading dialog and starts the lookup task; onPostExecute closes it before any
     * network request.
     */
    private void getManagerList() {
        showLoadingDialog();
        new MemberListAsyncTask().execute();

    }

    /**
     * Sets the title and decides whether the add button shows: for groups ("0") and super groups
     * ("2") only when the current account is owner or manager in the group cache or matches
     * creator, fetching the own member when it is not cached; for discussion groups always.
     * pageType 1 never shows it.
     */
    private void initView() {
        if (groupType.equalsIgnoreCase("0")) {
            topTitleFriend.setText("群成员");
            TeamMember teamMember = TeamDataCache.getInstance().getTeamMember(imGroupId, NimUIKit.getAccount());
            if (teamMember != null) {
                // DemoCache.getAccount() must be non-null here, as equalsIgnoreCase is called on
                // it; a null creator simply fails the match.
                if (teamMember.getType() == TeamMemberType.Owner || teamMember.getType() == TeamMemberType.Manager || DemoCache.getAccount().equalsIgnoreCase(creator)) {
                    if (pageType != 1) {
                        commit.setText("添加");
                        commit.setVisibility(View.VISIBLE);

                    }
                }

            } else {
                TeamDataCache.getInstance().fetchTeamMember(imGroupId, NimUIKit.getAccount(), new SimpleCallback<TeamMember>() {
                    @Override
                    public void onResult(boolean success, TeamMember result, int code) {
                        if (success && result != null) {
                            if (result.getType() == TeamMemberType.Owner || result.getType() == TeamMemberType.Manager || DemoCache.getAccount().equalsIgnoreCase(creator)) {
                                if (pageType != 1) {
                                    commit.setText("添加");
                                    commit.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }
                });
            }
        } else {
            if ("2".equals(groupType)) {
                topTitleFriend.setText("群成员");
                SuperTeamMember tm = SuperTeamDataCache.getInstance().getTeamMember(imGroupId, NimUIKit.getAccount());
                if (tm != null) {
                    if (tm.getType() == TeamMemberType.Owner || tm.getType() == TeamMemberType.Manager || DemoCache.getAccount().equalsIgnoreCase(creator)) {
                        if (pageType != 1) {
                            commit.setText("添加");
                            commit.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    SuperTeamDataCache.getInstance().fetchTeamMember(imGroupId, NimUIKit.getAccount(), new SimpleCallback<SuperTeamMember>() {
                        @Override
                        public void onResult(boolean success, SuperTeamMember result, int code) {
                            if (success && result != null) {
                                if (result.getType() == TeamMemberType.Owner || result.getType() == TeamMemberType.Manager || DemoCache.getAccount().equalsIgnoreCase(creator)) {
                                    if (pageType != 1) {
                                        commit.setText("添加");
                                        commit.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        }
                    });
                }
            } else {
                topTitleFriend.setText("讨论组成员");
                if (pageType != 1) {
                    commit.setText("添加");
                    commit.setVisibility(View.VISIBLE);

                }
            }

        }
        // In @-mention mode the add button is hidden at this point.
        if (remind == 1) {
            commit.setVisibility(View.GONE);
        }

        titleBackImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                finish(); // 关闭activity
            }
        });
        // requestMemberData runs between creating the adapter and setAdapter, so when the own
        // member is cached the everyone header is added before setAdapter, an order ListView
        // required before API 19. When the member must be fetched, the header is added later from
        // the callback.
        adapter = new AdapterGroupMembersList(this, sortDataList, groupType);
        requestMemberData();
        adapter.setItemClickListener(this);
        listview.setAdapter(adapter);
        mSideBar.setTextView(schoolFriendDialog);
        mSideBar.setOnTouchingLetterChangedListener(this);
        seachLayout = (RelativeLayout) findViewById(R.id.seach_layout);
        // Toggles the search popup: a tap while it shows dismisses it without clearing the field,
        // otherwise a fresh popup is built.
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
    }

    /*
    本地缓存没有当前用户的群成员信息时从服务端获取
     */
    private void requestMemberData() {
        // Discussion groups use the normal team cache here as well; a failed fetch adds no header.
        if ("2".equals(groupType)) {
            SuperTeamMember tm = SuperTeamDataCache.getInstance().getTeamMember(imGroupId, NimUIKit.getAccount());
            if (tm != null) {
                updateTeamMember(tm);
            } else {
                SuperTeamDataCache.getInstance().fetchTeamMember(imGroupId, NimUIKit.getAccount(), new SimpleCallback<SuperTeamMember>() {
                    @Override
                    public void onResult(boolean success, SuperTeamMember result, int code) {
                        if (success && result != null) {
                            updateTeamMember(result);
                        }
                    }
                });
            }
        } else {
            TeamMember tm = TeamDataCache.getInstance().getTeamMember(imGroupId, NimUIKit.getAccount());
            if (tm != null) {
                updateTeamMember(tm);
            } else {
                TeamDataCache.getInstance().fetchTeamMember(imGroupId, NimUIKit.getAccount(), new SimpleCallback<TeamMember>() {
                    @Override
                    public void onResult(boolean success, TeamMember result, int code) {
                        if (success && result != null) {
                            updateTeamMember(result);
                        }
                    }
                });
            }

        }

    }

    /**
     * Adds the everyone header only in @-mention mode and only for an owner, a manager or the
     * creator account.
     */
    private void updateTeamMember(TeamMember tm) {
        if (tm.getType() == TeamMemberType.Owner || tm.getType() == TeamMemberType.Manager || DemoCache.getAccount().equalsIgnoreCase(creator)) {
            if (remind == 1) {
                addRemindAllView();
            }
        }
    }

    /**
     * Same rule for super group members.
     */
    private void updateTeamMember(SuperTeamMember tm) {
        if (tm.getType() == TeamMemberType.Owner || tm.getType() == TeamMemberType.Manager || DemoCache.getAccount().equalsIgnoreCase(creator)) {
            if (remind == 1) {
                addRemindAllView();
            }
        }
    }

    /**
     * Builds the everyone row as a list header with padding converted from dp; tapping it posts a
     * RemindMsg with worker number "all" through EventBus to any subscriber, then closes the
     * screen.
     */
    private void addRemindAllView() {
        LinearLayout view = new LinearLayout(this);
        view.setOrientation(LinearLayout.HORIZONTAL);
        view.setBackgroundResource(R.color.text_font_c5);
        view.setPadding(DensityUtil.dip2px(this, 15), DensityUtil.dip2px(this, 10),
                DensityUtil.dip2px(this, 10), DensityUtil.dip2px(this, 10));
        ImageView allImg = new ImageView(this);
        ViewGroup.LayoutParams linearParams = new ViewGroup.LayoutParams(DensityUtil.dip2px(this, 36), DensityUtil.dip2px(this, 36));
        allImg.setLayoutParams(linearParams);
        allImg.setScaleType(ImageView.ScaleType.FIT_XY);
        allImg.setBackgroundResource(R.mipmap.group_all_icon);
        remindAll = new TextView(this);
        remindAll.setTextSize(16);
        remindAll.setTextColor(Color.BLACK);
        remindAll.setGravity(Gravity.CENTER_VERTICAL);
        remindAll.setPadding(DensityUtil.dip2px(this, 8), DensityUtil.dip2px(this, 8),
                DensityUtil.dip2px(this, 8), DensityUtil.dip2px(this, 8));
        remindAll.setText("全员");
        view.addView(allImg);
        view.addView(remindAll);
        // A ListView header takes position 0, so list positions shift by one once it is added.
        listview.addHeaderView(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                RemindMsg msg = new RemindMsg();
                msg.setWorkerNo("all");
                msg.setWorkerName(" @ 全员 ");
                EventBus.getDefault().post(msg);
                finish();

            }
        });
    }


    /**
     * Shows the group or discussion group title with the member count. Example: 12 members in a
     * type "0" group give "群成员(12)"; any other type gives "讨论组成员(12)".
     */
    private void setActivityTitle() {
        int count = (mTeamMemberList == null) ? 0 : mTeamMemberList.size();
        if (isStop) {
            return;
        }
        if (groupType.equalsIgnoreCase("0")) {
            topTitleFriend.setText("群成员(" + count + ")");
        } else {
            topTitleFriend.setText("讨论组成员(" + count + ")");
        }
    }

    /**
     * Super group variant: counts the given list and labels it "群成员" when groupType is "2", which
     * holds for its only caller in requestMembers.
     */
    private void setActivityTitle(List<SuperTeamMember> mTeamMemberList2) {
        int count = (mTeamMemberList2 == null) ? 0 : mTeamMemberList2.size();
        if (isStop) {
            return;
        }
        if (groupType.equalsIgnoreCase("2")) {
            topTitleFriend.setText("群成员(" + count + ")");
        } else {
            topTitleFriend.setText("讨论组成员(" + count + ")");
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in onCreate.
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

    //SideBar.OnTouchingLetterChangedListener
    @Override
    public void onTouchingLetterChanged(String s) {
        // Scrolls the list to the first entry of the touched side-bar letter: "搜" jumps to the
        // top, other letters ask the adapter for their section's position using only the first
        // character, and -1 (no entry with that letter) leaves the list where it is.
        int position = 0;
        if (!s.equalsIgnoreCase("搜")) {

            position = adapter == null ? 0 : adapter.getPositionForSection(s.charAt(0));
        }
        if (position != -1) {
            listview.setSelection(position);
        }
    }

    //AdapterGroupMembersList.ItemClickListener
    @Override
    public void onItemClicks(int position, List<ContactsInfoEntity> obj) {
        // Tap on a member row. In @-mention mode it posts a RemindMsg named " @name (department) "
        // and closes; for name "A" and department "B" that is " @A (B) ". Otherwise itemClick
        // routes to a detail screen. Negative positions are ignored.
        if (position >= 0) {
            final ContactsInfoEntity bean = obj.get(position);
            if (remind == 1) {
                RemindMsg msg = new RemindMsg();
                msg.setWorkerNo(bean.getWorkerNo());
                msg.setWorkerName(" @" + bean.getWorkerName() + " (" + bean.getDeptName() + ") ");
                EventBus.getDefault().post(msg);
                finish();
            } else {
                itemClick(bean);
            }
        }
    }

    /**
     * Routes a tap to a detail screen. Accounts starting with "fcwhx" open a customer screen
     * chosen by the extras: cid first, then the clue id, else FcwInfoActivity for kehuYunxinId.
     * Other accounts are looked up on the OA server; an entry with dutyTypeGroup 2,
     * specialHomeShow not 1 and a workerId opens the cooperation screen (flag 2), and every other
     * result, failure or exception falls back to ContactsInfoActivity (flag 1).
     */
    private void itemClick(final ContactsInfoEntity bean) {
        if (!TextUtils.isEmpty(bean.getWorkerNo())) {
            if (bean.getWorkerNo().startsWith("fcwhx")) {
                if (!TextUtil.isEmptyContent(cid)) {
                    ARouter.getInstance().build("/newcus/NewCusDongTaiActivity").withString("cid", cid).navigation(GroupMembersListActivity.this);
                } else {
                    if (!TextUtil.isEmptyContent(latentId)) {
                        try {
                            // These screens are looked up by class name, so when the class is
                            // absent only ClassNotFoundException is logged and nothing opens.
                            Class<?> class1 = Class.forName("com.belrario.cus.activity.CluesDetailActivity");
                            Intent intent2 = new Intent(GroupMembersListActivity.this, class1);
                            intent2.putExtra("sessionId", kehuYunxinId);
                            intent2.putExtra("cluesId", latentId);
                            intent2.putExtra("isYJLK", true);
                            // Started for a result with request code 2.
                            GroupMembersListActivity.this.startActivityForResult(intent2, 2);
                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            Class<?> class1 = Class.forName("com.belrario.esf.activity.FcwInfoActivity");
                            Intent intent2 = new Intent(GroupMembersListActivity.this, class1);
                            intent2.putExtra("hxId", kehuYunxinId);
                            startActivity(intent2);
                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                }

                return;
            }
            try {
                String[] workerNoList = new String[1];
                workerNoList[0] = bean.getWorkerNo();
                RequestContactsInfo requestEntity = new RequestContactsInfo(UserPreferenceUtils.getInstance(GroupMembersListActivity.this).getWorkerNo(), workerNoList, DeviceUtil.getImeiCode(GroupMembersListActivity.this));
                Map<String, String> params = new HashMap<String, String>();
                params.put("msgBody", JSON.toJSONString(requestEntity));
                String url = HostManage.getOABaseUrl(GroupMembersListActivity.this) + "/aicp/mainremote";
                NetworkTask.getInstance().OkHttpJJSOAApi(url, ServiceCode.GROUP.getValue(), "50011", ASEComm.ASE_V, params, new OAAseFastJsonCallback(GroupMembersListActivity.this, url, params) {

                    @Override
                    public void onResponse(HttpRes response) {
                        if (response.isSuccess()) {
                            List<ContactsInfoEntity> mContactsInfoEntity = RequestUtil.strArrayJson(response.getData(), "", ContactsInfoEntity.class);
                            ContactsInfoEntity entity = null;
                            if (mContactsInfoEntity == null || mContactsInfoEntity.size() == 0) {
                                entity = null;
                            } else {
                                entity = mContactsInfoEntity.get(0);
                            }
                            if (entity != null) {
                                // Caches the fetched profile in the contacts database before
                                // opening the screen.
                                ContactsDao.getInstance(GroupMembersListActivity.this).saveContacts(entity);
                                if (entity.getDutyTypeGroup() ==2 && entity.getSpecialHomeShow() != 1){
                                    try {
                                        if (!TextUtils.isEmpty(entity.getWorkerId())) {
                                            loadContact(bean,2,entity.getWorkerId());
                                        } else {
                                            loadContact(bean, 1, "");
                                        }
                                    } catch (Exception ep) {
                                        ep.printStackTrace();
                                        loadContact(bean, 1, "");
                                    }
                                } else {
                                    loadContact(bean, 1, "");
                                }
                            } else {
                                loadContact(bean, 1, "");
                            }
                        } else {
                            loadContact(bean, 1, "");
                        }
                    }

                    @Override
                    public void _onError(Throwable ex) {
                        loadContact(bean, 1, "");
                    }
                });
            } catch (Exception e1) {
                e1.printStackTrace();
                loadContact(bean, 1, "");
            }
        } else {
            loadContact(bean, 1, "");
        }
    }

    /**
     * Opens ContactsInfoActivity (flag 1) or the cooperation detail screen by class name with the
     * workerId (flag 2); any other flag leaves intent null, and the resulting exception is caught,
     * so nothing opens. When the viewer may manage the tapped member, "tid" and a "type" equal to
     * the group kind are added.
     */
    private void loadContact(ContactsInfoEntity bean, int flag, String hzId) {
        Intent intent = null;
        try {
            if (flag == 1) {
                intent = new Intent(GroupMembersListActivity.this, ContactsInfoActivity.class);
            } else if (flag == 2){
                Class<?> class1 = Class.forName("com.belrario.oa.hzdk.activity.NewCooperationPeopleDetailActivity");
                intent = new Intent(GroupMembersListActivity.this, class1);
                intent.putExtra("workerId", hzId);

            }
            intent.putExtra("workerNo", bean.getWorkerNo());
            // For groups, an owner, manager or creator viewing another member who is not the owner
            // gets the group extras; viewing oneself, or an empty own worker number, adds nothing.
            // If the own member is not cached, a toast is shown and no screen opens.
            if (groupType.equalsIgnoreCase("0")) {
                String workerNo = UserPreferenceUtils.getInstance(GroupMembersListActivity.this).getWorkerNo();
                if (!workerNo.equalsIgnoreCase(bean.getWorkerNo()) && !TextUtils.isEmpty(workerNo)) {
                    TeamMember teamMember = TeamDataCache.getInstance().getTeamMember(imGroupId, NimUIKit.getAccount());
                    if (teamMember == null) {
                        ToastUtil.showSingletonToast(GroupMembersListActivity.this, "群信息获取失败，请稍后再试");
                        return;
                    }
                    if (teamMember.getType() == TeamMemberType.Owner || teamMember.getType() == TeamMemberType.Manager || DemoCache.getAccount().equalsIgnoreCase(creator)) {
                        TeamMember memberInfo = TeamDataCache.getInstance().getTeamMember(imGroupId, bean.getWorkerNo());
                        if (memberInfo.getType() != TeamMemberType.Owner) {
                            intent.putExtra("tid", imGroupId);
                            intent.putExtra("type", "0");
                        }
                    }
                }
            } else if ("2".equals(groupType)) {
                // Same rule for super groups, with type "2".
                String workerNo = UserPreferenceUtils.getInstance(GroupMembersListActivity.this).getWorkerNo();
                if (!workerNo.equalsIgnoreCase(bean.getWorkerNo()) && !TextUtils.isEmpty(workerNo)) {
                    SuperTeamMember teamMember = SuperTeamDataCache.getInstance().getTeamMember(imGroupId, NimUIKit.getAccount());
                    if (teamMember == null) {
                        ToastUtil.showSingletonToast(GroupMembersListActivity.this, "群信息获取失败，请稍后再试");
                        return;
                    }
                    if (teamMember.getType() == TeamMemberType.Owner || teamMember.getType() == TeamMemberType.Manager || DemoCache.getAccount().equalsIgnoreCase(creator)) {
                        SuperTeamMember memberInfo = SuperTeamDataCache.getInstance().getTeamMember(imGroupId,bean.getWorkerNo());
                        if (memberInfo.getType() != TeamMemberType.Owner) {
                            intent.putExtra("tid", imGroupId);
                            intent.putExtra("type", "2");
                        }
                    }
                }
            } else {
                // Discussion groups: only the creator gets the extras, with type "1", and only for
                // members other than themselves.
                String workerNo = UserPreferenceUtils.getInstance(GroupMembersListActivity.this).getWorkerNo();
                if (!workerNo.equalsIgnoreCase(bean.getWorkerNo()) && !TextUtils.isEmpty(workerNo)) {
                    if (creator.equalsIgnoreCase(workerNo)) {
                        intent.putExtra("tid", imGroupId);
                        intent.putExtra("type", "1");
                    }
                }
            }
            // Any exception above, including a failed class lookup or a tapped member missing from
            // the cache, is logged and no screen opens.
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onItemClick(final int position, final List<ContactsInfoEntity> contactsInfoEntities) {
        // Tap on a search result. Empty lists and negative positions are ignored; in @-mention
        // mode it behaves like onItemClicks, otherwise it closes the search popup first and then
        // routes exactly as itemClick does.
        if (CommonUtils.isEmpty(contactsInfoEntities) || position < 0) {
            return;
        }
        if (remind == 1) {
            ContactsInfoEntity entity = contactsInfoEntities.get(position);
            RemindMsg msg = new RemindMsg();
            msg.setWorkerNo(entity.getWorkerNo());
            msg.setWorkerName(" @" + entity.getWorkerName() + " (" + entity.getDeptName() + ") ");
            EventBus.getDefault().post(msg);
            finish();
        } else {
            final ContactsInfoEntity bean = contactsInfoEntities.get(position);
            // Closing first keeps the full-screen popup from staying over the screen opened next.
            if (!isFinishing() && searchWindow != null && searchWindow.isShowing()) {
                searchWindow.dismiss();
                searchWindow = null;
            }

            if (!TextUtils.isEmpty(bean.getWorkerNo())) {
                if (bean.getWorkerNo().startsWith("fcwhx")) {
                    if (!TextUtil.isEmptyContent(cid)) {
                        ARouter.getInstance().build("/newcus/NewCusDongTaiActivity").withString("cid", cid).navigation(GroupMembersListActivity.this);
                    } else {
                        if (!TextUtil.isEmptyContent(latentId)) {
                            try {
                                Class<?> class1 = Class.forName("com.belrario.cus.activity.CluesDetailActivity");
                                Intent intent2 = new Intent(GroupMembersListActivity.this, class1);
                                intent2.putExtra("sessionId", kehuYunxinId);
                                intent2.putExtra("cluesId", latentId);
                                intent2.putExtra("isYJLK", true);
                                GroupMembersListActivity.this.startActivityForResult(intent2, 2);
                            } catch (ClassNotFoundException e) {
                                e.printStackTrace();
                            }
                        } else {
                            try {
                                Class<?> class1 = Class.forName("com.belrario.esf.activity.FcwInfoActivity");
                                Intent intent2 = new Intent(GroupMembersListActivity.this, class1);
                                intent2.putExtra("hxId", kehuYunxinId);
                                startActivity(intent2);
                            } catch (ClassNotFoundException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    return;
                }
                try {
                    String[] workerNoList = new String[1];
                    workerNoList[0] = bean.getWorkerNo();
                    RequestContactsInfo requestEntity = new RequestContactsInfo(
                            UserPreferenceUtils.getInstance(GroupMembersListActivity.this).getWorkerNo(), workerNoList, DeviceUtil.getImeiCode(GroupMembersListActivity.this));
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("msgBody", JSON.toJSONString(requestEntity));
                    String url = HostManage.getOABaseUrl(GroupMembersListActivity.this) + "/aicp/mainremote";
                    // Same OA lookup and the same fallback to flag 1 as in itemClick.
                    NetworkTask.getInstance().OkHttpJJSOAApi(url, ServiceCode.GROUP.getValue(), "50011", ASEComm.ASE_V, params, new OAAseFastJsonCallback(GroupMembersListActivity.this, url, params) {

                        @Override
                        public void onResponse(HttpRes response) {
                            if (response.isSuccess()) {
                                List<ContactsInfoEntity> mContactsInfoEntity = RequestUtil.strArrayJson(response.getData(), "", ContactsInfoEntity.class);
                                ContactsInfoEntity entity = null;
                                if (mContactsInfoEntity == null || mContactsInfoEntity.size() == 0) {
                                    entity = null;
                                } else {
                                    entity = mContactsInfoEntity.get(0);
                                }
                                if (entity != null) {
                                    ContactsDao.getInstance(GroupMembersListActivity.this).saveContacts(entity);
                                    if (entity.getDutyTypeGroup() ==2 && entity.getSpecialHomeShow() != 1){
                                        try {
                                            if (!TextUtils.isEmpty(entity.getWorkerId())) {
                                                loadContact(bean,2,entity.getWorkerId());
                                            } else {
                                                loadContact(bean, 1, "");
                                            }
                                        } catch (Exception ep) {
                                            ep.printStackTrace();
                                            loadContact(bean, 1, "");
                                        }
                                    } else {
                                        loadContact(bean, 1, "");
                                    }
                                } else {
                                    loadContact(bean, 1, "");
                                }
                            } else {
                                loadContact(bean, 1, "");
                            }
                        }

                        @Override
                        public void _onError(Throwable ex) {
                            loadContact(bean, 1, "");
                        }
                    });
                } catch (Exception e1) {
                    e1.printStackTrace();
                    loadContact(bean, 1, "");
                }
            } else {
                loadContact(bean, 1, "");
            }
        }


    }

    @Override
    public void onClick(View view) {
        DSAgent.onClickView(view);
        if (view.getId() == R.id.titleRight) {
            // Opens the member picker for this group unless the member count passed in is exactly
            // 2000, where a full-group toast is shown instead.
            if (member == 2000) {
                ToastUtil.showSingletonToast(this, "已满人，请踢出部分人员再添加！");
            } else {
                Intent intent = new Intent(this, GroupMembersSelectActivity.class);
                intent.putExtra("imGroupId", imGroupId);
                intent.putExtra("groupType", groupType);
                intent.putExtra("isYxtlz", isYxtlz);
                startActivity(intent);
            }

        }
    }
}
