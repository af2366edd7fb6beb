/*
 * Holds one chosen record as a key, a value and a display name.
 */
package com.belrario.deal.library.transactionReport.event;

/**
 * 记录选择
 */

public class AddBaseInfoSelectEvent {
    public String key;
    public String value;
    public String name;
}
