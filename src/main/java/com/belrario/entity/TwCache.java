/*
 * Mutable record of one cached item: a boxed id and index, String content fields, three status
 * flags plus an upload-error flag, and worker and time strings. Values arrive either all at once
 * through the full constructor or one by one through setters after the empty constructor. No
 * method checks or links fields.
 */
package com.belrario.entity;

public class TwCache {
    /**
     * Boxed Long, so it may be null, as it is after the no-argument constructor; unboxing a null
     * id into a long throws NullPointerException.
     */
    private Long id;
    private String cId;
    private String input;
    private String picList;
    private boolean isFailed;
    private boolean isDelete;
    private boolean isTop;
    private String url;
    private Integer index;
    private String workerId;
    private String time;
    private boolean uploadImgError;

    /**
     * Arguments follow field declaration order, with url, index, workerId, time and uploadImgError
     * after the three boolean flags.
     */
    public TwCache(Long id, String cId, String input, String picList, boolean isFailed, boolean isDelete, boolean isTop,
                   String url, Integer index, String workerId, String time, boolean uploadImgError) {
        this.id = id;
        this.cId = cId;
        this.input = input;
        this.picList = picList;
        this.isFailed = isFailed;
        this.isDelete = isDelete;
        this.isTop = isTop;
        this.url = url;
        this.index = index;
        this.workerId = workerId;
        this.time = time;
        this.uploadImgError = uploadImgError;
    }

    /**
     * Leaves every reference null and all four booleans false.
     */
    public TwCache() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getcId() {
        return cId;
    }

    public void setcId(String cId) {
        this.cId = cId;
    }

    public String getInput() {
        return input;
    }

    public void setInput(String input) {
        this.input = input;
    }

    public String getPicList() {
        return picList;
    }

    public void setPicList(String picList) {
        this.picList = picList;
    }

    /**
     * A second accessor pair for the same cId field as getcId and setcId, so a write through
     * either pair is seen by both getters.
     */
    public String getCId() {
        return cId;
    }

    public void setCId(String cId) {
        this.cId = cId;
    }

    public boolean getIsTop() {
        return isTop;
    }

    public void setIsTop(boolean isTop) {
        this.isTop = isTop;
    }

    public boolean getIsFailed() {
        return isFailed;
    }

    public void setIsFailed(boolean isFailed) {
        this.isFailed = isFailed;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Boxed Integer, so index may be null, and auto-unboxing a null here into an int throws.
     */
    public Integer getIndex() {
        return index;
    }

    public void setIndex(Integer index) {
        this.index = index;
    }

    public String getWorkerId() {
        return workerId;
    }

    public void setWorkerId(String workerId) {
        this.workerId = workerId;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public boolean getUploadImgError() {
        return uploadImgError;
    }

    public void setUploadImgError(boolean uploadImgError) {
        this.uploadImgError = uploadImgError;
    }

    public boolean getIsDelete() {
        return isDelete;
    }

    public void setIsDelete(boolean isDelete) {
        this.isDelete = isDelete;
    }
}
