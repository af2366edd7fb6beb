/*
 * Carries the result of a property list request: a success flag, the server error code and
 * message, and the LpNameEntity items. The list starts as an empty ArrayList, so readers can
 * iterate it without a null check unless a sender replaces it.
 */
package com.belrario.deal.library.transactionReport.event;

import com.ralravik.basicentity.deal.LpNameEntity;

import java.util.ArrayList;
import java.util.List;

public class LpListEvent {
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
     * 楼盘列表
     */

    public List<LpNameEntity> list = new ArrayList<>();
}
