/*
 * Shows one community's videos split into five category pages in a ViewPager, with a tab strip
 * above it. initData fills the five titles and reads comId from the intent, closing the screen
 * when comId is empty. initPage creates one fragment per category, keyed by page position in a
 * SparseArray that is shared by the pager adapter and onActivityResult. Tapping a tab moves the
 * pager, and page changes drive the tab highlight through FragmentContainerHelper. "新增视频" opens
 * AddCommunityVideoActivity with request code 1, and a RESULT_OK reply makes every page reload.
 */
package com.belrario.oa.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BaseActivity;
import com.belrario.basicui.widget.magicindicator.ColorTransitionPagerTitleView;
import com.belrario.basicui.widget.magicindicator.CommonNavigator;
import com.belrario.basicui.widget.magicindicator.CommonNavigatorAdapter;
import com.belrario.basicui.widget.magicindicator.FragmentContainerHelper;
import com.belrario.basicui.widget.magicindicator.IPagerIndicator;
import com.belrario.basicui.widget.magicindicator.IPagerTitleView;
import com.belrario.basicui.widget.magicindicator.MagicIndicator;
import com.belrario.basicui.widget.magicindicator.SimplePagerTitleView;
import com.belrario.constant.Config;
import com.belrario.cus.adpater.CusBottomGroupAdapter;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.util.TextUtil;
import com.belrario.oa.R;
import com.belrario.oa.tab.fragment.CommunityVideoListFragment;
import com.belrario.utils.DensityUtil;
import com.belrario.utils.TextViewUtils;

import java.util.ArrayList;
import java.util.List;

public class CommunityVideoListActivity extends BaseActivity implements View.OnClickListener {

    private ImageView leftBtn;
    private TextView topTitle;
    private TextView rightTextView;
    private MagicIndicator magicIndicator;
    private ViewPager viewPager;
    /**
     * Title order matches the fragment keys 0–4 and the category codes "1"–"5" used in initPage.
     */
    private List<String> videoTypeList = new ArrayList<>();
    /**
     * Keyed by page position. The pager adapter reads it, and onActivityResult walks it to refresh
     * each page.
     */
    private SparseArray<Fragment> registeredFragments;
    private String comId;//小区id

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_community_video_list);
        ImmersionBar.with(this).statusBarDarkFont(true, Config.IMMERSIONBAR).fitsSystemWindows(true).statusBarColor(R.color.white).init();
        // initData must run first, because initPage needs both the sized SparseArray and comId.
        initData();
        initView();
        initPage();
    }

    private void initView() {
        leftBtn = (ImageView) findViewById(R.id.leftBtn);
        topTitle = (TextView) findViewById(R.id.topTitle);
        rightTextView = (TextView) findViewById(R.id.rightTextView);
        magicIndicator = (MagicIndicator) findViewById(R.id.magic_indicator);
        viewPager = (ViewPager) findViewById(R.id.video_page);
        // Hides the divider line under the top bar.
        findViewById(R.id.topline).setVisibility(View.GONE);

        leftBtn.setOnClickListener(this);
        rightTextView.setOnClickListener(this);

        topTitle.setText("小区视频");
        topTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        topTitle.setTextColor(Color.parseColor("#000000"));
        TextViewUtils.setBoldText(topTitle);

        rightTextView.setText("新增视频");
        rightTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        rightTextView.setTextColor(Color.parseColor("#000000"));
    }


    private void initData() {
        videoTypeList.add("小区管理");
        videoTypeList.add("小区设施");
        videoTypeList.add("小区楼栋");
        videoTypeList.add("小区环境");
        videoTypeList.add("周边配套");

        // Initial capacity is sized to the five titles.
        registeredFragments = new SparseArray<Fragment>(videoTypeList.size());
        comId = getIntent().getStringExtra("comId");
        // An empty or missing comId closes the screen, since every page's fragment is built from
        // it.
        if (TextUtil.isEmptyContent(comId)) {
            finish();
        }
    }

    private void initPage() {
        // Position i gets category code i+1 as a string; for example, position 2 ("小区楼栋") loads
        // code "3".
        registeredFragments.put(0, CommunityVideoListFragment.newInstance("1", comId));
        registeredFragments.put(1, CommunityVideoListFragment.newInstance("2", comId));
        registeredFragments.put(2, CommunityVideoListFragment.newInstance("3", comId));
        registeredFragments.put(3, CommunityVideoListFragment.newInstance("4", comId));
        registeredFragments.put(4, CommunityVideoListFragment.newInstance("5", comId));

        viewPager.setAdapter(new CusBottomGroupAdapter(getSupportFragmentManager(),
                registeredFragments));
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Supplies one title view per entry in videoTypeList and no indicator.
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return videoTypeList.size();
            }


            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // The title fades between the unselected and selected tab colours, and the
                // selected title is also bold.
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);

                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.tab_unselect_color));
                simplePagerTitleView.initPadding(CommunityVideoListActivity.this, 8);

                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.tab_select_color));
                simplePagerTitleView.setSelectedBold(true);
                simplePagerTitleView.setText(videoTypeList.get(index));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                        // index is captured per title, so a tap moves the pager to that page. That
                        // change then reaches onPageSelected below and updates the highlight.
                        viewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Returning null means no indicator bar is drawn under the tabs.
                return null;
            }
        });

        magicIndicator.setNavigator(commonNavigator);

        LinearLayout titleContainer = commonNavigator.getTitleContainer(); // must after setNavigator
        // Dividers are switched off, so the 15dp width given by the divider drawable below adds no
        // spacing between titles.
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_NONE);
        titleContainer.setDividerDrawable(new ColorDrawable() {
            @Override
            public int getIntrinsicWidth() {
                return DensityUtil.dip2px(CommunityVideoListActivity.this, 15);
            }
        });
        // The helper animates the indicator's selection changes over 300 ms, using an overshoot
        // interpolator with tension 0.
        final FragmentContainerHelper fragmentContainerHelper = new FragmentContainerHelper(magicIndicator);
        fragmentContainerHelper.setInterpolator(new OvershootInterpolator(0));
        fragmentContainerHelper.setDuration(300);
        // Forwards every page change, whether from a swipe or a tab tap, to the helper so the tab
        // highlight follows the page.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                fragmentContainerHelper.handlePageSelected(position);
            }
        });

    }


    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        int id = v.getId();
        if (id == R.id.leftBtn) {
            finish();
        } else if (id == R.id.rightTextView) {
            //新增视频
            Intent intent = new Intent(this, AddCommunityVideoActivity.class);
            intent.putExtra("comId", comId);
            // Request code 1 is the one onActivityResult checks.
            startActivityForResult(intent, 1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                // This activity reads no category from the result, so all five pages are refreshed
                // after a successful add.
                for (int i = 0; i < registeredFragments.size(); i++) {
                    ((CommunityVideoListFragment) registeredFragments.get(i)).refreshData();
                }
            }
        }
    }
}
