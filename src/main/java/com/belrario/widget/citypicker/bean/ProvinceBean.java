package com.belrario.widget.citypicker.bean;

import java.util.ArrayList;

/**
 * Province with its cities. The wheel shows value; code is the server's key.
 */
public class ProvinceBean {

    private String code;
    private String value;
    private ArrayList<CityBean> option;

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

    public ArrayList<CityBean> getOption() {
        return option;
    }

    public void setOption(ArrayList<CityBean> option) {
        this.option = option;
    }

    @Override
    public String toString() {
        return value == null ? "" : value;
    }
}
