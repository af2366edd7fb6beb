/*
 * Gives web page JavaScript three calls, for share, back and follow-up. Each is marked with
 * @JavascriptInterface, so page script can reach it, and forwards its arguments unchanged to the
 * listener stored by setOnItemClickListener. Calls that arrive while no listener is set are
 * dropped. WebView runs these methods on its own bridge thread, so listener code that changes UI
 * must switch to the main thread.
 */
package com.belrario.oa.constomer.utils;

import android.webkit.JavascriptInterface;

public class FkpInJavaScript {
    public OnInJavaScriptListener mOnInJavaScriptListener;

    public void setOnItemClickListener(OnInJavaScriptListener onItemClickListener) {
        this.mOnInJavaScriptListener = onItemClickListener;
    }

    //让Js调用Android
    @JavascriptInterface
    public void runOnAndroidShare(String title, String desc,
                                  String imageurl, String url, String type, String firmCode) {
        if (mOnInJavaScriptListener != null) {
            mOnInJavaScriptListener.onShare(title, desc, imageurl, url, type, firmCode);
        }
    }

    @JavascriptInterface
    public void runOnAndroidBack() {
        if (mOnInJavaScriptListener != null) {
            mOnInJavaScriptListener.onBack();
        }
    }

    @JavascriptInterface
    public void runOnAndroidGj(String customerID, String customerName, String phoneNum, String address,
                               int houseType) {
        if (mOnInJavaScriptListener != null) {
            mOnInJavaScriptListener.genjin(
                    customerID, customerName, phoneNum, address, houseType);
        }
    }

    /**
     * Receives each bridge call with the same arguments JavaScript passed.
     */
    public interface OnInJavaScriptListener {
        void onShare(String title, String desc,
                     String imageurl, String url, String type, String firmCode);

        void onBack();

        void genjin(String customerID, String customerName, String phoneNum, String address, int houseType);
    }

}
