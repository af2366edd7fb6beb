package com.ralravik.basicentity.esfEntity;

import java.io.Serializable;

/**
 * Holds paired z-prefixed and s-prefixed details for one house, each side giving a worker number,
 * id, name, phone, department and extranet flag, plus house numbers, two counts and a loan amount.
 * Values are set and read through plain accessors with no checks or conversion.
 */
public class HouseLibraryInfo implements Serializable {

    /**
     * zWorkerNo : 111
     * sWorkerNo : 111
     * zWorkerId : 2
     * sWorkerId : 2
     * zWorkerName : 111
     * sWorkerName : 111
     * zPhone : 123333
     * sPhone : 123333
     * zDeptName : 123********
     * sDeptName : 123********
     * houseNumber : E6574520181101104224375
     * wtAlbums : true
     * zExtranetStatus : false
     * sExtranetStatus : false
     * syjCount : 0
     * loanEvaluateAmount : 52.5
     * zyjCount : 0
     */
    private String houseNumberCompany;
    /**
     * Worker numbers and ids are Strings, though the sample shows digits, so they are not parsed
     * or range-checked.
     */
    private String zWorkerNo;
    private String sWorkerNo;
    private String zWorkerId;
    private String sWorkerId;
    private String zWorkerName;
    private String sWorkerName;
    private String zPhone;
    private String sPhone;
    private String zDeptName;
    private String sDeptName;
    private String houseNumber;
    /**
     * A String even though the sample value is true, so it is not read as a boolean flag here.
     */
    private String wtAlbums;
    /**
     * Primitive boolean, so an absent value reads false rather than null.
     */
    private boolean zExtranetStatus;
    private boolean sExtranetStatus;
    /**
     * Primitive int counts default to 0 when not set.
     */
    private int syjCount;
    /**
     * Stored as a double, and the sample shows a fractional amount.
     */
    private double loanEvaluateAmount;
    private int zyjCount;

    /**
     * Not in the sample above, and it stays null until set.
     */
    public String getHouseNumberCompany() {
        return houseNumberCompany;
    }

    public void setHouseNumberCompany(String houseNumberCompany) {
        this.houseNumberCompany = houseNumberCompany;
    }

    /**
     * Accessors keep the lower-case letter after get, set and is; under JavaBeans naming
     * getZWorkerNo would describe a property named ZWorkerNo instead of zWorkerNo, so renaming
     * them can change how tools bind these fields.
     */
    public String getzWorkerNo() {
        return zWorkerNo;
    }

    public void setzWorkerNo(String zWorkerNo) {
        this.zWorkerNo = zWorkerNo;
    }

    public String getsWorkerNo() {
        return sWorkerNo;
    }

    public void setsWorkerNo(String sWorkerNo) {
        this.sWorkerNo = sWorkerNo;
    }

    public String getzWorkerId() {
        return zWorkerId;
    }

    public void setzWorkerId(String zWorkerId) {
        this.zWorkerId = zWorkerId;
    }

    public String getsWorkerId() {
        return sWorkerId;
    }

    public void setsWorkerId(String sWorkerId) {
        this.sWorkerId = sWorkerId;
    }

    public String getzWorkerName() {
        return zWorkerName;
    }

    public void setzWorkerName(String zWorkerName) {
        this.zWorkerName = zWorkerName;
    }

    public String getsWorkerName() {
        return sWorkerName;
    }

    public void setsWorkerName(String sWorkerName) {
        this.sWorkerName = sWorkerName;
    }

    public String getzPhone() {
        return zPhone;
    }

    public void setzPhone(String zPhone) {
        this.zPhone = zPhone;
    }

    public String getsPhone() {
        return sPhone;
    }

    public void setsPhone(String sPhone) {
        this.sPhone = sPhone;
    }

    public String getzDeptName() {
        return zDeptName;
    }

    public void setzDeptName(String zDeptName) {
        this.zDeptName = zDeptName;
    }

    public String getsDeptName() {
        return sDeptName;
    }

    public void setsDeptName(String sDeptName) {
        this.sDeptName = sDeptName;
    }

    public String getHouseNumber() {
        return houseNumber;
    }

    public void setHouseNumber(String houseNumber) {
        this.houseNumber = houseNumber;
    }

    public String getWtAlbums() {
        return wtAlbums;
    }

    public void setWtAlbums(String wtAlbums) {
        this.wtAlbums = wtAlbums;
    }

    /**
     * Boolean getter pairs is with the lower-case z, matching the field name zExtranetStatus.
     */
    public boolean iszExtranetStatus() {
        return zExtranetStatus;
    }

    public void setzExtranetStatus(boolean zExtranetStatus) {
        this.zExtranetStatus = zExtranetStatus;
    }

    public boolean issExtranetStatus() {
        return sExtranetStatus;
    }

    public void setsExtranetStatus(boolean sExtranetStatus) {
        this.sExtranetStatus = sExtranetStatus;
    }

    public int getSyjCount() {
        return syjCount;
    }

    public void setSyjCount(int syjCount) {
        this.syjCount = syjCount;
    }

    public double getLoanEvaluateAmount() {
        return loanEvaluateAmount;
    }

    public void setLoanEvaluateAmount(double loanEvaluateAmount) {
        this.loanEvaluateAmount = loanEvaluateAmount;
    }

    /**
     * Pairs with syjCount above; both are independent ints with no relation enforced between them.
     */
    public int getZyjCount() {
        return zyjCount;
    }

    public void setZyjCount(int zyjCount) {
        this.zyjCount = zyjCount;
    }
}
