/*
 * Serializable holder for one named option, with a selected flag and a numeric type value. Each
 * field has a plain getter and setter, and the boolean pair is named getIsChoice and setIsChoice.
 */
package com.belrario.esf.entity;

import java.io.Serializable;

public class BasicTaoEntity implements Serializable {
    private String basicName;
    private boolean isChoice;//是否选择
    private long typeValue;//自增id

    public String getBasicName() {
        return basicName;
    }

    public void setBasicName(String basicName) {
        this.basicName = basicName;
    }

    public boolean getIsChoice() {
        return isChoice;
    }

    public void setIsChoice(boolean choice) {
        isChoice = choice;
    }

    public long getTypeValue() {
        return typeValue;
    }

    public void setTypeValue(long typeValue) {
        this.typeValue = typeValue;
    }
}
