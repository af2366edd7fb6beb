package com.belrario.rx.retrofit;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the given request headers to every request of the Retrofit client. The headers are
 * copied when the interceptor is made; null values are left out.
 */
public class RequestInterceptor implements Interceptor {

    private final Map<String, String> headers = new HashMap<>();

    public RequestInterceptor(Map<String, String> headers) {
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                if (entry.getValue() != null) {
                    this.headers.put(entry.getKey(), entry.getValue());
                }
            }
        }
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            builder.header(entry.getKey(), entry.getValue());
        }
        return chain.proceed(builder.build());
    }
}
