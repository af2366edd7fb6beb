/*
 * Lets the user check members shown in a four-column grid and hand the unchecked ones back to
 * ForwardHelper, or remove single members by tapping them. The adapter exposes a position-keyed
 * Boolean map. The title button cycles isAll through modes 1, 2 and 3 and passes it to the adapter
 * as the select type, while MyOnClickListener keeps selectCount and the button text in step with
 * checkbox changes. Confirming the delete bar's dialog builds the list of unchecked members,
 * passes it to ForwardHelper.refshList, and resets the screen to mode 1. Leaving through back
 * posts a refresh event on the default EventBus.
 */
package com.belrario.mobileoa.ui.contacts.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrario.base.activity.BaseActivity;
import com.belrario.chat.main.fragment.TeamMemberEntity;
import com.belrario.chat.main.helper.ForwardHelper;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.R;
import com.belrario.mobileoa.ui.contacts.adapter.DeletePersonAdapter;
import com.belrario.mobileoa.ui.widget.DeleteOnItemViewClickListener;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.BaseDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Map;

public class DeletePersonActivity extends BaseActivity {
    ImageView titleBackImg;
    TextView topTitleFriend;
    RecyclerView forwardRecyclerViews;
    DeletePersonAdapter mAdapter;
    TextView commit;
    RelativeLayout relativeDelete;
    TextView tvDelete;
    /**
     * Selection mode shared with the adapter: 1 is the default, 2 shows the cancel label and the
     * delete bar, and 3 is set when only some items are checked.
     */
    private int isAll = 1;
    /**
     * Count shown in the delete bar; it is taken from the map size when a selection mode turns on
     * and then moved by one on each checkbox change.
     */
    private int selectCount = 0;
    private BaseDialog baseDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delete_person);
        relativeDelete = (RelativeLayout) findViewById(R.id.relativeDelete);
        tvDelete = (TextView) findViewById(R.id.tvDelete);
        forwardRecyclerViews = (RecyclerView) findViewById(R.id.mRecyclerView);
        titleBackImg = (ImageView) findViewById(R.id.title_back);
        topTitleFriend = (TextView) findViewById(R.id.title);
        topTitleFriend.setText("删除人员");
        commit = (TextView) findViewById(R.id.titleRight);
        commit.setText("全选");
        commit.setVisibility(View.VISIBLE);
        forwardRecyclerViews = (RecyclerView) findViewById(R.id.mRecyclerView);
        // Four columns with vertical scrolling.
        forwardRecyclerViews.setLayoutManager(new GridLayoutManager(this, 4, OrientationHelper.VERTICAL, false));
        mAdapter = new DeletePersonAdapter(this);
        mAdapter.setMyOnClickListener(new MyOnClickListener());
        forwardRecyclerViews.setAdapter(mAdapter);
        titleBackImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                onBackPressed();
            }
        });
        commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                // Mode transitions on tap: 1 goes to 2, 2 goes back to 1, and 3 (partial
                // selection) goes to 2.
                if (isAll == 1) {
                    isAll = 2;
                    commit.setText("取消");
                    relativeDelete.setVisibility(View.VISIBLE);
                } else if (isAll == 2) {
                    isAll = 1;
                    commit.setText("全选");
                    relativeDelete.setVisibility(View.GONE);
                } else if (isAll == 3) {
                    isAll = 2;
                    commit.setText("取消");
                    relativeDelete.setVisibility(View.VISIBLE);
                }
                mAdapter.setSelectType(isAll);
                mAdapter.notifyDataSetChanged();
                // In any mode other than 1 the count is reset to the adapter's map size; for
                // example, a map of 6 entries makes the bar read 删除（6）.
                if (isAll != 1) {
                    relativeDelete.setVisibility(View.VISIBLE);
                    selectCount = mAdapter.getMap().size();
                    tvDelete.setText("删除（" + selectCount + "）");
                }

            }
        });
        relativeDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                baseDialog = new BaseDialog(DeletePersonActivity.this, R.style.MyDialogStyle, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DSAgent.onClickView(view);
                        // The dialog is dismissed before the empty-selection check, so a zero
                        // count just closes it and shows a toast.
                        if (baseDialog != null && baseDialog.isShowing())
                            baseDialog.dismiss();
                        // The remaining list is built before the count check but is used only when
                        // at least one item is selected.
                        ArrayList<TeamMemberEntity> lists = getList();
                        if (selectCount == 0) {
                            ToastUtil.showSingletonToast(DeletePersonActivity.this, "请选择要删除的人员");
                            return;
                        }
                        // After the remaining members are handed over, the screen returns to mode
                        // 1 with a zero count and the select-all label.
                        ForwardHelper.refshList(lists);
                        if (mAdapter != null) {
                            relativeDelete.setVisibility(View.GONE);
                            isAll = 1;
                            selectCount = 0;
                            mAdapter.setSelectType(1);
                            commit.setText("全选");
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                }
                        , 1001);
                baseDialog.show();
            }
        });

    }

    // 收集未勾选的成员
    private ArrayList<TeamMemberEntity> getList() {
        ArrayList<TeamMemberEntity> datas = new ArrayList<TeamMemberEntity>();
        Map<Integer, Boolean> map = mAdapter.getMap();
        // Keys must run from 0 to size-1 in step with adapter positions; for example, a map
        // {0:true, 1:false, 2:true} yields only the item at position 1.
        for (int i = 0; i < map.size(); i++) {
            if (!map.get(i)) {
                datas.add(mAdapter.getItem(i));
            }
        }
        return datas;
    }

    @Override
    public void onBackPressed() {
        // Posted before finishing, and the title back button also routes through here, so both
        // exit paths notify subscribers of that event string.
        EventBus.getDefault().post("refresh_forwardrecent");
        super.onBackPressed();
    }



    /**
     * Feeds adapter events back into the activity's counter, mode and title button.
     */
    class MyOnClickListener implements DeleteOnItemViewClickListener {
        @Override
        public void onItemClick(View v, int position) {
            // Negative positions are ignored; otherwise the member at that position in
            // ForwardHelper's list is removed and the grid redrawn.
            if (position >= 0) {
                //移除
                ForwardHelper.RemoveTeamMemberEntitys(ForwardHelper.getForwardMembers().get(position));
                mAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onChebox(boolean ischeck) {
            if (ischeck) {
                selectCount++;
            } else {
                selectCount--;
            }
            // When the count equals the map size, the selection counts as full (mode 2, cancel
            // label); otherwise it is mode 3 with the select-all label. For example, with 5 items
            // all checked, unchecking one gives 4 and switches to mode 3.
            if (mAdapter.getMap().size() != selectCount) {
                commit.setText("全选");
                isAll = 3;
            } else {
                commit.setText("取消");
                isAll = 2;
            }
            tvDelete.setText("删除（" + selectCount + "）");
        }
    }

}
