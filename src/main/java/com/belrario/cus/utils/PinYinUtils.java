package com.belrario.cus.utils;

import com.belrario.utils.PinYinUtil;

/**
 * 通讯录按拼音首字母排序用的工具
 */
public class PinYinUtils {

    /**
     * 汉字转拼音，其它字符原样保留
     */
    public static String getPingYin(String inputString) {
        return PinYinUtil.getPinYin(inputString);
    }

    /**
     * 取首字的拼音首字母（大写），不是字母时返回 "#"。str 为空时抛出异常
     */
    public static String getAlphaFirst(String str) {
        String pinyin = PinYinUtil.getPinYin(str.substring(0, 1));
        char first = pinyin.isEmpty() ? '#' : Character.toUpperCase(pinyin.charAt(0));
        if (first >= 'A' && first <= 'Z') {
            return String.valueOf(first);
        }
        return "#";
    }
}
