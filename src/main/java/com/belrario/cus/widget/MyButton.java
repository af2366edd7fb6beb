/*
 * Draws a button's text and its left drawable as one centered block by shifting the canvas before
 * the normal drawing.
 */
package com.belrario.cus.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatButton;

public class MyButton extends AppCompatButton {
    int textWidth;//文本长度
    float floattextWidth;
    int drawableWidth;//图像长度
    int intdrawableWidth;
    int drawablePadding;//内边距
    int intdrawablePadding;
    int bodyWidth;//总长度
    int floatbodyWidth;

    public MyButton(Context context) {
        super(context);
    }

    //用自定义绘制，使文字和图形居中
    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable[] = getCompoundDrawables();
        if (drawable != null) {
            // Only index 0, the left drawable, triggers the shift. With no left drawable the
            // button draws unchanged.
            Drawable temp = drawable[0];
            if (temp != null) {
                floattextWidth = getPaint().measureText(getText().toString());//计算文本长度（像素）
                textWidth=(int) floattextWidth;
                intdrawablePadding = getCompoundDrawablePadding();//内边距
                drawablePadding=intdrawablePadding;
                intdrawableWidth=0;
                drawableWidth = temp.getIntrinsicWidth();//获取图标的宽度
                floatbodyWidth = textWidth + drawableWidth + drawablePadding;
                bodyWidth=  floatbodyWidth;
                // The shift is half the space left after text, icon and gap. For example, width
                // 300, text 100, icon 24 and padding 8 give a 132-pixel block and an 84-pixel
                // shift (integer division).
                canvas.translate((getWidth() - bodyWidth) / 2, 0);
            }
        }
        super.onDraw(canvas);
    }
}
