/*
 * Shows an invitation web page in a WebView, reached through the router with a "url" extra and an
 * optional "title" extra, and gives page scripts a bridge object named "injs". onEvent handles
 * WebViewEvent objects by their type string. Depending on the type, it closes the screen, opens a
 * share sheet, saves a picture decoded from the event content, or shares or texts a link directly.
 * Network images are held back until each page finishes loading, and a loading dialog covers only
 * the first load. A share sheet stores the event content in args, and a completed share sends it,
 * with the channel type, to the invite endpoint through registerSource.
 */
package com.belrario.oa.invitation.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.belrario.basicui.widget.BasicDialog;
import com.belrario.basicui.widget.shortcut.CommPopWindow;
import com.belrario.config.HostManage;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobile.share.OnShareListener;
import com.belrario.mobile.share.Share;
import com.belrario.mobile.share.model.ShareInfo;
import com.belrario.oa.R;
import com.belrario.base.activity.BasicFragmentActivity;
import com.belrario.oa.deal.deal.event.WebViewEvent;
import com.belrario.oa.deal.deal.utils.InJavaScript;
import com.belrario.oa.entity.InvitationRegistrationBuriedPointEntity;
import com.belrario.oa.invitation.api.IvtApi;
import com.belrario.prefs.AppUrlPrefs;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.ScreenShot;
import com.belrario.utils.ToastUtil;
import com.ralravik.share.ui.ShareViewFragment;
import com.ralravik.share.util.ShareUtil;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.File;

@Route(path = "/main/app/invitationregistration")
public class WebViewActivity extends BasicFragmentActivity {


    WebView webView;
    /**
     * Mirrors the WebView's block-network-image setting, so each page start and finish flips that
     * setting at most once.
     */
    boolean blockLoadingNetworkImage = false;

    ImageView mTitleBack;
    TextView mTitle;
    ImageView mTitleMore;
    ImageView mTitleSearch;
    TextView mTitleRight;
    /**
     * Cleared when progress first reaches 100, so the loading dialog is never shown again for
     * later pages in this screen.
     */
    private boolean isFirstLoad = true;
    /**
     * Guards against calling showLoadDialog on every progress tick below 100 during the first
     * load.
     */
    private boolean isShow = false;
    /**
     * Content of the most recent "share" or "share3" event; registerSource reads it when any later
     * share completes.
     */
    private String args;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view_invitation);
        initView();
        // initView must run first because initWebView uses the webView field that initView looks
        // up.
        initWebView(getIntent().getStringExtra("url"));

    }

    private void initView() {
        webView= findViewById(R.id.webView);
        mTitleBack = findViewById(R.id.title_back);
        mTitle = findViewById(R.id.title);
        mTitleMore = findViewById(R.id.title_more);
        mTitleSearch = findViewById(R.id.title_search);
        mTitleRight = findViewById(R.id.titleRight);
        mTitleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // The title-bar back button walks the page history like the hardware back key and
                // leaves the screen only when there is no history left.
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
            }
        });
        mTitleBack.setVisibility(View.VISIBLE);

        // Falls back to the built-in default title when the extra is missing or empty.
        mTitle.setText(TextUtils.isEmpty(getIntent().getStringExtra("title"))  ? "邀请下载" : getIntent().getStringExtra("title"));

        mTitleMore.setImageResource(R.mipmap.basic_more_icon);
        mTitleMore.setVisibility(View.VISIBLE);
        mTitleMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                CommPopWindow.newInstance().showPopupWindow(WebViewActivity.this, v, null, null);

            }
        });

    }

    private void initWebView(String url) {
        // The URL is requested before the settings below are applied, and the blocked-image flag
        // is set to match afterwards.
        webView.loadUrl(url);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        //图片先不加载
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // Blocks network images from the start, so the first page's text renders before its
        // pictures; onPageFinished lifts the block.
        webSettings.setBlockNetworkImage(true);


        webSettings.setAppCacheEnabled(false);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // App cache is switched off and the cache mode is no-cache, so every load goes to the
        // network even though a cache path is still given.
        webSettings.setAppCachePath(getApplicationContext().getDir("cache", MODE_PRIVATE).getPath());
        blockLoadingNetworkImage = true;

        // Exposes the InJavaScript singleton to page scripts under the name "injs".
        webView.addJavascriptInterface(InJavaScript.getInstance(), "injs");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every navigation is loaded in this same WebView, and returning true stops the
                // default handling from running as well.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String s, Bitmap bitmap) {
                super.onPageStarted(view, s, bitmap);
                //让图片先不加载
                if (!blockLoadingNetworkImage) {
                    webView.getSettings().setBlockNetworkImage(true);
                    blockLoadingNetworkImage = true;
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                //让图片加载出来
                if (blockLoadingNetworkImage) {
                    webView.getSettings().setBlockNetworkImage(false);
                    blockLoadingNetworkImage = false;
                }
            }
        });
        webView.setWebChromeClient(new MyWebChromeClient());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Hardware back steps through page history first and falls through to the normal activity
        // behaviour only when the WebView has no history.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Drives the loading dialog from page progress, but only until the first page reaches 100.
     */
    private class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);

            try {
                if (newProgress == 100) {
                    if (isFirstLoad) {
                        closeLoadDialog();
                        isFirstLoad = false;
                        isShow = false;
                    }
                } else {
                    // Example: progress ticks of 10, 40 and 80 on the first load show the dialog
                    // once, at 10; the tick at 100 closes it and clears both flags, so later pages
                    // never show it.
                    if (isFirstLoad && !isShow) {
                        try {
                            showLoadDialog(WebViewActivity.this, getString(R.string.loading));
                            isShow = true;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Dispatches on event.type; a type not listed here is ignored, and a null type would throw in
     * the string switch.
     */
    public void onEvent(WebViewEvent event) {
        String nativespace = event.type;
        switch (nativespace) {
            case "closeWindow":
                finish();
                break;
            case "share":
                // The worker id is captured once here and reused by the item-click logging
                // callback below.
                String userIds = UserPreferenceUtils.getInstance(this).getWorkerId();
                DSAgent.onEvent("A96291328",
                        JSON.toJSONString(new InvitationRegistrationBuriedPointEntity("点击邀请注册+下载+登录示例房产APP=1个按钮", userIds)));
                    // Builds the sheet's content with getShareInfo1, which sets no content type
                    // and no mini-program path, unlike the "share3" branch.
                    ShareInfo shareInfo1 = getShareInfo1(event.url, "");
                    args = event.content;
                    ShareViewFragment.Builder build1 = new ShareViewFragment.Builder(this);
                   // The setIsShow mask enables only indexes 1, 3 and 6, the same positions
                   // onItemClick logs with a channel label; other clicks are not logged.
                   build1.setmAttachActivity(this).setIsAddShareSource(true).setmOnItemShareClickListener(new ShareViewFragment.OnItemShareClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            if(position == 1){
                                DSAgent.onEvent("A07303680",
                                        JSON.toJSONString(new InvitationRegistrationBuriedPointEntity("邀请注册+下载+登录示例房产APP_分享渠道", userIds,"微信好友 ")));
                            }else if(position == 3){
                                DSAgent.onEvent("A07303680",
                                        JSON.toJSONString(new InvitationRegistrationBuriedPointEntity("邀请注册+下载+登录示例房产APP_分享渠道", userIds,"QQ好友")));
                            }else if(position == 6){
                                DSAgent.onEvent("A07303680",
                                        JSON.toJSONString(new InvitationRegistrationBuriedPointEntity("邀请注册+下载+登录示例房产APP_分享渠道", userIds,"短信")));
                            }
                        }

                    }).setmOnShareListener(new OnShareListener() {
                        @Override
                        public void onComplete(int type, @Nullable String msg) {
                            // Only a completed share reports back to the server, using the channel
                            // type passed by the share library; cancel and error do nothing.
                            registerSource(type);

                        }

                        @Override
                        public void onCancel(int type, @Nullable String msg) {

                        }

                        @Override
                        public void onError(int type, @Nullable String msg) {

                        }
                    }).setmShareInfo(shareInfo1).setIsShow(new boolean[]{false,true,false,true,false, false, true,false,false}).build().show(getSupportFragmentManager());
                break;
            // Differs from "share" only in its statistics ids and labels, and in using the
            // mini-program payload built from event.minAppcode.
            case "share3":
                String userId = UserPreferenceUtils.getInstance(this).getWorkerId();
                DSAgent.onEvent("A06544896",
                        JSON.toJSONString(new InvitationRegistrationBuriedPointEntity("点击立即推荐好友注册=0.25个按钮", userId)));
                //分享
                ShareInfo shareInfo = getShareInfo(event.url, event.minAppcode);
                args = event.content;
                ShareViewFragment.Builder build2 = new ShareViewFragment.Builder(this);
                build2.setmAttachActivity(this).setIsAddShareSource(true).setmOnItemShareClickListener(new ShareViewFragment.OnItemShareClickListener() {
                    @Override
                    public void onItemClick(int position) {

                        if(position == 1){
                            DSAgent.onEvent("A10109696",
                                    JSON.toJSONString(new InvitationRegistrationBuriedPointEntity("立即推荐好友注册_分享渠道", userId,"微信好友 ")));
                        }else if(position == 3){
                            DSAgent.onEvent("A10109696",
                                    JSON.toJSONString(new InvitationRegistrationBuriedPointEntity("立即推荐好友注册_分享渠道", userId,"QQ好友")));
                        }else if(position == 6){
                            DSAgent.onEvent("A10109696",
                                    JSON.toJSONString(new InvitationRegistrationBuriedPointEntity("立即推荐好友注册_分享渠道", userId,"短信")));
                        }
                    }

                }).setmOnShareListener(new OnShareListener() {
                    @Override
                    public void onComplete(int type, @Nullable String msg) {
                        registerSource(type);

                    }

                    @Override
                    public void onCancel(int type, @Nullable String msg) {

                    }

                    @Override
                    public void onError(int type, @Nullable String msg) {

                    }
                }).setmShareInfo(shareInfo).setIsShow(new boolean[]{false,true,false,true,false, false, true,false,false}).build().show(getSupportFragmentManager());
                break;

            case "runNativePress":
                // Expects event.content to be an image encoded as a string; when it cannot be
                // decoded, the method returns right after the toast.
                Bitmap bitmap = ScreenShot.stringtoBitmap(event.content);
                if (bitmap == null) {
                    ToastUtil.showSingletonToast(this, "保存失败");
                    return;
                }
                String imagePath = ScreenShot.savePic(bitmap, this);
                if (!TextUtils.isEmpty(imagePath)) {
                    // Asks the media scanner to index the saved file so it shows up in gallery
                    // apps.
                    this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(imagePath))));
                    // The dialog is stored in the field so the click lambda can dismiss it through
                    // that field when the button is pressed.
                    basicDialog = new BasicDialog(this, "", "图片已保存至" + imagePath, "", "我知道了", null, v -> {
                        DSAgent.onClickView(v);
                        basicDialog.dismiss();
                    });
                    // Skips showing the dialog if the activity is already finishing, because a
                    // dialog cannot be attached to a closing window.
                    if (!isFinishing()) {
                        basicDialog.show();
                    }
                } else {
                    basicDialog = new BasicDialog(this, "", "图片已保存失败了，请稍后再试!", "", "我知道了", null, v -> {
                        DSAgent.onClickView(v);
                        basicDialog.dismiss();
                    });
                    if (!isFinishing()) {
                        basicDialog.show();
                    }
                }
                break;
            case "toWeiXin":
                // Uses the default title and summary; 1 and 2 are the share types passed through
                // to Share.share.
                toShare(event.url, "", "", 1);
                break;
            case "toWeiXinFriend":
                toShare(event.url, "", "", 2);
                break;

            case "toSMS":
                sendSMS(event.url, "", "");
                break;

            // Same as "toWeiXin" but logs a statistics event first and passes the page's own title
            // and content, each falling back to the defaults when empty.
            case "newtoWeiXin":
                DSAgent.onEvent("A11830528",
                         JSON.toJSONString(new InvitationRegistrationBuriedPointEntity("立即推荐好友注册_分享渠道", UserPreferenceUtils.getInstance(this).getWorkerId(), "微信好友")));
                toShare(event.url, event.title, event.content, 1);
                break;

            case "newtoWeiXinFriend":
                DSAgent.onEvent("A11830528",
                         JSON.toJSONString(new InvitationRegistrationBuriedPointEntity("立即推荐好友注册_分享渠道", UserPreferenceUtils.getInstance(this).getWorkerId(), "微信朋友圈")));
                toShare(event.url, event.title, event.content, 2);
                break;

            // Unlike the two events above, this one logs no statistics event.
            case "newtoSMS":
                sendSMS(event.url, event.title, event.content);
                break;

        }
    }

    /**
     * Builds the message body for the SMS screen from the ShareInfo fields.
     */
    private void sendSMS(String url, String title, String summary) {
        ShareInfo shareInfo = getShareInfo(url, title, summary);
        // If the summary already contains both the title and the link, it is sent alone. Otherwise
        // the three parts are joined with spaces; for example, title "T", summary "S" and url "U"
        // give "T S U".
        if (shareInfo.getSummary().contains(shareInfo.getTitle()) && shareInfo.getSummary().contains(shareInfo.getTargetUrl())) {
            ShareUtil.gotoSendMsmActivity(this, "", shareInfo.getSummary());
        } else {
            ShareUtil.gotoSendMsmActivity(this, "", shareInfo.getTitle() + " " + shareInfo.getSummary() + " " + shareInfo.getTargetUrl());
        }
    }

    /**
     * Shares straight to one channel without a sheet; the listener is empty, so this path never
     * calls registerSource.
     */
    private void toShare(String url, String title, String summary, int type) {
        ShareInfo sharInfo = getShareInfo(url, title, summary);
        Share.getInstance().share(this, type, sharInfo, new OnShareListener() {
            @Override
            public void onComplete(int type, @Nullable String msg) {
            }

            @Override
            public void onCancel(int type, @Nullable String msg) {
            }

            @Override
            public void onError(int type, @Nullable String msg) {
            }
        });
    }

    /**
     * Used by direct shares and SMS; an empty title or summary falls back to the fixed default
     * text, and content type 0 uses the small icon.
     */
    private com.belrario.mobile.share.model.ShareInfo getShareInfo(String url, String title, String summary) {
        com.belrario.mobile.share.model.ShareInfo shareInfo = new com.belrario.mobile.share.model.ShareInfo();
        shareInfo.setAppName("示例房产");
        shareInfo.setSite("https://www.homes.example/");
        shareInfo.setTargetUrl(url);
        if (TextUtils.isEmpty(title)) {
            shareInfo.setTitle("置业安家，示例房产-百城连锁直营，海量真房租售");
        } else {
            shareInfo.setTitle(title);
        }
        if (TextUtils.isEmpty(summary)) {
            shareInfo.setSummary("线上真房源，线下真诚服务，为您真诚到永远。");
        } else {
            shareInfo.setSummary(summary);
        }
        shareInfo.setContentType(0);
        shareInfo.setResource(R.mipmap.ralravik_icon);
        return shareInfo;
    }

    /**
     * Builds the mini-program payload for the "share3" sheet, with content type 5, the large icon
     * and a path that carries the token.
     */
    private com.belrario.mobile.share.model.ShareInfo getShareInfo(String url, String shareToken) {
        com.belrario.mobile.share.model.ShareInfo shareInfo = new com.belrario.mobile.share.model.ShareInfo();
        shareInfo.setAppName("示例房产");
        shareInfo.setSite("https://www.homes.example/");
        shareInfo.setTargetUrl(url);
        shareInfo.setTitle("置业安家，示例房产-百城连锁直营，海量真房租售");
        shareInfo.setSummary("线上真房源，线下真诚服务，为您真诚到永远。");
        // Example: token "abc" gives the path "pages/guide/guide?token=abc&source=lbg".
        shareInfo.setMiniPath("pages/guide/guide?token=" + shareToken + "&source=lbg");
        String flavor = AppUrlPrefs.get(this).getString("flavor", "");
        // 无渠道或分享测试渠道用小程序预览版，其余用正式版
        if (TextUtils.isEmpty(flavor) || flavor.equalsIgnoreCase("sharetest")) {
            shareInfo.setMiniType(2);
        } else {
            shareInfo.setMiniType(0);
        }
        shareInfo.setContentType(5);
        shareInfo.setResource(R.mipmap.ralravik_icon_big);
        return shareInfo;
    }

    /**
     * Builds a plain link payload with the default texts and the large icon; content type and
     * mini-program fields are left unset.
     */
    private com.belrario.mobile.share.model.ShareInfo getShareInfo1(String url, String shareToken) {
        com.belrario.mobile.share.model.ShareInfo shareInfo = new com.belrario.mobile.share.model.ShareInfo();
        shareInfo.setAppName("示例房产");
        shareInfo.setSite("https://www.homes.example/");
        shareInfo.setTargetUrl(url);
        shareInfo.setTitle("置业安家，示例房产-百城连锁直营，海量真房租售");
        shareInfo.setSummary("线上真房源，线下真诚服务，为您真诚到永远。");
        shareInfo.setResource(R.mipmap.ralravik_icon_big);
        return shareInfo;
    }

    /**
     * Holds the last save-result dialog so its button handler can dismiss it.
     */
    BasicDialog basicDialog;
    /**
     * The path is the base host, then the URL-encoded args, then the channel type. For example,
     * args "a b" with type 3 gives ".../wechat/invite/invite-succeed/a%20b/3".
     */
    private void registerSource(int type) {
        String url = HostManage.getBaseUrl(this) + "wechat/invite/invite-succeed/" +
                Uri.encode(args) + "/" + type;
        IvtApi.registerSource(url, this);
    }

    @Override
    protected void onDestroy() {
        // The WebView is stopped and destroyed before the superclass teardown; closeLoadDialog
        // runs last.
        webView.stopLoading();
        webView.destroy();
        super.onDestroy();
        closeLoadDialog();
    }

    @Override
    public void finish() {
        super.finish();
        closeLoadDialog();
    }
}
