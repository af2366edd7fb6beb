package com.belrario.bdlibrary.ocr.util;

import android.content.Context;

import java.util.HashMap;

/**
 * The key pair of the OCR service.
 */
public class OrcInfo {

    public static final String APPKEY = "appKey";
    public static final String SECRET = "secret";

    /**
     * A map with the API key under APPKEY and the secret key under SECRET.
     */
    public static HashMap<String, Object> getOrcParams(Context context) {
        HashMap<String, Object> params = new HashMap<>();
        params.put(APPKEY, "YOUR_OCR_API_KEY");
        params.put(SECRET, "YOUR_OCR_SECRET_KEY");
        return params;
    }
}
