/*
 * Base screen for tabbed pages. It inflates a layout with a JazzyViewPager and a
 * SegmentControlView, and lets subclasses put views in the toolbar and bottom containers through
 * the addTopView and addBottomView hooks. A subclass then calls setTabView with its fragments and
 * titles. That call builds the pager adapter and keeps the segment control and the pager on the
 * same index in both directions. The isSelSingle intent flag is read once into a protected field
 * for subclasses.
 */
package com.belrario.basicui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.ui.library.widget.JazzyViewPager.JazzyViewPager;
import com.belrario.adapter.BaseTabPagerAdapter;
import com.belrario.base.activity.BasicActivity;
import com.belrario.basicui.R;
import com.belrario.widget.segmentcontrolview.SegmentControlView;

/**
 * 文件描述 : 分组的Activity
 */

public class TabPageActivity extends BasicActivity {




    protected TextView tvRight;
    protected ImageView btnLeft;
    protected ImageView btnRight;
    protected JazzyViewPager pager;
    protected SegmentControlView tabLayout;
    protected FrameLayout toolbarContainer;
    protected FrameLayout bottomContainer;
    /**
     * Starts as false and is overwritten in initView from the intent extra of the same name.
     */
    protected boolean isSelSingle = false;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_tab_page);
        initView();
    }

    private void initView() {
        tvRight = (TextView) findViewById(R.id.tv_right);
        btnLeft = (ImageView) findViewById(R.id.btn_left);
        btnRight = (ImageView) findViewById(R.id.btn_right);
        pager = (JazzyViewPager) findViewById(R.id.pager);
        tabLayout = (SegmentControlView) findViewById(R.id.tabLayout);
        toolbarContainer = (FrameLayout) findViewById(R.id.toolbar_container);
        bottomContainer = (FrameLayout) findViewById(R.id.bottom_container);
        isSelSingle = getIntent().getBooleanExtra("isSelSingle", false);
        // Subclass overrides run here, inside super.onCreate, so they must not rely on fields the
        // subclass sets later in its own onCreate.
        View view = addTopView();
        if (view != null && toolbarContainer != null) {
            // Clearing first leaves only the returned view in the container. A null return leaves
            // the layout's own content untouched.
            toolbarContainer.removeAllViews();
            toolbarContainer.addView(view);
        }
        view = addBottomView();
        if (view != null && bottomContainer != null) {
            bottomContainer.removeAllViews();
            bottomContainer.addView(view);
        }
    }

    /**
     * Must be called after onCreate has bound the views. titles feeds both the adapter's page
     * titles and the segment labels, so its length is expected to match the number of fragments.
     */
    protected void setTabView(SparseArray<Fragment> listFragment, String[] titles) {
        SmartTabPagerAdapter adapter = new SmartTabPagerAdapter(getSupportFragmentManager(), listFragment, titles);
        pager.setAdapter(adapter);
        tabLayout.setTexts(titles);
        tabLayout.setOnSegmentChangedListener(new SegmentControlView.OnSegmentChangedListener() {
            @Override
            public void onSegmentChanged(int position) {
                // Tapping a segment moves the pager. The page listener below then sets the same
                // index back on the segment control.
                pager.setCurrentItem(position);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Keeps the segment control in step when the page changes by swiping.
                tabLayout.setSelectedIndex(position);
            }
        });
    }

    /**
     * 增加顶部组件
     */
    public View addTopView() {
        return null;
    }

    /**
     * 增加底部组件，底部结构
     */
    public View addBottomView() {
        return null;
    }

    /**
     * Adds nothing to BaseTabPagerAdapter and only passes the manager, fragments and titles
     * through.
     */
    class SmartTabPagerAdapter extends BaseTabPagerAdapter {

        public SmartTabPagerAdapter(FragmentManager supportFragmentManager, SparseArray<Fragment> sparseArray, String[] titData) {
            super(supportFragmentManager, sparseArray, titData);
        }
    }
}
