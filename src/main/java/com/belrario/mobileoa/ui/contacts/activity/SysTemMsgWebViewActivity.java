/*
 * Opens a web page whose address and title come from the intent extras "url" and "title", using
 * the base web activity's title view and loader.
 */
package com.belrario.mobileoa.ui.contacts.activity;

import android.os.Bundle;

import com.belrario.basicui.activity.BasicWebActivity;

public class SysTemMsgWebViewActivity extends BasicWebActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String url = getIntent().getStringExtra("url");
        String title=getIntent().getStringExtra("title");
        topTitle.setText(title);
        loadUrl(url);
    }
}
