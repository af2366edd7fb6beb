/*
 * Holds one record per item as plain fields with trivial getters and setters. Counts such as
 * joinMaxNumber, lockSeatNum, ybmNum and remainNum are stored side by side with no arithmetic
 * between them, so the caller keeps them consistent. Start and end times appear in both raw and
 * Str string forms that are likewise set separately.
 */
package com.belrario.onlineseatselection.bean;

import java.io.Serializable;

public class OnlineRegistrationBean implements Serializable {

    private String id;
    private int rangeType;
    private int studyType;
    /**
     * startTime and startTimeStr, and likewise endTime and endTimeStr, are independent strings.
     * Setting one never fills in or reformats the other.
     */
    private String startTime;
    private String startTimeStr;
    private String endTime;
    private int joinMaxNumber;//最大培训人数
    private int trainType;
    private int status;
    private String endTimeStr;
    private int cityId;
    private String trainName;
    private String trainRoomAddress;
    private String trainTime;
    private boolean repeatApply;
    private String repeatApplyMsg;
    /**
     * An unset bean reads 0 here, which falls into the first of the two listed cases, not an
     * "unknown" state.
     */
    private int isApply;//0:无安排参培  1：有安排参培
    private int lockSeatNum;//锁定容量数量 只有培训中心的培训可用
    private int ybmNum;//已报名人数
    /**
     * Not derived from joinMaxNumber, ybmNum or lockSeatNum. For example, after
     * setJoinMaxNumber(30) and setYbmNum(10), getRemainNum() still returns whatever was last set,
     * 0 by default, not 20.
     */
    private int remainNum;

    public String getTrainTime() {
        return trainTime;
    }

    public void setTrainTime(String trainTime) {
        this.trainTime = trainTime;
    }

    public boolean isRepeatApply() {
        return repeatApply;
    }

    public void setRepeatApply(boolean repeatApply) {
        this.repeatApply = repeatApply;
    }

    public String getRepeatApplyMsg() {
        return repeatApplyMsg;
    }

    public void setRepeatApplyMsg(String repeatApplyMsg) {
        this.repeatApplyMsg = repeatApplyMsg;
    }

    public int getRangeType() {
        return rangeType;
    }

    public void setRangeType(int rangeType) {
        this.rangeType = rangeType;
    }

    public int getStudyType() {
        return studyType;
    }

    public void setStudyType(int studyType) {
        this.studyType = studyType;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getStartTimeStr() {
        return startTimeStr;
    }

    public void setStartTimeStr(String startTimeStr) {
        this.startTimeStr = startTimeStr;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getJoinMaxNumber() {
        return joinMaxNumber;
    }

    public void setJoinMaxNumber(int joinMaxNumber) {
        this.joinMaxNumber = joinMaxNumber;
    }

    public int getTrainType() {
        return trainType;
    }

    public void setTrainType(int trainType) {
        this.trainType = trainType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getEndTimeStr() {
        return endTimeStr;
    }

    public void setEndTimeStr(String endTimeStr) {
        this.endTimeStr = endTimeStr;
    }

    public String getTrainRoomAddress() {
        return trainRoomAddress;
    }

    public void setTrainRoomAddress(String trainRoomAddress) {
        this.trainRoomAddress = trainRoomAddress;
    }

    public int getYbmNum() {
        return ybmNum;
    }

    public void setYbmNum(int ybmNum) {
        this.ybmNum = ybmNum;
    }

    public int getLockSeatNum() {
        return lockSeatNum;
    }

    public void setLockSeatNum(int lockSeatNum) {
        this.lockSeatNum = lockSeatNum;
    }

    public int getIsApply() {
        return isApply;
    }

    public void setIsApply(int isApply) {
        this.isApply = isApply;
    }

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public String getTrainName() {
        return trainName;
    }

    public void setTrainName(String trainName) {
        this.trainName = trainName;
    }

    public int getRemainNum() {
        return remainNum;
    }

    public void setRemainNum(int remainNum) {
        this.remainNum = remainNum;
    }
}
