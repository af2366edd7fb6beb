package com.belrario.mobileoa.entity;

public class MoveInfomItem {

    private String status;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
