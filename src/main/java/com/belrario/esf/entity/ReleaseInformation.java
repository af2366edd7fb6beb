/*
 * Collects the location and identity details of one listing, from city and area codes and names
 * down to the property, dgId and room, plus whether it is for rent or sale. Each value is stored
 * and returned unchanged by its accessor pair, with no check that the codes and names agree.
 */
package com.belrario.esf.entity;

import java.io.Serializable;

public class ReleaseInformation implements Serializable {
    private String areaCode;
    /**
     * comId, dgId and fhId are primitive ints, so an unset id reads as 0 rather than null and
     * cannot be told apart from a real id of 0.
     */
    private int comId;//楼盘Id
    private String comName;//楼盘名称
    private String layerName;
    private int dgId;
    private String areaName;//区域名称
    private String dgName;
    private int fhId;//房号ID
    private String fhName;//房号名称
    /**
     * placeCode, cityCode and areaCode are Strings kept apart from the matching name fields;
     * neither is filled from the other.
     */
    private String placeCode;

    /**
     * Because an int defaults to 0 and 0 means rent, a new object reads as a rental until
     * setRsType(1) is called; values other than 0 and 1 are not rejected.
     */
    private int rsType;//租售类型0.租房，1.售房

    private String cityName;

    private String placeName;

    private String cityCode;

    public String getPlaceCode() {
        return placeCode;
    }

    public void setPlaceCode(String placeCode) {
        this.placeCode = placeCode;
    }

    public int getRsType() {
        return rsType;
    }

    public void setRsType(int rsType) {
        this.rsType = rsType;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getPlaceName() {
        return placeName;
    }

    public void setPlaceName(String placeName) {
        this.placeName = placeName;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public int getComId() {
        return comId;
    }

    public void setComId(int comId) {
        this.comId = comId;
    }

    public String getLayerName() {
        return layerName;
    }

    public void setLayerName(String layerName) {
        this.layerName = layerName;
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

    public int getDgId() {
        return dgId;
    }

    public void setDgId(int dgId) {
        this.dgId = dgId;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public int getFhId() {
        return fhId;
    }

    public void setFhId(int fhId) {
        this.fhId = fhId;
    }

    public String getDgName() {
        return dgName;
    }

    public void setDgName(String dgName) {
        this.dgName = dgName;
    }
}
