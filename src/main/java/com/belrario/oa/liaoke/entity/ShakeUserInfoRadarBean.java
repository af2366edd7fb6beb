package com.belrario.oa.liaoke.entity;

/**
 * 用户画像雷达图的一项
 */
public class ShakeUserInfoRadarBean {
    private String name;
    private String value;

    public ShakeUserInfoRadarBean(String name, String value) {
        this.name = name;
        this.value = value;
    }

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
}
