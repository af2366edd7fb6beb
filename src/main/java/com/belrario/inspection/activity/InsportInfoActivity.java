/*
 * Shows one report's details as three swipeable pages: patrol info, inspection report and rewards
 * record. Above the pages are three tab labels, with an indicator bar under them. onCreate first
 * binds the views, then reads four intent extras into fields, then builds the page views from
 * those fields, then attaches the listeners. Each page fetches its data only when it becomes
 * current, either at setup or on a swipe or tab tap. The tab colours and the indicator position
 * follow the current page.
 */
package com.belrario.inspection.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrario.base.activity.BaseActivity;
import com.belrario.basicui.widget.shortcut.CommPopWindow;
import com.belrario.inspection.adapter.ViewPageAdpater;
import com.belrario.inspection.view.InspectReportView;
import com.belrario.inspection.view.PatrolInfoView;
import com.belrario.inspection.view.RewardsRecordView;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.R;
import com.belrario.utils.DensityUtil;
import com.belrario.utils.NetworkUtil;
import com.belrario.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class InsportInfoActivity extends BaseActivity implements View.OnClickListener {
    public TextView txt_details_tag, txt_report_tag, txt_rewards_tag;
    public View div_view_llayout;
    public ViewPager view_page;

    private ImageView rightBtn;
    /**
     * Filled by initData from the intent extras. Each stays null when there are no extras or its
     * key is absent, and is passed on to the page views unchanged.
     */
    public String inpectstartime, reportId, deptNumber, empNumber;

    /**
     * Page views in tab order, so an index here is both the ViewPager position and the tab index
     * used by onselectorTag. Its size of three divides the screen width for the indicator.
     */
    private List<View> list_View;
    private ViewPageAdpater mViewPageAdpater;

    private PatrolInfoView mPatrolInfoView;
    private InspectReportView mInspectReportView;
    private RewardsRecordView mRewardsRecordView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_insport_info);
        // mContext must be set before init(), which hands it to every page view and to the
        // adapter.
        mContext = this;
        // This order matters. init() uses the views bound by initView and the extras read by
        // initData, so swapping these calls would pass null views or null ids.
        initView();
        initData();
        init();
        evenWidget();
    }

    private void initView() {
        div_view_llayout = findViewById(R.id.report_div_view_llayout);
        view_page = (ViewPager) findViewById(R.id.report_view_page);
        txt_details_tag = (TextView) findViewById(R.id.report_txt_details_tag);
        txt_report_tag = (TextView) findViewById(R.id.report_txt_report_tag);
        txt_rewards_tag = (TextView) findViewById(R.id.report_txt_rewards_tag);

        findViewById(R.id.leftBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);// 代码插桩埋点
                finish();
            }
        });
        ((TextView) findViewById(R.id.topTitle)).setText("报告详情");
        rightBtn = (ImageView) findViewById(R.id.rightBtn);
        rightBtn.setImageResource(R.mipmap.more_black_icon);
        rightBtn.setVisibility(View.VISIBLE);
        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);// 代码插桩埋点
                CommPopWindow.newInstance().showPopupWindow(InsportInfoActivity.this, v, null, null);
            }
        });
    }

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The keys are string resources, so the sender must put its extras under the same
            // resource strings.
            reportId = bundle.getString(getString(R.string.intent_key_reportId));
            inpectstartime = bundle.getString(getString(R.string.intent_key_inspect_time));
            deptNumber = bundle.getString(getString(R.string.intent_key_shop_number));
            empNumber = bundle.getString(getString(R.string.intent_key_empNumber));
        }
    }


    private void init() {
        list_View = new ArrayList<View>();
        // Only the first two pages receive report values. The rewards page is built from the
        // context alone.
        mPatrolInfoView = new PatrolInfoView(mContext, reportId, deptNumber);
        mInspectReportView = new InspectReportView(mContext, reportId, inpectstartime, deptNumber, empNumber);
        mRewardsRecordView = new RewardsRecordView(mContext);
        list_View.add(mPatrolInfoView);
        list_View.add(mInspectReportView);
        list_View.add(mRewardsRecordView);

        // The indicator is one page-width of the screen. For example, a 1080 px screen with three
        // pages gives a 360 px bar with no margin, under the first tab.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                DensityUtil.getScreenW(this) / list_View.size(),
                LinearLayout.LayoutParams.MATCH_PARENT);
        div_view_llayout.setLayoutParams(lp);

        mViewPageAdpater = new ViewPageAdpater(mContext, list_View);
        view_page.setAdapter(mViewPageAdpater);
        // Only the first tab is highlighted here, because the pager starts at position 0 and
        // onPageSelected does not fire for that initial page.
        txt_details_tag.setTextColor(getResources().getColor(
                R.color.text_shop_details_font_c8));

        // The first page is loaded explicitly for the same reason: no page-selected callback
        // arrives for position 0 at startup.
        loadInspectInfo();
    }

    private void evenWidget() {
        txt_details_tag.setOnClickListener(this);
        txt_report_tag.setOnClickListener(this);
        txt_rewards_tag.setOnClickListener(this);

        view_page.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
                // 指示条随页面滑动移动
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        DensityUtil.getScreenW(InsportInfoActivity.this) / list_View.size(),
                        LinearLayout.LayoutParams.MATCH_PARENT);
                // Left margin = scroll offset / 3 + position × screenW / 3, in integer pixels. On
                // a 1080 px screen, halfway from page 0 gives 540/3 + 0 = 180, and resting on page
                // 1 gives 0 + 360 = 360. This lines up with the tabs when the pager is as wide as
                // the screen.
                lp.setMargins(arg2
                                / list_View.size()
                                + arg0
                                * DensityUtil.getScreenW(InsportInfoActivity.this)
                                / list_View.size(), 0, 0, 0);
                div_view_llayout.setLayoutParams(lp);
            }

            @Override
            public void onPageSelected(int arg0) {

                // Any position other than 0 to 2 changes neither the tab colours nor the data.
                if (arg0 == 0) {
                    onselectorTag(0);
                    loadInspectInfo();
                } else if (arg0 == 1) {
                    onselectorTag(1);
                    loadReportInfo();
                } else if (arg0 == 2) {
                    onselectorTag(2);
                    loadRewardsInfo();
                }

            }
        });
    }

    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);// 代码插桩埋点
        int id = v.getId();
        if (id == R.id.report_txt_details_tag) {
            // The colours are set here as well as in onPageSelected, because that callback does
            // not fire when the tapped page is already current. Page data is loaded by
            // onPageSelected on a page change, and here only when the tapped page is current.
            if (view_page.getCurrentItem() == 0) {
                loadInspectInfo();
            }
            view_page.setCurrentItem(0);
            onselectorTag(0);
        } else if (id == R.id.report_txt_report_tag) {
            if (view_page.getCurrentItem() == 1) {
                loadReportInfo();
            }
            view_page.setCurrentItem(1);
            onselectorTag(1);
        } else if (id == R.id.report_txt_rewards_tag) {
            if (view_page.getCurrentItem() == 2) {
                loadRewardsInfo();
            }
            view_page.setCurrentItem(2);
            onselectorTag(2);
        }
    }

    /**
     * A request starts, and the loading dialog appears, only when the network check passes.
     * Otherwise only a single toast is shown and nothing on the page changes.
     */
    private void loadInspectInfo() {
        if (mPatrolInfoView != null) {
            if (NetworkUtil.isNetAvailable(mContext)) {
                showLoadingDialog();
                mPatrolInfoView.bigloadData();
            } else {
                ToastUtil.showSingletonToast(mContext, getString(R.string.net_closed));
            }
        }
    }

    /**
     * Same pattern as loadInspectInfo, but for the report page's own loading method.
     */
    private void loadReportInfo() {
        if (mInspectReportView != null) {
            if (NetworkUtil.isNetAvailable(mContext)) {
                showLoadingDialog();
                mInspectReportView.bigLoadData();
            } else {
                ToastUtil.showSingletonToast(mContext, getString(R.string.net_closed));
            }
        }
    }

    /**
     * 加载奖惩记录
     */
    private void loadRewardsInfo() {
        if (mInspectReportView != null) {
            if (NetworkUtil.isNetAvailable(mContext)) {
                showLoadingDialog();
                mRewardsRecordView.loadRewardsLsit();
            } else {
                ToastUtil.showSingletonToast(mContext, getString(R.string.net_closed));
            }
        }
    }

    /**
     * Gives the tab at index the highlight colour c8 and the other two c3. An index outside 0 to 2
     * leaves all colours as they were.
     */
    private void onselectorTag(int index) {
        switch (index) {
            case 0:
                txt_details_tag.setTextColor(getResources().getColor(
                        R.color.text_shop_details_font_c8));
                txt_report_tag.setTextColor(getResources().getColor(
                        R.color.text_shop_details_font_c3));
                txt_rewards_tag.setTextColor(getResources().getColor(
                        R.color.text_shop_details_font_c3));
                break;
            case 1:
                txt_details_tag.setTextColor(getResources().getColor(
                        R.color.text_shop_details_font_c3));
                txt_report_tag.setTextColor(getResources().getColor(
                        R.color.text_shop_details_font_c8));
                txt_rewards_tag.setTextColor(getResources().getColor(
                        R.color.text_shop_details_font_c3));
                break;
            case 2:
                txt_details_tag.setTextColor(getResources().getColor(
                        R.color.text_shop_details_font_c3));
                txt_report_tag.setTextColor(getResources().getColor(
                        R.color.text_shop_details_font_c3));
                txt_rewards_tag.setTextColor(getResources().getColor(
                        R.color.text_shop_details_font_c8));
                break;
        }
    }

}
