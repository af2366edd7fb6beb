package com.belrario.utils;

/**
 * Index numbers as Chinese numerals or letters.
 */
public class NumToChinese {

    private static final String[] DIGITS = {"零", "一", "二", "三", "四", "五", "六", "七", "八", "九"};

    /**
     * e.g. 1 gives "一", 10 gives "十", 12 gives "十二", 20 gives "二十", 105 gives "一百零五".
     */
    public static String toChineseLower(int number) {
        if (number < 10) {
            return DIGITS[Math.max(number, 0)];
        }
        if (number < 20) {
            return "十" + (number % 10 == 0 ? "" : DIGITS[number % 10]);
        }
        if (number < 100) {
            return DIGITS[number / 10] + "十" + (number % 10 == 0 ? "" : DIGITS[number % 10]);
        }
        if (number < 1000) {
            int rest = number % 100;
            String tail = rest == 0 ? "" : (rest < 10 ? "零" + DIGITS[rest] : (rest < 20 ? "一" + toChineseLower(rest) : toChineseLower(rest)));
            return DIGITS[number / 100] + "百" + tail;
        }
        return String.valueOf(number);
    }

    /**
     * 1 gives "A", 2 gives "B", ... 26 gives "Z", 27 gives "AA".
     */
    public static String numberToLetter(int number) {
        StringBuilder sb = new StringBuilder();
        int n = number;
        while (n > 0) {
            n--;
            sb.insert(0, (char) ('A' + n % 26));
            n /= 26;
        }
        return sb.toString();
    }
}
