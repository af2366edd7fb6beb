/*
 * Holds one contact entry as a Serializable bean with getters and setters. The entry has an id,
 * the contact value, an international phone code and name, an area name and code, a ValueType, a
 * do-not-disturb string and a boolean flag. Every field can be read and written independently, and
 * no method checks or combines them.
 */
package com.belrario.entity;

import com.ralravik.basicentity.esfEntity.ValueType;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape; adding or removing
 * fields makes earlier serialized copies unreadable. Every non-transient field is written,
 * including type.
 */
public class ContactItem implements Serializable {
    /**
     * Fields other than isYsh are package-private, so classes in com.belrario.entity can set them
     * without the setters.
     */
    String id;
    String contact;
    String intlPhoneCode;
    String intlPhoneName;
    String areaName;
    String areaCode;
    ValueType type;
    String doNotDisturb;
    /**
     * The only private field. Its accessors are isYsh and setYsh, so bean-style tools see a
     * property named ysh.
     */
    private boolean isYsh;


    public boolean isYsh() {
        return isYsh;
    }

    public void setYsh(boolean ysh) {
        isYsh = ysh;
    }

    public String getDoNotDisturb() {
        return doNotDisturb;
    }

    public void setDoNotDisturb(String doNotDisturb) {
        this.doNotDisturb = doNotDisturb;
    }

    public String getIntlPhoneName() {
        return intlPhoneName;
    }

    public void setIntlPhoneName(String intlPhoneName) {
        this.intlPhoneName = intlPhoneName;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getIntlPhoneCode() {
        return intlPhoneCode;
    }

    public void setIntlPhoneCode(String intlPhoneCode) {
        this.intlPhoneCode = intlPhoneCode;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public ValueType getType() {
        return type;
    }

    public void setType(ValueType type) {
        this.type = type;
    }
}
