package com.belrario.esf.entity;

import com.ralravik.basicentity.esfEntity.ValueType;
import java.io.Serializable;
import java.util.List;

/**
 * An owner of a house with the contacts.
 */
public class OwnerInfoItem implements Serializable {

    private String id;
    private String surname;
    private String name;
    private int titles;
    private ValueType linkManType;
    private ValueType credentialsTypec;
    private String credentialsNumber;
    private List<ContactInfoItem> contact;
    private String workerName;
    private String deptName;
    private boolean update;
    private boolean delete;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public int getTitles() {
        return titles;
    }

    public void setTitles(int titles) {
        this.titles = titles;
    }

    public ValueType getLinkManType() {
        return linkManType;
    }

    public void setLinkManType(ValueType linkManType) {
        this.linkManType = linkManType;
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

    public List<ContactInfoItem> getContact() {
        return contact;
    }

    public void setContact(List<ContactInfoItem> contact) {
        this.contact = contact;
    }

    public String getWorkerName() {
        return workerName;
    }

    public void setWorkerName(String workerName) {
        this.workerName = workerName;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public boolean isUpdate() {
        return update;
    }

    public void setUpdate(boolean update) {
        this.update = update;
    }

    public boolean isDelete() {
        return delete;
    }

    public void setDelete(boolean delete) {
        this.delete = delete;
    }
}
