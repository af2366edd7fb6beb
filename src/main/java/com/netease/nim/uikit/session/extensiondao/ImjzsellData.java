package com.netease.nim.uikit.session.extensiondao;

import java.io.Serializable;

/**
 * 问A客最推荐
 */
public class ImjzsellData implements Serializable {
    private String imgUrl;
    private String content;
    private String jsonData;
    private String fangContent;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getJsonData() {
        return jsonData;
    }

    public void setJsonData(String jsonData) {
        this.jsonData = jsonData;
    }

    public String getFangContent() {
        return fangContent;
    }

    public void setFangContent(String fangContent) {
        this.fangContent = fangContent;
    }
}
