package com.belrario.oa.entity;

import java.io.Serializable;

public class ImagePath implements Serializable {
    private String filePath;
    private String urlPath;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getUrlPath() {
        return urlPath;
    }

    public void setUrlPath(String urlPath) {
        this.urlPath = urlPath;
    }
}
