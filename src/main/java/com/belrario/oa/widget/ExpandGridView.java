/*
 * A GridView that measures to the full height of its items, so it can sit inside a scrolling
 * parent without scrolling itself.
 */
package com.belrario.oa.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class ExpandGridView extends GridView {
	
	public ExpandGridView(Context context, AttributeSet attrs) {  
		super(context, attrs);  
	}

	public ExpandGridView(Context context) {
		super(context);
	}

	/**
	 * 把GridView放入ScrollView中使用时屏幕显示不完整
	 * GridView中item显示不全 控制GridView不能滚动
	 */
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		// Shifting by two leaves the largest size that still fits the size bits of a measure spec.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}

}
