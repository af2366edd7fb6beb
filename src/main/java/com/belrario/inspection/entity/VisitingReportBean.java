/*
 * Holds one visit or inspection report row as plain strings, with a getter and setter per field
 * and no validation or parsing anywhere. Most getters return the stored value unchanged. The six
 * dimension getters and the four week getters instead return the literal "0.0" when the value is
 * null or empty, so callers reading those fields never see null. The avg, totalScore and counts
 * getters have no such default and can return null.
 */
package com.belrario.inspection.entity;

import android.text.TextUtils;

/**
 * Every field is a String, numbers and times included, so any arithmetic or date handling belongs
 * to the caller; the class only stores what it is given.
 */
public class VisitingReportBean {

    /**
     * Report identifier, kept as given; nothing here checks that it is unique or non-empty.
     */
    private String id;
    private String deptNumber;
    private String checkerName;
    private String checkerNumber;
    private String checkerDeptNumber;
    private String checkerDeptName;
    private String checkerRoleId;
    private String checkerRoleName;
    /**
     * Start and end times are free-form strings; nothing in the class checks their format or that
     * the start comes before the end.
     */
    private String startTime;
    private String endTime;
    /**
     * Unlike the dimension values, the total score has no "0.0" fallback, so an unset total reads
     * back as null.
     */
    private String totalScore;
    private String addr;
    private String shopkeeperName;
    private String shopkeeperNumber;
    private String startPosition;
    private String endPosition;
    private String diffDay;
    private String empName;
    private String dutyName;
    private String counts;
    /**
     * These four bounds are stored independently of startTime and endTime; the class never
     * compares or links them.
     */
    private String startFrom;
    private String startTo;
    private String endFrom;
    private String endTo;

    /**
     * Picture count kept as text; a caller doing arithmetic must parse it and handle null.
     */
    private String xcSize;//现场图片个数

    //能级维度
    private String dimension1;
    /**
     * Dimensions 2 to 6 follow dimension1: stored raw, with "0.0" substituted on read when empty.
     */
    private String dimension2;
    private String dimension3;
    private String dimension4;
    private String dimension5;
    private String dimension6;
    /**
     * Stored as given; the setter does not check the value against the listed codes.
     */
    private String exStatus; //经纪人执业状态,1、有效经纪人; 2、离职经纪人; 3、未执业经纪人; 4、待审请经纪人

    //周排查
    private String week1;
    /**
     * Weeks 2 to 4 behave like week1: stored raw, with "0.0" returned on read when empty.
     */
    private String week2;
    private String week3;
    private String week4;
    /**
     * The average gets no "0.0" fallback and is not derived from the week fields here, so it can
     * be null while every week reads "0.0".
     */
    private String avg;


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDeptNumber() {
        return deptNumber;
    }

    public void setDeptNumber(String deptNumber) {
        this.deptNumber = deptNumber;
    }

    public String getCheckerName() {
        return checkerName;
    }

    public void setCheckerName(String checkerName) {
        this.checkerName = checkerName;
    }

    public String getCheckerNumber() {
        return checkerNumber;
    }

    public void setCheckerNumber(String checkerNumber) {
        this.checkerNumber = checkerNumber;
    }

    public String getCheckerDeptNumber() {
        return checkerDeptNumber;
    }

    public void setCheckerDeptNumber(String checkerDeptNumber) {
        this.checkerDeptNumber = checkerDeptNumber;
    }

    public String getCheckerDeptName() {
        return checkerDeptName;
    }

    public void setCheckerDeptName(String checkerDeptName) {
        this.checkerDeptName = checkerDeptName;
    }

    public String getCheckerRoleId() {
        return checkerRoleId;
    }

    public void setCheckerRoleId(String checkerRoleId) {
        this.checkerRoleId = checkerRoleId;
    }

    public String getCheckerRoleName() {
        return checkerRoleName;
    }

    public void setCheckerRoleName(String checkerRoleName) {
        this.checkerRoleName = checkerRoleName;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(String totalScore) {
        this.totalScore = totalScore;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public String getShopkeeperName() {
        return shopkeeperName;
    }

    public void setShopkeeperName(String shopkeeperName) {
        this.shopkeeperName = shopkeeperName;
    }

    public String getShopkeeperNumber() {
        return shopkeeperNumber;
    }

    public void setShopkeeperNumber(String shopkeeperNumber) {
        this.shopkeeperNumber = shopkeeperNumber;
    }

    public String getStartPosition() {
        return startPosition;
    }

    public void setStartPosition(String startPosition) {
        this.startPosition = startPosition;
    }

    public String getEndPosition() {
        return endPosition;
    }

    public void setEndPosition(String endPosition) {
        this.endPosition = endPosition;
    }

    public String getDiffDay() {
        return diffDay;
    }

    public void setDiffDay(String diffDay) {
        this.diffDay = diffDay;
    }

    public String getEmpName() {
        return empName;
    }

    public void setEmpName(String empName) {
        this.empName = empName;
    }

    public String getDutyName() {
        return dutyName;
    }

    public void setDutyName(String dutyName) {
        this.dutyName = dutyName;
    }

    public String getCounts() {
        return counts;
    }

    public void setCounts(String counts) {
        this.counts = counts;
    }

    public String getStartFrom() {
        return startFrom;
    }

    public void setStartFrom(String startFrom) {
        this.startFrom = startFrom;
    }

    public String getStartTo() {
        return startTo;
    }

    public void setStartTo(String startTo) {
        this.startTo = startTo;
    }

    public String getEndFrom() {
        return endFrom;
    }

    public void setEndFrom(String endFrom) {
        this.endFrom = endFrom;
    }

    public String getEndTo() {
        return endTo;
    }

    public void setEndTo(String endTo) {
        this.endTo = endTo;
    }

    public String getExStatus() {
        return exStatus;
    }

    public void setExStatus(String exStatus) {
        this.exStatus = exStatus;
    }

    /**
     * Declared apart from the other fields but stored and read the same way, with no defaulting.
     */
    private String deptName, deptAddr;

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getDeptAddr() {
        return deptAddr;
    }

    public void setDeptAddr(String deptAddr) {
        this.deptAddr = deptAddr;
    }

    public String getXcSize() {
        return xcSize;
    }

    public void setXcSize(String xcSize) {
        this.xcSize = xcSize;
    }

    /**
     * TextUtils.isEmpty is true for both null and "", so either yields "0.0"; a whitespace value
     * such as " " is not empty and is returned as is.
     */
    public String getDimension1() {
        if(TextUtils.isEmpty(dimension1)){
            return "0.0";
        }
        return dimension1;
    }

    /**
     * Storing null or "" is indistinguishable from storing "0.0" once read back through the
     * getter.
     */
    public void setDimension1(String dimension1) {
        this.dimension1 = dimension1;
    }

    /**
     * Same empty-to-"0.0" fallback as getDimension1.
     */
    public String getDimension2() {
        if(TextUtils.isEmpty(dimension2)){
            return "0.0";
        }
        return dimension2;
    }

    public void setDimension2(String dimension2) {
        this.dimension2 = dimension2;
    }

    /**
     * Same fallback; a stored "" reads back as "0.0".
     */
    public String getDimension3() {
        if(TextUtils.isEmpty(dimension3)){
            return "0.0";
        }
        return dimension3;
    }

    public void setDimension3(String dimension3) {
        this.dimension3 = dimension3;
    }

    public String getDimension4() {
        if(TextUtils.isEmpty(dimension4)){
            return "0.0";
        }
        return dimension4;
    }

    public void setDimension4(String dimension4) {
        this.dimension4 = dimension4;
    }

    public String getDimension5() {
        if(TextUtils.isEmpty(dimension5)){
            return "0.0";
        }
        return dimension5;
    }

    public void setDimension5(String dimension5) {
        this.dimension5 = dimension5;
    }

    public String getDimension6() {
        if(TextUtils.isEmpty(dimension6)){
            return "0.0";
        }
        return dimension6;
    }

    public void setDimension6(String dimension6) {
        this.dimension6 = dimension6;
    }

    /**
     * Null or empty week values read back as "0.0", so a caller summing weeks always gets a
     * parseable default for missing data.
     */
    public String getWeek1() {
        if(TextUtils.isEmpty(week1)){
            return "0.0";
        }
        return week1;
    }

    public void setWeek1(String week1) {
        this.week1 = week1;
    }

    /**
     * Same fallback as getWeek1.
     */
    public String getWeek2() {
        if(TextUtils.isEmpty(week2)){
            return "0.0";
        }
        return week2;
    }

    public void setWeek2(String week2) {
        this.week2 = week2;
    }

    public String getWeek3() {
        if(TextUtils.isEmpty(week3)){
            return "0.0";
        }
        return week3;
    }

    public void setWeek3(String week3) {
        this.week3 = week3;
    }

    public String getWeek4() {
        if(TextUtils.isEmpty(week4)){
            return "0.0";
        }
        return week4;
    }

    public void setWeek4(String week4) {
        this.week4 = week4;
    }

    /**
     * Returns the raw value; with avg unset this is null, not "0.0".
     */
    public String getAvg() {
        return avg;
    }

    public void setAvg(String avg) {
        this.avg = avg;
    }


}
