package com.belrario.onlineseatselection.bean;

/**
 * A city or a training category of the registration filters; type is \"CITY\" or \"CATEGORY\".
 */
public class CityAndTypeBean {

    private String id;
    private String name;
    private String type;

    public CityAndTypeBean() {
    }

    public CityAndTypeBean(String id, String name, String type) {
        this.id = id;
        this.name = name;
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
