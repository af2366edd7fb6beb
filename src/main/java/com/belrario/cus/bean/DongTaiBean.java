/*
 * Describes one activity entry: its id, numeric and formatted time, type code and name, layout,
 * top and spread states, display texts, a worker id, an agent flag and an untyped payload. Each
 * accessor reads or overwrites a single field, so related values such as the time and its string
 * must be kept in step by the caller.
 */
package com.belrario.cus.bean;

import java.io.Serializable;

public class DongTaiBean implements Serializable {

    /**
     * dynamicId : 59c6414208512918a46677a1
     * dynamicTime : 1506590018000
     * dynamicType : 15
     * cid : 5d20edbc72228542350d7eab549983
     * showLayout : three_words
     *
     *  "spreadState": "unspread"
     * "topStatus": "uscchecked"
     */

    private String dynamicId;
    /**
     * long because sample times like 1506590018000 exceed Integer.MAX_VALUE; dynamicTimeStr is
     * stored apart and never computed from this value.
     */
    private long dynamicTime;
    /**
     * Type codes arrive as strings (the sample has "15"), so compare them with equals, not as
     * numbers.
     */
    private String dynamicType;
    private String cid;
    private String showLayout;
    private String topStatus;
    private String eContent;
    /**
     * The isDSAgent/setDSAgent pair yields a JavaBeans property named DSAgent, not isDSAgent, so
     * tools keyed by the field name will not match it.
     */
    private boolean isDSAgent;
    /**
     * Typed as Object, so the payload's shape is not fixed here; callers must check its runtime
     * type before casting.
     */
    private Object jsonData;
    private String workerId;
    private String dynamicTypeName;
    private String showContent;
    private String spreadState;
    private String dynamicTimeStr;

    public String getDynamicTimeStr() {
        return dynamicTimeStr;
    }

    public void setDynamicTimeStr(String dynamicTimeStr) {
        this.dynamicTimeStr = dynamicTimeStr;
    }

    /**
     * geteContent keeps the lowercase e, so the derived property is eContent; renaming to
     * getEContent would give EContent instead.
     */
    public String geteContent() {
        return eContent;
    }

    public void seteContent(String eContent) {
        this.eContent = eContent;
    }

    public String getShowContent() {
        return showContent;
    }

    public void setShowContent(String showContent) {
        this.showContent = showContent;
    }

    public String getSpreadState() {
        return spreadState;
    }

    public void setSpreadState(String spreadState) {
        this.spreadState = spreadState;
    }

    public String getShowLayout() {
        return showLayout;
    }

    public void setShowLayout(String showLayout) {
        this.showLayout = showLayout;
    }

    public String getTopStatus() {
        return topStatus;
    }

    public void setTopStatus(String topStatus) {
        this.topStatus = topStatus;
    }

    public String getDynamicTypeName() {
        return dynamicTypeName;
    }

    public void setDynamicTypeName(String dynamicTypeName) {
        this.dynamicTypeName = dynamicTypeName;
    }

    public boolean isDSAgent() {
        return isDSAgent;
    }

    public void setDSAgent(boolean DSAgent) {
        isDSAgent = DSAgent;
    }

    public String getWorkerId() {
        return workerId;
    }

    public void setWorkerId(String workerId) {
        this.workerId = workerId;
    }

    public Object getJsonData() {
        return jsonData;
    }

    public void setJsonData(Object jsonData) {
        this.jsonData = jsonData;
    }

    public String getDynamicId() {
        return dynamicId;
    }

    public void setDynamicId(String dynamicId) {
        this.dynamicId = dynamicId;
    }

    public long getDynamicTime() {
        return dynamicTime;
    }

    public void setDynamicTime(long dynamicTime) {
        this.dynamicTime = dynamicTime;
    }

    public String getDynamicType() {
        return dynamicType;
    }

    public void setDynamicType(String dynamicType) {
        this.dynamicType = dynamicType;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }
}
