/*
 * Mutable holder for a large set of criteria: city, place and area codes, many type-id selectors,
 * start/end bounds for area and price, coordinates and several further ids, each behind a plain
 * getter/setter pair. Every value except isXw is a String, so numeric-looking bounds such as
 * startPrice or startArea are kept as text, and any parsing or range check is up to the code that
 * reads them. Setters assign with no validation, so a caller can set only the criteria it needs,
 * in any order. Unset fields stay null, and isXw stays 0.
 */
package com.belrario.esf.entity;

public class EsfPostVaule {
    /**
     * All of these are null until their setter is called. A reader has to tell "not set" (null)
     * apart from whatever a set value means, because no field has a default.
     */
    private String cityCode, placeCode, areaCode, rsTypeId,
            areaTypeId, blTypeId, sortTypeId, propertyTypeId,
            orientationTypeId, fitmentTypeId, hslFurnitureTypeId,
            hslBasicPackageTypeId, houseAgeTypeId, layerTypeId,
            houseType,fhIds, startArea, endArea, priceType, startPrice, endPrice,
            tagTypeId, roomTypeId, nearTypeId,
            stationId, railId, comId,bathroomId,
            balconyId,residentialType,dwsInfoId,
            dgId;
    /**
     * The only primitive field, so it can't be null and reads 0 when never set. A caller can't
     * tell "not set" from an explicit 0.
     */
    private int isXw;

    public String getDwsInfoId() {
        return dwsInfoId;
    }

    public void setDwsInfoId(String dwsInfoId) {
        this.dwsInfoId = dwsInfoId;
    }

    public String getResidentialType() {
        return residentialType;
    }

    public void setResidentialType(String residentialType) {
        this.residentialType = residentialType;
    }

    /**
     * Coordinates are declared apart from the other fields but are also plain Strings. Nothing
     * here checks that they parse as numbers or that both are set together.
     */
    private String latitude, longitude;

    public String getBathroomId() {
        return bathroomId;
    }

    public void setBathroomId(String bathroomId) {
        this.bathroomId = bathroomId;
    }

    public String getBalconyId() {
        return balconyId;
    }

    public void setBalconyId(String balconyId) {
        this.balconyId = balconyId;
    }

    /**
     * Unlike the String getters, this returns 0 rather than null when the value was never set.
     */
    public int getIsXw() {
        return isXw;
    }

    public void setIsXw(int isXw) {
        this.isXw = isXw;
    }

    public String getRsTypeId() {
        return rsTypeId;
    }

    public void setRsTypeId(String rsTypeId) {
        this.rsTypeId = rsTypeId;
    }

    public String getBlTypeId() {
        return blTypeId;
    }

    public void setBlTypeId(String blTypeId) {
        this.blTypeId = blTypeId;
    }

    public String getSortTypeId() {
        return sortTypeId;
    }

    public void setSortTypeId(String sortTypeId) {
        this.sortTypeId = sortTypeId;
    }

    public String getOrientationTypeId() {
        return orientationTypeId;
    }

    public void setOrientationTypeId(String orientationTypeId) {
        this.orientationTypeId = orientationTypeId;
    }

    public String getAreaTypeId() {
        return areaTypeId;
    }

    public void setAreaTypeId(String areaTypeId) {
        this.areaTypeId = areaTypeId;
    }

    public String getStartArea() {
        return startArea;
    }

    /**
     * The lower area bound is stored as given. Nothing compares it with endArea, so start "120"
     * with end "80" is kept as is.
     */
    public void setStartArea(String startArea) {
        this.startArea = startArea;
    }

    public String getEndArea() {
        return endArea;
    }

    /**
     * The upper area bound is independent of startArea. Either may be set alone and the other left
     * null.
     */
    public void setEndArea(String endArea) {
        this.endArea = endArea;
    }

    public String getTagTypeId() {
        return tagTypeId;
    }

    public void setTagTypeId(String tagTypeId) {
        this.tagTypeId = tagTypeId;
    }

    public String getLayerTypeId() {
        return layerTypeId;
    }

    public void setLayerTypeId(String layerTypeId) {
        this.layerTypeId = layerTypeId;
    }

    public String getHouseAgeTypeId() {
        return houseAgeTypeId;
    }

    public void setHouseAgeTypeId(String houseAgeTypeId) {
        this.houseAgeTypeId = houseAgeTypeId;
    }

    public String getPropertyTypeId() {
        return propertyTypeId;
    }

    public void setPropertyTypeId(String propertyTypeId) {
        this.propertyTypeId = propertyTypeId;
    }

    public String getFitmentTypeId() {
        return fitmentTypeId;
    }

    public void setFitmentTypeId(String fitmentTypeId) {
        this.fitmentTypeId = fitmentTypeId;
    }

    public String getHslFurnitureTypeId() {
        return hslFurnitureTypeId;
    }

    public void setHslFurnitureTypeId(String hslFurnitureTypeId) {
        this.hslFurnitureTypeId = hslFurnitureTypeId;
    }

    public String getHslBasicPackageTypeId() {
        return hslBasicPackageTypeId;
    }

    public void setHslBasicPackageTypeId(String hslBasicPackageTypeId) {
        this.hslBasicPackageTypeId = hslBasicPackageTypeId;
    }

    public String getHouseType() {
        return houseType;
    }

    public void setHouseType(String houseType) {
        this.houseType = houseType;
    }

    public String getFhIds() {
        return fhIds;
    }

    public void setFhIds(String fhIds) {
        this.fhIds = fhIds;
    }

    public String getRoomTypeId() {
        return roomTypeId;
    }

    public void setRoomTypeId(String roomTypeId) {
        this.roomTypeId = roomTypeId;
    }

    public String getPriceType() {
        return priceType;
    }

    /**
     * The price type is kept beside the two price bounds. No code here links it to how startPrice
     * or endPrice are read.
     */
    public void setPriceType(String priceType) {
        this.priceType = priceType;
    }

    public String getStartPrice() {
        return startPrice;
    }

    /**
     * Like the area bounds, the price bounds aren't ordered or parsed here, so startPrice "500"
     * with endPrice "300" stays exactly as set.
     */
    public void setStartPrice(String startPrice) {
        this.startPrice = startPrice;
    }

    public String getEndPrice() {
        return endPrice;
    }

    public void setEndPrice(String endPrice) {
        this.endPrice = endPrice;
    }

    public String getNearTypeId() {
        return nearTypeId;
    }

    public void setNearTypeId(String nearTypeId) {
        this.nearTypeId = nearTypeId;
    }

    public String getLongitude() {
        return longitude;
    }

    /**
     * Stores longitude alone. A caller that sets only one of the two coordinates leaves the other
     * null.
     */
    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getStationId() {
        return stationId;
    }

    public void setStationId(String stationId) {
        this.stationId = stationId;
    }

    public String getRailId() {
        return railId;
    }

    public void setRailId(String railId) {
        this.railId = railId;
    }

    public String getComId() {
        return comId;
    }

    public void setComId(String comId) {
        this.comId = comId;
    }

    public String getPlaceCode() {
        return placeCode;
    }

    public void setPlaceCode(String placeCode) {
        this.placeCode = placeCode;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getDgId() {
        return dgId;
    }

    public void setDgId(String dgId) {
        this.dgId = dgId;
    }
}
