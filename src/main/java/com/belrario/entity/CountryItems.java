package com.belrario.entity;

import com.belrario.widget.pickerview.model.IPickerViewData;

public class CountryItems implements IPickerViewData {

    private Long id;
    private int type;
    private String key;
    private String value;

    public CountryItems() {
    }

    public CountryItems(Long id, int type, String key, String value) {
        this.id = id;
        this.type = type;
        this.key = key;
        this.value = value;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public String getPickerViewText() {
        return value + " " + key;
    }
}
