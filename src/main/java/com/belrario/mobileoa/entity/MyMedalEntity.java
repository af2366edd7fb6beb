/*
 * Wraps a list of medal records in one field. The list is null until set, and the setter stores
 * the caller's reference without copying it.
 */
package com.belrario.mobileoa.entity;

import java.io.Serializable;
import java.util.List;

public class MyMedalEntity implements Serializable {
    private List<MyMedalData> data;

    public List<MyMedalData> getData() {
        return data;
    }

    public void setData(List<MyMedalData> data) {
        this.data = data;
    }
}
