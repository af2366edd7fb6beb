package com.belrario.esf.entity;

import java.util.List;

/**
 * One promotion event of a house.
 */
public class TuiGuangDongTaiListEntity {

    private long createTime;
    private String title;
    private String content;
    private List<String> imageVideoUrlList;

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<String> getImageVideoUrlList() {
        return imageVideoUrlList;
    }

    public void setImageVideoUrlList(List<String> imageVideoUrlList) {
        this.imageVideoUrlList = imageVideoUrlList;
    }
}
