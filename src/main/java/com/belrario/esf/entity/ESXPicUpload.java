package com.belrario.esf.entity;

import java.io.Serializable;

/**
 * A picture of a quick-sale entrust: where it is on the device, its uploaded key and full address,
 * and which material it belongs to (type; idCartType 1 front, 2 back; index in its list; fIndex of the owner).
 */
public class ESXPicUpload implements Serializable {

    private int type;
    private int idCartType;
    private String localPath;
    private String ulr;
    private String fullUrl;
    private int index;
    private int fIndex;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getIdCartType() {
        return idCartType;
    }

    public void setIdCartType(int idCartType) {
        this.idCartType = idCartType;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getUlr() {
        return ulr;
    }

    public void setUlr(String ulr) {
        this.ulr = ulr;
    }

    public String getFullUrl() {
        return fullUrl;
    }

    public void setFullUrl(String fullUrl) {
        this.fullUrl = fullUrl;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getfIndex() {
        return fIndex;
    }

    public void setfIndex(int fIndex) {
        this.fIndex = fIndex;
    }
}
