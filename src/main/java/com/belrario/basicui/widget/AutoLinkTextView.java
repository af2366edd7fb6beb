/*
 * Text view whose touch handling lets links be clicked without swallowing taps meant for an
 * enclosing item.
 */
package com.belrario.basicui.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 *
 * @description  长文超链接Tv。控制超链接和item点击事件冲突
 */
public class AutoLinkTextView extends TextView {

    public AutoLinkTextView(Context context) {
        super(context);
    }

    public AutoLinkTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoLinkTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * The superclass handles the touch first, so link handling still sees every event. The result
     * is true only when clickable spans lie between the current selection start and end; otherwise
     * false lets the parent handle the tap as its own click.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);

        SpannableString spannable = new SpannableString(getText());
        ClickableSpan[] spans = spannable.getSpans(getSelectionStart(),
                getSelectionEnd(), ClickableSpan.class);

        return spans.length != 0;
    }
}
