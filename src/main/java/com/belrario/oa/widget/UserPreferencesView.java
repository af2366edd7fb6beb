/*
 * Draws a filled circle whose radius is half the measured height, centred horizontally, and writes
 * word-wrapped text centred inside it. The three-argument constructor reads colours, text size and
 * text from XML attributes. The setters change them afterwards, and each setter calls invalidate
 * to redraw. onMeasure stores the sizes that onDraw centres on. onDraw breaks the text into lines
 * with autoSplit at the laid-out width minus 20 pixels, then stacks the lines around the vertical
 * centre, with separate layouts for an even and an odd number of lines.
 */
package com.belrario.oa.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.belrario.mobileoa.util.TextUtil;
import com.belrario.oa.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 自定义 文本自适应 view
 */

public class UserPreferencesView extends View {

    //圆形背景色
    private int bgColor;
    //文本颜色
    private int textColor;
    //文本字号
    private float textSize;
    //内容
    private String content;
    //建立画笔
    private Paint paint;
    //view宽、高
    private int viewHeight;
    private int viewWith;


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Both sizes are taken from the spec whatever its mode, so under wrap_content the view
        // fills whatever size the parent offers.
        this.viewHeight = measureHeight(heightMeasureSpec);
        this.viewWith = measureWidth(widthMeasureSpec);
        setMeasuredDimension(viewWith, viewHeight);
    }

    /**
     * The list argument is ignored and no attributes are read, so colours and text size stay 0 and
     * content stays null until the setters are called.
     */
    public UserPreferencesView(Context context, List<String> mSiDianContent) {
        super(context);
    }

    public UserPreferencesView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UserPreferencesView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);


        //初始化资源
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.UserPreferencesView);
        // Both colours fall back to white when the attribute is absent, and the text size falls
        // back to 15 pixels.
        bgColor = typedArray.getColor(R.styleable.UserPreferencesView_cycle_color, Color.parseColor("#ffffff"));
        textColor = typedArray.getColor(R.styleable.UserPreferencesView_text_color, Color.parseColor("#ffffff"));
        textSize = typedArray.getDimension(R.styleable.UserPreferencesView_text_size,15);
        content = typedArray.getString(R.styleable.UserPreferencesView_content);

        typedArray.recycle();

    }

    @Override
    protected void onDraw(Canvas canvas) {

        // The paint is created on the first draw and then reused, so its colour and text settings
        // are set again before each use.
        if (paint == null){
            paint = new Paint();
            paint.setStyle(Paint.Style.FILL);
            paint.setAntiAlias(true);
        }
        //画圆形背景
        paint.setColor(bgColor);
        // With a radius of half the height, the circle spans the full height and is cut off at the
        // sides only when the view is narrower than it is tall.
        canvas.drawCircle(viewWith / 2 ,viewHeight /2 , viewHeight /2,paint);

        if(!TextUtil.isEmptyContent(content)) {
            //设置画笔属性。颜色、字号、样式、文字居中
            paint.setColor(textColor);
            paint.setTextSize(textSize);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setStyle(Paint.Style.FILL);

            //获取文字的基线值
            Paint.FontMetrics fontMetrics = paint.getFontMetrics();
            // This is the drop from the vertical centre of a line to its baseline; for example,
            // top -20 and bottom 5 give 12.5 - 5 = 7.5. Twice that value is used as the line
            // spacing.
            float baseLine = (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom;
            float distance = baseLine * 2;


            String[] split = autoSplit(content, paint, this.getWidth() - 20);
            System.out.printf("line indexs: %s\n", Arrays.toString(split));
            int count = split.length;
            if (count % 2 == 0) {
                for (int i = 0; i < count / 2; i++) {
                    canvas.drawText(split[i], viewWith / 2, (viewHeight >> 1) - (count / 2 - i - 1) * distance - 10 , paint);
                    canvas.drawText(split[count - i - 1], viewWith / 2, (viewHeight >> 1) + (count / 2 - i) * distance + 10, paint);
                }
            } else {
                // fixId is the middle index, so 3 lines give 1 and 5 lines give 2. The middle line
                // gets baseline centre + baseLine, which centres it visually, and the other lines
                // spread out from it by distance.
                int fixId = (count + 1)  / 2 -1;
                canvas.drawText(split[fixId], viewWith / 2, (viewHeight >> 1) + baseLine ,paint);
                for (int i = 0; i < fixId ; i++) {
                    //向上均匀加，向下均匀添，中间的当作基线值。
                    canvas.drawText(split[i], viewWith / 2, (viewHeight >> 1) - (fixId - i - 1) * distance - baseLine - 10 , paint);
                    canvas.drawText(split[count - i - 1], viewWith / 2, (viewHeight >> 1) + (fixId - i) * distance + baseLine + 10, paint);
                }
            }
        }
        super.onDraw(canvas);
    }

    /**
     * @description 测量控件宽度
     */
    private int measureWidth(int measureSpec) {
        int MeasureMode = View.MeasureSpec.getMode(measureSpec);
        return View.MeasureSpec.getSize(measureSpec);
    }

    /**
     * @description 测量控件高度
     */
    private int measureHeight(int measureSpec) {
        int measureMode = View.MeasureSpec.getMode(measureSpec);
        return View.MeasureSpec.getSize(measureSpec);
    }

    public void setText(String text){
        this.content = text;
        invalidate();
    }

    public void setTextSize(float size){
        this.textSize = size;
        invalidate();
    }

    public void setTextColor(int textColor){
        this.textColor = textColor;
        invalidate();
    }
    public void setBgColor(int color){
        this.bgColor = color;
        invalidate();
    }

    /**
     * @param text   需要截取的文字
     * @param paint  画文字的画笔
     * @param maxWidth 每行最大宽度
     * @return 返回处理后的字符串数组
     */
    private String[] autoSplit(String text, Paint paint, float maxWidth) {
        // If the whole text fits, it is returned as one line. Otherwise character widths are added
        // up one at a time, and once the running sum reaches maxWidth the current line is closed.
        // The character that overflowed starts the next line.
        int length = text.length();
        float textLength = paint.measureText(text);
        if (textLength <= maxWidth) {
            return new String[]{text};
        }

        StringBuffer sb = new StringBuffer();
        //存放拆分后的各行
        List<String> contentArray = new ArrayList<>();

        char[] chars = text.toCharArray();
        float len = 0;
        for (int i = 0; i < chars.length; i++) {
            char item = chars[i];
            System.out.printf("line indexs: %s\n", String.valueOf(item));

            len += paint.measureText(String.valueOf(item));
//每行的最大宽度等于maxwidth
            if (len < maxWidth) {
                if (String.valueOf(item).equalsIgnoreCase("null")||"".equals(String.valueOf(item))){
                    break;
                }else {
                    sb.append(item);
                }

                // The last character closes whichever line is open, so the trailing line is not
                // lost.
                if (i == chars.length - 1) {
                    contentArray.add(sb.toString());
                }
            } else {
//当一行写满以后 重新初始化sb
                String splitStr = sb.toString();
                // An empty buffer is not stored.
                if(!TextUtil.isEmptyContent(splitStr)) {
                    contentArray.add(sb.toString());
                }
                sb.setLength(0);
                sb.append(item);
                if (i == chars.length - 1) {
                    contentArray.add(sb.toString());
                }
                // The running width restarts from the width of the character that begins the new
                // line.
                len = paint.measureText(String.valueOf(item));
            }
        }
        return contentArray.toArray(new String[0]);
    }

}
