/*
 * Shows an editor for the home screen's shortcut tools: a draggable grid of the user's chosen
 * tools above a grid of all available tools. Both lists come from HomeToolsUtil, and the all-tools
 * adapter is handed the chosen list so it can tell which entries are already picked. Tapping the
 * title-bar button toggles edit mode. In edit mode the adapters' operation listeners add or remove
 * tools and dragging is allowed. Finishing the edit saves the chosen list back through
 * HomeToolsUtil. Outside edit mode, tapping a tool opens it. Leaving while editing asks whether to
 * save first.
 */
package com.belrario.oa.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BaseFragmentActivity;
import com.belrario.basicui.widget.BasicMyDialog;
import com.belrario.basicui.widget.dragGridView.DragGridView;
import com.belrario.constant.Config;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.oa.adapter.HomeAllToolsAdapter;
import com.belrario.oa.adapter.HomeMyModelGrideAdapter;
import com.belrario.oa.entity.HomeModelEntity;
import com.belrario.oa.utils.HomeToolsUtil;
import com.belrario.widget.MyGridView;
import com.belrario.utils.ToastUtil;

import java.util.List;

/**
 * 功能描述: 应用首页快捷操作编辑界面
 *
 */

public class HomeToolsListActivity extends BaseFragmentActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private ImageView mLeftBtn;//返回键
    private TextView mTopTitle;//标题
    private TextView mRightTextView;//编辑/完成键
    private LinearLayout mActivityHomeModuleList;
    private DragGridView mMyMenuGridView;//可拖动的GridView
    private MyGridView mAllMenuGridView;//所有快捷操作GridView
    private HomeAllToolsAdapter mAllModelAdapter;
    private HomeMyModelGrideAdapter mMyModelAdapter;
    /**
     * True between pressing 编辑 and a save that is accepted; it switches item taps from opening a
     * tool to editing, and makes leaving ask for confirmation.
     */
    private boolean isEdit = false;
    private TextView mTvTips;
    private boolean isYsfReceipt = false; //是否有一手房收款
    private boolean isEsfReceipt = false; //是否有二手房收款
    private boolean isShowEReceipt=false;//是否显示二手房收款


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_tools_list);
        // Each flag defaults to false when the launching intent does not carry it.
        isYsfReceipt = getIntent().getBooleanExtra("isYsfReceipt", false);
        isEsfReceipt = getIntent().getBooleanExtra("isEsfReceipt", false);
        isShowEReceipt = getIntent().getBooleanExtra("isShowEReceipt", false);
        initView();
        ImmersionBar.with(this)
                .statusBarDarkFont(true,Config.IMMERSIONBAR)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .init();
    }

    private void initView() {
        mLeftBtn = (ImageView) findViewById(R.id.leftBtn);
        mTopTitle = (TextView) findViewById(R.id.topTitle);
        mRightTextView = (TextView) findViewById(R.id.rightTextView);
        mActivityHomeModuleList=(LinearLayout) findViewById(R.id.activity_home_module_list);
        mMyMenuGridView = (DragGridView) findViewById(R.id.my_menu_gridView);
        mAllMenuGridView = (MyGridView) findViewById(R.id.yewu_menu_gridView);
        mTvTips=(TextView) findViewById(R.id.tv_tips);
        // getInstance is called with this context before the static getters below, and again in
        // saveEdit before setHomeTools.
        HomeToolsUtil.getInstance(this);
        List<HomeModelEntity> homeModelEntityList= HomeToolsUtil.getMyTools();
        mMyModelAdapter = new HomeMyModelGrideAdapter(this, homeModelEntityList, 2);
        mMyModelAdapter.setOperationClickListener(new HomeMyModelGrideAdapter.OnOperationClickListener() {
            @Override
            public void onItemClick(View item, int position) {
                // Removes the tapped tool from the chosen list, then redraws the all-tools grid so
                // its selection marks follow the change.
                mMyModelAdapter.removeData(position);
                if(mAllModelAdapter!=null){
                    mAllModelAdapter.notifyDataSetChanged();
                }
            }
        });
        mMyMenuGridView.setAdapter(mMyModelAdapter);
        mMyMenuGridView.setOnItemClickListener(this);
        List<HomeModelEntity> homeModelEntityAllList= HomeToolsUtil.getAllTools();
        mAllModelAdapter = new HomeAllToolsAdapter(this, homeModelEntityAllList);
        // Gives the all-tools adapter the current chosen list so it can mark which tools are
        // already selected.
        mAllModelAdapter.setMyselectedmenu(mMyModelAdapter.getData());
        mAllMenuGridView.setAdapter(mAllModelAdapter);
        mAllMenuGridView.setOnItemClickListener(this);
        mAllModelAdapter.setOperationClickListener(new HomeAllToolsAdapter.OnOperationClickListener() {
            @Override
            public void onItemClick(View item, int position) {
                // Toggles the tapped tool: if it is already in the chosen list it is removed,
                // otherwise it is added. The analytics event fires either way when the title is
                // 交叉洗客.
                if(mMyModelAdapter==null)return;
                if(HomeToolsUtil.isExist(mMyModelAdapter.getData(),mAllModelAdapter.getItem(position))){
                    mMyModelAdapter.removeData(mAllModelAdapter.getItem(position));
                    if(!TextUtils.isEmpty(mAllModelAdapter.getItem(position).getTitle())&&mAllModelAdapter.getItem(position).getTitle().equals("交叉洗客")){
                        DSAgent.onEvent("A34911232","业务模块交叉洗客图标");
                    }
                }else{
                    mMyModelAdapter.addData(mAllModelAdapter.getItem(position));
                    if(!TextUtils.isEmpty(mAllModelAdapter.getItem(position).getTitle())&&mAllModelAdapter.getItem(position).getTitle().equals("交叉洗客")){
                        DSAgent.onEvent("A34911232","业务模块交叉洗客图标");
                    }
                }
                // Redraws the all-tools grid so the toggled tool's selected state updates.
                mAllModelAdapter.notifyDataSetChanged();
            }
        });
        mTopTitle.setText("快捷操作");
        mRightTextView.setText("编辑");
        mRightTextView.setTextColor(Color.parseColor("#252525"));
        mRightTextView.setTextSize(17);
        mRightTextView.setOnClickListener(this);
        mRightTextView.setVisibility(View.VISIBLE);
        mLeftBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        DSAgent.onClickView(view);
        switch (view.getId()) {
            case R.id.leftBtn://返回
                // The title-bar back button follows the same rule as the hardware back key: while
                // editing, it asks to save instead of closing.
                if(isEdit){
                    String notice = "操作未保存，是否保存？";
                    showDialog(notice);
                }else{
                    finish();
                }
                break;
            case R.id.rightTextView://编辑/完成保存
                // The same button acts as 编辑 or 完成 depending on isEdit; the tip is reset before
                // saveEdit runs.
                if(isEdit){
                    mTvTips.setText("（设置不超过5个）");
                    saveEdit();
                }else{
                    isEdit=true;
                    mRightTextView.setText("完成");
                    mTvTips.setText("（按住拖动调整排序）");
                    // Entering edit mode enables dragging in the chosen grid and puts both
                    // adapters in editing state. The selected list is handed over again so the
                    // all-tools marks match the chosen list at this moment.
                    mMyMenuGridView.setIsOpenMove(true);
                    if(mMyModelAdapter!=null){
                        mMyModelAdapter.setState(true);
                    }
                    if(mAllModelAdapter!=null){
                        mAllModelAdapter.setState(true);
                        if(mMyModelAdapter!=null){
                            mAllModelAdapter.setMyselectedmenu(mMyModelAdapter.getData());
                        }
                    }
                }
                break;
        }
    }

    /**
     * 保存修改
     */
    private void saveEdit(){
        // A save is refused while the chosen list is empty. In that case the screen stays in edit
        // mode and only a toast is shown. If the chosen-list adapter is null, the check is skipped
        // and the save goes ahead.
        if(mMyModelAdapter!=null&&mMyModelAdapter.getSelectData().size()<1){
            ToastUtil.showSingletonToast("建议至少添加1个快捷操作");
        }else{
            // Leaving edit mode turns off dragging and puts both adapters back in normal state.
            // The chosen list is then persisted through HomeToolsUtil.
            isEdit=false;
            mRightTextView.setText("编辑");
            mMyMenuGridView.setIsOpenMove(false);
            if(mMyModelAdapter!=null){
                mMyModelAdapter.setState(false);
                HomeToolsUtil.getInstance(this);
                HomeToolsUtil.setHomeTools(mMyModelAdapter.getSelectData());
            }
            if(mAllModelAdapter!=null){
                mAllModelAdapter.setState(false);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The grid is identified by view id, so each position is looked up in the matching
        // adapter. Taps only open a tool outside edit mode; while editing they are left to the
        // adapters' operation listeners.
        switch(parent.getId()){
            case R.id.my_menu_gridView:
                if(!isEdit){
                    HomeToolsUtil.goToActivity(this, mMyModelAdapter.getItem(position).getClassTag(),getSupportFragmentManager());
                }
                break;
            case R.id.yewu_menu_gridView:
                if(!isEdit){
                    HomeToolsUtil.goToActivity(this,mAllModelAdapter.getItem(position).getClassTag(),getSupportFragmentManager());
                }
                break;
        }
    }

    private void showDialog(String notice) {
        // The dialog is not cancelable, so the user has to choose a button. With 取消 the screen
        // closes and the edits are dropped. With 保存, saveEdit runs and the screen stays open, and
        // an empty list still gets refused there.
        BasicMyDialog basicMyDialog = new BasicMyDialog(this);
        basicMyDialog.setCancelable(false);
        basicMyDialog.setEanbleBackKey(true);
        basicMyDialog.setMsg(notice);
        basicMyDialog.setCancelText("取消");
        basicMyDialog.setOkText("保存");
        basicMyDialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
            @Override
            public void onClick(int which, BasicMyDialog dialog) {
                // 0: 取消, 1: 保存
                if (which == 0) {
                    finish();
                } else if (which == 1) {
                    saveEdit();
                }
            }
        });
        // The dialog is only shown while the activity is not finishing.
        if (!this.isFinishing()) {
            basicMyDialog.show();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While editing, the back key is consumed by returning true and the save prompt is shown
        // instead. Otherwise, normal back handling applies.
        if(keyCode == KeyEvent.KEYCODE_BACK&&isEdit){
            String notice = "操作未保存，是否保存？";
            showDialog(notice);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
