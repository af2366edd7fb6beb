/*
 * A GridView that measures all its rows instead of scrolling, and passes on touches that do not
 * land on a cell.
 */
package com.belrario.mobileoa.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

public class MyGridView extends GridView {
	public MyGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Integer.MAX_VALUE >> 2 is the largest size a measure spec can hold beside its mode bits.
		// With AT_MOST, the grid reports the full height of all rows.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
	    int pos = pointToPosition((int)ev.getX(), (int)ev.getY());
	    if (pos == -1) {// pos of each child
	        return false; // Indicates event was not consumed
	    }
	    return super.onTouchEvent(ev);
	}

}
