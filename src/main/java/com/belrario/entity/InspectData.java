/*
 * Plain holder for one inspection start: a nullable Long id, a department number, a start time and
 * a start address, with no Parcelable or Serializable support.
 */
package com.belrario.entity;

public class InspectData {
    private Long id;

    private String deptNumber;

    /**
     * A primitive, so an unset start time reads as 0 rather than null.
     */
    private long startTime;
    // 巡检开始的位置
    public String startAddres;

    public InspectData() {
    }

    public InspectData(Long id, String deptNumber, long startTime,
            String startAddres) {
        this.id = id;
        this.deptNumber = deptNumber;
        this.startTime = startTime;
        this.startAddres = startAddres;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getDeptNumber() {
        return deptNumber;
    }

    public void setDeptNumber(String deptNumber) {
        this.deptNumber = deptNumber;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    /**
     * The field is also public, so callers can read or change it without going through this getter
     * and setter.
     */
    public String getStartAddres() {
        return startAddres;
    }

    public void setStartAddres(String startAddres) {
        this.startAddres = startAddres;
    }
}
