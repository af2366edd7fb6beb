package com.belrario.okhttp.builder;

import com.belrario.okhttp.request.RequestCall;

import java.util.Map;

import okhttp3.FormBody;

/**
 * A form-encoded POST.
 */
public class PostFormBuilder extends OkHttpRequestBuilder<PostFormBuilder> {

    public PostFormBuilder addParams(String key, String value) {
        if (value != null) {
            params.put(key, value);
        }
        return this;
    }

    @Override
    public RequestCall build() {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            form.add(entry.getKey(), entry.getValue());
        }
        return new RequestCall(requestBuilder().url(url).post(form.build()).build());
    }
}
