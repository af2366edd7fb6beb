/*
 * Shows two tabs in a pager with swiping turned off, driven by a tab strip above it: a
 * notifications fragment given the "aNumber" intent extra, and a branch-line fragment. Tapping a
 * title sets the pager page. Each page change is passed to a FragmentContainerHelper, which moves
 * the tab indicator with no animation. gotoBranchLineFragment lets other code jump to the second
 * tab and hand it a workerId parsed from a ShareCustoms JSON payload. initView must run before
 * initPage, because initPage puts the adapter and listeners on the pager that initView looks up.
 */
package com.belrario.oa.activity;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.ocr.ui.util.DimensionUtil;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BaseActivity;
import com.belrario.basicui.widget.NoScrollViewPager;
import com.belrario.basicui.widget.magicindicator.CommonNavigator;
import com.belrario.basicui.widget.magicindicator.CommonNavigatorAdapter;
import com.belrario.basicui.widget.magicindicator.FragmentContainerHelper;
import com.belrario.basicui.widget.magicindicator.IPagerIndicator;
import com.belrario.basicui.widget.magicindicator.IPagerTitleView;
import com.belrario.basicui.widget.magicindicator.LinePagerIndicator;
import com.belrario.basicui.widget.magicindicator.MagicIndicator;
import com.belrario.basicui.widget.magicindicator.RedTipSimplePagerTitleView;
import com.belrario.constant.Config;
import com.belrario.cus.adpater.CusBottomGroupAdapter;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.oa.tab.fragment.BranchLineFragment;
import com.belrario.oa.tab.fragment.NotificationsFragment;
import com.belrario.utils.DensityUtil;
import com.ralravik.share.model.ShareCustoms;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CustomersBranchActivity extends BaseActivity {
    /**
     * Maps pager positions 0 and 1 to their fragments; the adapter is built from this array, and
     * its size (2) sets the offscreen page limit.
     */
    private SparseArray<Fragment> registeredFragments = new SparseArray<>(2);
    private MagicIndicator magicIndicator;
    private NoScrollViewPager viewPager;
    String aNumber;
    private static final String[] CHANNELS = new String[]{"通知提醒", "进线列表"};
    /**
     * Tab titles in page order; index i here must match key i in registeredFragments, and the list
     * size gives the navigator's tab count.
     */
    private List<String> mDataList = Arrays.asList(CHANNELS);
    private NotificationsFragment notificationsFragment;
    private BranchLineFragment branchLineFragment;
    private List<RedTipSimplePagerTitleView> redTipSimplePagerTitleViews = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_branch);
        // Read before initPage, which passes it to the notifications fragment; it stays null if
        // the extra is absent.
        aNumber = getIntent().getStringExtra("aNumber");
        ImmersionBar.with(this).statusBarDarkFont(true, Config.IMMERSIONBAR).fitsSystemWindows(true).statusBarColor(R.color.white).init();
        initView();
        initPage();
    }

    private void initView() {
        magicIndicator = findViewById(R.id.magic_indicator);
        viewPager = findViewById(R.id.view_pager);
        // With swiping off, the only pager changes shown here are title taps and
        // gotoBranchLineFragment.
        viewPager.setNoScroll(true);
        findViewById(R.id.left_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                finish();
            }
        });
    }

    private void initPage() {
        notificationsFragment = new NotificationsFragment();
        notificationsFragment.setParams(aNumber);
        branchLineFragment = new BranchLineFragment();
        registeredFragments.put(0, notificationsFragment);
        registeredFragments.put(1, branchLineFragment);
        viewPager.setAdapter(new CusBottomGroupAdapter(getSupportFragmentManager(), registeredFragments));
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                return mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                RedTipSimplePagerTitleView simplePagerTitleView = new RedTipSimplePagerTitleView(context);
                // Red spot radius is 3 dp; selected and unselected text are both 16 and differ
                // only in color and bold.
                simplePagerTitleView.setRedSpotRadius(DimensionUtil.dpToPx(3));
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.tab_unselect_color));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.tab_select_color));
                simplePagerTitleView.setSelectedBold(true);
                simplePagerTitleView.setText(mDataList.get(index));
                simplePagerTitleView.setNormalSize(16);
                simplePagerTitleView.setSelectedSize(16);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                        // Because the pager ignores swipes, this call is how a user tap changes
                        // the page.
                        viewPager.setCurrentItem(index);
                    }
                });
                redTipSimplePagerTitleViews.add(simplePagerTitleView);
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(2);
                // The indicator line is 29 dp wide, has 3 dp rounded corners and takes one color
                // from resources.
                indicator.setLineWidth(DensityUtil.dip2px(context, 29));
                indicator.setRoundRadius(DensityUtil.dip2px(context, 3));
                int color = getResources().getColor(R.color.color_E03236);
                indicator.setColors(color);
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        LinearLayout titleContainer = commonNavigator.getTitleContainer();
        // With SHOW_DIVIDER_NONE the 15 dp divider below is never drawn, so it adds no spacing
        // between titles.
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_NONE);
        titleContainer.setDividerDrawable(new ColorDrawable() {
            @Override
            public int getIntrinsicWidth() {
                return DensityUtil.dip2px(CustomersBranchActivity.this, 15);
            }
        });

        // The helper animates the indicator for a selected position; tension 0 and duration 0 make
        // the indicator jump straight to the new tab.
        final FragmentContainerHelper fragmentContainerHelper = new FragmentContainerHelper(magicIndicator);
        OvershootInterpolator Overshoot = new OvershootInterpolator(0);
        fragmentContainerHelper.setInterpolator(Overshoot);
        fragmentContainerHelper.setDuration(0);
        viewPager.setNoScroll(true);
        viewPager.setMySmoothScroll(false);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Every page selection, whether from a tap or from gotoBranchLineFragment, is
                // passed on so the indicator follows the pager.
                fragmentContainerHelper.handlePageSelected(position);
            }
        });
        // A limit equal to the page count (2) keeps both fragments alive while switching, so their
        // state survives tab changes.
        viewPager.setOffscreenPageLimit(registeredFragments.size());
    }

    /**
     * Does nothing if shareCustoms is null; otherwise it switches to tab 1 before parsing, so the
     * page changes even when the JSON yields null and the method returns early. A missing key
     * leaves workerId as "". For example, other = {"workerId":"w1"} ends with setData("w1").
     */
    public void gotoBranchLineFragment(ShareCustoms shareCustoms) {
        if (shareCustoms != null) {
            viewPager.setCurrentItem(1);
            String other = shareCustoms.getOther();
            JSONObject jsonObject = JSON.parseObject(other);
            if (jsonObject == null) {
                return;
            }
            String workerId = "";
            String deptNumber = "";
            if (jsonObject.containsKey("workerId")) {
                workerId = jsonObject.getString("workerId");
            }
            if (jsonObject.containsKey("deptNumber")) {
                deptNumber = jsonObject.getString("deptNumber");
            }
            if (branchLineFragment != null) {
                branchLineFragment.setData(workerId);
            }
        }
    }
}
