/*
 * Shows a web page named by the launching intent and lets the page's script ask the app to open a
 * native share sheet. Script calls the @JavascriptInterface methods with a title and a URL. The
 * title is kept in args, a ShareInfo is built, and the share fragment is shown. When a share
 * completes, registerSource builds an invite URL from args and the platform number and reports it
 * through IvtApi. The title bar first shows the intent's title and is then replaced by the page's
 * own title as it loads.
 */
package com.belrario.oa.user.activity;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.belrario.basicui.activity.BasicWebActivity;
import com.belrario.config.HostManage;
import com.belrario.mobile.share.OnShareListener;
import com.belrario.mobile.share.model.ShareInfo;
import com.belrario.oa.R;
import com.belrario.oa.deal.deal.event.WebViewEvent;
import com.belrario.oa.invitation.api.IvtApi;
import com.belrario.prefs.AppUrlPrefs;
import com.belrario.utils.RequestHeaderUtils;
import com.ralravik.share.ui.ShareViewFragment;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

import java.util.HashMap;
import java.util.Map;

public class MyLeDouActivity extends BasicWebActivity {

    /**
     * webUrl comes from the intent. args holds the title from the latest share request and
     * registerSource reads it later, so a second request made before a share completes changes
     * what gets reported.
     */
    private String webUrl, args;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webUrl = getIntent().getStringExtra("webUrl");
        // topTitle and webView come from BasicWebActivity. The intent's title shows until the page
        // reports its own.
        topTitle.setText(getIntent().getStringExtra("title"));
        initData();
    }

    private void initData() {
        Map<String, String> additionalHttpHeaders = new HashMap<String, String>();
        // The headers come from RequestHeaderUtils and are passed with the load of webUrl.
        additionalHttpHeaders = RequestHeaderUtils.getRequestHeaders();
        webView.loadUrl(webUrl, additionalHttpHeaders);
        WebChromeClient webChromeClient = new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView webView, String title) {
                super.onReceivedTitle(webView,title);
                // Titles longer than 7 characters are cut to 7 characters plus an ellipsis, so
                // "ABCDEFGHIJ" becomes "ABCDEFG...". Empty or null titles are set unchanged.
                if(!TextUtils.isEmpty(title)){
                    if(title.length()>7){
                        title=title.substring(0,7)+"...";
                    }
                }
                topTitle.setText(title);
            }
        };
        webView.setWebChromeClient(webChromeClient);
    }


    @JavascriptInterface
    public void runOnAndroidShare(String title,String url) {
        WebViewEvent event = new WebViewEvent();
        event.type = "share";
        event.content = title;
        event.url = url;

        ShareInfo mShareInfo = getShareInfo1(event.url,"");
        args = event.content;
        new ShareViewFragment.Builder(this)
                .setmAttachActivity(this)
                .setIsAddShareSource(true)
                .setmOnItemShareClickListener(new ShareViewFragment.OnItemShareClickListener() {
                    @Override
                    public void onItemClick(int platform) {

                    }
                })
                .setmOnShareListener(new OnShareListener() {
                    @Override
                    public void onComplete(int platform, @Nullable String platformName) {
                        // Only a completed share is reported; cancel and error are ignored.
                        registerSource(platform);
                    }

                    @Override
                    public void onCancel(int platform, @Nullable String platformName) {

                    }

                    @Override
                    public void onError(int platform, @Nullable String platformName) {

                    }
                })
                .setmShareInfo(mShareInfo)
                .setIsShow(new boolean[]{false, true, false, true, false, false, true, false, false})
                .build()
                .show(getSupportFragmentManager());
    }

    @JavascriptInterface
    public void runOnAndroidShare2(String title,String url,String layout) {
        WebViewEvent event = new WebViewEvent();
        event.type = "share2";
        event.content = title;
        event.url = url;
        event.shareType = layout;
    }


    @JavascriptInterface
    public void runOnAndroidShareMinApp(String title,String url,String minPath,String token) {
        WebViewEvent event = new WebViewEvent();
        event.type = "share3";
        event.content = title;
        event.url = url;
        event.shareType = minPath;
        event.minAppcode = token;

        ShareInfo mShareInfo = getShareInfo(event.url,event.minAppcode);
        args = event.content;
        new ShareViewFragment.Builder(this)
                .setmAttachActivity(this)
                .setIsAddShareSource(true)
                .setmOnItemShareClickListener(new ShareViewFragment.OnItemShareClickListener() {
                    @Override
                    public void onItemClick(int platform) {

                    }
                })
                .setmOnShareListener(new OnShareListener() {
                    @Override
                    public void onComplete(int platform, @Nullable String platformName) {
                        registerSource(platform);
                    }

                    @Override
                    public void onCancel(int platform, @Nullable String platformName) {

                    }

                    @Override
                    public void onError(int platform, @Nullable String platformName) {

                    }
                })
                .setmShareInfo(mShareInfo)
                .setIsShow(new boolean[]{false, true, false, true, false, false, true, false, false})
                .build()
                .show(getSupportFragmentManager());
    }


    /**
     * Builds a plain link share from fixed app name, site, title, summary and icon, with the
     * page's URL as the target.
     */
    private ShareInfo getShareInfo1(String url,String token) {
        ShareInfo shareInfo = new ShareInfo();
        shareInfo.setAppName("示例房产");
        shareInfo.setSite("https://www.share.example/");
        shareInfo.setTargetUrl(url);
        shareInfo.setTitle("置业安家，示例房产-百城连锁直营，海量真房租售");
        shareInfo.setSummary("线上真房源，线下真诚服务，为您真诚到永远。");
        shareInfo.setResource(R.mipmap.ralravik_icon_big);
        return shareInfo;
    }

    /**
     * Uses the same fixed text as getShareInfo1 and adds mini-program fields. With token "abc" the
     * mini path is "pages/guide/guide?token=abc&source=lbg".
     */
    private ShareInfo getShareInfo(String url,String token) {
        ShareInfo shareInfo = new ShareInfo();
        shareInfo.setAppName("示例房产");
        shareInfo.setSite("https://www.share.example/");
        shareInfo.setTargetUrl(url);
        shareInfo.setTitle("置业安家，示例房产-百城连锁直营，海量真房租售");
        shareInfo.setSummary("线上真房源，线下真诚服务，为您真诚到永远。");
        shareInfo.setMiniPath("pages/guide/guide?token=" + token + "&source=lbg");
        // The mini type depends on the stored "flavor" preference. It is 2 when that value is
        // empty or equals "sharetest" in any letter case, and 0 otherwise.
        if (TextUtils.isEmpty(AppUrlPrefs.get(MyLeDouActivity.this).getString("flavor", ""))
                || AppUrlPrefs.get(MyLeDouActivity.this).getString("flavor", "").equalsIgnoreCase("sharetest")) {
            shareInfo.setMiniType(2);
        } else {
            shareInfo.setMiniType(0);
        }
        shareInfo.setContentType(5);
        shareInfo.setResource(R.mipmap.ralravik_icon_big);
        return shareInfo;
    }

    /**
     * Both share listeners call this after a completed share. args must already hold that
     * request's title.
     */
    private void registerSource(int shareChannel) {
        // For args "T" and channel 3, this is the base URL followed by
        // "/wechat/invite/invite-succeed/T/3". args is percent-encoded as a single path segment.
        String shareUrl = HostManage.getBaseUrl(MyLeDouActivity.this) + "/wechat/invite/invite-succeed/" + Uri.encode(args) + "/" + shareChannel;
        IvtApi.registerSource(shareUrl,MyLeDouActivity.this);
    }
}
