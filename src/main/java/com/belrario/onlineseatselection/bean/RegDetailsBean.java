package com.belrario.onlineseatselection.bean;

/**
 * One registered person of a training or exam.
 */
public class RegDetailsBean {

    private String workerName;
    private String deptName;
    private String cityName;

    public String getWorkerName() {
        return workerName;
    }

    public void setWorkerName(String workerName) {
        this.workerName = workerName;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }
}
