/*
 * Renders a ServerTipAttachment as a single notification line. bindContentView parses the
 * attachment's data string as JSON into ServerTipData, colours the first match of its highlight
 * text inside its text with #E03236, and sets the result on the notification label.
 */
package com.belrario.chat.session.viewholder;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.session.extension.ServerTipAttachment;
import com.netease.nim.uikit.session.extensiondao.ServerTipData;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderBase;

public class MsgViewHolderServerTip extends MsgViewHolderBase {

    protected TextView notificationTextView;

    protected void inflateContentView() {
        notificationTextView = (TextView) view.findViewById(R.id.message_item_notification_label);
    }

    protected void bindContentView() {

        ServerTipAttachment serverTipAttachment = (ServerTipAttachment) message.getAttachment();
        // getData must hold JSON whose fields map onto ServerTipData; the parsed text and
        // highlight text drive the span below.
        ServerTipData data = JSON.parseObject(serverTipAttachment.getData(), ServerTipData.class);
        String text = data.getText();
        String highText = data.getHighlightText();
        SpannableString ss = new SpannableString(text);
        // Only the first occurrence is coloured, and a null or absent highlight leaves plain text.
        // E.g. text "Order paid, view details" with highlight "view details" gives indexOf 12 and
        // a span over 12 to 24. EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge uncoloured.
        if (highText != null && text.indexOf(highText) != -1) {
            ss.setSpan(
                    new ForegroundColorSpan(Color.parseColor("#E03236")),
                    text.indexOf(highText),
                    text.indexOf(highText)+highText.length(),
                    SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // LinkMovementMethod lets clickable spans in the label react to taps; the colour span
        // alone is not clickable.
        notificationTextView.setMovementMethod(LinkMovementMethod.getInstance());
        notificationTextView.setText(ss);
    }

    protected int getContentResId() {
        return R.layout.nim_message_item_notification;
    }

    @Override
    protected boolean isMiddleItem() {
        return true;
    }
}
