/*
 * Repeats BaseRxEvent's TAG and isSuccess plus a string payload, without extending it.
 */
package com.belrario.oa.api.event;

/**
 * 创建客户保存事件
 */

public class CustomerInfoEvent {
    public String TAG;
    public String data;
    public boolean isSuccess;
}
