/*
 * Shows a web page in a full-screen browser view, with the top bar hidden. The page comes from the
 * `url` extra, and the title bar shows the page's own title, shortened to 7 characters. `onClose`
 * is marked for JavaScript access and finishes the screen when called.
 */
package com.belrario.oa.user.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;

import com.gyf.barlibrary.ImmersionBar;
import com.belrario.basicui.activity.BasicWebActivity;
import com.belrario.oa.R;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

public class WenDaActivity extends BasicWebActivity {

    private String title;
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The base class's top bar is hidden right after setup, before any content loads.
        topView.setVisibility(View.GONE);
        title = getIntent().getStringExtra("title");
        url = getIntent().getStringExtra("url");
        initData();
    }

    private void initData() {
        // The `title` extra shows only until the page reports its own title.
        topTitle.setText(title);
        loadUrl(url);
        WebChromeClient webChromeClient = new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView webView, String s) {
                super.onReceivedTitle(webView, s);
                String finalTitle = s;
                // 标题超过7个字符时截断
                if (!TextUtils.isEmpty(s)) {
                    // Only titles longer than 7 characters are cut. For example, "Frequently
                    // Asked" (16 chars) becomes "Frequen...", while a null or empty title is
                    // passed through unchanged.
                    if (s.length() > 7) {
                        finalTitle = s.substring(0, 7) + "...";
                    } else {
                        finalTitle = s;
                    }
                }
                topTitle.setText(finalTitle);
            }
        };
        webView.setWebChromeClient(webChromeClient);
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .init();
    }
    @Override
    @JavascriptInterface
    public void onClose(){
        finish();
    }
}
