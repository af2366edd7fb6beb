/*
 * Builds Retrofit service proxies that parse responses with FastJson and return RxJava
 * observables. Each createService call first picks the base URL (the given host, or else the
 * default from HostManage) and stores it in the shared static BASE_URL. It then builds a new
 * OkHttpClient with 30-second connect, write and read timeouts, body-level logging and a header
 * interceptor, and wraps that client in a new Retrofit. The single instance is reached through
 * getInstance.
 */
package com.belrario.rx.retrofit.utils;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.belrario.base.activity.BaseApplication;
import com.belrario.config.HostManage;
import com.belrario.rx.retrofit.RequestInterceptor;
import com.belrario.rx.retrofit.converter.FastJsonConverterFactory;
import com.belrario.utils.RequestHeaderUtils;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

/**
 * 功能：retrofit框架网络数据
 */
public class HttpUtils {
    /**
     * Read when the class is first loaded, so BaseApplication.applicationContext must already be
     * set by then; createService overwrites it on every call.
     */
    private static String BASE_URL = HostManage.getBaseUrl(BaseApplication.applicationContext);
    private static final int DEFAULT_TIMEOUT = 30;

    // 构造方法私有
    private HttpUtils() {
    }

    /**
     * 获取单例
     */
    public static HttpUtils getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * 获取okhttp
     */
    private static OkHttpClient getOkHttpClient() {
        // 创建Okhttp
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        clientBuilder.addNetworkInterceptor(loggingInterceptor);//会自动打印所有请求信息
        // 连接超时时间
        clientBuilder.connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);
        // 写入超时时间
        clientBuilder.writeTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);
        // 读取超时时间
        clientBuilder.readTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);
        // 添加请求头拦截器
        clientBuilder.addInterceptor(new RequestInterceptor(RequestHeaderUtils.getRequestHeaders()));
        // OkHttp runs application interceptors before network interceptors, so the logging
        // interceptor sees each request only after RequestInterceptor has handled it.
        return clientBuilder.build();
    }


    /**
     * 创建Service，host为空时使用默认地址
     */
    public <S> S createService(Class<S> service,@Nullable String host) {
        // An empty or null host falls back to the default URL rather than reusing the host from
        // the previous call, because BASE_URL is shared.
        if (!TextUtils.isEmpty(host)){
            BASE_URL=host;
        }else {
            BASE_URL=HostManage.getBaseUrl(BaseApplication.applicationContext);
        }
        Retrofit retrofit = new Retrofit.Builder().baseUrl(BASE_URL)
                .client(getOkHttpClient())
                .addConverterFactory(FastJsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        return retrofit.create(service);
    }


    /**
     * 创建单例
     */
    private static class SingletonHolder {
        /**
         * Created once, when getInstance first touches SingletonHolder and the JVM initialises
         * this nested class.
         */
        private static final HttpUtils INSTANCE = new HttpUtils();
    }

}
