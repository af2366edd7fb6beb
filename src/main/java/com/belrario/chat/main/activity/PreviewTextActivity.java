/*
 * Shows a titled web page inside the app. onCreate reads a title and the address "urls2" from the
 * intent, then initView binds the views, shows the title, enables JavaScript and loads the
 * address. Followed links keep loading in the same view, and a load error replaces the page with a
 * bundled local error page.
 */
package com.belrario.chat.main.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrario.base.activity.BaseActivity;
import com.belrario.mobile.datastatistics.DSAgent;
import com.netease.nim.demo.R;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class PreviewTextActivity extends BaseActivity {
    private ImageView title_img_back;
    private TextView title_txt_content;
    private WebView mWebView;
    private String title;
    private String urls2;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_previewtext);
        // Either extra may be null when the caller omits it.
        title=getIntent().getStringExtra("title");
        urls2=getIntent().getStringExtra("urls2");
        initView();
    }

    private void initView() {
        title_img_back=findViewById(R.id.title_img_back);
        title_txt_content=findViewById(R.id.title_txt_content);
        mWebView=findViewById(R.id.webView);

        title_img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // The back arrow behaves exactly like the system back key.
                onBackPressed();
            }
        });

        title_txt_content.setText(title);
        mWebView.getSettings().setJavaScriptEnabled(true);
        // The page starts loading before the client below is attached; the client then takes over
        // link and error handling.
        mWebView.loadUrl(urls2);
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                // Loading the link here and returning true keeps navigation inside this view
                // instead of passing it to another app.
                webView.loadUrl(s);
                return true;
            }
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Swaps in the asset 404.html so a failed load shows a local page rather than the
                // browser error text.
                mWebView.loadUrl("file:///android_asset/404.html");
                super.onReceivedError(view, errorCode, description, failingUrl);
            }
        });
    }

}
