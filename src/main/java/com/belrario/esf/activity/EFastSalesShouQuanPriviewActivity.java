/*
 * Shows a server-rendered preview of the seller's electronic authorization letter and lets the
 * user either go back to edit it or confirm generating it. onCreate reads the entity, the contract
 * number and the edit flag from the intent, and initWebView then picks one request. If the entity
 * is present, it posts the entity as JSON. Otherwise, if a contract number is present, it fetches
 * the finished letter by that number. The bottom button either opens EsfEShowQuanActivity with the
 * entity or posts the entity on EventBus and returns RESULT_OK. The Back key walks the WebView
 * history first, and onDestroy detaches and destroys the WebView.
 */
package com.belrario.esf.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BaseActivity;
import com.belrario.config.HostManage;
import com.belrario.constant.Config;
import com.belrario.esf.R;
import com.belrario.esf.entity.EsfSQWTSEntity;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.RequestHeaderUtils;
import com.belrario.utils.TextViewUtils;

import de.greenrobot.event.EventBus;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.http.util.EncodingUtils;

public class EFastSalesShouQuanPriviewActivity extends BaseActivity {

    private EsfSQWTSEntity mEsfSQWTSEntity;
    private String url;
    private ImageView mLeftBtn;
    private TextView mTopTitle;
    private ConstraintLayout mLayoutBottom;
    private TextView mTvNext;
    private boolean isEdit;
    private TextView mRightTextView;
    private WebView mWebView;
    private String htbh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.esf_activity_efast_sales_priview);
        ImmersionBar.with(this).
                statusBarDarkFont(true, Config.IMMERSIONBAR).
                fitsSystemWindows(true).
                statusBarColor(R.color.white).init();
        // May be null; initWebView then falls back to the contract number.
        mEsfSQWTSEntity = (EsfSQWTSEntity) getIntent().getSerializableExtra("bean");
        htbh = getIntent().getStringExtra("htbh");
        isEdit = getIntent().getBooleanExtra("isEdit", false);
        mLeftBtn = (ImageView) findViewById(R.id.leftBtn);
        mTopTitle = (TextView) findViewById(R.id.topTitle);
        mRightTextView = (TextView) findViewById(R.id.rightTextView);
        mLayoutBottom = (ConstraintLayout) findViewById(R.id.layout_bottom);
        mTvNext = (TextView) findViewById(R.id.tv_next);
        mWebView = (WebView) findViewById(R.id.webView);
        // Must run after the three extras are read, because it chooses the request from
        // mEsfSQWTSEntity and htbh.
        initWebView();
        TextViewUtils.setBoldText(mTopTitle);
        // The edit flag only changes the labels here and the button's action below; the page
        // request does not depend on it.
        if (isEdit) {
            mTvNext.setText("修改");
            mTopTitle.setText("电子授权委托书（卖方）");
        } else {
            mTvNext.setText("生成电子授权委托书（卖方）");
            mTopTitle.setText("电子授权委托书（卖方）预览");
        }
        mLeftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                finish();
            }
        });
        mTvNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                if (isEdit) {
                    Intent intent = new Intent(EFastSalesShouQuanPriviewActivity.this, EsfEShowQuanActivity.class);
                    intent.putExtra("bean", mEsfSQWTSEntity);
                    startActivity(intent);
                    finish();
                } else {
                    // The posted entity already carries the workerId and cqrInfos that initWebView
                    // wrote into it.
                    EventBus.getDefault().post(mEsfSQWTSEntity);
                    setResult(RESULT_OK);
                    finish();
                }
            }
        });
    }


    private void initWebView() {
        // The entity takes priority over htbh. If both are absent, no page is requested, but the
        // settings and client below are still applied.
        if (null != mEsfSQWTSEntity) {
            StringBuilder postData = new StringBuilder();
            try {
                // Both fields are filled in on the shared entity before serializing, so the posted
                // JSON includes the current worker id and the owner list flattened into a JSON
                // string.
                mEsfSQWTSEntity.workerId = UserPreferenceUtils.getInstance(this).getWorkerId();
                mEsfSQWTSEntity.cqrInfos = JSON.toJSONString(mEsfSQWTSEntity.cqrInfosList);
                // The body is a form field, "json=" followed by the URL-encoded JSON. If encoding
                // throws, postData may be empty or partial and is still posted.
                postData.append("json=").append(URLEncoder.encode(JSON.toJSONString(mEsfSQWTSEntity), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            url = HostManage.getRalravikApi(this) + "/fang-api/agent-ht/wt-preview";
            mWebView.postUrl(url, EncodingUtils.getBytes(postData.toString(), "UTF-8"));
        } else if (!TextUtils.isEmpty(htbh)) {
            url = HostManage.getRalravikApi(this) + "/fang-api/agent-ht/wt-preview-finished";
            // The contract number is appended exactly as given, with no encoding.
            url += "?contractNo=" + htbh;
            mWebView.loadUrl(url, RequestHeaderUtils.getRequestHeaders());
        }
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setAppCacheEnabled(false);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setSupportZoom(true);//支持缩放
        settings.setBuiltInZoomControls(true);//显示缩放按钮
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // A loading dialog opens for every page start, including back navigation, and
                // closes in onPageFinished.
                showLoadDialog(EFastSalesShouQuanPriviewActivity.this, "");
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                closeLoadDialog();
            }
        });
    }

    /**
     * 后退操作
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through pages loaded inside the preview, and only closes the activity
        // when there is no web history left.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
            mWebView.goBack(); // goBack()表示返回WebView的上一页面
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != mWebView) {
            try {
                // The WebView is detached from its parent before it is stopped and destroyed. Any
                // exception during teardown is swallowed so that onDestroy completes.
                ViewParent parent = mWebView.getParent();
                if (parent != null) {
                    ((ViewGroup) parent).removeView(mWebView);
                }
                mWebView.stopLoading();
                mWebView.getSettings().setJavaScriptEnabled(false);
                mWebView.clearHistory();
                mWebView.clearView();
                mWebView.removeAllViews();
                mWebView.destroy();
            } catch (Exception e) {

            }
        }
    }
}
