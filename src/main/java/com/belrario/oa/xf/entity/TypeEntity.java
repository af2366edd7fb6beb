package com.belrario.oa.xf.entity;

import java.io.Serializable;

public class TypeEntity implements Serializable {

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
