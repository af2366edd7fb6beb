/*
 * Shows a platform notice as a centered row without a chat bubble. Binding only reads the strategy
 * attachment and makes links in the notice text clickable.
 */
package com.belrario.chat.session.viewholder;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.nim.demo.R;
import com.netease.nim.uikit.session.extension.StrategyAttachment;
import com.netease.nim.uikit.session.viewholder.LinkMovementClickMethod;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderBase;

/**
 * 平台消息
 */
public class MsgViewHolderSendStrategy extends MsgViewHolderBase {

    protected LinearLayout linearHint;

    protected TextView tvnotificat;

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_send_strategy;
    }

    @Override
    protected void inflateContentView() {
        // These views are looked up with the UI kit's resource ids rather than this module's own.
        linearHint = (LinearLayout) view.findViewById(com.netease.nim.uikit.R.id.linear_hint);
        tvnotificat = (TextView) view.findViewById(com.netease.nim.uikit.R.id.message_item_notification);
    }

    @Override
    protected void bindContentView() {
        // Any exception here, such as a different attachment type, is printed and the row keeps
        // its previous state.
        try {
            StrategyAttachment attachment = (StrategyAttachment) message.getAttachment();
            attachment.getData();
            tvnotificat.setMovementMethod(new LinkMovementClickMethod());
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Returning true places the row in the middle of the list rather than on the sender's side.
     */
    @Override
    protected boolean isMiddleItem() {
        return true;
    }

    @Override
    protected boolean isShowBubble() {
        return false;
    }

}
