/*
 * Sizes the pager to the natural height of the child at the chosen index and can block touch
 * paging. resetHeight chooses the index and copies the last measured height into the pager's own
 * layout params.
 */
package com.belrario.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

public class CustomViewPager extends ViewPager{

	private int height = 0;
	
	private int current;
	 
	private boolean scrollble = true;
	
	public CustomViewPager(Context context) {
		super(context);
	}

	public CustomViewPager(Context context,AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * The child is measured with an unspecified height to get its natural height, which is then
	 * forced as the pager's exact height. If no child exists at that index, the last height is
	 * kept (0 at first).
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int childCount = getChildCount();
		if(childCount > current){
			View v = getChildAt(current);
			
			v.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			height = v.getMeasuredHeight();
		}
			
			
		int heightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
		super.onMeasure(widthMeasureSpec, heightSpec);
	}
	

	
	/**
	 * Uses the height from the previous measure pass, not the new child's. The cast assumes the
	 * pager's layout params are LinearLayout params.
	 */
	public void resetHeight(int current){
		this.current = current;
		
		int childCount = getChildCount();
		if(childCount > current){
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) getLayoutParams();
			if(layoutParams == null){
				layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,height);
			}else{
				layoutParams.height = height;
			}
			setLayoutParams(layoutParams);
		}
	}
	
	/**
	 * When scrolling is disabled, touch events are consumed here so ViewPager never pages in
	 * response to them.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
	       if (!scrollble) {
	           return true;
	       }
	       return super.onTouchEvent(ev);
	}
	   
	
	
	public boolean isScrollble() {
		return scrollble;
	}
	
	
	public void setScrollble(boolean scrollble) {
		this.scrollble = scrollble;
	}
	
	
	
	
}
