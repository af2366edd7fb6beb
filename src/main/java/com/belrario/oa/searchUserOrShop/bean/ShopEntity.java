/*
 * Serializable data holder for a shop, property or colleague record, with its staff contacts,
 * location and login status. It has only getters and setters and no constructor logic or checks,
 * so every reference field starts null, and the two int fields start at 0, until a setter or a
 * deserializer fills them.
 */
package com.belrario.oa.searchUserOrShop.bean;

import java.io.Serializable;

public class ShopEntity implements Serializable {
    /**
     * The jh, dpfzr, dw and dz groups each hold a name and a number, and the last three also hold
     * a phone; the class neither validates nor formats any of them.
     */
    private String jhWorker; //交昏分公司工号
    private String jhWorkerName;//交昏分公司名字
    private String dpfzrWorkerNo;//现场负责人工号
    private String dpfzrWorker;//现场负责人名称
    private String dpfzrWorkerTel;//现场负责人电话
    /**
     * id is a String here, unlike the int id in SpawBean.
     */
    private String id;
    private String deptName;//名称
    /**
     * Being a primitive int, an unset dataType reads 0, which matches none of the listed kinds.
     */
    private int dataType;//数据类型：1-门店；2-楼盘；3-同事
    /**
     * shopStatus and shopStatusStr are set independently; nothing here keeps the text in step with
     * the numeric flag, so both must be written together.
     */
    private int shopStatus;//1登录客户端，0注销客户端
    private String shopStatusStr;//登录注销状态
    private String deptNumber;
    private String address;//地址
    private String area;//所属区域
    private String region;//所属大区
    private String jgNo;//机构号
    /**
     * Set separately from jgNo; no method derives one from the other.
     */
    private String jgNoStr;
    private String dwWorker;//地维
    private String dwWorkerNo;//地维工号
    private String dwWorkerTel;//地维电话
    private String dzWorker;//地助
    private String dzWorkerNo;//地助工号
    private String dzWorkerTel;//地助电话
    private String lpUrl;//小区图片URL
    /**
     * lat and lng are boxed Double, so they are null when no coordinates are set; unboxing them in
     * double arithmetic would then throw NullPointerException.
     */
    private Double lat;
    private Double lng;
    /**
     * Kept as text rather than a number, so units and formatting are whatever the setter receives,
     * and comparing two values would be lexical, not numeric.
     */
    private String distance;

    public String getJhWorker() {
        return jhWorker;
    }

    public void setJhWorker(String jhWorker) {
        this.jhWorker = jhWorker;
    }

    public String getJhWorkerName() {
        return jhWorkerName;
    }

    public void setJhWorkerName(String jhWorkerName) {
        this.jhWorkerName = jhWorkerName;
    }

    public String getDpfzrWorkerNo() {
        return dpfzrWorkerNo;
    }

    public void setDpfzrWorkerNo(String dpfzrWorkerNo) {
        this.dpfzrWorkerNo = dpfzrWorkerNo;
    }

    public String getDpfzrWorker() {
        return dpfzrWorker;
    }

    public void setDpfzrWorker(String dpfzrWorker) {
        this.dpfzrWorker = dpfzrWorker;
    }

    public String getDpfzrWorkerTel() {
        return dpfzrWorkerTel;
    }

    public void setDpfzrWorkerTel(String dpfzrWorkerTel) {
        this.dpfzrWorkerTel = dpfzrWorkerTel;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public int getShopStatus() {
        return shopStatus;
    }

    public void setShopStatus(int shopStatus) {
        this.shopStatus = shopStatus;
    }

    public String getShopStatusStr() {
        return shopStatusStr;
    }

    public void setShopStatusStr(String shopStatusStr) {
        this.shopStatusStr = shopStatusStr;
    }

    public String getDeptNumber() {
        return deptNumber;
    }

    public void setDeptNumber(String deptNumber) {
        this.deptNumber = deptNumber;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getJgNo() {
        return jgNo;
    }

    public void setJgNo(String jgNo) {
        this.jgNo = jgNo;
    }

    public String getJgNoStr() {
        return jgNoStr;
    }

    public void setJgNoStr(String jgNoStr) {
        this.jgNoStr = jgNoStr;
    }

    public String getDwWorker() {
        return dwWorker;
    }

    public void setDwWorker(String dwWorker) {
        this.dwWorker = dwWorker;
    }

    public String getDwWorkerNo() {
        return dwWorkerNo;
    }

    public void setDwWorkerNo(String dwWorkerNo) {
        this.dwWorkerNo = dwWorkerNo;
    }

    public String getDwWorkerTel() {
        return dwWorkerTel;
    }

    public void setDwWorkerTel(String dwWorkerTel) {
        this.dwWorkerTel = dwWorkerTel;
    }

    public String getDzWorker() {
        return dzWorker;
    }

    public void setDzWorker(String dzWorker) {
        this.dzWorker = dzWorker;
    }

    public String getDzWorkerNo() {
        return dzWorkerNo;
    }

    public void setDzWorkerNo(String dzWorkerNo) {
        this.dzWorkerNo = dzWorkerNo;
    }

    public String getDzWorkerTel() {
        return dzWorkerTel;
    }

    public void setDzWorkerTel(String dzWorkerTel) {
        this.dzWorkerTel = dzWorkerTel;
    }

    public Double getLat() {
        return lat;
    }

    public void setLat(Double lat) {
        this.lat = lat;
    }

    public Double getLng() {
        return lng;
    }

    public void setLng(Double lng) {
        this.lng = lng;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getLpUrl() {
        return lpUrl;
    }

    public void setLpUrl(String lpUrl) {
        this.lpUrl = lpUrl;
    }
}
