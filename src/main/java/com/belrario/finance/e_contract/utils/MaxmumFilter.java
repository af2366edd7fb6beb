/*
 * Restricts an input field to numbers that match a built pattern and do not exceed a maximum. For
 * each edit, filter first applies special rules for typing "." and "0", then builds the text as it
 * would look after the edit. That text is checked against the regex and then against the maximum.
 * Returning "" rejects the keystroke and returning source accepts it.
 */
package com.belrario.finance.e_contract.utils;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import java.util.regex.Pattern;

public class MaxmumFilter implements InputFilter {
    // 输入最大的数字
    private double maxNum;
    // 正则表达式来验证数字
    private Pattern pattern;

    /**
     * 控制输入框数字最大,
     *
     * @param sign  小于0时允许输入负号
     * @param d     最大值,
     * @param digit 小数位数(0表示不限制小数位数,大于0为最多小数位数)
     */
    public MaxmumFilter(int sign, double d, int digit) {
        // Example: sign -1 and digit 2 give ^-?[0-9]*\.?[0-9]{0,2}$. With digit 0 the fraction
        // part becomes [0-9]* with no limit.
        String regex =
                "^" +
                        (sign < 0 ? "-?" : "") +
                        "[0-9]*\\.?[0-9]" +
                        (digit > 0 ? "{0," + digit + "}$" : "*");
        this.pattern = Pattern.compile(regex);
        maxNum = d;
    }

    /**
     * 返回source表示允许输入,返回""禁止输入
     */
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart,
                               int dend) {
        // A "." is refused at position 0 and after any non-digit. It is also refused when the text
        // starts with 0 and the caret is past index 1, so "05" cannot become "05." while "0" can
        // become "0.".
        if (source.equals(".")) {
            if (dstart == 0) {
                return "";
            } else if (dest.charAt(dstart - 1) >= '0' && dest.charAt(dstart - 1) <= '9') {
                if (dest.charAt(0) == '0' && dstart > 1) {
                    return "";
                }
            } else {
                return "";
            }


        }
        // Blocks a leading "0" in front of text that already has a decimal point, for example
        // "1.5" becoming "01.5".
        if (source.equals("0")) {
            if (dest.toString().contains(".") && dstart == 0) {
                return "";
            }
        }

        //dest内容
        StringBuilder sb = new StringBuilder(dest);
        //删除被替换的内容
        sb.delete(dstart, dend);
        //将需要叠加的内容插入。
        sb.insert(dstart, source);

        // The whole candidate text is matched, so a third decimal digit with digit 2, such as
        // "1.234", is rejected.
        boolean match = pattern.matcher(sb.toString()).matches();
        if (!match) {
            return "";
        }

        //成功后,看数的大小
        if (!TextUtils.isEmpty(sb)) {
            try {
                // The value is compared after the edit: with a maximum of 100, "100" passes and
                // "100.5" is rejected.
                if (Double.parseDouble(sb.toString()) > maxNum) {
                    return "";
                }
            } catch (NumberFormatException e) {
                // 仅有负号等未完成的输入，允许继续输入
            }
        }

        return source;

    }
}
