/*
 * Volley StringRequest that sends the headers from RequestHeaderUtils.getRequestHeaders() with
 * each request, in place of Volley's default empty header map. The constructors only pass their
 * arguments to StringRequest; the three-argument form uses Volley's default GET method.
 */
package com.belrario.cus.utils;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.belrario.utils.RequestHeaderUtils;

import java.util.Map;

class StringRequestWithAuth extends StringRequest {

    public StringRequestWithAuth(String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(url, listener, errorListener);
    }

    public StringRequestWithAuth(int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        return RequestHeaderUtils.getRequestHeaders();
    }
}
