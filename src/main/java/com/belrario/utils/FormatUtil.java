package com.belrario.utils;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * Number and phone formatting for display.
 */
public class FormatUtil {

    /**
     * The number without trailing zeros, e.g. 12.50 gives "12.5", 80.0 gives "80", 0.125 gives
     * "0.13" (two decimals at most).
     */
    public static String formatInfo(double value) {
        return new BigDecimal(String.valueOf(value)).setScale(2, BigDecimal.ROUND_HALF_UP)
                .stripTrailingZeros().toPlainString();
    }

    /**
     * Two decimals, e.g. 89 gives "89.00".
     */
    public static String formatPrice(double value) {
        return new DecimalFormat("0.00").format(value);
    }

    /**
     * Every character but the last four becomes "*", e.g. "13812345678" gives "*******5678".
     */
    public static String formatPhoneLast4(String phone) {
        if (phone == null || phone.length() <= 4) {
            return phone;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < phone.length() - 4; i++) {
            sb.append('*');
        }
        return sb.append(phone.substring(phone.length() - 4)).toString();
    }
}
