/*
 * Shows the signed-in worker's server-side groups of teams and lets the user add, rename and
 * delete them. initView reads fromType, then initData collects the ids of the matching teams and
 * of all super teams into allIdStr, and loadData fetches the groups. loadData puts a default group
 * first in the list, holding the ids that no server group lists. Tapping a row stores the chosen
 * group in the select fields, and the three buttons send that state to reName. After a successful
 * change, reName sends a notice through MsgManage, reloads the list, clears the selection and
 * posts an EventBus event.
 */
package com.belrario.mobileoa.ui.contacts.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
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
import com.netease.nimlib.sdk.superteam.SuperTeam;
import com.netease.nimlib.sdk.superteam.SuperTeamService;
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
 * @description 联系人页面 ---- 分组管理功能实现
 */
public class ManageGroupActivity extends BaseActivity {
    /**
     * Back button; its click listener only finishes the activity.
     */
    private ImageView leftImg;//返回
    private TextView topTitle, tvRename, tvDeleteGroup, tvRight;//标题，重命名，删除分组,添加分组
    private ListView listView;//分组列表
    private AdapterManageList mAdapterManageList;//分组列表适配器
    private RelativeLayout layoutBottom;//底部分组管理布局
    private List<LabelEntity> mLabelEntityList = new ArrayList<>();// 分组列表数据实体
    /**
     * Read from the intent extra "fromType" (default 0). Value 0 sends type 1 to the server and
     * keeps teams whose icon type is 2; any other value sends type 2 and keeps icon type 1 when it
     * equals 1.
     */
    private int fromType;//判断群组或讨论组
    private BaseDialog baseDialog;//dialog
    /**
     * Name, comma-joined team ids and uuid of the row last tapped; rename and delete read them,
     * and only while selectCount is above 0.
     */
    String selectName, selectValue, selectUuid;//分组名称，群组，uuid
    /**
     * Comma-joined ids of the kept teams and all super teams. initData and loadSuperTeam only
     * append to it, and loadSuperTeam drops its final comma; loadData reads it to build the
     * default group.
     */
    StringBuffer allIdStr = new StringBuffer();//全部的群组或讨论组id
    /**
     * Overwritten by getTeams with the icon type of each team it checks, so after a pass it holds
     * the last team's value.
     */
    private int teamType = 2;//1代表群，2代表讨论组
    private List<Team> teamList; //全部的群组或讨论组
    /**
     * Stays 0 until a non-default row is tapped, which sets it to 1; reName sets it back to 0
     * after a successful change, so rename and delete are disabled again.
     */
    private int selectCount = 0;//点击分组数量

    /**
     * 创建Activity
     *
     * @param savedInstanceState saveBundle数据
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_group);//解析布局
        // Must run before initData and before the listeners are set, since it binds the views and
        // reads fromType, which the later calls need.
        initView();//初始化控件
        initData();//初始化数据
        // Reloads groups on user info updates; onDestroy removes the observer again with false.
        registerObservers(true);//用户信息监听
        /**
         * @description 返回监听
         */
        leftImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                finish();
            }
        });
        /**
         * @description 右边新建按钮监听
         */
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a name dialog; its OK callback closes the dialog and calls reName with
                // operation 1 (add), an empty value and an empty uuid, so the new group starts
                // with no teams.
                DSAgent.onClickView(v);
                /**
                 * @description 新建分组功能实现
                 */
                baseDialog = new BaseDialog(ManageGroupActivity.this, R.style.MyDialogStyle, new BaseDialog.OnOkClickListener() {
                    @Override
                    public void onOkClick(String nameText) {
                        if (baseDialog != null && baseDialog.isShowing()) {
                            baseDialog.dismiss();
                        }
                        // Add request: only the typed name is sent; the server is expected to
                        // assign the uuid.
                        reName(nameText, "", "", 1);
                    }

                    @Override
                    public void onCancelClick() {

                    }
                }, false, 906);
                baseDialog.show();
            }
        });

        /**
         * @description 分组删除监听
         */
        tvDeleteGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // Does nothing until a row has been tapped, because selectName and selectUuid are
                // only set by the item listener.
                if (selectCount > 0) {//当点击列表中的item才有用
                    /**
                     * @description 删除分组功能实现
                     */
                    baseDialog = new BaseDialog(ManageGroupActivity.this, R.style.MyDialogStyle, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            DSAgent.onClickView(view);
                            if (baseDialog != null && baseDialog.isShowing()) {
                                baseDialog.dismiss();
                            }
                            // Delete request: sends the stored name and uuid with an empty value.
                            reName(selectName, "", selectUuid, 2);
                        }
                    }, 905, fromType);
                    baseDialog.show();
                }
            }
        });
        /**
         * @description 分组重命名监听
         */
        tvRename.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // Same guard as delete: no row selected means no dialog.
                if (selectCount > 0) {//当点击列表中的item才有用
                    /**
                     * @description 重命名分组功能实现
                     */
                    baseDialog = new BaseDialog(ManageGroupActivity.this, R.style.MyDialogStyle, new BaseDialog.OnOkClickListener() {
                        @Override
                        public void onOkClick(String nameText) {
                            if (baseDialog != null && baseDialog.isShowing()) {
                                baseDialog.dismiss();
                            }
                            // Update request: sends the new name with the selected group's current
                            // team ids and uuid, so the membership stays the same and only the
                            // name changes.
                            reName(nameText, selectValue, selectUuid, 3);
                        }

                        @Override
                        public void onCancelClick() {

                        }
                    }, true, selectName, 906);
                    baseDialog.show();
                }
            }
        });
        /**
         * @description item选择改变监听
         */
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DSAgent.onAdapterClickView(parent, view, position);
                // Row 0 is always the default group that loadData inserts, so it can never be
                // picked for rename or delete.
                if (position != 0) {//默认分组不可选择
                    selectCount = 1;
                    // mLabelEntityList is the same list given to the adapter, default group at
                    // index 0, so position indexes it directly.
                    selectName = mLabelEntityList.get(position).getName();
                    selectValue = mLabelEntityList.get(position).getValue();
                    selectUuid = mLabelEntityList.get(position).getUuid();
                    mAdapterManageList.select(position);
                    // Black rename text and red delete text mark both actions as enabled;
                    // "#80000000" elsewhere is black at half alpha, the disabled look.
                    tvRename.setTextColor(Color.parseColor("#000000"));
                    tvDeleteGroup.setTextColor(Color.parseColor("#E03236"));
                }
            }
        });
    }


    /**
     * 用户信息监听
     */
    private Observer<List<NimUserInfo>> userInfoUpdateObserver = new Observer<List<NimUserInfo>>() {
        @Override
        public void onEvent(List<NimUserInfo> userInfos) {
            // A null or empty update is ignored; any other update reloads the groups using the
            // current allIdStr.
            if (userInfos == null || userInfos.isEmpty()) {
                return;
            }
            loadData();
        }
    };

    private void registerObservers(boolean register) {
        // true adds the observer and false removes it, so calls in onCreate and onDestroy form a
        // pair.
        NIMClient.getService(UserServiceObserve.class).observeUserInfoUpdate(userInfoUpdateObserver, register);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        registerObservers(false);
    }

    /**
     * @param type 1新增，2删除，3修改
     * @description 新增、删除或修改分组
     * @param name 分组名称
     * @param value 群ID
     */
    private void reName(final String name, String value, final String uuid, final Integer type) {
        // Builds one request for all three operations: type 1 maps to "add", 2 to "delete" and 3
        // to "update"; any other value sends no "operation" key.
        Map<String, String> addSelectParams = new HashMap<>();
        com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();
        if(type==1){
            jsonObject.put("operation","add");
        }else if (type==2){
            jsonObject.put("operation","delete");
        }else if (type==3){
            jsonObject.put("operation","update");
        }
        // The list type is sent here as an integer, while loadData sends it as the string "1" or
        // "2".
        if (fromType == 0) {
            jsonObject.put("type", 1);
        } else {
            jsonObject.put("type", 2);
        }
        jsonObject.put("name", name);
        jsonObject.put("value", value);
        // Every change is tied to the signed-in worker number, which is also the key loadData
        // queries by.
        jsonObject.put("empNo", UserPreferenceUtils.getInstance(this).getWorkerNo());
        jsonObject.put("remark", "");
        jsonObject.put("uuid", uuid);
        // The server gets the whole body as one JSON string under the form key "msgBody".
        addSelectParams.put("msgBody", JSON.toJSONString(jsonObject));
        String address = HostManage.getOABaseUrl(this)+"/aicp/mainremote";
        // Sends a "modifyGroupSettingByEmpNo" call to the GROUP service at the OA base URL plus
        // "/aicp/mainremote"; the callback also receives the address and parameters.
        NetworkTask.getInstance().OkHttpJJSOAApi(address, ServiceCode.GROUP.getValue(),"modifyGroupSettingByEmpNo",
                ASEComm.ASE_V, addSelectParams, new OAAseFastJsonCallback(ManageGroupActivity.this,address,addSelectParams) {
                    @Override
                    public void onResponse(HttpRes response) {
                        // 处理返回数据
                        if (response == null) {
                            // A null response counts as a server error: the selection and list
                            // stay as they were.
                            ToastUtil.showSingletonToast(ManageGroupActivity.this, ManageGroupActivity.this.getResources().getString(R.string.server_error));
                            return;
                        }
                        // On success each branch builds a GroupSettingTips with key
                        // "group_setting" and the same name, uuid and type that went to the
                        // server, with the operation matching the request, and passes it to
                        // MsgManage.editUserInfo.
                        if (response.isSuccess()) {
                            if (type==1){
                                ToastUtil.showSingletonToasts(ManageGroupActivity.this,"新增成功！");
                                GroupSettingTips groupSettingTips=new GroupSettingTips();
                                groupSettingTips.setEmpNo(UserPreferenceUtils.getInstance(ManageGroupActivity.this).getWorkerNo());
                                groupSettingTips.setKey("group_setting");
                                groupSettingTips.setName(name);
                                groupSettingTips.setOperation("add");
                                if (fromType == 0) {
                                    groupSettingTips.setType(1);
                                } else {
                                    groupSettingTips.setType(2);
                                }
                                // For an add, uuid is the empty string passed in, not an id
                                // returned by the server.
                                groupSettingTips.setUuid(uuid);
                                MsgManage.editUserInfo(ManageGroupActivity.this, groupSettingTips, null);
                            }else if (type==2){
                                ToastUtil.showSingletonToasts(ManageGroupActivity.this,"删除成功！");
                                GroupSettingTips groupSettingTips=new GroupSettingTips();
                                groupSettingTips.setEmpNo(UserPreferenceUtils.getInstance(ManageGroupActivity.this).getWorkerNo());
                                groupSettingTips.setKey("group_setting");
                                groupSettingTips.setName(name);
                                groupSettingTips.setOperation("delete");
                                if (fromType == 0) {
                                    groupSettingTips.setType(1);
                                } else {
                                    groupSettingTips.setType(2);
                                }
                                groupSettingTips.setUuid(uuid);
                                MsgManage.editUserInfo(ManageGroupActivity.this, groupSettingTips, null);
                            }else if (type==3){
                                ToastUtil.showSingletonToasts(ManageGroupActivity.this,"修改成功！");
                                GroupSettingTips groupSettingTips=new GroupSettingTips();
                                groupSettingTips.setEmpNo(UserPreferenceUtils.getInstance(ManageGroupActivity.this).getWorkerNo());
                                groupSettingTips.setKey("group_setting");
                                groupSettingTips.setName(name);
                                groupSettingTips.setOperation("update");
                                if (fromType == 0) {
                                    groupSettingTips.setType(1);
                                } else {
                                    groupSettingTips.setType(2);
                                }
                                groupSettingTips.setUuid(uuid);
                                MsgManage.editUserInfo(ManageGroupActivity.this, groupSettingTips, null);
                            }
                            // Reloads from the server rather than editing mLabelEntityList in
                            // place, so the default group is rebuilt from allIdStr and the new
                            // group values.
                            loadData();
                            // Clears the selection and greys both buttons, because the row indexes
                            // may point to different groups after the reload.
                            selectCount = 0;
                            tvRename.setTextColor(Color.parseColor("#80000000"));
                            tvDeleteGroup.setTextColor(Color.parseColor("#80000000"));
                            // A plain string event on the default bus; subscribers elsewhere
                            // refresh their group headers.
                            EventBus.getDefault().post("refresh_group_manage");//刷新群组头部名称
                            return;
                        }
                        // A failed response shows the server's errorMsg if it has one, otherwise
                        // the generic server_error text; nothing is reloaded.
                        if (TextUtils.isEmpty(response.getErrorMsg())) {
                            ToastUtil.showSingletonToast(ManageGroupActivity.this, ManageGroupActivity.this.getString(R.string.server_error));
                        } else {
                            ToastUtil.showSingletonToast(ManageGroupActivity.this, response.getErrorMsg());
                        }

                    }

                    // On a transport error only a toast is shown; selection and list are
                    // unchanged.
                    @Override
                    public void _onError(Throwable e) {
                        // 请求错误，显示错误信息
                        ToastUtil.showSingletonToast(ManageGroupActivity.this, ManageGroupActivity.this.getResources().getString(R.string.server_error));
                    }
                });
    }

    /**
     * Only calls the base class; the list is reloaded on create, after a change, or on a user info
     * update, not on resume.
     */
    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 按群类型过滤群组或讨论组
     */
    public List<Team> getTeams(List<Team> teams) {
        // Null input gives null, which initData treats as no teams.
        if (teams == null) {
            return null;
        }

        List<Team> filterTeams = new ArrayList<>();
        // Loops over each team and keeps those whose icon type pairs with fromType. For example,
        // with fromType 0 a team for which Common.loadTeamIcons returns 2 is kept and one that
        // returns 1 is dropped.
        for (Team t : teams) {
            this.teamType = Common.loadTeamIcons(t);
            if (teamType == 1 && fromType == 1) {
                filterTeams.add(t);
            } else if (teamType == 2 && fromType == 0) {
                filterTeams.add(t);
            }
        }

        return filterTeams;
    }

    /**
     * @description 初始化数据
     */
    private void initData() {
        // Starts the chain initData, then loadSuperTeam, then loadData, so the default group is
        // computed only once allIdStr holds both lists.
        NIMClient.getService(TeamService.class).queryTeamList()
                .setCallback(new RequestCallbackWrapper<List<Team>>() {

                    @Override
                    public void onResult(int code, List<Team> teams, Throwable exception) {
                        // The result code is not checked; only a null or empty team list stops ids
                        // being added.
                        teamList = getTeams(teams);
                        if (teamList != null && teamList.size() > 0) {
                            for (int i = 0; i < teamList.size(); i++) {
                                // Teams with an empty id are skipped, so allIdStr never gets ",,"
                                // from them.
                                if (!TextUtils.isEmpty(teamList.get(i).getId())){
                                    // Every id is followed by a comma; loadSuperTeam trims the
                                    // final one.
                                    allIdStr.append(teamList.get(i).getId() + ",");
                                }
                            }
                        }
                        // Called whatever onResult receives, so the super team query runs even
                        // when no teams passed the filter.
                        loadSuperTeam();
                    }

                    @Override
                    public void onFailed(int code) {
                        // These overrides only show a toast; loadSuperTeam and loadData are not
                        // called from them, so the list stays empty.
                        ToastUtil.showSingletonToast(ManageGroupActivity.this, "获取讨论组列表失败" + code);
                    }

                    @Override
                    public void onException(Throwable exception) {
                        ToastUtil.showSingletonToast(ManageGroupActivity.this, "获取讨论组列表失败" + exception.toString());
                    }
                });
    }


    /**
     * 获取高级群列表
     */
    private void loadSuperTeam() {
        NIMClient.getService(SuperTeamService.class).queryTeamList()
                .setCallback(new RequestCallbackWrapper<List<SuperTeam>>() {

                    @Override
                    public void onResult(int code, List<SuperTeam> teams, Throwable exception) {
                        // Super teams are added without the fromType filter used for normal teams.
                        if (teams != null && teams.size()>0) {
                            for (int i = 0; i < teams.size(); i++) {
                                if (!TextUtils.isEmpty(teams.get(i).getId())){
                                    allIdStr.append(teams.get(i).getId() + ",");
                                }
                            }
                        }
                        // Drops the single trailing comma, e.g. "t1,t2," becomes "t1,t2"; with no
                        // ids the buffer stays empty.
                        if (allIdStr.length() > 0) {
                            allIdStr.deleteCharAt(allIdStr.length() - 1);
                        }
                        loadData();
                    }

                    @Override
                    public void onFailed(int code) {
                        // The failure paths trim the same way and still call loadData, so the
                        // group list loads even when the super team query fails.
                        if (allIdStr.length() > 0) {
                            allIdStr.deleteCharAt(allIdStr.length() - 1);
                        }
                        loadData();
                    }

                    @Override
                    public void onException(Throwable exception) {
                        if (allIdStr.length() > 0) {
                            allIdStr.deleteCharAt(allIdStr.length() - 1);
                        }
                        loadData();
                    }
                });
    }


    /**
     * @description 加载分组数据
     */
    private void loadData() {
        Map<String, String> addSelectParams = new HashMap<>();
        com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();
        // Groups are fetched by the signed-in worker number.
        jsonObject.put("workerNo", UserPreferenceUtils.getInstance(this).getWorkerNo());
        if (fromType == 0) {
            jsonObject.put("type", "1");
        } else {
            jsonObject.put("type", "2");
        }
        addSelectParams.put("msgBody", JSON.toJSONString(jsonObject));
        String address = HostManage.getOABaseUrl(this)+"/aicp/mainremote";
        // "50018" is the method sent to the GROUP service; the call goes to the same endpoint as
        // reName.
        NetworkTask.getInstance().OkHttpJJSOAApi(address, ServiceCode.GROUP.getValue(),"50018",
                ASEComm.ASE_V, addSelectParams, new OAAseFastJsonCallback(ManageGroupActivity.this,address,addSelectParams) {
                    @Override
                    public void onResponse(HttpRes response) {
                        // 处理返回数据
                        if (response == null) {
                            ToastUtil.showSingletonToast(ManageGroupActivity.this, ManageGroupActivity.this.getResources().getString(R.string.server_error));
                            return;
                        }
                        if (response.isSuccess()) {
                            // Replaces the whole list with the groups parsed from the response
                            // data.
                            mLabelEntityList = JJSMobileOAApi.getNoteList(response.getData(), LabelEntity.class);

                            // With no server groups, the default group holds every id in allIdStr
                            // and is the only row. Because row 0 cannot be selected, the bottom
                            // rename and delete bar is hidden.
                            if (CommonUtils.isEmpty(mLabelEntityList)) {
                                LabelEntity manageGroup = new LabelEntity();
                                manageGroup.setRemark("");
                                manageGroup.setUuid("");
                                manageGroup.setName("默认分组");
                                manageGroup.setValue(String.valueOf(allIdStr));
                                manageGroup.setEmpNo("");
                                mLabelEntityList.add(0, manageGroup);
                                mAdapterManageList = new AdapterManageList(ManageGroupActivity.this, mLabelEntityList);
                                listView.setAdapter(mAdapterManageList);
                                layoutBottom.setVisibility(View.GONE);
                            } else {
                                // Joins the non-empty values of all server groups, each already a
                                // comma-joined id list, into one comma-joined string.
                                StringBuffer memberStr = new StringBuffer();
                                for (int i = 0; i < mLabelEntityList.size(); i++) {
                                    if (!TextUtils.isEmpty(mLabelEntityList.get(i).getValue())){
                                        memberStr.append(mLabelEntityList.get(i).getValue() + ",");
                                    }
                                }
                                if (memberStr.length() > 0) {
                                    memberStr.deleteCharAt(memberStr.length() - 1);
                                }
                                // 未分到任何分组的群id归入默认分组
                                // The default group holds the ids not found in any server group.
                                // Both strings are split on commas, and each grouped id is removed
                                // from first. For example, allIdStr "a,b,c" with group values "a"
                                // and "c" gives memberStr "a,c" and leaves first as [b]. remove
                                // drops one occurrence per grouped id.
                                List<String> first = StringUtils.onStringToList((String.valueOf(allIdStr)), ",");
                                List<String> two = StringUtils.onStringToList((String.valueOf(memberStr)), ",");
                                if (two != null && two.size() > 0) {
                                    if (first != null) {
                                        for (int i = 0; i < two.size(); i++) {
                                            if (first.contains(two.get(i))) {
                                                first.remove(two.get(i));
                                            }
                                        }
                                    }
                                }
                                LabelEntity manageGroup = new LabelEntity();
                                manageGroup.setRemark("");
                                manageGroup.setUuid("");
                                manageGroup.setName("默认分组");
                                // If every id belongs to some group, or allIdStr gives no list,
                                // the default group's value is the empty string.
                                if (first != null && first.size() != 0) {
                                    manageGroup.setValue(TextUtils.join(",", first));
                                } else {
                                    manageGroup.setValue("");
                                }
                                manageGroup.setEmpNo("");
                                // The default group is always inserted at index 0, which is why
                                // the item listener ignores position 0.
                                mLabelEntityList.add(0, manageGroup);
                                // A new adapter is made on each load, so the earlier highlight
                                // from select is lost.
                                mAdapterManageList = new AdapterManageList(ManageGroupActivity.this, mLabelEntityList);
                                listView.setAdapter(mAdapterManageList);
                                // With at least one server group there are selectable rows, so the
                                // bottom bar is shown.
                                layoutBottom.setVisibility(View.VISIBLE);
                            }
                            return;
                        }
                        // On failure the old list and adapter stay, and the server's errorMsg or
                        // the generic text is shown.
                        if (TextUtils.isEmpty(response.getErrorMsg())) {
                            ToastUtil.showSingletonToast(ManageGroupActivity.this, ManageGroupActivity.this.getString(R.string.server_error));
                        } else {
                            ToastUtil.showSingletonToast(ManageGroupActivity.this, response.getErrorMsg());
                        }
                    }

                    @Override
                    public void _onError(Throwable e) {
                        // 请求错误，显示错误信息
                        ToastUtil.showSingletonToast(ManageGroupActivity.this, ManageGroupActivity.this.getResources().getString(R.string.server_error));
                    }
                });
    }

    /**
     * @description 初始化控件：返回、标题、新建、重命名、删除分组按钮及分组列表
     */
    private void initView() {
        leftImg = (ImageView) findViewById(R.id.leftBtn);
        topTitle = (TextView) findViewById(R.id.topTitle);
        tvRight = (TextView) findViewById(R.id.rightTextView);
        listView = (ListView) findViewById(R.id.lvManage);
        layoutBottom = (RelativeLayout) findViewById(R.id.layout_bottom);
        tvRename = (TextView) findViewById(R.id.tv_rename);
        tvDeleteGroup = (TextView) findViewById(R.id.tv_delete_group);
        // Read here so it is set before initData and loadData use it; a missing extra gives 0.
        fromType = getIntent().getIntExtra("fromType", 0);

        topTitle.setText("管理分组");
        tvRight.setText("新建");
        // Both actions start greyed out because no group is selected yet.
        tvRename.setTextColor(Color.parseColor("#80000000"));
        tvDeleteGroup.setTextColor(Color.parseColor("#80000000"));
    }
}
