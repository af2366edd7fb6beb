/*
 * Renders a text message in which the first occurrence of a highlight keyword is colored and
 * tappable, and a tap dials the phone number carried in the attachment. `bindContentView` gives
 * the text view its own left or right background and padding by message direction. It then parses
 * the attachment's JSON into `FirstAgentData` and applies the spans. `leftBackground` and
 * `rightBackground` return 0 while the text view draws its own drawable.
 */
package com.belrario.chat.session.viewholder;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.belrario.utils.CommonUtils;
import com.belrario.utils.StringUtils;
import com.belrario.utils.ToastUtil;
import com.netease.nim.demo.R;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.netease.nim.uikit.session.extension.FirstAgentAttachment;
import com.netease.nim.uikit.session.extensiondao.FirstAgentData;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderBase;

public class MsgViewHolderFirstAgent extends MsgViewHolderBase {

    protected TextView bodyTextView;

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_firstagent;
    }

    @Override
    protected void inflateContentView() {
        bodyTextView = view.findViewById(R.id.nim_message_item_text_body);
    }

    @Override
    protected void bindContentView() {
        // Received messages get 12dp on the left and 8dp on the right. Sent messages get the
        // mirror image, so the wider padding sits on the outer edge of the bubble.
        int padding = ScreenUtil.dip2px(12);
        int top = ScreenUtil.dip2px(8);
        int bottom = ScreenUtil.dip2px(8);
        if (isReceivedMessage()) {
            bodyTextView.setBackgroundResource(com.netease.nim.uikit.R.drawable.message_left_white_bg);
            bodyTextView.setGravity(Gravity.LEFT | Gravity.CENTER);
            bodyTextView.setPadding(padding, top, ScreenUtil.dip2px(8), bottom);
        } else {
            bodyTextView.setBackgroundResource(com.netease.nim.uikit.R.drawable.message_right_write_bg);
            bodyTextView.setGravity(Gravity.LEFT | Gravity.CENTER);
            bodyTextView.setPadding(ScreenUtil.dip2px(8), top, padding, bottom);
        }
        // While the adapter's `issetneedShowCheck()` is true, auto-linking is turned off.
        // Otherwise 0xF enables all link types.
        if (getAdapter().issetneedShowCheck()) {
            bodyTextView.setAutoLinkMask(0x0);
        } else {
            bodyTextView.setAutoLinkMask(0xF);
        }
        FirstAgentData data = JSON.parseObject(((FirstAgentAttachment)message.getAttachment()).getData(), FirstAgentData.class);
        String content = data.getText();
        String keyword = data.getHighlightText();
        SpannableString spannableString = new SpannableString(content);
        // A null or absent keyword leaves the text plain, and only the first match is styled.
        // Example: for content "call 123 now" and keyword "123", `indexOf` gives 5 and both spans
        // cover 5..8.
        if (keyword != null && content.indexOf(keyword) != -1) {
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#0084ED")), content.indexOf(keyword),content.indexOf(keyword) + keyword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new MyClickableSpan(data.getPhone()), content.indexOf(keyword),content.indexOf(keyword) + keyword.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        //setting movement method
        bodyTextView.setMovementMethod(LinkMovementMethod.getInstance());
        bodyTextView.setText(spannableString);
    }

    @Override
    protected int leftBackground() {
        return 0;
    }

    @Override
    protected int rightBackground() {
        return 0;
    }
    /**
     * Holds the phone number and dials it on tap. `updateDrawState` does not call super, so the
     * link's color comes only from the `ForegroundColorSpan`.
     */
    class MyClickableSpan extends ClickableSpan {
        private String content;

        public MyClickableSpan(String content) {
            this.content = content;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(false);// 去掉下划线；
        }

        @Override
        public void onClick(View widget) {
            // A null or blank number shows a toast instead of dialing.
            if (! StringUtils.nullOrBlank(content)) {
                CommonUtils.call(context, content);
            } else {
                ToastUtil.showToast(context, "手机号码不正确");
            }
        }
    }

}
