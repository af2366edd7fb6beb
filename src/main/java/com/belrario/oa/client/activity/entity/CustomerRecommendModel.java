/*
 * Gathers one customer's search criteria and activity counts into a mutable bean that other code
 * fills field by field through setters. Price and area bounds appear twice: once as priceStr,
 * maxPriceStr, mianjiStr and maxMianji, and again as minPrice, maxPrice, minShInArea and
 * maxShInArea. Several coded choices also sit next to a matching ...Str text field. No method
 * links or synchronizes any of these pairs, so whoever sets one value must set its partner if both
 * are read. Every accessor stores or returns its field unchanged, with ints reading 0 and strings
 * null until set.
 */
package com.belrario.oa.client.activity.entity;

public class CustomerRecommendModel {


    /**
     * Separate from minPrice; setting either one leaves the other untouched.
     */
    private String priceStr;
    private String maxPriceStr;
    private String maxMianji;
    /**
     * Separate from minShInArea and maxShInArea; no setter copies values between the two groups.
     */
    private String mianjiStr;

    public String getPriceStr() {
        return priceStr;
    }

    public void setPriceStr(String priceStr) {
        this.priceStr = priceStr;
    }

    public String getMaxPriceStr() {
        return maxPriceStr;
    }

    public void setMaxPriceStr(String maxPriceStr) {
        this.maxPriceStr = maxPriceStr;
    }

    public String getMaxMianji() {
        return maxMianji;
    }

    public void setMaxMianji(String maxMianji) {
        this.maxMianji = maxMianji;
    }

    public String getMianjiStr() {
        return mianjiStr;
    }

    public void setMianjiStr(String mianjiStr) {
        this.mianjiStr = mianjiStr;
    }

    private String id;

    /**
     * A plain int that reads 0 until setType is called; this class gives no meaning to particular
     * values.
     */
    private int type;

    private String houseId;

    private String yyName;

    private String userId;

    /**
     * The three counters are ints that start at 0 and are only replaced by their setters, never
     * incremented here. Adding one to a count therefore means reading it, adding one and setting
     * it back.
     */
    private int orderCt;

    private int favoritesCt;

    private int browseCt;

    private String searchKey;   // 当己方客户为老带新客户时，保存的是用户的手机号

    private String cityArea;

    private String hslName;

    /**
     * Both price bounds are strings and may be null, so a range such as minPrice "100" with
     * maxPrice null is held as is. Nothing here checks that the minimum is below the maximum.
     */
    private String minPrice;   // 最少售价，可空

    private String maxPrice;   // 最高售价，可空

    /**
     * Follows the same pattern as the price bounds: nullable text, with no ordering check between
     * minimum and maximum.
     */
    private String minShInArea;   // 最小建筑面积，可空

    private String maxShInArea;   // 最大建筑面积，可空

    private String sellHouse;   // 房屋用途，可空

    private String estate;   // 产权性质，可空

    private String shOrientation;   // 朝向，可空

    private String managerUse;   // 经营用途，可空

    private String otherUse;   //  其他用途（文化娱乐、休闲等），可空

    /**
     * Separate from searchKey, which for some customers also holds a phone number per its own
     * comment; nothing copies between the two.
     */
    private String phone;   // 手机号

    /**
     * Held as a String, so setSex accepts any text, not only "1" or "2".
     */
    private String sex;  //性别，1 男，2 女

    /**
     * Companion text for sellHouse; setSellHouse does not fill it, so both must be set for them to
     * agree.
     */
    private String sellHouseStr;   // 房屋用途，可空

    private String otherUseStr;   //  其他用途（文化娱乐、休闲等），可空

    private String shOrientationStr;   // 朝向，可空

    private String estateStr;   // 产权性质，可空

    /**
     * Has no coded counterpart, unlike the other ...Str fields.
     */
    private String dwstr;   // 栋屋要求，可空

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getHouseId() {
        return houseId;
    }

    public void setHouseId(String houseId) {
        this.houseId = houseId;
    }

    public String getYyName() {
        return yyName;
    }

    public void setYyName(String yyName) {
        this.yyName = yyName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getOrderCt() {
        return orderCt;
    }

    public void setOrderCt(int orderCt) {
        this.orderCt = orderCt;
    }

    public int getFavoritesCt() {
        return favoritesCt;
    }

    public void setFavoritesCt(int favoritesCt) {
        this.favoritesCt = favoritesCt;
    }

    public int getBrowseCt() {
        return browseCt;
    }

    public void setBrowseCt(int browseCt) {
        this.browseCt = browseCt;
    }

    public String getSearchKey() {
        return searchKey;
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    public String getCityArea() {
        return cityArea;
    }

    public void setCityArea(String cityArea) {
        this.cityArea = cityArea;
    }

    public String getHslName() {
        return hslName;
    }

    public void setHslName(String hslName) {
        this.hslName = hslName;
    }

    public String getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(String minPrice) {
        this.minPrice = minPrice;
    }

    public String getMaxPrice() {
        return maxPrice;
    }

    public void setMaxPrice(String maxPrice) {
        this.maxPrice = maxPrice;
    }

    public String getMinShInArea() {
        return minShInArea;
    }

    public void setMinShInArea(String minShInArea) {
        this.minShInArea = minShInArea;
    }

    public String getMaxShInArea() {
        return maxShInArea;
    }

    public void setMaxShInArea(String maxShInArea) {
        this.maxShInArea = maxShInArea;
    }

    public String getSellHouse() {
        return sellHouse;
    }

    public void setSellHouse(String sellHouse) {
        this.sellHouse = sellHouse;
    }

    public String getEstate() {
        return estate;
    }

    public void setEstate(String estate) {
        this.estate = estate;
    }

    public String getShOrientation() {
        return shOrientation;
    }

    public void setShOrientation(String shOrientation) {
        this.shOrientation = shOrientation;
    }

    public String getManagerUse() {
        return managerUse;
    }

    public void setManagerUse(String managerUse) {
        this.managerUse = managerUse;
    }

    public String getOtherUse() {
        return otherUse;
    }

    public void setOtherUse(String otherUse) {
        this.otherUse = otherUse;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getSellHouseStr() {
        return sellHouseStr;
    }

    public void setSellHouseStr(String sellHouseStr) {
        this.sellHouseStr = sellHouseStr;
    }

    public String getOtherUseStr() {
        return otherUseStr;
    }

    public void setOtherUseStr(String otherUseStr) {
        this.otherUseStr = otherUseStr;
    }

    public String getShOrientationStr() {
        return shOrientationStr;
    }

    public void setShOrientationStr(String shOrientationStr) {
        this.shOrientationStr = shOrientationStr;
    }

    public String getEstateStr() {
        return estateStr;
    }

    public void setEstateStr(String estateStr) {
        this.estateStr = estateStr;
    }

    public String getDwstr() {
        return dwstr;
    }

    public void setDwstr(String dwstr) {
        this.dwstr = dwstr;
    }
}
