package com.belrario.cus.bean;

/**
 * 客户圈标签
 */
public class PublishTagEntity {

    private String tagName;
    private boolean check;

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public PublishTagEntity() {
    }

    public PublishTagEntity(String tagName, boolean check) {
        this.tagName = tagName;
        this.check = check;
    }
}
