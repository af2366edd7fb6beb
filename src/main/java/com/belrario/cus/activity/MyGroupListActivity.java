/*
 * Hosts two tabs of group lists, each a MyGroupFragment, in a sliding tab strip over a pager. The
 * header leads to group search and to creating a group. initPage builds the fragments in the same
 * order as mTitles and hands both to the tab layout, so index 0 is the worker's own groups and
 * index 1 the system groups. The header back button and the system back key log the same event
 * with the worker id before leaving.
 */
package com.belrario.cus.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.ui.library.widget.JazzyViewPager.JazzyViewPager;
import com.common.ui.library.widget.tablayout.SlidingTabLayout;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BaseActivity;
import com.belrario.constant.Config;
import com.belrario.cus.R;
import com.belrario.cus.fragment.MyGroupFragment;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.prefs.UserPreferenceUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class MyGroupListActivity extends BaseActivity implements View.OnClickListener {



    private JazzyViewPager viewPager;
    private SlidingTabLayout tabLayout;
    private ImageView mLeftBtn;
    private TextView mCancel;
    private TextView mKeywordView;
    private RelativeLayout mLlSearch;
    private TextView mRightText;

    /**
     * Filled only by initPage. Its order must match mTitles, because the tab layout pairs
     * fragments and titles by index.
     */
    ArrayList<Fragment> registeredFragments = new ArrayList<>(2);

    String[] mTitles = {
            "我的群组", "系统群组"

    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_list);


        // Makes the status bar white with dark icons and keeps the content clear of the system
        // windows.
        ImmersionBar.with(this).statusBarDarkFont(true, Config.IMMERSIONBAR)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .init();

        initView();
    }

    private void initView() {
        mLeftBtn = (ImageView) findViewById(R.id.left_btn);
        mCancel = (TextView) findViewById(R.id.cancel);
        mLlSearch = (RelativeLayout) findViewById(R.id.ll_search);
        mKeywordView = (TextView) findViewById(R.id.keywordView);
        mRightText = (TextView) findViewById(R.id.right_text);
        tabLayout = findViewById(R.id.magic_indicator);
        viewPager = (JazzyViewPager) findViewById(R.id.view_pager);
        initPage();

        mLeftBtn.setOnClickListener(this);
        mRightText.setOnClickListener(this);
        mLlSearch.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        // Every tap is first reported to DSAgent, then routed by view id. The add button logs an
        // event before opening the create screen, while search opens without one.
        if (v.getId() == R.id.right_text) {
            HashMap<String,String> map=new HashMap<>();
            map.put("workerId", UserPreferenceUtils.getInstance(mContext).getWorkerId());
            DSAgent.onEvent("A33060096",map);

           startActivity(new Intent(this, AddGroupActivity.class));
        } else if (v.getId() == R.id.left_btn) {
            HashMap<String,String> map=new HashMap<>();
            map.put("workerId", UserPreferenceUtils.getInstance(mContext).getWorkerId());
            DSAgent.onEvent("A02158848",map);
            finish();
        } else if (v.getId() == R.id.ll_search) {
            startActivity(new Intent(this, SearchGroupActivity.class));
        }

    }

    /**
     * Logs the same event as the header back button, so both ways out are counted alike.
     */
    @Override
    public void onBackPressed() {
        HashMap<String,String> map=new HashMap<>();
        map.put("workerId", UserPreferenceUtils.getInstance(mContext).getWorkerId());
        DSAgent.onEvent("A02158848",map);
        super.onBackPressed();
    }

    private void initPage() {
        MyGroupFragment myGroupFragment = new MyGroupFragment();
        // setParams(2) goes to the first tab and setParams(1) to the second. Swapping these
        // without swapping mTitles would put each list under the other's title.
        myGroupFragment.setParams(2);
        MyGroupFragment systemGroupFragment = new MyGroupFragment();
        systemGroupFragment.setParams(1);

        registeredFragments.add(myGroupFragment);
        registeredFragments.add(systemGroupFragment);

        tabLayout.setViewPager(viewPager, mTitles, this, registeredFragments);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Only a switch to the second tab is logged. Returning to the first tab is not.
                if(position==1){
                    HashMap<String,String> map=new HashMap<>();
                    map.put("workerId", UserPreferenceUtils.getInstance(mContext).getWorkerId());
                    DSAgent.onEvent("A54694912",map);
                }
            }
        });
    }


}
