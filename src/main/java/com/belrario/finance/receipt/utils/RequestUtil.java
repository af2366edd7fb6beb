package com.belrario.finance.receipt.utils;

import com.alibaba.fastjson.JSON;

import java.util.List;

/**
 * The app's RequestUtil, with the list parse that the receipt screens call without a key.
 */
public class RequestUtil extends com.belrario.utils.RequestUtil {

    /**
     * The list in the data field of info; null when it can't be parsed.
     */
    public static <T> List<T> strArrayJson(String info, Class<T> cazz) {
        try {
            return JSON.parseArray(dataJson(info).getString("data"), cazz);
        } catch (Exception e) {
            return null;
        }
    }
}
