/*
 * Parses server JSON responses with fastjson and returns the requested fields packed into a List.
 * Every method except getJsonList follows the same steps. An empty result or "{}" gives null, and
 * a msg value of 0 gives null. Otherwise one or more named fields are parsed as a list or a bean
 * of the given class. Callers read the pieces back by position and cast them, so the order in
 * which fields are added matters.
 */
package com.belrario.oa.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * Json解析相关的工具类
 *
 */
public class JsonUtils {
    private final static String tag = "JsonUtils";

    /**
     * 不包含复杂List的JSONObject({--},比如只包含两个JSONArray([--],[--]))
     */
    public static <T> List<Object> getCompextList(String result,
                                                  Class<?> clazz1, String field1, Class<?> clazz2, String field2) {
        // Stays null when result is empty or "{}", so callers get null rather than an empty list.
        List<Object> list = null;
        if(!TextUtils.isEmpty(result)&&!result.equals("{}")){
            list = new ArrayList<>();
            JSONObject json = JSON.parseObject(result);
            // The response must carry a numeric msg field; msg 0 returns null.
            Integer msg = json.getInteger("msg");
            if (msg == 0) {
                return null;
            }
            String r1 = json.getString(field1);
            // A field that is absent, "null", "[]" or "[{}]" is skipped rather than added as an
            // empty list, so later lists shift down. If field1 is skipped, the list for field2
            // sits at index 0.
            if (r1 != null && !r1.equals("[{}]") && !r1.equals("null")
                    && !r1.equals("[]")) {
                List<T> l1 = (List<T>) JSON.parseArray(r1, clazz1);
                list.add(l1);
            }
            String r2 = json.getString(field2);
            if (r2 != null && !r2.equals("[{}]") && !r2.equals("null")
                    && !r2.equals("[]")) {
                List<T> l2 = (List<T>) JSON.parseArray(r2, clazz2);
                list.add(l2);
            }

        }


        return list;
    }

    /**
     * Same steps for four fields, in order. Because empty fields are skipped, the result holds
     * zero to four lists, and an index does not tell which field a list came from.
     */
    public static <T> List<Object> getCompextList(String result,
                                                  Class<?> clazz1, String field1, Class<?> clazz2, String field2,
                                                  Class<?> clazz3, String field3, Class<?> clazz4, String field4) {
        List<Object> list = null;
        if(!TextUtils.isEmpty(result)&&!result.equals("{}")){
            list = new ArrayList<Object>();
            JSONObject json = JSON.parseObject(result);
            Integer msg = json.getInteger("msg");
            if (msg == 0) {
                return null;
            }
            String r1 = json.getString(field1);
            if (r1 != null && !r1.equals("[{}]") && !r1.equals("null")
                    && !r1.equals("[]")) {
                List<T> l1 = (List<T>) JSON.parseArray(r1, clazz1);
                list.add(l1);
            }
            String r2 = json.getString(field2);
            if (r2 != null && !r2.equals("[{}]") && !r2.equals("null")
                    && !r2.equals("[]")) {
                List<T> l2 = (List<T>) JSON.parseArray(r2, clazz2);
                list.add(l2);
            }

            String r3 = json.getString(field3);
            if (r3 != null && !r3.equals("[{}]") && !r3.equals("null")
                    && !r3.equals("[]")) {
                List<T> l3 = (List<T>) JSON.parseArray(r3, clazz3);
                list.add(l3);
            }

            String r4 = json.getString(field4);
            if (r4 != null && !r4.equals("[{}]") && !r4.equals("null")
                    && !r4.equals("[]")) {
                List<T> l4 = (List<T>) JSON.parseArray(r4, clazz4);
                list.add(l4);
            }
        }

        return list;
    }

    /**
     * Wraps one bean parsed from field in a single-element list. A field that is absent, "{}" or
     * "null" returns null instead.
     */
    public static <T> List<Object> getBean(String result, Class<?> clazz,
                                           String field) {
        List<Object> list = null;
        if(!TextUtils.isEmpty(result)&&!result.equals("{}")){
            list = new ArrayList<>();
            JSONObject json = JSON.parseObject(result);
            Integer msg = json.getInteger("msg");
            if (msg == 0) {
                return null;
            }
            String resuString = json.getString(field);
            if (resuString != null && !resuString.equals("{}")
                    && !resuString.equals("null")) {
                T bean = (T) JSON.parseObject(resuString, clazz);
                list.add(bean);
            } else {
                return null;
            }

        }


        return list;
    }

    /**
     * Same steps and result as getBean.
     */
    public static <T> List<Object> getComplextBean(String result,
                                                   Class<?> clazz, String field) {
        List<Object> list = null;
        if(!TextUtils.isEmpty(result)&&!result.equals("{}")){
            list = new ArrayList<>();
            JSONObject json = JSON.parseObject(result);
            Integer msg = json.getInteger("msg");
            if (msg == 0) {
                return null;
            }
            String resuString = json.getString(field);
            if (resuString != null && !resuString.equals("{}")
                    && !resuString.equals("null")) {
                T bean = (T) JSON.parseObject(resuString, clazz);
                list.add(bean);
            } else {
                return null;
            }

        }



        return list;
    }

    /**
     * Ignores msg, unlike the other methods. The field is read as an org.json array and each
     * element is parsed with fastjson, so order is kept. Any exception during parsing returns
     * null, while an empty array gives an empty list.
     */
    public static <T> List<T> getJsonList(String result, Class<?> clazz,
                                          String field) {
        List<T> list = null;
        if(!TextUtils.isEmpty(result)&&!result.equals("{}")){
            list = new ArrayList<T>();
            try{
                JSONObject json = JSON.parseObject(result);
                String r = json.getString(field);
                JSONArray an = new JSONArray(r);
                for (int i = 0; i < an.length(); i++) {
                    // getString(i) returns an object element as JSON text, which fastjson then
                    // maps to clazz.
                    T bean = (T) JSON.parseObject(an.getString(i), clazz);
                    list.add(bean);
                }
            }catch (Exception e){
                return null;
            }
        }


        return list;
    }

    /**
     * The result holds two entries: index 0 is pageCount as an Integer and index 1 is the parsed
     * list. An empty list value returns null, so the page count is not returned in that case.
     */
    public static <T> List<Object> getCommonList(String result,
                                                 Class<?> clazz, String field1) {
        List<Object> list = null;
        if(!TextUtils.isEmpty(result)&&!result.equals("{}")){
            list = new ArrayList<>();
            JSONObject json = JSON.parseObject(result);
            //解析
            Integer msg = json.getInteger("msg");
            if (msg == 0) {
                return null;
            }
            // pageCount is unboxed to int, so the response must contain it.
            int totalPage = json.getInteger("pageCount");
            //返回数目
            list.add(totalPage);
            String r1 = json.getString(field1);
            if (r1 != null && !r1.equals("[{}]") && !r1.equals("null")
                    && !r1.equals("[]")) {
                List<T> l1 = (List<T>) JSON.parseArray(r1, clazz);
                list.add(l1);
            } else {
                return null;
            }



        }

        return list;
    }

    /**
     * Returns a single-element list holding the parsed list, or null when the field is absent,
     * "null", "[]" or "[{}]".
     */
    public static <T> List<Object> getList(String result,
                                           Class<?> clazz, String field1) {
        List<Object> list = null;
        if(!TextUtils.isEmpty(result)&&!result.equals("{}")){
            list = new ArrayList<>();
            JSONObject json = JSON.parseObject(result);
            //解析
            Integer msg = json.getInteger("msg");
            if (msg == 0) {
                return null;
            }
            String r1 = json.getString(field1);
            if (r1 != null && !r1.equals("[{}]") && !r1.equals("null")
                    && !r1.equals("[]")) {
                List<T> l1 = (List<T>) JSON.parseArray(r1, clazz);
                list.add(l1);
            } else {
                return null;
            }
        }

        return list;
    }
}
