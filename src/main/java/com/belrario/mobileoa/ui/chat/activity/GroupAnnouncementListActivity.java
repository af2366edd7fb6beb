/*
 * Shows a chat group's announcements and decides whether the current user may add one. onCreate
 * binds the views and attaches the adapter over mList. initData then reads the group id, tid,
 * creator, teamType and team object from the intent, and checks membership. It sets the add
 * button's visibility from the group's extension JSON or from the user's member role, then
 * requests the list from the server. The response callback refills mList and switches between the
 * list and the empty-state text, while the add button and row taps re-check membership through
 * isMyTeam before opening the next screen.
 */
package com.belrario.mobileoa.ui.chat.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belrario.base.activity.BaseActivity;
import com.belrario.config.HostManage;
import com.belrario.constant.ASEComm;
import com.belrario.constant.ServiceCode;
import com.belrario.entity.GroupEntity;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.R;
import com.belrario.mobileoa.entity.AnnouncementListItemEntity;
import com.belrario.mobileoa.entity.RequestGroupAnnouncement;
import com.belrario.mobileoa.ui.chat.adapter.AnnouncementListAdapter;
import com.belrario.okhttp.callback.OAAseFastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.DeviceUtil;
import com.belrario.utils.ToastUtil;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.cache.SimpleCallback;
import com.netease.nim.uikit.cache.TeamDataCache;
import com.netease.nim.uikit.common.Common;
import com.netease.nim.uikit.superteam.SuperTeamDataCache;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.superteam.SuperTeam;
import com.netease.nimlib.sdk.superteam.SuperTeamMember;
import com.netease.nimlib.sdk.superteam.SuperTeamService;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamMemberType;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Listens for its own clicks: the title_more button through onClick and list rows through
 * onItemClick; the back image gets a separate listener in setUpView.
 */
public class GroupAnnouncementListActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    ImageView titleBackImg;
    TextView topTitle;
    ImageView btnSearch;
    ListView lvAnnouncement;
    TextView tvChatNoAnnouncement;
    /**
     * Backing list handed to the adapter in setUpView; responses clear and refill this same
     * instance, then call notifyDataSetChanged, and row clicks index into it by position.
     */
    private ArrayList<AnnouncementListItemEntity> mList = new ArrayList<>();
    AnnouncementListAdapter mAdapter;
    String groupId;
    private GroupEntity groupEntity;
    String imei;
    String tid;
    String creator;
    /**
     * Selects the group kind: 3 routes every lookup through the super-team services and superTeam,
     * any other value through the normal team services and team. It is overwritten from the intent
     * extra in initData, and for non-3 values again by Common.loadTeamIcons.
     */
    private int teamType = 2;
    Team team;
    SuperTeam superTeam;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: initView must run before setUpView, which sets text and the adapter on
        // the found views, and initData runs last because it changes btnSearch and its response
        // callback notifies mAdapter.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_announcement_list);
        initView();
        setUpView();
        initData();
    }
    private void initView() {
        titleBackImg = (ImageView) findViewById(R.id.title_back);
        topTitle = (TextView) findViewById(R.id.title);
        btnSearch = (ImageView) findViewById(R.id.title_more);
        btnSearch.setOnClickListener(this);
        lvAnnouncement = (ListView) findViewById(R.id.lv_announcement);
        lvAnnouncement.setOnItemClickListener(this);
        tvChatNoAnnouncement = (TextView) findViewById(R.id.tv_chat_no_announcement);
    }
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reruns initData on relaunch of this instance, which shows the loading dialog again and
        // reloads the list; extras are still read through getIntent().
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void setUpView() {
        topTitle.setText("群公告");
        titleBackImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the tap to the statistics agent before closing, as onClick does for the
                // add button.
                DSAgent.onClickView(v);
                finish();
            }
        });

        mAdapter = new AnnouncementListAdapter(this, mList);
        lvAnnouncement.setAdapter(mAdapter);
    }
    private void initData() {
        // The loading dialog shown here is hidden either by the membership check below or by one
        // of the request callbacks, so any new return path must hide it too.
        showLoadingDialog();
        groupId = getIntent().getStringExtra("groupId");
        // The device IMEI is sent along with tid in the announcement request built by
        // getAnnouncementsInfo.
        imei = DeviceUtil.getImeiCode(this);
        tid = getIntent().getStringExtra("tid");
        creator = getIntent().getStringExtra("creator");
        teamType = getIntent().getIntExtra("teamType", 2);

        // For teamType 3 the serialized extra is cast to SuperTeam; if the cast throws, the cached
        // super team for tid is used instead, but a null extra is not replaced here.
        if (teamType == 3) {
            try {
                superTeam = (SuperTeam) getIntent().getSerializableExtra("team");
            } catch (Exception e) {
                e.printStackTrace();
                superTeam = SuperTeamDataCache.getInstance().getTeamById(tid);
            }
        } else {
            // Same cast-with-fallback for normal teams; unlike the super-team branch, a null
            // result is also filled from the cache just below.
            try {
                team = (Team) getIntent().getSerializableExtra("team");
            } catch (Exception e) {
                e.printStackTrace();
                team = TeamDataCache.getInstance().getTeamById(tid);
            }
            // Opened with the team's id only, as after adding an announcement.
            if (null == team) {
                team = TeamDataCache.getInstance().getTeamById(tid);
            }
        }

        // 超大群不可用时再检查普通群
        if (teamType != 3 || null == superTeam || !superTeam.isMyTeam()) {
            if (null == team || !team.isMyTeam()) {
                ToastUtil.showSingletonToast(this, "你已不在该群，无法操作");
                hideLoadingDialog();
                return;
            }
        }

        if (teamType != 3) {
            // For non-3 types the value returned by Common.loadTeamIcons replaces teamType, and
            // the branches below, isMyMute and isCreaterOrManager all read that replaced value.
            teamType = Common.loadTeamIcons(team);
        }
        if (teamType == 1) {
            if (null != team) {
                // The rules JSON comes from the local extension, falling back to the server
                // extension when the local one is empty; with neither, the button shows unless the
                // user is personally muted.
                String ext = team.getExtension();
                if (TextUtils.isEmpty(ext)) {
                    ext = team.getExtServer();
                }
                if (TextUtils.isEmpty(ext)) {
                    if (isMyMute()) {
                        btnSearch.setVisibility(View.GONE);
                    } else {
                        btnSearch.setVisibility(View.VISIBLE);
                        btnSearch.setImageResource(R.mipmap.new_add_announcement);
                    }
                } else {
                    JSONObject jsonObject = JSON.parseObject(ext);
                    String teamExt = team.getExtension();
                    String extServer = team.getExtServer();
                    // groupType defaults to superGroup, and a type key in the local extension wins
                    // over one in the server extension. Example: extension
                    // {"type":"group","isMute":"1"} gives groupType group and isMute 1, so the
                    // button appears only for an owner or manager who is not muted.
                    String groupType = "superGroup";
                    if (!TextUtils.isEmpty(teamExt) && JSON.parseObject(teamExt).getString("type") != null) {
                        groupType = JSON.parseObject(teamExt).getString("type");
                    } else if (!TextUtils.isEmpty(extServer) && JSON.parseObject(extServer).getString("type") != null) {
                        groupType = JSON.parseObject(extServer).getString("type");
                    }
                    // A missing isMute key counts as 0, so the not-all-muted branch runs.
                    String isMute = jsonObject.getString("isMute") == null ? "0" : jsonObject.getString("isMute");
                    // The group and superGroup branches apply identical rules: with everyone
                    // muted, only an unmuted owner or manager sees the button; otherwise any
                    // unmuted member does. Any other type value shows it without a mute check.
                    if (groupType.equals("group")) {
                        if (isMute.equals("1")) {//全员禁言状态。
                            if (isCreaterOrManager()) {//管理的情况
                                if (isMyMute()) {
                                    btnSearch.setVisibility(View.GONE);
                                } else {
                                    btnSearch.setVisibility(View.VISIBLE);
                                    btnSearch.setImageResource(R.mipmap.new_add_announcement);
                                }
                            } else {//普通人
                                btnSearch.setVisibility(View.GONE);
                            }
                        } else {
                            if (isMyMute()) {
                                btnSearch.setVisibility(View.GONE);
                            } else {
                                btnSearch.setVisibility(View.VISIBLE);
                                btnSearch.setImageResource(R.mipmap.new_add_announcement);
                            }
                        }
                    } else if (groupType.equals("superGroup")) {
                        if (isMute.equals("1")) {//全员禁言状态。
                            if (isCreaterOrManager()) {//管理的情况
                                if (isMyMute()) {
                                    btnSearch.setVisibility(View.GONE);
                                } else {
                                    btnSearch.setVisibility(View.VISIBLE);
                                    btnSearch.setImageResource(R.mipmap.new_add_announcement);
                                }
                            } else {//普通人
                                btnSearch.setVisibility(View.GONE);
                            }
                        } else {
                            if (isMyMute()) {
                                btnSearch.setVisibility(View.GONE);
                            } else {
                                btnSearch.setVisibility(View.VISIBLE);
                                btnSearch.setImageResource(R.mipmap.new_add_announcement);
                            }
                        }
                    } else {
                        btnSearch.setVisibility(View.VISIBLE);
                        btnSearch.setImageResource(R.mipmap.new_add_announcement);
                    }
                }
            }
        } else if (teamType == 2 || teamType == 3) {
            // 拉取群成员
            requestMemberData();
        }
        getAnnouncementsInfo();

    }
    /**
     * 查询自己的群成员信息
     */
    private void requestMemberData() {
        // Looks up the current account's member record in the cache first and returns after
        // applying it; only on a cache miss does it fetch, and a failed or empty fetch leaves the
        // button as it was.
        if (teamType == 3) {
            final SuperTeamMember member = SuperTeamDataCache.getInstance().getTeamMember(tid, NimUIKit.getAccount());
            if (member != null) {
                updateTeamMember(member);
                return;
            }
            SuperTeamDataCache.getInstance().fetchTeamMember(tid, NimUIKit.getAccount(), new SimpleCallback<SuperTeamMember>() {
                @Override
                public void onResult(boolean success, SuperTeamMember result, int code) {
                    if (success && result != null) {
                        updateTeamMember(result);
                    }
                }
            });
        } else {
            TeamMember member = TeamDataCache.getInstance().getTeamMember(tid, NimUIKit.getAccount());
            if (member != null) {
                updateTeamMember(member);
                return;
            }
            // 拉取
            TeamDataCache.getInstance().fetchTeamMember(tid, NimUIKit.getAccount(), new SimpleCallback<TeamMember>() {
                @Override
                public void onResult(boolean success, TeamMember result, int code) {
                    if (success && result != null) {
                        updateTeamMember(result);
                    }
                }
            });
        }
    }
    /**
     * 更新teamMember信息
     */
    private void updateTeamMember(TeamMember member) {
        // Only owners and managers get a decision here: unmuted ones see the add button, muted
        // ones have it hidden; for ordinary members the button's state is left unchanged.
        if (member.getType() == TeamMemberType.Owner || member.getType() == TeamMemberType.Manager) {
            // 管理员或群主显示添加公告按钮
            if (isMyMute()) {
                btnSearch.setVisibility(View.GONE);
            } else {
                btnSearch.setVisibility(View.VISIBLE);
                btnSearch.setImageResource(R.mipmap.new_add_announcement);
            }
        }
    }
    /**
     * 更新teamMember信息
     */
    private void updateTeamMember(SuperTeamMember member) {
        // Super-team counterpart of the overload above, with the same owner or manager rule
        // compared against the normal team's member type constants.
        if (member.getType()  == TeamMemberType.Owner || member.getType()  == TeamMemberType.Manager) {
            // 管理员或群主显示添加公告按钮
            if (isMyMute()) {
                btnSearch.setVisibility(View.GONE);
            } else {
                btnSearch.setVisibility(View.VISIBLE);
                btnSearch.setImageResource(R.mipmap.new_add_announcement);
            }
        }
    }

    public boolean isMyMute() {
        // Reports whether the current account is in the group's muted-member list, queried
        // synchronously from the SDK service for superTeam when teamType is 3 and for team
        // otherwise. Returns false when that team object is null, the list is null or empty, or no
        // entry's account matches.
        if (teamType == 3) {
            if (null != superTeam) {
                List<SuperTeamMember> list = NIMClient.getService(SuperTeamService.class).queryMutedTeamMembers(superTeam.getId());
                if (null == list || list.size() <= 0) return false;
                for (SuperTeamMember item : list) {
                    if (item.getAccount().equals(NimUIKit.getAccount())) {
                        return true;
                    }
                }
            }
        } else {
            if (null != team) {
                List<TeamMember> list = NIMClient.getService(TeamService.class).queryMutedTeamMembers(team.getId());
                if (null == list || list.size() <= 0) return false;
                for (TeamMember item : list) {
                    if (item.getAccount().equals(NimUIKit.getAccount())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public boolean isCreaterOrManager() {
        // True when the current account's cached member record for the relevant team is Owner or
        // Manager; false when the team object for the current teamType is null.
        if (teamType == 3) {
            if (null != superTeam) {
                SuperTeamMember member = SuperTeamDataCache.getInstance().getTeamMember(superTeam.getId(), NimUIKit.getAccount());
                return member.getType() == TeamMemberType.Owner || member.getType() == TeamMemberType.Manager;
            }
        } else {
            if (null != team) {
                TeamMember member = TeamDataCache.getInstance().getTeamMember(team.getId(), NimUIKit.getAccount());
                return member.getType() == TeamMemberType.Owner || member.getType() == TeamMemberType.Manager;
            }
        }
        return false;
    }
    private void getAnnouncementsInfo() {
        // Posts tid and the device IMEI, serialized as JSON under msgBody, to the OA gateway path
        // with the group service code and the fixed code 50003.
        RequestGroupAnnouncement groupAnnouncement = new RequestGroupAnnouncement(tid, imei);
        Map map = new HashMap<>();
        map.put("msgBody", JSON.toJSONString(groupAnnouncement));

        String url = HostManage.getOABaseUrl(mContext) + "/aicp/mainremote";
        NetworkTask.getInstance().OkHttpJJSOAApi(url, ServiceCode.GROUP.getValue(), "50003", ASEComm.ASE_V, map,
                new OAAseFastJsonCallback(mContext, url, map) {
                    @Override
                    public void _onError(Throwable e) {
                        // Both callbacks hide the loading dialog first, so it closes however the
                        // request ends.
                        hideLoadingDialog();
                        ToastUtil.showSingletonToast(mContext, mContext.getString(R.string.server_error));
                    }

                    @Override
                    public void onResponse(HttpRes res) {
                        hideLoadingDialog();
                        if (null == res) {
                            ToastUtil.showSingletonToast(mContext, getString(R.string.server_error));
                            return;
                        }
                        if (res.isSuccess()) {
                            JSONObject jsonObject = JSON.parseObject(res.getData());
                            jsonObject.getString("announcementList");
                            try {
                                // A non-empty announcementList replaces the shown rows; a null or
                                // empty parse result shows the empty-state text and hides the list
                                // without clearing mList, and a parse failure is only printed,
                                // leaving the views as they were.
                                List<AnnouncementListItemEntity> list = JSON.parseArray(jsonObject.getString("announcementList"), AnnouncementListItemEntity.class);
                                if (null != list && list.size() > 0) {
                                    tvChatNoAnnouncement.setVisibility(View.GONE);
                                    lvAnnouncement.setVisibility(View.VISIBLE);
                                    mList.clear();
                                    mList.addAll(list);
                                    mAdapter.notifyDataSetChanged();
                                } else {
                                    tvChatNoAnnouncement.setVisibility(View.VISIBLE);
                                    lvAnnouncement.setVisibility(View.GONE);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            // A server-side failure shows the server's message when present, else
                            // the generic server error string.
                            String msg = res.getErrorMsg();
                            if (!TextUtils.isEmpty(msg)) {
                                ToastUtil.showSingletonToast(mContext, msg);
                            } else {
                                ToastUtil.showSingletonToast(mContext, getString(R.string.server_error));
                            }
                        }
                    }
                });
    }

    private boolean isMyTeam() {
        // Re-reads the team for tid from the cache for the current teamType and stores it in
        // superTeam or team, so the object passed to the next screen is the cached one; false when
        // it is missing or no longer reports membership.
        if (teamType == 3) {
            superTeam = SuperTeamDataCache.getInstance().getTeamById(tid);
            if (null == superTeam || !superTeam.isMyTeam()) {
                return false;
            }
            return true;
        } else {
            team = TeamDataCache.getInstance().getTeamById(tid);
            if (null == team || !team.isMyTeam()) {
                return false;
            }
            return true;
        }
    }

    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        // Only the title_more button is handled, opening the add screen with editType 1 after
        // isMyTeam succeeds; tid and creator are copied from the current intent, and both team
        // fields travel with teamType so the next screen can choose by type.
        switch (v.getId()) {
            case R.id.title_more:
                if (isMyTeam()) {
                    Intent intent = new Intent(this, GroupAddAnnouncementActivity.class);
                    intent.putExtra("editType", 1);
                    intent.putExtra("tid", getIntent().getStringExtra("tid"));
                    intent.putExtra("team", team);
                    intent.putExtra("superTeam", superTeam);
                    intent.putExtra("creator", getIntent().getStringExtra("creator"));
                    intent.putExtra("teamType", teamType);
                    startActivity(intent);
                } else {
                    ToastUtil.showSingletonToast(this, "你已不在该群，无法操作");
                }
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Membership is re-checked first, refreshing team or superTeam; the row position then
        // indexes mList directly, so the rows shown must come from mList, and the tapped entity
        // travels as the announcementItem extra.
        if (isMyTeam()) {
            AnnouncementListItemEntity entity = mList.get(position);
            Intent intent = new Intent(this, GroupAnnouncementDetailActivity.class);
            intent.putExtra("announcementItem", entity);
            intent.putExtra("tid", getIntent().getStringExtra("tid"));
            intent.putExtra("creator", getIntent().getStringExtra("creator"));
            intent.putExtra("team", team);
            intent.putExtra("superTeam", superTeam);
            intent.putExtra("teamType", teamType);
            startActivity(intent);
        } else {
            ToastUtil.showSingletonToast(this, "你已不在该群，无法操作");
        }
    }
}
