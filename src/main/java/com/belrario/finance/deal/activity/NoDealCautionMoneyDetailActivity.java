/*
 * Hosts two tabs, details and related approvals, for one trade number. Both are built by initData
 * from the current intent. A new intent delivered to the running activity is stored and flagged in
 * onNewIntent. The next onResume then rebuilds the tabs and can preselect the tab given by the
 * "index" extra. The right title button opens a shortcut popup, and the left one closes the page.
 */
package com.belrario.finance.deal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.SparseArray;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.basicui.activity.TabPageActivity;
import com.belrario.basicui.widget.shortcut.CommPopWindow;
import com.belrario.basicui.widget.shortcut.ShortcutUtils;
import com.belrario.constant.Config;
import com.belrario.finance.R;
import com.belrario.finance.deal.fragment.NoDealCautionMoneyApprovalFragment;
import com.belrario.finance.deal.fragment.NoDealCautionMoneyDetailFragment;
import com.belrario.mobile.datastatistics.DSAgent;

/**
 * 未成交保证金
 */
@Route(path = "/finance/deal/NoDealCautionMoneyDetailActivity")
public class NoDealCautionMoneyDetailActivity extends TabPageActivity implements View.OnClickListener{
    private String tradeNumber;
    /**
     * Tab fragments keyed by tab position. Each rebuild replaces slots 0 and 1 with new fragments.
     */
    private SparseArray<Fragment> registeredFragments = new SparseArray<Fragment>();
    private String[] mTitles={"详情","相关审批"};
    /**
     * Tab to select on the next rebuild. -1 means none, and initData resets it to -1 once used.
     */
    private int index = -1;
    /**
     * Set by onNewIntent and cleared by onResume, so a new intent triggers exactly one rebuild.
     */
    private boolean newIntentPending = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this).statusBarDarkFont(true, Config.IMMERSIONBAR)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.finance_white)
                .init();
        index = getIntent().getIntExtra("index", -1);
        initData();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent lets initData read tradeNumber from the new intent rather
        // than the first one.
        setIntent(intent);
        index = getIntent().getIntExtra("index", -1);
        newIntentPending = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilds only after onNewIntent delivered a new intent. Ordinary resumes keep the existing
        // fragments.
        if (index>=0 || newIntentPending){
            newIntentPending = false;
            initData();
        }
    }

    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        if (v.getId()==R.id.btn_left){
            finish();
        }
    }


    private void initData() {
        tradeNumber=getIntent().getStringExtra("tradeNumber");
        // onClick handles only btn_left. Clicks on btnRight go to the listener set at the end of
        // this method.
        btnLeft.setOnClickListener(this);
        btnRight.setOnClickListener(this);
        btnRight.setImageResource(R.mipmap.basic_more_icon);
        registeredFragments.put(0, NoDealCautionMoneyDetailFragment.newInstance(tradeNumber));
        registeredFragments.put(1, NoDealCautionMoneyApprovalFragment.newInstance(tradeNumber));
        setTabView(registeredFragments,mTitles);
        // The tab is selected after setTabView so the new tabs exist. The index is then reset so
        // later rebuilds do not reselect it.
        if (index >= 0){
            tabLayout.setSelectedIndex(index);
            index = -1;
        }
        // Replaces the listener set above, so btnRight opens the shortcut popup anchored to
        // itself.
        btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                CommPopWindow.newInstance().showPopupWindow(NoDealCautionMoneyDetailActivity.this,btnRight, ShortcutUtils.getEsfShortCut(false),null);
            }
        });



    }
}
