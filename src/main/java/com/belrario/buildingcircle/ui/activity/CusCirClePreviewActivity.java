/*
 * Previews a circle post in a platform WebView and publishes or edits it straight from the
 * preview. onCreate copies the post's display fields and request fields from the Intent, and
 * initView wires the buttons and the WebView. When a page load finishes, the display fields and
 * the user's profile are pushed into the page's indexResult function. The post button branches on
 * scId: without one, it calls checkFirstSocialCircle, which either asks for confirmation or goes
 * straight to save; with one, it calls edit. A successful save or edit returns RESULT_OK with a
 * "post" flag and finishes, while a failure keeps the screen open and shows a toast or a dialog.
 */
package com.belrario.buildingcircle.ui.activity;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BaseActivity;
import com.belrario.basicui.widget.BasicMyDialog;
import com.belrario.buildingcircle.R;
import com.belrario.buildingcircle.constant.BuildingCircleConstant;
import com.belrario.config.HostManage;
import com.belrario.constant.Config;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.util.TextUtil;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.RequestHeaderUtils;
import com.belrario.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CusCirClePreviewActivity extends BaseActivity {
   private RelativeLayout mTitleLayout;
   private ImageView mTitleBack;
   private TextView mTitle,mTvPost,mTvPreview;
   private View mLine;
   private WebView mWebView;
   private ImageView mImgTop;

    /**
     * A value of 1 makes loadUrl open the kyapi socialCircle preview. Any other value, including
     * the -1 default, opens the share preview.
     */
    private int from = -1;
    /**
     * 1 is the mobile layout with a top image and 2 is the desktop layout; the preview button
     * flips between them at runtime.
     */
    private int type;
    private  int rsType;
    /**
     * -1 means the Intent carried no pic value, so the key is left out of the page JSON.
     */
    private int  pic;
    private String content;
    private boolean video;
    private boolean hot;
    /**
     * These values feed only the save and edit requests and are never sent to the page. scId
     * decides between publishing a new post and editing an existing one.
     */
    private String scId,cid,contactWorkerId,cwWorkerId,rqId,scDescribe,tags,userName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cus_circle_preview);
        // Must run before the Intent values are applied, because the branches below use the views
        // it looks up. It also sets the WebViewClient before loadUrl.
        initView();
        ImmersionBar.with(this).statusBarDarkFont(true, Config.IMMERSIONBAR).fitsSystemWindows(true).statusBarColor(R.color.white).init();

        from = getIntent().getIntExtra("from",-1);
        type = getIntent().getIntExtra("type",-1);
        rsType = getIntent().getIntExtra("rsType",-1);
        pic = getIntent().getIntExtra("pic",-1);
        content = getIntent().getStringExtra("content");
        video = getIntent().getBooleanExtra("video",false);
        hot = getIntent().getBooleanExtra("hot",false);

        scId = getIntent().getStringExtra("scId");
        cid = getIntent().getStringExtra("cid");
        contactWorkerId = getIntent().getStringExtra("contactWorkerId");
        cwWorkerId = getIntent().getStringExtra("cwWorkerId");
        rqId = getIntent().getStringExtra("rqId");
        scDescribe = getIntent().getStringExtra("scDescribe");
        tags = getIntent().getStringExtra("tags");
        userName = getIntent().getStringExtra("userName");

        // Type 1 starts with the publish-preview title, but the toggle below writes the
        // mobile-preview title when the user switches back. rsType 3 hides the toggle and shows
        // the "k" image.
        if (type == 1) {
            mTitle.setText("发布预览");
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
            // In desktop mode the toggle stays visible for every rsType.
            mTitle.setText("电脑端预览");
            mImgTop.setVisibility(View.GONE);

        }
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
                // If TextUtil.isEmptyContent reports scId as empty, the post is new and goes
                // through the first-publish check before save. Otherwise the existing post is
                // updated through edit.
                if (TextUtil.isEmptyContent(scId)){
                    isFirstPublish();
                }else {
                    edit();
                }

            }
        });

        mTvPreview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // Only the title and the top image change; the page is not reloaded. The top image
                // is reset only for rsType 1 or 2.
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

        // Pins text scaling at 100% so the system font-size setting does not enlarge the page
        // text.
        webSettings.setTextZoom(100);
        //缓存模式
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.requestFocus();
        mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_INSET);

        // Remote debugging is turned on only for debuggable builds on API 19 or later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            mWebView.setWebContentsDebuggingEnabled(true);
        }

        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Only a failure of the main document hides the WebView. Errors on sub-resources
                // such as images leave it visible.
                if (request.isForMainFrame()) {
                    mWebView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                // Queued on the view so the JavaScript call runs after onPageFinished returns.
                mWebView.post(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject jsonObject = new JSONObject();
                        try {
                            // Appending "" keeps the key as the string "null" when there is no
                            // head picture. The other values are put directly, and a null there
                            // drops the key under org.json rules.
                            jsonObject.put("headPic",UserPreferenceUtils.getInstance(CusCirClePreviewActivity.this).getHeadPic() + "");
                            jsonObject.put("name",UserPreferenceUtils.getInstance(CusCirClePreviewActivity.this).getWorkerName());
                            jsonObject.put("deptName",UserPreferenceUtils.getInstance(CusCirClePreviewActivity.this).getDeptName());
                            jsonObject.put("dutyName",UserPreferenceUtils.getInstance(CusCirClePreviewActivity.this).getDutyName());
                            jsonObject.put("content",content);
                            if (pic != -1) {
                                jsonObject.put("pic",pic);
                            }
                            jsonObject.put("video",video);
                            jsonObject.put("hot",hot);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // The JSON text becomes the literal argument of indexResult.
                        mWebView.loadUrl("javascript:indexResult("+jsonObject.toString()+")");
                    }
                });



            }
        });
    }


    private void loadUrl() {
        // Both pages share the base from BuildingCircleConstant, while the REST calls below use
        // HostManage, and both loads send the RequestHeaderUtils headers.
        if (from == 1) {
            mWebView.loadUrl(BuildingCircleConstant.getBaseUrl(CusCirClePreviewActivity.this) + "/kyapi/socialCircle/toPreview",RequestHeaderUtils.getRequestHeaders());
        }else {
            mWebView.loadUrl(BuildingCircleConstant.getBaseUrl(CusCirClePreviewActivity.this) + "/jjrplus/share/share_preview",RequestHeaderUtils.getRequestHeaders());
        }
    }


    /**
     * Shows the loading indicator and posts scId to checkFirstSocialCircle. A success response
     * opens a confirmation dialog before saving, and any other response saves without asking. A
     * network error closes the indicator and toasts the error code, so nothing is saved.
     */
    private void isFirstPublish(){
        showLoadingDialog();
        final String url = HostManage.getBaseUrl(CusCirClePreviewActivity.this) + "/kyapi/socialCircle/checkFirstSocialCircle";
        Map<String, String> params = new HashMap<>(7);
        // This is the empty scId that routed the click here.
        params.put("scId",scId);

        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(CusCirClePreviewActivity.this, url, params) {
            @Override
            public void _onError(String errCode) {
                closeLoadDialog();
                ToastUtil.showSingletonToast(errCode);
            }

            @Override
            public void onResponse(HttpRes httpRes) {
                // This closes the loading indicator before the confirmation dialog opens.
                // save() opens its own indicator.
                closeLoadDialog();
                if (httpRes.isSuccess()){
                    BasicMyDialog dialog = new BasicMyDialog(CusCirClePreviewActivity.this);
                    // The dialog cannot be cancelled by touching outside it, so the user has to
                    // choose one of the two buttons.
                    dialog.setCancelable(false);
                    dialog.setEanbleBackKey(true);
                    dialog.setMytitle("发布提示");
                    dialog.setMsg("请确认发布内容真实有效，如存在虚假发布/发布内容耽误他人时间，被举报核实后，将被乐捐200元，给予黄线警告！");
                    dialog.setCancelText("检查修改");
                    dialog.setOkText("确认发布");
                    dialog.setOkTextColor(Color.parseColor("#E03236"));
                    dialog.setCancelTextColor(Color.parseColor("#333333"));
                    dialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
                        @Override
                        public void onClick(int position, BasicMyDialog dialog) {
                            // Only a non-zero position proceeds to save. Position 0 does nothing
                            // here, so the user stays on the preview and can go back to make
                            // changes.
                            if (position != 0){
                                save();
                            }
                        }
                    });
                    dialog.show();
                }else {
                    save();
                }
            }
        });
    }

    /**
     * Publishes the post from the fields copied in onCreate. On success it toasts, returns
     * RESULT_OK with post=true and finishes. A "popup.error" code shows the server message in a
     * single-button dialog, and any other failure toasts that message. It can be reached both from
     * the confirmation dialog and directly from isFirstPublish.
     */
    private void save(){
        showLoadingDialog();
        final String url = HostManage.getBaseUrl(CusCirClePreviewActivity.this) + "/kyapi/socialCircle/saveSocialCircle";
        Map<String, String> params = new HashMap<>(7);
        params.put("cid",cid);//圈子id
        params.put("contactWorkerId",contactWorkerId);
        params.put("cwWorkerId",cwWorkerId);
        params.put("rqId",rqId);
        params.put("scDescribe",scDescribe);
        // tags is sent only when non-empty, so the server gets no tags key at all instead of a
        // blank one.
        if (!TextUtil.isEmptyContent(tags)) {
            params.put("tags",tags);
        }
        params.put("userName",userName);

        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(CusCirClePreviewActivity.this, url, params) {
            @Override
            public void _onError(String errCode) {
                closeLoadDialog();
                ToastUtil.showSingletonToast(errCode);
            }

            @Override
            public void onResponse(HttpRes httpRes) {
                if (httpRes.isSuccess()){
                    ToastUtil.showSingletonToast("发布成功");
                    Intent intent = new Intent();
                    intent.putExtra("post",true);
                    setResult(RESULT_OK,intent);
                    finish();
                }else if("popup.error".equals(httpRes.getErrorCode())){
                    noRecordDialog(httpRes.getErrorInfo());
                }else {
                    ToastUtil.showSingletonToast(httpRes.getErrorInfo());
                }

                // Runs on every response branch, including after finish() on success, because
                // finish does not stop the rest of this callback.
                closeLoadDialog();
            }
        });
    }

    /**
     * Shows msg with a single acknowledge button. The listener is empty, so pressing it starts no
     * further action from this screen and the user stays on the preview.
     */
    private void noRecordDialog(String msg){
        BasicMyDialog dialog = new BasicMyDialog(CusCirClePreviewActivity.this);
        dialog.setCancelable(false);
        dialog.setEanbleBackKey(true);
        dialog.setSingleBtn(true);
        dialog.setMsg(msg);
        dialog.setOkText("我知道了");
        dialog.setOkTextColor(Color.parseColor("#333333"));
        dialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
            @Override
            public void onClick(int position, BasicMyDialog dialog) {


            }
        });
        dialog.show();
    }

    /**
     * Updates the existing post identified by scId, sent as "id", together with contactWorkerId,
     * scDescribe and non-empty tags. No confirmation is asked and there is no "popup.error"
     * branch. Success returns the same post=true result as save, and any failure toasts the server
     * message.
     */
    private void edit(){
        showLoadingDialog();
        final String url = HostManage.getBaseUrl(CusCirClePreviewActivity.this) + "/kyapi/socialCircle/edit";
        Map<String, String> params = new HashMap<>(7);
        params.put("contactWorkerId",contactWorkerId);
        params.put("id",scId);
        params.put("scDescribe",scDescribe);
        // Like save, tags is included only when non-empty.
        if (!TextUtil.isEmptyContent(tags)) {
            params.put("tags",tags);
        }

        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(CusCirClePreviewActivity.this, url, params) {
            @Override
            public void _onError(String errCode) {
                closeLoadDialog();
                ToastUtil.showSingletonToast(errCode);
            }

            @Override
            public void onResponse(HttpRes httpRes) {
                if (httpRes.isSuccess()){
                    ToastUtil.showSingletonToast("编辑成功");
                    Intent intent = new Intent();
                    intent.putExtra("post",true);
                    setResult(RESULT_OK,intent);
                    finish();
                }else {
                    ToastUtil.showSingletonToast(httpRes.getErrorInfo());
                }

                // The indicator is closed after either branch of the response.
                closeLoadDialog();
            }
        });
    }
}
