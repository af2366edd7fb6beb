/*
 * Pairs a business name with a selection flag, for example for a choice list. The constructor
 * needs both values, and setChoice replaces the flag in place.
 */
package com.belrario.oa.entity;

public class BusinessDataEntity {
    private String businessName;
    private boolean isChoice;

    public BusinessDataEntity(String businessName, boolean isChoice) {
        this.businessName = businessName;
        this.isChoice = isChoice;
    }

    public String getBusinessName() {
        return businessName;
    }

    public void setBusinessName(String businessName) {
        this.businessName = businessName;
    }

    public boolean isChoice() {
        return isChoice;
    }

    public void setChoice(boolean choice) {
        isChoice = choice;
    }
}
