/*
 * Bridges WebView JavaScript to native code. Each @JavascriptInterface method wraps its arguments
 * in a new WebViewEvent with a fixed type string and posts it on the default EventBus. Subscribers
 * branch on event.type, so these strings are the contract between page and app. Bridge calls
 * arrive on a WebView thread rather than the main thread, and post delivers on that thread unless
 * a subscriber asks otherwise. Apart from the shared instance, the class keeps no state.
 */
package com.belrario.deal.library.base.utils;

import android.webkit.JavascriptInterface;

import com.belrario.deal.library.base.event.WebViewEvent;
import com.belrario.deal.library.transactionReport.entity.EditLpInfo;
import com.belrario.deal.library.transactionReport.entity.QuickAddTrPeopleInfo;

import de.greenrobot.event.EventBus;

public class InJavaScript {

    private static InJavaScript instance;

    /**
     * Creates the shared instance on the first call and returns that same object afterwards.
     */
    public static InJavaScript getInstance(){
        if(instance==null){
            instance = new InJavaScript();
        }
        return instance;
    }



    /**
     * desc goes in content and title goes in url, so subscribers must read url as the title here.
     */
    @JavascriptInterface
    public void runOnAndroidShare(String desc,String title) {
        WebViewEvent event = new WebViewEvent();
        event.type ="share";
        event.content = desc;
        event.url = title;
        EventBus.getDefault().post(event);
    }

    /**
     * Has no payload. runNativeClose posts an identical event, so both page calls reach the same
     * handler.
     */
    @JavascriptInterface
    public void closeWindowForAndroid() {
        WebViewEvent event = new WebViewEvent();
        event.type ="closeWindow";
        EventBus.getDefault().post(event);
    }



    @JavascriptInterface
    public void runOnAndroidModifyGuide(String name){
        WebViewEvent event = new WebViewEvent();
        event.type ="modifyGuide";
        event.content = name;
        EventBus.getDefault().post(event);
    }


    /**
     * content holds the URL string exactly as the page passed it, with no checks.
     */
    @JavascriptInterface
    public void downloadPdf(String url){
        WebViewEvent event = new WebViewEvent();
        event.type = "downloadPdf";
        event.content = url;
        EventBus.getDefault().post(event);
    }


    @JavascriptInterface
    public void runOnAndroidAddGuide(){
        WebViewEvent event = new WebViewEvent();
        event.type ="addGuide";
        EventBus.getDefault().post(event);
    }

    @JavascriptInterface
    public void runOnAndroidDownloadFile(String params){
        WebViewEvent event = new WebViewEvent();
        event.type = "downloadFile";
        event.content = params;
        EventBus.getDefault().post(event);
    }

    /**
     * 跳转到编辑门店和联盟人页面
     */
    @JavascriptInterface
    public void runOnAndroidEditLpInfo(String id, String corpName, String corpLoginName, String corpAddress, String corpTelNo, String lmrName) {
        WebViewEvent event = new WebViewEvent();
        event.type = "runOnAndroidEditLpInfo";
        // The EditLpInfo constructor takes corpName last, so the arguments are reordered here and
        // not passed in bridge order.
        event.mEditLpInfo = new EditLpInfo(id, corpLoginName, corpAddress, corpTelNo, lmrName, corpName);
        EventBus.getDefault().post(event);
    }


    /**
     * 跳转到编辑客户页面
     */
    @JavascriptInterface
    public void runOnAndroidEditKhInfo(String id, String clientName, String phone, String Province, String City) {
        WebViewEvent event = new WebViewEvent();
        event.type = "runOnAndroidEditKhInfo";
        // The payload is a QuickAddTrPeopleInfo built from the five bridge arguments in their
        // given order.
        event.mQuickAddTrPeopleInfo = new QuickAddTrPeopleInfo(id, clientName, phone, Province, City);
        EventBus.getDefault().post(event);
    }


    /**
     * 跳转到编辑意赚人页面
     */
    @JavascriptInterface
    public void runOnAndroidEditYzInfo(String id, String clientName, String phone, String Province, String City) {
        WebViewEvent event = new WebViewEvent();
        event.type = "runOnAndroidEditYzInfo";
        // The payload matches runOnAndroidEditKhInfo, so only the type string tells subscribers
        // which case applies.
        event.mQuickAddTrPeopleInfo = new QuickAddTrPeopleInfo(id, clientName, phone, Province, City);
        EventBus.getDefault().post(event);
    }

    @JavascriptInterface
    public void runOnAndroidLongPress(String link){
        WebViewEvent event = new WebViewEvent();
        event.type = "runOnAndroidLongPress";
        event.content = link;
        EventBus.getDefault().post(event);
    }


    @JavascriptInterface
    public void runOnAndroidCjZl(String proNo,String rudaoEntityId){
        WebViewEvent event = new WebViewEvent();
        event.type = "runOnAndroidCjZl";
        // Reuses the generic fields for two identifiers: proNo in content and rudaoEntityId in
        // url.
        event.content = proNo;
        event.url = rudaoEntityId;
        EventBus.getDefault().post(event);
    }


    @JavascriptInterface
    public void runNativeClose(){
        WebViewEvent event = new WebViewEvent();
        event.type ="closeWindow";
        EventBus.getDefault().post(event);
    }
    
}
