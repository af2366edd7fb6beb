package com.belrario.deal.library.mydeal.entity;

/**
 * 成交列表查询条件, sent as JSON under "data" to queryCjMainInfos.
 * dateType 1 or 2 picks which date dateS..dateE filters; the *Str fields are comma-separated codes.
 */
public class DealLisRequest {

    private int currPage;
    private int pageSize;
    private String workerId;
    private String keyWord;
    private String sortType2;
    private String taskKey;
    private String dateType;
    private String dateS;
    private String dateE;
    private String jyztsStr;
    private String jdztsStr;
    private String zlsqType;
    private String zlsqValue;

    public int getCurrPage() {
        return currPage;
    }

    public void setCurrPage(int currPage) {
        this.currPage = currPage;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public String getWorkerId() {
        return workerId;
    }

    public void setWorkerId(String workerId) {
        this.workerId = workerId;
    }

    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public String getSortType2() {
        return sortType2;
    }

    public void setSortType2(String sortType2) {
        this.sortType2 = sortType2;
    }

    public String getTaskKey() {
        return taskKey;
    }

    public void setTaskKey(String taskKey) {
        this.taskKey = taskKey;
    }

    public String getDateType() {
        return dateType;
    }

    public void setDateType(String dateType) {
        this.dateType = dateType;
    }

    public String getDateS() {
        return dateS;
    }

    public void setDateS(String dateS) {
        this.dateS = dateS;
    }

    public String getDateE() {
        return dateE;
    }

    public void setDateE(String dateE) {
        this.dateE = dateE;
    }

    public String getJyztsStr() {
        return jyztsStr;
    }

    public void setJyztsStr(String jyztsStr) {
        this.jyztsStr = jyztsStr;
    }

    public String getJdztsStr() {
        return jdztsStr;
    }

    public void setJdztsStr(String jdztsStr) {
        this.jdztsStr = jdztsStr;
    }

    public String getZlsqType() {
        return zlsqType;
    }

    public void setZlsqType(String zlsqType) {
        this.zlsqType = zlsqType;
    }

    public String getZlsqValue() {
        return zlsqValue;
    }

    public void setZlsqValue(String zlsqValue) {
        this.zlsqValue = zlsqValue;
    }

}
