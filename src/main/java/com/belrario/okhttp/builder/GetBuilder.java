package com.belrario.okhttp.builder;

import com.belrario.okhttp.request.RequestCall;

import java.util.Map;

import okhttp3.HttpUrl;

/**
 * A GET; the parameters go into the query. The url's own query values are sent as written, each
 * escaped as a query value (okhttp leaves characters such as { } raw, and servers refuse them).
 */
public class GetBuilder extends OkHttpRequestBuilder<GetBuilder> {

    @Override
    public RequestCall build() {
        HttpUrl given = HttpUrl.get(url);
        HttpUrl.Builder httpUrl = given.newBuilder().query(null);
        for (int i = 0; i < given.querySize(); i++) {
            httpUrl.addQueryParameter(given.queryParameterName(i), given.queryParameterValue(i));
        }
        for (Map.Entry<String, String> entry : params.entrySet()) {
            httpUrl.addQueryParameter(entry.getKey(), entry.getValue());
        }
        return new RequestCall(requestBuilder().url(httpUrl.build()).get().build());
    }
}
