/*
 * Plain mutable holder of public fields: two ids, status, value and from.
 */
package com.belrario.chat.bean;

public class UpdateScheduleEvent {
    public long idServer;
    public String id;
    public int status;
    public int value;
    public int from;
}
