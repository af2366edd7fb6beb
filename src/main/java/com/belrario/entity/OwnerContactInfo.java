package com.belrario.entity;

public class OwnerContactInfo {

    private String contact;

    public OwnerContactInfo() {
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

}
