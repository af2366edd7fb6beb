/*
 * Bridge object handed to a WebView's JavaScript. Most exposed methods put their arguments into a
 * new WebViewEvent tagged with a type string and post it on the default EventBus. Subscribers
 * elsewhere pick the action by that type string and read the fields each type fills. Bridge
 * methods run on the WebView's JavaScript thread rather than the UI thread, so subscribers choose
 * where handling happens. The two-argument toWeiXin, toWeiXinFriend and toSMS overloads only log
 * their content and post nothing.
 */
package com.belrario.oa.deal.deal.utils;

import android.util.Log;
import android.webkit.JavascriptInterface;

import com.belrario.oa.deal.deal.event.WebViewEvent;

import de.greenrobot.event.EventBus;

public class InJavaScript {

    /**
     * Created lazily on the first getInstance call and reused after that.
     */
    private static InJavaScript instance;

    public static InJavaScript getInstance(){
        if(instance == null){
            instance = new InJavaScript();
        }
        return instance;
    }

    /**
     * JS 调用安卓分享
     */
    @JavascriptInterface
    public void runOnAndroidShare(String title,String shareurl) {
        WebViewEvent event = new WebViewEvent();
        // Plain share: the title travels in content and the link in url.
        event.type = "share";
        event.content = title;
        event.url = shareurl;
        EventBus.getDefault().post(event);
    }

    /**
     * JS 调用安卓分享，带分享类型
     */
    @JavascriptInterface
    public void runOnAndroidShare2(String title,String shareurl,String imagepath) {
        WebViewEvent event = new WebViewEvent();
        event.type = "share2";
        event.content = title;
        event.url = shareurl;
        // The third argument is stored in shareType, which subscribers receive alongside the title
        // and link.
        event.shareType = imagepath;
        EventBus.getDefault().post(event);
    }

    /**
     * JS 调用安卓分享小程序
     */
    @JavascriptInterface
    public void runOnAndroidShareMinApp(String title,String shareurl,String imagepath,String minAppcode) {
        WebViewEvent event = new WebViewEvent();
        // Same fields as "share2", plus minAppcode for the mini-program variant.
        event.type = "share3";
        event.content = title;
        event.url = shareurl;
        event.shareType = imagepath;
        event.minAppcode = minAppcode;
        EventBus.getDefault().post(event);
    }

    /**
     * JS调用android关闭时的事件
     */
    @JavascriptInterface
    public void closeWindowForAndroid() {
        WebViewEvent event = new WebViewEvent();
        // Carries only the type; subscribers need no payload to react.
        event.type = "closeWindow";
        EventBus.getDefault().post(event);
    }

    /**
     * 修改轨迹
     *
     * @param address
     */
    @JavascriptInterface
    public void runOnAndroidModifyGuide(String address) {
        WebViewEvent event = new WebViewEvent();
        event.type = "modifyGuide";
        // The address travels in content; "addGuide" below sends no payload.
        event.content = address;
        EventBus.getDefault().post(event);
    }

    /**
     * 新增轨迹
     */
    @JavascriptInterface
    public void runOnAndroidAddGuide() {
        WebViewEvent event = new WebViewEvent();
        event.type = "addGuide";
        EventBus.getDefault().post(event);
    }

    /**
     * 修改Sfjsq
     *
     * @param address
     */
    @JavascriptInterface
    public void runOnAndroidModifySfjsq(String address) {
        WebViewEvent event = new WebViewEvent();
        // Mirrors the guide pair: the modify event carries the address in content, and the add
        // event carries nothing.
        event.type = "modifySfjsq";
        event.content = address;
        EventBus.getDefault().post(event);
    }

    /**
     * 新增Sfjsq
     */
    @JavascriptInterface
    public void runOnAndroidAddSfjsq() {
        WebViewEvent event = new WebViewEvent();
        event.type = "addSfjsq";
        EventBus.getDefault().post(event);
    }

    /**
     * 安卓下载文件
     * @param url
     */
    @JavascriptInterface
    public void runOnAndroidDownloadFile(String url) {
        WebViewEvent event = new WebViewEvent();
        event.type = "downloadFile";
        // The download URL is placed in content, not in url, so subscribers must read content for
        // this type.
        event.content = url;
        EventBus.getDefault().post(event);
    }

    /**
     * 保存图片
     *
     * @param content
     */
    @JavascriptInterface
    public void runOnSaveImage(String content, String imageId) {
        WebViewEvent event = new WebViewEvent();
        event.type = "runOnSaveImage";
        event.content = content;
        // The image identifier goes in id, next to the content passed from the page.
        event.id = imageId;
        EventBus.getDefault().post(event);

    }
    /**
     * 点击事件
     */
    @JavascriptInterface
    public void runNativePress(String num) {
        // Logs the raw value before posting, using the same tag as the other logging calls.
        Log.d("=========", num);
        WebViewEvent event = new WebViewEvent();
        event.type = "runNativePress";
        event.content = num;
        EventBus.getDefault().post(event);
    }

    /**
     * 去微信
     */
    @JavascriptInterface
    public void toWeiXin(String h5url){
        WebViewEvent event = new WebViewEvent();
        event.type = "toWeiXin";
        // The page link goes in url; the one-argument sharing calls log it after posting.
        event.url = h5url;
        EventBus.getDefault().post(event);
        Log.d("=========", h5url);
    }
    /**
     * 去微信好友
     */
    @JavascriptInterface
    public void toWeiXinFriend(String h5url){
        WebViewEvent event = new WebViewEvent();
        event.type = "toWeiXinFriend";
        event.url = h5url;
        EventBus.getDefault().post(event);
        Log.d("=========", h5url);
    }
    /**
     * 去短信
     */
    @JavascriptInterface
    public void toSMS(String h5url){
        WebViewEvent event = new WebViewEvent();
        event.type = "toSMS";
        event.url = h5url;
        EventBus.getDefault().post(event);
        Log.d("=========", h5url);
    }
    /**
     * 去微信
     */
    @JavascriptInterface
    public void toWeiXin(String h5url,String content){
        // This overload only writes content to the log and posts no event.
        Log.d("=========", content);
    }
    /**
     * 去微信好友
     */
    @JavascriptInterface
    public void toWeiXinFriend(String h5url,String content){
        Log.d("=========", content);
    }
    /**
     * 去短信
     */
    @JavascriptInterface
    public void toSMS(String h5url,String content){
        Log.d("=========", content);
    }
    /**
     * 去微信
     */
    @JavascriptInterface
    public void toWeiXin(String h5url,String channel,String content){
        WebViewEvent event = new WebViewEvent();
        // Three-argument variants use "new"-prefixed types and put the channel in title, which
        // keeps them apart from the one-argument forms.
        event.type = "newtoWeiXin";
        event.url = h5url;
        event.title = channel;
        event.content = content;
        EventBus.getDefault().post(event);
    }
    /**
     * 去微信好友
     */
    @JavascriptInterface
    public void toWeiXinFriend(String h5url,String channel,String content){
        WebViewEvent event = new WebViewEvent();
        // Same layout as the three-argument toWeiXin above: url, channel in title, and content.
        event.type = "newtoWeiXinFriend";
        event.url = h5url;
        event.title = channel;
        event.content = content;
        EventBus.getDefault().post(event);
    }
    /**
     * 去短信
     */
    @JavascriptInterface
    public void toSMS(String h5url,String channel,String content){
        WebViewEvent event = new WebViewEvent();
        // Same layout again, under type "newtoSMS".
        event.type = "newtoSMS";
        event.url = h5url;
        event.title = channel;
        event.content = content;
        EventBus.getDefault().post(event);
    }

}
