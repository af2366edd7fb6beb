/*
 * Serializable set of registration details for one person: identity document type and number, sex,
 * name, phone, household and mailing addresses, a province, city and district work area, and a
 * recommender number. It also holds house and vehicle codes, a current address, an emergency
 * contact, image paths for a head photo and both sides of the identity card, a first-review number
 * and a birthday. Every accessor reads or writes its field unchanged, and toString renders most of
 * them into one line.
 */
package com.belrario.oa.entity;

import java.io.Serializable;

public class RegisterInfo implements Serializable {
    /**
     * The fixed serialVersionUID lets instances written before a field change still deserialize,
     * provided the value itself stays the same; changing it makes older data fail with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 4692175734729838523L;

    // 证件类型
    private int idCardType;

    /**
     * The document number is free text paired with the int type above; nothing here checks that
     * the number fits the type or that birthday agrees with it.
     */
    private String idCard;

    /**
     *  //性别
     */

    private int sex;


    // 头像地址
    private String headImgPath;

    /**
     * 姓名
     */
    private String name;

    /**
     * 手机
     */
    private String phone;

    /**
     * 户籍地址
     */
    private String censusRegister;

    /**
     * 通信地址
     */
    private String permanentAddress;

    /**
     * 工作地区-省
     */
    private String workAddressProvince;

    /**
     * 工作地区-市
     */
    private String workAddressCity;

    /**
     * 工作地区-区县
     */
    private String workAddressArea;

    /**
     * 推荐人
     */
    private String recommendWorkerNo;

    /**
     * 居住房屋
     */
    private int houseType;

    /**
     * 车辆情况
     */
    private int vehicles;

    /** 现居住地址 */
    private String currentAddress;

    /** 紧急联系人 */
    private String contactName;

    /** 关系 */
    private String contactRelation;

    /** 紧急联系人电话号码 */
    private String contactPhone;

    //身份证正面照片
    private String idCardPositivePath;

    //身份证反面照片
    private String idCardNegativePath;
    //初审编号
    private String userFirstTestNo;
    //出生年月
    private String birthday;

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    /**
     * sex is an int code that reads 0 until set, so a stored 0 cannot be told apart from a value
     * never set.
     */
    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getHeadImgPath() {

        return headImgPath;
    }

    public void setHeadImgPath(String headImgPath) {

        this.headImgPath = headImgPath;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCensusRegister() {
        return censusRegister;
    }

    public void setCensusRegister(String censusRegister) {
        this.censusRegister = censusRegister;
    }

    public String getPermanentAddress() {
        return permanentAddress;
    }

    public void setPermanentAddress(String permanentAddress) {
        this.permanentAddress = permanentAddress;
    }

    /**
     * Province, city and district are three independent strings; the setters do not check that a
     * city belongs to the stored province.
     */
    public String getWorkAddressProvince() {
        return workAddressProvince;
    }

    public void setWorkAddressProvince(String workAddressProvince) {
        this.workAddressProvince = workAddressProvince;
    }

    public String getWorkAddressCity() {
        return workAddressCity;
    }

    public void setWorkAddressCity(String workAddressCity) {
        this.workAddressCity = workAddressCity;
    }

    public String getWorkAddressArea() {
        return workAddressArea;
    }

    public void setWorkAddressArea(String workAddressArea) {
        this.workAddressArea = workAddressArea;
    }

    /**
     * The recommender is held by number as a String, not as a reference to another record.
     */
    public String getRecommendWorkerNo() {
        return recommendWorkerNo;
    }

    public void setRecommendWorkerNo(String recommendWorkerNo) {
        this.recommendWorkerNo = recommendWorkerNo;
    }

    /**
     * houseType and vehicles are int codes that read 0 until set; this class does not define their
     * meanings.
     */
    public int getHouseType() {
        return houseType;
    }

    public void setHouseType(int houseType) {
        this.houseType = houseType;
    }

    public int getVehicles() {
        return vehicles;
    }

    public void setVehicles(int vehicles) {
        this.vehicles = vehicles;
    }

    public String getCurrentAddress() {
        return currentAddress;
    }

    public void setCurrentAddress(String currentAddress) {
        this.currentAddress = currentAddress;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getContactRelation() {
        return contactRelation;
    }

    public void setContactRelation(String contactRelation) {
        this.contactRelation = contactRelation;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    /**
     * Both identity-card images and the head photo are stored as path strings; the class holds no
     * image data.
     */
    public String getIdCardPositivePath() {
        return idCardPositivePath;
    }

    public void setIdCardPositivePath(String idCardPositivePath) {
        this.idCardPositivePath = idCardPositivePath;
    }

    public String getIdCardNegativePath() {
        return idCardNegativePath;
    }

    public void setIdCardNegativePath(String idCardNegativePath) {
        this.idCardNegativePath = idCardNegativePath;
    }

    /**
     * userFirstTestNo travels through serialization and its accessors but is left out of toString.
     */
    public String getUserFirstTestNo() {
        return userFirstTestNo;
    }

    public void setUserFirstTestNo(String userFirstTestNo) {
        this.userFirstTestNo = userFirstTestNo;
    }

    public int getIdCardType() {
        return idCardType;
    }

    public void setIdCardType(int idCardType) {
        this.idCardType = idCardType;
    }

    public String getBirthday() {
        return birthday;
    }

    /**
     * birthday is plain text stored as given; no format is enforced.
     */
    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    /**
     * Builds one line listing most fields twice, first read directly and then through a getter,
     * followed by getClass(), the identity hashCode() and Object's toString(), which is the class
     * name, '@' and that hash in hex. workAddressProvince and userFirstTestNo never appear, while
     * birthday and idCardType appear once each.
     */
    @Override
    public String toString() {
        // String concatenation renders an unset String field as the text null, so a fresh instance
        // prints name=null, while unset int fields print 0, as in sex=0.
        return "RegisterInfo [headImgPath="+headImgPath+",birthday="+birthday+",idcardType="+idCardType+", name=" + name + ", sex=" + sex + ", phone=" + phone + ", censusRegister="
                + censusRegister + ", permanentAddress=" + permanentAddress + ", workAddressCity=" + workAddressCity
                + ", workAddressArea=" + workAddressArea + ", recommendWorkerNo=" + recommendWorkerNo + ", houseType="
                + houseType + ", vehicles=" + vehicles + ", currentAddress=" + currentAddress + ", contactName="
                + contactName + ", contactRelation=" + contactRelation + ", contactPhone=" + contactPhone
                + ", idCardPositivePath=" + idCardPositivePath + ", idCardNegativePath=" + idCardNegativePath
                + ", idCard=" + idCard + ", getIdCard()=" + getIdCard() + ", getSex()=" + getSex()
                + ", getHeadImgPath()=" + getHeadImgPath() + ", getName()=" + getName() + ", getPhone()=" + getPhone()
                + ", getCensusRegister()=" + getCensusRegister() + ", getPermanentAddress()=" + getPermanentAddress()
                + ", getWorkAddressCity()=" + getWorkAddressCity() + ", getWorkAddressArea()=" + getWorkAddressArea()
                + ", getRecommendWorkerNo()=" + getRecommendWorkerNo() + ", getHouseType()=" + getHouseType()
                + ", getVehicles()=" + getVehicles() + ", getCurrentAddress()=" + getCurrentAddress()
                + ", getContactName()=" + getContactName() + ", getContactRelation()=" + getContactRelation()
                + ", getContactPhone()=" + getContactPhone() + ", getIdCardPositivePath()=" + getIdCardPositivePath()
                + ", getIdCardNegativePath()=" + getIdCardNegativePath() + ", getClass()=" + getClass()
                + ", hashCode()=" + hashCode() + ", toString()=" + super.toString() + "]";
    }

}
