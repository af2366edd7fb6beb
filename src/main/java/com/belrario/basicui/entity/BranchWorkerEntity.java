package com.belrario.basicui.entity;

import java.util.List;

/**
 * 门店及其经纪人
 */
public class BranchWorkerEntity {

    private String branchId;
    private String branchName;
    private List<EmpModelsBean> empModels;

    public String getBranchId() {
        return branchId;
    }

    public void setBranchId(String branchId) {
        this.branchId = branchId;
    }

    public String getBranchName() {
        return branchName;
    }

    public void setBranchName(String branchName) {
        this.branchName = branchName;
    }

    public List<EmpModelsBean> getEmpModels() {
        return empModels;
    }

    public void setEmpModels(List<EmpModelsBean> empModels) {
        this.empModels = empModels;
    }
}
