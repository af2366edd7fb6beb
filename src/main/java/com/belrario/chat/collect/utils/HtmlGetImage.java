package com.belrario.chat.collect.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The picture of a collected note: the first image of its html.
 */
public class HtmlGetImage {

    private static final Pattern IMG_SRC = Pattern.compile("<img[^>]*?src\\s*=\\s*[\"']?([^\"'>\\s]+)", Pattern.CASE_INSENSITIVE);

    /**
     * The src of the first img tag of the html, or "" when it has none.
     */
    public static String getImgStr(String htmlStr) {
        if (htmlStr == null) {
            return "";
        }
        Matcher matcher = IMG_SRC.matcher(htmlStr);
        return matcher.find() ? matcher.group(1) : "";
    }
}
