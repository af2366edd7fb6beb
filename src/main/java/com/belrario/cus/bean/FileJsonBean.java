package com.belrario.cus.bean;

/**
 * 跟进附件，type 1 图片 2 音频 3 视频 4 文件
 */
public class FileJsonBean {

    private String name;
    private String type;
    private String url;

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
}
