package com.belrario.utils;

/**
 * Decrypts the camera and album addresses, with the same AES scheme as AES4JSUtils.
 */
public class AesUtil {

    public static String aesDecrypt(String content, String key) {
        return AES4JSUtils.aesDecrypt(content, key);
    }
}
