package com.belrario.oa.entity;

import java.io.Serializable;

public class CommunityExplainListEntity implements Serializable {
    private int id;
    private int cId;
    private String comId;
    private String workerId;
    private int type;
    private String desc;
    private String videoUrl;
    private AttributesBean attributes;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getcId() {
        return cId;
    }

    public void setCId(int cId) {
        this.cId = cId;
    }

    public String getComId() {
        return comId;
    }

    public void setComId(String comId) {
        this.comId = comId;
    }

    public String getWorkerId() {
        return workerId;
    }

    public void setWorkerId(String workerId) {
        this.workerId = workerId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public AttributesBean getAttributes() {
        return attributes;
    }

    public void setAttributes(AttributesBean attributes) {
        this.attributes = attributes;
    }

    public static class AttributesBean implements Serializable {
        private String absVideoUrl;
        private int videoViewCount;

        public String getAbsVideoUrl() {
            return absVideoUrl;
        }

        public void setAbsVideoUrl(String absVideoUrl) {
            this.absVideoUrl = absVideoUrl;
        }

        public int getVideoViewCount() {
            return videoViewCount;
        }

        public void setVideoViewCount(int videoViewCount) {
            this.videoViewCount = videoViewCount;
        }
    }
}
