/*
 * Shows the outcome of an ID card validation passed in by the caller and lets the user continue or
 * go back. onCreate reads the ValidateIdcardBean extra, looks up the views, fills the success or
 * failure panel from the bean, and then routes the clicks to onClick. Only the continue button
 * sets RESULT_OK, so the caller can tell a confirmed pass apart from every other way of leaving
 * this screen.
 */
package com.belrario.finance.e_contract.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BaseActivity;
import com.belrario.base.activity.BaseWebViewActivity;
import com.belrario.constant.Config;
import com.belrario.finance.R;
import com.belrario.finance.e_contract.EContractApi;
import com.belrario.finance.e_contract.entity.ValidateIdcardBean;
import com.belrario.mobile.datastatistics.DSAgent;

/**
 * 用户认证提示
 */
public class CertificationPromptActivity extends BaseActivity implements
        View.OnClickListener {
    private Context mContext;
    private Button bt_continue;
    private Button bt_return_modify;
    private TextView topTitle;
    private ImageView mLeftBtn;
    private TextView tv_tishi;
    private LinearLayout ll_certification_succeed;
    private LinearLayout ll_certification_failure;
    /**
     * Parcelable result taken from the launching Intent. When the extra is absent it stays null;
     * then neither panel is toggled and the title keeps whatever the layout sets.
     */
    private ValidateIdcardBean validateIdcardBean;
    private TextView mTvLink;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_certification_prompt);
        mContext = this;
        // Order matters here: initView needs both the bean and the looked-up views, so the Intent
        // is read and the views are found before it runs.
        getIntentData();
        findViewById();
        initView();
        initListener();
        ImmersionBar.with(this).statusBarDarkFont(true,Config.IMMERSIONBAR).fitsSystemWindows(true).statusBarColor(R.color.finance_white).init();
    }

    private void findViewById() {
        topTitle = (TextView) findViewById(R.id.topTitle);
        mLeftBtn = (ImageView) findViewById(R.id.leftBtn);
        this.tv_tishi = (TextView) findViewById(R.id.tv_tishi);
        this.bt_continue = (Button) findViewById(R.id.bt_continue);
        this.bt_return_modify = (Button) findViewById(R.id.bt_return_modify);
        this.ll_certification_succeed = (LinearLayout) findViewById(R.id.ll_certification_succeed);
        this.ll_certification_failure = (LinearLayout) findViewById(R.id.ll_certification_failure);
        mTvLink = (TextView) findViewById(R.id.tv_link);
    }

    private void initView() {
        if(validateIdcardBean!=null){
            // isPass decides which single panel is visible. The other panel is set to GONE, so it
            // also takes no space; on failure the bean's message fills tv_tishi.
            if (validateIdcardBean.isPass()) {
                topTitle.setText("认证通过");
                ll_certification_succeed.setVisibility(View.VISIBLE);
                ll_certification_failure.setVisibility(View.GONE);
            } else {
                topTitle.setText("认证不通过");
                ll_certification_succeed.setVisibility(View.GONE);
                ll_certification_failure.setVisibility(View.VISIBLE);
                tv_tishi.setText(validateIdcardBean.getMsg());
            }
        }
    }

    private void initListener() {
        mLeftBtn.setOnClickListener(this);
        bt_continue.setOnClickListener(this);
        bt_return_modify.setOnClickListener(this);
        mTvLink.setOnClickListener(this);
    }

    private void getIntentData() {
        if (getIntent() != null) {
            validateIdcardBean = getIntent().getParcelableExtra("validateIdcardBean");
        }
    }

    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        // The back arrow and the return-to-modify button only finish. No result is set, so the
        // caller gets Android's default RESULT_CANCELED.
        if (v.getId() == R.id.leftBtn) {
            finish();
        } else if (v.getId() == R.id.bt_continue) {
            //认证通过
            setResult(RESULT_OK, new Intent());
            finish();
        } else if (v.getId() == R.id.bt_return_modify) {
            finish();
        }else if(v.getId()==R.id.tv_link){
            // Opens the shared web view on a help page of the host that EContractApi returns,
            // passing url and title extras. This screen stays on the back stack underneath it.
            Intent intent = new Intent(this,BaseWebViewActivity.class);
            intent.putExtra("url", EContractApi.getfinanceHost(this)+"/jjsht/app/eleContract?page=answer_3" );
            intent.putExtra("title", "获取帮助");
            startActivity(intent);

        }
    }

}
