package com.netease.nim.uikit.common.ui.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 会话消息列表，触摸列表时通知收起输入面板
 */
public class MessageListView extends AutoRefreshListView {

    public interface OnTouchListListener {
        void onTouchList();
    }

    private OnTouchListListener touchListListener;

    public MessageListView(Context context) {
        super(context);
    }

    public MessageListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MessageListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnTouchListListener(OnTouchListListener touchListListener) {
        this.touchListListener = touchListListener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN && touchListListener != null) {
            touchListListener.onTouchList();
        }
        return super.onInterceptTouchEvent(ev);
    }
}
