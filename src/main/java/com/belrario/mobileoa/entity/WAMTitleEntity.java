package com.belrario.mobileoa.entity;

public class WAMTitleEntity {

    private String title;

    public WAMTitleEntity(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
