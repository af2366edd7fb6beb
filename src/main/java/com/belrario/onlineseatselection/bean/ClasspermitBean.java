/*
 * Plain data holder of nine String fields with getters and setters and no logic; every field
 * starts null and nothing is checked.
 */
package com.belrario.onlineseatselection.bean;

import java.io.Serializable;

/**
 * Uses Java's default serialized form, which is derived from the class, so adding, removing or
 * renaming a field changes what previously written instances can be read back as.
 */
public class ClasspermitBean  implements Serializable{

    /**
     * Even identifiers such as id and workerId are Strings, so they are compared with equals, not
     * ==.
     */
    private String id;
    private String deptName;
    private String infoStr;
    private String dutyNumber;
    private String infoNo;
    private String dutyName;
    private String workerName;
    private String ticketNumber;
    private String workerId;

    public String getId() {
        // Getters return the stored value as is, null when never set.
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getInfoStr() {
        return infoStr;
    }

    public void setInfoStr(String infoStr) {
        this.infoStr = infoStr;
    }

    public String getDutyNumber() {
        return dutyNumber;
    }

    public void setDutyNumber(String dutyNumber) {
        this.dutyNumber = dutyNumber;
    }

    public String getInfoNo() {
        return infoNo;
    }

    public void setInfoNo(String infoNo) {
        this.infoNo = infoNo;
    }

    public String getDutyName() {
        return dutyName;
    }

    public void setDutyName(String dutyName) {
        this.dutyName = dutyName;
    }

    public String getWorkerName() {
        return workerName;
    }

    public void setWorkerName(String workerName) {
        this.workerName = workerName;
    }

    public String getTicketNumber() {
        return ticketNumber;
    }

    public void setTicketNumber(String ticketNumber) {
        this.ticketNumber = ticketNumber;
    }

    public String getWorkerId() {
        return workerId;
    }

    public void setWorkerId(String workerId) {
        this.workerId = workerId;
    }
}
