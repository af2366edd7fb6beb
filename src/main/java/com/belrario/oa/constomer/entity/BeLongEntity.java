package com.belrario.oa.constomer.entity;

/**
 * 电话号码归属地
 */
public class BeLongEntity {
    private String prov;
    private String city;

    public String getProv() {
        return prov;
    }

    public void setProv(String prov) {
        this.prov = prov;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
