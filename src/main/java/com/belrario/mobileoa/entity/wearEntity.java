package com.belrario.mobileoa.entity;

public class wearEntity {

    private boolean data;

    public boolean isData() {
        return data;
    }

    public void setData(boolean data) {
        this.data = data;
    }
}
