package com.belrario.oa.assignment.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 项目及其现场接待人
 */
public class WorkerArrayInfo implements Serializable {

    // 项目名称
    private String projectName;
    // 现场接待人
    private List<ProjectReceptionistInfo> workerArry;

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public List<ProjectReceptionistInfo> getWorkerArry() {
        return workerArry;
    }

    public void setWorkerArry(List<ProjectReceptionistInfo> workerArry) {
        this.workerArry = workerArry;
    }
}
