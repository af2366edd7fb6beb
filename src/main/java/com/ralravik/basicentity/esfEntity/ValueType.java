package com.ralravik.basicentity.esfEntity;

import java.io.Serializable;

/**
 * A dictionary choice as the house service sends it: the item's value and its name.
 */
public class ValueType implements Serializable {

    public long value;
    public String name;

    public ValueType() {
    }

    public ValueType(long value, String name) {
        this.value = value;
        this.name = name;
    }

    public long getValue() {
        return value;
    }

    public void setValue(long value) {
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
