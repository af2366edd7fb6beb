/*
 * Serializable pair of a message id and a long continueTime, both public fields.
 */
package com.netease.nim.uikit.model;

import java.io.Serializable;

public class IMMsgAudioContinuePlayConfig implements Serializable {
    /**连续播放消息ID*/
    public String id;
    /**消息接收到打开的时间*/
    public long continueTime;
}
