package com.ralravik.share;

/**
 * Share settings read at start-up.
 */
public class Constants {

    /**
     * WeChat app id; replaced at start-up by the WX_SHARE_KEY of the manifest when it has one.
     */
    public static String WEIXIN_APP_ID = "YOUR_WEIXIN_APP_ID";
}
