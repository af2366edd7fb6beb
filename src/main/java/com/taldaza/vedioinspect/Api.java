/*
 * Collects the string constants that identify one remote service. These are a service code, a
 * version, a key and thirteen method codes running consecutively from 50042 to 50054, each
 * labelled with the operation it names, such as camera attention, camera files, shops, staff lists
 * and nearby or searched cameras. Only getHost touches the runtime, and it reads the base address
 * from HostManage rather than storing one here.
 */
package com.taldaza.vedioinspect;

import android.content.Context;

import com.belrario.config.HostManage;

/**
 * 接口请求
 */

public class Api {

    /**
     * 服务号
     */
    public static final String SERVICECODE = "40004";
    /**
     * 版本号
     */
    public static final String VERSION = "1";
    /**
     * KEY
     */
    public static final String KEY = "YOUR_API_KEY";

    /**
     * 获取关注摄像头
     */
    public static final String METHOD_GET_ATTENTION_CAMERA_CODE = "50042";

    /**
     * 按时间查询监控图片信息
     */
    public static final String METHOD_SELECT_CAMERA_FILE_ORDERBY_TIME_CODE = "50043";

    /**
     * 根据门店查询设备
     */
    public static final String METHOD_SELECT_CAMERA_BY_SHOPNUMBER_CODE = "50044";

    /**
     * 查询设备点评
     */
    public static final String METHOD_SELECT_CAMERA_REVIEW_CODE = "50045";

    /**
     * 添加摄像头关注
     */
    public static final String METHOD_ADD_CAMERA_ATTENTION_CODE = "50046";

    /**
     * 取消摄像头关注
     */
    public static final String METHOD_CANCEL_CAMERA_ATTENTION_CODE = "50047";
    /**
     * 添加摄像头采集文件
     */
    public static final String METHOD_ADD_CAMERA_FILE_CODE = "50048";

    /**
     * 获取对象存储当前token
     */
    public static final String METHOD_GET_SESSION_STS_TOKEN_CODE = "50049";

    /**
     * 获取门店列表
     */
    public static final String METHOD_GET_SHOP_CODE = "50050";

    /**
     * 获取工勘经理列表
     */
    public static final String METHOD_GET_GK_EMP_CODE = "50051";

    /**
     * 获取附近摄像头
     */
    public static final String METHOD_GET_NEARBY_CAMERA_CODE = "50052";

    /**
     * 查询摄像头
     */
    public static final String METHOD_GET_SEARCH_CAMERA_CODE = "50053";

    /**
     * 删除摄像头文件
     */
    public static final String METHOD_DELETE_CAMERA_FILE_CODE = "50054";

    /**
     * Returns whatever HostManage.getOABaseUrl gives for this context; nothing is cached in this
     * class, so each call reads it afresh.
     */
    public static String getHost(Context context) {
        return HostManage.getOABaseUrl(context);
    }
}
