/*
 * Carries one owner report record as flat fields, holding ids, flags, pp-prefixed strings and
 * ints, a customer-service worker id and a time string. Its fields and accessors have the same
 * names as PerfectCustomerReportInfo, but it is a separate Serializable class. A serialized
 * instance of one therefore does not deserialize as the other. It contains only getters and
 * setters, with no checks.
 */
package com.belrario.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class PerfectOwnerReportInfo implements Serializable {

    private String customerId;// 客户信息id
    private String customerBh;// 客户编码
    /**
     * Keeps the fastjson key as isUseCoupon; the isUseCoupon() getter alone would suggest the name
     * useCoupon.
     */
    @JSONField(name = "isUseCoupon")
    private boolean isUseCoupon;// 是否使用券方
    /**
     * Has no JSONField annotation, so its key follows the name the library derives from isSigner()
     * and setSigner().
     */
    private boolean isSigner; // 是否签字人

    private String ppJzdzCode;
    private String ppJzdz;

    /**
     * The int fields yjszfmy, ppYy and ppSex default to 0, so "never set" and "set to 0" look the
     * same.
     */
    private int yjszfmy;
    private int ppYy;
    private String pid;
    private String ppZj;
    private String ppZjlx;
    private String ppJh;
    private String ppLx;
    /**
     * ppSex is an int, unlike the String sex in PerfectOwnerInfoBean, so copying between them
     * needs the caller to convert.
     */
    private int ppSex;
    private String ppYzkhLx;
    private String kfsName;
    private String ppName;
    private String ppDhhm;
    /**
     * ppDhhmShow is stored independently of ppDhhm. Neither setter touches the other field.
     */
    private String ppDhhmShow;
    private String ppDhlx;
    private String csWorkerId;
    /**
     * A plain String; nothing here parses it or checks its format.
     */
    private String byTime;

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getCustomerBh() {
        return customerBh;
    }

    public void setCustomerBh(String customerBh) {
        this.customerBh = customerBh;
    }

    public boolean isUseCoupon() {
        return isUseCoupon;
    }

    public void setIsUseCoupon(boolean useCoupon) {
        isUseCoupon = useCoupon;
    }

    public boolean isSigner() {
        return isSigner;
    }

    public void setSigner(boolean signer) {
        isSigner = signer;
    }

    public String getPpJzdzCode() {
        return ppJzdzCode;
    }

    public void setPpJzdzCode(String ppJzdzCode) {
        this.ppJzdzCode = ppJzdzCode;
    }

    public String getPpJzdz() {
        return ppJzdz;
    }

    public void setPpJzdz(String ppJzdz) {
        this.ppJzdz = ppJzdz;
    }

    public int getPpYy() {
        return ppYy;
    }

    public void setPpYy(int ppYy) {
        this.ppYy = ppYy;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getPpName() {
        return ppName;
    }

    public void setPpName(String ppName) {
        this.ppName = ppName;
    }

    public String getKfsName() {
        return kfsName;
    }

    public void setKfsName(String kfsName) {
        this.kfsName = kfsName;
    }

    public int getPpSex() {
        return ppSex;
    }

    public void setPpSex(int ppSex) {
        this.ppSex = ppSex;
    }

    public String getPpZj() {
        return ppZj;
    }

    public void setPpZj(String ppZj) {
        this.ppZj = ppZj;
    }

    public String getPpZjlx() {
        return ppZjlx;
    }

    public void setPpZjlx(String ppZjlx) {
        this.ppZjlx = ppZjlx;
    }

    public String getPpLx() {
        return ppLx;
    }

    public void setPpLx(String ppLx) {
        this.ppLx = ppLx;
    }

    public String getPpYzkhLx() {
        return ppYzkhLx;
    }

    public void setPpYzkhLx(String ppYzkhLx) {
        this.ppYzkhLx = ppYzkhLx;
    }

    public String getPpDhhm() {
        return ppDhhm;
    }

    public void setPpDhhm(String ppDhhm) {
        this.ppDhhm = ppDhhm;
    }

    public String getPpDhhmShow() {
        return ppDhhmShow;
    }

    public void setPpDhhmShow(String ppDhhmShow) {
        this.ppDhhmShow = ppDhhmShow;
    }

    public String getPpDhlx() {
        return ppDhlx;
    }

    public void setPpDhlx(String ppDhlx) {
        this.ppDhlx = ppDhlx;
    }

    public String getPpJh() {
        return ppJh;
    }

    public void setPpJh(String ppJh) {
        this.ppJh = ppJh;
    }

    public int getYjszfmy() {
        return yjszfmy;
    }

    public void setYjszfmy(int yjszfmy) {
        this.yjszfmy = yjszfmy;
    }

    public String getCsWorkerId() {
        return csWorkerId;
    }

    public void setCsWorkerId(String csWorkerId) {
        this.csWorkerId = csWorkerId;
    }

    public String getByTime() {
        return byTime;
    }

    public void setByTime(String byTime) {
        this.byTime = byTime;
    }
}
