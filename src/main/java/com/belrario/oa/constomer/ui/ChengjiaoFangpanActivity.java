/*
 * Shows two tabbed fragments for one customer, whose id comes from the "customerId" intent extra.
 * initView adds both fragments to the same container once, showing the first and hiding the
 * second. onTabClicked then only hides the fragment at currentTabIndex and shows the one at index,
 * so each fragment keeps its loaded state. The customer id must be read before initView, because
 * both fragments receive it in newInstance. Tab clicks and the right title button each log an
 * analytics event carrying the worker id and customer id.
 */
package com.belrario.oa.constomer.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gyf.barlibrary.ImmersionBar;
import com.belrario.constant.Config;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.constomer.R;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.widget.BaseDialog;

import java.util.HashMap;

/**
 * 成交放盘
 */
public class ChengjiaoFangpanActivity extends AppCompatActivity {
    private ImageView title_back;
    private TextView titleRight, title1, title2;
    /**
     * currentTabIndex is the tab whose fragment is visible now, and index is the tab asked for by
     * the latest click. The two are equal again once onTabClicked finishes.
     */
    private int currentTabIndex = 0;
    private int index;
    /**
     * Positions in mTabs match positions in fragments: 0 is title1 with ChengjiaoFragment, and 1
     * is title2 with FangpanFragment.
     */
    private TextView[] mTabs;
    private ChengjiaoFragment mChengjiaoFragment;
    private FangpanFragment mFangpanFragment;
    private FragmentTransaction fTransaction;
    private Fragment[] fragments;

    private String cid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chengjiao_fangpan);
        ImmersionBar.with(this).statusBarDarkFont(true, Config.IMMERSIONBAR).fitsSystemWindows(true).statusBarColor(R.color.white).init();
        // Read before initView, because both fragments are built with this value. If the extra is
        // absent it is null.
        cid = getIntent().getStringExtra("customerId");
        initView();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    private void initView() {
        mTabs = new TextView[2];
        title1 = (TextView) findViewById(R.id.title1);
        title2 = (TextView) findViewById(R.id.title2);
        title_back = (ImageView) findViewById(R.id.title_back);
        titleRight = (TextView) findViewById(R.id.titleRight);

        mTabs[0] = title1;
        mTabs[1] = title2;
        // Tab 0 starts selected, to match the fragment shown first below.
        mTabs[0].setSelected(true);

        mChengjiaoFragment = ChengjiaoFragment.newInstance(cid);
        mFangpanFragment = FangpanFragment.newInstance(cid);

        fragments = new Fragment[2];
        // Array order must match mTabs, because onTabClicked uses the same index into both arrays.
        fragments = new Fragment[]{mChengjiaoFragment, mFangpanFragment};
        fTransaction = getSupportFragmentManager().beginTransaction();
        // Both fragments are added up front, so a later tab switch only toggles visibility.
        // commitAllowingStateLoss lets the commit go through even after the activity state has
        // been saved.
        fTransaction.add(R.id.fragment_container, mChengjiaoFragment).add(R.id.fragment_container, mFangpanFragment);
        fTransaction.show(mChengjiaoFragment).hide(mFangpanFragment).commitAllowingStateLoss();
        index = 0;
        title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                finish();
            }
        });
        titleRight.setOnClickListener(new View.OnClickListener() {//弹框
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                HashMap hashMap = new HashMap<String, String>();
                hashMap.put("workerId", UserPreferenceUtils.getInstance(ChengjiaoFangpanActivity.this).getWorkerId());
                hashMap.put("cid", cid);
                hashMap.put("des", "点击说明按钮");
                DSAgent.onEvent("A77115392", hashMap);
                BaseDialog baseDialog = new BaseDialog(ChengjiaoFangpanActivity.this, R.style.MyDialogStyle, null, 912);
                baseDialog.show();
            }
        });

    }

    /**
     * Example: with currentTabIndex 0, a tap on title2 logs its event, sets index to 1 and swaps
     * the text colours. It then hides fragments[0], shows fragments[1], moves the selected state
     * and stores 1. Tapping the already current tab still logs and recolours, but skips the
     * transaction. Any other view id leaves index unchanged.
     */
    public void onTabClicked(View view) {
        int id = view.getId();
        if (id == R.id.title1) {
            HashMap hashMap = new HashMap<String, String>();
            hashMap.put("workerId", UserPreferenceUtils.getInstance(ChengjiaoFangpanActivity.this).getWorkerId());
            hashMap.put("cid", cid);
            hashMap.put("des", "点击成交信息tab");
            DSAgent.onEvent("A47032576", hashMap);
            index = 0;
            mTabs[0].setTextColor(Color.parseColor("#E03236"));
            mTabs[1].setTextColor(Color.parseColor("#4A4A4A"));
        } else if (id == R.id.title2) {
            HashMap hashMap = new HashMap<String, String>();
            hashMap.put("workerId", UserPreferenceUtils.getInstance(ChengjiaoFangpanActivity.this).getWorkerId());
            hashMap.put("cid", cid);
            hashMap.put("des", "点击放盘信息tab");
            DSAgent.onEvent("A48484352", hashMap);
            index = 1;
            mTabs[0].setTextColor(Color.parseColor("#4A4A4A"));
            mTabs[1].setTextColor(Color.parseColor("#E03236"));
        }
        if (currentTabIndex != index) {
            FragmentTransaction trx = getSupportFragmentManager().beginTransaction();
            trx.hide(fragments[currentTabIndex]);
            // Both fragments are already added in initView, so this add only runs for a fragment
            // that is not attached.
            if (!fragments[index].isAdded()) {
                trx.add(R.id.fragment_container, fragments[index]);
            }
            trx.show(fragments[index]).commitAllowingStateLoss();
        }
        try {
            mTabs[currentTabIndex].setSelected(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 把当前tab设为选中状态
        mTabs[index].setSelected(true);
        // Stored last, because the deselect step above needs the previous value.
        currentTabIndex = index;
    }
}
