/*
 * Holds one viewing-history entry in public fields: house info, type code and text, times, counts,
 * status.
 */
package com.belrario.esf.entity;

public class LookHistoryBean {
    public LookHistoryHouseInfoBean houseInfo;
    public int houseType;
    public String houseTypeTxt;
    public String lastViewTime;
    public String fhId;
    public String cityName;
    public String sumViewCount;
    public int status;
}
