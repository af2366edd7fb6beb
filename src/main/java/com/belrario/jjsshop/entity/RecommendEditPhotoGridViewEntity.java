package com.belrario.jjsshop.entity;

/**
 * One tile of the recommend photo grid: type 0 is the add tile, 1 a photo; photoType 0 taken, 1 picked.
 */
public class RecommendEditPhotoGridViewEntity {

    private String url;
    private int type;
    private int photoType;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getPhotoType() {
        return photoType;
    }

    public void setPhotoType(int photoType) {
        this.photoType = photoType;
    }
}
