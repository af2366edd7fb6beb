package com.netease.nim.uikit.model;

/**
 * 免费vip客户提示事件
 */


public class FcwUserTipsEvent {
    /**
     * 华夏id
     */
    public String fcwhxId;

}
