/*
 * A LinearLayout that consumes every touch event at dispatch, so neither its children nor its own
 * listeners receive any touches.
 */
package com.belrario.oa.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class FhView extends LinearLayout{

	public FhView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public FhView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FhView(Context context) {
		super(context);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		return true;
	}

}
