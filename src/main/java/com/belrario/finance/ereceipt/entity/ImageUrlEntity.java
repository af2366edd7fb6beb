package com.belrario.finance.ereceipt.entity;

/**
 * An uploaded picture: its server path and file name.
 */
public class ImageUrlEntity {

    private String url;
    private String name;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
