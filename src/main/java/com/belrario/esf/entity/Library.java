package com.belrario.esf.entity;

import com.ralravik.basicentity.esfEntity.ValueType;

/**
 * The listing record of a house.
 */
public class Library {

    private ValueType presentStatus;

    public ValueType getPresentStatus() {
        return presentStatus;
    }

    public void setPresentStatus(ValueType presentStatus) {
        this.presentStatus = presentStatus;
    }
}
