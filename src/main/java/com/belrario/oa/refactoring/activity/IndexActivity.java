package com.belrario.oa.refactoring.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.bingoogolapple.badgeview.BGABadgeTextView;
import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belrario.base.activity.BasicFragmentActivity;
import com.belrario.chat.main.reminder.ReminderItem;
import com.belrario.chat.main.reminder.ReminderManager;
import com.belrario.oa.activity.JJSOAAplication;
import com.belrario.chat.session.SessionHelper;
import com.belrario.config.HostManage;
import com.belrario.constant.ASEComm;
import com.belrario.constant.ServiceCode;
import com.belrario.entity.HttpRes;
import com.belrario.entity.PushQiangDan;
import com.belrario.esf.config.EsfURL;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobile.datastatistics.ExtraConfig;
import com.belrario.oa.R;
import com.belrario.oa.entity.HomeModelEntity;
import com.belrario.oa.msg.SystemMsgListActivity;
import com.belrario.oa.receiver.CheckLqNewCountReceiver;
import com.belrario.oa.refactoring.adapter.IndexBottomAdapter;
import com.belrario.oa.refactoring.bean.TabBean;
import com.belrario.oa.refactoring.bean.TabBeanChild;
import com.belrario.oa.refactoring.common.IndexLocaData;
import com.belrario.oa.refactoring.common.IndexStartData;
import com.belrario.oa.refactoring.common.TabBeanUtils;
import com.belrario.oa.refactoring.fragment.IndexEmptyFragment;
import com.belrario.oa.user.activity.CreditScoreActivity;
import com.belrario.oa.utils.AppUpdateUtils;
import com.belrario.oa.utils.CommonUtil;
import com.belrario.oa.utils.ContactEntity86;
import com.belrario.oa.utils.StringUtil;
import com.belrario.oa.widget.MyDialog;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.callback.JJSOAFastJsonCallback;
import com.belrario.okhttp.callback.OAAseFastJsonCallback;
import com.belrario.okhttp.callback.StringCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.AppPrefs;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.tool.LoginOut;
import com.belrario.utils.ACache;
import com.belrario.utils.ActivityUtils;
import com.belrario.utils.DeviceUtil;
import com.belrario.utils.ToastUtil;
import com.common.ui.library.widget.tablayout.listener.CustomTabEntity;
import com.common.ui.library.widget.toolsfinal.utils.DeviceUtils;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 首页：按导航配置的底部标签切换页面，"+"打开快捷录入
 */
public class IndexActivity extends BasicFragmentActivity implements ReminderManager.UnreadNumChangedCallback {

    public static final String UPDATE_UI = "UPDATE_UI";
    private static final String EXTRA_APP_QUIT = "APP_QUIT";

    /**
     * 底部标签编码对应的页面，按类名加载
     */
    private static final Map<String, String> TAB_FRAGMENTS = new HashMap<>();

    static {
        TAB_FRAGMENTS.put("FY001", "com.belrario.oa.refactoring.fragment.IndexHouseFragment");
        TAB_FRAGMENTS.put("KY001", "com.belrario.oa.refactoring.fragment.IndexKeyuanFragment");
        TAB_FRAGMENTS.put("GZT001", "com.belrario.oa.refactoring.fragment.IndexGZTFragment");
        TAB_FRAGMENTS.put("LL001", "com.belrario.oa.tab.fragment.IMMainFragment");
        TAB_FRAGMENTS.put("MY001", "com.belrario.oa.refactoring.fragment.IndexUserFragment");
        TAB_FRAGMENTS.put(TabBeanUtils.DB_CODE, "com.belrario.oa.refactoring.fragment.IndexDaiBanFragment");
        TAB_FRAGMENTS.put(TabBeanUtils.ZRSD_CODE, "com.belrario.oa.refactoring.fragment.IndexSearchUserOrShopFragment");
    }

    private static final String GZT_CODE = "GZT001";
    private static final String LL_CODE = "LL001";

    private LinearLayout llTab;
    private ImageView ivAdd;
    private LinearLayout llAdd;
    private GridView gvAdd;

    private List<TabBeanChild> bottomTabs;
    private List<TabBeanChild> topTabs;
    private Fragment[] fragments;
    private BGABadgeTextView[] tabViews;
    private int currentIndex = -1;

    private UpdateUIReceiver updateUIReceiver;
    private CheckLqNewCountReceiver mReceiver;
    private MyDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_index);
        try {
            JPushInterface.clearAllNotifications(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ActivityUtils.getInstance(this).addMain(this);
        initView();
        initTabs();
        initAddPanel();
        selectTab(getStartIndex(getIntent()));

        IndexStartData.getInstance().startServer(this);
        registerUpdateReceiver();
        ReminderManager.getInstance().registerUnreadNumChangedCallback(this);
        JJSOAAplication.getInstance().registerLockReceiver();

        llTab.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    AppUpdateUtils.getInstance().versionsUpdate(IndexActivity.this, null, null, false);
                }
            }
        }, 500);
        try {
            ContactEntity86.getDictItems(getApplicationContext());
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (getIntent().getBooleanExtra("showDialog", false)) {
            String theReportId = getIntent().getStringExtra("reportId");
            if (!TextUtils.isEmpty(theReportId)) {
                queryKfStatus(theReportId);
            }
        }
        String msg = getIntent().getStringExtra("msg");
        if (!TextUtils.isEmpty(msg)) {
            pushDo(getIntent().getIntExtra("type", 1), msg, "");
        }
        if (getIntent().getIntExtra("isLogin", 0) == 1) {
            loadLoginOut();
        }
        checkUser();
        loadComIds();
        setAlias();
        authPhoneDevice();
        initExtraConfig();
        intImei();
        if (getIntent().getIntExtra("isShowQd", 0) == 1) {
            showCachedQiangDan();
        }
        DSAgent.recordAppInfo(this);
        String workerNo = getIntent().getStringExtra("workerNo");
        if (!TextUtils.isEmpty(workerNo)) {
            SessionHelper.startP2PSession(this, workerNo);
        }
    }

    private void initView() {
        llTab = (LinearLayout) findViewById(R.id.ll_index_tab);
        ivAdd = (ImageView) findViewById(R.id.iv_index_add);
        llAdd = (LinearLayout) findViewById(R.id.ll_index_add);
        gvAdd = (GridView) findViewById(R.id.gv_index_add);
    }

    /**
     * 读取保存的导航配置，没有时用默认的五个标签
     */
    private void initTabs() {
        List<TabBean> tabBeans = TabBeanUtils.getInstance().getTabBean(this);
        if (tabBeans == null || tabBeans.isEmpty()) {
            tabBeans = TabBeanUtils.getInstance().getDefTabBean();
        }
        for (TabBean tabBean : tabBeans) {
            if (tabBean.getType() == 2 && tabBean.getItemList() != null && !tabBean.getItemList().isEmpty()) {
                bottomTabs = tabBean.getItemList();
            } else if (tabBean.getType() == 1) {
                topTabs = tabBean.getItemList();
            }
        }
        if (bottomTabs == null) {
            bottomTabs = TabBeanUtils.getInstance().getDefItemList();
        }

        Map<String, CustomTabEntity> icons = new HashMap<>();
        List<TabBeanChild> defItems = TabBeanUtils.getInstance().getDefItemList();
        ArrayList<CustomTabEntity> defEntities = IndexLocaData.getInstance().getCustomTabEntities();
        for (int i = 0; i < defItems.size() && i < defEntities.size(); i++) {
            icons.put(defItems.get(i).getCode(), defEntities.get(i));
        }

        fragments = new Fragment[bottomTabs.size()];
        tabViews = new BGABadgeTextView[bottomTabs.size()];
        llTab.removeAllViews();
        for (int i = 0; i < bottomTabs.size(); i++) {
            TabBeanChild child = bottomTabs.get(i);
            BGABadgeTextView tabView = new BGABadgeTextView(this);
            tabView.setText(child.getText());
            tabView.setGravity(Gravity.CENTER);
            tabView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            tabView.setTextColor(Color.parseColor("#666666"));
            CustomTabEntity entity = icons.get(child.getCode());
            if (entity != null && entity.getTabSelectedIcon() != 0) {
                tabView.setCompoundDrawablesWithIntrinsicBounds(0, entity.getTabSelectedIcon(), 0, 0);
            }
            final int index = i;
            tabView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DSAgent.onClickView(v);
                    hideAddPanel();
                    if (currentIndex == index && LL_CODE.equals(bottomTabs.get(index).getCode())) {
                        de.greenrobot.event.EventBus.getDefault().post("chat_tab_onclick");
                    }
                    selectTab(index);
                }
            });
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            llTab.addView(tabView, params);
            tabViews[i] = tabView;
        }
    }

    private void initAddPanel() {
        final IndexBottomAdapter adapter = new IndexBottomAdapter(this, IndexLocaData.getInstance().getBottomModel());
        gvAdd.setAdapter(adapter);
        gvAdd.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                HomeModelEntity entity = adapter.getItem(position);
                hideAddPanel();
                if (entity != null) {
                    IndexLocaData.getInstance().goToActivity(IndexActivity.this, entity.getClassTag());
                }
            }
        });
        ivAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                if (llAdd.getVisibility() == View.VISIBLE) {
                    hideAddPanel();
                } else {
                    llAdd.setVisibility(View.VISIBLE);
                    DSAgent.onClickEvent("A62759936", "底部菜单加号");
                }
            }
        });
        llAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideAddPanel();
            }
        });
    }

    private void hideAddPanel() {
        llAdd.setVisibility(View.GONE);
    }

    /**
     * 默认打开工作台，没有工作台时打开第一个标签；curIndex 指定时打开该位置
     */
    private int getStartIndex(Intent intent) {
        int index = indexOfCode(GZT_CODE);
        if (index < 0) {
            index = 0;
        }
        int curIndex = intent.getIntExtra("curIndex", -1);
        if (curIndex >= 0 && curIndex < bottomTabs.size()) {
            index = curIndex;
        }
        return index;
    }

    private int indexOfCode(String code) {
        for (int i = 0; i < bottomTabs.size(); i++) {
            if (code.equals(bottomTabs.get(i).getCode())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 底部标签的页面，所在模块未编入时显示空页面
     */
    private Fragment createFragment(TabBeanChild child) {
        Fragment fragment = null;
        String className = TAB_FRAGMENTS.get(child.getCode());
        if (className != null) {
            try {
                fragment = (Fragment) Class.forName(className).newInstance();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (fragment == null) {
            fragment = new IndexEmptyFragment();
        }
        if (GZT_CODE.equals(child.getCode()) && topTabs != null) {
            try {
                fragment.getClass().getMethod("addFragment", List.class).invoke(fragment, topTabs);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return fragment;
    }

    private void selectTab(int index) {
        if (index < 0 || index >= bottomTabs.size() || index == currentIndex) {
            return;
        }
        FragmentTransaction trx = getSupportFragmentManager().beginTransaction();
        if (currentIndex >= 0 && fragments[currentIndex] != null) {
            fragments[currentIndex].setUserVisibleHint(false);
            trx.hide(fragments[currentIndex]);
            tabViews[currentIndex].setSelected(false);
            tabViews[currentIndex].setTextColor(Color.parseColor("#666666"));
        }
        if (fragments[index] == null) {
            fragments[index] = createFragment(bottomTabs.get(index));
        }
        if (!fragments[index].isAdded()) {
            trx.add(R.id.fl_index_content, fragments[index]);
        }
        trx.show(fragments[index]).commitAllowingStateLoss();
        fragments[index].setUserVisibleHint(true);
        tabViews[index].setSelected(true);
        tabViews[index].setTextColor(Color.parseColor("#E03236"));
        currentIndex = index;
    }

    public Fragment getCurrentFragment() {
        return currentIndex < 0 ? null : fragments[currentIndex];
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (intent.getBooleanExtra(EXTRA_APP_QUIT, false)) {
            LoginOut.getInstance().logOut(this, 0, "");
            return;
        }
        hideAddPanel();
        if (intent.hasExtra("curIndex")) {
            selectTab(getStartIndex(intent));
        } else if (intent.getIntExtra("type", -1) == 0) {
            int index = indexOfCode(GZT_CODE);
            selectTab(index < 0 ? 0 : index);
        }
        String msg = intent.getStringExtra("msg");
        if (!TextUtils.isEmpty(msg)) {
            pushDo(intent.getIntExtra("type", 1), msg, intent.getStringExtra("reportId"));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        NIMClient.getService(MsgService.class).setChattingAccount(MsgService.MSG_CHATTING_ACCOUNT_NONE, SessionTypeEnum.None);
    }

    @Override
    public void onBackPressed() {
        if (llAdd.getVisibility() == View.VISIBLE) {
            hideAddPanel();
            return;
        }
        moveTaskToBack(true);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // 不保存页面状态，重建时重新加载标签
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            if (updateUIReceiver != null) {
                unregisterReceiver(updateUIReceiver);
            }
            if (mReceiver != null) {
                unregisterReceiver(mReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        ReminderManager.getInstance().unregisterUnreadNumChangedCallback(this);
    }

    /**
     * 乐聊标签的未读数
     */
    @Override
    public void onUnreadNumChanged(ReminderItem reminderItem) {
        if (reminderItem.getId() == 0) {
            updateChatBadge(reminderItem.getUnread());
        }
    }

    private void updateChatBadge(int unreadNum) {
        int index = indexOfCode(LL_CODE);
        if (index < 0) {
            return;
        }
        BGABadgeTextView tabView = tabViews[index];
        if (unreadNum > 0) {
            tabView.getBadgeViewHelper().setBadgeBgColorInt(Color.parseColor("#F74C31"));
            tabView.showTextBadge(unreadNum > 99 ? "99+" : String.valueOf(unreadNum));
        } else {
            tabView.hiddenBadge();
        }
    }

    public void onEvent(String event) {
        if ("closepDialog".equals(event)) {
            hideAddPanel();
        }
    }

    public static void logout(Context context, boolean quit) {
        Intent extra = new Intent();
        extra.putExtra(EXTRA_APP_QUIT, quit);
        start(context, extra);
    }

    public static void start(Context context, Intent extras) {
        Intent intent = new Intent();
        intent.setClass(context, IndexActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (extras != null) {
            intent.putExtras(extras);
        }
        context.startActivity(intent);
    }

    private void registerUpdateReceiver() {
        updateUIReceiver = new UpdateUIReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(UPDATE_UI);
        // From API 33 the receiver is marked not exported, so only this app's own UPDATE_UI
        // broadcasts reach it. Older versions have no such flag.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(updateUIReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(updateUIReceiver, filter);
        }

        // 注册网络变化广播，用以查询楼圈新消息数
        mReceiver = new CheckLqNewCountReceiver();
        IntentFilter filter2 = new IntentFilter();
        String packageName = DeviceUtils.getAppProcessName(this);
        filter2.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter2.addAction(Intent.ACTION_USER_PRESENT);
        filter2.addAction(packageName + ".CHECKLQNEWCOUNT");
        registerReceiver(mReceiver, filter2);

        Intent myIntent = new Intent(packageName + ".CHECKLQNEWCOUNT");
        myIntent.setPackage(getPackageName());
        sendBroadcast(myIntent);
    }

    class UpdateUIReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (UPDATE_UI.equals(intent.getAction())) {
                pushDo(intent.getIntExtra("type", -1), intent.getStringExtra("msg"), intent.getStringExtra("reportId"));
            }
        }
    }

    /**
     * 推送消息的处理
     *
     * @param type     推送类型
     * @param msg      推送内容
     * @param reportId 报告id
     */
    private void pushDo(int type, String msg, String reportId) {
        Intent intent = null;
        switch (type) {
            case 2:
            case 9:
            case 17:
                showQiangDan(msg);
                break;
            case 3:
                intent = classIntent("com.belrario.oa.dial_400.activity.OrderListActivity");
                break;
            case 4:
                intent = classIntent("com.belrario.oa.hzdk.activity.CooperationWithPeopleActivity");
                if (intent != null) {
                    intent.putExtra("type", 2);
                    intent.putExtra("whichFrom", "1");
                }
                break;
            case 5:
                intent = classIntent("com.belrario.oa.deal.deal.activity.GenDanListActivity");
                break;
            case 6:
                intent = new Intent(this, SystemMsgListActivity.class);
                break;
            case 11:
                if (!TextUtils.isEmpty(reportId)) {
                    queryKfStatus(reportId);
                }
                break;
            case 16:
                intent = new Intent(this, CreditScoreActivity.class);
                break;
            default:
                break;
        }
        if (intent != null) {
            startActivity(intent);
        }
    }

    private Intent classIntent(String className) {
        try {
            return new Intent(this, Class.forName(className));
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    private void showQiangDan(String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        PushQiangDan pushQiangDan = JSON.parseObject(msg, PushQiangDan.class);
        if (pushQiangDan == null) {
            return;
        }
        String qiangDanClass = "com.belrario.oa.assignment.QiangDanDialogActivity";
        if (qiangDanClass.equals(CommonUtil.getTopActivityName(this))) {
            de.greenrobot.event.EventBus.getDefault().post("finish");
        }
        Intent intent = classIntent(qiangDanClass);
        if (intent != null) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("pushQiangDan", pushQiangDan);
            startActivity(intent);
        }
    }

    /**
     * 取出缓存的抢单并清除
     */
    private void showCachedQiangDan() {
        final String qiangDanInfo = AppPrefs.get(this).getString("qiangDanInfo", "");
        if (TextUtils.isEmpty(qiangDanInfo)) {
            return;
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                AppPrefs.get(IndexActivity.this).putString("qiangDanInfo", "");
                List<String> qds = JSON.parseArray(qiangDanInfo, String.class);
                if (qds == null || qds.isEmpty()) {
                    return;
                }
                List<PushQiangDan> pushQiangDanList = new ArrayList<>();
                for (String qd : qds) {
                    pushQiangDanList.add(JSON.parseObject(qd, PushQiangDan.class));
                }
                Intent intent = classIntent("com.belrario.oa.assignment.QiangDanDialogActivity");
                if (intent != null) {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("pushQiangDan", pushQiangDanList.get(pushQiangDanList.size() - 1));
                    intent.putExtra("pushQiangDanList", (Serializable) pushQiangDanList);
                    intent.putExtra("count", pushQiangDanList.size());
                    startActivity(intent);
                }
            }
        }, 500);
    }

    /**
     * 查询客服接待状态并打开对应看房页
     */
    private void queryKfStatus(String theReportId) {
        Map<String, String> params = new HashMap<>();
        params.put("var1", theReportId);
        params.put("force", "true");
        String url = HostManage.getBaseUrl(this) + "/jjrplus/xfremote/fxCustomerServiceSelectCustomerInfo";
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {
            @Override
            public void onResponse(HttpRes res) {
                try {
                    if (!res.isSuccess()) {
                        return;
                    }
                    JSONObject data = JSON.parseObject(res.getData());
                    if (data == null || data.getJSONObject("fullStatus") == null) {
                        return;
                    }
                    int value = data.getJSONObject("fullStatus").getIntValue("value");
                    if (value <= 0) {
                        return;
                    }
                    if (value < 10) {
                        String customerId = data.getString("customerId");
                        Intent intent = classIntent("com.belrario.oa.xf.activity.XfLookHouseOldViewActivity");
                        if (intent != null && !TextUtils.isEmpty(customerId)) {
                            intent.putExtra("type", 1);
                            intent.putExtra("customerId", customerId);
                            startActivity(intent);
                        }
                    } else {
                        String orderId = data.getString("seeRecordId");
                        Intent intent = classIntent("com.belrario.oa.xf.activity.XfLookHouseViewActivity");
                        if (intent != null && !TextUtils.isEmpty(orderId)) {
                            intent.putExtra("type", 2);
                            intent.putExtra("yslKfId", orderId);
                            startActivity(intent);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void _onError(String e) {
            }
        });
    }

    /**
     * 登录后查询异常登录提示
     */
    private void loadLoginOut() {
        String url = HostManage.getOABaseUrl(this) + "/aicp/mainremote";
        HashMap<String, String> params = new HashMap<>();
        NetworkTask.getInstance().OkHttpJJSOAApi(url, "applogin", "exceptionMsg", ASEComm.ASE_V, params,
                new OAAseFastJsonCallback() {
                    @Override
                    public void onResponse(HttpRes res) {
                        if (res.isSuccess() && !TextUtils.isEmpty(res.getData())) {
                            JSONObject json = JSON.parseObject(res.getData());
                            String msg = json == null ? null : json.getString("msg");
                            if (!TextUtils.isEmpty(msg)) {
                                showMsgDialog(msg);
                            }
                        }
                    }

                    @Override
                    public void _onError(Throwable e) {
                    }
                });
    }

    private void showMsgDialog(String msg) {
        if (isFinishing()) {
            return;
        }
        dialog = new MyDialog(this, msg, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                dialog.dismiss();
            }
        }, R.style.MyDialogStyle, 3);
        dialog.show();
    }

    /**
     * 检测当前账号状态，异常时退出登录
     */
    private void checkUser() {
        String workerId = UserPreferenceUtils.getInstance(this).getWorkerId();
        if (StringUtil.nullOrBlank(workerId)) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        JSONObject jsonMap = new JSONObject();
        jsonMap.put("empNumber", workerId);
        map.put("msgBody", JSON.toJSONString(jsonMap));
        String url = HostManage.getOABaseUrl(this) + "/aicp/mainremote";
        NetworkTask.getInstance().OkHttpJJSOAApi(url, ServiceCode.COM_SERVICE.getValue(), "60001", "1", map, new JJSOAFastJsonCallback(this, url, map) {
            @Override
            public void onResponse(HttpRes res) {
                if (res.isSuccess() && res.getErrorCode() != null && !"10000".equals(res.getErrorCode())) {
                    LoginOut.getInstance().logOut(getApplicationContext(), 0, res.getErrorMsg());
                }
            }

            @Override
            public void _onError(Throwable e) {
            }
        });
    }

    private void loadComIds() {
        String url = EsfURL.getHost(this) + "/jjrplus/detail/queryComId";
        Map<String, String> map = new HashMap<>();
        map.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
        NetworkTask.getInstance().OkHttpNoteApi(url, map, new FastJsonCallback(this, url, map) {
            @Override
            public void onResponse(HttpRes res) {
                if (res.isSuccess()) {
                    String comIds = res.getData();
                    if (!TextUtils.isEmpty(comIds)) {
                        comIds = comIds.replace("[", "").replace("]", "");
                    }
                    UserPreferenceUtils.getInstance(IndexActivity.this).setComIds(comIds);
                }
            }

            @Override
            public void _onError(String e) {
            }
        });
    }

    private void setAlias() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                JPushInterface.setAlias(getApplicationContext(), 1, UserPreferenceUtils.getInstance(IndexActivity.this).getWorkerNo());
            }
        }).start();
    }

    /**
     * 认证设备，认证失效时退出登录
     */
    private void authPhoneDevice() {
        Map<String, String> map = new HashMap<>();
        map.put("imei", DeviceUtil.getImeiCode(this));
        String url = HostManage.getBaseUrl(this) + "/device/mobile/api/authPhoneDevice";
        NetworkTask.getInstance().OkHttpNoteApi(url, map, new StringCallback() {
            @Override
            public void onResponse(String s) {
                boolean isAuth = false;
                try {
                    JSONObject jsonObject = JSON.parseObject(s);
                    isAuth = jsonObject.getBooleanValue("data");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (!isAuth) {
                    Log.e("IndexActivity", "device not authorized");
                    ToastUtil.showSingletonToast(IndexActivity.this, "认证信息已失效，请重新认证登录");
                    LoginOut.getInstance().logOut(IndexActivity.this, 0, "认证信息已失效，请重新认证登录");
                }
            }

            @Override
            public void _onError(Throwable e) {
            }
        });
    }

    private void initExtraConfig() {
        ExtraConfig config = new ExtraConfig();
        config.setChannel("lyj");
        config.setPhone(UserPreferenceUtils.getInstance(this).getStringValue("PHONE"));
        if (!TextUtils.isEmpty(UserPreferenceUtils.getInstance(this).getStringValue("USER_ID"))) {
            config.setUid(UserPreferenceUtils.getInstance(this).getStringValue("USER_ID"));
        }
        config.setCityCode(AppPrefs.get(this).getString("citys_code", "000002"));
        DSAgent.setExtraConfig(config);
    }

    /**
     * 缓存登录用户信息，供其它应用读取
     */
    private void intImei() {
        UserPreferenceUtils instance = UserPreferenceUtils.getInstance(getApplicationContext());
        Map<String, String> map = new HashMap<>();
        map.put("token", instance.getToken());
        map.put("workerId", instance.getWorkerId());
        map.put("headPic", instance.getHeadPic());
        map.put("deptName", instance.getDeptName());
        map.put("workerName", instance.getWorkerName());
        map.put("workerNo", instance.getWorkerNo());
        map.put("imei", "" + DeviceUtil.getImeiCode(this));
        ACache aCache = ACache.get(Environment.getExternalStoragePublicDirectory("ACache"));
        aCache.put("lbgToken", "" + DeviceUtil.getImeiCode(this));
        if (HostManage.isOnlineEnvironment(getApplicationContext())) {
            aCache.put("userJson", JSON.toJSONString(map));
        } else {
            aCache.put("userJsonTest", JSON.toJSONString(map));
        }
    }
}
