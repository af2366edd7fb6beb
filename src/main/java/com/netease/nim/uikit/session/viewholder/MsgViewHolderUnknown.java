package com.netease.nim.uikit.session.viewholder;

import android.widget.TextView;

import com.netease.nim.uikit.R;

/**
 * 没有对应展示的消息
 */
public class MsgViewHolderUnknown extends MsgViewHolderBase {

    private TextView bodyTextView;

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_text;
    }

    @Override
    protected void inflateContentView() {
        bodyTextView = findViewById(R.id.nim_message_item_text_body);
    }

    @Override
    protected void bindContentView() {
        String tip = message.getMsgType().getSendMessageTip();
        bodyTextView.setText(tip.isEmpty() ? "[暂不支持该消息]" : "[" + tip + "]");
    }
}
