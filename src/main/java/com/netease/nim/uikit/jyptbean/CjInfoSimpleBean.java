/*
 * Serializable holder for one deal's summary values. It has plain fields with bean-style getters
 * and setters and no logic, so each value is returned exactly as it was set.
 */
package com.netease.nim.uikit.jyptbean;

import java.io.Serializable;
import java.util.List;

public class CjInfoSimpleBean implements Serializable {

    /**
     * The accessors for exitGroup and delCjMain sit above the field declarations. Their
     * is-prefixed getters give bean property names exitGroup and delCjMain.
     */
    public boolean isExitGroup() {
        return exitGroup;
    }

    public void setExitGroup(boolean exitGroup) {
        this.exitGroup = exitGroup;
    }

    public boolean isDelCjMain() {
        return delCjMain;
    }

    public void setDelCjMain(boolean delCjMain) {
        this.delCjMain = delCjMain;
    }

    /**
     * 成交主表id
     */
    private String cjId;

    /**
     * 成交类型
     */
    private String cjlx;

    /**
     * 工作电话
     */
    private String gzdh;

    /**
     * 交易阶段展示用
     */
    private String jdztStr;

    /**
     * 交易状态展示用
     */
    private String jyztStr;

    /**
     * 业主姓名
     */
    private String yzxm;

    /**
     * 客户姓名
     */
    private String khxm;

    /**
     * 受理方式
     */
    private String slfsStr;

    /**
     * tzjyUrl, wsyj and zffsStr are plain strings with no format enforced here, and an unset value
     * stays null.
     */
    private String tzjyUrl;

    private String wsyj;

    private String zffsStr;

    /**
     * 交易阶段
     */
    private List<AfterSalesJyjd> jyjds;

    /**
     * cqxz is an int, so it reads 0 both when never set and when set to 0. The same
     * default-to-false rule holds for exitGroup and delCjMain below.
     */
    private int cqxz;
    /**
     * 是否申请退群
     */
    private boolean exitGroup;

    private boolean delCjMain;


    public int getCqxz() {
        return cqxz;
    }

    public void setCqxz(int cqxz) {
        this.cqxz = cqxz;
    }

    public String getCjId() {
        return cjId;
    }

    public void setCjId(String cjId) {
        this.cjId = cjId;
    }

    public String getCjlx() {
        return cjlx;
    }

    public void setCjlx(String cjlx) {
        this.cjlx = cjlx;
    }

    public String getGzdh() {
        return gzdh;
    }

    public void setGzdh(String gzdh) {
        this.gzdh = gzdh;
    }

    public String getJdztStr() {
        return jdztStr;
    }

    public void setJdztStr(String jdztStr) {
        this.jdztStr = jdztStr;
    }

    public String getJyztStr() {
        return jyztStr;
    }

    public void setJyztStr(String jyztStr) {
        this.jyztStr = jyztStr;
    }

    public String getKhxm() {
        return khxm;
    }

    public void setKhxm(String khxm) {
        this.khxm = khxm;
    }

    public String getSlfsStr() {
        return slfsStr;
    }

    public void setSlfsStr(String slfsStr) {
        this.slfsStr = slfsStr;
    }

    public String getTzjyUrl() {
        return tzjyUrl;
    }

    public void setTzjyUrl(String tzjyUrl) {
        this.tzjyUrl = tzjyUrl;
    }

    public String getWsyj() {
        return wsyj;
    }

    public void setWsyj(String wsyj) {
        this.wsyj = wsyj;
    }

    public String getYzxm() {
        return yzxm;
    }

    public void setYzxm(String yzxm) {
        this.yzxm = yzxm;
    }


    public String getZffsStr() {
        return zffsStr;
    }

    public void setZffsStr(String zffsStr) {
        this.zffsStr = zffsStr;
    }

    /**
     * The stored list reference is returned as is, so changes a caller makes to the returned list
     * appear in this bean. It is null until setJyjds is called.
     */
    public List<AfterSalesJyjd> getJyjds() {
        return jyjds;
    }

    public void setJyjds(List<AfterSalesJyjd> jyjds) {
        this.jyjds = jyjds;
    }

}
