package com.belrario.oa.minapp.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import com.alibaba.fastjson.JSON;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.bdlibrary.ocr.OCRBaseActivity;
import com.belrario.chat.forward.ChatForwardActivity;
import com.belrario.config.MinAppConfig;
import com.belrario.entity.HttpRes;
import com.belrario.mobileoa.util.TextUtil;
import com.belrario.oa.minapp.utils.MinAppActivityUtils;
import com.belrario.oa.minapp.utils.MinAppInJavaScript;
import com.belrario.oa.minapp.utils.MinAppManage;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.callback.StringCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.AppPrefs;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.AppInfo;
import com.belrario.utils.RequestHeaderUtils;
import com.belrario.utils.ToastUtil;
import com.belrario.utils.audioRecord.ExtAudioRecorder;
import com.ralravik.share.model.ShareCustom;
import com.ralravik.share.model.ShareOtherBean;
import com.netease.nim.uikit.ForwardMessageUtils;
import com.netease.nim.uikit.PushContentUtil;
import com.netease.nim.uikit.session.extension.MinAppYlykAttachment;
import com.netease.nim.uikit.session.extensiondao.MinAppDao;
import com.netease.nim.uikit.session.extensiondao.MinAppDaoYlyk;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import de.greenrobot.event.EventBus;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

public class BasicMinAppActivity
        extends
            OCRBaseActivity
        implements
            View.OnClickListener,
            EasyPermissions.PermissionCallbacks {

    protected WebView webView;
    protected String path;
    protected String minAppUrl;
    protected String minAppKey;
    protected String minAppName;
    protected String minAppIcon;
    protected String minAppVer;
    private ImageView homeBtn;
    private ImageView leftBtn;
    private String shareTitle;
    private String desContent;
    private String shareImage;

    private int isReload = -2;
    private List<String> imageList;
    private boolean isFirst = true;
    private boolean isReceiver = false;

    protected LockScreenReceiver receiver;
    ExtAudioRecorder recorder;

    //分享有料有客
    private void shareMinAppYxyk() {
        if (webView.getUrl() == null) {
            ToastUtil.showSingletonToast("小程序加载失败");
            return;
        }

        if (minAppKey.equals("17")) {
            ToastUtil.showSingletonToast("不允许分享此轻应用");
            return;
        }

        MinAppDaoYlyk minAppDao = new MinAppDaoYlyk();
        if (!TextUtils.isEmpty(desContent)) {
            minAppDao.setDes(desContent);
        } else {
            minAppDao.setDes("");
        }
        minAppDao.setMinAppIcon(minAppIcon);
        minAppDao.setMinAppId(minAppKey);
        minAppDao.setMinAppName(minAppName);
        minAppDao.setMinAppUrl(minAppUrl);
        minAppDao.setMinAppVer(minAppVer);

        if (TextUtils.isEmpty(shareTitle)) {
            minAppDao.setMinAppTitle(minAppName);
        } else {
            minAppDao.setMinAppTitle(shareTitle);
        }

        if (!TextUtils.isEmpty(shareImage)) {
            minAppDao.setMinAppImage(shareImage);
        } else {
            minAppDao.setMinAppImage("");
        }
        String minAppRootPath = "file://" + MinAppManage.getInstance().getMinAppUrl(this, minAppKey, minAppVer);
        minAppDao.setMinAppPage(webView.getUrl().replace(minAppRootPath + "/", ""));

        MinAppYlykAttachment attachment = new MinAppYlykAttachment(minAppDao);
        final IMMessage message = PushContentUtil.setPushContent(this,
                MessageBuilder.createCustomMessage("test", SessionTypeEnum.P2P, attachment));
        List<IMMessage> messageList = new ArrayList<>();
        messageList.add(message);
        //	调用转发界面
        Intent shareMessageDataIntent = new Intent(this, ChatForwardActivity.class);
        shareMessageDataIntent.putExtra("msgContent", "有料有客");
        shareMessageDataIntent.putExtra("messageList", (Serializable) messageList);
        shareMessageDataIntent.putExtra("fcwType", ForwardMessageUtils.isPingFcw(messageList));
        shareMessageDataIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        shareMessageDataIntent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        this.startActivity(shareMessageDataIntent);
    }

    //分享小程序
    private void shareMinAppCommunity(String houseId, String content, String contentRent) {

        if (TextUtil.isEmptyContent(path)) {
            ToastUtil.showSingletonToast("小程序加载失败");
            return;
        }

        if (minAppKey.equals("17")) {
            ToastUtil.showSingletonToast("不允许分享此轻应用");
            return;
        }
        MinAppDao minAppDao = new MinAppDao();
        minAppDao.setMinAppIcon(minAppIcon);
        minAppDao.setMinAppId(minAppKey);
        minAppDao.setMinAppImage(minAppIcon);
        minAppDao.setMinAppName(minAppName);
        minAppDao.setMinAppUrl(minAppUrl);
        minAppDao.setMinAppVer(minAppVer);

        if (TextUtils.isEmpty(shareTitle)) {
            minAppDao.setMinAppTitle(minAppName);
        } else {
            minAppDao.setMinAppTitle(shareTitle);
        }

        if (TextUtils.isEmpty(shareImage)) {
            minAppDao.setMinAppImage(minAppIcon);
        } else {
            minAppDao.setMinAppImage(shareImage);
        }

        String minAppRootPath = "file://" + MinAppManage.getInstance().getMinAppUrl(this, minAppKey, minAppVer);
        minAppDao.setMinAppPage(path.replace(minAppRootPath + "/", ""));

        ShareCustom mShareCustom = new ShareCustom();
        mShareCustom.setTitle(TextUtils.isEmpty(shareTitle) ? minAppName : shareTitle);
        mShareCustom.setContent(TextUtils.isEmpty(content) ? "" : content);
        mShareCustom.setContentRent(contentRent);
        mShareCustom.setImage(TextUtils.isEmpty(shareImage) ? minAppIcon : shareImage);
        mShareCustom.setSource("app-jjrj");
        mShareCustom.setExpandContent(JSON.toJSONString(minAppDao));

        ShareOtherBean other = new ShareOtherBean();
        other.setHouseId(houseId);
        other.setHouseType("4");
        other.setRsType("3");
        mShareCustom.setOther(other);

        try {
            Class clazz = Class.forName("com.belrario.chat.forward.ChatForwardActivity");
            Intent shareMessageDataIntent = new Intent(this, clazz);
            shareMessageDataIntent.putExtra("msgContent", "分享");

            shareMessageDataIntent.putExtra("mShareCustom", mShareCustom);
            shareMessageDataIntent.putExtra("messageComeFrom", 7);

            shareMessageDataIntent.putExtra("sendFcw", true);
            shareMessageDataIntent.putExtra("fcwType", 0);

            this.startActivity(shareMessageDataIntent);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebViewSettings() {

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowContentAccess(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportMultipleWindows(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setAllowUniversalAccessFromFileURLs(true);
        webSettings.setAllowFileAccessFromFileURLs(true);

        webSettings.setAppCacheMaxSize(Long.MAX_VALUE);
        webSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setBuiltInZoomControls(true);

        webView.setWebChromeClient(wvcc);

        // 允许通过 Chrome 调试 WebView 中的网页
        if (Build.VERSION.SDK_INT >= 19) {
            WebView.setWebContentsDebuggingEnabled(true);
        }

        //设置自定义UA
        webSettings.setUserAgent(webSettings.getUserAgentString() + " lebangongAndroidApp/" + AppInfo.getInstance(this).getVersionName());

        MinAppInJavaScript minAppInJavaScript = MinAppInJavaScript.getInstance();
        minAppInJavaScript.setOnItemClickListener(new MyOnInJavaScriptListener());
        webView.addJavascriptInterface(minAppInJavaScript, "injs");

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedError(WebView webView, int i, String s, String s1) {
                super.onReceivedError(webView, i, s, s1);
                ToastUtil.showSingletonToast(BasicMinAppActivity.this, "s=" + s + ";s1" + s1);
            }

            @Override
            public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
                super.onReceivedError(webView, webResourceRequest, webResourceError);
                ToastUtil.showSingletonToast(BasicMinAppActivity.this, "webResourceError" + webResourceError.getDescription());
            }

            @Override
            public void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
                super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
                ToastUtil.showSingletonToast(BasicMinAppActivity.this, "onReceivedHttpError");
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                super.onReceivedSslError(webView, sslErrorHandler, sslError);
                ToastUtil.showSingletonToast(BasicMinAppActivity.this, "sslError" + sslError.toString());
            }
        });
    }

    private void minAppPost(final String host, Map<String, String> paramsMap, Map<String, String> headsMap, final String callback) {
        if (!host.contains("http") && !host.contains("https")) {
            return;
        }

        NetworkTask.getInstance().OkHttpNoteApi(host,
                paramsMap,
                headsMap,
                new StringCallback(this, host, paramsMap) {
                    @Override
                    public void onResponse(final String response) {
                        webView.post(new Runnable() {
                            @Override
                            public void run() {
                                webView.loadUrl("javascript:" + callback + "(" + response + ")");
                            }
                        });
                    }

                    @Override
                    public void _onError(Throwable e) {
                        HttpRes httpRes = new HttpRes();
                        httpRes.setSuccess(false);
                        httpRes.setErrorMsg("请检查网络");
                        webView.loadUrl("javascript:" + callback + "(" + JSON.toJSONString(httpRes) + ")");
                    }

                });
    }

    private void minAppKyPost(final String host, Map<String, String> paramsMap, Map<String, String> headsMap, final String callback) {
        if (!host.contains("http") && !host.contains("https")) {
            return;
        }

        NetworkTask.getInstance().OkHttpNoteApi(host,
                paramsMap,
                headsMap,
                new FastJsonCallback(this, host, paramsMap) {
                    @Override
                    public void onResponse(final HttpRes response) {
                        webView.post(new Runnable() {
                            @Override
                            public void run() {
                                webView.loadUrl("javascript:" + callback + "(" + JSON.toJSONString(response) + ")");
                            }
                        });
                    }

                    @Override
                    public void _onError(String httpRes) {
                        HttpRes httpRes1 = new HttpRes();
                        httpRes1.setSuccess(false);
                        httpRes1.setErrorMsg("请检查网络");
                        webView.loadUrl("javascript:" + callback + "(" + JSON.toJSONString(httpRes1) + ")");
                    }

                });
    }

    private void aicpPost(final String host, Map<String, String> paramsMap,
                          Map<String, String> paramsMapTMP, String sign1, String sign2, String sign3, final String callback) {

        NetworkTask.getInstance().OkHttpJJSOAApi(host, sign1, sign2, sign3,
                paramsMap,
                new StringCallback(this, host, paramsMap) {
                    @Override
                    public void onResponse(final String response) {
                        webView.post(new Runnable() {
                            @Override
                            public void run() {
                                webView.loadUrl("javascript:" + callback + "(" + response + ")");
                            }
                        });
                    }

                    @Override
                    public void _onError(Throwable e) {
                        HttpRes httpRes = new HttpRes();
                        httpRes.setSuccess(false);
                        httpRes.setErrorMsg(e.toString());
                        webView.loadUrl("javascript:" + callback + "(" + JSON.toJSONString(httpRes) + ")");
                    }

                });
    }

    private void webAppBack() {
        webView.evaluateJavascript("javascript:webGoBackConfirm()", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String s) {
                if (TextUtils.isEmpty(s) || s.equals("null")) {
                    if (webView.canGoBack()) {
                        webView.goBack();
                    } else {
                        finishActivity();
                    }
                }
            }
        });
    }

    public void gotoMinAppHome() {
        if (this instanceof MinAppMainActivity) {
            if (path.contains("index.html")) {
                finishActivity();
            } else {
                path = "file:///" + MinAppManage.getInstance().getMinAppUrl(this, minAppKey, minAppVer) + "/index.html";
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        webView.loadUrl(path, RequestHeaderUtils.getRequestHeaders());
                    }
                });
            }

        } else {
            EventBus.getDefault().post("closeMinChilePage");
            MinAppActivityUtils.getInstance(this).goMinappHome();
        }
    }

    protected void loadUserInfo() {
        webView.post(new Runnable() {
            @Override
            public void run() {
                UserPreferenceUtils userPrefs = UserPreferenceUtils.getInstance(BasicMinAppActivity.this);
                if (TextUtils.isEmpty(userPrefs.getWorkerId())) {
                    ToastUtil.showSingletonToast("乐办公未登录，请先登录乐办公");
                }
                JSONObject userInfo = new JSONObject();
                try {
                    userInfo.put("workerId", "" + UserPreferenceUtils.getInstance(BasicMinAppActivity.this).getWorkerId());
                    userInfo.put("workerName", "" + UserPreferenceUtils.getInstance(BasicMinAppActivity.this).getWorkerName());
                    userInfo.put("cityCode", AppPrefs.get(BasicMinAppActivity.this).getString("citys_code", "000002"));
                    userInfo.put("headPic", "" + UserPreferenceUtils.getInstance(BasicMinAppActivity.this).getHeadPic());
                    userInfo.put("deptNumber", "" + UserPreferenceUtils.getInstance(BasicMinAppActivity.this).getDeptNumber());
                    userInfo.put("deptName", "" + UserPreferenceUtils.getInstance(BasicMinAppActivity.this).getDeptName());
                    userInfo.put("ppname", "android-jjr");
                    userInfo.put("appName", "android-jjr");
                    userInfo.put("token", "" + UserPreferenceUtils.getInstance(BasicMinAppActivity.this).getToken());
                    userInfo.put("empNumber", "" + UserPreferenceUtils.getInstance(BasicMinAppActivity.this).getWorkerId());
                    userInfo.put("appVersion", "" + AppInfo.getInstance(BasicMinAppActivity.this).getVersionName());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                webView.loadUrl("javascript:setUserInfo('" + userInfo.toString() + "')");
            }
        });
    }

    private void loadDate() {
        webView.post(new Runnable() {
            @Override
            public void run() {
                JSONObject date = new JSONObject();
                try {
                    date.put("", "");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                webView.loadUrl("javascript:setDate('" + date.toString() + "')");
            }
        });
    }

    private void loadAddress() {
        webView.post(new Runnable() {
            @Override
            public void run() {
                JSONObject address = new JSONObject();
                try {
                    address.put("", "");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                webView.loadUrl("javascript:setAddress('" + address.toString() + "')");
            }
        });
    }

    private void loadPhoto() {
        webView.post(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl("javascript:setPhoto('" + "" + "')");
            }
        });
    }

    private void loadFile() {
        webView.post(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl("javascript:setFile('" + "" + "')");
            }
        });
    }

    protected void showOrHidHome() {
        if (minAppKey.equals(MinAppConfig.getMinAppIdSHXZPT(this))) {
            homeBtn.setVisibility(View.GONE);
        } else {
            if (leftBtn.getVisibility() == View.GONE) {
                if (path != null && !path.contains("/index.html")) {
                    homeBtn.setVisibility(View.VISIBLE);
                } else {
                    homeBtn.setVisibility(View.GONE);
                }
            } else {
                homeBtn.setVisibility(View.GONE);
            }
        }
        if (path != null && path.contains("/index.html")) {
            webView.clearHistory();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isFirst) {
            isFirst = false;
        } else {
            if (isReload != 1) {
                MinAppInJavaScript minAppInJavaScript = MinAppInJavaScript.getInstance();
                minAppInJavaScript.setOnItemClickListener(new MyOnInJavaScriptListener());
                webView.addJavascriptInterface(minAppInJavaScript, "injs");
                webView.setWebChromeClient(wvcc);
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        webView.loadUrl("javascript:webReload()");
                    }
                });
            }

            if (isReload == 1) {
                MinAppInJavaScript minAppInJavaScript = MinAppInJavaScript.getInstance();
                minAppInJavaScript.setOnItemClickListener(new MyOnInJavaScriptListener());
                webView.setWebChromeClient(wvcc);
                webView.addJavascriptInterface(minAppInJavaScript, "injs");
                webView.reload();
            }
        }
    }

    @Override
    protected void onDestroy() {
        if (recorder != null) {
            recorder.reset();
        }
        if (webView != null) {
            try {
                ViewParent vp = webView.getParent();
                if (vp != null) {
                    ViewGroup parent = (ViewGroup) vp;
                    parent.removeView(webView);
                }
                webView.stopLoading();
                webView.getSettings().setJavaScriptEnabled(false);
                webView.clearHistory();
                webView.clearView();
                webView.removeAllViews();
                webView.destroy();
            } catch (Exception e) {

            }
        }
        ImmersionBar.with(this).destroy();
        MinAppActivityUtils.getInstance(this).removeActivity(this);
        imageList = new ArrayList<>();
        try {
            if (isReceiver) {
                unregisterReceiver(receiver);
            }
        } catch (Exception e) {
        }
        super.onDestroy();
    }

}
