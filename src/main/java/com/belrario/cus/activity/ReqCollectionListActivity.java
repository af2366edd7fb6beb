/*
 * Shows requirement-collection records in three tabs, each backed by one fragment in the fragments
 * array. The title bar's back button closes the screen, and its right text opens FillInReqActivity
 * to start a new invitation. ReqCollPageAdapter feeds those fragments to the MyViewPager and takes
 * tab titles from CONTENT, and tabLayout is tied to the pager. Selecting a tab moves the pager and
 * asks that tab's fragment to refresh. setTabWidth runs after layout and narrows each tab to the
 * width of its text, turning the tab's padding into margins.
 */
package com.belrario.cus.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BaseActivity;
import com.belrario.constant.Config;
import com.belrario.cus.R;
import com.belrario.cus.fragment.AllReqCollectionListFragment;
import com.belrario.cus.fragment.BasicReqCollectionListFragment;
import com.belrario.cus.fragment.FillInReqCollectionListFragment;
import com.belrario.cus.fragment.NoFillInReqCollectionListFragment;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.ui.note.fragment.BasicNoteListFragment;
import com.belrario.mobileoa.ui.widget.MyViewPager;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.tool.StatisticsTools;

import java.lang.reflect.Field;
import java.util.HashMap;

/**
 * 需求收集列表页
 */

public class ReqCollectionListActivity extends BaseActivity implements View.OnClickListener {
    private ImageView leftBtn;
    private TextView  topTitle, rightTextView;
    private TabLayout tabLayout;
    /**
     * Kept in the same order as CONTENT, so pager position i, tab i and fragments[i] all refer to
     * the same page, and getItem returns these instances by index.
     */
    private Fragment[] fragments = new Fragment[]{AllReqCollectionListFragment.getInstance(), NoFillInReqCollectionListFragment.getInstance(), FillInReqCollectionListFragment.getInstance()};
    private MyViewPager   viewPager;
    private ReqCollPageAdapter reqCollPageAdapter;
    /**
     * Its length, three, is the adapter's page count, and each entry is the title for the page at
     * the same index.
     */
    private static String[] CONTENT = new String[]{ "全部需求", "客户未填写", "客户已填写"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_req_collection_list);
        // Dark status bar icons on a white status bar, with the window resizing when the soft
        // keyboard opens.
        ImmersionBar.with(this).statusBarDarkFont(true, Config.IMMERSIONBAR).fitsSystemWindows(true).statusBarColor(R.color.white).keyboardEnable(true).keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE).init();
        initView();
    }

    private void initView(){
        leftBtn = findViewById(R.id.leftBtn);
        topTitle = findViewById(R.id.topTitle);
        rightTextView = findViewById(R.id.rightTextView);
        findViewById(R.id.topline).setVisibility(View.GONE);
        tabLayout = findViewById(R.id.req_coll_list_tab_layout);
        // The work is posted to the tab layout's queue, so it runs after initView and onCreate
        // return, when the tabs added below already exist.
        setTabWidth(tabLayout);
        viewPager = findViewById(R.id.pager);
        reqCollPageAdapter = new ReqCollPageAdapter(getSupportFragmentManager());
        viewPager.setAdapter(reqCollPageAdapter);

        topTitle.setText("需求收集列表");
        topTitle.setTextColor(Color.parseColor("#000000"));
        rightTextView.setText("新增邀请");
        rightTextView.setTextColor(Color.parseColor("#000000"));
        rightTextView.setTextSize(15);

        // Labels are read from the adapter so tab text and page titles come from the same CONTENT
        // array.
        tabLayout.addTab(tabLayout.newTab().setText(reqCollPageAdapter.getPageTitle(0)));
        tabLayout.addTab(tabLayout.newTab().setText(reqCollPageAdapter.getPageTitle(1)));
        tabLayout.addTab(tabLayout.newTab().setText(reqCollPageAdapter.getPageTitle(2)));

        leftBtn.setOnClickListener(this);
        rightTextView.setOnClickListener(this);

        tabLayout.setupWithViewPager(viewPager);
        // Each selection moves the pager to the tab's index and calls refreshData(true) on the
        // matching fragment, and the cast requires that fragment to be a
        // BasicReqCollectionListFragment.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (viewPager != null) {
                    viewPager.setCurrentItem(tab.getPosition());
                }
                if (fragments != null) {
                    ((BasicReqCollectionListFragment) fragments[tab.getPosition()]).refreshData(true);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                ((BasicNoteListFragment) fragments[tab.getPosition()]).refreshData(true);
            }
        });
        // Opens on index 0, the all-requirements page.
        viewPager.setCurrentItem(0);
        StatisticsTools.initTabListener(tabLayout);
    }

    /**
     * Opens FillInReqActivity with no extras and without waiting for a result.
     */
    private void initiateInvitation(){
        startActivity(new Intent(this, FillInReqActivity.class));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Every click is first reported to DSAgent, and then the view id picks the action: the back
     * button behaves like the system back key, and the right text logs an event with the worker id
     * before opening the invitation screen.
     */
    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        int id = v.getId();
        if (id == R.id.leftBtn) {
            onBackPressed();
        } else if (id == R.id.rightTextView) {
            // 新增邀请点击
            HashMap<String, String> maps = new HashMap<>();
            maps.put("workerId", UserPreferenceUtils.getInstance(mContext).getWorkerId());
            DSAgent.onEvent("A71130112", maps);
            initiateInvitation();
        }
    }


    /**
     * Count and titles come from CONTENT, while pages come from the fragments array, so both
     * arrays must stay the same length.
     */
    class ReqCollPageAdapter extends FragmentPagerAdapter {

        public ReqCollPageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments[position];
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The modulo keeps any non-negative position in range; for example, position 4 gives 4
            // % 3 = 1, the second title.
            return CONTENT[position % CONTENT.length];
        }

        @Override
        public int getCount() {
            return CONTENT.length;
        }
    }


    /**
     * Other screens can use this static helper. It takes the tab layout's first child as the strip
     * of tab views and reads each tab's private mTextView field by reflection to find its text
     * width.
     */
    public static void setTabWidth(final TabLayout tabLayout) {
        // Posting defers the measurement until after layout, so getWidth can return the laid-out
        // size of the text.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                try {
                    LinearLayout tabStrip = (LinearLayout) tabLayout.getChildAt(0);
                    for (int i = 0; i < tabStrip.getChildCount(); i++) {
                        View tabView = tabStrip.getChildAt(i);
                        // If the field is not found, the exception leaves the loop, and every
                        // remaining tab keeps its default width.
                        Field textViewField = tabView.getClass().getDeclaredField("mTextView");
                        textViewField.setAccessible(true);
                        TextView mTextView = (TextView) textViewField.get(tabView);
                        int paddingStart = tabView.getPaddingLeft();
                        int paddingEnd = tabView.getPaddingRight();
                        int paddingTop = tabView.getPaddingTop();
                        int paddingBottom = tabView.getPaddingBottom();
                        // Padding is cleared and re-applied below as margins, so the tab is
                        // exactly as wide as its text and the spacing around it stays. For
                        // example, with 12px left and right padding and 60px of text, the result
                        // is width 60 with 12px margins on each side.
                        tabView.setPadding(0, 0, 0, 0);

                        int width = 0;
                        width = mTextView.getWidth();
                        // A zero width means the text has not been laid out yet. measure(0, 0)
                        // passes UNSPECIFIED in both directions, so the text is measured at its
                        // natural size.
                        if (width == 0) {
                            mTextView.measure(0, 0);
                            width = mTextView.getMeasuredWidth();
                        }
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                        params.width = width;
                        params.leftMargin = paddingStart;
                        params.rightMargin = paddingEnd;
                        params.bottomMargin = paddingBottom;
                        params.topMargin = paddingTop;
                        tabView.setLayoutParams(params);
                        tabView.invalidate();
                    }
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
