/*
 * Event carrying an int type and a string of selected values.
 */
package com.belrario.oa.constomer.utils;

public class KeyEvent {
    public  int type;
    public String selectValuesStr;
}
