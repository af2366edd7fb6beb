/*
 * Holds one contract operation log entry together with the paging values of the list it was
 * fetched in. Every field is private and reached through a plain getter and setter that store or
 * return the value unchanged. No method validates, converts or derives anything, so text fields
 * stay null and int fields stay 0 until a setter runs. The class is a passive carrier with no
 * shared state and no required call order.
 */
package com.belrario.finance.e_contract.entity;

public class ContractLogs {
    private String content;//操作内容
    private String insertTime;//操作时间
    private String htId;//合同ID
    private String xgrid;//修改人ID
    /**
     * The paging fields pageSize, totalRecord, totalPage, start and currPage sit beside the record
     * fields, and none is computed from another here. For example, setting totalRecord to 25 and
     * pageSize to 10 still leaves totalPage at 0 until setTotalPage is called.
     */
    private int pageSize;
    private String loglxStr;//日志类型(结果是中文 删除)
    /**
     * This int code and the text in loglxStr are stored independently, so setting one never
     * updates the other. The same holds for lognr and logNrStr.
     */
    private int loglx;
    private int totalRecord;
    private int totalPage;
    private int start;
    private String logNrStr;
    /**
     * insertTime, insertDate and insertDateStr are three separate strings with no parsing or
     * formatting between them, so each must be set on its own.
     */
    private String insertDate;
    private String lognr;
    private String id;
    private int currPage;
    private String xgrbmmc;
    private String insertDateStr;
    private String xgrxm;
    private String xgrbmid;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getInsertTime() {
        return insertTime;
    }

    public void setInsertTime(String insertTime) {
        this.insertTime = insertTime;
    }

    public int getTotalRecord() {
        return totalRecord;
    }

    public void setTotalRecord(int totalRecord) {
        this.totalRecord = totalRecord;
    }

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public String getHtId() {
        return htId;
    }

    public void setHtId(String htId) {
        this.htId = htId;
    }

    public String getXgrid() {
        return xgrid;
    }

    public void setXgrid(String xgrid) {
        this.xgrid = xgrid;
    }

    public String getXgrxm() {
        return xgrxm;
    }

    public void setXgrxm(String xgrxm) {
        this.xgrxm = xgrxm;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public String getLoglxStr() {
        return loglxStr;
    }

    public void setLoglxStr(String loglxStr) {
        this.loglxStr = loglxStr;
    }

    public int getLoglx() {
        return loglx;
    }

    public void setLoglx(int loglx) {
        this.loglx = loglx;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public String getLogNrStr() {
        return logNrStr;
    }

    public void setLogNrStr(String logNrStr) {
        this.logNrStr = logNrStr;
    }

    public String getInsertDate() {
        return insertDate;
    }

    public void setInsertDate(String insertDate) {
        this.insertDate = insertDate;
    }

    public String getLognr() {
        return lognr;
    }

    public void setLognr(String lognr) {
        this.lognr = lognr;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getCurrPage() {
        return currPage;
    }

    public void setCurrPage(int currPage) {
        this.currPage = currPage;
    }

    public String getXgrbmmc() {
        return xgrbmmc;
    }

    public void setXgrbmmc(String xgrbmmc) {
        this.xgrbmmc = xgrbmmc;
    }

    public String getInsertDateStr() {
        return insertDateStr;
    }

    public void setInsertDateStr(String insertDateStr) {
        this.insertDateStr = insertDateStr;
    }

    public String getXgrbmid() {
        return xgrbmid;
    }

    public void setXgrbmid(String xgrbmid) {
        this.xgrbmid = xgrbmid;
    }
}
