/*
 * A TextView that draws its text in a light font loaded from assets and, in onDraw, moves its
 * content around a left or right compound drawable before normal drawing runs. With a left
 * drawable it shifts the canvas so the drawable, gap and text sit centered as one block. With a
 * right drawable it sets a right padding so the drawable sits just after the text.
 */
package com.common.ui.library.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 自定义显示为细体的TextView,
 * 左侧图片时将文字和图片整体居中绘制，右侧图片时通过右内边距让图片紧跟文字
 */
public class LightLabelTextView extends TextView{
    public LightLabelTextView(Context context) {
        super(context);
        init(context);
    }

    public LightLabelTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LightLabelTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * All three constructors call this after super, so the asset typeface replaces any typeface
     * that XML attributes set.
     */
    private void init(Context context) {
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "alibabasans_light.otf");
        setTypeface(typeface);//通过asset获取TypeFace
        setIncludeFontPadding(false);
    }

    @Override
    protected void onDraw(Canvas canvas){
        // Example: width 300, text 100, icon 40 and gap 10 give left = (300 - 150) / 2 = 75, so
        // the block is drawn 75px further right.
        Drawable d = getCompoundDrawables()[0]; //0是左，1是上，2是右，3是下
        if(d != null){
            //获得TextView中的文本的长度
            float textWidth = getPaint().measureText(getText().toString());
            //获得边距
            int interval = getCompoundDrawablePadding();
            //获得距离左面板的距离（getWidth获得控件的宽度）
            float left = (getWidth() - (textWidth + d.getIntrinsicWidth() + interval)) / 2;
            //移动
            canvas.translate(left, 0);
        }
        // The right padding is all the width not used by text, icon and gap. With the same 300,
        // 100, 40 and 10 it is 150. The float is truncated to an int.
        d = getCompoundDrawables()[2]; //0是左，1是上，2是右，3是下
        if(d != null){
            //获得TextView中的文本的长度
            float textWidth = getPaint().measureText(getText().toString());
            //获得边距
            int interval = getCompoundDrawablePadding();
            //获得右侧剩余的宽度（getWidth获得控件的宽度）
            float left = (getWidth() - (textWidth + d.getIntrinsicWidth() + interval));
            //设置右内边距
            setPadding(0,0, (int) left,0);
        }


        // Runs last so that TextView draws into the canvas already translated above.
        super.onDraw(canvas);
    }
}
