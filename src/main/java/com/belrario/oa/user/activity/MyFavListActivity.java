/*
 * Shows the user's favourite listings as three swipeable pages under a segmented tab bar, kept in
 * sync both ways. Swiping to a page selects the matching tab, and tapping a tab moves the pager.
 * The three fragments are created once in initView and handed, together with the titles, to a
 * pager adapter. Index i of the fragment array and index i of mTitles therefore describe the same
 * page. A right-hand title button opens a shared popup menu, and the back arrow closes the screen.
 */
package com.belrario.oa.user.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;

import com.common.ui.library.widget.JazzyViewPager.JazzyViewPager;
import com.common.ui.library.widget.tablayout.SegmentTabLayout;
import com.common.ui.library.widget.tablayout.listener.OnTabSelectListener;
import com.belrario.basicui.widget.shortcut.CommPopWindow;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.base.activity.BasicFragmentActivity;
import com.belrario.oa.base.adapter.SmartTabPagerAdapter;
import com.belrario.oa.user.fragment.MyEsfFavListFragment;
import com.belrario.oa.user.fragment.MyXqzfFavListFragment;
import com.belrario.oa.user.fragment.MyYsfFavListFragment;

public class MyFavListActivity extends BasicFragmentActivity implements View.OnClickListener {
    private ImageView titleBack;
    private SparseArray<Fragment> registeredFragments = new SparseArray<>();
    /**
     * Tab labels in page order. Their count must match the three fragments registered in initView.
     */
    private String[] mTitles = {"新房", "二手房", "小区"};
    JazzyViewPager pager;
    SegmentTabLayout tabLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myfav);
        initView();
    }

    private void initView() {
        titleBack = (ImageView) findViewById(R.id.title_back);
        titleBack.setOnClickListener(this);
        // Keys 0 to 2 are the page positions that both the adapter and the tab bar use.
        registeredFragments.put(0, MyYsfFavListFragment.newInstance());
        registeredFragments.put(1, MyEsfFavListFragment.newInstance());
        registeredFragments.put(2, MyXqzfFavListFragment.newInstance());
        SmartTabPagerAdapter adapter = new SmartTabPagerAdapter(getSupportFragmentManager(), registeredFragments, mTitles);
        pager = (JazzyViewPager) findViewById(R.id.pager);
        pager.setAdapter(adapter);
        // This listener reads tabLayout, which is assigned a few lines later. It still works
        // because page changes only fire after initView has returned.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                tabLayout.setCurrentTab(position);
            }
        });

        tabLayout = (SegmentTabLayout) findViewById(R.id.tabLayout);

        tabLayout.setTabData(mTitles);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                pager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        ImageView rightBtn = (ImageView) findViewById(R.id.rightBtn);
        rightBtn.setImageResource(R.mipmap.basic_more_icon);
        rightBtn.setVisibility(View.VISIBLE);
        rightBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                CommPopWindow.newInstance().showPopupWindow(MyFavListActivity.this, view, null, null);
            }
        });
    }

    @Override
    public void onClick(View view) {
        DSAgent.onClickView(view);
        // Only the back arrow is routed here; the right button has its own listener.
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
        }
    }
}
