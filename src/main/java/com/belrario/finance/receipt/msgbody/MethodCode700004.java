/*
 * Carries a worker id, a query type, paging values, an isJyOrTc value and an xmIds string, each
 * stored by the constructor and exposed through plain getters and setters.
 */
package com.belrario.finance.receipt.msgbody;

public class MethodCode700004 {

    public MethodCode700004(String workerId, int qryType, int pageSize, int pageNo, int isJyOrTc, String xmIds) {
        this.workerId = workerId;
        this.qryType = qryType;
        this.pageSize = pageSize;
        this.pageNo = pageNo;
        this.isJyOrTc = isJyOrTc;
        this.xmIds = xmIds;
    }

    private String workerId;

    public String getWorkerId() {
        return workerId;
    }

    public void setWorkerId(String workerId) {
        this.workerId = workerId;
    }

    private int qryType;

    public int getQryType() {
        return qryType;
    }

    public void setQryType(int qryType) {
        this.qryType = qryType;
    }

    /**
     * No range check here: a zero or negative page size or page number is stored unchanged.
     */
    private int pageSize;

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    private int pageNo;
    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    private int isJyOrTc;

    public int getIsJyOrTc() {
        return isJyOrTc;
    }

    public void setIsJyOrTc(int isJyOrTc) {
        this.isJyOrTc = isJyOrTc;
    }

    /**
     * One String, so several ids that a caller packs into it stay a single unparsed value in this
     * object.
     */
    private String xmIds;

    public String getXmIds() {
        return xmIds;
    }

    public void setXmIds(String xmIds) {
        this.xmIds = xmIds;
    }
}
