package com.belrario.entity;

public class MoreType {

    private Long id;
    private String name;

    public MoreType() {
    }

    public MoreType(Long id, String name) {
        this.id = id;
        this.name = name;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

}
