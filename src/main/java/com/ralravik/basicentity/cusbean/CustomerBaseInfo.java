/*
 * Carries base-information fields as a Serializable bean with only plain getters and setters, no
 * checks or derived values. Several coded attributes appear twice, as a nullable Integer such as
 * marryStatus, houseNum or retire and a companion String with the Str suffix, and the class never
 * derives one from the other. Times are split the same way: socialTime and taxTime are Long values
 * beside socialTimeStr and taxTimeStr. Every numeric field is boxed, so each starts null, and
 * unboxing an unset one throws NullPointerException.
 */
package com.ralravik.basicentity.cusbean;

import java.io.Serializable;

/**
 * Every field is a String or a boxed number, all of which are Serializable, so instances serialize
 * without extra requirements on their contents.
 */
public class CustomerBaseInfo implements Serializable {
    private String id;
    private String workerId;
    private String workerName;
    private String cid;
    private String buyAddressId;
    private String buyAddress;
    private String taxTimeStr;
    /**
     * registerType and marryType have no Str companion field, unlike marryStatus and the other
     * coded values below.
     */
    private Integer registerType;
    private String registerCityId;
    private String registerCity;
    /**
     * registerMoth, socialMoth and taxMoth are plain strings with no format check, and none is
     * computed from registerTimeStr, socialTime or taxTime.
     */
    private String registerMoth;
    private Integer marryType;
    /**
     * Paired with marryStatusStr; setMarryStatus leaves the string alone, so after
     * setMarryStatus(2) getMarryStatusStr still returns its earlier value.
     */
    private Integer marryStatus;
    private String marryStatusStr;
    private Integer houseNum;
    private String houseNumStr;
    private Integer houseLoan;
    private String houseLoanStr;
    private Integer specialPost;
    private String specialPostStr;
    private String homeAddressId;
    private String homeAddress;
    private Integer retire;
    private String retireStr;
    private Integer soldier;
    private String soldierStr;
    private Integer highMan;
    private String highManStr;
    private String highCardTimeStr;
    /**
     * A nullable Double beside perfectionDegreeStr; no rounding or formatting happens here, so
     * setPerfectionDegree(0.5) leaves the string as it was.
     */
    private Double perfectionDegree;
    private String perfectionDegreeStr;
    /**
     * insertTime has no Str companion, while updateTimeStr, registerTimeStr and highCardTimeStr
     * have no numeric one.
     */
    private Long insertTime;
    private String updateTimeStr;
    private String socialMoth;
    private String taxMoth;
    private String registerTimeStr;
    private String baseInfoNumber;
    /**
     * socialTime and taxTime sit beside socialTimeStr and taxTimeStr; the two forms are set
     * separately and can disagree.
     */
    private Long socialTime;
    private String socialTimeStr;
    private Long taxTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getWorkerId() {
        return workerId;
    }

    public void setWorkerId(String workerId) {
        this.workerId = workerId;
    }

    public String getWorkerName() {
        return workerName;
    }

    public void setWorkerName(String workerName) {
        this.workerName = workerName;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getBuyAddressId() {
        return buyAddressId;
    }

    public void setBuyAddressId(String buyAddressId) {
        this.buyAddressId = buyAddressId;
    }

    public String getBuyAddress() {
        return buyAddress;
    }

    public void setBuyAddress(String buyAddress) {
        this.buyAddress = buyAddress;
    }

    public String getTaxTimeStr() {
        return taxTimeStr;
    }

    public void setTaxTimeStr(String taxTimeStr) {
        this.taxTimeStr = taxTimeStr;
    }

    public Integer getRegisterType() {
        return registerType;
    }

    public void setRegisterType(Integer registerType) {
        this.registerType = registerType;
    }

    public String getRegisterCityId() {
        return registerCityId;
    }

    public void setRegisterCityId(String registerCityId) {
        this.registerCityId = registerCityId;
    }

    public String getRegisterCity() {
        return registerCity;
    }

    public void setRegisterCity(String registerCity) {
        this.registerCity = registerCity;
    }

    public String getRegisterMoth() {
        return registerMoth;
    }

    public void setRegisterMoth(String registerMoth) {
        this.registerMoth = registerMoth;
    }

    public Integer getMarryType() {
        return marryType;
    }

    public void setMarryType(Integer marryType) {
        this.marryType = marryType;
    }

    public Integer getMarryStatus() {
        return marryStatus;
    }

    public void setMarryStatus(Integer marryStatus) {
        this.marryStatus = marryStatus;
    }

    public String getMarryStatusStr() {
        return marryStatusStr;
    }

    public void setMarryStatusStr(String marryStatusStr) {
        this.marryStatusStr = marryStatusStr;
    }

    /**
     * Returns null when unset; int n = info.getHouseNum(); then throws NullPointerException, so
     * check for null before unboxing.
     */
    public Integer getHouseNum() {
        return houseNum;
    }

    public void setHouseNum(Integer houseNum) {
        this.houseNum = houseNum;
    }

    public String getHouseNumStr() {
        return houseNumStr;
    }

    public void setHouseNumStr(String houseNumStr) {
        this.houseNumStr = houseNumStr;
    }

    public Integer getHouseLoan() {
        return houseLoan;
    }

    public void setHouseLoan(Integer houseLoan) {
        this.houseLoan = houseLoan;
    }

    public String getHouseLoanStr() {
        return houseLoanStr;
    }

    public void setHouseLoanStr(String houseLoanStr) {
        this.houseLoanStr = houseLoanStr;
    }

    public Integer getSpecialPost() {
        return specialPost;
    }

    public void setSpecialPost(Integer specialPost) {
        this.specialPost = specialPost;
    }

    public String getSpecialPostStr() {
        return specialPostStr;
    }

    public void setSpecialPostStr(String specialPostStr) {
        this.specialPostStr = specialPostStr;
    }

    public String getHomeAddressId() {
        return homeAddressId;
    }

    public void setHomeAddressId(String homeAddressId) {
        this.homeAddressId = homeAddressId;
    }

    public String getHomeAddress() {
        return homeAddress;
    }

    public void setHomeAddress(String homeAddress) {
        this.homeAddress = homeAddress;
    }

    /**
     * Returns the Integer code as stored; its text form comes only from getRetireStr, which is set
     * on its own.
     */
    public Integer getRetire() {
        return retire;
    }

    public void setRetire(Integer retire) {
        this.retire = retire;
    }

    public String getRetireStr() {
        return retireStr;
    }

    public void setRetireStr(String retireStr) {
        this.retireStr = retireStr;
    }

    public Integer getSoldier() {
        return soldier;
    }

    public void setSoldier(Integer soldier) {
        this.soldier = soldier;
    }

    public String getSoldierStr() {
        return soldierStr;
    }

    public void setSoldierStr(String soldierStr) {
        this.soldierStr = soldierStr;
    }

    public Integer getHighMan() {
        return highMan;
    }

    public void setHighMan(Integer highMan) {
        this.highMan = highMan;
    }

    public String getHighManStr() {
        return highManStr;
    }

    public void setHighManStr(String highManStr) {
        this.highManStr = highManStr;
    }

    public String getHighCardTimeStr() {
        return highCardTimeStr;
    }

    public void setHighCardTimeStr(String highCardTimeStr) {
        this.highCardTimeStr = highCardTimeStr;
    }

    /**
     * May return null; arithmetic on it unboxes the value, which fails the same way as the Integer
     * getters while unset.
     */
    public Double getPerfectionDegree() {
        return perfectionDegree;
    }

    public void setPerfectionDegree(Double perfectionDegree) {
        this.perfectionDegree = perfectionDegree;
    }

    public String getPerfectionDegreeStr() {
        return perfectionDegreeStr;
    }

    public void setPerfectionDegreeStr(String perfectionDegreeStr) {
        this.perfectionDegreeStr = perfectionDegreeStr;
    }

    /**
     * Returns null for an object that never had setInsertTime called, since nothing here fills it
     * in.
     */
    public Long getInsertTime() {
        return insertTime;
    }

    public void setInsertTime(Long insertTime) {
        this.insertTime = insertTime;
    }

    public String getUpdateTimeStr() {
        return updateTimeStr;
    }

    public void setUpdateTimeStr(String updateTimeStr) {
        this.updateTimeStr = updateTimeStr;
    }

    public String getSocialMoth() {
        return socialMoth;
    }

    public void setSocialMoth(String socialMoth) {
        this.socialMoth = socialMoth;
    }

    public String getTaxMoth() {
        return taxMoth;
    }

    public void setTaxMoth(String taxMoth) {
        this.taxMoth = taxMoth;
    }

    public String getRegisterTimeStr() {
        return registerTimeStr;
    }

    /**
     * Stores the text only; no date parsing happens, so any string, valid date or not, is kept as
     * given.
     */
    public void setRegisterTimeStr(String registerTimeStr) {
        this.registerTimeStr = registerTimeStr;

    }

    public String getBaseInfoNumber() {
        return baseInfoNumber;
    }

    public void setBaseInfoNumber(String baseInfoNumber) {
        this.baseInfoNumber = baseInfoNumber;
    }

    public Long getSocialTime() {
        return socialTime;
    }

    public void setSocialTime(Long socialTime) {
        this.socialTime = socialTime;
    }

    public String getSocialTimeStr() {
        return socialTimeStr;
    }

    public void setSocialTimeStr(String socialTimeStr) {
        this.socialTimeStr = socialTimeStr;
    }

    /**
     * Returns null until setTaxTime is called, because the field is a boxed Long rather than a
     * primitive long.
     */
    public Long getTaxTime() {
        return taxTime;
    }

    /**
     * Does not update taxTimeStr or taxMoth; if those must match the new time they have to be set
     * separately.
     */
    public void setTaxTime(Long taxTime) {
        this.taxTime = taxTime;
    }
}
