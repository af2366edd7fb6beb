package com.common.ui.library.widget.tablayout.utils;

import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import com.common.ui.library.widget.tablayout.widget.MsgView;

/**
 * Shows an unread count on a MsgView: a dot for 0 or less, the number up to 99, "99+" above.
 */
public class UnreadMsgUtils {

    public static void show(MsgView msgView, int num) {
        if (msgView == null) {
            return;
        }
        DisplayMetrics dm = msgView.getResources().getDisplayMetrics();
        msgView.setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams lp = msgView.getLayoutParams();
        int width;
        int height;
        if (num <= 0) {
            msgView.setText("");
            width = (int) (5 * dm.density);
            height = width;
        } else {
            height = (int) (18 * dm.density);
            msgView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            if (num < 10) {
                width = height;
                msgView.setText(String.valueOf(num));
            } else {
                width = ViewGroup.LayoutParams.WRAP_CONTENT;
                int pad = (int) (6 * dm.density);
                msgView.setPadding(pad, 0, pad, 0);
                msgView.setText(num < 100 ? String.valueOf(num) : "99+");
            }
        }
        if (lp != null) {
            lp.width = width;
            lp.height = height;
            msgView.setLayoutParams(lp);
        } else {
            msgView.setLayoutParams(new ViewGroup.LayoutParams(width, height));
        }
    }
}
