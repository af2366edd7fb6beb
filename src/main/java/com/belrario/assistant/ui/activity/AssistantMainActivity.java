/*
 * Hosts the assistant's calendar screen: one container that shows one of four calendar views, a
 * right-hand drawer for picking the view and filtering subscribed calendars, and buttons that open
 * schedule creation, subscription and the assistant chat screen. onCreate builds the views, starts
 * a background load of AssistantDataUtil plus an assistant init request, then fetches the
 * subscription list. AssistantDataUtil's getSubPeopleIds map, keyed by worker id or follow id with
 * a Boolean "shown" flag, is the state shared with the fragments: this activity writes it and then
 * asks the live fragment to reload. The fragment fields are null-checked before every reload
 * because only the list fragment is kept across view switches.
 */
package com.belrario.assistant.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.assistant.R;
import com.belrario.assistant.calendarview.Calendar;
import com.belrario.assistant.config.AssistantURL;
import com.belrario.assistant.entity.AssistantDsEntity;
import com.belrario.assistant.entity.SubListEntity;
import com.belrario.assistant.entity.UpdateSubListEvent;
import com.belrario.assistant.entity.ai.AiHeadEntity;
import com.belrario.assistant.ui.activity.ai.LeMainActivity;
import com.belrario.assistant.ui.adapter.SubListAdapter;
import com.belrario.assistant.ui.fragment.CalendarForMonthFragment;
import com.belrario.assistant.ui.fragment.CalendarForThreeDayFragment;
import com.belrario.assistant.ui.fragment.CalendarForWeekFragment;
import com.belrario.assistant.ui.fragment.CalendarFragment;
import com.belrario.assistant.ui.fragment.OnGuideItemClickListener;
import com.belrario.assistant.utils.AssistantDataUtil;
import com.belrario.assistant.utils.AssistantPrefs;
import com.belrario.base.activity.BaseActivity;
import com.belrario.basicui.widget.BasicMyDialog;
import com.belrario.basicui.widget.DrawerTagFilterLabelView;
import com.belrario.config.HostManage;
import com.belrario.constant.Config;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.DeviceUtil;
import com.belrario.utils.IntentUtil;
import com.belrario.utils.NetworkUtil;
import com.belrario.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements OnGuideItemClickListener so fragments can forward their own keyboard and audio
 * buttons back to the same launch logic used by onClick.
 */
public class AssistantMainActivity extends BaseActivity implements View.OnClickListener, OnGuideItemClickListener {

    /**
     * Request code passed to IntentUtil.gotoActivityForResult when the subscription screen is
     * opened from cl_to_add_calendar.
     */
    private int Request_Code_Sub_Calendar = 1;
    private TextView tvTitle;
    private ImageView ivRight;
    private ImageView ivBack;
    private NestedScrollView scrollView;
    private DrawerTagFilterLabelView calendarTypeView;
    DrawerLayout drawerLayout;
    private boolean isShowCalendar = true;
    /**
     * Created once by switchView(0) and then only hidden and shown, so the list view keeps its
     * state across switches.
     */
    private CalendarFragment mCalendarFragment = null;
    /**
     * This field and the next two are non-null only while their view is on screen, because
     * hintFragment removes them and sets them to null on every switch.
     */
    private CalendarForWeekFragment weekFragment = null;
    private CalendarForThreeDayFragment threeDayFragment = null;
    private CalendarForMonthFragment monthFragment = null;
    private ImageView mImgAdd;
    private TextView mImgToToDay, mImgKeyboard;
    /**
     * Set through setSelectedDay and sent as the "selectedDay" extra to AddScheduleActivity; it
     * stays null until setSelectedDay is called.
     */
    private String selectedDay;
    private int currentIndex = 0;//0列表视图，1日视图，2三日视图，3月视图
    /**
     * Filled only by setTitle in the form year + "年" + month + "月"; it is a plain field and does
     * not change tvTitle.
     */
    public String mTextMonthDay;
    /**
     * Filled by the aiInit response, or lazily parsed from the "AiInitKey" preference (falling
     * back to defaultJson) just before LeMainActivity is launched.
     */
    public AiHeadEntity mAiHeadEntity;
    private boolean isComeFromMain =false;
    private LinearLayout llMySchedule;
    private ImageView imMySchedule;
    /**
     * Whether the user's own schedule is shown; starts true, is flipped by iv_my_icon and is
     * written into getSubPeopleIds under the worker id each time that map is rebuilt.
     */
    private boolean isSelMySchedule = true;
    private LinearLayout llAddCalendar;
    private RecyclerView addCalendarList;
    private TextView tvMyScheduleName;
    /**
     * Lists subscribed calendars in the drawer; the OnSubListListener set in initView turns its
     * row taps into unsubscribe dialogs and its checkboxes into map updates.
     */
    private SubListAdapter subListAdapter;
    private ConstraintLayout clAddCalendar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.assitant_activity_main);
        // Gives a white status bar with dark icons and makes the layout fit the system windows.
        ImmersionBar.with(this)
                .statusBarDarkFont(true, Config.IMMERSIONBAR)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white).init();
        // initView must run first: the callbacks started by initData and getSubList write to
        // tvTitle, subListAdapter and addCalendarList, which are only assigned there.
        initView();
        initData();
        getSubList();
    }

    private void initView() {

        clAddCalendar = findViewById(R.id.cl_to_add_calendar);
        ivBack = findViewById(R.id.leftBtn);
        tvTitle = findViewById(R.id.topTitle);
        // Fake bold draws the title heavier without needing a bold typeface.
        tvTitle.getPaint().setFakeBoldText(true);
        ivRight = findViewById(R.id.rightBtn);
        ivRight.setVisibility(View.VISIBLE);
        ivRight.setImageResource(R.mipmap.icon_assitant_more);
        findViewById(R.id.topline).setVisibility(View.GONE);
        drawerLayout = findViewById(R.id.drawerLayout);
        // Locked closed so a swipe cannot open the drawer; the rightBtn click still opens it
        // through openDrawer, because the lock only blocks user gestures.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        scrollView = findViewById(R.id.scrollView);
        // Drawer content takes five sixths of the screen width, e.g. a 1080 px wide screen gives
        // 1080 * 5 / 6 = 900 px.
        scrollView.getLayoutParams().width = DeviceUtil.getScreenWidth(this) * 5 / 6;
        calendarTypeView = findViewById(R.id.calendar_type);
        calendarTypeView.setHasBorder(true);
        // The four labels from getCalendarTypeList sit at positions 0 to 3, which are the same
        // indexes switchView and currentIndex use.
        calendarTypeView.onCreateTag(getCalendarTypeList(), 0, null, "", null);
        calendarTypeView.setSingleSelectClickListener(new DrawerTagFilterLabelView.OnSingleSelectClickListener() {
            @Override
            public void onClicked(int index, String type) {
                drawerLayout.closeDrawers();
                // The list view (index 0) hides the own-schedule and subscription filter rows,
                // because the filter changes only reload the day, three-day and month fragments.
                if (index == 0) {
                    llMySchedule.setVisibility(View.GONE);
                    llAddCalendar.setVisibility(View.GONE);
                } else {
                    llMySchedule.setVisibility(View.VISIBLE);
                    llAddCalendar.setVisibility(View.VISIBLE);
                }
                switchView(index);
            }
        });
        mImgAdd = findViewById(R.id.img_add);
        mImgToToDay = findViewById(R.id.img_to_today);
        mImgKeyboard = findViewById(R.id.img_keyboard);

        ivBack.setOnClickListener(this);
        ivRight.setOnClickListener(this);
        mImgAdd.setOnClickListener(this);
        clAddCalendar.setOnClickListener(this);
        mImgKeyboard.setOnClickListener(this);
        mImgToToDay.setOnClickListener(this);


        DrawerLayout.DrawerListener listener = new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(@NonNull View drawerView) {

            }

            @Override
            public void onDrawerClosed(@NonNull View drawerView) {

            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        };
        drawerLayout.addDrawerListener(listener);


        llMySchedule = findViewById(R.id.ll_my_calendar);
        imMySchedule = findViewById(R.id.iv_my_icon);
        imMySchedule.setOnClickListener(this);

        tvMyScheduleName = findViewById(R.id.tv_my_name);
        // Shows the logged-in worker's name next to the own-schedule toggle.
        tvMyScheduleName.setText(UserPreferenceUtils.getInstance(this).getWorkerName());

        llAddCalendar = findViewById(R.id.ll_add_calendar);
        addCalendarList = findViewById(R.id.add_calendar_list);
        addCalendarList.setLayoutManager(new LinearLayoutManager(this));
        addCalendarList.setItemAnimator(new DefaultItemAnimator());
        // Starts empty; getSubList fills it after the subscription request returns.
        subListAdapter = new SubListAdapter(this, new ArrayList<SubListEntity.FollowInfo>(), 2);
        addCalendarList.setAdapter(subListAdapter);
        subListAdapter.setOnSubListListener(new SubListAdapter.OnSubListListener() {
            @Override
            public void onClick(SubListEntity.FollowInfo followInfo) {
                BasicMyDialog myDialog = new BasicMyDialog(AssistantMainActivity.this);
                myDialog.setCancelable(true);
                myDialog.setEanbleBackKey(true);
                myDialog.setMytitle("提示");
                StringBuilder msg = new StringBuilder("是否确定退订 ");
                msg.append(followInfo.getFollowName()).append(" 的日历？");
                myDialog.setMsg(msg.toString());
                myDialog.setMsgGravity(Gravity.CENTER);
                myDialog.setCancelText("取消");
                myDialog.setOkText("确定");
                myDialog.setOkTextColor(Color.parseColor("#E03236"));
                myDialog.setCancelTextColor(Color.parseColor("#333333"));
                myDialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
                    @Override
                    public void onClick(int clickType, BasicMyDialog dialog) {
                        // Only clickType 1 calls deleteSub; for any other value this callback does
                        // nothing.
                        if (clickType == 1) {
                            deleteSub(followInfo);
                        }
                    }
                });
                myDialog.show();
            }

            @Override
            public void onSel(boolean isSel, SubListEntity.FollowInfo followInfo) {
                AssistantDataUtil.getInstance().getSubPeopleIds().put(followInfo.getFollowId(), isSel);
                if (weekFragment != null) {
                    weekFragment.reloadCurScheduleFormLocal();
                }
                if (threeDayFragment != null) {
                    threeDayFragment.reloadCurScheduleFormLocal();
                }
                if (monthFragment != null) {
                    monthFragment.reloadScheduleFromLocal();
                }
            }
        });
        // Opens on the list view, which adds the CalendarFragment and sets currentIndex to 0.
        switchView(0);
    }


    /**
     * Fires the assistant init request, then shows a loading dialog while AssistantDataUtil is
     * initialised on a new thread so the main thread is not blocked.
     */
    private void initData() {
        aiInit();
        showLoadDialog(this, "");
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                AssistantDataUtil.getInstance().init(tvTitle);
                // The dialog and the title are views, so they are updated back on the main thread;
                // the title becomes year + "年" + month + "月" from the current calendar chosen
                // during init.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        closeLoadDialog();
                        tvTitle.setText(AssistantDataUtil.getInstance().getCurCalendar().getYear() + "年" + AssistantDataUtil.getInstance().getCurCalendar().getMonth() + "月");
                    }
                });
            }
        });
        thread.start();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /**
     * Shared by the back key and leftBtn: an open drawer is closed first, and only a second press
     * finishes the activity.
     */
    private void onBack() {
        if(drawerLayout.isDrawerOpen(Gravity.RIGHT)){
            drawerLayout.closeDrawers();
        }else {
            finish();
        }

    }
    @Override
    public void onBackPressed() {
        onBack();
    }

    @Override
    public void onClick(View v) {
        // Each click is passed to DSAgent.onClickView before the id is checked.
        DSAgent.onClickView(v);
        if (v.getId() == R.id.img_add) {
            // An add event is recorded only when currentIndex is 0 or 1; in the three-day and
            // month views the add screen opens without one.
            if (currentIndex == 0) {
                DSAgent.onEvent("ZNZL004", JSON.toJSONString(new AssistantDsEntity("ZNZL004", "日历版新建日程", "0112-补充", new AssistantDsEntity.EventValue(UserPreferenceUtils.getInstance(mContext).getWorkerId(), "", ""))));
            } else if (currentIndex == 1) {
                DSAgent.onEvent("ZNZL013", JSON.toJSONString(new AssistantDsEntity("ZNZL013", "列表版新建日程", "0112-补充", new AssistantDsEntity.EventValue(UserPreferenceUtils.getInstance(mContext).getWorkerId(), "", ""))));
            }
            Intent intent1 = new Intent(this, AddScheduleActivity.class);
            intent1.putExtra("selectedDay", selectedDay);
            startActivity(intent1);
        } else if (v.getId() == R.id.leftBtn){
            onBack();
        } else if (v.getId() == R.id.rightBtn) {
            drawerLayout.openDrawer(Gravity.RIGHT, true);
        } else if (v.getId() == R.id.img_keyboard) {
            DSAgent.onEvent("ZNZL026",
                    JSON.toJSONString(new AssistantDsEntity("ZNZL026", "进入小乐-文字方式", "V1.1.0新增",
                            new AssistantDsEntity.EventValue(UserPreferenceUtils.getInstance(this).getWorkerId(), "", ""))));
            Intent intent = new Intent(this, LeMainActivity.class);
            intent.putExtra("inputType", 2);
            // Uses the cached init JSON when the network response has not filled the field, and
            // defaultJson when nothing is cached; the extra is added only if parsing produced an
            // object.
            if(mAiHeadEntity == null){
                mAiHeadEntity = JSON.parseObject(AssistantPrefs.get(mContext).getString("AiInitKey",defaultJson),AiHeadEntity.class);
            }
            if(mAiHeadEntity!=null) {
                intent.putExtra("mAiHeadEntity",mAiHeadEntity);
            }
            startActivity(intent);
            isComeFromMain =true;
        }else if (v.getId() == R.id.img_audio) {
            DSAgent.onEvent("ZNZL027",
                    JSON.toJSONString(new AssistantDsEntity("ZNZL027", "进入小乐-语音方式", "V1.1.0新增",
                            new AssistantDsEntity.EventValue(UserPreferenceUtils.getInstance(this).getWorkerId(), "", ""))));
            Intent intent = new Intent(this, LeMainActivity.class);
            intent.putExtra("inputType", 1);
            if(mAiHeadEntity == null){
                mAiHeadEntity = JSON.parseObject(AssistantPrefs.get(mContext).getString("AiInitKey",defaultJson),AiHeadEntity.class);
            }
            if(mAiHeadEntity!=null) {
                intent.putExtra("mAiHeadEntity",mAiHeadEntity);
            }
            startActivity(intent);
            isComeFromMain =true;
        } else if (v.getId() == R.id.cl_to_add_calendar) {
            //添加订阅
            IntentUtil.gotoActivityForResult(this, SubCalendarActivity.class, new Bundle(), Request_Code_Sub_Calendar);
        } else if (v.getId() == R.id.iv_my_icon) {
            UserPreferenceUtils.getInstance(this).getWorkerId();
            // The icon is set for the state after the flip: when the schedule was shown, the
            // unselected icon is set and the flag becomes false.
            if (isSelMySchedule) {
                imMySchedule.setImageResource(R.mipmap.icon_sub_list_unsel);
            } else {
                imMySchedule.setImageResource(R.mipmap.icon_calendar_sel_red);
            }
            isSelMySchedule = !isSelMySchedule;
            // The flag is written under the worker id so the fragments can include or drop the
            // user's own schedules when they reload from local data.
            AssistantDataUtil.getInstance().getSubPeopleIds().put(UserPreferenceUtils.getInstance(this).getWorkerId(), isSelMySchedule);
            if (weekFragment != null) {
                weekFragment.reloadCurScheduleFormLocal();
            }
            if (threeDayFragment != null) {
                threeDayFragment.reloadCurScheduleFormLocal();
            }
            if (monthFragment != null) {
                monthFragment.reloadScheduleFromLocal();
            }
        } else if (v.getId() == R.id.img_to_today) {
            // Moves the shared current calendar to today, then refreshes each existing fragment;
            // the list fragment is given the calendar object, while the others are called with no
            // argument.
            AssistantDataUtil.getInstance().setToDay();
            if (mCalendarFragment != null) {
                mCalendarFragment.setCurCalendar(AssistantDataUtil.getInstance().getCurCalendar());
            }
            if (weekFragment != null) {
                weekFragment.setCurCalendar();
            }
            if (threeDayFragment != null) {
                threeDayFragment.setCurCalendar();
            }
            if (monthFragment != null) {
                monthFragment.setCurCalendar();
            }
            // The toast is shown on every tap, even when the views were already on today.
            ToastUtil.showSingletonToast("已在今天啦");

        }
    }


    /**
     * 切換fragment視圖
     *
     * @param position
     */
    public void switchView(int position) {
        // A position outside 0 to 3 still hides or removes every fragment and stores currentIndex,
        // but adds nothing, leaving the container empty.
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // Hide or remove every existing fragment before showing or adding the chosen one, so that only one
        // fragment is visible in fl_container.
        hintFragment(ft);
        // Set before the fragment is shown so onClick's add branch sees the view that is now on
        // screen.
        currentIndex = position;
        if (position == 0) {
            if (mCalendarFragment == null) {
                mCalendarFragment = new CalendarFragment();
                ft.add(R.id.fl_container, mCalendarFragment);
            } else {
                ft.show(mCalendarFragment);
                // A reused list fragment is brought up to the shared current calendar, so a date
                // change made in another view carries over.
                mCalendarFragment.setCurCalendar(AssistantDataUtil.getInstance().getCurCalendar());
            }
        } else if (position == 1) {
            // hintFragment has just set this field to null, so this branch always builds and adds
            // a new week fragment; the same holds for the three-day and month branches.
            if (weekFragment == null) {
                weekFragment = new CalendarForWeekFragment();
                ft.add(R.id.fl_container, weekFragment);
            } else {
                ft.show(weekFragment);
                weekFragment.setCurCalendar();
            }

        } else if (position == 2) {
            if (threeDayFragment == null) {
                threeDayFragment = new CalendarForThreeDayFragment();
                ft.add(R.id.fl_container, threeDayFragment);
            } else {
                ft.show(threeDayFragment);
                threeDayFragment.setCurCalendar();
            }
        } else if (position == 3) {
            if (monthFragment == null) {
                monthFragment = new CalendarForMonthFragment();
                ft.add(R.id.fl_container, monthFragment);
            } else {
                ft.show(monthFragment);
                monthFragment.setCurCalendar();
            }
        }
        // commitAllowingStateLoss lets the switch go through even after the activity has saved its
        // state, where commit() would throw IllegalStateException; such a change may be lost if
        // the activity is restored.
        ft.commitAllowingStateLoss();
    }


    /**
     * 隐藏fragment
     */
    public void hintFragment(FragmentTransaction ft) {
        // A null transaction leaves every fragment and field untouched.
        if (ft != null) {
            if (mCalendarFragment != null) {
                // Hidden rather than removed, so the list fragment and its field survive the
                // switch.
                ft.hide(mCalendarFragment);
            }
            if (weekFragment != null) {
                ft.remove(weekFragment);
                // Only the list view's fragment survives a switch. The day, three-day and month
                // fragments are removed and their fields set to null, so going back to one of them builds and adds
                // a new instance. At most one of those three fields is ever non-null, and the
                // null-guarded reload calls elsewhere reach only the view on screen.
                weekFragment = null;
            }
            if (threeDayFragment != null) {
                ft.remove(threeDayFragment);
                threeDayFragment = null;
            }
            if (monthFragment != null) {
                ft.remove(monthFragment);
                monthFragment = null;
            }
        }
    }

    //方法用于设置标题时间
    public void setTitle(Calendar calendar) {
        // Formats year and month into mTextMonthDay; for example year Y and month 3 become Y +
        // "年3月".
        mTextMonthDay = calendar.getYear() + "年" + calendar.getMonth() + "月";
    }

    //选择日历，添加的时候带回去
    public void setSelectedDay(String month) {
        // Stores the value passed in as selectedDay, which the add button later forwards to
        // AddScheduleActivity.
        selectedDay = month;
    }

    /**
     * Fallback assistant init data used when no "AiInitKey" value has been cached; it has the same
     * shape as AiHeadEntity, with a detail list of content items, a title and a helpTitle.
     */
    String defaultJson = "{\"detail\":[{\"content\":\"明天上午10点到11点需求评审\"},{\"content\":\"周三上午8点半开晨会\"},{\"content\":\"下周三上午10点到12点洗客\"}],\"title\":\"可以试试让我新建日程哦~\",\"helpTitle\":\"HI!我是您的个人助理，小乐\"}";

    private void aiInit() {
        // Without a network the request is skipped and mAiHeadEntity stays null, so launches fall
        // back to the cached value or defaultJson.
        if (!NetworkUtil.isNetAvailable(mContext)) {
            ToastUtil.showSingletonToast(mContext, getString(com.belrario.bdlibrary.R.string.the_current_network));
            return;
        }
        String url = AssistantURL.getHost(mContext) + "/jjsznzl/api/ai/init";
        Map<String, String> params = new HashMap<>();
        params.put("workerId", UserPreferenceUtils.getInstance(mContext).getWorkerId());
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(mContext, url, params) {
            @Override
            public void _onError(String errorMessage) {
                ToastUtil.showSingletonToast(errorMessage);
            }

            @Override
            public void onResponse(HttpRes httpRes) {
                if (httpRes.isSuccess()) {
                    // The raw JSON is cached only when it parses into an object, so the stored
                    // "AiInitKey" value always holds the last response that parsed; errors and
                    // unsuccessful responses keep the previous cache.
                    mAiHeadEntity = JSON.parseObject(httpRes.getData(),AiHeadEntity.class);
                if(mAiHeadEntity!=null) {
                    AssistantPrefs.get(mContext).putString("AiInitKey",httpRes.getData());
                }
                }
            }
        });
    }

    @Override
    public void onGuideItemClick(View v) {
        if (v.getId() == R.id.img_keyboard) {
            DSAgent.onEvent("ZNZL026",
                    JSON.toJSONString(new AssistantDsEntity("ZNZL026", "进入小乐-文字方式", "V1.1.0新增",
                            new AssistantDsEntity.EventValue(UserPreferenceUtils.getInstance(this).getWorkerId(), "", ""))));
            Intent intent = new Intent(this, LeMainActivity.class);
            intent.putExtra("inputType", 2);
            if(mAiHeadEntity == null){
                mAiHeadEntity = JSON.parseObject(AssistantPrefs.get(mContext).getString("AiInitKey",defaultJson),AiHeadEntity.class);
            }
            if(mAiHeadEntity!=null) {
                intent.putExtra("mAiHeadEntity",mAiHeadEntity);
            }
            startActivity(intent);
            isComeFromMain =true;
        }else if (v.getId() == R.id.img_audio) {
            DSAgent.onEvent("ZNZL027",
                    JSON.toJSONString(new AssistantDsEntity("ZNZL027", "进入小乐-语音方式", "V1.1.0新增",
                            new AssistantDsEntity.EventValue(UserPreferenceUtils.getInstance(this).getWorkerId(), "", ""))));
            Intent intent = new Intent(this, LeMainActivity.class);
            intent.putExtra("inputType", 1);
            if(mAiHeadEntity == null){
                mAiHeadEntity = JSON.parseObject(AssistantPrefs.get(mContext).getString("AiInitKey",defaultJson),AiHeadEntity.class);
            }
            if(mAiHeadEntity!=null) {
                intent.putExtra("mAiHeadEntity",mAiHeadEntity);
            }
            startActivity(intent);
            isComeFromMain =true;
        }
    }

    /**
     * The order matters: positions 0 to 3 are the indexes passed to switchView (list, day,
     * three-day, month).
     */
    private List<String> getCalendarTypeList(){
        List<String> typList = new ArrayList<>();
        typList.add("列表视图");
        typList.add("日视图");
        typList.add("三日视图");
        typList.add("月视图");
        return typList;
    }

    /**
     * Writes straight to the title view, so it must not be called before initView has assigned
     * tvTitle.
     */
    public void setTvTitle(String titleStr){
        tvTitle.setText(titleStr);
    }

    /**
     * Closes the drawer and fetches the subscription list again, which rebuilds the shared
     * selection map and reloads the open view from the server.
     */
    public void onEvent(UpdateSubListEvent event) {
        drawerLayout.closeDrawers();
        getSubList();
    }

    /**
     * Requests page 1 with 10 rows of the worker's follow list (type 1), with a loading dialog
     * that every response path closes.
     */
    private void getSubList(){
        showLoadingDialog();
        String url = HostManage.getBaseUrl(this) + "/schedule-api/nim-schedule-follow/list";
        Map<String, String> params = new HashMap<>();
        params.put("page", "1");
        params.put("rows", "10");
        params.put("empNumber", UserPreferenceUtils.getInstance(this).getWorkerId());
        params.put("type", "1");
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {
            @Override
            public void _onError(String errorMessage) {
                ToastUtil.showSingletonToast(AssistantMainActivity.this, errorMessage);
                closeLoadDialog();
            }

            @Override
            public void onResponse(HttpRes httpRes) {
                if (httpRes.isSuccess()) {
                    SubListEntity entity = JSON.parseObject(httpRes.getData(), SubListEntity.class);
                    // A non-empty list rebuilds the selection map. The old map is copied before it
                    // is cleared so earlier choices survive, and ids no longer returned are
                    // dropped.
                    if(entity != null && entity.getList() != null && entity.getList().size() > 0){
                        addCalendarList.setVisibility(View.VISIBLE);
                        // Example: old map {A: false, B: true} and list [A, C] give {worker:
                        // isSelMySchedule, A: false, C: true}.
                        Map<String,Boolean> temp = new HashMap<>(AssistantDataUtil.getInstance().getSubPeopleIds());

                        AssistantDataUtil.getInstance().getSubPeopleIds().clear();
                        AssistantDataUtil.getInstance().getSubPeopleIds().put(UserPreferenceUtils.getInstance(AssistantMainActivity.this).getWorkerId(), isSelMySchedule);
                        // 保留已订阅日历之前的勾选状态，新订阅的默认勾选
                        for(SubListEntity.FollowInfo followInfo : entity.getList()){
                            boolean isSel = true;
                            if(temp.containsKey(followInfo.getFollowId())){
                                // A key holding null (written by deleteSub) leaves isSel true, so
                                // a calendar that is subscribed again starts checked.
                                if(temp.get(followInfo.getFollowId()) != null){
                                    isSel = temp.get(followInfo.getFollowId());
                                }
                            }else{
                                isSel = true;
                            }
                            followInfo.setSel(isSel);
                            AssistantDataUtil.getInstance().getSubPeopleIds().put(followInfo.getFollowId(), isSel);
                        }
                        subListAdapter.addItems(entity.getList(), true);
                    }else{
                        // A null or empty list resets the map to only the worker's own entry,
                        // empties the adapter and hides the list.
                        AssistantDataUtil.getInstance().getSubPeopleIds().clear();
                        AssistantDataUtil.getInstance().getSubPeopleIds().put(UserPreferenceUtils.getInstance(AssistantMainActivity.this).getWorkerId(), isSelMySchedule);
                        subListAdapter.addItems(new ArrayList<>(), true);
                        addCalendarList.setVisibility(View.GONE);
                    }
                } else {
                    // On failure the server message is shown, or server_error when it is empty;
                    // the selection map and adapter are left as they were.
                    if (TextUtils.isEmpty(httpRes.getErrorMsg())) {
                        ToastUtil.showSingletonToast(AssistantMainActivity.this, getString(R.string.server_error));
                    } else {
                        ToastUtil.showSingletonToast(AssistantMainActivity.this, httpRes.getErrorMsg());
                    }
                }
                // Whatever the outcome, the open day, three-day or month view reloads from the
                // server so it matches the subscriptions now in the map; the _onError path skips
                // this reload.
                if (weekFragment != null) {
                    weekFragment.reloadCurScheduleFormRemote();
                }
                if (threeDayFragment != null) {
                    threeDayFragment.reloadScheduleForRemote();
                }
                if (monthFragment != null) {
                    monthFragment.reloadScheduleFromRemote();
                }
                closeLoadDialog();
            }
        });

    }

    /**
     * Sends followId, id, type and workerId to the delete endpoint; on success it updates the
     * drawer list and the shared map locally instead of fetching the whole list again.
     */
    private void deleteSub(final SubListEntity.FollowInfo followInfo){
        showLoadingDialog();
        String url = HostManage.getBaseUrl(this) + "/schedule-api/nim-schedule-follow/delete";
        Map<String, String> params = new HashMap<>();
        params.put("followId", followInfo.getFollowId());
        params.put("id", String.valueOf(followInfo.getId()));
        params.put("type", String.valueOf(followInfo.getType()));

        params.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {
            @Override
            public void _onError(String errorMessage) {
                ToastUtil.showSingletonToast(AssistantMainActivity.this, errorMessage);
                closeLoadDialog();
            }

            @Override
            public void onResponse(HttpRes httpRes) {
                if(httpRes.isSuccess()){
                    // The position is read before removal so notifyItemRemoved gets the row the
                    // item had, which keeps the RecyclerView animation in step with the list.
                    int index = subListAdapter.getmList().indexOf(followInfo);
                    subListAdapter.getmList().remove(followInfo);
                    subListAdapter.notifyItemRemoved(index);
                    ToastUtil.showSingletonToast(AssistantMainActivity.this,"取消成功");
                    // The key is kept with a null value instead of being removed; getSubList
                    // treats that null as selected if the id comes back.
                    AssistantDataUtil.getInstance().getSubPeopleIds().put(followInfo.getFollowId(), null);
                    if (weekFragment != null) {
                        weekFragment.reloadCurScheduleFormLocal();
                    }
                    if (threeDayFragment != null) {
                        threeDayFragment.reloadCurScheduleFormLocal();
                    }
                    if (monthFragment != null) {
                        monthFragment.reloadScheduleFromLocal();
                    }
                }else{
                    if (TextUtils.isEmpty(httpRes.getErrorMsg())) {
                        ToastUtil.showSingletonToast(AssistantMainActivity.this, getString(R.string.server_error));
                    } else {
                        ToastUtil.showSingletonToast(AssistantMainActivity.this, httpRes.getErrorMsg());
                    }
                }
                // The loading dialog is closed on both the success and failure branches here, and
                // _onError closes it on its own.
                closeLoadDialog();
            }
        });

    }
}
