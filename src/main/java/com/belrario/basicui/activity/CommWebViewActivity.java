/*
 * Opens the URL from the url extra in the base web screen with the app's request headers. The
 * title bar stays hidden unless isShowTitle is passed, and pages get callbacks for going back and
 * for opening a feedback screen that is found by class name.
 */
package com.belrario.basicui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;

import com.belrario.utils.RequestHeaderUtils;

import java.util.Map;

public class CommWebViewActivity extends BasicWebActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String url = getIntent().getStringExtra("url");
        // The default is false here, unlike in the base class, and the bar visibility is applied
        // again to match.
        isShowTitle = getIntent().getBooleanExtra("isShowTitle",false);
        if (!isShowTitle){
            topView.setVisibility(View.GONE);
        } else {
            topView.setVisibility(View.VISIBLE);
        }

        Map<String,String> headers = RequestHeaderUtils.getRequestHeaders();
        // Loading through webView directly leaves trustedHost to be set by the first
        // onPageStarted.
        webView.loadUrl(url,headers);
    }
    @JavascriptInterface
    public void jsBack(int type){
        goBack();
    }
    @JavascriptInterface
    public void toFeedback(){
        try {
            // If the class is absent from the app, the exception is printed and nothing opens.
            Class c = Class.forName("com.belrario.feedback.AppFeedBackActivity");
            startActivity(new Intent(CommWebViewActivity.this,c));
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK ){
            goBack();
        }
        return super.onKeyDown(keyCode, event);
    }
    private void goBack(){
        if (webView.canGoBack()) {//判断webView是否能返回上一个页面
            webView.goBack();//返回上一个页面
        } else {
            finish();
        }
    }
}
