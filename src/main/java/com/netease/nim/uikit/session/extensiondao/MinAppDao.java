/*
 * Serializable description of a mini program share card: eight String fields and one int flag,
 * each reached through a plain getter and setter with no checks.
 */
package com.netease.nim.uikit.session.extensiondao;

import java.io.Serializable;

public class MinAppDao implements Serializable {
    private String minAppId;//小程序的id
    private String minAppIcon; //小程序图标
    private String minAppName;//小程序名
    /**
     * Kept apart from minAppUrl; the class never builds one from the other.
     */
    private String minAppPage;//页面地址
    private String minAppTitle;//小程序标题
    private String minAppUrl;//小程序地址
    private String minAppImage;//小程序图片
    /**
     * Version is text, so comparing versions needs parsing, as "10" sorts before "9" as a string.
     */
    private String minAppVer;//小程序版本
    /**
     * As an int it defaults to 0; per the note, only the value 1 means yes and any other,
     * including that default, means no.
     */
    private int isShareJJshoem;//分享经纪人编号 1是是 其他否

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
     * Returns the raw int, so the caller applies the 1-means-yes rule.
     */
    public int getIsShareJJshoem() {
        return isShareJJshoem;
    }

    public void setIsShareJJshoem(int isShareJJshoem) {
        this.isShareJJshoem = isShareJJshoem;
    }
}
