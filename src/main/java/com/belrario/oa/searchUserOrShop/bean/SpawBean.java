/*
 * Serializable record of one colleague as shown in a group of the colleague list. The list uses
 * workerNo to open the contact details screen, and it uses the first member's centreName as the
 * docked group title.
 */
package com.belrario.oa.searchUserOrShop.bean;

import java.io.Serializable;

public class SpawBean implements Serializable {
    private String centreId; //大区编号
    private String deptName;
    /**
     * Passed as the "workerNo" extra when a child row is clicked, so a null here starts the
     * details screen with a null extra.
     */
    private String workerNo;
    private String companyId;
    private String empNumber;  //经纪人电话
    private String companyName;//门店名称
    private String deptNumber;//门店电话
    private String headPic;//头像
    private String dutyNumber;
    /**
     * Only the first member of a group has its centreName shown in the header, so other members'
     * values here do not change the header.
     */
    private String centreName;
    private String obligation;//门店的编号
    private String empName;
    private String nickname;
    /**
     * Primitive int, so an absent id reads 0.
     */
    private int id;

    public String getCentreId() {
        return centreId;
    }

    public void setCentreId(String centreId) {
        this.centreId = centreId;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getWorkerNo() {
        return workerNo;
    }

    public void setWorkerNo(String workerNo) {
        this.workerNo = workerNo;
    }

    public String getEmpNumber() {
        return empNumber;
    }

    public void setEmpNumber(String empNumber) {
        this.empNumber = empNumber;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getDeptNumber() {
        return deptNumber;
    }

    public void setDeptNumber(String deptNumber) {
        this.deptNumber = deptNumber;
    }

    public String getHeadPic() {
        return headPic;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public String getDutyNumber() {
        return dutyNumber;
    }

    public void setDutyNumber(String dutyNumber) {
        this.dutyNumber = dutyNumber;
    }

    public String getCentreName() {
        return centreName;
    }

    public void setCentreName(String centreName) {
        this.centreName = centreName;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getObligation() {
        return obligation;
    }

    public void setObligation(String obligation) {
        this.obligation = obligation;
    }

    public String getEmpName() {
        return empName;
    }

    public void setEmpName(String empName) {
        this.empName = empName;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getWorkerName() {
        return workerName;
    }

    public void setWorkerName(String workerName) {
        this.workerName = workerName;
    }

    /**
     * Declared after its accessors, which Java allows because fields are in scope throughout the
     * class body.
     */
    private String workerName;
}
