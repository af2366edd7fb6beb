/*
 * Callback the guide dialogs call with the tapped view.
 */
package com.belrario.assistant.ui.fragment;

import android.view.View;

public interface OnGuideItemClickListener {
    void onGuideItemClick(View v);
}
