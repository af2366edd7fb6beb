/*
 * Draws a line chart of numeric values against text labels, on a Y axis from 0 to 5 in steps of
 * 0.5. The constructors record the screen width and the origin position. setInfo must be called
 * before the first draw, because it builds the Y labels, converts each value into a count of Y
 * steps and sets the axis lengths that onMeasure and onDraw read. onDraw draws the grid lines with
 * their Y labels, then, for each X label, its text, a dot for its value and a segment back to the
 * previous dot.
 */
package com.belrario.inspection.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;

import java.util.ArrayList;

/**
 * 报表
 */
public class ChartView extends View {
    public int XPoint = 0;// 原点的X坐标
    public int YPoint = 0;// 原点的Y坐标
    public int XScale = 0;// X的刻度长度
    public int YScale = 0;// Y的刻度长度
    public int XLength = 0;// X轴的长度
    public int YLength = 0;// Y轴的长度
    public ArrayList<String> YLabel = null;// Y轴的刻度内容
    public String XLabel[] = null;// X轴的刻度内容
    public ArrayList<String> Data = null;// 数据
    public String Title = "";// 视图名称
    private int mWidth = 0;// 获取屏幕宽度,在onMeasure处赋值
    private Context mContext;
    /**
     * With yMax 5.0 and ystep 0.5, setInfo builds eleven Y labels, and a value is stored as value
     * / 0.5 steps.
     */
    private double yMax = 0;
    private double ystep = 0;
    private double yMin = 0;

    public ChartView(Context context) {
        super(context);
        mContext = context;
        getWidth(context);
    }

    public ChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getWidth(context);
    }

    public ChartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        getWidth(context);
    }

    /**
     * 获取屏幕宽度等其他参数
     *
     * @param context
     */
    private void getWidth(Context context) {
        // mWidth starts as the screen width; onMeasure later replaces it with the measured width,
        // which sets where the title starts.
        mWidth = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();// 获取屏幕宽度
        // The origin sits 40dp from the left and 240dp from the top; higher values are drawn by
        // subtracting from YPoint.
        XPoint = convertDipOrPx(40);// 原点的X坐标
        YPoint = convertDipOrPx(240);// 原点的Y坐标
        yMax = 5.0;
        ystep = 0.5;
        yMin = 0;
    }

    /**
     * 设置X轴刻度长度
     *
     * @param x_scale
     */
    public void setXScale(int x_scale) {
        XScale = convertDipOrPx(x_scale);
    }

    /**
     * 设置Y轴刻度度长度
     *
     * @param y_scale
     */
    public void setYScale(int y_scale) {
        YScale = convertDipOrPx(y_scale);
    }

    /**
     * 设置视图中需要的信息
     *
     * @param pdata      数据
     * @param xlabel_str X轴的刻度内容
     * @param ptitle     视图名称
     */
    public void setInfo(String[] pdata, String[] xlabel_str, String ptitle) {
        // These fixed sizes override any earlier setXScale or setYScale call.
        XScale = convertDipOrPx(75);// X的刻度长度
        YScale = convertDipOrPx(20);// Y的刻度长度
        Title = ptitle;
        XLabel = xlabel_str;
        YLabel = new ArrayList<String>();
        Data = new ArrayList<String>();

        // 5.0 / 0.5 gives 10 steps, so the loop below adds the labels 0.0, 0.5 up to 5.0, eleven
        // in all.
        int ystepnum = (int) (yMax / ystep);

        double temp = yMin;
        YLabel.add(temp + "");
        for (int i = 0; i < ystepnum; i++) {
            temp += ystep;
            YLabel.add(temp + "");
        }
        // 数据换算为刻度数
        for (int i = 0; i < pdata.length; i++) {
            try {
                // A value is stored as a count of steps above zero, e.g. "3" becomes "6.0"; a
                // value that does not parse is stored as an empty string, which onDraw skips.
                double yhight = Double.parseDouble(pdata[i]);
                Data.add((yhight / ystep) + "");
            } catch (Exception e) {
                Data.add("");
            }
        }
        // Both lengths come from the X label count, e.g. 7 labels give 7 × XScale pixels.
        YLength = xlabel_str.length * XScale;// Y轴的刻度长度
        XLength = xlabel_str.length * XScale;// X轴的刻度长度
    }

    public int convertDipOrPx(int dip) {

        // Rounds half away from zero: at density 1.5, 75dp gives 112.5 + 0.5 = 113 px, and −3dp
        // gives −4.5 − 0.5 = −5 px.
        return (int) (dip * getResources().getDisplayMetrics().density + (dip >= 0 ? 1 : -1) * 0.5f);
    }

    /**
     * 当视图发生改变的时候回调此方法
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Requests a redraw after the size changes, using a call that may be made from any thread.
        postInvalidate();
        super.onSizeChanged(w, h, oldw, oldh);
    }

    /**
     * 绘制方法
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint mPaint = new Paint();
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setAntiAlias(true);
        mPaint.setColor(Color.parseColor("#B5B5B5"));

        Paint paint = new Paint();// 中线
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        paint.setColor(Color.DKGRAY);

        // 绘制Y轴刻度内容，原点（from point）
        mPaint.setTextSize(24);
        // Row i lies i × YScale above the origin; row 0 gets no line in the loop because the
        // baseline is drawn after it.
        for (int i = 0; i < YLabel.size(); i++) {
            if (i > 0) {
                canvas.drawLine(XPoint + convertDipOrPx(10), YPoint - i * YScale, XPoint + XLength, YPoint - i
                        * YScale, mPaint);
            }
            try {
                // Removing ".0" shows "1.0" as "1" and "0.0" as "0", while "0.5" stays as it is.
                canvas.drawText(YLabel.get(i).replace(".0", ""), XPoint - convertDipOrPx(12), YPoint - i * YScale, mPaint);
            } catch (Exception e) {
            }
        }

        canvas.drawLine(XPoint + convertDipOrPx(10), YPoint, XPoint + XLength, YPoint, mPaint);// 底部横线

        /*****绘制统计图*******/
        // 绘制数据点与Y轴内容的直线
        int yvalue = 0;
        for (int i = 0; i < XLabel.length; i++) {
            canvas.drawLine(XPoint + i * XScale, YPoint, XPoint + i * XScale, YPoint, mPaint);// 灰色点
            try {
                mPaint.setColor(Color.parseColor("#B5B5B5"));
                canvas.drawText(XLabel[i], XPoint + i * XScale + XScale / 2, YPoint + convertDipOrPx(20), mPaint);
                // A blank entry throws here, and the catch skips this point's dot and segment; its
                // X label text is already drawn.
                double yhight = Double.parseDouble(Data.get(i));
                yvalue = (int) (YScale * yhight);

                String value = null;
                if (yvalue == 0) {
                    value = ((YPoint + yvalue) + "");
                } else {
                    value = ((YPoint - yvalue) + "");
                }
                // 绘制与上一个数据点之间的连线
                if (i > 0 && YCoord(value) != -999) {
                    int index = i - 1;
                    if (index == 0) {
                        index = 0;
                    }
                    // The previous value is parsed again for the segment's start; if it is blank,
                    // this throws and the catch also skips this point's dot.
                    yhight = Double.parseDouble(Data.get(index));
                    yvalue = (int) (YScale * yhight);
                    String tvalue = null;
                    if (yvalue == 0) {
                        tvalue = ((YPoint + yvalue) + "");
                    } else {
                        tvalue = ((YPoint - yvalue) + "");
                    }
                    mPaint.setColor(Color.parseColor("#007CC2"));
                    // Point i sits at x = XPoint + (i + 1) × XScale − XScale / 4, so both branches
                    // start the segment at the previous dot; with XScale 75 px, point 0 is at
                    // XPoint + 57 and point 1 at XPoint + 132.
                    if (index == 0) {
                        canvas.drawLine(XPoint + XScale - XScale / 4, YCoord(tvalue), XPoint + (i + 1) * XScale - XScale
                                / 4, YCoord(value), mPaint);
                    } else {
                        canvas.drawLine(XPoint + i * XScale - XScale / 4, YCoord(tvalue), XPoint + (i + 1) * XScale - XScale / 4,
                                YCoord(value), mPaint);
                    }
                }


                mPaint.setColor(Color.parseColor("#007CC2"));
                // Style is set to FILL so the dots are solid; it stays FILL for the later lines
                // and the title.
                mPaint.setStyle(Paint.Style.FILL);
                if (i == 0) {
                    canvas.drawCircle(XPoint + XScale - XScale / 4, YCoord(value), convertDipOrPx(3), mPaint);
                } else {
                    canvas.drawCircle(XPoint + (i + 1) * XScale - XScale / 4, YCoord(value), convertDipOrPx(3), mPaint);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // 绘制视图名称
        mPaint.setTextSize(36);
        // The title text starts at the horizontal middle of mWidth, 50 px from the top.
        canvas.drawText(Title, mWidth / 2, 50, mPaint);
    }

    /**
     * 将Y轴刻度的内容转化为坐标数值，工具类
     *
     * @param number
     * @return
     */
    private int YCoord(String number) {
        // Returns −999 for a string that does not parse, which onDraw uses to skip a segment. With
        // the default labels YLabel.get(1) is "0.5", which Integer.parseInt rejects, so the second
        // catch returns the parsed pixel value unchanged.
        int ycoord;
        try {
            ycoord = Integer.parseInt(number);
        } catch (Exception e) {
            return -999;
        }
        try {
            return YPoint - YScale * ycoord / Integer.parseInt(YLabel.get(1));
        } catch (Exception e) {
            return ycoord;
        }
    }

    /**
     * 处理平台数据，获得XY轴参数
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = 0;
        int height = 0;
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
        if (widthSpecMode == MeasureSpec.EXACTLY) {
            width = widthSpecSize;
        } else {
            // Without an exact size, width comes from YLength, which equals the label count × XScale.
            // Height is at least XLength and also covers the origin and the X labels below it.
            width = getPaddingLeft() + YLength + getPaddingRight();
        }
        // The measured width replaces the screen width, so the title position follows the view's
        // own width.
        mWidth = width;
        if (heightSpecMode == MeasureSpec.EXACTLY) {
            height = heightSpecSize;
        } else {
            height = getPaddingTop() + Math.max(XLength, YPoint + convertDipOrPx(20) + 24) + getPaddingBottom();
        }
        setMeasuredDimension(width, height);
    }

}
