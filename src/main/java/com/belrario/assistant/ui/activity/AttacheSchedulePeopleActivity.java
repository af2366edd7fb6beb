/*
 * Lets the user choose the people linked to a schedule and returns them to the caller. Chosen
 * entries live in one mixed list of individual users (LoginUserInfo) and teams (TeamMemberEntity),
 * seeded from the intent. Typing a keyword runs a remote directory search, then a local group and
 * discussion search, and shows the results in sections. Picking a team first fetches its members,
 * caps them at 100, loads their contact records and stores them as JSON on the team entry before
 * adding it. After every change to the chosen list, the distinct worker ids are sent with the
 * schedule's start and end times to a conflict endpoint, and the returned ids are passed to the
 * list adapter.
 */
package com.belrario.assistant.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.assistant.R;
import com.belrario.assistant.entity.AttachSchedulePeopleTitleEntity;
import com.belrario.assistant.entity.ScheduleDetailBean;
import com.belrario.assistant.ui.adapter.AttachSchedulePeopleAdapter;
import com.belrario.assistant.ui.adapter.AttachSchedulePeopleListAdapter;
import com.belrario.base.activity.BaseActivity;
import com.belrario.basicui.widget.EditTextWithDelete;
import com.belrario.chat.main.fragment.TeamMemberEntity;
import com.belrario.chat.main.fragment.TeamMemberHelper;
import com.belrario.config.HostManage;
import com.belrario.constant.ASEComm;
import com.belrario.constant.Config;
import com.belrario.constant.ServiceCode;
import com.belrario.entity.ContactsInfoEntity;
import com.belrario.entity.HttpRes;
import com.belrario.entity.LoginUserInfo;
import com.belrario.entity.RequestContactsInfo;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.OkHttpUtils;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.callback.OAAseFastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.CommonUtils;
import com.belrario.utils.DeviceUtil;
import com.belrario.utils.IntentUtil;
import com.belrario.utils.RequestUtil;
import com.belrario.utils.StringUtils;
import com.belrario.utils.SystemUtils;
import com.belrario.utils.ToastUtil;
import com.netease.nim.uikit.cache.SimpleCallback;
import com.netease.nim.uikit.cache.TeamDataCache;
import com.netease.nim.uikit.config.IMApi;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AttacheSchedulePeopleActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request code for every launch of AttachSchedulePeopleMoreActivity; onActivityResult acts
     * only on results carrying it.
     */
    private static final int Request_Code_See_More = 1;
    private ImageView leftBtn;
    private TextView topTitle;
    private TextView rightTextView;
    private EditTextWithDelete keywordView;
    private TextView tvCancel;
    private RecyclerView searchRecyclerView;
    private RelativeLayout rlSearchNoData;
    private RecyclerView attachList;
    private String startTime;
    private String endTime;
    private AttachSchedulePeopleListAdapter listAdapter;
    private ScheduleDetailBean detailBean;
    private AttachSchedulePeopleAdapter adapter;
    /**
     * Both team lists are replaced on each searchLoadTeam call and hold only the latest keyword's
     * local matches.
     */
    ArrayList<TeamMemberEntity> tempTeamMemberDissEntities = new ArrayList<>();
    ArrayList<TeamMemberEntity> tempTeamMemberGroupEntities = new ArrayList<>();
    /**
     * Rows for the search RecyclerView: a title entity per section followed by at most three items
     * of that section; cleared at the start of every search.
     */
    private List searchList = new ArrayList();
    /**
     * Raw list of chosen participants, mixing LoginUserInfo and TeamMemberEntity. It drives
     * conflict checks and the returned result; the list adapter holds its own copy, so every
     * change here must also reach the adapter.
     */
    private List list = new ArrayList();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this).statusBarDarkFont(true, Config.IMMERSIONBAR).fitsSystemWindows(true).statusBarColor(R.color.white).keyboardEnable(true).init();
        setContentView(R.layout.activity_attach_schedule_people);
        // Must run before initView, which builds the list adapter from list and detailBean.
        getIntentData();
        initView();
    }

    private void getIntentData() {
        // Users arrive as a JSON string and teams as a Serializable list; both are appended to
        // list, users first.
        String attachUserListJson = getIntent().getStringExtra("attachUserListJson");
        if (!TextUtils.isEmpty(attachUserListJson)){
            List<LoginUserInfo> tempList = JSON.parseArray(attachUserListJson,LoginUserInfo.class);
            list.addAll(tempList);
        }
        if (getIntent().getSerializableExtra("attachTeamListJson")!=null)
        {
            List<TeamMemberEntity> tempList=(List<TeamMemberEntity>) getIntent().getSerializableExtra("attachTeamListJson");
            list.addAll(tempList);
        }
        // detailBean stays null when the extra is absent and is handed to the adapter as is.
        if (getIntent().getSerializableExtra("detailBean")!=null) {
            detailBean = (ScheduleDetailBean) getIntent().getSerializableExtra("detailBean");
        }
        // Either time may be null; both are sent unchanged with every conflict query.
        startTime = getIntent().getStringExtra("startTime");
        endTime = getIntent().getStringExtra("endTime");
    }

    private void initView() {
        leftBtn = findViewById(R.id.leftBtn);
        topTitle = findViewById(R.id.topTitle);
        topTitle.setTextColor(Color.parseColor("#000000"));
        topTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
        topTitle.setText("关联人员");
        topTitle.getPaint().setFakeBoldText(true);
        rightTextView = findViewById(R.id.rightTextView);
        rightTextView.setText("确认");
        rightTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
        rightTextView.setTextColor(Color.parseColor("#E03236"));
        keywordView = findViewById(R.id.keywordView);
        tvCancel = findViewById(R.id.tv_cancel);
        searchRecyclerView = findViewById(R.id.search_list);
        searchRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        searchRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // Starts empty; searchLoadTeam fills it after each search.
        adapter= new AttachSchedulePeopleAdapter(this,new ArrayList<>());
        searchRecyclerView.setAdapter(adapter);
        rlSearchNoData = findViewById(R.id.rl_search_no_data);
        attachList = findViewById(R.id.sel_list);
        attachList.setLayoutManager(new LinearLayoutManager(this));
        attachList.setItemAnimator(new DefaultItemAnimator());
        // The adapter gets a new list, never list itself, so the two lists are separate objects;
        // both branches for a null or empty list yield an empty one.
        listAdapter = new AttachSchedulePeopleListAdapter(this,list==null?new ArrayList():(list.size()==0?new ArrayList():new ArrayList(list)),detailBean);
        attachList.setAdapter(listAdapter);
        // Conflicts are queried at start only when something was preselected.
        if (list!=null && list.size()>0){
            getConflictEmp(list);
        }
        initListener();
    }

    private void initListener() {
        leftBtn.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        rightTextView.setOnClickListener(this);
        keywordView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Every change to non-empty text starts a new remote search; clearing the field
                // hides both the results and the no-data view.
                if (!TextUtils.isEmpty(editable.toString())){
                    search(editable.toString());
                }else {
                    rlSearchNoData.setVisibility(View.GONE);
                    searchRecyclerView.setVisibility(View.GONE);
                }
            }
        });
        adapter.setOnAttachSchedulePeopleListener(new AttachSchedulePeopleAdapter.OnAttachSchedulePeopleListener() {
            @Override
            public void onClick(int position, Object entity) {
                // Duplicates are matched by worker id for users and by team id for teams. Chosen
                // team entries without a team object are skipped, and a picked team without one
                // compares against null, so it never counts as a duplicate.
                boolean isHasExist = false;
                for (Object o : list) {
                    if (o instanceof LoginUserInfo && entity instanceof LoginUserInfo){
                        if (((LoginUserInfo)o).getWorkerId().equals(((LoginUserInfo) entity).getWorkerId())){
                            isHasExist = true;
                            break;
                        }
                    }else if (o instanceof TeamMemberEntity && entity instanceof TeamMemberEntity){
                        if (((TeamMemberEntity)o).getTeam()==null)
                            continue;
                        if (((TeamMemberEntity) o).getTeam().getId().equals(((TeamMemberEntity)entity).getTeam()==null?null:((TeamMemberEntity)entity).getTeam().getId())){
                            isHasExist = true;
                            break;
                        }
                    }
                }
                // Clearing the text also fires afterTextChanged with empty text, which hides the
                // search results.
                keywordView.setText("");
                if (!isHasExist){
                    if (entity instanceof LoginUserInfo){
                        ((LoginUserInfo) entity).setCanDel(1);
                        list.add(entity);
                        listAdapter.addItems(list,true);
                        getConflictEmp(list);
                    }else {
                        TeamMemberEntity teamMemberEntity = (TeamMemberEntity) entity;
                        // A team entity with no team object is not added at all.
                        if (teamMemberEntity.getTeam()!=null){
                            showLoadingDialog();
                            // The loading dialog stays open until the member chain in
                            // MemberListAsyncTask and loadServicesInfo ends, or until the fallback
                            // below closes it.
                            TeamDataCache.getInstance().fetchTeamMemberList(teamMemberEntity.getTeam().getId(), new SimpleCallback<List<TeamMember>>() {
                                @Override
                                public void onResult(boolean success, List<TeamMember> result, int code) {
                                    if (success && result != null && !result.isEmpty()){
                                        new MemberListAsyncTask(result,teamMemberEntity).execute();
                                    }else {
                                        // Fallback when members can't be fetched: the team is
                                        // added without member JSON, so it adds no ids to conflict
                                        // checks or the 100-person count.
                                        list.add(entity);
                                        listAdapter.addItems(list,true);
                                        getConflictEmp(list);
                                        closeLoadDialog();
                                    }
                                }
                            });
                        }
                    }
                }
            }

            @Override
            public void onPeopleMore(List<LoginUserInfo> list) {
                Bundle bundle = new Bundle();
                bundle.putInt("type",1);
                bundle.putString("searchName",keywordView.getText().toString());
                IntentUtil.gotoActivityForResult(AttacheSchedulePeopleActivity.this, AttachSchedulePeopleMoreActivity.class, bundle,Request_Code_See_More);
            }

            @Override
            public void onQunMore(List<TeamMemberEntity> list) {
                Bundle bundle = new Bundle();
                bundle.putInt("type",2);
                bundle.putSerializable("teamList", (Serializable) list);
                bundle.putString("searchName",keywordView.getText().toString());
                IntentUtil.gotoActivityForResult(AttacheSchedulePeopleActivity.this, AttachSchedulePeopleMoreActivity.class, bundle,Request_Code_See_More);
            }

            @Override
            public void onTaoMore(List<TeamMemberEntity> list) {
                Bundle bundle = new Bundle();
                bundle.putInt("type",3);
                bundle.putSerializable("teamList", (Serializable) list);
                bundle.putString("searchName",keywordView.getText().toString());
                IntentUtil.gotoActivityForResult(AttacheSchedulePeopleActivity.this, AttachSchedulePeopleMoreActivity.class, bundle,Request_Code_See_More);
            }
        });
        listAdapter.setOnAttachSchedulePeopleListListener(new AttachSchedulePeopleListAdapter.OnAttachSchedulePeopleListListener() {
            @Override
            public void onDelete(Object data) {
                // The index is read before removal so notifyItemRemoved targets the right row;
                // this holds only while list and the adapter's list keep the same order.
                int index = list.indexOf(data);
                if (index>=0){
                    list.remove(data);
                    listAdapter.getmList().remove(data);
                    listAdapter.notifyItemRemoved(index);
                }
                // Conflicts are re-queried even when the item was not found.
                getConflictEmp(list);
            }

            @Override
            public void onEdit(Object oldData, TeamMemberEntity newData) {
                // Replaces a team entry with individual users built from newData's member JSON,
                // skipping workers already chosen as users. Example: list holds user A and team T;
                // newData lists A and B; the result is A then B, with T removed.
                List<LoginUserInfo> newList = new ArrayList<>();
                // Only LoginUserInfo ids are collected, so members of other chosen teams are not
                // treated as already chosen.
                List<String> myInfoIds = getLoginUserInfoIds(list);
                if (!StringUtils.isEmpty(newData.getSortDataListJson())){
                    List<ContactsInfoEntity> entities = JSON.parseArray(newData.getSortDataListJson(),ContactsInfoEntity.class);
                    if (entities!=null && entities.size()>0){
                        for (ContactsInfoEntity entity : entities) {
                            if (!myInfoIds.contains(entity.getWorkerId())){
                                LoginUserInfo info = new LoginUserInfo();
                                info.setWorkerId(entity.getWorkerId());
                                info.setWorkerName(entity.getWorkerName());
                                info.setCanDel(1);
                                info.setDeptName(entity.getDeptName());
                                newList.add(info);
                            }
                        }
                    }
                }
                // The old entry is removed after the new users are built; since only user ids were
                // checked, removing a team here does not change which users get skipped.
                int index = list.indexOf(oldData);
                if (index>=0){
                    list.remove(oldData);
                    listAdapter.getmList().remove(oldData);
                    listAdapter.notifyItemRemoved(index);
                }
                if (newList.size()>0){
                    list.addAll(newList);
                    listAdapter.getmList().addAll(newList);
                    // New users are appended at the end, so the whole adapter is refreshed.
                    listAdapter.notifyDataSetChanged();
                }
                getConflictEmp(list);
            }
        });
    }

    @Override
    public void onClick(View view) {
        DSAgent.onClickView(view);
        // Leaving this way sets no result, so the caller receives RESULT_CANCELED.
        if (view.getId() == R.id.leftBtn || view.getId() == R.id.tv_cancel){
            SystemUtils.closeKeybord(keywordView,this);
            finish();
        }else if (view.getId() == R.id.rightTextView){
            // The limit counts distinct worker ids, not list entries. Example: users A and B plus
            // a team of 99 members that includes A give 2 + 98 = 100 ids, which is allowed; 101
            // would be refused.
            if (getAddParticipateIds(list).size()>100){
                ToastUtil.showSingletonToast("目前暂不支持超100人日程");
                closeLoadDialog();
            }else {
                SystemUtils.closeKeybord(keywordView,this);
                List<LoginUserInfo> addUserList = new ArrayList<>();
                List<TeamMemberEntity> addTeamList = new ArrayList<>();
                // Splits the mixed list by type; entries of any other type are dropped.
                for (Object o : list) {
                    if (o instanceof LoginUserInfo){
                        addUserList.add((LoginUserInfo) o);
                    }else if (o instanceof TeamMemberEntity){
                        addTeamList.add((TeamMemberEntity) o);
                    }
                }
                Intent intent = new Intent();
                // Users go back as a JSON string and teams as a Serializable list, the same two
                // forms as the incoming extras.
                intent.putExtra("addUserListJson",JSON.toJSONString(addUserList));
                intent.putExtra("addTeamListJson",(Serializable) addTeamList);
                setResult(Activity.RESULT_OK,intent);
                finish();
            }
        }
    }

    private void search(final String keyWord) {
        // Flow: remote directory search first, then searchLoadTeam appends local groups, renders
        // and closes the dialog. Every response path reaches searchLoadTeam except a JSON parse
        // failure.
        showLoadingDialog();
        searchList.clear();
        Map<String, Object> param = new HashMap<>();
        param.put("name", keyWord);
        param.put("workerId", UserPreferenceUtils.getInstance(AttacheSchedulePeopleActivity.this).getWorkerId());
        param.put("imei", DeviceUtil.getImeiCode(this));
        Map<String, Object> maps = new HashMap<>();
        maps.put("msgBody", JSON.toJSONString(param));
        // Cancels any request tagged "50022", the same string passed to the call below.
        OkHttpUtils.getInstance().cancelTag("50022");
        String url = HostManage.getOABaseUrl(this)+ "/aicp/mainremote";
        NetworkTask.getInstance().OkHttpJJSOAApi(url,
                ServiceCode.MOBILEMEMO.getValue(), "50022", ASEComm.ASE_V, maps, new OAAseFastJsonCallback(this, url, maps) {
                    @Override
                    public void _onError(Throwable error) {
                        ToastUtil.showSingletonToast(AttacheSchedulePeopleActivity.this, AttacheSchedulePeopleActivity.this.getResources().getString(R.string.server_error));
                        closeLoadDialog();
                    }
                    @Override
                    public void onResponse(HttpRes response) {
                        if (response == null) {
                            searchLoadTeam(keyWord);
                            ToastUtil.showSingletonToast(AttacheSchedulePeopleActivity.this, AttacheSchedulePeopleActivity.this.getResources().getString(R.string.server_error));
                        } else if (response.isSuccess()) {
                            try {
                                JSONObject result = new JSONObject(response.getData());
                                // This local list shadows the chosen-participants field and holds
                                // only this response's matches.
                                List<LoginUserInfo> list = JSON.parseArray(result.getString("data"), LoginUserInfo.class);
                                if (list != null && list.size()>0)
                                {
                                    // The title entity is inserted at index 0 and carries the full
                                    // match list, followed by at most three rows. Example: 5
                                    // matches give the title plus the first 3.
                                    searchList.add(0,new AttachSchedulePeopleTitleEntity("通讯录",null,list));
                                    searchList.addAll(list.size()>3? list.subList(0,3) :list);
                                }
                                searchLoadTeam(keyWord);
                            } catch (JSONException e) {
                                // On a parse failure no team results are added and the search
                                // adapter is not updated.
                                e.printStackTrace();
                                closeLoadDialog();
                            }
                        } else {
                            // Local groups are still searched when the remote call reports
                            // failure.
                            searchLoadTeam(keyWord);
                            if (TextUtils.isEmpty(response.getErrorMsg())){
                                ToastUtil.showSingletonToast(AttacheSchedulePeopleActivity.this,AttacheSchedulePeopleActivity.this.getString(R.string.server_error));
                            }else {
                                ToastUtil.showSingletonToast(AttacheSchedulePeopleActivity.this, response.getErrorMsg());
                            }
                        }
                    }
                });
    }

    private void searchLoadTeam(String keyWord) {
        // Groups come before discussions; each non-empty section adds a title carrying its full
        // list plus up to three rows, appended after any directory rows.
        tempTeamMemberGroupEntities = TeamMemberHelper.getTeamMemberEntityListGroupMoreNoSuper(keyWord);
        if (tempTeamMemberGroupEntities!=null && tempTeamMemberGroupEntities.size()>0){
            searchList.add(new AttachSchedulePeopleTitleEntity("群组（100人内）",tempTeamMemberGroupEntities,null));
            searchList.addAll(tempTeamMemberGroupEntities.size()>3?tempTeamMemberGroupEntities.subList(0,3):tempTeamMemberGroupEntities);
        }
        tempTeamMemberDissEntities = TeamMemberHelper.getTeamMemberEntityListDiscussMore(keyWord);
        if (tempTeamMemberDissEntities!=null && tempTeamMemberDissEntities.size()>0){
            searchList.add(new AttachSchedulePeopleTitleEntity("讨论组（100人内）",tempTeamMemberDissEntities,null));
            searchList.addAll(tempTeamMemberDissEntities.size()>3?tempTeamMemberDissEntities.subList(0,3):tempTeamMemberDissEntities);
        }
        // Set before addItems so the rows are bound with the current keyword.
        adapter.setSearchName(keyWord);
        adapter.addItems(searchList, true);
        // Exactly one of the result list and the no-data view is shown.
        if (searchList != null && searchList.size() > 0) {
            searchRecyclerView.setVisibility(View.VISIBLE);
            rlSearchNoData.setVisibility(View.GONE);
        } else {
            searchRecyclerView.setVisibility(View.GONE);
            rlSearchNoData.setVisibility(View.VISIBLE);
        }
        closeLoadDialog();
    }

    private void getConflictEmp(final List data) {
        // The copy is made on the calling thread because list can change on the main thread while
        // the worker runs.
        final List snapshot = new ArrayList(data);
        // Each call starts its own thread with no cancellation, so overlapping calls may answer in
        // any order and the last one to arrive sets the conflict ids.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> params = new HashMap<>();
                // The ids are worked out on this thread from a copy of the list passed in, taken
                // on the calling thread.
                params.put("empNumbers", CommonUtils.arrayToString(getAddParticipateIds(snapshot)));
                // The times are read from the fields on the worker thread when it runs.
                params.put("endTime", endTime);
                params.put("startTime", startTime);
                String url = HostManage.getBaseUrl(AttacheSchedulePeopleActivity.this)+"/schedule-api/nim-schedule-emp/getConflictEmp";
                NetworkTask.getInstance().OkHttpNoteApi(url,params, new FastJsonCallback(AttacheSchedulePeopleActivity.this, url, params) {
                    // Errors are ignored; the adapter keeps its previous conflict ids.
                    @Override
                    public void _onError(String error) {
                    }

                    @Override
                    public void onResponse(HttpRes response) {
                        // The adapter and toast must be touched on the main thread.
                        AttacheSchedulePeopleActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (response.isSuccess()){
                                    // The data is parsed as a JSON array of conflicting worker id
                                    // strings.
                                    List<String> workerList = JSON.parseArray(response.getData(),String.class);
                                    listAdapter.setConflictIdList(workerList);
                                }else {
                                    ToastUtil.showSingletonToast(response.getErrorMsg());
                                }
                            }
                        });
                    }
                });
            }
        }).start();
    }

    /**
     * Returns distinct worker ids in order of first appearance. A user adds its own id; a team
     * adds the ids in its member JSON, and a team without that JSON adds none. Example: [user A,
     * team {A, C}] gives [A, C].
     */
    private List<String> getAddParticipateIds(List menmbers) {
        List<String> addParticipates = new ArrayList<>();
        if (menmbers != null && menmbers.size() > 0) {
            for (int i = 0; i < menmbers.size(); i++) {
                Object o = menmbers.get(i);
                if (o instanceof LoginUserInfo){
                    LoginUserInfo userStatusInfo = (LoginUserInfo) o;
                    if (!addParticipates.contains(userStatusInfo.getWorkerId())) {
                        addParticipates.add(userStatusInfo.getWorkerId());
                    }
                }else if (o instanceof TeamMemberEntity){
                    TeamMemberEntity teamMemberEntity = (TeamMemberEntity) o;
                    if (TextUtils.isEmpty(teamMemberEntity.getSortDataListJson()))
                        continue;
                    List<ContactsInfoEntity> list = JSON.parseArray(teamMemberEntity.getSortDataListJson(),ContactsInfoEntity.class);
                    if (list!=null && list.size()>0){
                        for (ContactsInfoEntity contactsInfoEntity : list) {
                            if (!addParticipates.contains(contactsInfoEntity.getWorkerId())) {
                                addParticipates.add(contactsInfoEntity.getWorkerId());
                            }
                        }
                    }
                }

            }
        }
        return addParticipates;
    }

    /**
     * Like getAddParticipateIds but only user entries count; teams are ignored.
     */
    private List<String> getLoginUserInfoIds(List menmbers) {
        List<String> addParticipates = new ArrayList<>();
        if (menmbers != null && menmbers.size() > 0) {
            for (int i = 0; i < menmbers.size(); i++) {
                Object o = menmbers.get(i);
                if (o instanceof LoginUserInfo){
                    LoginUserInfo userStatusInfo = (LoginUserInfo) o;
                    if (!addParticipates.contains(userStatusInfo.getWorkerId())) {
                        addParticipates.add(userStatusInfo.getWorkerId());
                    }
                }
            }
        }
        return addParticipates;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results of the "more" screen are handled: a userInfo extra adds a user,
        // otherwise a teamInfo extra goes through the same fetch path as a click.
        if (resultCode == Activity.RESULT_OK){
            if (requestCode == Request_Code_See_More){
                if (data!=null){
                    if (data.getSerializableExtra("userInfo")!=null){
                        LoginUserInfo userInfo = (LoginUserInfo) data.getSerializableExtra("userInfo");
                        boolean isHasExist = false;
                        for (Object o : list) {
                            // A null userInfo never matches, but is not guarded below.
                            if (o instanceof LoginUserInfo && userInfo!=null){
                                if (((LoginUserInfo)o).getWorkerId().equals(userInfo.getWorkerId())){
                                    isHasExist = true;
                                    break;
                                }
                            }
                        }
                        if (!isHasExist){
                            userInfo.setCanDel(1);
                            list.add(userInfo);
                            listAdapter.addItems(list,true);
                            getConflictEmp(list);
                        }
                    }else if (data.getSerializableExtra("teamInfo")!=null){
                        TeamMemberEntity teamInfo = (TeamMemberEntity) data.getSerializableExtra("teamInfo");
                        boolean isHasExist = false;
                        for (Object o : list) {
                            if (o instanceof TeamMemberEntity && teamInfo!=null){
                                // Entries lacking a team object on either side are skipped rather
                                // than compared.
                                if (((TeamMemberEntity)o).getTeam()==null||teamInfo.getTeam()==null)
                                    continue;
                                if (((TeamMemberEntity) o).getTeam().getId().equals(teamInfo.getTeam().getId())){
                                    isHasExist = true;
                                    break;
                                }
                            }
                        }
                        // Teams without a team object are ignored, as in the click handler.
                        if (!isHasExist && teamInfo!=null){
                            if (teamInfo.getTeam()!=null){
                                showLoadingDialog();
                                TeamDataCache.getInstance().fetchTeamMemberList(teamInfo.getTeam().getId(), new SimpleCallback<List<TeamMember>>() {
                                    @Override
                                    public void onResult(boolean success, List<TeamMember> result, int code) {
                                        if (success && result != null && !result.isEmpty()){
                                            new MemberListAsyncTask(result,teamInfo).execute();
                                        }else {
                                            // Same fallback as the click handler: added without
                                            // member JSON.
                                            list.add(teamInfo);
                                            listAdapter.addItems(list,true);
                                            getConflictEmp(list);
                                            closeLoadDialog();
                                        }
                                    }
                                });
                            }
                        }
                    }
                }
                // Runs for every OK result with this request code, even when nothing was added.
                keywordView.setText("");
            }
        }
    }

    /**
     * Gathers member accounts off the main thread, then on the main thread passes them to
     * loadServicesInfo as worker numbers, or rejects the team.
     */
    public class MemberListAsyncTask extends AsyncTask<Void, String, Boolean> {

        private List<String> workerNoList = new ArrayList<>();
        private TeamMemberEntity teamMemberEntity;
        private List<TeamMember> members;

        public MemberListAsyncTask(List<TeamMember> result,TeamMemberEntity teamMemberEntity) {
            this.members = result;
            this.teamMemberEntity = teamMemberEntity;
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            // The accounts are collected in the order the member list gives them.
            for (TeamMember member : members) {
                workerNoList.add(member.getAccount());
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            // A team with more than 100 members is rejected with a toast and not added; 100
            // exactly is accepted.
            if (workerNoList.size() <= 100) {
                loadServicesInfo(teamMemberEntity,workerNoList.toArray(new String[workerNoList.size()]));
            }else {
                ToastUtil.showSingletonToast("被选择的群组人数不得超过100人");
                closeLoadDialog();
            }
        }
    }

    /**
     * Requests contact records for the given accounts. On success with data, the records are
     * stored as JSON on the team entry, the entry is added and conflicts are re-queried; otherwise
     * nothing is added. The dialog is closed on every path.
     */
    private void loadServicesInfo(TeamMemberEntity teamMemberEntity,String[] user) {
        RequestContactsInfo contactsInfo = new RequestContactsInfo(UserPreferenceUtils.getInstance(this).getWorkerNo(), user, DeviceUtil.getImeiCode(this));
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("msgBody", JSON.toJSONString(contactsInfo));
        String url = IMApi.getHost(this)+ "/aicp/mainremote";
        NetworkTask.getInstance().OkHttpJJSOAApi(url,
                ServiceCode.GROUP.getValue(), "50011", ASEComm.ASE_V, paramMap, new OAAseFastJsonCallback(this, url, paramMap) {
                    @Override
                    public void _onError(Throwable error) {
                        closeLoadDialog();
                    }
                    @Override
                    public void onResponse(HttpRes response) {
                        if (response.isSuccess() && !StringUtils.isEmpty(response.getData())) {
                            List<ContactsInfoEntity> entities = RequestUtil.strArrayJson(response.getData(),"",ContactsInfoEntity.class);
                            // Storing the records as JSON is what lets getAddParticipateIds and
                            // onEdit see this team's members.
                            teamMemberEntity.setSortDataListJson(JSON.toJSONString(entities));
                            list.add(teamMemberEntity);
                            listAdapter.addItems(list,true);
                            getConflictEmp(list);
                        }
                        closeLoadDialog();
                    }
                });
    }
}
