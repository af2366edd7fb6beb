/*
 * Shows the fund check-in success layout under a white status bar with dark status text, and wires
 * up no views, input or actions in code.
 */
package com.belrario.finance.receipt.activity;

import android.os.Bundle;

import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BaseActivity;
import com.belrario.constant.Config;
import com.belrario.finance.R;

public class CheckInFundSuccessActivity extends BaseActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finance_activity_check_in_fund_success);
        ImmersionBar.with(this).statusBarDarkFont(true,Config.IMMERSIONBAR).fitsSystemWindows(true).statusBarColor(R.color.finance_white).init();
    }
}
