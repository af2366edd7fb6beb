/*
 * Plain mutable bean carrying one person's record: text for contact, department, duty, employment
 * and picture data, plus three int codes. It declares no constructor and no logic, so each setter
 * stores exactly what it is given, null included, and each getter returns it unchanged. Unlike the
 * contract beans beside it, it does not implement Serializable.
 */
package com.belrario.finance.shop.rent.bean;

public class AgentPerson {

    private String comPhone;
    private String deptName;
    private String deptNumber;
    private String dutyName;
    private String dutyNumber;
    /**
     * The three int fields start at 0 when an instance is built, so one whose int fields are never
     * set reads 0 for each, which cannot be told apart from an explicit 0.
     */
    private int dutyType;
    private String empName;
    private String empNo;
    private String empNumber;
    private int empStatus;
    private String headPic;
    private String idPath;
    private String leavePostTime;
    private String leaveTime;
    private String manageNumber;
    private String nameOnechar;
    private String phone;
    /**
     * Starts at 0 like the other ints, so a new instance counts as unselected until setStatus(1)
     * is called.
     */
    private int status;// 0 :未选择，1：已选择

    public String getComPhone() {
        return comPhone;
    }

    public void setComPhone(String comPhone) {
        this.comPhone = comPhone;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getDeptNumber() {
        return deptNumber;
    }

    public void setDeptNumber(String deptNumber) {
        this.deptNumber = deptNumber;
    }

    public String getDutyName() {
        return dutyName;
    }

    public void setDutyName(String dutyName) {
        this.dutyName = dutyName;
    }

    public String getDutyNumber() {
        return dutyNumber;
    }

    public void setDutyNumber(String dutyNumber) {
        this.dutyNumber = dutyNumber;
    }

    public int getDutyType() {
        return dutyType;
    }

    public void setDutyType(int dutyType) {
        this.dutyType = dutyType;
    }

    public String getEmpName() {
        return empName;
    }

    public void setEmpName(String empName) {
        this.empName = empName;
    }

    public String getEmpNo() {
        return empNo;
    }

    public void setEmpNo(String empNo) {
        this.empNo = empNo;
    }

    public String getEmpNumber() {
        return empNumber;
    }

    public void setEmpNumber(String empNumber) {
        this.empNumber = empNumber;
    }

    public int getEmpStatus() {
        return empStatus;
    }

    public void setEmpStatus(int empStatus) {
        this.empStatus = empStatus;
    }

    public String getHeadPic() {
        return headPic;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public String getIdPath() {
        return idPath;
    }

    public void setIdPath(String idPath) {
        this.idPath = idPath;
    }

    /**
     * Declared to return Object although the field and its setter use String, so a caller must
     * cast to String, or call toString, which throws on a null reference, to use the value as
     * text.
     */
    public Object getLeavePostTime() {
        return leavePostTime;
    }

    public void setLeavePostTime(String leavePostTime) {
        this.leavePostTime = leavePostTime;
    }

    /**
     * Same Object return type over a String field as getLeavePostTime; the value returned is the
     * one setLeaveTime last received.
     */
    public Object getLeaveTime() {
        return leaveTime;
    }

    public void setLeaveTime(String leaveTime) {
        this.leaveTime = leaveTime;
    }

    public String getManageNumber() {
        return manageNumber;
    }

    public void setManageNumber(String manageNumber) {
        this.manageNumber = manageNumber;
    }

    public String getNameOnechar() {
        return nameOnechar;
    }

    public void setNameOnechar(String nameOnechar) {
        this.nameOnechar = nameOnechar;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
