/*
 * Lets the user choose which home navigation tabs are shown, up to a limit, and in what order. On
 * start it fetches an added list, a not-added list and a limit from the server, and shows each
 * list in its own list view with its own adapter. The adapters call back onAdd and onRemove to
 * move an entry from one list to the other. Confirm posts the added list, then reloads the full
 * navigation, stores it and opens IndexActivity. Cancel or the back key asks first only when
 * hasChange is set.
 */
package com.belrario.oa.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BaseActivity;
import com.belrario.basicui.widget.BasicMyDialog;
import com.belrario.basicui.widget.dragGridView.MyDragListView;
import com.belrario.config.HostManage;
import com.belrario.constant.Config;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.oa.adapter.SettingHomeTabAdapter;
import com.belrario.oa.entity.SettingHomeTabEntity;
import com.belrario.oa.refactoring.activity.IndexActivity;
import com.belrario.oa.refactoring.bean.TabBean;
import com.belrario.oa.refactoring.common.TabBeanUtils;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.ActivityUtils;
import com.belrario.utils.DensityUtil;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.MyListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页Tab自定义导航
 *
 */
public class SettingHomeTabActivity extends BaseActivity implements View.OnClickListener, SettingHomeTabAdapter.OnSettingHomeTabListener {

    // 标题栏
    private ImageView mLeftBtn;
    private TextView mTvLeftBtn;
    private TextView mTopTitle;
    private TextView mRightBtn;

    /**
     * The only list that allows drag reordering (enabled in initView); its adapter holds the tabs
     * that will be saved.
     */
    private MyDragListView addListView;
    private MyListView notAddListView;
    private SettingHomeTabAdapter addAdapter;
    private SettingHomeTabAdapter notAddAdapter;
    /**
     * Both lists stay null until getTabData gets a successful response; the adapters then take
     * these lists as their data.
     */
    private List<SettingHomeTabEntity> addEdList;
    private List<SettingHomeTabEntity> noAddEdList;
    /**
     * Starts at 5 and is replaced by the server's value only when that value is positive; onAdd
     * checks against it.
     */
    private int limitAddNum = 5;
    /**
     * Set by onAdd, onRemove and a drag in the added list, and never reset, so back() prompts
     * after any edit, even one that is undone.
     */
    private boolean hasChange = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_home_tab);
        ImmersionBar.with(this)
                .statusBarDarkFont(true, Config.IMMERSIONBAR)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .init();
        initView();
        bindEvent();
    }

    private void initView() {
        mLeftBtn = findViewById(R.id.leftBtn);
        mLeftBtn.setVisibility(View.GONE);

        mTvLeftBtn = findViewById(R.id.leftTextView);
        mTvLeftBtn.setText("取消");
        mTvLeftBtn.setPadding(0, 0, DensityUtil.dip2px(15), 0);
        mTvLeftBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mTvLeftBtn.setTextColor(Color.parseColor("#000000"));

        mTopTitle = findViewById(R.id.topTitle);
        mTopTitle.setText("编辑导航");
        mTopTitle.getPaint().setFakeBoldText(true);

        mRightBtn = findViewById(R.id.rightTextView);
        mRightBtn.setText("确定");
        mRightBtn.setPadding(DensityUtil.dip2px(15), 0, 0, 0);
        mRightBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mRightBtn.setTextColor(Color.parseColor("#000000"));

        addListView = findViewById(R.id.add_list);
        // Only the added list can be dragged; the not-added list is a plain MyListView.
        addListView.setIsOpenMove(true);
        notAddListView = findViewById(R.id.not_add_list);
        // The adapters are created only when this request succeeds, so saveTabData checks
        // addAdapter for null to cover a confirm before then.
        getTabData();
    }

    private void bindEvent() {
        mTvLeftBtn.setOnClickListener(this);
        mRightBtn.setOnClickListener(this);
        // A reorder changes nothing through onAdd or onRemove, so this callback is what makes a
        // drag alone trigger the unsaved-changes prompt.
        addListView.setOnViewMoveListener(new MyDragListView.OnViewMoveListener() {
            @Override
            public void onMove() {
                hasChange = true;
            }
        });
    }

    @Override
    public void onClick(View view) {
        DSAgent.onClickView(view);
        // Both title-bar text views are routed here; any other view id is ignored.
        if (view.getId() == R.id.leftTextView) {
            back();
        } else if (view.getId() == R.id.rightTextView) {
            saveTabData();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true stops the system from closing the screen, so back() can decide; other
        // keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void back() {
        if (hasChange) {
            BasicMyDialog dialog = new BasicMyDialog(this);
            dialog.setCancelable(false);
            dialog.setEanbleBackKey(true);
            dialog.setMsg("编辑未保存，是否确定退出？");
            dialog.setCancelText("取消");
            dialog.setOkText("确定");
            dialog.setOkTextColor(Color.parseColor("#E03236"));
            dialog.setCancelTextColor(Color.parseColor("#333333"));
            dialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
                @Override
                public void onClick(int button, BasicMyDialog dialog) {
                    // Button 0 only closes the dialog and keeps the edits; any other value
                    // finishes without saving.
                    if (button != 0) {
                        finish();
                    }
                }
            });
            dialog.show();
        } else {
            finish();
        }

    }

    @Override
    public void onAdd(SettingHomeTabEntity entity, int position) {
        // The limit is checked before anything moves; for example, with a limit of 5 and 5 tabs
        // added, the toast shows and both lists stay unchanged.
        if (addAdapter.getData().size() >= limitAddNum) {
            ToastUtil.showSingletonToast("导航最多添加" + limitAddNum + "个");
            return;
        }
        hasChange = true;
        // New tabs go to the top of the added list; position indexes the not-added adapter's data,
        // so it is removed from there only after the add.
        addAdapter.getData().add(0, entity);
        addAdapter.notifyDataSetChanged();
        notAddAdapter.getData().remove(position);
        notAddAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRemove(SettingHomeTabEntity entity, int position) {
        hasChange = true;
        // A removed tab goes to the end of the not-added list, and position indexes the added
        // adapter's data.
        notAddAdapter.getData().add(entity);
        notAddAdapter.notifyDataSetChanged();
        addAdapter.getData().remove(position);
        addAdapter.notifyDataSetChanged();
    }

    //获取Tab数据
    private void getTabData() {
        showLoadingDialog();
        final String url = HostManage.getBaseUrl(this) + "/lbgBackstage_api/navigate/emp/info";
        // The request sends no parameters.
        Map<String, String> params = new HashMap<String, String>();
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {
            @Override
            public void onResponse(HttpRes res) {
                if (res.isSuccess()) {
                    try {
                        JSONObject jsonObject = new JSONObject(res.getData());
                        // A missing key gives an empty list, so neither adapter is built on a null
                        // list.
                        if (jsonObject.has("addEdList")) {
                            addEdList = JSON.parseArray(jsonObject.getString("addEdList"), SettingHomeTabEntity.class);
                        } else {
                            addEdList = new ArrayList<>();
                        }
                        if (jsonObject.has("noAddEdList")) {
                            noAddEdList = JSON.parseArray(jsonObject.getString("noAddEdList"), SettingHomeTabEntity.class);
                        } else {
                            noAddEdList = new ArrayList<>();
                        }
                        // A missing, zero or negative limit gives 5; for example, 0 gives 5 and 8
                        // gives 8. A value that is not a number makes getInt throw, which the
                        // catch below handles.
                        if (jsonObject.has("limitAddNum") && jsonObject.getInt("limitAddNum") > 0) {
                            limitAddNum = jsonObject.getInt("limitAddNum");
                        } else {
                            limitAddNum = 5;
                        }
                        addAdapter = new SettingHomeTabAdapter(SettingHomeTabActivity.this, addEdList, 1);
                        addListView.setAdapter(addAdapter);
                        notAddAdapter = new SettingHomeTabAdapter(SettingHomeTabActivity.this, noAddEdList, 2);
                        notAddListView.setAdapter(notAddAdapter);
                        // The listeners are set only after both adapters exist, so add and remove
                        // callbacks from either list always find both adapters.
                        addAdapter.setOnSettingHomeTabListener(SettingHomeTabActivity.this);
                        notAddAdapter.setOnSettingHomeTabListener(SettingHomeTabActivity.this);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ToastUtil.showSingletonToast("数据解析失败");
                    }
                } else {
                    ToastUtil.showSingletonToast(res.getErrorMsg());
                }
                // The loading dialog is closed on both the success and failure paths of a
                // response.
                closeLoadDialog();
            }

            @Override
            public void _onError(String message) {
                closeLoadDialog();
                ToastUtil.showSingletonToast(message);
            }
        });

    }


    //保存定义Tab
    private void saveTabData() {
        if (addAdapter == null) {
            return;
        }
        showLoadingDialog();
        final String url = HostManage.getBaseUrl(this) + "/lbgBackstage_api/navigate/emp/save";
        Map<String, String> params = new HashMap<String, String>();
        // Only the added tabs are sent, as a JSON array in the order of the adapter's data.
        params.put("formList", JSON.toJSONString(addAdapter.getData()));
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {
            @Override
            public void onResponse(HttpRes res) {
                if (res.isSuccess()) {
                    // The loading dialog stays open on success; loadAppInfo closes it after its
                    // own request.
                    loadAppInfo();
                } else {
                    closeLoadDialog();
                    // Error code "10002" shows its error info in a dialog instead of a toast.
                    if ("10002".equals(res.getErrorCode())) {
                        showTipDialog(res.getErrorInfo());
                    } else {
                        ToastUtil.showSingletonToast(res.getErrorMsg());
                    }
                }
            }

            @Override
            public void _onError(String message) {
                closeLoadDialog();
                ToastUtil.showSingletonToast(message);
            }
        });
    }


    /**
     * Runs only after a successful save. It fetches the complete navigation, stores it through
     * TabBeanUtils, opens IndexActivity with curIndex 1 and finishes this screen. On failure it
     * shows a toast and stays here with the edits intact.
     */
    private void loadAppInfo() {
        //查询导航信息
        final String url = HostManage.getBaseUrl(this) + "/lbgBackstage_api/navigate/info";
        Map<String, String> params = new HashMap<String, String>();
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {
            @Override
            public void onResponse(HttpRes res) {
                if (res.isSuccess()) {
                    Log.d("===", res.getData());
                    // The parsed list is stored before IndexActivity is started.
                    List<TabBean> list = JSON.parseArray(res.getData(), TabBean.class);
                    TabBeanUtils.getInstance().saveAllAppList(SettingHomeTabActivity.this, list);
                    ActivityUtils.getInstance(mContext).closeExt(SettingHomeTabActivity.class);
                    Intent intent = new Intent(SettingHomeTabActivity.this, IndexActivity.class);
                    intent.putExtra("curIndex", 1);
                    startActivity(intent);
                    finish();
                } else {
                    ToastUtil.showSingletonToast(res.getErrorMsg());
                }
                closeLoadDialog();
            }
            @Override
            public void _onError(String message) {
                closeLoadDialog();
                ToastUtil.showSingletonToast(message);
            }
        });
    }


    //保存后弹框提示
    private void showTipDialog(String msg) {
        // A single-button notice whose listener does nothing, so the user stays on the edit screen
        // and hasChange is still set.
        BasicMyDialog dialog = new BasicMyDialog(this);
        dialog.setCancelable(false);
        dialog.setEanbleBackKey(true);
        dialog.setMsg(msg);
        dialog.setSingleBtn(true);
        // The message is left-aligned.
        dialog.setMsgGravity(Gravity.LEFT);
        dialog.setOkText("我知道了");
        dialog.setOkTextColor(Color.parseColor("#333333"));
        dialog.setCancelTextColor(Color.parseColor("#333333"));
        dialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
            @Override
            public void onClick(int button, BasicMyDialog dialog) {
            }
        });
        dialog.show();
    }

}
