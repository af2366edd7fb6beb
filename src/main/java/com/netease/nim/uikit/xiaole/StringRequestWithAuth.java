/*
 * A Volley string request that behaves like StringRequest, except that it attaches the headers
 * built by RequestHeaderUtils to each request it sends.
 */
package com.netease.nim.uikit.xiaole;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.belrario.utils.RequestHeaderUtils;

import java.util.Map;

public class StringRequestWithAuth extends StringRequest {

    public StringRequestWithAuth(int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
    }

    public StringRequestWithAuth(String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(url, listener, errorListener);
    }

    /**
     * The base Volley Request returns an empty map here, so the map returned below is the full
     * header set sent with the request.
     */
    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        return RequestHeaderUtils.getRequestHeaders();
    }

}
