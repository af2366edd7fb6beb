package com.belrario.esf.entity;

/**
 * The uploaded address of one picture.
 */
public class ImageUrlEntity {

    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
