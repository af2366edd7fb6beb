/*
 * Formats a byte count as short size text in B, K, M or GB, using steps of 1024.
 */
package com.common.ui.library.widget;

import java.math.BigDecimal;

public class PickerUtil {


    /**
     * 将文件大小转为文本
     *
     * @param size 单位B
     * @return 文本
     */
    public static String getFileSizeString(long size) {
        // Zero and negative sizes both give "0B".
        if (size <= 0) return "0B";
        if (size < 1024) {
            return size + "B";
        } else if (size >= 1024 && size < 1024 * 1024) {
            // Kilobytes are rounded half up to a whole number, for example 1536 becomes 1.5 and
            // then 2K.
            double kb = size * 1.0 / 1024;
            BigDecimal bigDecimal = new BigDecimal(kb).setScale(0, BigDecimal.ROUND_HALF_UP);
            return bigDecimal.intValue() + "K";
        } else if (size >= 1024 * 1024 && size < 1024 * 1024 * 1024) {
            double MB = size * 1.0 / 1024 / 1024;
            // Megabytes keep one decimal, for example 1572864 gives 1.5M.
            BigDecimal bigDecimal = new BigDecimal(MB).setScale(1, BigDecimal.ROUND_HALF_UP);
            return bigDecimal.doubleValue() + "M";
        } else {
            // Sizes of 1024^3 and above keep two decimals in GB.
            double GB = size * 1.0 / 1024 / 1024 / 1024;
            BigDecimal bigDecimal = new BigDecimal(GB).setScale(2, BigDecimal.ROUND_HALF_UP);
            return bigDecimal.doubleValue() + "GB";
        }
    }


}
