package com.belrario.chat.avchatutils;

import android.widget.TextView;

/**
 * State shared between the team call screen and its floating window.
 */
public class AvChatConstents {
    /**
     * The call time label of the floating window, while the window exists.
     */
    public static TextView mVideoViewLayout;

    /**
     * Whether the floating call window is shown.
     */
    public static boolean isShowFloatWindow;
}
