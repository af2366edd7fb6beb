/*
 * Mutable holder for a customer lookup result: followTime, intentionLevel, latentId, remarkName
 * and cid as strings, plus one nested IMCustomerWorkerMode object. All values pass through getters
 * and setters without checks, and the nested object stays null until setCustomerWorkerMode is
 * called.
 */
package com.belrario.chat.bean;

public class CheckCustomerByYxId {
    /**
     * followTime
     */
    private String followTime;
    /**
     * intentionLevel
     */
    private String intentionLevel;
    /**
     * latentId
     */
    private String latentId;
    /**
     * remarkName
     */
    private String remarkName;
    /**
     * cid
     */
    private String cid;
    /**
     * IMCustomerWorkerMode
     */
    private IMCustomerWorkerMode customerWorkerMode;

    public String getFollowTime() {
        return followTime;
    }

    public void setFollowTime(String followTime) {
        this.followTime = followTime;
    }

    public String getIntentionLevel() {
        return intentionLevel;
    }

    public void setIntentionLevel(String intentionLevel) {
        this.intentionLevel = intentionLevel;
    }

    public String getLatentId() {
        return latentId;
    }

    public void setLatentId(String latentId) {
        this.latentId = latentId;
    }

    /**
     * This remarkName is separate from the one inside the nested IMCustomerWorkerMode; setting
     * either leaves the other unchanged.
     */
    public String getRemarkName() {
        return remarkName;
    }

    public void setRemarkName(String remarkName) {
        this.remarkName = remarkName;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    /**
     * Returns the very instance that was set, so changes made through it also show through this
     * holder; null until set.
     */
    public IMCustomerWorkerMode getCustomerWorkerMode() {
        return customerWorkerMode;
    }

    public void setCustomerWorkerMode(IMCustomerWorkerMode customerWorkerMode) {
        this.customerWorkerMode = customerWorkerMode;
    }
}
