/*
 * A ListView that takes over a touch gesture only when ListView's own interception agrees and, if
 * a detector exists, the scroll so far is at least as vertical as it is horizontal. Mostly
 * horizontal drags are left to the child views. Only the two-argument constructor creates the
 * detector and removes the fading edge.
 */
package com.belrario.oa.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

/**
 * 此类主要是处理当ListView内有控件时滑动及点击的控件的冲突问题
 */
public class ViewPageListView extends ListView {
	/**
	 * 为了防止左右滑动的时候，上下也在滚动
	 */
	private GestureDetector mGestureDetector;
	View.OnTouchListener mGestureListener;

	public ViewPageListView(Context context) {
		super(context);
	}

	public ViewPageListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mGestureDetector = new GestureDetector(new YScrollDetector());
		setFadingEdgeLength(0);
	}

	public ViewPageListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Because of the short-circuit, the detector only sees events that ListView itself would
	 * intercept.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// the detector only exists when built with the two-argument constructor
		return super.onInterceptTouchEvent(ev)
				&& (mGestureDetector == null || mGestureDetector.onTouchEvent(ev));
	}

	// Return false if we're scrolling in the x direction
	class YScrollDetector extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
				float distanceY) {
			// The distances are the movement since the previous scroll callback, and equal
			// magnitudes count as vertical.
			if (Math.abs(distanceY) >= Math.abs(distanceX)) {
				return true;
			}
			return false;
		}
	}
}
