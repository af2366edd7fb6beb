package com.belrario.entity;

public class AdminsBean {

    private Long sqlId;
    private Long id;
    private int aId;
    private long createTime;
    private String deptName;
    private String empName;
    private String empNumber;

    public AdminsBean() {
    }

    public AdminsBean(Long sqlId, Long id, int aId, long createTime, String deptName, String empName, String empNumber) {
        this.sqlId = sqlId;
        this.id = id;
        this.aId = aId;
        this.createTime = createTime;
        this.deptName = deptName;
        this.empName = empName;
        this.empNumber = empNumber;
    }

    public Long getSqlId() {
        return sqlId;
    }

    public void setSqlId(Long sqlId) {
        this.sqlId = sqlId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getAId() {
        return aId;
    }

    public void setAId(int aId) {
        this.aId = aId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getEmpName() {
        return empName;
    }

    public void setEmpName(String empName) {
        this.empName = empName;
    }

    public String getEmpNumber() {
        return empNumber;
    }

    public void setEmpNumber(String empNumber) {
        this.empNumber = empNumber;
    }

}
