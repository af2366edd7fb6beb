package com.belrario.mobile.shaky;

import android.content.Context;

class Utils {

    static int dip2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
