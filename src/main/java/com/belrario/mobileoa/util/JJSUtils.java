package com.belrario.mobileoa.util;

import android.content.Context;
import android.text.TextUtils;

import com.belrario.mobileoa.api.JJSMobileOAApi;
import com.belrario.prefs.AppUrlPrefs;

public class JJSUtils {

    public static String imageUrl(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        if (str.startsWith("http://")) {
            return str;
        }
        if (str.startsWith("https://")) {
            return str;
        }
        return ("https://images.example/" + str);
    }

    public static String imageUrl3(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        if (str.startsWith("http://")) {
            return str;
        }
        if (str.startsWith("https://")) {
            return str;
        }
        return ("https://images.example/" + str);
    }


    public static String imageUrl2(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        if (str.startsWith("http://")) {
            return str;
        }
        if (str.startsWith("https://")) {
            return str;
        }
        return (JJSMobileOAApi.IMAG_URL + str);
    }

    public static String imageUrl(String str, Context context) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        if (str.startsWith("http://")) {
            return str;
        }
        if (str.startsWith("https://")) {
            return str;
        }
        // An empty or missing flavor, or "online", selects the first prefix. Any other value, such
        // as "dev", selects the second, so "a/b.jpg" becomes the second prefix followed by
        // "a/b.jpg".
        String flavor = AppUrlPrefs.get(context).getString("flavor", "");
        if (TextUtils.isEmpty(flavor) || flavor.equals("online")) {
            return "https://images.example/" + str;
        } else {
            return "http://test-images.example/" + str;
        }
    }


    public static String imageFangUrl(String str, Context context) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        if (str.startsWith("http://")) {
            return str;
        }
        if (str.startsWith("https://")) {
            return str;
        }
        // Follows the same flavor rule as imageUrl(String, Context), but its default branch uses a
        // different host from the other variants.
        String flavor = AppUrlPrefs.get(context).getString("flavor", "");
        if (TextUtils.isEmpty(flavor) || flavor.equals("online")) {
            return "http://community.example/" + str;
        } else {
            return "http://test-images.example/" + str;
        }
    }
}
