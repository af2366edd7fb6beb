/*
 * Describes one photo by a path, a sykey string and an int type, and can be serialized as a whole
 * object.
 */
package com.belrario.esf.entity;

import java.io.Serializable;

public class PhotoType implements Serializable {

    /**
     * Fields have package access, so code in the same package can read or change them without the
     * accessors.
     */
    String photoPath;

    String sykey;

    String syPhotoPath;

    int type;

    /**
     * The constructor fills photoPath, sykey and type only; syPhotoPath stays null until
     * setSyPhotoPath is called.
     */
    public PhotoType(String photoPath, String sykey, int type) {
        this.photoPath = photoPath;
        this.type = type;
        this.sykey = sykey;
    }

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
