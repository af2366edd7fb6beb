/*
 * Serializable set of search filters with public fields. Three of them have defaults: type is
 * "esf", ysType is 2 and districtPositionName is preset.
 */
package com.netease.nim.uikit.model;

import java.io.Serializable;

public class SendZfkEntity implements Serializable {
    public String userId;//仅智库使用
    public String ssid;//智库不使用
    public String type = "esf";//wxqd="",ys="wxYs",esf="esf"
    public int ysType = 2;//1新房，2二手房
    /**
     * minPrice and maxPrice are 0 until set. Nothing here checks that minPrice is at most
     * maxPrice.
     */
    public int minPrice;
    public int maxPrice;
    public String areaCode;//区域code，多个用逗号分隔，智库不使用
    public String areaShowStr;//区域，智库使用
    public String districtPositionName="区域";
    public String cityCode;//城市code
    public String cityName;//城市名称
    /**
     * Each Ids field has a matching ShowStr field, but they are set separately and nothing keeps
     * the two in sync.
     */
    public String juShiIds;
    public String juShiShowStr;
    public String mianJiIds;
    public String mianJiShowStr;
    public String pianHaoIds;
    public String pianHaoShowStr;
    public String beizhuShowStr;
    public String subwayId;//地铁id
    public String subStationIds;//地铁站id
    public String placeCodes;
    public String chengshuShowStr;//楼盘城熟
    public String aroundCityCode;//附近城市
    public String firstPayRate;//首付比例
    public String demandIds;
    public String demandShowStr;
}
