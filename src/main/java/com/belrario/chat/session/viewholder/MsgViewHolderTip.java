/*
 * Renders a centred notification line for a message. bindContentView picks the text in one of
 * three ways. When the content is empty, a remote extension value under "content" is used. When
 * the content is set, a remote "train_text" key overrides it. If neither applies, a default notice
 * is shown. A revoke notice gets a re-edit suffix when the message is under five minutes old and
 * still keeps "oldContent" in its local extension. handleTextNotification then either turns that
 * suffix into a tappable span or passes plain text to MoonUtil. The tappable span posts a
 * RevokeEditEvent on EventBus that carries the old text.
 */
package com.belrario.chat.session.viewholder;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.model.RevokeEditEvent;
import com.netease.nim.uikit.session.emoji.MoonUtil;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderBase;

import de.greenrobot.event.EventBus;

import java.util.Map;

public class MsgViewHolderTip extends MsgViewHolderBase {
    protected TextView notificationTextView;

    @Override
    protected boolean isMiddleItem() {
        return true;
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_notification;
    }

    @Override
    protected void inflateContentView() {
        notificationTextView = (TextView) view.findViewById(R.id.message_item_notification_label);
    }

    @Override
    protected void bindContentView() {

        // This default stays only when the content is empty and the remote extension has no
        // "content" value.
        String text = "未知通知提醒";
        if (TextUtils.isEmpty(message.getContent())) {
            Map<String, Object> remoteExtension = message.getRemoteExtension();
            if (remoteExtension != null && !remoteExtension.isEmpty() && remoteExtension.get("content") != null) {
                text = (String) remoteExtension.get("content");
            }
        } else {
            Map<String, Object> remoteExtension = message.getRemoteExtension();
            // When a train_text key is present, it takes precedence over non-empty message
            // content.
            if (remoteExtension != null && !remoteExtension.isEmpty() && remoteExtension.containsKey("train_text")) {
                text = (String) remoteExtension.get("train_text");
            } else {
                text = message.getContent();
            }
        }

        long currTime = System.currentTimeMillis();
        long msgTime = message.getTime();

        // 撤回后五分钟内可重新编辑
        if ((text.equals("你撤回了一条消息") || text.equals("您撤回了一条消息")) && message.getLocalExtension() != null && message.getLocalExtension().size() != 0 && message.getLocalExtension().get("oldContent") != null) {
            // 300000 ms is five minutes. A message stamped 200000 ms before now gets the re-edit
            // text, while one 400000 ms old keeps the plain notice.
            if (((currTime - msgTime) < 300000)) {
                text = "您撤回了一条消息 重新编辑";
            }
        }

        handleTextNotification(text);
    }

    private void handleTextNotification(String text) {

        // Only the exact suffixed string built in bindContentView takes the clickable path.
        if (text.equals("您撤回了一条消息 重新编辑") && text.contains(" 重新编辑")) {
            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append(text);
            ClickableSpan clickTv = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (!onViewHolderClick()) {
                        // The local extension is checked again here because the tap can come long
                        // after the bind.
                        Map map = message.getLocalExtension();

                        if (map != null && map.size() != 0 && map.get("oldContent") != null) {
                            RevokeEditEvent revokeEdit = new RevokeEditEvent();
                            String oldContent = map.get("oldContent").toString();
                            revokeEdit.setRevokeEditEventStr(oldContent);

                            Map<String, Object> remoteExtension = message.getRemoteExtension();
                            if (remoteExtension != null && !remoteExtension.isEmpty()) {
                                String remindList = map.get("remindList").toString();
                                if (!TextUtils.isEmpty(remindList)) {
                                    revokeEdit.setRemindList(remindList);
                                }
                            }

                            // The event hands the old text, plus the remind list when one is set,
                            // to whatever EventBus subscriber handles RevokeEditEvent. This class
                            // only produces the event.
                            EventBus.getDefault().post(revokeEdit);
                        }
                    }

                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    // Because super is not called, the default link colour is skipped as well, so
                    // the ForegroundColorSpan below decides the colour.
                    ds.setUnderlineText(false);    //去除超链接的下划线
                }
            };

            // In the 13-character string, index 8 is the space and indices 9 to 12 hold 重新编辑. The
            // range 9 to 13 therefore makes only that word tappable.
            builder.setSpan(clickTv, 9, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            notificationTextView.setText(builder);
            {

                builder.setSpan(new BackgroundColorSpan(Color.parseColor("#00000000")), 9, 13,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                builder.setSpan(new ForegroundColorSpan(Color.parseColor("#0084ED")), 9,
                        13,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            }
            // Without LinkMovementMethod the ClickableSpan would receive no taps.
            notificationTextView.setMovementMethod(LinkMovementMethod.getInstance());
            notificationTextView.setText(builder);
        } else {
            // Any other text goes to MoonUtil.identifyFaceExpressionAndATags, and the movement
            // method lets clickable spans in its result respond to taps.
            MoonUtil.identifyFaceExpressionAndATags(context, notificationTextView, text,
                    0);
            notificationTextView.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }
}
