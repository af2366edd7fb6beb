/*
 * Download state message for the app update: type takes one of the constants below, and
 * AppUpdateDialogActivity draws progress and logs rate as MB/s and surplus as seconds.
 */
package com.belrario.oa.appUpdate.event;

/**
 * 软件更新
 * <p>
 */

public class AppUpdateEvent {

    public static final String LOADING = "loading";
    public static final String START = "start";
    public static final String CANCEL = "cancel";
    public static final String FAIL = "fail";
    public static final String OUT_OF_MEMORY = "out_of_memory";
    public static final String SUCCESS = "success";
    public static final String SERVICE_DESTROY = "service_destroy";

    // 当前进度（0-100）
    public int progress;
    // 剩余时间
    public int surplus;
    // 速率
    public float rate;
    // 类型
    public String type;

}
