/*
 * Shows a web page in an embedded WebView and registers this activity with page scripts under the
 * name "injs", so page JavaScript can drive native features: title-bar buttons, saving and sharing
 * images, calls and SMS, opening other apps or activities, navigation and a key/value cache.
 * onCreate reads the url, showTitle and title extras, builds the views, configures the WebView and
 * shows a loading dialog that onPageFinished later closes. A file upload from the page parks the
 * WebView's callback in one of two fields and starts a picker; onActivityResult then answers it
 * through chooseBelow or chooseAbove, which clear the field. The back arrow and the back key first
 * ask the page, via webGoBackConfirm, whether it handles going back itself.
 */
package com.belrario.oa.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BaseActivity;
import com.belrario.basicui.widget.bottomSheet.BottomSheetFragment;
import com.belrario.basicui.widget.bottomSheet.model.ComBottomSheetData;
import com.belrario.approval.config.Constant;
import com.belrario.constant.Config;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobile.share.model.ShareInfo;
import com.belrario.oa.R;
import com.belrario.oa.common.Constants;
import com.belrario.oa.entity.CommonWebEntity;
import com.belrario.oa.utils.CommonUtil;
import com.belrario.oa.utils.CommonWebUtils;
import com.belrario.oa.utils.WBH5FaceVerifySDK;
import com.belrario.utils.AppInfo;
import com.belrario.utils.DensityUtil;
import com.belrario.utils.FileUtil;
import com.belrario.utils.ImageUtil;
import com.belrario.utils.RequestHeaderUtils;
import com.belrario.utils.ScreenShot;
import com.belrario.utils.StringUtils;
import com.belrario.utils.ToastUtil;
import com.ralravik.share.util.ShareUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.json.JSONException;

import pub.devrel.easypermissions.EasyPermissions;

public class RenShiDzhtActivity extends BaseActivity {
    /**
     * Request code for the image chooser opened by the three WebChromeClient hooks; on a failed
     * result onActivityResult treats this code apart from code 100, which camera and gallery use.
     */
    public static final int REQUEST_FILE_PICKER = 1;
    ImageView imgBack;
    TextView tvTitle;
    LinearLayout linearLayout;
    RelativeLayout rlTopLayout;
    WebView webView;
    BottomSheetFragment bottomSheetFragment;
    /**
     * Replaced by a new list on every rightMenu call; after parsing it holds the menu items in
     * reversed order, the order in which their views are added.
     */
    List<CommonWebEntity> commonWebEntityList = null;
    /**
     * Defaults to true when the extra is absent; false hides the whole top bar.
     */
    private boolean showTitle = true;
    private ImageView mImgFinish;
    private String titleStr;
    private String urlStr;

    /**
     * Pending upload callback from the single-Uri openFileChooser path; set when a chooser opens
     * and set back to null by chooseBelow, so the WebView gets one answer per request.
     */
    private ValueCallback<Uri>                 mUploadCallbackBelow;
    /**
     * Pending upload callback from onShowFileChooser, which takes an array of Uris; chooseAbove
     * answers it and then clears it.
     */
    private ValueCallback<Uri[]>               mUploadCallbackAboveL;
    /**
     * Output file of the latest camera capture; chooseBelow and chooseAbove return it when a
     * successful result arrives without an Intent.
     */
    private Uri                                imageUri  = null;
    /**
     * Written on the UI thread in onPageStarted and read in toAppactivity, which runs on the
     * JavaScript bridge thread; volatile makes the latest URL visible across those threads.
     */
    private volatile String mPageUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rsdzht_web);
        // White status bar with dark icons; fitsSystemWindows keeps the layout below the status
        // bar.
        ImmersionBar.with(this).statusBarDarkFont(true, Config.IMMERSIONBAR).fitsSystemWindows(true).statusBarColor(R.color.white).init();
        urlStr = getIntent().getStringExtra("url");
        showTitle = getIntent().getBooleanExtra("showTitle", true);
        titleStr = getIntent().getStringExtra("title");
        // initView must run before setWebInfo, because the WebView clients set up there write to
        // tvTitle and use webView.
        initView();
        setWebInfo();
        // The dialog stays up until onPageFinished calls closeLoadDialog.
        showLoadDialog(this, getResources().getString(R.string.on_loading));
    }

    private void initView() {
        rlTopLayout = findViewById(R.id.rl_top_layout);
        imgBack = (ImageView) findViewById(R.id.img_back);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        linearLayout = (LinearLayout) findViewById(R.id.linear_layout);
        webView = (WebView) findViewById(R.id.web_view);
        mImgFinish = findViewById(R.id.img_finish);
        // With the bar shown, the title extra appears only until onReceivedTitle replaces it with
        // the page title.
        if (!showTitle) {
            rlTopLayout.setVisibility(View.GONE);
        } else if (!TextUtils.isEmpty(titleStr)) {
            tvTitle.setText(titleStr);
        }
        // The close icon finishes the activity at once, with no page confirmation and no history
        // walk.
        mImgFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                finish();
            }
        });
        // The back arrow takes the same route as the hardware back key.
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            public void onClick(View view) {
                DSAgent.onClickView(view);
                webBack();
            }
        });
    }

    /**
     * Runs the page function webGoBackConfirm and navigates natively only when its result is empty
     * or the JSON text null, as when the function returns nothing; any other result, such as
     * "true", leaves navigation to the page. Otherwise it goes back one history entry, or finishes
     * when there is no history.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private void webBack() {
        webView.evaluateJavascript("javascript:webGoBackConfirm()", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                if (TextUtils.isEmpty(value) || value.equals("null")) {
                    if (webView.canGoBack()) {
                        webView.goBack();
                    } else {
                        finish();
                    }
                }

            }
        });
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setWebInfo() {
        WBH5FaceVerifySDK.getInstance().setWebViewSettings(webView, getApplicationContext());
        WBH5FaceVerifySDK.getInstance().setWebViewSettings(webView, getApplicationContext());
        //获取设置对象
        WebSettings settings = webView.getSettings();
        //这里的所有设置根据需求进行改变
        //支持JS脚本
        settings.setJavaScriptEnabled(true);
        //将图片调整到适应webview的大小(这里根据需求是否设置)
        settings.setUseWideViewPort(true);
        // Wide viewport plus overview mode let a page with no viewport tag open zoomed out to the
        // screen width.
        settings.setLoadWithOverviewMode(true);
        //设置此属性，可任意比例缩放
        settings.setBuiltInZoomControls(true);
        settings.setSupportZoom(true);
        // Every load goes to the network, so the page is never served from the WebView cache.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Appends an app marker with the version name to the default user agent, e.g. "<default
        // UA> lebangongAndroidApp/<versionName>", so pages can tell they run inside the app.
        settings.setUserAgentString(settings.getUserAgentString() + " lebangongAndroidApp/" + AppInfo.getInstance(this).getVersionName());

        //添加与Native交互的类
        webView.addJavascriptInterface(this, "injs");

        webView.requestFocus();
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_INSET);
        // The first load and every navigation caught in shouldOverrideUrlLoading send the extra
        // headers from RequestHeaderUtils.
        webView.loadUrl(urlStr, RequestHeaderUtils.getRequestHeaders());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // The page title replaces any title passed in the Intent, even while the top bar
                // is hidden.
                tvTitle.setText(title);
            }

            // The face-verification helper gets the request first; when it returns true it owns
            // the callback and nothing is stored here. Otherwise the callback is parked in
            // mUploadCallbackBelow and an image chooser opens with REQUEST_FILE_PICKER.
            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType) {
                if (WBH5FaceVerifySDK.getInstance().recordVideoForApiBelow21(valueCallback, acceptType, RenShiDzhtActivity.this)) {
                    return;
                }
                mUploadCallbackBelow = valueCallback;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                startActivityForResult(Intent.createChooser(i, "File Chooser"), REQUEST_FILE_PICKER);

            }

            @Override
            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
                if (WBH5FaceVerifySDK.getInstance().recordVideoForApiBelow21(valueCallback, acceptType, RenShiDzhtActivity.this)) {
                    return;
                }
                mUploadCallbackBelow = valueCallback;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                startActivityForResult(Intent.createChooser(i, "File Chooser"), REQUEST_FILE_PICKER);


            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                if (WBH5FaceVerifySDK.getInstance().recordVideoForApi21(webView, filePathCallback, RenShiDzhtActivity.this, fileChooserParams)) {
                    return true;
                }
                mUploadCallbackAboveL = filePathCallback;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                startActivityForResult(
                        Intent.createChooser(i, "File Chooser"),
                        REQUEST_FILE_PICKER);
                return true;
            }
        });

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //设置在webView点击打开的新网页在当前界面显示,而不跳转到新的浏览器中
                view.loadUrl(url, RequestHeaderUtils.getRequestHeaders());
                return true;

            }

            @Override
            public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
                // Saved when a page starts, before its scripts run, so toAppactivity checks the
                // page that is actually loading.
                mPageUrl = url;
                super.onPageStarted(webView, url, bitmap);
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                //网页加载完毕时要做的事情
                closeLoadDialog();

            }

            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                super.onReceivedError(webView, errorCode, description, failingUrl);

            }

        });
    }

    /**
     * Offers two options in a bottom sheet, camera at position 0 and gallery at position 1, both
     * started with request code 100. Each path that starts no activity, namely a permission
     * request, a tap outside or the bottom button, answers the pending upload callbacks with null
     * so the page's file input is released.
     */
    private void takePhoto() {
        List<ComBottomSheetData> chooseData = new ArrayList<>();
        chooseData.add(new ComBottomSheetData("拍照"));
        chooseData.add(new ComBottomSheetData("从手机相册选取"));
        bottomSheetFragment = new BottomSheetFragment.Builder(this, new BottomSheetFragment.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int position, BottomSheetFragment fragment) {
                if (position == 0) {
                    // Without camera permission the request is started and the pending upload is
                    // cancelled at once; the user has to pick again after granting.
                    if (EasyPermissions.hasPermissions(RenShiDzhtActivity.this, Manifest.permission.CAMERA)) {
                        goCamera();
                    } else {// 没有获取相机权限
                        EasyPermissions.requestPermissions(RenShiDzhtActivity.this, "需开启访问相机权限，方可使用拍照功能", 100
                                , Manifest.permission.CAMERA);
                        if (mUploadCallbackBelow != null) {
                            mUploadCallbackBelow.onReceiveValue(null);
                            mUploadCallbackBelow = null;
                        }
                        if (mUploadCallbackAboveL != null) {
                            mUploadCallbackAboveL.onReceiveValue(null);
                            mUploadCallbackAboveL = null;
                        }
                    }
                } else if (position == 1) {
                    // The gallery pick returns the chosen image as the result Intent's data Uri.
                    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(intent, 100);
                }
                // The sheet closes after any option.
                fragment.dismiss();
            }
        }).setItemTextColor(Color.parseColor("#252525")).setCanceledOnTouchOutsideListener(new BottomSheetFragment.CanceledOnTouchOutsideListener() {
            @Override
            public void canceledOnTouchOutside() {
                // A tap outside the sheet counts as a cancel: each pending callback gets null and
                // is cleared.
                if (mUploadCallbackBelow != null) {
                    mUploadCallbackBelow.onReceiveValue(null);
                    mUploadCallbackBelow = null;
                }
                if (mUploadCallbackAboveL != null) {
                    mUploadCallbackAboveL.onReceiveValue(null);
                    mUploadCallbackAboveL = null;
                }
            }
        }).setBottomClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bottom button cancels the same way and then closes the sheet.
                DSAgent.onClickView(v);
                if (mUploadCallbackBelow != null) {
                    mUploadCallbackBelow.onReceiveValue(null);
                    mUploadCallbackBelow = null;
                }
                if (mUploadCallbackAboveL != null) {
                    mUploadCallbackAboveL.onReceiveValue(null);
                    mUploadCallbackAboveL = null;
                }
                bottomSheetFragment.dismiss();
            }
        }).create();
        bottomSheetFragment.setListData(chooseData);
        bottomSheetFragment.show(getSupportFragmentManager(), BottomSheetFragment.class.getSimpleName());
    }

    private void goCamera() {
        // The file name is the current time in milliseconds, e.g. IMG_DIR/<millis>.jpg, so
        // successive captures don't overwrite each other.
        imageUri = Uri.fromFile(new File(FileUtil.IMG_DIR + "/"
                + System.currentTimeMillis() + ".jpg"));
        Intent cameraIntent = new Intent(
                MediaStore.ACTION_IMAGE_CAPTURE);
        // With EXTRA_OUTPUT set the camera writes the photo to imageUri, so the result may carry
        // no Intent; chooseBelow and chooseAbove then return imageUri.
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(cameraIntent, 100);
    }

    /**
     * Rebuilds the right side of the top bar from a JSON array of items with type, url, callback,
     * name, font and color; it runs on the UI thread because bridge calls arrive on another
     * thread. Empty or null content just clears the bar. Only types "text" and "img" make views;
     * each click runs the item's callback function in the page.
     */
    @JavascriptInterface
    public void rightMenu(final String content) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                commonWebEntityList = new ArrayList<>();
                // Old views are removed first, so each call fully replaces the menu.
                linearLayout.removeAllViews();
                if (!StringUtils.isEmpty(content)) {
                    JSONArray data = JSON.parseArray(content);
                    for (int i = 0; i < data.size(); i++) {
                        JSONObject object = (JSONObject) data.get(i);
                        CommonWebEntity commonWebEntity = new CommonWebEntity();
                        // Each field is read in its own try, so a bad field leaves only that field
                        // unset and the item is still added.
                        try {
                            if (!StringUtils.isEmpty(object.getString("type"))) {
                                commonWebEntity.setType(object.getString("type"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            if (!StringUtils.isEmpty(object.getString("url"))) {
                                commonWebEntity.setUrl(object.getString("url"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            if (!StringUtils.isEmpty(object.getString("callback"))) {
                                commonWebEntity.setCallback(object.getString("callback"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            if (!StringUtils.isEmpty(object.getString("name"))) {
                                commonWebEntity.setName(object.getString("name"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            // The font is first checked as text and then read as an integer; a
                            // non-numeric value throws inside the try and the font is left unset.
                            if (!StringUtils.isEmpty(object.getString("font"))) {
                                commonWebEntity.setFont(object.getInteger("font"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            if (!StringUtils.isEmpty(object.getString("color"))) {
                                commonWebEntity.setColor(object.getString("color"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        commonWebEntityList.add(commonWebEntity);
                    }
                }
                if (commonWebEntityList != null && commonWebEntityList.size() > 0) {
                    // Items are added in reverse array order: for [A, B], B's view is added first
                    // and A's last.
                    Collections.reverse(commonWebEntityList);
                    for (int i = 0; i < commonWebEntityList.size(); i++) {
                        CommonWebEntity detaEntity = commonWebEntityList.get(i);
                        if (detaEntity.getType().equals("text")) {
                            TextView textView = new TextView(RenShiDzhtActivity.this);
                            if (!TextUtils.isEmpty(detaEntity.getName())) {
                                textView.setText(detaEntity.getName());
                            }
                            // A font of 0 gives 14; any other value is the text size in sp.
                            if (detaEntity.getFont() == 0) {
                                textView.setTextSize(14);
                            } else {
                                textView.setTextSize(detaEntity.getFont());
                            }
                            if (!TextUtils.isEmpty(detaEntity.getColor())) {
                                // Color takes any string Color.parseColor accepts, such as
                                // "#FF0000"; with none given it uses #252525.
                                textView.setTextColor(Color.parseColor(detaEntity.getColor()));
                            } else {
                                textView.setTextColor(Color.parseColor("#252525"));
                            }
                            // 8dp right padding spaces the items apart.
                            textView.setPadding(DensityUtil.dip2px(RenShiDzhtActivity.this, 0), 0,
                                    DensityUtil.dip2px(RenShiDzhtActivity.this, 8), 0);
                            linearLayout.addView(textView);
                            textView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    DSAgent.onClickView(v);
                                    // The click is posted to the WebView and runs the callback by
                                    // name: callback "onShare" loads "javascript:onShare()".
                                    webView.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            webView.loadUrl("javascript:" + detaEntity.getCallback() + "()", RequestHeaderUtils.getRequestHeaders());
                                        }
                                    });
                                }
                            });
                        } else if (detaEntity.getType().equals("img")) {
                            ImageView imageView = new ImageView(RenShiDzhtActivity.this);
                            // Image items are 42dp squares with an 8dp right margin; ImageLoader
                            // fetches the url into the view.
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtil.dip2px(RenShiDzhtActivity.this, 42),
                                    DensityUtil.dip2px(RenShiDzhtActivity.this, 42));
                            params.setMargins(0, 0, DensityUtil.dip2px(RenShiDzhtActivity.this, 8), 0);
                            imageView.setLayoutParams(params);
                            ImageLoader.getInstance().displayImage(detaEntity.getUrl(), imageView);
                            linearLayout.addView(imageView);
                            imageView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    DSAgent.onClickView(v);
                                    webView.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            webView.loadUrl("javascript:" + detaEntity.getCallback() + "()", RequestHeaderUtils.getRequestHeaders());
                                        }
                                    });
                                }
                            });
                        }
                    }
                }
            }
        });
    }

    @JavascriptInterface
    public void saveImage(String base64Data) {
        Bitmap bitmap = ScreenShot.base64ToBitmap(base64Data);
        if (null == bitmap) {
            ToastUtil.showSingletonToast(this, "保存失败");
        } else {
            String path = ScreenShot.savePic(bitmap, this);
            if (!TextUtils.isEmpty(path)) {
                File file = new File(path);
                Uri uri = Uri.fromFile(file);
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));

                ToastUtil.showSingletonToast(this, "图片已保存至" + path);
            } else {
                ToastUtil.showSingletonToast(this, "图片已保存失败了，请稍后再试!");
            }
        }
    }

    @JavascriptInterface
    public void onClose() {
        webView.post(new Runnable() {
            @Override
            public void run() {
                if (webView != null && webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
            }
        });
    }

    @JavascriptInterface
    public void runOnAndroidBack() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (webView != null && webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
            }
        });
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            webBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @JavascriptInterface
    public void toAppactivity(String name, String para, String para2) {
        if (!Constant.isRovaPage(this, mPageUrl)) {
            return;
        }
        try {
            Class<?> clazz = Class.forName(name);
            Intent intent = new Intent(this, clazz);
            if (!TextUtils.isEmpty(para)) {
                JSONObject para1 = JSON.parseObject(para);
                Set keys = para1.keySet();
                for (Object key : keys) {
                    String value = para1.getString((String) key);
                    intent.putExtra((String) key, value);
                }
            }
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // 人脸识别回调结果
        if (WBH5FaceVerifySDK.getInstance().receiveH5FaceVerifyResult(requestCode, resultCode, intent)) {
            return;
        }
        // On success both request codes route the same way: the single-Uri callback is preferred
        // when both are pending, and a toast shows when neither is.
        if (resultCode == Activity.RESULT_OK) {//响应成功
            if (requestCode == 100) { //拍照或相册获取
                if (mUploadCallbackBelow != null) {
                    chooseBelow(resultCode, intent);
                } else if (mUploadCallbackAboveL != null) {
                    chooseAbove(resultCode, intent);
                } else {
                    ToastUtil.showSingletonToast("发生错误");
                }

            } else {// 文件选择获取
                if (mUploadCallbackBelow != null) {
                    chooseBelow(resultCode, intent);
                } else if (mUploadCallbackAboveL != null) {
                    chooseAbove(resultCode, intent);
                } else {
                    ToastUtil.showSingletonToast("发生错误");
                }
            }
        } else {
            // A cancelled chooser still goes through chooseBelow or chooseAbove, which answer null
            // and clear the field.
            if (requestCode == REQUEST_FILE_PICKER) { //文件选择未成功
                if (mUploadCallbackBelow != null) {
                    chooseBelow(resultCode, intent);
                } else if (mUploadCallbackAboveL != null) {
                    chooseAbove(resultCode, intent);
                } else {
                    ToastUtil.showSingletonToast("发生错误");
                }
            } else {// 其他请求未成功，直接回传空值
                // A failed camera or gallery result, code 100, answers each pending callback with
                // null.
                if (mUploadCallbackBelow != null) {
                    mUploadCallbackBelow.onReceiveValue(null);
                }
                if (mUploadCallbackAboveL != null) {
                    mUploadCallbackAboveL.onReceiveValue(null);
                }
            }
        }
    }

    /**
     * Answers the single-Uri callback: for a successful result it returns the Intent's data Uri,
     * null when the Intent has no data, or imageUri when there is no Intent at all (the camera
     * case); any other result gives null. Callers must check mUploadCallbackBelow is non-null
     * first; it is cleared at the end.
     */
    private void chooseBelow(int resultCode, Intent intent) {
        if (Activity.RESULT_OK == resultCode) {
            if (intent != null) {
                Uri uri = intent.getData();
                if (uri != null) {
                    mUploadCallbackBelow.onReceiveValue(uri);
                } else {
                    mUploadCallbackBelow.onReceiveValue(null);
                }
            } else {
                mUploadCallbackBelow.onReceiveValue(imageUri);
            }
        } else {
            mUploadCallbackBelow.onReceiveValue(null);
        }
        mUploadCallbackBelow = null;
    }

    /**
     * Same decisions as chooseBelow, but the Uri goes through geturi and is wrapped in a
     * one-element array; null stands for no selection.
     */
    private void chooseAbove(int resultCode, Intent intent) {
        if (Activity.RESULT_OK == resultCode) {
            if (intent != null) {
                Uri uri = geturi(this, intent);
                if (uri != null) {
                    Uri[] results = new Uri[]{uri};
                    mUploadCallbackAboveL.onReceiveValue(results);
                } else {
                    mUploadCallbackAboveL.onReceiveValue(null);
                }
            } else {
                mUploadCallbackAboveL.onReceiveValue(new Uri[]{imageUri});
            }
        } else {
            mUploadCallbackAboveL.onReceiveValue(null);
        }
        mUploadCallbackAboveL = null;
    }

    public static Uri geturi(Context context, Intent intent) {
        Uri uri = intent.getData();
        String type = intent.getType();
        if (uri != null && "file".equals(uri.getScheme()) && type != null && (type.contains("image/"))) {
            String path = uri.getEncodedPath();
            if (path != null) {
                path = Uri.decode(path);
                ContentResolver cr = context.getContentResolver();
                StringBuffer buff = new StringBuffer();
                // Builds the selection "(_data=?)"; the path is passed as a selection argument,
                // not spliced into the text.
                buff.append("(")
                        .append(MediaStore.Images.ImageColumns.DATA)
                        .append("=")
                        .append("?")
                        .append(")");
                Cursor cur = cr.query(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        new String[]{MediaStore.Images.ImageColumns._ID},
                        buff.toString(), new String[]{path}, null);
                int index = 0;
                if (cur != null) {
                    // With several matching rows the last id wins.
                    for (cur.moveToFirst(); !cur.isAfterLast(); cur.moveToNext()) {
                        index = cur.getInt(cur.getColumnIndex(MediaStore.Images.ImageColumns._ID));
                    }
                    cur.close();
                }
                if (index != 0) {
                    Uri uri_temp = Uri
                            .parse("content://media/external/images/media/"
                                    + index);
                    if (uri_temp != null) {
                        uri = uri_temp;
                    }
                }
            }
        }
        return uri;
    }

    @JavascriptInterface
    public void webAppShare(String shareModel, String title, String summary, String webUrl, String jumpUrl, String imageUrl) {
        ShareInfo shareInfo = new ShareInfo();
        shareInfo.setTitle(title);
        shareInfo.setSummary(summary);
        shareInfo.setTargetUrl(webUrl);
        shareInfo.setSite("www.sharesite.example");
        if (TextUtils.isEmpty(imageUrl)) {
            shareInfo.setResource(R.mipmap.ralravik_icon_big);
        } else if (imageUrl.startsWith("http") || imageUrl.startsWith("https")) {
            imageUrl = imageUrl+"?imageView2/2/w/400/h/300";
            shareInfo.setImageUrl(imageUrl);
        } else {
            String localImageUrl = ImageUtil.base64Save(this, imageUrl);
            if (TextUtils.isEmpty(localImageUrl)) {
                return;
            }
            shareInfo.setLocalImageUrl(localImageUrl);
        }
        if (TextUtils.isEmpty(webUrl) && !TextUtils.isEmpty(imageUrl)) {
            shareInfo.setContentType(1);
        }
        shareInfo.setMiniPath(jumpUrl);
        CommonWebUtils.webAppShare(this, Integer.valueOf(shareModel), shareInfo, getSupportFragmentManager());
    }

    @JavascriptInterface
    public void webAppShare(String content) {
        JSONObject data = JSON.parseObject(content);
        ShareInfo shareInfo = new ShareInfo();
        shareInfo.setTitle(data.getString("title"));
        shareInfo.setSummary(data.getString("summary"));
        shareInfo.setTargetUrl(data.getString("targetUrl"));
        shareInfo.setSite("www.sharesite.example");
        String imageUrl = data.getString("imageUrl");
        if (TextUtils.isEmpty(imageUrl)) {
            shareInfo.setResource(R.mipmap.ralravik_icon_big);
        } else if (imageUrl.startsWith("http") || imageUrl.startsWith("https")) {
            imageUrl = imageUrl+"?imageView2/2/w/400/h/300";
            shareInfo.setImageUrl(imageUrl);
        } else {
            String localImageUrl = ImageUtil.base64Save(this, imageUrl);
            if (TextUtils.isEmpty(localImageUrl)) {
                return;
            }
            shareInfo.setLocalImageUrl(localImageUrl);
        }
        if (TextUtils.isEmpty(shareInfo.getTargetUrl()) && !TextUtils.isEmpty(imageUrl)) {
            shareInfo.setContentType(1);
        }
        shareInfo.setMiniPath(data.getString("miniPath"));
        int shareModel = data.getInteger("shareType");
        shareInfo.setExtraContent(data.getString("extraContent"));
        CommonWebUtils.webAppShare(this, Integer.valueOf(shareModel), shareInfo, getSupportFragmentManager());
    }

    @JavascriptInterface
    public void webAppTel(String phoneNo) {
        // Hands the number to CommonUtil.call.
        CommonUtil.call(this, phoneNo);
    }

    @JavascriptInterface
    public void webAppSMG(String phoneNo, String message) {
        // Hands the number and text to ShareUtil to open the SMS screen.
        ShareUtil.gotoSendMsmActivity(this, phoneNo, message);
    }

    @JavascriptInterface
    public void webOpenApp(String packageName, String webUrl) {
        try {
            startActivity(getApplicationContext().getPackageManager().getLaunchIntentForPackage(packageName));
        } catch (Exception e) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(webUrl));
            startActivity(intent);
        }
    }

    @JavascriptInterface
    public void webAppLeChat(String toName, String toUID, String toHeadIcon, String shareUrl) {
    }

    @JavascriptInterface
    public void webAppCapture(String imageUrl) {
        if (TextUtils.isEmpty(imageUrl)) {
            Bitmap bitmap = ScreenShot.captureWebView(webView);
            ScreenShot.saveImageToGallery(this, bitmap);
        } else if (imageUrl.startsWith("http") || imageUrl.startsWith("https")) {
            Glide.with(this)
                    .asBitmap()
                    .load(imageUrl)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            ScreenShot.saveImageToGallery(RenShiDzhtActivity.this, resource);
                        }
                    });
        } else {
            ImageUtil.base64ToFile(this, imageUrl);
        }
    }

    @JavascriptInterface
    public void webPreviewAlbum(String picList, String selectPath) {
        ARouter.getInstance()
                .build("/basic/pic/viewpage")
                .withStringArrayList("picList", StringUtils.onStringToList(picList, ","))
                .withInt("position", Integer.valueOf(selectPath))
                .navigation();
    }

    @JavascriptInterface
    public void webAppToNewWeb(String url) {
        // Opens the URL in MemberWebViewActivity instead of this page.
        MemberWebViewActivity.startActivity(this, url, false);
    }

    @JavascriptInterface
    public void webAppBack(String code) {
        if (TextUtils.isEmpty(code) || Integer.valueOf(code) == 0) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (webView.canGoBack()) {
                        webView.goBack();
                    }
                }
            });
        } else if (Integer.valueOf(code) == 1) {
            finish();
        }
    }

    @JavascriptInterface
    public void initWebCaches(String value, String key) {
        //初始化缓存数据
        Constants.webCache = value;
        if (Constants.webKey == null) {
            Constants.webKey = new HashMap<>();
        }
        Constants.webKey.put(key, value);
    }

    @JavascriptInterface
    public void loadWebCaches(String key, String value) {
        webView.post(new Runnable() {
            @Override
            public void run() {
                org.json.JSONObject jsonObject = new org.json.JSONObject();
                try {
                    jsonObject.put(key, Constants.webKey != null ? Constants.webKey.get(key) : null);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                webView.loadUrl("javascript:" + value + "(" + jsonObject.toString() + ")");
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The WebView is detached from its parent before it is stopped, cleared and destroyed; the
        // empty catch lets the ImmersionBar cleanup and super.onDestroy run even if a step throws.
        if (webView != null) {
            try {
                ViewParent parent = webView.getParent();
                if (parent != null) {
                    ((ViewGroup) parent).removeView(webView);
                }
                webView.stopLoading();
                WebSettings webSettings = webView.getSettings();
                webSettings.setJavaScriptEnabled(false);
                webView.clearHistory();
                webView.clearView();
                webView.removeAllViews();
                webView.destroy();
            } catch (Exception e) {
            }
        }
        ImmersionBar.with(this).destroy();
        super.onDestroy();
    }
}
