/*
 * Result state for events: success flag plus error message and code.
 */
package com.belrario.oa.hzdk.event;

public class BaseEvent {
    public boolean success;
    public String errorMsg;
    public String errorCode;
}
