/*
 * Renders a phone message: a bold title, plus the data's content parsed as HTML into an
 * AutoLinkTextView. When the attachment has no data, the bind stops before touching either view.
 */
package com.belrario.chat.session.viewholder;

import android.text.Html;
import android.widget.TextView;

import com.belrario.basicui.widget.AutoLinkTextView;
import com.belrario.utils.TextViewUtils;
import com.netease.nim.demo.R;
import com.netease.nim.uikit.session.extension.YiJiaPhontAttachment;
import com.netease.nim.uikit.session.extensiondao.YiJiaPhontData;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderBase;

public class MsgViewHolderYiJiaPhone extends MsgViewHolderBase {
    private AutoLinkTextView mTvContent;
    private TextView mTvTitle;

    // 实体类
    private YiJiaPhontData mData;

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_yijiaphone;
    }

    @Override
    protected void inflateContentView() {
        mTvContent = (AutoLinkTextView) findViewById(R.id.tv_content);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        // Bold is set once here, because the title view is reused on every later bind.
        TextViewUtils.setBoldText(mTvTitle);
    }

    @Override
    protected void bindContentView() {
        YiJiaPhontAttachment sskShareAttachment = (YiJiaPhontAttachment) message.getAttachment();
        mData = sskShareAttachment.getData();
        if (mData == null) {
            return;
        }

        mTvTitle.setText(mData.title);
        // The content string is read as HTML markup, so its tags become styling rather than
        // literal text.
        mTvContent.setText(Html.fromHtml(mData.content));
    }
}
