package com.belrario.widget.pickerview.listener;

import android.view.View;

/**
 * Receives the custom picker layout right after it is inflated, so the caller can wire its views.
 */
public interface CustomListener {
    void customLayout(View v);
}
