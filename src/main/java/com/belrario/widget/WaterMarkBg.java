/*
 * A Drawable that tiles the first label as slanted text across its bounds in the watermark colour,
 * with the size converted from sp. Rows are spaced one seventh of the bounds' height apart. Each
 * row repeats the label along short rising paths, and alternate rows shift by one text width.
 * Nothing is drawn when the list or the first label is empty.
 */
package com.belrario.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.belrario.common.R;

import java.util.List;

public class WaterMarkBg extends Drawable{
    private Paint paint = new Paint();
    private Context context;
    private List<String> labels;
    private int degress;
    private int fontSize;

    public WaterMarkBg(Context context, List<String> labels,int degress , int fontSize) {
        this.labels = labels;
        this.context = context;
        this.degress=degress;
        this.fontSize=fontSize;
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        if (labels == null || labels.size() == 0) {
            return;
        }
        String label=labels.get(0);
        if (TextUtils.isEmpty(label)){
            return;
        }
        // The right and bottom edges serve as width and height, which equal the real size only
        // when the bounds start at 0,0.
        final int bounceWidth = getBounds().right;
        final int bounceHeight = getBounds().bottom;

        //画水印背景
        paint.setColor(context.getResources().getColor(R.color.warter_mark_1));
        paint.setAntiAlias(true);
        paint.setTextSize(sp2px(context,fontSize));

        canvas.save();
        float txWidth = paint.measureText(label);
        // For example, a bottom of 700 gives a step of 100, so rows are drawn at z = 100, 200, up
        // to 700, which is seven rows.
        int txHeight = bounceHeight / 7;
        // 行距为0时循环无法前进
        if (txHeight <= 0) {
            canvas.restore();
            return;
        }

        // 逐行斜向绘制，奇偶行错开一个文字宽度
        for (int z = txHeight, h = 0; z <= bounceHeight; z += txHeight, h++) {
            float offsetX = txWidth * (h % 2);
            // Starting at -bounceWidth and stepping by two text widths leaves one-width gaps that
            // the next row's offset fills. With a width of 400 and a text width of 80, even rows
            // start at -400, -240, -80, 80 and 240, and odd rows at -320, -160, 0, 160 and 320.
            for (float x = -bounceWidth + offsetX; x < bounceWidth; x += txWidth * 2) {
                Path path=new Path();
                path.moveTo(x,z);
                // The path rises by half its run, so the text slopes upward at about 26.6 degrees.
                // The path is about 1.118 text widths long, so the label fits along it.
                path.lineTo(x+txWidth,z-txWidth/2);
                canvas.drawPath(path,paint);
                canvas.drawTextOnPath(label,path,0,0,paint);
            }
        }
        canvas.restore();
    }

    /**
     * 将sp值转换为px值，保证文字大小不变
     *
     * @param text  sp值
     */
    public static int sp2px(Context context, float text) {
        final float scale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (text * scale + 0.5f);
    }

    @Override
    public int getOpacity() {
        return 0;
    }

    @Override
    public void setAlpha(@IntRange(from = 0, to = 255) int alpha) {

    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {

    }
}
