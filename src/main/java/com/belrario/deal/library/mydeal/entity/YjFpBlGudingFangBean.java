/*
 * Describes one entry in a performance split: a role, worker id, department, phone, name, a float
 * scale and an attribution type. Each int or String code is stored next to a separate display text
 * (tcflx with tcflxName, beType with beTypeStr), and no code keeps the two in step. It implements
 * Serializable so instances can travel inside YjFpBlBean lists.
 */
package com.belrario.deal.library.mydeal.entity;

import java.io.Serializable;

public class YjFpBlGudingFangBean implements Serializable  {
    /**
     * Two plain strings with no format check; they are declared and accessed apart from the
     * commented fields further down.
     */
    private String uniqueNumber;
    private String gwttYj;

    public String getUniqueNumber() {
        return uniqueNumber;
    }

    public void setUniqueNumber(String uniqueNumber) {
        this.uniqueNumber = uniqueNumber;
    }

    public String getGwttYj() {
        return gwttYj;
    }

    public void setGwttYj(String gwttYj) {
        this.gwttYj = gwttYj;
    }

    /**
     * 此规则归属关系
     */
    private int tcflx;
    /**
     * 归属类型说明
     */
    private String tcflxName;
    /**
     * 角色类型标识
     */
    private int beType;
    /**
     * 角色类型
     */
    private String beTypeStr;
    /**
     * 工号
     */
    private String beWorkerId;
    /**
     * 部门
     */
    private String deptId;
    /**
     * 部门名称
     */
    private String deptName;
    /**
     * 手机号
     */
    private String phone;
    /**
     * 分佣比例
     */
    private float scale;
    /**
     * 中文姓名
     */
    private String workerName;

    /**
     * A primitive int, so it reads 0 when it was never set and 0 cannot be told apart from a
     * missing value; the same holds for beType.
     */
    public int getTcflx() {
        return tcflx;
    }
    public void setTcflx(int tcflx) {
        this.tcflx = tcflx;
    }
    /**
     * Set on its own from tcflx, so changing the code with setTcflx does not update this text.
     */
    public String getTcflxName() { return tcflxName;  }
    public void setTcflxName(String tcflxName) {  this.tcflxName=tcflxName; }
    public int getBeType() {
        return beType;
    }
    public void setBeType(int beType) {
        this.beType = beType;
    }
    /**
     * Kept separately from beType; the setter accepts any text whatever the numeric role is.
     */
    public String getBeTypeStr() {
        return beTypeStr;
    }
    public void setBeTypeStr(String beTypeStr) {
        this.beTypeStr = beTypeStr;
    }
    public String getBeWorkerId() {
        return beWorkerId;
    }
    public void setBeWorkerId(String beWorkerId) {
        this.beWorkerId = beWorkerId;
    }
    public String getDeptId() {
        return deptId;
    }
    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }
    public String getDeptName() {
        return deptName;
    }
    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }
    public String getPhone() {
        return phone;
    }
    public void setPhone(String phone) {
        this.phone = phone;
    }
    /**
     * A float defaulting to 0.0f. Values such as 0.1f are stored approximately, so adding several
     * shares may not give an exact round total.
     */
    public float getScale() {
        return scale;
    }
    public void setScale(float scale) {
        this.scale = scale;
    }
    public String getWorkerName() {
        return workerName;
    }
    public void setWorkerName(String workerName) {
        this.workerName = workerName;
    }



}
