/*
 * Serializable holder for a lease's house location and identity: province, city and district each
 * appear as a display name beside its code, followed by address, area, certificate number and
 * house number. All fields are Strings stored and returned unchanged.
 * ElectronicContractHouseInfoModel extends it to add property-right entries.
 */
package com.belrario.finance.shop.rent.bean;

import java.io.Serializable;

/**
 * 房源信息
 */
public class ElectronicContractHouseInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * Each name and its code are separate fields set independently, so nothing here keeps a name
     * matching its code; updating one leaves the other as it was.
     */
    private String houseProvince; // 合同-房源信息-省
    private String houseProvinceCode; // 合同-房源信息-省code
    private String houseCity; // 合同-房源信息-城市
    private String houseCityCode; // 合同-房源信息-城市code
    private String houseDistrict; // 合同-房源信息-区县
    private String houseDistrictCode; // 合同-房源信息-区县code
    private String houseAddrr; // 合同-房源信息-地址
    /**
     * Area is text, so numeric use needs parsing: new BigDecimal("85.50") keeps both decimals,
     * while null or an empty string cannot be parsed.
     */
    private String houseArea; // 合同-房源信息-面积
    private String houseCard; // 合同-房源信息-房证证号
    private String houseCode; // 合同-房源信息-房源编号

    public String getHouseProvince() {
        return houseProvince;
    }

    public void setHouseProvince(String houseProvince) {
        this.houseProvince = houseProvince;
    }

    public String getHouseProvinceCode() {
        return houseProvinceCode;
    }

    public void setHouseProvinceCode(String houseProvinceCode) {
        this.houseProvinceCode = houseProvinceCode;
    }

    public String getHouseCity() {
        return houseCity;
    }

    public void setHouseCity(String houseCity) {
        this.houseCity = houseCity;
    }

    public String getHouseCityCode() {
        return houseCityCode;
    }

    public void setHouseCityCode(String houseCityCode) {
        this.houseCityCode = houseCityCode;
    }

    public String getHouseDistrict() {
        return houseDistrict;
    }

    public void setHouseDistrict(String houseDistrict) {
        this.houseDistrict = houseDistrict;
    }

    public String getHouseDistrictCode() {
        return houseDistrictCode;
    }

    public void setHouseDistrictCode(String houseDistrictCode) {
        this.houseDistrictCode = houseDistrictCode;
    }

    public String getHouseAddrr() {
        return houseAddrr;
    }

    public void setHouseAddrr(String houseAddrr) {
        this.houseAddrr = houseAddrr;
    }

    public String getHouseArea() {
        return houseArea;
    }

    public void setHouseArea(String houseArea) {
        this.houseArea = houseArea;
    }

    public String getHouseCard() {
        return houseCard;
    }

    public void setHouseCard(String houseCard) {
        this.houseCard = houseCard;
    }

    public String getHouseCode() {
        return houseCode;
    }

    public void setHouseCode(String houseCode) {
        this.houseCode = houseCode;
    }
}
