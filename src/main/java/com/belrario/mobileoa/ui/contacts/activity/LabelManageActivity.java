/*
 * Hosts two LabelManageFragment pages in a ViewPager with sliding tabs. It also adds a "新建" title
 * button that opens a bottom sheet for picking the kind of label to create. The customer page is
 * built with newInstance(4) and listed first, and the colleague page uses newInstance(3) and is
 * listed second. The bottom sheet's two create choices pass the same numbers, 4 and 3, as the
 * "type" extra to NewLabelActivity, so each page and its create action share a type.
 */
package com.belrario.mobileoa.ui.contacts.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.ui.library.widget.tablayout.SlidingTabLayout;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BaseActivity;
import com.belrario.basicui.widget.bottomSheet.BottomSheetBaseFragment;
import com.belrario.basicui.widget.bottomSheet.BottomSheetFragment;
import com.belrario.basicui.widget.bottomSheet.CustomListener;
import com.belrario.constant.Config;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.R;
import com.belrario.mobileoa.ui.contacts.fragment.LabelManageFragment;
import com.belrario.utils.TextViewUtils;

import java.util.ArrayList;

public class LabelManageActivity extends BaseActivity implements View.OnClickListener {
    private TextView mTitle,mTitleRight;
    private ImageView mTitleBack;
    private ViewPager mViewPager;
    private SlidingTabLayout mSlidingTabLayout;
    /**
     * Titles are matched to pages by position, so this order must stay in step with the order
     * fragments are added below.
     */
    private String [] tabeltitles = {"客户","同事"};
    private ArrayList<Fragment> fragments = new ArrayList<Fragment>();
    /**
     * Starts at 0 so the customer tab is selected first. onPageSelected updates it, but nothing
     * else in this class reads it afterwards.
     */
    private int currentTabIndex = 0;
    private View mLine;
    private LabelManageFragment colleagueFragment,customerFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_label_manage);
        ImmersionBar.with(this).statusBarDarkFont(true, Config.IMMERSIONBAR).fitsSystemWindows(true)
                .statusBarColor(com.netease.nim.demo.R.color.white).init();
        mTitleBack = (ImageView) findViewById(R.id.title_back);
        mTitle = (TextView) findViewById(R.id.title);
        mTitleRight = (TextView) findViewById(R.id.titleRight);
        mSlidingTabLayout = (SlidingTabLayout) findViewById(R.id.slidingTabLayout);
        mViewPager = (ViewPager) findViewById(R.id.viewPager);
        mLine = findViewById(R.id.line);
        mLine.setVisibility(View.GONE);
        mTitle.setText("标签管理");
        TextViewUtils.setBoldText(mTitle);
        mTitleRight.setText("新建");
        mTitleRight.setTextColor(Color.parseColor("#FF000000"));
        mTitleRight.setOnClickListener(this);
        mTitleRight.setVisibility(View.VISIBLE);
        mTitleBack.setOnClickListener(this);
        // colleagueFragment gets type 3 and customerFragment gets type 4. These agree with the 3
        // and 4 sent by tv_addNb and tv_addCustomer.
        colleagueFragment = LabelManageFragment.newInstance(3);
        customerFragment = LabelManageFragment.newInstance(4);
        // The customer page is added before the colleague page to match tabeltitles, where "客户"
        // comes before "同事".
        fragments.add(customerFragment);
        fragments.add(colleagueFragment);
        mSlidingTabLayout.setViewPager(mViewPager,tabeltitles,this,fragments);
        mSlidingTabLayout.setCurrentTab(currentTabIndex);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentTabIndex = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        if(v.getId() == R.id.title_back){
            finish();
        }else if(v.getId() == R.id.titleRight){
            // The bottom sheet inflates view_dialog_add_tag and wires its three buttons in
            // customLayout. Each button dismisses the sheet through the DialogFragment passed in
            // after doing its own work.
            BottomSheetBaseFragment.Builder builder = new BottomSheetBaseFragment.Builder(this)
                    .setLayoutRes(R.layout.view_dialog_add_tag, new CustomListener() {

                        @Override
                        public void customLayout(View view, final DialogFragment fragment) {
                            TextView tv_addCustomer = (TextView)view.findViewById(R.id.tv_addCustomer);
                            TextView tv_addNb = (TextView)view.findViewById(R.id.tv_addNb);
                            TextView tv_button = (TextView)view.findViewById(R.id.tv_button);
                            tv_addCustomer.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    DSAgent.onClickView(v);
                                    //新的客户标签
                                    Intent intent = new Intent(LabelManageActivity.this, NewLabelActivity.class);
                                    intent.putExtra("source", "1"); //1 新建标签 2 编辑标签
                                    // Type 4 is the same value the customer page is built with.
                                    intent.putExtra("type",4);
                                    startActivity(intent);
                                    fragment.dismiss();
                                }
                            });
                            tv_addNb.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    DSAgent.onClickView(v);
                                    //新的同事标签
                                    Intent intent = new Intent(LabelManageActivity.this, NewLabelActivity.class);
                                    intent.putExtra("source", "1"); //1 新建标签 2 编辑标签
                                    // Type 3 is the same value the colleague page is built with.
                                    intent.putExtra("type",3);
                                    startActivity(intent);
                                    fragment.dismiss();
                                }
                            });
                            tv_button.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    DSAgent.onClickView(v);
                                    fragment.dismiss();
                                }
                            });
                        }
                    });
            BottomSheetBaseFragment fragment = builder.create();
            fragment.show(getSupportFragmentManager(), BottomSheetFragment.class.getSimpleName());
        }
    }
}
