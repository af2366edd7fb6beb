/*
 * Holds one person's basic profile as a serializable bean: ids, name, phone, sex, addresses,
 * timestamps and four flag fields, each flag with a separate Str field. Every method just reads or
 * writes one field with no checks or conversion, so unset fields keep their defaults: 0 for the
 * two ints and null for the rest. No serialVersionUID is declared, so adding or changing a field
 * changes the derived one, and older serialized copies can no longer be read.
 */
package com.belrario.oa.client.activity.entity;

import java.io.Serializable;

/**
 * 客户基本信息
 */
public class UserBaseEntity implements Serializable {

    /**
     * Primitive, so an unset id reads 0, unlike the String ids below, which read null.
     */
    private int id;
    private String dataUserId;
    private String busUserId;
    private String userId;
    private String userName;
    private String phone;
    private String sex;
    private String img;
    private String roleId;
    private String evaluate;
    private String fAddress;
    private String wAddress;
    private String seeTime;
    private String age;
    /**
     * Held as a String here, while NewClientDemandEntity keeps its updateTime as a long; copying
     * between them needs explicit conversion, and this class fixes no format for the string.
     */
    private String updateTime;
    private String updateId;
    private String customerDesc;

    /**
     * Each Str field is written only through its own setter; for example, setIsDk(1) leaves
     * isDkStr unchanged.
     */
    private String isOldKyStr;
    private String isDkStr;
    private String isCjStr;
    private String isYzStr;

    private String isOldKy;
    /**
     * Only isDk among the four flags is an int, defaulting to 0; isOldKy, isCj and isYz are
     * Strings defaulting to null, so tests on them need null checks rather than numeric
     * comparison.
     */
    private int isDk;
    private String isCj;
    /**来源渠道*/
    private String csFromNet;
    private String isYz;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDataUserId() {
        return dataUserId;
    }

    public void setDataUserId(String dataUserId) {
        this.dataUserId = dataUserId;
    }

    public String getBusUserId() {
        return busUserId;
    }

    public void setBusUserId(String busUserId) {
        this.busUserId = busUserId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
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

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getCsFromNet() {
        return csFromNet;
    }

    public void setCsFromNet(String csFromNet) {
        this.csFromNet = csFromNet;
    }

    public String getIsYz() {
        return isYz;
    }

    public void setIsYz(String isYz) {
        this.isYz = isYz;
    }

    public String getIsOldKy() {
        return isOldKy;
    }

    public void setIsOldKy(String isOldKy) {
        this.isOldKy = isOldKy;
    }

    public int getIsDk() {
        return isDk;
    }

    public void setIsDk(int isDk) {
        this.isDk = isDk;
    }

    public String getIsCj() {
        return isCj;
    }

    public void setIsCj(String isCj) {
        this.isCj = isCj;
    }

    public String getEvaluate() {
        return evaluate;
    }

    public void setEvaluate(String evaluate) {
        this.evaluate = evaluate;
    }

    /**
     * The accessor names keep the field's lowercase first letter, as in getfAddress and
     * setfAddress, so bean tools derive the property name fAddress.
     */
    public String getfAddress() {
        return fAddress;
    }

    public void setfAddress(String fAddress) {
        this.fAddress = fAddress;
    }

    public String getwAddress() {
        return wAddress;
    }

    public void setwAddress(String wAddress) {
        this.wAddress = wAddress;
    }

    public String getSeeTime() {
        return seeTime;
    }

    public void setSeeTime(String seeTime) {
        this.seeTime = seeTime;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    /**
     * Stores the string as given; no parsing or format check happens here.
     */
    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getUpdateId() {
        return updateId;
    }

    public void setUpdateId(String updateId) {
        this.updateId = updateId;
    }

    public String getCustomerDesc() {
        return customerDesc;
    }

    public void setCustomerDesc(String customerDesc) {
        this.customerDesc = customerDesc;
    }

    public String getIsOldKyStr() {
        return isOldKyStr;
    }

    public void setIsOldKyStr(String isOldKyStr) {
        this.isOldKyStr = isOldKyStr;
    }

    public String getIsDkStr() {
        return isDkStr;
    }

    public void setIsDkStr(String isDkStr) {
        this.isDkStr = isDkStr;
    }

    public String getIsCjStr() {
        return isCjStr;
    }

    public void setIsCjStr(String isCjStr) {
        this.isCjStr = isCjStr;
    }

    public String getIsYzStr() {
        return isYzStr;
    }

    public void setIsYzStr(String isYzStr) {
        this.isYzStr = isYzStr;
    }
}
