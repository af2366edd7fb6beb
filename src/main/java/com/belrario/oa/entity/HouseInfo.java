/*
 * A mutable holder for a house listing as a flat set of fields: location codes and names,
 * coordinates, community fields (comId, comName, comAddr, comAlias), price and area numbers, room
 * counts, floor data, many boolean flags, a tag list and a nested attributes object. Every field
 * has a plain getter and setter with no validation, derivation or copying. Setters store the given
 * reference, so a list or object passed in stays shared with the caller. Numbers default to 0,
 * booleans to false and references to null until set.
 */
package com.belrario.oa.entity;

import java.util.List;

public class HouseInfo {

    private String cityCode;
    private String cityName;
    private String placeCode;
    private String placeName;
    private String areaCode;
    private String areaName;
    private int comId;
    private String comName;
    private String comAddr;
    private int houseId;
    private String houseType;
    /**
     * salePrice is a double and saleUnitPrice an int, and nothing here computes one from the other
     * or from an area; each holds whatever the setter last received.
     */
    private double salePrice;
    private int saleUnitPrice;
    /**
     * houseAge and isNearSubway are typed Object, so they hold any runtime type, such as a number,
     * a string or null. Callers must check the type before casting.
     */
    private Object houseAge;
    /**
     * indoorArea and buildingArea are independent doubles; no check ties one to the other.
     */
    private double indoorArea;
    private boolean hasKey;
    private String imageUrl;
    private String orientation;
    private boolean dzt;
    private boolean sxHsl;
    private boolean qzt;
    /**
     * The boolean field only is read through isOnly(), so its bean-style property name is "only".
     */
    private boolean only;
    private boolean hasAlbum;
    private boolean hasDt;
    /**
     * property is a boolean, read through isProperty(), and is separate from the String
     * propertyType.
     */
    private boolean property;
    private double buildingArea;
    private String title;
    private String fitment;
    private Object isNearSubway;
    private String propertyType;
    /**
     * layer, surfaceLayer and layerHight are separate ints. No check keeps layer within
     * 1..surfaceLayer, and floorStr is a separate string not built from them.
     */
    private int layer;
    private int surfaceLayer;
    private String floorStr;
    /**
     * completionDate is a long that is stored as given, and it reads 0 when never set.
     */
    private long completionDate;
    private String comAlias;
    /**
     * lng and lat default to 0.0 each, so a record with both at 0.0 may simply never have had
     * coordinates set.
     */
    private double lng;
    private double lat;
    private int portal;
    /**
     * The room, parlor, toilet and kitchen counts default to 0, and negative values are accepted
     * because nothing checks them.
     */
    private int room;
    private int parlor;
    private int toilet;
    private int kitchen;
    /**
     * isOutsideShow is an int rather than a boolean, read through getIsOutsideShow, and values
     * other than 0 or 1 are not rejected.
     */
    private int isOutsideShow;
    private boolean showPropertyType;
    private int layerHight;
    /**
     * selected is ordinary per-instance state; nothing here resets it, so it keeps its value while
     * the same instance is reused.
     */
    private boolean selected;
    /**
     * AttributesBean has no fields, so this reference conveys only whether it is null or not.
     */
    private AttributesBean attributes;
    private boolean hasOwnerFollow;
    /**
     * tags is kept by reference: the list returned by getTags is the stored list itself, so
     * changes to it change this object, and null stays null.
     */
    private List<String> tags;
    private boolean meet;
    private boolean mgs;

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

    public AttributesBean getAttributes() {
        return attributes;
    }

    public void setAttributes(AttributesBean attributes) {
        this.attributes = attributes;
    }

    public double getBuildingArea() {
        return buildingArea;
    }

    public void setBuildingArea(double buildingArea) {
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

    public int getComId() {
        return comId;
    }

    public void setComId(int comId) {
        this.comId = comId;
    }

    public String getComName() {
        return comName;
    }

    public void setComName(String comName) {
        this.comName = comName;
    }

    public long getCompletionDate() {
        return completionDate;
    }

    public void setCompletionDate(long completionDate) {
        this.completionDate = completionDate;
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

    /**
     * Returns the stored Object as is; the caller must cast it after checking its type.
     */
    public Object getHouseAge() {
        return houseAge;
    }

    public void setHouseAge(Object houseAge) {
        this.houseAge = houseAge;
    }

    public int getHouseId() {
        return houseId;
    }

    public void setHouseId(int houseId) {
        this.houseId = houseId;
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

    public double getIndoorArea() {
        return indoorArea;
    }

    public void setIndoorArea(double indoorArea) {
        this.indoorArea = indoorArea;
    }

    /**
     * Like houseAge, this returns an untyped Object that needs a type check before use.
     */
    public Object getIsNearSubway() {
        return isNearSubway;
    }

    public void setIsNearSubway(Object isNearSubway) {
        this.isNearSubway = isNearSubway;
    }

    public int getIsOutsideShow() {
        return isOutsideShow;
    }

    public void setIsOutsideShow(int isOutsideShow) {
        this.isOutsideShow = isOutsideShow;
    }

    public int getKitchen() {
        return kitchen;
    }

    public void setKitchen(int kitchen) {
        this.kitchen = kitchen;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public int getLayer() {
        return layer;
    }

    public void setLayer(int layer) {
        this.layer = layer;
    }

    public int getLayerHight() {
        return layerHight;
    }

    public void setLayerHight(int layerHight) {
        this.layerHight = layerHight;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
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

    /**
     * Reads the boolean field only; the name does not follow the is-prefixed field pattern used by
     * isHasKey or isHasAlbum.
     */
    public boolean isOnly() {
        return only;
    }

    public void setOnly(boolean only) {
        this.only = only;
    }

    public String getOrientation() {
        return orientation;
    }

    public void setOrientation(String orientation) {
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

    public String getPropertyType() {
        return propertyType;
    }

    public void setPropertyType(String propertyType) {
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

    public int getSaleUnitPrice() {
        return saleUnitPrice;
    }

    public void setSaleUnitPrice(int saleUnitPrice) {
        this.saleUnitPrice = saleUnitPrice;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isShowPropertyType() {
        return showPropertyType;
    }

    public void setShowPropertyType(boolean showPropertyType) {
        this.showPropertyType = showPropertyType;
    }

    public int getSurfaceLayer() {
        return surfaceLayer;
    }

    public void setSurfaceLayer(int surfaceLayer) {
        this.surfaceLayer = surfaceLayer;
    }

    public boolean isSxHsl() {
        return sxHsl;
    }

    public void setSxHsl(boolean sxHsl) {
        this.sxHsl = sxHsl;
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

    public List<String> getTags() {
        return tags;
    }

    /**
     * Stores the caller's list reference without copying it, so later changes the caller makes to
     * that list show here too.
     */
    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    /**
     * An empty static nested class with only the implicit no-arg constructor, so an instance holds
     * no data.
     */
    public static class AttributesBean {
    }
}
