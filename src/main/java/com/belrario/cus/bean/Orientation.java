package com.belrario.cus.bean;

/**
 * 朝向
 */
public class Orientation {

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
