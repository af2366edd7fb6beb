package com.netease.nim.uikit.session;

import android.app.Activity;
import android.content.Intent;

import com.netease.nim.uikit.session.actions.BaseAction;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 聊天界面的定制：更多面板里的操作、贴图、背景
 */
public class SessionCustomization implements Serializable {

    /**
     * 更多面板里追加的操作
     */
    public ArrayList<BaseAction> actions;

    /**
     * 表情面板是否带贴图
     */
    public boolean withSticker;

    /**
     * 聊天背景图片地址（file:// 或 android.resource://），为空时用 backgroundColor
     */
    public String backgroundUri;

    /**
     * 聊天背景颜色，0 表示不设置
     */
    public int backgroundColor;

    /**
     * 聊天界面收到的结果
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    /**
     * 选中贴图时发送的附件，没有贴图时为 null
     */
    public MsgAttachment createStickerAttachment(String category, String item) {
        return null;
    }
}
