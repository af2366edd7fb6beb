/*
 * Shows a tabbed, swipeable pager with one tab per CONTENT entry. houseType is read from the
 * intent, defaulting to TYPE_COLLECT, and passed to the adapter. Whenever a page is selected, the
 * fragment at that position is told through FragmentLifecycle.onResumeFragment. The back button
 * and goBack both close the activity.
 */
package com.belrario.oa.user.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.common.ui.library.widget.JazzyViewPager.JazzyViewPager;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.base.activity.BasicFragmentActivity;
import com.belrario.oa.esf.fragment.FragmentLifecycle;
import com.belrario.tool.StatisticsTools;

import java.util.List;

/**
 * 收藏
 */

public class CollectHouseActivity extends BasicFragmentActivity {
    /**
     * The tab titles. Their count also fixes the number of pages.
     */
    private static String[] CONTENT = new String[]{"二手房", "租房"};
    public static final int TYPE_COLLECT = 1;
    public static final int TYPE_HISTORY = 2;
    public static final int TYPE_MY_HOUSE = 3;
    protected TextView title;
    private FragmentPagerAdapter adapter;
    private int houseType;
    private JazzyViewPager pager;
    private TabLayout tabs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_collect);
        // Falls back to TYPE_COLLECT when the intent carries no houseType.
        houseType = getIntent().getIntExtra("houseType", TYPE_COLLECT);

        initView();

    }


    private void initView() {
        adapter = new ViewPageAdapter(getSupportFragmentManager(), houseType);
        pager = (JazzyViewPager) findViewById(R.id.pager);
        pager.setAdapter(adapter);

        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Every fragment the adapter returns must implement FragmentLifecycle, or this
                // cast throws ClassCastException when its page is selected.
                FragmentLifecycle fragmentToShow = (FragmentLifecycle) adapter.getItem(position);
                fragmentToShow.onResumeFragment();
            }
        });

        pager.setAdapter(adapter);
        tabs = (TabLayout) findViewById(R.id.tabs);
        // Links the tabs and the pager so that swiping and tapping a tab stay in step.
        tabs.setupWithViewPager(pager);
        tabs.setTabsFromPagerAdapter(adapter);

        title = (TextView) findViewById(R.id.title);
        title.setText(setActivityTitle("我的收藏"));
        findViewById(R.id.left_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                finish();
            }
        });
        StatisticsTools.initTabListener(tabs);
    }


    public void goBack(View view) {
        finish();
    }

    /**
     * Returns its argument unchanged. A subclass can override it to show a different title.
     */
    protected String setActivityTitle(String title) {
        return title;
    }

    class ViewPageAdapter extends FragmentPagerAdapter {
        List<Fragment> houseFragmet;

        public ViewPageAdapter(FragmentManager fm, int houseType) {
            super(fm);

        }

        @Override
        public Fragment getItem(int position) {
            // Pages are looked up in houseFragmet by position, while titles and the page count
            // come from CONTENT.
            return houseFragmet.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The modulo keeps the index inside CONTENT; for example, position 3 maps to index 1.
            return CONTENT[position % CONTENT.length];
        }

        @Override
        public int getCount() {
            return CONTENT.length;
        }
    }
}
