/*
 * Lets the clickable spans of a TextView react to a tap. A touch-down on a span selects it and
 * records the time, and a touch-up on a span within 500 ms of that fires it. When an OnLinkClick
 * listener is set, URL spans hand their URL to it, while other spans run their own onClick. A down
 * or up that lands on no span clears the selection and falls through to LinkMovementMethod, as
 * every other action does.
 */
package com.netease.nim.uikit.session.viewholder;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.widget.TextView;

public class LinkMovementClickMethod extends LinkMovementMethod {
    private static LinkMovementClickMethod sInstance;
    private OnLinkClick mOnLinkClick;
    //按下时间
    private long lastClickTime;
    //按下到抬起在500毫秒内视为点击
    private final static long CLICK_DELAY = 500;

    public LinkMovementClickMethod(OnLinkClick onLinkClick) {
        mOnLinkClick = onLinkClick;
    }

    public LinkMovementClickMethod() {
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer,
                                MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP ||
                action == MotionEvent.ACTION_DOWN) {
            // Turns the touch point into a character offset: subtract the padding, add the scroll,
            // then ask the layout for the line and for the offset on that line.
            int x = (int) event.getX();
            int y = (int) event.getY();

            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();

            x += widget.getScrollX();
            y += widget.getScrollY();

            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);

            ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);

            if (link.length != 0) {
                if (action == MotionEvent.ACTION_UP) {
                    // Example: down at 1000 ms and up at 1400 ms gives 400 < 500, so the span
                    // fires. An up at 1600 ms does not fire, but the event is still consumed.
                    // lastClickTime starts at 0, so an up with no earlier down never fires.
                    if (System.currentTimeMillis() - lastClickTime < CLICK_DELAY) {
                        if (mOnLinkClick != null && link[0] instanceof URLSpan) {
                            // With a listener, a URL span only has its URL delivered and
                            // link[0].onClick is not called.
                            mOnLinkClick.onLinkClickListener(widget, ((URLSpan) link[0]).getURL());
                        } else {
                            link[0].onClick(widget);
                        }
                    }
                } else if (action == MotionEvent.ACTION_DOWN) {
                    Selection.setSelection(buffer,
                            buffer.getSpanStart(link[0]),
                            buffer.getSpanEnd(link[0]));
                    lastClickTime = System.currentTimeMillis();
                }
                return true;
            } else {
                Selection.removeSelection(buffer);
            }

        }
        return super.onTouchEvent(widget, buffer, event);
    }


    /**
     * Lazily creates one shared instance with no listener; a setOnLinkClick call on it affects
     * every widget that uses the shared instance.
     */
    public static LinkMovementClickMethod getInstance() {
        if (sInstance == null) {
            sInstance = new LinkMovementClickMethod();
        }
        return sInstance;
    }

    /**
     * 添加监听事件
     *
     * @param onLinkClick
     */
    public void setOnLinkClick(OnLinkClick onLinkClick) {
        mOnLinkClick = onLinkClick;
    }

    /**
     * 自定义点击事件
     */
    public interface OnLinkClick {
        void onLinkClickListener(TextView clickTextView, String content);
    }
}
