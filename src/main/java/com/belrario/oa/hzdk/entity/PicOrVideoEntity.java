package com.belrario.oa.hzdk.entity;

import java.io.Serializable;

/**
 * A picture (type "1") or video (type "2") of a broker: its path and the original file's path.
 */
public class PicOrVideoEntity implements Serializable {

    private String type;
    private String path;
    private String newPath;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getNewPath() {
        return newPath;
    }

    public void setNewPath(String newPath) {
        this.newPath = newPath;
    }
}
