/*
 * Holds one reservation order record as a mutable bean: identifiers for the order, house, project
 * and customer, int status codes, timestamps and a nested state object. It has no logic of its
 * own. Every field is reached from outside only through its getter and setter, and nothing checks
 * or links values, so callers must keep related fields such as status, processStatus and
 * commentStatus consistent themselves. The class and its nested CustomerStateVoBean both implement
 * Serializable, so a whole instance can pass through Java serialization.
 */
package com.belrario.oa.entity;

import java.io.Serializable;

public class ReserveOrderInfoList implements Serializable {
    /**
     * The order id and the house, fhId, lpId, user and worker ids are Strings, so an unset id
     * stays null rather than 0 and must be null-checked before it is used as a key.
     */
    private String id;
    private int type;
    private String houseId;
    private String fhId;
    private String lpId;
    private String lpName;
    private String userId;
    private String userName;
    private String userTel;
    /**
     * Being a String, it must be compared with equals rather than ==. Null, the default, matches
     * none of the three listed values.
     */
    private String updateFlag;//这个用来判断是否需要修改，如果是结保，则不用修改   NOT 不修改 FIRST 首次修改  NOTSALE 非首次修改
    private String workerId;
    /**
     * As a primitive int it reads 0 when never set, which by the note above means the comment
     * option is shown.
     */
    private int commentStatus;//判断评价状态，如果是0，则显示可以评价，如果是1，则不显示可以评价。状态为成交或者退房时，不能评论
    /**
     * Order status as an int code. It defaults to 0 when unset, and nothing here restricts it to a
     * range.
     */
    private int status;
    /**
     * Stored as an int, so the 5 and 6 in the note are checked as numbers. sourceStr holds a
     * separate text form, and this class does not keep the two in step.
     */
    private int source;//订单来源 如果是传5或者6，则隐藏掉拨打电话按钮
    private String dgName;
    private String orderType;
    private String liveId;
    /**
     * Defaults to 0, which is not above the 2 named in the note, so an unset value does not block
     * cancelling on that rule alone.
     */
    private int processStatus;//，需求确认结保过了，不能操作修改订单状态。0,如果大于2，过了需求确认状态，占位了就不能取消
    private int callDuration;
    private String cancelRemark;
    private int validStatus;
    /**
     * Unlike seeTime, createTime and startLookTime, which are longs, the order time is a String,
     * so it has to be parsed before it can be compared with them.
     */
    private String orderTime;
    private int manageId;
    private String sourceStr;
    private String imageUrl;
    private int isYx;//	是否是渠道专员
    private int sex;
    /**
     * Reads 0 when unset; createTime and startLookTime use the same long form, and no unit is
     * stated here for either.
     */
    private long seeTime;// 时间戳
    private int seeFlag;//	  是否现场确认 1：是  0：不是
    private long createTime;
    private int seeMark;// 现场确认  0.现场等待确认  1客户按时来访 2放客户鸽子 3客户换询 4客户推迟 5试看未购买 6试看已购买
    private String houseNumber;
    private String userExtNum;
    private String feedbackStatus; //精确报备反馈状态
    /**
     * A boxed Integer, unlike the other status fields, so it can be null when unset; unboxing a
     * null into an int throws NullPointerException.
     */
    private Integer inspectionStatus;//精确报备之后  是否已实勘    0:未实勘   1:已实勘
    /**
     * Null until a value is set. The getter returns the same nested object, so changes made to it
     * show through this order.
     */
    private CustomerStateVoBean customerStateVo;//		此客户的房态
    private long startLookTime;//	开始接待时间

    public String getUserExtNum() {
        return userExtNum;
    }

    public void setUserExtNum(String userExtNum) {
        this.userExtNum = userExtNum;
    }

    public String getFeedbackStatus() {
        return feedbackStatus;
    }

    public void setFeedbackStatus(String feedbackStatus) {
        this.feedbackStatus = feedbackStatus;
    }

    public Integer getInspectionStatus() {
        return inspectionStatus;
    }

    public void setInspectionStatus(Integer inspectionStatus) {
        this.inspectionStatus = inspectionStatus;
    }

    public CustomerStateVoBean getCustomerStateVo() {
        return customerStateVo;
    }

    public void setCustomerStateVo(CustomerStateVoBean customerStateVo) {
        this.customerStateVo = customerStateVo;
    }

    public long getStartLookTime() {
        return startLookTime;
    }

    public void setStartLookTime(long startLookTime) {
        this.startLookTime = startLookTime;
    }

    public String getUserTel() {
        return userTel;
    }

    public void setUserTel(String userTel) {
        this.userTel = userTel;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getProcessStatus() {
        return processStatus;
    }

    public void setProcessStatus(int processStatus) {
        this.processStatus = processStatus;
    }

    public int getCallDuration() {
        return callDuration;
    }

    public void setCallDuration(int callDuration) {
        this.callDuration = callDuration;
    }

    public String getCancelRemark() {
        return cancelRemark;
    }

    public void setCancelRemark(String cancelRemark) {
        this.cancelRemark = cancelRemark;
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

    public String getSourceStr() {
        return sourceStr;
    }

    public void setSourceStr(String sourceStr) {
        this.sourceStr = sourceStr;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getIsYx() {
        return isYx;
    }

    public void setIsYx(int isYx) {
        this.isYx = isYx;
    }

    public int getSeeFlag() {
        return seeFlag;
    }

    public void setSeeFlag(int seeFlag) {
        this.seeFlag = seeFlag;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getHouseId() {
        return houseId;
    }

    public void setHouseId(String houseId) {
        this.houseId = houseId;
    }

    public String getFhId() {
        return fhId;
    }

    public void setFhId(String fhId) {
        this.fhId = fhId;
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

    public String getDgName() {
        return dgName;
    }

    public void setDgName(String dgName) {
        this.dgName = dgName;
    }

    public String getHouseNumber() {
        return houseNumber;
    }

    public void setHouseNumber(String houseNumber) {
        this.houseNumber = houseNumber;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public long getSeeTime() {
        return seeTime;
    }

    public void setSeeTime(long seeTime) {
        this.seeTime = seeTime;
    }

    public int getSeeMark() {
        return seeMark;
    }

    public void setSeeMark(int seeMark) {
        this.seeMark = seeMark;
    }

    public String getWorkerId() {
        return workerId;
    }

    public void setWorkerId(String workerId) {
        this.workerId = workerId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getCommentStatus() {
        return commentStatus;
    }

    public void setCommentStatus(int commentStatus) {
        this.commentStatus = commentStatus;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getUpdateFlag() {
        return updateFlag;
    }

    public void setUpdateFlag(String updateFlag) {
        this.updateFlag = updateFlag;
    }

    public int getSource() {
        return source;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getLiveId() {
        return liveId;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public void setSource(int source) {
        this.source = source;
    }

    /**
     * Static nested class, so it can be created without an order instance. It implements
     * Serializable because it is held in a field of the serializable outer class, and default
     * serialization of the order would fail on a non-serializable field value.
     */
    public static class CustomerStateVoBean implements Serializable {
        /**
         * All eight values, dates and statuses included, are Strings with no parsing or validation
         * here, so date order and status meaning must be worked out by the caller.
         */
        private String redDate;//		欢迎卡失效日期
        private String redRemark;//		欢迎卡备注
        private String redStatus;//		欢迎卡状态
        private String tsRemark;//		退散备注
        private String tsDate;//		退散日期
        private String tsStatus;//		退散状态
        private String showRedRemark;//		欢迎卡显示信息
        private String showTsRemark;//		退散显示信息

        public String getShowTsRemark() {
            return showTsRemark;
        }

        public void setShowTsRemark(String showTsRemark) {
            this.showTsRemark = showTsRemark;
        }

        public String getRedDate() {
            return redDate;
        }

        public void setRedDate(String redDate) {
            this.redDate = redDate;
        }

        public String getTsStatus() {
            return tsStatus;
        }

        public void setTsStatus(String tsStatus) {
            this.tsStatus = tsStatus;
        }

        public String getRedStatus() {
            return redStatus;
        }

        public void setRedStatus(String redStatus) {
            this.redStatus = redStatus;
        }

        public String getTsRemark() {
            return tsRemark;
        }

        public void setTsRemark(String tsRemark) {
            this.tsRemark = tsRemark;
        }

        public String getTsDate() {
            return tsDate;
        }

        public void setTsDate(String tsDate) {
            this.tsDate = tsDate;
        }

        public String getShowRedRemark() {
            return showRedRemark;
        }

        public void setShowRedRemark(String showRedRemark) {
            this.showRedRemark = showRedRemark;
        }

        public String getRedRemark() {
            return redRemark;
        }

        public void setRedRemark(String redRemark) {
            this.redRemark = redRemark;
        }
    }
}
