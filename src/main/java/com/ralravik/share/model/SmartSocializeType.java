/*
 * Integer codes for share targets, logins and dialog actions, plus a source-only marker annotation
 * for them.
 */
package com.ralravik.share.model;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class SmartSocializeType {
    /**
     * Values are not contiguous and not in menu order; EsfShareViewFragment compares them
     * numerically against SMS, so renumbering changes which taps it handles itself.
     */
    public static final int WEIXIN_FRIENDS = 1;
    public static final int WEIXIN_CIRCLE = 2;
    public static final int QQ = 3;
    public static final int QZONE = 4;
    public static final int WEIBO = 5;
    public static final int SMS = 6;
    public static final int COPYLINK = 7; //复制链接
    public static final int QRCODE = 9;
    public static final int DISMISS = 99;//关闭分享弹窗
    public static final int LEIM = 8;
    public static final int LEIM_TEXT = 14;
    public static final int COPY_TEXT = 13;//复制文本
    public static final int LOGIN_WX = 10; //微信登录
    public static final int LOGIN_QQ = 11; //QQ登录
    public static final int LOGIN_WB = 12; //微博登录
    /**
     * Source retention drops it at compile time, so no value is checked at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ShareType {
    }
}
