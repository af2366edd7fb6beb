/*
 * Shows one notice in a web view. The activity reads a Notices object from the launching intent
 * and builds a server URL from its id and project id. It then loads that page with JavaScript
 * enabled.
 */
package com.belrario.oa.xf.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrario.config.HostManage;
import com.belrario.oa.R;
import com.belrario.base.activity.BasicFragmentActivity;
import com.belrario.oa.xf.entity.Notices;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class XfNoticeDetailActivity extends BasicFragmentActivity {
    @BindView(R.id.webView)
    WebView mWebView;
    @BindView(R.id.title_back)
    ImageView mTitleBack;
    @BindView(R.id.title)
    TextView mTitle;
    /**
     * Filled from the "notice" intent extra in onCreate; initView reads its id and project id.
     */
    private Notices mNotice;

    @OnClick(R.id.title_back)
    void back() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xf_notice_detail);
        ButterKnife.bind(this);
        try {
            // Any failure while reading or casting the extra is swallowed, and mNotice keeps its
            // previous value.
            mNotice = (Notices) getIntent().getSerializableExtra("notice");
        }
        catch (Exception e){}
        initView();
    }

    private void initView() {
        mTitleBack.setVisibility(View.VISIBLE);
        mTitle.setText("公告详情");
        // The page address is built from the host base URL plus the notice and project ids as
        // query parameters; for example, id 7 and project 3 end in "?Id=7&projectId=3".
        String url = HostManage.getBaseUrl(this) + "/jjsxm/notice/toAppNoticeDetail?Id="+ mNotice.getId() + "&projectId=" + mNotice.getProjectId();
        mWebView.loadUrl(url);
        com.tencent.smtt.sdk.WebSettings webSetting = mWebView.getSettings();
        webSetting.setJavaScriptEnabled(true);
        webSetting.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSetting.setAppCacheEnabled(false);
        webSetting.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSetting.setAppCachePath(this.getApplicationContext().getDir("cache",Context.MODE_PRIVATE).getPath());
        // The client loads every link the page follows in this same web view and returns true, so
        // navigation never leaves the activity.
        mWebView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
    }
}
