/*
 * Deprecated feedback screen that shows a fixed web page in a WebView. When the title bar's submit
 * button is tapped, it also posts the text typed into an EditText to the server. onClick routes
 * the back and submit buttons; submit runs verification first and then shows a loading dialog,
 * which each response path closes. On success the input is cleared.
 */
package com.belrario.oa.user.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.TextView;

import com.belrario.config.HostManage;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.base.activity.BasicFragmentActivity;
import com.belrario.oa.utils.StringUtil;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.NetworkUtil;
import com.belrario.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 描          述: 添加意见反馈页面
 * 类          名: FeedbackActivity
 */
@Deprecated
public class FeedbackActivity extends BasicFragmentActivity implements View.OnClickListener {
    private EditText content;
    private TextView save;
    private WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        content = (EditText) findViewById(R.id.content);
        TextView title = (TextView) findViewById(R.id.title);
        mWebView = (WebView) findViewById(R.id.webView);
        title.setText("意见反馈");
        save = (TextView) findViewById(R.id.right2_btn);
        save.setOnClickListener(this);
        save.setText("提交");
        findViewById(R.id.left_btn).setOnClickListener(this);
        initView();
    }

    private void initView() {
        mWebView.loadUrl("https://www.wenjuan.com/s/viaMJ3");
        // 设置Web视图
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);// 如果访问的页面中要与Javascript交互，则webview必须设置支持Javascript
        // 设置可以支持缩放
        settings.setSupportZoom(true);
        // 设置内置的缩放控件。
        // 若为false，则该WebView不可缩放
        settings.setBuiltInZoomControls(true);
        // 隐藏原生的缩放控件
        settings.setDisplayZoomControls(false);
        // 支持viewport宽度
        settings.setUseWideViewPort(true);
        // 提高渲染的优先级
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // 禁用应用缓存
        settings.setAppCacheEnabled(false);
        // Together with the disabled app cache, no-cache mode makes each load fetch the page from
        // the network.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // 设置应用缓存路径
        settings.setAppCachePath(getApplicationContext().getDir("cache", 0).getPath());
        // Any link followed inside the page is sent back to the same fixed page, so the view never
        // navigates away from it.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl("https://www.wenjuan.com/s/viaMJ3");
                // Returning true tells the WebView that this client handled the load itself.
                return true;
            }
        });
    }


    @Override
    public void onClick(View v) {
        // Each click is reported to the statistics agent before it is routed.
        DSAgent.onClickView(v);
        switch (v.getId()) {
            case R.id.left_btn: //返回
                finish();
                break;
            case R.id.right2_btn://提交
                // The dialog is shown only after verification passes, so a rejected submit leaves
                // no dialog open.
                if (verification()) {
                    showLoadDialog(FeedbackActivity.this, null);
                    feedbackVaule();
                }
        }
    }

    /**
     * 意见反馈接口
     */
    private void feedbackVaule() {
        // The current text is read when the request is built, so edits made while it is in flight
        // are not sent.
        Map<String, String> mMap = new HashMap<>();
        mMap.put("content", content.getText().toString());
        mMap.put("terminalType", "3");
        String URL = HostManage.getBaseUrl(FeedbackActivity.this) + "/jjrplus/mobile/addHslMboleFeedback";
        NetworkTask.getInstance().OkHttpNoteApi(URL, mMap, new FastJsonCallback(FeedbackActivity.this, URL, mMap) {
            @Override
            public void _onError(String error) {
                closeLoadDialog();
                ToastUtil.showSingletonToast(error);
            }

            @Override
            public void onResponse(HttpRes mRes) {
                if (mRes.isSuccess()) {
                    // The dialog is closed on both branches and in _onError, so no reply path
                    // leaves it showing.
                    closeLoadDialog();
                    ToastUtil.showSingletonToast(FeedbackActivity.this, "提交成功,感谢你的反馈");
                    // The field is cleared only on success, so after a failure the text stays for
                    // another try.
                    content.setText("");
                } else {
                    closeLoadDialog();
                    ToastUtil.showSingletonToast(getApplicationContext(), mRes.getErrorMsg());
                }
            }
        });
    }


    private boolean verification() {
        // Checks run in order, network first and then text. With no network, only the network
        // message is shown, even if the field is empty.
        if (!NetworkUtil.isNetAvailable(getApplicationContext())) {
            ToastUtil.showSingletonToast(getApplicationContext(), "请检查网络是否连接");
            return false;
        }
        // Submission is refused whenever StringUtil.nullOrBlank accepts the typed text.
        if (StringUtil.nullOrBlank(content.getText().toString())) {
            ToastUtil.showSingletonToast(getApplicationContext(), "请输入你的宝贵意见");
            return false;
        }
        return true;
    }
}
