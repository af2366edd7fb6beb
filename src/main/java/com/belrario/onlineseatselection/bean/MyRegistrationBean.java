/*
 * Holds one record per item as plain fields, each with a getter and setter that only store and
 * return the value. There is no logic linking fields, so status and state, or the string and long
 * time fields, stay independent of each other. The class is Serializable with no declared
 * serialVersionUID, so its field layout is part of the serialized form.
 */
package com.belrario.onlineseatselection.bean;

import java.io.Serializable;

public class MyRegistrationBean implements  Serializable {

    /**
     * The identifier is a String here, while CultivateAndExamDetailsBean and SelectSeatBean use an
     * int id. Mapping between them needs a conversion, and an unset value is null rather than 0.
     */
    private String id;
    private int studyType;
    private int type;
    private String workerName;
    private int trainType;
    private String banjiName;
    private String area;
    private String tsWorkerName;
    private String ownuserName;
    private String ownuserTel;
    private String ownuserId;
    private String examCityId;
    private String placeName;
    private String dfKsDate;
    private String trainName;
    private String trainTime;
    private String ksStartTime;
    private String ksEndTime;
    private String managerId;
    private String tsWorkerId;
    private String sendCj;
    private String tsExamNo;
    /**
     * status and state are separate int fields, each defaulting to 0. Setting one never changes
     * the other.
     */
    private int status;
    private int state;
    /**
     * The bean does not compute this figure: the caller must add the people count and the extra
     * two before calling setSeatNumber. For example, 20 people gives 22, which is stored exactly
     * as passed.
     */
    private int seatNumber;//所需座位数=人数+两个员工
    private int rowNumber;
    /**
     * An int here but a String field of the same name in CultivateAndExamDetailsBean. An unset
     * value reads as 0, not null.
     */
    private int examSiteId;
    private int isBm;
    private int hightNo;
    private String dfPxStarttime;
    private String dfPxEndtime;
    private int currSteps;
    /**
     * Unlike the string date fields above, these two are long values that default to 0. Nothing
     * here ties them to ksStartTime, ksEndTime or the other time strings, so updating one set
     * leaves the other unchanged.
     */
    private long startTime;
    private long endTime;

    public String getTrainTime() {
        return trainTime;
    }

    public void setTrainTime(String trainTime) {
        this.trainTime = trainTime;
    }

    public String getSendCj() {
        return sendCj;
    }

    public void setSendCj(String sendCj) {
        this.sendCj = sendCj;
    }

    public int getTrainType() {
        return trainType;
    }

    public void setTrainType(int trainType) {
        this.trainType = trainType;
    }

    public String getWorkerName() {
        return workerName;
    }

    public void setWorkerName(String workerName) {
        this.workerName = workerName;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public int getExamSiteId() {
        return examSiteId;
    }

    public void setExamSiteId(int examSiteId) {
        this.examSiteId = examSiteId;
    }

    public int getIsBm() {
        return isBm;
    }

    public void setIsBm(int isBm) {
        this.isBm = isBm;
    }

    public int getStudyType() {
        return studyType;
    }

    public void setStudyType(int studyType) {
        this.studyType = studyType;
    }

    public String getOwnuserTel() {
        return ownuserTel;
    }

    public void setOwnuserTel(String ownuserTel) {
        this.ownuserTel = ownuserTel;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getTsWorkerId() {
        return tsWorkerId;
    }

    public void setTsWorkerId(String tsWorkerId) {
        this.tsWorkerId = tsWorkerId;
    }

    public String getPlaceName() {
        return placeName;
    }

    public void setPlaceName(String placeName) {
        this.placeName = placeName;
    }

    public String getTsExamNo() {
        return tsExamNo;
    }

    public void setTsExamNo(String tsExamNo) {
        this.tsExamNo = tsExamNo;
    }

    public int getRowNumber() {
        return rowNumber;
    }

    public void setRowNumber(int rowNumber) {
        this.rowNumber = rowNumber;
    }

    public String getOwnuserName() {
        return ownuserName;
    }

    public void setOwnuserName(String ownuserName) {
        this.ownuserName = ownuserName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getDfPxStarttime() {
        return dfPxStarttime;
    }

    public void setDfPxStarttime(String dfPxStarttime) {
        this.dfPxStarttime = dfPxStarttime;
    }

    public int getCurrSteps() {
        return currSteps;
    }

    public void setCurrSteps(int currSteps) {
        this.currSteps = currSteps;
    }

    public int getHightNo() {
        return hightNo;
    }

    public void setHightNo(int hightNo) {
        this.hightNo = hightNo;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBanjiName() {
        return banjiName;
    }

    public void setBanjiName(String banjiName) {
        this.banjiName = banjiName;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getTsWorkerName() {
        return tsWorkerName;
    }

    public void setTsWorkerName(String tsWorkerName) {
        this.tsWorkerName = tsWorkerName;
    }

    public String getDfPxEndtime() {
        return dfPxEndtime;
    }

    public void setDfPxEndtime(String dfPxEndtime) {
        this.dfPxEndtime = dfPxEndtime;
    }

    public String getOwnuserId() {
        return ownuserId;
    }

    public void setOwnuserId(String ownuserId) {
        this.ownuserId = ownuserId;
    }

    public String getExamCityId() {
        return examCityId;
    }

    public void setExamCityId(String examCityId) {
        this.examCityId = examCityId;
    }

    public String getManagerId() {
        return managerId;
    }

    public void setManagerId(String managerId) {
        this.managerId = managerId;
    }

    public int getSeatNumber() {
        return seatNumber;
    }

    public void setSeatNumber(int seatNumber) {
        this.seatNumber = seatNumber;
    }

    public String getTrainName() {
        return trainName;
    }

    public void setTrainName(String trainName) {
        this.trainName = trainName;
    }

    public String getDfKsDate() {
        return dfKsDate;
    }

    public void setDfKsDate(String dfKsDate) {
        this.dfKsDate = dfKsDate;
    }

    public String getKsStartTime() {
        return ksStartTime;
    }

    public void setKsStartTime(String ksStartTime) {
        this.ksStartTime = ksStartTime;
    }

    public String getKsEndTime() {
        return ksEndTime;
    }

    public void setKsEndTime(String ksEndTime) {
        this.ksEndTime = ksEndTime;
    }
}
