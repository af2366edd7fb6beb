package com.belrario.rx.retrofit.result;

/**
 * The envelope of a single record in data.
 */
public class HttpResultData<T> extends HttpResult<T> {
}
