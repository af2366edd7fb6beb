/*
 * Holds eight String task fields with plain getters and setters and implements Serializable, so
 * the tasks list inside CusListEntity can be serialized together with its elements.
 */
package com.ralravik.basicentity.cusbean;

import java.io.Serializable;

public class CusTask implements Serializable {
    private String taskAction;
    /**
     * Held as text rather than a number; nothing here parses or validates it, so the setter's
     * input comes back unchanged.
     */
    private String closeTime;
    private String taskContent;
    private String taskTitle;
    /**
     * Android and iOS each keep their own URL and params strings; setting one platform's fields
     * leaves the other's untouched, and any field never set stays null.
     */
    private String androidTaskUrl;
    private String iosTaskUrl;
    private String iosTaskParams;
    private String androidTaskParams;

    public String getIosTaskUrl() {
        return iosTaskUrl;
    }

    public void setIosTaskUrl(String iosTaskUrl) {
        this.iosTaskUrl = iosTaskUrl;
    }

    public String getIosTaskParams() {
        return iosTaskParams;
    }

    public void setIosTaskParams(String iosTaskParams) {
        this.iosTaskParams = iosTaskParams;
    }

    public String getAndroidTaskUrl() {
        return androidTaskUrl;
    }

    public void setAndroidTaskUrl(String androidTaskUrl) {
        this.androidTaskUrl = androidTaskUrl;
    }

    public String getAndroidTaskParams() {
        return androidTaskParams;
    }

    public void setAndroidTaskParams(String androidTaskParams) {
        this.androidTaskParams = androidTaskParams;
    }

    public String getTaskAction() {
        return taskAction;
    }

    public void setTaskAction(String taskAction) {
        this.taskAction = taskAction;
    }

    public String getCloseTime() {
        return closeTime;
    }

    public void setCloseTime(String closeTime) {
        this.closeTime = closeTime;
    }

    public String getTaskContent() {
        return taskContent;
    }

    public void setTaskContent(String taskContent) {
        this.taskContent = taskContent;
    }

    public String getTaskTitle() {
        return taskTitle;
    }

    public void setTaskTitle(String taskTitle) {
        this.taskTitle = taskTitle;
    }
}
