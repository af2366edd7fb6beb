/*
 * Shows a fixed centred tip layout for this message type with no head image. Inflate and bind are
 * empty because nothing in the layout is filled from the message.
 */
package com.belrario.chat.session.viewholder;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderBase;

public class MsgViewHolderInviteZfk extends MsgViewHolderBase {

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_invite_zfk_tip;
    }

    @Override
    protected void inflateContentView() {


    }

    @Override
    protected boolean isMiddleItem() {
        return true;
    }

    @Override
    protected void bindContentView() {

    }


    @Override
    public boolean hideHeadImageView() {
        return true;
    }


}
