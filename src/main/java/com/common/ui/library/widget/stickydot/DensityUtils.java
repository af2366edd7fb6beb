package com.common.ui.library.widget.stickydot;

import android.content.Context;
import android.util.TypedValue;

/**
 * Unit conversion for the sticky dot views.
 */
public class DensityUtils {

    /**
     * @return dip converted to pixels, unrounded
     */
    public static float dip2Dimension(float dip, Context context) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, context.getResources().getDisplayMetrics());
    }
}
