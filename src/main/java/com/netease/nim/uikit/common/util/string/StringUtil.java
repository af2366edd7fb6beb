package com.netease.nim.uikit.common.util.string;

import java.util.UUID;

public class StringUtil {

    /**
     * 32 位不带横线的 UUID
     */
    public static String get32UUID() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * 0 到 1 的进度显示为百分数，如 0.35 为“35%”
     */
    public static String getPercentString(float percent) {
        return String.format(java.util.Locale.US, "%d%%", (int) (percent * 100));
    }
}
