package com.belrario.deal.library.transactionReport.event;

/**
 * 提成方选择
 */
public class AddTcfSelectEvent {
    public String key;
    public String value;
    public String name;
}
