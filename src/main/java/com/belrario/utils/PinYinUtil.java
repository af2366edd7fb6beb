package com.belrario.utils;

import android.icu.text.Transliterator;

/**
 * Chinese characters to pinyin without tone marks.
 */
public class PinYinUtil {

    private static Transliterator transliterator;

    /**
     * Each Chinese character becomes its pinyin; other characters stay, e.g. "张三.jpg" gives
     * "zhangsan.jpg".
     */
    public static String getPinYin(String text) {
        if (text == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (Character.UnicodeScript.of(c) == Character.UnicodeScript.HAN) {
                sb.append(latin().transliterate(String.valueOf(c)).trim());
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    private static synchronized Transliterator latin() {
        if (transliterator == null) {
            transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");
        }
        return transliterator;
    }
}
