package com.belrario.approval.entity;

/**
 * Type 0: the add button, 1: a photo that can be deleted, 2: a photo only shown.
 */
public class BaseInfoPhotoGridViewEntity {
    private int type;
    private String url;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
