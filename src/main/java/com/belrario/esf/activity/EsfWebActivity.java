/*
 * Shows an HTML page in the shared web activity, reached through the router path "/esf/web". After
 * the base onCreate it styles the status bar, reads the "title" and "url" extras and hands them to
 * initData.
 */
package com.belrario.esf.activity;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.basicui.activity.BasicWebActivity;
import com.belrario.constant.Config;
import com.belrario.esf.R;

/**
 * Activity - 展示html的web页面
 *
 */
@Route(path = "/esf/web")
public class EsfWebActivity extends BasicWebActivity {


    private String title;
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this)
                .statusBarDarkFont(true, Config.IMMERSIONBAR)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .init();
        title = getIntent().getStringExtra("title");
        url = getIntent().getStringExtra("url");

        initData();
    }


    /**
     * Absent extras stay null and are passed as they are to the title view and loadUrl.
     */
    private void initData() {
        topTitle.setText(title);
        loadUrl(url);
    }


}
