/*
 * Serializable bean for one contact who can receive a reminder: employee number and name,
 * department, duty, managing department and number, an ID path, login status and the server-side
 * head picture path. Because it is Serializable, it can be put into a Bundle or Intent extra to
 * pass between screens. Each field is read and written through a plain getter and setter pair,
 * with no checks.
 */
package com.belrario.jjsshop.entity;

import java.io.Serializable;

public class RemindContactEntity implements Serializable
{
    /** 提醒联系人类型 */
    private int remindType = 0;
    /**
     * empNumber and empNo are separate fields; setting one leaves the other unchanged.
     */
    private String empNumber;
    private String empName;
    private String deptNumber;
    private String deptName;
    private String dutyNumber;
    private String dutyName;
    /**
     * Typed as Object, unlike the other identifiers, so callers must cast or convert it
     * themselves.
     */
    private Object manageDeptId;
    private String manageNumber;
    private String empNo;
    private String idPath;
    //登录状态
    private String loginStatus;
    //员工服务端头像路径
    private String headPic;

    //员工服务端头像路径
    public String getHeadPic() {
        return headPic;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    //登录状态
    public String getLoginStatus() {
        return loginStatus;
    }

    public void setLoginStatus(String loginStatus) {
        this.loginStatus = loginStatus;
    }

    /**
     * Starts at zero unless set; no range is checked here.
     */
    public int getRemindType() {
        return remindType;
    }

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
}
