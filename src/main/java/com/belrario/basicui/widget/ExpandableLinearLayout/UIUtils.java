package com.belrario.basicui.widget.ExpandableLinearLayout;

import android.content.Context;

public class UIUtils {

    /**
     * dp 转 px，四舍五入
     */
    public static int dip2Px(Context context, int dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}
