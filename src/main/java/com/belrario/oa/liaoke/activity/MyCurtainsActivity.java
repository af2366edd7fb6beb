/*
 * Shows the user's tease customers as two tabs that use the same MyTeaseFragment class, created
 * with the arguments "0" and "1". The sliding tab layout binds the title array and the fragment
 * list to the view pager and opens on the tab at currentTabIndex. The back arrow is the only click
 * handled.
 */
package com.belrario.oa.liaoke.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.ui.library.widget.tablayout.SlidingTabLayout;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BaseFragmentActivity;
import com.belrario.constant.Config;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.oa.liaoke.fragment.MyTeaseFragment;

import java.util.ArrayList;

public class MyCurtainsActivity extends BaseFragmentActivity implements View.OnClickListener {

    private ImageView imgBack;
    private TextView mTvTitle;
    private TextView mTvRight;
    private View mVCommonBottomLine;
    private SlidingTabLayout mSlidingTabLayout;
    private ViewPager mViewPager;

    /**
     * Titles are matched to fragments by index, so this array and the fragments list must keep the
     * same order and length.
     */
    private String[] titles = {"未进线客户", "已进线客户"}; //页卡的标题
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private MyTeaseFragment mMyTeaseFragment; //未进线客户
    private MyTeaseFragment mLineFragment; //已进线客户
    private FragmentTransaction fTransaction;
    /**
     * Index of the tab selected at start; 0 opens the first tab, titled 未进线客户.
     */
    private int currentTabIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_curtains);
        ImmersionBar.with(this).statusBarDarkFont(true, Config.IMMERSIONBAR).fitsSystemWindows(true).statusBarColor(R.color.white)
                .init();
        initView();
    }

    private void initView() {
        imgBack = (ImageView) findViewById(R.id.title_back);
        mTvTitle = (TextView) findViewById(R.id.title);
        mTvRight = (TextView) findViewById(R.id.titleRight);
        mVCommonBottomLine = findViewById(R.id.v_common_bottom_line);
        mSlidingTabLayout = (SlidingTabLayout) findViewById(R.id.slidingTabLayout);
        mViewPager = (ViewPager) findViewById(R.id.viewPager);
        // The two fragments differ only in this argument: "0" for the first tab and "1" for the
        // second.
        mMyTeaseFragment = MyTeaseFragment.newInstance("0");
        mLineFragment = MyTeaseFragment.newInstance("1");
        fragments.add(mMyTeaseFragment);
        fragments.add(mLineFragment);
        //绑定
        mSlidingTabLayout.setViewPager(mViewPager, titles, this, fragments);
        mSlidingTabLayout.setCurrentTab(currentTabIndex);
        mVCommonBottomLine.setVisibility(View.GONE);

        mTvTitle.setText("我的撩客");
        imgBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        DSAgent.onClickView(view);
        if (view.getId() == R.id.title_back) {
            finish();
        }

    }

}
