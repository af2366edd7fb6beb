/*
 * Carries a request's success flag, code, message and a single string payload.
 */
package com.belrario.oa.deal.deal.event;

public class DealBaseEvent {

    public boolean success;

    public String responseCode;

    public String responseMsg;

    public String data;
}
