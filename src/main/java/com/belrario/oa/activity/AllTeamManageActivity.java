/*
 * Loads the user's chat teams whose extension JSON has type "group" and sorts them into buckets by
 * how long ago their last message was. It then lets the user pick teams and dismiss or quit them
 * in one batch. initData queries the team list on a worker thread, and getAllGroupData fills
 * parallel list sets: all, creator-owned (Master) and joined (Member). Handler messages bring each
 * background result back, and changeData shows the list chosen by the current tab and mode.
 * Selection lives in the shared AllGroupManageUtil map keyed by team id. option works through the
 * selected teams one request at a time, and reLoad then prunes the succeeded teams and returns to
 * normal mode.
 */
package com.belrario.oa.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BaseActivity;
import com.belrario.basicui.widget.BasicMyDialog;
import com.belrario.basicui.widget.magicindicator.CommonNavigator;
import com.belrario.basicui.widget.magicindicator.CommonNavigatorAdapter;
import com.belrario.basicui.widget.magicindicator.FragmentContainerHelper;
import com.belrario.basicui.widget.magicindicator.IPagerIndicator;
import com.belrario.basicui.widget.magicindicator.IPagerTitleView;
import com.belrario.basicui.widget.magicindicator.LinePagerIndicator;
import com.belrario.basicui.widget.magicindicator.MagicIndicator;
import com.belrario.basicui.widget.magicindicator.RedTipSimplePagerTitleView;
import com.belrario.chat.IsMyTeamEvent;
import com.belrario.constant.Config;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.entity.ZxTlzExtension;
import com.belrario.oa.R;
import com.belrario.oa.adapter.AllGroupManageAdapter;
import com.belrario.oa.utils.AllGroupManageUtil;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.DensityUtil;
import com.belrario.utils.TextViewUtils;
import com.belrario.utils.ToastUtil;
import com.netease.nim.uikit.TeamUtils;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;
import com.netease.nim.uikit.model.MyTeam;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.Team;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * @Description: 讨论组管理
 */
public class AllTeamManageActivity extends BaseActivity implements View.OnClickListener {

    private ImageView leftBtn;
    private TextView topTitle, rightTextView;
    private MagicIndicator magicIndicator;
    private FragmentContainerHelper fragmentContainerHelper;
    /**
     * Tab titles in display order; a title's index becomes indicatorType when its tab is tapped,
     * so their order must match the branches in changeData.
     */
    private String[] topIndicatorTitle = {"全部", "超过15天不活跃", "7-15天不活跃"};
    /**
     * Fixed-size list view over the titles; the navigator adapter reads its size for the tab count
     * and its items for the labels.
     */
    private List<String> mDataList = Arrays.asList(topIndicatorTitle);

    private LinearLayout ll_option;
    private TextView tv_all_js, tv_all_tc;
    private LinearLayout ll_sel_layout, ll_sel;
    private ImageView check_all;
    private TextView tv_option;

    private RecyclerView recycleView;
    private ConstraintLayout layout_nodata;
    private int indicatorType = 0; // 0全部 1超过15天不活跃 2 7-15天不活跃
    private int curType = 0; // 0正常状态 1选择解散 2选择退出
    /**
     * Created empty in initRecycleView; changeData hands it whichever list fits the current tab
     * and mode.
     */
    private AllGroupManageAdapter adapter;

    /**
     * All-tab lists. The plain list holds every accepted group, Master holds those whose creator
     * equals the current worker number, and Member holds the rest. changeData reads Master in
     * dismiss mode and Member in quit mode, so each action only offers groups it can apply to.
     */
    private List<MyTeam> allGroupList = new ArrayList<>();
    private List<MyTeam> allGroupListMaster = new ArrayList<>();
    private List<MyTeam> allGroupListMember = new ArrayList<>();

    /**
     * Bucket for groups whose last activity is more than 15 days old; shown on tab 1.
     */
    private List<MyTeam> fifteenUpGroupList = new ArrayList<>();
    private List<MyTeam> fifteenUpGroupListMaster = new ArrayList<>();
    private List<MyTeam> fifteenUpGroupListMember = new ArrayList<>();

    /**
     * Bucket for groups idle more than 7 and at most 15 days; shown on tab 2.
     */
    private List<MyTeam> fifteenGroupList = new ArrayList<>();
    private List<MyTeam> fifteenGroupListMaster = new ArrayList<>();
    private List<MyTeam> fifteenGroupListMember = new ArrayList<>();

    /**
     * Filled only when the elapsed time equals exactly 604800000 ms (7 days); changeData reads
     * these lists when indicatorType is 3.
     */
    private List<MyTeam> sevenGroupList = new ArrayList<>();
    private List<MyTeam> sevenGroupListMaster = new ArrayList<>();
    private List<MyTeam> sevenGroupListMember = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_team_manage);
        // Status bar set to white with dark icons, and the layout resizes for the soft keyboard.
        ImmersionBar.with(this).statusBarDarkFont(true, Config.IMMERSIONBAR).fitsSystemWindows(true).
                statusBarColor(R.color.white).keyboardEnable(true)
                .keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE).init();
        initView();
        initData();
    }

    private void initView() {
        leftBtn = (ImageView) findViewById(R.id.leftBtn);
        topTitle = findViewById(R.id.topTitle);
        topTitle.setText("讨论组管理");
        topTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        topTitle.setTextColor(Color.parseColor("#333333"));
        TextViewUtils.setBoldText(topTitle);
        rightTextView = findViewById(R.id.rightTextView);
        rightTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        rightTextView.setText("取消");
        // The cancel action stays hidden until chageUI enters dismiss or quit mode.
        rightTextView.setVisibility(View.GONE);
        findViewById(R.id.topline).setVisibility(View.GONE);
        magicIndicator = (MagicIndicator) findViewById(R.id.magic_indicator);
        recycleView = findViewById(R.id.recycleView);
        layout_nodata = findViewById(R.id.layout_nodata);

        ll_option = findViewById(R.id.ll_option);
        tv_all_js = findViewById(R.id.tv_all_js);
        tv_all_tc = findViewById(R.id.tv_all_tc);

        ll_sel_layout = findViewById(R.id.ll_sel_layout);
        ll_sel = findViewById(R.id.ll_sel);
        check_all = findViewById(R.id.check_all);
        tv_option = findViewById(R.id.tv_option);
        // Order matters: initListener registers a callback on the adapter, so initRecycleView must
        // create the adapter first.
        initIndicator();
        initRecycleView();
        initListener();
    }

    private void initListener() {
        leftBtn.setOnClickListener(this);
        rightTextView.setOnClickListener(this);
        // The adapter calls back whenever a row's check changes, so the select-all box and the
        // action button are recomputed from the selection map.
        adapter.setOnLisenter(new AllGroupManageAdapter.OnLisenter() {
            @Override
            public void onCheckALl() {
                checkSelAll();
            }
        });
        tv_all_js.setOnClickListener(this);
        tv_all_tc.setOnClickListener(this);
        ll_sel.setOnClickListener(this);
        tv_option.setOnClickListener(this);
    }

    /**
     * 初始化indicator
     */
    @SuppressLint("WrongConstant")
    private void initIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                RedTipSimplePagerTitleView clipPagerTitleView = new RedTipSimplePagerTitleView(context);
                clipPagerTitleView.setType(1);
                clipPagerTitleView.setPadding(DensityUtil.dip2px(5), 0, 0, 0);
                clipPagerTitleView.setNormalColor(Color.parseColor("#000000"));
                clipPagerTitleView.setSelectedColor(Color.parseColor("#E03236"));
                clipPagerTitleView.setText(mDataList.get(index));
                clipPagerTitleView.setNormalSize(14);
                clipPagerTitleView.setSelectedSize(14);
                clipPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                        // With no pager attached, handlePageSelected moves the indicator line.
                        // Storing the index in indicatorType and then calling changeData swaps the
                        // list for the current mode.
                        fragmentContainerHelper.handlePageSelected(index);
                        indicatorType = index;
                        changeData();
                    }
                });
                return clipPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(2);
                indicator.setColors(Color.parseColor("#E03236"));
                indicator.setLineWidth(DensityUtil.dip2px(context, 24));
                indicator.setRoundRadius(DensityUtil.dip2px(context, 3));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        LinearLayout titleContainer = commonNavigator.getTitleContainer(); // must after setNavigator
        // Dividers are switched off, so the 20dp divider drawable below only sets a width and is
        // not drawn.
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_NONE);
        titleContainer.setDividerDrawable(new ColorDrawable() {
            @Override
            public int getIntrinsicWidth() {
                return DensityUtil.dip2px(AllTeamManageActivity.this, 20);
            }
        });
        // This helper animates the indicator between tabs; a zero duration makes the line jump to
        // the tapped tab at once.
        fragmentContainerHelper = new FragmentContainerHelper(magicIndicator);
        fragmentContainerHelper.setInterpolator(new OvershootInterpolator(0f));
        fragmentContainerHelper.setDuration(0);
    }

    private void initRecycleView() {
        LinearLayoutManager managerFirst = new LinearLayoutManager(this);
        recycleView.setLayoutManager(managerFirst);
        recycleView.setItemAnimator(new DefaultItemAnimator());
        // Starts with an empty list so the screen has an adapter before the team query returns.
        adapter = new AllGroupManageAdapter(this, new ArrayList<>());
        recycleView.setAdapter(adapter);
    }

    private void initData() {
        // The loading dialog is closed by handler message 0, which is sent on the result, failure
        // and exception paths alike.
        showLoadingDialog();
        // The thread only starts the asynchronous query; each callback reports back through the
        // handler.
        new Thread(() -> NIMClient.getService(TeamService.class).queryTeamList().setCallback(
                new RequestCallbackWrapper<List<Team>>() {
                    @Override
                    public void onResult(int code, List<Team> groups, Throwable exception) {
                        // When teams come back, the lists are built and message 1 runs changeData,
                        // followed by message 0 to close the dialog. A null or empty result sends
                        // only message 0, so the adapter keeps its initial empty list.
                        if (groups != null && groups.size() > 0) {
                            getAllGroupData(groups);
                            handler.sendEmptyMessage(1);
                        }
                        handler.sendEmptyMessage(0);
                    }

                    @Override
                    public void onFailed(int code) {
                        handler.sendEmptyMessage(0);
                    }

                    @Override
                    public void onException(Throwable exception) {
                        handler.sendEmptyMessage(0);
                    }
                })).start();
    }

    /**
     * 获取全部群组数据
     */
    final void getAllGroupData(List<Team> list) {
        if (allGroupList == null) {
            allGroupList = new ArrayList<>();
        }
        for (Team team : list) {
            // Skips null teams, teams the user is not in, and teams for which
            // TeamUtils.isTianTuanTeam holds.
            if (team != null && team.isMyTeam() && !TeamUtils.isTianTuanTeam(team)) {
                String extension = team.getExtension();
                String tlzExtension = team.getExtServer();
                MyTeam myTeam = new MyTeam();
                myTeam.teamType = 0;
                myTeam.team = team;
                // This is the last recent-session time, or the creation time when there is no
                // session, in milliseconds.
                long time = getGroupLastMsgTime(team);
                // 超过15天 7-15天 不活跃
                long cur = Calendar.getInstance().getTimeInMillis() - time;
                // A team counts as the user's own when the stored worker number equals the team's
                // creator; this decides the Master or Member list.
                boolean isCreator = UserPreferenceUtils.getInstance(this).getWorkerNo()
                        .equals((myTeam.team).getCreator());
                // The extension JSON is tried first. Only when it is empty or has no "type" does
                // the else branch read getExtServer instead. An extension whose type is something
                // other than "group" drops the team entirely.
                if (!TextUtils.isEmpty(extension) && JSON.parseObject(extension).getString("type") != null) {
                    if (JSON.parseObject(extension).getString("type").equals("group")) {
                        String groupType = JSON.parseObject(extension).getString("groupType");
                        // isYxtlz is true only when groupType is present and getZxTlzExtension
                        // finds it equal to "1".
                        ZxTlzExtension zxTlzExtension = groupType != null ? getZxTlzExtension(extension) : null;
                        if (zxTlzExtension != null) {
                            myTeam.isYxtlz = true;
                        } else {
                            myTeam.isYxtlz = false;
                        }
                        // Exactly one bucket at most is chosen. A team idle under 7 days matches
                        // none and appears only in the all-tab lists added below.
                        if (cur == 7 * 24 * 60 * 60 * 1000L) {
                            if (isCreator)
                                sevenGroupListMaster.add(myTeam);
                            else
                                sevenGroupListMember.add(myTeam);
                            sevenGroupList.add(myTeam);
                        } else if (cur > 7 * 24 * 60 * 60 * 1000L && cur <= 15 * 24 * 60 * 60 * 1000L) {
                            if (isCreator)
                                fifteenGroupListMaster.add(myTeam);
                            else
                                fifteenGroupListMember.add(myTeam);
                            fifteenGroupList.add(myTeam);
                        } else if (cur > 15 * 24 * 60 * 60 * 1000L) {
                            if (isCreator)
                                fifteenUpGroupListMaster.add(myTeam);
                            else
                                fifteenUpGroupListMember.add(myTeam);
                            fifteenUpGroupList.add(myTeam);
                        }
                        // Every team that passes the type check joins the all-tab lists, whatever
                        // its bucket.
                        if (isCreator)
                            allGroupListMaster.add(myTeam);
                        else
                            allGroupListMember.add(myTeam);
                        allGroupList.add(myTeam);
                    }
                } else if (!TextUtils.isEmpty(tlzExtension)) {
                    if (JSON.parseObject(tlzExtension).getString("type") != null
                            && JSON.parseObject(tlzExtension).getString("type").equals("group")) {
                        String groupType = JSON.parseObject(tlzExtension).getString("groupType");
                        ZxTlzExtension zxTlzExtension = groupType != null ? getZxTlzExtension(tlzExtension) : null;
                        if (zxTlzExtension != null) {
                            myTeam.isYxtlz = true;
                        } else {
                            myTeam.isYxtlz = false;
                        }
                        if (cur == 7 * 24 * 60 * 60 * 1000L) {
                            if (isCreator)
                                sevenGroupListMaster.add(myTeam);
                            else
                                sevenGroupListMember.add(myTeam);
                            sevenGroupList.add(myTeam);
                        } else if (cur > 7 * 24 * 60 * 60 * 1000L && cur <= 15 * 24 * 60 * 60 * 1000L) {
                            if (isCreator)
                                fifteenGroupListMaster.add(myTeam);
                            else
                                fifteenGroupListMember.add(myTeam);
                            fifteenGroupList.add(myTeam);
                        } else if (cur > 15 * 24 * 60 * 60 * 1000L) {
                            if (isCreator)
                                fifteenUpGroupListMaster.add(myTeam);
                            else
                                fifteenUpGroupListMember.add(myTeam);
                            fifteenUpGroupList.add(myTeam);
                        }
                        if (isCreator)
                            allGroupListMaster.add(myTeam);
                        else
                            allGroupListMember.add(myTeam);
                        allGroupList.add(myTeam);
                    }
                }
            }
        }
    }

    /**
     * Message codes: 0 closes the loading dialog; 1 runs changeData; 2 applies the select-all
     * result from checkSelAll; 3 applies the result of selAll and also redraws every row, because
     * selAll changes the checks of every row.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0: // 消除dialog
                    closeLoadDialog();
                    break;
                case 1: // 处理数据
                    changeData();
                    break;
                case 2: // 检查是否全选后 刷新ui
                    // obj holds the Boolean for the select-all box, and arg1 is the selection map
                    // size.
                    check_all.setSelected((boolean) msg.obj);
                    String n = "";
                    if (curType == 1)
                        n = "解散";
                    else
                        n = "退出";
                    // The count is the whole selection map, which also holds picks made on other
                    // tabs in the same mode. For example, 3 picks in dismiss mode give the red
                    // "解散(3)" button; 0 picks give the grey label with no count.
                    if (msg.arg1 > 0) {
                        tv_option.setText(n + "(" + msg.arg1 + ")");
                        tv_option.setBackgroundResource(R.drawable.btn_bg_red);
                    } else {
                        tv_option.setText(n);
                        tv_option.setBackgroundResource(R.drawable.btn_bg_gray);
                    }
                    break;
                case 3: // 全选后 刷新ui
                    check_all.setSelected((boolean) msg.obj);
                    String name = "";
                    if (curType == 1)
                        name = "解散";
                    else
                        name = "退出";
                    // Same label rule as case 2; only the extra adapter refresh below differs.
                    if (msg.arg1 > 0) {
                        tv_option.setText(name + "(" + msg.arg1 + ")");
                        tv_option.setBackgroundResource(R.drawable.btn_bg_red);
                    } else {
                        tv_option.setText(name);
                        tv_option.setBackgroundResource(R.drawable.btn_bg_gray);
                    }
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    };

    /**
     * Picks the list from indicatorType (tab) and curType: mode 0 shows every group, mode 1 only
     * creator-owned groups and mode 2 only joined ones. An empty or null pick passes an empty list
     * and shows the no-data view instead of the recycler.
     */
    private void changeData() {
        if (indicatorType == 0) {
            List<MyTeam> list;
            if (curType == 0)
                list = allGroupList;
            else if (curType == 1)
                list = allGroupListMaster;
            else
                list = allGroupListMember;
            if (list != null && list.size() > 0) {
                adapter.addItems(list, true);
                recycleView.setVisibility(View.VISIBLE);
                layout_nodata.setVisibility(View.GONE);
            } else {
                adapter.addItems(new ArrayList<>(), true);
                layout_nodata.setVisibility(View.VISIBLE);
                recycleView.setVisibility(View.GONE);
            }
        } else if (indicatorType == 1) {
            List<MyTeam> list;
            if (curType == 0)
                list = fifteenUpGroupList;
            else if (curType == 1)
                list = fifteenUpGroupListMaster;
            else
                list = fifteenUpGroupListMember;
            if (list != null && list.size() > 0) {
                adapter.addItems(list, true);
                recycleView.setVisibility(View.VISIBLE);
                layout_nodata.setVisibility(View.GONE);
            } else {
                adapter.addItems(new ArrayList<>(), true);
                layout_nodata.setVisibility(View.VISIBLE);
                recycleView.setVisibility(View.GONE);
            }
        } else if (indicatorType == 2) {
            List<MyTeam> list;
            if (curType == 0)
                list = fifteenGroupList;
            else if (curType == 1)
                list = fifteenGroupListMaster;
            else
                list = fifteenGroupListMember;
            if (list != null && list.size() > 0) {
                adapter.addItems(list, true);
                recycleView.setVisibility(View.VISIBLE);
                layout_nodata.setVisibility(View.GONE);
            } else {
                adapter.addItems(new ArrayList<>(), true);
                layout_nodata.setVisibility(View.VISIBLE);
                recycleView.setVisibility(View.GONE);
            }
        } else if (indicatorType == 3) {
            List<MyTeam> list;
            if (curType == 0)
                list = sevenGroupList;
            else if (curType == 1)
                list = sevenGroupListMaster;
            else
                list = sevenGroupListMember;
            if (list != null && list.size() > 0) {
                adapter.addItems(list, true);
                recycleView.setVisibility(View.VISIBLE);
                layout_nodata.setVisibility(View.GONE);
            } else {
                adapter.addItems(new ArrayList<>(), true);
                layout_nodata.setVisibility(View.VISIBLE);
                recycleView.setVisibility(View.GONE);
            }
        }
        // With a selection active, the select-all state must be checked against the rows just
        // shown. The check waits for the next layout, and the listener removes itself so it runs
        // once.
        if (AllGroupManageUtil.getInstance().getSelMap().size() > 0) {
            recycleView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    recycleView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    checkSelAll();
                }
            });
        }
    }

    /**
     * Runs on a worker thread and reports with message 2 and then 0. obj is true only when the map
     * is not empty, the adapter has rows, and every row with a team has its id in the map. Rows
     * with a null team are ignored. For example, 5 rows with 4 selected give false.
     */
    private void checkSelAll() {
        showLoadingDialog();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 2;
                msg.arg1 = AllGroupManageUtil.getInstance().getSelMap().size();
                if (AllGroupManageUtil.getInstance().getSelMap().size() > 0) {
                    boolean noSel = false;
                    List<MyTeam> all = adapter.getData();
                    if (all != null && all.size() > 0) {
                        noSel = true;
                        for (MyTeam myTeam : all) {
                            if (myTeam.team != null
                                    && !AllGroupManageUtil.getInstance().getSelMap().containsKey(myTeam.team.getId())) {
                                noSel = false;
                                break;
                            }
                        }
                    }
                    msg.obj = noSel;
                } else {
                    msg.obj = false;
                }
                handler.sendMessage(msg);
                handler.sendEmptyMessage(0);
            }
        }).start();
    }

    /**
     * Every mode change clears the selection map, so picks never carry between dismiss, quit and
     * normal mode. Modes 1 and 2 show cancel and the selection bar with a grey action button; mode
     * 0 shows the batch buttons again. changeData then reloads the list for the new mode.
     */
    private void chageUI() {
        AllGroupManageUtil.getInstance().getSelMap().clear();
        check_all.setSelected(false);
        if (curType == 1) {
            rightTextView.setVisibility(View.VISIBLE);
            ll_option.setVisibility(View.GONE);
            ll_sel_layout.setVisibility(View.VISIBLE);
            tv_option.setBackgroundResource(R.drawable.btn_bg_gray);
            tv_option.setText("解散");
            adapter.setCheck(true);
        } else if (curType == 2) {
            rightTextView.setVisibility(View.VISIBLE);
            ll_option.setVisibility(View.GONE);
            ll_sel_layout.setVisibility(View.VISIBLE);
            tv_option.setBackgroundResource(R.drawable.btn_bg_gray);
            tv_option.setText("退出");
            adapter.setCheck(true);
        } else {
            rightTextView.setVisibility(View.GONE);
            ll_option.setVisibility(View.VISIBLE);
            ll_sel_layout.setVisibility(View.GONE);
            adapter.setCheck(false);
        }
        changeData();
    }

    /**
     * Toggles against the current box state. If the box is checked, every visible team id is
     * removed from the map; otherwise every visible team is added. Picks on other tabs stay as
     * they are. With no rows, obj just flips the box. Message 3 then refreshes the rows and the
     * button.
     */
    private void selAll() {
        showLoadingDialog();
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<MyTeam> list = adapter.getData();
                Message msg = new Message();
                if (list != null && list.size() > 0) {
                    for (MyTeam myTeam : list) {
                        if (myTeam.team != null) {
                            if (check_all.isSelected()) {
                                msg.obj = false;
                                AllGroupManageUtil.getInstance().getSelMap().remove(myTeam.team.getId());
                            } else {
                                msg.obj = true;
                                AllGroupManageUtil.getInstance().getSelMap().put(myTeam.team.getId(), myTeam);
                            }
                        }
                    }
                } else {
                    msg.obj = !check_all.isSelected();
                }
                msg.what = 3;
                msg.arg1 = AllGroupManageUtil.getInstance().getSelMap().size();
                handler.sendMessage(msg);
                handler.sendEmptyMessage(0);
            }
        }).start();
    }

    /**
     * Teams whose dismiss or quit succeeded during the current batch; reLoad uses it to prune the
     * lists and then clears it.
     */
    List<MyTeam> successList = new ArrayList<>();

    /**
     * Sequential batch: each request's callback, whether success, failure or exception, calls
     * option with the next index, so one failure does not stop the rest. When cIndex reaches the
     * list size, the progress dialog closes and reLoad runs. For example, 3 picks run indexes 0, 1
     * and 2, and option(3) finishes. Only modes 1 and 2 send requests.
     */
    private void option(int cIndex, List<MyTeam> list) {
        int cur = cIndex + 1;
        if (cIndex == list.size()) {
            DialogMaker.dismissProgressDialog();
            reLoad();
        } else {
            if (curType == 1) {
                MyTeam myTeam = list.get(cIndex);
                String tid = myTeam.team.getId();
                NIMClient.getService(TeamService.class).dismissTeam(tid).setCallback(
                        new RequestCallback<Void>() {
                            @Override
                            public void onSuccess(Void o) {
                                // After a dismiss, the team's recent session is deleted and an
                                // IsMyTeamEvent carrying the tid is posted so subscribers
                                // elsewhere can react.
                                successList.add(myTeam);
                                NIMClient.getService(MsgService.class).deleteRecentContact2(tid, SessionTypeEnum.Team);
                                IsMyTeamEvent isMyTeamEvent = new IsMyTeamEvent();
                                isMyTeamEvent.tidStr = tid;
                                EventBus.getDefault().post(isMyTeamEvent);
                                option(cur, list);
                            }

                            @Override
                            public void onFailed(int code) {
                                ToastUtil.showSingletonToast("操作失败：" + code);
                                option(cur, list);
                            }

                            @Override
                            public void onException(Throwable exception) {
                                ToastUtil.showSingletonToast("操作失败：" + exception.getMessage());
                                option(cur, list);
                            }
                        }
                );
            } else if (curType == 2) {
                MyTeam myTeam = list.get(cIndex);
                String tid = myTeam.team.getId();
                NIMClient.getService(TeamService.class).quitTeam(tid).setCallback(
                        new RequestCallback<Void>() {
                            @Override
                            public void onSuccess(Void o) {
                                // Same follow-up as a successful dismiss: record the team, delete
                                // the recent session and post the event.
                                successList.add(myTeam);
                                NIMClient.getService(MsgService.class).deleteRecentContact2(tid, SessionTypeEnum.Team);
                                IsMyTeamEvent isMyTeamEvent = new IsMyTeamEvent();
                                isMyTeamEvent.tidStr = tid;
                                EventBus.getDefault().post(isMyTeamEvent);
                                option(cur, list);
                            }

                            @Override
                            public void onFailed(int code) {
                                ToastUtil.showSingletonToast("操作失败：" + code);
                                option(cur, list);
                            }

                            @Override
                            public void onException(Throwable exception) {
                                option(cur, list);
                            }
                        }
                );
            }
        }
    }

    private void reLoad() {
        // The toast appears only if at least one request succeeded, and it reads curType before
        // the reset below to choose its wording.
        if (successList != null && successList.size() > 0) {
            ToastUtil.showSingletonToast(curType == 1 ? "已解散讨论组" : "已退出讨论组");
            removeAllDelGroup();
            // Cleared after pruning so the next batch starts empty.
            successList.clear();
        }
        // Going back to mode 0 before chageUI hides the selection bar, clears the map and reloads
        // the current tab from the pruned lists.
        this.curType = 0;
        chageUI();
    }

    /**
     * Removes succeeded teams from all twelve bucket lists, so every tab and mode combination
     * drops them at once.
     */
    private void removeAllDelGroup() {
        allGroupList.removeAll(successList);
        allGroupListMember.removeAll(successList);
        allGroupListMaster.removeAll(successList);
        fifteenUpGroupList.removeAll(successList);
        fifteenUpGroupListMaster.removeAll(successList);
        fifteenUpGroupListMember.removeAll(successList);
        fifteenGroupList.removeAll(successList);
        fifteenGroupListMaster.removeAll(successList);
        fifteenGroupListMember.removeAll(successList);
        sevenGroupList.removeAll(successList);
        sevenGroupListMaster.removeAll(successList);
        sevenGroupListMember.removeAll(successList);
    }

    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        // Ids: tv_all_js enters dismiss mode, tv_all_tc enters quit mode, ll_sel toggles
        // select-all, tv_option confirms the batch, and rightTextView cancels back to normal mode.
        if (v.getId() == R.id.leftBtn) {
            finish();
        } else if (v.getId() == R.id.tv_all_js) {
            curType = 1;
            chageUI();
        } else if (v.getId() == R.id.tv_all_tc) {
            curType = 2;
            chageUI();
        } else if (v.getId() == R.id.ll_sel) {
            selAll();
        } else if (v.getId() == R.id.tv_option) {
            // Taps with nothing selected are ignored, so option never starts with an empty list
            // from here.
            if (AllGroupManageUtil.getInstance().getSelMap().size() == 0)
                return;
            BasicMyDialog dialog = new BasicMyDialog(mContext);
            dialog.setCancelable(false);
            dialog.setEanbleBackKey(true);
            dialog.setMsg(curType == 1 ? "确定解散讨论组" : "确定退出讨论组");
            dialog.setCancelText("取消");
            dialog.setOkText("确定");
            dialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
                @Override
                public void onClick(int index, BasicMyDialog dialog) {
                    // Only button index 1 starts the batch; any other index just closes the
                    // dialog.
                    if (index == 1) {
                        DialogMaker.showProgressDialog(AllTeamManageActivity.this, getString(R.string.empty), true);
                        // Copies the map values so the batch walks a fixed list even though the
                        // map is cleared later by chageUI.
                        option(0, new ArrayList<>(AllGroupManageUtil.getInstance().getSelMap().values()));
                    }
                }
            });
            dialog.show();
        } else if (v.getId() == R.id.rightTextView) {
            curType = 0;
            chageUI();
        }
    }


    @Override
    protected void onDestroy() {
        // The selection map belongs to a shared singleton that outlives this screen; clearing it
        // keeps stale picks out of the next visit.
        AllGroupManageUtil.getInstance().getSelMap().clear();
        super.onDestroy();
    }


    /**
     * 是否是易信讨论组
     */
    private ZxTlzExtension getZxTlzExtension(String extInfo) {
        ZxTlzExtension zxTlzExtension = JSON.parseObject(extInfo, ZxTlzExtension.class);
        // 易信讨论组
        if ("1".equals(zxTlzExtension.groupType)) {
            return zxTlzExtension;
        } else {
            return null;
        }
    }

    /**
     * 获取群组最后一条消息时间
     */
    private long getGroupLastMsgTime(Team team) {
        RecentContact recentContact = NIMClient.getService(MsgService.class).queryRecentContact(team.getId(),
                SessionTypeEnum.Team);
        if (recentContact != null) {
            return recentContact.getTime();
        }
        if (team != null) {
            return team.getCreateTime();
        }
        return 0;
    }

}
