/*
 * A ViewPager that holds horizontal drags for itself through requestDisallowInterceptTouchEvent.
 * The exception is an end page where the drag points past that end, in which case the parent may
 * intercept. slidingLeft and slidingRight lock a direction for the rest of a gesture and are
 * cleared on ACTION_UP.
 */
package com.belrario.oa.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 画廊控件的ViewPager
 */
public class GalleryViewPager extends ViewPager {

	public GalleryViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GalleryViewPager(Context context) {
		super(context);
	}

	private float lastX; // 上一次的X坐标
	private boolean slidingLeft; // 是否向左滑动
	private boolean slidingRight; // 是否向右滑动

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			this.getParent().requestDisallowInterceptTouchEvent(true); // 按下时请求父view不拦截
			lastX = ev.getX();
			break;
		case MotionEvent.ACTION_UP:
			this.getParent().requestDisallowInterceptTouchEvent(false); // 离开的时候，由父view决定是否拦截
			lastX = ev.getX();
			slidingLeft = false;
			slidingRight = false;
			break;
		case MotionEvent.ACTION_MOVE:
			// On page 0, a finger moving left is kept, and a finger moving right with nothing
			// locked is released to the parent. The last page mirrors this. Middle pages keep the
			// request made on ACTION_DOWN.
			if (getCurrentItem() == 0) { // 第一个页面
				if (lastX > ev.getX() || slidingRight) { // 手指向左滑动或已经在滑动
					slidingRight = true;
					lastX = ev.getX();
					this.getParent().requestDisallowInterceptTouchEvent(true); // 由本view决定
				} else {
					// Inform parent uninterested in this gesture
					this.getParent().requestDisallowInterceptTouchEvent(false);
				}
			} else if (getCurrentItem() == getAdapter().getCount() - 1) { // 最后一个页面
				if (lastX < ev.getX() || slidingLeft) { // 手指向右滑动或已经在滑动
					slidingLeft = true;
					lastX = ev.getX();
					this.getParent().requestDisallowInterceptTouchEvent(true);
				} else {
					this.getParent().requestDisallowInterceptTouchEvent(false);
				}
			}
			break;
		}
		super.onTouchEvent(ev); // 还是需要基类处理事件
		// Returning true keeps this view receiving the rest of the gesture, whatever the base
		// class returned.
		return true;
	}
}
