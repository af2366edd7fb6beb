/*
 * A click listener that logs each click, then forwards it to an OnNoDoubleClick callback only when
 * more than 1000 ms have passed since the last forwarded click.
 */
package com.belrario.interfaces;

import android.view.View;

import com.belrario.mobile.datastatistics.DSAgent;

import java.util.Calendar;

/**
 * 防止快速双击
 */

public class NoDoubleClickListener implements View.OnClickListener {

    public static final int MIN_CLICK_DELAY_TIME = 1000;
    private long lastClickTime = 0;

    private OnNoDoubleClick checkDoubleClick;

    public NoDoubleClickListener(OnNoDoubleClick checkDoubleClick) {
        this.checkDoubleClick = checkDoubleClick;
    }

    @Override
    public void onClick(View view) {
        DSAgent.onClickView(view);
        long currentTime = Calendar.getInstance().getTimeInMillis();
        // Example: a click accepted at 5000 ms means a click at 5800 ms is dropped, and
        // lastClickTime stays 5000. Math.abs also lets a click through after the clock jumps back
        // by more than 1000 ms.
        if (Math.abs(currentTime - lastClickTime) > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            if(checkDoubleClick!=null){
                checkDoubleClick.onNoDoubleClick(view);
            }

        }
    }
}
