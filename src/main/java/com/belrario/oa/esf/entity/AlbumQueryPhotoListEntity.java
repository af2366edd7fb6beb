/*
 * Holds one photo entry as a plain mutable bean: each getter and setter stores or returns its
 * field unchanged, with no checks and no derived values. Being Serializable, all eight fields go
 * through Java serialization as they stand, nulls included.
 */
package com.belrario.oa.esf.entity;

import java.io.Serializable;

public class AlbumQueryPhotoListEntity implements Serializable {

    private String id;
    private int type;
    /**
     * Reads false until a setter call or deserialized state sets it.
     */
    private boolean cover;
    private String photoPath;
    private String syPhotoPath;
    private String syPhotoPathHis;
    private int typeChild;
    /**
     * Kept apart from type and typeChild; nothing here keeps this label in step with the two
     * numeric codes.
     */
    private String typeStr;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isCover() {
        return cover;
    }

    public void setCover(boolean cover) {
        this.cover = cover;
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

    public String getSyPhotoPathHis() {
        return syPhotoPathHis;
    }

    public void setSyPhotoPathHis(String syPhotoPathHis) {
        this.syPhotoPathHis = syPhotoPathHis;
    }

    public int getTypeChild() {
        return typeChild;
    }

    public void setTypeChild(int typeChild) {
        this.typeChild = typeChild;
    }

    public String getTypeStr() {
        return typeStr;
    }

    public void setTypeStr(String typeStr) {
        this.typeStr = typeStr;
    }
}
