/*
 * Serializable holder for the header of one electronic lease: identifiers, the initiator's
 * employee and department details, the lease terms and the save state. Every field is a String,
 * including dates, day counts and coded flags, so the class parses and validates nothing and a
 * caller must convert values itself. ElectronicContractBaseInfoModel extends it to attach the
 * parties, house, rent and attachment parts, so this class supplies the flat fields of that
 * aggregate.
 */
package com.belrario.finance.shop.rent.bean;

import java.io.Serializable;

public class ElectronicContractBaseInfo implements Serializable {
    /**
     * Pinned at 1L so the stream ID stays the same when fields are added; an old stream then reads
     * with the new fields left null, while changing an existing field's type makes old streams
     * fail to load.
     */
    private static final long serialVersionUID = 1L;
    private String htId; // 合同id
    private String oldShopId; // 所对应的大门店id

    private String jgName; // 发起方签约主体
    // 发起人信息
    private String applyEmpNumber; // 工号
    private String applyEmpName; // 姓名
    private String applyEmpDeptNumber; // 部门编码
    private String applyEmpDeptName; // 部门名称

    // 合同信息
    private String rentStartTime; // 租凭开始时间
    /**
     * Start and end times are kept as text in whatever format the caller supplied, so ordering or
     * length checks need parsing first; comparing the strings directly orders them correctly only
     * if both use the same fixed-width pattern.
     */
    private String rentEndTime; // 租凭结束时间
    private String rentFree; // 免租期
    private String rentFreeStartTime; // 免租期开始时间
    private String rentFreeEndTime; // 免租期结束时间
    private String houseDeliverTime; // 房源交付时间
    /**
     * The codes are String values, so compare with "1".equals(rentalFeeBearType), which is false
     * for null, rather than with ==, which tests identity.
     */
    private String rentalFeeBearType; // 税费承担 0：中介  1：双方
    /**
     * The three day counts are Strings: Integer.parseInt("90") gives 90, but a null, empty or
     * decimal value such as "90.5" throws NumberFormatException, so guard before converting.
     */
    private String businessDayCount; // 营业天数
    private String renewalDayCount; // 续租天数
    private String moveDayCount; // 搬迁天数
    private String contractSupplementDesc; // 其他合同补充条约
    private String gzType; // 挂租类型
    private String lessorType; // 出租方类型
    private String propertyRightChange; // 租赁期内产权是否发生变更
    /**
     * The reason text in lessorCannotUploadDesc goes with this flag, but nothing here ties them
     * together, so setting one leaves the other as it was.
     */
    private String lessorCanUpload; // 出租方可否上传加盖公章的证件
    private String lessorCannotUploadDesc; // 出租方不可上传证件原因
    private String gzRemark; // 挂租房源备注

    /**
     * Compared as text like the other coded fields; a new instance holds null here, which matches
     * neither code.
     */
    private String saveType; // 保存类型。0：保存 1：到签约中心
    /**
     * Both timestamps are plain fields with no automatic stamping; they hold only what a setter
     * was given.
     */
    private String createTime; // 合同创建时间
    private String updateTime; // 合同最后修改时间

    /**
     * Each accessor below reads or overwrites one field with no checks, so empty strings and null
     * are stored as given.
     */
    public String getHtId() {
        return htId;
    }

    public void setHtId(String htId) {
        this.htId = htId;
    }

    public String getOldShopId() {
        return oldShopId;
    }

    public void setOldShopId(String oldShopId) {
        this.oldShopId = oldShopId;
    }

    public String getJgName() {
        return jgName;
    }

    public void setJgName(String jgName) {
        this.jgName = jgName;
    }

    public String getApplyEmpNumber() {
        return applyEmpNumber;
    }

    public void setApplyEmpNumber(String applyEmpNumber) {
        this.applyEmpNumber = applyEmpNumber;
    }

    public String getApplyEmpName() {
        return applyEmpName;
    }

    public void setApplyEmpName(String applyEmpName) {
        this.applyEmpName = applyEmpName;
    }

    public String getApplyEmpDeptNumber() {
        return applyEmpDeptNumber;
    }

    public void setApplyEmpDeptNumber(String applyEmpDeptNumber) {
        this.applyEmpDeptNumber = applyEmpDeptNumber;
    }

    public String getApplyEmpDeptName() {
        return applyEmpDeptName;
    }

    public void setApplyEmpDeptName(String applyEmpDeptName) {
        this.applyEmpDeptName = applyEmpDeptName;
    }

    public String getRentStartTime() {
        return rentStartTime;
    }

    public void setRentStartTime(String rentStartTime) {
        this.rentStartTime = rentStartTime;
    }

    public String getRentEndTime() {
        return rentEndTime;
    }

    public void setRentEndTime(String rentEndTime) {
        this.rentEndTime = rentEndTime;
    }

    public String getRentFree() {
        return rentFree;
    }

    public void setRentFree(String rentFree) {
        this.rentFree = rentFree;
    }

    public String getRentFreeStartTime() {
        return rentFreeStartTime;
    }

    public void setRentFreeStartTime(String rentFreeStartTime) {
        this.rentFreeStartTime = rentFreeStartTime;
    }

    public String getRentFreeEndTime() {
        return rentFreeEndTime;
    }

    public void setRentFreeEndTime(String rentFreeEndTime) {
        this.rentFreeEndTime = rentFreeEndTime;
    }

    public String getHouseDeliverTime() {
        return houseDeliverTime;
    }

    public void setHouseDeliverTime(String houseDeliverTime) {
        this.houseDeliverTime = houseDeliverTime;
    }

    public String getRentalFeeBearType() {
        return rentalFeeBearType;
    }

    public void setRentalFeeBearType(String rentalFeeBearType) {
        this.rentalFeeBearType = rentalFeeBearType;
    }

    public String getBusinessDayCount() {
        return businessDayCount;
    }

    public void setBusinessDayCount(String businessDayCount) {
        this.businessDayCount = businessDayCount;
    }

    public String getRenewalDayCount() {
        return renewalDayCount;
    }

    public void setRenewalDayCount(String renewalDayCount) {
        this.renewalDayCount = renewalDayCount;
    }

    public String getMoveDayCount() {
        return moveDayCount;
    }

    public void setMoveDayCount(String moveDayCount) {
        this.moveDayCount = moveDayCount;
    }

    public String getContractSupplementDesc() {
        return contractSupplementDesc;
    }

    public void setContractSupplementDesc(String contractSupplementDesc) {
        this.contractSupplementDesc = contractSupplementDesc;
    }

    public String getGzType() {
        return gzType;
    }

    public void setGzType(String gzType) {
        this.gzType = gzType;
    }

    public String getLessorType() {
        return lessorType;
    }

    public void setLessorType(String lessorType) {
        this.lessorType = lessorType;
    }

    public String getPropertyRightChange() {
        return propertyRightChange;
    }

    public void setPropertyRightChange(String propertyRightChange) {
        this.propertyRightChange = propertyRightChange;
    }

    public String getLessorCanUpload() {
        return lessorCanUpload;
    }

    public void setLessorCanUpload(String lessorCanUpload) {
        this.lessorCanUpload = lessorCanUpload;
    }

    public String getLessorCannotUploadDesc() {
        return lessorCannotUploadDesc;
    }

    public void setLessorCannotUploadDesc(String lessorCannotUploadDesc) {
        this.lessorCannotUploadDesc = lessorCannotUploadDesc;
    }

    public String getGzRemark() {
        return gzRemark;
    }

    public void setGzRemark(String gzRemark) {
        this.gzRemark = gzRemark;
    }

    public String getSaveType() {
        return saveType;
    }

    public void setSaveType(String saveType) {
        this.saveType = saveType;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
