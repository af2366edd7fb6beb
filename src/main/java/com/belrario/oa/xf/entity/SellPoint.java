package com.belrario.oa.xf.entity;

import java.io.Serializable;

public class SellPoint implements Serializable {

    private String houseAbout;
    private String projectSaleInfo;
    private String matingSchool;
    private String matingOther;
    private String traffic;
    private String decoration;
    private String floor;

    public String getHouseAbout() {
        return houseAbout;
    }

    public void setHouseAbout(String houseAbout) {
        this.houseAbout = houseAbout;
    }

    public String getProjectSaleInfo() {
        return projectSaleInfo;
    }

    public void setProjectSaleInfo(String projectSaleInfo) {
        this.projectSaleInfo = projectSaleInfo;
    }

    public String getMatingSchool() {
        return matingSchool;
    }

    public void setMatingSchool(String matingSchool) {
        this.matingSchool = matingSchool;
    }

    public String getMatingOther() {
        return matingOther;
    }

    public void setMatingOther(String matingOther) {
        this.matingOther = matingOther;
    }

    public String getTraffic() {
        return traffic;
    }

    public void setTraffic(String traffic) {
        this.traffic = traffic;
    }

    public String getDecoration() {
        return decoration;
    }

    public void setDecoration(String decoration) {
        this.decoration = decoration;
    }

    public String getFloor() {
        return floor;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }
}
