/*
 * Shows a cloud-office web page on top of BasicWebActivity, whose onCreate supplies the webView,
 * topView and isShowTitle used here. It reads the "url" and "isShowTitle" extras, sets the title
 * bar's visibility and loads the address with the headers RequestHeaderUtils builds for code
 * "40006". Page script can call jsBack and toFeedback, and back from script or from the key steps
 * through web history, finishing the screen when none is left.
 */
package com.belrario.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;

import com.belrario.basicui.activity.BasicWebActivity;
import com.belrario.utils.RequestHeaderUtils;

import java.util.Map;

/**
 * 云办公H5
 */
public class YunBanGongWebActivity extends BasicWebActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String url = getIntent().getStringExtra("url");
        // Defaults to false, so the title bar stays hidden unless a caller asks for it.
        isShowTitle = getIntent().getBooleanExtra("isShowTitle", false);

        if (!isShowTitle) {
            topView.setVisibility(View.GONE);
        }else{
            topView.setVisibility(View.VISIBLE);
        }
        Map<String,String> stringMap=RequestHeaderUtils.getCloudOfficeRequestHeaders("40006");
        webView.loadUrl(url,stringMap);
    }

    @JavascriptInterface
    public void jsBack(int type) {
        // The type argument is ignored.
        goBack();
    }
    @JavascriptInterface
    public void toFeedback(){
        try {
            // Looked up by name, so this class has no compile-time link to the feedback screen;
            // when the class is absent the error is only printed and nothing opens.
            Class<?> feedbackClass = Class.forName("com.belrario.feedback.AppFeedBackActivity");
            Intent intent = new Intent(this,feedbackClass);
            startActivity(intent);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {//监听返回键
            // After stepping back, the key event is still passed on to the superclass handler.
            goBack();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void goBack() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

}
