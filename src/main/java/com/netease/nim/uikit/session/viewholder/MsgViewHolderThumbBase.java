package com.netease.nim.uikit.session.viewholder;

import com.netease.nim.uikit.common.util.sys.ScreenUtil;

/**
 * 带缩略图的消息
 */
public abstract class MsgViewHolderThumbBase extends MsgViewHolderBase {

    /**
     * 缩略图最长边，屏幕宽度的一半
     */
    public static int getImageMaxEdge() {
        return (int) (0.515625 * ScreenUtil.screenWidth);
    }
}
