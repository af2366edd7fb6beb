package com.belrario.mobileoa.entity;

import java.io.Serializable;

public class NoteList implements Serializable {

    private String id;
    private String workerId;
    private String workerName;
    private String headPic;
    private String deptName;
    private String memotext;
    private String realMemotext;
    private int memoType;
    private String memoTypeName;
    private String[] picUrls;
    private String position;
    private String refCustomer;
    private String formatTime;
    private String formatEndTime;
    private int endTag;
    private int wheEdit;
    private int isPublic;
    private boolean dz;
    private int dzCount;
    private int plCount;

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

    public String getHeadPic() {
        return headPic;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getMemotext() {
        return memotext;
    }

    public void setMemotext(String memotext) {
        this.memotext = memotext;
    }

    public String getRealMemotext() {
        return realMemotext;
    }

    public void setRealMemotext(String realMemotext) {
        this.realMemotext = realMemotext;
    }

    public int getMemoType() {
        return memoType;
    }

    public void setMemoType(int memoType) {
        this.memoType = memoType;
    }

    public String getMemoTypeName() {
        return memoTypeName;
    }

    public void setMemoTypeName(String memoTypeName) {
        this.memoTypeName = memoTypeName;
    }

    public String[] getPicUrls() {
        return picUrls;
    }

    public void setPicUrls(String[] picUrls) {
        this.picUrls = picUrls;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getRefCustomer() {
        return refCustomer;
    }

    public void setRefCustomer(String refCustomer) {
        this.refCustomer = refCustomer;
    }

    public String getFormatTime() {
        return formatTime;
    }

    public void setFormatTime(String formatTime) {
        this.formatTime = formatTime;
    }

    public String getFormatEndTime() {
        return formatEndTime;
    }

    public void setFormatEndTime(String formatEndTime) {
        this.formatEndTime = formatEndTime;
    }

    public int getEndTag() {
        return endTag;
    }

    public void setEndTag(int endTag) {
        this.endTag = endTag;
    }

    public int getWheEdit() {
        return wheEdit;
    }

    public void setWheEdit(int wheEdit) {
        this.wheEdit = wheEdit;
    }

    public int getIsPublic() {
        return isPublic;
    }

    public void setIsPublic(int isPublic) {
        this.isPublic = isPublic;
    }

    public boolean isDz() {
        return dz;
    }

    public void setDz(boolean dz) {
        this.dz = dz;
    }

    public int getDzCount() {
        return dzCount;
    }

    public void setDzCount(int dzCount) {
        this.dzCount = dzCount;
    }

    public int getPlCount() {
        return plCount;
    }

    public void setPlCount(int plCount) {
        this.plCount = plCount;
    }
}
