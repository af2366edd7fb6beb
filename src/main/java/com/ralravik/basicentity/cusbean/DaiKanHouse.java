package com.ralravik.basicentity.cusbean;

import java.io.Serializable;
import java.util.List;

public class DaiKanHouse implements Serializable {

    private String lpId;
    private String lpName;
    private String dgId;
    private String dgName;
    private String fhId;
    private String fhName;
    private String cityCode;
    private String areaCode;
    private int intentionStatus;
    private boolean yx;
    private List<AssociatedPersonnel> personnelList;

    public DaiKanHouse() {
    }

    public String getLpId() {
        return lpId;
    }

    public void setLpId(String lpId) {
        this.lpId = lpId;
    }

    public String getLpName() {
        return lpName;
    }

    public void setLpName(String lpName) {
        this.lpName = lpName;
    }

    public String getDgId() {
        return dgId;
    }

    public void setDgId(String dgId) {
        this.dgId = dgId;
    }

    public String getDgName() {
        return dgName;
    }

    public void setDgName(String dgName) {
        this.dgName = dgName;
    }

    public String getFhId() {
        return fhId;
    }

    public void setFhId(String fhId) {
        this.fhId = fhId;
    }

    public String getFhName() {
        return fhName;
    }

    public void setFhName(String fhName) {
        this.fhName = fhName;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public int getIntentionStatus() {
        return intentionStatus;
    }

    public void setIntentionStatus(int intentionStatus) {
        this.intentionStatus = intentionStatus;
    }

    public boolean isYx() {
        return yx;
    }

    public void setYx(boolean yx) {
        this.yx = yx;
    }

    public List<AssociatedPersonnel> getPersonnelList() {
        return personnelList;
    }

    public void setPersonnelList(List<AssociatedPersonnel> personnelList) {
        this.personnelList = personnelList;
    }

}
