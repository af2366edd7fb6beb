/*
 * Shows a web page in a WebView under a title bar whose right button, chosen by the "type" extra,
 * forwards or collects the chat message passed in the intent. onCreate reads the extras into
 * fields, then initView wires the buttons, configures the WebView and starts the first load with
 * extra request headers. The WebViewClient dials tel: links, keeps links on the start url's host
 * inside this WebView and hands every other link to the system. Once a page finishes loading, each
 * img element is hooked so that tapping it calls openImage. The activity registers itself as the
 * page's "injs" object, so its @JavascriptInterface methods let the page read user data, set the
 * title, go back, close, or launch other apps and activities, some only when the page's host
 * matches the start url's host.
 */
package com.belrario.chat.session.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belrario.base.activity.BaseActivity;
import com.belrario.base.activity.BaseApplication;
import com.belrario.chat.common.util.sys.InstallUtil;
import com.belrario.chat.file.browser.PreviewImageActivity;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.prefs.AppPrefs;
import com.belrario.prefs.AppUrlPrefs;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.AppInfo;
import com.belrario.utils.RequestHeaderUtils;
import com.belrario.utils.ToastUtil;
import com.netease.nim.demo.R;
import com.netease.nim.uikit.ForwardMessageUtils;
import com.netease.nim.uikit.common.Common;
import com.netease.nim.uikit.common.ui.dialog.CustomAlertDialog;
import com.netease.nim.uikit.session.extension.SskShareAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;

import pub.devrel.easypermissions.EasyPermissions;

public class SskWebViewActivity extends BaseActivity {

    private ImageView img_back;
    private TextView tv_title;
    private ImageView img_right;
    /**
     * Hosts both the page and the JavaScript bridge; bridge methods run on the WebView's bridge
     * thread, which is why they reach this view through post or runOnUiThread.
     */
    private WebView newsContainer;
    /**
     * Start url from the intent; it is never reassigned, so it stays the reference host for every
     * isSameHost check while the user navigates.
     */
    private String url;
    private String title;
    private String content;
    /**
     * Selects the right button's behaviour in initView: 1 forward, 2 a forward/collect dialog, 3
     * hidden; any other value keeps the layout's visibility and attaches no listener.
     */
    private int type;
    /**
     * Set only when the intent carries it; the forward and collect actions read its attachment.
     */
    IMMessage forwardMessage;
    private CustomAlertDialog alertDialog;

    private FrameLayout mFrameLayout;
    /**
     * Volatile because onPageStarted writes it on the UI thread while toAppactivity reads it on
     * the bridge thread.
     */
    private volatile String currentUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ssk_webview);
        // All extras are read before initView, which reads type, title and url.
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        if (getIntent().getStringExtra("content") != null) {
            content = getIntent().getStringExtra("content");
        }
        if (getIntent().getSerializableExtra("forwardMessage") != null) {
            forwardMessage = (IMMessage) getIntent().getSerializableExtra("forwardMessage");
        }
        // A missing extra gives 0, the default case with no right-button listener.
        type = getIntent().getIntExtra("type", 0);
        initView();
    }

    private void initView() {
        mFrameLayout = (FrameLayout) findViewById(R.id.mFrameLayout);
        newsContainer = (WebView) findViewById(R.id.new_container);
        findViewById(R.id.rightTextView).setVisibility(View.GONE);
        tv_title = (TextView) findViewById(R.id.topTitle);
        img_right = (ImageView) findViewById(R.id.rightBtn);
        img_back = (ImageView) findViewById(R.id.leftBtn);
        switch (type) {
            case 1:
                img_right.setVisibility(View.VISIBLE);
                break;
            case 2:
                img_right.setVisibility(View.VISIBLE);
                img_right.setImageResource(R.drawable.more_icon);
                break;
            case 3:
                img_right.setVisibility(View.GONE);
                break;
            default:
                break;
        }
        // Walks back through the WebView history first and leaves the activity only when there is
        // no earlier page.
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                SskWebViewActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (newsContainer != null && newsContainer.canGoBack()) {
                            newsContainer.goBack(); // goBack()表示返回WebView的上一页面
                        } else {
                            SskWebViewActivity.this.onBackPressed();
                        }
                    }
                });
            }
        });
        // One dialog instance is reused across taps of the type 2 button.
        alertDialog = new CustomAlertDialog(this);
        // 0 : 默认 1：转发 2： 转发、收藏
        if (type == 1) {
            img_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DSAgent.onClickView(view);
                    try {
                        // Resolved by name; when the class is absent the stack trace is printed
                        // and nothing opens.
                        Class c = Class.forName("com.belrario.chat.forward.ChatForwardActivity");
                        Intent mIntent = new Intent(SskWebViewActivity.this, c);
                        mIntent.putExtra("title", title);
                        mIntent.putExtra("content", content);
                        mIntent.putExtra("url", url);
                        mIntent.putExtra("image", "");
                        String mTitile = "";
                        // For a share attachment the forwarded text is the title nested under
                        // "data": JSON like {"data":{"title":"Notice"}} yields "Notice". An empty
                        // title leaves msgContent unset; other attachments use the page title.
                        if (forwardMessage.getAttachment() != null && forwardMessage.getAttachment() instanceof SskShareAttachment) {
                            JSONObject jsonObject = JSON.parseObject(forwardMessage.getAttachment().toJson(true));
                            if (!TextUtils.isEmpty(jsonObject.getString("data")) && !TextUtils.isEmpty(JSON.parseObject(jsonObject.getString("data")).getString("title"))) {
                                mTitile = JSON.parseObject(jsonObject.getString("data")).getString("title");
                            }
                            if (!TextUtils.isEmpty(mTitile)) {
                                mIntent.putExtra("msgContent", mTitile);
                                mIntent.putExtra("msgContent", mTitile);
                            }
                        } else {
                            mIntent.putExtra("msgContent", title);
                        }

                        // Forwarding always works on a one-element list, and isPingFcw is computed
                        // on that same list.
                        List<IMMessage> messages = new ArrayList<>();
                        messages.add(forwardMessage);
                        mIntent.putExtra("messageList", (Serializable) messages);
                        mIntent.putExtra("fcwType", ForwardMessageUtils.isPingFcw(messages));
                        startActivity(mIntent);
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }

                }
            });
        } else if (type == 2) {
            img_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DSAgent.onClickView(view);
                    // A second tap while the dialog is open just closes it.
                    if (alertDialog.isShowing()) {
                        alertDialog.dismiss();
                        return;
                    }
                    // Items are cleared before being added, so reopening the dialog does not stack
                    // duplicate entries.
                    alertDialog.clearData();
                    alertDialog.addItem("转发", new CustomAlertDialog.onSeparateItemClickListener() {

                        @Override
                        public void onClick() {
                            try {
                                Class c = Class.forName("com.belrario.chat.forward.ChatForwardActivity");
                                Intent mIntent = new Intent(SskWebViewActivity.this, c);
                                mIntent.putExtra("title", title);
                                mIntent.putExtra("content", content);
                                mIntent.putExtra("url", url);
                                mIntent.putExtra("image", "");
                                String mTitile = "";
                                if (forwardMessage.getAttachment() != null && forwardMessage.getAttachment() instanceof SskShareAttachment) {

                                    JSONObject jsonObject = JSON.parseObject(forwardMessage.getAttachment().toJson(true));
                                    if (!TextUtils.isEmpty(jsonObject.getString("data")) && !TextUtils.isEmpty(JSON.parseObject(jsonObject.getString("data")).getString("title"))) {
                                        mTitile = JSON.parseObject(jsonObject.getString("data")).getString("title");
                                    }
                                    if (!TextUtils.isEmpty(mTitile)) {
                                        mIntent.putExtra("msgContent", mTitile);
                                    }
                                } else {
                                    mIntent.putExtra("msgContent", title);
                                }

                                List<IMMessage> messages = new ArrayList<>();
                                messages.add(forwardMessage);
                                mIntent.putExtra("messageList", (Serializable) messages);
                                mIntent.putExtra("fcwType", ForwardMessageUtils.isPingFcw(messages));
                                startActivity(mIntent);
                            } catch (ClassNotFoundException e) {
                                e.printStackTrace();
                            }

                        }
                    });
                    alertDialog.addItem("收藏", new CustomAlertDialog.onSeparateItemClickListener() {

                        @Override
                        public void onClick() {
                            // Collecting applies only to share attachments; for any other message
                            // this item does nothing.
                            if (forwardMessage.getAttachment() != null && forwardMessage.getAttachment() instanceof SskShareAttachment) {
                                DSAgent.onClickEvent("AA0004","将消息收藏");
                                Common.collectMessage(SskWebViewActivity.this, forwardMessage);
                            }
                        }
                    });
                    alertDialog.addItem("取消", new CustomAlertDialog.onSeparateItemClickListener() {
                        @Override
                        public void onClick() {
                            alertDialog.dismiss();
                        }
                    });
                    alertDialog.show();
                }
            });
        }
        // Initial title from the intent; loadBarTitle can replace it once the page runs.
        tv_title.setText(title);

        WebSettings webSettings = newsContainer.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Compatibility mode lets an https page load some http subresources on API 21 and above.
        if (Build.VERSION.SDK_INT >= 21) {
            // Android Lollipop 不允许Http和Https混用问题
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // 可以用于开启Web的调试:
        if (Build.VERSION.SDK_INT >= 19) {

            // Remote debugging follows the app's debuggable flag, so it is on for debug builds
            // only.
            newsContainer.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        }
        if (Build.VERSION.SDK_INT >= 17) {
            webSettings.setMediaPlaybackRequiresUserGesture(false);
        }
        String userAgent = webSettings.getUserAgentString();
        // The app version is appended to the default user agent, letting the page detect it runs
        // inside this app.
        webSettings.setUserAgentString(userAgent + " lebangongAndroidApp/" + AppInfo.getInstance(this).getVersionName());
        // Exposes every @JavascriptInterface method of this activity to page script as
        // window.injs, including openImage used by the script that addImageClickListener injects.
        newsContainer.addJavascriptInterface(this, "injs");
        // The dialog is closed in onPageFinished.
        showLoadDialog(newsContainer.getContext(), "页面加载中...");
        // Only this first load uses getCloudOfficeRequestHeaders; later same-host navigation in
        // shouldOverrideUrlLoading sends getRequestHeaders.
        newsContainer.loadUrl(url, RequestHeaderUtils.getCloudOfficeRequestHeaders("40006"));
        newsContainer.setWebViewClient(client);
        newsContainer.setWebChromeClient(new InsideWebChromeClient());
    }

    /**
     * Handles full-screen video by swapping the WebView for the player's custom view inside
     * mFrameLayout and forcing landscape until it is hidden.
     */
    private class InsideWebChromeClient extends WebChromeClient {


        /**
         * 视频播放相关的方法
         **/

        private View mCustomView;
        private CustomViewCallback mCustomViewCallback;


        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            super.onShowCustomView(view, callback);

            //如果一个视图已经存在，那么立刻终止并新建一个
            if (mCustomView != null) {
                callback.onCustomViewHidden();
                return;
            }

            mCustomView = view;
            mFrameLayout.addView(mCustomView);
            mCustomViewCallback = callback;
            // The WebView is hidden so the custom view fills the frame.
            newsContainer.setVisibility(View.GONE);
            //横屏显示
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        @Override
        public void onHideCustomView() {

            // The WebView is restored first, so it reappears even when no custom view is tracked.
            newsContainer.setVisibility(View.VISIBLE);
            if (mCustomView == null) {
                return;
            }
            mCustomView.setVisibility(View.GONE);
            mFrameLayout.removeView(mCustomView);
            // The callback tells the WebView the view is gone, and clearing mCustomView lets the
            // next onShowCustomView be accepted.
            mCustomViewCallback.onCustomViewHidden();
            mCustomView = null;
            //回复竖屏显示rotation
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            super.onHideCustomView();
        }
    }


    /**
     * Decides where each navigation goes and drives the loading dialog, image hooks and error
     * page.
     */
    private WebViewClient client = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // The number is the text after the first colon: "tel:5551234" splits into ["tel",
            // "5551234"] and dials "5551234".
            if (url.startsWith("tel:")) {
                String[] split = url.split(":");
                if (split.length > 1 && split[1] != null) {
                    call(SskWebViewActivity.this, split[1]);
                }
            } else if (isSameHost(url)) {
                view.loadUrl(url,RequestHeaderUtils.getRequestHeaders());
            } else {
                // Any other scheme or host goes to a system handler; with none installed a toast
                // is shown.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException exception) {
                    ToastUtil.showSingletonToast(SskWebViewActivity.this, "无法打开此链接");
                }
            }
            // Returning true in every branch means the WebView never loads a url on its own; each
            // case is handled above.
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Records the page being loaded so toAppactivity checks the host of the page actually
            // showing.
            currentUrl = url;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            closeLoadDialog();
            // Every new document lacks the injected handlers, so they are added again after each
            // finished page.
            addImageClickListener(view);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Any reported load error replaces the content with the bundled 404 page.
            newsContainer.loadUrl("file:///android_asset/404.html");
            super.onReceivedError(view, errorCode, description, failingUrl);
        }
    };

    //供js调用，获取用户信息
    @JavascriptInterface
    public void setUserInfo() {
        // Called from page script on the bridge thread; the work is posted to the UI thread inside
        // loadUserInfo.
        loadUserInfo();
    }

    protected void loadUserInfo() {
        // Posting to the WebView keeps getUrl and loadUrl on the UI thread.
        newsContainer.post(new Runnable() {
            @Override
            public void run() {
                // User data is sent only when the current page's host matches the start url's
                // host.
                if (!isSameHost(newsContainer.getUrl())) {
                    return;
                }
                // A missing worker id only shows a toast; the object is still built and sent.
                if (TextUtils.isEmpty(UserPreferenceUtils.getInstance(SskWebViewActivity.this).getWorkerId())) {
                    ToastUtil.showSingletonToast("乐办公未登录，请先登录乐办公");
                }
                // Each value is prefixed with "", so a null from preferences becomes the text
                // "null" instead of dropping the key from the object.
                org.json.JSONObject jsonObject = new org.json.JSONObject();
                try {
                    jsonObject.put("workerId", "" + UserPreferenceUtils.getInstance(SskWebViewActivity.this).getWorkerId());
                    jsonObject.put("workerName", "" + UserPreferenceUtils.getInstance(SskWebViewActivity.this).getWorkerName());
                    jsonObject.put("cityCode", AppPrefs.get(SskWebViewActivity.this).getString("citys_code", "000002"));
                    jsonObject.put("headPic", "" + UserPreferenceUtils.getInstance(SskWebViewActivity.this).getHeadPic());
                    jsonObject.put("deptNumber", "" + UserPreferenceUtils.getInstance(SskWebViewActivity.this).getDeptNumber());
                    jsonObject.put("deptName", "" + UserPreferenceUtils.getInstance(SskWebViewActivity.this).getDeptName());
                    jsonObject.put("ppname", "android-jjr");
                    jsonObject.put("appName", "android-jjr");
                    jsonObject.put("token", "" + UserPreferenceUtils.getInstance(SskWebViewActivity.this).getToken());
                    jsonObject.put("empNumber", "" + UserPreferenceUtils.getInstance(SskWebViewActivity.this).getWorkerId());
                    jsonObject.put("appVersion", "" + AppInfo.getInstance(SskWebViewActivity.this).getVersionName());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // quote turns the JSON text into a JavaScript string literal, so the page's
                // setUserInfo gets a string to parse: {"a":"b"} is passed as "{\"a\":\"b\"}".
                newsContainer.loadUrl("javascript:setUserInfo(" + org.json.JSONObject.quote(jsonObject.toString()) + ")");
            }
        });
    }

    @JavascriptInterface
    public void loadBarTitle(final String title) {

        // Posted because the bridge thread may not touch the TextView directly.
        tv_title.post(new Runnable() {
            @Override
            public void run() {
                tv_title.setText(title);
            }
        });

    }

    @SuppressLint("MissingPermission")
    private void call(Context context, String phoneNum) {
        try {
            // Without CALL_PHONE permission the permission is requested and no call is made, so
            // the user has to tap the link again after granting it.
            if (ContextCompat.checkSelfPermission(BaseApplication.getInstance(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                if (context instanceof Activity) {
                    EasyPermissions.requestPermissions((Activity) context, "请求获取拨打电话权限", 11111, Manifest.permission.CALL_PHONE);
                }
            } else {
                Uri uri = Uri.parse("tel:" + phoneNum);
                Intent intent = new Intent(Intent.ACTION_CALL, uri);
                startActivity(intent);
            }

        } catch (Exception e) {
            // Any failure while building or starting the call intent ends in this toast.
            ToastUtil.showSingletonToast(context, "手机号有误");
        }
    }

    private boolean isSameHost(String target) {
        if (url == null || target == null) {
            return false;
        }
        String host = Uri.parse(url).getHost();
        return host != null && host.equalsIgnoreCase(Uri.parse(target).getHost());
    }

    /**
     * Runs in the current page through a javascript: url; each img gets an onclick that passes its
     * src to openImage.
     */
    private void addImageClickListener(WebView mWebView) {
        // 这段js函数的功能就是，遍历所有的img节点，并添加onclick函数，函数的功能是在图片点击的时候调用本地java接口并传递url过去
        mWebView.loadUrl("javascript:(function(){" +
                "var objs = document.getElementsByTagName(\"img\"); " +
                "for(var i=0;i<objs.length;i++)  " +
                "{    objs[i].onclick=function()      " +
                "{          window.injs.openImage(this.src);      }  " +
                "}" +
                "})()");
    }

    @JavascriptInterface
    public void openImage(String imageUrl) {
        // The preview screen receives a one-element list holding the tapped image.
        ArrayList<String> list = new ArrayList<>();
        list.add(imageUrl);
        Intent intent = new Intent();
        intent.setClass(this, PreviewImageActivity.class);
        intent.putExtra("type", 2);
        intent.putStringArrayListExtra("list", list);
        startActivity(intent);
    }

    @JavascriptInterface
    public void lbgGetWorkId() {
        // The worker id is returned by calling the page's lbgGetUserInfo with the id inside single
        // quotes.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mContext != null) {
                    newsContainer.loadUrl("javascript:lbgGetUserInfo('" + UserPreferenceUtils.getInstance(mContext).getWorkerId() + "')");
                }
            }
        });
    }

    /**
     * 随手考相关
     **/

    @JavascriptInterface
    public void runOnAndroidToApp(String url) {

        // An empty flavor or "online" picks the production package; any other value, for example
        // "dev", picks the test package.
        String flavor = AppUrlPrefs.get(this).getString("flavor", "");
        String packageName;
        if (!TextUtils.isEmpty(flavor) && !flavor.equals("online")) {
            packageName = "com.belrario.optionalexam.test";
        } else {
            packageName = "com.belrario.optionalexam";
        }

        if (InstallUtil.isAppInstalleds(this, packageName)) {
            try {
                Intent sskIntent = new Intent();
                // The explicit package limits this action-based intent to the chosen app, which
                // receives the url as an extra.
                String action = "com.belrario.optionalexam.ui.VideoPlayBackWebViewActivity";
                sskIntent.setAction(action);
                sskIntent.setPackage(packageName);
                sskIntent.putExtra("url", url);
                startActivity(sskIntent);
            } catch (Exception e) {
                ToastUtil.showSingletonToast(mContext, "调用随手考失败");
                e.printStackTrace();
            }
        } else {
            // When the app is not installed, a download page is opened in the browser instead.
            Uri uri = Uri.parse("http://app.example/download.html");
            Intent viewIntent = new Intent("android.intent.action.VIEW", uri);
            try {
                startActivity(viewIntent);
            } catch (ActivityNotFoundException exception) {
                ToastUtil.showSingletonToast(this, "无法打开此链接");
            }
        }
    }

    @JavascriptInterface
    public void runOnAndroidWakeUpApp(String url, String urlType) {
        String flavor = AppUrlPrefs.get(this).getString("flavor", "");

        String packageName;
        if (!TextUtils.isEmpty(flavor) && !flavor.equals("online")) {
            packageName = "com.belrario.optionalexam.test";
        } else {
            packageName = "com.belrario.optionalexam";
        }
        if (InstallUtil.isAppInstalleds(this, packageName)) {
            try {
                // The target's background processes are ended before launching, and CLEAR_TOP is
                // added to its launcher intent carrying url and urlType.
                ActivityManager am = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
                if (am != null) {
                    am.killBackgroundProcesses(packageName);
                }
                PackageManager packageManager = getPackageManager();
                // Null when the package has no launcher activity, which leads to the failure
                // toast.
                Intent intent = packageManager.getLaunchIntentForPackage(packageName);
                if (intent != null) {
                    intent.putExtra("url", url);
                    intent.putExtra("urlType", urlType);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    this.startActivity(intent);
                } else {
                    ToastUtil.showSingletonToast(mContext, "调用随手考失败");
                }

            } catch (Exception e) {
                ToastUtil.showSingletonToast(mContext, "调用随手考失败");
                e.printStackTrace();
            }
        } else {
            Uri uri = Uri.parse("http://app.example/download.html");
            Intent intent = new Intent("android.intent.action.VIEW", uri);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException exception) {
                ToastUtil.showSingletonToast(this, "无法打开此链接");
            }
        }

    }

    /**
     * 小程序相关
     ****/
    @JavascriptInterface
    public void gotoMinApp(String minAppKey, String minAppPage) {
        // An empty key does nothing; minAppPage is added only when non-empty.
        if (!TextUtils.isEmpty(minAppKey)) {
            try {
                Class c = Class.forName("com.belrario.oa.minapp.activity.MinAppMainActivity");
                Intent mIntent = new Intent(mContext, c);
                mIntent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                // Both the action and the category carry the key, so intents for different keys do
                // not compare equal in Intent.filterEquals.
                mIntent.setAction(minAppKey);
                mIntent.addCategory(minAppKey);
                mIntent.putExtra("minAppKey", minAppKey);
                if (!TextUtils.isEmpty(minAppPage)) {
                    mIntent.putExtra("minAppPage", minAppPage);
                }
                mContext.startActivity(mIntent);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Both overloads finish the activity; the key is ignored.
     */
    @JavascriptInterface
    public void onClose(String key) {
        this.finish();
    }

    @JavascriptInterface
    public void onClose() {
        this.finish();
    }

    @JavascriptInterface
    public void runOnAndroidBack() {
        // Like the back button, but it finishes directly instead of calling onBackPressed.
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (newsContainer != null && newsContainer.canGoBack()) {
                    newsContainer.goBack(); // goBack()表示返回WebView的上一页面
                } else {
                    SskWebViewActivity.this.finish();
                }
            }
        });
    }

    @JavascriptInterface
    public void toAppactivity(String className, String params, String callbackFun) {
        // The host of the last started page must match the start url's host before any activity is
        // opened.
        if (!isSameHost(currentUrl)) {
            return;
        }
        try {
            // The class comes from page script by name, and each key in params becomes a string
            // extra: {"id":5} gives extra "id" = "5". An unknown class, bad JSON or start failure
            // only prints a stack trace.
            Class c = Class.forName(className);
            Intent mIntent = new Intent(this, c);
            if (!TextUtils.isEmpty(params)) {
                JSONObject jsonObject = JSON.parseObject(params);
                Iterator<String> aa = jsonObject.keySet().iterator();
                while (aa.hasNext()) {
                    String key = aa.next();
                    mIntent.putExtra(key, jsonObject.getString(key));
                }
            }
            this.startActivity(mIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
