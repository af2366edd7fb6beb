/*
 * Carries one customer lead for display and follow-up: identity and contact data, the assigned
 * worker, intent details, activity counters and several times. Each accessor only reads or writes
 * its own field, with no parsing or validation. Several facts appear twice in different forms:
 * insertTime as a long beside insertTimeStr as text, lastLoginTime beside lastLoginTimeStr, and
 * browseCount as a String beside browseHouseCount as an int. The class never derives one form from
 * the other, so whoever fills it must keep each pair consistent.
 */
package com.belrario.cus.bean;

import java.io.Serializable;

/**
 * Every field is a String or a primitive, so Java serialization of this bean needs no further
 * serializable types.
 */
public class CluesBean implements Serializable {

    /**
     * The 1/0 flags mix types. onlineStatus and report are ints compared with ==, while viewStatus
     * and deleteStatus are Strings that need equals("1"). A null String means the flag was never
     * set.
     */
    private int onlineStatus;//在离线状态 1 在线 0 离线
    private String viewStatus;//已读未读 1 已读 0 未读
    private String insertTimeStr;//客户创建时间,格式：yyyy-MM-dd HH:mm:ss
    private String visitTime;//客户最后一次到访时间
    private String followTime;//客户最后一次被跟进时间
    private String id;//客户id
    private String workerId;//经纪人id
    private String deleteStatus;//是否删除 1 删除 0 未删除
    /**
     * As an int defaulting to 0, an unset value reads the same as a lead explicitly marked with 0.
     */
    private int report;//该客户最后一次到访住建是否上报 1 已报 0 未报
    /**
     * Counter defaulting to 0. Nothing here prevents negative values.
     */
    private int cjCount;//客户成交次数
    private String openId;//客户openId
    private String customTag;//客户自定义标签
    private String lastLoginTimeStr;//上一次APP登录时间，时间格式：yyyy-MM-dd HH:mm:ss
    private String registerTimeStr;//客户注册时间，格式：yyyy-MM-dd HH:mm:ss
    private int browseHouseCount;//客户查看房源次数
    private String intentLpName;//意向楼盘名称
    private String intentLpId;//意向楼盘id
    private String intentArea;
    private String intentPrice;//意向价格
    private String intentRoom;//意向室数
    private String headPic;//客户头像
    private String remarkName;//客户备注名称
    private String userTel;//客户电话号码
    /**
     * Stored as free text, and nothing here checks that the value is one of the listed levels, so
     * any string is accepted.
     */
    private String intentionLevel;//意向级别 A：重点保护，已推荐到楼盘，并预约看房。B：已推荐意向楼盘，已加微信或发送过手机短信。C：留电客户，仅留下电话。D：未留电客户。
    /**
     * The source code and both source labels are independent fields. Setting source, for example
     * to "2", updates neither sourceStr nor newSourceStr.
     */
    private String source;//客户来源 1:房多鱼 2:帮忙 3:中介网后台手工录入
    private String sourceStr;//客户来源
    private String newSourceStr;//新 客户来源
    private String workerName;//经纪人姓名
    private String lpName;//最近一次浏览的楼盘名称
    private String workerNo;//经纪人编号
    /**
     * Score and inspection count are ints that start at 0, so a fresh bean reports zero rather
     * than unknown.
     */
    private int score;//评分
    private int lookCount;//实勘次数
    private String lastLoginTime;//客户上次登录时间
    private String registerTime;//客户注册时间
    private String userExtNum;//分机号
    private String userPhone;//客户手机号
    /**
     * Kept as text, unlike browseHouseCount. Numeric use needs Integer.parseInt, which throws
     * NumberFormatException on null or non-digit content.
     */
    private String browseCount;//浏览次数
    private String groupNumber;//组号
    private String showTime;
    private String activityState;
    private String updateTime;//客户数据最后更新时间
    private String messageType;
    private String yxId;//云信账号id
    private String messageTime;//短信备注时间
    /**
     * Raw long timestamp defaulting to 0. No formatting is applied here, unlike the *Str time
     * fields.
     */
    private long referTime;//数据任务指派时间
    private int lineNum;
    /**
     * Count held as a String, so arithmetic again needs parsing by the caller.
     */
    private String referCount;
    private String havePhone;//客户是否有电话
    private int tagTh;
    /**
     * Long form of the creation time. insertTimeStr holds the formatted text and is set
     * separately.
     */
    private long insertTime;//客户创建时间
    private String messageContent;//短信备注
    private int tagTs;

    public String getGroupNumber() {
        return groupNumber;
    }

    public void setGroupNumber(String groupNumber) {
        this.groupNumber = groupNumber;
    }

    /**
     * Kept separate from userTel, so the two phone fields can differ. Nothing here copies one into
     * the other.
     */
    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getLineNum() {
        return lineNum;
    }

    public void setLineNum(int lineNum) {
        this.lineNum = lineNum;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    /**
     * The nickName accessors sit above the field's declaration. Field position has no effect in
     * Java, and the value is null until set.
     */
    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    private String nickName;

    public String getShowTime() {
        return showTime;
    }

    public void setShowTime(String showTime) {
        this.showTime = showTime;
    }

    public String getLastLoginTimeStr() {
        return lastLoginTimeStr;
    }

    public void setLastLoginTimeStr(String lastLoginTimeStr) {
        this.lastLoginTimeStr = lastLoginTimeStr;
    }

    public String getRegisterTimeStr() {
        return registerTimeStr;
    }

    public void setRegisterTimeStr(String registerTimeStr) {
        this.registerTimeStr = registerTimeStr;
    }

    public String getInsertTimeStr() {
        return insertTimeStr;
    }

    public void setInsertTimeStr(String insertTimeStr) {
        this.insertTimeStr = insertTimeStr;
    }

    public String getIntentLpName() {
        return intentLpName;
    }

    public void setIntentLpName(String intentLpName) {
        this.intentLpName = intentLpName;
    }

    public String getIntentLpId() {
        return intentLpId;
    }

    public void setIntentLpId(String intentLpId) {
        this.intentLpId = intentLpId;
    }

    public String getIntentArea() {
        return intentArea;
    }

    public void setIntentArea(String intentArea) {
        this.intentArea = intentArea;
    }

    public int getBrowseHouseCount() {
        return browseHouseCount;
    }

    public void setBrowseHouseCount(int browseHouseCount) {
        this.browseHouseCount = browseHouseCount;
    }

    public String getIntentPrice() {
        return intentPrice;
    }

    public void setIntentPrice(String intentPrice) {
        this.intentPrice = intentPrice;
    }

    public String getIntentRoom() {
        return intentRoom;
    }

    public void setIntentRoom(String intentRoom) {
        this.intentRoom = intentRoom;
    }

    public String getLastLoginTime() {
        return lastLoginTime;
    }

    public void setLastLoginTime(String lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }

    public String getRegisterTime() {
        return registerTime;
    }

    public void setRegisterTime(String registerTime) {
        this.registerTime = registerTime;
    }

    public String getUserExtNum() {
        return userExtNum;
    }

    public void setUserExtNum(String userExtNum) {
        this.userExtNum = userExtNum;
    }

    public String getFollowTime() {
        return followTime;
    }

    public void setFollowTime(String followTime) {
        this.followTime = followTime;
    }

    public int getOnlineStatus() {
        return onlineStatus;
    }

    public void setOnlineStatus(int onlineStatus) {
        this.onlineStatus = onlineStatus;
    }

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

    public String getCustomTag() {
        return customTag;
    }

    public void setCustomTag(String customTag) {
        this.customTag = customTag;
    }

    public String getDeleteStatus() {
        return deleteStatus;
    }

    public void setDeleteStatus(String deleteStatus) {
        this.deleteStatus = deleteStatus;
    }

    public String getHavePhone() {
        return havePhone;
    }

    public void setHavePhone(String havePhone) {
        this.havePhone = havePhone;
    }

    public String getHeadPic() {
        return headPic;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public long getInsertTime() {
        return insertTime;
    }

    public void setInsertTime(long insertTime) {
        this.insertTime = insertTime;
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

    public String getLpName() {
        return lpName;
    }

    public void setLpName(String lpName) {
        this.lpName = lpName;
    }

    public String getMessageContent() {
        return messageContent;
    }

    public void setMessageContent(String messageContent) {
        this.messageContent = messageContent;
    }

    public String getMessageTime() {
        return messageTime;
    }

    public void setMessageTime(String messageTime) {
        this.messageTime = messageTime;
    }

    public String getMessageType() {
        return messageType;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public String getReferCount() {
        return referCount;
    }

    public void setReferCount(String referCount) {
        this.referCount = referCount;
    }

    public long getReferTime() {
        return referTime;
    }

    public void setReferTime(long referTime) {
        this.referTime = referTime;
    }

    public String getRemarkName() {
        return remarkName;
    }

    public void setRemarkName(String remarkName) {
        this.remarkName = remarkName;
    }

    public int getReport() {
        return report;
    }

    public void setReport(int report) {
        this.report = report;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public int getTagTh() {
        return tagTh;
    }

    public void setTagTh(int tagTh) {
        this.tagTh = tagTh;
    }

    public int getTagTs() {
        return tagTs;
    }

    public void setTagTs(int tagTs) {
        this.tagTs = tagTs;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getUserTel() {
        return userTel;
    }

    public void setUserTel(String userTel) {
        this.userTel = userTel;
    }

    public String getViewStatus() {
        return viewStatus;
    }

    public void setViewStatus(String viewStatus) {
        this.viewStatus = viewStatus;
    }

    public String getVisitTime() {
        return visitTime;
    }

    public void setVisitTime(String visitTime) {
        this.visitTime = visitTime;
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

    public String getWorkerNo() {
        return workerNo;
    }

    public void setWorkerNo(String workerNo) {
        this.workerNo = workerNo;
    }


    public String getYxId() {
        return yxId;
    }

    public void setYxId(String yxId) {
        this.yxId = yxId;
    }


    public String getSourceStr() {
        return sourceStr;
    }

    public void setSourceStr(String sourceStr) {
        this.sourceStr = sourceStr;
    }

    public String getNewSourceStr() {
        return newSourceStr;
    }

    public void setNewSourceStr(String newSourceStr) {
        this.newSourceStr = newSourceStr;
    }

    public String getActivityState() {
        return activityState;
    }

    public void setActivityState(String activityState) {
        this.activityState = activityState;
    }
}
