/*
 * Pairs a label with an int type code, both set by the constructor.
 */
package com.belrario.finance.ereceipt.entity;

public class MenuSelectEntity {
    public String name;
    public int type;

    public MenuSelectEntity(String name, int type) {
        this.name = name;
        this.type = type;
    }
}
