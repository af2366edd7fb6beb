/*
 * Holds a listing's display values, almost all as strings, plus one int reType. It has no logic
 * and is neither Serializable nor Parcelable.
 */
package com.belrario.esf.entity;

public class HouseShareHaiBaoEntity {

    private String houseId;
    private String houseImg;
    private String houseName;
    private String address;
    /**
     * Stored as text, with the unit in the separate priceUnitStr field; the class does no number
     * parsing or formatting.
     */
    private String price;
    private String priceUnitStr;
    /**
     * mj and hx are also plain strings, so no numeric checks apply to them.
     */
    private String mj;
    private String hx;
    /**
     * A plain string; nothing here builds or checks the code.
     */
    private String qrCode;
    private String yh;
    /**
     * Starts at 0 on a new instance, and the setter accepts any int.
     */
    private int reType;

    public String getHouseId() {
        return houseId;
    }

    public void setHouseId(String houseId) {
        this.houseId = houseId;
    }

    public String getYh() {
        return yh;
    }

    public void setYh(String yh) {
        this.yh = yh;
    }

    public int getReType() {
        return reType;
    }

    public void setReType(int reType) {
        this.reType = reType;
    }

    public String getHouseImg() {
        return houseImg;
    }

    public void setHouseImg(String houseImg) {
        this.houseImg = houseImg;
    }

    public String getHouseName() {
        return houseName;
    }

    public void setHouseName(String houseName) {
        this.houseName = houseName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getMj() {
        return mj;
    }

    public void setMj(String mj) {
        this.mj = mj;
    }

    public String getHx() {
        return hx;
    }

    public void setHx(String hx) {
        this.hx = hx;
    }

    public String getQrCode() {
        return qrCode;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }

    public String getPriceUnitStr() {
        return priceUnitStr;
    }

    public void setPriceUnitStr(String priceUnitStr) {
        this.priceUnitStr = priceUnitStr;
    }
}
