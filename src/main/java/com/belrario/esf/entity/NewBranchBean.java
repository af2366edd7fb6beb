/*
 * Holds five text fields about a branch (department name and number, manager id and name, and shop
 * status), each read and written through a plain getter and setter pair with no checks.
 */
package com.belrario.esf.entity;

public class NewBranchBean {
    private String deptName;
    private String deptNumber;
    private String managerId;
    private String managerName;
    /**
     * Every field starts null until its setter runs; shopStatus accepts any String, as no set of
     * allowed values is enforced.
     */
    private String shopStatus;

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getShopStatus() {
        return shopStatus;
    }

    public void setShopStatus(String shopStatus) {
        this.shopStatus = shopStatus;
    }

    public String getDeptNumber() {
        return deptNumber;
    }

    public void setDeptNumber(String deptNumber) {
        this.deptNumber = deptNumber;
    }

    public String getManagerId() {
        return managerId;
    }

    public void setManagerId(String managerId) {
        this.managerId = managerId;
    }

    public String getManagerName() {
        return managerName;
    }

    public void setManagerName(String managerName) {
        this.managerName = managerName;
    }
}
