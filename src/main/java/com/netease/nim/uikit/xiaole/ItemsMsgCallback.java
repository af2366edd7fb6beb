/*
 * Callback that receives IM messages three ways: as a single message, as a list, or as the latest
 * list received.
 */
package com.netease.nim.uikit.xiaole;

import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;

public interface ItemsMsgCallback {

    /**
     * 单条消息
     */
    void itemMsg(IMMessage message);

    /**
     * 列表消息
     */
    void itemMsgList(List<IMMessage> msgList);

    /**
     * 最新列表消息
     */
    void itemRecMsg(List<IMMessage> msgList);

}
