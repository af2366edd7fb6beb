/*
 * Mutable, Serializable bean for one equipment record. It holds int ids, type and status codes,
 * creation and update times kept both as long values and as short and long string forms, four
 * double fee values, name and number strings, and an attributes object. Accessors are bare reads
 * and writes, so nothing validates codes or keeps the time forms in step.
 */
package com.belrario.entity;

import java.io.Serializable;

/**
 * With no serialVersionUID declared, Java derives one from the class structure, so adding or
 * removing members changes it and stops bytes written under the old shape from being read back.
 */
public class VrEquipmentEntity implements Serializable {

    private int id;
    private int isWb;
    private int userId;
    private int userType;
    private int deviceId;
    private int userHtId;
    private int vrType;
    /**
     * createDateShortStr, createDate and createDateLongStr are three separate fields, and the
     * update times work the same way; setting the long value does not update the strings, so
     * callers must set each form they need.
     */
    private String createDateShortStr;
    private long createDate;
    private String updateDateShortStr;
    private long updateDate;
    private String createDateLongStr;
    private String updateDateLongStr;
    /**
     * createId and updateId are Strings while the other id fields are ints; an unset int reads as
     * 0 rather than null, so 0 cannot be told apart from missing.
     */
    private String createId;
    private int status;
    private int ytType;
    private int deviceCompanyId;
    private String updateId;
    private String deviceName;
    private int type;
    /**
     * Null until set; AttributesBean has no members, so any instance carries no data.
     */
    private AttributesBean attributes;
    /**
     * Fees are binary double values, so amounts such as 0.1 are stored approximately, and sums of
     * fees can show small rounding differences.
     */
    private double bjFee;
    private double zzFee;
    private double villaFee;
    private double residentialFee;
    private String deviceNo;

    public String getCreateDateShortStr() {
        return createDateShortStr;
    }

    public void setCreateDateShortStr(String createDateShortStr) {
        this.createDateShortStr = createDateShortStr;
    }

    public long getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(long updateDate) {
        this.updateDate = updateDate;
    }

    public String getCreateDateLongStr() {
        return createDateLongStr;
    }

    public void setCreateDateLongStr(String createDateLongStr) {
        this.createDateLongStr = createDateLongStr;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUpdateId() {
        return updateId;
    }

    public void setUpdateId(String updateId) {
        this.updateId = updateId;
    }

    public String getUpdateDateShortStr() {
        return updateDateShortStr;
    }

    public void setUpdateDateShortStr(String updateDateShortStr) {
        this.updateDateShortStr = updateDateShortStr;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public int getUserHtId() {
        return userHtId;
    }

    public void setUserHtId(int userHtId) {
        this.userHtId = userHtId;
    }

    public double getResidentialFee() {
        return residentialFee;
    }

    public void setResidentialFee(double residentialFee) {
        this.residentialFee = residentialFee;
    }

    public String getUpdateDateLongStr() {
        return updateDateLongStr;
    }

    public void setUpdateDateLongStr(String updateDateLongStr) {
        this.updateDateLongStr = updateDateLongStr;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getYtType() {
        return ytType;
    }

    public void setYtType(int ytType) {
        this.ytType = ytType;
    }

    public String getCreateId() {
        return createId;
    }

    public void setCreateId(String createId) {
        this.createId = createId;
    }

    public AttributesBean getAttributes() {
        return attributes;
    }

    public void setAttributes(AttributesBean attributes) {
        this.attributes = attributes;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public double getVillaFee() {
        return villaFee;
    }

    public void setVillaFee(double villaFee) {
        this.villaFee = villaFee;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public double getBjFee() {
        return bjFee;
    }

    public void setBjFee(double bjFee) {
        this.bjFee = bjFee;
    }

    public double getZzFee() {
        return zzFee;
    }

    public void setZzFee(double zzFee) {
        this.zzFee = zzFee;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public int getVrType() {
        return vrType;
    }

    public void setVrType(int vrType) {
        this.vrType = vrType;
    }

    public int getDeviceCompanyId() {
        return deviceCompanyId;
    }

    public void setDeviceCompanyId(int deviceCompanyId) {
        this.deviceCompanyId = deviceCompanyId;
    }

    public int getIsWb() {
        return isWb;
    }

    public void setIsWb(int isWb) {
        this.isWb = isWb;
    }

    public String getDeviceNo() {
        return deviceNo;
    }

    public void setDeviceNo(String deviceNo) {
        this.deviceNo = deviceNo;
    }

    /**
     * Empty static nested type; being static, it is created without an enclosing
     * VrEquipmentEntity, and implementing Serializable keeps the outer object serializable when
     * attributes is set.
     */
    public static class AttributesBean implements Serializable {
    }
}
