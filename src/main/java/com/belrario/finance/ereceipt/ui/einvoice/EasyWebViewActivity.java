/*
 * Shows a web page inside the app, taking the address from the "targetUrl" intent extra and using
 * each page's own title as the screen title. Every link followed inside the page is reloaded with
 * the headers from RequestHeaderUtils. A loading dialog covers each page load from start to
 * finish. The hardware back key steps back through the page history before leaving the screen, and
 * onDestroy tears the WebView down.
 */
package com.belrario.finance.ereceipt.ui.einvoice;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrario.base.activity.BaseFragmentActivity;
import com.belrario.finance.R;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.utils.RequestHeaderUtils;

public class EasyWebViewActivity extends BaseFragmentActivity implements View.OnClickListener{

    private WebView mWebview;
    private WebSettings mWebSettings;
    private ImageView title_back;
    private TextView titleText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_easy_web_view);
        Bundle b = getIntent().getExtras();
        String TargetUrl = b.getString("targetUrl");
        titleText = findViewById(R.id.title);
        title_back = findViewById(R.id.title_back);
        mWebview = findViewById(R.id.webView);

        title_back.setVisibility(View.VISIBLE);
        title_back.setImageResource(R.mipmap.ic_gray_arrow);

        mWebSettings = mWebview.getSettings();
        mWebview.loadUrl(TargetUrl);
        title_back.setOnClickListener(this);
        mWebview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url, RequestHeaderUtils.getRequestHeaders());
                return true;
            }

        });
        mWebview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {//设置标题
                // The page's reported title replaces the header text, so it follows the user as
                // they move between pages in the WebView.
                EasyWebViewActivity.this.titleText.setText(title);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
            }
        });

        // Shows the loading dialog when each page starts and closes it when that page finishes, so
        // every navigation gets the dialog. This includes loads started from
        // shouldOverrideUrlLoading below.
        mWebview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                showLoadDialog(EasyWebViewActivity.this,"加载中...");
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                closeLoadDialog();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true stops the WebView from loading the URL on its own. The page is
                // loaded here instead with the extra request headers, so every followed link
                // carries the same headers as a direct load would.
                view.loadUrl(url, RequestHeaderUtils.getRequestHeaders());
                return true;
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Reports the click to DSAgent before handling it.
        DSAgent.onClickView(v);
        if (v.getId() == R.id.title_back) {
            onBackPressed();
        }
    }

    /**
     * 设置返回键的动作，设置只有网页可以回退时有效，否则退出活动
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only a back press with history left is consumed, and returning true keeps the activity
        // open after goBack. Any other key, or back with no history, goes to super.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebview.canGoBack()) {
            mWebview.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        if (mWebview != null) {
            // Blanking the page first stops the loaded content before the view is torn down, and
            // clearing history drops the pages that goBack relied on.
            mWebview.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            mWebview.clearHistory();
            ((ViewGroup) mWebview.getParent()).removeView(mWebview);
            mWebview.destroy();
            mWebview = null;
        }
        super.onDestroy();
    }
}
