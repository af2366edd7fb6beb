package com.belrario.oa.xf.entity;

import java.io.Serializable;

public class Notices implements Serializable {

    private String id;
    private String projectId;
    private String title;
    private TypeEntity type;
    private long updateDate;
    private Attributes attributes;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public TypeEntity getType() {
        return type;
    }

    public void setType(TypeEntity type) {
        this.type = type;
    }

    public long getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(long updateDate) {
        this.updateDate = updateDate;
    }

    public Attributes getAttributes() {
        return attributes;
    }

    public void setAttributes(Attributes attributes) {
        this.attributes = attributes;
    }

    public static class Attributes implements Serializable {

        private String followDeptName;
        private String followWorkerName;

        public String getFollowDeptName() {
            return followDeptName;
        }

        public void setFollowDeptName(String followDeptName) {
            this.followDeptName = followDeptName;
        }

        public String getFollowWorkerName() {
            return followWorkerName;
        }

        public void setFollowWorkerName(String followWorkerName) {
            this.followWorkerName = followWorkerName;
        }
    }
}
