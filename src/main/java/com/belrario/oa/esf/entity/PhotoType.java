/*
 * Holds a photo path, a second path, a key and an int type in one Serializable value. The
 * constructor fills three of these four, and plain getters and setters cover all four.
 */
package com.belrario.oa.esf.entity;

import java.io.Serializable;

public class PhotoType implements Serializable {
    String photoPath;
    String syPhotoPath;
    String sykey;

    /**
     * Parameter order is photoPath, sykey, type, which differs from the field order. syPhotoPath
     * is not set here and stays null until setSyPhotoPath is called.
     */
    public PhotoType(String photoPath, String sykey, int type) {
        this.photoPath = photoPath;
        this.type = type;
        this.sykey = sykey;
    }

    /**
     * Declared after the constructor but still an ordinary instance field; its position has no
     * effect on initialization.
     */
    int type;

    public String getPhotoPath() {
        return photoPath;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }

    public String getSyPhotoPath() {
        return syPhotoPath;
    }

    public void setSyPhotoPath(String syPhotoPath) {
        this.syPhotoPath = syPhotoPath;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getSykey() {
        return sykey;
    }

    public void setSykey(String sykey) {
        this.sykey = sykey;
    }
}
