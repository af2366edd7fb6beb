/*
 * Mutable record pairing a source side (worker, branch and branch worker) with a receive side made
 * of the same kinds of fields. It also carries a status, remark text, time values and query inputs
 * such as a date range and a quickSearch string. Each field has a plain getter and setter that
 * only assigns, so no method keeps the two sides, the long times and their String forms, or the
 * size counts consistent. Callers must set every field they need.
 */
package com.belrario.cus.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Serialization uses the default computed serialVersionUID, which depends on the declared fields,
 * so changing the field set breaks reading of earlier serialized forms. The two List fields
 * serialize only if the list objects assigned to them are themselves serializable.
 */
public class BranchWashBean implements Serializable {

    private String id;
    // 经纪人ID
    private String workerId;
    //经纪人名称
    private String workerName;
    /**
     * opWorkerId and cancelSpWorkerId are plain strings with no link to workerId or
     * receiveWorkerId, and the class never fills or compares them.
     */
    private String opWorkerId;
    private String cancelSpWorkerId;

    //接收经纪人Id
    private String receiveWorkerId;
    //接收经纪人名称
    private String receiveWorkerName;
    //接收门店经纪人Id
    private String receiveBranchWorkerId;
    //接收门店经纪人名称
    private String receiveBranchWorkerName;
    //接收门店经纪人star
    private String receiveWorkerStar;
    //接收门店经纪人显示名称
    private String showReceiveBranchWorkerName;

    // 清洗状态
    private int status;
    /*
     * 接收方 -状态描述
     * */
    private String statusStr;
    //经纪人门店信息
    private String branchId;
    /**
     * These source-side branch fields mirror the receive-side ones, but each side is filled
     * independently. Copying one side to the other has to be done field by field by the caller.
     */
    private String branchName;
    private String branchWorkerId;
    private String branchWorkerName;
    //接收经纪人门店信息
    private String receiveBranchId;
    private String receiveBranchName;


    /**
     * Kept as a String, like receiveWorkerStar, rather than a number, so ordering by it follows
     * text order.
     */
    private String branchWorkerStar;

    // 是否有意愿
    private int haveMind;
    // 经纪人数量
    private int workerSize;
    // 清洗时间等级
    private String timeLevel;
    /**
     * A long time value with no String twin, unlike washStartTime, washEndTime and insertDate; it
     * reads 0 until set.
     */
    private long washDate;
    //经纪人拒绝接收清洗时间（开始时间戳）
    private long washStartTime;
    //经纪人拒绝接收清洗时间（结束时间戳）
    private long washEndTime;
    //经纪人拒绝接收清洗理由
    private String remark;
    //数据插入时间
    private long insertDate;
    //数据修改时间
    private long updateDate;

    //数据插入时间-开始
    private String insertDateStart;
    //数据插入时间-结束
    private String insertDateEnd;
    // 快速搜索字段
    private String quickSearch;
    /**
     * The text form of insertDate, but setting either one leaves the other untouched. A caller
     * that changes insertDate must also refresh this string if it is shown.
     */
    private String insertDateStr;
    private String washStartTimeStr;
    /**
     * This follows the same pattern as insertDateStr: washStartTimeStr and this field never update
     * when washStartTime and washEndTime change.
     */
    private String washEndTimeStr;

    /**
     * Separate from branchWorkerName, and nothing here builds this display name, so it stays null
     * until set.
     */
    private String showBranchWorkerName;
    /*
     * 综合推荐人 设置字段 */
    //不定长
    private List<String> receiveBranchSendWorkerId;
    /**
     * Like receiveBranchSendWorkerId, its setter keeps the caller's list object rather than a
     * copy. Edits made to that list later show through this bean, and the reverse holds too.
     */
    private List<String> branchSendWorkerId;


    /**
     * A stored int that is not derived from any list in this class. It reads 0 until set, setting
     * a list does not update it, and setting it does not resize a list.
     */
    private int receiveWorkerSize;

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

    public String getReceiveWorkerId() {
        return receiveWorkerId;
    }

    public void setReceiveWorkerId(String receiveWorkerId) {
        this.receiveWorkerId = receiveWorkerId;
    }

    public String getReceiveWorkerName() {
        return receiveWorkerName;
    }

    public void setReceiveWorkerName(String receiveWorkerName) {
        this.receiveWorkerName = receiveWorkerName;
    }

    public String getBranchName() {
        return branchName;
    }

    public void setBranchName(String branchName) {
        this.branchName = branchName;
    }

    public String getBranchId() {
        return branchId;
    }

    public void setBranchId(String branchId) {
        this.branchId = branchId;
    }

    public String getReceiveBranchName() {
        return receiveBranchName;
    }

    public void setReceiveBranchName(String receiveBranchName) {
        this.receiveBranchName = receiveBranchName;
    }

    public String getReceiveBranchId() {
        return receiveBranchId;
    }

    public void setReceiveBranchId(String receiveBranchId) {
        this.receiveBranchId = receiveBranchId;
    }

    public String getBranchWorkerId() {
        return branchWorkerId;
    }

    public void setBranchWorkerId(String branchWorkerId) {
        this.branchWorkerId = branchWorkerId;
    }

    public String getBranchWorkerName() {
        return branchWorkerName;
    }

    public void setBranchWorkerName(String branchWorkerName) {
        this.branchWorkerName = branchWorkerName;
    }

    public String getBranchWorkerStar() {
        return branchWorkerStar;
    }

    public void setBranchWorkerStar(String branchWorkerStar) {
        this.branchWorkerStar = branchWorkerStar;
    }

    public String getReceiveBranchWorkerName() {
        return receiveBranchWorkerName;
    }

    public void setReceiveBranchWorkerName(String receiveBranchWorkerName) {
        this.receiveBranchWorkerName = receiveBranchWorkerName;
    }

    public String getReceiveBranchWorkerId() {
        return receiveBranchWorkerId;
    }

    public void setReceiveBranchWorkerId(String receiveBranchWorkerId) {
        this.receiveBranchWorkerId = receiveBranchWorkerId;
    }

    public String getReceiveWorkerStar() {
        return receiveWorkerStar;
    }

    public void setReceiveWorkerStar(String receiveWorkerStar) {
        this.receiveWorkerStar = receiveWorkerStar;
    }

    public int getHaveMind() {
        return haveMind;
    }

    public void setHaveMind(int haveMind) {
        this.haveMind = haveMind;
    }

    public String getCancelSpWorkerId() {
        return cancelSpWorkerId;
    }

    public void setCancelSpWorkerId(String cancelSpWorkerId) {
        this.cancelSpWorkerId = cancelSpWorkerId;
    }

    /**
     * Returns the raw int, and 0 is both the default for an unset bean and a value a caller may
     * set. statusStr is kept separately, so the two can disagree.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTimeLevel() {
        return timeLevel;
    }

    public void setTimeLevel(String timeLevel) {
        this.timeLevel = timeLevel;
    }

    public long getWashDate() {
        return washDate;
    }

    public void setWashDate(long washDate) {
        this.washDate = washDate;
    }

    public long getWashStartTime() {
        return washStartTime;
    }

    public void setWashStartTime(long washStartTime) {
        this.washStartTime = washStartTime;
    }

    public long getWashEndTime() {
        return washEndTime;
    }

    public void setWashEndTime(long washEndTime) {
        this.washEndTime = washEndTime;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public long getInsertDate() {
        return insertDate;
    }

    public void setInsertDate(long insertDate) {
        this.insertDate = insertDate;
    }

    public long getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(long updateDate) {
        this.updateDate = updateDate;
    }

    public String getInsertDateStart() {
        return insertDateStart;
    }

    /**
     * The range bounds are text, not long like insertDate, and this class neither parses them nor
     * checks that the start comes before the end.
     */
    public void setInsertDateStart(String insertDateStart) {
        this.insertDateStart = insertDateStart;
    }

    public String getInsertDateEnd() {
        return insertDateEnd;
    }

    public void setInsertDateEnd(String insertDateEnd) {
        this.insertDateEnd = insertDateEnd;
    }

    public String getQuickSearch() {
        return quickSearch;
    }

    public void setQuickSearch(String quickSearch) {
        this.quickSearch = quickSearch;
    }

    public String getOpWorkerId() {
        return opWorkerId;
    }

    public void setOpWorkerId(String opWorkerId) {
        this.opWorkerId = opWorkerId;
    }

    public String getShowBranchWorkerName() {
        return showBranchWorkerName;
    }

    public void setShowBranchWorkerName(String showBranchWorkerName) {
        this.showBranchWorkerName = showBranchWorkerName;
    }

    public String getInsertDateStr() {
        return insertDateStr;
    }

    public void setInsertDateStr(String insertDateStr) {
        this.insertDateStr = insertDateStr;
    }

    public String getWashStartTimeStr() {
        return washStartTimeStr;
    }

    public void setWashStartTimeStr(String washStartTimeStr) {
        this.washStartTimeStr = washStartTimeStr;
    }

    public String getWashEndTimeStr() {
        return washEndTimeStr;
    }

    public void setWashEndTimeStr(String washEndTimeStr) {
        this.washEndTimeStr = washEndTimeStr;
    }

    public String getShowReceiveBranchWorkerName() {
        return showReceiveBranchWorkerName;
    }

    public void setShowReceiveBranchWorkerName(String showReceiveBranchWorkerName) {
        this.showReceiveBranchWorkerName = showReceiveBranchWorkerName;
    }

    public int getReceiveWorkerSize() {
        return receiveWorkerSize;
    }

    public void setReceiveWorkerSize(int receiveWorkerSize) {
        this.receiveWorkerSize = receiveWorkerSize;
    }

    public String getStatusStr() {
        return statusStr;
    }

    public void setStatusStr(String statusStr) {
        this.statusStr = statusStr;
    }

    /**
     * Like receiveWorkerSize, an independent int that no other setter updates.
     */
    public int getWorkerSize() {
        return workerSize;
    }

    public void setWorkerSize(int workerSize) {
        this.workerSize = workerSize;
    }

    public List<String> getReceiveBranchSendWorkerId() {
        return receiveBranchSendWorkerId;
    }

    public void setReceiveBranchSendWorkerId(List<String> receiveBranchSendWorkerId) {
        this.receiveBranchSendWorkerId = receiveBranchSendWorkerId;
    }

    public List<String> getBranchSendWorkerId() {
        return branchSendWorkerId;
    }

    /**
     * Stores the given reference, so passing null clears the list and later calls to the getter
     * return null.
     */
    public void setBranchSendWorkerId(List<String> branchSendWorkerId) {
        this.branchSendWorkerId = branchSendWorkerId;
    }
}
