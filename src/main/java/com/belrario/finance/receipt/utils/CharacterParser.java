package com.belrario.finance.receipt.utils;

import com.belrario.utils.PinYinUtil;

/**
 * Spells Chinese text in pinyin, for searching lists by pinyin.
 */
public class CharacterParser {

    private static CharacterParser instance;

    public static synchronized CharacterParser getInstance() {
        if (instance == null) {
            instance = new CharacterParser();
        }
        return instance;
    }

    /**
     * Each Chinese character becomes its pinyin without tone; other characters stay.
     * "工商银行" gives "gongshangyinhang".
     */
    public String getSelling(String chs) {
        if (chs == null) {
            return "";
        }
        return PinYinUtil.getPinYin(chs);
    }
}
