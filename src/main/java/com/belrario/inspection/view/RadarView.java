/*
 * Draws a radar chart: count axes spaced evenly around the view center, five nested polygon rings,
 * dashed spokes, one title label per axis, the data polygon scaled by maxValue, and a central
 * circle showing the avg text. Callers set count, titles, data, maxValue and avg. The view stores
 * these as given and reads them on the next onDraw, which first derives angle from count.
 * onSizeChanged supplies the center and radius that every drawing step uses. Each draw records the
 * label boxes in rects, and dispatchTouchEvent hit-tests them when the finger lifts to report the
 * tapped axis to the onRadarClick listener.
 */
package com.belrario.inspection.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import com.belrario.inspection.entity.RectBean;
import com.belrario.utils.DensityUtil;

public class RadarView extends View {

    /**
     * Number of axes. titles and data must hold at least this many entries, because drawing
     * indexes both from 0 to count - 1.
     */
    private int count = 0;// 数据个数  
    /**
     * Angle in radians between neighbouring axes, recomputed as 2π / count at the start of each
     * onDraw; for count 5 it is about 1.2566 (72°).
     */
    private float angle;// 多边形每个角的角度  
    private float radius;// 网格最大半径  
    private int centerX;// 中心X坐标  
    private int centerY;// 中心Y坐标  
    private String[] titles = { "", "", "", "", "" };  
    private double[] data ={ 0, 0, 0, 0, 0 };  
    private int point_radius = 0;  
    /**
     * Divisor for data values: a value equal to maxValue reaches the outer ring, and half of it
     * reaches halfway.
     */
    private float maxValue = 5;// 数据最大值  
  
    private Paint mainPaint;  
    private TextPaint textPaint;  
    private Paint valuePaint;
    private Paint mPaintLine;
    /**
     * Overwritten by initTitleTextSize before textPaint reads it in init.
     */
    private int titleTextSize = 20;  

	private DisplayMetrics dm;
	private Context context;
	private Paint mPaintWebFill;
	/**
	 * Text drawn in the center circle by drawRound; empty until setAvg is called.
	 */
	private String avg = "";
    
    /**
     * Listener for label taps: num is the axis index and str is that axis's title.
     */
    public interface onRadarClick{
    	void onClick(int num,String str);
    }
    
    public RadarView(Context context) {  
        super(context);
        this.context=context;
        init();  
    }
    
    public RadarView(Context context, AttributeSet attrs) {  
        super(context, attrs); 
        this.context=context;
        init();  
    }

	public RadarView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context=context;
        init();  
	} 
    
    public String getAvg() {
		return avg;
	}

	public void setAvg(String avg) {
		this.avg = avg;
	}

	/**
	 * Builds all shared paints once. initTitleTextSize must run first, because textPaint takes its
	 * size from titleTextSize. valuePaint starts as FILL_AND_STROKE, which is the state drawRegion
	 * restores at its end.
	 */
	private void init() {
		initTitleTextSize();
        mPaintWebFill = new Paint();
        mPaintWebFill.setAntiAlias(true);
        mPaintWebFill.setColor(Color.parseColor("#F5F5F5"));
        mPaintWebFill.setStyle(Paint.Style.FILL_AND_STROKE);// 设置成实心
        
        mainPaint = new Paint();  
        mainPaint.setAntiAlias(true);  
        mainPaint.setColor(Color.parseColor("#E0E0E0"));
        mainPaint.setStrokeWidth(2);  
        mainPaint.setStyle(Paint.Style.STROKE);  
          
        mPaintLine = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintLine.setStyle(Paint.Style.STROKE);
        mPaintLine.setAntiAlias(true);
        mPaintLine.setColor(Color.parseColor("#D8D8D8"));
        mPaintLine.setStrokeWidth(1);
        // Spokes and data strokes both use this dash pattern of 1 on, 2 off, 4 on, 8 off pixels,
        // with phase 1.
        DashPathEffect z = new DashPathEffect(new float[]{1, 2, 4, 8}, 1);
        mPaintLine.setPathEffect(z);
        
        valuePaint = new Paint();  
        valuePaint.setAntiAlias(true);  
        valuePaint.setColor(Color.parseColor("#007CC2"));
        valuePaint.setStyle(Paint.Style.FILL_AND_STROKE);// 设置成实心  
        DashPathEffect b = new DashPathEffect(new float[]{1, 2, 4, 8}, 1);
        valuePaint.setPathEffect(b);
        
        textPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);  
        textPaint.setTextSize(titleTextSize);  
        textPaint.setColor(Color.parseColor("#4F4F4F"));  
    }  
  
    @Override  
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {  
    	// Math.min(h, w) / 2 is integer division done before the float multiply, so for a 1081 ×
    	// 900 view the radius is 450 * 0.8 = 360.
    	radius = Math.min(h, w) / 2 * 0.8F;  
        centerX = w / 2;  
        centerY = h / 2;  
        // Redraws with the new center and radius; nothing else recomputes them.
        postInvalidate();  
        super.onSizeChanged(w, h, oldw, oldh);  
    }  
  
    @Override  
    protected void onDraw(Canvas canvas) {  
        super.onDraw(canvas);  
        angle = (float) (Math.PI * 2 / count);
        canvas.drawColor(Color.WHITE);
        // Ring spacing: with radius 360 the five rings sit at 360, 288, 216, 144 and 72.
        float r = radius / 5;
        drawPolygon("#F5F5F5",radius,canvas);
        drawPolygon("#FFFFFF",4*r,canvas);
        drawPolygon("#F5F5F5",3*r,canvas);
        drawPolygon("#F5F5F5",2*r,canvas);
        drawPolygon("#F5F5F5",1*r,canvas);
        // Order matters: spokes go over the rings, labels and the data polygon go over the spokes,
        // and the center circle goes last over everything.
        drawLines(canvas);
        drawText(canvas);
        drawRegion(canvas);
        drawRound(canvas);
    } 
    
	private void drawPolygon(String color,float r,Canvas canvas) { 
        Path path = new Path();  
        // Each call fills and strokes one ring of radius r in the given color. onDraw calls it
        // from the outermost inward, so each smaller fill lands on top of the larger ring's outline.
        mPaintWebFill.setColor(Color.parseColor(color));
		{ 
			float curR = r;
			{  
				// 绘制多边形  
				{  
					path.reset();  
					// Walks the axes backwards. j == count gives angle 2π, the same point as axis
					// 0, so the moveTo starts on axis 0 and close() returns to it. For count 5 the
					// vertices are at 0°, 288°, 216°, 144° and 72°.
					for (int j = count; j >0; j--) {  
						if (j == count) {  
							path.moveTo(centerX +curR , centerY);  
						} else {  
							path.lineTo((float) (centerX + curR * Math.cos(angle * j)),  
									(float) (centerY + curR * Math.sin(angle * j)));  
						}  
					}  
					path.close();  
					// Fill first, then mainPaint outlines the ring in the grid color.
					canvas.drawPath(path, mPaintWebFill);  
					canvas.drawPath(path, mainPaint);  
				}  
			}  
		}
    }

	private void drawLines(Canvas canvas) {
		Path path = new Path();
		// Each pass i draws every spoke out to r * i. The last pass (i = count - 1) reaches curR =
		// radius, so the visible spokes end on the outer ring and earlier passes lie underneath
		// them.
		float r = radius / (count - 1);// 蜘蛛丝之间的间距  
		for (int i = 1; i < count; i++) {
			float curR = r * i;// 当前半径  
			// 绘制每个点到中心的直线  
			path.reset();  
			for (int nn = 0; nn < count; nn++) {  
				// Each axis adds its own moveTo/lineTo segment to the path, and the whole path so
				// far is drawn after each addition.
				path.moveTo(centerX , centerY);// 中心点  
				path.lineTo((float) (centerX+ curR * Math.cos(angle * nn)),(float) (centerY+ curR*Math.sin(angle * nn)));  
				canvas.drawPath(path, mPaintLine);  
			}  
		}

	}

	private void drawText(Canvas canvas) {  
        // Rebuilt on every draw with one slot per axis, so the touch areas follow the labels
        // actually drawn.
        rects = new RectBean[count];
        // Equals radius, since the divide and multiply by count - 1 cancel.
        float r = radius / (count - 1)*(count-1);// 蜘蛛丝之间的间距  
        float x = 0;
        float y = 0;
        for (int i = 0; i < count; i++) {  
            // The label anchor lies 1.2 × radius out along axis i, outside the outer ring.
            float x2 = (float) (centerX + r * Math.cos(angle * i) * 1.2);  
            float y2 = (float) (centerY + r * Math.sin(angle * i) * 1.2); 
            // Offsets depend on which quarter the axis angle falls in; y grows downward on the
            // canvas, so 0 to π/2 is lower right. Branches are tried in this order, so π/2 itself
            // takes the first branch and 3π/2 the second. For count 5, axes 0 and 1 take the first
            // branch, 2 the third, 3 the fourth and 4 the second.
            if (angle * i >=0 && angle * i <=Math.PI/2) {
            	x=x2-55;
            	y=y2-30;
            	drawText(canvas, titles[i], x,y,i);
			}else if (angle * i>=3*Math.PI/2 && angle * i <=2*Math.PI) {
            	x=x2-90;
            	y=y2-10;
            	drawText(canvas, titles[i], x,y,i);
			}else if (angle * i>Math.PI/2 && angle * i <=Math.PI) {
            	x=x2-50;
            	y=y2-30;
            	drawText(canvas, titles[i], x,y,i);
			}else if (angle * i>=Math.PI && angle * i <3*Math.PI/2) {
            	x=x2-110;
            	// In this branch the axis at index count - 2 is raised by 10 instead of 40; for
            	// count 5 that is axis 3 at 216°.
            	if (i==count-2) {
            		y=y2-10;
				}else {
					y=y2-40;
				}
            	drawText(canvas, titles[i], x,y,i);
			}
        }  
    } 
    
	private void drawText(Canvas canvas,String text, float x2, float y2,int i){
		// Wraps the title in a 200-pixel-wide layout, so long titles break onto further lines.
		StaticLayout sl = new StaticLayout(text, textPaint, 200, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, false);
		canvas.save();
		canvas.translate(x2,y2);
		sl.draw(canvas);
		canvas.restore(); 
		// Stores the box at the same translated origin with the layout's width and height, at
		// index i, so the touch index matches the title index.
		RectBean per=new RectBean(x2,y2,sl.getWidth(),sl.getHeight(),text);
		rects[i]=per;
	}
	
	private void drawRegion(Canvas canvas) {
        Path path = new Path();  
        valuePaint.setAlpha(255);// 不透明  
        // Same spacing as drawLines. The path is reset each pass, so after the loop it holds only
        // the last pass, where curR = radius. Vertex j then sits at radius * data[j] / maxValue,
        // e.g. 360 * 3 / 5 = 216 px out.
        float r = radius / (count - 1);// 蜘蛛丝之间的间距  
        for (int i = 1; i < count; i++) {  
        	float curR = r * i;// 当前半径  
        	path.reset();  
        	for (int j = 0; j < count; j++) {  
        		double r2 = data[j] / maxValue;  
        		float x = (float) (centerX + curR * Math.cos(angle * j)*r2);  
        		float y = (float) (centerY + curR * Math.sin(angle * j)*r2);  
        		if (j == 0) {  
        			path.moveTo(x, y);  
        		} else {  
        			path.lineTo(x, y);  
        		}  
        		canvas.drawCircle(x, y, point_radius, valuePaint);
        	}  
        }  
        path.close();
        // The outline is drawn opaque, then the same shape is filled with alpha 10 so the rings
        // show through.
        valuePaint.setStyle(Paint.Style.STROKE);//真正空心  
        canvas.drawPath(path, valuePaint);  
        valuePaint.setAlpha(10);// 填充透明  
        valuePaint.setStyle(Paint.Style.FILL_AND_STROKE);//填充  
        canvas.drawPath(path, valuePaint);  
        path.close();
        valuePaint.setStyle(Paint.Style.STROKE);//真正空心  
        canvas.drawPath(path, valuePaint);  
        valuePaint.setAlpha(10);// 填充透明  
        // Leaves valuePaint in FILL_AND_STROKE, matching init; alpha goes back to 255 at the start
        // of the next call.
        valuePaint.setStyle(Paint.Style.FILL_AND_STROKE);// AND就有填充的效果
        canvas.drawPath(path, valuePaint);
    }
	
	private void drawRound(Canvas canvas) {
		Paint mPaint=new Paint();
		mPaint.setColor(Color.parseColor("#88FFFFFF"));
		mPaint.setStyle(Paint.Style.FILL);
		mPaint.setAntiAlias(true);
		// Translucent white disk (alpha 0x88) with a fixed 120 px radius behind the average text.
		canvas.drawCircle(centerX, centerY, 120, mPaint);
		
		Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
		p.setColor(Color.parseColor("#007CC2"));
		p.setAntiAlias(true);
		p.setTextSize(DensityUtil.sp2px(context, 32));
		// Fixed pixel offsets start the text 65 px left of center, with its baseline 30 px below
		// center.
		canvas.drawText(avg, centerX-65, centerY+30, p);
	}
	
	private void initTitleTextSize() {
		// Both branches give 24, so the title size is 24 px on any screen.
		dm = context.getApplicationContext().getResources().getDisplayMetrics();
		if (dm.widthPixels > 1000) {
			titleTextSize = 24;
		} else {
			titleTextSize = 24;
		} 
	}
    
    public void setCount(int count) {  
        // Setters only store values and nothing here invalidates, so changes show on the next
        // draw.
        this.count = count;  
    }  
  
    public void setTitles(String[] titles) {
        this.titles = titles;  
      
    }  
  
    public void setData(double[] data) {  
        this.data = data;  
      
    }  
  
    public float getMaxValue() {  
        return maxValue;  
    }  
  
    public void setMaxValue(float maxValue) {  
        this.maxValue = maxValue;  
    }  
  
    public void setMainPaintColor(int color) {  
        mainPaint.setColor(color);  
    }  
  
    public void setTextPaintColor(int color) {  
        textPaint.setColor(color);  
    }  
  
    public void setValuePaintColor(int color) {  
        valuePaint.setColor(color);  
    }
      
    private RectBean[] rects;
    private onRadarClick mRadarClick;
    public void setmRadarClick(onRadarClick mRadarClick) {
        this.mRadarClick = mRadarClick;
    }
 
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                        float x = event.getX();
                        float y = event.getY();
                        int nn=0;
                        for (RectBean per : rects) {
							if(per.getX()<=x&&x<=per.getX()+per.getW()&&per.getY()<=y&&y<=per.getY()+per.getH()){
                        		if (mRadarClick != null) {
									mRadarClick.onClick(nn,per.getTag());
								}
                        	}
                        	nn++;
						}
                        break;
            default:
                break;
        }
        return true;
    }
    
}
