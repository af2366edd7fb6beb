package com.belrario.widget.citypicker.bean;

/**
 * District, the last level. The wheel shows value; code is the server's key.
 */
public class DistrictBean {

    private String code;
    private String value;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value == null ? "" : value;
    }
}
