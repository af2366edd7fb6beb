package com.netease.nim.uikit.session.actions;

import com.netease.nim.uikit.R;
import com.netease.nimlib.sdk.msg.MessageBuilder;

import java.io.File;

/**
 * 从相册选图片发送
 */
public class ImageAction extends TakePhoneAction {

    public ImageAction() {
        super(R.drawable.icon_new_photo_icon, R.string.input_panel_photo, true);
    }

    @Override
    protected void onPicked(File file) {
        sendMessage(MessageBuilder.createImageMessage(getAccount(), getSessionType(), file, file.getName()));
    }
}
