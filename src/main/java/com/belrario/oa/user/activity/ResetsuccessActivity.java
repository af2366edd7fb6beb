/*
 * Shows the password-update success screen with a white status bar and dark status text. Both the
 * text back link and the left title button log the click and close the screen.
 */
package com.belrario.oa.user.activity;

import android.os.Bundle;
import android.view.View;

import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BaseActivity;
import com.belrario.constant.Config;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;

public class ResetsuccessActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password_update_sucess);

        // fitsSystemWindows(true) keeps the layout below the white status bar instead of drawing
        // under it.
        ImmersionBar.with(this).statusBarDarkFont(true, Config.IMMERSIONBAR).fitsSystemWindows(true).statusBarColor(R.color.white).init();

        findViewById(R.id.tv_log_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The click is logged to DSAgent before finishing, the same as for the left button
                // below.
                DSAgent.onClickView(view);
                finish();
            }
        });

        findViewById(R.id.leftBtn).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                DSAgent.onClickView(v);
                finish();

            }
        });

    }
}
