/*
 * Holds one house listing as a mutable, serializable bean: city, area and place codes with their
 * names, community id, name, alias and address, layout counts, areas, floor data, sale price and
 * unit price, tags, image URL and a set of boolean flags. Every private field has a plain getter
 * and setter that stores or returns the value as is, with no validation and no derived values. Two
 * coded attributes use the nested name/value type MyObject. One extra public field, isBrowse, has
 * no accessors.
 */
package com.netease.nim.uikit.session.extensiondao;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization writes every non-transient field below. With no explicit serialVersionUID,
 * the version is computed from the class shape, so adding, removing or retyping a field stops
 * older serialized instances from being read back.
 */
public class XLRecommendHouseEntity implements Serializable {
    private String areaCode;
    private String areaName;
    private String basicPackage;
    /**
     * Whole numbers only, so a fractional area cannot be held here. Both this and indoorArea
     * default to 0 when never set, so an unset area looks the same as a zero area.
     */
    private int buildingArea;
    private String cityCode;
    private String cityName;
    private String comAddr;   // 小区地址
    private String comAlias;
    private String comId;   // 小区id
    private String comName;  // 小区名称
    private String completionDate;   // 竣工日期
    private String dgId;
    private boolean dzt;
    private String fitment;  // 装修
    private String floorStr;
    private String furniture;
    private boolean hasAlbum;
    private boolean hasDt;
    private boolean hasKey;
    private boolean hasOwnerFollow;
    private boolean hasYoutu;
    private String houseAge;   // 楼龄
    private String houseId;  // 房源Id
    private String houseNumber; // 房源编号
    private String houseType;
    private String imageUrl;
    private int indoorArea;
    /**
     * A String, not a boolean, so it carries text rather than a flag. It is null when never set.
     */
    private String isNearSubway;
    /**
     * The accessors are isNewAdd() and setNewAdd(), so bean introspection sees a property named
     * newAdd, while field-based mapping sees the name isNewAdd.
     */
    private boolean isNewAdd;
    private int kitchen;  // 厨房
    /**
     * Stored as an int and set independently of surfaceLayer and floorStr, which are Strings.
     * Nothing in this class keeps the three consistent.
     */
    private int layer;    // 楼层  所在楼层
    private String lupDate;
    private boolean meet;
    private boolean mgs;
    private boolean mw;
    private String nearbyTraffic;  // 附近地铁
    private boolean only;
    /**
     * Null until set; read name and value from it only after a null check.
     */
    private MyObject orientation;    // 朝向
    private int parlor;   // 客厅
    private String placeCode;
    private String placeName;
    private int portal;
    private boolean property;
    private MyObject propertyType;  //  产权
    private boolean qzt;
    /**
     * Room, parlor, kitchen and toilet counts are separate ints that default to 0, so an unset
     * layout reads as zero rooms.
     */
    private int room;  // 卧室
    private double salePrice; // 价格
    /**
     * Stored as given and not computed from salePrice and buildingArea, so the two can disagree.
     * For example, a price of 300 on 100 units of area does not force this to 3.
     */
    private double saleUnitPrice; // 单价
    private String star;
    private boolean starHouse;
    private int status;
    private String surfaceLayer; // 第几层
    private boolean sxHsl;
    /**
     * Null when never set, not an empty list.
     */
    private List<String> tags; // 标签
    private String title;
    private int toilet;// 卫生间
    private boolean videoHouse;
    private boolean vrHouse;
    private boolean xqf;

    /**
     * Public with no accessors, so it is read and written as a field. It defaults to false and,
     * being non-transient, is serialized with the rest.
     */
    public boolean isBrowse;

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getBasicPackage() {
        return basicPackage;
    }

    public void setBasicPackage(String basicPackage) {
        this.basicPackage = basicPackage;
    }

    public int getBuildingArea() {
        return buildingArea;
    }

    public void setBuildingArea(int buildingArea) {
        this.buildingArea = buildingArea;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getComAddr() {
        return comAddr;
    }

    public void setComAddr(String comAddr) {
        this.comAddr = comAddr;
    }

    public String getComAlias() {
        return comAlias;
    }

    public void setComAlias(String comAlias) {
        this.comAlias = comAlias;
    }

    public String getComId() {
        return comId;
    }

    public void setComId(String comId) {
        this.comId = comId;
    }

    public String getComName() {
        return comName;
    }

    public void setComName(String comName) {
        this.comName = comName;
    }

    public String getCompletionDate() {
        return completionDate;
    }

    public void setCompletionDate(String completionDate) {
        this.completionDate = completionDate;
    }

    public String getDgId() {
        return dgId;
    }

    public void setDgId(String dgId) {
        this.dgId = dgId;
    }

    public boolean isDzt() {
        return dzt;
    }

    public void setDzt(boolean dzt) {
        this.dzt = dzt;
    }

    public String getFitment() {
        return fitment;
    }

    public void setFitment(String fitment) {
        this.fitment = fitment;
    }

    public String getFloorStr() {
        return floorStr;
    }

    public void setFloorStr(String floorStr) {
        this.floorStr = floorStr;
    }

    public String getFurniture() {
        return furniture;
    }

    public void setFurniture(String furniture) {
        this.furniture = furniture;
    }

    public boolean isHasAlbum() {
        return hasAlbum;
    }

    public void setHasAlbum(boolean hasAlbum) {
        this.hasAlbum = hasAlbum;
    }

    public boolean isHasDt() {
        return hasDt;
    }

    public void setHasDt(boolean hasDt) {
        this.hasDt = hasDt;
    }

    public boolean isHasKey() {
        return hasKey;
    }

    public void setHasKey(boolean hasKey) {
        this.hasKey = hasKey;
    }

    public boolean isHasOwnerFollow() {
        return hasOwnerFollow;
    }

    public void setHasOwnerFollow(boolean hasOwnerFollow) {
        this.hasOwnerFollow = hasOwnerFollow;
    }

    public boolean isHasYoutu() {
        return hasYoutu;
    }

    public void setHasYoutu(boolean hasYoutu) {
        this.hasYoutu = hasYoutu;
    }

    public String getHouseAge() {
        return houseAge;
    }

    public void setHouseAge(String houseAge) {
        this.houseAge = houseAge;
    }

    public String getHouseId() {
        return houseId;
    }

    public void setHouseId(String houseId) {
        this.houseId = houseId;
    }

    public String getHouseNumber() {
        return houseNumber;
    }

    public void setHouseNumber(String houseNumber) {
        this.houseNumber = houseNumber;
    }

    public String getHouseType() {
        return houseType;
    }

    public void setHouseType(String houseType) {
        this.houseType = houseType;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getIndoorArea() {
        return indoorArea;
    }

    public void setIndoorArea(int indoorArea) {
        this.indoorArea = indoorArea;
    }

    public String getIsNearSubway() {
        return isNearSubway;
    }

    public void setIsNearSubway(String isNearSubway) {
        this.isNearSubway = isNearSubway;
    }

    public boolean isNewAdd() {
        return isNewAdd;
    }

    public void setNewAdd(boolean newAdd) {
        isNewAdd = newAdd;
    }

    public int getKitchen() {
        return kitchen;
    }

    public void setKitchen(int kitchen) {
        this.kitchen = kitchen;
    }

    public int getLayer() {
        return layer;
    }

    public void setLayer(int layer) {
        this.layer = layer;
    }

    public String getLupDate() {
        return lupDate;
    }

    public void setLupDate(String lupDate) {
        this.lupDate = lupDate;
    }

    public boolean isMeet() {
        return meet;
    }

    public void setMeet(boolean meet) {
        this.meet = meet;
    }

    public boolean isMgs() {
        return mgs;
    }

    public void setMgs(boolean mgs) {
        this.mgs = mgs;
    }

    public boolean isMw() {
        return mw;
    }

    public void setMw(boolean mw) {
        this.mw = mw;
    }

    public String getNearbyTraffic() {
        return nearbyTraffic;
    }

    public void setNearbyTraffic(String nearbyTraffic) {
        this.nearbyTraffic = nearbyTraffic;
    }

    public boolean isOnly() {
        return only;
    }

    public void setOnly(boolean only) {
        this.only = only;
    }

    public MyObject getOrientation() {
        return orientation;
    }

    public void setOrientation(MyObject orientation) {
        this.orientation = orientation;
    }

    public int getParlor() {
        return parlor;
    }

    public void setParlor(int parlor) {
        this.parlor = parlor;
    }

    public String getPlaceCode() {
        return placeCode;
    }

    public void setPlaceCode(String placeCode) {
        this.placeCode = placeCode;
    }

    public String getPlaceName() {
        return placeName;
    }

    public void setPlaceName(String placeName) {
        this.placeName = placeName;
    }

    public int getPortal() {
        return portal;
    }

    public void setPortal(int portal) {
        this.portal = portal;
    }

    public boolean isProperty() {
        return property;
    }

    public void setProperty(boolean property) {
        this.property = property;
    }

    public MyObject getPropertyType() {
        return propertyType;
    }

    public void setPropertyType(MyObject propertyType) {
        this.propertyType = propertyType;
    }

    public boolean isQzt() {
        return qzt;
    }

    public void setQzt(boolean qzt) {
        this.qzt = qzt;
    }

    public int getRoom() {
        return room;
    }

    public void setRoom(int room) {
        this.room = room;
    }

    public double getSalePrice() {
        return salePrice;
    }

    public void setSalePrice(double salePrice) {
        this.salePrice = salePrice;
    }

    public double getSaleUnitPrice() {
        return saleUnitPrice;
    }

    public void setSaleUnitPrice(double saleUnitPrice) {
        this.saleUnitPrice = saleUnitPrice;
    }

    public String getStar() {
        return star;
    }

    public void setStar(String star) {
        this.star = star;
    }

    public boolean isStarHouse() {
        return starHouse;
    }

    public void setStarHouse(boolean starHouse) {
        this.starHouse = starHouse;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getSurfaceLayer() {
        return surfaceLayer;
    }

    public void setSurfaceLayer(String surfaceLayer) {
        this.surfaceLayer = surfaceLayer;
    }

    public boolean isSxHsl() {
        return sxHsl;
    }

    public void setSxHsl(boolean sxHsl) {
        this.sxHsl = sxHsl;
    }

    public List<String> getTags() {
        return tags;
    }

    /**
     * Stores the caller's list reference without copying, and getTags returns that same reference,
     * so changes to the list on either side show through the entity.
     */
    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getToilet() {
        return toilet;
    }

    public void setToilet(int toilet) {
        this.toilet = toilet;
    }

    public boolean isVideoHouse() {
        return videoHouse;
    }

    public void setVideoHouse(boolean videoHouse) {
        this.videoHouse = videoHouse;
    }

    public boolean isVrHouse() {
        return vrHouse;
    }

    public void setVrHouse(boolean vrHouse) {
        this.vrHouse = vrHouse;
    }

    public boolean isXqf() {
        return xqf;
    }

    public void setXqf(boolean xqf) {
        this.xqf = xqf;
    }

    /**
     * A non-static inner class, so each instance holds a hidden reference to its enclosing
     * XLRecommendHouseEntity. Serializing a MyObject also writes that enclosing entity, and
     * creating one needs an outer instance.
     */
    public class MyObject implements Serializable {
        /**
         * Public fields plus accessors, so values may be set either way. The value defaults to 0
         * and the name to null.
         */
        public String name;
        public int value;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getValue() {
            return value;
        }

        public void setValue(int value) {
            this.value = value;
        }
    }
}
