package com.taldaza.vedioinspect.bean;

/**
 * One recorded segment of a camera's playback day (JSON). startTime and endTime are
 * "yyyyMMddHHmmss"; http is the encrypted host and reviewUrl the path appended to it; flag marks a
 * segment that has video and is drawn on the ruler.
 */
public class CameraReviewBean {

    private String startTime;
    private String endTime;
    private String http;
    private String reviewUrl;
    private boolean flag;

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getHttp() {
        return http;
    }

    public void setHttp(String http) {
        this.http = http;
    }

    public String getReviewUrl() {
        return reviewUrl;
    }

    public void setReviewUrl(String reviewUrl) {
        this.reviewUrl = reviewUrl;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }
}
