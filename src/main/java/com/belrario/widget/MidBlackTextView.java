/*
 * TextView that makes its text bold through TextViewUtils in each of its constructors, so both
 * code and XML inflation get bold text.
 */
package com.belrario.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.belrario.utils.TextViewUtils;

/**
 * The lint warning about extending the platform TextView instead of the AppCompat one is
 * suppressed here.
 */
@SuppressLint("AppCompatCustomView")
public class MidBlackTextView extends TextView {
    public MidBlackTextView(Context context) {
        super(context);
        TextViewUtils.setBoldText(this);
    }

    public MidBlackTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TextViewUtils.setBoldText(this);
    }

    public MidBlackTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TextViewUtils.setBoldText(this);
    }
}
