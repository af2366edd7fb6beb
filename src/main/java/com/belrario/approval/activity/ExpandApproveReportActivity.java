/*
 * Shows one approval report as three swipeable tab pages for the apply id passed in the launching
 * intent, and offers an approve action in the title bar. onCreate wires the views, reads applyId
 * and type from the intent and builds the pager. It then fires two separate requests: one stores
 * the back-dot list on the application object, the other checks whether the current worker has
 * already approved. The type field links these parts, because the page listener shows the approve
 * button only while type is 0 and the approval check can switch type to 1. A CloseApproveEvent
 * finishes the screen.
 */
package com.belrario.approval.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrario.approval.R;
import com.belrario.approval.config.ApprovalApplication;
import com.belrario.approval.config.ApprovalNetConfig;
import com.belrario.approval.config.Constant;
import com.belrario.approval.config.RequestHelper;
import com.belrario.approval.config.UrlSuffixConstant;
import com.belrario.approval.entity.ApproveBackDotBean;
import com.belrario.approval.event.CloseApproveEvent;
import com.belrario.approval.event.InvisableBtnEvent;
import com.belrario.approval.fragment.ApproveDetailFragment;
import com.belrario.approval.fragment.ApproveInfoFragment;
import com.belrario.approval.fragment.ApproveRecordFragment;
import com.belrario.approval.widget.BottomSelectFragment;
import com.belrario.base.activity.BaseFragmentActivity;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.callback.JJSOAFastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.tool.StatisticsTools;
import com.belrario.utils.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 类 名 称：ExpandApproveReportActivity
 * 内容摘要： 扩展审批报告页面
 *
 */
public class ExpandApproveReportActivity extends BaseFragmentActivity {

    private ImageView mBtnBack;

    private TextView mTvTitle;

    private TextView mTvRight;

    private ViewPager mViewPager;

    private TabLayout mTabs;

    private ExpandPagerAdapter mExpandPagerAdapter;

    private ApproveInfoFragment mApproveInfoFragment;

    private ApproveDetailFragment mApproveDetailFragment;

    private ApproveRecordFragment mApproveRecordFragment;

    /**
     * Set from the "applyId" intent extra in init, or -1 when the extra is absent; it is sent with
     * both requests and handed to the bottom sheet.
     */
    public int applyId;

    /**
     * Starts as the "type" intent extra, or -1 when absent; only the value 0 lets the approve
     * button appear, and checkIfApproved can change it to 1.
     */
    public int type;

    /**
     * Read by the adapter in parallel with titles, so the page at index i is labelled by
     * titles.get(i).
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();

    /**
     * Must hold at least as many entries as fragments, because getPageTitle indexes it by page
     * position.
     */
    private ArrayList<String> titles = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expand_approve_report);
        // init must run before both requests, since it reads applyId from the intent and both
        // requests send it.
        init();
        requestData();
        checkIfApproved();
    }

    private void init() {
        mBtnBack = (ImageView) findViewById(R.id.title_back);
        mBtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                onBackPressed();
            }
        });
        mTvTitle = (TextView) findViewById(R.id.title);
        mTvRight = (TextView) findViewById(R.id.titleRight);
        mTvRight.setText(getString(R.string.str_btn_approve));
        mTvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // A new bottom sheet is built on every tap and receives the apply id through its
                // arguments bundle.
                BottomSelectFragment bottomSelectFragment = new BottomSelectFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("applyId", applyId);
                bottomSelectFragment.setArguments(bundle);
                bottomSelectFragment.show(getSupportFragmentManager(), "BottomSelectFragment");
            }
        });
        mTabs = (TabLayout) findViewById(R.id.tabs);
        mViewPager = (ViewPager) findViewById(R.id.view_pager);

        mBtnBack.setVisibility(View.VISIBLE);
        mTvTitle.setText(getString(R.string.str_expand_title));

        applyId = getIntent().getIntExtra("applyId", -1);
        type = getIntent().getIntExtra("type", -1);


        initPage();
    }

    /**
     * Closes the report when EventBus delivers a CloseApproveEvent to this onEvent method.
     */
    public void onEvent(CloseApproveEvent events) {
        finish();
    }


    private void initPage() {
        mApproveInfoFragment = ApproveInfoFragment.getInstance();
        mApproveDetailFragment = ApproveDetailFragment.getInstance();

        mApproveRecordFragment = ApproveRecordFragment.getInstance();

        fragments.add(mApproveInfoFragment);
        fragments.add(mApproveDetailFragment);
        fragments.add(mApproveRecordFragment);

        // The page labels come from a string array resource and are copied in order into titles.
        String[] arrStr = getResources().getStringArray(R.array.expand_titles);
        for (int i = 0; i < arrStr.length; i++) {
            titles.add(arrStr[i]);
        }

        mExpandPagerAdapter = new ExpandPagerAdapter(getSupportFragmentManager());

        mViewPager.setAdapter(mExpandPagerAdapter);

        // The limit equals the page count (3), so every page stays created while the user swipes
        // and none is rebuilt.
        mViewPager.setOffscreenPageLimit(fragments.size());

        mTabs.setupWithViewPager(mViewPager);

        mTabs.setTabsFromPagerAdapter(mExpandPagerAdapter);

        mTabs.setBackgroundColor(getResources().getColor(R.color.white));

        // The tab strip is hidden only when there is a single page; with the three pages added
        // above it stays visible.
        if (fragments.size() == 1)
            mTabs.setVisibility(View.GONE);
        else
            mTabs.setVisibility(View.VISIBLE);

        mViewPager.setCurrentItem(0);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Position 1 is the second fragment added. The button shows only there and only
                // while type is 0; INVISIBLE keeps the title bar layout unchanged.
                if (position == 1 && type == 0) {
                    mTvRight.setVisibility(View.VISIBLE);
                } else {
                    mTvRight.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        StatisticsTools.initTabListener(mTabs);
    }


    /**
     * Serves pages straight from the outer fragments and titles lists; the page count follows
     * fragments alone.
     */
    class ExpandPagerAdapter extends FragmentPagerAdapter {


        public ExpandPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

    }

    private void requestData() {
        Map<String, String> params = new HashMap<>();
        // The id is sent as text, so a missing intent extra is sent as "-1".
        params.put("applyId", "" + applyId);
        String url = Constant.getRovaApiUrl(this) + UrlSuffixConstant.BACK_DOT_LIST;
        NetworkTask.getInstance().OkHttpJJSOAApi2(url, params, new JJSOAFastJsonCallback(this, url, params) {
            @Override
            public void onResponse(HttpRes response) {
                if (response.isSuccess()) {
                    // The response data is parsed as an array of back-dot entries and stored on
                    // the application object, not on this activity.
                    List<ApproveBackDotBean> list = RequestHelper
                            .dataArrayJson(response.getData(), ApproveBackDotBean.class);
                    ApprovalApplication.getInstance().setDotBackList(list);
                } else {
                    // A failed result shows the server's error message; a transport error instead
                    // shows the generic load-failure text.
                    ToastUtil.showSingletonToast(ExpandApproveReportActivity.this, response.getErrorMsg());
                }
            }

            @Override
            public void _onError(Throwable tr) {
                ToastUtil.showSingletonToast(ExpandApproveReportActivity.this,
                        getResources().getString(R.string.str_loadDataFail));
            }
        });
    }

    /**
     * 检查该工单是否审批过
     */
    private void checkIfApproved() {
        Map<String, String> params = new HashMap<>();
        params.put("applyId", "" + applyId);
        // The worker id comes from the approval config and is sent with the apply id.
        params.put("workerId", ApprovalNetConfig.getInspectWorkId(this));// 巡检员编号
        String url = Constant.getRovaApiUrl(this) + UrlSuffixConstant.CHECK_IF_APPROVED;

        NetworkTask.getInstance().OkHttpJJSOAApi2(url, params, new JJSOAFastJsonCallback(this, url, params) {
            @Override
            public void onResponse(HttpRes response) {
                if (response.isSuccess()) {
                    // The raw data string is checked for the substring "true": data "true" gives
                    // approve = true, and data "false" gives approve = false.
                    boolean approve = response.getData().contains("true") ? true : false;
                    // Runs only when type is 0 and not yet approved. Since approve is false here,
                    // type becomes 1, so later selections of page 1 hide the button, and an
                    // InvisableBtnEvent is posted for subscribers.
                    if (type == 0 && !approve) {
                        type = approve ? 0 : 1;
                        EventBus.getDefault().post(new InvisableBtnEvent());
                    }
                }
            }

            // Only transport errors show a toast; a response that is not successful is ignored.
            @Override
            public void _onError(Throwable tr) {
                ToastUtil.showSingletonToast(ExpandApproveReportActivity.this,
                        getResources().getString(R.string.str_loadDataFail));
            }
        });
    }
}
