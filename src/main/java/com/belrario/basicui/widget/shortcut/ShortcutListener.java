/*
 * Receives a clicked menu row together with its type value.
 */
package com.belrario.basicui.widget.shortcut;

import com.belrario.basicui.entity.CommPopWindowBean;

public interface ShortcutListener {

    void onShortcutCkick(int type, CommPopWindowBean item);
}
