package com.belrario.buildingcircle.utils;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.URLSpan;
import android.util.Patterns;

import java.util.regex.Matcher;

/**
 * Turns the web addresses in a circle's text into links.
 */
public class UrlUtils {

    public static SpannableString formatUrlString(Context context, String content) {
        if (TextUtils.isEmpty(content)) {
            return new SpannableString("");
        }
        SpannableString sp = new SpannableString(content);
        Matcher m = Patterns.WEB_URL.matcher(content);
        while (m.find()) {
            String url = m.group();
            if (!url.toLowerCase().startsWith("http")) {
                url = "http://" + url;
            }
            sp.setSpan(new URLSpan(url), m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return sp;
    }
}
