package com.belrario.oa.minapp.entity;

import java.io.Serializable;

/**
 * 最近打开的小程序
 */
public class OpenMinApp implements Serializable {

    private String id;
    private String imageUrl;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
