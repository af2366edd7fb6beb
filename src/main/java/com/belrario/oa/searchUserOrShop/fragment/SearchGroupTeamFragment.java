/*
 * Builds and shows an expandable, labelled list of the user's group chats, discussion groups,
 * service accounts and blacklisted contacts, and routes a child click to the matching chat or
 * account screen. Each resume starts a chain of callbacks: initData queries joined teams,
 * loadSuperTeam adds super teams, loadLabelData fetches server labels, and TeamListAsyncTask files
 * teams under those labels off the main thread. After that, setTeamGroupData, loadServiceSubscript
 * and getBlackList append sections in that order, and setData publishes the result. The list
 * fields are shared by every step, and each step is started only from the previous step's
 * callback. mShownLabelList keeps the list the adapter was built on, so clicks and header updates
 * stay consistent while a reload builds a new list.
 */
package com.belrario.oa.searchUserOrShop.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.common.ui.library.widget.BoldTextView;
import com.belrario.base.activity.BaseFragment;
import com.belrario.basicui.widget.DockingExpandableListView.adapter.DockingExpandableListViewAdapter;
import com.belrario.basicui.widget.DockingExpandableListView.controller.IDockingHeaderUpdateListener;
import com.belrario.basicui.widget.DockingExpandableListView.view.DockingExpandableListView;
import com.belrario.basicui.widget.StickyView.PowerfulStickyDecoration;
import com.belrario.basicui.widget.bottomSheet.BottomSheetBaseFragment;
import com.belrario.basicui.widget.bottomSheet.BottomSheetFragment;
import com.belrario.basicui.widget.bottomSheet.CustomListener;
import com.belrario.chat.session.SessionHelper;
import com.belrario.config.HostManage;
import com.belrario.constant.ASEComm;
import com.belrario.constant.ServiceCode;
import com.belrario.dbdao.AccountsDao;
import com.belrario.entity.AccountInformatEntity;
import com.belrario.entity.ContactsInfoEntity;
import com.belrario.entity.HttpRes;
import com.belrario.entity.RequestContactsInfo;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.api.JJSMobileOAApi;
import com.belrario.mobileoa.entity.RequestGroupUsersInfoEntity;
import com.belrario.mobileoa.entity.ZxTlzExtension;
import com.belrario.mobileoa.ui.chat.activity.GroupMembersSelectActivity;
import com.belrario.mobileoa.ui.contacts.activity.AllNotificatActivityss;
import com.belrario.mobileoa.ui.contacts.activity.ManageDiscussionGroupActivity;
import com.belrario.mobileoa.ui.contacts.activity.ManageGroupActivity;
import com.belrario.mobileoa.ui.contacts.activity.ServiceActivity;
import com.belrario.mobileoa.util.CommonUtils;
import com.belrario.oa.R;
import com.belrario.oa.activity.CustomersBranchActivity;
import com.belrario.oa.refactoring.common.TabBeanUtils;
import com.belrario.oa.searchUserOrShop.adapter.TeamGroupDockingAdapterDataSource;
import com.belrario.okhttp.callback.OAAseFastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.DeviceUtil;
import com.belrario.utils.RequestUtil;
import com.belrario.utils.ToastUtil;
import com.netease.nim.uikit.TeamUtils;
import com.netease.nim.uikit.common.IMUrl;
import com.netease.nim.uikit.config.IMApi;
import com.netease.nim.uikit.model.LabelEntity;
import com.netease.nim.uikit.model.MyTeam;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.superteam.SuperTeam;
import com.netease.nimlib.sdk.superteam.SuperTeamService;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.uinfo.UserServiceObserve;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

/**
 * 搜索群
 */
public class SearchGroupTeamFragment extends BaseFragment {

    /**
     * Every joined team, each wrapped as a MyTeam with teamType 0; splitTeamData reads it to fill
     * teamList and groupList, and loadSuperTeam later adds entries from teamList to it.
     */
    private List<MyTeam> allTeamList = new ArrayList<>();//所有群组
    /**
     * Also receives the super teams (teamType 1) in loadSuperTeam; it feeds getTeamLabelList, or
     * the fallback -20 label when the server returns no labels.
     */
    private List<MyTeam> teamList = new ArrayList<>();//普通群组
    /**
     * Holds only discussion groups that are not marketing groups; those go into mYxLabel instead.
     */
    private List<MyTeam> groupList = new ArrayList<>();//讨论组
    /**
     * Group-chat labels: the server labels of type 1, plus the catch-all label with id -20 at
     * index 0 when some team matched none of them.
     */
    private List<LabelEntity> mTeamLabelList = new ArrayList<>();
    /**
     * Discussion-group labels: server labels of type 2 plus the catch-all -10 label; it is also
     * passed to ManageGroupActivity and filtered in getManageMyLabel.
     */
    private List<LabelEntity> mGroupLabelList = new ArrayList<>();
    /**
     * Raw labels returned by loadLabelData; each label's type (1 or 2) decides which
     * classification step copies it.
     */
    private List<LabelEntity> mAllQuestLabelList = new ArrayList<>();
    /**
     * The list being assembled during a reload. initData replaces the reference instead of
     * clearing it, so the list the adapter still shows is not emptied under it.
     */
    private List<LabelEntity> mAllLabelList = new ArrayList<>();
    /**
     * Single label collecting marketing discussion groups; it stays null until splitTeamData finds
     * one, and it is then placed first in mAllLabelList.
     */
    LabelEntity mYxLabel;
    private DockingExpandableListView expandableList;
    PowerfulStickyDecoration decoration;
    private ConstraintLayout layoutNodata;
    /**
     * Holds the last bottom sheet built by showTeam.
     */
    BottomSheetBaseFragment mBaseDialogFragment;
    //是否可新建营销讨论组
    private int isYxtlz = 0;
    // The list the shown adapter was built on. setData updates it.
    private List<LabelEntity> mShownLabelList = new ArrayList<>();
    /**
     * The last classification task started by loadLabelData; onResume checks its status to decide
     * whether to reload now or to defer.
     */
    private TeamListAsyncTask mTeamListAsyncTask;
    // Set when a resume arrives while the classification task is running. The reload starts once it finishes.
    private boolean mReloadPending = false;

    public static SearchGroupTeamFragment newInstance() {
        return new SearchGroupTeamFragment();
    }

    /**
     * Inflates the view, wires child clicks and the docking header, and starts the user-info
     * request; the label data itself is loaded in onResume.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mRootView = inflater.inflate(R.layout.fragment_search_group_team, container, false);
        expandableList = mRootView.findViewById(R.id.expandableList);
        layoutNodata = mRootView.findViewById(R.id.layout_nodata);
        // The user-info observer is registered only while attached; onDestroyView unregisters it.
        if (getActivity() != null) {
            registerObservers(true);
        }
        // Runs once per view creation and sets isYxtlz, which decides whether the edit sheet
        // offers the marketing-group entry.
        loadUserInfo();
        // 设置childview的点击事件
        expandableList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                List<LabelEntity> shownLabelList = mShownLabelList;
                // Clicks resolve against the list the shown adapter was built on, which stays as
                // is until the reload reaches setData. An empty list is ignored by this guard.
                if (shownLabelList == null || shownLabelList.size() == 0) {
                    return false;
                }
                // The blacklist flag is checked first and then the service flag; any other label
                // is treated as one that holds teams.
                if (shownLabelList.get(groupPosition).isIsblackList()) {
                    //黑名单条目点击事件
                    SessionHelper.startP2PSession(getActivity(), shownLabelList.get(groupPosition).getBlackList().get(childPosition).getWorkerNo());
                } else if (shownLabelList.get(groupPosition).isServiceSubscript()) {
                    //服务号订阅号条目点击事件
                    if (shownLabelList.get(groupPosition).getServiceData().get(childPosition).getANumber().equals(IMUrl.getBranchLineAccount(getActivity()))) {
                        //分线通知
                        Intent intent = new Intent(getActivity(), CustomersBranchActivity.class);
                        // The branch-line account opens CustomersBranchActivity with its account
                        // number as the only extra.
                        intent.putExtra("aNumber", shownLabelList.get(groupPosition).getServiceData().get(childPosition).getANumber());
                        mContext.startActivity(intent);
                    } else if (shownLabelList.get(groupPosition).getServiceData().get(childPosition).getANumber().equals("service000002")) {
                        //通知列表
                        Intent intent1 = new Intent(getActivity(), AllNotificatActivityss.class);
                        // The fixed account "service000002" opens the notification list with no
                        // extras.
                        startActivity(intent1);
                    } else {
                        //其他一些公众号点击事件
                        Intent intent = new Intent(mContext, ServiceActivity.class);
                        intent.putExtra("aNumber", shownLabelList.get(groupPosition).getServiceData().get(childPosition).getANumber());
                        // A null account name is sent as an empty title.
                        String title = shownLabelList.get(groupPosition).getServiceData().get(childPosition).getName() == null ? "" : shownLabelList.get(groupPosition).getServiceData().get(childPosition).getName();
                        intent.putExtra("title", title);
                        mContext.startActivity(intent);
                    }
                } else {
                    //群组条目点击事件
                    MyTeam team = shownLabelList.get(groupPosition).getTeamList().get(childPosition);
                    // teamType 0 entries carry the team field and teamType 1 entries carry
                    // superTeam, as set in initData and loadSuperTeam, so each branch reads the
                    // field that is filled.
                    if (team.teamType == 0) {
                        //普通群组和讨论组
                        if (TeamUtils.isTianTuanTeam(team.team)) {
                            //天团群
                            SessionHelper.startCluesTeamSessions(getActivity(), team.team.getId(), null, null);
                        } else {
                            SessionHelper.startTeamSession(getActivity(), team.team.getId());
                        }
                    } else {
                        //超大群
                        SessionHelper.startSuperTeamSession(getActivity(), team.superTeam.getId());
                    }
                }
                // Returning true marks the child click as handled.
                return true;
            }
        });
        // One header view is inflated from the same label layout and reused as the docking header;
        // onUpdate rebinds it to whichever group is currently docked.
        View headerView = getLayoutInflater().inflate(R.layout.item_team_group_label, expandableList, false);
        expandableList.setDockingHeader(headerView, new IDockingHeaderUpdateListener() {
            @Override
            public void onUpdate(View headerView, final int groupPosition, boolean isExpand) {
                // Reads the same shown list as the click handler, so the header matches the
                // adapter rows even while a reload is running.
                List<LabelEntity> shownLabelList = mShownLabelList;
                if (shownLabelList == null || shownLabelList.size() == 0) {
                    return;
                }
                final ImageView ivMyTeamGroupParentArrow = (ImageView) headerView.findViewById(R.id.iv_my_group_parent_arrow);
                final TextView mTvTeamGroupName = (TextView) headerView.findViewById(R.id.tv_my_group_parent_title);
                final TextView mTvTeamGroupCount = (TextView) headerView.findViewById(R.id.tv_my_group_parent_count);
                final ImageView ivEdit = (ImageView) headerView.findViewById(R.id.edit);
                mTvTeamGroupName.setText(shownLabelList.get(groupPosition).getName());
                // 设置是否展开
                if (isExpand) {
                    ivMyTeamGroupParentArrow.setImageResource(R.mipmap.arrow_open_team_list);
                } else {
                    ivMyTeamGroupParentArrow.setImageResource(R.mipmap.arrow_close_team_list);
                }
                // Stays 0 when the docked label's list is null, so the header then shows "0".
                int groupCount = 0;
                // Only the catch-all labels -20 and -10 show the edit icon, because showEditView
                // acts on those two ids alone.
                if (shownLabelList.get(groupPosition).getId() == -10 || shownLabelList.get(groupPosition).getId() == -20) {
                    ivEdit.setVisibility(View.VISIBLE);
                } else {
                    ivEdit.setVisibility(View.GONE);
                }
                if (shownLabelList.get(groupPosition).isIsblackList()) {
                    //黑名单数据
                    if (shownLabelList.get(groupPosition).getBlackList() != null) {
                        groupCount = shownLabelList.get(groupPosition).getBlackList().size();
                    }
                } else if (shownLabelList.get(groupPosition).isServiceSubscript()) {
                    //服务号订阅号
                    if (shownLabelList.get(groupPosition).getServiceData() != null) {
                        groupCount = shownLabelList.get(groupPosition).getServiceData().size();
                    }
                } else {
                    //群组数据
                    List<MyTeam> list = shownLabelList.get(groupPosition).getTeamList();
                    if (list != null) {
                        groupCount = list.size();
                    }
                }
                mTvTeamGroupCount.setText(groupCount + "");
                // The listener is replaced on every update, so a tap always edits the group that
                // is docked at that moment.
                ivEdit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                        showEditView(groupPosition);
                    }
                });

            }
        });
        return mRootView;
    }

    /**
     * 注册/注销同步监听
     */
    private void registerObservers(boolean register) {
        // 注册用户信息变化观察者
        NIMClient.getService(UserServiceObserve.class).observeUserInfoUpdate(userInfoUpdateObserver, register);
    }

    /**
     * 用户信息变化通知
     */
    private Observer<List<NimUserInfo>> userInfoUpdateObserver = new Observer<List<NimUserInfo>>() {
        @Override
        public void onEvent(List<NimUserInfo> users) {
            if (users != null && !users.isEmpty()) {
                return;
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // While the classification task runs, initData would replace the label lists that its
        // background thread is filling. Only a flag is set, and onPostExecute then starts the
        // reload. For example, a resume during classification sets mReloadPending, and
        // onPostExecute calls initData instead of setTeamGroupData, so those results never reach
        // the screen.
        if (mTeamListAsyncTask != null && mTeamListAsyncTask.getStatus() == AsyncTask.Status.RUNNING) {
            mReloadPending = true;
        } else {
            initData();
        }
    }

    @Override
    public void onDestroyView() {
        // Undoes the registration made in onCreateView before the view is torn down.
        registerObservers(false);
        super.onDestroyView();
    }

    /**
     * Starts a full reload. Every list gets a fresh instance, so entries from the previous load
     * are not carried over.
     */
    private void initData() {
        allTeamList = new ArrayList<>();//所有群组
        teamList = new ArrayList<>();//普通群组
        groupList = new ArrayList<>();//讨论组
        mTeamLabelList = new ArrayList<>();
        mGroupLabelList = new ArrayList<>();
        mAllQuestLabelList = new ArrayList<>();
        mAllLabelList = new ArrayList<>();
        // Cleared so marketing groups from the previous load are not added to the label a second
        // time.
        mYxLabel = null;
        // 获取自己加入的群
        NIMClient.getService(TeamService.class).queryTeamList()
                .setCallback(new RequestCallbackWrapper<List<Team>>() {

                    @Override
                    public void onResult(int code, List<Team> teams, Throwable exception) {
                        // With no teams, splitTeamData is skipped. All three callbacks continue to
                        // loadSuperTeam, so a failed query still leads to the later steps.
                        if (teams != null && teams.size() > 0) {
                            for (Team team : teams) {
                                if (allTeamList == null)
                                    allTeamList = new ArrayList<>();
                                MyTeam myTeam = new MyTeam();
                                myTeam.team = team;
                                myTeam.teamType = 0;
                                allTeamList.add(myTeam);
                            }
                            // Runs before super teams are added to allTeamList, and splitTeamData
                            // skips entries without a team, so super teams are never classified as
                            // discussion groups.
                            splitTeamData();
                        }
                        loadSuperTeam();
                    }

                    @Override
                    public void onFailed(int code) {
                        loadSuperTeam();
                    }

                    @Override
                    public void onException(Throwable exception) {
                        loadSuperTeam();
                    }
                });
    }

    /**
     * Wraps each super team as teamType 1 and adds it to teamList, so super teams appear only
     * under group-chat labels.
     */
    private void loadSuperTeam() {
        // 获取自己加入的超大群
        NIMClient.getService(SuperTeamService.class).queryTeamList()
                .setCallback(new RequestCallbackWrapper<List<SuperTeam>>() {

                    @Override
                    public void onResult(int code, List<SuperTeam> teams, Throwable exception) {
                        for (SuperTeam team : teams) {
                            if (teamList == null)
                                teamList = new ArrayList<>();
                            MyTeam myTeam = new MyTeam();
                            myTeam.superTeam = team;
                            myTeam.teamType = 1;
                            teamList.add(myTeam);
                            allTeamList.addAll(teamList);
                        }
                        // Success, failure and exception all continue to loadLabelData.
                        loadLabelData();
                    }

                    @Override
                    public void onFailed(int code) {
                        loadLabelData();
                    }

                    @Override
                    public void onException(Throwable exception) {
                        loadLabelData();
                    }
                });
    }

    /**
     * 加载标签数据
     */
    private void loadLabelData() {
        // The body carries the user's worker number and type "11", and is sent with service code
        // 50018.
        Map<String, String> params = new HashMap<>();
        JSONObject object = new JSONObject();
        object.put("workerNo", UserPreferenceUtils.getInstance(getActivity()).getWorkerNo());
        object.put("type", "11");
        params.put("msgBody", JSON.toJSONString(object));
        String url = HostManage.getOABaseUrl(getActivity()) + "/aicp/mainremote";
        NetworkTask.getInstance().OkHttpJJSOAApi(url, ServiceCode.GROUP.getValue(), "50018", ASEComm.ASE_V, params, new OAAseFastJsonCallback(getActivity(), url, params) {
            @Override
            public void onResponse(HttpRes response) {
                if (response == null) {
                    ToastUtil.showSingletonToast(getActivity(), getActivity().getResources().getString(R.string.server_error));
                } else if (response.isSuccess()) {
                    // Server labels parsed from the response data; CommonUtils.isEmpty decides
                    // between the fallback and the background classification.
                    mAllQuestLabelList = JJSMobileOAApi.getNoteList(response.getData(), LabelEntity.class);
                    // With no server labels, the fallback labels are built on the main thread from
                    // whole lists. For example, 3 group chats and no discussion groups give one
                    // label "我加入的群聊" with id -20 holding all 3, while mGroupLabelList stays empty.
                    if (CommonUtils.isEmpty(mAllQuestLabelList)) {
                        if (teamList != null && teamList.size() > 0) {
                            mTeamLabelList = new ArrayList<>();
                            LabelEntity labelEntity = new LabelEntity();
                            labelEntity.setName("我加入的群聊");
                            labelEntity.setId(-20);
                            labelEntity.setTeamList(teamList);
                            mTeamLabelList.add(labelEntity);
                        }
                        if (groupList != null && groupList.size() > 0) {
                            mGroupLabelList = new ArrayList<>();
                            LabelEntity labelEntity = new LabelEntity();
                            labelEntity.setName("默认讨论组");
                            labelEntity.setTeamList(groupList);
                            labelEntity.setId(-10);
                            mGroupLabelList.add(labelEntity);
                        }
                        setTeamGroupData();
                    } else {
                        // Stored before execute so that onResume can see it running and defer a
                        // reload.
                        TeamListAsyncTask teamListAsyncTask = new TeamListAsyncTask();
                        mTeamListAsyncTask = teamListAsyncTask;
                        teamListAsyncTask.execute();
                    }
                } else {
                    // On a failed or null response, only a toast is shown. setData is not reached,
                    // so the previously shown list stays as it was.
                    ToastUtil.showSingletonToast("服务器开小差了，稍后再试~~~" + response.getErrorMsg());
                }

            }

            @Override
            public void _onError(Throwable ex) {
                // A network error also ends the chain here after closing the load dialog.
                closeLoadDialog();
                ToastUtil.showSingletonToast("服务器开小差了，稍后再试~~~" + ex.getMessage());
            }
        });
    }

    /**
     * Sorts allTeamList into teamList, groupList and the marketing label using the team's JSON
     * extension, falling back to the server extension. For example,
     * {"type":"group","groupType":"1"} goes to the marketing label,
     * {"type":"group","groupType":"0"} goes to groupList, and {"type":"chat"} or no type goes to
     * teamList.
     */
    private void splitTeamData() {
        if (allTeamList != null && allTeamList.size() > 0) {
            if (groupList == null) {
                groupList = new ArrayList<>();
            }
            if (teamList == null) {
                teamList = new ArrayList<>();
            }
            for (MyTeam myTeam : allTeamList) {
                Team team = myTeam.team;
                // Entries without a team, which are super-team wrappers, are skipped.
                if (team == null) {
                    continue;
                }
                // Teams for which isMyTeam is false are left out of every list.
                if (team.isMyTeam()) {
                    //我加入的群
                    String extension = team.getExtension();
                    String extServer = team.getExtServer();
                    // The server extension is consulted only when the client extension is empty or
                    // has no "type" key.
                    if (TextUtils.isEmpty(extension) || JSON.parseObject(extension).getString("type") == null) {
                        if (TextUtils.isEmpty(extServer)) {
                            teamList.add(myTeam);
                            continue;
                        }
                        if (JSON.parseObject(extServer).getString("type") == null) {
                            teamList.add(myTeam);
                            continue;
                        }
                        // A "type" of "group" marks a discussion group; any other value counts as
                        // an ordinary group chat.
                        if (JSON.parseObject(extServer).getString("type").equals("group")) {
                            //讨论组数据
                            ZxTlzExtension extended = null;
                            if (JSON.parseObject(extServer).getString("groupType") != null) {
                                extended = getZxTlzExtension(extServer);
                            }
                            if (extended != null) {
                                //营销讨论组
                                getYxGroupData(extended, myTeam);
                            } else {
                                groupList.add(myTeam);
                            }
                        } else {
                            //普通群聊列表
                            teamList.add(myTeam);
                        }

                    } else {
                        // Here the client extension has a type, so the server extension is
                        // ignored.
                        if (JSON.parseObject(extension).getString("type").equals("group")) {
                            //讨论组数据
                            ZxTlzExtension extended = null;
                            if (JSON.parseObject(extension).getString("groupType") != null) {
                                extended = getZxTlzExtension(extension);
                            }
                            if (extended != null) {
                                //营销讨论组
                                getYxGroupData(extended, myTeam);
                            } else {
                                groupList.add(myTeam);
                            }
                        } else {
                            //普通群聊列表
                            teamList.add(myTeam);
                        }
                    }
                }
            }
        }

    }

    /**
     * 营销讨论组数据
     */
    private void getYxGroupData(ZxTlzExtension extended, MyTeam myTeam) {
        // Created on the first marketing group of a load; initData resets it to null for the next
        // load.
        if (mYxLabel == null) {
            mYxLabel = new LabelEntity();
            mYxLabel.setName("营销讨论组");
        }
        // This local list shadows the field of the same name and belongs only to the marketing
        // label.
        List<MyTeam> teamList = mYxLabel.getTeamList();
        if (teamList == null) {
            teamList = new ArrayList<>();
        }
        teamList.add(myTeam);
        mYxLabel.setTeamList(teamList);
    }

    /**
     * 在为分类的标签里面找到营销讨论组
     */
    private LabelEntity getLabelEntity(List<LabelEntity> mGroupLabelList, ZxTlzExtension extended) {
        // Returns the first non-null label whose non-empty uuid equals groupTypeId, or null when
        // none matches.
        for (LabelEntity labelEntity : mGroupLabelList) {
            if (labelEntity != null) {
                String uuid = labelEntity.getUuid();
                if (!TextUtils.isEmpty(uuid)) {
                    if (uuid.equals(extended.groupTypeId)) {
                        return labelEntity;
                    }
                }
            }
        }
        return null;
    }

    /**
     * 获取营销讨论组实体数据
     */
    private ZxTlzExtension getZxTlzExtension(String extension) {
        // Parses the whole extension. Only groupType "1" counts as a marketing group; any other
        // value returns null.
        ZxTlzExtension zxTlzExtension = JSON.parseObject(extension, ZxTlzExtension.class);
        if ("1".equals(zxTlzExtension.groupType)) {
            return zxTlzExtension;
        } else {
            return null;
        }
    }

    /**
     * 对群数据进行分类
     */
    private void getTeamLabelList() {
        // With no group chats, the method returns without copying any type 1 labels.
        if (teamList == null || teamList.size() == 0) {
            return;
        }
        LabelEntity labelEntity = null;
        if (mTeamLabelList == null) {
            mTeamLabelList = new ArrayList<>();
        }
        //分类项列表
        //从标签列表里面取类型为1的标签
        for (int i = 0; i < mAllQuestLabelList.size(); i++) {
            if (mAllQuestLabelList.get(i).getType() == 1) {
                mTeamLabelList.add(mAllQuestLabelList.get(i));
            }
        }
        // A team is added to every label whose value string contains its id as a substring, and
        // there is no break. For example, with values "tA,tB" and "tB,tC", team "tB" lands in both
        // labels.
        for (MyTeam team : teamList) {
            String id = "";
            if (team.team != null) {
                id = team.team.getId();
            } else if (team.superTeam != null) {
                id = team.superTeam.getId();
            }
            // An empty id matches no label because of the check below, so that team goes to the
            // catch-all label.
            if (TextUtils.isEmpty(id)) {
                id = "";
            }
            boolean isFind = false;
            for (int i = 0; i < mTeamLabelList.size(); i++) {
                String value = mTeamLabelList.get(i).getValue();
                LabelEntity entity1 = mTeamLabelList.get(i);
                if (TextUtils.isEmpty(value) || TextUtils.isEmpty(id)) {
                    continue;
                }
                if (value.contains(id)) {
                    List<MyTeam> teams = entity1.getTeamList();
                    if (teams == null) {
                        teams = new ArrayList<>();
                    }
                    teams.add(team);
                    entity1.setTeamList(teams);
                    mTeamLabelList.get(i).setTeamList(teams);
                    isFind = true;
                }
            }
            // Teams that matched no label share one catch-all label, which is created on the first
            // such team.
            if (!isFind) {
                //我加入的群聊未区分到分组。
                if (labelEntity == null) {
                    labelEntity = new LabelEntity();
                }
                labelEntity.setName("我加入的群聊");
                labelEntity.setId(-20);
                List<MyTeam> teams = labelEntity.getTeamList();
                if (teams == null) {
                    teams = new ArrayList<>();
                }
                teams.add(team);
                labelEntity.setTeamList(teams);
            }
        }
        if (labelEntity != null) {
            // Inserted at index 0 so it comes before the server labels and is the first group-chat
            // section.
            mTeamLabelList.add(0, labelEntity);
        }
    }

    /**
     * 对讨论组数据进行分类
     */
    private void getGroupLabelList() {
        // Mirrors getTeamLabelList for discussion groups, using label type 2 and catch-all id -10.
        if (groupList == null || groupList.size() == 0) {
            return;
        }
        LabelEntity labelEntity = null;
        if (mGroupLabelList == null) {
            mGroupLabelList = new ArrayList<>();
        }
        //分类项列表
        //从标签列表里面取类型为2的标签
        for (int i = 0; i < mAllQuestLabelList.size(); i++) {
            if (mAllQuestLabelList.get(i).getType() == 2) {
                mGroupLabelList.add(mAllQuestLabelList.get(i));
            }
        }
        // As with group chats, substring matching can place one discussion group under several
        // labels.
        for (MyTeam team : groupList) {
            String id = "";
            if (team.team != null) {
                id = team.team.getId();
            } else if (team.superTeam != null) {
                id = team.superTeam.getId();
            }
            if (TextUtils.isEmpty(id)) {
                id = "";
            }
            boolean isFind = false;
            for (int i = 0; i < mGroupLabelList.size(); i++) {
                String value = mGroupLabelList.get(i).getValue();
                LabelEntity entity1 = mGroupLabelList.get(i);
                if (TextUtils.isEmpty(value) || TextUtils.isEmpty(id)) {
                    continue;
                }
                if (value.contains(id)) {
                    List<MyTeam> teams = entity1.getTeamList();
                    if (teams == null) {
                        teams = new ArrayList<>();
                    }
                    teams.add(team);
                    entity1.setTeamList(teams);
                    mGroupLabelList.get(i).setTeamList(teams);
                    isFind = true;
                }
            }
            if (!isFind) {
                //讨论组未区分到分组。
                if (labelEntity == null) {
                    labelEntity = new LabelEntity();
                }
                labelEntity.setName("默认讨论组");
                labelEntity.setId(-10);
                List<MyTeam> teams = labelEntity.getTeamList();
                if (teams == null) {
                    teams = new ArrayList<>();
                }
                teams.add(team);
                labelEntity.setTeamList(teams);
            }
        }
        if (labelEntity != null) {
            // The default discussion-group label also goes first within its section.
            mGroupLabelList.add(0, labelEntity);
        }

    }

    /**
     * 整合数据
     */
    private void setTeamGroupData() {
        // Appends sections in a fixed order: marketing label, discussion labels, then group-chat
        // labels. loadServiceSubscript and getBlackList then add the service and blacklist
        // sections at the end.
        if (mAllLabelList == null) {
            mAllLabelList = new ArrayList<>();
        }
        if (mYxLabel != null) {
            mAllLabelList.add(mYxLabel);
        }
        if (mGroupLabelList != null && mGroupLabelList.size() > 0) {
            mAllLabelList.addAll(mGroupLabelList);
        }
        if (mTeamLabelList != null && mTeamLabelList.size() > 0) {
            mAllLabelList.addAll(mTeamLabelList);
        }
        loadServiceSubscript();
    }

    /**
     * Publishes the assembled list. A new adapter and data source are built on every call.
     */
    private void setData() {
        // Assigned before the empty check, so on an empty result the click and header guards also
        // see an empty list and do nothing.
        mShownLabelList = mAllLabelList;
        if (mAllLabelList != null && mAllLabelList.size() > 0) {
            layoutNodata.setVisibility(View.GONE);
            expandableList.setVisibility(View.VISIBLE);
            TeamGroupDockingAdapterDataSource mTeamGroupDockingAdapterDataSource = new TeamGroupDockingAdapterDataSource(getActivity(), mAllLabelList);
            mTeamGroupDockingAdapterDataSource.setItemViewClick(new TeamGroupDockingAdapterDataSource.ItemViewClick() {
                @Override
                public void OnEditClick(int i) {
                    showEditView(i);
                }
            });
            // The docking adapter wraps the data source so the expandable list can pin the current
            // group header.
            expandableList.setAdapter(new DockingExpandableListViewAdapter(getActivity(), expandableList, mTeamGroupDockingAdapterDataSource));
            //去掉自带的左边箭头
            expandableList.setGroupIndicator(null);
        } else {
            layoutNodata.setVisibility(View.VISIBLE);
            expandableList.setVisibility(View.GONE);
        }


    }


    /**
     * 加载服务号，订阅号
     */
    private void loadServiceSubscript() {
        // Sent with an empty JSON body under service code 50039.
        Map<String, String> params = new HashMap<>();
        JSONObject jsonObject = new JSONObject();
        params.put("msgBody", JSON.toJSONString(jsonObject));
        String url = HostManage.getOABaseUrl(mContext) + "/aicp/mainremote";
        NetworkTask.getInstance().OkHttpJJSOAApi(url, ServiceCode.GROUP.getValue(),
                "50039", ASEComm.ASE_V, params, new OAAseFastJsonCallback(getActivity(), url, params) {
                    @Override
                    public void onResponse(HttpRes response) {
                        // A null response still adds a service label with an empty list; a
                        // non-null failed response adds none.
                        if (response == null) {
                            LabelEntity labelEntity = new LabelEntity();
                            labelEntity.setName("服务号订阅号");
                            labelEntity.setServiceSubscript(true);
                            labelEntity.setServiceData(new ArrayList<AccountInformatEntity>());
                            if (mAllLabelList == null) {
                                mAllLabelList = new ArrayList<>();
                            }
                            mAllLabelList.add(labelEntity);
                        } else if (response.isSuccess()) {
                            JSONObject jsonObject = JSON.parseObject(response.getData());
                            final List<AccountInformatEntity> accountInformatEntityList = JSON.parseArray(jsonObject.getString("data"), AccountInformatEntity.class);
                            // A successful but empty result adds no service label at all.
                            if (accountInformatEntityList != null && accountInformatEntityList.size() > 0) {
                                //同步数据
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        AccountsDao.getInstance(getActivity()).saveContactList(accountInformatEntityList);
                                        EventBus.getDefault().post("refresh_imlist");
                                    }
                                }).start();
                                LabelEntity labelEntity = new LabelEntity();
                                labelEntity.setName("服务号订阅号");
                                labelEntity.setServiceSubscript(true);
                                labelEntity.setServiceData(accountInformatEntityList);
                                if (mAllLabelList == null) {
                                    mAllLabelList = new ArrayList<>();
                                }
                                mAllLabelList.add(labelEntity);
                            }
                        }
                        getBlackList();
                    }

                    @Override
                    public void _onError(Throwable ex) {
                        // In this path the empty service label is appended before getBlackList is
                        // started.
                        LabelEntity labelEntity = new LabelEntity();
                        labelEntity.setName("服务号订阅号");
                        labelEntity.setServiceSubscript(true);
                        labelEntity.setServiceData(new ArrayList<AccountInformatEntity>());
                        if (mAllLabelList == null) {
                            mAllLabelList = new ArrayList<>();
                        }
                        mAllLabelList.add(labelEntity);
                        getBlackList();
                    }
                });
    }


    /**
     * 加载黑名单通讯录
     */
    private void getBlackList() {
        //获取黑名单账号
        List<String> blackList = NIMClient.getService(FriendService.class).getBlackList();
        //通过workerNo集合获取黑名单姓名
        if (blackList != null && blackList.size() != 0) {
            // The request carries the device code and the blacklisted accounts as a JSON array.
            RequestGroupUsersInfoEntity requestContactsInfo = new RequestGroupUsersInfoEntity(DeviceUtil.getImeiCode(getActivity()), JSON.toJSONString(blackList));
            Map<String, String> params = new HashMap<>();
            params.put("msgBody", JSON.toJSONString(requestContactsInfo));
            String url = HostManage.getOABaseUrl(getActivity()) + "/aicp/mainremote";
            // Uses the same service code 50011 as loadUserInfo, here to turn account numbers into
            // contact names.
            NetworkTask.getInstance().OkHttpJJSOAApi(url, ServiceCode.GROUP.getValue(), "50011", ASEComm.ASE_V, params, new OAAseFastJsonCallback(getActivity(), url, params) {
                @Override
                public void onResponse(HttpRes response) {
                    // On success, a label is added only when names come back. A JSONException
                    // skips the label, but setData below still runs.
                    if (response != null && response.isSuccess()) {
                        org.json.JSONObject jsonObject = null;
                        try {
                            jsonObject = new org.json.JSONObject(response.getData());
                            List<ContactsInfoEntity> userInfoByWorkerNo = JSON.parseArray(jsonObject.getString("data"), ContactsInfoEntity.class);
                            if (userInfoByWorkerNo != null && userInfoByWorkerNo.size() > 0) {
                                LabelEntity labelEntity = new LabelEntity();
                                labelEntity.setName("黑名单");
                                labelEntity.setBlackList(userInfoByWorkerNo);
                                labelEntity.setIsblackList(true);
                                if (mAllLabelList == null)
                                    mAllLabelList = new ArrayList<>();
                                mAllLabelList.add(labelEntity);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        // A null or failed response gives an empty blacklist label.
                        LabelEntity labelEntity = new LabelEntity();
                        labelEntity.setName("黑名单");
                        labelEntity.setBlackList(new ArrayList<ContactsInfoEntity>());
                        labelEntity.setIsblackList(true);
                        if (mAllLabelList == null) {
                            mAllLabelList = new ArrayList<>();
                        }
                        mAllLabelList.add(labelEntity);
                    }
                    // Every branch of getBlackList ends in setData, which closes the reload chain.
                    setData();
                }

                @Override
                public void _onError(Throwable ex) {
                    LabelEntity labelEntity = new LabelEntity();
                    labelEntity.setName("黑名单");
                    labelEntity.setBlackList(new ArrayList<ContactsInfoEntity>());
                    labelEntity.setIsblackList(true);
                    if (mAllLabelList == null) {
                        mAllLabelList = new ArrayList<>();
                    }
                    mAllLabelList.add(labelEntity);
                    setData();
                }
            });
        } else {
            // An empty local blacklist skips the request and adds an empty section directly.
            LabelEntity labelEntity = new LabelEntity();
            labelEntity.setName("黑名单");
            labelEntity.setBlackList(new ArrayList<ContactsInfoEntity>());
            labelEntity.setIsblackList(true);
            if (mAllLabelList == null) {
                mAllLabelList = new ArrayList<>();
            }
            mAllLabelList.add(labelEntity);
            setData();
        }
    }

    /**
     * Runs both label classifications on a background thread. They write into the shared list
     * fields, which is why onResume defers a reload while this task runs.
     */
    public class TeamListAsyncTask extends AsyncTask<Void, String, Boolean> {

        @Override
        protected Boolean doInBackground(Void... voids) {
            // Group chats are classified before discussion groups; each copies its own label type
            // from mAllQuestLabelList.
            getTeamLabelList();
            getGroupLabelList();

            return true;
        }

        @Override
        protected void onPostExecute(Boolean s) {
            super.onPostExecute(s);
            // Back on the main thread, the load dialog is closed before deciding how to continue.
            closeLoadDialog();
            // A deferred resume restarts from initData and drops this result; otherwise assembly
            // continues.
            if (mReloadPending) {
                mReloadPending = false;
                initData();
            } else {
                setTeamGroupData();
            }
        }


    }

    /**
     * position indexes the shown label list. -20 opens the group-chat sheet (type 1), -10 opens the
     * discussion-group sheet (type 2), and any other label does nothing.
     */
    private void showEditView(int position) {
        // Reads the shown list, so the position means the same as in the adapter and the docking
        // header.
        LabelEntity labelEntity = mShownLabelList.get(position);
        if (labelEntity.getId() == -20) {
            showTeam(1);
        } else if (labelEntity.getId() == -10) {
            showTeam(2);
        }
    }

    /**
     * Shows the edit bottom sheet. Type 1 is for group chats and type 2 is for discussion groups.
     */
    private void showTeam(final int type) {
        mBaseDialogFragment = new BottomSheetBaseFragment.Builder(getActivity()).setLayoutRes(R.layout.view_group_edit, new CustomListener() {
            @Override
            public void customLayout(View view, final DialogFragment dialogFragment) {
                LinearLayout mMainLayout = view.findViewById(R.id.main_layout);
                ImageView mCancelButton = view.findViewById(R.id.cancel_btn);
                BoldTextView tvTitle = view.findViewById(R.id.tv_title);
                TextView tvCreate = view.findViewById(R.id.create);
                TextView tvManage = view.findViewById(R.id.tv_manage);
                TextView tvQuit = view.findViewById(R.id.tv_quit);
                TextView tvDismiss = view.findViewById(R.id.tv_dismiss);
                TextView tvCreateYx = view.findViewById(R.id.create_yx);
                // Group chats offer only management; creating, quitting and dismissing are hidden.
                if (type == 1) {
                    tvCreate.setVisibility(View.GONE);
                    tvQuit.setVisibility(View.GONE);
                    tvDismiss.setVisibility(View.GONE);
                    tvCreateYx.setVisibility(View.GONE);
                    tvTitle.setText("群聊");
                } else {
                    tvTitle.setText("讨论组");
                }
                // This check runs after the type branch, so when isYxtlz is 1 the marketing-create
                // entry is shown for both types.
                if (isYxtlz == 1) {
                    tvCreateYx.setVisibility(View.VISIBLE);
                    tvCreate.setText("新建普通讨论组");
                }
                tvCreateYx.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DSAgent.onClickView(view);
                        Intent intent = new Intent(mContext, GroupMembersSelectActivity.class);
                        // Only the marketing entry adds FLAG_ACTIVITY_NEW_TASK and the isYxtlz
                        // extra. Both create entries preselect the current worker number.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("selectType", 1);
                        intent.putExtra("groupOriginalUser", new String[]{UserPreferenceUtils.getInstance(mContext).getWorkerNo()});
                        intent.putExtra("isYxtlz", 1);
                        startActivity(intent);
                        dialogFragment.dismiss();
                    }
                });
                tvCreate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                        Intent intent = new Intent(mContext, GroupMembersSelectActivity.class);
                        intent.putExtra("selectType", 1);
                        intent.putExtra("groupOriginalUser", new String[]{UserPreferenceUtils.getInstance(mContext).getWorkerNo()});
                        startActivity(intent);
                        dialogFragment.dismiss();
                    }
                });
                tvManage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                        dialogFragment.dismiss();
                        // fromType 0 opens group-chat management. fromType 1 opens discussion
                        // management and passes the current discussion labels.
                        if (type == 1) {
                            Intent intent = new Intent(mContext, ManageGroupActivity.class);
                            intent.putExtra("fromType", 0);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(mContext, ManageGroupActivity.class);
                            intent.putExtra("fromType", 1);
                            intent.putExtra("groups", (Serializable) mGroupLabelList);
                            startActivity(intent);
                        }
                    }
                });
                tvQuit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                        dialogFragment.dismiss();
                        // Quitting lists discussion groups created by someone else (filter type
                        // 2); an empty result only shows a toast.
                        List<LabelEntity> data = getManageMyLabel(2);
                        if (data != null && data.size() > 0) {
                            Intent intent = new Intent(getActivity(), ManageDiscussionGroupActivity.class);
                            intent.putExtra("data", (Serializable) data);
                            intent.putExtra("type", 2);
                            startActivity(intent);
                        } else {
                            ToastUtil.showSingletonToasts("您无可退出的讨论组");
                        }
                    }
                });
                tvDismiss.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                        dialogFragment.dismiss();
                        // Dismissing lists discussion groups the user created (filter type 1).
                        List<LabelEntity> data = getManageMyLabel(1);
                        if (data != null && data.size() > 0) {
                            Intent intent = new Intent(getActivity(), ManageDiscussionGroupActivity.class);
                            intent.putExtra("data", (Serializable) data);
                            intent.putExtra("type", 1);
                            startActivity(intent);
                        } else {
                            ToastUtil.showSingletonToasts("您无可解散的讨论组");
                        }
                    }
                });
            }
        }).create();
        // The sheet is shown under the simple name of BottomSheetFragment as its tag.
        mBaseDialogFragment.show(getFragmentManager(), BottomSheetFragment.class.getSimpleName());
    }

    /**
     * 获取按类型过滤的讨论组标签数据
     */
    private List<LabelEntity> getManageMyLabel(int type) {
        // Copies each discussion label with only the teams that pass the filter and drops labels
        // left empty. For example, a label with teams created by A, B and A, filtered for creator
        // A, becomes a copy holding two teams, while the original label is unchanged.
        List<LabelEntity> myLabelEntity = new ArrayList<>();
        if (mGroupLabelList != null && mGroupLabelList.size() > 0) {
            for (LabelEntity entity : mGroupLabelList) {
                List<MyTeam> myTeams = getManageMyTeam(type, entity.getTeamList());
                if (myTeams != null && myTeams.size() > 0) {
                    LabelEntity labelEntity = new LabelEntity(entity.getStatus(), entity.getId(), entity.getRemark(), entity.getUuid(), entity.getName(), entity.getValue(), entity.getEmpNo(), entity.getType(), myTeams);
                    myLabelEntity.add(labelEntity);
                }
            }
        }
        return myLabelEntity;
    }

    /**
     * 选择我管理的群
     */
    private List<MyTeam> getManageMyTeam(int type, List<MyTeam> myTeamList) {
        // Type 1 keeps teams whose creator equals the current worker number, and type 2 keeps the
        // rest. Any other type returns an empty list.
        List<MyTeam> mList = new ArrayList<>();
        if (myTeamList != null && myTeamList.size() > 0) {
            for (MyTeam team : myTeamList) {
                if (type == 1) {
                    // The team field is set here because mGroupLabelList only ever receives
                    // entries from groupList, and splitTeamData fills that only with entries that
                    // have a team.
                    if (UserPreferenceUtils.getInstance(getActivity()).getWorkerNo().equals(team.team.getCreator())) {
                        mList.add(team);
                    }
                } else if (type == 2) {
                    if (!UserPreferenceUtils.getInstance(getActivity()).getWorkerNo().equals(team.team.getCreator())) {
                        mList.add(team);
                    }
                }
            }
        }
        return mList;
    }

    /**
     * Asks for the current user's own contact record to decide whether marketing discussion groups
     * can be created.
     */
    private void loadUserInfo() {
        String[] accounts = new String[]{UserPreferenceUtils.getInstance(getActivity()).getWorkerNo()};
        RequestContactsInfo requestContactsInfo = new RequestContactsInfo(UserPreferenceUtils.getInstance(getActivity()).getWorkerNo(), accounts, DeviceUtil.getImeiCode(getActivity()));
        Map<String, String> params = new HashMap<>();
        params.put("msgBody", JSON.toJSONString(requestContactsInfo));
        String url = IMApi.getHost(getActivity()) + "/aicp/mainremote";
        NetworkTask.getInstance().OkHttpJJSOAApi(url, ServiceCode.GROUP.getValue(), "50011", ASEComm.ASE_V, params, new OAAseFastJsonCallback(getActivity(), url, params) {
            @Override
            public void onResponse(HttpRes response) {
                if (response != null && response.isSuccess()) {
                    List<ContactsInfoEntity> userInfoByWorkerNo = RequestUtil.strArrayJson(response.getData(), "", ContactsInfoEntity.class);
                    ContactsInfoEntity myInfo = null;
                    if (userInfoByWorkerNo != null && userInfoByWorkerNo.size() != 0) {
                        // Only the first returned record is used.
                        myInfo = userInfoByWorkerNo.get(0);
                    }
                    if (myInfo != null) {
                        // dutyTypeGroup 2 sets isYxtlz to 1 and any other value sets it to 0. The
                        // value is also saved through TabBeanUtils.
                        if (myInfo.getDutyTypeGroup() == 2) {
                            isYxtlz = 1;
                            TabBeanUtils.getInstance().saveYingxiaoType(getActivity(), isYxtlz);
                        } else {
                            isYxtlz = 0;
                            TabBeanUtils.getInstance().saveYingxiaoType(getActivity(), isYxtlz);
                        }
                    }

                }
            }

            // On error, isYxtlz keeps its previous value, which starts at 0.
            @Override
            public void _onError(Throwable ex) {

            }
        });
    }
}
