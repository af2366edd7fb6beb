/*
 * Shows the user's teams from the NetEase NIM SDK, grouped under labels fetched from the OA
 * server, in an expandable list. Each onResume clears teamList, and data then moves through a
 * chain of calls. initData queries regular teams and drops those marked with groupType "1".
 * loadSuperTeam appends super teams for type 0. loadData then posts the label request. On the
 * reply, either a single local default label wraps every team, or TeamListAsyncTask sorts teams
 * into the server labels by team id. User-info updates and the EventBus string
 * "refresh_group_manage" rerun only loadData, reusing the teams already collected. Child clicks
 * either open a chat session or, when selectType is 3, go through mute checks before
 * MyGroupActivity's collect dialog.
 */
package com.belrario.mobileoa.ui.contacts.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belrario.base.activity.BaseFragment;
import com.belrario.chat.session.SessionHelper;
import com.belrario.config.HostManage;
import com.belrario.constant.ASEComm;
import com.belrario.constant.ServiceCode;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.R;
import com.belrario.mobileoa.api.JJSMobileOAApi;
import com.belrario.mobileoa.ui.chat.activity.GroupMembersSelectActivity;
import com.belrario.mobileoa.ui.contacts.activity.GroupMoveActivity;
import com.belrario.mobileoa.ui.contacts.activity.ManageDiscussionGroupActivity;
import com.belrario.mobileoa.ui.contacts.activity.ManageGroupActivity;
import com.belrario.mobileoa.ui.contacts.activity.MyGroupActivity;
import com.belrario.mobileoa.ui.contacts.adapter.AdapterDiscussGroupList;
import com.belrario.mobileoa.util.CommonUtils;
import com.belrario.okhttp.callback.OAAseFastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.ToastUtil;
import com.netease.nim.uikit.model.LabelEntity;
import com.netease.nim.uikit.model.MyTeam;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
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

/**
 * 我的讨论组
 */
public class NewMyTaoLunZuFragment extends BaseFragment {

    /**
     * Pool of wrapped teams that loadData distributes into labels. initData and loadSuperTeam
     * append to it, and onResume clears it before each rebuild. When the server returns no labels,
     * the default label is given this same list object, so a later clear also empties that label.
     */
    private List<MyTeam> teamList = new ArrayList<>();
    /**
     * Replaced with a new adapter on each successful loadData. Both list listeners read rows back
     * through it, so they depend on the adapter that built the visible rows.
     */
    private AdapterDiscussGroupList mAdapterDiscussGroupList;
    /**
     * Labels from the last successful loadData, or the single local default label. The move
     * dialog, the manage entry and getManageMyLabel all read it.
     */
    private List<LabelEntity> mLabelEntityList = new ArrayList<>();
    /**
     * A value of 3 puts child clicks into collect mode, which runs mute checks and then shows
     * MyGroupActivity's collect dialog. Any other value opens the chat session instead.
     */
    private int selectType;
    private int messageComeFrom;
    //0  我的群 1 讨论组
    private int type;
    private TextView mTitle;
    private ImageView mTitleBack;
    private TextView mTitleRight;
    private ImageView titleMore;
    private ExpandableListView mListGroup;


    /**
     * Stores the three values under the keys that onAttach reads back. Creating the fragment any
     * other way leaves getArguments() null, and onAttach would then throw.
     */
    public static NewMyTaoLunZuFragment newInstance(int selectType, int messageComeFrom, int type) {
        Bundle args = new Bundle();
        args.putInt("selectType", selectType);
        args.putInt("messageComeFrom", messageComeFrom);
        args.putInt("type", type);
        NewMyTaoLunZuFragment fragment = new NewMyTaoLunZuFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Copies the arguments into fields before any view is built, defaulting each to 0. initView
     * and the data chain depend on type and selectType being set first.
     */
    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        selectType = getArguments().getInt("selectType", 0);
        messageComeFrom = getArguments().getInt("messageComeFrom", 0);
        type = getArguments().getInt("type", 0);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout must provide the title bar ids and the expandableList id that onViewCreated
        // looks up.
        return inflater.inflate(R.layout.fragment_discuss_group, container, false);
    }


    /**
     * Binds the views before initView, because initView sets text and listeners on them. The
     * user-info observer and the EventBus subscription registered here are both removed in
     * onDestroyView, so they live only as long as this view.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mTitleBack = (ImageView) view.findViewById(R.id.title_back);
        mTitle = (TextView) view.findViewById(R.id.title);
        mTitleRight = (TextView) view.findViewById(R.id.titleRight);
        titleMore = (ImageView) view.findViewById(R.id.title_more);
        mListGroup = (ExpandableListView) view.findViewById(R.id.expandableList);
        initView();
        if (getActivity() != null) {
            registerObservers(true);

        }
        EventBus.getDefault().register(this);
    }

    /**
     * Sets up the title bar according to type and installs the long-press and child-click
     * listeners on the list. The list data itself arrives later, from onResume.
     */
    private void initView() {
        // Type 0 shows a right-hand text that opens ManageGroupActivity with fromType 0. Any other
        // type shows the more icon, which opens the popup from showPopupWindow anchored to that
        // icon.
        if (type == 0) {
            mTitle.setText("我的群");
            mTitleRight.setVisibility(View.VISIBLE);
            mTitleRight.setText("管理分组");
            mTitleRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DSAgent.onClickView(v);
                    Intent intent = new Intent(mContext, ManageGroupActivity.class);
                    intent.putExtra("fromType", 0);
                    startActivity(intent);
                }
            });
        } else {
            mTitle.setText("讨论组");
            titleMore.setVisibility(View.VISIBLE);
            titleMore.setImageResource(R.mipmap.basic_more_icon);
            titleMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DSAgent.onClickView(v);
                    showPopupWindow(getActivity(), titleMore);
                }
            });
        }
        // Back simply hands off to the host activity's normal back handling.
        mTitleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                getActivity().onBackPressed();
            }
        });
        // Turns the flat row index into a packed group/child position, because the listener
        // reports flat rows across expanded groups. Returning true in both branches consumes every
        // long press, so a long press on a group header does nothing.
        mListGroup.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, final View view, int position, long id) {
                //获取被点击节点的位置
                long pos = mListGroup.getExpandableListPosition(position);
                //long型数字通过ExpandableListView的方法可以转换成分组与孩子的位置
                final int groupPosition = ExpandableListView.getPackedPositionGroup(pos);
                // getPackedPositionChild returns -1 for a group header row. For example,
                // long-pressing the second team under the first label gives group 0 and child 1.
                final int childPosition = ExpandableListView.getPackedPositionChild(pos);
                //判断是否是子项
                if (childPosition != -1) {
                    AlertDialog.Builder normalDialog = new AlertDialog.Builder(getActivity());
                    normalDialog.setMessage("您确定移动至分组");
                    normalDialog.setPositiveButton("确定",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The child is looked up only when the dialog is confirmed, so
                                    // it comes from whatever adapter is current at that moment.
                                    // The team id comes from team for teamType 0 and from
                                    // superTeam otherwise. GroupMoveActivity receives the group
                                    // index, that id, type and the whole label list.
                                    MyTeam fileModel = (MyTeam) mAdapterDiscussGroupList.getChild(groupPosition, childPosition);
                                    String selectId;
                                    if (fileModel.teamType == 0) {
                                        selectId = fileModel.team.getId();
                                    } else {
                                        selectId = fileModel.superTeam.getId();
                                    }
                                    Intent intent = new Intent(getActivity(), GroupMoveActivity.class);
                                    intent.putExtra("selectGroup", groupPosition);
                                    intent.putExtra("selectChild", selectId);
                                    intent.putExtra("removeType", type);
                                    intent.putExtra("groups", (Serializable) mLabelEntityList);
                                    startActivity(intent);
                                }
                            });
                    normalDialog.setNegativeButton("取消", null);
                    // 显示
                    normalDialog.show();
                    return true;
                }
                return true;
            }
        });
        mListGroup.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Reads the MyTeam from the adapter's labelEntityList using the same group and
                // child indices that the list reports.
                MyTeam myTeam = mAdapterDiscussGroupList.labelEntityList.get(groupPosition).getTeamList().get(childPosition);
                // Collect mode casts the host to MyGroupActivity, so this path needs that
                // activity. A toast is shown instead of the dialog whenever the mute rules below
                // block the user.
                if (selectType == 3) {
                    if (myTeam.teamType == 0) {
                        Team team = myTeam.team;
                        // The mute flag is read from extension, or from extServer when extension
                        // is empty. When both are empty, control skips to the branch that checks
                        // only the user's own mute.
                        String extension = team.getExtension();
                        if (TextUtils.isEmpty(extension)) {
                            extension = team.getExtServer();
                        }
                        if (!TextUtils.isEmpty(extension)) {
                            JSONObject jsonObject = JSON.parseObject(extension);
                            String teamType;
                            String isMute;
                            String extension2 = team.getExtension();
                            String extServer = team.getExtServer();
                            // The type is looked up on its own: first extension, then extServer,
                            // and "superGroup" when neither has it. For example, extension "{}"
                            // with extServer {"type":"group"} gives type "group" and isMute "0",
                            // because isMute comes from extension, which has no such key.
                            if (!TextUtils.isEmpty(extension2) && JSON.parseObject(extension2).getString("type") != null) {
                                teamType = JSON.parseObject(extension2).getString("type");
                            } else if (!TextUtils.isEmpty(extServer) && JSON.parseObject(extServer).getString("type") != null) {
                                teamType = JSON.parseObject(extServer).getString("type");
                            } else {
                                teamType = "superGroup";
                            }
                            // A missing isMute key counts as "0", meaning the team as a whole is
                            // not muted.
                            if (jsonObject.getString("isMute") != null) {
                                isMute = jsonObject.getString("isMute");
                            } else {
                                isMute = "0";
                            }
                            // For "group" and "superGroup" the checks are the same. When the whole
                            // team is muted ("1"), only a creator or manager who is not personally
                            // muted gets the dialog. Otherwise only the personal mute blocks it.
                            // Any other type value shows the dialog with no check.
                            if (teamType.equals("group")) {
                                if (isMute.equals("1")) {
                                    if (SessionHelper.isCreaterOrManager(team)) {
                                        if (SessionHelper.isMyMute(team)) {
                                            ToastUtil.showSingletonToast("禁言中，请解禁后再试!");
                                        } else {
                                            ((MyGroupActivity) getActivity()).showCollectDialog(team);
                                        }
                                    } else {
                                        ToastUtil.showSingletonToast("禁言中，请解禁后再试!");
                                    }
                                } else {
                                    if (SessionHelper.isMyMute(team)) {
                                        ToastUtil.showSingletonToast("禁言中，请解禁后再试!");
                                    } else {
                                        ((MyGroupActivity) getActivity()).showCollectDialog(team);
                                    }
                                }
                            } else if (teamType.equals("superGroup")) {
                                if (isMute.equals("1")) {
                                    if (SessionHelper.isCreaterOrManager(team)) {
                                        if (SessionHelper.isMyMute(team)) {
                                            ToastUtil.showSingletonToast("禁言中，请解禁后再试!");
                                        } else {
                                            ((MyGroupActivity) getActivity()).showCollectDialog(team);
                                        }
                                    } else {
                                        ToastUtil.showSingletonToast("禁言中，请解禁后再试!");
                                    }
                                } else {
                                    if (SessionHelper.isMyMute(team)) {
                                        ToastUtil.showSingletonToast("禁言中，请解禁后再试!");
                                    } else {
                                        ((MyGroupActivity) getActivity()).showCollectDialog(team);
                                    }
                                }
                            } else {
                                ((MyGroupActivity) getActivity()).showCollectDialog(team);
                            }
                        } else {
                            if (SessionHelper.isMyMute(team)) {
                                ToastUtil.showSingletonToast("禁言中，请解禁后再试!");
                            } else {
                                ((MyGroupActivity) getActivity()).showCollectDialog(team);
                            }
                        }

                    } else {
                        // Applies the same decision as the regular-team branch, calling the
                        // SuperTeam overloads of SessionHelper and of showCollectDialog.
                        SuperTeam team = myTeam.superTeam;
                        String extension = team.getExtension();
                        if (TextUtils.isEmpty(extension)) {
                            extension = team.getExtServer();
                        }
                        if (!TextUtils.isEmpty(extension)) {
                            JSONObject jsonObject = JSON.parseObject(extension);
                            String teamType;
                            String isMute;
                            String extension2 = team.getExtension();
                            String extServer = team.getExtServer();
                            if (!TextUtils.isEmpty(extension2) && JSON.parseObject(extension2).getString("type") != null) {
                                teamType = JSON.parseObject(extension2).getString("type");
                            } else if (!TextUtils.isEmpty(extServer) && JSON.parseObject(extServer).getString("type") != null) {
                                teamType = JSON.parseObject(extServer).getString("type");
                            } else {
                                teamType = "superGroup";
                            }
                            if (jsonObject.getString("isMute") != null) {
                                isMute = jsonObject.getString("isMute");
                            } else {
                                isMute = "0";
                            }
                            if (teamType.equals("group")) {
                                if (isMute.equals("1")) {
                                    if (SessionHelper.isCreaterOrManager(team)) {
                                        if (SessionHelper.isMyMute(team)) {
                                            ToastUtil.showSingletonToast("禁言中，请解禁后再试!");
                                        } else {
                                            ((MyGroupActivity) getActivity()).showCollectDialog(team);
                                        }
                                    } else {
                                        ToastUtil.showSingletonToast("禁言中，请解禁后再试!");
                                    }
                                } else {
                                    if (SessionHelper.isMyMute(team)) {
                                        ToastUtil.showSingletonToast("禁言中，请解禁后再试!");
                                    } else {
                                        ((MyGroupActivity) getActivity()).showCollectDialog(team);
                                    }
                                }
                            } else if (teamType.equals("superGroup")) {
                                if (isMute.equals("1")) {
                                    if (SessionHelper.isCreaterOrManager(team)) {
                                        if (SessionHelper.isMyMute(team)) {
                                            ToastUtil.showSingletonToast("禁言中，请解禁后再试!");
                                        } else {
                                            ((MyGroupActivity) getActivity()).showCollectDialog(team);
                                        }
                                    } else {
                                        ToastUtil.showSingletonToast("禁言中，请解禁后再试!");
                                    }
                                } else {
                                    if (SessionHelper.isMyMute(team)) {
                                        ToastUtil.showSingletonToast("禁言中，请解禁后再试!");
                                    } else {
                                        ((MyGroupActivity) getActivity()).showCollectDialog(team);
                                    }
                                }
                            } else {
                                ((MyGroupActivity) getActivity()).showCollectDialog(team);
                            }

                        } else {
                            if (SessionHelper.isMyMute(team)) {
                                ToastUtil.showSingletonToast("禁言中，请解禁后再试!");
                            } else {
                                ((MyGroupActivity) getActivity()).showCollectDialog(team);
                            }
                        }

                    }
                } else {
                    // Outside collect mode, a click opens the matching chat: a team session for
                    // teamType 0, a super team session otherwise.
                    if (myTeam.teamType == 0) {
                        SessionHelper.startTeamSession(getActivity(), myTeam.team.getId());
                    } else {
                        SessionHelper.startSuperTeamSession(getActivity(), myTeam.superTeam.getId());
                    }
                }
                // Returning true marks the click as handled.
                return true;
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clearing first means that returning from any started activity rebuilds the pool instead
        // of adding every team a second time.
        teamList.clear();
        initData();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Queries the SDK for the user's regular teams. The callback returns early if the fragment
        // has lost its activity, because the next line casts that activity to MyGroupActivity and
        // passes the list through getTeams.
        NIMClient.getService(TeamService.class).queryTeamList()
                .setCallback(new RequestCallbackWrapper<List<Team>>() {
                    @Override
                    public void onResult(int code, List<Team> teams, Throwable exception) {
                        if (getActivity() == null) {
                            return;
                        }
                        List<Team> teams1 = ((MyGroupActivity) getActivity()).getTeams(teams);
                        for (Team t : teams1) {
                            if (teamList == null) {
                                teamList = new ArrayList<>();
                            }
                            MyTeam myTeam = new MyTeam();
                            myTeam.team = t;
                            myTeam.teamType = 0;

                            String extension = t.getExtension();
                            String extServer = t.getExtServer();
                            // A team is kept only when neither extension nor extServer holds
                            // groupType "1". For example, extension {"groupType":"1"} drops the
                            // team, while an empty extension with extServer {"groupType":"2"}
                            // keeps it.
                            if (TextUtils.isEmpty(extension) || JSON.parseObject(extension).getString("groupType") == null || !"1".equals(JSON.parseObject(extension).getString("groupType"))) {
                                if (TextUtils.isEmpty(extServer) || JSON.parseObject(extServer).getString("groupType") == null || !"1".equals(JSON.parseObject(extServer).getString("groupType"))) {
                                    teamList.add(myTeam);
                                }
                            }
                        }
                        // Super teams load only after the regular teams have been added, so
                        // regular teams always come first in teamList.
                        loadSuperTeam();
                    }

                    @Override
                    public void onFailed(int code) {
                        // On failure or exception only a toast appears. loadSuperTeam and loadData
                        // are not reached, so the list keeps whatever adapter it had before.
                        ToastUtil.showSingletonToast(getActivity(), "获取讨论组列表失败" + code);
                    }

                    @Override
                    public void onException(Throwable exception) {
                        ToastUtil.showSingletonToast(getActivity(), "获取讨论组列表失败" + exception.toString());
                    }
                });

    }


    /**
     * 加载高级讨论组
     */
    private void loadSuperTeam() {
        // Only type 0 queries super teams. Other types call loadData straight away, even when no
        // regular team was collected.
        if (type == 0) {
            // 请求用户所在的所有超大群
            NIMClient.getService(SuperTeamService.class).queryTeamList()
                    .setCallback(new RequestCallbackWrapper<List<SuperTeam>>() {
                        @Override
                        public void onResult(int code, List<SuperTeam> teams, Throwable exception) {
                            // Each super team is wrapped with teamType 1, and no groupType
                            // filtering is applied to it.
                            for (SuperTeam t : teams) {
                                if (teamList == null) {
                                    teamList = new ArrayList<>();
                                }
                                MyTeam myTeam = new MyTeam();
                                myTeam.superTeam = t;
                                myTeam.teamType = 1;
                                teamList.add(myTeam);
                            }
                            // Labels load only when at least one team was collected. With no
                            // teams, no request is made and no adapter is set.
                            if (teamList != null && teamList.size() > 0) {
                                loadData();
                            }
                        }

                        @Override
                        public void onFailed(int code) {
                            // Even when the super team query fails, any regular teams already
                            // collected are still shown before the toast.
                            if (teamList != null && teamList.size() > 0) {
                                loadData();
                            }
                            ToastUtil.showSingletonToast(getActivity(), "获取讨论组列表失败" + code);
                        }

                        @Override
                        public void onException(Throwable exception) {
                            if (teamList != null && teamList.size() > 0) {
                                loadData();
                            }
                            ToastUtil.showSingletonToast(getActivity(), "获取讨论组列表失败" + exception.toString());
                        }

                    });
        } else {
            loadData();
        }

    }

    /**
     * The same observer instance is used for registering and unregistering, which the SDK needs in
     * order to remove it. true is passed from onViewCreated and false from onDestroyView.
     */
    private void registerObservers(boolean register) {
        NIMClient.getService(UserServiceObserve.class).observeUserInfoUpdate(userInfoUpdateObserver, register);
    }

    /**
     * Any non-empty batch of user-info changes reloads the labels. It reuses the current teamList
     * and does not query the teams again.
     */
    private Observer<List<NimUserInfo>> userInfoUpdateObserver = new Observer<List<NimUserInfo>>() {
        @Override
        public void onEvent(List<NimUserInfo> users) {
            if (users == null || users.isEmpty()) {
                return;
            }
            loadData();
        }
    };

    /**
     * 加载讨论组标题
     */
    private void loadData() {
        // Shows the loading dialog, which each outcome later closes: directly in the callback, or
        // in TeamListAsyncTask.onPostExecute. The body sends the user's workerNo and the type as a
        // JSON string under msgBody to the OA base URL, with service code GROUP and "50018".
        showLoadingDialog();
        Map<String, String> map = new HashMap<>();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("workerNo", UserPreferenceUtils.getInstance(getActivity()).getWorkerNo());
        if (type == 0) {
            jsonObject.put("type", "1");
        } else {
            jsonObject.put("type", "2");
        }
        map.put("msgBody", JSON.toJSONString(jsonObject));
        String url = HostManage.getOABaseUrl(getActivity()) + "/aicp/mainremote";
        NetworkTask.getInstance().OkHttpJJSOAApi(url, ServiceCode.GROUP.getValue(), "50018", ASEComm.ASE_V, map,
                new OAAseFastJsonCallback(getActivity(), url, map) {
                    @Override
                    public void onResponse(HttpRes response) {
                        if (response != null) {
                            if (response.isSuccess()) {
                                // An empty label list is handled synchronously with one local
                                // default label that holds teamList itself. A non-empty list is
                                // sorted on a background task.
                                mLabelEntityList = JJSMobileOAApi.getNoteList(response.getData(), LabelEntity.class);
                                if (CommonUtils.isEmpty(mLabelEntityList)) {
                                    closeLoadDialog();
                                    mLabelEntityList = new ArrayList<>();
                                    LabelEntity value = new LabelEntity();
                                    value.setName("默认分组");
                                    value.setTeamList(teamList);
                                    mLabelEntityList.add(value);
                                    mAdapterDiscussGroupList = new AdapterDiscussGroupList(getActivity(), mLabelEntityList, 1, false);
                                    mListGroup.setAdapter(mAdapterDiscussGroupList);
                                    mListGroup.setGroupIndicator(null);
                                    // getCount is read right after setAdapter, while every group
                                    // is collapsed, so it equals the number of groups. Expanding
                                    // group i never shifts group indices, so each group ends up
                                    // expanded.
                                    int count = mListGroup.getCount();
                                    for (int i = 0; i < count; i++) {
                                        mListGroup.expandGroup(i);
                                    }
                                } else {
                                    // The task copies teamList and keeps a reference to the
                                    // freshly parsed mLabelEntityList at the moment it is
                                    // constructed here.
                                    new NewMyTaoLunZuFragment.TeamListAsyncTask().execute();

                                }
                            } else {
                                closeLoadDialog();
                                // Both branches show the same generic toast, and getErrorMsg is
                                // not displayed.
                                if (TextUtils.isEmpty(response.getErrorMsg())) {
                                    ToastUtil.showSingletonToast("服务器开小差了，稍后再试~~~");
                                } else {
                                    ToastUtil.showSingletonToast("服务器开小差了，稍后再试~~~");
                                }
                            }
                        } else {
                            // A null response closes the dialog and shows the server_error string
                            // resource.
                            closeLoadDialog();
                            ToastUtil.showSingletonToast(getActivity(), getActivity().getResources().getString(R.string.server_error));
                        }
                    }

                    @Override
                    public void _onError(Throwable e) {
                        closeLoadDialog();
                        ToastUtil.showSingletonToast("服务器开小差了，稍后再试~~~");
                    }
                });
    }

    /**
     * Sorts teams into the server labels off the main thread, then binds the result on the main
     * thread. teams is a copy, so a later clear of teamList cannot disturb the loop. labels is the
     * same object as mLabelEntityList, so the additions below change that field's list as well.
     */
    public class TeamListAsyncTask extends AsyncTask<Void, String, Boolean> {

        private final List<MyTeam> teams = new ArrayList<>(teamList);
        private final List<LabelEntity> labels = mLabelEntityList;

        @Override
        protected Boolean doInBackground(Void... params) {
            LabelEntity labelEntity = null;
            // For each team, the id is taken from team or, failing that, from superTeam. A team
            // with no id matches no label and falls through to the default group.
            for (MyTeam model : teams) {
                boolean isUpdate = false;
                String tid = "";
                if (model.team != null) {
                    tid = model.team.getId();
                } else if (model.superTeam != null) {
                    tid = model.superTeam.getId();
                }
                if (TextUtils.isEmpty(tid)) {
                    tid = "";
                }
                // The team is appended to every label whose value contains its id, so one team can
                // appear under several labels. For example, label value "t1,t2" with team id "t1"
                // adds the team to that label.
                for (int i = 0, mSize = labels.size(); i < mSize; i++) {
                    String value = labels.get(i).getValue();
                    if (!TextUtils.isEmpty(value) && !TextUtils.isEmpty(tid) && value.contains(tid)) {
                        List<MyTeam> teamList = labels.get(i).getTeamList();
                        if (teamList == null) {
                            teamList = new ArrayList<>();
                        }
                        teamList.add(model);
                        labels.get(i).setTeamList(teamList);
                        isUpdate = true;
                    }
                }
                // Teams that matched no label are collected into one default label, which is
                // created lazily on the first such team. If every team matched, no default label
                // is made.
                if (!isUpdate) {
                    if (labelEntity == null) {
                        labelEntity = new LabelEntity();
                    }
                    labelEntity.setName("默认分组");
                    List<MyTeam> teamList = labelEntity.getTeamList();
                    if (teamList == null) {
                        teamList = new ArrayList<>();
                    }
                    teamList.add(model);
                    labelEntity.setTeamList(teamList);
                }
            }
            // The default label goes in at index 0, so it is shown as the first group.
            if (labelEntity != null) {
                labels.add(0, labelEntity);
            }
            return true;
        }

        /**
         * Runs on the main thread. It closes the loading dialog, binds a new adapter over the
         * sorted labels and expands every group, the same way as the empty-label branch.
         */
        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            closeLoadDialog();
            mAdapterDiscussGroupList = new AdapterDiscussGroupList(getActivity(), labels, 1, false);
            mListGroup.setAdapter(mAdapterDiscussGroupList);
            mListGroup.setGroupIndicator(null);
            int count = mListGroup.getCount();
            for (int i = 0; i < count; i++) {
                mListGroup.expandGroup(i);
            }
        }
    }

    /**
     * 显示泡泡
     *
     * @param mContext   上下文
     * @param clickView 控件
     */
    public void showPopupWindow(Context mContext, View clickView) {
        // The content is measured with UNSPECIFIED specs so that its natural width is known before
        // it is shown. That width feeds the x offset below.
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.taolunzu_pop_window, null);
        contentView.measure(View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED));
        final int hisWidth = contentView.getMeasuredWidth();
        TextView tv_taolunzu = (TextView) contentView.findViewById(R.id.tv_taolunzu);
        TextView tv_manage = (TextView) contentView.findViewById(R.id.tv_manage);
        // The fourth argument makes the popup focusable. Together with outside touch and a
        // background drawable, a tap outside the popup dismisses it.
        final PopupWindow popupWindow = new PopupWindow(contentView,
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {

            }
        });
        // The left edge of the popup is placed at anchor left plus xoff, so its right edge ends 20
        // px inside the anchor's right edge. For example, a 300 px popup on a 48 px icon gives
        // xoff = -(300 - 48 + 20) = -272.
        final int xoffInPixels = -(hisWidth - clickView.getWidth() + 20);
        // A view with no window token is not attached yet. In that case showing waits for the
        // attach callback, and the listener removes itself after showing so the popup appears only
        // once.
        if (clickView.getWindowToken() != null) {
            popupWindow.showAsDropDown(clickView, xoffInPixels, 0);// 显示在点击的控件的下边
        } else {
            clickView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    if (v.getWindowToken() != null) {
                        popupWindow.showAsDropDown(clickView, xoffInPixels, 0);// 显示在点击的控件的下边
                        v.removeOnAttachStateChangeListener(this);
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {

                }
            });
        }
        tv_taolunzu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // mContext is cast to Activity, which holds here because initView passes
                // getActivity(). The popup is dismissed only while that activity is not finishing.
                if (!((Activity) mContext).isFinishing()) {
                    popupWindow.dismiss();
                }
                Intent intent = new Intent(mContext, GroupMembersSelectActivity.class);
                intent.putExtra("selectType", 1);
                // Starts member selection with selectType 1, using the current user's workerNo as
                // the only preset member.
                intent.putExtra("groupOriginalUser", new String[]{UserPreferenceUtils.getInstance(mContext).getWorkerNo()});
                startActivity(intent);
            }
        });
        tv_manage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                if (!((Activity) mContext).isFinishing()) {
                    popupWindow.dismiss();
                }
                Intent intent = new Intent(mContext, ManageGroupActivity.class);
                // Opens label management with fromType 1 and the current labels.
                intent.putExtra("fromType", 1);
                intent.putExtra("groups", (Serializable) mLabelEntityList);
                startActivity(intent);
            }
        });
        //退出
        contentView.findViewById(R.id.tv_quit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // Type 2 keeps, under each label, only the teams the user did not create. When
                // nothing remains, a toast is shown instead of opening the screen.
                List<LabelEntity> myLabel = getManageMyLabel(2);
                if (myLabel != null && myLabel.size() > 0) {
                    Intent intent = new Intent(getActivity(), ManageDiscussionGroupActivity.class);
                    intent.putExtra("data", (Serializable) myLabel);
                    intent.putExtra("type", 2);
                    startActivity(intent);
                } else {
                    ToastUtil.showSingletonToasts("您无可退出的讨论组");
                }
            }
        });
        //解散
        contentView.findViewById(R.id.tv_dismiss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // Type 1 keeps, under each label, only the teams the user created, so only those
                // are offered for dismissal.
                List<LabelEntity> myLabel = getManageMyLabel(1);
                if (myLabel != null && myLabel.size() > 0) {
                    Intent intent = new Intent(getActivity(), ManageDiscussionGroupActivity.class);
                    intent.putExtra("data", (Serializable) myLabel);
                    intent.putExtra("type", 1);
                    startActivity(intent);
                } else {
                    ToastUtil.showSingletonToasts("您无可解散的讨论组");
                }
            }
        });
    }

    /**
     * @param type 1 解散、创建  2退出
     */
    private List<MyTeam> getManageMyTeam(int type, List<MyTeam> teamList) {
        // Compares the current workerNo with each team's creator. Type 1 keeps matches and type 2
        // keeps non-matches. Any other type, or a null or empty input list, gives an empty list.
        List<MyTeam> myTeams = new ArrayList<>();
        if (teamList != null && teamList.size() > 0) {
            for (MyTeam myTeam : teamList) {
                if (type == 1) {
                    if (UserPreferenceUtils.getInstance(getActivity()).getWorkerNo().equals(myTeam.team.getCreator())) {
                        myTeams.add(myTeam);
                    }
                } else if (type == 2) {
                    if (!UserPreferenceUtils.getInstance(getActivity()).getWorkerNo().equals(myTeam.team.getCreator())) {
                        myTeams.add(myTeam);
                    }
                }
            }
        }
        return myTeams;
    }

    /**
     * @param type 1 解散、创建  2退出
     */
    private List<LabelEntity> getManageMyLabel(int type) {
        // Builds new LabelEntity copies that carry the filtered team lists, leaving
        // mLabelEntityList untouched. Labels left with no teams are dropped, so the result never
        // holds an empty group.
        List<LabelEntity> labels = new ArrayList<>();
        if (mLabelEntityList != null && mLabelEntityList.size() > 0) {
            for (LabelEntity label : mLabelEntityList) {

                List<MyTeam> manageMyTeam = getManageMyTeam(type, label.getTeamList());
                if (manageMyTeam != null && manageMyTeam.size() > 0) {

                    labels.add(new LabelEntity(label.getStatus(), label.getId(), label.getRemark(), label.getUuid(), label.getName(), label.getValue(), label.getEmpNo(), label.getType(), manageMyTeam));


                }
            }
        }
        return labels;
    }


    /**
     * Returns the label names in list order. The input must not be null, because its size is read
     * at once.
     */
    public static ArrayList<String> getTypeNames(List<LabelEntity> labelEntities) {
        ArrayList<String> strings = new ArrayList<>(labelEntities.size());
        for (int i = 0; i < labelEntities.size(); i++) {
            strings.add(labelEntities.get(i).getName());
        }
        return strings;
    }

    /**
     * Removes both registrations made in onViewCreated. Because they follow the view lifecycle, a
     * re-created view registers again without duplicates.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        registerObservers(false);
        EventBus.getDefault().unregister(this);
    }


    /**
     * EventBus calls this on the main thread for String events. Only "refresh_group_manage"
     * reloads the labels, using the current teamList without querying the teams again.
     */
    public void onEventMainThread(String s) {
        if (s.equals("refresh_group_manage")) {
            loadData();
        }
    }
}
