/*
 * Holds one display item: a business id, two text forms of its content, an image path and a media
 * path, a top status, a worker name and an int duration.
 */
package com.belrario.cus.bean;

public class FastGenJinBean {

    /**
     * businessId : 144934
     * showContent : 1.2万看过20套新房,对翠宜里感兴趣,点击KV后曾点击带看2次
     */

    private String businessId;
    private String showContent;
    /**
     * showContentVal is stored apart from showContent; neither is computed from the other.
     */
    private String showContentVal;
    private String imgPath;
    /**
     * topStatus is an int here, while DongTaiBean and DaikanJsonDataBean hold it as a String, so
     * values cannot be copied between them without converting.
     */
    private int topStatus;
    private String path;
    private String followUpWorkerName;
    /**
     * Primitive int, so an unset duration reads 0.
     */
    private int fileDuration;//播放视频长度

    public String getFollowUpWorkerName() {
        return followUpWorkerName;
    }

    public void setFollowUpWorkerName(String followUpWorkerName) {
        this.followUpWorkerName = followUpWorkerName;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getShowContent() {
        return showContent;
    }

    public void setShowContent(String showContent) {
        this.showContent = showContent;
    }

    public int getTopStatus() {
        return topStatus;
    }

    public void setTopStatus(int topStatus) {
        this.topStatus = topStatus;
    }

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public String getBusinessId() {
        return businessId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public String getShowContentVal() {
        return showContentVal;
    }

    public void setShowContentVal(String showContentVal) {
        this.showContentVal = showContentVal;
    }

    public int getFileDuration() {
        return fileDuration;
    }

    public void setFileDuration(int fileDuration) {
        this.fileDuration = fileDuration;
    }
}
