/*
 * Callback interface reporting a clicked view and its list position.
 */
package com.belrario.oa.hzdk.fragment;

import android.view.View;

public interface OnGuideItemClickListener {
    void onGuideItemClick(View v,int position);
}
