/*
 * Opens a web page in the basic web activity, taking its heading from the "title" extra and its
 * address from the "url" extra of the launching Intent, under a white status bar with dark icons.
 */
package com.belrario.finance.e_contract_trade.ui.activity;

import android.os.Bundle;

import com.gyf.barlibrary.ImmersionBar;
import com.belrario.basicui.activity.BasicWebActivity;
import com.belrario.constant.Config;
import com.belrario.finance.R;

public class ToPrintActivity extends BasicWebActivity {

    private String title;
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this).statusBarDarkFont(true, Config.IMMERSIONBAR).fitsSystemWindows(true).statusBarColor(R.color.finance_white).init();
        title = getIntent().getStringExtra("title");
        url = getIntent().getStringExtra("url");
        initData();
    }

    private void initData() {
        topTitle.setText(title);
        loadUrl(url);
    }
}
