package com.belrario.oa.imhouse.house;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatEditText;
import android.text.TextUtils;
import android.util.AttributeSet;

/**
 * A search box that, while it is empty and not focused, shows its left icon and hint in the
 * middle; once focused or filled it draws them at the start as usual.
 */
public class CenterEdittext extends AppCompatEditText {

    public CenterEdittext(Context context) {
        super(context);
    }

    public CenterEdittext(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CenterEdittext(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (isFocused() || !TextUtils.isEmpty(getText())) {
            super.onDraw(canvas);
            return;
        }
        float contentWidth = 0;
        CharSequence hint = getHint();
        if (hint != null) {
            contentWidth += getPaint().measureText(hint.toString());
        }
        Drawable left = getCompoundDrawables()[0];
        if (left != null) {
            contentWidth += left.getIntrinsicWidth() + getCompoundDrawablePadding();
        }
        float available = getWidth() - getPaddingLeft() - getPaddingRight();
        float dx = (available - contentWidth) / 2;
        if (dx > 0) {
            canvas.save();
            canvas.translate(dx, 0);
            super.onDraw(canvas);
            canvas.restore();
        } else {
            super.onDraw(canvas);
        }
    }
}
