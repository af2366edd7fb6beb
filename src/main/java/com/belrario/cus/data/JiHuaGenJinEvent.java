/*
 * Carries three public string fields, each null until set.
 */
package com.belrario.cus.data;

public class JiHuaGenJinEvent {

    public String content;
    public String followupTime;
    public String timeStr;
}
