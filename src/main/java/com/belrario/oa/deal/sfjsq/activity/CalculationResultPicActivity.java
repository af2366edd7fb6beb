/*
 * Turns a remote web page into a zoomable image that the user can share or save. onCreate reads an
 * "id" and a "url" extra from the launching Intent, and initView loads their concatenation into a
 * WebView. Each page start shows a loading dialog; each page finish waits two seconds, captures
 * the WebView to a bitmap, closes the dialog and shows the bitmap in the PhotoView. The share and
 * save buttons each take a fresh capture of the WebView. Both buttons read and write the one
 * startTime field, which throttles repeated clicks.
 */
package com.belrario.oa.deal.sfjsq.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.common.ui.library.widget.galleryfinal.widget.zoonview.PhotoView;
import com.belrario.base.activity.BaseFragmentActivity;
import com.belrario.config.HostManage;
import com.belrario.mobile.share.model.ShareInfo;
import com.belrario.oa.R;
import com.belrario.share.ui.QRCodeCreatActivity;
import com.belrario.utils.ScreenShot;
import com.belrario.utils.ToastUtil;
import com.ralravik.share.model.ShareCustom;
import com.ralravik.share.model.ShareOtherBean;
import com.ralravik.share.ui.ShareViewFragment;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class CalculationResultPicActivity extends BaseFragmentActivity {


    @BindView(R.id.title_back)
    ImageView mTitleBack;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.title_more)
    ImageView mTitleMore;
    @BindView(R.id.title_search)
    ImageView mTitleSearch;
    @BindView(R.id.titleRight)
    TextView mTitleRight;
    @BindView(R.id.title_layout)
    LinearLayout mTitleLayout;
    @BindView(R.id.sharePic)
    LinearLayout mSharePic;
    @BindView(R.id.savePic)
    LinearLayout mSavePic;
    @BindView(R.id.bottom_layout)
    LinearLayout mBottomLayout;
    @BindView(R.id.webView)
    WebView mWebView;
    @BindView(R.id.activity_calculation_result_pic)
    RelativeLayout mActivityCalculationResultPic;
    @BindView(R.id.photoView)
    PhotoView mPhotoView;

    /**
     * Value of the "id" extra; it is appended to url for the page load and to the share target
     * URL.
     */
    private String id;
    private String url;
    /**
     * Time in milliseconds of the last click that was accepted on either share or save; 0 means no
     * click has been accepted yet.
     */
    private long startTime;

    /**
     * One instance is reused for every share, so each share replaces the image path stored by the
     * one before.
     */
    ShareCustom mShareCustom = new ShareCustom();
    ShareOtherBean mShareOtherBean = new ShareOtherBean();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // enableSlowWholeDocumentDraw has to run before any WebView is created, which is why it
        // comes before setContentView inflates the layout; without it a capture on these API
        // levels draws only part of the page.
        if (Build.VERSION.SDK_INT > 19){
            WebView.enableSlowWholeDocumentDraw();
        }
        setContentView(R.layout.activity_calculation_result_pic);
        ButterKnife.bind(this);
        id = getIntent().getStringExtra("id");
        url = getIntent().getStringExtra("url");
        initView();
    }

    private void initView(){
        mTitleBack.setVisibility(View.VISIBLE);
        mTitle.setText("税费计算器");
        // Java string concatenation turns a missing extra into the text "null" in this address.
        mWebView.loadUrl(url+id);

        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setUseWideViewPort(true);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // app cache
        settings.setAppCacheEnabled(false);
        // With caching off, each load fetches the page again, so the capture shows the current
        // result and not a stored copy.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setAppCachePath(getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath());

        mWebView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Each link is loaded in this same WebView, and returning true tells the WebView
                // that the app has handled the request.
                view.loadUrl(url);
                return true;//false时，webview会响应它应该做的事（比如加载http//地址），true是告诉它应用程序自己处理
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // The delay gives rendering that goes on after onPageFinished time to finish; it
                // runs on the main thread because views must be drawn there.
                Observable.timer(2, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                        .map(new Func1<Long, Object>() {
                            @Override
                            public Object call(Long aLong) {
                                Bitmap bitmap = ScreenShot.captureWebView(mWebView);
                                if (bitmap != null){
                                    // The dialog is closed on both branches, which matches the
                                    // showLoadDialog call in onPageStarted.
                                    closeLoadDialog();
                                    mPhotoView.setImageBitmap(bitmap);
                                }else {
                                    closeLoadDialog();
                                    ToastUtil.showToast(CalculationResultPicActivity.this,"图片生成失败，请返回重试！");
                                }
                                return null;
                            }
                        }).subscribe();

            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                showLoadDialog(CalculationResultPicActivity.this,"图片生成中");
            }
        });
    }


    @OnClick({R.id.title_back, R.id.sharePic, R.id.savePic})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.sharePic:
                // The share and save buttons share one timestamp. For example, a save at t=0
                // followed by a share at t=1800 is rejected because 1800 < 2000, while a second
                // save at t=1800 is accepted because 1800 >= 1500.
                if (startTime != 0
                        && (System.currentTimeMillis() - startTime < 2000)) {
                    ToastUtil.showToast(CalculationResultPicActivity.this, "请勿频繁操作~~");
                }else {
                    startTime = System.currentTimeMillis();
                    // The WebView is captured again here rather than reusing the PhotoView bitmap;
                    // the saved file path becomes both the custom image and the local image of the
                    // share.
                    Bitmap bitmap = ScreenShot.captureWebView(mWebView);
                    String path = ScreenShot.saveImage(this,bitmap);
                    mShareCustom.setImage(path);
                    // Passing "2" as the way argument selects the share sheet whose item listener
                    // can open the QR code screen.
                    runShare("税费计算器", HostManage.getBaseUrl(this) + "/jjstax/app/sfdetail/1/" + id, path, "2", mShareCustom);
                }

                break;
            case R.id.savePic:
                if (startTime != 0
                        && (System.currentTimeMillis() - startTime < 1500)) {
                    ToastUtil.showToast(CalculationResultPicActivity.this, "请勿频繁操作~~");
                }else {
                    startTime = System.currentTimeMillis();
                    Bitmap bitmap = ScreenShot.captureWebView(mWebView);
                    ScreenShot.saveImageToGallery(this, bitmap);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 分享
     */
    private void runShare(String title, String path, final String icon, String way, final ShareCustom shareCustom) {
        final ShareInfo model = new ShareInfo();
        model.setTitle("示例+分享");
        if (!TextUtils.isEmpty(title)) {
            // Long titles are cut to 39 characters plus "...", so a 50-character title becomes a
            // 42-character summary; an empty title leaves the summary unset.
            if (title.length() > 40) {
                model.setSummary(title.substring(0, 39) + "...");
            } else {
                model.setSummary(title);
            }
        }
        model.setTargetUrl(path);
        model.setSite("www.shareapp.example");
        model.setAppName(getResources().getString(R.string.app_name));
        model.setResource(R.mipmap.ralravik_icon_big);
        model.setLocalImageUrl(icon);
        model.setContentType(1);
        // contains("2") also matches any longer value that includes a 2, not only the exact string
        // "2".
        if (way.contains("2")) {
            new ShareViewFragment.Builder(this).setmAttachActivity(this)
                    .setmShareInfo(model).setmShareCustom(shareCustom).setmOnItemShareClickListener(new ShareViewFragment.OnItemShareClickListener() {
                @Override
                public void onItemClick(int index) {
                    switch (index) {
                        // Item 9 opens QRCodeCreatActivity with the share target URL and the
                        // summary; any other index does nothing here.
                        case 9:
                            Intent intent = new Intent(CalculationResultPicActivity.this, QRCodeCreatActivity.class);
                            intent.putExtra("url", model.getTargetUrl());
                            intent.putExtra("title", model.getSummary());
                            startActivity(intent);
                            break;
                    }
                }
            }).setIsShow(new boolean[]{true, true, false, true, false, false, true, false, true}).build().show(getSupportFragmentManager());
        }else {
            // This sheet has no item listener, and its visibility array differs from the other
            // branch only in the last flag, which is false here.
            new ShareViewFragment.Builder(this).setmAttachActivity(this)
                    .setmShareInfo(model).setmShareCustom(shareCustom).setIsShow(new boolean[]{true, true, false, true, false, false, true, false, false}).build().show(getSupportFragmentManager());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }


}
