package com.netease.nim.uikit.session.module;

import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * 会话窗口提供给输入面板和消息列表的操作
 */
public interface ModuleProxy {

    /**
     * 发送消息
     */
    boolean sendMessage(IMMessage msg);

    /**
     * 输入面板展开
     */
    void onInputPanelExpand();

    /**
     * 收起输入面板
     */
    void shouldCollapseInputPanel();

    /**
     * 是否允许长按消息
     */
    boolean isLongClickEnabled();
}
