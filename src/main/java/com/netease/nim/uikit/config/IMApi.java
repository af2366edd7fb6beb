/*
 * Collects the request codes, remote endpoint paths, version tags and action names used by the IM
 * module as string constants. It also has two helpers that resolve host URLs through HostManage
 * from a Context. The class holds no state, so any of its members can be used at any time.
 */
package com.netease.nim.uikit.config;

import android.content.Context;

import com.belrario.config.HostManage;

public class IMApi {
    public static final String METHODCODE_50016 = "50016";
    public static final String METHODCODE_50048 = "50048";
    //检查是否已经发起过对话
    public static final String HASCHATED = "/jjrplus/remote/hasChated";
    /**
     * Relative path, like HASCHATED above; it carries no host of its own.
     */
    public static final String CLICKCHAT = "/jjrplus/remote/clickChat";
    //获取用户信息
    public static final String USER_INFO = "50011";
    /****
     * 获取音视频聊天用户信息
     */
    public static final String  AV_CHAT_USER_INFO= "40004";

    // 消息设置的distinguish
    public static final String MSG_SETTING = "50015";
    // 版本
    public static final String VERSION_3 = "3";
    public static final String VERSION_1 = "1";
    public static final String VERSION_4 = "4";
    public static final String VERSION_5 = "5";

    // 客服
    public static final String SEVER_INFO = "50038";
    public static final String SHOU_CAN = "50029";
    public static final String DELETE_ROOM = "delete_room";
    public static final String DELETE_ROOM_EMP = "delete_room_emp";
    public static final String QUERY_ROOM_STATUS = "query_room_status";


    public static final String ANSWER = "answer";
    // 撤销消息
    public static final String REVOKE_MSG = "50022";
    // 举报
    public static final String JUBAO = "50020";

    /**
     * Resolves the OA base URL through HostManage for the given Context, while getBaseHost below
     * asks for the general base URL, so each caller chooses which host its request goes to.
     */
    public static String getHost(Context context) {
        return HostManage.getOABaseUrl(context);
    }

    public static String getBaseHost(Context context){
        return HostManage.getBaseUrl(context);
    }
}
