package com.belrario.okhttp.utils;

import com.belrario.utils.AES4JSUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Request-side counterpart of ResponseUtil.getAesData: the values go out AES-encrypted with the
 * key the caller names, as AES4JSUtils does it (ECB, PKCS#5 padding, the key's UTF-8 bytes cut or
 * zero-padded to 16, Base64 text).
 */
public class JJSAesUtils {

    /**
     * The parameters as form values: each value's text encrypted with key, null values left out.
     */
    public static Map<String, String> getMap(Map<String, ?> params, String key) {
        Map<String, String> map = new HashMap<>();
        if (params == null) {
            return map;
        }
        for (Map.Entry<String, ?> entry : params.entrySet()) {
            if (entry.getValue() != null) {
                map.put(entry.getKey(), AES4JSUtils.aesEncrypt(String.valueOf(entry.getValue()), key));
            }
        }
        return map;
    }

    public static String getAesStr(String text, String key) {
        return AES4JSUtils.aesEncrypt(text, key);
    }
}
