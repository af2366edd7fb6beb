package com.belrario.jjsshop.entity;

/**
 * One shop recommendation in the lists.
 */
public class RecommendEntity {

    private String id;
    private String url;
    private String province;
    private String city;
    private String area;
    private String addr;
    private String shopAnalysis;
    private String createTime;
    private String acceptStatus;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public String getShopAnalysis() {
        return shopAnalysis;
    }

    public void setShopAnalysis(String shopAnalysis) {
        this.shopAnalysis = shopAnalysis;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getAcceptStatus() {
        return acceptStatus;
    }

    public void setAcceptStatus(String acceptStatus) {
        this.acceptStatus = acceptStatus;
    }
}
