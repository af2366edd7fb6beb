package com.belrario.approval.entity;

public class UploadPicVideoEntity {
    private String name;
    private String type;
    private String url;
    private String skkeyUrl;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSkkeyUrl() {
        return skkeyUrl;
    }

    public void setSkkeyUrl(String skkeyUrl) {
        this.skkeyUrl = skkeyUrl;
    }
}
