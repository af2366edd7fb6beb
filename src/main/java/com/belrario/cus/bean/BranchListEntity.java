/*
 * Plain mutable record for one list row, holding identifiers, display strings, counters, one
 * boolean flag and several time values, each behind a getter/setter pair that only reads or
 * assigns its field. No method validates input or derives one field from another, so fields that
 * look related, such as lookCount, cjCount and browseCount, change only when each is set on its
 * own. Unset fields hold Java defaults: null for strings, 0 for int and long, and false for the
 * boolean.
 */
package com.belrario.cus.bean;

import java.io.Serializable;

/**
 * Serialization uses the default computed serialVersionUID, which depends on the declared fields.
 * Adding, removing or retyping a field therefore makes earlier serialized forms unreadable. No
 * equals or hashCode is defined, so two entries with equal field values still compare unequal.
 */
public class BranchListEntity implements Serializable {

    private String id;

    private String yxId;

    private String remarkName;

    private String type;

    /**
     * Stored as text while insertTime, updateTime, lastTime and referTime are long, and no method
     * here converts between the two forms.
     */
    private String showTime;

    private String userTel;

    /**
     * A plain int, so an unset entry reads 0 and a caller cannot tell that apart from an explicit
     * 0; score, tagTs and tagTh work the same way.
     */
    private int report;

    private String workerId;

    private String workerName;

    private String headPic;

    /**
     * 意向类型
     */
    private String sourceStr;

    private String source;    //来源

    /**
     * 首次接触时间
     */
    private long insertTime;

    /**
     * 未成交时长
     */
    private long lastTime;

    /**
     * 跟进时间（需要跟进客户后显示）
     */
    private String followTime;

    private int score;  //意向评分

    /**
     * 浏览时间
     */
    private long updateTime;

    /**
     * 活动状态
     */
    private String activityState;
    private String groupNumber;

    /**
     * 标签
     */
    private int tagTs;

    /**
     * 是否是别人转介绍过来的
     */
    private int tagTh;

    private String messageContent;

    // 客户等级
    private String intentionLevel;


    // 新客源
    private String newSourceStr;

    // 浏览量
    private String browseCount;
    private long referTime;

    private String havePhone;


    // 电话分机号
    private String userExtNum;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getGroupNumber() {
        return groupNumber;
    }

    public void setGroupNumber(String groupNumber) {
        this.groupNumber = groupNumber;
    }

    /**
     * The getter is isLeave() and the setter is setLeave(), so JavaBeans-style introspection
     * reports this boolean property as leave, not isLeave.
     */
    public boolean isLeave() {
        return isLeave;
    }

    public void setLeave(boolean leave) {
        isLeave = leave;
    }

    /**
     * Declared after its accessors, which has no effect on access; like any boolean field it
     * starts false.
     */
    private boolean isLeave;

    public long getLastTime() {
        return lastTime;
    }

    public void setLastTime(long lastTime) {
        this.lastTime = lastTime;
    }

    /**
     * A long time value with no link to updateTime or insertTime, so setting one never changes the
     * others.
     */
    private long messageTime;

    public long getMessageTime() {
        return messageTime;
    }

    public void setMessageTime(long messageTime) {
        this.messageTime = messageTime;
    }

    public long getReferTime() {
        return referTime;
    }

    public void setReferTime(long referTime) {
        this.referTime = referTime;
    }

    public String getHavePhone() {
        return havePhone;
    }

    public void setHavePhone(String havePhone) {
        this.havePhone = havePhone;
    }

    /**
     * A bare int with no allowed values defined here, so 0 is both the default and a value a
     * caller may set.
     */
    private int messageType;

    public String getWorkerNo() {
        return workerNo;
    }

    public void setWorkerNo(String workerNo) {
        this.workerNo = workerNo;
    }

    /**
     * workerNo, workerId and workerName are set and read separately, and no method checks that
     * they describe the same entry.
     */
    private String workerNo;

    public String getRemarkName() {
        return remarkName;
    }

    public void setRemarkName(String remarkName) {
        this.remarkName = remarkName;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public String getSourceStr() {
        return sourceStr;
    }

    public void setSourceStr(String sourceStr) {
        this.sourceStr = sourceStr;
    }

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public String getActivityState() {
        return activityState;
    }

    public void setActivityState(String activityState) {
        this.activityState = activityState;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getYxId() {
        return yxId;
    }

    public void setYxId(String yxId) {
        this.yxId = yxId;
    }

    public String getWorkerId() {
        return workerId;
    }

    public void setWorkerId(String workerId) {
        this.workerId = workerId;
    }

    public String getShowTime() {
        return showTime;
    }

    public void setShowTime(String showTime) {
        this.showTime = showTime;
    }

    public int getTagTs() {
        return tagTs;
    }

    public void setTagTs(int tagTs) {
        this.tagTs = tagTs;
    }


    public String getUserTel() {
        return userTel;
    }

    public void setUserTel(String userTel) {
        this.userTel = userTel;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public long getInsertTime() {
        return insertTime;
    }

    public void setInsertTime(long insertTime) {
        this.insertTime = insertTime;
    }

    public int getReport() {
        return report;
    }

    public void setReport(int report) {
        this.report = report;
    }

    public String getWorkerName() {
        return workerName;
    }

    public void setWorkerName(String workerName) {
        this.workerName = workerName;
    }

    public int getTagTh() {
        return tagTh;
    }

    public void setTagTh(int tagTh) {
        this.tagTh = tagTh;
    }

    public String getMessageContent() {
        return messageContent;
    }

    public void setMessageContent(String messageContent) {
        this.messageContent = messageContent;
    }

    public String getNewSourceStr() {
        return newSourceStr;
    }

    public void setNewSourceStr(String newSourceStr) {
        this.newSourceStr = newSourceStr;
    }

    /**
     * Kept as a String while lookCount and cjCount are int, so a caller must parse it before
     * comparing or summing it.
     */
    public String getBrowseCount() {
        return browseCount;
    }

    public void setBrowseCount(String browseCount) {
        this.browseCount = browseCount;
    }

    public int getCjCount() {
        return cjCount;
    }

    public void setCjCount(int cjCount) {
        this.cjCount = cjCount;
    }

    private int cjCount;

    public String getFollowTime() {
        return followTime;
    }

    public void setFollowTime(String followTime) {
        this.followTime = followTime;
    }

    public String getHeadPic() {
        return headPic;
    }


    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public String getIntentionLevel() {
        return intentionLevel;
    }

    public void setIntentionLevel(String intentionLevel) {
        this.intentionLevel = intentionLevel;
    }

    public int getLookCount() {
        return lookCount;
    }

    public void setLookCount(int lookCount) {
        this.lookCount = lookCount;
    }

    private int lookCount;
    /**
     * 是否推荐房源:Y/N
     */
    private String referCount;

    /**
     * Returns the String exactly as set. The class does not limit it to the Y/N values in its
     * field comment, so any text or null can come back.
     */
    public String getReferCount() {
        return referCount;
    }

    public void setReferCount(String referCount) {
        this.referCount = referCount;
    }

    public String getUserExtNum() {
        return userExtNum;
    }

    public void setUserExtNum(String userExtNum) {
        this.userExtNum = userExtNum;
    }

    /**
     * 上次到访时间
     */
    private String visitTime;

    /**
     * Stored as text rather than a long like insertTime and updateTime, so it compares as a
     * string, not as a number.
     */
    public String getVisitTime() {
        return visitTime;
    }

    public void setVisitTime(String visitTime) {
        this.visitTime = visitTime;
    }
}
