/*
 * Shows the people attached to a schedule entry, with five tabs that filter them by reply status.
 * onCreate reads the serialized employee list and the organizer number from the launching Intent.
 * A background thread then sorts each entry into one of four status lists while a loading dialog
 * is shown. initView builds the list adapter from a copy of the full list and wires up the tab
 * navigator. Each tab click moves the indicator and replaces the adapter's contents with the
 * matching list, so the five list fields are shared between the sorting thread and the click
 * handlers.
 */
package com.belrario.assistant.ui.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.gyf.barlibrary.ImmersionBar;
import com.belrario.assistant.R;
import com.belrario.assistant.entity.ScheduleDetailBean;
import com.belrario.assistant.ui.adapter.ScheduleDetailMeetingPeopleAdapter;
import com.belrario.base.activity.BaseActivity;
import com.belrario.basicui.widget.magicindicator.ColorTransitionPagerTitleView;
import com.belrario.basicui.widget.magicindicator.CommonNavigator;
import com.belrario.basicui.widget.magicindicator.CommonNavigatorAdapter;
import com.belrario.basicui.widget.magicindicator.FragmentContainerHelper;
import com.belrario.basicui.widget.magicindicator.IPagerIndicator;
import com.belrario.basicui.widget.magicindicator.IPagerTitleView;
import com.belrario.basicui.widget.magicindicator.LinePagerIndicator;
import com.belrario.basicui.widget.magicindicator.MagicIndicator;
import com.belrario.basicui.widget.magicindicator.SimplePagerTitleView;
import com.belrario.constant.Config;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.utils.DensityUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ScheduleDetailMeetingPeopleActivity extends BaseActivity {

    private ImageView leftBtn;
    private TextView tvTopTitle;
    private MagicIndicator magicIndicator;
    private FragmentContainerHelper fragmentContainerHelper;
    private ScheduleDetailMeetingPeopleAdapter adapter;
    /**
     * Read from the Intent only when the employee list is non-empty, so it stays null for an empty
     * list and is passed to the adapter as it is.
     */
    private String organizerNumber;
    private RecyclerView recyclerView;

    /**
     * Tab labels in display order. A label's position here is the index the click handler branches
     * on, so reordering the labels without changing those branches would put the wrong list under
     * a label.
     */
    private static final String[] CHANNELS = new String[]{"全部", "接受", "拒绝" , "待定" , "未回复"};
    private List<String> mDataList = Arrays.asList(CHANNELS);
    /**
     * Replaced with a new empty list when the Intent extra is missing or empty, so initView can
     * read its size and copy it without failing.
     */
    private List<ScheduleDetailBean.EmpList> empAllList = new ArrayList<>();
    private List<ScheduleDetailBean.EmpList> empAcceptList = new ArrayList<>();
    private List<ScheduleDetailBean.EmpList> empRejectList = new ArrayList<>();
    /**
     * Entries with status 2 go here. Every status other than 1, 2 or 4 goes to empNoList, which is
     * the catch-all bucket.
     */
    private List<ScheduleDetailBean.EmpList> empDdList = new ArrayList<>();
    private List<ScheduleDetailBean.EmpList> empNoList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets up the status bar before the content view: white background, dark icons, content
        // fitted to the system windows and keyboard-aware layout.
        ImmersionBar.with(this).statusBarDarkFont(true, Config.IMMERSIONBAR).fitsSystemWindows(true)
                .statusBarColor(R.color.white).keyboardEnable(true)
                .init();
        // Runs before setContentView, so empAllList is already set when initView builds the title
        // and the adapter; the status sorting itself finishes later on a background thread.
        getIntentData();
        setContentView(R.layout.activity_schedule_detail_meeting_people);
        initView();
    }

    private void getIntentData() {
        empAllList = (List<ScheduleDetailBean.EmpList>) getIntent().getSerializableExtra("empList");
        // The early return skips the organizer number and the sorting thread, so all four status
        // lists stay empty and every tab but the first shows nothing.
        if(empAllList == null || empAllList.size() ==0) {
            empAllList =new ArrayList<>();
            return;
        }
        organizerNumber = getIntent().getStringExtra("organizerNumber");
        showLoadingDialog();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Each entry lands in exactly one bucket. For example, statuses [1, 4, 3, 1] put
                // two entries in empAcceptList, one in empRejectList and one in empNoList.
                for (ScheduleDetailBean.EmpList empLists:empAllList) {
                    if(empLists.getStatus() == 1){
                        empAcceptList.add(empLists);
                    }else if(empLists.getStatus() ==2){
                        empDdList.add(empLists);
                    }else if(empLists.getStatus() == 4){
                        empRejectList.add(empLists);
                    }else {
                        empNoList.add(empLists);
                    }
                }
                // closeLoadDialog works on views, so it is posted back to the main thread instead
                // of being called from the worker thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        closeLoadDialog();
                    }
                });
            }
        }).start();
    }

    private void initView() {
        leftBtn = (ImageView) findViewById(R.id.leftBtn);
        tvTopTitle = findViewById(R.id.topTitle);
        tvTopTitle.setTextColor(Color.parseColor("#000000"));
        tvTopTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        // For a list of 7 entries the title ends in (7); an empty list shows the bare label.
        tvTopTitle.setText( empAllList != null && empAllList.size() > 0 ? "关联人员(" + empAllList.size() + ")" : "关联人员");
        tvTopTitle.getPaint().setFakeBoldText(true);
        magicIndicator = (MagicIndicator) findViewById(R.id.magic_indicator);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The adapter starts with a fresh ArrayList copy of empAllList, so the full-list field is
        // not the adapter's starting backing list.
        adapter = new ScheduleDetailMeetingPeopleAdapter(this,new ArrayList<ScheduleDetailBean.EmpList>(empAllList),organizerNumber);
        recyclerView.setAdapter(adapter);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(Color.parseColor("#000000"));
                simplePagerTitleView.initPadding(ScheduleDetailMeetingPeopleActivity.this,0);
                simplePagerTitleView.setSelectedColor(Color.parseColor("#E03236"));
                simplePagerTitleView.setSelectedBold(true);
                simplePagerTitleView.setText(mDataList.get(index));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                        fragmentContainerHelper.handlePageSelected(index);
                        // Tab 1 shows the status-1 list, tab 2 the status-4 list, tab 3 the
                        // status-2 list and tab 4 all other statuses. Each branch passes true to
                        // addItems.
                        if (index == 0){
                            adapter.addItems(empAllList, true);
                        }else if (index == 1){
                            adapter.addItems(empAcceptList, true);
                        }else if (index == 2){
                            adapter.addItems(empRejectList, true);
                        }else if (index == 3){
                            adapter.addItems(empDdList, true);
                        }else if (index == 4){
                            adapter.addItems(empNoList, true);
                        }
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(2);
                indicator.setLineWidth(DensityUtil.dip2px(context, 15));
                indicator.setRoundRadius(DensityUtil.dip2px(context, 3));
                indicator.setColors(Color.parseColor("#E03236"));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Created after setNavigator, so it wraps an indicator that already has its navigator. It
        // runs the tab-change animation with the interpolator and duration set below.
        fragmentContainerHelper = new FragmentContainerHelper(magicIndicator);
        // With a tension of 0, OvershootInterpolator does not pass the target; it eases out like a
        // cubic curve.
        fragmentContainerHelper.setInterpolator(new OvershootInterpolator(0f));
        // The indicator moves between tabs over 300 ms.
        fragmentContainerHelper.setDuration(300);
        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                finish();
            }
        });
    }
}
