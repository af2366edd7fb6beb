/*
 * Holds a public int key with value and name strings, all zero or null until assigned.
 */
package com.belrario.oa.deal.guide.event;

public class SellersInfoSelectEvent {
    public int key;
    public String value;
    public String name;
}
