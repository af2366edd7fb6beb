/*
 * A TextView whose constructors all apply a light typeface from an asset font file and turn off
 * the extra font padding, so text renders thinner and tighter than the default.
 */
package com.common.ui.library.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 自定义显示为细体的TextView
 */
public class LightTextView extends TextView{

    public LightTextView(Context context) {
        super(context);
        init(context);
    }

    public LightTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LightTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Runs after super, so the asset typeface overrides any typeface set through XML attributes.
     */
    private void init(Context context) {
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "alibabasans_light.otf");
        setTypeface(typeface);//通过asset获取TypeFace
        setIncludeFontPadding(false);
    }
}
