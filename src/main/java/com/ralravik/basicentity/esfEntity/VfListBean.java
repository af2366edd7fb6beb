package com.ralravik.basicentity.esfEntity;

import java.io.Serializable;

/**
 * Pairs a link with an image URL String and prints both in toString.
 */
public class VfListBean implements Serializable {

    private String link;
    private String imageSyUrl;

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getImageSyUrl() {
        return imageSyUrl;
    }

    public void setImageSyUrl(String imageSyUrl) {
        this.imageSyUrl = imageSyUrl;
    }

    @Override
    public String toString() {
        // Wraps both values in single quotes, and a null field prints as the text null inside
        // them.
        return "VfListBean{" +
                "link='" + link + '\'' +
                ", imageSyUrl='" + imageSyUrl + '\'' +
                '}';
    }
}
