/*
 * Static registry holding one listener for each chat callback type. Each setter replaces the
 * previous listener, and readers use the public fields directly, which are null until set.
 */
package com.netease.nim.uikit.session;

/**
 * 监听聊天
 */
public class LyjHelper {

    public  static LyjHouseItemListener houselistener;

    public  static AvChatItemListener listener;

    public  static ImXlLzCardOptionListener imXlLzCardOptionListener;

    public static void setSessionavchatListener(AvChatItemListener temlistener){
        listener=temlistener;
    }
    public static void setSessionHouseListener(LyjHouseItemListener temlistener){
        houselistener=temlistener;
    }

    public static void setImXlLzCardOptionListener(ImXlLzCardOptionListener temlistener){
        imXlLzCardOptionListener=temlistener;
    }

}
