/*
 * Holds viewing and deal counts, three score strings, region ids, a worker id and two nested
 * objects, HouseInfo and Attributes. It is a plain bean with a setter and getter for each of its
 * fifteen fields and no logic. It does not implement Serializable, so unlike ReserveOrderInfoList
 * it cannot go through Java serialization.
 */
package com.belrario.oa.entity;

import com.belrario.oa.client.activity.entity.Attributes;

public class ShowHouseEsfList {
    private int dk30day;//	30天带看量
    private int orderNum;//		成交数量
    private int comId;//		小区ID
    /**
     * Being an int, it is 0 when never set, which the note treats as having no listings.
     */
    private int showHouse;//		0：无房源
    /**
     * HouseInfo and Attributes stay null until their setters run, so callers should check for null
     * before reading nested data.
     */
    private HouseInfo houseInfo;//		获取到新房接口的数据
    private String cityId;//		地区id
    private Attributes attributes;//		获取到ERPattr接口的数据
    /**
     * The three scores are Strings, not numbers, so sorting or averaging them needs parsing first,
     * and an unset score is null.
     */
    private String serviceAttitude;//		服务态度得分
    private String houseKnowledge;//		专业得分
    private String agentAbility;//		能力得分
    private int dk1year;//		12个月带看量
    /**
     * cityId, areaId and placeId are Strings while comId and fhId are ints, so absent ids read as
     * null for the first kind and 0 for the second.
     */
    private String areaId;//		区域Id
    private String workerId;//		工号
    private String placeId;//		省份Id
    private int fhId;//		房海主键，并非 workerId

    public int getShowHouse() {
        return showHouse;
    }

    public void setShowHouse(int showHouse) {
        this.showHouse = showHouse;
    }

    public void setAgentAbility(String agentAbility) {
        this.agentAbility = agentAbility;
    }

    public String getAgentAbility() {
        return agentAbility;
    }

    public void setWorkerId(String workerId) {
        this.workerId = workerId;
    }

    public String getWorkerId() {
        return workerId;
    }

    public void setPlaceId(String placeId) {
        this.placeId = placeId;
    }

    public String getPlaceId() {
        return placeId;
    }

    public void setOrderNum(int orderNum) {
        this.orderNum = orderNum;
    }

    public int getOrderNum() {
        return orderNum;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getCityId() {
        return cityId;
    }

    public void setServiceAttitude(String serviceAttitude) {
        this.serviceAttitude = serviceAttitude;
    }

    public String getServiceAttitude() {
        return serviceAttitude;
    }

    public void setFhId(int fhId) {
        this.fhId = fhId;
    }

    public int getFhId() {
        return fhId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setDk30day(int dk30day) {
        this.dk30day = dk30day;
    }

    public int getDk30day() {
        return dk30day;
    }

    public void setHouseInfo(HouseInfo houseInfo) {
        this.houseInfo = houseInfo;
    }

    public HouseInfo getHouseInfo() {
        return houseInfo;
    }

    public void setDk1year(int dk1year) {
        this.dk1year = dk1year;
    }

    public int getDk1year() {
        return dk1year;
    }

    public void setAttributes(Attributes attributes) {
        this.attributes = attributes;
    }

    public Attributes getAttributes() {
        return attributes;
    }

    public void setComId(int comId) {
        this.comId = comId;
    }

    public int getComId() {
        return comId;
    }

    public void setHouseKnowledge(String houseKnowledge) {
        this.houseKnowledge = houseKnowledge;
    }

    public String getHouseKnowledge() {
        return houseKnowledge;
    }


}
