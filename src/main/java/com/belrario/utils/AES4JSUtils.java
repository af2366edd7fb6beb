package com.belrario.utils;

import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.Charset;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES as the web pages use it: ECB mode, PKCS#5 padding, Base64 text. The key text is taken as
 * UTF-8 bytes, cut or zero-padded to 16 bytes.
 */
public class AES4JSUtils {

    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final String DEFAULT_KEY = "AES_KEY_PLACEHOLDER";

    public static String aesDecrypt(String content) {
        return aesDecrypt(content, DEFAULT_KEY);
    }

    /**
     * The plain text, or the input unchanged when it is not text encrypted with this key.
     */
    public static String aesDecrypt(String content, String key) {
        if (TextUtils.isEmpty(content)) {
            return content == null ? "" : content;
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, keySpec(key));
            return new String(cipher.doFinal(Base64.decode(content, Base64.DEFAULT)), UTF8);
        } catch (Exception e) {
            return content;
        }
    }

    /**
     * Base64 of the encrypted text, or the input unchanged when it cannot be encrypted.
     */
    public static String aesEncrypt(String content, String key) {
        if (TextUtils.isEmpty(content)) {
            return content == null ? "" : content;
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, keySpec(key));
            return Base64.encodeToString(cipher.doFinal(content.getBytes(UTF8)), Base64.NO_WRAP);
        } catch (Exception e) {
            return content;
        }
    }

    private static SecretKeySpec keySpec(String key) {
        return new SecretKeySpec(Arrays.copyOf(key.getBytes(UTF8), 16), "AES");
    }
}
