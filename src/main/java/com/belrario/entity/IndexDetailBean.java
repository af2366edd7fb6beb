package com.belrario.entity;

public class IndexDetailBean {

    private Long id;
    private String deptNumber;
    private String deptName;
    private String deptAddr;
    private int dimensionId;
    private int indexId;
    private int indexDetailId;
    private String data;

    public IndexDetailBean() {
    }

    public IndexDetailBean(Long id, String deptNumber, String deptName, String deptAddr, int dimensionId, int indexId, int indexDetailId, String data) {
        this.id = id;
        this.deptNumber = deptNumber;
        this.deptName = deptName;
        this.deptAddr = deptAddr;
        this.dimensionId = dimensionId;
        this.indexId = indexId;
        this.indexDetailId = indexDetailId;
        this.data = data;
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

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getDeptAddr() {
        return deptAddr;
    }

    public void setDeptAddr(String deptAddr) {
        this.deptAddr = deptAddr;
    }

    public int getDimensionId() {
        return dimensionId;
    }

    public void setDimensionId(int dimensionId) {
        this.dimensionId = dimensionId;
    }

    public int getIndexId() {
        return indexId;
    }

    public void setIndexId(int indexId) {
        this.indexId = indexId;
    }

    public int getIndexDetailId() {
        return indexDetailId;
    }

    public void setIndexDetailId(int indexDetailId) {
        this.indexDetailId = indexDetailId;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

}
