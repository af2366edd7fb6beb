package com.belrario.cus.bean;

/**
 * 客户来源
 */
public class SignFrom {

    private String name;
    private String value;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public SignFrom() {
    }

    public SignFrom(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
