/*
 * Holds one public mutable int, type, which starts at zero.
 */
package com.belrario.approval.event;

public class MyApplyWebEvent {

    public int type = 0;
}
