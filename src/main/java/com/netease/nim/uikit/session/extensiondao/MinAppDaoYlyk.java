/*
 * Has the same mini program fields and int flag as MinAppDao plus one extra String, des, all
 * reached through plain getters and setters with no checks or derived values.
 */
package com.netease.nim.uikit.session.extensiondao;

import java.io.Serializable;

public class MinAppDaoYlyk implements Serializable {
    private String minAppId;//小程序的id
    private String minAppIcon; //小程序图标
    private String minAppName;//小程序名
    private String minAppPage;//页面地址
    private String minAppTitle;//小程序标题
    private String minAppUrl;//小程序地址
    private String minAppImage;//小程序图片
    /**
     * Version text compares as a string, so "10" comes before "9" unless parsed.
     */
    private String minAppVer;//小程序版本
    /**
     * Defaults to 0 when unset; only 1 counts as yes under the note, and every other value counts
     * as no.
     */
    private int isShareJJshoem;//分享经纪人编号 1是是 其他否
    /**
     * The one field MinAppDao lacks; it stays null unless set, like the other strings.
     */
    private String des;

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public String getMinAppTitle() {
        return minAppTitle;
    }

    public void setMinAppTitle(String minAppTitle) {
        this.minAppTitle = minAppTitle;
    }

    public String getMinAppId() {
        return minAppId;
    }

    public void setMinAppId(String minAppId) {
        this.minAppId = minAppId;
    }

    public String getMinAppUrl() {
        return minAppUrl;
    }

    public void setMinAppUrl(String minAppUrl) {
        this.minAppUrl = minAppUrl;
    }

    public String getMinAppVer() {
        return minAppVer;
    }

    public void setMinAppVer(String minAppVer) {
        this.minAppVer = minAppVer;
    }

    public String getMinAppIcon() {
        return minAppIcon;
    }

    public void setMinAppIcon(String minAppIcon) {
        this.minAppIcon = minAppIcon;
    }

    public String getMinAppName() {
        return minAppName;
    }

    public void setMinAppName(String minAppName) {
        this.minAppName = minAppName;
    }

    public String getMinAppPage() {
        return minAppPage;
    }

    public void setMinAppPage(String minAppPage) {
        this.minAppPage = minAppPage;
    }

    public String getMinAppImage() {
        return minAppImage;
    }

    public void setMinAppImage(String minAppImage) {
        this.minAppImage = minAppImage;
    }

    /**
     * Returns the raw int without applying the 1-means-yes rule.
     */
    public int getIsShareJJshoem() {
        return isShareJJshoem;
    }

    public void setIsShareJJshoem(int isShareJJshoem) {
        this.isShareJJshoem = isShareJJshoem;
    }
}
