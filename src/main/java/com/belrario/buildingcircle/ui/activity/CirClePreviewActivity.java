/*
 * Shows a read-only preview of a circle post in a com.tencent.smtt.sdk WebView and lets the user
 * confirm posting from it. onCreate copies the post's fields from the launching Intent. initView
 * wires the title-bar buttons and configures the WebView through setWebInfo, and then loadUrl
 * opens one of two preview pages. When a page finishes loading, the stored fields and the current
 * user's profile are packed into JSON and handed to the page's indexResult JavaScript function.
 * The post button uploads nothing itself: it only returns RESULT_OK with a "post" flag and closes
 * the screen.
 */
package com.belrario.buildingcircle.ui.activity;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BaseActivity;
import com.belrario.buildingcircle.R;
import com.belrario.buildingcircle.constant.BuildingCircleConstant;
import com.belrario.constant.Config;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.RequestHeaderUtils;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import org.json.JSONException;
import org.json.JSONObject;

public class CirClePreviewActivity extends BaseActivity {
   private RelativeLayout mTitleLayout;
   private ImageView mTitleBack;
   private TextView mTitle,mTvPost,mTvPreview;
   private View mLine;
   private WebView mWebView;
   private ImageView mImgTop;

    /**
     * loadUrl uses this to pick the page: 1 selects the kyapi socialCircle preview, and any other
     * value selects the share preview. That includes the -1 default when the extra is missing.
     */
    private int from = -1;
    /**
     * 1 is the mobile layout with a top image and 2 is the desktop layout; the preview button
     * flips between the two. Any other value keeps the title and image from the layout file.
     */
    private int type;
    /**
     * Picks the top image in mobile mode (1, 2 or 3). A value of 3 also hides the preview toggle
     * in both modes.
     */
    private  int rsType;
    /**
     * -1 means the Intent carried no pic value, and the key is then left out of the JSON sent to
     * the page.
     */
    private int  pic;
    private String content;
    private boolean video;
    private boolean hot;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circle_preview);
        // Must run before the Intent values are applied, because the branches below write to views
        // that initView looks up. It also installs the WebViewClient before loadUrl, so
        // onPageFinished fires for the first page.
        initView();
        ImmersionBar.with(this).statusBarDarkFont(true, Config.IMMERSIONBAR).fitsSystemWindows(true).statusBarColor(R.color.white).init();

        from = getIntent().getIntExtra("from",-1);
        type = getIntent().getIntExtra("type",-1);
        rsType = getIntent().getIntExtra("rsType",-1);
        pic = getIntent().getIntExtra("pic",-1);
        content = getIntent().getStringExtra("content");
        video = getIntent().getBooleanExtra("video",false);
        hot = getIntent().getBooleanExtra("hot",false);

        // Example: type=1 and rsType=3 give the mobile title and the "k" top image, with the
        // toggle hidden, so the user cannot switch to desktop.
        if (type == 1) {
            mTitle.setText("手机端预览");
            mImgTop.setVisibility(View.VISIBLE);
            if (rsType==1){
                mImgTop.setImageResource(R.mipmap.circle_preview_top_img_z);
            }else if (rsType==2){
                mImgTop.setImageResource(R.mipmap.circle_preview_top_img_s);
            }else if (rsType==3){
                mTvPreview.setVisibility(View.GONE);
                mImgTop.setImageResource(R.mipmap.circle_preview_top_img_k);
            }
        }else if (type == 2) {
            mTitle.setText("电脑端预览");
            mImgTop.setVisibility(View.GONE);
            if (rsType==3){
                mTvPreview.setVisibility(View.GONE);
            }
        }
        // Runs last so that content, pic, video and hot are already set when onPageFinished reads
        // them.
        loadUrl();
    }

    /**
     * 初始化view
     */
    private void initView(){
        mTitleLayout = (RelativeLayout) findViewById(R.id.title_layout);
        mTitleBack = (ImageView) findViewById(R.id.title_back);
        mTitle = (TextView) findViewById(R.id.title);
        mTvPost = (TextView) findViewById(R.id.tv_post);
        mTvPreview = (TextView) findViewById(R.id.tv_preview);
        mLine = findViewById(R.id.line);
        mImgTop = (ImageView) findViewById(R.id.img_top);
        mWebView = (WebView)findViewById(R.id.webView);

        mTitleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                finish();
            }
        });

        mTvPost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                Intent intent = new Intent();
                intent.putExtra("post",true);
              // The result carries only post=true; the caller is left to act on it.
              setResult(RESULT_OK,intent);
                finish();
            }
        });

        mTvPreview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // Only the title and the top image change; the WebView is not reloaded. Switching
                // back to mobile resets the image only for rsType 1 or 2, because rsType 3 never
                // shows this button.
                if (type == 1){
                    type = 2;
                    mTitle.setText("电脑端预览");
                    mImgTop.setVisibility(View.GONE);
                }else if (type == 2){
                    type = 1;
                    mTitle.setText("手机端预览");
                    mImgTop.setVisibility(View.VISIBLE);
                    if (rsType==1){
                        mImgTop.setImageResource(R.mipmap.circle_preview_top_img_z);
                    }else if (rsType==2){
                        mImgTop.setImageResource(R.mipmap.circle_preview_top_img_s);
                    }
                }

            }
        });

        setWebInfo();
    }

    /**
     * 设置webView
     */
    private void setWebInfo(){
        WebSettings webSettings = mWebView.getSettings();

        webSettings.setJavaScriptEnabled(true);
        // 设置此属性,可任意比例缩放
        webSettings.setUseWideViewPort(true);
        // 缩放至屏幕的大小
        webSettings.setLoadWithOverviewMode(true);
        // 设置出现缩放工具
        webSettings.setBuiltInZoomControls(true);
        // 设置可以支持缩放
        webSettings.setSupportZoom(true);
        //缓存模式
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.requestFocus();
        mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_INSET);

        // Remote WebView debugging is enabled only on debuggable builds running API 19 or later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            mWebView.setWebContentsDebuggingEnabled(true);
        }

        mWebView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                // Posting the injection to the view's queue runs it as a separate step after this
                // callback returns.
                mWebView.post(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject jsonObject = new JSONObject();
                        try {
                            // Appending "" turns a null head picture into the string "null" rather
                            // than dropping the key. The other values are put directly, and
                            // org.json removes a key whose value is null.
                            jsonObject.put("headPic",UserPreferenceUtils.getInstance(CirClePreviewActivity.this).getHeadPic() + "");
                            jsonObject.put("name",UserPreferenceUtils.getInstance(CirClePreviewActivity.this).getWorkerName());
                            jsonObject.put("deptName",UserPreferenceUtils.getInstance(CirClePreviewActivity.this).getDeptName());
                            jsonObject.put("dutyName",UserPreferenceUtils.getInstance(CirClePreviewActivity.this).getDutyName());
                            jsonObject.put("content",content);
                            if (pic != -1) {
                                jsonObject.put("pic",pic);
                            }
                            jsonObject.put("video",video);
                            jsonObject.put("hot",hot);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // The JSON text is inlined as the call argument, for example
                        // indexResult({"name":"...","video":false,"hot":true}).
                        mWebView.loadUrl("javascript:indexResult("+jsonObject.toString()+")");
                    }
                });



            }
        });
    }


    private void loadUrl() {
        // Both URLs share the base from BuildingCircleConstant and are requested with the headers
        // from RequestHeaderUtils.
        if (from == 1) {
            mWebView.loadUrl(BuildingCircleConstant.getBaseUrl(CirClePreviewActivity.this) + "/kyapi/socialCircle/toPreview",RequestHeaderUtils.getRequestHeaders());
        }else {
            mWebView.loadUrl(BuildingCircleConstant.getBaseUrl(CirClePreviewActivity.this) + "/jjrplus/share/share_preview",RequestHeaderUtils.getRequestHeaders());
        }
    }


}
