package com.belrario.oa.refactoring.bean;

/**
 * Does not override equals or hashCode. Code that compares apps goes through appCode instead.
 */
public class GztAappInfo {

    /**
     * appCode is the key: it names the mipmap icon and is what selection lists and removal
     * compare.
     */
    private String appCode;
    private String appName;
    private int appOrder;
    private int id;
    //未读消息数
    private int unreadCount;
    /**
     * unreadMsg and unreadCount are set separately; nothing here keeps them in step.
     */
    private boolean unreadMsg;

    public GztAappInfo() {
    }

    public GztAappInfo(String appCode, String appName) {
        this.appCode = appCode;
        this.appName = appName;
    }

    public boolean isUnreadMsg() {
        return unreadMsg;
    }

    public void setUnreadMsg(boolean unreadMsg) {
        this.unreadMsg = unreadMsg;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public String getAppCode() {
        return appCode;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public int getAppOrder() {
        return appOrder;
    }

    public void setAppOrder(int appOrder) {
        this.appOrder = appOrder;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
