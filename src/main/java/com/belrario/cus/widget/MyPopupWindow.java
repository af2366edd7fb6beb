package com.belrario.cus.widget;

import android.view.View;
import android.widget.PopupWindow;

/**
 * 客户详情页上的提示气泡
 */
public class MyPopupWindow extends PopupWindow {

    public MyPopupWindow(View contentView, int width, int height) {
        super(contentView, width, height);
    }
}
