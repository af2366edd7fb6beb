package com.belrario.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Checks of mainland, Taiwan, Hong Kong and Macao identity card numbers.
 */
public class IdcardValidateUtils {

    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};
    private static final String TW_LETTERS = "ABCDEFGHJKLMNPQRSTUVXYWZIO";

    /**
     * 18 characters: 17 digits with a valid birth date and the matching check character.
     */
    public static boolean validateIdCard18(String idCard) {
        if (idCard == null || !idCard.matches("^[0-9]{17}[0-9Xx]$")) {
            return false;
        }
        if (!validDate(idCard.substring(6, 14), "yyyyMMdd")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idCard.charAt(i) - '0') * WEIGHTS[i];
        }
        return Character.toUpperCase(idCard.charAt(17)) == CHECK_CODES[sum % 11];
    }

    /**
     * 15 digits with a valid yyMMdd birth date.
     */
    public static boolean validateIdCard15(String idCard) {
        if (idCard == null || !idCard.matches("^[0-9]{15}$")) {
            return false;
        }
        return validDate("19" + idCard.substring(6, 12), "yyyyMMdd");
    }

    /**
     * For a number shaped like "A123456789": {"台湾", "M" or "F", "true" or "false" for the check
     * digit}. null when the shape does not match.
     */
    public static String[] validateTW(String idCard) {
        if (idCard == null || !idCard.matches("^[A-Za-z][12][0-9]{8}$")) {
            return null;
        }
        String card = idCard.toUpperCase(Locale.US);
        int code = TW_LETTERS.indexOf(card.charAt(0)) + 10;
        int sum = code / 10 + (code % 10) * 9;
        for (int i = 1; i < 9; i++) {
            sum += (card.charAt(i) - '0') * (9 - i);
        }
        sum += card.charAt(9) - '0';
        String gender = card.charAt(1) == '1' ? "M" : "F";
        return new String[]{"台湾", gender, String.valueOf(sum % 10 == 0)};
    }

    /**
     * For a number shaped like "A123456(7)": {"香港", "N", "true" or "false" for the check
     * character}. null when the shape does not match.
     */
    public static String[] validateHK(String idCard) {
        if (idCard == null) {
            return null;
        }
        String card = idCard.toUpperCase(Locale.US).replace("(", "").replace(")", "");
        if (!card.matches("^[A-Z]{1,2}[0-9]{6}[0-9A]$")) {
            return null;
        }
        int sum;
        int index;
        if (card.length() == 9) {
            sum = (card.charAt(0) - 'A' + 10) * 9 + (card.charAt(1) - 'A' + 10) * 8;
            index = 2;
        } else {
            sum = 36 * 9 + (card.charAt(0) - 'A' + 10) * 8;
            index = 1;
        }
        for (int w = 7; w >= 2; w--, index++) {
            sum += (card.charAt(index) - '0') * w;
        }
        char last = card.charAt(card.length() - 1);
        sum += last == 'A' ? 10 : last - '0';
        return new String[]{"香港", "N", String.valueOf(sum % 11 == 0)};
    }

    /**
     * For a number shaped like "1234567(8)": {"澳门", "N", "true"}. null when the shape does not
     * match.
     */
    public static String[] validateMacao(String idCard) {
        if (idCard == null) {
            return null;
        }
        String card = idCard.replace("(", "").replace(")", "");
        if (!card.matches("^[157][0-9]{7}$")) {
            return null;
        }
        return new String[]{"澳门", "N", "true"};
    }

    private static boolean validDate(String text, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        format.setLenient(false);
        try {
            Date date = format.parse(text);
            return date != null && date.getTime() <= System.currentTimeMillis()
                    && Integer.parseInt(text.substring(0, 4)) >= 1900;
        } catch (ParseException e) {
            return false;
        }
    }
}
