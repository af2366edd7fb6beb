/*
 * Shows the chosen forward recipients in a four-column grid and lets the user remove them one at a
 * time or delete a batch after confirming. The list arrives through the "selectList" intent extra.
 * A three-state flag switches the adapter between normal, select-all and partial modes, and
 * checkbox callbacks keep a count of checked items for the delete bar. The remaining list goes
 * back to the caller with result code 3 when the screen is left.
 */
package com.belrario.chat.forward;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrario.base.activity.BaseActivity;
import com.belrario.chat.forward.model.ForwarUserBen;
import com.belrario.chat.forward.util.ForwardMoreOnItemViewClickListener;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.BaseDialog;
import com.netease.nim.demo.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class NewForwardMoreActivty extends BaseActivity {

    RelativeLayout relativeDelete;//确定删除布局
    TextView tvDelete;//删除文本
    RecyclerView forwardRecyclerViews;//列表
    ImageView titleBackImg;//返回
    TextView topTitleFriend;//标题
    TextView commit;

    private BaseDialog baseDialog;
    /**
     * 1 is normal mode with no delete bar, 2 is all checked, and 3 means some items were unchecked
     * after select-all. The title button moves 1 to 2, 2 to 1, and 3 back to 2.
     */
    private int isAll = 1;//是否全选
    /**
     * Kept up to date by onChebox and reset to the full map size on select-all. The delete bar
     * label shows this value.
     */
    private int selectCount = 0;//已选数量
    NewForwardMoreAdapter mAdapter;//列表适配器
    private List<ForwarUserBen> selectList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forward_more);
        relativeDelete = (RelativeLayout) findViewById(R.id.relativeDelete);
        tvDelete = (TextView) findViewById(R.id.tvDelete);
        forwardRecyclerViews = (RecyclerView) findViewById(R.id.mRecyclerView);
        titleBackImg = (ImageView) findViewById(R.id.title_back);
        topTitleFriend = (TextView) findViewById(R.id.title);
        topTitleFriend.setText("删除人员");
        commit = (TextView) findViewById(R.id.titleRight);
        commit.setText("全选");
        commit.setVisibility(View.VISIBLE);


        // A missing or wrongly typed extra only logs the error, and the field keeps its empty
        // list.
        try {
            selectList = (List<ForwarUserBen>) getIntent().getSerializableExtra("selectList");
        } catch (Exception e) {
            e.printStackTrace();
        }
        forwardRecyclerViews = (RecyclerView) findViewById(R.id.mRecyclerView);
        forwardRecyclerViews.setLayoutManager(new GridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false));
        mAdapter = new NewForwardMoreAdapter(this, selectList);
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
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // Mode 3 returns to full select-all, so a partly unchecked grid is checked again
                // on the next tap.
                if (isAll == 1) {
                    isAll = 2;
                    commit.setText("取消");
                    relativeDelete.setVisibility(View.VISIBLE);
                    //全选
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
                // In either select mode every entry is treated as checked, so the count becomes
                // the map size. For example, 5 users gives "删除（5）".
                if (isAll != 1) {
                    relativeDelete.setVisibility(View.VISIBLE);
                    selectCount = mAdapter.getMap().size();
                    tvDelete.setText("删除（" + selectCount + "）");
                }

            }
        });

        relativeDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                baseDialog = new BaseDialog(NewForwardMoreActivty.this, R.style.MyDialogStyle, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                        if (baseDialog != null && baseDialog.isShowing()) {
                            baseDialog.dismiss();
                        }
                        // The unchecked users are gathered before the count test, and they become
                        // the new list when the deletion goes ahead.
                        ArrayList<ForwarUserBen> selectList = getList();
                        // Relies on selectCount rather than the map, so the checkbox callbacks
                        // must keep it accurate.
                        if (selectCount == 0) {
                            ToastUtil.showSingletonToast(NewForwardMoreActivty.this, "请选择要删除的人员");
                        } else {
                            // Replaces the list with the kept users and resets mode, count and
                            // title, so the grid returns to normal mode showing only the kept
                            // users.
                            NewForwardMoreActivty.this.selectList = new ArrayList<>();
                            NewForwardMoreActivty.this.selectList.addAll(selectList);

                            if (mAdapter != null) {
                                relativeDelete.setVisibility(View.GONE);
                                mAdapter.setSelectType(1);
                                isAll = 1;
                                selectCount = 0;
                                commit.setText("全选");
                                mAdapter.refshItem(NewForwardMoreActivty.this.selectList);
                                mAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                }, 1001);
                baseDialog.show();
            }
        });

    }

    /**
     * Collects the users whose checkbox is off, reading keys 0 through size-1, so the map needs an
     * entry for each position.
     */
    private ArrayList<ForwarUserBen> getList() {
        ArrayList<ForwarUserBen> list = new ArrayList<>();
        Map<Integer, Boolean> maps = mAdapter.getMap();
        boolean isChick;
        for (int i = 0; i < maps.size(); i++) {
            isChick = maps.get(i);
            if (!isChick) {
                list.add(mAdapter.getItem(i));
            }
        }
        return list;
    }

    /**
     * Removes the first user with a matching worker number. Stopping at the first match keeps the
     * loop from using the stale count after the list shrinks.
     */
    private void removeSelect(ForwarUserBen forwarUserBen) {
        synchronized (this) {
            if (selectList == null || selectList.size() == 0) {
                return;
            }
            int count = selectList.size();
            for (int i = 0; i < count; i++) {
                if (selectList.get(i).getWorkerNo().equals(forwarUserBen.getWorkerNo())) {
                    selectList.remove(i);
                    break;
                }
            }
        }
    }


    @Override
    public void onBackPressed() {
        // The current list goes back under "data" with result code 3, whether or not anything was
        // removed.
        Intent intent = new Intent();
        intent.putExtra("data", (Serializable) selectList);
        setResult(3, intent);
        super.onBackPressed();
    }

    class MyOnClickListener implements ForwardMoreOnItemViewClickListener {


        @Override
        public void onItemClick(View v, int position) {
            // A single tap removes that user from selectList at once, without the confirmation
            // dialog.
            if (position >= 0) {
                removeSelect(selectList.get(position));
                mAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onChebox(boolean isCheck) {
            // Each toggle adjusts the count by one. When the count reaches the map size the mode
            // becomes 2, otherwise 3. For example, with 4 users, unchecking one gives 3 of 4, mode
            // 3 and "全选".
            if (isCheck) {
                selectCount = selectCount + 1;
            } else {
                selectCount = selectCount - 1;
            }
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
