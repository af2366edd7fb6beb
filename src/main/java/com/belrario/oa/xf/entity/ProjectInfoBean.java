package com.belrario.oa.xf.entity;

import java.io.Serializable;

public class ProjectInfoBean implements Serializable {

    private int id;
    private String name;
    private String comName;
    private String tgName;
    private String pic;
    private String vrPath;
    private int junjia;
    private String features;
    private String cityName;
    private String areaName;
    private String placeName;
    private String addr;
    private String saleState;
    private AgentStatus saleStateObj;
    private AgentStatus state;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getComName() {
        return comName;
    }

    public void setComName(String comName) {
        this.comName = comName;
    }

    public String getTgName() {
        return tgName;
    }

    public void setTgName(String tgName) {
        this.tgName = tgName;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getVrPath() {
        return vrPath;
    }

    public void setVrPath(String vrPath) {
        this.vrPath = vrPath;
    }

    public int getJunjia() {
        return junjia;
    }

    public void setJunjia(int junjia) {
        this.junjia = junjia;
    }

    public String getFeatures() {
        return features;
    }

    public void setFeatures(String features) {
        this.features = features;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getPlaceName() {
        return placeName;
    }

    public void setPlaceName(String placeName) {
        this.placeName = placeName;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public String getSaleState() {
        return saleState;
    }

    public void setSaleState(String saleState) {
        this.saleState = saleState;
    }

    public AgentStatus getSaleStateObj() {
        return saleStateObj;
    }

    public void setSaleStateObj(AgentStatus saleStateObj) {
        this.saleStateObj = saleStateObj;
    }

    public AgentStatus getState() {
        return state;
    }

    public void setState(AgentStatus state) {
        this.state = state;
    }
}
