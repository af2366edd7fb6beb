/*
 * Gives a test screen where a typed URL opens in the shared web view screen, with or without its
 * title bar, or in the mini-app screen. Each button logs the click for statistics, and does
 * nothing while the input field is empty.
 */
package com.belrario.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.belrario.base.activity.BaseActivity;
import com.belrario.basicui.activity.CommWebViewActivity;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.oa.minapp.activity.MinAppMainActivity;

/**
 * webview测试
 */
public class WebTestActivity extends BaseActivity {

    private EditText inputView;
    private Button webview,minapp,webviewTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_test);
        inputView = (EditText) findViewById(R.id.inputView);
        webview = (Button)findViewById(R.id.webview);
        minapp = (Button)findViewById(R.id.minapp);
        webviewTitle = (Button)findViewById(R.id.webviewTitle);

        findViewById(R.id.leftBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                finish();
            }
        });
        // Opens the typed URL in the web view screen with its title bar hidden.
        webview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                if(TextUtils.isEmpty(inputView.getText().toString()))
                    return;
                Intent intent = new Intent(WebTestActivity.this, CommWebViewActivity.class);
                intent.putExtra("url",inputView.getText().toString());
                intent.putExtra("isShowTitle",false);
                startActivity(intent);
            }
        });
        // Same as the button above, except isShowTitle is true, so the web view screen shows its
        // title bar.
        webviewTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                if(TextUtils.isEmpty(inputView.getText().toString()))
                    return;
                Intent intent = new Intent(WebTestActivity.this, CommWebViewActivity.class);
                intent.putExtra("url",inputView.getText().toString());
                intent.putExtra("isShowTitle",true);
                startActivity(intent);
            }
        });
        // Opens the mini-app screen with isTestWeb set and the typed URL.
        minapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                if(TextUtils.isEmpty(inputView.getText().toString()))
                    return;
                Intent intentH5 = new Intent(WebTestActivity.this, MinAppMainActivity.class);
                intentH5.putExtra("isTestWeb",true);
                intentH5.putExtra("url",inputView.getText().toString());
                startActivity(intentH5);
            }
        });
    }
}
