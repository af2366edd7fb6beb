/*
 * Same key, value and name triple of public fields as BuyerInfoSelectEvent and
 * SellersInfoSelectEvent.
 */
package com.belrario.oa.deal.guide.event;

public class SelectLpEvent {
    public int key;
    public String value;
    public String name;
}
