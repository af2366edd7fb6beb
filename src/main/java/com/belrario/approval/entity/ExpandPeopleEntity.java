/*
 * Carries one leader's identity, department, duty level and contact details as a serializable bean
 * with plain getters and setters. Nothing is validated or derived, and each setter stores its
 * argument as given, null included. remindType is the only primitive field and starts at 0.
 * manageDeptId is typed Object, so readers must check or cast its runtime type before using it.
 */
package com.belrario.approval.entity;

import java.io.Serializable;

/**
 * 领导人员数据源
 */
public class ExpandPeopleEntity implements Serializable {
    private String empNumber;//领导工号
    private String empName;//领导姓名
    private String deptNumber;//领导部门编号
    private String deptName;//领导部门名称
    private String dutyNumber;//领导职级编号
    private String dutyName;//领导职级名称
    /**
     * Because the class is Serializable, whatever object is stored here must itself be
     * serializable, or serializing the whole entity fails with NotSerializableException.
     */
    private Object manageDeptId;
    private String manageNumber;
    /**
     * Kept apart from empNumber, and nothing here copies one into the other or keeps the two
     * equal.
     */
    private String empNo;
    private String idPath;
    private String loginStatus;
    private String headPic;
    private int remindType=0;//催单的提醒类型  飞鸽和短信；0默认都不提醒，1是短信，2是飞鸽，3是两个都提醒

    public int getRemindType() {
        return remindType;
    }

    /**
     * Stores any int as given, with no range check against the codes listed on the field.
     */
    public void setRemindType(int remindType) {
        this.remindType = remindType;
    }

    public String getEmpNumber() {
        return empNumber;
    }

    public void setEmpNumber(String empNumber) {
        this.empNumber = empNumber;
    }

    public String getEmpName() {
        return empName;
    }

    public void setEmpName(String empName) {
        this.empName = empName;
    }

    public String getDeptNumber() {
        return deptNumber;
    }

    public void setDeptNumber(String deptNumber) {
        this.deptNumber = deptNumber;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getDutyNumber() {
        return dutyNumber;
    }

    public void setDutyNumber(String dutyNumber) {
        this.dutyNumber = dutyNumber;
    }

    public String getDutyName() {
        return dutyName;
    }

    public void setDutyName(String dutyName) {
        this.dutyName = dutyName;
    }

    public Object getManageDeptId() {
        return manageDeptId;
    }

    public void setManageDeptId(Object manageDeptId) {
        this.manageDeptId = manageDeptId;
    }

    public String getManageNumber() {
        return manageNumber;
    }

    public void setManageNumber(String manageNumber) {
        this.manageNumber = manageNumber;
    }

    public String getEmpNo() {
        return empNo;
    }

    public void setEmpNo(String empNo) {
        this.empNo = empNo;
    }

    public String getIdPath() {
        return idPath;
    }

    public void setIdPath(String idPath) {
        this.idPath = idPath;
    }

    public String getLoginStatus() {
        return loginStatus;
    }

    public void setLoginStatus(String loginStatus) {
        this.loginStatus = loginStatus;
    }

    public String getHeadPic() {
        return headPic;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }
}
