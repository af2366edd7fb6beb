package com.belrario.mobileoa.entity;

import java.io.Serializable;

public class AddNoteAssociatedCustomer implements Serializable {

    private String cId;
    private String cName;
    private String cPhone;

    public AddNoteAssociatedCustomer() {
    }

    public AddNoteAssociatedCustomer(String cId, String cName, String cPhone) {
        this.cId = cId;
        this.cName = cName;
        this.cPhone = cPhone;
    }

    public String getcId() {
        return cId;
    }

    public void setcId(String cId) {
        this.cId = cId;
    }

    public String getcName() {
        return cName;
    }

    public void setcName(String cName) {
        this.cName = cName;
    }

    public String getcPhone() {
        return cPhone;
    }

    public void setcPhone(String cPhone) {
        this.cPhone = cPhone;
    }
}
