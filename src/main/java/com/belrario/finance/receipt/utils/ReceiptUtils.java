package com.belrario.finance.receipt.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * Checks of what is typed on the receipt forms.
 */
public class ReceiptUtils {

    private static final Pattern NAME = Pattern.compile("^[\\u4e00-\\u9fa5·]{2,}$|^[A-Za-z][A-Za-z .]*$");
    private static final Pattern PRICE = Pattern.compile("^\\d+(\\.\\d{0,2})?$");

    /**
     * A payer's name: two or more Chinese characters (a middle dot allowed), or a Latin name.
     */
    public static boolean isRightName(String name) {
        return !TextUtils.isEmpty(name) && NAME.matcher(name.trim()).matches();
    }

    /**
     * An amount being typed: digits with at most two decimals; empty text passes.
     */
    public static boolean isRightPrice(String price) {
        return TextUtils.isEmpty(price) || PRICE.matcher(price).matches();
    }
}
