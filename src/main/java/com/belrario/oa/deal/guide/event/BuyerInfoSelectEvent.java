/*
 * Carries a key, a value and a name in public fields, with no behaviour.
 */
package com.belrario.oa.deal.guide.event;

public class BuyerInfoSelectEvent {
    public int key;
    public String value;
    public String name;
}
