/*
 * Plain data holder for one browsing record of a single listing. It carries listing and building
 * identifiers and names, location at city, district and business-area level, layout, size, price,
 * two 0/1 flags and a browse timestamp. Each value is exposed through a getter and setter pair
 * with no checks or derived values.
 */
package com.belrario.oa.constomer.entity;

public class BrowseDetailEntity {
    /**
     * Primitive double, so it reads 0.0 until set; a zero price cannot be told apart from a price
     * that was never supplied.
     */
    private double housePrice;//房源参考价格
    private int houseType;//物业类型
    private String lpmc;//楼盘名称
    private String placeId;//行政区ID
    private int hall;//厅数量
    private String cityId;//城市ID
    private String lpid;//楼盘ID
    private int room;//房间数量
    /**
     * Stored as int rather than boolean. An unset instance reads 0, the not-collected state. The
     * setter keeps any other int unchanged, so callers comparing against 1 treat values like 2 as
     * not collected.
     */
    private int tagCollect;//是否收藏 0 未收藏， 1 收藏
    private int tagShare;//是否带看  0 未带看，1，带看
    private String fhid;//房源ID
    private String areaId;//商圈ID
    /**
     * Primitive long that defaults to 0 when never set; the setter stores the value as given with
     * no unit conversion.
     */
    private long browseDate;// 浏览时间戳
    private String cityName;//城市名称
    private String areaName;// 商圈名称
    private String fhmc;// 房号名称
    private double houseArea;// 房源面积
    private String placeName;//行政区名称
    private String decoration;// 装修
    private String houseOrientation;// 房号朝向
    /**
     * Typed Object, unlike the String identifier fields, so whatever the setter receives is kept
     * as is.
     */
    private Object userPhone;

    /**
     * Callers must cast or call toString themselves; casting to String throws ClassCastException
     * if a non-String was stored.
     */
    public Object getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(Object userPhone) {
        this.userPhone = userPhone;
    }

    public double getHousePrice() {
        return housePrice;
    }

    public void setHousePrice(double housePrice) {
        this.housePrice = housePrice;
    }

    public int getHouseType() {
        return houseType;
    }

    public void setHouseType(int houseType) {
        this.houseType = houseType;
    }

    public String getLpmc() {
        return lpmc;
    }

    public void setLpmc(String lpmc) {
        this.lpmc = lpmc;
    }

    public String getPlaceId() {
        return placeId;
    }

    public void setPlaceId(String placeId) {
        this.placeId = placeId;
    }

    public int getHall() {
        return hall;
    }

    public void setHall(int hall) {
        this.hall = hall;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getLpid() {
        return lpid;
    }

    public void setLpid(String lpid) {
        this.lpid = lpid;
    }

    public int getRoom() {
        return room;
    }

    public void setRoom(int room) {
        this.room = room;
    }

    public int getTagCollect() {
        return tagCollect;
    }

    public void setTagCollect(int tagCollect) {
        this.tagCollect = tagCollect;
    }

    public int getTagShare() {
        return tagShare;
    }

    public void setTagShare(int tagShare) {
        this.tagShare = tagShare;
    }

    public String getFhid() {
        return fhid;
    }

    public void setFhid(String fhid) {
        this.fhid = fhid;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }
    public long getBrowseDate() {
        return browseDate;
    }

    public void setBrowseDate(long browseDate) {
        this.browseDate = browseDate;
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

    public String getFhmc() {
        return fhmc;
    }

    public void setFhmc(String fhmc) {
        this.fhmc = fhmc;
    }

    public double getHouseArea() {
        return houseArea;
    }

    public void setHouseArea(double houseArea) {
        this.houseArea = houseArea;
    }

    public String getPlaceName() {
        return placeName;
    }

    public void setPlaceName(String placeName) {
        this.placeName = placeName;
    }

    public String getDecoration() {
        return decoration;
    }

    public void setDecoration(String decoration) {
        this.decoration = decoration;
    }

    public String getHouseOrientation() {
        return houseOrientation;
    }

    public void setHouseOrientation(String houseOrientation) {
        this.houseOrientation = houseOrientation;
    }
}
