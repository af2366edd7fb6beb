/*
 * Concrete image action with multi-select on. It turns each picked file into an image message
 * through CreateImageMsgUtil and sends it to the current session.
 */
package com.netease.nim.uikit.session.actions;

import com.netease.nim.uikit.CreateImageMsgUtil;
import com.netease.nim.uikit.R;

import java.io.File;

/**
 * 拍照/图片库
 */
public  class TakePhoteAction extends TakePhoneAction {

    public TakePhoteAction() {
        super(R.drawable.icon_new_photo_icon, R.string.input_panel_take, true);
    }

    @Override
    protected void onPicked(File file) {
        sendMessage(CreateImageMsgUtil.getInstance().getMessahe(getAccount(), getSessionType(), file,file.getName()) );
    }
}
