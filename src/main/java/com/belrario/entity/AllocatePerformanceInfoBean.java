/*
 * Holds one row of allocation data as a mutable serializable bean. Every field is set and read
 * through a plain getter and setter pair, with no checks, conversion or rules that link one field
 * to another. All values except the int tcflx are kept as strings, so callers must parse any
 * numeric text themselves. Nothing keeps tcflx and tcflxName consistent with each other.
 */
package com.belrario.entity;

import java.io.Serializable;

/**
 * Implements Serializable without declaring a serialVersionUID, so the JVM derives one from the
 * class shape. Adding, removing or retyping a field changes that id and stops instances serialized
 * before the change from being read back.
 */
public class AllocatePerformanceInfoBean implements Serializable {

    /**
     * Every String field starts as null and stays null until its setter is called, so readers must
     * handle null for any value a caller did not fill in.
     */
    private String fybl;
    private String jhyj;
    private String jhys;
    private String workerId;
    private String workerName;
    private String jhyjNew;
    private String deptId;
    private String deptName;
    private String fyfyType;//费用发放类型
    private String uniqueNumber;
    private String gwttYj;

    public String getTcflxName() {
        return tcflxName;
    }

    public void setTcflxName(String tcflxName) {
        this.tcflxName = tcflxName;
    }

    private String tcflxName;//提成角色
    /**
     * Primitive int, so an unset value reads as 0 rather than null, and callers cannot tell a
     * missing role type from an explicit 0.
     */
    private int tcflx;// 提成角色类型
    private String fromType;  // 来自手机app标识
    private String isFy;
    public String getGwttYj() {
        return gwttYj;
    }

    public void setGwttYj(String gwttYj) {
        this.gwttYj = gwttYj;
    }

    public String getUniqueNumber() {
        return uniqueNumber;
    }

    public void setUniqueNumber(String uniqueNumber) {
        this.uniqueNumber = uniqueNumber;
    }

    public String getFyfyType() {
        return fyfyType;
    }

    public void setFyfyType(String fyfyType) {
        this.fyfyType = fyfyType;
    }

    public String getJhyjNew() {
        return jhyjNew;
    }

    public void setJhyjNew(String jhyjNew) {
        this.jhyjNew = jhyjNew;
    }

    public String getJhys() {
        return jhys;
    }

    public void setJhys(String jhys) {
        this.jhys = jhys;
    }

    public int getTcflx() {
        return tcflx;
    }

    public void setTcflx(int tcflx) {
        this.tcflx = tcflx;
    }

    public String getWorkerId() {
        return workerId;
    }

    public void setWorkerId(String workerId) {
        this.workerId = workerId;
    }

    public String getWorkerName() {
        return workerName;
    }

    public void setWorkerName(String workerName) {
        this.workerName = workerName;
    }




    public String getFybl() {
        return fybl;
    }

    public void setFybl(String fybl) {
        this.fybl = fybl;
    }

    public String getJhyj() {
        return jhyj;
    }

    public void setJhyj(String jhyj) {
        this.jhyj = jhyj;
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

    public String getFromType() {
        return fromType;
    }

    public void setFromType(String fromType) {
        this.fromType = fromType;
    }

    public String getIsFy() {
        return isFy;
    }

    public void setIsFy(String isFy) {
        this.isFy = isFy;
    }



}
