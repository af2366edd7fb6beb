/*
 * Shows the signing progress of one contract by adding either the electronic or the print signing
 * fragment, chosen from the launching Intent, to the content frame. The contract id from the
 * "htId" extra is passed into whichever fragment is chosen. The back button closes the screen and
 * the right-hand text opens a help page in a web view.
 */
package com.belrario.finance.e_contract_trade.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BaseActivity;
import com.belrario.base.activity.BaseWebViewActivity;
import com.belrario.constant.Config;
import com.belrario.finance.R;
import com.belrario.finance.e_contract.EContractApi;
import com.belrario.finance.e_contract.entity.EhtContractEnum;
import com.belrario.finance.e_contract_trade.ui.fragment.ESignProgressFragment;
import com.belrario.finance.e_contract_trade.ui.fragment.PSignProgressFragment;
import com.belrario.mobile.datastatistics.DSAgent;

/**
 * Registered under this router path so it can be opened by path as well as by class.
 */
@Route(path = "/finance/e_contract/SignProgressActivity")
public class SignProgressActivity extends BaseActivity implements View.OnClickListener {

    private TextView mTopTitle;
    private TextView mRightTextView;
    private String htId;
    private ImageView mLeftBtn;
    private FrameLayout mContent;
    private EhtContractEnum.SignType signType;
    private int signTypeInt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finance_activity_contact_owner_sign);
        ImmersionBar.with(this).statusBarDarkFont(true, Config.IMMERSIONBAR).fitsSystemWindows(true).statusBarColor(R.color.basic_page_bg).init();
        mLeftBtn = findViewById(R.id.leftBtn);
        mTopTitle = findViewById(R.id.topTitle);
        mRightTextView = findViewById(R.id.rightTextView);
        mContent = findViewById(R.id.content);
        mLeftBtn.setOnClickListener(this);
        mRightTextView.setOnClickListener(this);
        htId = getIntent().getStringExtra("htId");
        signType = (EhtContractEnum.SignType) getIntent().getSerializableExtra("signType");
        // The integer signTypeInt overrides the serializable signType: 1 selects print signing, 0
        // electronic signing, and the default -1 keeps whatever signType the Intent carried.
        signTypeInt = getIntent().getIntExtra("signTypeInt", -1);
        if (signTypeInt==1){
            signType = EhtContractEnum.SignType.PRINT_SIGNATURE;
        } else if (signTypeInt==0){
            signType = EhtContractEnum.SignType.E_SIGNATURE;
        }
        // If neither type is set, no fragment is added and the content frame stays empty.
        if (signType == EhtContractEnum.SignType.E_SIGNATURE) {
            getSupportFragmentManager().beginTransaction().add(R.id.content, ESignProgressFragment.newInstance(htId)).commit();
        } else if (signType == EhtContractEnum.SignType.PRINT_SIGNATURE) {
            getSupportFragmentManager().beginTransaction().add(R.id.content, PSignProgressFragment.newInstance(htId)).commit();
        }
    }


    @Override
    public void onClick(View view) {
        DSAgent.onClickView(view);
        if (view.getId() == R.id.leftBtn) {
            finish();
        } else if (view.getId() == R.id.rightTextView) {
            Intent intent = new Intent(this, BaseWebViewActivity.class);
            // The help page comes from the same finance host as the contract API, with type=2 in
            // the query.
            intent.putExtra("url", EContractApi.getfinanceHost(this) + "/jjsht/app/eleContract?type=2");
            intent.putExtra("title", "获取帮助");
            startActivity(intent);
        }
    }
}
