package com.belrario.approval.entity;

/**
 * A photo (type 1) or video (type 2) of the expand report; loadFile marks one already on the server.
 */
public class BaseInfoPhotoEntity {
    private String url;
    private int type;
    private boolean loadFile;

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

    public boolean isLoadFile() {
        return loadFile;
    }

    public void setLoadFile(boolean loadFile) {
        this.loadFile = loadFile;
    }
}
