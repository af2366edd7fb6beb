/*
 * Shows a shake message as a fixed notification line rather than its payload: bindContentView
 * picks one of two strings by isReceivedMessage and sets it on the label from the notification
 * layout.
 */
package com.belrario.chat.session.viewholder;

import android.text.method.LinkMovementMethod;
import android.text.style.ImageSpan;
import android.widget.TextView;

import com.netease.nim.demo.R;
import com.netease.nim.uikit.session.emoji.MoonUtil;
import com.netease.nim.uikit.session.extension.ShakeAttachment;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderBase;

public class MsgViewHolderShake extends MsgViewHolderBase {

    protected TextView notificationTextView;

    protected void inflateContentView() {
        notificationTextView = (TextView) view.findViewById(R.id.message_item_notification_label);
    }

    protected void bindContentView() {

        ShakeAttachment shakeAttachment = (ShakeAttachment) message.getAttachment();
        // Received messages get the first string, any other message the second; no attachment data
        // affects the text.
        String text = isReceivedMessage() ? "您收到了一个窗口抖动" : "您发送了一个窗口抖动";
        notificationTextView.setText(text);
    }

    private void handleTextNotification(String text) {
        MoonUtil.identifyFaceExpressionAndATags(context, notificationTextView, text, ImageSpan.ALIGN_BOTTOM);
        notificationTextView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Uses the same notification layout name as MsgViewHolderServerTip, so both bind the label id
     * message_item_notification_label.
     */
    protected int getContentResId() {
        return R.layout.nim_message_item_notification;
    }

    @Override
    protected boolean isMiddleItem() {
        return true;
    }
}
