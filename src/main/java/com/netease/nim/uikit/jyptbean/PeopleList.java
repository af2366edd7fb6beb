/*
 * Serializable model of one entry in NumberDetailBean.peopleList. It holds string ids and names,
 * int codes and a TypeEnum value, each behind a plain getter and setter with no logic.
 */
package com.netease.nim.uikit.jyptbean;

import java.io.Serializable;

public class PeopleList implements Serializable {
    private String acctId;
    /**
     * The deal id here is spelled cjid, so its bean property name differs from the cjId used by
     * the other beans.
     */
    private String cjid;
    private String dhhm;
    private String id;
    /**
     * jh, sex and zjlx are int codes. Each reads 0 when unset, which can't be told apart from a
     * stored 0.
     */
    private int jh;
    private String lx;
    private String ppName;
    private String remarks;
    private int sex;
    private String zj;
    private int zjlx;
    /**
     * picUrl and typeEnum are declared after the first accessors but behave like the other fields.
     */
    private String picUrl;

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    /**
     * typeEnum is an instance field, so TypeEnum must itself be serializable for this bean to
     * serialise.
     */
    private TypeEnum typeEnum;

    public TypeEnum getTypeEnum() {
        return typeEnum;
    }

    public void setTypeEnum(TypeEnum typeEnum) {
        this.typeEnum = typeEnum;
    }

    public String getPpName() {
        return ppName;
    }

    public void setPpName(String ppName) {
        this.ppName = ppName;
    }

    public String getAcctId() {
        return acctId;
    }

    public void setAcctId(String acctId) {
        this.acctId = acctId;
    }

    public String getCjid() {
        return cjid;
    }

    public void setCjid(String cjid) {
        this.cjid = cjid;
    }

    public String getDhhm() {
        return dhhm;
    }

    public void setDhhm(String dhhm) {
        this.dhhm = dhhm;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getJh() {
        return jh;
    }

    public void setJh(int jh) {
        this.jh = jh;
    }

    public String getLx() {
        return lx;
    }

    public void setLx(String lx) {
        this.lx = lx;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getZj() {
        return zj;
    }

    public void setZj(String zj) {
        this.zj = zj;
    }

    public int getZjlx() {
        return zjlx;
    }

    public void setZjlx(int zjlx) {
        this.zjlx = zjlx;
    }

}
