/*
 * Holds one selectable option as a Serializable bean: a name, a chosen flag and a long value.
 */
package com.belrario.esf.entity;

import java.io.Serializable;

public class HomeTaoEntity  implements Serializable {
    private String basicName;
    private boolean isChoice;
    private long  typeValue;


    public String getBasicName() {
        return basicName;
    }

    public void setBasicName(String basicName) {
        this.basicName = basicName;
    }

    /**
     * Named getIsChoice rather than isIsChoice, so bean tools see the property as isChoice.
     */
    public boolean getIsChoice() {
        return isChoice;
    }

    public void setIsChoice(boolean isChoice) {
        this.isChoice = isChoice;
    }

    public long getTypeValue() {
        return typeValue;
    }

    public void setTypeValue(long typeValue) {
        this.typeValue = typeValue;
    }
}
