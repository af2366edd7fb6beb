package com.belrario.widget.citypicker.bean;

import java.util.ArrayList;

/**
 * City with its districts. The wheel shows value; code is the server's key.
 */
public class CityBean {

    private String code;
    private String value;
    private ArrayList<DistrictBean> option;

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

    public ArrayList<DistrictBean> getOption() {
        return option;
    }

    public void setOption(ArrayList<DistrictBean> option) {
        this.option = option;
    }

    @Override
    public String toString() {
        return value == null ? "" : value;
    }
}
