/*
 * Shows a contract print preview in a Tencent X5 WebView for the htId and type given to start(),
 * and lets the user choose a printer and submit the print job. On opening it asks the server for
 * the last used printer to prefill the selection, and a pick from PrinterListActivity under
 * request code 10001 can replace it. Clicks on the back, select and confirm views pass through
 * NoDoubleClickListener into onNoDoubleClick, which dispatches on view id. Confirming with a
 * printer chosen builds a toPrint URL and opens it in ToPrintActivity.
 */
package com.belrario.finance.e_contract_trade.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BaseActivity;
import com.belrario.constant.Config;
import com.belrario.entity.HttpRes;
import com.belrario.finance.R;
import com.belrario.finance.e_contract.EContractApi;
import com.belrario.finance.e_contract_trade.entity.PrinterEntity;
import com.belrario.interfaces.NoDoubleClickListener;
import com.belrario.interfaces.OnNoDoubleClick;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.RequestHeaderUtils;
import com.belrario.utils.ToastUtil;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.HashMap;

/**
 * @describe 打印预览
 */
public class PrintPreviewActivity extends BaseActivity implements OnNoDoubleClick {

    /**
     * One instance serves all three clickable views and forwards each accepted click to
     * onNoDoubleClick.
     */
    private NoDoubleClickListener mNoDoubleClickListener;
    private ImageView mLeftBtn;
    private TextView mTopTitle;
    private LinearLayout mBottomLayout;
    private WebView mWebView;
    private PrinterEntity printerEntity;
    private String url;

    private String htId;
    /**
     * Defaults to -1 when the caller omits it; the value goes into both the preview and the print
     * URL.
     */
    private int type;
    private TextView mTvSelectPrint;
    private TextView mTvDeterminePrint;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finance_activity_contract_print_preview);
        htId = getIntent().getStringExtra("htId");
        type = getIntent().getIntExtra("type", -1);
        initView();
        ImmersionBar.with(this)
                .statusBarDarkFont(true, Config.IMMERSIONBAR)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.finance_white)
                .init();
        // Runs after initView because its response writes into mTvSelectPrint.
        getLastPrinter();
    }

    private void initView() {
        mNoDoubleClickListener = new NoDoubleClickListener(this);
        mLeftBtn = findViewById(R.id.leftBtn);
        mTopTitle = findViewById(R.id.topTitle);
        mBottomLayout = findViewById(R.id.bottom_layout);
        mWebView = findViewById(R.id.webView);
        mTvSelectPrint = findViewById(R.id.tv_select_print);
        mTvDeterminePrint = findViewById(R.id.tv_determine_print);
        mLeftBtn.setOnClickListener(mNoDoubleClickListener);
        mTopTitle.setText("打印预览");
        mTvSelectPrint.setOnClickListener(mNoDoubleClickListener);
        mTvDeterminePrint.setOnClickListener(mNoDoubleClickListener);
        initWebView();
    }

    private void initWebView() {
        // Example: htId "H1" and type 2 give host +
        // "/jjsht/app/detailViewByHtId?htId=H1&xylx=13&type=2".
        url = EContractApi.getfinanceHost(PrintPreviewActivity.this)
                + "/jjsht/app/detailViewByHtId?htId="
                + htId + "&xylx=13&type=" + type;
        // The headers from RequestHeaderUtils accompany this initial load only.
        mWebView.loadUrl(url, RequestHeaderUtils.getRequestHeaders());
        WebSettings mSet = mWebView.getSettings();
        mSet.setJavaScriptEnabled(true);
        mSet.setAppCacheEnabled(false);
        mSet.setUseWideViewPort(true);
        mSet.setLoadWithOverviewMode(true);
        // LOAD_NO_CACHE makes every opening fetch the preview fresh.
        mSet.setCacheMode(WebSettings.LOAD_NO_CACHE);
        mSet.setAppCachePath(getApplicationContext().getDir("cache", MODE_PRIVATE).getPath());
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
                // The loading dialog opens on each page start and is closed in onPageFinished.
                showLoadDialog(PrintPreviewActivity.this, "");
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                // Returning true means links tapped in the page are not loaded in this WebView.
                return true;
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                closeLoadDialog();
            }
        });
        mWebView.setWebChromeClient(new MyWebChromeClient());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through WebView history and closes the activity only when there is
        // none.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Entry point: htId and typeId become the extras read in onCreate.
     */
    public static void start(Context context, String htId, int typeId) {
        Intent intent = new Intent(context, PrintPreviewActivity.class);
        intent.putExtra("htId", htId);
        intent.putExtra("type", typeId);
        context.startActivity(intent);
    }

    @Override
    public void onNoDoubleClick(final View v) {
        int id = v.getId();
        if (id == R.id.leftBtn) {
            finish();
        } else if (id == R.id.tv_select_print) {
            Intent intent = new Intent(PrintPreviewActivity.this, PrinterListActivity.class);
            startActivityForResult(intent, 10001);
        } else if (id == R.id.tv_determine_print) {
            // Only printerEntity is checked here, and the print URL carries the activity's own
            // type, unlike the fixed type=3 in PdfFilePreviewActivity.
            if (printerEntity != null) {
                String url = EContractApi.getfinanceHost(PrintPreviewActivity.this)
                        + "/jjsht/print/toPrint?printerId="
                        + printerEntity.getId() + "&htId="
                        + htId + "&type=" + type;
                Intent intent1 = new Intent(PrintPreviewActivity.this, ToPrintActivity.class);
                intent1.putExtra("title", "打印");
                intent1.putExtra("url", url);
                startActivity(intent1);
            } else {
                ToastUtil.showSingletonToast("请选择打印机");
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {//Activity.RESULT_OK
            switch (requestCode) {
                case 10001:
                    if (data != null) {
                        printerEntity = (PrinterEntity) data.getSerializableExtra("data");
                        if (printerEntity != null) {
                            mTvSelectPrint.setText(printerEntity.getDeptName() + "-" + printerEntity.getDqBs() + " 打印机");
                        } else {
                            mTvSelectPrint.setText("");
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Both callbacks close the loading dialog. Empty data leaves the selection as it is, and a
     * failure shows the server's error message only when it is non-empty.
     */
    private void getLastPrinter() {
        showLoadingDialog();
        String url = EContractApi.getfinanceHost(PrintPreviewActivity.this) + "/jjsht/app/getLastPrinter";
        NetworkTask.getInstance().OkHttpNoteApi(url, new HashMap(), new FastJsonCallback(this, url, new HashMap<>()) {
            @Override
            public void _onError(String exception) {
                closeLoadDialog();
                ToastUtil.showSingletonToast(exception);
            }

            @Override
            public void onResponse(HttpRes friHttpRes) {
                closeLoadDialog();
                if (friHttpRes.isSuccess()) {

                    if (!TextUtils.isEmpty(friHttpRes.getData())) {
                        // The data field holds JSON text, which fastjson parses into a
                        // PrinterEntity.
                        printerEntity = JSON.parseObject(friHttpRes.getData(), PrinterEntity.class);
                        if (printerEntity != null) {
                            mTvSelectPrint.setText(printerEntity.getDeptName() + "-" + printerEntity.getDqBs() + " 打印机");
                        } else {
                            mTvSelectPrint.setText("");
                        }
                    }
                } else {
                    if (!TextUtils.isEmpty(friHttpRes.getErrorMsg())) {
                        ToastUtil.showSingletonToast(friHttpRes.getErrorMsg());
                    }
                }


            }
        });
    }

    /**
     * Only forwards progress updates to the base client.
     */
    private class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }
    }

}
