package com.belrario.oa.entity;

import java.io.Serializable;

public class BiDate implements Serializable {
    private String dName;
    private String dValue;
    private String sdValue;

    public String getdName() {
        return dName;
    }

    public void setdName(String dName) {
        this.dName = dName;
    }

    public String getdValue() {
        return dValue;
    }

    public void setdValue(String dValue) {
        this.dValue = dValue;
    }

    public String getSdValue() {
        return sdValue;
    }

    public void setSdValue(String sdValue) {
        this.sdValue = sdValue;
    }
}
