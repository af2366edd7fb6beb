package com.netease.nim.uikit;

import android.content.Context;

/**
 * 云信界面的用户设置
 */
public class UserPreferences {

    private static final String KEY_EARPHONE_MODE = "KEY_EARPHONE_MODE";

    /**
     * 语音是否用听筒播放，默认为扬声器
     */
    public static boolean isEarPhoneModeEnable() {
        return NimUIKit.getContext().getSharedPreferences("UIKit." + NimUIKit.getAccount(), Context.MODE_PRIVATE)
                .getBoolean(KEY_EARPHONE_MODE, false);
    }
}
