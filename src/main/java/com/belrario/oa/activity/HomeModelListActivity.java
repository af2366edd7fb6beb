/*
 * Displays the app's home modules in three grids: the user's own draggable selection, a "yewu"
 * list and an OA list. Each grid has its own adapter, and the two full-list adapters are handed
 * the first adapter's data so they can mark which modules are already chosen. While `isEdit` is
 * false, tapping an item opens its module; while it is true, operation clicks move modules in or
 * out of the user's grid. Saving writes the selection through `HomeModelUtil.setHomeModel`.
 * Several unrelated requests fetch counts and badge flags and push them into the adapters as each
 * response arrives.
 */
package com.belrario.oa.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BaseFragmentActivity;
import com.belrario.basicui.widget.BasicMyDialog;
import com.belrario.basicui.widget.dragGridView.DragGridView;
import com.belrario.config.HostManage;
import com.belrario.constant.Config;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.oa.adapter.HomeAllModelAdapter;
import com.belrario.oa.adapter.HomeMyModelGrideAdapter;
import com.belrario.oa.common.JJSUrl;
import com.belrario.oa.constomer.api.RequestURL;
import com.belrario.oa.entity.HomeModelEntity;
import com.belrario.oa.esf.entity.TagEntity;
import com.belrario.oa.minapp.activity.MinAppListActivity;
import com.belrario.oa.minapp.entity.OpenMinApp;
import com.belrario.oa.utils.HomeModelUtil;
import com.belrario.widget.MyGridView;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.ImageUtils;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.AppPrefs;
import com.belrario.prefs.AppUrlPrefs;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.DensityUtil;
import com.belrario.utils.RequestHeaderUtils;
import com.belrario.utils.ToastUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeModelListActivity extends BaseFragmentActivity implements View.OnClickListener {

    private List<HomeModelEntity> mHomeModuleEntitiesAll = new ArrayList();

    private ImageView mLeftBtn;
    private TextView mRightTextView;
    private TextView mTopTitle;
    private LinearLayout mActivityHomeModuleList;

    /**
     * True from the moment "编辑" is pressed until `saveEdit` gets past its minimum-count check;
     * item taps, the left button and the back key all branch on it.
     */
    private boolean isEdit = false;
    /**
     * Drag reordering on this grid is switched on only while editing and off again by `saveEdit`.
     */
    private DragGridView mMyMenuGridView;
    private MyGridView mYewuMenuGridView;
    private MyGridView mOaMenuGridView;
    private TextView mTvTips;

    /**
     * Holds the user's chosen modules; its data list is passed to the other two adapters through
     * `setMyselectedmenu`.
     */
    private HomeMyModelGrideAdapter mMyModelAdapter;
    private HomeAllModelAdapter mYwModelAdapter;
    private HomeAllModelAdapter mOaModelAdapter;

    private boolean isYsfReceipt = false;
    private boolean isEsfReceipt = false;
    private boolean isShowEReceipt = false;
    /**
     * Icon strip that `setMinAppIamge` clears and rebuilds on every resume.
     */
    private LinearLayout minAppIamge;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_module_list);
        // Each of these extras defaults to false when the launching intent does not carry it.
        isYsfReceipt = getIntent().getBooleanExtra("isYsfReceipt", false);
        isEsfReceipt = getIntent().getBooleanExtra("isEsfReceipt", false);
        isShowEReceipt = getIntent().getBooleanExtra("isShowEReceipt", false);
        // Must run before the requests below, because their callbacks dereference the three
        // adapters that `initView` creates; a response arriving first would hit null fields.
        initView();
        // The six requests are asynchronous and independent, so their results land in any order,
        // each touching only its own badge state. `checkRedDotVisible` and
        // `checkRedQuestAnswerVisible` run again in `onResume`, so on first start each is sent
        // twice.
        refreshTaskTag();
        selectRedCount();
        loadUnreadNumber();
        checkRedDotVisible();
        checkRedQuestAnswerVisible();
        loadDaibanNumber();

        ImmersionBar.with(this)
                .statusBarDarkFont(true, Config.IMMERSIONBAR)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .init();
    }

    /**
     * 刷新代办数量
     */
    public void refreshTaskTag() {
        // Sent with an empty parameter map; the base URL comes from `JJSUrl` rather than
        // `RequestURL` as in the other calls.
        final Map<String, String> params = new HashMap<>();
        String url = JJSUrl.getBaseUrl("/jjrplus/remote/queryRemindCount");
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(HomeModelListActivity.this, url, params) {
            @Override
            public void onResponse(HttpRes result) {
                // Only a successful response is parsed into a `TagEntity` and pushed to all three
                // adapters; on failure the badges keep whatever they showed before.
                if (result.isSuccess()) {
                    TagEntity entity = JSON.parseObject(result.getData(), TagEntity.class);
                    mMyModelAdapter.notifyMsg(entity);
                    mYwModelAdapter.notifyMsg(entity);
                    mOaModelAdapter.notifyMsg(entity);
                }
            }

            // Errors are dropped silently, leaving the existing counts in place.
            @Override
            public void _onError(String error) {
            }
        });
    }

    /**
     * 查询红点数量
     */
    private void selectRedCount() {
        Map<String, String> map = new HashMap<>();
        map.put("workerId", RequestHeaderUtils.getWorkerId(HomeModelListActivity.this));
        // `type` is sent as the fixed value "1"; `checkRedDotVisible` uses the same endpoint
        // family with "3".
        map.put("type", "1");
        final String url = RequestURL.getUrl(HomeModelListActivity.this, "/jjrplus/csremote/selectRedCount");
        NetworkTask.getInstance().OkHttpNoteApi(url, map, new FastJsonCallback(HomeModelListActivity.this, url, map) {
            @Override
            public void _onError(String error) {
            }

            @Override
            public void onResponse(HttpRes res) {
                if (res.isSuccess()) {
                    String data = res.getData();
                    if (data != null) {
                        try {
                            int row = Integer.valueOf(data);
                            // Only a count of 1 or more turns the dot on, and only on the user's
                            // grid and the yewu grid; for 0 nothing is called, so a dot shown
                            // earlier is not cleared by this method.
                            if (row >= 1) {
                                mMyModelAdapter.notifyRedDot(true);
                                mYwModelAdapter.notifyRedDot(true);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }


    /**
     * 跟进信息红点
     */
    private void loadUnreadNumber() {
        Map<String, String> map = new HashMap<>();
        map.put("workerId", RequestHeaderUtils.getWorkerId(HomeModelListActivity.this));
        map.put("isView", "1");
        String url = RequestURL.getUrl(HomeModelListActivity.this, "/jjrplus/csremote/littleRedDotCount");
        NetworkTask.getInstance().OkHttpNoteApi(url, map, new FastJsonCallback(HomeModelListActivity.this, url, map) {
            @Override
            public void _onError(String error) {
            }

            @Override
            public void onResponse(HttpRes res) {
                // An empty or null data string is skipped; otherwise the parsed count goes to the
                // yewu and OA grids but not to the user's grid.
                if (res.isSuccess() && !TextUtils.isEmpty(res.getData())) {
                    int num = Integer.parseInt(res.getData());
                    mYwModelAdapter.setFkpData(num);
                    mOaModelAdapter.setFkpData(num);
                }
            }
        });
    }

    /**
     * 获取待办数量
     */
    private void loadDaibanNumber() {
        Map<String, String> map = new HashMap<>();
        map.put("workerId", RequestHeaderUtils.getWorkerId(HomeModelListActivity.this));
        String url = RequestURL.getUrl(HomeModelListActivity.this, "/workflowplatform/mobileIndex/approvalCount");
        NetworkTask.getInstance().OkHttpNoteApi(url, map, new FastJsonCallback(HomeModelListActivity.this, url, map) {
            @Override
            public void onResponse(HttpRes result) {
                // The approval count is applied to all three adapters, so whichever grid shows the
                // approval module carries the same number.
                if (result.isSuccess() && !TextUtils.isEmpty(result.getData())) {
                    int i = Integer.parseInt(result.getData());
                    mYwModelAdapter.setApprovalCount(i);
                    mOaModelAdapter.setApprovalCount(i);
                    mMyModelAdapter.setApprovalCount(i);
                }
            }

            @Override
            public void _onError(String error) {
            }
        });
    }

    /**
     * 查询合作录入的红点状态
     */
    private void checkRedDotVisible() {
        Map<String, String> map = new HashMap<>();
        map.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
        map.put("type", "3");
        // Builds its URL from `HostManage` plus a fixed path instead of `RequestURL`, unlike the
        // earlier count requests.
        String url = HostManage.getBaseUrl(this) + "/kyapi/cooperate/selectCooperateRedCount";
        NetworkTask.getInstance().OkHttpNoteApi(url, map, new FastJsonCallback(HomeModelListActivity.this, url, map) {
            @Override
            public void _onError(String error) {
                // Unlike the count requests above, failures here are shown to the user as a single
                // toast.
                ToastUtil.showSingletonToast(error);
            }

            @Override
            public void onResponse(HttpRes res) {
                if (res.isSuccess()) {
                    if (!TextUtils.isEmpty(res.getData())) {
                        // The parsed value is passed through unchanged to the yewu and user grids,
                        // and the OA grid is not updated; a server failure toasts its error
                        // message instead.
                        int visible = Integer.valueOf(res.getData());
                        mYwModelAdapter.notiCooRecordRedDot(visible);
                        mMyModelAdapter.notiCooRecordRedDot(visible);
                    }
                } else {
                    ToastUtil.showSingletonToast(res.getErrorMsg());
                }
            }
        });
    }

    /**
     * 查询问答的红点状态
     */
    private void checkRedQuestAnswerVisible() {
        Map<String, String> map = new HashMap<>();
        map.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
        String url = HostManage.getBaseUrl(this) + "/kyapi/kfrefer/selectUnReferOrder";
        NetworkTask.getInstance().OkHttpNoteApi(url, map, new FastJsonCallback(HomeModelListActivity.this, url, map) {
            @Override
            public void _onError(String error) {
                ToastUtil.showSingletonToast(error);
            }

            @Override
            public void onResponse(HttpRes res) {
                // Same pattern as the cooperation check, but here the parse is guarded, so
                // non-numeric data only prints a stack trace.
                if (res.isSuccess()) {
                    if (!TextUtils.isEmpty(res.getData())) {
                        try {
                            int visible = Integer.valueOf(res.getData());
                            mMyModelAdapter.notiQuestAnswerRedDot(visible);
                            mYwModelAdapter.notiQuestAnswerRedDot(visible);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    ToastUtil.showSingletonToast(res.getErrorMsg());
                }
            }
        });
    }

    private void initView() {
        // Taps on the mini-app row go to `onClick`, which opens `MinAppListActivity`.
        findViewById(R.id.minAppLayout).setOnClickListener(this);
        minAppIamge = (LinearLayout) findViewById(R.id.minAppIamge);

        mLeftBtn = (ImageView) findViewById(R.id.leftBtn);
        mTopTitle = (TextView) findViewById(R.id.topTitle);

        mRightTextView = (TextView) findViewById(R.id.rightTextView);
        mActivityHomeModuleList = (LinearLayout) findViewById(R.id.activity_home_module_list);

        mMyMenuGridView = (DragGridView) findViewById(R.id.my_menu_gridView);
        mYewuMenuGridView = (MyGridView) findViewById(R.id.yewu_menu_gridView);
        mOaMenuGridView = (MyGridView) findViewById(R.id.oa_menu_gridView);
        mTvTips = (TextView) findViewById(R.id.tv_tips);

        /*数据*/
        HomeModelUtil.getInstance(this);
        // `HomeModelUtil.getInstance(this)` is called for its effect before the static getters,
        // and its return value is ignored; the user's grid is filled from `getMyModel`.
        List<HomeModelEntity> mMyModelEntities = HomeModelUtil.getMyModel(HomeModelListActivity.this);
        mMyModelAdapter = new HomeMyModelGrideAdapter(this, mMyModelEntities, 1);
        // In edit mode the user's grid removes the item at `pos`, then both full-list grids are
        // refreshed so their add/remove marks reflect the removal.
        mMyModelAdapter.setOperationClickListener(new HomeMyModelGrideAdapter.OnOperationClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                mMyModelAdapter.removeData(pos);
                if (mYwModelAdapter != null) {
                    mYwModelAdapter.notifyDataSetChanged();
                }
                if (mOaModelAdapter != null) {
                    mOaModelAdapter.notifyDataSetChanged();
                }
            }
        });
        mMyMenuGridView.setAdapter(mMyModelAdapter);
        // All three grid listeners share the same id switch, so only the branch matching the
        // tapped grid runs. Each branch resolves the module by position and opens it by its class
        // tag, and does nothing while `isEdit` is true.
        mMyMenuGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> l, View v, int position, long id) {
                // The click is reported to the statistics agent before the branch, so taps made
                // during editing are logged too.
                DSAgent.onAdapterClickView(l, v, position);
                switch (l.getId()) {
                    case R.id.my_menu_gridView:
                        if (!isEdit) {
                            HomeModelUtil.goToActivity(HomeModelListActivity.this, mMyModelAdapter
                                    .getItem(position).getClassTag());
                        }
                        break;
                    case R.id.yewu_menu_gridView:
                        if (!isEdit) {
                            HomeModelUtil.goToActivity(HomeModelListActivity.this,
                                    mYwModelAdapter.getItem(position).getClassTag());
                        }
                        break;
                    case R.id.oa_menu_gridView:
                        if (!isEdit) {
                            HomeModelUtil.goToActivity(HomeModelListActivity.this,
                                    mOaModelAdapter.getItem(position).getClassTag());
                        }
                        break;
                }
            }
        });

        List<HomeModelEntity> mYwModelEntities = HomeModelUtil.getYeWuModel();
        mYwModelAdapter = new HomeAllModelAdapter(this, mYwModelEntities);
        // Gives this adapter the user's current selection so it can tell which of its modules are
        // already chosen.
        mYwModelAdapter.setMyselectedmenu(mMyModelAdapter.getData());
        mYewuMenuGridView.setAdapter(mYwModelAdapter);
        mYewuMenuGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> l, View v, int position, long id) {
                DSAgent.onAdapterClickView(l, v, position);
                switch (l.getId()) {
                    case R.id.my_menu_gridView:
                        if (!isEdit) {
                            HomeModelUtil.goToActivity(HomeModelListActivity.this, mMyModelAdapter
                                    .getItem(position).getClassTag());
                        }
                        break;
                    case R.id.yewu_menu_gridView:
                        if (!isEdit) {
                            HomeModelUtil.goToActivity(HomeModelListActivity.this,
                                    mYwModelAdapter.getItem(position).getClassTag());
                        }
                        break;
                    case R.id.oa_menu_gridView:
                        if (!isEdit) {
                            HomeModelUtil.goToActivity(HomeModelListActivity.this, mOaModelAdapter.getItem(position)
                                    .getClassTag());
                        }
                        break;
                }
            }
        });
        // Acts as a toggle. If the tapped yewu module already exists in the user's data it is
        // removed, otherwise it is added. For example, tapping a chosen module drops it from the
        // top grid, and tapping it again puts it back.
        mYwModelAdapter.setOperationClickListener(new HomeAllModelAdapter.OnOperationClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                if (mMyModelAdapter == null) {
                    return;
                }
                if (HomeModelUtil.isExist(mMyModelAdapter.getData(), mYwModelAdapter.getItem(pos))) {
                    mMyModelAdapter.removeData(mYwModelAdapter.getItem(pos));
                } else {
                    mMyModelAdapter.addData(mYwModelAdapter.getItem(pos));
                }
                // Only the yewu grid is refreshed here; the OA grid keeps its current marks until
                // it is redrawn.
                mYwModelAdapter.notifyDataSetChanged();
            }
        });

        List<HomeModelEntity> mOaModelEntities = HomeModelUtil.getOaModel();
        mOaModelAdapter = new HomeAllModelAdapter(this, mOaModelEntities);
        // The OA grid gets the same selection reference source as the yewu grid, via `getData` on
        // the user's adapter.
        mOaModelAdapter.setMyselectedmenu(mMyModelAdapter.getData());
        mOaMenuGridView.setAdapter(mOaModelAdapter);
        mOaMenuGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> l, View v, int position, long id) {
                DSAgent.onAdapterClickView(l, v, position);
                switch (l.getId()) {
                    case R.id.my_menu_gridView:
                        if (!isEdit) {
                            HomeModelUtil.goToActivity(HomeModelListActivity.this, mMyModelAdapter
                                    .getItem(position).getClassTag());
                        }
                        break;
                    case R.id.yewu_menu_gridView:
                        if (!isEdit) {
                            HomeModelUtil.goToActivity(HomeModelListActivity.this,
                                    mYwModelAdapter.getItem(position).getClassTag());
                        }
                        break;
                    case R.id.oa_menu_gridView:
                        if (!isEdit) {
                            HomeModelUtil.goToActivity(HomeModelListActivity.this,
                                    mOaModelAdapter.getItem(position).getClassTag());
                        }
                        break;
                }
            }
        });
        // Same add-or-remove toggle as the yewu grid, keyed on the OA item at `pos`, refreshing
        // only the OA grid afterwards.
        mOaModelAdapter.setOperationClickListener(new HomeAllModelAdapter.OnOperationClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                if (mMyModelAdapter == null) {
                    return;
                }
                if (HomeModelUtil.isExist(mMyModelAdapter.getData(), mOaModelAdapter.getItem(pos))) {
                    mMyModelAdapter.removeData(mOaModelAdapter.getItem(pos));
                } else {
                    mMyModelAdapter.addData(mOaModelAdapter.getItem(pos));
                }
                mOaModelAdapter.notifyDataSetChanged();
            }
        });

        /*TextView, 设置*/
        mTopTitle.setText("全部应用");

        // Starts in view mode: the right text reads "编辑", and `onClick` switches it to "完成" when
        // editing begins.
        mRightTextView.setText("编辑");
        mRightTextView.setTextColor(Color.parseColor("#252525"));
        mRightTextView.setTextSize(17);

        // Both the right text and the left button are routed into `onClick`, which switches on the
        // view id.
        mRightTextView.setOnClickListener(HomeModelListActivity.this);
        mRightTextView.setVisibility(View.VISIBLE);
        mLeftBtn.setOnClickListener(HomeModelListActivity.this);
    }

    private void setMinAppIamge() {
        // Each icon is a 30 dp square converted to pixels; on a screen where one dp is 3 px, every
        // icon is 90 by 90 px.
        int width = 30;
        int wDp = DensityUtil.dip2px(this, width);
        // Clearing first keeps repeated resumes from stacking duplicate icons.
        minAppIamge.removeAllViews();
        List<OpenMinApp> openMinApp = new ArrayList<OpenMinApp>();
        // Anything stored under "minAppOpen" that is not a `List` makes the cast throw. The
        // exception is caught and the list stays empty, so no icons are drawn.
        if (AppUrlPrefs.get(this).getObject("minAppOpen") != null) {
            try {
                openMinApp = (List<OpenMinApp>) AppUrlPrefs.get(this).getObject("minAppOpen");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (openMinApp != null && openMinApp.size() > 0) {
            // One icon is built per stored mini app, so three stored apps give three icons in
            // stored order.
            for (int i = 0; i < openMinApp.size(); i++) {
                ImageView iv = new ImageView(this);
                ImageLoader.getInstance().displayImage(ImageUtils.getImageUrl(openMinApp.get(i).getImageUrl()), iv);
                LinearLayout.LayoutParams para = new LinearLayout.LayoutParams(wDp, wDp);
                // `setMargins` takes pixels, so the 6 here is a pixel gap, not dp.
                para.setMargins(6, 0, 0, 0);
                iv.setLayoutParams(para);
                iv.setScaleType(ImageView.ScaleType.FIT_XY);
                minAppIamge.addView(iv);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, for example after `MinAppListActivity` closes, so
        // the icon strip and the two toast-reporting badge checks are refreshed each time.
        setMinAppIamge();
        checkRedDotVisible();
        checkRedQuestAnswerVisible();
    }

    @Override
    public void onClick(View v) {
        // The click is logged before dispatch, whichever view it came from.
        DSAgent.onClickView(v);
        switch (v.getId()) {
            case R.id.minAppLayout:
                startActivity(new Intent(this, MinAppListActivity.class));
                break;
            case R.id.leftBtn:
                // While editing, leaving asks whether to save instead of closing; outside edit
                // mode the activity just finishes.
                if (isEdit) {
                    showDialog("操作未保存，是否保存？");
                } else {
                    finish();
                }
                break;
            case R.id.rightTextView:
                if (isEdit) {
                    // The tip text is reset before `saveEdit` runs, so even when the save is
                    // rejected for having too few modules, the hint changes while edit mode stays
                    // on.
                    mTvTips.setText("（设置不超过9个）");
                    saveEdit();
                } else {
                    // The "isFirst_jiaochaxike" preference is set to false each time editing
                    // begins.
                    AppPrefs.get(this).putBoolean("isFirst_jiaochaxike", false);
                    isEdit = true;
                    mRightTextView.setText("完成");
                    mTvTips.setText("（按住拖动调整排序）");

                    // Turns on dragging in the user's grid and puts all three adapters into edit
                    // state, so item taps stop navigating and operation clicks start to apply.
                    mMyMenuGridView.setIsOpenMove(true);
                    if (mMyModelAdapter != null) {
                        mMyModelAdapter.setState(true);
                    }
                    if (mYwModelAdapter != null) {
                        mYwModelAdapter.setState(true);
                        if (mMyModelAdapter != null) {
                            // Re-hands the user's current data to the full-list adapters so their
                            // selection marks match the top grid when editing starts.
                            mYwModelAdapter.setMyselectedmenu(mMyModelAdapter.getData());
                        }
                    }
                    if (mOaModelAdapter != null) {
                        mOaModelAdapter.setState(true);
                        if (mMyModelAdapter != null) {
                            mOaModelAdapter.setMyselectedmenu(mMyModelAdapter.getData());
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    private void saveEdit() {
        // Fewer than four selected modules blocks the save with a toast and leaves everything in
        // edit mode; for example three selected returns here, while four continues.
        if (mMyModelAdapter != null && mMyModelAdapter.getSelectData().size() < 4) {
            ToastUtil.showSingletonToast("建议至少添加4个应用");
            return;
        }

        // Edit mode is left only after the count check passes, which is what lets `onKeyDown` and
        // the left button keep prompting after a rejected save.
        isEdit = false;
        mRightTextView.setText("编辑");

        mMyMenuGridView.setIsOpenMove(false);
        if (mMyModelAdapter != null) {
            mMyModelAdapter.setState(false);
            // The selected data is persisted through `HomeModelUtil` after its instance has been
            // obtained with this context.
            HomeModelUtil.getInstance(this);
            HomeModelUtil.setHomeModel(mMyModelAdapter.getSelectData());
        }
        if (mYwModelAdapter != null) {
            // Switches both full-list adapters back to view state, so their items open modules
            // again on tap.
            mYwModelAdapter.setState(false);
        }
        if (mOaModelAdapter != null) {
            mOaModelAdapter.setState(false);
        }
    }

    private void showDialog(String msg) {
        BasicMyDialog dialog = new BasicMyDialog(this);
        // The dialog is shown with a fixed message and the buttons "取消" and "保存".
        dialog.setCancelable(false);
        dialog.setEanbleBackKey(true);
        dialog.setMsg(msg);
        dialog.setCancelText("取消");
        dialog.setOkText("保存");
        dialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {

            @Override
            public void onClick(int whichButton, BasicMyDialog dialog) {
                // 0: cancel, 1: save
                if (whichButton == 0) {
                    // Cancel finishes the activity without writing the edited selection.
                    finish();
                } else if (whichButton == 1) {
                    // Save calls `saveEdit` but does not finish the activity; with fewer than four
                    // modules the save is refused and the screen stays in edit mode.
                    saveEdit();
                    AppPrefs.get(HomeModelListActivity.this).putBoolean("isFirst_jiaochaxike", false);
                }
            }
        });
        // The dialog is skipped when the activity is already finishing.
        if (!isFinishing()) {
            dialog.show();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While editing, the back key is consumed and the save prompt is shown instead. In any
        // other case the event goes to the default handling, which closes the screen.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && isEdit) {
            showDialog("操作未保存，是否保存？");
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
