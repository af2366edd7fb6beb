package com.belrario.oa.esf.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.belrario.base.activity.BasicFragmentActivity;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;

/**
 * Help page on how to meet the conditions: shows the page given in "urls" under the title given
 * in "title".
 */
public class HowActivationActivity extends BasicFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        TextView title = (TextView) findViewById(R.id.title);
        title.setText(getIntent().getStringExtra("title"));
        findViewById(R.id.title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                finish();
            }
        });
        WebView webView = (WebView) findViewById(R.id.webView);
        webView.setWebViewClient(new WebViewClient());
        String url = getIntent().getStringExtra("urls");
        if (url != null) {
            webView.loadUrl(url);
        }
    }
}
