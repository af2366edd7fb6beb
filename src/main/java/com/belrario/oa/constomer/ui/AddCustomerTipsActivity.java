/*
 * Static screen that shows the customer-entry requirements: it sets up the status bar, titles the
 * page, bolds two text views and the title, and closes when the back arrow is tapped.
 */
package com.belrario.oa.constomer.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BaseActivity;
import com.belrario.constant.Config;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.constomer.R;
import com.belrario.utils.TextViewUtils;

public class AddCustomerTipsActivity extends BaseActivity {
    private TextView mTv1, mTv3;
    private ImageView mTitleBack;
    private TextView mTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_customer_tips);
        // Light status bar with dark icons, and fitsSystemWindows so the layout is not drawn under
        // the status bar.
        ImmersionBar.with(this).statusBarDarkFont(true, Config.IMMERSIONBAR).fitsSystemWindows(true).statusBarColor(R.color.white).init();
        mTv1 = findViewById(R.id.tv1);
        mTv3 = findViewById(R.id.tv3);
        mTitleBack = findViewById(R.id.title_back);
        mTitle = findViewById(R.id.title);
        mTitleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is reported to DSAgent before finish(), so the event is logged before
                // the activity closes.
                DSAgent.onClickView(v);
                finish();
            }
        });
        mTitle.setText("录客要求");
        TextViewUtils.setBoldText(mTv1);
        TextViewUtils.setBoldText(mTv3);
        TextViewUtils.setBoldText(mTitle);
    }
}
