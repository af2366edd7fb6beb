/*
 * Groups a lead's preference snapshot: phone, city, a view count and several activity times, all
 * kept as Strings, plus two PreferenceVo references, one for rent and one for sell. Accessors only
 * store and return values. The PreferenceVo getters hand back the same object that was set, so
 * changes made through it show in this bean.
 */
package com.belrario.cus.bean;

public class CluesPreferenceBean {

    private String phone;
    private String houseViewNumber;
    private String imConsultationTime;
    private String incomingLineTime400;
    private String cityName;
    private String recordVisitorTime;
    /**
     * Both preference references start as null, so callers must null-check before reading either
     * one.
     */
    private PreferenceVo esfRentPreferenceVo;

    private PreferenceVo esfSellPreferenceVo;

    public String getFollowUpTime() {
        return followUpTime;
    }

    public void setFollowUpTime(String followUpTime) {
        this.followUpTime = followUpTime;
    }

    /**
     * Declared after its accessors. Placement has no effect, and it stays null until
     * setFollowUpTime runs.
     */
    private String followUpTime;

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public PreferenceVo getEsfRentPreferenceVo() {
        return esfRentPreferenceVo;
    }

    public void setEsfRentPreferenceVo(PreferenceVo esfRentPreferenceVo) {
        this.esfRentPreferenceVo = esfRentPreferenceVo;
    }

    public PreferenceVo getEsfSellPreferenceVo() {
        return esfSellPreferenceVo;
    }

    public void setEsfSellPreferenceVo(PreferenceVo esfSellPreferenceVo) {
        this.esfSellPreferenceVo = esfSellPreferenceVo;
    }

    public String getHouseViewNumber() {
        return houseViewNumber;
    }

    public void setHouseViewNumber(String houseViewNumber) {
        this.houseViewNumber = houseViewNumber;
    }

    public String getImConsultationTime() {
        return imConsultationTime;
    }

    public void setImConsultationTime(String imConsultationTime) {
        this.imConsultationTime = imConsultationTime;
    }

    public String getIncomingLineTime400() {
        return incomingLineTime400;
    }

    public void setIncomingLineTime400(String incomingLineTime400) {
        this.incomingLineTime400 = incomingLineTime400;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getRecordVisitorTime() {
        return recordVisitorTime;
    }

    public void setRecordVisitorTime(String recordVisitorTime) {
        this.recordVisitorTime = recordVisitorTime;
    }

}
