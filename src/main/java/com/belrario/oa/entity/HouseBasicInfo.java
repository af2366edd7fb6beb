/*
 * A mutable holder for one house record's basic attributes: integer codes, four prices kept as
 * strings, and a few text fields. Every field has a plain getter and setter with no validation or
 * conversion. Int fields default to 0 and strings to null until set, so an int that was never set
 * cannot be told apart from one explicitly set to 0.
 */
package com.belrario.oa.entity;

public class HouseBasicInfo {

    private int sourcesOf;
    private int sourcesOfInfo;
    private int decoration;
    private int houseStatus;
    private String houseCode;
    /**
     * The prices are strings, so no parsing, rounding or range check happens here; a caller doing
     * arithmetic must itself handle null, empty or non-numeric text.
     */
    private String entrRentPrice;
    private String entrSalePrice;
    /**
     * These two fields start with an uppercase letter, so their setters assign without this.
     * because the lowercase parameter name does not shadow them.
     */
    private String BargainRentPrice;
    private String BargainSalePrice;
    private String furniture;
    private int seeMode;
    /**
     * isOnly and isMeet are ints, not booleans, and nothing limits them to 0 or 1.
     */
    private int isOnly;
    private int isMeet;
    private int propertyNature;
    private String managerUse;

    public int getSourcesOf() {
        return sourcesOf;
    }

    public void setSourcesOf(int sourcesOf) {
        this.sourcesOf = sourcesOf;
    }

    public int getSourcesOfInfo() {
        return sourcesOfInfo;
    }

    public void setSourcesOfInfo(int sourcesOfInfo) {
        this.sourcesOfInfo = sourcesOfInfo;
    }

    public int getDecoration() {
        return decoration;
    }

    public void setDecoration(int decoration) {
        this.decoration = decoration;
    }

    public int getHouseStatus() {
        return houseStatus;
    }

    public void setHouseStatus(int houseStatus) {
        this.houseStatus = houseStatus;
    }

    public String getHouseCode() {
        return houseCode;
    }

    public void setHouseCode(String houseCode) {
        this.houseCode = houseCode;
    }

    public String getEntrRentPrice() {
        return entrRentPrice;
    }

    public void setEntrRentPrice(String entrRentPrice) {
        this.entrRentPrice = entrRentPrice;
    }

    public String getEntrSalePrice() {
        return entrSalePrice;
    }

    public void setEntrSalePrice(String entrSalePrice) {
        this.entrSalePrice = entrSalePrice;
    }

    public String getBargainRentPrice() {
        return BargainRentPrice;
    }

    /**
     * Assigns the uppercase field BargainRentPrice from the lowercase parameter.
     */
    public void setBargainRentPrice(String bargainRentPrice) {
        BargainRentPrice = bargainRentPrice;
    }

    public String getBargainSalePrice() {
        return BargainSalePrice;
    }

    public void setBargainSalePrice(String bargainSalePrice) {
        BargainSalePrice = bargainSalePrice;
    }

    public String getFurniture() {
        return furniture;
    }

    public void setFurniture(String furniture) {
        this.furniture = furniture;
    }

    public int getSeeMode() {
        return seeMode;
    }

    public void setSeeMode(int seeMode) {
        this.seeMode = seeMode;
    }

    public int getIsOnly() {
        return isOnly;
    }

    public void setIsOnly(int isOnly) {
        this.isOnly = isOnly;
    }

    public int getIsMeet() {
        return isMeet;
    }

    public void setIsMeet(int isMeet) {
        this.isMeet = isMeet;
    }

    public int getPropertyNature() {
        return propertyNature;
    }

    public void setPropertyNature(int propertyNature) {
        this.propertyNature = propertyNature;
    }

    public String getManagerUse() {
        return managerUse;
    }

    public void setManagerUse(String managerUse) {
        this.managerUse = managerUse;
    }
}
