/*
 * Shows a web page loaded from the "url" intent extra, with the base activity's top bar hidden. It
 * exposes three methods to the page's JavaScript. One opens the deal detail screen for a trade
 * number with index 0 and closes this page, one just closes the page, and one returns the stored
 * worker id.
 */
package com.belrario.finance.deal.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;

import com.alibaba.android.arouter.launcher.ARouter;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.basicui.activity.BasicWebActivity;
import com.belrario.constant.Config;
import com.belrario.finance.R;
import com.belrario.prefs.UserPreferenceUtils;

/**
 * WebActivity
 */
public class NoDealWebActivity extends BasicWebActivity {

    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //沉浸式状态栏
        ImmersionBar.with(this).statusBarDarkFont(true, Config.IMMERSIONBAR).fitsSystemWindows(true).statusBarColor(R.color.finance_F0EFF4).init();
        topView.setVisibility(View.GONE);
        url = getIntent().getStringExtra("url");
        loadUrl(url);
    }

    @JavascriptInterface
    public void runOnAndroidGotoDetail(String tradeNumber) {
        ARouter.getInstance().build("/finance/deal/NoDealCautionMoneyDetailActivity").
                withString("tradeNumber", tradeNumber).
                withInt("index", 0).
                navigation();
        // Closing after navigating means that going back from the detail screen skips this web
        // page.
        finish();
    }

    @JavascriptInterface
    public void jsBack(String data) {
        // The passed data is ignored; any call simply closes the page.
        finish();
    }

    /**
     * 返回当前用户的 workerId
     */
    @JavascriptInterface
    public String jsWorkerId() {
        return UserPreferenceUtils.getInstance(mContext).getWorkerId();
    }

}
