/*
 * ScrollView whose touch scrolling can be switched off with setScroll.
 */
package com.belrario.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class NoScrollView extends ScrollView {

	boolean noScroll=false;
	public NoScrollView(Context context) {
		super(context);


	}

	public NoScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

	}

	public NoScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Consuming the event without passing it to ScrollView stops drag scrolling while noScroll
		// is set.
		if (noScroll) {
			return true;
		}
		return super.onTouchEvent(ev);
	}

	/**
	 * Passing true disables scrolling and false enables it again; scrolling is enabled by default.
	 */
	public void setScroll(boolean dis) {
		noScroll=dis;
	}

}
