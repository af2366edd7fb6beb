/*
 * Callback that NoDoubleClickListener invokes for clicks passing its time check.
 */
package com.belrario.interfaces;

import android.view.View;

public interface OnNoDoubleClick {
    void onNoDoubleClick(View view);
}
