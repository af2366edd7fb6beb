package com.belrario.oa.xf.entity;

import java.io.Serializable;

public class HistoryBaobeiEntity implements Serializable {

    private String csId;
    private String name;
    private String mobile;
    private AreaType areaType;
    private TypeEntity sex;

    public String getCsId() {
        return csId;
    }

    public void setCsId(String csId) {
        this.csId = csId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public AreaType getAreaType() {
        return areaType;
    }

    public void setAreaType(AreaType areaType) {
        this.areaType = areaType;
    }

    public TypeEntity getSex() {
        return sex;
    }

    public void setSex(TypeEntity sex) {
        this.sex = sex;
    }
}
