/*
 * Manages the current worker's customer groups: it loads them into a list and lets the user add,
 * rename or delete a group through dialogs. Each click opens a BaseDialog, and that dialog's
 * confirm callback calls the matching request method. Every request shows a loading dialog. Its
 * callback closes that dialog, except when the activity is finishing, in which case it returns
 * without touching the UI. Add and delete reload the whole list from the server afterwards, while
 * rename patches only the row at the given position.
 */
package com.belrario.oa.constomer.ui.group;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BaseActivity;
import com.belrario.constant.Config;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.constomer.R;
import com.belrario.oa.constomer.api.RequestURL;
import com.belrario.oa.constomer.entity.CustomerGroupEntity;
import com.belrario.oa.constomer.ui.group.adapter.GroupManagerListAdapter;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.RequestUtil;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.BaseDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description: (分组管理界面)
 */
public class GroupManagerActivity extends BaseActivity implements View.OnClickListener, GroupManagerListAdapter.OnItemClickListener {



    private ImageView mLeftBtn;
    private TextView mTopTitle;
    private RecyclerView mRlvGroupList;
    private LinearLayout mLlAdd;
    /**
     * Given to the adapter when it is built; editGroup later looks up entries here by the position
     * the adapter passed to onEditGroup, so that position is used as an index into this list.
     */
    private List<CustomerGroupEntity> mList = new ArrayList<>();
    private GroupManagerListAdapter mGroupManagerListAdapter;
    private View topline;
    /**
     * Holds only the most recently created dialog; each add, edit or delete click builds a new one
     * and replaces the reference.
     */
    private BaseDialog baseDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this).statusBarDarkFont(true, Config.IMMERSIONBAR).fitsSystemWindows(true).statusBarColor(R.color.white).init();
        setContentView(R.layout.activity_group_manager);
        // initView has to run before onBindListener, because the listeners are attached to views
        // that initView looks up; initView also starts the first list load.
        initView();
        onBindListener();
    }

    private void onBindListener() {
        mLeftBtn.setOnClickListener(this);
        mLlAdd.setOnClickListener(this);
    }

    private void initView() {
        mLeftBtn = (ImageView) findViewById(R.id.leftBtn);
        mTopTitle = (TextView) findViewById(R.id.topTitle);
        mRlvGroupList = (RecyclerView) findViewById(R.id.group_manager_rlv_group_list);
        mLlAdd = (LinearLayout) findViewById(R.id.group_manager_ll_add);
        topline = findViewById(R.id.topline);

        mTopTitle.setText("分组管理");
        topline.setVisibility(View.VISIBLE);

        mRlvGroupList.setLayoutManager(new LinearLayoutManager(this));
        mRlvGroupList.setHasFixedSize(true);
        mGroupManagerListAdapter = new GroupManagerListAdapter(this, mList);
        mRlvGroupList.setAdapter(mGroupManagerListAdapter);
        // Edit and delete taps on a row come back to this activity through onEditGroup and
        // onDeleteGroup, each with the row's entity and position.
        mGroupManagerListAdapter.setItemClickListener(this);

        // The first fetch starts as soon as the views exist, so the loading dialog appears over
        // the still-empty list.
        getGroupList();

    }


    @Override
    public void onClick(View v) {
        // Every click is reported to the analytics agent first and is then dispatched by view id.
        DSAgent.onClickView(v);
        int id = v.getId();
        if (id == R.id.leftBtn) {
            finish();
        } else if (id == R.id.group_manager_ll_add) {
            DSAgent.onClickEvent("A12846080", "分组管理-添加分组按钮");
            // The confirm callback receives the text typed into the dialog and sends it to
            // addGroup as the new group's name.
            baseDialog = new BaseDialog(this, R.style.MyDialogStyle, new BaseDialog.OnOkClickListener() {
                @Override
                public void onOkClick(String content) {
                    DSAgent.onClickEvent("A14835968", "分组管理-添加分组-确认");
                    addGroup(content);
                }

                @Override
                public void onCancelClick() {
                    DSAgent.onClickEvent("A90333440", "分组管理-添加分组-取消");
                }
            }, false, 503);

            if (!isFinishing()) {
                baseDialog.show();
            }
        }
    }

    @Override
    public void onEditGroup(CustomerGroupEntity customerGroupEntity, int position) {
        DSAgent.onClickEvent("A51258112", "分组管理-修改分组按钮");
        // The dialog is built with the group's current name; on confirm, the typed text, the
        // entity and its row position go to editGroup.
        baseDialog = new BaseDialog(this, R.style.MyDialogStyle, new BaseDialog.OnOkClickListener() {
            @Override
            public void onOkClick(String content) {
                DSAgent.onClickEvent("A74219520", "分组管理-修改分组-确认");
                editGroup(customerGroupEntity, content,position);
            }

            @Override
            public void onCancelClick() {
                DSAgent.onClickEvent("A89695488", "分组管理-修改分组-取消");
            }
        }, true, customerGroupEntity.getGroupName(),503);
        baseDialog.show();
    }

    @Override
    public void onDeleteGroup(CustomerGroupEntity customerGroupEntity, int position) {
        DSAgent.onClickEvent("A35144192", "分组管理-删除分组按钮");
        // Delete uses the listener with no text input, so only the group's name is handed to the
        // dialog, and confirming passes the entity straight to deleteGroup.
        baseDialog = new BaseDialog(this, R.style.MyDialogStyle, new BaseDialog.OnDeleteClickListener() {
            @Override
            public void onDeleteClick() {
                DSAgent.onClickEvent("A04242944", "分组管理-删除分组-确认");
                deleteGroup(customerGroupEntity,position);
            }

            @Override
            public void onCancelClick() {
                DSAgent.onClickEvent("A04906240", "分组管理-删除分组-取消");
            }
        }, customerGroupEntity.getGroupName(), 502);
        baseDialog.show();
    }

    private void getGroupList() {
        // Asks the server for the worker's groups with force set to "true". The response data is
        // parsed into CustomerGroupEntity objects and handed to the adapter.
        showLoadDialog(this, "");
        Map<String, String> map = new HashMap<>();
        map.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
        map.put("force", "true");
        String url = RequestURL.getUrl(this, "/jjrplus/csremote/queryWorkerGroups");
        NetworkTask.getInstance().OkHttpNoteApi(url, map, new FastJsonCallback(this, url, map) {
            @Override
            public void _onError(String error) {
                // A response can arrive after the user has left the screen; returning early keeps
                // the callback away from a finishing activity's dialog and toast.
                if (isFinishing()) return;
                closeLoadDialog();
                ToastUtil.showSingletonToast(error);
            }

            @Override
            public void onResponse(HttpRes res) {
                if (isFinishing()) return;
                closeLoadDialog();
                if (res != null && res.isSuccess()) {
                    // This local list shadows the mList field, so the field is not reassigned here
                    // and the parsed rows go only to the adapter's addItem.
                    List<CustomerGroupEntity> mList = RequestUtil.dateArrayJson(res.getData(), CustomerGroupEntity.class);
                    // On a failed response, a null parse result or an empty array, the adapter is
                    // not called and whatever rows are already shown stay unchanged.
                    if (mList != null && mList.size() > 0) {
                        mGroupManagerListAdapter.addItem(mList);
                    }
                }

            }
        });
    }

    private void addGroup(String groupName) {
        showLoadDialog(this, "");
        Map<String, String> map = new HashMap<>();
        map.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
        map.put("groupName", groupName);
        map.put("force", "true");
        // On success the full list is fetched again rather than inserting one row, so the new
        // group shows up as the server returns it.
        String url = RequestURL.getUrl(this, "/jjrplus/csremote/insertGroup");
        NetworkTask.getInstance().OkHttpNoteApi(url, map, new FastJsonCallback(this, url, map) {
            @Override
            public void onResponse(HttpRes res) {
                if (isFinishing()) return;
                closeLoadDialog();
                if (res != null && res.isSuccess()) {
                    ToastUtil.showSingletonToast("添加成功！");
                    getGroupList();
                } else {
                    // A failure that carries no error message shows no toast; only the loading
                    // dialog is closed.
                    if (res != null && !TextUtils.isEmpty(res.getErrorMsg())) {
                        ToastUtil.showSingletonToast(res.getErrorMsg());
                    }
                }
            }

            @Override
            public void _onError(String error) {
                if (isFinishing()) return;
                closeLoadDialog();
                ToastUtil.showSingletonToast(error);
            }
        });
    }

    private void deleteGroup(CustomerGroupEntity customerGroupEntity,int position) {
        showLoadDialog(this, "");
        Map<String, String> map = new HashMap<>();
        map.put("groupId", customerGroupEntity.getId());
        // newGroupId is taken from the adapter's getUnGroupid, and total is the entity's getTotal
        // value turned into text, so 12 is sent as "12".
        map.put("newGroupId", mGroupManagerListAdapter.getUnGroupid());
        map.put("total", customerGroupEntity.getTotal()+"");
        map.put("force", "true");
        String url = RequestURL.getUrl(this, "/jjrplus/csremote/deleteGroup");
        NetworkTask.getInstance().OkHttpNoteApi(url, map, new FastJsonCallback(this, url, map) {
            @Override
            public void onResponse(HttpRes res) {
                if (isFinishing()) return;
                closeLoadDialog();
                if (res != null && res.isSuccess()) {
                    // After a delete the list is fetched again instead of removing the row at
                    // position.
                    ToastUtil.showSingletonToast("删除成功！");
                    getGroupList();
                } else {
                    if (res != null && !TextUtils.isEmpty(res.getErrorMsg())) {
                        ToastUtil.showSingletonToast(res.getErrorMsg());
                    }
                }
            }

            @Override
            public void _onError(String error) {
                if (isFinishing()) return;
                closeLoadDialog();
                ToastUtil.showSingletonToast(error);
            }
        });
    }

    private void editGroup(CustomerGroupEntity customerGroupEntity, String groupName, int position) {
        showLoadDialog(this, "");
        Map<String, String> map = new HashMap<>();
        map.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
        map.put("groupId", customerGroupEntity.getId());
        map.put("groupName", groupName);
        map.put("force", "true");
        String url = RequestURL.getUrl(this, "/jjrplus/csremote/updateGroupName");
        NetworkTask.getInstance().OkHttpNoteApi(url, map, new FastJsonCallback(this, url, map) {
            @Override
            public void onResponse(HttpRes res) {
                if (isFinishing()) return;
                closeLoadDialog();
                if (res != null && res.isSuccess()) {
                    ToastUtil.showSingletonToast("修改成功！");
                    // Rename is applied in place with no reload: the new name is set on the entry
                    // at position in mList, and only that row is redrawn.
                    mList.get(position).setGroupName(groupName);
                    mGroupManagerListAdapter.notifyItemChanged(position);
                } else {
                    if (res != null && !TextUtils.isEmpty(res.getErrorMsg())) {
                        ToastUtil.showSingletonToast(res.getErrorMsg());
                    }
                }
            }

            @Override
            public void _onError(String error) {
                if (isFinishing()) return;
                closeLoadDialog();
                ToastUtil.showSingletonToast(error);
            }
        });
    }
}
