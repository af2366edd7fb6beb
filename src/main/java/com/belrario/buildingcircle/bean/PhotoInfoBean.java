package com.belrario.buildingcircle.bean;

import java.io.Serializable;

/**
 * A photo picked for a circle post: local path or \"default\" for the add tile, then its uploaded url.
 */
public class PhotoInfoBean implements Serializable {

    private int photoId;
    private String url;
    private String thumbUrl;
    private int width;
    private int height;
    private boolean delete;

    public int getPhotoId() {
        return photoId;
    }

    public void setPhotoId(int photoId) {
        this.photoId = photoId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public boolean isDelete() {
        return delete;
    }

    public void setDelete(boolean delete) {
        this.delete = delete;
    }
}
