/*
 * Shows the members of a team or super team as a lettered list so the user can pick people. In
 * forward mode (activityType 2) it collects the picks into a target list and returns that list to
 * the caller. loadData reads the group and any earlier picks from the intent, fetches member
 * accounts from the team cache and posts them to a remote service. ContactsInfoSort sorts the
 * reply off the main thread and hands it to TeamUserListAdapter. Selection lives in two places
 * kept in step: sendUserList, also drawn in a horizontal strip, and the adapter's map from row
 * index to checked flag. Search swaps in a separate adapter over a filtered copy, and Next merges
 * the picks into selectList and finishes with result code 1.
 */
package com.belrario.chat.forward;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.belrario.base.activity.BasicActivity;
import com.belrario.basicui.widget.sidebar.SideBar;
import com.belrario.chat.forward.model.ForwarUserBen;
import com.belrario.comparator.PinyinComparator;
import com.belrario.constant.ASEComm;
import com.belrario.constant.ServiceCode;
import com.belrario.entity.ContactsInfoEntity;
import com.belrario.entity.HttpRes;
import com.belrario.interfaces.OnItemClickListener;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.callback.OAAseFastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.DensityUtil;
import com.belrario.utils.DeviceUtil;
import com.belrario.utils.ToastUtil;
import com.netease.nim.demo.R;
import com.netease.nim.uikit.TeamUtils;
import com.netease.nim.uikit.cache.SimpleCallback;
import com.netease.nim.uikit.cache.TeamDataCache;
import com.netease.nim.uikit.config.IMApi;
import com.netease.nim.uikit.superteam.SuperTeamDataCache;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.superteam.SuperTeam;
import com.netease.nimlib.sdk.superteam.SuperTeamMember;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TeamUserListActivity extends BasicActivity implements View.OnClickListener, SideBar.OnTouchingLetterChangedListener {

    private ListView listView;
    private ImageView leftBtn;
    private TextView topTitle;

    private TextView schoolFriendDialog;
    private SideBar sideBar;

    /**
     * loadData sets at most one of team and superTeam, preferring team, and leaves the screen
     * empty when the intent carries neither.
     */
    private Team team;
    private SuperTeam superTeam;
    private TextView rightTextView;
    private ImageView imgMore;
    private TeamUserListAdapter adapter;
    /**
     * Value 2 turns on forward selection: the picked strip, the Next button and select-all. Other
     * values only list members.
     */
    private int activityType;
    private SeachTeamUserAdapter seachTeamUserAdapter;

    private List<ContactsInfoEntity> thisSelectList;

    /**
     * Members in display order after sorting. Indexes into this list are the keys of the adapter's
     * selection map, so its order must not change while a map built against it is in use.
     */
    private List<ContactsInfoEntity> teamUserList;
    /**
     * Set to true only by isShowQaunXuan. The search watcher reads it to bring back the select-all
     * button when the query is cleared.
     */
    private boolean isQuanXuan = false;
    private RelativeLayout relativeNext;
    private TextView tvNext;

    private List<IMMessage> messageList;
    /**
     * From TeamUtils.getTeamType for a regular team, fixed at 2 for a super team. Both adapters
     * receive it.
     */
    private int teamType;
    private int maxSelectCount;
    private RecyclerView forwardRecyclerViews;
    /**
     * People picked on this screen, shown in forwardRecyclerViews and counted on the Next label.
     * ContactsInfoSort first fills it with the earlier picks that belong to this group.
     */
    private List<ForwarUserBen> sendUserList;
    private NewSelectForwardAdapter selectForwardAdapter;
    private EditText seachText;
    /**
     * 1 makes rightTextView run select-all, 2 makes it clear every pick. quanxuanView switches the
     * value.
     */
    private int rightViewType = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_user_list);

        // initView must run first because loadData uses the views it looks up.
        initView();
        loadData();
    }

    private void initView() {
        leftBtn = findViewById(R.id.leftBtn);
        leftBtn.setOnClickListener(this);

        topTitle = findViewById(R.id.topTitle);
        sideBar = findViewById(R.id.school_friend_sidrbar);
        rightTextView = findViewById(R.id.rightTextView);
        forwardRecyclerViews = findViewById(R.id.mRecyclerView);

        imgMore = findViewById(R.id.img_more);
        imgMore.setOnClickListener(this);

        listView = findViewById(R.id.list_members);

        schoolFriendDialog = findViewById(R.id.school_friend_dialog);
        relativeNext = findViewById(R.id.relative_next);
        relativeNext.setOnClickListener(this);
        tvNext = findViewById(R.id.tv_next);
        seachText = findViewById(R.id.seach_text);
        topTitle.setText("选择人员");
        rightTextView.setText("全选");
        rightTextView.setVisibility(View.GONE);
        rightTextView.setOnClickListener(this);
        seachText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty query puts the full-list adapter back, whose map search clicks have
                // kept current. A non-empty query runs a background filter and hides select-all,
                // which only acts on the full list.
                if (TextUtils.isEmpty(seachText.getText().toString())) {
                    listView.setAdapter(adapter);
                    if (isQuanXuan) {
                        rightTextView.setVisibility(View.VISIBLE);
                    }
                } else {
                    seachView(seachText.getText().toString());
                    rightTextView.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 搜索人员
     */
    private void seachView(String seachString) {
        // Each text change starts a new task, and each finished task replaces the list adapter, so
        // the last task to finish decides what is shown.
        SeachUserAsyncTask seachUserAsyncTask = new SeachUserAsyncTask();
        seachUserAsyncTask.execute(seachString);
    }

    private void loadData() {

        try {
            // Defaults to 0, which gives the plain member list.
            activityType = getIntent().getIntExtra("activityType", 0);
            if (getIntent().getSerializableExtra("team") != null) {
                team = (Team) getIntent().getSerializableExtra("team");
            } else if (getIntent().getSerializableExtra("superTeam") != null) {
                superTeam = (SuperTeam) getIntent().getSerializableExtra("superTeam");
            }

            maxSelectCount = getIntent().getIntExtra("maxSelectCount", 10);
            if (activityType == 2) {
                // Only forward mode reads the earlier picks and the messages being forwarded. Both
                // come from serializable extras through unchecked casts.
                selectList = (List<ForwarUserBen>) getIntent().getSerializableExtra("selectList");
                messageList = (List<IMMessage>) getIntent().getSerializableExtra("messageList");
            }

        } catch (Exception e) {
            // A failure while reading extras is printed and ignored. Values read before the
            // failure stay set.
            e.printStackTrace();
        }
        if (team == null && superTeam == null) {
            return;
        }
        if (activityType == 2) {
            forwardRecyclerViews.setVisibility(View.VISIBLE);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            forwardRecyclerViews.setLayoutManager(linearLayoutManager);
        }
        if (team != null) {
            // teamType must be known before the adapter is built, because the adapter takes it in
            // its constructor.
            teamType = TeamUtils.getTeamType(team);
        } else {
            teamType = 2;
        }

        // teamUserList is still null here. The real rows arrive later through updateListView in
        // ContactsInfoSort.onPostExecute.
        adapter = new TeamUserListAdapter(TeamUserListActivity.this, teamUserList, teamType);
        if (messageList != null && messageList.size() > 0) {
            adapter.setMessageCount(messageList.size());
        }

        // The adapter receives the selection limit from the intent, which is 10 when the caller
        // gives none.
        adapter.initMaxSelect(maxSelectCount);
        adapter.setItemClickListener(new MyItemClickListener());
        listView.setAdapter(adapter);
        sideBar.setTextView(schoolFriendDialog);
        sideBar.setOnTouchingLetterChangedListener(this);

        if (team != null) {
            // A failed or empty member fetch returns without any message, so the list stays empty.
            TeamDataCache.getInstance().fetchTeamMemberList(team.getId(), new SimpleCallback<List<TeamMember>>() {
                @Override
                public void onResult(boolean success, List<TeamMember> result, int code) {
                    if (!success || result == null || result.isEmpty()) {
                        return;
                    }
                    if (result == null || result.size() == 0) {
                        ToastUtil.showSingletonToast("获取群成员失败，请稍后再试");
                        return;
                    }
                    // The members' accounts go to the server as a JSON array string, which
                    // getWorkerNos builds.
                    loadUserInfo(getWorkerNos(result));
                }
            });
        } else {
            SuperTeamDataCache.getInstance().fetchTeamMemberList(superTeam.getId(), new SimpleCallback<List<SuperTeamMember>>() {
                @Override
                public void onResult(boolean success, List<SuperTeamMember> result, int code) {
                    if (!success || result == null || result.isEmpty()) {
                        return;
                    }
                    if (result == null || result.size() == 0) {
                        ToastUtil.showSingletonToast("获取群成员失败，请稍后再试");
                        return;
                    }
                    loadUserInfo(getSuperWorkerNos(result));
                }
            });
        }
    }

    /**
     * Rebuilds the picked strip and the Next label from sendUserList. The first call creates the
     * strip adapter; later calls pass the list again through addItems. The strip is 46dp per item,
     * capped at five items: 3 picks give 138dp, and 8 picks give 230dp with the rest scrolled. It
     * ends by updating the select-all mode.
     */
    private void refshSelectView() {
        if (selectForwardAdapter == null) {
            selectForwardAdapter = new NewSelectForwardAdapter(this, sendUserList);
            selectForwardAdapter.setItemClickListener(new TopListOnclick());
            forwardRecyclerViews.setAdapter(selectForwardAdapter);
        } else {
            selectForwardAdapter.addItems(sendUserList);
        }
        int seachCount = 0;
        if (sendUserList == null) {
            seachCount = 0;
        } else {
            seachCount = sendUserList.size();
        }
        // With nothing picked the label has no count, so 0 picks show plain "下一步" and 3 picks show
        // "下一步(3)".
        if (seachCount < 1) {
            tvNext.setText("下一步");
        } else {
            tvNext.setText("下一步" + "(" + seachCount + ")");
        }
        ViewGroup.LayoutParams layout = forwardRecyclerViews.getLayoutParams();
        int itemCount = selectForwardAdapter.getItemCount();
        if (itemCount > 5) {
            layout.width = DensityUtil.dip2px(mContext,46 * 5);
        } else {
            layout.width = DensityUtil.dip2px(mContext,46 * itemCount);
        }
        forwardRecyclerViews.setLayoutParams(layout);
        quanxuanView();
    }

    /**
     * Removes only the first entry whose worker number matches, and locks on the activity while
     * scanning. An empty or null list is left as it is.
     */
    private void removeSelect(ContactsInfoEntity contactsInfoEntity) {
        synchronized (this) {
            if (sendUserList == null || sendUserList.size() == 0) {

            } else {
                int listSize = sendUserList.size();
                for (int i = 0; i < listSize; i++) {
                    ForwarUserBen users = sendUserList.get(i);
                    if (users.getWorkerNo().equals(contactsInfoEntity.getWorkerNo())) {
                        sendUserList.remove(i);
                        return;
                    }
                }
            }
        }
    }

    /**
     * 获取群成员的员工信息
     */
    private void loadUserInfo(String worknos) {
        // Sends the accounts and the device IMEI, JSON-encoded under "msgBody", to the remote
        // endpoint with the group service code and "50011". On success the loading dialog stays
        // open until ContactsInfoSort.onPostExecute closes it; each failure path closes it itself.
        showLoadDialog(this, "加载中...");
        Map<String, String> params = new HashMap<>();
        params.put("imei", DeviceUtil.getImeiCode(this));
        params.put("workerNo", worknos);
        Map<String, String> aeseData = new HashMap<>();
        aeseData.put("msgBody", JSON.toJSONString(params));
        String url = IMApi.getHost(this) + "/aicp/mainremote";
        NetworkTask.getInstance().OkHttpJJSOAApi(url, ServiceCode.GROUP.getValue(), "50011", ASEComm.ASE_V, aeseData, new OAAseFastJsonCallback(this, url, aeseData) {
            @Override
            public void onResponse(HttpRes t) {
                if (t == null) {
                    TeamUserListActivity.this.closeLoadDialog();
                    ToastUtil.showSingletonToast(TeamUserListActivity.this, "数据获取失败，稍后刷新一下试试^_^");
                } else if (t.isSuccess()) {
                    try {
                        // The reply's data is a JSON object whose "data" field holds the member
                        // array. Fastjson turns that array into ContactsInfoEntity rows before the
                        // background sort.
                        JSONObject userObgect = new JSONObject(t.getData());
                        List<ContactsInfoEntity> teamUserInfos = JSON.parseArray(userObgect.getString("data"), ContactsInfoEntity.class);
                        ContactsInfoSort contactsInfoSort = new ContactsInfoSort();
                        contactsInfoSort.execute(teamUserInfos);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        TeamUserListActivity.this.closeLoadDialog();
                        ToastUtil.showSingletonToast(TeamUserListActivity.this, "数据获取失败，稍后刷新一下试试^_^");
                    }

                } else {
                    // Falls back to the generic failure text when the server sends no error
                    // message.
                    if (TextUtils.isEmpty(t.getErrorMsg())) {
                        ToastUtil.showSingletonToast("数据获取失败，稍后刷新一下试试^_^");
                    } else {
                        ToastUtil.showSingletonToast(TeamUserListActivity.this, t.getErrorMsg());
                    }
                    TeamUserListActivity.this.closeLoadDialog();

                }
            }

            @Override
            public void _onError(Throwable e) {
                TeamUserListActivity.this.closeLoadDialog();
                ToastUtil.showSingletonToast("数据获取失败，稍后刷新一下试试^_^");
            }
        });
    }

    /**
     * Scrolls the list to the first member under the touched letter. The "搜" entry keeps position
     * 0, which jumps to the top. A -1 from the adapter means no member has that letter, and the
     * list stays where it is.
     */
    @Override
    public void onTouchingLetterChanged(String s) {
        //该字母首次出现的位置
        int position = 0;
        if (!s.equalsIgnoreCase("搜")) {
            position = (adapter == null ? 0 : adapter.getPositionForSection(s.charAt(0)));
        }
        if (position != -1) {
            listView.setSelection(position);
        }
    }

    /**
     * 设置群成员类型及排序首字母
     */
    private void sortData(List<ContactsInfoEntity> data) {
        for (ContactsInfoEntity sortModel : data) {
            if (sortModel == null) {
                continue;
            }
            if (team != null) {
                String userType = TeamUtils.getUserType(TeamDataCache.getInstance().getTeamMember(team.getId(), sortModel.getWorkerNo()));
                sortModel.setMemberType(userType);
                if (userType.equals("1") || userType.equals("2")) {
                    sortModel.setFirstLetter("☆");
                    continue;
                }

                String pinyin = sortModel.getWorkerSpell();
                if (TextUtils.isEmpty(pinyin)) {
                    sortModel.setFirstLetter("#");
                    continue;
                }
                String sortString = pinyin.substring(0, 1).toUpperCase();
                if (TextUtils.isEmpty(sortString)) {
                    sortModel.setFirstLetter("#");
                    continue;
                }
                sortModel.setFirstLetter(sortString);
            } else if (superTeam != null) {
                String userType = TeamUtils.getUserType(SuperTeamDataCache.getInstance().getTeamMember(superTeam.getId(), sortModel.getWorkerNo()));
                sortModel.setMemberType(userType);
                if (userType.equals("1") || userType.equals("2")) {
                    sortModel.setFirstLetter("☆");
                    continue;
                }

                String pinyin = sortModel.getWorkerSpell();
                if (TextUtils.isEmpty(pinyin)) {
                    sortModel.setFirstLetter("#");
                    continue;
                }
                String sortString = pinyin.substring(0, 1).toUpperCase();
                if (TextUtils.isEmpty(sortString)) {
                    sortModel.setFirstLetter("#");
                    continue;
                }
                sortModel.setFirstLetter(sortString);
            }

        }
    }


    /**
     * Runs sortData and the pinyin sort on a background thread, then works out which rows start
     * checked. A sort failure is printed and the unsorted order is kept. onPostExecute then
     * publishes the result on the main thread.
     */
    public class ContactsInfoSort extends AsyncTask<List<ContactsInfoEntity>, String, List<ContactsInfoEntity>> {

        @Override
        protected List<ContactsInfoEntity> doInBackground(List<ContactsInfoEntity>... params) {
            if (params == null || params[0] == null) {
                // A null argument yields an empty member list instead of failing.
                return new ArrayList<>();
            }
            List<ContactsInfoEntity> dataSet = params[0];
            sortData(dataSet);
            try {
                Collections.sort(dataSet, new PinyinComparator());
            } catch (Exception e) {
                e.printStackTrace();
            }
            int dataSetSize = dataSet == null ? 0 : dataSet.size();
            hasSelectList = new ArrayList<>();
            map = new HashMap<>();
            //群主放在第一
            for (int i = 0; i < dataSetSize; i++) {
                ContactsInfoEntity contactsInfoEntity = dataSet.get(i);
                if (contactsInfoEntity.getMemberType().equals("1")) {
                    dataSet.remove(i);
                    dataSet.add(0, contactsInfoEntity);
                    break;
                }
            }

            // In forward mode each row whose worker number is among the earlier picks is marked
            // checked and copied into hasSelectList. Every other row gets false, so the map has an
            // entry for each index.
            for (int i = 0; i < dataSetSize; i++) {
                ContactsInfoEntity contactsInfoEntity = dataSet.get(i);
                if (activityType == 2 && selectList != null && selectList.size() > 0) {
                    // Membership is tested by comparing worker numbers one by one.
                    if (containsWorkerNo(selectList, contactsInfoEntity.getWorkerNo())) {
                        ForwarUserBen forwarUserBen = new ForwarUserBen(contactsInfoEntity.getWorkerNo(),
                                contactsInfoEntity.getHeadPic(), SessionTypeEnum.P2P, contactsInfoEntity.getWorkerName(), contactsInfoEntity.getDeptName());
                        hasSelectList.add(forwarUserBen);
                        map.put(i, true);
                    } else {
                        map.put(i, false);
                    }
                } else {
                    map.put(i, false);
                }

            }
            // sendUserList is seeded only while it is null, which on this screen means the first
            // successful load.
            if (sendUserList == null) {
                sendUserList = new ArrayList<>();
                sendUserList.addAll(hasSelectList);
            }

            return dataSet;
        }

        @Override
        protected void onPostExecute(List<ContactsInfoEntity> contactsInfoEntities) {
            super.onPostExecute(contactsInfoEntities);
            closeLoadDialog();
            teamUserList = contactsInfoEntities;
            if (activityType != 2) {
                adapter.updateListView(teamUserList, 0);
            }
            if (activityType == 2) {
                quanxuanView();
                isShowQaunXuan();
                int selectSize = selectList == null ? 0 : selectList.size();
                relativeNext.setVisibility(View.VISIBLE);

                int hasSize = hasSelectList == null ? 0 : hasSelectList.size();

                // refshSelectView, called just below, sets this label again from sendUserList,
                // which at first load holds the same entries as hasSelectList.
                if (hasSize < 1) {
                    tvNext.setText("下一步");
                } else {
                    tvNext.setText("下一步" + "(" + hasSize + ")");
                }
                adapter.setSelectMap(map);
                adapter.setActivityType(activityType);
                refshSelectView();
                adapter.updateListView(teamUserList, selectSize);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Reports the click to DSAgent first. The img_more button has no action in this method.
        DSAgent.onClickView(v);
        int id = v.getId();
        if (id != R.id.img_more) {
            if (id == R.id.rightTextView) {
                if (rightViewType == 1) {
                    SelectAllListener selectAllListener = new SelectAllListener();
                    selectAllListener.execute();
                } else if (rightViewType == 2) {
                    DelSelectAllListener delSelectAllListener = new DelSelectAllListener();
                    delSelectAllListener.execute();
                }
            } else if (id == R.id.leftBtn) {
                finish();
            } else if (id == R.id.relative_next) {
                saveData();
            }
        }

    }

    /**
     * 全选事件
     */
    class SelectAllListener extends AsyncTask<String, String, Boolean> {

        @Override
        protected Boolean doInBackground(String... strings) {
            // Appends every member not yet in sendUserList and marks each index true in the
            // adapter's map in place. Worker numbers are checked against a copy made before the
            // loop, so entries added during the loop are not scanned again. The view refresh waits
            // for onPostExecute on the main thread.
            int teamSize = teamUserList == null ? 0 : teamUserList.size();
            Map<Integer, Boolean> checkMap = adapter.getSelectMap();
            if (sendUserList == null) {
                sendUserList = new ArrayList<>();
            }
            List<ForwarUserBen> userIds = new ArrayList<>(sendUserList);
            for (int i = 0; i < teamSize; i++) {
                if (!containsWorkerNo(userIds, teamUserList.get(i).getWorkerNo())) {
                    ForwarUserBen forwarUserBen = getForwarUserBen(teamUserList.get(i));
                    sendUserList.add(forwarUserBen);
                }

                checkMap.put(i, true);
            }
            adapter.setSelectMap(checkMap);
            return true;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            if (aBoolean) {
                quanxuanView();
                refshSelectView();
                adapter.notifyDataSetChanged();
            }
        }
    }


    /**
     * 取消全选事件
     */
    class DelSelectAllListener extends AsyncTask<String, String, Boolean> {

        @Override
        protected Boolean doInBackground(String... strings) {
            // Replaces sendUserList with a new empty list and gives the adapter a fresh all-false
            // map. This also drops picks that came from the caller's earlier selection.
            int teamSize = teamUserList == null ? 0 : teamUserList.size();
            Map<Integer, Boolean> checkMap = new HashMap<>();
            sendUserList = new ArrayList<>();
            for (int i = 0; i < teamSize; i++) {
                checkMap.put(i, false);
            }
            adapter.setSelectMap(checkMap);
            return true;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            if (aBoolean) {
                quanxuanView();
                refshSelectView();
                adapter.notifyDataSetChanged();
            }
        }
    }


    /**
     * Earlier picks handed in by the caller, which may include people outside this group. saveData
     * adds to this list and returns it.
     */
    private List<ForwarUserBen> selectList;
    /**
     * Earlier picks that belong to this group, built by ContactsInfoSort. saveData uses it to tell
     * new picks from old ones.
     */
    private List<ForwarUserBen> hasSelectList;
    /**
     * Starting selection map, keyed by row index in teamUserList.
     */
    private Map<Integer, Boolean> map;

    /**
     * 全选UI界面处理
     */
    private void quanxuanView() {
        // Compares counts only. With 12 members and 12 picks the button reads "取消" and switches to
        // clear mode; with 11 picks it reads "全选" and selects all.
        int seachCount = sendUserList == null ? 0 : sendUserList.size();
        int teamCount = teamUserList == null ? 0 : teamUserList.size();
        if (teamCount == seachCount) {
            rightTextView.setText("取消");
            rightViewType = 2;
        } else {
            rightTextView.setText("全选");
            rightViewType = 1;
        }
    }


    /**
     * Walks the full member list with the adapter's map. Checked members not already in
     * hasSelectList are appended to selectList. Unchecked members whose worker number occurs in
     * hasSelectList's string form go through removeSendList. Picks from outside the group stay as
     * they were. It relies on ContactsInfoSort having set hasSelectList and on the caller having
     * passed selectList.
     */
    private void saveData() {
        List<ForwarUserBen> resultList = new ArrayList<>();
        int teamSize = teamUserList == null ? 0 : teamUserList.size();
        //已选中的人员
        String hasSelectListString = hasSelectList.toString();
        //查询所有选中状态
        Map<Integer, Boolean> selectMap = adapter.getSelectMap();
        for (int i = 0; i < teamSize; i++) {
            ContactsInfoEntity sortModel = teamUserList.get(i);
            String workerNo = sortModel.getWorkerNo();
            // The flag is unboxed, so the map needs an entry for every row index. ContactsInfoSort
            // and both select-all tasks provide one.
            Boolean isSelect = selectMap.get(i);
            if (isSelect) {
                if (!containsWorkerNo(hasSelectList, workerNo)) {
                    ForwarUserBen userBen = getForwarUserBen(sortModel);
                    resultList.add(userBen);
                }
            } else {
                if (hasSelectListString.contains(workerNo)) {
                    removeSendList(workerNo);
                }
            }
        }
        selectList.addAll(resultList);
        Intent mIntent = new Intent();
        mIntent.putExtra("data", (Serializable) selectList);
        // The caller receives result code 1 with the merged list under "data".
        setResult(1, mIntent);
        TeamUserListActivity.this.finish();

    }

    /**
     * Makes a one-to-one (P2P) forward target from a member's worker number, head picture, name
     * and department.
     */
    private ForwarUserBen getForwarUserBen(ContactsInfoEntity sortModel) {
        ForwarUserBen userBen = new ForwarUserBen(sortModel.getWorkerNo(),
                sortModel.getHeadPic(), SessionTypeEnum.P2P,
                sortModel.getWorkerName(), sortModel.getDeptName());
        return userBen;
    }

    private boolean containsWorkerNo(List<ForwarUserBen> list, String workerNo) {
        // Linear scan that skips null items. TextUtils.equals also treats two null worker numbers
        // as equal.
        for (ForwarUserBen item : list) {
            if (item != null && TextUtils.equals(item.getWorkerNo(), workerNo)) {
                return true;
            }
        }
        return false;
    }

    private void removeSendList(String workerNo) {
        // Removes only the first selectList entry with that worker number and a P2P session type,
        // so a team target that shares the id is kept.
        int selectSize = selectList == null ? 0 : selectList.size();
        for (int i = 0; i < selectSize; i++) {
            ForwarUserBen forwarUserBen = selectList.get(i);
            if (forwarUserBen.getWorkerNo().equals(workerNo)) {
                if (forwarUserBen.getSessionTypeEnum() == SessionTypeEnum.P2P){
                    selectList.remove(i);
                    return;
                }
            }
        }
    }


    /**
     * 是否显示全选按钮
     */
    private void isShowQaunXuan() {
        // Offers select-all only when the picks from outside this group plus every member stay
        // under maxSelectCount. With 4 earlier picks, 1 of them a member, 6 members and a limit of
        // 10, the total is 3 + 6 = 9, which is less than 10, so the button shows. With 7 members
        // the total is 10 and the button is hidden.
        int selectSize = selectList == null ? 0 : selectList.size();
        int quanxuaSize = hasSelectList == null ? 0 : hasSelectList.size();
        int addSize = selectSize - quanxuaSize;
        int indexSize = teamUserList == null ? 0 : teamUserList.size();
        int indexCount = addSize + indexSize;
        if (indexCount < maxSelectCount) {
            rightTextView.setVisibility(View.VISIBLE);
            isQuanXuan = true;
        } else {
            rightTextView.setVisibility(View.GONE);
        }

    }


    class MyItemClickListener implements TeamUserListAdapter.ItemClickListener {
        @Override
        public void onItemClicks(ContactsInfoEntity contactsInfoEntity, boolean isChecked) {
            // Only forward mode keeps a pick list. A check adds a new P2P target and an uncheck
            // removes the first entry with that worker number. The adapter tracks its own row
            // flags, so only the strip is refreshed here.
            if (activityType == 2) {
                if (isChecked) {
                    String workNo = contactsInfoEntity.getWorkerNo();
                    String userIcon = contactsInfoEntity.getHeadPic();
                    String userName = contactsInfoEntity.getWorkerName();
                    String deptName = contactsInfoEntity.getDeptName();
                    ForwarUserBen forwarUserBen = new ForwarUserBen(workNo, userIcon, SessionTypeEnum.P2P, userName, deptName);
                    sendUserList.add(forwarUserBen);
                } else {
                    removeSelect(contactsInfoEntity);
                }
                refshSelectView();

            }

        }
    }

    /**
     * Handles a check in the search results. It updates sendUserList, then rebuilds the full
     * list's map by matching worker numbers, because row positions in the filtered list differ
     * from indexes in teamUserList.
     */
    class SeachAsyncTask extends AsyncTask<Boolean, String, Void> {

        private ContactsInfoEntity contactsInfoEntity;

        public SeachAsyncTask(ContactsInfoEntity contactsInfoEntity) {
            this.contactsInfoEntity = contactsInfoEntity;
        }

        @Override
        protected Void doInBackground(Boolean... booleans) {

            // A missing flag leaves both the pick list and the map unchanged.
            if (booleans == null || booleans[0] == null) {
                return null;
            }
            boolean isCheck = booleans[0];
            if (!isCheck) {
                int sendSize = sendUserList == null ? 0 : sendUserList.size();
                for (int i = 0; i < sendSize; i++) {
                    ForwarUserBen forwarUserBen = sendUserList.get(i);
                    if (contactsInfoEntity.getWorkerNo().equals(forwarUserBen.getWorkerNo())) {
                        sendUserList.remove(i);
                        break;
                    }
                }
            } else {
                ForwarUserBen forwarUserBen = getForwarUserBen(contactsInfoEntity);
                sendUserList.add(forwarUserBen);
            }
            Map<Integer, Boolean> map = new HashMap<>();
            int listSize = teamUserList == null ? 0 : teamUserList.size();
            for (int i = 0; i < listSize; i++) {
                ContactsInfoEntity sortModel = teamUserList.get(i);
                String workerNo = sortModel.getWorkerNo();
                // The same match as above: worker numbers are compared one by one.
                if (containsWorkerNo(sendUserList, workerNo)) {
                    map.put(i, true);
                } else {
                    map.put(i, false);
                }
            }
            // Tells the adapter which way the count moved, true for an added pick and false for a
            // removed one, before it takes the new map.
            adapter.setSeachSelectCount(isCheck);

            adapter.setSelectMap(map);


            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Clearing the search text fires the watcher with an empty query, which puts the full
            // adapter back. The next line then sets it once more.
            seachText.setText("");
            refshSelectView();
            listView.setAdapter(adapter);
        }
    }

    /**
     * Runs when a person is tapped in the picked strip. It removes the first matching entry from
     * sendUserList and clears only that member's flag in the adapter's existing map. Both group
     * kinds take the same path. The return value is not checked, so onPostExecute always refreshes
     * the strip and the list.
     */
    public class DelSendUser extends AsyncTask<ForwarUserBen, String, Boolean> {

        @Override
        protected Boolean doInBackground(ForwarUserBen... forwarUserBens) {
            if (forwarUserBens == null || forwarUserBens[0] == null) {

            } else {
                ForwarUserBen forwarUserBen = forwarUserBens[0];
                int sendSize = sendUserList == null ? 0 : sendUserList.size();
                for (int i = 0; i < sendSize; i++) {
                    if (forwarUserBen.getWorkerNo().equals(sendUserList.get(i).getWorkerNo())) {
                        sendUserList.remove(i);
                        break;
                    }
                }
                Map<Integer, Boolean> map = adapter.getSelectMap();
                if (team != null) {
                    int listSize = team == null ? 0 : teamUserList.size();
                    for (int i = 0; i < listSize; i++) {
                        ContactsInfoEntity sortModel = teamUserList.get(i);
                        String workerNo = sortModel.getWorkerNo();
                        if (workerNo.equals(forwarUserBen.getWorkerNo())) {
                            map.put(i, false);
                            break;
                        }
                    }
                } else if (superTeam != null) {
                    int listSize = superTeam == null ? 0 : teamUserList.size();
                    for (int i = 0; i < listSize; i++) {
                        ContactsInfoEntity sortModel = teamUserList.get(i);
                        String workerNo = sortModel.getWorkerNo();
                        if (workerNo.equals(forwarUserBen.getWorkerNo())) {
                            map.put(i, false);
                            break;
                        }
                    }
                }
                adapter.setSeachSelectCount(false);

                adapter.setSelectMap(map);
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            refshSelectView();
            adapter.notifyDataSetChanged();
        }
    }


    class TopListOnclick implements OnItemClickListener {

        @Override
        public void onItemClick(View view, int position) {
            // Strip positions equal indexes in sendUserList, because the strip adapter is built
            // from that list.
            ForwarUserBen forwarUserBen = sendUserList.get(position);
            DelSendUser delSendUser = new DelSendUser();
            delSendUser.execute(forwarUserBen);
        }
    }


    public class SeachUserAsyncTask extends AsyncTask<String, String, List<ContactsInfoEntity>> {

        @Override
        protected List<ContactsInfoEntity> doInBackground(String... strings) {
            String keyword = "";
            List<ContactsInfoEntity> resultData = new ArrayList<>();
            if (strings != null && strings[0] != null) {
                keyword = strings[0];
                if (teamUserList == null || teamUserList.size() == 0) {
                    return resultData;
                }
                for (ContactsInfoEntity seachTeamContactsEntity : teamUserList) {
                    String seachString = seachTeamContactsEntity.getWorkerName() + seachTeamContactsEntity.getWorkerSpell();
                    if (seachString.contains(keyword)) {
                        resultData.add(seachTeamContactsEntity);
                    }
                }
            }

            return resultData;
        }

        @Override
        protected void onPostExecute(List<ContactsInfoEntity> seachTeamContactsEntities) {
            super.onPostExecute(seachTeamContactsEntities);
            // The search adapter gets sendUserList as one string and the full adapter's select
            // count, so its rows can show the same picks. The message count and limit are passed
            // on only when messages are being forwarded.
            seachTeamUserAdapter = new SeachTeamUserAdapter(TeamUserListActivity.this, seachTeamContactsEntities, teamType, sendUserList == null ? "" : sendUserList.toString(), adapter == null ? 0 : adapter.getSelect());
            seachTeamUserAdapter.setItemClickListener(new MySeachItemClickListener());
            seachTeamUserAdapter.setActivityType(2);
            if (messageList != null && messageList.size() > 0) {
                seachTeamUserAdapter.setMessageCount(messageList.size());
                seachTeamUserAdapter.initMaxSelect(maxSelectCount);
            }
            listView.setAdapter(seachTeamUserAdapter);
        }
    }

    class MySeachItemClickListener implements SeachTeamUserAdapter.SeachItemClickListener {
        @Override
        public void onItemClicks(ContactsInfoEntity contactsInfoEntity, boolean isChecked) {
            SeachAsyncTask seachAsyncTask = new SeachAsyncTask(contactsInfoEntity);
            seachAsyncTask.execute(isChecked);
        }
    }

    /**
     * Collects the accounts of regular team members into a JSON array string such as
     * ["1001","1002"], the form loadUserInfo sends.
     */
    private String getWorkerNos(List<TeamMember> members) {
        List<String> ids = new ArrayList<>();
        for (TeamMember teamMemberInfo : members) {
            String id = teamMemberInfo.getAccount();
            ids.add(id);
        }
        return JSON.toJSONString(ids);
    }


    /**
     * Does the same as getWorkerNos for super team members.
     */
    private String getSuperWorkerNos(List<SuperTeamMember> members) {
        List<String> ids = new ArrayList<>();
        for (SuperTeamMember teamMemberInfo : members) {
            String id = teamMemberInfo.getAccount();
            ids.add(id);
        }
        return JSON.toJSONString(ids);
    }

}
