/*
 * Carries the result of a single property request: a success flag, the server error code and
 * message, and the returned LpNameEntity.
 */
package com.belrario.deal.library.transactionReport.event;

import com.ralravik.basicentity.deal.LpNameEntity;

public class LpInfoEvent {
    /**
     * 是否请求成功
     */
    public boolean success;
    /**
     * 服务器请求错误码
     */
    public String errorCode;
    /**
     * 服务器请求错误类型
     */
    public String errorMsg;
    /**
     * 楼盘详情
     */

    public LpNameEntity bean;
}
