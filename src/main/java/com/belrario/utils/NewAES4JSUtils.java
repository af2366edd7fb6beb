package com.belrario.utils;

/**
 * Decrypts encrypted server answers, with the same AES scheme as AES4JSUtils.
 */
public class NewAES4JSUtils {

    public static String kyAesDecrypt(String content, String key) {
        return AES4JSUtils.aesDecrypt(content, key);
    }
}
