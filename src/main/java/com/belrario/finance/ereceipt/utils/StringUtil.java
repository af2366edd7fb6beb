/*
 * Text helpers for the e-receipt screens: limiting money input, masking ID and phone numbers, and
 * turning tagged amount strings into coloured spans. onEditMoney keeps the last accepted value in
 * a static field that is shared by every field that calls it.
 */
package com.belrario.finance.ereceipt.utils;

import android.graphics.Color;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.EditText;

public class StringUtil {
    /**
     * Takes the field's current text and rewrites the field when it breaks the format: at most 8
     * digits before the point and 2 after it. Called from a TextWatcher, each setText fires the
     * watcher again with text that then passes unchanged.
     */
    public static void onEditMoney(EditText changeAmount, CharSequence str2) {
        try {
            String str = str2.toString();
            // A lone "." as the first character is cleared to "".
            if (str.length() == 1 && str.indexOf(".") > -1) {
                str = str.substring(1, str.length());
                changeAmount.setText(str);
            }
            if (str.contains(".")) {
                int index = str.indexOf(".");
                // 11 characters fit 8 integer digits, the point and 2 decimals.
                changeAmount.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
                // index+3 is just past the second decimal; for "12.345", index 2 gives 5 < 6, so
                // the text becomes "12.34".
                if (index + 3 < str.length()) {
                    str = str.substring(0, index + 3);
                    changeAmount.setText(str);
                    changeAmount.setSelection(str.length());
                } else if (index >= 9) {
                    str = oldMoney;
                    changeAmount.setText(str);
                    changeAmount.setSelection(str.length());
                }
            } else {
                changeAmount.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
                // "123456789" becomes "12345678".
                if (str.length() > 8) {
                    str = str.substring(0, 8);
                    changeAmount.setText(str);
                    changeAmount.setSelection(str.length());
                }
            }
            // Saved for the revert branch on a later call; it is static, so every field using this
            // method shares it.
            oldMoney = str;
        } catch (Exception e) {
        }
    }

    private static String oldMoney = "";


    /**
     * An ID of 15 to 18 characters keeps its first 6 characters and everything from index 14, with
     * 8 stars in between; 18 characters show 6 + 8 stars + 4, and 15 show 6 + 8 stars + 1. Other
     * lengths, null or empty are returned unchanged.
     */
    public static String onIdCardString(String idnumber) {
        if (!TextUtils.isEmpty(idnumber)) {
            if (!TextUtils.isEmpty(idnumber) && idnumber.length() >= 15 && idnumber.length() <= 18) {
                idnumber = idnumber.substring(0, 6) + "********" + idnumber.substring(14);
                return idnumber;
            } else {
                return idnumber;
            }
        } else {
            return idnumber;
        }
    }

    public static String onPhonNumString(String phoneNumber) {
        if (!TextUtils.isEmpty(phoneNumber)) {
            // Removes the country code and hyphens before the length check.
            String phone = phoneNumber.replace("+86", "").replace("+86-", "").replace("-","");
            if (!TextUtils.isEmpty(phone) && phone.length() == 11) {
                // 12345678901 becomes 123****8901.
                phone = phone.substring(0, 3) + "****" + phone.substring(7);
                return phone;
            } else {
                // When the stripped number is not 11 digits, the original input is returned, not
                // the stripped form.
                return phoneNumber;
            }
        } else {
            return phoneNumber;
        }
    }

    /**
     * 按标签为金额文本设置黄色背景和红色字体
     */
    public static SpannableString getBgSpannableString(String amount) {
        // start is the yellow text's position once "<yellow>" is removed; if the tag is absent it
        // is -1 and the span is skipped.
        int start = amount.indexOf("<yellow>");
        // The expression reduces to close - 8, where 8 is the length of "<yellow>"; "Total
        // <yellow>100</yellow>" gives start 6 and end 17 - 8 = 9, covering "100" in "Total 100".
        int end = (start + (amount.indexOf("</yellow>") - start - 9)) + 1;
        String amountNew = amount.replace("<yellow>", "").replace("</yellow>", "");
        //红色标签位于黄色标签内时，修正黄色标签的结束位置
        int startRed = amountNew.indexOf("<red>");
        // Reduces to close - 5, the length of "<red>"; positions are taken in the text with the
        // yellow tags already removed.
        int endRed = (startRed + (amountNew.indexOf("</red>") - startRed - 6)) + 1;
        amountNew = amountNew.replace("<red>", "").replace("</red>", "");
        // When the red tags sit inside the yellow range, their 11 characters (5 + 6) are removed
        // from the yellow end as well.
        if (start <= startRed && endRed <= end) {
            end = end - 6;
            end = end - 5;
        }
        String redColorStr = "<red1>";
        // "<red1>" does not contain "<red>" and "</red1>" does not contain "</red>", so the
        // earlier replacements leave these tags intact; positions are taken after both other tag
        // pairs are removed.
        int startColor = amountNew.indexOf(redColorStr);
        int endColor = startColor + (amountNew.indexOf("</red1>") - startColor - 7) + 1;
        amountNew = amountNew.replace("<red1>", "").replace("</red1>", "");

        SpannableString spannable = new SpannableString(amountNew);
        if (start >= 0 && end > 0) {
            // 0xffffff00 is opaque yellow.
            spannable.setSpan(new BackgroundColorSpan(0xffffff00),
                    start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (startRed >= 0 && endRed > 0) {
            spannable.setSpan(new ForegroundColorSpan(Color.RED),
                    startRed, endRed, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (startColor >= 0 && endColor > 0) {
            spannable.setSpan(new ForegroundColorSpan(Color.RED),
                    startColor, endColor, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

}
