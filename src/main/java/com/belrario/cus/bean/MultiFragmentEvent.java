/*
 * Plain public-field event: an eventType int, four static codes numbered 1 to 4, changePage, and
 * generic int and string slots.
 */
package com.belrario.cus.bean;

public class MultiFragmentEvent {
    public static int CLOSE = 1;
    public static int CHANGE = 2;
    public static int INIT = 3;
    public static int FORRESULT = 4;

    public int eventType;
    public int changePage;
    public int intValue1;
    public int intValue2;
    public int intValue3;
    public String key1;
}
