package com.belrario.oa.esf.entity;

/**
 * 获取地标数据传递的接口
 */
public class DistrictPaams {


    /**
     * Not Serializable or Parcelable, so an instance cannot be put into an Intent or Bundle as it
     * stands.
     */
    private String cityCode;
    /**
     * Each *Postion int sits beside a code or id for the same level, such as areaPostion with
     * areaCode. The setters are separate and nothing here keeps the pair consistent.
     */
    private int areaPostion;
    private String areaCode;
    private int placePostion;
    private String placeCode;
    private int nearTypePostion;
    /**
     * The ids are long and the codes are String. An unset id reads as 0 and an unset code as null.
     */
    private long nearTypeId;
    private int railPostion;
    private long railId;
    /**
     * An unset position reads as 0, indistinguishable from an explicit 0.
     */
    private int stationPostion;
    private long stationId;

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public int getAreaPostion() {
        return areaPostion;
    }

    public void setAreaPostion(int areaPostion) {
        this.areaPostion = areaPostion;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public int getPlacePostion() {
        return placePostion;
    }

    public void setPlacePostion(int placePostion) {
        this.placePostion = placePostion;
    }

    public String getPlaceCode() {
        return placeCode;
    }

    public void setPlaceCode(String placeCode) {
        this.placeCode = placeCode;
    }

    public int getNearTypePostion() {
        return nearTypePostion;
    }

    public void setNearTypePostion(int nearTypePostion) {
        this.nearTypePostion = nearTypePostion;
    }

    public long getNearTypeId() {
        return nearTypeId;
    }

    public void setNearTypeId(long nearTypeId) {
        this.nearTypeId = nearTypeId;
    }

    public int getRailPostion() {
        return railPostion;
    }

    public void setRailPostion(int railPostion) {
        this.railPostion = railPostion;
    }

    public long getRailId() {
        return railId;
    }

    public void setRailId(long railId) {
        this.railId = railId;
    }

    public int getStationPostion() {
        return stationPostion;
    }

    public void setStationPostion(int stationPostion) {
        this.stationPostion = stationPostion;
    }

    public long getStationId() {
        return stationId;
    }

    public void setStationId(long stationId) {
        this.stationId = stationId;
    }


}
