package com.belrario.oa.utils;

import java.util.regex.Pattern;

/**
 * Checks of form input.
 */
public class VerifyUtils {

    /**
     * A name is 1 to 20 Chinese characters, letters or middle dots, for example "张三" or "Tom".
     */
    private static final Pattern NAME = Pattern.compile("^[\\u4e00-\\u9fa5A-Za-z·•]{1,20}$");

    public static boolean validateName(String name) {
        return name != null && NAME.matcher(name.trim()).matches();
    }
}
