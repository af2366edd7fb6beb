/*
 * Mutable bean that pairs one ContractListEntity, held in ht, with flat String codes, ids and
 * names for area, city, com, fh and dg. Each accessor only reads or writes its own field, with no
 * checks or defaults, so any field never set stays null. Its fhId and the fhId inside ht are
 * separate fields, and nothing here keeps them equal.
 */
package com.belrario.oa.contract.entity;

public class ContractInfo {

    /**
     * Nested entity; getHt hands back this same reference, so edits made through it are seen by
     * every holder of this ContractInfo.
     */
    private ContractListEntity ht;
    private String areaCode;
    private String comName;
    private String fhName;
    private String cityCode;
    private String dgId;
    /**
     * Independent of ht.getFhId(); setting one leaves the other unchanged.
     */
    private String fhId;
    private String dgName;
    private String areaName;
    private String cityName;
    private String comId;

    public ContractListEntity getHt() {
        return ht;
    }

    public void setHt(ContractListEntity ht) {
        this.ht = ht;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getComName() {
        return comName;
    }

    public void setComName(String comName) {
        this.comName = comName;
    }

    public String getFhName() {
        return fhName;
    }

    public void setFhName(String fhName) {
        this.fhName = fhName;
    }

    public String getDgId() {
        return dgId;
    }

    public void setDgId(String dgId) {
        this.dgId = dgId;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getFhId() {
        return fhId;
    }

    public void setFhId(String fhId) {
        this.fhId = fhId;
    }

    public String getDgName() {
        return dgName;
    }

    public void setDgName(String dgName) {
        this.dgName = dgName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getComId() {
        return comId;
    }

    public void setComId(String comId) {
        this.comId = comId;
    }
}
