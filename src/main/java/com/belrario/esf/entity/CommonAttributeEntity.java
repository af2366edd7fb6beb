package com.belrario.esf.entity;

/**
 * A chosen attribute as the edit request sends it: its dictionary value and name.
 */
public class CommonAttributeEntity {

    private int value;
    private String name;

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
