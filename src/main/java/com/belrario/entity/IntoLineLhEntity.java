/*
 * Plain holder with getters and setters for a reason, a release time kept in two strings
 * (releaseTime and releaseTimeStr), an int hour and a tips text. Nothing here relates the two time
 * fields or checks any value.
 */
package com.belrario.entity;

/**
 * @Class IntoLineLhEntity
 * @Description 置亮源动作， 举报，举报结束时间
 */
public class IntoLineLhEntity {

    /**
     * @Field     举报类型
     */
    private String reason;
    /**
     * @Field     发布时间
     */
    private String releaseTime;

    /**
     * Defaults to 0 when never set.
     */
    private int    hour;

    /**
     * Set independently of releaseTime; neither setter updates the other.
     */
    private String releaseTimeStr;

    private String tips;

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getReleaseTime() {
        return releaseTime;
    }

    public void setReleaseTime(String releaseTime) {
        this.releaseTime = releaseTime;
    }

    public int getHour() {
        return hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public String getReleaseTimeStr() {
        return releaseTimeStr;
    }

    public void setReleaseTimeStr(String releaseTimeStr) {
        this.releaseTimeStr = releaseTimeStr;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }
}
