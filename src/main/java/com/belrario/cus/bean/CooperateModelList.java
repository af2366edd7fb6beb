/*
 * Serializable record of one cooperation entry, holding its parties' ids and names, content,
 * timing, commission and rating fields behind getter/setter pairs with no logic of their own.
 * Start, end and cancel values, scores, commissions and the operation count are all kept as raw
 * Strings, while state, read and assignment flags are ints, so callers parse or compare them
 * themselves.
 */
package com.belrario.cus.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the serialization runtime computes one from the class shape,
 * and adding, removing or retyping a field breaks reading instances serialized before the change.
 */
public class CooperateModelList implements Serializable{

    /**
     * Kept as a String and never parsed here; any format rules belong to whoever fills it.
     */
    private String cancelDate;
    private String cid;
    /**
     * Both commission values are Strings, so arithmetic on them needs a parse step by the caller,
     * and a blank or null value passes through unchanged.
     */
    private String commissionMy;
    private String commissionYou;
    private String cooperateContent;
    private String cooperateEnd;
    private String cooperatePjConten;
    /**
     * This rating pair mixes types: cooperatePjScore is a String, while cooperatePjStatus is an
     * int that defaults to 0 when unset.
     */
    private String cooperatePjScore;
    private int cooperatePjStatus;
    private String cooperateStart;
    private String csCooperateId;
    private String csCooperateName;
    private String csWorkerId;
    private String csWorkerName;
    private String customerName;
    private String endContent;
    /**
     * Defaults to 0 until set; the class attaches no meaning to particular values.
     */
    private int hasRead;
    private String id;
    /**
     * initiatorPjStatus is a String, unlike the int cooperatePjStatus, so it defaults to null
     * rather than 0 and the two cannot be compared directly.
     */
    private String initiatorPjScore;
    private String initiatorPjStatus;
    private String insertWorkerId;
    /**
     * Both an id and a uuid are stored for the inserting worker, and nothing here keeps them
     * consistent with each other.
     */
    private String insertWorkerUuid;
    private int isAssign;
    /**
     * Held as a String, so any numeric use needs a parse by the caller.
     */
    private String operateCount;
    /**
     * Numeric state code; defaults to 0 when unset.
     */
    private int state;

    /**
     * A separate display text for the state: setting state does not update stateName or the
     * reverse, so callers must keep the two in step.
     */
    private String stateName;

    public String getStateName() {
        return stateName;
    }

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }

    public String getCancelDate() {
        return cancelDate;
    }

    public void setCancelDate(String cancelDate) {
        this.cancelDate = cancelDate;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getCommissionMy() {
        return commissionMy;
    }

    public void setCommissionMy(String commissionMy) {
        this.commissionMy = commissionMy;
    }

    public String getCommissionYou() {
        return commissionYou;
    }

    public void setCommissionYou(String commissionYou) {
        this.commissionYou = commissionYou;
    }

    public String getCooperateContent() {
        return cooperateContent;
    }

    public void setCooperateContent(String cooperateContent) {
        this.cooperateContent = cooperateContent;
    }

    public String getCooperateEnd() {
        return cooperateEnd;
    }

    public void setCooperateEnd(String cooperateEnd) {
        this.cooperateEnd = cooperateEnd;
    }

    public String getCooperatePjConten() {
        return cooperatePjConten;
    }

    public void setCooperatePjConten(String cooperatePjConten) {
        this.cooperatePjConten = cooperatePjConten;
    }

    public String getCooperatePjScore() {
        return cooperatePjScore;
    }

    public void setCooperatePjScore(String cooperatePjScore) {
        this.cooperatePjScore = cooperatePjScore;
    }

    public int getCooperatePjStatus() {
        return cooperatePjStatus;
    }

    public void setCooperatePjStatus(int cooperatePjStatus) {
        this.cooperatePjStatus = cooperatePjStatus;
    }

    public String getCooperateStart() {
        return cooperateStart;
    }

    public void setCooperateStart(String cooperateStart) {
        this.cooperateStart = cooperateStart;
    }

    public String getCsCooperateId() {
        return csCooperateId;
    }

    public void setCsCooperateId(String csCooperateId) {
        this.csCooperateId = csCooperateId;
    }

    public String getCsCooperateName() {
        return csCooperateName;
    }

    public void setCsCooperateName(String csCooperateName) {
        this.csCooperateName = csCooperateName;
    }

    public String getCsWorkerId() {
        return csWorkerId;
    }

    public void setCsWorkerId(String csWorkerId) {
        this.csWorkerId = csWorkerId;
    }

    public String getCsWorkerName() {
        return csWorkerName;
    }

    public void setCsWorkerName(String csWorkerName) {
        this.csWorkerName = csWorkerName;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getEndContent() {
        return endContent;
    }

    public void setEndContent(String endContent) {
        this.endContent = endContent;
    }

    public int getHasRead() {
        return hasRead;
    }

    public void setHasRead(int hasRead) {
        this.hasRead = hasRead;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getInitiatorPjScore() {
        return initiatorPjScore;
    }

    public void setInitiatorPjScore(String initiatorPjScore) {
        this.initiatorPjScore = initiatorPjScore;
    }

    public String getInitiatorPjStatus() {
        return initiatorPjStatus;
    }

    public void setInitiatorPjStatus(String initiatorPjStatus) {
        this.initiatorPjStatus = initiatorPjStatus;
    }

    public String getInsertWorkerId() {
        return insertWorkerId;
    }

    public void setInsertWorkerId(String insertWorkerId) {
        this.insertWorkerId = insertWorkerId;
    }

    public String getInsertWorkerUuid() {
        return insertWorkerUuid;
    }

    public void setInsertWorkerUuid(String insertWorkerUuid) {
        this.insertWorkerUuid = insertWorkerUuid;
    }

    public int getIsAssign() {
        return isAssign;
    }

    public void setIsAssign(int isAssign) {
        this.isAssign = isAssign;
    }

    public String getOperateCount() {
        return operateCount;
    }

    public void setOperateCount(String operateCount) {
        this.operateCount = operateCount;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
