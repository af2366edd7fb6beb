/*
 * Base event holding a request tag and success flag; SfjsqEvent extends it.
 */
package com.belrario.oa.api.event;

public class BaseRxEvent {

    public String TAG;
    public boolean isSuccess;
}
