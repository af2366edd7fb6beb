/*
 * Shows a web page in an X5 WebView and lets that page call back into the app through a JavaScript
 * object named "injs". onCreate reads the URL, title, type and optional forwarded message from the
 * launching intent, and initView wires the title bar before loading the URL. Each bridge method
 * parses JSON or plain arguments sent by the page and opens another screen, either by Intent or by
 * an ARouter path. Back presses step through the WebView history before finishing, and onDestroy
 * detaches and tears down the WebView.
 */
package com.belrario.chat.session.activity;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.common.ui.library.widget.galleryfinal.model.PhotoInfo;
import com.belrario.base.activity.BaseActivity;
import com.belrario.chat.location.activity.BaiduMapActivity;
import com.belrario.basicui.activity.WebViewActivity;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.utils.RequestHeaderUtils;
import com.ralravik.share.model.ShareCustoms;
import com.netease.nim.demo.R;
import com.netease.nim.uikit.model.MergerForward;
import com.netease.nim.uikit.model.MyHoseData;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MergerWebViewActiity extends BaseActivity {

    /**
     * The one WebView every method here works on; it is set in initView and null-checked in
     * onReceivedError and onDestroy.
     */
    private WebView newsContainer;
    /**
     * Start URL from the "url" extra; shouldOverrideUrlLoading compares the host of each clicked
     * link against this URL's host.
     */
    private String url;
    private String title;
    private TextView tv_title;
    private ImageView img_right;
    private ImageView img_back;

    /**
     * Read from the "type" extra, and 0 when the extra is absent.
     */
    int sourceType;
    /**
     * Stays null unless the launcher put a "forwardMessage" serializable extra.
     */
    IMMessage forwardMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_merger_forward);
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        if (getIntent().getSerializableExtra("forwardMessage") != null) {
            forwardMessage = (IMMessage) getIntent().getSerializableExtra("forwardMessage");
        }
        sourceType = getIntent().getIntExtra("type", 0);
        initView();


    }

    private void initView() {

        newsContainer = (WebView) findViewById(R.id.new_container);
        // The right text and image buttons are both hidden; the more icon is still assigned to the
        // hidden image button.
        findViewById(R.id.rightTextView).setVisibility(View.GONE);
        tv_title = (TextView) findViewById(R.id.topTitle);
        img_right = (ImageView) findViewById(R.id.rightBtn);
        img_back = (ImageView) findViewById(R.id.leftBtn);
        img_right.setVisibility(View.GONE);
        img_right.setImageResource(R.drawable.more_icon);
        tv_title.setText(title);
        // The back arrow goes through onBack, so it steps back in page history the same way the
        // hardware back key does.
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records the click with the statistics agent before navigating.
                DSAgent.onClickView(v);
                onBack();
            }
        });
        // Settings and the bridge have to be in place before loadUrl, or the first page would load
        // without JavaScript or the injs object.
        setWebInfo();
        newsContainer.loadUrl(url);
        
    }

    private void setWebInfo() {
        WebSettings webSettings = newsContainer.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Wide viewport plus overview mode makes the page fit the view's width on first display.
        webSettings.setUseWideViewPort(true);// 它的内容缩放到webview的宽度.
        webSettings.setLoadWithOverviewMode(true);//设置webview推荐使用的窗口。设置为true.
        webSettings.setBuiltInZoomControls(true);//加入缩放机制
        webSettings.setSupportZoom(true);
        // With the cache off, every load goes to the network.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        newsContainer.requestFocus();
        newsContainer.setScrollBarStyle(View.SCROLLBARS_INSIDE_INSET);
        // Exposes this activity's @JavascriptInterface methods to page script as window.injs.
        newsContainer.addJavascriptInterface(this, "injs");
        newsContainer.setWebViewClient(new WebViewClient() {
            // Links on the start URL's host stay in this WebView, and anything else goes to the
            // system. For example, with a start URL on a.example, a link to a.example/y loads here
            // and a link to b.example/z is sent to ACTION_VIEW. An opaque URI such as "tel:123"
            // has a null host and also goes out. Returning true in both branches tells the WebView
            // the link has been handled.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                String host = Uri.parse(url).getHost();
                if (host != null && host.equals(Uri.parse(MergerWebViewActiity.this.url).getHost())) {
                    view.loadUrl(url);
                } else {
                    try {
                        // If no app can handle the link, the exception is caught and logged and
                        // the current page stays.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Any load error swaps in the bundled 404 asset page, sent with the app's request
                // headers.
                if (newsContainer != null)
                    newsContainer.loadUrl("file:///android_asset/404.html", RequestHeaderUtils.getRequestHeaders());
                super.onReceivedError(view, errorCode, description, failingUrl);
            }
        });
    }

    //跳到详情
    @JavascriptInterface
    public void detailInfo(String houseId, String houseType) {
        // houseType "1" opens a project by its id parsed as an int. "2" opens a detail screen with
        // the id as a string. Any other value does nothing.
        switch (houseType) {
            case "1":
                ARouter.getInstance().build("/xfremote/selectProjectById").withInt("projectId", Integer.parseInt(houseId)).navigation();
                break;
            case "2":
                ARouter.getInstance().build("/esf/detail").withString("fhId", houseId).withString("houseType", houseType).navigation();
                break;
        }
    }

    //单张图片放大
    @JavascriptInterface
    public void imgBig(String url) {
        Log.d("===", url);
        // Wraps the single URL in a one-item list and uses it for both the host URL and the photo
        // path.
        List<PhotoInfo> photoList = new ArrayList<>();
        PhotoInfo photoInfo = new PhotoInfo();
        photoInfo.setHostUrl(url);
        photoInfo.setPhotoPath(url);
        photoList.add(photoInfo);
        //判断如果已经打开，就不跳了
        String topActivityName = getTopActivityName(this);
        // If the image viewer is already the top activity, the call is ignored, so repeated taps
        // do not stack viewers.
        if (!topActivityName.equals(MergerImagePageActivity.class.getName())) {
            Intent intent = new Intent(this, MergerImagePageActivity.class);
            intent.putExtra("photo_list", (Serializable) photoList);
            startActivity(intent);
        }
    }

    //图片列表放大
    @JavascriptInterface
    public void imgBig(int position, String images) {
        Log.d("===", images);
        try {
            List<PhotoInfo> photoList = new ArrayList<>();
            // Expects a JSON array of strings. For example, ["a.jpg","b.jpg"] with position 1
            // builds two PhotoInfo entries and asks the viewer to start at the second. An empty
            // array still opens the viewer with an empty list. A parse error is caught and nothing
            // opens.
            List<String> imageList = JSON.parseArray(images, String.class);
            if (imageList != null && imageList.size() != 0) {
                for (String url : imageList) {
                    PhotoInfo photoInfo = new PhotoInfo();
                    photoInfo.setHostUrl(url);
                    photoInfo.setPhotoPath(url);
                    photoList.add(photoInfo);
                }
            }
            String topActivityName = getTopActivityName(this);
            if (!topActivityName.equals(MergerImagePageActivity.class.getName())) {
                Intent intent = new Intent(this, MergerImagePageActivity.class);
                intent.putExtra("photo_list", (Serializable) photoList);
                intent.putExtra("index", position);
                startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //图片列表放大
    @JavascriptInterface
    public void imgBig(String position, String images) {
        Log.d("===", images);
        try {
            List<PhotoInfo> photoList = new ArrayList<>();
            List<String> imageList = JSON.parseArray(images, String.class);
            if (imageList != null && imageList.size() != 0) {
                for (String url : imageList) {
                    PhotoInfo photoInfo = new PhotoInfo();
                    photoInfo.setHostUrl(url);
                    photoInfo.setPhotoPath(url);
                    photoList.add(photoInfo);
                }
            }
            // The position arrives as text, so "1" becomes index 1. A non-numeric value throws,
            // the catch handles it, and no viewer opens.
            int index = Integer.valueOf(position);
            String topActivityName = getTopActivityName(this);
            if (!topActivityName.equals(MergerImagePageActivity.class.getName())) {
                Intent intent = new Intent(this, MergerImagePageActivity.class);
                intent.putExtra("photo_list", (Serializable) photoList);
                intent.putExtra("index", index);
                startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Asks for only the most recent task and returns the class name of its top activity. The code
     * reads element 0 of that list directly.
     */
    public static String getTopActivityName(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = am.getRunningTasks(1);
        ActivityManager.RunningTaskInfo runningTaskInfo = runningTaskInfos.get(0);
        ComponentName componentName = runningTaskInfo.topActivity;
        return componentName.getClassName();
    }

    //聊天记录
    @JavascriptInterface
    public void chatRecords(String json) {
        try {
            // The page JSON is unwrapped in two levels: "attach" holds a JSON string, and its
            // "data" field holds a serialized MergerForward.
            JSONObject jsonObject = JSON.parseObject(json);
            String attach = jsonObject.getString("attach");
            JSONObject jsonObject1 = JSON.parseObject(attach);
            String data = jsonObject1.getString("data");
            MergerForward forward = JSON.parseObject(data, MergerForward.class);
            // Opens another instance of this activity with type 1, so nested merged chat records
            // stack one screen per level.
            Intent intent1 = new Intent(this, MergerWebViewActiity.class);
            intent1.putExtra("url", forward.getUrl());
            intent1.putExtra("title", forward.getTitle());
            intent1.putExtra("type", 1);
            intent1.putExtra("content", forward.getContent());
            startActivity(intent1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //智能机器人
    @JavascriptInterface
    public void robotLocalhost(String title, String url) {
        // Passes the title and URL unchanged to the robot web screen.
        Intent intent = new Intent(this, smartWebViewActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        startActivity(intent);
    }

    //分享的客户详情
    @JavascriptInterface
    public void customDetail(String json) {

        Log.d("===", json);
        try {
            JSONObject jsonObject = JSON.parseObject(json);
            String attach = jsonObject.getString("attach");
            JSONObject jsonObject1 = JSON.parseObject(attach);
            String data = jsonObject1.getString("data");
            ShareCustoms customs = JSON.parseObject(data, ShareCustoms.class);
            // A share with an empty URL opens nothing. Otherwise the web screen gets type 3 plus
            // the title and content.
            if (!TextUtils.isEmpty(customs.getUrl())) {
                Intent intent = new Intent(this, SskWebViewActivity.class);
                intent.putExtra("url", customs.getUrl());
                intent.putExtra("title", customs.getTitle());
                intent.putExtra("type", 3);
                intent.putExtra("content", customs.getContent());
                startActivity(intent);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //位置
    @JavascriptInterface
    public void locationOpen(String json) {
        Log.d("===", json);
        try {
            JSONObject jsonObject = JSON.parseObject(json);
            // The "attach" string is parsed again for each field. Coordinates arrive as strings,
            // so "116.4" becomes 116.4. A missing or non-numeric lng or lat throws, the catch
            // handles it, and the map does not open.
            String attach = JSON.parseObject(json).getString("attach");
            String title = JSON.parseObject(attach).getString("title");
            double lng = Double.valueOf(JSON.parseObject(attach).getString("lng"));
            double lat = Double.valueOf(JSON.parseObject(attach).getString("lat"));
            Intent intent = new Intent(this, BaiduMapActivity.class);
            // Type 3 goes to the map screen together with the coordinates and the title as the
            // address.
            intent.putExtra("type", 3);
            intent.putExtra("longitude", lng);
            intent.putExtra("latitude", lat);
            intent.putExtra("address", title);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //房子信息
    @JavascriptInterface
    public void toFangDetail(String json) {
        Log.d("===", json);
        try {
            JSONObject jsonObject = JSON.parseObject(json);
            String attach = jsonObject.getString("attach");
            JSONObject jsonObject1 = JSON.parseObject(attach);
            String data = jsonObject1.getString("data");
            MyHoseData myHoseData = JSON.parseObject(data, MyHoseData.class);
            String houseType = myHoseData.getHouseType();
            // House types 3, 5, 7 and 8 open the native building screen by house id with an empty
            // city code. Every other type opens the generic web screen with the record's URL. A
            // record without a houseType throws here, the catch handles it, and nothing opens.
            if (houseType.equals("3") || houseType.equals("5") || houseType.equals("7") || houseType.equals("8")) {
                ARouter.getInstance().build("/esf/detail/lphouse").withInt("rsType", 2).withInt("type", 1).withString("lpId", myHoseData.getHouseId()).withString("cityCode", "").withString("lpName", myHoseData.getTitle()).navigation();
            } else {
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("url", myHoseData.getUrl());
                intent.putExtra("title", myHoseData.getTitle());
                intent.putExtra("type", 1);
                startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //返回键处理
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // onBack handles the back key itself, and super is skipped so the default behavior does
        // not also finish the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBack();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    //返回键处理
    private void onBack() {
        if (newsContainer == null) {
            finish();
        }
        // Goes back one page when the WebView has history, and finishes only once the history is
        // used up.
        if (newsContainer.canGoBack()) {
            newsContainer.goBack();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        if (newsContainer != null) {
            try {
                // The WebView is removed from its parent before stopLoading and destroy. All
                // teardown steps sit in one try, and any exception there is dropped so
                // super.onDestroy always runs.
                ViewParent parent = newsContainer.getParent();
                if (parent != null) {
                    ((ViewGroup) parent).removeView(newsContainer);
                }

                newsContainer.stopLoading();
                // JavaScript is turned off before destroy, so the page cannot reach the injs
                // bridge during teardown.
                newsContainer.getSettings().setJavaScriptEnabled(false);
                newsContainer.clearHistory();
                newsContainer.clearView();
                newsContainer.removeAllViews();
                newsContainer.destroy();
            } catch (Exception e) {
            }
        }
        super.onDestroy();
    }
}
