/*
 * Carries a success flag, response code and message, and gjjdkll and sydkll as strings.
 */
package com.belrario.oa.deal.guide.event;

public class RateEvent {

    public boolean success;

    public String responseCode;

    public String responseMsg;

    public String gjjdkll;

    public String sydkll;
}
