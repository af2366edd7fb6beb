/*
 * Callback that hands a custom layout view and the dialog fragment showing it.
 */
package com.belrario.basicui.widget.bottomSheet;

import android.support.v4.app.DialogFragment;
import android.view.View;

/**
 * 自定义布局监听器
 */

public interface CustomListener {
    void customLayout(View v, DialogFragment currentFragment);
}
