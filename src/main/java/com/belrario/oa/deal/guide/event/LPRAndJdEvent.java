/*
 * Carries lpr, jd1 and jd2 strings with a success flag, response fields and a showDialog flag.
 */
package com.belrario.oa.deal.guide.event;

public class LPRAndJdEvent {

    public String lpr;

    public String jd1;

    public String jd2;

    public boolean success;

    public String responseCode;

    public String responseMsg;

    public boolean showDialog;
}
