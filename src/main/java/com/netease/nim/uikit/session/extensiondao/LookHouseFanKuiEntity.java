package com.netease.nim.uikit.session.extensiondao;

import java.io.Serializable;

/**
 * 带看反馈
 */
public class LookHouseFanKuiEntity implements Serializable {
    private String id;
    private String title;
    private String houseContent;
    private String contentRent;
    private String contentSell;
    private String image;
    private String houseId;
    private String content;
    private String rsType;
    private String tagIds;
    private String tags;
    private String workerId;
    private String workerName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getHouseContent() {
        return houseContent;
    }

    public void setHouseContent(String houseContent) {
        this.houseContent = houseContent;
    }

    public String getContentRent() {
        return contentRent;
    }

    public void setContentRent(String contentRent) {
        this.contentRent = contentRent;
    }

    public String getContentSell() {
        return contentSell;
    }

    public void setContentSell(String contentSell) {
        this.contentSell = contentSell;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getHouseId() {
        return houseId;
    }

    public void setHouseId(String houseId) {
        this.houseId = houseId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getRsType() {
        return rsType;
    }

    public void setRsType(String rsType) {
        this.rsType = rsType;
    }

    public String getTagIds() {
        return tagIds;
    }

    public void setTagIds(String tagIds) {
        this.tagIds = tagIds;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public String getWorkerId() {
        return workerId;
    }

    public void setWorkerId(String workerId) {
        this.workerId = workerId;
    }

    public String getWorkerName() {
        return workerName;
    }

    public void setWorkerName(String workerName) {
        this.workerName = workerName;
    }
}
