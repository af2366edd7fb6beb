/*
 * Holds the details of one house viewing: schedules and contacts, project fields, remarks,
 * attachment images, the people involved, and the latest follow-up and YslKfInfoBean records.
 * Nested types come from this package and from the assignment and general entity packages. Because
 * the class is Serializable, each non-transient nested type must be serializable too. Values are
 * stored as passed in, without copies or checks.
 */
package com.belrario.oa.xf.entity;

import com.belrario.oa.assignment.entity.WorkerArrayInfo;
import com.belrario.oa.entity.LookHousePerson;

import java.io.Serializable;
import java.util.List;

public class XfLookHouseDetailEntity implements Serializable {

    private List<SchedulesBean> schedules;
    private List<ContactsBean> contacts;
    /**
     * Stored as a String rather than a boolean, so callers must compare its text themselves.
     */
    private String haveIntent;

    private String seeAddress;
    private String channel;
    /**
     * projectImg holds one string, while attachmentImg holds a list of them.
     */
    private String projectImg;
    private List<String> attachmentImg;
    private String wxRemark;
    private String cancleRemark;
    private String projectId;
    private String projectName;
    /**
     * Stored as text; nothing here parses it as a date, so whatever format is passed to
     * setOpenDate is kept unchanged.
     */
    private String openDate;

    /**
     * LookHousePerson comes from com.belrario.oa.entity and WorkerArrayInfo from
     * com.belrario.oa.assignment.entity.
     */
    private List<LookHousePerson> lookHousePerson;
    private List<WorkerArrayInfo> receptionArry;
    /**
     * A single object, not a list, so only one follow-up record is carried with each detail.
     */
    private NewestFollowInfoBean newestFollowInfo;
    private YslKfInfoBean yslKfInfo;

    public YslKfInfoBean getYslKfInfo() {
        return yslKfInfo;
    }

    public void setYslKfInfo(YslKfInfoBean yslKfInfo) {
        this.yslKfInfo = yslKfInfo;
    }

    public NewestFollowInfoBean getNewestFollowInfo() {
        return newestFollowInfo;
    }

    public void setNewestFollowInfo(NewestFollowInfoBean newestFollowInfo) {
        this.newestFollowInfo = newestFollowInfo;
    }

    public List<SchedulesBean> getSchedules() {
        return schedules;
    }

    public void setSchedules(List<SchedulesBean> schedules) {
        this.schedules = schedules;
    }

    public List<ContactsBean> getContacts() {
        return contacts;
    }

    public void setContacts(List<ContactsBean> contacts) {
        this.contacts = contacts;
    }

    public String getHaveIntent() {
        return haveIntent;
    }

    public void setHaveIntent(String haveIntent) {
        this.haveIntent = haveIntent;
    }

    public String getSeeAddress() {
        return seeAddress;
    }

    public void setSeeAddress(String seeAddress) {
        this.seeAddress = seeAddress;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getProjectImg() {
        return projectImg;
    }

    public void setProjectImg(String projectImg) {
        this.projectImg = projectImg;
    }

    public List<String> getAttachmentImg() {
        return attachmentImg;
    }

    public void setAttachmentImg(List<String> attachmentImg) {
        this.attachmentImg = attachmentImg;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getOpenDate() {
        return openDate;
    }

    public void setOpenDate(String openDate) {
        this.openDate = openDate;
    }


    public List<LookHousePerson> getLookHousePerson() {
        return lookHousePerson;
    }

    /**
     * Stores the given list by reference, so later changes the caller makes to it show through
     * getLookHousePerson.
     */
    public void setLookHousePerson(List<LookHousePerson> lookHousePerson) {
        this.lookHousePerson = lookHousePerson;
    }

    public List<WorkerArrayInfo> getReceptionArry() {
        return receptionArry;
    }

    public void setReceptionArry(List<WorkerArrayInfo> receptionArry) {
        this.receptionArry = receptionArry;
    }

    public String getWxRemark() {
        return wxRemark;
    }

    public void setWxRemark(String wxRemark) {
        this.wxRemark = wxRemark;
    }

    public String getCancleRemark() {
        return cancleRemark;
    }

    public void setCancleRemark(String cancleRemark) {
        this.cancleRemark = cancleRemark;
    }


}
