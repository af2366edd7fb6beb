/*
 * Shows certification results for customers passed in the launching Intent under "list" and leads
 * back to the previous screen. onCreate reads the list before initView, so the adapter is built
 * with it, and initData then sets the tip and button text by isAuthed. The back arrow and the
 * continue button end the screen the same way: with RESULT_OK when isAuthed is set, otherwise with
 * no result set.
 */
package com.belrario.finance.e_contract_trade.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BaseActivity;
import com.belrario.constant.Config;
import com.belrario.finance.R;
import com.belrario.finance.e_contract_trade.adapter.CertificationListAdapter;
import com.belrario.finance.e_contract_trade.entity.E_CustomerInfo;
import com.belrario.mobile.datastatistics.DSAgent;

import java.util.List;

public class CertificationResultActivity extends BaseActivity {
    /**
     * 头部标题
     */
    private TextView topTitle;
    /**
     * 左侧返回按钮
     */
    private ImageView mLeftBtn;
    /**
     * 认证列表
     */
    private RecyclerView mRecyclerView;
    protected LinearLayoutManager layoutManager;
    private CertificationListAdapter mPrinterListAdapter;
    /**
     * 提示
     */
    private TextView mTips;

    /**
     * Customer records to display; null when the Intent has no "list" extra.
     */
    List<E_CustomerInfo> list;
    /**
     * 继续修改
     */
    private TextView mBtContinue;

    /**
     * Chooses both the wording set in initData and whether leaving the screen reports RESULT_OK.
     */
    private boolean isAuthed = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_certification_result);
        ImmersionBar.with(this)
                .statusBarDarkFont(true, Config.IMMERSIONBAR)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.finance_white)
                .init();
        // Raw cast of the serializable extra; it must run before initView, because setAdapter
        // hands this reference to the adapter.
        list = (List) getIntent().getSerializableExtra("list");
        initView();
        initData();
    }

    private void initView() {
        topTitle = (TextView) findViewById(R.id.topTitle);
        mLeftBtn = (ImageView) findViewById(R.id.leftBtn);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mTips = (TextView) findViewById(R.id.tips);
        mBtContinue = (TextView) findViewById(R.id.bt_continue);
        layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        //设置固定大小
        mRecyclerView.setHasFixedSize(true);
        //创建并设置Adapter
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(setAdapter());
        topTitle.setText("认证结果");
        mLeftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                // With isAuthed the caller gets RESULT_OK with an empty Intent; otherwise finish
                // runs without setResult, so the caller sees the default canceled result.
                if (isAuthed) {
                    Intent intent = new Intent();
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    finish();
                }

            }
        });
        // Same exit rule as the back arrow.
        mBtContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                if (isAuthed) {
                    Intent intent = new Intent();
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    finish();
                }
            }
        });
    }

    /**
     * Creates the adapter on first call and returns that same instance on later calls.
     */
    private RecyclerView.Adapter<RecyclerView.ViewHolder> setAdapter() {
        if (mPrinterListAdapter == null) {
            mPrinterListAdapter = new CertificationListAdapter(this, list);
        }
        return mPrinterListAdapter;
    }

    private void initData() {
        // For a null or empty list the tip and button keep whatever text the layout gives them.
        if (list != null && list.size() > 0) {
            for (E_CustomerInfo customerInfo : list) {
            }
            // Authenticated users are told to go on filling in details; otherwise the tip asks the
            // customer to complete real-name verification with the same phone number before the
            // contract is generated.
            if (isAuthed) {
                mBtContinue.setText("继续完善其他信息");
                mTips.setText("您的认证通过，可以继续完善其他信息哦～");
            } else {
                mBtContinue.setText("返回修改");
                mTips.setText("温馨提示：在生成合同前，请先告知业主/客户本人前往微信【安居宝小程序】或者【安居宝APP】个人中心进行实名认证。注：实名认证的手机号须与录入电子合同手机号保持一致。");
            }
        }
    }

}
