package com.belrario.oa.esf.entity;

/**
 * The delay set on a viewing order: its reason, the time it moves to and whether to remind (1).
 */
public class DelayLookHouseDetail {

    private String reason;
    private String reasonKey;
    private String delayTime;
    private int remind;

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getReasonKey() {
        return reasonKey;
    }

    public void setReasonKey(String reasonKey) {
        this.reasonKey = reasonKey;
    }

    public String getDelayTime() {
        return delayTime;
    }

    public void setDelayTime(String delayTime) {
        this.delayTime = delayTime;
    }

    public int getRemind() {
        return remind;
    }

    public void setRemind(int remind) {
        this.remind = remind;
    }
}
