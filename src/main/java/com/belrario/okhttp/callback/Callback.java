package com.belrario.okhttp.callback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Base of the app's response callbacks. parseNetworkResponse runs on the network thread;
 * inProgress, onError and onResponse are delivered on the main thread by OkHttpUtils.
 */
public abstract class Callback<T> {

    /**
     * Download progress from 0 to 1; only FileCallBack reports it.
     */
    public void inProgress(float progress) {
    }

    public abstract T parseNetworkResponse(Response response) throws Exception;

    /**
     * response is null when no response arrived (no connection, time-out, cancel).
     */
    public abstract void onError(Call call, Response response, Exception e);

    public abstract void onResponse(T response);
}
