/*
 * One closed-deal listing record. It holds location ids and names, building identifiers, layout,
 * area, reference price, orientation, three int type codes and a display timestamp. There are only
 * accessors, so the code values listed beside saleType, rsType and userType are not enforced.
 */
package com.belrario.oa.constomer.entity;

public class ChengJiaoEntity {
    private String areaId;//商圈ID
    private String areaName;//商圈名称
    /**
     * buildArea and housePrice are boxed Double and may be null, whereas room and hall are
     * primitive ints that default to 0.
     */
    private Double buildArea;//成交房源面积
    private Double housePrice;//参考价
    private String id;//成交房源id
    private String orientation;//成交房源朝向
    /**
     * The setter accepts any int; an unset record reads 0, which is outside the listed codes.
     */
    private int saleType;//成交房源出售类型,1 整租，2 合租
    /**
     * rsType and userType are separate codes with their own numbering, so a value of 2 means
     * different things in each.
     */
    private int rsType;//成交房源类型，1 二手房成交记录集合，2 租房成交记录集合
    private int userType;//显示类型，1用户合租房源，2.用户租房房源，3用户二手房房源
    private String lpid;//楼盘ID
    private String lpmc;//楼盘名称
     private String cityId;//城市ID
    private String cityName;//城市名称
    private String placeId;//行政区ID
    private String placeName;//行政区名称
    private int hall;//厅数量
    private int room;//房间数量
    /**
     * Primitive long, so it reads 0 when never set, unlike the nullable Long timestamps in
     * BrowseSumItemEntity.
     */
    private long  showTime;//展示时间

    /**
     * Accessors appear in a different order from the fields; member order has no effect.
     */
    public int getSaleType() {
        return saleType;
    }

    public void setSaleType(int saleType) {
        this.saleType = saleType;
    }

    public int getRsType() {
        return rsType;
    }

    public void setRsType(int rsType) {
        this.rsType = rsType;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public String getLpmc() {
        return lpmc;
    }

    public void setLpmc(String lpmc) {
        this.lpmc = lpmc;
    }

    public String getLpid() {
        return lpid;
    }

    public void setLpid(String lpid) {
        this.lpid = lpid;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public int getHall() {
        return hall;
    }

    public void setHall(int hall) {
        this.hall = hall;
    }

    public String getPlaceName() {
        return placeName;
    }

    public void setPlaceName(String placeName) {
        this.placeName = placeName;
    }

    public int getRoom() {
        return room;
    }

    public void setRoom(int room) {
        this.room = room;
    }

    public Double getHousePrice() {
        return housePrice;
    }

    public void setHousePrice(Double housePrice) {
        this.housePrice = housePrice;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public Double getBuildArea() {
        return buildArea;
    }

    public void setBuildArea(Double buildArea) {
        this.buildArea = buildArea;
    }

    public String getOrientation() {
        return orientation;
    }

    public void setOrientation(String orientation) {
        this.orientation = orientation;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getPlaceId() {
        return placeId;
    }

    public void setPlaceId(String placeId) {
        this.placeId = placeId;
    }

    public long getShowTime() {
        return showTime;
    }

    public void setShowTime(long showTime) {
        this.showTime = showTime;
    }
}
