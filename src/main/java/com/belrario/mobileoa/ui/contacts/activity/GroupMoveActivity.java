/*
 * Lets the user move an item (the `selectChild` extra) into another chat-group label, or create a
 * new label. `onCreate` reads the extras and calls `initData`. `initData` asks the NIM SDK for the
 * team list, keeps only teams matching `removeType` through `getTeams`, and joins their ids into
 * `allIdStr`. It then calls `loadData`, which fetches the user's labels from the server, puts a
 * synthetic "默认分组" entry at index 0 holding the ids no label claims, and binds the list. Tapping a
 * row or the new-group text opens a dialog whose confirmation calls `reName`. A successful
 * `reName` broadcasts the change, finishes the activity and posts "refresh_group_manage" on
 * EventBus. A user-info observer re-runs `loadData`; it is registered in `onCreate` and removed in
 * `onDestroy`.
 */
package com.belrario.mobileoa.ui.contacts.activity;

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
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.R;
import com.belrario.mobileoa.api.JJSMobileOAApi;
import com.belrario.mobileoa.ui.contacts.adapter.AdapterManageList;
import com.belrario.mobileoa.util.CommonUtils;
import com.belrario.okhttp.callback.OAAseFastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.StringUtils;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.BaseDialog;
import com.netease.nim.uikit.MsgManage;
import com.netease.nim.uikit.common.Common;
import com.netease.nim.uikit.model.GroupSettingTips;
import com.netease.nim.uikit.model.LabelEntity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.uinfo.UserServiceObserve;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 移到Activity，群聊设置
 */
public class GroupMoveActivity extends BaseActivity {
    private ImageView leftImg;
    private ListView listView;
    private TextView topTitle, tvRight, tvNewGroup;
    /**
     * Sent unchanged as the "value" field of the move request in `reName`, for both the delete and
     * the update case.
     */
    String selectChild;
    /**
     * `selectGroup` is the list index of the label currently holding the item; it is pre-selected
     * in the adapter, and tapping it again just closes the screen. `removeType` 0 keeps teams
     * whose icon type is 2 and tags requests as type 1; any other value tags requests as type 2,
     * and `getTeams` keeps type-1 teams only when it is exactly 1.
     */
    int selectGroup, removeType;
    private AdapterManageList mAdapterManageList;
    /**
     * Comma-joined ids of the filtered teams. It is filled once in the `initData` callback and
     * read by `loadData` to build the default label, so the default label is only correct after
     * that callback has run.
     */
    StringBuffer allIdStr = new StringBuffer();
    private List<Team> teamList;
    /**
     * Overwritten for each team inside `getTeams`, so after a pass it holds only the last team's
     * value.
     */
    private int teamType = 2;
    private BaseDialog baseDialog;
    private String mGroupType;

    /**
     * Replaced wholesale on every successful `loadData`; after the default entry is inserted,
     * index 0 is always the default label.
     */
    private List<LabelEntity> mLabelEntityList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_move);
        leftImg = (ImageView) findViewById(R.id.leftBtn);
        topTitle = (TextView) findViewById(R.id.topTitle);
        tvRight = (TextView) findViewById(R.id.rightTextView);
        tvNewGroup = (TextView) findViewById(R.id.tv_new_group);
        listView = (ListView) findViewById(R.id.lvMove);
        // Both int extras default to 0 when absent, which means the first row (the default label)
        // is selected and the type-2 team filter is used.
        selectChild = getIntent().getStringExtra("selectChild");
        selectGroup = getIntent().getIntExtra("selectGroup", 0);
        removeType = getIntent().getIntExtra("removeType", 0);

        topTitle.setText("移动到");
        tvRight.setText("取消");
        // The left button is hidden, so the right-hand "取消" text is the only on-screen way out
        // besides picking a row.
        leftImg.setVisibility(View.GONE);
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                finish();
            }
        });
        // `initData` starts the asynchronous chain that ends in `loadData`. If the observer below
        // fires before the team query returns, `loadData` runs with `allIdStr` still empty.
        initData();

        registerObservers(true);

        tvNewGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                // The dialog hands back the entered name. `reName` with type 1 sends an "add" with
                // empty value and uuid, so the server creates an empty label.
                baseDialog = new BaseDialog(GroupMoveActivity.this, R.style.MyDialogStyle,
                        new BaseDialog.OnOkClickListener() {
                            @Override
                            public void onOkClick(String newstr) {
                                if (baseDialog != null && baseDialog.isShowing()) {
                                    baseDialog.dismiss();
                                }
                                // The dialog is dismissed before the request goes out, so a failed
                                // request leaves the user on this screen with no dialog open.
                                reName(newstr, "", "", 1);
                            }

                            @Override
                            public void onCancelClick() {
                            }
                        }, false, 906);
                baseDialog.show();

            }
        });


        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                DSAgent.onAdapterClickView(parent, view, position);
                // Choosing the label the item is already in makes no request.
                if (selectGroup == position) {
                    finish();
                } else {
                    String groupName = ((LabelEntity) mAdapterManageList.getItem(position)).getName();
                    ((LabelEntity) mAdapterManageList.getItem(position)).getValue();
                    // The target label's uuid is captured as final so the dialog callback, which
                    // runs later, still sees it.
                    final String uuidStr1 = ((LabelEntity) mAdapterManageList.getItem(position)).getUuid();
                    String uuidGroupName = null, uuidOld = null;
                    // Finds the entry the adapter marks as selected, which `loadData` set from
                    // `selectGroup`. If several are marked, the last one wins; if none is marked,
                    // both values stay null and are sent as such.
                    for (int i = 0; i < mAdapterManageList.labelEntityList.size(); i++) {

                        if (mAdapterManageList.labelEntityList.get(i).isSelected()) {
                            uuidGroupName = mAdapterManageList.labelEntityList.get(i).getName();
                            mAdapterManageList.labelEntityList.get(i).getValue();
                            uuidOld = mAdapterManageList.labelEntityList.get(i).getUuid();

                        }
                    }
                    final String finalUuidGroupName2 = uuidGroupName;
                    final String finalUuidOld1 = uuidOld;
                    baseDialog = new BaseDialog(GroupMoveActivity.this, R.style.MyDialogStyle,
                            new BaseDialog.OnOkClickListener() {
                                @Override
                                public void onOkClick(String newName) {
                                    if (baseDialog != null && baseDialog.isShowing()) {
                                        baseDialog.dismiss();
                                    }
                                    // Row 0 is the default label, which has no server record.
                                    // Moving there is sent as a "delete" against the old label,
                                    // using its name and uuid. Any other row sends an "update" to
                                    // the tapped label's uuid with the name returned by the
                                    // dialog. For example, tapping row 2 updates the uuid of entry
                                    // 2.
                                    if (position == 0) {
                                        reName(finalUuidGroupName2, selectChild, finalUuidOld1, 2);
                                    } else {
                                        reName(newName, selectChild, uuidStr1, 3);
                                    }
                                }

                                @Override
                                public void onCancelClick() {
                                }
                            }, true, groupName, 907);
                    baseDialog.show();
                }
            }
        });

    }

    //查询群列表，按 removeType 过滤后拼接群 id，再加载分组
    private void initData() {
        // The callback runs asynchronously; `allIdStr` and the list are only filled once it
        // arrives.
        NIMClient.getService(TeamService.class).queryTeamList().setCallback(new RequestCallbackWrapper<List<Team>>() {
            @Override
            public void onResult(int code, List<Team> teams, Throwable exception) {
                // `getTeams` returns null only when the SDK hands back a null list. Then, or when
                // no team matches, `loadData` is never called from here and the list stays empty.
                teamList = getTeams(teams);
                if (teamList != null && teamList.size() > 0) {
                    for (int i = 0; i < teamList.size(); i++) {
                        if (!TextUtils.isEmpty(teamList.get(i).getId())) {
                            allIdStr.append(teamList.get(i).getId()).append(",");
                        }
                    }
                    // Strips the trailing separator, for example "a,b," becomes "a,b"; skipped
                    // when no team had a non-empty id.
                    if (allIdStr.length() > 0) {
                        allIdStr.deleteCharAt(allIdStr.length() - 1);
                    }
                    loadData();

                }
            }

            @Override
            public void onFailed(int code) {
                // The SDK result code is appended to the toast text.
                ToastUtil.showSingletonToast(GroupMoveActivity.this, "获取讨论组列表失败" + code);
            }

            @Override
            public void onException(Throwable exception) {
                ToastUtil.showSingletonToast(GroupMoveActivity.this, "获取讨论组列表失败" + exception.toString());
            }
        });
    }

    /**
     * Keeps a team only when its icon type from `Common.loadTeamIcons` pairs with `removeType`:
     * type 1 with `removeType` 1, or type 2 with `removeType` 0. Every other combination is
     * dropped, so an unexpected `removeType` yields an empty list.
     */
    public List<Team> getTeams(List<Team> teamList) {
        if (teamList == null) {
            return null;
        }
        List<Team> teams = new ArrayList<>();
        for (Team team : teamList) {

            teamType = Common.loadTeamIcons(team);
            if (teamType == 1 && removeType == 1) {
                teams.add(team);
            } else if (teamType == 2 && removeType == 0) {
                teams.add(team);
            }
        }

        return teams;
    }

    private void registerObservers(boolean register) {
        // The same observer instance must be passed with false later, or the SDK keeps a reference
        // to this activity.
        NIMClient.getService(UserServiceObserve.class).observeUserInfoUpdate(userInfoUpdateObserver, register);

    }

    private Observer<List<NimUserInfo>> userInfoUpdateObserver = new Observer<List<NimUserInfo>>() {
        @Override
        public void onEvent(List<NimUserInfo> users) {
            // Empty or null batches are ignored so that they do not trigger a server reload.
            if (users == null || users.isEmpty()) {
                return;
            }
            loadData();
        }
    };


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the registration made in `onCreate`.
        registerObservers(false);
    }

    /**
     * `type` selects the operation: 1 add, 2 delete, 3 update. Any other value sends the body
     * without an "operation" key. `uuid` is final because the response callback reuses it in the
     * broadcast tips.
     */
    private void reName(String mName, String value, final String uuid, final Integer type) {
        Map<String, Object> map = new HashMap<>();
        JSONObject msgBody = new JSONObject();
        if (type == 1) {
            msgBody.put("operation", "add");
        } else if (type == 2) {
            msgBody.put("operation", "delete");
        } else if (type == 3) {
            msgBody.put("operation", "update");
        }

        // The label kind is sent as the number 1 or 2 here, while `loadData` sends the same kind
        // as the string "1" or "2".
        if (removeType == 0) {
            msgBody.put("type", 1);
        } else {
            msgBody.put("type", 2);
        }
        msgBody.put("name", mName);
        msgBody.put("value", value);
        msgBody.put("empNo", UserPreferenceUtils.getInstance(GroupMoveActivity.this).getWorkerNo());
        msgBody.put("remark", "");
        msgBody.put("uuid", uuid);
        // The server expects the body as a JSON string nested under "msgBody", not as a nested
        // object.
        map.put("msgBody", JSON.toJSONString(msgBody));
        String url = HostManage.getOABaseUrl(this) + "/aicp/mainremote";
        // Calls the group service's "modifyGroupSettingByEmpNo" method on the shared mainremote
        // endpoint.
        NetworkTask.getInstance().OkHttpJJSOAApi(url, ServiceCode.GROUP.getValue(), "modifyGroupSettingByEmpNo",
                ASEComm.ASE_V, map, new OAAseFastJsonCallback(GroupMoveActivity.this, url, map) {
                    @Override
                    public void onResponse(HttpRes res) {

                        if (res == null) {
                            ToastUtil.showSingletonToast(GroupMoveActivity.this, getResources().getString(R.string.server_error));
                            return;
                        }
                        // Each successful branch sends a `GroupSettingTips` carrying the same
                        // operation, name, uuid and label kind as the request, keyed
                        // "group_setting". It goes out through `MsgManage.editUserInfo`, so other
                        // places that store group settings can react.
                        if (res.isSuccess()) {
                            if (type == 1) {
                                ToastUtil.showSingletonToasts(GroupMoveActivity.this, "新增成功！");
                                GroupSettingTips tips = new GroupSettingTips();
                                tips.setEmpNo(UserPreferenceUtils.getInstance(GroupMoveActivity.this).getWorkerNo());
                                tips.setKey("group_setting");
                                tips.setName(mName);
                                tips.setOperation("add");
                                if (removeType == 0) {
                                    tips.setType(1);
                                } else {
                                    tips.setType(2);
                                }
                                tips.setUuid(uuid);
                                MsgManage.editUserInfo(GroupMoveActivity.this, tips, null);
                            } else if (type == 2) {
                                ToastUtil.showSingletonToasts(GroupMoveActivity.this, "修改成功！");
                                GroupSettingTips tips = new GroupSettingTips();
                                tips.setEmpNo(UserPreferenceUtils.getInstance(GroupMoveActivity.this).getWorkerNo());
                                tips.setKey("group_setting");
                                tips.setName(mName);
                                tips.setOperation("delete");
                                if (removeType == 0) {
                                    tips.setType(1);
                                } else {
                                    tips.setType(2);
                                }
                                tips.setUuid(uuid);
                                MsgManage.editUserInfo(GroupMoveActivity.this, tips, null);
                            } else if (type == 3) {
                                ToastUtil.showSingletonToasts(GroupMoveActivity.this, "修改成功！");
                                GroupSettingTips tips = new GroupSettingTips();
                                tips.setEmpNo(UserPreferenceUtils.getInstance(GroupMoveActivity.this).getWorkerNo());
                                tips.setKey("group_setting");
                                tips.setName(mName);
                                tips.setOperation("update");
                                if (removeType == 0) {
                                    tips.setType(1);
                                } else {
                                    tips.setType(2);
                                }
                                tips.setUuid(uuid);
                                MsgManage.editUserInfo(GroupMoveActivity.this, tips, null);
                            }
                            // The screen closes first, then the EventBus string tells the
                            // group-management screen to reload.
                            finish();
                            EventBus.getDefault().post("refresh_group_manage");
                        } else {
                            // Falls back to the generic server-error text when the server gives no
                            // message.
                            if (TextUtils.isEmpty(res.getErrorMsg())) {
                                ToastUtil.showSingletonToast(GroupMoveActivity.this, getString(R.string.server_error));
                            } else {
                                ToastUtil.showSingletonToast(GroupMoveActivity.this, res.getErrorMsg());
                            }
                        }
                    }

                    @Override
                    public void _onError(Throwable e) {

                        // Network or parsing failures only show a toast; the screen stays open so
                        // the user can retry.
                        ToastUtil.showSingletonToast(GroupMoveActivity.this, getResources().getString(R.string.server_error));

                    }
                });

    }

    private void loadData() {
        Map<String, Object> map = new HashMap<>();
        JSONObject msgBody = new JSONObject();
        // Label lookup is keyed by the worker number from preferences, with the same
        // `removeType`-to-kind mapping as `reName`.
        msgBody.put("workerNo", UserPreferenceUtils.getInstance(GroupMoveActivity.this).getWorkerNo());
        if (removeType == 0) {
            msgBody.put("type", "1");
        } else {
            msgBody.put("type", "2");
        }
        map.put("msgBody", JSON.toJSONString(msgBody));
        String url = HostManage.getOABaseUrl(this) + "/aicp/mainremote";
        // "50018" is the method code passed to the group service for listing labels.
        NetworkTask.getInstance().OkHttpJJSOAApi(url, ServiceCode.GROUP.getValue(), "50018",
                ASEComm.ASE_V, map, new OAAseFastJsonCallback(GroupMoveActivity.this, url, map) {
                    @Override
                    public void onResponse(HttpRes res) {

                        if (res == null) {
                            ToastUtil.showSingletonToast(GroupMoveActivity.this, getResources().getString(R.string.server_error));
                            return;
                        }
                        if (res.isSuccess()) {
                            // The response data is parsed into `LabelEntity` objects; the list may
                            // come back empty.
                            mLabelEntityList = JJSMobileOAApi.getNoteList(res.getData(), LabelEntity.class);
                            // With no server labels, the default label holds every filtered team
                            // id. `select` is not called in this branch, so the click handler
                            // finds no old uuid.
                            if (CommonUtils.isEmpty(mLabelEntityList)) {
                                LabelEntity labelEntity = new LabelEntity();
                                labelEntity.setRemark("");
                                labelEntity.setUuid("");
                                labelEntity.setName("默认分组");
                                labelEntity.setValue(allIdStr.toString());
                                labelEntity.setEmpNo("");
                                mLabelEntityList.add(0, labelEntity);

                                mAdapterManageList = new AdapterManageList(GroupMoveActivity.this, mLabelEntityList);
                                listView.setAdapter(mAdapterManageList);
                            } else {
                                // A label's value can itself be a comma-joined id string, so all
                                // values are concatenated into one list of ids that some label
                                // already claims.
                                StringBuffer otherIdStr = new StringBuffer();
                                for (int i = 0; i < mLabelEntityList.size(); i++) {
                                    if (!TextUtils.isEmpty(mLabelEntityList.get(i).getValue())) {
                                        otherIdStr.append(mLabelEntityList.get(i).getValue());
                                        otherIdStr.append(",");
                                    }
                                }

                                if (otherIdStr.length() > 0) {
                                    otherIdStr.deleteCharAt(otherIdStr.length() - 1);
                                }
                                // Both strings are split so that claimed ids can be removed one by
                                // one from the full team id list.
                                List<String> lists = StringUtils.onStringToList(String.valueOf(allIdStr), ",");
                                List<String> list1 = StringUtils.onStringToList(String.valueOf(otherIdStr), ",");
                                if (list1 != null && list1.size() > 0) {
                                    for (int i = 0; i < list1.size(); i++) {
                                        // `List.remove(Object)` drops only the first matching
                                        // occurrence of each claimed id.
                                        if (lists.contains(list1.get(i))) {
                                            lists.remove(list1.get(i));
                                        }
                                    }
                                }

                                LabelEntity labelEntity = new LabelEntity();
                                labelEntity.setRemark("");
                                labelEntity.setUuid("");
                                labelEntity.setName("默认分组");
                                // Only ids not already held by any server group stay in the
                                // default group. For example, team ids "a,b,c" and group values
                                // "a" and "b" leave [c], stored as "c", the same plain "a,b,c"
                                // form used when the server returns no groups.
                                if (lists.size() == 0) {
                                    labelEntity.setValue("");
                                } else {
                                    labelEntity.setValue(TextUtils.join(",", lists));
                                }
                                labelEntity.setEmpNo("");
                                // Inserting at index 0 keeps the default label first, which the
                                // click handler relies on when it treats position 0 as the
                                // default.
                                mLabelEntityList.add(0, labelEntity);

                                mAdapterManageList = new AdapterManageList(GroupMoveActivity.this, mLabelEntityList);
                                // Marks the current label so the click handler can read its name
                                // and uuid as the move's source.
                                mAdapterManageList.select(selectGroup);
                                listView.setAdapter(mAdapterManageList);
                            }

                        } else {
                            // Same error fallback as in `reName`: the server message if present,
                            // otherwise the generic text.
                            if (TextUtils.isEmpty(res.getErrorMsg())) {
                                ToastUtil.showSingletonToast(GroupMoveActivity.this, getString(R.string.server_error));
                            } else {
                                ToastUtil.showSingletonToast(GroupMoveActivity.this, res.getErrorMsg());
                            }
                        }
                    }

                    @Override
                    public void _onError(Throwable e) {

                        // A failed load leaves any previously bound adapter in place.
                        ToastUtil.showSingletonToast(GroupMoveActivity.this, getResources().getString(R.string.server_error));

                    }
                });

    }

}
