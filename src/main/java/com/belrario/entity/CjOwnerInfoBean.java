package com.belrario.entity;

import com.ralravik.basicentity.esfEntity.ValueType;
import java.util.List;

public class CjOwnerInfoBean {

    private String surname;
    private String name;
    private ValueType credentialsTypec;
    private String credentialsNumber;
    private ValueType linkManType;
    private List<OwnerContactInfo> ownerContact;

    public CjOwnerInfoBean() {
    }

    public String getSurname() {
        return surname;
    }

    public void setSurname(String surname) {
        this.surname = surname;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ValueType getCredentialsTypec() {
        return credentialsTypec;
    }

    public void setCredentialsTypec(ValueType credentialsTypec) {
        this.credentialsTypec = credentialsTypec;
    }

    public String getCredentialsNumber() {
        return credentialsNumber;
    }

    public void setCredentialsNumber(String credentialsNumber) {
        this.credentialsNumber = credentialsNumber;
    }

    public ValueType getLinkManType() {
        return linkManType;
    }

    public void setLinkManType(ValueType linkManType) {
        this.linkManType = linkManType;
    }

    public List<OwnerContactInfo> getOwnerContact() {
        return ownerContact;
    }

    public void setOwnerContact(List<OwnerContactInfo> ownerContact) {
        this.ownerContact = ownerContact;
    }

}
