/*
 * Shows the user's discussion groups, grouped under labels, so that several can be selected and
 * then dismissed or quit in one batch. onCreate reads the label list and a mode flag from the
 * intent, sets the title, and starts RecentSyncZhiding to drop teams for which
 * TeamUtils.isTianTuanTeam is true. Only when that task finishes does initData build the adapter
 * and attach the confirm button. commit then walks the checked teams one SDK call at a time, and
 * reLoad removes the teams that succeeded from the list and rebuilds the view.
 */
package com.belrario.mobileoa.ui.contacts.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BaseActivity;
import com.belrario.basicui.widget.BasicMyDialog;
import com.belrario.chat.IsMyTeamEvent;
import com.belrario.constant.Config;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.R;
import com.belrario.mobileoa.ui.contacts.adapter.AdapterDiscussGroupList;
import com.belrario.utils.ToastUtil;
import com.netease.nim.uikit.TeamUtils;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;
import com.netease.nim.uikit.model.LabelEntity;
import com.netease.nim.uikit.model.MyTeam;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.team.TeamService;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ManageDiscussionGroupActivity extends BaseActivity {
    /**
     * Backs the adapter; it is replaced by the filtered list in onPostExecute and pruned in place
     * by reLoad.
     */
    private List<LabelEntity> mLabelEntityList = new ArrayList<>();
    private TextView mTitleBack;
    private TextView mTitle;
    private TextView mTitleRight;
    private ExpandableListView mListGroup;
    private AdapterDiscussGroupList mAdapterDiscussGroupList;
    /**
     * Read from the intent extra "type" with default 0: 1 selects dismissing and 2 selects
     * quitting, and any other value matches neither branch in initView or commit.
     */
    private int type;//标记是解散还是退出
    private Map<Integer, Boolean> groupChecked = new HashMap<>();
    private List<Map<Integer, Boolean>> childChecked = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_manage_discuss_group);
        ImmersionBar.with(this).statusBarDarkFont(true,Config.IMMERSIONBAR).
                fitsSystemWindows(true).
                statusBarColor(R.color.white).
                init();
        // Unchecked cast: the "data" extra must be a serialized List<LabelEntity>, and the
        // filtering task edits its entries in place.
        List<LabelEntity>  mGroup = (List<LabelEntity>) getIntent().getSerializableExtra("data");
        type = getIntent().getIntExtra("type",0);
        initView();
        // The list is filtered off the main thread, and onPostExecute continues the setup by
        // calling initData.
        new RecentSyncZhiding().execute(mGroup);
    }

    private void initView() {
        mTitleBack = (TextView) findViewById(R.id.title_back);
        mTitle = (TextView) findViewById(R.id.title);
        mTitleRight = (TextView) findViewById(R.id.titleRight);
        mListGroup = (ExpandableListView) findViewById(R.id.expandableList);
        if (type == 1) {
            mTitle.setText("批量解散讨论组");
            mTitleRight.setText("解散");
        } else if (type == 2) {
            mTitle.setText("批量退出讨论组");
            mTitleRight.setText("退出");

        }
        mTitleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                finish();
            }
        });
    }

    private void initData() {
        // This listener is attached only after the background task completes, so until then
        // tapping the right title button has no effect.
        mTitleRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // A batch starts only when at least one team is checked, which also means commit
                // never gets an empty list.
                if (mAdapterDiscussGroupList != null &&
                        mAdapterDiscussGroupList.getCheckData() != null &&
                        mAdapterDiscussGroupList.getCheckData().size() != 0) {
                    final BasicMyDialog dialog = new BasicMyDialog(mContext);
                    dialog.setCancelable(false);
                    dialog.setEanbleBackKey(true);
                    dialog.setMsg(type == 1 ? "确定要解散吗？" : "确定要退出吗？");
                    dialog.setCancelText("取消");
                    dialog.setOkText("确定");
                    dialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
                        @Override
                        public void onClick(int result, BasicMyDialog alert) {
                            // Only a result of 1 starts the batch. The progress dialog shown here
                            // stays up until commit reaches the end of the list.
                            if (result == 1) {
                                DialogMaker.showProgressDialog(ManageDiscussionGroupActivity.this, getString(com.netease.nim.uikit.R.string.empty), true);
                                commit(0, mAdapterDiscussGroupList.getCheckData());
                            }
                        }
                    });
                    dialog.show();
                } else {
                    ToastUtil.showSingletonToasts("请先选择讨论组");
                }
            }
        });
        // Returning true marks each child click as handled, so the list does nothing further with
        // it.
        mListGroup.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                return true;
            }
        });
        mAdapterDiscussGroupList = new AdapterDiscussGroupList(ManageDiscussionGroupActivity.this, mLabelEntityList, 1, true);
        mAdapterDiscussGroupList.setItemCheck(new MyItemCheck());
        mListGroup.setAdapter(mAdapterDiscussGroupList);
        mListGroup.setGroupIndicator(null);//去掉箭头显示
        //默认展开一级
        for (int i = 0, count = mListGroup.getCount(); i < count; i++) {
            mListGroup.expandGroup(i);
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    class MyItemCheck implements AdapterDiscussGroupList.ItemCheck {

        @Override
        public void onChildCheck(List<MyTeam> groupData) {
        }

    }

    /**
     * Collects every team the server accepted. The list is never cleared, so it can hold teams
     * from earlier batches as well.
     */
    List<MyTeam> successList = new ArrayList<>();
    /**
     * Runs one team per call and chains the next call from the callback, so requests go out
     * strictly one after another. For example, with three checked teams the calls are commit(0),
     * then commit(1), commit(2) and commit(3). The last one equals the size, so it dismisses the
     * progress dialog and calls reLoad.
     */
    private void commit(int cIndex, final List<MyTeam> mGroup) {
        // This is the only place the progress dialog is dismissed and the list refreshed.
        if (cIndex == mGroup.size()) {
            DialogMaker.dismissProgressDialog();
            reLoad();
            return;
        }
        if (type == 1) {
            final MyTeam myTeam = mGroup.get(cIndex);
            final String tid = myTeam.team.getId();
            // The next index is fixed before the asynchronous call, because the callbacks run
            // later and must not depend on cIndex.
            final int finalCIndex = cIndex + 1;
            NIMClient.getService(TeamService.class).dismissTeam(tid).setCallback(new RequestCallback<Void>() {
                @Override
                public void onSuccess(Void param) {
                    successList.add(myTeam);
                    //清楚会话列表
                    NIMClient.getService(MsgService.class).deleteRecentContact2(tid, SessionTypeEnum.Team);
                    IsMyTeamEvent isMyTeamEvent = new IsMyTeamEvent();
                    isMyTeamEvent.tidStr = tid;
                    EventBus.getDefault().post(isMyTeamEvent);
                    // The chain only moves on from inside a callback. If a callback never fires,
                    // the batch stalls with the progress dialog still showing.
                    commit(finalCIndex, mGroup);
                }

                @Override
                public void onFailed(int code) {
                    ToastUtil.showSingletonToast("操作失败：" + code);
                    // A failure only shows a toast and moves on, so one rejected team does not
                    // stop the rest of the batch and is kept out of successList.
                    commit(finalCIndex, mGroup);
                }

                @Override
                public void onException(Throwable exception) {
                    ToastUtil.showSingletonToast("操作失败：" + exception.getMessage());
                    commit(finalCIndex, mGroup);
                }
            });
        } else if (type == 2) {
            // Same chain as the dismiss branch, but it calls quitTeam, so the user leaves the team
            // rather than deleting it.
            final MyTeam myTeam = mGroup.get(cIndex);
            final String tid = myTeam.team.getId();

            final int finalCIndex = cIndex + 1;
            NIMClient.getService(TeamService.class).quitTeam(tid).setCallback(new RequestCallback<Void>() {
                @Override
                public void onSuccess(Void param) {
                    successList.add(myTeam);
                    //清楚会话列表
                    NIMClient.getService(MsgService.class).deleteRecentContact2(tid, SessionTypeEnum.Team);
                    IsMyTeamEvent isMyTeamEvent = new IsMyTeamEvent();
                    isMyTeamEvent.tidStr = tid;
                    EventBus.getDefault().post(isMyTeamEvent);
                    commit(finalCIndex, mGroup);
                }

                @Override
                public void onFailed(int code) {
                    ToastUtil.showSingletonToast("操作失败：" + code);
                    commit(finalCIndex, mGroup);
                }

                @Override
                public void onException(Throwable exception) {
                    ToastUtil.showSingletonToast("操作失败：" + exception.getMessage());
                    commit(finalCIndex, mGroup);
                }
            });
        }
    }

    /**
     * 刷新数据
     */
    private void reLoad() {
        // Does nothing when no team succeeded, so the current adapter and checked state are left
        // as they are.
        if (successList != null && successList.size() > 0) {
            for (LabelEntity labelEntity : mLabelEntityList) {
                // Strips the successful teams from every label. How teams are matched depends on
                // MyTeam's equality.
                labelEntity.getTeamList().removeAll(successList);
                // A fresh adapter is created and set for each label in turn. The one left set
                // after the loop sees every label already pruned.
                mAdapterDiscussGroupList = new AdapterDiscussGroupList(ManageDiscussionGroupActivity.this, mLabelEntityList, 1, true);
                mAdapterDiscussGroupList.setItemCheck(new MyItemCheck());
                mListGroup.setAdapter(mAdapterDiscussGroupList);
                mListGroup.setGroupIndicator(null);//去掉箭头显示
                //默认展开一级
                for (int i = 0, count = mListGroup.getCount(); i < count; i++) {
                    mListGroup.expandGroup(i);
                }
            }
        }
    }

    /**
     * Takes the intent's label list as its single parameter and hands back the same list object,
     * filtered, to onPostExecute.
     */
    public class RecentSyncZhiding extends AsyncTask<List<LabelEntity>, String, List<LabelEntity>> {
        @Override
        protected List<LabelEntity> doInBackground(List<LabelEntity>... params) {
            List<LabelEntity> labelEntityList = params[0];
            // A null or empty list is returned unchanged and still reaches onPostExecute and
            // initData.
            if (labelEntityList == null || labelEntityList.size() == 0) {
                return labelEntityList;
            }
            for (int i = 0; i < labelEntityList.size(); i++) {
                List<MyTeam> teamList = labelEntityList.get(i).getTeamList();
                // Labels with a null or empty team list are skipped, so their list stays as it
                // was.
                if (teamList == null || teamList.size() == 0) {
                    continue;
                }
                // Keeps only the teams for which TeamUtils.isTianTuanTeam returns false, in their
                // original order.
                List<MyTeam> myTeamArrayList = new ArrayList<>();
                for (int j = 0; j < teamList.size(); j++) {
                    MyTeam myTeam = teamList.get(j);
                    boolean isTianTuanTeam = TeamUtils.isTianTuanTeam(myTeam.team);
                    if (!isTianTuanTeam){
                        myTeamArrayList.add(teamList.get(j));
                    }
                }
                // Replaces the label's list in place. This changes the LabelEntity objects that
                // came from the intent rather than copies of them.
                labelEntityList.get(i).setTeamList(myTeamArrayList);
            }
            return labelEntityList;
        }

        @Override
        protected void onPostExecute(List<LabelEntity> labelEntityList) {
            super.onPostExecute(labelEntityList);
            // The filtered list becomes the adapter data, and initData then builds the view and
            // enables the confirm button.
            mLabelEntityList = labelEntityList;
            initData();
        }
    }
}
