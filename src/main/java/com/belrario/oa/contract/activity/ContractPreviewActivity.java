/*
 * Previews an entrust contract in a Tencent X5 WebView and, when confirmed, saves it and moves on
 * to the schedule screen. onCreate reads one of two serializable parameter objects from the
 * intent. The first non-null one supplies both the query string of the preview URL and the map
 * that saveHt posts. On a successful save it posts "ContractClose" on the default EventBus, opens
 * ContractScheduleActivity with the returned id, shortUrl and htbh, and finishes itself. When the
 * isModify extra is true, the bottom layout holding the commit button is hidden.
 */
package com.belrario.oa.contract.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belrario.base.activity.BaseActivity;
import com.belrario.config.HostManage;
import com.belrario.entity.HttpRes;
import com.belrario.esf.config.EsfURL;
import com.belrario.esf.entity.PaperEntrustIntentMap;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.oa.contract.entity.IntentMap;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.JJSAesUtils;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.ToastUtil;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

public class ContractPreviewActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mTitleBack;
    private TextView mTitle;
    private TextView mTitleRight;
    private ImageView mTitleSearch;
    private ImageView mTitleMore;
    private LinearLayout mBottomLayout;
    private RelativeLayout mTitleLayout;
    private View mLine;
    private WebView mWebView;
    /**
     * Stays null when neither parameter extra is present.
     */
    private String url;
    private IntentMap mIntentMap;
    private PaperEntrustIntentMap entrustIntentMap;
    private String id;
    private String shortUrl;
    private TextView mTvCommit;
    /**
     * From the "isModify" extra, default false; true hides the commit bar.
     */
    private boolean isModify = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contract_preview);
        mIntentMap = (IntentMap) getIntent().getSerializableExtra("params");
        entrustIntentMap = (PaperEntrustIntentMap) getIntent().getSerializableExtra("entrustParams");
        isModify = getIntent().getBooleanExtra("isModify", false);
        // mIntentMap wins when both extras are present; onClick checks them in the same order, so
        // the previewed and the saved data come from the same object.
        if (null != mIntentMap) {
            url = HostManage.getRalravikWap(this) + "/entrustHt/entrustHt-app-preview-v2?" + mIntentMap.getStr();
        } else if (null != entrustIntentMap) {
            url = HostManage.getRalravikWap(this) + "/entrustHt/entrustHt-app-preview-v2?" + entrustIntentMap.getStr();
        }
        // Must run after url is built, because initView passes url to initWebView.
        initView();
    }

    private void initView() {
        mTitleLayout = findViewById(R.id.title_layout);
        mTitleBack = (ImageView) findViewById(R.id.title_back);
        mTitle = (TextView) findViewById(R.id.title);
        mTitleMore = findViewById(R.id.title_more);
        mTitleSearch = findViewById(R.id.title_search);
        mTitleRight = findViewById(R.id.titleRight);
        mLine = findViewById(R.id.line);
        mBottomLayout = findViewById(R.id.bottom_layout);
        mTvCommit = findViewById(R.id.tv_commit);
        mWebView = findViewById(R.id.webView);

        mTitleBack.setVisibility(View.VISIBLE);
        mTitleBack.setOnClickListener(this);

        mTitle.setText("委托书预览");
        mTvCommit.setOnClickListener(this);

        initWebView(url);
        if (isModify) {
            mBottomLayout.setVisibility(View.GONE);
        }
    }

    private void initWebView(String url) {
        mWebView.loadUrl(url);
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setAppCacheEnabled(false);
        settings.setUseWideViewPort(true); //将图片调整到适合webview的大小
        settings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        // LOAD_NO_CACHE makes every load fetch from the network, so the preview reflects current
        // server data.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setAppCachePath(getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath());
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // Every link is loaded in this same WebView, and returning true keeps navigation
                // inside the activity; the pages build up history that the back key walks.
                webView.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView webView, String url, Bitmap favicon) {
                super.onPageStarted(webView, url, favicon);
                // A loading dialog is shown for each page start and closed in onPageFinished.
                showLoadDialog(ContractPreviewActivity.this, "");
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                closeLoadDialog();
            }
        });
        mWebView.setWebChromeClient(new MyWebChromeClient());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through WebView history; only with no history left does the default
        // handling close the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
            //返回键退回
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * hashMap's "rsType" and "fhId" values are cast to String when building the next intent, so
     * they must be strings or absent, which gives null.
     */
    private void saveHt(final HashMap hashMap) {
        final String url = EsfURL.getHost(this) + "/jjrplus/entrustHt/saveHt";
        NetworkTask.getInstance().OkHttpNoteApi(url, JJSAesUtils.getMap(hashMap, "YOUR_API_AES_KEY"), new FastJsonCallback(this, url, hashMap) {
            @Override
            public void _onError(String msg) {
                ToastUtil.showSingletonToast(msg);
                closeLoadDialog();
            }

            @Override
            public void onResponse(HttpRes mHttpResponse) {
                closeLoadDialog();
                if (mHttpResponse.isSuccess()) {
                    // The reply's data is a JSON object carrying id, shortUrl and htbh for the
                    // schedule screen.
                    JSONObject json = JSON.parseObject(mHttpResponse.getData());
                    id = json.getString("id");
                    shortUrl = json.getString("shortUrl");
                    // Posted before the next screen starts, for any EventBus subscriber listening
                    // for "ContractClose".
                    EventBus.getDefault().post("ContractClose");
                    Intent intent = new Intent(ContractPreviewActivity.this, ContractScheduleActivity.class);
                    intent.putExtra("id", id);
                    intent.putExtra("shortUrl", shortUrl);
                    intent.putExtra("rsType", (String) hashMap.get("rsType"));
                    intent.putExtra("fhId", (String) hashMap.get("fhId"));
                    intent.putExtra("htbh", json.getString("htbh"));
                    // Set to true here; the list screen's launch of the same activity does not set
                    // it.
                    intent.putExtra("isShowShare", true);
                    startActivity(intent);
                    // Finishing removes the preview, so Back from the schedule screen does not
                    // return to it.
                    finish();
                } else {
                    if (!TextUtils.isEmpty(mHttpResponse.getErrorMsg()))
                        ToastUtil.showSingletonToast(mHttpResponse.getErrorMsg());
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.tv_commit:
                if (null != mIntentMap) {
                    saveHt(mIntentMap.getMap());
                } else if (null != entrustIntentMap) {
                    saveHt(entrustIntentMap.getMap());
                } else {
                    // Shown when neither parameter object was passed, so there is nothing to save.
                    ToastUtil.showSingletonToast("数据有误");
                }
                break;
        }
    }


    private class MyWebChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }
    }
}
