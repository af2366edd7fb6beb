/*
 * Shows a user's saved listings in three swipeable tabs, using the "userTel" and "id" extras from
 * the launching intent. onCreate sets the layout and title, then calls initView and initPage in
 * that order, because initPage uses the pager and tab views that initView looks up. initPage fills
 * a list of three fragments, and the inner pager adapter shares that list with the page listener:
 * it reads pages from it and writes back the instances the FragmentManager actually attaches.
 */
package com.belrario.oa.client.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.common.ui.library.widget.JazzyViewPager.JazzyViewPager;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.base.activity.BasicFragmentActivity;
import com.belrario.oa.client.activity.fragment.EsfFavListFragment;
import com.belrario.oa.client.activity.fragment.YsfFavListFragment;
import com.belrario.oa.client.activity.fragment.ZfFavListFragment;
import com.belrario.tool.StatisticsTools;

import java.util.ArrayList;

public class UserStoreActivity extends BasicFragmentActivity implements View.OnClickListener {

    /**
     * Filled from intent extras in initView; each is null when the launching intent lacks that
     * extra.
     */
    public String userTel;
    public String id;

    TabLayout tabLayout;
    JazzyViewPager view_pager;
    /**
     * The number of titles sets the page count, and TITLES[i] labels fragments.get(i), so this
     * order must match the add order in initPage.
     */
    private String[] TITLES = {"新房", "二手房", "租房"};
    private HousePagerAdapter adapter = null;

    /**
     * Shared with HousePagerAdapter, which returns these entries from getItem and overwrites them
     * in instantiateItem.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>(3);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tab);
        TextView title = (TextView) findViewById(R.id.title);
        title.setText("用户收藏");
        initView();
        initPage();
    }

    private void initView() {
        userTel = getIntent().getStringExtra("userTel");
        id = getIntent().getStringExtra("id");
        view_pager = (JazzyViewPager) findViewById(R.id.view_pager);

        tabLayout = (TabLayout) findViewById(R.id.
                tabs);

        findViewById(R.id.left_btn).setOnClickListener(this);
    }

    /**
     * 初始化页面
     */
    private void initPage() {
        fragments.add(YsfFavListFragment.newInstance());
        fragments.add(EsfFavListFragment.newInstance());
        fragments.add(ZfFavListFragment.newInstance());
        adapter = new HousePagerAdapter(getSupportFragmentManager());
        view_pager.setAdapter(adapter);
        // With three pages, a limit of 3 keeps every page alive instead of destroying off-screen
        // ones.
        view_pager.setOffscreenPageLimit(3);
        tabLayout.setupWithViewPager(view_pager);
        tabLayout.setTabsFromPagerAdapter(adapter);
        tabLayout.setBackgroundColor(getResources().getColor(R.color.white));
        view_pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Calls onResume directly on the selected page's fragment so it can refresh when
                // its tab becomes current; the entry is the attached instance because
                // instantiateItem stores it.
                fragments.get(position).onResume();
            }
        });
        StatisticsTools.initTabListener(tabLayout);
    }


    @Override
    public void onClick(View view) {
        DSAgent.onClickView(view);
        // Only the back button is handled; clicks on any other view are logged and then ignored.
        switch (view.getId()) {
            case R.id.left_btn://返回
                finish();
                break;
        }
    }

    class HousePagerAdapter extends FragmentPagerAdapter {
        public HousePagerAdapter(final FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(final int position) {
            // Called only when the FragmentManager holds no fragment for this position, and it
            // hands back the instance already built in initPage.
            return fragments.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            // After the activity is recreated, the super call can return a restored fragment
            // instead of the one built in initPage; storing it keeps onPageSelected working on the
            // fragment that is on screen.
            fragments.set(position, fragment);
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(final int position) {
            // The modulo keeps the index in range, and since getCount equals TITLES.length,
            // positions 0 to 2 map to themselves.
            return TITLES[position % TITLES.length];
        }

        @Override
        public int getCount() {
            return TITLES.length;
        }
    }

}
