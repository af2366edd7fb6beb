/*
 * A mutable holder for one pre-subscription row in a list. It pairs a customer's contact details
 * and group name with the record id, the time as text and the status, kept both as a raw int and
 * as display text. Every field is private and has a plain getter and setter, and the class
 * performs no conversion between fields.
 */
package com.belrario.cus.bean;

/**
 * No constructor is declared, so the String fields start null and id and status start at 0 until
 * set.
 */
public class ReqCollectionListBean {

    private String cid;//  客户ID
    private String crowdName;//  群名称
    private String csFromStr;//   渠道字典值
    private String csPhonenumber;//   手机号
    private String csSexStr;//   字典值性别
    private String csWx;//   微信号
    private String csZjnumber;//   证件号
    /**
     * An int that reads 0 when never set, which cannot be told apart from a real id of 0.
     */
    private int id;//   预认购id
    /**
     * Kept as ready-formatted text; the class does no date parsing or formatting.
     */
    private String insertTimeStr;//   添加时间（预认购时间）
    /**
     * status and statusStr are set separately, so updating one leaves the other unchanged.
     */
    private int status;//   预约状态
    private String statusStr;//   字典值预认购状态
    private String surname;

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getCrowdName() {
        return crowdName;
    }

    public void setCrowdName(String crowdName) {
        this.crowdName = crowdName;
    }

    public String getCsFromStr() {
        return csFromStr;
    }

    public void setCsFromStr(String csFromStr) {
        this.csFromStr = csFromStr;
    }

    public String getCsPhonenumber() {
        return csPhonenumber;
    }

    public void setCsPhonenumber(String csPhonenumber) {
        this.csPhonenumber = csPhonenumber;
    }

    public String getCsSexStr() {
        return csSexStr;
    }

    public void setCsSexStr(String csSexStr) {
        this.csSexStr = csSexStr;
    }

    public String getCsWx() {
        return csWx;
    }

    public void setCsWx(String csWx) {
        this.csWx = csWx;
    }

    public String getCsZjnumber() {
        return csZjnumber;
    }

    public void setCsZjnumber(String csZjnumber) {
        this.csZjnumber = csZjnumber;
    }

    public int getId() {
        return id;
    }

    /**
     * Stores the id as given, with no range or duplicate check.
     */
    public void setId(int id) {
        this.id = id;
    }

    public String getInsertTimeStr() {
        return insertTimeStr;
    }

    public void setInsertTimeStr(String insertTimeStr) {
        this.insertTimeStr = insertTimeStr;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Accepts any int; no check that it matches a known status.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public String getStatusStr() {
        return statusStr;
    }

    public void setStatusStr(String statusStr) {
        this.statusStr = statusStr;
    }

    public String getSurname() {
        return surname;
    }

    public void setSurname(String surname) {
        this.surname = surname;
    }
}
