/*
 * Shows the finance_activity_shang_pu_fei layout in a BaseActivity. initView binds the header,
 * divider, scroll view and container views from that layout to fields.
 */
package com.belrario.finance.e_contract.ui.activity;

import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrario.base.activity.BaseActivity;
import com.belrario.finance.R;

public class ShangPuFeiActivity extends BaseActivity {
    private ImageView mLeftBtn;
    private TextView mTopTitle;
    private View mTopline;
    private NestedScrollView mScrollView;
    private LinearLayout mLlContainer;
    private LinearLayout mRlAddOne;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finance_activity_shang_pu_fei);
    }

    /**
     * Binding depends on the layout already being set by onCreate; findViewById returns null
     * before setContentView.
     */
    private void initView() {
        mLeftBtn = findViewById(R.id.leftBtn);
        mTopTitle = findViewById(R.id.topTitle);
        mTopline = findViewById(R.id.topline);
        mScrollView = findViewById(R.id.scrollView);
        mLlContainer = findViewById(R.id.ll_container);
        mRlAddOne = findViewById(R.id.rl_add_one);
    }
}
