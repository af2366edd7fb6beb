package com.belrario.oa.refactoring.bean;

import java.io.Serializable;

/**首页轮播
 */
public class BannerBean implements Serializable {
    /**
     * Serializable, so an instance can be carried in an Intent or Bundle. No serialVersionUID is
     * declared, so the JVM computes one from the class shape. Adding or removing fields therefore
     * makes previously serialized copies unreadable.
     */
    private String fUrl;//跳转url
    private String showImgPath;//显示图片路径
    private String updateTime;//修改时间
    private String title;
    private String forumsTypeName;//贴子类型名称
    /**
     * Times are kept as strings exactly as received; nothing in this class parses or validates
     * them.
     */
    private String publicTime;//发布时间
    private String bannerImgPath;//图片路径
    private String publicName;//发布人
    private String showLocation;//显示位置
    /**
     * releaseStatus and status are ints, while spStatus and statusStr are strings. Nothing in this
     * class keeps these four values consistent with each other.
     */
    private int releaseStatus;//发布状态
    private String id;
    private String spStatus;
    private int status;
    private String statusStr;
    private String accountName;
    private String fId;

    public String getfId() {
        return fId;
    }

    public void setfId(String fId) {
        this.fId = fId;
    }

    public String getStatusStr() {
        return statusStr;
    }

    public void setStatusStr(String statusStr) {
        this.statusStr = statusStr;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getfUrl() {
        return fUrl;
    }

    public void setfUrl(String fUrl) {
        this.fUrl = fUrl;
    }

    public String getShowImgPath() {
        return showImgPath;
    }

    public void setShowImgPath(String showImgPath) {
        this.showImgPath = showImgPath;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getForumsTypeName() {
        return forumsTypeName;
    }

    public void setForumsTypeName(String forumsTypeName) {
        this.forumsTypeName = forumsTypeName;
    }

    public String getPublicTime() {
        return publicTime;
    }

    public void setPublicTime(String publicTime) {
        this.publicTime = publicTime;
    }

    public String getBannerImgPath() {
        return bannerImgPath;
    }

    public void setBannerImgPath(String bannerImgPath) {
        this.bannerImgPath = bannerImgPath;
    }

    public String getPublicName() {
        return publicName;
    }

    public void setPublicName(String publicName) {
        this.publicName = publicName;
    }

    public String getShowLocation() {
        return showLocation;
    }

    public void setShowLocation(String showLocation) {
        this.showLocation = showLocation;
    }

    public int getReleaseStatus() {
        return releaseStatus;
    }

    public void setReleaseStatus(int releaseStatus) {
        this.releaseStatus = releaseStatus;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSpStatus() {
        return spStatus;
    }

    public void setSpStatus(String spStatus) {
        this.spStatus = spStatus;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
