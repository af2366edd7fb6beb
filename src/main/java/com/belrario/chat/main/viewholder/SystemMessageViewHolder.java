package com.belrario.chat.main.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.netease.nim.demo.R;
import com.netease.nim.uikit.common.adapter.TViewHolder;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.netease.nimlib.sdk.msg.constant.SystemMessageType;
import com.netease.nimlib.sdk.msg.model.SystemMessage;

/**
 * One IM system message row: what it is, its text and when it came.
 */
public class SystemMessageViewHolder extends TViewHolder {

    private SystemMessage message;
    private TextView fromAccountText;
    private TextView contentText;
    private TextView timeText;
    private SystemMessageListener listener;

    public interface SystemMessageListener {
        void onLongPressed(SystemMessage message);
    }

    public void setListener(final SystemMessageListener l) {
        this.listener = l;
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener == null || message == null) {
                    return false;
                }
                listener.onLongPressed(message);
                return true;
            }
        });
    }

    @Override
    protected int getResId() {
        return R.layout.message_system_notification_view_item;
    }

    @Override
    protected void inflate() {
        fromAccountText = (TextView) view.findViewById(R.id.from_account_text);
        contentText = (TextView) view.findViewById(R.id.content_text);
        timeText = (TextView) view.findViewById(R.id.notification_time);
    }

    @Override
    protected void refresh(Object item) {
        message = (SystemMessage) item;
        fromAccountText.setText(describe(message));
        contentText.setText(TextUtils.isEmpty(message.getContent()) ? "" : message.getContent());
        timeText.setText(TimeUtil.getTimeShowString(message.getTime(), false));
    }

    private String describe(SystemMessage message) {
        return message.getType() == SystemMessageType.AddFriend ? "好友申请" : "系统消息";
    }
}
