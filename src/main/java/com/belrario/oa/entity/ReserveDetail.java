/*
 * Serializable detail record for one viewing appointment, gathering the customer, the property and
 * its layout, appointment and viewing times, several int status codes, several URL strings, and
 * nested lists of process nodes, actual viewings, viewing persons, order follow-ups and reception
 * workers. Every accessor stores or returns its value unchanged, so list getters hand back the
 * very list that was set and edits through them show up in the record. No serialVersionUID is
 * declared, so Java derives one from the field layout and adding or removing a field stops older
 * serialized copies from loading.
 */
package com.belrario.oa.entity;

import com.belrario.oa.assignment.entity.WorkerArrayInfo;

import java.io.Serializable;
import java.util.List;

/**
 * 约看详情
 */

public class ReserveDetail implements Serializable{

    private String userName;
    private String lpName;
    private String lpId;
    private String dgName;
    /**
     * isYx is an int flag with accessors getIsYx and setIsYx; like every int field here it reads 0
     * until set.
     */
    private int isYx;
    /**
     * toilet, hall and room are text, as are price and buildArea; nothing here parses them into
     * numbers.
     */
    private String toilet;
    private String hall;
    private String houseNumber;
    /**
     * The end time is a long and the start time further down is a separate long; the setters
     * accept any values, so nothing keeps start before end, and both read 0 when unset.
     */
    private long lookHouseEndTime;
    private int lookEscort;
    private String fhId;
    private String imgUrl;
    private String houseId;

    private String wxUrl;
    private String previewUrl;

    /**
     * Serializing the record also serializes each element of every list field, so each element
     * type and list implementation must be Serializable or writeObject throws
     * NotSerializableException; ProcessNode meets this.
     */
    private List<ProcessNode> processNode;

    private String cancelRemark;

    private long lookHouseStartTime;
    private String price;
    private String buildArea;
    private String qrUrl;
    private int source;
    /**
     * Both flags are booleans with is-prefixed getters, so they read false until set.
     */
    private boolean success400;
    private boolean enabled400;

    /**
     * These accessors appear before dfjUrl is declared, which Java allows because field order in a
     * class does not limit member access.
     */
    public String getDfjUrl() {
        return dfjUrl;
    }

    public void setDfjUrl(String dfjUrl) {
        this.dfjUrl = dfjUrl;
    }

    private String dfjUrl;

    private int status;
    private int type;
    private String id;
    private String room;
    private String userTel;



    private String content;
    private long seeTime;
    /**
     * seeMark is a boxed Integer, so unlike the primitive fields it can be null; unboxing a null
     * result into an int throws NullPointerException.
     */
    private Integer seeMark;
    private String workerId;

    /**
     * realLookHouse has its own element type, while lookHousePerson and person share
     * LookHousePerson yet are separate lists; setting one never fills the other.
     */
    private List<RealLookHouse> realLookHouse;
    private List<LookHousePerson> lookHousePerson;
    private List<LookHousePerson> person;

    private int commentStatus;



    private String userId;

    private int sex;

    private String showWxYy;

    private int validStatus;
    /**
     * orderTime is text, unlike the long timestamps above, so it cannot be compared with them
     * without parsing.
     */
    private String orderTime;

    private String phoneCode;

    private int processStatus;

    private int manageId;

    private String customerId;

    /**
     * Reception workers use WorkerArrayInfo from the assignment package, the only list element
     * type imported from another package.
     */
    private List<WorkerArrayInfo> receptionArry;

    public List<LookHousePerson> getPerson() {
        return person;
    }

    public void setPerson(List<LookHousePerson> person) {
        this.person = person;
    }

    /**
     * orderFollows, like the other lists, is null until set, so code iterating it must check for
     * null first.
     */
    private List<OrderFollows> orderFollows;

    private int inspectionStatus;

    private String phone;
    private int feedbackStatus;

    /**
     * customerId and userId are separate strings; setting one leaves the other unchanged.
     */
    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public int getFeedbackStatus() {
        return feedbackStatus;
    }

    public void setFeedbackStatus(int feedbackStatus) {
        this.feedbackStatus = feedbackStatus;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPhoneCode() {
        return phoneCode;
    }

    public void setPhoneCode(String phoneCode) {
        this.phoneCode = phoneCode;
    }

    public List<OrderFollows> getOrderFollows() {
        return orderFollows;
    }

    public void setOrderFollows(List<OrderFollows> orderFollows) {
        this.orderFollows = orderFollows;
    }

    public int getInspectionStatus() {
        return inspectionStatus;
    }

    public void setInspectionStatus(int inspectionStatus) {
        this.inspectionStatus = inspectionStatus;
    }

    public String getPreviewUrl() {
        return previewUrl;
    }

    public void setPreviewUrl(String previewUrl) {
        this.previewUrl = previewUrl;
    }

    public String getWxUrl() {
        return wxUrl;
    }

    public void setWxUrl(String wxUrl) {
        this.wxUrl = wxUrl;
    }

    public String getQrUrl() {
        return qrUrl;
    }

    public void setQrUrl(String qrUrl) {
        this.qrUrl = qrUrl;
    }

    private int lookHistory;

    public int getLookHistory() {
        return lookHistory;
    }

    public void setLookHistory(int lookHistory) {
        this.lookHistory = lookHistory;
    }

    public int getLookEscort() {
        return lookEscort;
    }

    public void setLookEscort(int lookEscort) {
        this.lookEscort = lookEscort;
    }

    public List<ProcessNode> getProcessNode() {
        return processNode;
    }

    public void setProcessNode(List<ProcessNode> processNode) {
        this.processNode = processNode;
    }

    /**
     * callDuration is an int with no unit stated in this class; it reads 0 until set.
     */
    private int callDuration;

    public int getCallDuration() {
        return callDuration;
    }

    public void setCallDuration(int callDuration) {
        this.callDuration = callDuration;
    }

    public int getProcessStatus() {
        return processStatus;
    }

    public void setProcessStatus(int processStatus) {
        this.processStatus = processStatus;
    }

    public int getValidStatus() {
        return validStatus;
    }

    public void setValidStatus(int validStatus) {
        this.validStatus = validStatus;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public int getManageId() {
        return manageId;
    }

    public void setManageId(int manageId) {
        this.manageId = manageId;
    }

    public int getIsYx() {
        return isYx;
    }

    public void setIsYx(int isYx) {
        this.isYx = isYx;
    }

    public boolean isEnabled400() {
        return enabled400;
    }

    public void setEnabled400(boolean enabled400) {
        this.enabled400 = enabled400;
    }

    public boolean isSuccess400() {
        return success400;
    }

    public void setSuccess400(boolean success400) {
        this.success400 = success400;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public int getCommentStatus() {
        return commentStatus;
    }

    public void setCommentStatus(int commentStatus) {
        this.commentStatus = commentStatus;
    }

    public String getCancelRemark() {
        return cancelRemark;
    }

    public void setCancelRemark(String cancelRemark) {
        this.cancelRemark = cancelRemark;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public List<RealLookHouse> getRealLookHouse() {
        return realLookHouse;
    }

    public void setRealLookHouse(List<RealLookHouse> realLookHouse) {
        this.realLookHouse = realLookHouse;
    }

    public String getBuildArea() {
        return buildArea;
    }

    public void setBuildArea(String buildArea) {
        this.buildArea = buildArea;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDgName() {
        return dgName;
    }

    public void setDgName(String dgName) {
        this.dgName = dgName;
    }

    public String getFhId() {
        return fhId;
    }

    public void setFhId(String fhId) {
        this.fhId = fhId;
    }

    public String getHall() {
        return hall;
    }

    public void setHall(String hall) {
        this.hall = hall;
    }

    public String getHouseId() {
        return houseId;
    }

    public void setHouseId(String houseId) {
        this.houseId = houseId;
    }

    public String getHouseNumber() {
        return houseNumber;
    }

    public void setHouseNumber(String houseNumber) {
        this.houseNumber = houseNumber;
    }

    public String getId() {
        return id;
    }

    /**
     * The id here is a String, while manageId is an int.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public long getLookHouseEndTime() {
        return lookHouseEndTime;
    }

    public void setLookHouseEndTime(long lookHouseEndTime) {
        this.lookHouseEndTime = lookHouseEndTime;
    }

    public List<LookHousePerson> getLookHousePerson() {
        return lookHousePerson;
    }

    public void setLookHousePerson(List<LookHousePerson> lookHousePerson) {
        this.lookHousePerson = lookHousePerson;
    }

    public long getLookHouseStartTime() {
        return lookHouseStartTime;
    }

    public void setLookHouseStartTime(long lookHouseStartTime) {
        this.lookHouseStartTime = lookHouseStartTime;
    }

    public String getLpId() {
        return lpId;
    }

    public void setLpId(String lpId) {
        this.lpId = lpId;
    }

    public String getLpName() {
        return lpName;
    }

    public void setLpName(String lpName) {
        this.lpName = lpName;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getRoom() {
        return room;
    }

    public void setRoom(String room) {
        this.room = room;
    }

    /**
     * Returns null when no mark was set; assign the result to an Integer or check it for null
     * before using it as an int.
     */
    public Integer getSeeMark() {
        return seeMark;
    }

    public void setSeeMark(Integer seeMark) {
        this.seeMark = seeMark;
    }

    /**
     * seeTime is a primitive long, so an unset value reads 0 rather than null.
     */
    public long getSeeTime() {
        return seeTime;
    }

    public void setSeeTime(long seeTime) {
        this.seeTime = seeTime;
    }

    /**
     * status, type, validStatus, processStatus, inspectionStatus, feedbackStatus and commentStatus
     * are independent int codes; no setter checks or links them.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getToilet() {
        return toilet;
    }

    public void setToilet(String toilet) {
        this.toilet = toilet;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserTel() {
        return userTel;
    }

    public void setUserTel(String userTel) {
        this.userTel = userTel;
    }

    public String getWorkerId() {
        return workerId;
    }

    public void setWorkerId(String workerId) {
        this.workerId = workerId;
    }

    public String getShowWxYy() {
        return showWxYy;
    }

    public void setShowWxYy(String showWxYy) {
        this.showWxYy = showWxYy;
    }

    /**
     * userExtNum is declared beside its accessors near the end of the class and is serialized like
     * every other instance field.
     */
    private String userExtNum;

    public String getUserExtNum() {
        return userExtNum;
    }

    public void setUserExtNum(String userExtNum) {
        this.userExtNum = userExtNum;
    }

    /**
     * Returns the stored list itself, so adding or removing workers through it changes this
     * record.
     */
    public List<WorkerArrayInfo> getReceptionArry() {
        return receptionArry;
    }

    public void setReceptionArry(List<WorkerArrayInfo> receptionArry) {
        this.receptionArry = receptionArry;
    }
}
