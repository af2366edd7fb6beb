package com.belrario.oa.assignment.entity;

import java.io.Serializable;

/**
 * 项目现场接待人
 */
public class ProjectReceptionistInfo implements Serializable {

    // 项目名称
    private String projectName;
    // 接待人姓名
    private String workerName;
    // 接待人电话
    private String phone;
    // 是否为项目下第一位，显示项目名称
    private boolean hasHeader;

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getWorkerName() {
        return workerName;
    }

    public void setWorkerName(String workerName) {
        this.workerName = workerName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public boolean isHasHeader() {
        return hasHeader;
    }

    public void setHasHeader(boolean hasHeader) {
        this.hasHeader = hasHeader;
    }
}
