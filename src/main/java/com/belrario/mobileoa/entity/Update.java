package com.belrario.mobileoa.entity;

import java.io.Serializable;

public class Update implements Serializable {

    private String description;
    private String downloadPage;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDownloadPage() {
        return downloadPage;
    }

    public void setDownloadPage(String downloadPage) {
        this.downloadPage = downloadPage;
    }
}
