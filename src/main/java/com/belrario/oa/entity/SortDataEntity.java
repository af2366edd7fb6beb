/*
 * Pairs a sort option's label with whether it is selected. The only constructor needs both values,
 * and setChoice later changes the selection in place.
 */
package com.belrario.oa.entity;

public class SortDataEntity {
    private String sortName;
    private boolean isChoice;


    public SortDataEntity(String sortName, boolean isChoice){
        this.sortName = sortName;
        this.isChoice = isChoice;
    }

    public String getSortName() {
        return sortName;
    }

    public void setSortName(String sortName) {
        this.sortName = sortName;
    }

    public boolean isChoice() {
        return isChoice;
    }

    public void setChoice(boolean choice) {
        isChoice = choice;
    }
}
