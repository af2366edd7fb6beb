package com.belrario.mobileoa.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.common.ui.library.widget.CircleImageView;

/**
 * Round head picture.
 */
public class RoundImageView extends CircleImageView {

    public RoundImageView(Context context) {
        super(context);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
