/*
 * Wraps fastjson parsing so that a parse exception never reaches callers. A failed list parse
 * returns an empty list, and a failed object parse returns null.
 */
package com.belrario.esf.utils;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

public class JSONUtils {

    public static final <T> List<T> parseArray(String text, Class<T> clazz) {
        List<T> dataArry;
        try {

            dataArry = JSON.parseArray(text, clazz);
        } catch (Exception e) {

            dataArry = new ArrayList<T>();

        }

        return dataArry;

    }

    public static Object dataJson(String text, Class<?> clazz) {
        Object t;
        try {

            t = JSON.parseObject(text, clazz);
        } catch (Exception e) {

            t = null;

        }

        return t;

    }


}
