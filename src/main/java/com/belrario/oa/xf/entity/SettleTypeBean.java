package com.belrario.oa.xf.entity;

import java.io.Serializable;

public class SettleTypeBean implements Serializable {

    private int value;

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
