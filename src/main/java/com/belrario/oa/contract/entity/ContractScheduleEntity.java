/*
 * Bean that mixes paging fields (pageSize, start, currPage, totalRecord, totalPage) with one log
 * entry's fields (id, htId, loglx, lognr, insertDate) plus String forms of them. Every accessor
 * only stores or returns its value, so nothing derives start or totalPage from the other paging
 * fields, and each one has to be set on its own. All numeric fields are primitives, so any field
 * never set reads as 0.
 */
package com.belrario.oa.contract.entity;

public class ContractScheduleEntity {
    private String htId;
    private int pageSize;
    private int start;
    private int currPage;

    /**
     * Held apart from loglx; setting either leaves the other as it was, and the same holds for
     * logNrStr with lognr and insertDateStr with insertDate.
     */
    private String loglxStr;
    /**
     * Primitive long, so it is 0 when unset, unlike the boxed Long dates in ContractListEntity,
     * which are null.
     */
    private long insertDate;
    private String insertDateStr;
    private String id;
    private String logNrStr;
    private int loglx;
    private String lognr;
    /**
     * Only stored; a count of 25 with pageSize 10 does not make totalPage 3 unless a caller sets
     * it.
     */
    private int totalRecord;
    private int totalPage;

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public int getTotalRecord() {
        return totalRecord;
    }

    public void setTotalRecord(int totalRecord) {
        this.totalRecord = totalRecord;
    }

    public String getHtId() {
        return htId;
    }

    public void setHtId(String htId) {
        this.htId = htId;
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

    public long getInsertDate() {
        return insertDate;
    }

    public void setInsertDate(long insertDate) {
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

    public String getInsertDateStr() {
        return insertDateStr;
    }

    public void setInsertDateStr(String insertDateStr) {
        this.insertDateStr = insertDateStr;
    }
}
